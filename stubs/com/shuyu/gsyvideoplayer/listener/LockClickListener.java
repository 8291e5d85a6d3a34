/* Stand-in for GSYVideoPlayer's LockClickListener (com.shuyu.gsyvideoplayer.listener), which no registry
 * serves: told when the full-screen lock button locks or unlocks the player. */
package com.shuyu.gsyvideoplayer.listener;

import android.view.View;

public interface LockClickListener {

    void onClick(View view, boolean lock);
}
