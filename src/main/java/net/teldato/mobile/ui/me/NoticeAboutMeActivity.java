/*
 * Shows the list of replies to the user's comments, fetched from the server 15 at a time, and lets
 * the user answer one or open the item a reply belongs to. The list request sends the id of the
 * last item received as a cursor, and the same method serves the first load and each load-more.
 * Tapping an item's reply action copies that item's ids into fields, which doSendContent later
 * reads. That tap also opens a popup built around one shared input view. Closing the popup
 * restores the window and calls recoverInputView, which clears the input. Tapping the item itself
 * opens a detail screen chosen by its numeric type; type 2 first needs a server lookup.
 */
package net.teldato.mobile.ui.me;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import ddzx.com.three_lib.Constants;
import ddzx.com.three_lib.activities.BaseActivity;
import ddzx.com.three_lib.activities.VideoDetailActivity;
import ddzx.com.three_lib.beas.CollegeResponse;
import ddzx.com.three_lib.beas.CollegeScoreLineInfo;
import ddzx.com.three_lib.beas.ThemeCourseItem;
import ddzx.com.three_lib.enums.COLLECTTYPE;
import ddzx.com.three_lib.enums.COMMEND_TYPE;
import ddzx.com.three_lib.utils.NewsCallback;
import ddzx.com.three_lib.utils.Utils;
import ddzx.com.three_lib.views.InputPublishConentView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.teldato.mobile.R;
import net.teldato.mobile.adapters.NoticeMeItemAdapter;
import net.teldato.mobile.bean.GetNoticeFromInfo;
import net.teldato.mobile.bean.NoticeAboutMe;
import net.teldato.mobile.ui.im.activities.NormalQuestionActivity;
import net.teldato.mobile.ui.im.activities.SubmitQuestionDetailActivity;
import net.teldato.mobile.utils.LoginUtils;
import net.teldato.mobile.utils.RecycleViewUtils;
import net.teldato.mobile.utils.SystemUtils;
import net.teldato.mobile.view.RecycleLoadMore;

public class NoticeAboutMeActivity extends BaseActivity {


    private RecyclerView recyclerView;
    private NoticeMeItemAdapter noticeMeItemAdapter ;

    /**
     * Page counter, starting at 1: while it is still 1 a successful fetch replaces the adapter
     * data, and after that results are appended. It only advances when a full page of 15 arrives.
     */
    private int page = 1;

    /**
     * Cursor sent as "id" with each list request. It is "0" for the first request, then the id of
     * the last item in the most recent non-empty response.
     */
    private String id = "0";
    /**
     * Null until the first reply tap; a new popup is created on each tap, and onPause dismisses
     * the current one.
     */
    private PopupWindow popupWindow;
    /**
     * Created once in onCreate and reused as the content of every popup, so its hint and text must
     * be reset between replies.
     */
    private InputPublishConentView view;

