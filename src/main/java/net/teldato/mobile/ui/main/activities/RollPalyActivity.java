/*
 * Collects the roles a user plays in life as list rows, each with a name, a percentage and a
 * feeling, and passes the completed rows on to RollPlayResultActivity. Rows live in
 * RollPlayItemAdapter, which is backed by rollPlayInfoList. initData seeds one empty row, the
 * footer appends rows up to seven, and the close icon removes them. Submitting needs the first row
 * filled in. Only fully filled rows are forwarded, and their percentages must sum to at most 100.
 * A RESULT_OK for request code 100 closes this screen too, and pressing back asks for confirmation
 * whenever any row holds text.
 */
package net.teldato.mobile.ui.main.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lzy.imagepicker.R;

import ddzx.com.three_lib.activities.BaseActivity;
import ddzx.com.three_lib.liseners.FillTextLisener;

import java.util.ArrayList;
import java.util.List;

import net.teldato.mobile.adapters.RollPlayItemAdapter;
import net.teldato.mobile.bean.InteractContentItem;
import net.teldato.mobile.bean.RollPlayInfo;
import net.teldato.mobile.liseners.PerfectClickListener;
import net.teldato.mobile.utils.SystemUtils;
import net.teldato.mobile.utils.Utils;

public class RollPalyActivity extends BaseActivity {

    @BindView(R.id.recycle)
    RecyclerView recycle;

    private RollPlayItemAdapter rollPlayItemAdapter;
    /**
     * Backing list for the adapter. initData adds the first empty row here and hands the list over
     * with setNewData, so later edits go through rollPlayItemAdapter.getData().
     */
    private List<RollPlayInfo> rollPlayInfoList = new ArrayList<>();
    private LinearLayout footView;
    private TextView tvTitte;
    private String lessionId;
    /**
     * Read from the intent extra "pass_object". doSubmitRoolInfo sets its stat to "0" before
     * forwarding it.
     */
    private InteractContentItem themeCourseItem;
    @BindView(net.teldato.mobile.R.id.tv_submit)
    TextView tvSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(net.teldato.mobile.R.layout.activity_roll_paly);
        ButterKnife.bind(this);
        showContentView();
        tvTittle.setText("角色选择");
        themeCourseItem = (InteractContentItem) getIntent().getSerializableExtra("pass_object");
        lessionId = getIntent().getStringExtra("pass_string");

        // Every edit writes its content into the field named by key ("name", "percent" or "feel")
        // on row 0, ignoring other keys. It then recolours the submit button: green with white
        // text when checkCanSubmit passes, deep gray with info-coloured text otherwise.
        rollPlayItemAdapter = new RollPlayItemAdapter(net.teldato.mobile.R.layout.adapter_roll_play_item, rollPlayInfoList, new FillTextLisener() {
            @Override
            public void fill(String key, String content) {
                if ("name".equals(key)) {
                    rollPlayItemAdapter.getData().get(0).name = content;
                } else if ("percent".equals(key)) {
                    rollPlayItemAdapter.getData().get(0).percent = content;
                } else if ("feel".equals(key)) {
                    rollPlayItemAdapter.getData().get(0).feel = content;
                }

                if (checkCanSubmit()) {
                    tvSubmit.setBackground(mContext.getResources().getDrawable(net.teldato.mobile.R.drawable.normal_submit_btn_green));
                    tvSubmit.setTextColor(mContext.getResources().getColor(net.teldato.mobile.R.color.white));
                } else {
                    tvSubmit.setBackground(mContext.getResources().getDrawable(net.teldato.mobile.R.drawable.normal_submit_btn_gray_deep));
                    tvSubmit.setTextColor(mContext.getResources().getColor(net.teldato.mobile.R.color.color_info));
                }
            }
        });
        // The header and footer are inflated without a parent. The header shows the white prompt
        // text with its copy icon hidden, and the footer serves as the add-role button.
        LinearLayout headView = (LinearLayout) LayoutInflater.from(mContext).inflate(net.teldato.mobile.R.layout.header_interactive_questions, null, false);
        footView = (LinearLayout) LayoutInflater.from(mContext).inflate(net.teldato.mobile.R.layout.footer_roll_play, null, false);
        tvTitte = headView.findViewById(net.teldato.mobile.R.id.tv_title_info);
        tvTitte.setTextColor(mContext.getResources().getColor(net.teldato.mobile.R.color.white));
        headView.findViewById(net.teldato.mobile.R.id.iv_copy).setVisibility(View.GONE);
        tvTitte.setText("     想一想你在生活中所扮演的角色，他们分别占有怎样的比重，用百分比来表示各种角色的重要程度，并写下你的感受");
        rollPlayItemAdapter.addHeaderView(headView);
        rollPlayItemAdapter.addFooterView(footView);
        recycle.setLayoutManager(new LinearLayoutManager(mContext));
        recycle.setAdapter(rollPlayItemAdapter);

