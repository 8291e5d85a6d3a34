/*
 * Shows the user's school notices as a list fetched once from the school-notice endpoint when the
 * screen is created. Each received item has hasChooseTittle set to true before SchoolMsgAdapter
 * receives the list. A tap hands that item, as a Serializable under "pass_object", to
 * SchoolMsgDetailActivity. With no items, or after a failed request, the list is cleared and an
 * empty view with a school-notice tip is shown instead.
 */
package net.teldato.mobile.ui.me;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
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
import net.teldato.mobile.adapters.SchoolMsgAdapter;
import net.teldato.mobile.app.Constants;
import net.teldato.mobile.bean.SchoolMsgInfo;
import net.teldato.mobile.utils.LoginUtils;
import net.teldato.mobile.utils.RecycleViewUtils;
import net.teldato.mobile.utils.SystemUtils;
import net.teldato.mobile.utils.Utils;

public class MyNoticeSchoolMsgActivity extends BaseActivity {


    private RecyclerView recycle;
    private SchoolMsgAdapter schoolMsgAdapter;
    private View noData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_notice_school_msg);
        setTitle("校园通知");
        recycle = getView(R.id.recyle_view);

        // Same adapter class and item layout as the honor screen; the list starts empty and
        // setNewData replaces it once the server replies.
        schoolMsgAdapter = new SchoolMsgAdapter(R.layout.adapter_notice_commend_item,new ArrayList<>());
        recycle.addItemDecoration(RecycleViewUtils.getItemDecorationLine(this));
        recycle.setLayoutManager(new LinearLayoutManager(this));
        recycle.setAdapter(schoolMsgAdapter);
        // The empty view is created once against the RecyclerView and given its tip here, so both
        // the empty and error paths show this text.
        noData = RecycleViewUtils.getEmptyView(this,recycle);
        TextView tv_error_tips = noData.findViewById(R.id.tv_error_tips);
        tv_error_tips.setText("小π提醒：还没有收到校园通知哟");

        // The request runs asynchronously and its callbacks are delivered after onCreate returns,
        // so the click listener set next is already in place when rows appear.
        getMesData();
        schoolMsgAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The detail screen gets the tapped item under the "pass_object" key, so
                // SchoolMsgInfo must be Serializable.
                bundle.putSerializable("pass_object", schoolMsgAdapter.getData().get(position));
                Utils.openActivity(MyNoticeSchoolMsgActivity.this, SchoolMsgDetailActivity.class, bundle);
            }
        });
    }

    private void getMesData() {
        HashMap<String,Object> map = new HashMap<>();
        // Sends only the parameters LoginUtils.getParams puts into the empty map; with NO_CACHE
        // every opening of the screen goes to the network.
        OkGo.<CollegeResponse<List<SchoolMsgInfo>>>post(Constants.Net.PUSHLIST_GETSCHOOLNOTICEINFO)
                .cacheMode(CacheMode.NO_CACHE)
                .params(LoginUtils.getParams(map))
                .execute(new NewsCallback<CollegeResponse<List<SchoolMsgInfo>>>() {
                    @Override
                    public void onSuccess(Response<CollegeResponse<List<SchoolMsgInfo>>> response) {
                        List<SchoolMsgInfo> data = response.body().data;
                        // A null list and an empty list are handled alike: the rows are cleared
                        // and noData is shown.
                        if (data != null && data.size() > 0) {
                            // Every item is flagged the same way before display, so all rows reach
                            // the adapter with hasChooseTittle true.
                            for (SchoolMsgInfo cInfo : data) {
                            	cInfo.hasChooseTittle = true;
                              }
                            schoolMsgAdapter.setNewData(data);
                        } else {
                            schoolMsgAdapter.setNewData(null);
                            schoolMsgAdapter.setEmptyView(noData);
                        }

                        // There is only one page; loadMoreComplete followed by loadMoreEnd stops
                        // the adapter from asking for more.
                        schoolMsgAdapter.loadMoreComplete();
                        schoolMsgAdapter.loadMoreEnd();
                        showContentView();
                    }

                    @Override
                    public void onError(Response response) {
                        SystemUtils.showShort(LoginUtils.toastInfo(response));
                        // After the toast, the list is reset to the empty view and load-more is
                        // closed, matching the empty-success branch.
                        if (schoolMsgAdapter != null) {
                            schoolMsgAdapter.setNewData(null);
                            schoolMsgAdapter.setEmptyView(noData);
                            schoolMsgAdapter.loadMoreComplete();
                            schoolMsgAdapter.loadMoreEnd();
                        }
                        // Called at the end of both callbacks, so success, an empty result and
                        // failure all reach the same final screen state.
                        showContentView();
                    }
                });
    }
}
