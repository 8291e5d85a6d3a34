/*
 * Shows a user's growth tree screen. On creation it starts two frame animations, prepares a list
 * for today's entries, and sends two POST requests: one for the tree state and one for the top
 * sign-in users. The tree reply fills the score, the tree stage image, the entry list and the sign
 * button, and can raise an exchange dialog once per activity instance. The top-list reply fills
 * the earliest-sign and longest-streak cards, then requests the tree state again. Signing and
 * exchanging both post to one shared mark endpoint and refresh the screen from their success
 * callbacks.
 */
package net.teldato.mobile.ui.me;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import ddzx.com.three_lib.activities.BaseTransActivity;
import ddzx.com.three_lib.beas.CollegeResponse;
import ddzx.com.three_lib.utils.NewsCallback;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;

import net.teldato.mobile.R;
import net.teldato.mobile.adapters.ApplyCareerDynamicAdapter;
import net.teldato.mobile.app.Constants;
import net.teldato.mobile.bean.CarrerTreeInfo;
import net.teldato.mobile.bean.SingTopInfo;
import net.teldato.mobile.enums.CollapsingToolbarLayoutState;
import net.teldato.mobile.ui.main.activities.OpenWebViewActivity;
import net.teldato.mobile.utils.LoginUtils;
import net.teldato.mobile.utils.RecycleViewUtils;
import net.teldato.mobile.utils.StatusBarUtil;
import net.teldato.mobile.utils.SystemUtils;
import net.teldato.mobile.utils.Utils;

public class CarrerTreeActivity extends BaseTransActivity {


