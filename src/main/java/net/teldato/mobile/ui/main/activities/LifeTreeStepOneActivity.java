/*
 * Collects up to three past experiences that the user felt brought more happiness than pain, each
 * an age plus a description, as the first page of a multi-step life-line flow. onCreate loads the
 * shared LifeTreeInfo through Utils.getLifeTree and shows its beforeHappy list, or a new list with
 * one blank row, in a LifeTreeItemAdapter. The adapter sits between a prompt header and an add-row
 * footer, and onCreate also wires the buttons. checkCanSubmit decides whether every row is filled:
 * it sets the next button's colors and gates both navigation buttons. saveExperience writes the
 * filled rows back through Utils.saveTreeInfo, the next page is started for a result, and
 * onActivityResult passes a successful result on and closes this page.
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

import ddzx.com.three_lib.activities.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import net.teldato.mobile.R;
import net.teldato.mobile.adapters.LifeTreeItemAdapter;
import net.teldato.mobile.bean.LifeExperience;
import net.teldato.mobile.bean.LifeTreeInfo;
import net.teldato.mobile.bean.LifeTreeItem;
import net.teldato.mobile.liseners.PerfectClickListener;
import net.teldato.mobile.utils.SystemUtils;
import net.teldato.mobile.utils.Utils;

/**
 * 类描述：已经历的事情
 */
public class LifeTreeStepOneActivity extends BaseActivity {


    @BindView(com.lzy.imagepicker.R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.tv_next)
    TextView tvNext;
    /**
     * Not bound by ButterKnife; assigned from the inflated header view in onCreate.
     */
    private TextView tvTitte;
    @BindView(R.id.tv_pre)
    TextView tvPre;

    private LifeTreeInfo lifeTreeInfo;

    private LifeTreeItemAdapter lifeTreeItemAdapter;

    private List<LifeTreeItem> beforeHappy;

    private LinearLayout footView;

