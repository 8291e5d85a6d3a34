/*
 * Shows one college's detail screen, identified by the "pass_string" intent extra. onCreate styles
 * the bars and calls getCollegeInfo. On success, initData fills the header, builds the three tab
 * fragments and wires the listeners. The follow button's label and the isAttentStatus/followId
 * pair are kept in step by initData, addAttent and loseAttent, which decide between the add and
 * delete requests. An AppBarLayout offset listener switches the toolbar between the expanded,
 * intermediate and collapsed styles, tracked in state.
 */
package ddzx.com.three_lib.activities;

import android.os.Bundle;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.zhy.view.flowlayout.TagFlowLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.teldato.mobile.R;
import net.teldato.mobile.beans.CollapsingToolbarLayoutState;
import ddzx.com.three_lib.beas.CollegeDetailInfo;
import ddzx.com.three_lib.beas.CollegeResponse;
import net.teldato.mobile.enums.FocusType;
import net.teldato.mobile.fragments.CollegeBriefFragment;
import net.teldato.mobile.fragments.CollegeOpenMajorFragment;
import net.teldato.mobile.fragments.CollegeScoreLineFragment;
import net.teldato.mobile.utils.LoginUtils;
import ddzx.com.three_lib.utils.NewsCallback;
import net.teldato.mobile.utils.SystemUtils;

import net.teldato.mobile.activities.BaseTranseActivity;
import net.teldato.mobile.activities.CollegeElegantActivity;

