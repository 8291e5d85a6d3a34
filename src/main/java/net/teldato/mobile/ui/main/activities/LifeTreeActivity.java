/*
 * Collects an assumed lifespan and a current age for a life-line screen, checks them and saves
 * them before moving to the next step. Stored values from Utils.getLifeTree fill the fields when
 * greater than zero. Text watchers keep each field at no more than 199 and free of leading zeros,
 * and checkAge does the cross-field checks on submit. The next screen is started for a result, and
 * a RESULT_OK reply closes this one. Going back with any text entered asks for confirmation first.
 */
package net.teldato.mobile.ui.main.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;

import ddzx.com.three_lib.activities.BaseActivity;

import net.teldato.mobile.R;
import net.teldato.mobile.bean.LifeTreeInfo;
import net.teldato.mobile.liseners.PerfectClickListener;
import net.teldato.mobile.utils.SystemUtils;
import net.teldato.mobile.utils.Utils;

public class LifeTreeActivity extends BaseActivity {
    @BindView(R.id.et_death_age)
    EditText etDeathAge;

    @BindView(R.id.et_now_age)
    EditText etNowage;


    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    /**
     * The same code is matched in onActivityResult to tell the next step's reply from others.
     */
    private static int REQUEST_CODE = 272;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_life_tree);
        ButterKnife.bind(this);
        showContentView();
        setTitle("我的生命线");
        LifeTreeInfo lifeTreeInfo = Utils.getLifeTree();
        // A stored value of 0 or less counts as unset and leaves the field empty.
        if (lifeTreeInfo.maxage > 0) {
            etDeathAge.setText(String.valueOf(lifeTreeInfo.maxage));
        }
        if (lifeTreeInfo.nowage > 0) {
            etNowage.setText(String.valueOf(lifeTreeInfo.nowage));
        }
        tvSubmit.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                checkAge();
            }
        });
        etNowage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // A value above 199 or starting with "0" is replaced by "1"; for example "250",
                // "07" and "0" all become "1". The setText call fires this watcher again with "1",
                // which passes, so it does not repeat.
                if (!TextUtils.isEmpty(editable.toString()) && (Integer.parseInt(editable.toString()) > 199 || editable.toString().startsWith("0"))) {
                    etNowage.setText("1");
                }
            }
        });
        etDeathAge.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!TextUtils.isEmpty(editable.toString()) && (Integer.parseInt(editable.toString()) > 199 || editable.toString().startsWith("0"))) {
                    etDeathAge.setText("1");
                }
            }
        });
    }

    /**
     * Checks run in order: lifespan present, current age present, current age below lifespan, then
     * lifespan above 10. The first failure shows a hint and stops.
     */
    private void checkAge() {
        if (TextUtils.isEmpty(etDeathAge.getEditableText().toString())) {
            SystemUtils.showShort("请输入假设的生命终点年龄");
            return;
        }
        if (TextUtils.isEmpty(etNowage.getEditableText().toString())) {
            SystemUtils.showShort("请输入现在的岁数");
            return;
        }
        // Equal ages are rejected too; for example 30 and 30 fail here.
        if (Integer.parseInt(etNowage.getEditableText().toString()) >= Integer.parseInt(etDeathAge.getEditableText().toString())) {
            SystemUtils.showShort("现在岁数应小于假设生命终点年龄");
            return;
        }
        // The lifespan must be at least 11; for example 10 shows the hint, 11 saves. With the
        // watchers this gives a range of 11 to 199.
        if (Integer.parseInt(etDeathAge.getEditableText().toString()) > 10) {
            LifeTreeInfo lifeTreeInfo = Utils.getLifeTree();
            lifeTreeInfo.maxage = Integer.parseInt(etDeathAge.getEditableText().toString());
            lifeTreeInfo.nowage = Integer.parseInt(etNowage.getEditableText().toString());
            //保存用户年龄
            Utils.saveTreeInfo(lifeTreeInfo);
            // The incoming extras are passed on unchanged to the next step.
            ActivityUtils.startActivityForResult(getIntent().getExtras(), mContext, LifeTreeStepOneActivity.class, REQUEST_CODE);
        } else {
            SystemUtils.showShort("假设的生命终点大于10");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result keeps this screen open so the ages can be edited again.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE) {
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Pre-filled values count as edits, so a returning user with saved ages also sees the
        // dialog.
        boolean isEdit = !TextUtils.isEmpty(etNowage.getEditableText().toString()) || !TextUtils.isEmpty(etDeathAge.getEditableText().toString());
        if (isEdit) {
            showCloseActivity();
        } else {
            super.onBackPressed();
        }
    }

    private void showCloseActivity() {
        new MaterialDialog.Builder(this)
                .title("温馨提示")
                .content(getString(R.string.exit_edit_content))
                .positiveText("确定")
                .positiveColor(getResources().getColor(R.color.color_blue))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss(); //关闭dialog
                        // Confirming writes an empty string under the "life_tree" key before
                        // closing.
                        SPUtils.getInstance().put("life_tree", "");
                        finish(); //关闭页面
                    }
                })
                .negativeText("取消")
                .negativeColor(getResources().getColor(R.color.color_info))
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                }).build().show();
    }
}
