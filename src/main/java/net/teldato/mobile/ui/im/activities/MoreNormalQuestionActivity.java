/*
 * Lists common questions in a two-column grid, loading them page by page, 15 per request, from the
 * answer-list endpoint. The page counter is shared by the first load in onCreate and the adapter's
 * load-more callback. It advances only when a full page arrives, so a short page ends paging and a
 * failed request leaves it unchanged for a retry. Tapping a cell copies that question's fields
 * into a ThemeCourseItem and opens NormalQuestionActivity with it.
 */
package net.teldato.mobile.ui.im.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import ddzx.com.three_lib.activities.BaseActivity;
import ddzx.com.three_lib.beas.CollegeResponse;
import ddzx.com.three_lib.beas.ThemeCourseItem;
import ddzx.com.three_lib.enums.COLLECTTYPE;
import ddzx.com.three_lib.enums.COMMEND_TYPE;
import ddzx.com.three_lib.utils.NewsCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.teldato.mobile.R;
import net.teldato.mobile.adapters.NormalQuestionItemAdapter;
import net.teldato.mobile.app.Constants;
import net.teldato.mobile.bean.ImQuestionInfo;
import net.teldato.mobile.utils.GridSpacingItemDecoration;
import net.teldato.mobile.utils.LoginUtils;
import net.teldato.mobile.utils.RecycleViewUtils;
import net.teldato.mobile.view.RecycleLoadMore;

/**
 * 常见问题列表
 */
public class MoreNormalQuestionActivity extends BaseActivity {

    /**
     * The 1-based number of the next page to request. It is incremented only after a full page is
     * received.
     */
    private int page = 1;
    private RecyclerView recyleNormalQuestion;
    private NormalQuestionItemAdapter normalQuestionItemAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_noral_question);

        setTitle("常见问题");

        // getView comes from BaseActivity. The id is taken from the image picker library's R
        // class.
        recyleNormalQuestion = (RecyclerView) getView(com.lzy.imagepicker.R.id.recyle_view);
        normalQuestionItemAdapter = new NormalQuestionItemAdapter(R.layout.adapter_normal_question_grid_item, new ArrayList<ImQuestionInfo.ImQuestionItem>());
        // Sets the footer view the adapter shows while a further page is loading.
        normalQuestionItemAdapter.setLoadMoreView(new RecycleLoadMore());
        recyleNormalQuestion.setLayoutManager(new GridLayoutManager(this, 2));
        // The 16 dp gap is converted to pixels for the two-column spacing decoration.
        recyleNormalQuestion.addItemDecoration(new GridSpacingItemDecoration(2, ConvertUtils.dp2px(16f), false));
        recyleNormalQuestion.setAdapter(normalQuestionItemAdapter);
        // The first page is requested before the load-more listener is attached, so onCreate
        // itself starts paging.
        getQuestion();
        normalQuestionItemAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getQuestion();
            }
        }, recyleNormalQuestion);

        normalQuestionItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Builds a ThemeCourseItem marked with the normal-question collect and commend
                // types. Both id and upload_id receive the question's id.
                Bundle bundle = new Bundle();
                ThemeCourseItem item = new ThemeCourseItem();
                item.collect_type = COLLECTTYPE.COLLECT_TYPE_NORMAL_QUESTION.getType();
                item.commend_type = COMMEND_TYPE.COMMEND_TYPE_NORMAL_QUESTION.getType();
                item.upload_id = normalQuestionItemAdapter.getData().get(position).id;
                item.view = normalQuestionItemAdapter.getData().get(position).view;
                item.content = normalQuestionItemAdapter.getData().get(position).content;
                item.title = normalQuestionItemAdapter.getData().get(position).title;
                item.id = normalQuestionItemAdapter.getData().get(position).id;
                // The literal key "pass_object" is how NormalQuestionActivity receives the item.
                bundle.putSerializable("pass_object", item);
                Intent intent = new Intent(MoreNormalQuestionActivity.this, NormalQuestionActivity.class);
                intent.putExtras(bundle);
                ActivityUtils.startActivity(intent);
            }
        });
    }

    private void getQuestion() {
        // Only the first page shows the full-screen loading bar. Later pages rely on the load-more
        // footer instead.
        if (page == 1) {
            showLoadingBar();
        }
        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        // This size must match the 15 checked in onSuccess, otherwise end-of-list detection
        // breaks.
        map.put("pagesize", String.valueOf(15));
        ((PostRequest) OkGo.<CollegeResponse<ImQuestionInfo>>post(Constants.Net.APPANSWER_GETLIST)
                .cacheMode(CacheMode.DEFAULT)
                .params(LoginUtils.getParams(map)))
                .execute(new NewsCallback<CollegeResponse<ImQuestionInfo>>() {
                    @Override
                    public void onSuccess(Response<CollegeResponse<ImQuestionInfo>> response) {
                        dismissLoadingBar();
                        ImQuestionInfo commonQuestionExpertsBean = response.body().data;
                        if (commonQuestionExpertsBean != null) {
                            if (commonQuestionExpertsBean.list != null && commonQuestionExpertsBean.list.size() > 0) {
                                normalQuestionItemAdapter.addData(commonQuestionExpertsBean.list);

                                // Example: page 1 returns 15 items, so page becomes 2 and more can
                                // load. If page 2 then returns 9 items, loadMoreEnd stops paging
                                // and page stays 2.
                                if (commonQuestionExpertsBean.list.size() == 15) {
                                    page++;
                                    normalQuestionItemAdapter.loadMoreComplete();
                                } else {
                                    normalQuestionItemAdapter.loadMoreComplete();
                                    normalQuestionItemAdapter.loadMoreEnd(false);
                                }
                            } else {
                                // An empty or missing list, whether on the first page or a later
                                // one, is handled by hasShowRecycleData.
                                hasShowRecycleData();
                            }
                        } else {
                            hasShowRecycleData();
                        }
                        showContentView();
                    }

                    // On failure, page is not advanced, so the same page number is requested again
                    // if loading is retried.
                    @Override
                    public void onError(Response<CollegeResponse<ImQuestionInfo>> response) {
                        dismissLoadingBar();
                        showContentView();
                        hasShowRecycleData();
                    }
                });
    }


    /**
     * Settles the list when a response brings no new items. If items are already shown (for
     * example 30 after two pages), it ends load-more. If nothing was ever loaded, it installs the
     * empty-state view instead.
     */
    private void hasShowRecycleData() {
        normalQuestionItemAdapter.loadMoreComplete();
        if (normalQuestionItemAdapter.getData() != null && normalQuestionItemAdapter.getData().size() > 0) {
            normalQuestionItemAdapter.loadMoreEnd(false);
        } else {
            normalQuestionItemAdapter.setEmptyView(RecycleViewUtils.getEmptyView(MoreNormalQuestionActivity.this, recyleNormalQuestion));
        }
    }
}
