/*
 * Shows the content of one interactive homework task and lets the user go on to submit an answer.
 * onActivityCreated reads the task from the "pass_object" argument, sets up the file list and the
 * content list, then calls loadData, which posts the task id to the content endpoint. On success
 * initData fills the title, the tagged content list, the answer type and the resource files. File
 * rows open an image pager, a browser or a full-screen video player depending on file type, and
 * image tags open a one-image preview. The publish button stays hidden until content arrives;
 * tapping it opens the submit screen for this task and finishes the host activity.
 */
package net.teldato.mobile.ui.main.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.preview.ImagePreviewActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;

import ddzx.com.three_lib.beas.CollegeResponse;
import ddzx.com.three_lib.fragments.BaseFragment;
import ddzx.com.three_lib.utils.NewsCallback;
import ddzx.com.three_lib.utils.ThreeLibUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.teldato.mobile.R;
import net.teldato.mobile.adapters.CourseFileRecycleAdapter;
import net.teldato.mobile.adapters.WebContentTagAdapter;
import net.teldato.mobile.app.Constants;
import net.teldato.mobile.base.TaskContent;
import net.teldato.mobile.bean.InteractTaskList;
import net.teldato.mobile.enums.SourceFileType;
import net.teldato.mobile.ui.main.activities.ImagePagerActivity;
import net.teldato.mobile.ui.main.activities.SubmitInteractTaskContentActivity;
import net.teldato.mobile.utils.LoginUtils;
import net.teldato.mobile.utils.RecycleViewUtils;
import net.teldato.mobile.utils.SystemUtils;
import net.teldato.mobile.utils.Utils;

public class TaskContentInteractFragment extends BaseFragment {


