/*
 * Shows the class-reminder list, loaded in pages of 15 from the server, and opens either a scan
 * screen or a lesson list when a row is tapped. getOpenCourse fetches the page held in the page
 * field and is called once from onCreate and again on each load-more request. A tap on a row that
 * needs scanning first checks the camera permission. If the permission has to be requested, the
 * row index is saved in currentpsoiton so that onRequestPermissionsResult can open the scanner for
 * that same row once access is granted.
 */
package net.teldato.mobile.ui.me;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import ddzx.com.three_lib.activities.BaseActivity;
import ddzx.com.three_lib.beas.CollegeResponse;
import ddzx.com.three_lib.beas.ThemeCourseItem;
import ddzx.com.three_lib.utils.NewsCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.teldato.mobile.R;
import net.teldato.mobile.adapters.OpenClassNoticeAdapter;
import net.teldato.mobile.app.Constants;
import net.teldato.mobile.bean.ChooseCouserNotice;
import net.teldato.mobile.ui.main.activities.InteractLessonListActivity;
import net.teldato.mobile.ui.main.activities.ScanFunctionActivity;
import net.teldato.mobile.utils.LoginUtils;
import net.teldato.mobile.utils.RecycleViewUtils;
import net.teldato.mobile.utils.SystemUtils;
import net.teldato.mobile.utils.Utils;

/**
 * @description 上课提醒
 */

