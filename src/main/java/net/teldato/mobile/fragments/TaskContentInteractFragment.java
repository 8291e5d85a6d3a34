/*
 * Loads the content of one interaction homework task and shows it, with links into image, file,
 * video and submit screens. onCreateViewLazy binds the views, reads the task item from the
 * arguments, sets up both lists, shows the loading HUD and starts getTaskContent. The response
 * callback dismisses the HUD and toggles between the data panel and the empty panel. On success,
 * initData fills the title, web-content list, answer type and resource files. The course-file and
 * web-content item listeners open previews by item type, and the publish view opens the submit
 * screen for the same task id.
 */
package net.teldato.mobile.fragments;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.util.Pair;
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

import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.roundview.RoundTextView;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.preview.ImagePreviewActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.teldato.mobile.R;
import net.teldato.mobile.activities.BaseSwipeBackActivity;
import net.teldato.mobile.activities.ImagePagerActivity;
import net.teldato.mobile.activities.SubmitInteractTaskContentActivity;
import net.teldato.mobile.activities.VideoPlayTransActivity;
import net.teldato.mobile.adapters.CourseFileRecycleAdapter;
import net.teldato.mobile.adapters.WebContentTagAdapter;
import ddzx.com.three_lib.beas.CollegeResponse;
import net.teldato.mobile.beans.InteractTaskList;
import net.teldato.mobile.beans.TaskContent;
import net.teldato.mobile.enums.SourceFileType;
import net.teldato.mobile.utils.LoginUtils;
import ddzx.com.three_lib.utils.NewsCallback;
import net.teldato.mobile.utils.RecycleUtils;
import net.teldato.mobile.utils.SystemUtils;

public class TaskContentInteractFragment extends LazyFragment {