        // Caps the list at seven data rows by checking the adapter's data size before appending a
        // new blank RollPlayInfo. For example, with 7 rows a tap only shows the limit toast.
        footView.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (rollPlayItemAdapter.getData().size() == 7) {
                    SystemUtils.showShort("最多可添加7个角色");
                    return;
                }

                RollPlayInfo info = new RollPlayInfo();
                rollPlayItemAdapter.addData(info);
            }
        });

        // Runs after the adapter exists because it calls setNewData on it. It also supplies the
        // row 0 that the fill callback and checkCanSubmit read.
        initData();

        tvSubmit.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The first row must be complete before anything else is checked. If every row is
                // complete, the rows are submitted directly; otherwise the user confirms first.
                // For example, with 3 rows of which 2 are complete, 2 != 3, so the confirmation
                // dialog opens.
                if (checkCanSubmit()) {
                    List<RollPlayInfo> rollPlayInfoList = checkAllRollInfo();
                    if (rollPlayInfoList.size() == rollPlayItemAdapter.getData().size()) {
                        // 提交
                        doSubmitRoolInfo();
                    } else {
                        showHaveNotFinishDialog();
                    }
                } else {
                    SystemUtils.showShort("请完成第一个角色填写");
                }
            }
        });
    }

    private void doSubmitRoolInfo() {
        // Only complete rows count toward the total, and each percent must be an integer string,
        // since Integer.parseInt throws NumberFormatException otherwise. For example, 40 + 30 + 20
        // = 90 proceeds, while 60 + 50 = 110 shows the toast and stops.
        List<RollPlayInfo> rollPlayCheckInfo = checkAllRollInfo();
        int totalPercent = 0;
        for (RollPlayInfo info : rollPlayCheckInfo) {
            totalPercent = totalPercent + Integer.parseInt(info.percent);
        }
        if (totalPercent > 100) {
            SystemUtils.showShort("角色饼图不可超过100%");
            return;
        }
        Bundle bundle = new Bundle();
        // Request code 100 is the value onActivityResult matches. The rows are passed as a fresh
        // filtered ArrayList from a second checkAllRollInfo call.
        themeCourseItem.stat = "0";
        bundle.putSerializable("pass_object", themeCourseItem);
        bundle.putSerializable("pass_object_other", checkAllRollInfo());
        bundle.putString("pass_string", lessionId);
        Utils.openActivity(mContext, RollPlayResultActivity.class, bundle, 100);
    }

    /**
     * Looks only at row 0, and only at whether its three fields are non-empty. With an empty data
     * list, get(0) throws IndexOutOfBoundsException.
     */
    private boolean checkCanSubmit() {
        if (TextUtils.isEmpty(rollPlayItemAdapter.getData().get(0).percent) ||
                TextUtils.isEmpty(rollPlayItemAdapter.getData().get(0).feel) ||
                TextUtils.isEmpty(rollPlayItemAdapter.getData().get(0).name)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Per-row form of the same rule: a row counts as complete only when percent, feel and name are
     * all non-empty.
     */
    private boolean checkCanSubmit(RollPlayInfo info) {
        if (TextUtils.isEmpty(info.percent) || TextUtils.isEmpty(info.feel) || TextUtils.isEmpty(info.name)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Builds a new list, in adapter order, of just the complete rows. Partly filled or blank rows
     * are dropped, so the list's size compared with the adapter's size tells whether every row is
     * finished.
     */
    private ArrayList<RollPlayInfo> checkAllRollInfo() {
        ArrayList<RollPlayInfo> rollPlayInfoList = new ArrayList<>();
        for (RollPlayInfo info : rollPlayItemAdapter.getData()) {
            if (checkCanSubmit(info)) {
                rollPlayInfoList.add(info);
            }
        }
        return rollPlayInfoList;
    }

    private void initData() {
        RollPlayInfo rollPlayInfo = new RollPlayInfo();
        rollPlayInfoList.add(rollPlayInfo);
        rollPlayItemAdapter.setNewData(rollPlayInfoList);

        // Holds the activity so that the lambda can reach its adapter field.
        RollPalyActivity activity = this;
        rollPlayItemAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            int viewId = view.getId();
            switch (viewId) {
                case net.teldato.mobile.R.id.iv_close:
                    // A row with all three fields empty is removed at once. A row with any content
                    // needs confirmation through showCloseDialog before it is removed.
                    if (TextUtils.isEmpty(activity.rollPlayItemAdapter.getData().get(position).name) &&
                            TextUtils.isEmpty(activity.rollPlayItemAdapter.getData().get(position).feel) &&
                            TextUtils.isEmpty(activity.rollPlayItemAdapter.getData().get(position).percent)) {
                        activity.rollPlayItemAdapter.getData().remove(position);
                        // The data list was modified directly, so the adapter must be told to
                        // redraw.
                        activity.rollPlayItemAdapter.notifyDataSetChanged();
                    } else {
                        showCloseDialog(position);
                    }
                    break;
            }
        });
    }

    /**
     * The position is captured when the dialog opens and is removed only if the user confirms.
     * Cancelling just dismisses the dialog.
     */
    private void showCloseDialog(int position) {
        new MaterialDialog.Builder(this).title("温馨提示").content("确定删除改角色吗？")
                .positiveText("确定").positiveColor(getResources().getColor(net.teldato.mobile.R.color.color_blue))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        rollPlayItemAdapter.getData().remove(position);
                        rollPlayItemAdapter.notifyDataSetChanged();
                        dialog.dismiss();
                    }
                }).negativeText("取消").negativeColor(getResources().getColor(net.teldato.mobile.R.color.color_info))
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                }).build().show();
    }

    /**
     * Confirming still goes through doSubmitRoolInfo, so incomplete rows are left out and the 100%
     * cap still applies.
     */
    private void showHaveNotFinishDialog() {
        new MaterialDialog.Builder(this).title("温馨提示").content("您还有未完成的角色，确定提交吗？")
                .positiveText("确定").positiveColor(getResources().getColor(net.teldato.mobile.R.color.color_blue))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        doSubmitRoolInfo();
                        dialog.dismiss();
                    }
                }).negativeText("取消").negativeColor(getResources().getColor(net.teldato.mobile.R.color.color_info))
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                }).build().show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK answer to request code 100, sent by the result screen, closes this
        // activity; other results leave it open.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Becomes true as soon as any row has any non-empty field. In that case leaving is routed
        // through a confirmation dialog; with no entered text, back works normally.
        boolean isCanBack = false;
        if (rollPlayItemAdapter.getData() != null && rollPlayItemAdapter.getData().size() > 0) {
            for (RollPlayInfo rollPlayInfo : rollPlayItemAdapter.getData()) {
                if (!TextUtils.isEmpty(rollPlayInfo.feel) || !TextUtils.isEmpty(rollPlayInfo.name) || !TextUtils.isEmpty(rollPlayInfo.percent)) {
                    isCanBack = true;
                }
            }
        }

        if (isCanBack) {
            showCloseActivity();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Confirming dismisses the dialog and finishes without submitting anything. Cancelling keeps
     * the user on the screen with the rows unchanged.
     */
    private void showCloseActivity() {
        new MaterialDialog.Builder(this).title("温馨提示").content(getString(net.teldato.mobile.R.string.exit_edit_content))
                .positiveText("确定").positiveColor(getResources().getColor(net.teldato.mobile.R.color.color_blue))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        finish();
                    }
                }).negativeText("取消").negativeColor(getResources().getColor(net.teldato.mobile.R.color.color_info))
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                }).build().show();
    }

}
