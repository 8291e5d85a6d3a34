/*
 * Lists course videos in a two-column grid, fetching 15 per page and appending pages as the list
 * scrolls to its end. getCourseList is the single loader: page 1 replaces the list, later pages
 * append, and page advances only after a full page. Tapping a video fills in its id-derived fields
 * in place and opens VideoDetailActivity with it. A book picker on tvMenu resets page to 1 and
 * reloads; its choices come from getCourseType's book names, and it does nothing while those are
 * absent. hasShowRecycleData settles the load-more footer or shows an empty view when a load
 * brings nothing.
 */
package net.teldato.mobile.ui.main.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import ddzx.com.three_lib.activities.BaseActivity;
import ddzx.com.three_lib.activities.VideoDetailActivity;
import ddzx.com.three_lib.beas.CollegeResponse;
import ddzx.com.three_lib.beas.ThemeCourseItem;
import ddzx.com.three_lib.enums.COLLECTTYPE;
import ddzx.com.three_lib.enums.COMMEND_TYPE;
import ddzx.com.three_lib.utils.NewsCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.teldato.mobile.R;
import net.teldato.mobile.adapters.CourseVideoAdapter;
import net.teldato.mobile.app.Constants;
import net.teldato.mobile.bean.ThemeBooksType;
import net.teldato.mobile.liseners.PerfectClickListener;
import net.teldato.mobile.utils.GridSpacingItemDecoration;
import net.teldato.mobile.utils.LoginUtils;
import net.teldato.mobile.utils.RecycleViewUtils;
import net.teldato.mobile.view.RecycleLoadMore;

