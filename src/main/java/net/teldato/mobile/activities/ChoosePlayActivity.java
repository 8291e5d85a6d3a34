/*
 * Entry screen offering two roles: the guest button opens guest registration, and the student
 * button opens login. It registers with EventBus in onCreate and finishes itself when a
 * CloseChoosePlayEvent is posted, with delivery on the main thread.
 */
package net.teldato.mobile.activities;

import android.os.Bundle;
import android.view.View;

import com.gyf.barlibrary.ImmersionBar;

import net.teldato.mobile.R;
import net.teldato.mobile.app.LoginActivity;
import net.teldato.mobile.events.CloseChoosePlayEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChoosePlayActivity extends BaseTranseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_play);
		EventBus.getDefault().register(this);
		ImmersionBar.with(this).transparentBar().statusBarDarkFont(true, 0.2f).init();
		findViewById(R.id.tv_guest).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openActivity(RegisterGuestActivity.class);
			}
		});
		findViewById(R.id.tv_student).setOnClickListener(v -> openActivity(LoginActivity.class));
	}
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(CloseChoosePlayEvent event) {
		finish();
	}
}