    @BindView(R.id.tv_tittle)
    TextView tvTittle;
    @BindView(R.id.webRecycle)
    RecyclerView webRecycle;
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
     * Task item taken from the "pass_object" argument; its id keys both the content request and
     * the submit screen, so it must be set before getTaskContent or onViewClicked run.
     */
    private InteractTaskList.InteractTastItem interactTastItem;
    /**
     * Starts with an empty list and gets its rows only when initData receives a non-empty
     * resourceList.
     */
    private CourseFileRecycleAdapter courseFileRecycleAdapter;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_course_task_content);
        ButterKnife.bind(this, getContentView());
        // Both panels stay hidden while loading; the request callbacks reveal one of them.
        rlNoData.setVisibility(View.GONE);
        etPublishDiscuss.setVisibility(View.GONE);
        if (getArguments() != null) {
            // Only read when arguments exist, so without a "pass_object" argument this field stays
            // null.
            interactTastItem = (InteractTaskList.InteractTastItem) getArguments().getSerializable("pass_object");
        }
        courseFileRecycleAdapter = new CourseFileRecycleAdapter(R.layout.adapter_course_file, new ArrayList<TaskContent.CourseList>());
        recyclerView.addItemDecoration(RecycleUtils.getItemDecorationLine(getActivity()));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(courseFileRecycleAdapter);
        // Nested scrolling is off on both lists so they scroll with the enclosing layout instead
        // of on their own.
        recyclerView.setNestedScrollingEnabled(false);
        webRecycle.setLayoutManager(new LinearLayoutManager(getActivity()));
        webRecycle.setNestedScrollingEnabled(false);
        ((BaseSwipeBackActivity) getActivity()).mSVProgressHUD.showWithRecycleLoading(getString(R.string.loading));
        // The HUD shown just above is dismissed in both onSuccess and onError.
        getTaskContent();
        courseFileRecycleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                TaskContent.CourseList item = courseFileRecycleAdapter.getItem(position);
                // Branches on file_type: an image opens a one-photo pager at index 0 sized from
                // the clicked row, a file opens in the browser, a video opens the player, and any
                // other type does nothing.
                if (item.file_type == SourceFileType.SOURCE_FILE_TYPE_IMAGE.getType()) {
                    List<String> photos = new ArrayList<>();
                    photos.add(item.url);
                    ImagePagerActivity.ImageSize imageSize = new ImagePagerActivity.ImageSize(view.getMeasuredWidth(), view.getMeasuredHeight());
                    ImagePagerActivity.startImagePagerActivity(getActivity(), photos, 0, imageSize);
                } else if (item.file_type == SourceFileType.SOURCE_FILE_TYPE_FILE.getType()) {
                    SystemUtils.openBrowser(getActivity(), item.url);
                } else if (item.file_type == SourceFileType.SOURCE_FILE_TYPE_VIDEO.getType()) {
                    Intent intent = new Intent(getActivity(), VideoPlayTransActivity.class);
                    intent.putExtra("pass_string", item.url);
                    // From API 21 the clicked row is shared with the player under the
                    // "IMG_TRANSITION" name; older versions fall back to a plain start with a fade
                    // in and fade out.
                    if (Build.VERSION.SDK_INT >= 21) {
                        Pair pair = new Pair<View, String>(view, "IMG_TRANSITION");
                        android.support.v4.app.ActivityOptionsCompat activityOptions =
                                android.support.v4.app.ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), pair);
                        ActivityCompat.startActivity(getActivity(), intent, activityOptions.toBundle());
                    } else {
                        getActivity().startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
                    }
                }
            }
        });
    }

    /**
     * Wraps an HTML fragment in a page whose body is fixed to the screen width in pixels, with
     * overflow hidden. For example, on a 1080-pixel-wide screen the body style becomes
     * width:1080px;height:100%;overflow:hidden.
     */
    private String getHtmlData(String bodyHTML) {
        String head = "<head ><style></style></head>";
        return "<html>" + head + "<body style='width:" + ScreenUtils.getScreenWidth() + "px;height:100%;overflow:hidden'>" + bodyHTML + "</body></html>";
    }

    /**
     * Posts the task id without caching and routes the result to the empty panel or to initData.
     */
    private void getTaskContent() {
        HashMap<String, String> data = new HashMap<>();
        data.put("homework_id", interactTastItem.id);
        OkGo.<CollegeResponse<TaskContent>>post("http://student2.api.example/api/Interaction/homeworkContent")// 请求方式和请求url
                .cacheMode(CacheMode.NO_CACHE)// 缓存模式 NO_CACHE 不缓存
                .params(LoginUtils.getParams(data))
                .execute(new NewsCallback<CollegeResponse<TaskContent>>() {
                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<CollegeResponse<TaskContent>> response) {
                        // Skips all view work once the fragment has lost its activity, since the
                        // response can arrive after detach.
                        if (getActivity() == null)
                            return;
                        ((BaseSwipeBackActivity) getActivity()).mSVProgressHUD.dismiss();
                        // data may be null; the empty-state panel is shown instead.
                        TaskContent taskContent = response.body().data;
                        if (taskContent == null) {
                            rlNoData.setVisibility(View.VISIBLE);
                            llDataUi.setVisibility(View.GONE);
                            etPublishDiscuss.setVisibility(View.GONE);
                            return;
                        }
                        // The data panel and the publish entry are shown together, so a user can
                        // only publish after content has loaded.
                        rlNoData.setVisibility(View.GONE);
                        llDataUi.setVisibility(View.VISIBLE);
                        etPublishDiscuss.setVisibility(View.VISIBLE);
                        initData(taskContent);
                    }

                    @Override
                    public void onError(com.lzy.okgo.model.Response response) {
                        if (getActivity() == null)
                            return;
                        SystemUtils.showShort(LoginUtils.toastInfo(response));
                        ((BaseSwipeBackActivity) getActivity()).mSVProgressHUD.dismiss();
                        rlNoData.setVisibility(View.VISIBLE);
                        llDataUi.setVisibility(View.GONE);
                        etPublishDiscuss.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Applies each field only when it is present, so an empty description, answer type or resource
     * list leaves whatever the layout already shows.
     */
    private void initData(TaskContent taskContent) {
        if (!TextUtils.isEmpty(taskContent.description))
            tvTittle.setText(taskContent.description);
        if (!TextUtils.isEmpty(taskContent.content))
            webRecycle.setAdapter(new WebContentTagAdapter(R.layout.adapter_web_tag_item, LoginUtils.getWebTagContent(taskContent.content)));
        if (!TextUtils.isEmpty(taskContent.answer_type_name))
            tvAnswerType.setText(taskContent.answer_type_name);
        if (taskContent.resourceList != null && taskContent.resourceList.size() > 0)
            courseFileRecycleAdapter.setNewData(taskContent.resourceList);
        // 内容为空时没有设置适配器
        if (webRecycle.getAdapter() == null)
            return;
        ((WebContentTagAdapter) webRecycle.getAdapter()).setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only items whose type is 1 react to taps. Their content string is used as both
                // the full and the thumbnail URL in a one-image preview that starts at item 0.
                if (((WebContentTagAdapter) webRecycle.getAdapter()).getData().get(position).type == 1) {
                    List<ImageInfo> imas = new ArrayList<>();
                    ImageInfo imageInfo = new ImageInfo();
                    imageInfo.setBigImageUrl(((WebContentTagAdapter) webRecycle.getAdapter()).getData().get(position).content);
                    imageInfo.setThumbnailUrl(((WebContentTagAdapter) webRecycle.getAdapter()).getData().get(position).content);
                    imas.add(imageInfo);
                    Intent intent = new Intent(getActivity(), ImagePreviewActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(ImagePreviewActivity.IMAGE_INFO, (Serializable) imas);
                    bundle.putInt(ImagePreviewActivity.CURRENT_ITEM, 0);
                    intent.putExtras(bundle);
                    getActivity().startActivity(intent);
                }
            }
        });
    }

    /**
     * Sends the current task id as "pass_string" to the submit screen. It is reachable only after
     * a successful load, because the view stays hidden until then.
     */
    @OnClick(R.id.et_publish_discuss)
    public void onViewClicked() {
        Bundle bundle = new Bundle();
        bundle.putString("pass_string", String.valueOf(interactTastItem.id));
        ((BaseSwipeBackActivity) getActivity()).openActivity(SubmitInteractTaskContentActivity.class, bundle);
    }

}