    /**
     * Request code used to start the next page and matched again in onActivityResult.
     */
    private static int REQUEST_CODE = 0x111;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_life_tree_step_one);
        // Must run after setContentView so the required views already exist in the window's view
        // tree.
        ButterKnife.bind(this);
        showContentView();
        setTitle("我的生命线");

        lifeTreeInfo = Utils.getLifeTree();

        // Stored data may have no experiences object; creating one here keeps the beforeHappy read
        // below from dereferencing null.
        if (lifeTreeInfo.experiences == null) {
            lifeTreeInfo.experiences = new LifeExperience();
        }
        beforeHappy = lifeTreeInfo.experiences.beforeHappy;
        // A first visit starts with one blank row so the user has a field to fill; this new list
        // is not attached to lifeTreeInfo and reaches storage only through saveExperience.
        if (beforeHappy == null) {
            beforeHappy = new ArrayList<>();

            LifeTreeItem d = new LifeTreeItem();
            beforeHappy.add(d);
        }


        LinearLayout header = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.header_interactive_questions, null, false);
        footView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.footer_roll_play, null, false);
        ((TextView) footView.findViewById(R.id.tv_add_action)).setText("添加经历");
        // The adapter calls this with a row view and its position. It re-runs checkCanSubmit over
        // all rows and paints the next button green with white text when every row is complete,
        // otherwise deep gray with info-colored text.
        lifeTreeItemAdapter = new LifeTreeItemAdapter(R.layout.adapter_life_tree_item, beforeHappy, (itemView, position) -> {
            if (checkCanSubmit()) {
                tvNext.setBackground(mContext.getResources().getDrawable(R.drawable.normal_submit_btn_green));
                tvNext.setTextColor(mContext.getResources().getColor(R.color.white));
            } else {
                tvNext.setBackground(mContext.getResources().getDrawable(R.drawable.normal_submit_btn_gray_deep));
                tvNext.setTextColor(mContext.getResources().getColor(R.color.color_info));
            }
        });

        lifeTreeItemAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.iv_close) {
                    // A row with age 0 and empty text is untouched, so it is dropped without
                    // asking; a row holding any data goes through the confirmation dialog.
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
                // Adding is refused once the list holds three rows.
                if (lifeTreeItemAdapter.getData().size() == 3) {
                    SystemUtils.showShort("最多可添加3个经历");
                    return;
                }

                LifeTreeItem d = new LifeTreeItem();
                lifeTreeItemAdapter.addData(d);
            }
        });

        tvTitte = header.findViewById(R.id.tv_title_info);
        tvTitte.setTextColor(mContext.getResources().getColor(R.color.white));
        header.findViewById(R.id.iv_sex_women).setVisibility(View.GONE);
        tvTitte.setText("     在以往的经历中，是否有让你印象深刻的，让自己觉得快乐大于痛苦的事情？");
        lifeTreeItemAdapter.addHeaderView(header);
        lifeTreeItemAdapter.addFooterView(footView);
        recycle.setLayoutManager(new LinearLayoutManager(mContext));
        recycle.setAdapter(lifeTreeItemAdapter);


        tvNext.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (checkCanSubmit()) {
                    saveExperience();
                    // The current intent's extras are forwarded unchanged, and the page is started
                    // for a result handled in onActivityResult.
                    ActivityUtils.startActivityForResult(getIntent().getExtras(), mContext, LifeTreeStepTwoActivity.class, REQUEST_CODE);
                } else {
                    SystemUtils.showShort(getString(R.string.complete_actions));
                }
            }
        });

        tvPre.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Going back saves only when every row is complete, so incomplete edits on this
                // page are not written; the page closes either way.
                if (checkCanSubmit()) {
                    saveExperience();
                }
                finish();
            }
        });
    }


    /**
     * Rebuilds the stored beforeHappy list on a freshly loaded LifeTreeInfo, keeping only rows
     * with a positive age and non-empty text. For rows (25,"move"), (0,"trip") and (30,"") only
     * the first is written. With no rows nothing is saved, so an earlier stored list stays as it
     * was.
     */
    private void saveExperience() {
        if (lifeTreeItemAdapter.getData() != null && lifeTreeItemAdapter.getData().size() > 0) {
            List<LifeTreeItem> all = new ArrayList<>();
            for (LifeTreeItem data : lifeTreeItemAdapter.getData()) {
                if (data.age > 0 && !TextUtils.isEmpty(data.thing)) {
                    all.add(data);
                }
            }
            LifeTreeInfo lifeTreeInfo = Utils.getLifeTree();
            if (lifeTreeInfo.experiences == null) {
                lifeTreeInfo.experiences = new LifeExperience();
            }
            lifeTreeInfo.experiences.beforeHappy = all;
            Utils.saveTreeInfo(lifeTreeInfo);

        }
    }

    /**
     * Returns true only when at least one row exists and every row has a non-zero age and
     * non-empty text; one incomplete row makes it false. A negative age counts as filled here but
     * is dropped by saveExperience, which requires an age above 0.
     */
    private boolean checkCanSubmit() {
        if (lifeTreeItemAdapter.getData() != null && lifeTreeItemAdapter.getData().size() > 0) {
            boolean havEmpty = true;
            for (LifeTreeItem data : lifeTreeItemAdapter.getData()) {
                if (data.age == 0 || TextUtils.isEmpty(data.thing)) {
                    havEmpty = false;
                }
            }

            return havEmpty;
        }
        return false;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Confirming removes the row at position from the adapter's data and redraws the whole list;
     * cancelling only closes the dialog.
     */
    private void showCloseDialog(int position) {
        new MaterialDialog.Builder(this)
                .title("温馨提示")
                .content("确定删除该事件吗？")
                .positiveText("确定")
                .positiveColor(getResources().getColor(R.color.color_blue))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        lifeTreeItemAdapter.getData().remove(position);
                        lifeTreeItemAdapter.notifyDataSetChanged();
                        dialog.dismiss();
                    }
                })
                .negativeText("取消")
                .negativeColor(getResources().getColor(R.color.color_info))
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .build().show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for this page's own request code passes RESULT_OK to the page that
        // started this one and closes this page; a cancelled return leaves it open.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE) {
                setResult(RESULT_OK);
                finish();
            }
        }
    }

}
