package net.teldato.mobile.app;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import ddzx.com.three_lib.beas.CollegeResponse;
import ddzx.com.three_lib.utils.NewsCallback;

import java.util.Calendar;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import net.teldato.mobile.R;
import net.teldato.mobile.bean.StratGuidImageInfo;
import net.teldato.mobile.liseners.PerfectClickListener;
import net.teldato.mobile.ui.main.activities.DomainActivity;
import net.teldato.mobile.utils.LoginUtils;
import net.teldato.mobile.utils.StatusBarUtil;
import net.teldato.mobile.utils.Utils;

import okhttp3.OkHttpClient;

public class SplashActivity extends AppCompatActivity {
    private TextView tvCopyRigth;
    private TextView tvVersionName;
    private View llSplash;
    private ViewPager viewPager;
    private int[] images;
    private GalleryPagerAdapter adapter;
    private TextView tvGoHome;
    private ImageView ivAds;
    private TextView tvJump;
    /**
     * Serves both as the ad request's connect timeout and as the default ad display time in ms; a
     * show_time from the server overwrites it.
     */
    private long countTimelong = 2000;
    private long countTimelongErro = 500;
    private CountDownTimer countDownTimer;
    /**
     * startCurrent and endCurrent time the ad request so that quick replies can be delayed.
     */
    private long startCurrent;
    private long endCurrent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setLightMode(this);
        setContentView(R.layout.activity_splash);
        // Called before the views are found; a duplicate launch finishes here and goes no further.
        checkHaveTask();
        // isFinishing is true once checkHaveTask has called finish.
        if (isFinishing()) {
            return;
        }

