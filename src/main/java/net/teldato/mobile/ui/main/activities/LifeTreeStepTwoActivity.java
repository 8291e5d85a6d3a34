/*
 * Lets the user list up to three past experiences, each an age and a text, in a RecyclerView with
 * a prompt header and an add-row footer. This is the second step of a life-tree flow. Rows start
 * from the beforePain entries of the stored LifeTreeInfo, or from one blank row, and the adapter
 * works on that list. Next and Previous both check that every row is complete and write complete
 * rows back to storage. Next then opens step three for a result, Previous closes this screen, and
 * an OK result from step three closes this screen with OK too.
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
import java.util.List;

import net.teldato.mobile.adapters.LifeTreeItemAdapter;
import net.teldato.mobile.bean.LifeExperience;
import net.teldato.mobile.bean.LifeTreeInfo;
import net.teldato.mobile.bean.LifeTreeItem;
import net.teldato.mobile.liseners.PerfectClickListener;
import net.teldato.mobile.utils.SystemUtils;
import net.teldato.mobile.utils.Utils;

public class LifeTreeStepTwoActivity extends BaseActivity {
    /**
     * Request code for step three; onActivityResult matches it to pass an OK result back down the
     * chain.
     */
    private static int REQUEST_CODE = 274;
    /**
     * Rows handed to the adapter: the stored beforePain list, or a single blank row when none is
     * stored.
     */
    private List<LifeTreeItem> beforePain;
    private LinearLayout footView;

    private LifeTreeInfo lifeTreeInfo;
    private LifeTreeItemAdapter lifeTreeItemAdapter;

    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(net.teldato.mobile.R.id.tv_next)
    TextView tvNext;
    @BindView(net.teldato.mobile.R.id.tv_pre)
    TextView tvPre;
    private TextView tvTitte;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(net.teldato.mobile.R.layout.activity_life_tree_step_one);
        // Binding must follow setContentView, since the bound views are looked up in the content
        // view.
        ButterKnife.bind(this);
        showContentView();
        setTitle("我的生命线");

        lifeTreeInfo = Utils.getLifeTree();
        // Stored data may have no experiences object; an empty one is created so beforePain can be
        // read.
        if (lifeTreeInfo.experiences == null) {
            lifeTreeInfo.experiences = new LifeExperience();
        }

        beforePain = lifeTreeInfo.experiences.beforePain;
        // With nothing stored, one blank row gives the user something to fill in; this list
        // reaches storage only when saveExperience runs.
        if (beforePain == null) {
            beforePain = new ArrayList<>();
            beforePain.add(new LifeTreeItem());
        }

        LinearLayout headInfo = (LinearLayout) LayoutInflater.from(mContext).inflate(net.teldato.mobile.R.layout.header_interactive_questions, null, false);
        footView = (LinearLayout) LayoutInflater.from(mContext).inflate(net.teldato.mobile.R.layout.footer_roll_play, null, false);
        TextView textView = footView.findViewById(net.teldato.mobile.R.id.tv_add_action);
        textView.setText("添加经历");
        // The adapter calls this with a seek bar and its progress. It makes Next green with white
        // text when every row is complete, and deep gray otherwise, so the button's look follows
        // the rows as of the last seek bar change.
        lifeTreeItemAdapter = new LifeTreeItemAdapter(net.teldato.mobile.R.layout.adapter_life_tree_item, beforePain, (seekBar, progress) -> {
            if (checkCanSubmit()) {
                tvNext.setBackground(mContext.getResources().getDrawable(net.teldato.mobile.R.drawable.normal_submit_btn_green));
                tvNext.setTextColor(mContext.getResources().getColor(net.teldato.mobile.R.color.white));
            } else {
                tvNext.setBackground(mContext.getResources().getDrawable(net.teldato.mobile.R.drawable.normal_submit_btn_gray_deep));
                tvNext.setTextColor(mContext.getResources().getColor(net.teldato.mobile.R.color.color_info));
            }
        });

        lifeTreeItemAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A row that is still blank (age 0 and no text) is dropped at once; a row holding
                // any input is removed only after the user confirms.
                if (view.getId() == net.teldato.mobile.R.id.iv_close) {
                    if (lifeTreeItemAdapter.getData().get(position).age == 0 && TextUtils.isEmpty(lifeTreeItemAdapter.getData().get(position).thing)) {
                        lifeTreeItemAdapter.getData().remove(position);
                        lifeTreeItemAdapter.notifyDataSetChanged();
                    } else {
                        showCloseDialog(position);
                    }
                }
            }
        });

        footView.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Caps the list at three rows; at three, a short message is shown instead of
                // adding a row.
                if (lifeTreeItemAdapter.getData().size() == 3) {
                    SystemUtils.showShort("最多可添加3个经历");
                } else {
                    LifeTreeItem lifeTreeItem = new LifeTreeItem();
                    // A new row starts blank, so checkCanSubmit stays false until it is filled in.
                    lifeTreeItemAdapter.addData(lifeTreeItem);
                }
            }
        });

        tvTitte = headInfo.findViewById(net.teldato.mobile.R.id.tv_title_info);
        tvTitte.setTextColor(mContext.getResources().getColor(net.teldato.mobile.R.color.white));
        headInfo.findViewById(net.teldato.mobile.R.id.iv_icon).setVisibility(View.GONE);
        tvTitte.setText("    在以往的经历中，是否有让你印象深刻的，让自己觉得痛苦大于快乐的事情？");
        // The header carries the prompt text in white with its icon hidden; the footer is the tap
        // target for adding a row.
        lifeTreeItemAdapter.addHeaderView(headInfo);

        lifeTreeItemAdapter.addFooterView(footView);
        recycle.setLayoutManager(new LinearLayoutManager(mContext));
        recycle.setAdapter(lifeTreeItemAdapter);

        lifeTreeInfo = Utils.getLifeTree();
        if (lifeTreeInfo.experiences != null) {
            beforePain = lifeTreeInfo.experiences.beforePain;
            if (beforePain == null) {
                beforePain = new ArrayList<>();
            }
        }

        tvNext.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Next only moves on when every row is complete; otherwise it shows a short prompt
                // to finish the entries.
                boolean result = checkCanSubmit();
                if (result) {
                    saveExperience();
                    // Forwards this screen's extras to step three and waits for its result under
                    // REQUEST_CODE.
                    ActivityUtils.startActivityForResult(getIntent().getExtras(), mContext, LifeTreeStepThreeActivity.class, REQUEST_CODE);
                } else {
                    SystemUtils.showShort(getString(net.teldato.mobile.R.string.complete_actions));
                }
            }
        });

        tvPre.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Going back saves only when every row is complete; otherwise edits made here are
                // not stored, and the screen closes either way.
                boolean result = checkCanSubmit();
                if (result) {
                    saveExperience();
                }
                finish();
            }
        });
    }

    /**
     * Keeps rows with a positive age and non-empty text and stores them as beforePain in a freshly
     * read LifeTreeInfo, then saves it. With no rows nothing is written, so a previously stored
     * list stays. For example, rows (25, text) and (0, empty) store only the first, though both
     * callers run this only after checkCanSubmit passes.
     */
    private void saveExperience() {
        if (lifeTreeItemAdapter.getData() != null && lifeTreeItemAdapter.getData().size() > 0) {
            List<LifeTreeItem> lifeTreeItems = new ArrayList<>();
            for (LifeTreeItem lifeTreeItem : lifeTreeItemAdapter.getData()) {
                if (lifeTreeItem.age > 0 && !TextUtils.isEmpty(lifeTreeItem.thing)) {
                    lifeTreeItems.add(lifeTreeItem);
                }
            }
            // Reads the stored tree again rather than using the field, so only beforePain is
            // replaced in whatever is stored at this moment.
            LifeTreeInfo lifeTree = Utils.getLifeTree();
            if (lifeTree.experiences == null) {
                lifeTree.experiences = new LifeExperience();
            }
            lifeTree.experiences.beforePain = lifeTreeItems;
            Utils.saveTreeInfo(lifeTree);
        }
    }

    /**
     * True only when there is at least one row and every row has a non-zero age and non-empty
     * text; an empty list gives false. Example: rows (30, text) and (30, empty) give false,
     * because the second has no text.
     */
    private boolean checkCanSubmit() {
        if (lifeTreeItemAdapter.getData() != null && lifeTreeItemAdapter.getData().size() > 0) {
            boolean result = true;
            for (LifeTreeItem lifeTreeItem : lifeTreeItemAdapter.getData()) {
                if (lifeTreeItem.age == 0 || TextUtils.isEmpty(lifeTreeItem.thing)) {
                    result = false;
                }
            }
            return result;
        }
        return false;
    }

    private void showCloseDialog(int position) {
        // Asks before deleting a row that holds input; cancel just closes the dialog.
        new MaterialDialog.Builder(this)
                .title("温馨提示")
                .content("确定删除该事件吗？")
                .positiveText("确定")
                .positiveColor(getResources().getColor(net.teldato.mobile.R.color.color_blue))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction action) {
                        // Removes the row at the position captured when the dialog opened, then
                        // redraws the whole list.
                        lifeTreeItemAdapter.getData().remove(position);
                        lifeTreeItemAdapter.notifyDataSetChanged();
                        dialog.dismiss();
                    }
                })
                .negativeText("取消")
                .negativeColor(getResources().getColor(net.teldato.mobile.R.color.color_info))
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction action) {
                        dialog.dismiss();
                    }
                })
                .build().show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Step three reporting OK means the flow finished, so this screen reports OK to its own
        // caller and closes too.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
