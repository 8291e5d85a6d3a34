/*
 * Shows the signed-in user's profile page: a pull-to-refresh header with avatar, name, school and
 * class, plus entries that open other screens. On view creation it looks up and binds the views,
 * registers with EventBus, installs the refresh, collect and unread-count listeners, and starts an
 * automatic refresh. That refresh fetches the user record and then the school record through OkGo.
 * Fetched data is written back through LoginUtils, so other screens read the same stored user. On
 * a network failure the stored copy is shown instead. EventBus notice events set persistent
 * boolean flags in SPUtils under the Constants.NOTICE_* keys.
 */
package net.teldato.mobile.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.teldato.nim.uikit.IM;
import com.teldato.nim.uikit.base.OnUnreadCountListener;
import com.teldato.nim.uikit.base.web.WeexActivity;
import com.teldato.nim.uikit.utils.IMHelper;

import ddzx.com.three_lib.beas.CollegeResponse;
import ddzx.com.three_lib.beas.ThemeCourseItem;
import ddzx.com.three_lib.enums.COLLECTTYPE;
import ddzx.com.three_lib.liseners.GetCollectDataLisener;
import ddzx.com.three_lib.liseners.ThreeLib;
import ddzx.com.three_lib.utils.NewsCallback;
import ddzx.com.three_lib.utils.ThreeLibUtils;
import ddzx.com.three_lib.utils.Utils;

import java.util.HashMap;

import net.teldato.mobile.R;
import net.teldato.mobile.app.Constants;
import net.teldato.mobile.bean.UserInfo;
import net.teldato.mobile.events.FlushNoticeMsgEvent;
import net.teldato.mobile.events.NoticeAboutMeEvent;
import net.teldato.mobile.events.NoticeActivityEvent;
import net.teldato.mobile.events.NoticeAskEvent;
import net.teldato.mobile.events.NoticeChooseCourseNoticeEvent;
import net.teldato.mobile.events.NoticeEducationEvent;
import net.teldato.mobile.events.NoticeHonorNoticeEvent;
import net.teldato.mobile.events.NoticeOpenClassEvent;
import net.teldato.mobile.events.NoticeReplyNoticeEvent;
import net.teldato.mobile.events.NoticeSchoolNoticeEvent;
import net.teldato.mobile.events.NoticeTeachTaskAnswer;
import net.teldato.mobile.events.RefreshUserInfoEvent;
import net.teldato.mobile.events.UpdateInteractEvent;
import net.teldato.mobile.ui.im.activities.NormalQuestionActivity;
import net.teldato.mobile.ui.im.activities.SubmitQuestionDetailActivity;
import net.teldato.mobile.ui.main.activities.BindParentGuidActivity;
import net.teldato.mobile.ui.main.activities.ChooseCourseRecordActivity;
import net.teldato.mobile.ui.main.activities.MyScheduleListActivity;
import net.teldato.mobile.utils.GUtils;
import net.teldato.mobile.utils.LoginUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The fragment itself is the click listener for every entry and onClick dispatches on the view id,
 * so a new entry needs both a setOnClickListener call in initViewById and a case in onClick.
 */
