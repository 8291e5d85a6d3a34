/*
 * Shows the parent phone numbers bound to the current account in a RecyclerView, loaded with one
 * POST request and reloaded whenever a FlushParentListEvent arrives on the main thread. onCreate
 * binds the views, builds the adapter and an empty-state view, registers with EventBus, and then
 * calls getParentList. getParentList either replaces the adapter's rows with the response or
 * clears them and shows the empty view. The top-bar add icon and the empty view's action button
 * both open AddParentAccoutActivity. The unbind dialog's confirm button opens
 * UnbindParentAccountActivity with the chosen bean.
 */
package net.teldato.mobile.activities;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.teldato.mobile.R;
import net.teldato.mobile.adapters.ParentItemAdapter;
import ddzx.com.three_lib.beas.CollegeResponse;
import net.teldato.mobile.beans.ParentBean;
import net.teldato.mobile.events.FlushParentListEvent;
import net.teldato.mobile.utils.LoginUtils;
import ddzx.com.three_lib.utils.NewsCallback;
import net.teldato.mobile.utils.RecycleUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description: 绑定的家长手机号列表
 */

public class ParentAcountListActivity extends BaseSwipeBackActivity {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.tv_tittle)
    TextView tvTittle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.rl_common_bar)
    RelativeLayout rlCommonBar;
    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.tv_right)
    TextView tvRight;




    private ParentItemAdapter adapter;
    private View noDataView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parent_acount_list);
        ButterKnife.bind(this);
        // The view is inflated with the RecyclerView's parent as root so its layout params
        // resolve, and attachToRoot is false so it is not added to the layout; the adapter only
        // shows it after setEmptyView.
        noDataView = getLayoutInflater().inflate(R.layout.layour_listview_empty, (ViewGroup) recycle.getParent(), false);
        ((TextView)noDataView.findViewById(R.id.tv_empty_action)).setVisibility(View.VISIBLE);
        ((TextView)noDataView.findViewById(R.id.tv_empty_tips)).setText("还没有绑定家长手机号呢！");
        // The add icon gets its image but is hidden at once, and onError hides it again.
        ivRight.setImageResource(R.mipmap.icon_add);
        ivRight.setVisibility(View.GONE);
        tvTittle.setText("家长手机号");
        // Registration comes before the first load so that any flush event posted from now on
        // reaches onMessageEvent.
        EventBus.getDefault().register(this);
        // The adapter starts with an empty list, and getParentList replaces its whole data set
        // each time through setNewData.
        adapter = new ParentItemAdapter(R.layout.adapter_parent_item, new ArrayList<ParentBean>());
        recycle.setLayoutManager(new LinearLayoutManager(this));
        recycle.addItemDecoration(RecycleUtils.getItemDecorationLine(this));
        recycle.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter ader, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("pass_object", (Serializable) adapter.getData().get(position));
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adter, View view, final int position) {
                switch (view.getId()){
                    case R.id.iv_edit:

                        break;
                }
            }
        });
        ((TextView)noDataView.findViewById(R.id.tv_empty_action)).setVisibility(View.GONE);
        // The listener is attached while the button is hidden, so it works as soon as onError
        // reveals it.
        noDataView.findViewById(R.id.tv_empty_action).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(AddParentAccoutActivity.class);
            }
        });
        getParentList();
    }

    /**
     * 刷新家长手机号列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(FlushParentListEvent event) {
        // Each event triggers a full reload from the server rather than a local update of the
        // list.
        getParentList();
    }

    /**
     * The first button listener only dismisses the dialog. The second dismisses it and then passes
     * parentBean under "pass_object" to the unbind screen.
     */
    private void showUnbindDialog(final ParentBean parentBean){
        final NormalDialog dialog = new NormalDialog(mContext);
        // btnTextColor takes its colors in button order, matching the order of the two listeners
        // below.
        dialog.isTitleShow(false).cornerRadius(5).titleTextSize(20).btnTextSize(20)
                .btnTextColor(getResources().getColor(R.color.color_date), getResources().getColor(R.color.color_blue));
        dialog.contentTextColor(getResources().getColor(R.color.color_tittle));
        dialog.content("确认解绑家长手机号吗？").show();
        dialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
            }
        }, new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
                Bundle bundle = new Bundle();
                bundle.putSerializable("pass_object", parentBean);
                openActivity(UnbindParentAccountActivity.class, bundle);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    private void getParentList(){
        // Both callbacks dismiss this progress HUD, so it is cleared whether the request succeeds
        // or fails.
        mSVProgressHUD.showWithRecycleLoading(getString(R.string.loading));
        // The map starts empty, and LoginUtils.getParams builds the posted parameters from it.
        HashMap<String, String> hashMap = new HashMap<String, String>();
        OkGo.<CollegeResponse<List<ParentBean>>>post("https://school.api.example/api/Parents/getParentList")
                .cacheMode(CacheMode.NO_CACHE)
                .params(LoginUtils.getParams(hashMap))
                .execute(new NewsCallback<CollegeResponse<List<ParentBean>>>() {
                    @Override
                    public void onSuccess(Response<CollegeResponse<List<ParentBean>>> response) {
                        mSVProgressHUD.dismiss();
                        List<ParentBean> beanList = response.body().data;
                        // A null or empty list both take the else branch; for example, data = []
                        // clears the rows and shows noDataView.
                        if (beanList != null && beanList.size() >0){
                            adapter.setNewData(beanList);
                        }else {
                            adapter.setNewData(null);
                            adapter.setEmptyView(noDataView);
                        }
                        // Both calls are made after every success so the adapter treats the list
                        // as complete and asks for no further page.
                        adapter.loadMoreComplete();
                        adapter.loadMoreEnd();
                    }

                    @Override
                    public void onError(Response response) {
                        mSVProgressHUD.dismiss();
                        // Clearing the rows on failure means a failed refresh after a good load
                        // shows the empty view instead of the old rows.
                        adapter.setNewData(null);
                        adapter.setEmptyView(noDataView);
                        ivRight.setVisibility(View.GONE);
                        noDataView.findViewById(R.id.tv_empty_action).setVisibility(View.VISIBLE);
                    }
                });


    }

    /**
     * ButterKnife routes clicks on both ids to this one handler, which switches on the clicked
     * view's id.
     */
    @OnClick({R.id.back, R.id.iv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.iv_right:
                openActivity(AddParentAccoutActivity.class);
                break;
        }
    }
}
