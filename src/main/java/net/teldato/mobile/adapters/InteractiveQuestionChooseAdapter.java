/*
 * Binds single-choice questions. Each row rebuilds its radio buttons from the item's options,
 * restores a past choice as a locked selection, and can show an extra reason field. The chosen
 * option and the reason text are written back into the item as selectdPosition and editContent.
 * Listeners and watchers are removed before the views are refilled and attached afterwards, so
 * restoring state never counts as a user change.
 */
package net.teldato.mobile.adapters;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import net.teldato.mobile.R;
import net.teldato.mobile.bean.InteractLessionInfoItemContent;
import net.teldato.mobile.utils.Utils;
import net.teldato.mobile.view.InputConentView;

public class InteractiveQuestionChooseAdapter extends BaseQuickAdapter<InteractLessionInfoItemContent, BaseViewHolder> {
    /**
     * One params object is shared by every button this adapter adds; the constructor gives it
     * 15-pixel top and bottom margins.
     */
    RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

    public InteractiveQuestionChooseAdapter(@LayoutRes int layoutResId, @Nullable List<InteractLessionInfoItemContent> data) {
        super(layoutResId, data);
        layoutParams.setMargins(0, 15, 0, 15);
    }

    @Override
    protected void convert(BaseViewHolder helper, final InteractLessionInfoItemContent item) {
        RadioGroup radioGroup = helper.getView(R.id.radio_group);
        // The listener is cleared before the old buttons are removed and the new ones are checked,
        // so rebuilding cannot write a selection into the item.
        radioGroup.setOnCheckedChangeListener(null);
        radioGroup.removeAllViews();

        if (item.option != null && item.option.size() > 0) {
            // Buttons are added on every bind after the old ones are removed.
            for (int i = 0; i < item.option.size(); i++) {
                RadioButton ddl = new RadioButton(mContext);
                // The button id is its option index, which is the value onCheckedChanged receives.
                ddl.setId(i);
                ddl.setText("    " + item.option.get(i).name);
                ddl.setButtonDrawable(R.drawable.selector_item_checked);

                ddl.setCompoundDrawablePadding(15);
                radioGroup.addView(ddl, i, layoutParams);
            }
        }

        // selectdPosition is one-based, and 0 or less means nothing has been chosen yet. Example:
        // a value of 3 checks the button at index 2, changes the title text and disables every
        // button, so the choice cannot change.
        if (item.selectdPosition > 0) {
            for (int i = 0; i < radioGroup.getChildCount(); i++) {
                if (i + 1 == item.selectdPosition) {
                    ((RadioButton) radioGroup.getChildAt(i)).setChecked(true);
                    radioGroup.getChildAt(i).setEnabled(false);
                    ((TextView) helper.getView(R.id.tv_question_title)).setText("我的选项：");
                } else {
                    ((RadioButton) radioGroup.getChildAt(i)).setChecked(false);
                    radioGroup.getChildAt(i).setEnabled(false);
                }
            }
            radioGroup.setEnabled(false);
        }

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                LogUtils.w("dyc", i + ">>>");
                // Stored one-based: the option with id 0 saves 1.
                item.selectdPosition = i + 1;
            }
        });

        InputConentView liketext = helper.getView(R.id.et_input);
        liketext.getEmojiEditText().setHint("请填写您的理由");
        liketext.getEmojiEditText().setTextColor(mContext.getResources().getColor(R.color.color_info));

        // fill_in must not be null here, because equals is called on it; only "1" shows the reason
        // field.
        if (item.fill_in.equals("1")) {
            liketext.setVisibility(View.VISIBLE);
        } else {
            liketext.setVisibility(View.GONE);
        }

        // The previous reason watcher is kept in the field's plain, unkeyed tag, which is set at
        // the end of the bind. It is removed here before the text is changed.
        if (liketext.getEmojiEditText().getTag() instanceof TextWatcher) {
            liketext.getEmojiEditText().removeTextChangedListener((TextWatcher) liketext.getEmojiEditText().getTag());
        }
        // A saved reason switches the field to read-only display with a prefix. The watcher below
        // is attached afterwards, so the prefix is not stored back into editContent.
        if (!TextUtils.isEmpty(item.editContent)) {
            liketext.getEmojiEditText().setText("我的理由：" + item.editContent);
            liketext.getEmojiEditText().setTextColor(mContext.getResources().getColor(R.color.color_date));
            liketext.getTvCount().setVisibility(View.GONE);
            liketext.getEmojiEditText().setBackground(null);
            liketext.getEmojiEditText().setEnabled(false);
            liketext.getEmojiView().setBackground(null);
        } else {
            // An empty reason clears text left by a recycled row and makes the field editable,
            // with its counter shown.
            liketext.getEmojiEditText().setText("");
            liketext.getEmojiEditText().setEnabled(true);
            liketext.getTvCount().setVisibility(View.VISIBLE);
        }
        // Touches stay with the field while its text can scroll, until ACTION_UP. Returning false
        // lets the field still handle them.
        liketext.getEmojiEditText().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (Utils.canVerticalScroll((EditText) v)) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                return false;
            }
        });
        TextWatcher reasonWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Stores the full text, empty text included.
                item.editContent = s.toString();
            }
        };
        liketext.getEmojiEditText().addTextChangedListener(reasonWatcher);
        liketext.getEmojiEditText().setTag(reasonWatcher);
    }
}