public class NoticeOpenClasseActivity extends BaseActivity {
    private RecyclerView recycle;
    private OpenClassNoticeAdapter chooseCourseAdapter;
    private View noDataView;
    /**
     * Holds the result of the latest camera check, and is set to true after a grant in
     * onRequestPermissionsResult.
     */
    private boolean mPermission = false;
    private static final int REQUEST_PERMISSION_CAMERA_CODE = 10;
    /**
     * Index of the row tapped most recently that needs the camera; it is read back after the
     * permission dialog returns.
     */
    private int currentpsoiton;
    /**
     * Number of the next page to request; it starts at 1 and goes up only after a full page of 15
     * arrives.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_open_classe);
        setTitle("上课提醒");
        recycle = (RecyclerView) getView(com.lzy.imagepicker.R.id.recyle_view);
        noDataView = RecycleViewUtils.getEmptyView(this, recycle);
        TextView tv_error_tips = noDataView.findViewById(R.id.tv_error_tips);
        tv_error_tips.setText("小π提醒：还没有收到上课的消息哟~");
        chooseCourseAdapter = new OpenClassNoticeAdapter(R.layout.adapter_notice_commend_item, new ArrayList<>());
        recycle.setLayoutManager(new LinearLayoutManager(this));
        recycle.addItemDecoration(RecycleViewUtils.getItemDecorationLine(this));
        recycle.setAdapter(chooseCourseAdapter);
        chooseCourseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only rows where both _status and sign_type are 0 go to the scanner; any other
                // combination opens the lesson list.
                if (chooseCourseAdapter.getData().get(position)._status == 0 && chooseCourseAdapter.getData().get(position).sign_type == 0) {
                    currentpsoiton = position;
                    // When access is missing, this starts the system request and returns false, so
                    // the scanner is then opened from onRequestPermissionsResult instead.
                    mPermission = checkCameraPermission(REQUEST_PERMISSION_CAMERA_CODE);
                    if (mPermission) {
                        Bundle bundle = new Bundle();
                        bundle.putString("pass_string", chooseCourseAdapter.getData().get(position).id);
                        Utils.openActivity(NoticeOpenClasseActivity.this, ScanFunctionActivity.class, bundle);
                    } else {
                        // This toast also shows right after the system prompt has been raised,
                        // because the check returns false in that case too.
                        SystemUtils.showShort("请打开相机权限");
                    }
                } else {
                    // The lesson list gets the row id, and its title carried in the ext field.
                    ThemeCourseItem item = new ThemeCourseItem();
                    item.id = chooseCourseAdapter.getData().get(position).id;
                    item.ext = chooseCourseAdapter.getData().get(position).title;
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("pass_object", item);
                    Utils.openActivity(NoticeOpenClasseActivity.this, InteractLessonListActivity.class, bundle);
                }
            }
        });
        // Each load-more request fetches whatever page the page field holds at that moment.
        chooseCourseAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getOpenCourse();
            }
        }, recycle);
        getOpenCourse();
    }

    /**
     * Below API 23 this returns true without checking. Otherwise it returns true only if CAMERA is
     * already granted, and it asks for the permission under requestCode when it is not.
     */
    private boolean checkCameraPermission(int requestCode) {
        if (Build.VERSION.SDK_INT >= 23) {
            List<String> mPermissionList = new ArrayList<>();
            // 判断相机权限是否开启
            if (PackageManager.PERMISSION_GRANTED != ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA)) {
                mPermissionList.add(Manifest.permission.CAMERA);
            }
            //申请权限
            if (mPermissionList.size() != 0) {
                requestPermissions(mPermissionList.toArray(new String[0]), requestCode);
                return false;
            }
        }
        return true;
    }

    //获取上课提醒列表
    private void getOpenCourse() {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        // The page size of 15 must match the datalist.size() == 15 test in onSuccess, or paging
        // stops early or never ends.
        params.put("pagesize", String.valueOf(15));
        PostRequest<CollegeResponse<List<ChooseCouserNotice>>> request = OkGo.<CollegeResponse<List<ChooseCouserNotice>>>post(Constants.Net.PUSHLIST_GETSTARTCLASSINFO)//
                .cacheMode(CacheMode.NO_CACHE)//
                .params(LoginUtils.getParams(params));//
        request.execute(new NewsCallback<CollegeResponse<List<ChooseCouserNotice>>>() {
            @Override
            public void onSuccess(Response<CollegeResponse<List<ChooseCouserNotice>>> response) {
                showContentView();
                List<ChooseCouserNotice> datalist = response.body().data;
                if (datalist != null && datalist.size() > 0) {
                    // Page 1 replaces the adapter data and any later page is appended, so the list
                    // can be rebuilt only by resetting page to 1.
                    if (page == 1) {
                        chooseCourseAdapter.setNewData(datalist);
                    } else {
                        chooseCourseAdapter.addData(datalist);
                    }
                    // A full page means more may follow. For example, 15 rows on page 1 move page
                    // to 2, while 9 rows on page 2 leave page at 2 and end load-more.
                    if (datalist.size() == 15) {
                        page += 1;
                        chooseCourseAdapter.loadMoreComplete();
                    } else {
                        chooseCourseAdapter.loadMoreComplete();
                        chooseCourseAdapter.loadMoreEnd();
                    }
                } else if (chooseCourseAdapter.getData() != null && chooseCourseAdapter.getData().size() > 0) {
                    chooseCourseAdapter.loadMoreComplete();
                    chooseCourseAdapter.loadMoreEnd();
                } else {
                    // Nothing was ever loaded, so the adapter is cleared and the "no messages"
                    // empty view is shown.
                    chooseCourseAdapter.setNewData(null);
                    chooseCourseAdapter.setEmptyView(noDataView);
                }
            }

            @Override
            public void onError(Response<CollegeResponse<List<ChooseCouserNotice>>> response) {
                showContentView();
                // On failure the list ends loading if it has rows, or shows the empty view if it
                // has none. The page number stays as it was.
                if (chooseCourseAdapter != null) {
                    if (chooseCourseAdapter.getData() != null && chooseCourseAdapter.getData().size() > 0) {
                        chooseCourseAdapter.loadMoreComplete();
                        chooseCourseAdapter.loadMoreEnd();
                    } else {
                        chooseCourseAdapter.setNewData(null);
                        chooseCourseAdapter.setEmptyView(noDataView);
                    }
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION_CAMERA_CODE) {
            // 请求被取消时结果为空
            if (grantResults.length == 0) {
                return;
            }
            // If any permission in the result was denied, the method returns without opening the
            // scanner.
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
            }
            mPermission = true;
            if (mPermission) {
                Bundle bundle = new Bundle();
                // This uses the saved currentpsoiton, so the scanner opens for the row that
                // triggered the request.
                bundle.putString("pass_string", chooseCourseAdapter.getData().get(currentpsoiton).id);
                Utils.openActivity(NoticeOpenClasseActivity.this, ScanFunctionActivity.class, bundle);
            }
        }
    }
}
