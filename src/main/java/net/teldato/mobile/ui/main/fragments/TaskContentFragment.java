/*
 * Shows one homework task: its description, HTML content, answer type and attached resource files.
 * Tapping a resource opens an image pager, the browser or a full-screen video, depending on its
 * file_type. Views are bound through ButterKnife in onCreateView and unbound in onDestroyView. The
 * request runs from loadData once the list is prepared and the inherited mIsVisible flag is true.
 * A successful response reveals the submit button, which opens SubmitTaskContentActivity for the
 * same upload_id and finishes the host activity.
 */
package net.teldato.mobile.ui.main.fragments;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.roundview.RoundTextView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;

import ddzx.com.three_lib.beas.CollegeResponse;
import ddzx.com.three_lib.beas.ThemeCourseItem;
import ddzx.com.three_lib.fragments.BaseFragment;
import ddzx.com.three_lib.utils.NewsCallback;
import ddzx.com.three_lib.utils.ThreeLibUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.teldato.mobile.R;
import net.teldato.mobile.adapters.CourseFileRecycleAdapter;
import net.teldato.mobile.app.Constants;
import net.teldato.mobile.base.TaskContent;
import net.teldato.mobile.enums.SourceFileType;
import net.teldato.mobile.ui.main.activities.ImagePagerActivity;
import net.teldato.mobile.ui.main.activities.SubmitTaskContentActivity;
import net.teldato.mobile.utils.LoginUtils;
import net.teldato.mobile.utils.RecycleViewUtils;
import net.teldato.mobile.utils.SystemUtils;
import net.teldato.mobile.utils.Utils;

public class TaskContentFragment extends BaseFragment {


    @BindView(R.id.tv_tittle)
    TextView tvTittle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.iv_image)
    ImageView ivImage;
    @BindView(R.id.recycle_file)
    RecyclerView recycleFile;
    @BindView(R.id.et_publish_discuss)
    TextView etPublishDiscuss;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.tv_answer_type)
    RoundTextView tvAnswerType;
    /**
     * Nothing in this class clears this flag, so every loadData call that passes the other two
     * checks sends the request again.
     */
    private boolean mIsFirst = true;

    private boolean mIsPrepared;
    Unbinder unbinder;
    private ThemeCourseItem themeCourseItem;
    private CourseFileRecycleAdapter courseFileRecycleAdapter;

    @Override
    public int setContent() {
        return R.layout.fragment_course_content;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding happens on the view the base class inflates. The Unbinder is kept so
        // onDestroyView can release the views.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The submit button stays hidden until a task has loaded successfully.
        etPublishDiscuss.setVisibility(View.GONE);
        if (getArguments() != null) {
            // upload_id from this item is both the task id sent to the server and the id passed on
            // submit. It stays null if there are no arguments.
            themeCourseItem = (ThemeCourseItem) getArguments().getSerializable("pass_object");
        }
        courseFileRecycleAdapter = new CourseFileRecycleAdapter(R.layout.adapter_course_file, new ArrayList<TaskContent.CourseList>());
        recycleFile.addItemDecoration(RecycleViewUtils.getItemDecorationLine(getActivity()));
        recycleFile.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycleFile.setAdapter(courseFileRecycleAdapter);
        // Turned off so the file list scrolls together with the enclosing NestedScrollView instead
        // of on its own.
        recycleFile.setNestedScrollingEnabled(false);
        courseFileRecycleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                TaskContent.CourseList courseList = (TaskContent.CourseList) courseFileRecycleAdapter.getItem(position);
                // Image, file and video types each open a different viewer; any other file_type
                // does nothing on tap.
                if (courseList.file_type == SourceFileType.SOURCE_FILE_TYPE_IMAGE.getType()) {
                    List<String> imgs = new ArrayList<>();
                    imgs.add(courseList.url);
                    // The tapped row's measured width and height are passed as the image size for
                    // the pager, which opens on the single URL at index 0.
                    ImagePagerActivity.ImageSize imageSize = new ImagePagerActivity.ImageSize(view.getMeasuredWidth(), view.getMeasuredHeight());
                    ImagePagerActivity.startImagePagerActivity(getActivity(), imgs, 0, imageSize);
                } else if (courseList.file_type == SourceFileType.SOURCE_FILE_TYPE_FILE.getType()) {
                    SystemUtils.openBrowser(getActivity(), courseList.url);
                } else if (courseList.file_type == SourceFileType.SOURCE_FILE_TYPE_VIDEO.getType()) {
                    ThreeLibUtils.startFullScreen(getActivity(), courseList.url);
                }
            }
        });
        mIsPrepared = true;
        loadData();
    }

    @Override
    protected void loadData() {
        if (mIsPrepared && mIsVisible && mIsFirst) {
            getTaskContent();
        } else {
            return;
        }
    }

    private void getTaskContent() {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(themeCourseItem.upload_id));
        OkGo.<CollegeResponse<TaskContent>>post(Constants.Net.CLASSROOM_GETHOMEWORK).cacheMode(CacheMode.NO_CACHE).params(LoginUtils.getParams(params)).execute(new NewsCallback<CollegeResponse<TaskContent>>() {
            @Override
            public void onSuccess(Response<CollegeResponse<TaskContent>> response) {
                // After onDestroyView the unbind nulls the bound fields. A response that arrives
                // after the view is gone is therefore dropped here instead of touching views.
                if (etPublishDiscuss == null) {
                    return;
                }
                showContentView();
                TaskContent taskContent = response.body().data;
                etPublishDiscuss.setVisibility(View.VISIBLE);
                initData(taskContent);
            }

            @Override
            public void onError(Response response) {
                // Shows the no-data message and hides the submit button. The null check covers the
                // case where the view was already destroyed.
                showError(getString(R.string.no_data));
                if (etPublishDiscuss != null) {
                    etPublishDiscuss.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Each field is set only when it is non-empty, so the layout's defaults stay otherwise. An
     * empty or null resource list leaves the file list as it was.
     */
    private void initData(TaskContent taskContent) {
        if (!TextUtils.isEmpty(taskContent.description)) {
            tvTittle.setText(taskContent.description);
        }
        if (!TextUtils.isEmpty(taskContent.content)) {
            tvContent.setText(Html.fromHtml(taskContent.content));
        }
        if (!TextUtils.isEmpty(taskContent.answer_type_name)) {
            tvAnswerType.setText(taskContent.answer_type_name);
        }
        if (taskContent.resourceList != null && taskContent.resourceList.size() > 0) {
            courseFileRecycleAdapter.setNewData(taskContent.resourceList);
        }
    }

    /**
     * Passes upload_id as a string under "pass_string". The host activity is finished right after,
     * so going back does not return here.
     */
    @OnClick(R.id.et_publish_discuss)
    public void onViewClicked() {
        Bundle bundle = new Bundle();
        bundle.putString("pass_string", String.valueOf(themeCourseItem.upload_id));
        Utils.openActivity(getActivity(), SubmitTaskContentActivity.class, bundle);
        getActivity().finish();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields, which the callbacks' null checks rely on.
        unbinder.unbind();
    }
}