    @BindView(R.id.tv_tittle)
    TextView tvTittle;
    @BindView(R.id.webRecycle)
    RecyclerView webRecycle;
    @BindView(R.id.iv_image)
    ImageView ivImage;
    @BindView(R.id.recycle_file)
    RecyclerView recycleFile;
    @BindView(R.id.tv_answer_type)
    RoundTextView tvAnswerType;
    @BindView(R.id.ll_data_ui)
    LinearLayout llDataUi;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.et_publish_discuss)
    TextView etPublishDiscuss;

    /**
     * Set in onCreateView and released in onDestroyView; the bound view fields are only usable
     * between those two calls.
     */
    Unbinder unbinder;
    private CourseFileRecycleAdapter courseFileRecycleAdapter;
    /**
     * Set once the lists are ready; loadData refuses to fetch before then.
     */
    private boolean mIsPrepared;
    /**
     * Starts true, and this class never clears it.
     */
    private boolean mIsFirst = true;
    /**
     * The task being shown; its id is used both for the content request and for the submit screen,
     * so it must be set before either runs.
     */
    private InteractTaskList.InteractTastItem interactTastItem;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Hidden until a successful response; onSuccess turns it back on, so a failed load leaves
        // no way to submit.
        etPublishDiscuss.setVisibility(View.GONE);
        if (getArguments() != null) {
            interactTastItem = (InteractTaskList.InteractTastItem) getArguments().getSerializable("pass_object");
        }
        // Starts empty; rows only appear once initData receives a non-empty resource list.
        courseFileRecycleAdapter = new CourseFileRecycleAdapter(R.layout.adapter_course_file, new ArrayList<>());
        recycleFile.addItemDecoration(RecycleViewUtils.getItemDecorationLine(getActivity()));
        recycleFile.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycleFile.setAdapter(courseFileRecycleAdapter);
        // Both lists have nested scrolling turned off so they do not scroll on their own.
        recycleFile.setNestedScrollingEnabled(false);
        webRecycle.setLayoutManager(new LinearLayoutManager(getActivity()));
        webRecycle.setNestedScrollingEnabled(false);


        courseFileRecycleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                TaskContent.CourseList item = courseFileRecycleAdapter.getItem(position);
                // Matches file_type against the SourceFileType codes; a type that is not image,
                // file or video does nothing on click.
                if (item.file_type == SourceFileType.SOURCE_FILE_TYPE_IMAGE.getType()) {
                    //点击图片
                    List<String> imageList = new ArrayList<>();
                    imageList.add(item.url);
                    // The measured size of the tapped row is passed to the pager along with the
                    // one-image list, which opens at index 0.
                    ImagePagerActivity.ImageSize imageSize = new ImagePagerActivity.ImageSize(view.getMeasuredWidth(), view.getMeasuredHeight());
                    ImagePagerActivity.startImagePagerActivity(getActivity(), imageList, 0, imageSize);
                } else if (item.file_type == SourceFileType.SOURCE_FILE_TYPE_FILE.getType()) {
                    //点击文件
                    SystemUtils.openBrowser(getActivity(), item.url);
                } else if (item.file_type == SourceFileType.SOURCE_FILE_TYPE_VIDEO.getType()) {
                    //点击视频
                    ThreeLibUtils.startFullScreen(getActivity(), item.url);
                }

            }
        });

        // Both flags are set before the call below so that this first loadData passes its check
        // and fetches immediately.
        mIsPrepared = true;
        mIsVisible = true;
        //初次展示时判断是否需要懒加载
        loadData();
    }

    @Override
    protected void loadData() {
        // All three flags must be true. Because mIsFirst is never cleared here, every call made
        // while the other two hold sends a new request.
        if (mIsPrepared && mIsVisible && mIsFirst) {
            getTaskContent();
        }
    }

    // 获取任务数据
    private void getTaskContent() {

        HashMap<String, Object> param = new HashMap<>();
        param.put("homework_id", interactTastItem.id);
        // Sent with caching off and with the parameters passed through LoginUtils.getParams before
        // posting.
        OkGo.<CollegeResponse<TaskContent>>post(Constants.Net.INTERACTION_HOMEWORKCONTENT)
                .cacheMode(CacheMode.NO_CACHE)
                .params(LoginUtils.getParams(param))
                .execute(new NewsCallback<CollegeResponse<TaskContent>>() {
                    @Override
                    public void onSuccess(Response<CollegeResponse<TaskContent>> response) {
                        // Stops before any view is touched when the bindings are already cleared.
                        if (llDataUi == null) {
                            return;
                        }
                        showContentView();
                        TaskContent data = response.body().data;
                        llDataUi.setVisibility(View.VISIBLE);
                        etPublishDiscuss.setVisibility(View.VISIBLE);
                        initData(data);
                    }

                    @Override
                    public void onError(Response response) {
                        // Only reports the error; the data layout and the publish button keep
                        // whatever visibility they had.
                        showError();
                    }
                });

    }

    /**
     * Each value is applied only when present. An empty description, content or answer type leaves
     * the layout's own text, and an empty resource list leaves the file list empty.
     */
    private void initData(TaskContent data) {

        if (!TextUtils.isEmpty(data.description)) {
            tvTittle.setText(data.description);
        }
        if (!TextUtils.isEmpty(data.content)) {
            // Utils.getWebTagContent splits the content into tagged items; the adapter is created
            // only here, so webRecycle has none until non-empty content arrives.
            webRecycle.setAdapter(new WebContentTagAdapter(R.layout.adapter_web_tag_item, Utils.getWebTagContent(data.content)));
        }

        if (!TextUtils.isEmpty(data.answer_type_name)) {
            tvAnswerType.setText(data.answer_type_name);

        }

        // 资源数据
        if (data.resourceList != null && data.resourceList.size() > 0) {
            // setNewData replaces the list instead of appending to it.
            courseFileRecycleAdapter.setNewData(data.resourceList);
        }
        // no adapter is set when the task has no content
        if (webRecycle.getAdapter() == null) {
            return;
        }
        ((WebContentTagAdapter) webRecycle.getAdapter()).setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only items whose type is 1 react. Their content string is used as both the large
                // and the thumbnail URL of a one-entry list, and the preview opens at index 0.
                if (((WebContentTagAdapter) webRecycle.getAdapter()).getData().get(position).type == 1) {
                    List<ImageInfo> imageInfo = new ArrayList<>();
                    ImageInfo info1 = new ImageInfo();
                    info1.setBigImageUrl(((WebContentTagAdapter) webRecycle.getAdapter()).getData().get(position).content);
                    info1.setThumbnailUrl(((WebContentTagAdapter) webRecycle.getAdapter()).getData().get(position).content);
                    imageInfo.add(info1);
                    Intent intent = new Intent(getActivity(), ImagePreviewActivity.class);
                    Bundle bundle = new Bundle();
                    // The cast works because the list is an ArrayList, which implements
                    // Serializable.
                    bundle.putSerializable(ImagePreviewActivity.IMAGE_INFO, (Serializable) imageInfo);
                    bundle.putInt(ImagePreviewActivity.CURRENT_ITEM, 0);
                    intent.putExtras(bundle);
                    getActivity().startActivity(intent);
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds all @BindView fields and the click handler to the view returned by the base class;
        // before this, every bound field is null.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views; a content response arriving after this is ignored.
        unbinder.unbind();
    }

    @Override
    public int setContent() {
        return R.layout.fragment_course_task_content;
    }


    @OnClick(R.id.et_publish_discuss)
    public void onViewClicked() {

        Bundle bundle = new Bundle();
        // The submit screen receives the task id as a string under "pass_string", not the whole
        // task object.
        bundle.putString("pass_string", String.valueOf(interactTastItem.id));
        Utils.openActivity(getActivity(), SubmitInteractTaskContentActivity.class,bundle);
        // Finishing here means this screen is not left under the submit screen.
        getActivity().finish();
    }
}