public class MeFragment extends Fragment implements View.OnClickListener
{
    /**
     * Each view field is assigned twice: by initViewById right after inflation and again by
     * ButterKnife.bind at the end of onCreateView. The early lookup matters because swipeLayout is
     * used before the ButterKnife bind runs.
     */
    @BindView(R.id.tv_setting)
    TextView tvSetting;
    @BindView(R.id.iv_header)
    ImageView ivHeader;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_user_shool)
    TextView tvUserShool;
    @BindView(R.id.rl_userinfo)
    LinearLayout rlUserinfo;
    @BindView(R.id.tv_career_tree)
    TextView tvCareerTree;
    @BindView(R.id.tv_my_attention)
    TextView tvMyAttention;
    @BindView(R.id.tv_my_evalute)
    TextView tvMyEvalute;
    @BindView(R.id.tv_my_collected)
    TextView tvMyCollected;
    @BindView(R.id.iv_guid_download)
    ImageView ivGuidDownload;
    /**
     * The id comes from the image picker library's resource class, not the app's R, so the layout
     * must use that same id or both lookups fail.
     */
    @BindView(com.lzy.imagepicker.R.id.swipeLayout)
    SmartRefreshLayout swipeLayout;
    @BindView(R.id.tv_my_choose_course)
    TextView tvMyChooseCourse;
    /**
     * initViewById does not look this up, so it stays null until ButterKnife.bind runs; it is only
     * read in the user-info success callback, which arrives after binding.
     */
    @BindView(R.id.tv_user_class)
    TextView tvUserClass;
    /**
     * Set at the end of onCreateView and released in onDestroyView; a second unbind on the same
     * binding throws.
     */
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_me, container, false);
        initViewById(view);
        // Registration happens on every view creation and is undone in onDestroyView, so a second
        // onCreateView on the same instance does not register twice.
        EventBus.getDefault().register(this);
        // The refresh listener must be set before autoRefresh below, or the first automatic
        // refresh would not load the profile.
        swipeLayout.setOnRefreshListener(new OnRefreshListener()
        {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout)
            {
                // Each pull waits 200 ms on the main thread before requesting, and the spinner
                // keeps running until the request's callback calls finishRefresh.
                new Handler().postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        getUserDetailInfo();
                    }
                }, 200);
            }
        });
        getNoticieUnreadStatus();
        swipeLayout.setEnableRefresh(true);
        // Starts the refresh animation and fires the listener above, so opening the page loads the
        // profile from the network once.
        swipeLayout.autoRefresh();
        // The listener is set globally on ThreeLib, so the fragment instance that most recently
        // created its view receives collect-item taps. The item is passed as a Serializable under
        // "pass_object", and any collect_type other than the two checked opens nothing.
        ThreeLib.setgetCollectDataLisener(new GetCollectDataLisener()
        {
            @Override
            public void getCollectData(ThemeCourseItem school)
            {
                Bundle bundle = new Bundle();
                bundle.putSerializable("pass_object", school);
                if (COLLECTTYPE.COLLECT_TYPE_ASK_QUESTION.getType() == school.collect_type)
                {
                    ActivityUtils.startActivity(bundle, SubmitQuestionDetailActivity.class);
                } else if (COLLECTTYPE.COLLECT_TYPE_NORMAL_QUESTION.getType() == school.collect_type)
                {
                    ActivityUtils.startActivity(bundle, NormalQuestionActivity.class);
                }
            }
        });
        //设置未读消息数变化监听
        IM.setOnUnreadCountListener(new OnUnreadCountListener()
        {
            @Override
            public void onUnreadChange(int unreadcount)
            {
                // Only a count of zero or less makes the fragment re-check the notice flags;
                // positive counts are ignored here.
                if (unreadcount <= 0)
                {
                    updateNoticeNum();
                }
            }
        });
        // Rebinds the same fields that initViewById found, adds tvUserClass, and keeps the
        // Unbinder for onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    private void initViewById(View view)
    {
        tvSetting = view.findViewById(R.id.tv_setting);
        ivHeader = view.findViewById(R.id.iv_header);
        tvUserName = view.findViewById(R.id.tv_user_name);
        tvUserShool = view.findViewById(R.id.tv_user_shool);
        rlUserinfo = view.findViewById(R.id.rl_userinfo);
        tvCareerTree = view.findViewById(R.id.tv_career_tree);
        tvMyAttention = view.findViewById(R.id.tv_my_attention);
        tvMyEvalute = view.findViewById(R.id.tv_my_evalute);
        tvMyCollected = view.findViewById(R.id.tv_my_collected);
        ivGuidDownload = view.findViewById(R.id.iv_guid_download);
        swipeLayout = view.findViewById(com.lzy.imagepicker.R.id.swipeLayout);
        tvMyChooseCourse = view.findViewById(R.id.tv_my_choose_course);
        // These two entries have no field, so their listeners are attached straight from the
        // lookup.
        view.findViewById(R.id.tv_my_schedule_list).setOnClickListener(this);
        tvSetting.setOnClickListener(this);
        rlUserinfo.setOnClickListener(this);
        tvMyAttention.setOnClickListener(this);
        tvCareerTree.setOnClickListener(this);
        tvMyEvalute.setOnClickListener(this);
        tvMyCollected.setOnClickListener(this);
        ivGuidDownload.setOnClickListener(this);
        tvMyChooseCourse.setOnClickListener(this);
        view.findViewById(R.id.iv_scan_code).setOnClickListener(this);
    }

    private void getNoticieUnreadStatus()
    {
        if (SPUtils.getInstance().getBoolean(Constants.NOTICE_NEW_TASK) ||
                SPUtils.getInstance().getBoolean(Constants.NOTICE_REPLY) ||
                SPUtils.getInstance().getBoolean(Constants.NOTICE_CHOOSE_COURSE) ||
                SPUtils.getInstance().getBoolean(Constants.NOTICE_OPEN_CLASS)||
                SPUtils.getInstance().getBoolean(Constants.NOTICE_TEACH_ANSWER)||
                SPUtils.getInstance().getBoolean(Constants.NOTICE_SCHOOL_NOTICE)||
                SPUtils.getInstance().getBoolean(Constants.NOTICE_HORNOR_NOTICE)||
                SPUtils.getInstance().getBoolean(Constants.NOTICE_ASK)||
                SPUtils.getInstance().getBoolean(Constants.NOTICE_EDUCATION)||
                SPUtils.getInstance().getBoolean(Constants.NOTICE_ACTIVITY)||
                SPUtils.getInstance().getBoolean(Constants.NOTICE_ABOUT_ME))
        {
        }
    }

    /**
     * Because the parameter type is Object, EventBus delivers every posted event type here on the
     * main thread, and the instanceof chain picks out the ones handled; any other event falls
     * through without effect.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Object event)
    {
        if (event instanceof RefreshUserInfoEvent)
        {
            // Only the avatar is refreshed, from the stored user; with no stored user or an empty
            // avatar the current image stays.
            UserInfo userInfo = LoginUtils.getUserInfo();
            if (userInfo != null && !TextUtils.isEmpty(userInfo.avatar))
                GUtils.display(getActivity(), userInfo.avatar, ivHeader);
        }
        else if (event instanceof NoticeOpenClassEvent)/*开课通知*/
        {
            // Each notice event sets its persisted flag to true; nothing in this class sets a flag
            // back to false.
            SPUtils.getInstance().put(Constants.NOTICE_OPEN_CLASS, true);
        }
        else if (event instanceof UpdateInteractEvent)
        {
            SPUtils.getInstance().put(Constants.NOTICE_NEW_TASK, true);
        }
        else if (event instanceof NoticeReplyNoticeEvent)
        {
            SPUtils.getInstance().put(Constants.NOTICE_REPLY, true);
        }
        else if (event instanceof NoticeChooseCourseNoticeEvent)
        {
            SPUtils.getInstance().put(Constants.NOTICE_CHOOSE_COURSE, true);
        }
        else if (event instanceof FlushNoticeMsgEvent)
        {
            // A flush re-evaluates the flags instead of setting one.
            updateNoticeNum();
        }
        else if (event instanceof NoticeTeachTaskAnswer)
        {
            SPUtils.getInstance().put(Constants.NOTICE_TEACH_ANSWER, true);
        }
        else if (event instanceof NoticeSchoolNoticeEvent)
        {
            SPUtils.getInstance().put(Constants.NOTICE_SCHOOL_NOTICE, true);
        }
        else if (event instanceof NoticeHonorNoticeEvent)
        {
            SPUtils.getInstance().put(Constants.NOTICE_HORNOR_NOTICE, true);
        }
        else if (event instanceof NoticeAskEvent)
        {
            SPUtils.getInstance().put(Constants.NOTICE_ASK, true);
        }
        else if (event instanceof NoticeEducationEvent)
        {
            SPUtils.getInstance().put(Constants.NOTICE_EDUCATION, true);
        }
        else if (event instanceof NoticeActivityEvent)
        {
            SPUtils.getInstance().put(Constants.NOTICE_ACTIVITY, true);
        }
        else if (event instanceof NoticeAboutMeEvent)
        {
            SPUtils.getInstance().put(Constants.NOTICE_ABOUT_ME, true);
        }
    }

    private void updateNoticeNum()
    {
        if (SPUtils.getInstance().getBoolean(Constants.NOTICE_NEW_TASK) ||
                SPUtils.getInstance().getBoolean(Constants.NOTICE_REPLY) ||
                SPUtils.getInstance().getBoolean(Constants.NOTICE_CHOOSE_COURSE) ||
                SPUtils.getInstance().getBoolean(Constants.NOTICE_OPEN_CLASS)||
                SPUtils.getInstance().getBoolean(Constants.NOTICE_TEACH_ANSWER)||
                SPUtils.getInstance().getBoolean(Constants.NOTICE_SCHOOL_NOTICE)||
                SPUtils.getInstance().getBoolean(Constants.NOTICE_HORNOR_NOTICE)||
                SPUtils.getInstance().getBoolean(Constants.NOTICE_ASK)||
                SPUtils.getInstance().getBoolean(Constants.NOTICE_EDUCATION)||
                SPUtils.getInstance().getBoolean(Constants.NOTICE_ACTIVITY)||
                SPUtils.getInstance().getBoolean(Constants.NOTICE_ABOUT_ME))
        {
        }
    }

    /**
     * 获取个人信息
     */
    private void getUserDetailInfo()
    {
        LogUtils.w("tag---", Constants.Net.MY_GETMESSAGE);
        HashMap params = new HashMap<>();
        // LoginUtils.getTypeParams turns the endpoint and the empty params map into the URL handed
        // to OkGo.
        GetRequest request = OkGo.get(LoginUtils.getTypeParams(Constants.Net.MY_GETMESSAGE, params, false));
        // With NO_CACHE, OkGo neither reads nor writes its cache, so every pull goes to the
        // network and failures fall back to the LoginUtils copy in onError.
        request.cacheMode(CacheMode.NO_CACHE)
                .execute(new NewsCallback<CollegeResponse<UserInfo>>()
                {
                    @Override
                    public void onSuccess(Response<CollegeResponse<UserInfo>> response)
                    {
                        // unbind in onDestroyView sets swipeLayout to null, so a response that
                        // arrives after the view is gone returns here before touching any view.
                        if (swipeLayout == null)
                            return;
                        UserInfo userInfo = response.body().data;
                        // The spinner is stopped before the null check so that an empty body still
                        // ends the refresh.
                        swipeLayout.finishRefresh();
                        if (userInfo == null)
                            return;
                        // The token stored in SPUtils replaces whatever the response carried, so
                        // the saved record keeps the token that onClick later reads for the
                        // evaluation URL.
                        userInfo.token = SPUtils.getInstance().getString("token");
                        LoginUtils.saveUserInfo(userInfo);

                        // Name, school and class are set only when non-empty, so a blank value
                        // keeps the text already shown.
                        GUtils.display(getActivity(), userInfo.avatar, ivHeader);
                        if (!TextUtils.isEmpty(userInfo.realname))
                        {
                            tvUserName.setText(userInfo.realname);
                        }
                        // The school request is chained after each successful profile load, not
                        // after failures.
                        getSchoolInfo();
                        if (!TextUtils.isEmpty(userInfo.school_name))
                        {
                            tvUserShool.setText(userInfo.school_name);
                        }
                        if (!TextUtils.isEmpty(userInfo.class_name))
                            tvUserClass.setText(userInfo.class_name);
                    }

                    @Override
                    public void onError(Response response)
                    {
                        swipeLayout.finishRefresh();
                        // On failure the page shows the stored user instead; with no stored user
                        // it only stops the spinner.
                        UserInfo userInfo = LoginUtils.getUserInfo();
                        swipeLayout.finishRefresh();
                        if (userInfo == null)
                            return;
                        // Re-serializes the stored user with Gson under the "use_info" key.
                        SPUtils.getInstance().put("use_info", new Gson().toJson(userInfo));
                        GUtils.display(getActivity(), userInfo.avatar, ivHeader);
                        if (!TextUtils.isEmpty(userInfo.realname))
                        {
                            tvUserName.setText(userInfo.realname);
                        }
                        if (!TextUtils.isEmpty(userInfo.school_name))
                        {
                            // Here the school line also appends the section: school_name "A" with
                            // section_zh "B" shows "A B".
                            tvUserShool.setText(userInfo.school_name + " " + userInfo.section_zh);
                        }
                    }
                });
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // unbind nulls every bound field, and the swipeLayout check in the success callback relies
        // on that. Unregistering stops notice events from reaching a fragment that has no view.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    private void getSchoolInfo()
    {
        HashMap params = new HashMap<>();
        // Same request shape as the profile load but against the SCHOOL_EIDT endpoint; only the
        // province fields of the response are used.
        GetRequest request = OkGo.get(LoginUtils.getTypeParams(Constants.Net.SCHOOL_EIDT, params, false));
        request.cacheMode(CacheMode.NO_CACHE)
                .execute(new NewsCallback<CollegeResponse<UserInfo>>()
                {
                    @Override
                    public void onSuccess(Response<CollegeResponse<UserInfo>> response)
                    {
                        UserInfo userInfo = response.body().data;
                        // An empty province name leaves both the province setting and the stored
                        // user unchanged.
                        if (!TextUtils.isEmpty(userInfo.province_id_zh))
                        {
                            if (!TextUtils.isEmpty(userInfo.province_id_zh))
                            {
                                // Publishes the province name to the three_lib Utils. It then
                                // copies the province name and id into the stored login user and
                                // saves it, so later LoginUtils reads see them.
                                Utils.setProvinceName(userInfo.province_id_zh);
                                UserInfo loginUser = LoginUtils.getUserInfo();
                                loginUser.province_id_zh = userInfo.province_id_zh;
                                loginUser.province_id = userInfo.province_id;
                                LoginUtils.saveUserInfo(loginUser);
                            } else
                            {
                                Utils.setProvinceName("福建");
                            }
                        }
                    }

                    @Override
                    public void onError(Response response)
                    {
                        // On failure, the province name cached on the stored user is republished
                        // if present.
                        UserInfo loginUser = LoginUtils.getUserInfo();
                        if (!TextUtils.isEmpty(loginUser.province_id_zh))
                        {
                            Utils.setProvinceName(loginUser.province_id_zh);
                        }

                    }
                });
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.tv_setting:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            case R.id.rl_userinfo:
                ActivityUtils.startActivity(UserInfoDetailActivity.class);
                break;
            case R.id.tv_career_tree:
                ActivityUtils.startActivity(CarrerTreeActivity.class);
                break;
            case R.id.tv_my_attention:
                // The attention screen opens only when the permission check for id 12 passes;
                // otherwise the tap does nothing.
                if (net.teldato.mobile.utils.Utils.checkAppPermissionById(12))
                    ThreeLibUtils.startMyFocuseActivity();
                break;
            case R.id.tv_my_evalute:
                // Opens a web page whose URL is PERSONAL_MY_APPRAISE followed by the token, the
                // user id, the IM config's utype and is_personal_info=1, for example
                // ...token=abc&user_id=7&utype=2&is_personal_info=1. The constant must therefore
                // end where a query parameter can start.
                WeexActivity.start("我的评价",
                        Constants.Net.PERSONAL_MY_APPRAISE + "token=" + LoginUtils.getUserInfo().token +
                                "&user_id=" + LoginUtils.getUserId() + "&utype=" + IMHelper.getInstance().getConfig().getUtype() + "&is_personal_info=1");
                break;
            case R.id.tv_my_collected:
                ThreeLibUtils.startMyCollectedActivity();
                break;
            case R.id.iv_guid_download:
                if (getActivity() == null)
                {
                    return;
                }
                break;
            case R.id.iv_scan_code:
                ActivityUtils.startActivity(BindParentGuidActivity.class);
                break;
            case R.id.tv_my_choose_course:
                ActivityUtils.startActivity(ChooseCourseRecordActivity.class);
                break;
            case R.id.tv_my_schedule_list:
                ActivityUtils.startActivity(MyScheduleListActivity.class);
                break;
            default:
                break;
        }
    }
}
