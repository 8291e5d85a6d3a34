/*
 * Collects up to four things the user wants to gain in the future, each with the age at which it
 * should appear, as the last input page of the life-line flow. onCreate loads the shared
 * LifeTreeInfo and shows its afterThink list, or one blank row, in a LifeTreeItemAdapter between a
 * prompt header and an add-row footer. checkCanSubmit recolors and gates the buttons. Before
 * moving on, checkAgeCanSubmit also requires each on-screen age to exceed the stored nowage.
 * saveExperience then stores the filled rows, and the result page is started for a result that
 * onActivityResult passes back.
 */
package net.teldato.mobile.ui.main.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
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
import com.blankj.utilcode.util.LogUtils;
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

public class LifeTreeStepThreeActivity extends BaseActivity {


    @BindView(com.lzy.imagepicker.R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.tv_next)
    TextView tvNext;
    private TextView tvTitte;
    @BindView(R.id.tv_pre)
    TextView tvPre;

    private LifeTreeInfo lifeTreeInfo;

    private LifeTreeItemAdapter lifeTreeItemAdapter;

    private List<LifeTreeItem> afterThink;

    private LinearLayout footView;
    /**
     * Request code for starting the result page; onActivityResult reacts only to this value.
     */
    private static int REQUEST_CODE = 0x112;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the first page's layout, so the same view ids are bound here.
        setContentView(R.layout.activity_life_tree_step_one);
        ButterKnife.bind(this);
        showContentView();
        setTitle("我的生命线");

        lifeTreeInfo = Utils.getLifeTree();

        if (lifeTreeInfo.experiences == null) {
            lifeTreeInfo.experiences = new LifeExperience();
        }
        afterThink = lifeTreeInfo.experiences.afterThink;
        // A first visit gets one blank row; the new list lives only in the adapter until
        // saveExperience writes it.
        if (afterThink == null) {
            afterThink = new ArrayList<>();

            LifeTreeItem d = new LifeTreeItem();
            afterThink.add(d);
        }
        // The next button is relabeled because it leads to the result page rather than another
        // input page.
        tvNext.setText("查看结果");

        LinearLayout header = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.header_interactive_questions, null, false);
        footView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.footer_roll_play, null, false);
        ((TextView) footView.findViewById(R.id.tv_add_action)).setText("添加经历");
        // Same completeness coloring as the first page; the trailing true is passed through to the
        // LifeTreeItemAdapter constructor.
        lifeTreeItemAdapter = new LifeTreeItemAdapter(R.layout.adapter_life_tree_item, afterThink, (itemView, position) -> {
            if (checkCanSubmit()) {
                tvNext.setBackground(mContext.getResources().getDrawable(R.drawable.normal_submit_btn_green));
                tvNext.setTextColor(mContext.getResources().getColor(R.color.white));
            } else {
                tvNext.setBackground(mContext.getResources().getDrawable(R.drawable.normal_submit_btn_gray_deep));
                tvNext.setTextColor(mContext.getResources().getColor(R.color.color_info));
            }

        }, true);

        lifeTreeItemAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.iv_close) {
                    // Untouched rows (age 0, empty text) are removed at once; filled rows need
                    // confirmation.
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
                // Up to four rows are allowed on this page.
                if (lifeTreeItemAdapter.getData().size() == 4) {
                    SystemUtils.showShort("最多可添加4个经历");
                    return;
                }

                LifeTreeItem d = new LifeTreeItem();
                lifeTreeItemAdapter.addData(d);
            }
        });

        tvTitte = header.findViewById(R.id.tv_title_info);
        tvTitte.setTextColor(mContext.getResources().getColor(R.color.white));
        header.findViewById(R.id.iv_sex_women).setVisibility(View.GONE);
        tvTitte.setText("     在未来的日子里，你想获得什么东西？比如什么样的房子，什么样的车子，什么样的工作，什么样的环境等等，并标出出现的时间。");
        lifeTreeItemAdapter.addHeaderView(header);
        lifeTreeItemAdapter.addFooterView(footView);
        recycle.setLayoutManager(new LinearLayoutManager(mContext));
        recycle.setAdapter(lifeTreeItemAdapter);

        lifeTreeInfo = Utils.getLifeTree();
        if (lifeTreeInfo.experiences != null) {
            afterThink = lifeTreeInfo.experiences.afterThink;
            if (afterThink == null) {
                afterThink = new ArrayList<>();
            }
        }
        tvNext.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The two checks run in order: first that every row has text and a non-zero age,
                // then the age range check. The range check shows its own field error, so only a
                // failure of the first check gives a toast.
                if (checkCanSubmit()) {
                    if (checkAgeCanSubmit()) {
                        saveExperience();
                        // Extras from this page's intent are forwarded to the result page.
                        ActivityUtils.startActivityForResult(getIntent().getExtras(), mContext, LifeTreeSucessActivity.class, REQUEST_CODE);
                    }

                } else {
                    SystemUtils.showShort(getString(R.string.complete_actions));
                }
            }
        });

        tvPre.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Backing out saves only a complete list; the page closes either way.
                if (checkCanSubmit()) {
                    saveExperience();
                }
                finish();
            }
        });
    }

    /**
     * Every visible age field must be greater than the current age.
     */
    private boolean checkAgeCanSubmit() {

        // The limit comes from nowage on a freshly loaded LifeTreeInfo, and the check reads what
        // is typed in each row's age EditText rather than the LifeTreeItem ages.
        LifeTreeInfo lifeTreeInfo = Utils.getLifeTree();

        if (lifeTreeItemAdapter.getData() != null && lifeTreeItemAdapter.getData().size() > 0) {
            // The loop covers every adapter position, header and footer included.
            // findViewHolderForAdapterPosition returns null for rows not currently laid out, so
            // only on-screen rows are checked, and rows without an EditText at et_age are skipped.
            for (int i = 0; i < lifeTreeItemAdapter.getItemCount(); i++) {
                RecyclerView.ViewHolder holder = recycle.findViewHolderForAdapterPosition(i);
                if (holder != null) {
                    if (holder.itemView != null) {
                        if (holder.itemView.findViewById(R.id.et_age) instanceof EditText) {
                            EditText editText = holder.itemView.findViewById(R.id.et_age);
                            LogUtils.w("dyc", editText.getEditableText().toString());
                            // An empty field or a value not above nowage clears the field, sets an
                            // error naming nowage and stops at that first bad row. With nowage 30,
                            // "30" fails and "31" passes.
                            if (TextUtils.isEmpty(editText.getEditableText().toString())) {
                                editText.setText("");

                                editText.setError("请输入大于" + lifeTreeInfo.nowage + "数值");
                                return false;
                            } else if (Integer.parseInt(editText.getEditableText().toString()) <= lifeTreeInfo.nowage) {
                                editText.setText("");

                                editText.setError("请输入大于" + lifeTreeInfo.nowage + "数值");
                                return false;
                            }
                        }
                    }
                }

            }


        }


        return true;
    }


    /**
     * Same filtering as the first page but written to afterThink: only rows with a positive age
     * and non-empty text are saved, and an empty adapter list saves nothing.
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
            lifeTreeInfo.experiences.afterThink = all;
            Utils.saveTreeInfo(lifeTreeInfo);

        }
    }

    /**
     * True only when at least one row exists and every row has a non-zero age and non-empty text.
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


    /**
     * Confirming removes the row at position and redraws the list; cancelling just closes the
     * dialog.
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
        // Only an OK result for this page's request code sends RESULT_OK to the page that started
        // this one and closes this page.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE) {
                setResult(RESULT_OK);
                finish();
            }
        }
    }

}
