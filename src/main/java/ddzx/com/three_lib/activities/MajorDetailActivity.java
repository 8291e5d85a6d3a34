/*
 * Shows the detail page for one major. onCreate reads the major id and a college id from the
 * intent and posts them to the majorInfo endpoint. On success, initData fills the header, the
 * follow button and two tabs, and it wires the listeners. Follow state is held in isAttentStatus
 * and followId: initData seeds both from the response, addAttent sets both from the server reply,
 * and loseAttent clears the flag. The tvRight click uses that flag to choose which request to
 * send. An AppBarLayout offset listener moves the toolbar between three looks and uses state so
 * each look is applied once per change.
 */
package ddzx.com.three_lib.activities;

import android.os.Bundle;
import com.google.android.material.appbar.AppBarLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.barlibrary.ImmersionBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.HashMap;

import net.teldato.mobile.R;
import net.teldato.mobile.beans.CollapsingToolbarLayoutState;
import ddzx.com.three_lib.beas.CollegeResponse;
import ddzx.com.three_lib.beas.MajorInfo;
import net.teldato.mobile.enums.FocusType;
import net.teldato.mobile.fragments.MajorBriefFragment;
import net.teldato.mobile.fragments.MajorOpenCollegeFragment;
import net.teldato.mobile.utils.LoginUtils;
import ddzx.com.three_lib.utils.NewsCallback;
import net.teldato.mobile.utils.SystemUtils;

import net.teldato.mobile.activities.BaseTranseActivity;