public class CollegeDetailActivity extends BaseTranseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.iv_cover_trans)
    ImageView ivCoverTrans;
    @BindView(R.id.iv_image)
    ImageView ivImage;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_tags)
    TextView tvTags;
    @BindView(R.id.viewpagertab)
    SmartTabLayout tab;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tv_tittle)
    TextView tvTittle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_pic_count)
    TextView tvPicCount;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    private ImmersionBar immersionBar;
    /**
     * Last applied toolbar style; null until the first offset callback, so that callback always
     * applies a style.
     */
    private CollapsingToolbarLayoutState state;
    /**
     * College id taken from the intent; sent to both the detail request and the follow request.
     */
    private String id;
    /**
     * Tells the follow button whether a tap should delete the follow record (true) or create one
     * (false).
     */
    private boolean isAttentStatus;  //是否已经关注
    /**
     * Id of the server-side follow record, which is the key loseAttent sends to delete it; set
     * from the detail response or from addAttent's response.
     */
    private String followId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_college_detail);
        ButterKnife.bind(this);
        immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(true, 0.2f)
                .navigationBarColor(R.color.white);
        immersionBar.init();
        // Must be read before getCollegeInfo, which puts this id into the request body.
        id = getIntent().getStringExtra("pass_string");
        getCollegeInfo();
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setTextColor(getResources().getColor(R.color.white));
        toolbar.setTitle("");
        // Both cover images get the same params so the translucent overlay exactly covers the
        // cover picture.
        ivCover.setLayoutParams(LoginUtils.getFramParams(0.45f));
        ivCoverTrans.setLayoutParams(LoginUtils.getFramParams(0.45f));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
    }

    /**
     * Shows the loading HUD and posts the id with caching off. The request body goes through
     * LoginUtils.getParams. The HUD is dismissed in both callbacks, so it never stays up after the
     * request finishes.
     */
    private void getCollegeInfo() {
        mSVProgressHUD.showWithRecycleLoading(getString(R.string.loading));
        HashMap<String, String> data = new HashMap<>();
        data.put("college_id", id);
        OkGo.<CollegeResponse<CollegeDetailInfo>>post("http://saas." + net.teldato.mobile.app.Constants.Net.HOST + "/student/api/College/getCollegeInfo")
                .cacheMode(CacheMode.NO_CACHE)
                .params(LoginUtils.getParams(data))
                .execute(new NewsCallback<CollegeResponse<CollegeDetailInfo>>() {
                    @Override
                    public void onSuccess(final Response<CollegeResponse<CollegeDetailInfo>> response) {
                        // initData reads fields of this payload directly, so the screen relies on
                        // the server returning a data object on success.
                        CollegeDetailInfo collegeDetailInfo = response.body().data;
                        initData(collegeDetailInfo);
                        mSVProgressHUD.dismiss();
                    }

                    @Override
                    public void onError(Response response) {
                        SystemUtils.showShort(LoginUtils.toastInfo(response));
                        mSVProgressHUD.dismiss();
                    }
                });
    }

    /**
     * Runs once per successful load. Views are filled first, then the pager, then the listeners,
     * which capture collegeDetailInfo for the collapsed title and the gallery click.
     */
    private void initData(final CollegeDetailInfo collegeDetailInfo) {

        Glide.with(mContext)
                .setDefaultRequestOptions(
                        new RequestOptions()
                                .errorOf(R.mipmap.sanku_cover))
                .load(collegeDetailInfo.pic_url)//设置图片路径
                .into(ivCover);

        Glide.with(mContext)
                .setDefaultRequestOptions(
                        new RequestOptions()
                                .errorOf(R.drawable.default_list_icon))
                .load(collegeDetailInfo.thumb)//设置图片路径
                .into(ivImage);
        // Each text field is overwritten only when the server value is non-empty; otherwise the
        // layout's default text stays.
        if (!TextUtils.isEmpty(collegeDetailInfo.school_tags)) {
            tvTags.setText(collegeDetailInfo.school_tags);
        }
        if (!TextUtils.isEmpty(collegeDetailInfo.title)) {
            tvTittle.setText(collegeDetailInfo.title);
            tvName.setText(collegeDetailInfo.title);
        }
        if (!TextUtils.isEmpty(collegeDetailInfo.city)) {
            tvAddress.setText(collegeDetailInfo.city);
        }
        if (!TextUtils.isEmpty(collegeDetailInfo.pic_count)) {
            tvPicCount.setText(collegeDetailInfo.pic_count + "张");
        }
        // Only the value 1 counts as followed; any other value shows the follow label. In that
        // case followId is left as it was, which is null on a first load.
        if (collegeDetailInfo.is_follow == 1) {
            tvRight.setText("已关注");
            isAttentStatus = true;
            followId = collegeDetailInfo.follow_id;
        } else {
            tvRight.setText("关注");
            isAttentStatus = false;
        }
        // The brief and score-line fragments share this bundle holding the whole info object. The
        // open-major fragment gets only the college id, under the same key name "pass_string" as
        // the intent extra.
        Bundle bundleObject = new Bundle();
        bundleObject.putSerializable("pass_object", collegeDetailInfo);

        Bundle bundleString = new Bundle();
        bundleString.putSerializable("pass_string", collegeDetailInfo.college_id);

        CollegeBriefFragment collegeBriefFragment = new CollegeBriefFragment();
        collegeBriefFragment.setArguments(bundleObject);

        CollegeScoreLineFragment collegeScoreLineFragment = new CollegeScoreLineFragment();
        collegeScoreLineFragment.setArguments(bundleObject);

        CollegeOpenMajorFragment collegeOpenMajorFragment = new CollegeOpenMajorFragment();
        collegeOpenMajorFragment.setArguments(bundleString);

        // 组织数据源
        items = new ArrayList<>();

        // The order of these pairs is the tab order: position 0 is the brief, 1 the score line, 2
        // the open majors. MainAdapter indexes items by pager position.
        items.add(new Pair<String, Fragment>("简介", collegeBriefFragment));
        items.add(new Pair<String, Fragment>("分数线", collegeScoreLineFragment));
        items.add(new Pair<String, Fragment>("开设专业", collegeOpenMajorFragment));
        // 初始化数据
        viewPager.setAdapter(new MainAdapter(getSupportFragmentManager()));
        // 关联ViewPager
        tab.setViewPager(viewPager);
        // Three bands of offset: 0 is fully expanded, a magnitude of at least getTotalScrollRange
        // is fully collapsed, and anything else is intermediate. With a range of 300, offsets -150
        // and -300 give intermediate and collapsed. The state check applies each style once per
        // transition instead of on every scroll pixel.
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (verticalOffset == 0) {
                    if (state != CollapsingToolbarLayoutState.EXPANDED) {
                        state = CollapsingToolbarLayoutState.EXPANDED;
                        // Expanded: the title is cleared because the large name is visible. The
                        // toolbar turns transparent with a light back icon and white follow text,
                        // which reads against the cover image.
                        tvTittle.setText("");
                        tvRight.setTextColor(getResources().getColor(R.color.white));
                        toolbar.setNavigationIcon(R.mipmap.detail_back);
                        toolbar.setBackground(getResources().getDrawable(android.R.color.transparent));
                    }
                } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    if (state != CollapsingToolbarLayoutState.COLLAPSED) {
                        // Collapsed: the college name moves into the toolbar title, on a white
                        // background with a dark back icon and dark follow text.
                        tvTittle.setText("" + collegeDetailInfo.title);
                        state = CollapsingToolbarLayoutState.COLLAPSED;
                        toolbar.setNavigationIcon(R.mipmap.main_back);
                        tvRight.setTextColor(getResources().getColor(R.color.color_info));
                        toolbar.setBackground(getResources().getDrawable(R.color.white));
                    }
                } else {
                    if (state != CollapsingToolbarLayoutState.INTERNEDIATE) {
                        if (state == CollapsingToolbarLayoutState.COLLAPSED) {

                        }
                        //隐藏
                        toolbar.setTitle("");
                        state = CollapsingToolbarLayoutState.INTERNEDIATE;
                    }
                }
            }
        });
        // Tapping the cover opens the photo gallery for this college, keyed by the id from the
        // response.
        ivCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("pass_string", collegeDetailInfo.college_id);
                openActivity(CollegeElegantActivity.class, bundle);
            }
        });
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The same button toggles the follow: the current flag picks the delete or add request,
        // and each callback flips the flag only on success.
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

    /**
     * Resizes each tab of a TabLayout to its text width, with 10dp margins on each side. It is
     * posted so the work runs after the tabs have been laid out.
     */
    public void reflex(final TabLayout tabLayout) {
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    //拿到tabLayout的mTabStrip属性
                    LinearLayout mTabStrip = (LinearLayout) tabLayout.getChildAt(0);

                    int dp10 = TagFlowLayout.dip2px(tabLayout.getContext(), 10);

                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                        View tabView = mTabStrip.getChildAt(i);

                        //拿到tabView的mTextView属性
                        Field mTextViewField = tabView.getClass().getDeclaredField("mTextView");
                        mTextViewField.setAccessible(true);

                        TextView mTextView = (TextView) mTextViewField.get(tabView);

                        tabView.setPadding(0, 0, 0, 0);

                        //测量mTextView的宽度
                        int width = mTextView.getWidth();
                        // A width of 0 means the text view has not been laid out yet. measure(0,
                        // 0) asks for its unconstrained size instead.
                        if (width == 0) {
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }

                        //设置tab左右间距
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        // Fixes the tab's width to the text width, so the indicator under it
                        // matches the text rather than the padded tab.
                        params.width = width;
                        params.leftMargin = dp10;
                        params.rightMargin = dp10;
                        tabView.setLayoutParams(params);

                        tabView.invalidate();
                    }

                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends the follow record id for deletion. With no followId nothing is sent and the button
     * stays as it is.
     */
    private void loseAttent() {
        if (!TextUtils.isEmpty(followId)) {
            HashMap<String, String> data = new HashMap<>();
            data.put("id", followId);
            OkGo.<CollegeResponse<String[]>>post("http://saas." + net.teldato.mobile.app.Constants.Net.HOST + "/school/api/FollowManage/delInfo")
                    .cacheMode(CacheMode.NO_CACHE)
                    .params(LoginUtils.getParams(data))
                    .execute(new NewsCallback<CollegeResponse<String[]>>() {
                        @Override
                        public void onSuccess(final Response<CollegeResponse<String[]>> response) {
                            // On success the label and flag go back to not followed. followId
                            // keeps its old value until addAttent replaces it.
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
     * Creates a follow of the college type for the intent's college id.
     */
    private void addAttent() {
        HashMap<String, String> data = new HashMap<>();
        data.put("type", FocusType.FOCUS_TYPE_COLLEGE.getType());
        data.put("relevant_id", id);

        OkGo.<CollegeResponse<String>>post("http://saas." + net.teldato.mobile.app.Constants.Net.HOST + "/school/api/FollowManage/addInfo")
                .cacheMode(CacheMode.NO_CACHE)
                .params(LoginUtils.getParams(data))
                .execute(new NewsCallback<CollegeResponse<String>>() {
                    @Override
                    public void onSuccess(final Response<CollegeResponse<String>> response) {
                        tvRight.setText("已关注");
                        isAttentStatus = true;
                        // The server returns the new follow record's id, stored so that a later
                        // tap can delete it.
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
     * Serves the fragments and titles from items, so items must be filled before this adapter is
     * set on the pager.
     */
    private class MainAdapter extends FragmentPagerAdapter {
        MainAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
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

    private List<Pair<String, Fragment>> items;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before onCreate has created the bar helper.
        if (immersionBar != null)
            immersionBar.destroy();
    }
}
