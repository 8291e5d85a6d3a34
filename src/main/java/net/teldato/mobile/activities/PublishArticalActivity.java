/*
 * Shows the comment thread for the item passed in the launching intent and lets the user post a
 * comment or a reply. onCreate reads the ThemeCourseItem and the parent id, wires the adapter,
 * input box and listeners, and then loads the thread through getArticalList. parseDatas flattens
 * that result into one list headed by the first returned entry. Tapping a row or receiving an
 * ArticalHostEvent stores the reply target in articalHostEvent. addCommend reads that target to
 * pick pid and user_type, and the target is cleared when the keyboard closes or a post succeeds. A
 * successful post inserts a local row instead of reloading.
 */
package net.teldato.mobile.activities;

import ddzx.com.three_lib.activities.ArticalDetailActivity;

import android.graphics.Rect;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.teldato.mobile.Lisener.ArticalDataClickLisener;
import net.teldato.mobile.R;
import net.teldato.mobile.adapters.ArticalItemAdapter;
import net.teldato.mobile.beans.ArticalInfo;
import ddzx.com.three_lib.beas.CollegeResponse;
import net.teldato.mobile.beans.ThemeCourseItem;
import net.teldato.mobile.common.Constants;
import net.teldato.mobile.custome.PublishArticalInputView;
import net.teldato.mobile.enums.CommendTargetType;
import net.teldato.mobile.events.ArticalHostEvent;
import net.teldato.mobile.utils.LoginUtils;
import ddzx.com.three_lib.utils.NewsCallback;
import net.teldato.mobile.utils.RecycleUtils;
import net.teldato.mobile.utils.SystemUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * mSVProgressHUD and openActivity are not declared here, so they come from BaseSwipeBackActivity.
 */
