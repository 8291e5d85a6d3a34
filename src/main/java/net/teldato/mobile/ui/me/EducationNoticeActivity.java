/*
 * Lists education-bureau notices fetched once from the server with caching off. Tapping a row
 * opens EducationNoticeDetailActivity with the whole tapped item serialized into the bundle.
 * Before display, each item returned is flagged with hasChooseTittle. Empty or failed responses
 * clear the list and show an empty view with a tip that no notices have arrived.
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

import java.io.Serializable;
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

public class EducationNoticeActivity extends BaseActivity {
    private RecyclerView recycle;
    private SchoolMsgAdapter schoolMsgAdapter;
    private View noData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_education_notice);
        // Looked up through the image-picker library's R class, as in the course-notice list.
        recycle = getView(com.lzy.imagepicker.R.id.recyle_view);
        setTitle("教育局通知");
        schoolMsgAdapter = new SchoolMsgAdapter(R.layout.adapter_notice_commend_item, new ArrayList<SchoolMsgInfo>());
        recycle.addItemDecoration(RecycleViewUtils.getItemDecorationLine(this));
        recycle.setLayoutManager(new LinearLayoutManager(this));
        recycle.setAdapter(schoolMsgAdapter);
        // The empty view is created after the adapter is attached and is kept for both the empty
        // and error paths.
        noData = RecycleViewUtils.getEmptyView(this, recycle);
        TextView textView = noData.findViewById(R.id.tv_error_tips);
        textView.setText("小π提醒：还没有收到教育局通知的消息哟~");
        schoolMsgAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // Passes the item object itself under "pass_object"; the cast needs SchoolMsgInfo
                // to be Serializable, or the tap throws.
                bundle.putSerializable("pass_object", (Serializable) schoolMsgAdapter.getData().get(position));
                Utils.openActivity(EducationNoticeActivity.this, EducationNoticeDetailActivity.class, bundle);
            }
        });
        // Called after the adapter and listener are set, since the callbacks use the adapter.
        getMesData();
    }

    /**
     * Posts to the education-notice endpoint with only the login parameters that
     * LoginUtils.getParams adds to the empty map.
     */
    private void getMesData() {
        HashMap<String, String> params = new HashMap<>();
        OkGo.<CollegeResponse<List<SchoolMsgInfo>>>post(Constants.Net.PUSHLIST_GETEDUQUESTIONINFO)
                .cacheMode(CacheMode.NO_CACHE)
                .params(LoginUtils.getParams(params))
                .execute(new NewsCallback<CollegeResponse<List<SchoolMsgInfo>>>() {
                    @Override
                    public void onSuccess(Response<CollegeResponse<List<SchoolMsgInfo>>> response) {
                        List<SchoolMsgInfo> data = response.body().data;
                        if (data != null && data.size() > 0) {
                            // Sets the flag on each item before the list reaches the adapter, so
                            // every row is bound with it already true.
                            for (SchoolMsgInfo item :
                                    data) {
                                item.hasChooseTittle = true;
                            }
                            schoolMsgAdapter.setNewData(data);
                        } else {
                            // A null or zero-length list clears previous rows and shows the empty
                            // view instead.
                            schoolMsgAdapter.setNewData(null);
                            schoolMsgAdapter.setEmptyView(noData);
                        }
                        // The full list arrives in one response, so load-more is completed and
                        // then ended.
                        schoolMsgAdapter.loadMoreComplete();
                        schoolMsgAdapter.loadMoreEnd();
                        // Unlike the course-notice screen, the loading state is left only after
                        // the list has been updated.
                        showContentView();
                    }

                    @Override
                    public void onError(Response response) {
                        SystemUtils.showShort(LoginUtils.toastInfo(response));
                        // Guarded the same way as the success path, so a failed load also ends
                        // load-more and leaves no stale rows.
                        if (schoolMsgAdapter != null) {
                            schoolMsgAdapter.setNewData(null);
                            schoolMsgAdapter.setEmptyView(noData);
                            schoolMsgAdapter.loadMoreComplete();
                            schoolMsgAdapter.loadMoreEnd();
                        }
                        showContentView();
                    }
                });
    }
}