    /**
     * Target of the reply being written, taken from the tapped item's object_id. The server uses
     * "0" for a deleted target, so no popup opens then; recoverInputView sets it to "".
     */
    private String  commend_id = "0";
    /**
     * Copied from the tapped item together with relative_id and relayname; the first two are sent
     * with the reply, and relayname only fills the input hint.
     */
    private String commend_type;
    private String relative_id;
    private String relayname;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_about_me);
        recyclerView = getView(R.id.recyle_view);
        setTitle("回复我的");
        view = new InputPublishConentView(this);
        noticeMeItemAdapter = new NoticeMeItemAdapter(R.layout.adapter_notice_commend_item_new, new ArrayList<>() );
        recyclerView.addItemDecoration(RecycleViewUtils.getNoBottomLineDecoration(this));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        noticeMeItemAdapter.setLoadMoreView(new RecycleLoadMore());
        recyclerView.setAdapter(noticeMeItemAdapter);
        // Each load-more request continues from the current id cursor, so items are not fetched
        // twice.
        noticeMeItemAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getNoticeMsg();
            }
        }, recyclerView);

        noticeMeItemAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the reply action inside a row opens the input; taps on other child views
                // are ignored here.
                if( view.getId() == R.id.tv_reply_aciton ){
                    // 点击时弹出输入框进行回复
                    commend_id = noticeMeItemAdapter.getData().get(position).object_id;
                    //评论类型
                    commend_type = noticeMeItemAdapter.getData().get(position).type;
                    relative_id = noticeMeItemAdapter.getData().get(position).relative_id;
                    relayname = noticeMeItemAdapter.getData().get(position).nickname;
                    // The ids above are stored first, so the popup's send button can read them
                    // later without needing the row position.
                    if( !"0".equals( commend_id )){
                        initPopWindow();
                    }else{
                        SystemUtils.showShort( "内容已被删除");
                    }

                }
            }
        });
        // First fetch with page 1 and cursor "0"; its result replaces the empty list the adapter
        // was created with.
        getNoticeMsg();

        noticeMeItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, final View view, int position) {
                // Items without a type do nothing on tap. Any other type must be numeric text,
                // because it is parsed with Integer.parseInt below.
                if( TextUtils.isEmpty( noticeMeItemAdapter.getData().get( position ).type )){
                    return;
                }
                Bundle bundle = new Bundle();
                ThemeCourseItem themeCourseItem = new ThemeCourseItem();
                NoticeAboutMe noticeAboutMe = noticeMeItemAdapter.getData().get( position );
                // Types 3 and 6, and any number not listed, do nothing on tap. Types 4, 5, 7 and 8
                // open a screen at once, passing a ThemeCourseItem under "pass_object".
                switch ( Integer.parseInt( noticeMeItemAdapter.getData().get( position ).type )){
                    // The video screen needs a category id that the notice lacks, so for this type
                    // the screen opens from the callback of getCatergoryId.
                    case 2://精品课程

                        // 通过id去请求，根据id取得 是哪个栏目的
                        getCatergoryId( noticeAboutMe);
                        break;
                    case 3://问答库
                        break;
                    case 4://提交问题

                        // The question id is the notice's relative_id, used as both id and
                        // upload_id; type 5 below differs only in collect type, commend type and
                        // target screen.
                        themeCourseItem.collect_type = COLLECTTYPE.COLLECT_TYPE_ASK_QUESTION.getType();
                        themeCourseItem.commend_type = COMMEND_TYPE.COMMEND_TYPE_ASK.getType();
                        themeCourseItem.id = noticeMeItemAdapter.getData().get(position).relative_id;
                        themeCourseItem.upload_id = noticeMeItemAdapter.getData().get(position).relative_id;
                        bundle.putSerializable( "pass_object",themeCourseItem );
                        Intent intent = new Intent( mContext, SubmitQuestionDetailActivity.class );
                  
                        intent.putExtras( bundle );
                        ActivityUtils.startActivity( intent );
                        break;
                    case 5://常见问题库
                        themeCourseItem.collect_type = COLLECTTYPE.COLLECT_TYPE_NORMAL_QUESTION.getType();
                        themeCourseItem.commend_type = COMMEND_TYPE.COMMEND_TYPE_NORMAL_QUESTION.getType();
                        themeCourseItem.id = noticeMeItemAdapter.getData().get(position).relative_id;
                        themeCourseItem.upload_id = noticeMeItemAdapter.getData().get(position).relative_id;
                        bundle.putSerializable( "pass_object",themeCourseItem );
                        Intent intent1 = new Intent( mContext, NormalQuestionActivity.class );
                        intent1.putExtras( bundle );
                        ActivityUtils.startActivity( intent1 );


                        break;
                    case 6://简报
                        break;
                    case 7:// 普通栏目视频
                        // Other-column videos also pass catalogue_id, which comes straight from
                        // the notice, unlike type 2.
                        themeCourseItem.collect_type = COLLECTTYPE.COLLECT_TYPE_VIDEO_ELSE.getType();
                        themeCourseItem.commend_type = COMMEND_TYPE.COMMEND_TYPE_NORMAL_OTHER_VIDEO.getType();
                        bundle.putSerializable( "pass_object",themeCourseItem );
                        themeCourseItem.id = noticeMeItemAdapter.getData().get(position).relative_id;
                        themeCourseItem.catalogue_id = noticeMeItemAdapter.getData().get(position).catalogue_id;
                        Intent intent2 = new Intent( mContext, VideoDetailActivity.class );
                        intent2.putExtras( bundle );
                        ActivityUtils.startActivity( intent2 );
                        break;
                    // Same as type 7 except for the commend type.
                    case 8://八项规定录音
                        themeCourseItem.collect_type = COLLECTTYPE.COLLECT_TYPE_VIDEO_ELSE.getType();
                        themeCourseItem.commend_type = COMMEND_TYPE.COMMEND_TYPE_EIGTH_SPEECH.getType();
                        bundle.putSerializable( "pass_object",themeCourseItem );
                        themeCourseItem.id = noticeMeItemAdapter.getData().get(position).relative_id;
                        themeCourseItem.catalogue_id = noticeMeItemAdapter.getData().get(position).catalogue_id;
                        Intent intent3 = new Intent( mContext, VideoDetailActivity.class );
                        intent3.putExtras( bundle );
                        ActivityUtils.startActivity( intent3 );
                        break;
                }
            }
        });
    }

    /**
     * Builds and shows the reply input as a popup at the bottom of the screen, dimming the
     * activity behind it. The dismiss listener undoes the dimming and resets the input.
     */
    private void initPopWindow(){
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // toggleSoftInput switches the keyboard's current state, so calling it only while the
        // input method is active keeps it from popping up here.
        if (imm.isActive()) {
            imm.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS );
        }
        // relayname comes from the tapped item, e.g. a reply from "Li" shows the hint "回复：Li";
        // recoverInputView later restores the default hint.
        view.getEmojiEditText().setHint("回复：" + relayname);
        // The focusable flag lets the edit text in the popup receive keyboard input.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves every touch to the popup's normal handling.
                return false;
            }
        });

        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable( getResources().getDrawable(R.color.white));
        // Resize mode keeps the popup above the keyboard instead of under it.
        popupWindow.setSoftInputMode(   WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        // 0x000000 has an alpha byte of 0, so this background is fully transparent.
        ColorDrawable cd = new ColorDrawable(0x000000);
        //设置弹出窗体的背景
        popupWindow.setBackgroundDrawable(cd);

        // 弹出时使页面背景变暗

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dims the whole activity window to 40% opacity while the popup is open; the dismiss
        // listener sets it back to 1.
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);

        //设置弹出窗体动画效果

        this.popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        this.popupWindow.update();

        // Shows the popup again after 50 ms, posted to the looper of the thread running this
        // method, which for the click handler is the main thread.
        new Handler().postDelayed(new Runnable(){
            public void run() {
              popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);

            }

        }, 50L);

        // Runs however the popup closes: send, an outside touch, or onPause.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //添加pop窗口关闭事件
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
                recoverInputView();
          }
        });
        view.setSendLisener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty input only shows a prompt and leaves the popup open.
                if (TextUtils.isEmpty(view.getEmojiEditText().getEditableText().toString())) {
                    ddzx.com.three_lib.utils.SystemUtils.showShort( "请输入您的感悟");
                } else {
                    // doSendContent copies commend_id and the text into its request map before
                    // dismiss runs. Dismissing triggers recoverInputView, which clears both.
                    doSendContent( view.getEmojiEditText().getEditableText().toString());
                    popupWindow.dismiss();
                }
            }
        });
    }

    /**
     * Posts the reply with the target fields captured from the tapped item, and user_type fixed at
     * "1". Success shows a toast and resets the input; failure shows the message that
     * Utils.toastInfo builds from the response.
     */
    private void doSendContent(String commentcontent) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id",commend_id);
        map.put("content",commentcontent);
        map.put("user_id",Utils.getUserId());
        map.put("type",commend_type  );//评论类型
        map.put("relative_id", relative_id);
        map.put("user_type", "1");
        OkGo.<CollegeResponse<List<CollegeScoreLineInfo>>>post( Constants.Net.COMMENT_ADDCOMMENT)
                .params( Utils.getParams( map))
                .cacheMode(CacheMode.NO_CACHE).execute(new NewsCallback<CollegeResponse<List<CollegeScoreLineInfo>>>() {
            @Override
            public void onSuccess(Response<CollegeResponse<List<CollegeScoreLineInfo>>> response) {
                ddzx.com.three_lib.utils.SystemUtils.showShort( "发送成功");
                recoverInputView();
            }

            @Override
            public void onError(Response response) {
                SystemUtils.showShort( Utils.toastInfo(response) );

            }

        });
    }

    /**
     * Restores the input to its default state after a reply closes or is sent. commend_id becomes
     * "" rather than "0", which is fine because the next reply tap sets it again from the item.
     */
    private void  recoverInputView(){
        commend_id = "";
        view.getEmojiEditText().setHint("发表感悟");
        view.getEmojiEditText().setText("");
        KeyboardUtils.hideSoftInput(view.getEmojiEditText());
    }


    @Override
    public void onPause() {
        super.onPause();
        // Dismissing here also fires the dismiss listener, so the window is not left dimmed after
        // the activity is paused.
        if( popupWindow != null ){
            popupWindow.dismiss();
        }

    }

    /**
     * Toggles the soft keyboard from a new background thread, using the same toggle call as
     * initPopWindow.
     */
    private void popupInputMethodWindow() {
        new Thread() {

            @Override
            public void run() {
                super.run();
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS );
                
            }

        }.start();
    }

    /**
     * Looks up where a notice came from by its relative_id and type, then opens the matching
     * screen. It is reached only from the type 2 tap, and only the "2" branch opens anything.
     */
    private void getCatergoryId(final NoticeAboutMe noticeAboutMe){
        HashMap<String,String> map = new HashMap<>();
        map.put("id", noticeAboutMe.relative_id);
        map.put("type", noticeAboutMe.type);
        OkGo.<CollegeResponse<GetNoticeFromInfo>>post( net.teldato.mobile.app.Constants.Net.ARTICLEMANAGE_GETNOTICEFROMINFO)
                .cacheMode( CacheMode.NO_CACHE )
                .params(LoginUtils.getParams(map))
                .execute(new NewsCallback<CollegeResponse<GetNoticeFromInfo>>() {
                    @Override
                    public void onSuccess(Response<CollegeResponse<GetNoticeFromInfo>> response) {
                        GetNoticeFromInfo getNoticeFromInfo = response.body().data;
                        ThemeCourseItem themeCourseItem = new ThemeCourseItem();
                        Bundle bundle = new Bundle();
                        //跳转至视频详情
                        if( noticeAboutMe.type.equals( "2")){
                            themeCourseItem.collect_type = COLLECTTYPE.COLLECT_TYPE_VIDEO.getType();
                            themeCourseItem.commend_type = COMMEND_TYPE.COMMEND_TYPE_COURSE_VIDEO.getType();
                            themeCourseItem.content = noticeAboutMe.content;
                            themeCourseItem.id = noticeAboutMe.relative_id;
                            themeCourseItem.video_id = themeCourseItem.id;
                            themeCourseItem.catalogue_id = getNoticeFromInfo.category_id;
                            bundle.putSerializable( "pass_object",themeCourseItem );
                            Intent intent = new Intent( mContext,VideoDetailActivity.class );
                            intent.putExtras( bundle );
                            ActivityUtils.startActivity( intent );
                        }else if(noticeAboutMe.type.equals( "3")){
                            //跳转至文章详情

                        }
                    }

                    @Override
                    public void onError(Response response) {
                        SystemUtils.showShort(LoginUtils.toastInfo(response) );
        }
                });
    }

    /**
     * Fetches the next 15 notices after the id cursor and feeds them to the adapter. For example,
     * the first call sends id "0"; if 15 items come back, id becomes the last item's id, the list
     * is replaced and page becomes 2. If a later call returns 7 items, they are appended and
     * load-more ends.
     */
    private void getNoticeMsg(){
        HashMap<String,String> map = new HashMap<>();
        map.put("pagesize", String.valueOf(15));
        map.put("id",id);
        OkGo.<CollegeResponse<List<NoticeAboutMe>>>post(net.teldato.mobile.app.Constants.Net.PUSHLIST_GETCOMMENTMESSAGELIST)
                .cacheMode( CacheMode.NO_CACHE )
                .params( LoginUtils.getParams( map))
                .execute(new NewsCallback<CollegeResponse<List<NoticeAboutMe>>>() {
                    @Override
                    public void onSuccess(Response<CollegeResponse<List<NoticeAboutMe>>> response) {
                        List<NoticeAboutMe> listData = response.body().data;
                        if( listData != null && listData.size() > 0  ) {
                            // The cursor moves to the last item received, so the next request
                            // starts after it.
                            id = listData.get( listData.size() - 1 ).id;
                           if( page == 1 ){
                               noticeMeItemAdapter.setNewData( listData );
                           }else{
                               noticeMeItemAdapter.addData( listData );
                           }
                           noticeMeItemAdapter.loadMoreComplete();
                           // Only a full page of 15 suggests more data; a shorter page ends
                           // load-more.
                           if( listData.size() == 15 ){
                               page++;
                           }else{
                               noticeMeItemAdapter.loadMoreEnd();
                           }
                       }else{
                            // An empty response ends loading if rows are already shown. Otherwise
                            // the list is cleared and the empty view is shown.
                            if( noticeMeItemAdapter.getData().size()> 0 ){
                                noticeMeItemAdapter.loadMoreComplete();
                                noticeMeItemAdapter.loadMoreEnd();
                            }else{
                                noticeMeItemAdapter.setNewData(null);
                                noticeMeItemAdapter.setEmptyView(RecycleViewUtils.getEmptyView( NoticeAboutMeActivity.this,recyclerView ));
                            }
                       }
                       // Shows the content view after both a success and an error, so the screen
                       // leaves its loading state either way.
                       showContentView();
                    }

                    @Override
                    public void onError(Response response) {
                        showContentView();
                        // A failed request ends load-more when rows exist, so the list stops
                        // asking for more. With no rows it falls back to the empty view.
                        if( noticeMeItemAdapter.getData().size()> 0 ){
                            noticeMeItemAdapter.loadMoreComplete();
                            noticeMeItemAdapter.loadMoreEnd();
                        }else{
                            noticeMeItemAdapter.setNewData(null);
                            noticeMeItemAdapter.setEmptyView(RecycleViewUtils.getEmptyView( NoticeAboutMeActivity.this,recyclerView ));
                        }
                     
                    }
                });

    }
 

}