public class PublishArticalActivity extends BaseSwipeBackActivity {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rl_common_bar)
    RelativeLayout rlCommonBar;
    /**
     * Read from the "pass_string" extra and sent unchanged as the pid parameter of every list
     * request. It is null when the extra is absent.
     */
    private String pid;
    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.swipeLayout)
    SmartRefreshLayout swipeLayout;
    @BindView(R.id.tv_tittle)
    TextView tvTittle;
    private int page = 1;
    /**
     * Backing list handed to the adapter at construction. Later loads replace the adapter data
     * through setNewData.
     */
    private List<ArticalInfo> articalInfoList;
    private ArticalItemAdapter articalItemAdapter;
    /**
     * Empty-state view, shown by the adapter when a load returns no rows or fails while the list
     * is empty.
     */
    private View noDateView;
    @BindView(R.id.input_view)
    PublishArticalInputView inputView;
    @BindView(R.id.ll_send)
    LinearLayout llSend;
    @BindView(R.id.activity_main)
    LinearLayout activityMain;

    /**
     * The item whose comments are listed. Its commend_target and upload_id become object_type and
     * object_id in both the list request and the post request.
     */
    private ThemeCourseItem themeCourseItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_artical);
        ButterKnife.bind(PublishArticalActivity.this);
        // Registers this activity so that onMessageEvent receives ArticalHostEvent posts on the
        // main thread.
        EventBus.getDefault().register(this);
        tvTittle.setText("评论");
        // A "pass_object" extra is required, because the next line dereferences it and would throw
        // NullPointerException without it.
        themeCourseItem = (ThemeCourseItem) getIntent().getSerializableExtra("pass_object");
        isFromNotice = themeCourseItem.is_come_from_notice;
        articalInfoList = new ArrayList<>();
        articalItemAdapter = new ArticalItemAdapter(R.layout.adapter_artical_item, true, articalInfoList, new ArticalDataClickLisener() {
            @Override
            public void onClick(ArticalHostEvent articalEvent) {
                articalHostEvent = articalEvent;
                // Type 3 entries open a nested copy of this screen for that entry's pid, with
                // commend_target switched to the course-video type for the new screen.
                if (articalHostEvent.getArticalInfo().type == 3)
                {
                    // Takes the item from this activity's extras rather than from the
                    // themeCourseItem field, and temporarily changes its target before bundling
                    // it.
                    ThemeCourseItem themeCourseItem = (ThemeCourseItem) PublishArticalActivity.this.getIntent().getExtras().getSerializable("pass_object");
                    int originalTarget = themeCourseItem.commend_target;
                    themeCourseItem.commend_target = CommendTargetType.COMMEND_TARGET_TYPE_SANKU_VIDEO.getType();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("pass_object", themeCourseItem);
                    bundle.putString("pass_string", articalHostEvent.getArticalInfo().pid);
                    openActivity(PublishArticalActivity.class, bundle);
                    // Puts the original target back after the new screen is requested, so the
                    // object held in this activity's extras keeps its earlier value.
                    themeCourseItem.commend_target = originalTarget;
                } else if (!TextUtils.isEmpty(articalHostEvent.getArticalInfo().user_utype) && articalHostEvent.getArticalInfo().user_utype.equals("10") && articalHostEvent.getArticalInfo().isPart) {
                    Bundle bundle = new Bundle();
                    bundle.putString("pass_string", articalHostEvent.getArticalInfo().user_id);
                    openActivity(ExpertDetailInfoActivity.class, bundle);
                } else {
                    // Any other tapped row becomes the reply target. The hint names its author,
                    // and the stored event decides pid and user_type when the reply is sent.
                    inputView.getEmojiEditText().setHint("回复 " + articalHostEvent.getArticalInfo().realname);
                    KeyboardUtils.showSoftInput(inputView.getEmojiEditText());
                }
            }
        }, true);
        articalItemAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_look_detail:
                        // When opened from a notice, the matching detail screen is opened for
                        // commend_target; types other than the three listed do nothing. Otherwise
                        // the tap just closes this screen.
                        if (isFromNotice) {
                            int type = themeCourseItem.commend_target;
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("pass_object", themeCourseItem);
                            if (CommendTargetType.COMMEND_TARGET_TYPE_ARTICAL.getType() == type) { //文章
                                openActivity(ArticalDetailActivity.class, bundle);
                            } else if (CommendTargetType.COMMEND_TARGET_TYPE_VIDEO.getType() == type) {//视频
                                openActivity(VideoDetailNewActivity.class, bundle);
                            } else if (CommendTargetType.COMMEND_TARGET_TYPE_SANKU_VIDEO.getType() == type) { //课程
                                openActivity(VideoDetailNewActivity.class, bundle);
                            }
                        } else {
                            finish();
                        }
                        break;

                }
            }
        });
        pid = getIntent().getStringExtra("pass_string");
        recycle.setLayoutManager(new LinearLayoutManager(this));
        recycle.addItemDecoration(RecycleUtils.getItemDecoration(this));
        recycle.setAdapter(articalItemAdapter);
        // Inflated once with the RecyclerView's parent for layout parameters, but not attached to
        // it, so the adapter can adopt it as its empty view.
        noDateView = getLayoutInflater().inflate(R.layout.layour_listview_empty, (ViewGroup) recycle.getParent(), false);
        getArticalList();
        inputView.getEmojiEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only recolours the send label. Empty input is still rejected in addCommend, so
                // the colour is a hint and not a guard.
                if (s.toString().length() > 0) {
                    inputView.getTvSend().setTextColor(getResources().getColor(R.color.color_blue));
                } else {
                    inputView.getTvSend().setTextColor(getResources().getColor(R.color.color_info));
                }
            }
        });
        activityMain.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                activityMain.getWindowVisibleDisplayFrame(r);
                // Height hidden from the visible frame. For example, a root of 1920 pixels with a
                // visible frame from 0 to 1100 gives 820, which is above 100 and so counts as the
                // keyboard being open.
                int heightDiff = activityMain.getRootView().getHeight() - (r.bottom - r.top);
                if (heightDiff > 100) { // if more than 100 pixels, its probably a keyboard...
                    inputView.getTvCount().setVisibility(View.VISIBLE);
                } else {
                    // Runs on every layout pass while the keyboard is closed. It drops the reply
                    // target and the draft text, so the next send is a top-level comment.
                    articalHostEvent = null;
                    inputView.getEmojiEditText().setText("");
                    inputView.getEmojiEditText().setHint(getString(R.string.common_edit_tips));
                    inputView.getTvCount().setVisibility(View.GONE);
                }
            }
        });
        inputView.getTvSend().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the raw text. Length and emptiness are checked inside addCommend, not
                // here.
                addCommend(inputView.getEmojiEditText().getEditableText().toString());
            }
        });
        swipeLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh reloads the whole thread, because getArticalList always fetches
                // everything in one request.
                page = 1;
                getArticalList();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)//在Android中，事件处理函数默认也是在发送事件的线程
    // 中运行，如果要想执行在主线程，需要标注 ThreadMode.MAIN
    public void onMessageEvent(ArticalHostEvent event) {
        // Handles an ArticalHostEvent posted from elsewhere the same way as a reply tap. It opens
        // the keyboard, stores the target, and shows the author's realname in the hint.
        KeyboardUtils.showSoftInput(inputView.getEmojiEditText());
        articalHostEvent = event;
        if (event.isHost()) {

        }
        inputView.getEmojiEditText().setHint("回复 " + event.getArticalInfo().realname);
    }

    /**
     * Copied from the passed item in onCreate. It decides what tapping tv_look_detail does.
     */
    private boolean isFromNotice;
    /**
     * Current reply target, or null for a top-level comment. It is set by row taps and events, and
     * cleared by keyboard close and a successful post.
     */
    private ArticalHostEvent articalHostEvent;

    /**
     * Rejects empty text first and then text longer than Constants.ARTICAL_DIACUSS_COUNT, where
     * String.length counts UTF-16 units. Only text that passes both checks is posted with a
     * progress indicator.
     */
    private void addCommend(final String content) {
        if (TextUtils.isEmpty(content)) {
            SystemUtils.showShort("请输入您的评论");
        } else if (content.length() > Constants.ARTICAL_DIACUSS_COUNT) {
            SystemUtils.showShort(getString(R.string.artical_diacuss_count));
        } else {
            mSVProgressHUD.showWithStatus(getString(R.string.sending));
            HashMap<String, String> datas = new HashMap<>();
            datas.put("object_type", String.valueOf(themeCourseItem.commend_target));
            datas.put("object_id", String.valueOf(themeCourseItem.upload_id));
            // With no target, pid and user_type are left out, so the request carries only the
            // object keys and the content.
            if (articalHostEvent != null) {
                // A host entry is replied to by its own id. For a sub-entry, the id and user_type
                // are looked up in the adapter data at the host position and then at the sub
                // position of that row's p_list.
                if (articalHostEvent.isHost()) {
                    datas.put("pid", articalHostEvent.getArticalInfo().id); //文章评论
                    datas.put("user_type", articalHostEvent.getArticalInfo().user_utype);
                } else {
                    datas.put("pid", articalItemAdapter.getData().get(articalHostEvent.getHostPositon()).p_list.get(articalHostEvent.getSubPostion()).id);
                    datas.put("user_type", articalItemAdapter.getData().get(articalHostEvent.getHostPositon()).p_list.get(articalHostEvent.getSubPostion()).user_utype);
                }
            }
            datas.put("content", content);
            // Posts to the comment endpoint on the configured host. The parameters go through
            // LoginUtils.getParams, and NO_CACHE forces a network call.
            PostRequest<CollegeResponse<String>> request = OkGo.<CollegeResponse<String>>post("http://saas." + net.teldato.mobile.app.Constants.Net.HOST + "/api/CommentManage/addInfo")
                    .cacheMode(CacheMode.NO_CACHE)
                    .params(LoginUtils.getParams(datas));
            request.execute(new NewsCallback<CollegeResponse<String>>() {
                @Override
                public void onSuccess(Response<CollegeResponse<String>> response) {
                    mSVProgressHUD.dismiss();
                    // The response data is taken as the new comment's id and stored on the local
                    // row, so that row can later serve as a reply target.
                    final String generaId = response.body().data;
                    KeyboardUtils.hideSoftInput(inputView.getEmojiEditText());
                    SystemUtils.showShort(response.body().msg);
                    ArticalInfo momentArtical = new ArticalInfo();
                    momentArtical.pic_url = LoginUtils.getUserInfo().avatar;
                    momentArtical.realname = LoginUtils.getUserInfo().realname;
                    // Plain content is used for a top-level comment or a reply to the head entry
                    // at position 0. A reply to another host row gets a prefix with that author's
                    // realname.
                    if (articalHostEvent != null) {
                        if (articalHostEvent.isHost()) {
                            if (articalHostEvent.getHostPositon() == 0) {
                                momentArtical.content = content;
                            } else {
                                momentArtical.content = "回复 " + articalHostEvent.getArticalInfo().realname + ":" + content;
                            }
                        }
                    } else {
                        momentArtical.content = content;
                    }

                    momentArtical.create_time_name = "刚刚";
                    momentArtical.id = generaId;
                    momentArtical.user_utype = "1";
                    // Inserted at index 1, just below the head entry that parseDatas always places
                    // at index 0, so the list is not reloaded.
                    articalItemAdapter.addData(1, momentArtical);
                    tvTittle.setText(articalItemAdapter.getItemCount() + "条回复");
                    inputView.getEmojiEditText().setText("");
                    inputView.getEmojiEditText().setHint(getString(R.string.replay_host));
                    // Resetting the target means the following send goes out as a top-level
                    // comment unless a row is tapped again.
                    articalHostEvent = null;
                }

                @Override
                public void onError(Response response) {
                    // On failure the progress indicator closes and the draft and reply target
                    // stay, so the user can resend.
                    mSVProgressHUD.dismiss();
                    SystemUtils.showShort(LoginUtils.toastInfoAction(response));
                }
            });
        }
    }

    /**
     * Always asks for page "1" with pagesize Integer.MAX_VALUE, so the whole thread arrives in one
     * response and no later page is requested.
     */
    private void getArticalList() {
        HashMap<String, String> datas = new HashMap<>();
        datas.put("object_type", String.valueOf(themeCourseItem.commend_target));
        datas.put("object_id", String.valueOf(themeCourseItem.upload_id));
        datas.put("page", "1");
        datas.put("time_type", "4");
        datas.put("pagesize", String.valueOf(Integer.MAX_VALUE));
        datas.put("pid", pid);
        PostRequest<CollegeResponse<List<ArticalInfo>>> request = OkGo.<CollegeResponse<List<ArticalInfo>>>post("http://saas." + net.teldato.mobile.app.Constants.Net.HOST + "/api/CommentManage/getMixedList")
                .cacheMode(CacheMode.NO_CACHE)
                .params(LoginUtils.getParams(datas));
        request.execute(new NewsCallback<CollegeResponse<List<ArticalInfo>>>() {
            @Override
            public void onSuccess(Response<CollegeResponse<List<ArticalInfo>>> response) {
                List<ArticalInfo> datas = response.body().data;
                swipeLayout.finishRefresh();
                // A non-empty result is flattened, the title shows the row count, and the input
                // box becomes visible. An empty result hides the input box.
                if (datas != null && datas.size() > 0) {
                    articalItemAdapter.setNewData(parseDatas(datas));
                    tvTittle.setText(articalItemAdapter.getData().size() + "条回复");
                    articalItemAdapter.loadMoreComplete();
                    inputView.setVisibility(View.VISIBLE);
                } else {
                    // With no rows yet, the empty view is shown. With existing rows, the load-more
                    // footer is marked as ended instead.
                    if (articalItemAdapter.getData().size() == 0) { //第一次加载数据的时候
                        articalItemAdapter.setNewData(null);
                        articalItemAdapter.setEmptyView(noDateView);
                    } else {
                        articalItemAdapter.loadMoreComplete();
                        articalItemAdapter.loadMoreEnd();
                    }
                    inputView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Response response) {
                SystemUtils.showShort(LoginUtils.toastInfo(response));
                swipeLayout.finishRefresh();
                inputView.setVisibility(View.GONE);
                // On error the input box is hidden. Existing rows stay and are flagged with a
                // load-more failure, while an empty list shows the empty view.
                if (articalItemAdapter.getData().size() > 0) {//加载更多
                    articalItemAdapter.loadMoreComplete();
                    articalItemAdapter.loadMoreFail();
                } else {
                    articalItemAdapter.setNewData(null);
                    articalItemAdapter.setEmptyView(noDateView);
                }
            }
        });
    }

    /**
     * 1.把楼层的顾主数据放在返回数据中
     *
     * @param datas
     */
    private List<ArticalInfo> parseDatas(List<ArticalInfo> datas) {
        // Uses only datas.get(0) and its p_list, and ignores any further elements; callers pass a
        // non-empty list. For example, a head with p_list [a, b] becomes [head, a, b].
        List<ArticalInfo> articalInfos = new ArrayList<>();
        ArticalInfo articalInfo = datas.get(0);
        articalInfos.add(articalInfo);
        if (articalInfo.p_list != null && articalInfo.p_list.size() > 0) {
            for (ArticalInfo item : articalInfo.p_list) {
                // Each child's own nested list is dropped, so the flat list is exactly one level
                // deep.
                item.p_list = null;
                articalInfos.add(item);
            }
        }
        // The head's p_list is cleared after its children are copied out, so it no longer carries
        // them as nested data.
        articalInfos.get(0).p_list = null;
        return articalInfos;
    }


    @OnClick(R.id.back)
    public void onViewClicked() {
        // Routes the toolbar back button through onBackPressed, so the keyboard is also hidden on
        // this path.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Hides the soft keyboard before the activity closes.
        KeyboardUtils.hideSoftInput(inputView.getEmojiEditText());
        super.onBackPressed();
    }
}
