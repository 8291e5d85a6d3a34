/*
 * Shows the interactive contents of one lesson, which arrives serialized in the intent under
 * "pass_object". onCreate sets up the list, an empty-state view and the item click handler, and
 * uses the lesson's ext text as a provisional title. Each onResume calls getData, which reloads
 * the content list from the server. Depending on attend_class and the list size, the response
 * either fills the list or swaps in the empty view with a message. Tapping an item first posts a
 * start request for that lesson and item, and only on success opens a screen chosen by the item's
 * content_type.
 */
package net.teldato.mobile.activities;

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

import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;

import net.teldato.mobile.R;
import net.teldato.mobile.adapters.InteractContenAdapter;
import ddzx.com.three_lib.beas.CollegeResponse;
import net.teldato.mobile.beans.InteractLessonContent;
import net.teldato.mobile.beans.ThemeCourseItem;
import net.teldato.mobile.beans.UserInfo;
import net.teldato.mobile.utils.LoginUtils;
import ddzx.com.three_lib.utils.NewsCallback;
import net.teldato.mobile.utils.RecycleUtils;
import net.teldato.mobile.utils.SystemUtils;

public class InteractLessonListActivity extends BaseSwipeBackActivity {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.tv_tittle)
    TextView tvTittle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.rl_common_bar)
    RelativeLayout rlCommonBar;
    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.tv_hudong_tips)
    TextView tvHudongTips;
    @BindView(R.id.recycle)
    RecyclerView recycle;
    /**
     * Lesson passed in by the caller; its id goes into both requests and is forwarded as
     * "pass_string", so onCreate requires the extra to be present.
     */
    private ThemeCourseItem themeCourseItem;
    private InteractContenAdapter interactContenAdapter;

    /**
     * Text view inside noDataView, rewritten by each empty branch so the same view can show
     * different messages.
     */
    private TextView tvEmptyTips;
    /**
     * Empty-state view built once in onCreate and reused by every branch that clears the list.
     */
    private View noDataView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interact_lesson_list);
        ButterKnife.bind(this);

        // Starts with an empty list; rows appear only through setNewData in getData.
        interactContenAdapter = new InteractContenAdapter(R.layout.adapter_interact_content_item, new ArrayList<>());

        themeCourseItem = (ThemeCourseItem) getIntent().getSerializableExtra("pass_object");

        recycle.addItemDecoration(RecycleUtils.getItemDecorationLine(mContext));
        recycle.setLayoutManager(new LinearLayoutManager(mContext));
        recycle.setNestedScrollingEnabled(false);
        recycle.setAdapter(interactContenAdapter);

        // Created against recycle here but attached to the adapter only later, by setEmptyView in
        // the empty branches.
        noDataView = RecycleUtils.getEmptyView(this, recycle);
        tvEmptyTips = noDataView.findViewById(R.id.tv_empty_tips);
        tvEmptyTips.setText("\u6682\u65e0\u4e92\u52a8\u5185\u5bb9");

        tvTittle.setText(themeCourseItem.ext);

        interactContenAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                checkIsOpenCouser(position);
            }
        });
    }

    /**
     * Posts the lesson id and the tapped item's id, then navigates only from onSuccess, so a
     * failed request leaves the user on this list with a toast.
     */
    private void checkIsOpenCouser(int position) {
        HashMap<String, String> data = new HashMap();
        data.put("lesson_id", themeCourseItem.id);
        data.put("id", interactContenAdapter.getData().get(position).id);

        // The response body is never read; a successful call alone triggers navigation.
        OkGo.<CollegeResponse<UserInfo[]>>post("https://student2.api.example/api/Interaction/tchStarInteract")
                .cacheMode(CacheMode.NO_CACHE)
                .params(LoginUtils.getParams(data))
                .execute(new NewsCallback<CollegeResponse<UserInfo[]>>() {
                    @Override
                    public void onSuccess(Response<CollegeResponse<UserInfo[]>> response) {

                        Bundle bundle = new Bundle();
                        // The next screen receives the whole tapped item plus the lesson id as a
                        // string.
                        bundle.putSerializable("pass_object", interactContenAdapter.getData().get(position));
                        bundle.putString("pass_string", themeCourseItem.id);

                        // content_type 4 or 5 opens InteractContentActivity, 6 opens
                        // ShowPhotoWallActivity and 7 opens CourseExamActivity; any other value
                        // opens nothing even though the request succeeded.
                        switch (interactContenAdapter.getData().get(position).content_type) {
                            case 4:
                            case 5:
                                openActivity(InteractContentActivity.class, bundle);
                                break;
                            case 6:
                                openActivity(ShowPhotoWallActivity.class, bundle);
                                break;
                            case 7:
                                // For type 7 the item is repackaged as a new ThemeCourseItem
                                // carrying only upload_id (from ddzx_upload) and title, and this
                                // bundle has no "pass_string".
                                ThemeCourseItem temp = new ThemeCourseItem();
                                temp.upload_id = interactContenAdapter.getData().get(position).ddzx_upload;
                                temp.title = interactContenAdapter.getData().get(position).title;
                                Bundle mBundle = new Bundle();
                                mBundle.putSerializable("pass_object", temp);
                                openActivity(CourseExamActivity.class, mBundle);
                                break;
                        }
                    }

                    @Override
                    public void onError(Response response) {
                        SystemUtils.showShort(LoginUtils.toastInfoAction(response));
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate on first display and again whenever the user returns, so the list
        // reflects changes made on the screens opened from it.
        getData();
    }

    private void getData() {
        // The loading indicator is dismissed at the start of both callbacks.
        mSVProgressHUD.showWithRecycleLoading(getString(R.string.loading));
        HashMap<String, String> data = new HashMap();
        data.put("id", themeCourseItem.id);
        OkGo.<CollegeResponse<InteractLessonContent>>post("https://student2.api.example/api/Interaction/getContentList")
                .cacheMode(CacheMode.NO_CACHE)
                .params(LoginUtils.getParams(data))
                .execute(new NewsCallback<CollegeResponse<InteractLessonContent>>() {
                    @Override
                    public void onSuccess(Response<CollegeResponse<InteractLessonContent>> response) {
                        mSVProgressHUD.dismissImmediately();

                        InteractLessonContent interactLessonContent = response.body().data;

                        //课程名称
                        if (!TextUtils.isEmpty(interactLessonContent.title)) {
                            // The server title replaces the provisional ext title only when it is
                            // non-empty.
                            tvTittle.setText(interactLessonContent.title);
                        }

                        //封面图
                        Glide.with(mContext)
                                .setDefaultRequestOptions(RequestOptions.errorOf(R.drawable.default_list_icon))
                                .load(interactLessonContent.cover)
                                .into(ivCover);

                        // After the image load starts, the cover's layout params are replaced with
                        // those from LoginUtils.getLayoutParams.
                        ivCover.setLayoutParams(LoginUtils.getLayoutParams());

                        //上课中 且 有互动列表
                        if (interactLessonContent.lessonContent.size() > 0 && interactLessonContent.attend_class.equals("0")) {
                            interactContenAdapter.setNewData(response.body().data.lessonContent);
                            tvHudongTips.setVisibility(View.VISIBLE);
                        } else if (interactLessonContent.attend_class.equals("1")) {
                            //已经下课了
                            tvHudongTips.setVisibility(View.GONE);
                            tvEmptyTips.setText("已经下课了");
                            // Height is screen height minus 0.56 times screen width, truncated: on
                            // a 1080x1920 screen that is 1920 - 604 = 1316.
                            recycle.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(),
                                    ScreenUtils.getScreenHeight() - (int) (ScreenUtils.getScreenWidth() * 0.56f)));
                            // Clearing the data is what lets the adapter display the empty view
                            // attached next.
                            interactContenAdapter.setNewData(null);
                            interactContenAdapter.setEmptyView(noDataView);
                        } else {
                            tvHudongTips.setVisibility(View.GONE);
                            tvEmptyTips.setText("\u6682\u65e0\u4e92\u52a8\u5185\u5bb9");
                            recycle.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(),
                                    ScreenUtils.getScreenHeight() - (int) (ScreenUtils.getScreenWidth() * 0.56f)));
                            interactContenAdapter.setNewData(null);
                            interactContenAdapter.setEmptyView(noDataView);
                        }

                    }

                    @Override
                    public void onError(Response response) {
                        mSVProgressHUD.dismissImmediately();
                        SystemUtils.showShort(LoginUtils.toastInfo(response));
                        tvEmptyTips.setText("\u6682\u65e0\u4e92\u52a8\u5185\u5bb9");
                        // On error the cover is hidden, so the list below it is given the full
                        // screen height instead of the reduced height.
                        ivCover.setVisibility(View.GONE);
                        tvHudongTips.setVisibility(View.GONE);
                        interactContenAdapter.setNewData(null);
                        interactContenAdapter.setEmptyView(noDataView);
                        recycle.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(),
                                ScreenUtils.getScreenHeight()));
                    }
                });
    }

    /**
     * The back arrow closes this screen.
     */
    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }
}
