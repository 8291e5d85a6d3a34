/*
 * Shows a paged list of comments for the item passed in the arguments. The user can post comments
 * and replies, like entries and, on ask type questions, mark a best answer. onActivityCreated
 * builds the list, a header that depends on the item's comment type, and the click handlers. Each
 * action posts to the server with OkGo, and most then reload page 1 through getCommends. The
 * fields page and desc drive list requests, and commend_id holds the target of the next reply or
 * like, set just before each action.
 */
package ddzx.com.three_lib.fragments;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import ddzx.com.three_lib.Constants;
import ddzx.com.three_lib.R;
import ddzx.com.three_lib.activities.BaseActivity;
import ddzx.com.three_lib.activities.BaseTransActivity;
import ddzx.com.three_lib.adapters.CommentAdapter;
import ddzx.com.three_lib.beas.CollegeResponse;
import ddzx.com.three_lib.beas.CollegeScoreLineInfo;
import ddzx.com.three_lib.beas.Comment;
import ddzx.com.three_lib.beas.CommentListInfo;
import ddzx.com.three_lib.beas.ThemeCourseItem;
import ddzx.com.three_lib.enums.COMMEND_TYPE;
import ddzx.com.three_lib.liseners.PerfectClickListener;
import ddzx.com.three_lib.liseners.ThreeLib;
import ddzx.com.three_lib.utils.NewsCallback;
import ddzx.com.three_lib.utils.RecycleViewUtils;
import ddzx.com.three_lib.utils.SystemUtils;
import ddzx.com.three_lib.utils.Utils;
import ddzx.com.three_lib.views.InputPublishConentView;
import ddzx.com.three_lib.views.RecycleLoadMore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 *
 *  评论列表详情
 *
 */
public class CommentFragment extends BaseFragment {

    /**
     * Stays true until a list request succeeds; loadData fetches only while it is true, and a
     * failed request sets it back so a later loadData tries again.
     */
    private boolean mIsFirst = true;

    private CommentAdapter commentAdapter;

    /**
     * Next page to request, starting at 1; set back to 1 before any reload so the result replaces
     * the list, and raised only after a full page arrives.
     */
    private int page = 1;

    /**
     * Single input view reused by every popup; recoverInputView resets its hint and text when a
     * popup closes.
     */
    private InputPublishConentView view;

    private PopupWindow popupWindow;

    private InputMethodManager inputMethodManager;

    /**
     * Updated by the soft input listener; true while the reported keyboard height is above 100.
     */
    private boolean isShowKeyBord;

    /**
     * Target id sent with replies, likes and best answer choices; empty means a top-level comment,
     * and each click handler sets it just before acting.
     */
    private String commend_id = "0";

    /**
     * Sort value sent as the list's desc parameter: 1 when ranked by popularity, 0 by time, and 2
     * for the ask comment type.
     */
    private String desc = "1";

    private View viewRootActivity;

    private RecyclerView recycleComment;

    private Comment comment;
    private boolean mIsPrepared;

    private TextView tvRank;
    private String[] ranks = {"按热度", "按时间"};
    /**
     * Index into ranks of the chosen sort, also used as the preselected entry in the sort dialog.
     */
    private int currentPositon = 0;

    private View viewHader;

    private String commendEmptyTips = "小π提示：同学们，留下您们精彩的评论吧~";

    private ThemeCourseItem themeCourseItem;

