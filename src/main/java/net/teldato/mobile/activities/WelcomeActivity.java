/*
 * Acts as a splash screen: it plays the frame animation held by playImg's drawable. Two seconds
 * later it opens MainActivity when LoginUtils reports a login, or ChoosePlayActivity otherwise,
 * and finishes itself. onDestroy stops the animation if it is still running.
 */
package net.teldato.mobile.activities;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.gyf.barlibrary.ImmersionBar;

import net.teldato.mobile.R;
import net.teldato.mobile.app.MainActivity;
import net.teldato.mobile.utils.LoginUtils;

public class WelcomeActivity extends BaseTranseActivity
{
    private AnimationDrawable animation;
    private ImageView         playImg;

    @Override
    protected void onCreate(Bundle savedInstanceState)  {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);

        playImg = (ImageView) findViewById(R.id.playImg);
        // The layout's image must hold an AnimationDrawable, or this cast throws.
        animation = (AnimationDrawable) playImg.getDrawable();
        animation.start();
        ImmersionBar.with(this).transparentBar().statusBarDarkFont(true, 0.2f).init();
        // The Handler is tied to the main thread's looper because onCreate runs there; the delay
        // is given in milliseconds.
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                // Login status is read when the delay ends, not when the screen opens.
                if(LoginUtils.getLoginStatus())
                    openActivity(MainActivity.class);
                else
                    openActivity(ChoosePlayActivity.class);
                finish();
            }
        }, 2000);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if(animation != null && animation.isRunning())
        {
            animation.stop();
        }
    }

}
