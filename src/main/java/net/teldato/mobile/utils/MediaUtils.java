/*
 * Static helper that takes or gives up transient audio focus on the music stream, so that other
 * players pause while it is held.
 */
package net.teldato.mobile.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.AudioManager;

public class MediaUtils
{
    /**
     * The private constructor throws so that even reflective instantiation fails.
     */
    private MediaUtils() 
    {
        throw new UnsupportedOperationException("cannot be instantiated");  
    }  
    
    @TargetApi(8)
    public static boolean muteAudioFocus(Context context, boolean bMute )
    {
    	
    	AudioManager am = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
        if(bMute)
        {
	    	// A null listener means this caller gets no focus-change callbacks. The method returns
	    	// true only if focus was granted.
	    	int result = am.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
	        return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED; 
        }
        else
        {
	        // Called when bMute is false; abandons the focus requested above.
	        int result = am.abandonAudioFocus(null);
	        return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;        	
        }
    }
}
