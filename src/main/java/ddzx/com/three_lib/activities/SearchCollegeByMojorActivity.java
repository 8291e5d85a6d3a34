/*
 * Lists, 30 per page, the colleges for a filter object passed in the intent, loading more as the
 * user scrolls. SearchChooseCourseCollegeFragment.getCollegeParams turns the filters, the current
 * page and the page size into request parameters, so the request matches the one that fragment
 * builds. page is shared by the request callback and onLoadMoreRequested and moves on only after a
 * full page. Tapping a college opens its details by college_id.
 */
package ddzx.com.three_lib.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;

import ddzx.com.three_lib.Constants;
import ddzx.com.three_lib.R;
import ddzx.com.three_lib.adapters.CollegeChooseNewAdapter;
import ddzx.com.three_lib.beas.CollegeOrMajorItem;
import ddzx.com.three_lib.beas.CollegeResponse;
import ddzx.com.three_lib.beas.SearchChooseCourseInfo;
import ddzx.com.three_lib.fragments.SearchChooseCourseCollegeFragment;
import ddzx.com.three_lib.utils.NewsCallback;
import ddzx.com.three_lib.utils.RecycleViewUtils;
import ddzx.com.three_lib.utils.ThreeLibUtils;
import ddzx.com.three_lib.utils.Utils;
import ddzx.com.three_lib.views.RecycleLoadMore;

import java.util.ArrayList;
import java.util.List;

/**
 * The colleges that offer the major picked in the elective lookup, under the same filters
 * (SearchChooseCourseInfo in PASS_OBJECT, with major_code set); a college opens its details.
 */
public class SearchCollegeByMojorActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    private static final int PAGE_SIZE = 30;

    private SearchChooseCourseInfo searchChooseCourseInfo;
    private RecyclerView recyclerView;
    private CollegeChooseNewAdapter collegeAdapter;
    /**
     * 1-based page to request next; page 1 replaces the list, later pages append.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recycleview_base);
        // The intent must carry a SearchChooseCourseInfo; the next line reads it without a null
        // check.
        searchChooseCourseInfo = (SearchChooseCourseInfo) getIntent().getSerializableExtra(Constants.PASS_OBJECT);
        // Falls back to the college_for_major string when major_name is null or empty.
        setTitle(TextUtils.isEmpty(searchChooseCourseInfo.major_name) ? getString(R.string.college_for_major) : searchChooseCourseInfo.major_name);

        recyclerView = getView(R.id.id_stickynavlayout_innerscrollview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        collegeAdapter = new CollegeChooseNewAdapter(R.layout.adapter_major_new_item, new ArrayList<CollegeOrMajorItem>());
        collegeAdapter.setLoadMoreView(new RecycleLoadMore());
        collegeAdapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setAdapter(collegeAdapter);
        collegeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ThreeLibUtils.startCollege(mContext, collegeAdapter.getData().get(position).college_id);
            }
        });
        showLoading();
        getColleges();
    }

    @Override
    public void onLoadMoreRequested() {
        getColleges();
    }

    private void getColleges() {
        // Each call sends the current page, so a callback must move page forward before the next
        // load-more.
        OkGo.<CollegeResponse<List<CollegeOrMajorItem>>>post(Constants.Net.ELECTIVEMANAGE_GETCOLLEGEORMAJORV45)
                .cacheMode(CacheMode.NO_CACHE)
                .params(Utils.getParams(SearchChooseCourseCollegeFragment.getCollegeParams(searchChooseCourseInfo, page, PAGE_SIZE)))
                .execute(new NewsCallback<CollegeResponse<List<CollegeOrMajorItem>>>() {
                    @Override
                    public void onSuccess(Response<CollegeResponse<List<CollegeOrMajorItem>>> response) {
                        // The content view is shown on every reply, so the first-load spinner
                        // clears whatever the outcome.
                        showContentView();
                        List<CollegeOrMajorItem> items = response.body().data;
                        if (items != null && items.size() > 0) {
                            if (page == 1) {
                                collegeAdapter.setNewData(items);
                            } else {
                                collegeAdapter.addData(items);
                            }
                            collegeAdapter.loadMoreComplete();
                            // E.g. 30 colleges on page 1 move page to 2; 18 on page 2 are appended
                            // and end load-more.
                            if (items.size() == PAGE_SIZE) {
                                page++;
                            } else {
                                collegeAdapter.loadMoreEnd();
                            }
                        } else {
                            // An empty or null page leaves page as it is and hands the list and
                            // adapter to RecycleViewUtils.hasShowRecycleData.
                            RecycleViewUtils.hasShowRecycleData(recyclerView, mContext, collegeAdapter);
                        }
                    }

                    @Override
                    public void onError(Response response) {
                        showContentView();
                        // With nothing loaded yet, the error text becomes the list's empty view;
                        // with rows shown, they stay and paging stops.
                        if (collegeAdapter.getData().size() == 0) {
                            collegeAdapter.setEmptyView(RecycleViewUtils.getEmptyView(mContext, recyclerView, Utils.toastInfo(response)));
                        } else {
                            collegeAdapter.loadMoreComplete();
                            collegeAdapter.loadMoreEnd();
                        }
                    }
                });
    }
}
