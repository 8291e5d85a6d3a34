/*
 * Lets the user build a list of family members, each with a name and a job, and passes it on to
 * FamilyTreeSuccessActivity. An intro header and an "add member" footer wrap the adapter's rows.
 * The footer appends blank rows up to a limit of 20. A row's close icon deletes the row at once
 * when it is blank, or after a confirmation dialog when it holds data. Submitting requires every
 * row to have both fields, and a RESULT_OK return from the next screen finishes this one too. Back
 * asks for confirmation only when some row holds data.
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
import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.imagepicker.R;

import ddzx.com.three_lib.activities.BaseActivity;

import java.util.ArrayList;

import net.teldato.mobile.adapters.FamilyTreeItemAdapter;
import net.teldato.mobile.bean.FamilTreeItem;
import net.teldato.mobile.liseners.PerfectClickListener;
import net.teldato.mobile.utils.SystemUtils;

public class FamilyTreeActivity extends BaseActivity {

    /**
     * This id comes from the imported image-picker R class, while the other views use the app's
     * own R; ButterKnife needs the id to be present in the inflated layout.
     */
    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(net.teldato.mobile.R.id.tv_submit)
    TextView tvSubmit;

    private TextView tvTitte;
    /**
     * The list handed to the adapter, sent under "family_tree" on submit and scanned on back.
     */
    private ArrayList<FamilTreeItem> familTreeItems = new ArrayList<>();


    /**
     * 列表底部的添加成员视图
     */
    private LinearLayout footView;

    private FamilyTreeItemAdapter familyTreeItemAdapter;
    /**
     * Request code for FamilyTreeSuccessActivity; onActivityResult matches it to finish this
     * screen as well.
     */
    private static int REQUEST_CODE = 256;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(net.teldato.mobile.R.layout.activity_carrer_huan_you);
        ButterKnife.bind(this);
        showContentView();
        setTitle("家庭职业树");
        tvSubmit.setText("下一步");
        // Seeds one blank member so the list opens with a row ready to fill in.
        familTreeItems.add(new FamilTreeItem());
        // Reuses a shared header layout: its video frame is hidden and its title is recolored
        // white, so only the intro text shows.
        LinearLayout head = (LinearLayout) LayoutInflater.from(mContext).inflate(net.teldato.mobile.R.layout.header_interactive_questions, null, false);
        tvTitte = head.findViewById(net.teldato.mobile.R.id.tv_title_info);
        tvTitte.setTextColor(mContext.getResources().getColor(net.teldato.mobile.R.color.white));
        head.findViewById(net.teldato.mobile.R.id.fl_vidoe_view).setVisibility(View.GONE);
        tvTitte.setText("     你知道家族中的成员都从事些什么工作吗？你对他们的工作有什么看法呢？让我们藉由对家族的探索，来帮助你了解职业。");
        // Reuses a footer layout with its label changed; the click listener goes on the whole
        // footer, not only on the label.
        footView = (LinearLayout) LayoutInflater.from(mContext).inflate(net.teldato.mobile.R.layout.footer_roll_play, null, false);
        TextView textView = footView.findViewById(net.teldato.mobile.R.id.tv_add_action);
        textView.setText("添加成员");
        familyTreeItemAdapter = new FamilyTreeItemAdapter(net.teldato.mobile.R.layout.adapter_family_tree_item, familTreeItems);
        familyTreeItemAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                if (view.getId() == net.teldato.mobile.R.id.iv_close) {
                    // A row whose name and job are both empty is dropped without asking; if either
                    // field has text, the dialog asks first.
                    if (TextUtils.isEmpty(familyTreeItemAdapter.getData().get(position).name)
                            && TextUtils.isEmpty(familyTreeItemAdapter.getData().get(position).job)) {
                        familyTreeItemAdapter.getData().remove(position);
                        familyTreeItemAdapter.notifyDataSetChanged();
                    } else {
                        showCloseDialog(position);
                    }
                }
            }
        });

        footView.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Caps the list at 20: at that size a toast is shown and nothing is added.
                // Otherwise addData appends a blank row and refreshes the adapter.
                if (familyTreeItemAdapter.getData().size() == 20) {
                    SystemUtils.showShort("最多可添加20个家庭成员");
                    return;
                }
                FamilTreeItem familTreeItem = new FamilTreeItem();
                familyTreeItemAdapter.addData(familTreeItem);

            }
        });
        familyTreeItemAdapter.addHeaderView(head);
        familyTreeItemAdapter.addFooterView(footView);
        recycle.setLayoutManager(new LinearLayoutManager(mContext));
        recycle.setAdapter(familyTreeItemAdapter);
        tvSubmit.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (checkFillData()) {
                    // The list is added to the extras this activity was started with, so the next
                    // screen can read its content item and lesson id from the same bundle.
                    Bundle bundle = getIntent().getExtras();
                    bundle.putSerializable("family_tree", familTreeItems);
                    ActivityUtils.startActivityForResult(bundle, mContext, FamilyTreeSuccessActivity.class, REQUEST_CODE);
                }
            }
        });

    }

    /**
     * Returns true only when the adapter holds at least one row and every row has both a name and
     * a job. One toast is shown on failure. For example, rows ("A","teacher") and ("B","") fail on
     * the second row, so the method returns false and shows a single toast.
     */
    private boolean checkFillData() {
        boolean isFillAllData = true;
        if (familyTreeItemAdapter.getData() != null && familyTreeItemAdapter.getData().size() > 0) {
            /**
             * 数据至少有1个 且数据内容满足最低要求
             */
            for (FamilTreeItem familTreeItem : familyTreeItemAdapter.getData()) {
                if (TextUtils.isEmpty(familTreeItem.name) || TextUtils.isEmpty(familTreeItem.job)) {
                    isFillAllData = false;
                    continue;
                }
            }
            if (!isFillAllData) {
                SystemUtils.showShort("请输入信息");
            }
        } else {
            isFillAllData = false;
            SystemUtils.showShort("请输入信息");
        }
        return isFillAllData;
    }


    /**
     * Confirms deleting a member. The index is captured when the dialog is built, and the positive
     * button removes that index and rebinds the whole list.
     */
    private void showCloseDialog(final int position) {
        new MaterialDialog.Builder(FamilyTreeActivity.this)
                .title("温馨提示")
                .content("确定删除该家庭成员吗？")
                .positiveText("确定")
                .positiveColor(getResources().getColor(net.teldato.mobile.R.color.color_blue))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        familyTreeItemAdapter.getData().remove(position);
                        familyTreeItemAdapter.notifyDataSetChanged();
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
     * Warns that going back discards what was entered; confirming closes both the dialog and the
     * activity, and cancelling closes only the dialog.
     */
    private void showCloseActivity() {
        new MaterialDialog.Builder(FamilyTreeActivity.this)
                .title("温馨提示")
                .content("返回将不保存数据！")
                .positiveText("确定")
                .positiveColor(getResources().getColor(net.teldato.mobile.R.color.color_blue))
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // FamilyTreeSuccessActivity sets RESULT_OK on back after a successful upload, so this
        // screen closes along with it.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE) {
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        /**
         * 先检查数据是否填写了 如果填写了就弹框提示
         */
        boolean hasDatafill = false;
        // Any row with a name or a job sets the flag. The loop does not stop early, but the
        // outcome is the same.
        for (FamilTreeItem familTreeItem : familTreeItems) {
            if (TextUtils.isEmpty(familTreeItem.job) && TextUtils.isEmpty(familTreeItem.name)) {
                continue;
            } else {
                hasDatafill = true;
            }
        }
        if (hasDatafill) {
            showCloseActivity();
        } else {
            // Nothing has been entered, so back behaves normally with no dialog.
            super.onBackPressed();
        }
    }


}
