/*
 * Lets a user edit a parent's name and relation, starting from the ParentBean passed in the intent
 * under "pass_object", and saves the change with one POST. onCreate fills the form from that bean
 * and wires two choice buttons that flip isSelectFather and swap their green and gray styles. The
 * save button later reads that flag and the name field to build the request. A successful save
 * posts FlushParentListEvent but leaves this screen open. The screen is registered on EventBus
 * between onCreate and onDestroy, and it closes itself when UpdateParentPhoneActivity posts
 * CloseUpdateParentUI after a number change.
 */
package net.teldato.mobile.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;

import java.util.HashMap;

import net.teldato.mobile.R;
import ddzx.com.three_lib.beas.CollegeResponse;
import net.teldato.mobile.beans.ParentBean;
import net.teldato.mobile.beans.UserInfo;
import net.teldato.mobile.events.CloseUpdateParentUI;
import net.teldato.mobile.events.FlushParentListEvent;
import net.teldato.mobile.utils.LoginUtils;
import ddzx.com.three_lib.utils.NewsCallback;
import net.teldato.mobile.utils.SystemUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 修改用户信息
 */
public class UpdateParentInfoActivity extends BaseSwipeBackActivity {


    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rl_common_bar)
    RelativeLayout rlCommonBar;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.ck_father)
    TextView ckFather;
    @BindView(R.id.ck_mather)
    TextView ckMather;
    /**
     * Bound as a TextView, so the phone number is only shown here; changing it goes through
     * tv_change_phone and the phone screen.
     */
    @BindView(R.id.et_phone)
    TextView etPhone;
    @BindView(R.id.tv_change_phone)
    TextView tvChangePhone;
    @BindView(R.id.tv_add_action)
    TextView tvAddAction;
    @BindView(R.id.tv_tittle)
    TextView tvTittle;

    /**
     * Set from parentBean.relation when the screen loads, then changed by the two choice
     * listeners.
     */
    private boolean isSelectFather = true;
    /**
     * Read once from the intent in onCreate and used right away without a null check, so the
     * launching intent must carry it; its id keys the save request.
     */
    private ParentBean parentBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_parent_info);
        // Must run right after setContentView and before any bound field is touched, because every
        // @BindView field is null until this call.
        ButterKnife.bind(this);
        tvTittle.setText("修改家长信息");
        parentBean =
                (ParentBean) getIntent().getSerializableExtra("pass_object");

        // Paired with unregister in onDestroy; without it, CloseUpdateParentUI from the phone
        // screen would not close this screen.
        EventBus.getDefault().register(this);

        // Tapping either choice only changes the flag and the two buttons' styles; nothing is sent
        // until the save button is tapped.
        ckFather.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isSelectFather = true;
                ckFather.setBackground(getResources().getDrawable(R.drawable.normal_submit_btn_green));
                ckFather.setTextColor(getResources().getColor(R.color.white));
                ckMather.setBackground(getResources().getDrawable(R.drawable.normal_submit_btn_gray_trans));
                ckMather.setTextColor(getResources().getColor(R.color.color_tittle));
            }
        });

        ckMather.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isSelectFather = false;
                ckFather.setBackground(getResources().getDrawable(R.drawable.normal_submit_btn_gray_trans));
                ckFather.setTextColor(getResources().getColor(R.color.color_tittle));
                ckMather.setBackground(getResources().getDrawable(R.drawable.normal_submit_btn_green));
                ckMather.setTextColor(getResources().getColor(R.color.white));
            }
        });

        // A null or empty name or phone leaves the field with whatever text the layout gives it.
        if (!TextUtils.isEmpty(parentBean.name)) {
            etName.setText(parentBean.name);
        }

        if (!TextUtils.isEmpty(parentBean.phone_tel)) {
            etPhone.setText(parentBean.phone_tel);
        }

        // Relation 1 means father, and any other value selects mother. Example: relation 2 sets
        // the flag to false and highlights mother, so saving without a tap sends relation "2"; a
        // relation of 0 also ends up sent as "2".
        isSelectFather = parentBean.relation == 1;
        if (parentBean.relation == 1) {
            ckFather.setBackground(getResources().getDrawable(R.drawable.normal_submit_btn_green));
            ckFather.setTextColor(getResources().getColor(R.color.white));
            ckMather.setBackground(getResources().getDrawable(R.drawable.normal_submit_btn_gray_trans));
            ckMather.setTextColor(getResources().getColor(R.color.color_tittle));

        } else {
            ckFather.setBackground(getResources().getDrawable(R.drawable.normal_submit_btn_gray_trans));
            ckFather.setTextColor(getResources().getColor(R.color.color_tittle));
            ckMather.setBackground(getResources().getDrawable(R.drawable.normal_submit_btn_green));
            ckMather.setTextColor(getResources().getColor(R.color.white));
        }

    }

    /**
     * MAIN thread mode makes finish run on the UI thread, whatever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CloseUpdateParentUI baseEvent) {
        finish();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @OnClick({R.id.tv_add_action, R.id.tv_change_phone, R.id.back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_add_action:
                //添加
                if (TextUtils.isEmpty(etName.getEditableText().toString())) {
                    SystemUtils.showShort(getString(R.string.please_input_parent_name));
                } else {
                    doSaveAction();
                }
                break;
            case R.id.tv_change_phone:
                // Forwards the whole extras bundle, so the phone screen reads the same
                // "pass_object" bean.
                openActivity(UpdateParentPhoneActivity.class, getIntent().getExtras());
                break;
            case R.id.back:
                finish();
                break;
        }
    }

    /**
     * Sends the parent id, relation ("1" for father, "2" otherwise) and name. The button is made
     * unclickable before the request and clickable again in both callbacks, so a second tap cannot
     * start a parallel save while one is in flight.
     */
    private void doSaveAction() {
        mSVProgressHUD.showWithStatus(getString(R.string.loading), SVProgressHUD.SVProgressHUDMaskType.BlackCancel);
        tvAddAction.setClickable(false);
        HashMap<String, String> data = new HashMap<>();
        //家长ID
        data.put("id", parentBean.id);
        //关系
        data.put("relation", isSelectFather ? "1" : "2");
        //姓名
        data.put("name", etName.getEditableText().toString());

        // Only the response's msg is used; the UserInfo array in the body is ignored.
        OkGo.<CollegeResponse<UserInfo[]>>post("https://school.api.campus-app.example/api/Parents/updateParentData")
                .cacheMode(CacheMode.NO_CACHE)
                .params(LoginUtils.getParams(data))
                .execute(new NewsCallback<CollegeResponse<UserInfo[]>>() {
                    @Override
                    public void onSuccess(Response<CollegeResponse<UserInfo[]>> response) {
                        tvAddAction.setClickable(true);
                        SystemUtils.showShort(response.body().msg);
                        mSVProgressHUD.dismiss();
                        // Lets any subscriber reload its parent list; this screen stays open after
                        // success.
                        EventBus.getDefault().post(new FlushParentListEvent());
                    }

                    @Override
                    public void onError(Response response) {
                        SystemUtils.showShort(LoginUtils.toastInfo(response));
                        tvAddAction.setClickable(true);
                        mSVProgressHUD.dismiss();
                    }
                });
    }


}
