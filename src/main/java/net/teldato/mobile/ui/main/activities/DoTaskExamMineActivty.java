/*
 * Shows one submitted course task together with its marking: task description, web content and
 * attached files from one request, and score, remark, teacher, time, answer text and images from
 * either the intent's item or a second request. onCreate reads the ThemeCourseItem extra, builds
 * the file list and starts the task-content request; when the item has no teacher mark it fetches
 * the marking list 200 ms later, otherwise it builds a CourseStatusItem from the item itself. The
 * flags isGetTaskWork and isGetRemark record which side has finished, and showUIData calls
 * showContentView only once both are set.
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
import ddzx.com.three_lib.beas.ThemeCourseItem;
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
import net.teldato.mobile.enums.SourceFileType;
import net.teldato.mobile.ui.main.fragments.ExamMineStatusFragment;
import net.teldato.mobile.utils.LoginUtils;
import net.teldato.mobile.utils.SystemUtils;
import net.teldato.mobile.utils.Utils;

/**
 * 课程任务，批阅情况
 */
public class DoTaskExamMineActivty extends BaseActivity {

  @BindView(R.id.tv_score)
  TextView tvScore;
  @BindView(R.id.tv_marks)
  TextView tvMarks;
  @BindView(R.id.tv_teacher_name)
  TextView tvTeacherName;
  @BindView(R.id.tv_mark_time)
  TextView tvMarkTime;
  @BindView(R.id.tv_tittle)
  TextView tvTittle;
  @BindView(R.id.webRecycle)
  RecyclerView webRecycle;
  @BindView(R.id.recycle_file)
  RecyclerView recycleFile;
  @BindView(R.id.tv_conent_answer)
  TextView tvConentAnswer;
  @BindView(R.id.ll_data_ui)
  LinearLayout llDataUi;
  @BindView(R.id.scrollView)
  NestedScrollView scrollView;
  @BindView(R.id.ll_remark_ui)
  LinearLayout llRemarkui;
  @BindView(R.id.nineGrid)
  NineGridView nineGrid;
  @BindView(R.id.ll_remark_ui_text)
  LinearLayout llRemarkUiText;
  @BindView(R.id.iv_have_remarked)
  ImageView ivHaveRemarked;
  @BindView(R.id.tv_read_more_brief)
  TextView tvReadMoreBrief;

