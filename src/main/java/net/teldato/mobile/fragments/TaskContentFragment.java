/*
 * Loads one homework task by id and shows its title, content, answer type and a list of attached
 * resources. The task item arrives in the arguments, and its upload_id keys both the request and
 * the submit screen opened by the publish button. The host must be a BaseSwipeBackActivity: its
 * progress HUD is shown before the request and dismissed in either callback, and it opens the
 * follow-on screens. After the response the screen shows either the data panel and publish button
 * or the no-data panel. Tapping a resource opens an image pager, the browser or a video detail
 * screen, chosen by the resource's file type.
 */
package net.teldato.mobile.fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.roundview.RoundTextView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.teldato.mobile.R;
import net.teldato.mobile.activities.BaseSwipeBackActivity;
import net.teldato.mobile.activities.ImagePagerActivity;
import net.teldato.mobile.activities.SubmitTaskContentActivity;
import net.teldato.mobile.activities.VideoDetailActivity;
import net.teldato.mobile.adapters.CourseFileRecycleAdapter;
import ddzx.com.three_lib.beas.CollegeResponse;
import net.teldato.mobile.beans.TaskContent;
import net.teldato.mobile.beans.ThemeCourseItem;
import net.teldato.mobile.enums.SourceFileType;
import net.teldato.mobile.utils.LoginUtils;
import ddzx.com.three_lib.utils.NewsCallback;
import net.teldato.mobile.utils.RecycleUtils;
import net.teldato.mobile.utils.SystemUtils;

public class TaskContentFragment extends LazyFragment {