public class AllCourseVideoActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private TextView tvMenu;
    private CourseVideoAdapter courseVideoAdapter;
    /**
     * Next page to request, 1-based; set back to 1 whenever the list should be rebuilt from the
     * start.
     */
    private int page = 1;
    private List<ThemeBooksType> themeBooksTypes;
    /**
     * Book names shown in the picker, in the same order as themeBooksTypes; null until
     * getCourseType succeeds.
     */
    private List<String> themeBooksArray;
    /**
     * Index into themeBooksArray of the chosen book, also the preselected row when the picker
     * opens; starts at 0.
     */
    private int currentPositon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_course_video);
        recyclerView = findViewById(R.id.recyle_view);
        tvMenu = getView(R.id.tv_menu);
        setTitle("生涯学习");
        tvMenu.setVisibility(View.GONE);
        courseVideoAdapter = new CourseVideoAdapter(R.layout.adapter_course_video_item, new ArrayList<ThemeCourseItem>());
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        // Spacing is passed in pixels, converted from 16dp so it matches across screen densities.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, ConvertUtils.dp2px(16), false));
        courseVideoAdapter.setLoadMoreView(new RecycleLoadMore());
        recyclerView.setAdapter(courseVideoAdapter);
        // The adapter calls this when the list is scrolled to its end while load-more is enabled;
        // getCourseList then uses the page value left by the last full page.
        courseVideoAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getCourseList();
            }
        }, recyclerView);
        courseVideoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped item is changed in place before it is serialized: upload_id and
                // video_id both take its id, it gets the video collect type and course-video
                // commend type, and is_have_to_record is set, so the adapter's item keeps these
                // values afterwards.
                Bundle bundle = new Bundle();
                ((ThemeCourseItem) courseVideoAdapter.getData().get(position)).upload_id =
                        ((ThemeCourseItem) courseVideoAdapter.getData().get(position)).id;
                ((ThemeCourseItem) courseVideoAdapter.getData().get(position)).collect_type = COLLECTTYPE.COLLECT_TYPE_VIDEO.getType();
                ((ThemeCourseItem) courseVideoAdapter.getData().get(position)).video_id = ((ThemeCourseItem) courseVideoAdapter.getData().get(position)).id;
                ((ThemeCourseItem) courseVideoAdapter.getData().get(position)).is_have_to_record = true;
                ((ThemeCourseItem) courseVideoAdapter.getData().get(position)).commend_type = COMMEND_TYPE.COMMEND_TYPE_COURSE_VIDEO.getType();
                bundle.putSerializable("pass_object", ((ThemeCourseItem) courseVideoAdapter.getData().get(position)));
                Intent intent = new Intent(AllCourseVideoActivity.this, VideoDetailActivity.class);
                intent.putExtras(bundle);
                ActivityUtils.startActivity(intent);
            }
        });

        tvMenu.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Without book names, which only getCourseType fills, the tap does nothing.
                if (themeBooksArray == null) {
                    return;
                }
                new MaterialDialog.Builder(AllCourseVideoActivity.this)
                        .title("请选择")
                        .items(themeBooksArray)
                        .choiceWidgetColor(getResources().getColorStateList(R.color.custom_gray_blue))
                        .itemsCallbackSingleChoice(currentPositon, new MaterialDialog.ListCallbackSingleChoice() {
                            @Override
                            public boolean onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                                // Choosing a book restarts paging at 1, shows its name on the menu
                                // and reloads, so the page-1 branch of getCourseList replaces the
                                // list.
                                currentPositon = position;
                                page = 1;
                                tvMenu.setText(themeBooksArray.get(currentPositon));
                                getCourseList();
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
        // The first load runs straight from onCreate with page 1.
        getCourseList();
    }

    /**
     * Loads the book list; only a non-empty reply starts a course load and builds the picker
     * names, an empty reply changes nothing, and a failure settles the list through
     * hasShowRecycleData.
     */
    private void getCourseType() {
        Map<String, String> postData = new HashMap<>();
        PostRequest postRequest = OkGo.<CollegeResponse<List<ThemeBooksType>>>post(Constants.Net.APP_EXPLORE_GETBOOKS).cacheMode(CacheMode.DEFAULT).params(LoginUtils.getParams(postData));
        postRequest.execute(new NewsCallback<CollegeResponse<List<ThemeBooksType>>>() {
            @Override
            public void onSuccess(Response<CollegeResponse<List<ThemeBooksType>>> response) {
                themeBooksTypes = response.body().data;
                if (themeBooksTypes != null && themeBooksTypes.size() > 0) {
                    getCourseList();
                    themeBooksArray = new ArrayList<>();
                    for (ThemeBooksType themeBooksType : themeBooksTypes) {
                        themeBooksArray.add(themeBooksType.book_name);
                    }
                    // With currentPositon still at its initial 0, this shows the first book's
                    // name.
                    tvMenu.setText(themeBooksArray.get(currentPositon));
                }
            }

            @Override
            public void onError(Response response) {
                hasShowRecycleData();
            }
        });
    }

    public void getCourseList() {
        Map<String, String> postData = new HashMap<>();
        postData.put("page", String.valueOf(page));
        // A page is full at 15 items; the same number decides below whether another page is
        // expected.
        postData.put("pagesize", String.valueOf(15));
        PostRequest postRequest = OkGo.<CollegeResponse<List<ThemeCourseItem>>>post(Constants.Net.CAREER_GETBOOKVIDEOLIST).cacheMode(CacheMode.DEFAULT).params(LoginUtils.getParams(postData));
        postRequest.execute(new NewsCallback<CollegeResponse<List<ThemeCourseItem>>>() {
            @Override
            public void onSuccess(Response<CollegeResponse<List<ThemeCourseItem>>> response) {
                List<ThemeCourseItem> data = response.body().data;
                // Page 1 clears old items first, so an empty first page leaves nothing and
                // hasShowRecycleData then shows the empty view.
                if (page == 1) {
                    courseVideoAdapter.getData().clear();
                }
                if (data != null && data.size() > 0) {
                    if (page == 1) {
                        courseVideoAdapter.setNewData(data);
                    } else {
                        courseVideoAdapter.addData(data);
                    }
                    // Example: 15 items on page 1 move page to 2 and keep load-more on; 7 items on
                    // page 2 append and end load-more. If the last page holds exactly 15, the next
                    // request comes back empty and hasShowRecycleData ends load-more instead.
                    if (data.size() == 15) {
                        page++;
                        courseVideoAdapter.loadMoreComplete();
                    } else {
                        courseVideoAdapter.loadMoreComplete();
                        courseVideoAdapter.loadMoreEnd();
                    }
                } else {
                    hasShowRecycleData();
                }
                showContentView();
            }

            @Override
            public void onError(Response response) {
                showContentView();
                hasShowRecycleData();
            }
        });
    }

    /**
     * With items already listed, load-more is ended and loadMoreEnd(false) keeps the end footer
     * visible; with none, the data is reset and the shared empty view with the no-data string is
     * shown.
     */
    private void hasShowRecycleData() {
        showContentView();
        if (courseVideoAdapter.getData() != null && courseVideoAdapter.getData().size() > 0) {
            courseVideoAdapter.loadMoreEnd(false);
            courseVideoAdapter.loadMoreComplete();
        } else {
            courseVideoAdapter.setNewData(null);
            courseVideoAdapter.setEmptyView(RecycleViewUtils.getEmptyView(AllCourseVideoActivity.this, recyclerView, getString(R.string.no_data)));
        }
    }

    /**
     * Reloads using the current page value rather than resetting it to 1.
     */
    protected void onRefresh() {
        getCourseList();
    }
}
