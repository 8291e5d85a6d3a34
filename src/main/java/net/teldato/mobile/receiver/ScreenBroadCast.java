package net.teldato.mobile.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import net.teldato.mobile.app.CollegeApplication;

/**
 * Screen switched on: the eye-care state is applied again to the open screens (message 102 of
 * CollegeApplication's handler).
 */
public class ScreenBroadCast extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other actions are ignored. The null check skips the message when no application instance
        // is set.
        if (Intent.ACTION_SCREEN_ON.equals(intent.getAction()) && CollegeApplication.getInstance() != null) {
            CollegeApplication.getInstance().myHandle.sendEmptyMessage(102);
        }
    }
}