    @BindView(R.id.tv_tittle)
    TextView tvTittle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.iv_image)
    ImageView ivImage;
    @BindView(R.id.recycle_file)
    RecyclerView recyclerView;
    @BindView(R.id.tv_answer_type)
    RoundTextView tvAnswerType;
    @BindView(R.id.et_publish_discuss)
    TextView etPublishDiscuss;
    @BindView(R.id.tv_empty_tips)
    TextView tvEmptyTips;
    @BindView(R.id.rl_no_data)
    RelativeLayout rlNoData;
    @BindView(R.id.ll_data_ui)
    LinearLayout llDataUi;
    /**
     * Shows the task's resourceList; it starts empty and is filled by initData.
     */
    private CourseFileRecycleAdapter courseFileRecycleAdapter;// 文件
    /**
     * Task passed in under "pass_object"; its upload_id is the task id for the request and for the
     * submit screen.
     */
    private ThemeCourseItem themeCourseItem;

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_course_content);
        ButterKnife.bind(this, getContentView());
        // The no-data panel and publish button stay hidden until the response decides which panel
        // to show.
        rlNoData.setVisibility(View.GONE);
        etPublishDiscuss.setVisibility(View.GONE);
        if (getArguments() != null) {
            themeCourseItem = (ThemeCourseItem) getArguments().getSerializable("pass_object");
        }
        // Created with an empty list so the RecyclerView has an adapter before the data arrives.
        courseFileRecycleAdapter = new CourseFileRecycleAdapter(R.layout.adapter_course_file, new ArrayList<TaskContent.CourseList>());
        recyclerView.addItemDecoration(RecycleUtils.getItemDecorationLine(getActivity()));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(courseFileRecycleAdapter);
        // Nested scrolling is off so the file list does not take scroll gestures apart from its
        // surrounding layout.
        recyclerView.setNestedScrollingEnabled(false);
        ((BaseSwipeBackActivity) getActivity()).mSVProgressHUD.showWithRecycleLoading(getString(R.string.loading));
        // The HUD shown just above is dismissed in both callbacks, but only if the fragment is
        // still attached.
        getTaskContent();

        courseFileRecycleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {


                TaskContent.CourseList courseList = courseFileRecycleAdapter.getItem(position);
                // The resource's file_type is compared with each SourceFileType value in turn; a
                // type that matches none of the three does nothing.
                if (courseList.file_type == SourceFileType.SOURCE_FILE_TYPE_IMAGE.getType()) {
                    List<String> picUrls = new ArrayList<>();
                    picUrls.add(courseList.url);
                    // The measured size of the tapped row is passed as the image size.
                    ImagePagerActivity.ImageSize imageSize = new ImagePagerActivity.ImageSize(view.getMeasuredWidth(), view.getMeasuredHeight());
                    // Opens a one-image pager starting at index 0.
                    ImagePagerActivity.startImagePagerActivity(getActivity(), picUrls, 0, imageSize);
                } else if (courseList.file_type == SourceFileType.SOURCE_FILE_TYPE_FILE.getType()) {
                    SystemUtils.openBrowser(getActivity(), courseList.url);
                } else if (courseList.file_type == SourceFileType.SOURCE_FILE_TYPE_VIDEO.getType()) {

                    // A new item is built from the resource's url, file name and id for the video
                    // screen; this local variable hides the field of the same name.
                    ThemeCourseItem themeCourseItem = new ThemeCourseItem();
                    themeCourseItem.url = courseList.url;
                    themeCourseItem.title = courseList.file_name;
                    themeCourseItem.upload_id = courseList.id;
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("pass_object", themeCourseItem);
                    ((BaseSwipeBackActivity) getActivity()).openActivity(VideoDetailActivity.class, bundle);
                }
            }
        });
    }

    private void getTaskContent() {
        HashMap<String, String> paramsMap = new HashMap<>();
        // Needs themeCourseItem to be set, so the fragment must receive "pass_object" in its
        // arguments.
        paramsMap.put("id", String.valueOf(themeCourseItem.upload_id));
        // The request has no tag, so nothing cancels it; each callback therefore checks
        // getActivity() before using the host or the views.
        OkGo.<CollegeResponse<TaskContent>>post("http://student-api.example/api/Classroom/getHomework")
                .cacheMode(CacheMode.NO_CACHE)
                .params(LoginUtils.getParams(paramsMap))
                .execute(new NewsCallback<CollegeResponse<TaskContent>>() {

                    @Override
                    public void onSuccess(Response<CollegeResponse<TaskContent>> response) {
                        // If the fragment has been detached, the response is dropped before the
                        // HUD or any view is touched.
                        if (getActivity() == null) {
                            return;
                        }
                        ((BaseSwipeBackActivity) getActivity()).mSVProgressHUD.dismiss();
                        TaskContent taskContent = response.body().data;
                        // Success switches the screen to the data panel; a null payload shows
                        // the no-data panel instead.
                        if (taskContent == null) {
                            rlNoData.setVisibility(View.VISIBLE);
                            llDataUi.setVisibility(View.GONE);
                            etPublishDiscuss.setVisibility(View.GONE);
                            return;
                        }
                        rlNoData.setVisibility(View.GONE);
                        llDataUi.setVisibility(View.VISIBLE);
                        etPublishDiscuss.setVisibility(View.VISIBLE);
                        initData(taskContent);

                    }

                    @Override
                    public void onError(Response response) {
                        // The error toast is shown before the attachment check, so it appears even
                        // if the fragment has already been detached.
                        SystemUtils.showShort(LoginUtils.toastInfo(response));
                        if (getActivity() == null) {
                            return;
                        }
                        ((BaseSwipeBackActivity) getActivity()).mSVProgressHUD.dismiss();
                        // Any failure shows the no-data panel and hides the data panel and publish
                        // button.
                        rlNoData.setVisibility(View.VISIBLE);
                        llDataUi.setVisibility(View.GONE);
                        etPublishDiscuss.setVisibility(View.GONE);
                    }
                });
    }

    private void initData(TaskContent taskContent) {
        // Each field replaces its view's text only when non-empty; otherwise the view keeps its
        // layout text.
        if (!TextUtils.isEmpty(taskContent.description)) {
            tvTittle.setText(taskContent.description);
        }
        if (!TextUtils.isEmpty(taskContent.content)) {
            tvContent.setText(taskContent.content);
        }
        if (!TextUtils.isEmpty(taskContent.answer_type_name)) {
            tvAnswerType.setText(taskContent.answer_type_name);
        }
        // A null or empty resource list leaves the adapter with its initial empty list.
        if (taskContent.resourceList != null && taskContent.resourceList.size() > 0) {
            courseFileRecycleAdapter.setNewData(taskContent.resourceList);
        }
    }

    /**
     * Wraps a body fragment in a full HTML page whose CSS limits images to 100% of the width, with
     * height scaling to match.
     */
    private String getHtmlData(String bodyHTML) {
        String head = "<head>"
                + "<style>img{max-width: 100%; width:auto; height: auto;}</style>"
                + "</head>";
        return "<html>" + head + "<body>" + bodyHTML + "</body></html>";
    }


    @OnClick(R.id.et_publish_discuss)
    public void onViewClicked() {
        Bundle bundle = new Bundle();
        // The task id is passed to the submit screen as a string under "pass_string".
        bundle.putString("pass_string", String.valueOf(themeCourseItem.upload_id));
        ((BaseSwipeBackActivity) getActivity()).openActivity(SubmitTaskContentActivity.class, bundle);
    }
}