        ivAds = (ImageView) findViewById(R.id.iv_ads);
        tvCopyRigth = (TextView) findViewById(R.id.tv_copy_right);
        tvVersionName = (TextView) findViewById(R.id.tv_version_name);
        tvJump= (TextView) findViewById(R.id.tv_jump);
        tvCopyRigth.setText(String.format("Copyright © 2015-%s www.splash-app.example All Right Reserved", Calendar.getInstance().get(Calendar.YEAR)));
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        tvGoHome = (TextView) findViewById(R.id.tv_home);
        llSplash = findViewById(R.id.ll_splash);
        tvVersionName.setText(getString(R.string.app_name) + AppUtils.getAppVersionName());
        // Sizes the ad image to the full screen width and height in pixels.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight());
        ivAds.setLayoutParams(params);
        /**加载启动页图片*/
        getAd();
        tvJump.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Cancelling the timer first stops its onFinish from calling doGoIntent a second
                // time after the skip.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
                doGoIntent();
            }
        });
    }
    /**
     * Same status-bar and keep_eye switch as in MainActivity.
     */
    public void setKeepEye(boolean keep) {
        if (keep) {
            StatusBarUtil.setColor(this, Color.GRAY);
            if (findViewById(R.id.keep_eye) != null)
                findViewById(R.id.keep_eye).setVisibility(View.VISIBLE);
        } else {
            StatusBarUtil.setLightMode(this);
            StatusBarUtil.setColor(this, Color.WHITE, 0);
            if (findViewById(R.id.keep_eye) != null)
                findViewById(R.id.keep_eye).setVisibility(View.GONE);
        }
    }

    /**
     * A MAIN/LAUNCHER intent arriving while this is not the root of its task means other
     * activities already sit beneath it, so this extra splash finishes and the existing task shows
     * instead.
     */
    private void checkHaveTask() {
        if (!this.isTaskRoot()) {
            Intent mainIntent = getIntent();
            if (mainIntent != null) {
                String action = mainIntent.getAction();
                if (mainIntent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                    finish();
                    return;
                }
            }
        }
    }

    private void doGoIntent() {
        // The first-launch flag defaults to true, so a fresh install always sees the guide before
        // any login check.
        if (SPUtils.getInstance().getBoolean("is_first_start_app", true)) {
            initGuideGallery();
        } else if (LoginUtils.getLoginStatus() && !TextUtils.isEmpty(LoginUtils.getUuid()) && SPUtils.getInstance().getInt("need_compline_card") == 1 && SPUtils.getInstance().getInt("need_update_password") == 1) {
            goMain();
        } else {
            goToLogin();
        }
    }

    private void getAd() {
        startCurrent=System.currentTimeMillis();
        HashMap params = new HashMap();
        params.put("term_type", "2");
        // A separate client is built so that only this request uses the connect timeout; it reads
        // countTimelong before any reply can change it, so the timeout is 2000 ms.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(countTimelong, TimeUnit.MILLISECONDS);
        PostRequest post = OkGo.<CollegeResponse<StratGuidImageInfo>>post(Constants.Net.APP_SLIDE_GETSTARTPAGE).client(builder.build());
        post.params(LoginUtils.getParams(params));
        // Tagging with this activity lets onDestroy cancel just this request.
        post.tag(this);
        post.execute(new NewsCallback<CollegeResponse<StratGuidImageInfo>>() {
            @Override
            public void onSuccess(Response<CollegeResponse<StratGuidImageInfo>> response) {
                StratGuidImageInfo guidImageInfo = response.body().data;
                if (guidImageInfo != null && !TextUtils.isEmpty(guidImageInfo.andriod_url)) {
                    if (!TextUtils.isEmpty(guidImageInfo.show_time)) {
                        // The float is cast to long before multiplying, so the fraction is
                        // dropped: "2.5" gives 2 and then 2000 ms, while "0.5" gives 0 ms.
                        countTimelong = (long) Float.parseFloat(guidImageInfo.show_time) * 1000;
                    }
                    endCurrent=System.currentTimeMillis();
                    LogUtils.w("dyc", "--endCurrent:"+endCurrent+"---"+startCurrent+"-----差值"+(endCurrent-startCurrent));
                    // Replies under 1000 ms delay showing the ad by 100 ms, unless the splash is gone by then.
                    if (endCurrent-startCurrent>1000){
                        initAd(guidImageInfo.andriod_url);
                    }else {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!isDestroyed()) {
                                    initAd(guidImageInfo.andriod_url);
                                }
                            }
                        },100);
                    }


                } else {
                    // No data or no image URL moves on right away, with no countdown.
                    errorActon();
                }
            }

            @Override
            public void onError(Response<CollegeResponse<StratGuidImageInfo>> response) {
                super.onError(response);
                // A failed request also moves on right away through doGoIntent.
                errorActon();
            }
        });
    }

    private void errorActon() {
        doGoIntent();
    }

    /**
     * Shows the ad with an animation and a placeholder while Glide loads, then starts the
     * countdown that leads on to doGoIntent.
     */
    private void initAd(String imageUrl) {
        ivAds.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slid_out_top_long));
        ivAds.setVisibility(View.VISIBLE);
        Glide.with(this).setDefaultRequestOptions(RequestOptions.placeholderOf(R.drawable.gridview_line_transe)).load(imageUrl).into(ivAds);
        /**启动计时器*/
        initCountDown();


    }

    private void initCountDown() {
        // The label shows whole seconds, for example 3000 ms gives "3秒".
        tvJump.setText((countTimelong / 1000)+"秒");
        tvJump.setVisibility(View.VISIBLE);
        // With the default 2000 ms the timer runs 2100 ms: ticks near 2100 and 1100 show "2秒" and
        // "1秒". The tick near 100 ms is skipped by the check below, so the label never reads 0
        // before onFinish.
        countDownTimer=new CountDownTimer(countTimelong+100, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (millisUntilFinished/1000!=0) {
                    tvJump.setText((int)millisUntilFinished / 1000+"秒");
                }
            }

            @Override
            public void onFinish() {
                /**跳转*/
                doGoIntent();
            }
        };
        countDownTimer.start();
    }

    private void goToLogin() {
        // Utils.isFirstLogin chooses the domain screen over the plain login screen. finish keeps
        // back from returning to the splash.
        startActivity(Utils.isFirstLogin() ? new Intent(SplashActivity.this, DomainActivity.class) : new Intent(SplashActivity.this, LoginActivity.class));
        finish();
    }



    private void goMain() {
        startActivity(new Intent(SplashActivity.this, MainActivity.class));
        finish();
    }


    /**
     * Hides the splash, the ad and the skip label, and shows the four guide images in the pager.
     */
    private void initGuideGallery() {
        final Animation animation = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        images = new int[]{R.mipmap.icon_guid_one, R.mipmap.icon_guid_two, R.mipmap.icon_guid_three, R.mipmap.icon_guid_four};
        adapter = new GalleryPagerAdapter();
        viewPager.setAdapter(adapter);
        llSplash.setVisibility(View.GONE);
        viewPager.setVisibility(View.VISIBLE);
        tvJump.setVisibility(View.GONE);
        ivAds.setVisibility(View.GONE);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // images.length - 1 is 3, the fourth image; leaving it hides the button again.
                if (position == images.length - 1) {
                    tvGoHome.setVisibility(View.VISIBLE);
                    tvGoHome.startAnimation(animation);
                } else {
                    tvGoHome.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tvGoHome.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The flag is saved before doGoIntent so that call goes to the main or login
                // screen instead of rebuilding the guide.
                SPUtils.getInstance().put("is_first_start_app", false);
                // The ad timer may still be running behind the guide; cancelling it stops a second
                // navigation from its onFinish.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
                doGoIntent();

            }
        });
    }

    @Override
    protected void onDestroy() {
        // The ad request and the timer are cancelled so neither can start another activity after
        // this one is destroyed.
        OkGo.getInstance().cancelTag(this);
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }

    /**
     * 引导页图片适配器
     */
    public class GalleryPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return images.length;
        }

        /**
         * Each page gets a new ImageView that is added to the container and returned as the page
         * key. isViewFromObject then matches by identity, and destroyItem removes that same view.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(SplashActivity.this);
            imageView.setImageResource(images[position]);
            imageView.setImageDrawable(getResources().getDrawable(images[position]));
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

}