public class MajorDetailActivity extends BaseTranseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.tv_major_name)
    TextView tvMajorName;
    @BindView(R.id.tv_major_code)
    TextView tvMajorCode;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.viewpagertab)
    SmartTabLayout tab;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tv_tittle)
    TextView tvTittle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    /**
     * Tab titles paired with their fragments, built in initData; MainAdapter reads this list by
     * position, so it must be filled before the adapter is attached.
     */
    private ArrayList<Pair<String, Fragment>> items;
    /**
     * Major id from the "pass_string" extra; it is sent as type_id when loading and as relevant_id
     * when following.
     */
    private String majorType;

    private ImmersionBar immersionBar;//状态栏

    /**
     * 取消关注
     */
    private void loseAttent() {
        // With no follow id, from initData or addAttent, there is no record to delete, so the
        // request is skipped.
        if (!TextUtils.isEmpty(followId)) {
            HashMap<String, String> data = new HashMap<>();
            data.put("id", followId);
            OkGo.<CollegeResponse<String[]>>post("http://saas." + net.teldato.mobile.app.Constants.Net.HOST + "/school/api/FollowManage/delInfo")
                    .cacheMode(CacheMode.NO_CACHE)
                    .params(LoginUtils.getParams(data))
                    .execute(new NewsCallback<CollegeResponse<String[]>>() {
                        @Override
                        public void onSuccess(Response<CollegeResponse<String[]>> response) {
                            // Reverting the label and flag makes the next click call addAttent
                            // instead.
                            tvRight.setText("关注");
                            isAttentStatus = false;
                            SystemUtils.showShort(response.body().msg);
                        }

                        @Override
                        public void onError(Response response) {
                            SystemUtils.showShort(LoginUtils.toastInfoAction(response));
                        }
                    });
        }
    }

    /**
     * 添加关注
     */
    private void addAttent() {
        HashMap<String, String> data = new HashMap<>();
        data.put("type", FocusType.FOCUS_TYPE_MAJOR.getType());
        data.put("relevant_id", majorType);
        OkGo.<CollegeResponse<String>>post("http://saas." + net.teldato.mobile.app.Constants.Net.HOST + "/school/api/FollowManage/addInfo")
                .cacheMode(CacheMode.NO_CACHE)
                .params(LoginUtils.getParams(data))
                .execute(new NewsCallback<CollegeResponse<String>>() {
                    @Override
                    public void onSuccess(Response<CollegeResponse<String>> response) {
                        tvRight.setText("已关注");
                        isAttentStatus = true;
                        // The server returns the new follow record's id; keeping it lets
                        // loseAttent delete that record later.
                        followId = response.body().data;
                        SystemUtils.showShort(response.body().msg);
                    }

                    @Override
                    public void onError(Response response) {
                        SystemUtils.showShort(LoginUtils.toastInfoAction(response));
                    }
                });
    }

    /**
     * Last toolbar look applied by the offset listener; it is null before the first callback, so
     * the first offset always applies a look.
     */
    private CollapsingToolbarLayoutState state;
    private boolean isAttent;
    private boolean isAttentStatus;
    private String followId;
    private String college_id;//开设学校id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_college_major_detail);
        ButterKnife.bind(this);
        immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(true, 0.2f).navigationBarColor(R.color.white);
        immersionBar.init();
        tvRight.setText("关注");
        tvRight.setVisibility(View.VISIBLE);
        toolbar.setTitle("");
        tvRight.setTextColor(getResources().getColor(R.color.white));
        setSupportActionBar(toolbar);
        ivCover.setLayoutParams(LoginUtils.getFramParams(0.45f));
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        // The extras must be read before the request, because getCollegetMajorInfo sends
        // majorType.
        majorType = getIntent().getStringExtra("pass_string");
        college_id = getIntent().getStringExtra("college_id");
        // The tabs and click listeners are only set up once this response arrives; until then
        // tvRight shows "关注" with no click handler.
        getCollegetMajorInfo();
    }

    /**
     * 加载专业信息
     */
    private void getCollegetMajorInfo() {
        // A progress overlay is shown here, and both callbacks below dismiss it.
        mSVProgressHUD.showWithRecycleLoading(getString(R.string.loading));
        HashMap<String, String> data = new HashMap<>();
        data.put("type_id", majorType);
        OkGo.<CollegeResponse<MajorInfo>>post("http://saas." + net.teldato.mobile.app.Constants.Net.HOST + "/student/api/College/majorInfo")
                .cacheMode(CacheMode.NO_CACHE)
                .params(LoginUtils.getParams(data))
                .execute(new NewsCallback<CollegeResponse<MajorInfo>>() {
                    @Override
                    public void onSuccess(Response<CollegeResponse<MajorInfo>> response) {
                        mSVProgressHUD.dismiss();
                        initData(response.body().data);
                    }

                    @Override
                    public void onError(Response response) {
                        // On error only the exception message is shown; initData is not called, so
                        // the tabs stay empty.
                        SystemUtils.showShort(response.getException().getMessage());
                        mSVProgressHUD.dismiss();
                    }
                });
    }

    /**
     * 初始化数据
     */
    private void initData(final MajorInfo majorInfo) {
        //加载图片
        Glide.with(mContext)
                .setDefaultRequestOptions(RequestOptions.errorOf(R.mipmap.sanku_cover))
                .load(majorInfo.pic_url)
                .into(ivCover);
        //名称
        if (!TextUtils.isEmpty(majorInfo.majorName)) {
            tvMajorName.setText(majorInfo.majorName);
        }
        //编码
        if (!TextUtils.isEmpty(majorInfo.majorNumber)) {
            tvMajorCode.setText("专业代码：" + majorInfo.majorNumber);
        }
        //是否关注
        if (majorInfo.is_follow == 1) {
            tvRight.setText("已关注");
            isAttentStatus = true;
            followId = majorInfo.follow_id;
        } else {
            tvRight.setText("关注");
            isAttentStatus = false;
        }
        //传递简介内容
        Bundle bundleObject = new Bundle();
        bundleObject.putSerializable("pass_object", majorInfo);
        bundleObject.putString("college_id", college_id);
        //传递专业ID
        Bundle bundleString = new Bundle();
        bundleString.putSerializable("pass_string", majorInfo.type_id);

        MajorBriefFragment majorBriefFragment = new MajorBriefFragment();
        majorBriefFragment.setArguments(bundleObject);
        MajorOpenCollegeFragment majorOpenCollegeFragment = new MajorOpenCollegeFragment();
        majorOpenCollegeFragment.setArguments(bundleString);

        items = new ArrayList<>();
        items.add(new Pair<String, Fragment>("简介", majorBriefFragment));
        items.add(new Pair<String, Fragment>("开设院校", majorOpenCollegeFragment));

        // Page order follows items: 0 is the brief tab and 1 is the open-college tab.
        viewPager.setAdapter(new MainAdapter(getSupportFragmentManager()));
        tab.setViewPager(viewPager);

        //滑动监听
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The offset is 0 when fully expanded and grows negative while collapsing, so its
                // absolute value is compared to the total scroll range; with a range of 400, -400
                // is collapsed and -150 is intermediate.
                if (verticalOffset == 0) {
                    // The state check keeps these view updates to one per transition rather than
                    // one per scroll frame.
                    if (state != CollapsingToolbarLayoutState.EXPANDED) {
                        state = CollapsingToolbarLayoutState.EXPANDED;//修改状态标记为展开  
                        tvTittle.setText("");
                        tvRight.setTextColor(getResources().getColor(R.color.white));
                        toolbar.setNavigationIcon(R.mipmap.detail_back);
                        toolbar.setBackground(getResources().getDrawable(android.R.color.transparent));
                    }
                } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    if (state != CollapsingToolbarLayoutState.COLLAPSED) {//修改状态标记为折叠
                        tvTittle.setText("" + majorInfo.majorName);
                        state = CollapsingToolbarLayoutState.COLLAPSED;
                        toolbar.setNavigationIcon(R.mipmap.main_back);
                        tvRight.setTextColor(getResources().getColor(R.color.color_info));//颜色变灰色
                        toolbar.setBackground(getResources().getDrawable(android.R.color.white));
                    }
                } else {
                    // The intermediate look resets only the title and button colour; the nav icon
                    // and background stay as the previous look left them.
                    if (state != CollapsingToolbarLayoutState.INTERNEDIATE) {
                        if (state == CollapsingToolbarLayoutState.COLLAPSED) {
                        }
                        tvTittle.setText("");
                        state = CollapsingToolbarLayoutState.INTERNEDIATE;//修改状态标记为中间  
                        tvRight.setTextColor(getResources().getColor(R.color.white));
                    }
                }
            }
        });

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The action depends on isAttentStatus at click time, which both request callbacks update
        // on success.
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isAttentStatus) {
                    loseAttent();
                } else {
                    addAttent();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The bar is released only if onCreate got far enough to create it.
        if (immersionBar != null)
            immersionBar.destroy();
    }

    /**
     * Reads items at call time, so it reflects whatever list initData built.
     */
    private class MainAdapter extends FragmentPagerAdapter {

        MainAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // ViewPager asks only for positions 0 to getCount() - 1, so the index stays within
            // items.
            return items.get(position).second;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return items.get(position).first;
        }
    }
}
