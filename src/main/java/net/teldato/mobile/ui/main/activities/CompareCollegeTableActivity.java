/*
 * Shows a side-by-side comparison for a comma-separated list of college ids taken from the
 * "pass_string" extra. onCreate sets up a vertical list and calls getCommpareData. That method
 * requests the college info with show_type 1. passeTableData then turns each returned entry into
 * one row of cells: the name first, then each value. The first row is marked bold. An empty or
 * failed response shows the error view.
 */
package net.teldato.mobile.ui.main.activities;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;

import ddzx.com.three_lib.activities.BaseActivity;
import ddzx.com.three_lib.beas.CollegeResponse;
import ddzx.com.three_lib.utils.NewsCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.teldato.mobile.R;
import net.teldato.mobile.adapters.CompareCollegeItemAdapter;
import net.teldato.mobile.app.Constants;
import net.teldato.mobile.bean.CollegeCompareInfo;
import net.teldato.mobile.bean.CompareDataDIY;
import net.teldato.mobile.utils.LoginUtils;

public class CompareCollegeTableActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private CompareCollegeItemAdapter compareCollegeItemAdapter;
    /**
     * Comma-joined ids, in the form CompareCollegeActivity sends them.
     */
    private String collegeIds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compare_college_table);
        collegeIds = getIntent().getExtras().getString("pass_string");
        // The view id comes from the image picker R class.
        recyclerView = (RecyclerView) getView(com.lzy.imagepicker.R.id.recyle_view);
        compareCollegeItemAdapter = new CompareCollegeItemAdapter(R.layout.mesure_hight_recycle, new ArrayList<>());
        // Each row's default layout params fill the width and wrap the height, so rows span the
        // screen.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        };
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager( layoutManager);
        // With nested scrolling off, the list does not handle nested scroll events itself.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(compareCollegeItemAdapter);
        setTitle("院校对比");
        getCommpareData();
    }


    /**
     * Sends the id list as college_id with show_type 1. The rows come from the inner data list of
     * the response body's data.
     */
    private void getCommpareData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("college_id", collegeIds);
        params.put("show_type", "1");

        OkGo.<CollegeResponse<CollegeCompareInfo>>get(Constants.Net.COMPARE_GETCOLLEGEINFO).cacheMode(CacheMode.NO_CACHE)
                .params(LoginUtils.getParams(params))
                .execute(new NewsCallback<CollegeResponse<CollegeCompareInfo>>() {
                    @Override
                    public void onSuccess(Response<CollegeResponse<CollegeCompareInfo>> response) {
                        showContentView();
                        // Content is shown first, so an empty result then switches to the error
                        // view.
                        List<CollegeCompareInfo.CompareInfo> data = response.body().data.data;
                        if (data != null && data.size() > 0) {
                            compareCollegeItemAdapter.addData(passeTableData(data));
                        } else {
                            showError();
                        }
                    }
                    @Override
                    public void onError(Response<CollegeResponse<CollegeCompareInfo>> response) {
                        showError();
                    }
                });
    }


    /**
     * Builds one CompareDataDIY per entry. Its cells are the entry's name followed by each item's
     * value. For example, name A with items x and y gives cells [A, x, y].
     */
    private List<CompareDataDIY> passeTableData(List<CollegeCompareInfo.CompareInfo> compareInfos){
        List<CompareDataDIY> compareDataDIYS = new ArrayList<>();
        for (CollegeCompareInfo.CompareInfo info : compareInfos) {
            CompareDataDIY  compareDataDIY = new CompareDataDIY();
            compareDataDIY.data = new ArrayList<>();
            CompareDataDIY.CompareDataDIYItem  compareDataDIYItem =new CompareDataDIY.CompareDataDIYItem();
            compareDataDIYItem.data = info.name;
            compareDataDIY.data.add(compareDataDIYItem);

            for (CollegeCompareInfo.CompareInfo.CompareInfoItem compareInfoItem : info.data) {
                 CompareDataDIY.CompareDataDIYItem compareDataDIYItem02 = new CompareDataDIY.CompareDataDIYItem();
                 compareDataDIYItem02.data = compareInfoItem.data;
                compareDataDIY.data.add(compareDataDIYItem02);
            }
            compareDataDIYS.add(compareDataDIY);
        }
        // Only the first row is bolded. get(0) needs a non-empty input, which the caller checks
        // before calling.
        for (CompareDataDIY.CompareDataDIYItem compareDataDIYItem : compareDataDIYS.get(0).data) {
            compareDataDIYItem.isBold = true;
        }
        return compareDataDIYS;
    }
}
