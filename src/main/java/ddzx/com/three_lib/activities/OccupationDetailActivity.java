/*
 * Shows one occupation: a header built in code above a list of related majors that loads 10 at a
 * time as the user scrolls. onCreate builds the header and list, then starts both requests at
 * once. The info reply fills the header's text views, which are kept as fields, and ends the
 * loading state; the majors reply fills the adapter. page is shared by the majors callback and
 * onLoadMoreRequested: it names the next page to ask for and moves on only after a full page.
 */
package ddzx.com.three_lib.activities;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;

import ddzx.com.three_lib.Constants;
import ddzx.com.three_lib.R;
import ddzx.com.three_lib.adapters.MajorListAdapter;
import ddzx.com.three_lib.beas.CollegeResponse;
import ddzx.com.three_lib.beas.MajorInfo;
import ddzx.com.three_lib.utils.NewsCallback;
import ddzx.com.three_lib.utils.SystemUtils;
import ddzx.com.three_lib.utils.ThreeLibUtils;
import ddzx.com.three_lib.utils.Utils;
import ddzx.com.three_lib.views.RecycleLoadMore;

import net.teldato.mobile.bean.OccupationBriefInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * An occupation (id in PASS_STRING): its name, average salary and description, then the majors
 * that lead to it, 10 a page; a major opens its details.
 */
public class OccupationDetailActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Also the paging test: a reply with exactly this many majors means another page may follow.
     */
    private static final int PAGE_SIZE = 10;

    private String occupationId;
    private RecyclerView recyclerView;
    private MajorListAdapter majorListAdapter;
    private TextView tvName, tvSalary, tvDescribe;
    /**
     * 1-based page to request next; page 1 also tells the callback to replace the list rather than
     * append.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recycleview_base);
        setTitle("职业详情");
        // Read before any request; both requests send it as occupation_id.
        occupationId = getIntent().getStringExtra(Constants.PASS_STRING);

        recyclerView = getView(R.id.id_stickynavlayout_innerscrollview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        majorListAdapter = new MajorListAdapter(R.layout.adapter_major_list_item, new ArrayList<MajorInfo>());
        // The header is added before the requests start, so the text views it creates exist when
        // the info callback writes to them.
        majorListAdapter.addHeaderView(createHeader());
        majorListAdapter.setLoadMoreView(new RecycleLoadMore());
        // Tied to recyclerView, the adapter calls onLoadMoreRequested when the user scrolls to the
        // end of the list.
        majorListAdapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setAdapter(majorListAdapter);
        majorListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter reports the position within its data, not counting the header, so it
                // indexes getData() directly.
                ThreeLibUtils.startMajor(mContext, majorListAdapter.getData().get(position).type_id);
            }
        });
        // Both requests run at once; only getOccupationInfo ends the loading state, by showing
        // content or an error.
        showLoading();
        getOccupationInfo();
        getRelateMajors();
    }

    private View createHeader() {
        LinearLayout header = new LinearLayout(this);
        header.setOrientation(LinearLayout.VERTICAL);
        // 16dp converted to pixels once; half of it (8dp) spaces the salary line and the full
        // value sets the 相关专业 caption apart.
        int padding = ConvertUtils.dp2px(16);
        header.setPadding(padding, padding, padding, padding);
        tvName = new TextView(this);
        tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tvName.setTextColor(getResources().getColor(R.color.color_tittle));
        header.addView(tvName);
        tvSalary = new TextView(this);
        tvSalary.setTextColor(getResources().getColor(R.color.color_blue));
        tvSalary.setPadding(0, padding / 2, 0, padding / 2);
        header.addView(tvSalary);
        tvDescribe = new TextView(this);
        tvDescribe.setTextColor(getResources().getColor(R.color.color_info));
        header.addView(tvDescribe);
        TextView tvMajors = new TextView(this);
        tvMajors.setText("相关专业");
        tvMajors.setTextColor(getResources().getColor(R.color.color_tittle));
        tvMajors.setPadding(0, padding, 0, 0);
        header.addView(tvMajors);
        return header;
    }

    private void getOccupationInfo() {
        HashMap<String, String> params = new HashMap<>();
        params.put("occupation_id", occupationId);
        OkGo.<CollegeResponse<OccupationBriefInfo>>post(Constants.Net.COLLEGE_OCCUPATIONINFO)
                .cacheMode(CacheMode.NO_CACHE)
                .params(Utils.getParams(params))
                .execute(new NewsCallback<CollegeResponse<OccupationBriefInfo>>() {
                    @Override
                    public void onSuccess(Response<CollegeResponse<OccupationBriefInfo>> response) {
                        // Content is shown even when data is null, leaving the header blank apart
                        // from the caption.
                        showContentView();
                        OccupationBriefInfo info = response.body().data;
                        if (info == null) return;
                        tvName.setText(info.occupation_name);
                        if (!TextUtils.isEmpty(info.avg_graduation)) {
                            // E.g. avg_graduation "8000" shows 平均薪资：8000元; an empty value leaves
                            // the salary line without text.
                            tvSalary.setText("平均薪资：" + info.avg_graduation + "元");
                        }
                        if (!TextUtils.isEmpty(info.occupation_describe)) {
                            // The description arrives as HTML markup and is rendered as styled
                            // text.
                            tvDescribe.setText(Html.fromHtml(info.occupation_describe));
                        }
                    }

                    @Override
                    public void onError(Response response) {
                        // A failure here replaces the whole screen with the error state, whatever
                        // the majors request did.
                        showError(Utils.toastInfo(response));
                    }
                });
    }

    @Override
    public void onLoadMoreRequested() {
        // Asks for the page that the last full reply moved page to.
        getRelateMajors();
    }

    private void getRelateMajors() {
        HashMap<String, String> params = new HashMap<>();
        params.put("occupation_id", occupationId);
        params.put("page", String.valueOf(page));
        params.put("pagesize", String.valueOf(PAGE_SIZE));
        OkGo.<CollegeResponse<List<MajorInfo>>>post(Constants.Net.COLLEGE_OCCUPATIONMAJORLIST)
                .cacheMode(CacheMode.NO_CACHE)
                .params(Utils.getParams(params))
                .execute(new NewsCallback<CollegeResponse<List<MajorInfo>>>() {
                    @Override
                    public void onSuccess(Response<CollegeResponse<List<MajorInfo>>> response) {
                        List<MajorInfo> majors = response.body().data;
                        // Trace: a first reply of 10 majors replaces the list and moves page to 2;
                        // a second reply of 4 is appended and ends load-more, so no third request
                        // follows.
                        if (majors != null && majors.size() > 0) {
                            if (page == 1) {
                                majorListAdapter.setNewData(majors);
                            } else {
                                majorListAdapter.addData(majors);
                            }
                            // Clears the footer's loading state before deciding whether more pages
                            // exist.
                            majorListAdapter.loadMoreComplete();
                            if (majors.size() == PAGE_SIZE) {
                                page++;
                            } else {
                                majorListAdapter.loadMoreEnd();
                            }
                        } else {
                            // An empty or null page, the first one included, ends paging without
                            // changing page.
                            majorListAdapter.loadMoreComplete();
                            majorListAdapter.loadMoreEnd();
                        }
                    }

                    @Override
                    public void onError(Response response) {
                        // A failed page shows a toast and stops paging; the majors already shown
                        // stay.
                        SystemUtils.showShort(Utils.toastInfo(response));
                        majorListAdapter.loadMoreComplete();
                        majorListAdapter.loadMoreEnd();
                    }
                });
    }
}