  /**
   * Starts with an empty list in initData and is refilled from the task-content response; its
   * click handler reads items back by position.
   */
  private CourseFileRecycleAdapter courseFileRecycleAdapter;
  /**
   * Taken from the "pass_object" extra; its upload_id is the key for both requests.
   */
  private ThemeCourseItem themeCourseItem;
  /**
   * Set when the task-content request ends, on success or on error, so a failed request does not
   * keep the screen waiting.
   */
  private boolean isGetTaskWork;
  /**
   * Set when the marking side is done, either from the intent item or from the marking-list
   * request.
   */
  private boolean isGetRemark;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_task_over_content);
    ButterKnife.bind(this);
    setTitle("批阅情况");
    // The extra must be present: initData and the branch below read fields of this item without a
    // null check.
    themeCourseItem = (ThemeCourseItem) getIntent().getSerializableExtra("pass_object");
    new ExamMineStatusFragment();
    // The task-content request is started here, before the branch, so it can run while the marking
    // data is being prepared or fetched.
    initData();
    if (!themeCourseItem.has_teacher_mark) {
      // Handler() binds to the main thread's looper here, so getTaskList runs on the UI thread
      // about 200 ms after onCreate.
      new Handler().postDelayed(new Runnable() {
        @Override
        public void run() {
          getTaskList();
        }
      }, 200);
    } else {
      // Copies the item's fields into a CourseStatusItem so both paths share initRemarkInfoData.
      CourseStatusItem item = new CourseStatusItem();
      item.create_time = themeCourseItem.creeat_time_string;
      item.remark = themeCourseItem.content;
      item.content = themeCourseItem.title;
      item.image_urls = themeCourseItem.image_urls;
      item.teacher_name = themeCourseItem.teacher_name;
      item.remark_time = themeCourseItem.remark_time;
      item.status = themeCourseItem.status;
      item.is_show = themeCourseItem.is_show;
      item.level = themeCourseItem.level;
      item.remark = themeCourseItem.remark;
      // Setting isGetTaskWork here as well lets showUIData reveal the content view at once, before
      // the task-content request returns; that request later fills the task views in place.
      isGetTaskWork = true;
      isGetRemark = true;
      initRemarkInfoData(item);
      showUIData();
    }

  }

  /**
   * Fills the marking section from one item, including the answer preview, the read-more toggle,
   * the marked badge and the image grid.
   */
  private void initRemarkInfoData(final CourseStatusItem statusItem) {
    tvScore.setText(statusItem.level + "");
    tvMarks.setText(statusItem.remark + "");
    tvTeacherName.setText(statusItem.teacher_name + "");
    tvMarkTime.setText(statusItem.remark_time + "");
    // When content is null the text becomes "null", which is shorter than 200, so substring is
    // reached only for real content. Example: a 250-character answer shows its first 200
    // characters followed by "...".
    String content = statusItem.content + "";
    if (content.length() > 200) {
      content = statusItem.content.substring(0, 200) + "...";
    }
    tvConentAnswer.setText(content);
    // Posted so it runs after the current message; the read-more link appears exactly when the
    // full content is longer than 200 characters, the same threshold as the truncation above.
    new Handler().post(new Runnable() {
      @Override
      public void run() {
        int byteLength = statusItem.content == null ? 0 : statusItem.content.length();
        if (byteLength > 200) {
          tvReadMoreBrief.setVisibility(View.VISIBLE);
        }else{
          tvReadMoreBrief.setVisibility(View.GONE);
        }
      }
    });
    // Tapping read-more hides the link and shows the full answer; replacing the filters with an
    // Integer.MAX_VALUE length filter removes any shorter maximum length the view had.
    tvReadMoreBrief.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        tvReadMoreBrief.setVisibility(View.GONE);
        tvConentAnswer.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Integer.MAX_VALUE)});
        tvConentAnswer.setText(statusItem.content + "");
      }
    });
    // The badge shows when is_show is 1 or when both level and remark are empty; otherwise the
    // remark text block shows. Neither branch hides the other view, so its layout visibility
    // stands.
    if (statusItem.is_show == 1) {
      ivHaveRemarked.setVisibility(View.VISIBLE);
    } else if (TextUtils.isEmpty(statusItem.level) && TextUtils.isEmpty(statusItem.remark)) {
      ivHaveRemarked.setVisibility(View.VISIBLE);
    } else {
      llRemarkUiText.setVisibility(View.VISIBLE);
    }
    // A status of 0 hides the whole remark section regardless of the badge and text settings
    // above.
    if (statusItem.status == 0) {
      llRemarkui.setVisibility(View.GONE);
    } else {
      llRemarkui.setVisibility(View.VISIBLE);
    }
    // Each URL serves as both thumbnail and full-size image; a null or empty array hides the grid.
    ArrayList<ImageInfo> list = new ArrayList<>();
    String[] urls = statusItem.image_urls;
    if (urls != null && urls.length > 0) {
      for (String imgUrl : urls) {
        ImageInfo info = new ImageInfo();
        info.setThumbnailUrl(imgUrl);
        info.setBigImageUrl(imgUrl);
        list.add(info);
      }
      NineGridViewClickAdapter adapter = new NineGridViewClickAdapter(mContext, list);
      nineGrid.setAdapter(adapter);
      nineGrid.setVisibility(View.VISIBLE);
    } else {
      nineGrid.setVisibility(View.GONE);
    }
  }

  /**
   * Called after each side finishes; only the call that finds both flags set reaches
   * showContentView.
   */
  private void showUIData() {
    if (isGetRemark && isGetTaskWork) {
      showContentView();
    }
  }

  /**
   * Disabling nested scrolling lets both lists scroll with the outer NestedScrollView rather than
   * on their own.
   */
  private void initData() {
    courseFileRecycleAdapter = new CourseFileRecycleAdapter(R.layout.adapter_course_file, new ArrayList<TaskContent.CourseList>());
    recycleFile.setLayoutManager(new LinearLayoutManager(mContext));
    recycleFile.setAdapter(courseFileRecycleAdapter);
    recycleFile.setNestedScrollingEnabled(false);
    webRecycle.setLayoutManager(new LinearLayoutManager(mContext));
    webRecycle.setNestedScrollingEnabled(false);
    // Opens a tapped file by its type: an image in the pager with that single URL at index 0,
    // sized from the tapped view; a file in the browser; a video full-screen. Any other type does
    // nothing.
    courseFileRecycleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        TaskContent.CourseList list = courseFileRecycleAdapter.getItem(position);
        if (list.file_type == SourceFileType.SOURCE_FILE_TYPE_IMAGE.getType()) {//图片
          List<String> urls = new ArrayList<>();
          urls.add(list.url);
          ImagePagerActivity.ImageSize imageSize = new ImagePagerActivity.ImageSize(view.getMeasuredWidth(), view.getMeasuredHeight());
          ImagePagerActivity.startImagePagerActivity(mContext, urls, 0, imageSize);
        } else if (list.file_type == SourceFileType.SOURCE_FILE_TYPE_FILE.getType()) {//文件类型
          SystemUtils.openBrowser(mContext, list.url);
        } else if (list.file_type == SourceFileType.SOURCE_FILE_TYPE_VIDEO.getType()) {
          ThreeLibUtils.startFullScreen(DoTaskExamMineActivty.this, list.url);
        }
      }
    });
    // Issued after the adapter exists, because a successful response hands its resource list to
    // that adapter.
    getTaskContent();
  }

  /**
   * Posts the item's upload_id as "id", with the parameters passed through LoginUtils.getParams;
   * NO_CACHE makes each call go to the network.
   */
  private void getTaskContent() {
    HashMap<String, String> params = new HashMap<>();
    params.put("id", String.valueOf(themeCourseItem.upload_id));
    OkGo.<CollegeResponse<TaskContent>>post(Constants.Net.CLASSROOM_GETHOMEWORK)
        .cacheMode(CacheMode.NO_CACHE)
        .params(LoginUtils.getParams(params))
        .execute(new NewsCallback<CollegeResponse<TaskContent>>() {

          @Override
          public void onSuccess(Response<CollegeResponse<TaskContent>> response) {
            TaskContent data = response.body().data;
            initData(data);
            isGetTaskWork = true;
            showUIData();
          }


          @Override
          public void onError(Response response) {
            // A failed task request still lets the content view appear; only the marking side
            // leads to an error screen.
            isGetTaskWork = true;
            showUIData();
          }
        });
  }

  /**
   * Each part is applied only when present, so an empty description, empty content or empty
   * resource list leaves that view as it already was.
   */
  private void initData(TaskContent taskContent) {
    //加载标题
    if (!TextUtils.isEmpty(taskContent.description)) {
      tvTittle.setText(taskContent.description);
    }
    //加载web数据
    if (!TextUtils.isEmpty(taskContent.content)) {
      // The HTML-like content is split by Utils.getWebTagContent into items, one row each in the
      // web list.
      WebContentTagAdapter webContentTagAdapter = new WebContentTagAdapter(R.layout.adapter_web_tag_item, Utils.getWebTagContent(taskContent.content));
      webRecycle.setAdapter(webContentTagAdapter);
    }
    if (taskContent.resourceList != null && taskContent.resourceList.size() > 0) {
      courseFileRecycleAdapter.setNewData(taskContent.resourceList);
    }
  }

  /**
   * Requests page 1 of the marking list, 15 per page, for this homework; only the first entry is
   * displayed.
   */
  private void getTaskList() {
    HashMap<String, String> params = new HashMap<>();
    params.put("homework_id", String.valueOf(themeCourseItem.upload_id));
    params.put("page", "1");
    params.put("pagesize", String.valueOf(15));
    OkGo.<CollegeResponse<List<CourseStatusItem>>>post(Constants.Net.CLASSROOM_READOVERLIST)
        .cacheMode(CacheMode.NO_CACHE)
        .params(LoginUtils.getParams(params))
        .execute(new NewsCallback<CollegeResponse<List<CourseStatusItem>>>() {
          @Override
          public void onSuccess(Response<CollegeResponse<List<CourseStatusItem>>> response) {
            isGetRemark = true;
            List<CourseStatusItem> data = response.body().data;
            if (data != null && data.size() > 0) {
              CourseStatusItem item = data.get(0);
              initRemarkInfoData(item);
              showUIData();
            } else {
              // An empty list is handled like an error: isGetRemark is set, but showError is
              // called instead of showUIData.
              showError(getString(R.string.no_data));
            }
          }


          @Override
          public void onError(Response response) {
            isGetRemark = true;
            showError(getString(R.string.no_data));
          }
        });
  }
}