    public static CommentFragment newInstance(Bundle args) {
        CommentFragment fragment = new CommentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int setContent() {
        return R.layout.recycleview_base;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Arguments must hold a ThemeCourseItem under PASS_OBJECT; its comment type, id and
        // user_id are read throughout this class.
        themeCourseItem = (ThemeCourseItem) getArguments().getSerializable(Constants.PASS_OBJECT);

        recycleComment = getView(R.id.id_stickynavlayout_innerscrollview);
        recycleComment.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycleComment.addItemDecoration(RecycleViewUtils.getItemDecorationLine(getActivity()));

        commentAdapter = new CommentAdapter(R.layout.adapter_comment, new ArrayList<Comment>());
        commentAdapter.setLoadMoreView(new RecycleLoadMore());
        viewHader = LayoutInflater.from(getActivity()).inflate(R.layout.layout_commend_header,null,false);
        tvRank = viewHader.findViewById(R.id.tv_rank);
        // Ask type questions show the header without the sort control and use desc 2, and when the
        // question's user_id equals the local id the adapter lets that user mark a best answer.
        // Normal questions show the header with the sort control, and all other types hide the
        // header, though it is still added.
        if(themeCourseItem.commend_type.equals(COMMEND_TYPE.COMMEND_TYPE_ASK.getType())){
            viewHader.setVisibility(View.VISIBLE);
            desc = "2";
            if(themeCourseItem.user_id.equals(Utils.getUuid())){
                commentAdapter.setHaveSetBest();
            }
            tvRank.setVisibility(View.GONE);
        }else if(themeCourseItem.commend_type.equals(COMMEND_TYPE.COMMEND_TYPE_NORMAL_QUESTION.getType())){
            viewHader.setVisibility(View.VISIBLE);
            tvRank.setVisibility(View.VISIBLE);
        }else{
            viewHader.setVisibility(View.GONE);
        }
        // The header takes the first adapter position, so a data index maps to adapter position
        // index plus one.
        commentAdapter.addHeaderView(viewHader);
        recycleComment.setAdapter(commentAdapter);

        // Load-more requests reuse getCommends, which reads the page already advanced after the
        // last full page.
        commentAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getCommends();
            }
        }, recycleComment);
        // Marks views ready so the loadData call at the end of this method may fetch.
        mIsPrepared=true;
        view = new InputPublishConentView(getActivity());


        // Both host activity types expose a root view and an input text view; tapping the input
        // opens the popup for a top-level comment, hence the empty commend_id.
        if (getActivity() instanceof BaseTransActivity) {
            viewRootActivity = ((BaseTransActivity) getActivity()).viewRoot;
            ((BaseTransActivity) Objects.requireNonNull(getActivity())).tvInput.setOnClickListener(new PerfectClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    commend_id = "";
                    initPopWindow();
                }
            });
        } else if (getActivity() instanceof BaseActivity) {
            viewRootActivity = ((BaseActivity) getActivity()).viewRoot;
            ((BaseActivity) Objects.requireNonNull(getActivity())).tvInput.setOnClickListener(new PerfectClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    commend_id = "";
                    initPopWindow();
                }
            });
        }

        tvRank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection callback stores the chosen sort, resets to page 1 and reloads the
                // list.
                new MaterialDialog.Builder(getActivity())
                        .title("请选择")
                        .items(ranks)
                        .choiceWidgetColor(getResources().getColorStateList(R.color.custom_gray_blue))
                        .itemsCallbackSingleChoice(currentPositon
                                , new MaterialDialog.ListCallbackSingleChoice() {

                                    @Override
                                    public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                        currentPositon = which;
                                        page = 1;
                                        tvRank.setText(ranks[currentPositon]);
                                        // Index 0, by popularity, sends desc 1, and index 1, by
                                        // time, sends desc 0.
                                        if(currentPositon==0){
                                            desc = "1";
                                        }else{
                                            desc = "0";
                                        }
                                        page = 1;
                                        getCommends();
                                        return false;
                                    }
                                })
                        .positiveText(getString(R.string.sure))
                        .positiveColor(getResources().getColor(R.color.color_blue))
                        .negativeText(getString(R.string.cancle))
                        .negativeColor(getResources().getColor(R.color.color_info))
                        .show();
            }
        });
        //软键盘监听。
        KeyboardUtils.registerSoftInputChangedListener(getActivity(), new KeyboardUtils.OnSoftInputChangedListener() {
            @Override
            public void onSoftInputChanged(int height) {
                LogUtils.w("dyc", height);
                // Only a reported height above 100 counts as an open keyboard; recoverInputView
                // uses this flag to decide whether to toggle the keyboard off.
                isShowKeyBord = height > 100;
            }
        });

        commentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Comment item = commentAdapter.getItem(position);
                if (item != null) {
                    // The reply icon targets the inner data record's id, while tapping question
                    // content targets the outer item's id.
                    if (view.getId() == R.id.iv_comment) {
                        commend_id = item.data.id;            //评论id
                        CommentFragment.this.view.getEmojiEditText().setHint("回复：" + item.data.from_user_name);
                        initPopWindow();            //评论
                    } else if (view.getId() == R.id.tv_ask_question_content) {
                        //回复提问者
                        commend_id = item.id;
                        CommentFragment.this.view.getEmojiEditText().setHint("回复：" + item.to_user_name);
                        initPopWindow();
                    } else if (view.getId() == R.id.tv_zan) {
                        //点赞
                        boolean isDouble = false;
                        // Both branches target item.data.id; isDouble only records whether the
                        // item carries its own content, marking a multi-level reply.
                        if (item.data != null && !TextUtils.isEmpty(item.content)) {
                            isDouble = true;
                            commend_id = item.data.id;      //如果是多级回复
                        } else {
                            commend_id = item.data.id;
                        }
                        // is_zan 1 means the user already liked this entry, so only a toast is
                        // shown and no request is sent.
                        if (item.data.is_zan == 1) {
                            SystemUtils.showShort("已点赞");
                        } else {
                            doAddZanAction(position, isDouble);
                        }

                    }else if(view.getId() == R.id.tv_setting_best){
                        //设置最佳答案
                        if (item.data != null && !TextUtils.isEmpty(item.content)) {
                            commend_id = item.data.id;      //如果是多级回复
                        } else {
                            commend_id = item.data.id;
                        }
                        // The tapped view is passed so the request can disable it.
                        doSettingBestAction(commend_id,view);
                    }
                }
            }
        });
        // Runs the first fetch if the fragment is already visible.
        loadData();

    }

    /**
     * 设置最佳答案
     */
    private void doSettingBestAction(String commentId, View view) {
        // Disabled so repeated taps do not send the request again.
        view.setClickable(false);
        HashMap<String, String> params = new HashMap<>();
        params.put("id", commentId);
        params.put("content_id", themeCourseItem.id);
        params.put("user_id", Utils.getUuid());
        OkGo.<CollegeResponse<String[]>>post(Constants.Net.COMMENT_SAVEHOT)
                .cacheMode(CacheMode.NO_CACHE)
                .params(Utils.getParams(params))
                .execute(new NewsCallback<CollegeResponse<String[]>>() {
                    @Override
                    public void onSuccess(Response<CollegeResponse<String[]>> response) {
                        // After success the list reloads from page 1 and any registered global
                        // listener is told a best answer was set.
                        page = 1;
                        if (ThreeLib.settingBestAnswerLisner != null) {
                            ThreeLib.settingBestAnswerLisner.onSettingBestAnswer();
                        }
                        getCommends();
                    }

                    @Override
                    public void onError(Response response) {
                        SystemUtils.showShort(Utils.toastInfo(response));
                    }
                });
    }

    private void recoverInputView() {
        // Clearing commend_id makes the next post a top-level comment unless a click handler sets
        // a new target.
        commend_id = "";
        view.getEmojiEditText().setHint("发表感悟");
        view.getEmojiEditText().setText("");
        // toggleSoftInput flips the keyboard state, so it is called only when the keyboard is
        // believed open; otherwise it would show the keyboard.
        if (inputMethodManager != null && isShowKeyBord) {
            inputMethodManager.toggleSoftInput(InputMethodManager.HIDE_NOT_ALWAYS, 0);
        }

    }

    /**
     * 点赞
     *
     * @param isDouble 2级别回复是0  多级别回复是1
     */
    private void doAddZanAction(int position, boolean isDouble) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", commend_id);
        params.put("user_id", Utils.getUuid());
        params.put("status", "1");     //点赞状态为1

        // The like flag and count change locally before the request, so the row updates at once;
        // the response does not touch the list, and a failure only shows a toast. Example: zan 4
        // with is_zan 0 becomes zan 5 with is_zan 1.
        if (isDouble) {
            //多级别回复
            commentAdapter.getData().get(position).data.is_zan = 1;                                                 //点赞成功
            commentAdapter.getData().get(position).data.zan = commentAdapter.getData().get(position).data.zan + 1; //点赞加1
        } else {
            commentAdapter.getData().get(position).data.is_zan = 1;
            commentAdapter.getData().get(position).data.zan = commentAdapter.getData().get(position).data.zan + 1;
        }
        // Position plus one skips the header row.
        commentAdapter.notifyItemChanged(position + 1);
        OkGo.<CollegeResponse<List<CollegeScoreLineInfo>>>post(Constants.Net.COMMENT_ADDZAN)
                .cacheMode(CacheMode.NO_CACHE)
                .params(Utils.getParams(params))
                .execute(new NewsCallback<CollegeResponse<List<CollegeScoreLineInfo>>>() {
                    @Override
                    public void onSuccess(Response<CollegeResponse<List<CollegeScoreLineInfo>>> response) {
                    }

                    @Override
                    public void onError(Response response) {
                        SystemUtils.showShort(Utils.toastInfo(response));
                    }
                });
    }

    @Override
    protected void loadData() {
        // All three must hold: views prepared, fragment visible according to the base class flag,
        // and no successful load yet.
        if (mIsPrepared && mIsVisible && mIsFirst) {
            getCommends();
        }
    }

    private void initPopWindow() {
        // Each call builds a new popup around the same input view and forces the keyboard open
        // first.
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        popupWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return false;
            }
        });
        popupWindow.setFocusable(true);// 使其聚集
        popupWindow.setOutsideTouchable(true);// 设置允许在外点击消失
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.white));// 设置背景
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // This transparent drawable replaces the white one set just above, so the popup's own
        // background ends up transparent.
        ColorDrawable dw = new ColorDrawable(0);
        popupWindow.setBackgroundDrawable(dw);
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        // Dims the host window to 40% opacity while the popup is up; the dismiss listener restores
        // it to 1.
        lp.alpha = 0.4f;
        getActivity().getWindow().setAttributes(lp);
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        popupWindow.update();
        view.getEmojiEditText().setFocusable(true);
        view.getEmojiEditText().setFocusableInTouchMode(true);
        view.getEmojiEditText().requestFocus();
        // Showing is posted with a 50 ms delay, after the focus request above.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
            }
        }, 50L);
        // 监听关闭
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 1f;
                getActivity().getWindow().setAttributes(lp);
                recoverInputView();
            }
        });

        view.setSendLisener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank or whitespace-only text is refused with a toast. doSendContent reads
                // commend_id before dismiss clears it, so sending must come before dismissing. The
                // untrimmed text is what gets sent.
                if (TextUtils.isEmpty(view.getEmojiEditText().getEditableText().toString().trim())) {
                    SystemUtils.showShort("请输入您的感悟");
                    return;
                }
                doSendContent(view.getEmojiEditText().getEditableText().toString());     //发送
                popupWindow.dismiss();
            }
        });
    }

    /**
     * 发送回复
     */
    private void doSendContent(String content) {
        HashMap<String, String> params = new HashMap<>();
        // id is the reply target from commend_id, empty for a top-level comment.
        params.put("id", commend_id);
        params.put("content", content);
        params.put("user_id", Utils.getUuid());
        params.put("type", themeCourseItem.commend_type);
        params.put("relative_id", themeCourseItem.id);
        params.put("user_type", "1");

        OkGo.<CollegeResponse<List<CollegeScoreLineInfo>>>post(Constants.Net.COMMENT_ADDCOMMENT)
                .cacheMode(CacheMode.NO_CACHE)
                .params(Utils.getParams(params))
                .execute(new NewsCallback<CollegeResponse<List<CollegeScoreLineInfo>>>() {
                    @Override
                    public void onSuccess(Response<CollegeResponse<List<CollegeScoreLineInfo>>> response) {
                        SystemUtils.showShort("发送成功");
                        // A successful post reloads from page 1 so the new entry appears.
                        page = 1;
                        getCommends();
                    }

                    @Override
                    public void onError(Response response) {
                        SystemUtils.showShort(Utils.toastInfo(response));
                    }
                });
    }

    /**
     * Requests one page using the current page and desc; page 1 replaces the adapter data and
     * later pages append.
     */
    private void getCommends() {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", themeCourseItem.commend_type);
        params.put("relative_id", themeCourseItem.id);
        params.put("page", String.valueOf(page));
        params.put("user_id", Utils.getUuid());
        params.put("desc", desc);
        params.put("pagesize", Constants.PAGE_SIZE);
        OkGo.<CollegeResponse<CommentListInfo>>post(Constants.Net.COMMENT_COMMENTLIST)
                .cacheMode(CacheMode.NO_CACHE)
                .params(Utils.getParams(params))
                .execute(new NewsCallback<CollegeResponse<CommentListInfo>>() {
                    @Override
                    public void onSuccess(Response<CollegeResponse<CommentListInfo>> response) {
                        showContentView();
                        mIsFirst = false;
                        CommentListInfo data = response.body().data;
                        if (data != null && data.list != null && data.list.size()>0) {
                            if (page == 1) {
                                commentAdapter.setNewData(data.list);
                            } else {
                                commentAdapter.addData(data.list);
                            }

                            // A full page means more may follow, so page advances; a shorter page
                            // ends load-more. For example, with a page size of 10, receiving 10
                            // items moves page from 1 to 2, while receiving 7 stops further
                            // loading.
                            if (data.list.size() == Integer.parseInt(Constants.PAGE_SIZE)) {
                                page++;
                                commentAdapter.loadMoreComplete();
                            } else {
                                commentAdapter.loadMoreComplete();
                                commentAdapter.loadMoreEnd();
                            }
                        } else {
                            // An empty page keeps existing rows and stops load-more, or, when
                            // nothing is loaded yet, clears the list and shows the empty tips
                            // view.
                            if (commentAdapter.getData().size() > 0) {
                                commentAdapter.loadMoreComplete();
                                commentAdapter.loadMoreEnd();
                            } else {
                                commentAdapter.setNewData(null);
                                commentAdapter.setEmptyView(RecycleViewUtils.getEmptyView(getActivity(), recycleComment, commendEmptyTips));
                            }
                        }
                    }

                    @Override
                    public void onError(Response response) {
                        showContentView();
                        // Failure leaves mIsFirst true so the next loadData retries, and the list
                        // is handled as for an empty result.
                        mIsFirst = true;
                        if (commentAdapter.getData().size() > 0) {
                            commentAdapter.loadMoreComplete();
                            commentAdapter.loadMoreEnd();
                        } else {
                            commentAdapter.setNewData(null);
                            commentAdapter.setEmptyView(RecycleViewUtils.getEmptyView(getActivity(), recycleComment, commendEmptyTips));
                        }
                    }
                });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismissing here also runs the dismiss listener, which restores window opacity and the
        // input view.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }
}
