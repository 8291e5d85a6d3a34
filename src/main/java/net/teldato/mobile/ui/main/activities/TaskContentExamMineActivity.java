/*
 * Shows one submitted homework task together with the teacher's marking of it. onCreate reads the
 * task item from the intent extra "pass_object", sets up the file list and requests the task
 * content. If the item already carries a teacher mark, its remark fields are copied into a
 * CourseStatusItem and shown at once. Otherwise the first entry of the remark list is requested
 * after a short delay. Both paths end in initRemarkInfoData, which fills the score, remark,
 * teacher, time, answer text and image grid.
 */
package net.teldato.mobile.ui.main.activities;

import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.preview.NineGridViewClickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;

import ddzx.com.three_lib.activities.BaseActivity;
import ddzx.com.three_lib.beas.CollegeResponse;
import ddzx.com.three_lib.utils.NewsCallback;
import ddzx.com.three_lib.utils.ThreeLibUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.teldato.mobile.R;
import net.teldato.mobile.adapters.CourseFileRecycleAdapter;
import net.teldato.mobile.adapters.WebContentTagAdapter;
import net.teldato.mobile.app.Constants;
import net.teldato.mobile.base.TaskContent;
import net.teldato.mobile.bean.CourseStatusItem;
import net.teldato.mobile.bean.InteractTaskList;
import net.teldato.mobile.enums.SourceFileType;
import net.teldato.mobile.utils.LoginUtils;
import net.teldato.mobile.utils.RecycleViewUtils;
import net.teldato.mobile.utils.SystemUtils;
import net.teldato.mobile.utils.Utils;

/**
 * 任务完成情况
 */
public class TaskContentExamMineActivity extends BaseActivity {

  @BindView(R.id.tv_score)
  TextView tvScore;
  @BindView(R.id.tv_marks)
  TextView tvMarks;
  @BindView(R.id.tv_teacher_name)
  TextView tvTeacherName;
  @BindView(R.id.tv_mark_time)
  TextView tvMarkTime;
  @BindView(R.id.ll_remark_ui)
  LinearLayout llRemarkUi;
  @BindView(R.id.tv_tittle)
  TextView tvTittle;
  @BindView(R.id.webRecycle)
  RecyclerView webRecycle;
  @BindView(R.id.recycle_file)
  RecyclerView recycleFile;
  @BindView(R.id.tv_conent_answer)
  TextView tvConentAnswer;
  @BindView(R.id.nineGrid)
  NineGridView nineGrid;
  @BindView(R.id.ll_data_ui)
  LinearLayout llDataUi;
  @BindView(R.id.scrollView)
  NestedScrollView scrollView;
  @BindView(R.id.ll_remark_ui_text)
  LinearLayout llRemarkUiText;
  @BindView(R.id.iv_have_remarked)
  ImageView ivHaveRemarked;
  @BindView(R.id.tv_read_more_brief)
  TextView tvReadMoreBrief;
  /**
   * Created empty in initData() and refilled by initData(TaskContent) once the content request
   * succeeds.
   */
  private CourseFileRecycleAdapter courseFileRecycleAdapter;