    private CollapsingToolbarLayoutState state;
    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.career_cloud)
    ImageView careerCloud;
    @BindView(R.id.career_sun)
    ImageView careerSun;
    @BindView(R.id.iv_tree_status)
    ImageView ivTreeStatus;
    @BindView(R.id.iv_cover_trans)
    ImageView ivCoverTrans;
    @BindView(R.id.iv_do_sign)
    ImageView ivDoSign;
    @BindView(R.id.iv_group_skill)
    ImageView ivGroupSkill;
    @BindView(R.id.tv_sign_in_time)
    TextView tvSignInTime;
    @BindView(R.id.iv_sign_header)
    CircleImageView ivSignHeader;
    @BindView(R.id.tv_sign_in_name)
    TextView tvSignInName;
    @BindView(R.id.ll_sign_early)
    LinearLayout llSignEarly;
    @BindView(R.id.tv_sign_in_most_time)
    TextView tvSignInMostTime;
    @BindView(R.id.iv_sign_in_most_header)
    CircleImageView ivSignInMostHeader;
    @BindView(R.id.tv_sign_in_most_name)
    TextView tvSignInMostName;
    @BindView(R.id.ll_sign_most)
    LinearLayout llSignMost;
    /**
     * Bound by an id from the image picker library's R class, not the app's own R, and the binding
     * class looks it up the same way.
     */
    @BindView(com.lzy.imagepicker.R.id.recycle)
    RecyclerView recycle;
    private AnimationDrawable animationSun;
    private AnimationDrawable animationCloud;
    private View noDataView;
    private ApplyCareerDynamicAdapter applyCareerDynamicAdapter;
    /**
     * Last tree reply that carried data. The help-button click reads help_url from it, and it
     * stays null until the first such reply arrives.
     */
    private CarrerTreeInfo carrerTreeInfoDetail;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_tittle)
    TextView tvTittle;
    @BindView(R.id.tv_intergrate)
    TextView tvIntergrate;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Limits the exchange dialog to one showing per activity instance. The tree state is reloaded
     * after the top list, after signing and after exchanging, so alert_code can come back as 1
     * many times.
     */
    private boolean isFirstShow=true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carrer_tree);
        // Must run before any use of the bound fields below, which are null until binding fills
        // them.
        ButterKnife.bind(this);
        StatusBarUtil.setLightMode(this);
        StatusBarUtil.setFullScreen(this);

        careerSun.setImageDrawable(getApplication().getResources().getDrawable(R.drawable.career_sun_animal));
        // The cast assumes the resource is a frame animation. Any other drawable type would throw
        // a ClassCastException here.
        animationSun = (AnimationDrawable) careerSun.getDrawable();
        animationSun.start();
        try {
            careerCloud.setImageDrawable(getApplication().getResources().getDrawable(R.drawable.career_cloud_animal));
        } catch (Exception e) {

        }
        // If setting the cloud drawable threw, the catch above swallows it, and this cast then
        // works on whatever drawable the layout gave the view.
        animationCloud = (AnimationDrawable) careerCloud.getDrawable();
        animationCloud.start();

        applyCareerDynamicAdapter = new ApplyCareerDynamicAdapter(R.layout.adapter_my_tree_dynamic, new ArrayList<>());
        recycle.setLayoutManager(new LinearLayoutManager(this));
        recycle.addItemDecoration(RecycleViewUtils.getItemDecorationLine(this));
        recycle.setAdapter(applyCareerDynamicAdapter);
        // Turns off the list's own nested scrolling so it moves with the surrounding scroll
        // container instead of scrolling on its own.
        recycle.setNestedScrollingEnabled(false);
        // Built once and reused as the empty view whenever a tree reply has no entries.
        noDataView = RecycleViewUtils.getEmptyView(this, recycle);
        ((TextView) noDataView.findViewById(R.id.tv_error_tips)).setText("今日还没有动态哟~");
        ((ImageView) noDataView.findViewById(R.id.img_err)).setImageResource(R.mipmap.no_dynamic_icon);
        // The two requests run with no set order. Because the top-list success starts another tree
        // request, the tree state is normally fetched twice at start.
        getTreeInfo();
        getTreeTop();
    }


    private void getTreeTop() {
        HashMap params = new HashMap<>();
        // Tagged with this activity so the cancelTag call in onDestroy drops it if it is still
        // pending. The parameter map starts empty before it goes through LoginUtils.getParams.
        PostRequest<CollegeResponse<SingTopInfo>> request = OkGo.<CollegeResponse<SingTopInfo>>post(Constants.Net.CAREERTREEMANAGE_GETTOPLIST)
                .cacheMode(CacheMode.NO_CACHE).tag(this).params(LoginUtils.getParams(params));
        request.execute(new NewsCallback<CollegeResponse<SingTopInfo>>() {
            @Override
            public void onSuccess(Response<CollegeResponse<SingTopInfo>> response) {
                SingTopInfo data = response.body().data;
                // A null payload leaves the cards as they are and skips the tree reload. Errors
                // are ignored without any message.
                if (data != null) {
                    initTopData(data);
                    getTreeInfo();
                }
            }

            @Override
            public void onError(Response<CollegeResponse<SingTopInfo>> response) {
            }
        });


    }

    /**
     * Each card is filled only when its section is non-null. Text is overwritten only for
     * non-empty server values, so otherwise the old text stays. The avatar is always loaded when
     * the section exists. For example, a sign_count of "7" is shown as 7 followed by the day
     * suffix.
     */
    private void initTopData(SingTopInfo data) {
        if (data.continuous != null) {
            if (!TextUtils.isEmpty(data.continuous.realname)) {
                tvSignInMostName.setText(data.continuous.realname);
            }
            Glide.with(this).load(data.continuous.pic_url).into(ivSignInMostHeader);
            if (!TextUtils.isEmpty(data.continuous.sign_count)) {
                tvSignInMostTime.setText(data.continuous.sign_count + "天");
            }
        }
        if (data.early != null) {
            if (!TextUtils.isEmpty(data.early.realname)) {
                tvSignInName.setText(data.early.realname);
            }
            Glide.with(this).load(data.early.pic_url).into(ivSignHeader);
            if (!TextUtils.isEmpty(data.early.update_time)) {
                tvSignInTime.setText(data.early.update_time);
            }
        }
    }

    private void getTreeInfo() {
        HashMap params = new HashMap<>();
        params.put("is_today", "1");
        // Sends is_today as the string "1". This request carries no tag.
        PostRequest<CollegeResponse<CarrerTreeInfo>> request = OkGo.<CollegeResponse<CarrerTreeInfo>>post(Constants.Net.CAREERTREEMANAGE_GETLIST)
                .cacheMode(CacheMode.NO_CACHE).params(LoginUtils.getParams(params));
        request.execute(new NewsCallback<CollegeResponse<CarrerTreeInfo>>() {
            @Override
            public void onSuccess(Response<CollegeResponse<CarrerTreeInfo>> response) {
                CarrerTreeInfo data = response.body().data;
                if (data != null) {
                    initData(data);
                }
            }

            @Override
            public void onError(Response<CollegeResponse<CarrerTreeInfo>> response) {
            }
        });
    }

    private void initData(CarrerTreeInfo data) {
        carrerTreeInfoDetail=data;
        // A score of 0 or below keeps the previous text rather than showing 0.
        if (data.score > 0) {
            tvIntergrate.setText(String.valueOf(data.score));
        }
        // tree_mode values 0 to 4 pick one of five stage images, so 2 shows the third stage. Any
        // other value keeps the current image.
        switch (data.tree_mode) {
            case 0:
                ivTreeStatus.setImageResource(R.mipmap.tree_one_status);
                break;
            case 1:
                ivTreeStatus.setImageResource(R.mipmap.tree_second_status);
                break;
            case 2:
                ivTreeStatus.setImageResource(R.mipmap.tree_three_status);
                break;
            case 3:
                ivTreeStatus.setImageResource(R.mipmap.tree_four_status);
                break;
            case 4:
                ivTreeStatus.setImageResource(R.mipmap.tree_five_status);
                break;
            default:
                break;
        }
        // A non-empty list replaces the entries. A null or empty list clears the adapter and shows
        // the prepared empty view.
        if (data.list != null && data.list.size() > 0) {
            applyCareerDynamicAdapter.setNewData(data.list);
        } else {
            applyCareerDynamicAdapter.setNewData(null);
            applyCareerDynamicAdapter.setEmptyView(noDataView);
        }
        // Load-more is finished and ended at once, so the list never asks for another page and
        // each tree reply carries the whole list.
        applyCareerDynamicAdapter.loadMoreComplete();
        applyCareerDynamicAdapter.loadMoreEnd(true);
        // credit_code 1 shows the already-signed image and any other value shows the sign prompt.
        // A tap calls doSign in either case.
        if (data.credit_code == 1) {
            ivDoSign.setImageResource(R.mipmap.have_sign_today);
        } else {
            ivDoSign.setImageResource(R.mipmap.sign_for_goal);
        }

        // The flag is cleared after the first showing, so later reloads with alert_code 1 raise
        // nothing.
        if (data.alert_code == 1&&isFirstShow) {
            showAlertExchange(data.alert_msg);
            isFirstShow=false;
        }
    }

    /**
     * Reuses the sign-success layout, adds an icon above the message and relabels the OK button.
     * Only OK starts the exchange; close just dismisses. Touches outside do not cancel the dialog.
     */
    private void showAlertExchange(String msg) {
        AppCompatDialog dialog = new AppCompatDialog(this);
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_tree_sign_success, null);
        ((TextView) inflate.findViewById(R.id.tv_sign_tips)).setText(msg);
        ((TextView) inflate.findViewById(R.id.tv_sign_tips)).setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.sign_exchange_icon), null, null);
        dialog.setContentView(inflate);
        inflate.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        ((TextView) inflate.findViewById(R.id.tv_ok)).setText("换积分");
        inflate.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                doExchageIntergation();
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @OnClick({R.id.iv_do_sign, R.id.iv_group_skill,R.id.iv_back })
    public void onViewClicked(View view) {
        Bundle bundle = null;
        switch (view.getId()) {
            case R.id.iv_do_sign:
                doSign();
                break;
            case R.id.iv_group_skill:
                // Does nothing until a tree reply with a non-empty help_url has arrived. The URL
                // goes to the web view screen under "pass_string", and a title goes under
                // "SCHOOL_NAME".
                if(carrerTreeInfoDetail!=null&&!TextUtils.isEmpty(carrerTreeInfoDetail.help_url)){
                    bundle = new Bundle();
                    bundle.putString("SCHOOL_NAME", "成长攻略");
                    bundle.putString("pass_string", carrerTreeInfoDetail.help_url);
                    Utils.openActivity(this, OpenWebViewActivity.class, bundle);
                }

                break;
                case R.id.iv_back:
                    finish();
                    break;

        }
    }

    /**
     * 兑换积分
     */
    private void doExchageIntergation() {
        HashMap params = new HashMap<>();
        // Type "6" is posted to the same add-mark endpoint that doSign uses with type "1".
        params.put("type", "6");
        PostRequest<CollegeResponse<String>> request = OkGo.<CollegeResponse<String>>post(Constants.Net.CAREERTREEMANAGE_ADDTREEMARK)
                .cacheMode(CacheMode.NO_CACHE).params(LoginUtils.getParams(params));
        request.execute(new NewsCallback<CollegeResponse<String>>() {

            @Override
            public void onSuccess(Response<CollegeResponse<String>> response) {
                // The response body is not read. Only the tree state is reloaded, which brings in
                // the new score and list. Errors show a short toast built from the response.
                getTreeInfo();
            }

            @Override
            public void onError(Response<CollegeResponse<String>> response) {
                SystemUtils.showShort(LoginUtils.toastInfo(response));
            }
        });

    }

    /**
     * 签到
     */
    private void doSign() {
        HashMap params = new HashMap<>();
        params.put("type", "1");
        PostRequest<CollegeResponse<String>> request = OkGo.<CollegeResponse<String>>post(Constants.Net.CAREERTREEMANAGE_ADDTREEMARK)
                .cacheMode(CacheMode.NO_CACHE).params(LoginUtils.getParams(params));
        request.execute(new NewsCallback<CollegeResponse<String>>() {

            @Override
            public void onSuccess(Response<CollegeResponse<String>> response) {
                // The returned data string becomes the dialog message. The top-list reload that
                // follows also reloads the tree state, which updates the sign button.
                showSignSuccess(response.body().data);
                getTreeTop();
            }

            @Override
            public void onError(Response<CollegeResponse<String>> response) {
                SystemUtils.showShort(LoginUtils.toastInfo(response));
            }
        });
    }

    private void showSignSuccess(String msg) {
        AppCompatDialog dialog = new AppCompatDialog(this);
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_tree_sign_success, null);
        ((TextView) inflate.findViewById(R.id.tv_sign_tips)).setText(msg + "");
        dialog.setContentView(inflate);
        inflate.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        inflate.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        // Relies on onCreate having reached the animation setup. Both fields are nulled after the
        // animations are stopped.
        animationSun.stop();
        animationSun = null;
        animationCloud.stop();
        animationCloud = null;
        careerCloud.clearAnimation();
        careerSun.clearAnimation();
        // Drops pending requests tagged with this activity, and only the top-list request carries
        // that tag.
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }
}
