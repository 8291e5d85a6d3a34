/*
 * Shows a single interactive question and lets the student answer it once. onCreate reads the
 * lesson id and the content item, sets up a list whose header shows the title and description, and
 * starts getInteractQuestion. When the question has problems, that request chains into
 * getInteractQuestionAnswer, which either restores an earlier answer and hides the submit button,
 * or shows the button. Submitting and answer lookup both work only on the first content item of
 * the first problem. All three requests send content_type "13" through LoginUtils.getParams.
 */
package net.teldato.mobile.ui.main.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;

import ddzx.com.three_lib.activities.BaseActivity;
import ddzx.com.three_lib.beas.CollegeResponse;
import ddzx.com.three_lib.utils.NewsCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.teldato.mobile.R;
import net.teldato.mobile.adapters.InteractiveQuestionAdapter;
import net.teldato.mobile.app.Constants;
import net.teldato.mobile.bean.InteractContentItem;
import net.teldato.mobile.bean.InteractLessionInfo;
import net.teldato.mobile.bean.InterarctLessonItemInfoOptionsAnswer;
import net.teldato.mobile.utils.LoginUtils;
import net.teldato.mobile.utils.SystemUtils;
import net.teldato.mobile.view.ChinesTextView;

/**
 * 互动提问
 */
public class InteractiveQuestionsActivity extends BaseActivity {