  /**
   * Both network requests read its id, so a missing intent extra makes onCreate fail at the first
   * request.
   */
  private InteractTaskList.InteractTastItem interactTastItem;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_task_over_content);
    // Must follow setContentView, because the bindings look views up in the window that this
    // layout fills.
    ButterKnife.bind(this);

    setTitle("批阅情况");
    interactTastItem = (InteractTaskList.InteractTastItem) getIntent().getSerializableExtra("pass_object");
    // Runs before the branch below, so the task-content request is always started, whichever way
    // the remark is obtained.
    initData();

    if (interactTastItem.has_teacher_mark) {
      CourseStatusItem courseStatusItem = new CourseStatusItem();
      courseStatusItem.create_time = interactTastItem.create_time;
      courseStatusItem.content = interactTastItem.content;
      courseStatusItem.image_urls = interactTastItem.image_urls;
      courseStatusItem.teacher_name = interactTastItem.teacher_name;
      courseStatusItem.remark_time = interactTastItem.remark_time;
      courseStatusItem.remark = interactTastItem.remark;
      courseStatusItem.level = interactTastItem.level;
      // Status 1 makes initRemarkInfoData show llRemarkUi, since it hides that block only for
      // status 0.
      courseStatusItem.status = 1;
      courseStatusItem.is_show = interactTastItem.is_show;
      initRemarkInfoData(courseStatusItem);
    } else {
      // The Handler is created on the main thread, so the remark-list request is queued there and
      // sent 200 ms later.
      new Handler().postDelayed(new Runnable() {
        @Override
        public void run() {
          getTaskList();
        }
      }, 200);
    }


  }

  private void initData() {
    // Starts with an empty list; rows appear only when the content response brings a non-empty
    // resourceList.
    courseFileRecycleAdapter = new CourseFileRecycleAdapter(R.layout.adapter_course_file, new ArrayList<>());
    recycleFile.addItemDecoration(RecycleViewUtils.getItemDecorationLine(mContext));
    recycleFile.setLayoutManager(new LinearLayoutManager(mContext));
    recycleFile.setAdapter(courseFileRecycleAdapter);
    // With nested scrolling off, the list moves with the enclosing NestedScrollView instead of
    // scrolling by itself.
    recycleFile.setNestedScrollingEnabled(false);

    // No adapter is set here; one is attached only when the content response has non-empty
    // content.
    webRecycle.setLayoutManager(new LinearLayoutManager(mContext));
    webRecycle.setNestedScrollingEnabled(false);


    courseFileRecycleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        TaskContent.CourseList item = courseFileRecycleAdapter.getItem(position);
        // Chooses the action by file_type. An image opens the pager with just that one image at
        // index 0, sized to the tapped row. A file opens in the browser and a video plays full
        // screen. Any other type does nothing.
        if (item.file_type == SourceFileType.SOURCE_FILE_TYPE_IMAGE.getType()) {
          List<String> imageList = new ArrayList<>();
          imageList.add(item.url);
          ImagePagerActivity.ImageSize imageSize = new ImagePagerActivity.ImageSize(view.getMeasuredWidth(),
              view.getMeasuredHeight());
          ImagePagerActivity.startImagePagerActivity(mContext, imageList, 0, imageSize);
        } else if (item.file_type == SourceFileType.SOURCE_FILE_TYPE_FILE.getType()) {
          SystemUtils.openBrowser(mContext, item.url);
        } else if (item.file_type == SourceFileType.SOURCE_FILE_TYPE_VIDEO.getType()) {
          ThreeLibUtils.startFullScreen(TaskContentExamMineActivity.this, item.url);
        }
      }
    });

    getTaskContent();
  }

  /**
   * Posts the homework id without caching. On success it reveals llDataUi and fills the content
   * views; on error it shows the error state.
   */
  private void getTaskContent() {
    HashMap<String, String> requestMap = new HashMap<>();
    requestMap.put("homework_id", interactTastItem.id);

    OkGo.<CollegeResponse<TaskContent>>post(Constants.Net.INTERACTION_HOMEWORKCONTENT)
        .cacheMode(CacheMode.NO_CACHE)
        .params(LoginUtils.getParams(requestMap))
        .execute(new NewsCallback<CollegeResponse<TaskContent>>() {
          @Override
          public void onSuccess(Response<CollegeResponse<TaskContent>> response) {
            showContentView();
            TaskContent taskContent = response.body().data;
            llDataUi.setVisibility(View.VISIBLE);
            initData(taskContent);
          }

          @Override
          public void onError(Response response) {
            showError();
          }
        });
  }

  /**
   * Each part is applied only when present. An empty description keeps the layout's text, and an
   * empty or null resource list leaves the file adapter unchanged.
   */
  private void initData(TaskContent taskContent) {
    if (!TextUtils.isEmpty(taskContent.description)) {
      tvTittle.setText(taskContent.description);
    }

    if (!TextUtils.isEmpty(taskContent.content)) {
      WebContentTagAdapter webContentTagAdapter = new WebContentTagAdapter(R.layout.adapter_web_tag_item, Utils.getWebTagContent(taskContent.content));
      webRecycle.setAdapter(webContentTagAdapter);
    }
    if (taskContent.resourceList != null && taskContent.resourceList.size() > 0) {
      courseFileRecycleAdapter.setNewData(taskContent.resourceList);
    }
  }

  private void initRemarkInfoData(final CourseStatusItem item) {
    // The + "" turns each value into a String; a null field is shown as the text null.
    tvScore.setText(item.level + "");
    tvMarks.setText(item.remark + "");
    tvTeacherName.setText(item.teacher_name + "");
    tvMarkTime.setText(item.remark_time + "");
    // Answers longer than 200 characters are cut to 200 and followed by "...". For example, 250
    // characters show as 203.
    String content = item.content + "";
    if (content.length() > 200) {
      content = item.content.substring(0, 200) + "...";
    }
    tvConentAnswer.setText(content);
    // Posted so the check runs after the current work on the main thread. It measures the full
    // item.content, counting 0 for null or empty, and shows the read-more link only above 200. For
    // example, 201 characters show it and 200 do not.
    new Handler().post(new Runnable() {
      @Override
      public void run() {
        int allLen = 0;
        if (!TextUtils.isEmpty(item.content)) {
          allLen = item.content.length();
        }
        if (allLen > 200) {
          tvReadMoreBrief.setVisibility(View.VISIBLE);
        } else {
          tvReadMoreBrief.setVisibility(View.GONE);
        }
      }
    });
    tvReadMoreBrief.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        tvReadMoreBrief.setVisibility(View.GONE);
        // Replaces any filters on the view, such as a maximum length, so the full answer is not
        // cut again.
        tvConentAnswer.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Integer.MAX_VALUE)});
        tvConentAnswer.setText(item.content + "");
      }
    });
    // is_show 1 shows the remarked stamp. Otherwise the stamp appears only when both level and
    // remark are empty, and the remark text block appears when either is present. Neither branch
    // hides the other view.
    if (item.is_show == 1) {
      ivHaveRemarked.setVisibility(View.VISIBLE);
    } else {
      if (TextUtils.isEmpty(item.level) && TextUtils.isEmpty(item.remark)) {
        ivHaveRemarked.setVisibility(View.VISIBLE);
      } else {
        llRemarkUiText.setVisibility(View.VISIBLE);
      }
    }

    // Status 0 hides the whole remark block, and any other value shows it.
    if (item.status == 0) {
      llRemarkUi.setVisibility(View.GONE);
    } else {
      llRemarkUi.setVisibility(View.VISIBLE);
    }
    // Each URL serves as both thumbnail and full image. A null or empty array hides the grid.
    List<ImageInfo> infoList = new ArrayList<>();
    String[] imageArray = item.image_urls;
    if (imageArray != null && imageArray.length > 0) {
      for (String str : imageArray) {
        ImageInfo imageInfo = new ImageInfo();
        imageInfo.setThumbnailUrl(str);
        imageInfo.setBigImageUrl(str);
        infoList.add(imageInfo);
      }
      nineGrid.setAdapter(new NineGridViewClickAdapter(mContext, infoList));
      nineGrid.setVisibility(View.VISIBLE);
    } else {
      nineGrid.setVisibility(View.GONE);
    }
  }

  /**
   * 批阅列表
   */
  private void getTaskList() {
    HashMap<String, String> requestMap = new HashMap<>();
    // Asks for the first page of 15 remarks for this homework.
    requestMap.put("homework_id", String.valueOf(interactTastItem.id));
    requestMap.put("page", String.valueOf(1));
    requestMap.put("pagesize", String.valueOf(15));

    OkGo.<CollegeResponse<List<CourseStatusItem>>>post(Constants.Net.INTERACTION_REMARKLIST)
        .cacheMode(CacheMode.NO_CACHE)
        .params(LoginUtils.getParams(requestMap))
        .execute(new NewsCallback<CollegeResponse<List<CourseStatusItem>>>() {
          @Override
          public void onSuccess(Response<CollegeResponse<List<CourseStatusItem>>> response) {
            showContentView();
            List<CourseStatusItem> courseStatusItemList =
                response.body().data;
            // Only the first remark is shown. A null or empty list leaves the remark views as they
            // were.
            if (courseStatusItemList != null && courseStatusItemList.size() > 0) {
              CourseStatusItem item = courseStatusItemList.get(0);
              initRemarkInfoData(item);
            }
          }

          @Override
          public void onError(Response response) {
            // On failure the error state shows the no-data text rather than the default message.
            showError(getString(R.string.no_data));
          }
        });
  }
}