  @BindView(com.lzy.imagepicker.R.id.recycle)
  RecyclerView recycle;
  @BindView(R.id.tv_submit)
  TextView tvSubmit;
  /**
   * The adapter holds the problem list under one header view. Answer state (selection and reason)
   * lives on the problem's content items, so the adapter and the submit logic share the same
   * objects.
   */
  private InteractiveQuestionAdapter interactiveQuestionAdapter;
  private ChinesTextView tvTitle;
  private ChinesTextView tvContent;
  private  View viewHeader;
  /**
   * Stays null until getInteractQuestion succeeds; doSubmitQuestion and onBackPressed check for
   * null before using it.
   */
  private  InteractLessionInfo interactLessionInfo;
  /**
   * Read from "pass_string" and sent as lesson_id in both the answer lookup and the submission,
   * but not in the first question request.
   */
  private  String lessionId;
  /**
   * Its id picks the question content fetched by getInteractQuestion.
   */
  private  InteractContentItem themeCourseItem;
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_interactive_questions);
    ButterKnife.bind(this);
    setTitle("互动提问");
    lessionId=getIntent().getStringExtra("pass_string");
    themeCourseItem=(InteractContentItem)getIntent().getSerializableExtra("pass_object");
    interactiveQuestionAdapter=new InteractiveQuestionAdapter(R.layout.adapter_interagray_question,new ArrayList<>());
    viewHeader=LayoutInflater.from(mContext).inflate(R.layout.header_interactive_questions,null);
    tvTitle=viewHeader.findViewById(R.id.tv_title_info);
    tvContent=viewHeader.findViewById(R.id.tv_line_comments);
    // The header is added before the adapter is attached, so it shows above the problems from the
    // first layout pass.
    interactiveQuestionAdapter.addHeaderView(viewHeader);
    recycle.setLayoutManager(new LinearLayoutManager(this));
    recycle.setAdapter(interactiveQuestionAdapter);
    tvSubmit.setOnClickListener(v->{
      doSubmitQuestion();
    });

    // Starts the load chain; the loading bar shown there is dismissed by whichever callback ends
    // the chain.
    getInteractQuestion();
  }

  /**
   * Relies on interactLessionInfo.problem holding at least one item; its only caller makes this
   * call after checking for that.
   */
  private  void  getInteractQuestionAnswer(){
    Map<String, Object> map = new HashMap<>();
    map.put("content_type", "13");
    map.put("id", interactLessionInfo.problem.get(0).id+"");
    map.put("lesson_id", lessionId + "");
    OkGo.<CollegeResponse<InterarctLessonItemInfoOptionsAnswer>>post(Constants.Net.STUINTERACTION_FINDIQCONTENT)
            .cacheMode(CacheMode.NO_CACHE)
            .params(LoginUtils.getParams(map))
            .execute(new NewsCallback<CollegeResponse<InterarctLessonItemInfoOptionsAnswer>>() {
              @Override
              public void onSuccess(Response<CollegeResponse<InterarctLessonItemInfoOptionsAnswer>> response) {
                dismissLoadingBar();
                showContentView();
                InterarctLessonItemInfoOptionsAnswer answer=response.body().data;
                // A missing answer, or one with no id, counts as not yet answered, so the student
                // may submit.
                if(null==answer||TextUtils.isEmpty(answer.id)){
                  tvSubmit.setVisibility(View.VISIBLE);
                }else{
                  // An existing answer hides submit, so the question cannot be answered twice from
                  // this screen.
                  tvSubmit.setVisibility(View.GONE);
                  if(!TextUtils.isEmpty(answer.content)){
                    // The stored content is the selected option number as a decimal string, for
                    // example "2" restores selectdPosition 2. It mirrors what doSubmitQuestion
                    // sends.
                    int selectPosition=Integer.parseInt(answer.content);
                    interactLessionInfo.problem.get(0).content.get(0).selectdPosition=selectPosition;
                    interactLessionInfo.problem.get(0).content.get(0).editContent=answer.reason;
                    // Resetting the same list makes the adapter redraw with the restored selection
                    // and reason.
                    interactiveQuestionAdapter.setNewData(interactLessionInfo.problem);
                  }
                }
              }
              @Override
              public void onError(Response response) {
                  dismissLoadingBar();
                  showContentView();
                  // When the earlier answer cannot be loaded, submit stays hidden.
                  tvSubmit.setVisibility(View.GONE);
              }
            });
  }
  /**
   * Checks the first content item of the first problem and, only if it passes, posts the answer.
   * Success closes the screen; failure shows the server message and keeps the screen open.
   */
  private  void   doSubmitQuestion(){
    // Returns without any message while the question is not loaded or has no content.
    if( interactLessionInfo==null|| interactLessionInfo.problem==null|| interactLessionInfo.problem.size()<=0||
            interactLessionInfo.problem.get(0)==null|| interactLessionInfo.problem.get(0).content==null||
            interactLessionInfo.problem.get(0).content.size()<=0)
      return;
    // A position below 1 means nothing is chosen; for example the starting 0 gives the "please
    // choose" hint.
    if(interactLessionInfo.problem.get(0).content.get(0).selectdPosition<1){
       SystemUtils.showShort("请选择");
       return;
    }
    // When fill_in is "1", a written reason is required on top of the selection.
    if(interactLessionInfo.problem.get(0).content.get(0).fill_in.equals("1")&&TextUtils.isEmpty(interactLessionInfo.problem.get(0).content.get(0).editContent)){
       SystemUtils.showShort("请填写您的理由");
       return;
    }

    showLoadingBar("提交中..");
    Map<String, Object> map = new HashMap<>();
    map.put("content_type", "13");
    map.put("lesson_id", "" +lessionId );
    map.put("id", interactLessionInfo.problem.get(0).id+"");
    map.put("content", ""+ interactLessionInfo.problem.get(0).content.get(0).selectdPosition);
    // reason is left out of the request entirely when the student typed nothing.
    if(!TextUtils.isEmpty( interactLessionInfo.problem.get(0).content.get(0).editContent)){
      map.put("reason", interactLessionInfo.problem.get(0).content.get(0).editContent);
    }
    OkGo.<CollegeResponse<String[]>>post(Constants.Net.STUINTERACTION_STUINSERTIQ)
            .cacheMode(CacheMode.NO_CACHE)
            .params(LoginUtils.getParams(map))
            .execute(new NewsCallback<CollegeResponse<String[]>>() {
              @Override
              public void onSuccess(Response<CollegeResponse<String[]>> response) {
                dismissLoadingBar();
                SystemUtils.showShort("提交成功");
                finish();
              }
              @Override
              public void onError(Response response) {
                dismissLoadingBar();
                SystemUtils.showShort(LoginUtils.toastInfo(response));
              }
            });
  }

  /**
   * Fetches the question by the passed item's id, fills the header and hands the problems to the
   * adapter.
   */
  private  void getInteractQuestion(){
    showLoadingBar();
    Map<String, Object> map = new HashMap<>();
    map.put("content_type", "13");
    map.put("id", themeCourseItem.id + "");
    OkGo.<CollegeResponse<InteractLessionInfo>>post(Constants.Net.STUINTERACTION_GETIQCONTENT)
            .cacheMode(CacheMode.NO_CACHE)
            .params(LoginUtils.getParams(map))
            .execute(new NewsCallback<CollegeResponse<InteractLessionInfo>>() {
              @Override
              public void onSuccess(Response<CollegeResponse<InteractLessionInfo>> response) {
                interactLessionInfo=response.body().data;
                // Title and description are set only when non-empty, so blank server values leave
                // the header text as it was.
                if(!TextUtils.isEmpty(interactLessionInfo.title)){
                    tvTitle.setText(interactLessionInfo.title);
                }
                if(!TextUtils.isEmpty(interactLessionInfo.content)){
                  tvContent.setText(interactLessionInfo.content);
                }
                // With no problems, the loading bar shown earlier is dismissed here; otherwise
                // the answer callback dismisses it.
                if(interactLessionInfo.problem!=null&&interactLessionInfo.problem.size()>0){
                    interactiveQuestionAdapter.setNewData(interactLessionInfo.problem);
                    getInteractQuestionAnswer();
                }else{
                    dismissLoadingBar();
                    showContentView();
                }
              }
              @Override
              public void onError(Response response) {
                dismissLoadingBar();
                // A failed load shows the error state with the server's message instead of the
                // content.
                showError(LoginUtils.toastInfo(response));
              }
            });
  }

  @Override
  public void onBackPressed() {
    // Asks before leaving only while the question is unanswered (submit visible) and a reason has
    // been typed; a selection with no reason leaves at once.
    boolean isEdit = tvSubmit.getVisibility()==View.VISIBLE&&interactLessionInfo!=null&&interactLessionInfo.problem!=null
            &&interactLessionInfo.problem.size()>0&&interactLessionInfo.problem.get(0).content!=null
            &&interactLessionInfo.problem.get(0).content.size()>0
            &&!TextUtils.isEmpty(interactLessionInfo.problem.get(0).content.get(0).editContent);
    if (isEdit) {
      showCloseActivity();
    } else {
      super.onBackPressed();
    }
  }

  /**
   * Confirming closes the screen and drops the unsent answer; cancelling only closes the dialog.
   */
  private void showCloseActivity() {
    new MaterialDialog.Builder(this)
            .title("温馨提示")
            .content(getString(R.string.exit_edit_content))
            .positiveText("确定")
            .positiveColor(getResources().getColor(R.color.color_blue))
            .onPositive(new MaterialDialog.SingleButtonCallback() {
              @Override
              public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                dialog.dismiss(); //关闭dialog
                finish(); //关闭页面
              }
            })
            .negativeText("取消")
            .negativeColor(getResources().getColor(R.color.color_info))
            .onNegative(new MaterialDialog.SingleButtonCallback() {
              @Override
              public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                dialog.dismiss();
              }
            }).build().show();
  }
}
