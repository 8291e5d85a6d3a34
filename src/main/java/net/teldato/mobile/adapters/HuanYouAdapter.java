/*
 * Shows a numbered list of answer rows, each titled from the item's id and holding an
 * InputConentView whose text is kept in the item's name. A flag chosen at construction decides
 * whether the field can be typed into. In both modes a watcher copies every text change back into
 * the bound item, after the watcher from the view's previous bind has been removed.
 */
package net.teldato.mobile.adapters;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

import net.teldato.mobile.R;
import net.teldato.mobile.bean.SimpleKV;
import net.teldato.mobile.utils.Utils;
import net.teldato.mobile.view.InputConentView;

public class HuanYouAdapter extends BaseQuickAdapter<SimpleKV, BaseViewHolder> {
    /**
     * When true, rows only display the stored text: the field cannot take focus and its character
     * counter is hidden. The two-argument constructor leaves it false.
     */
    private boolean stopFill;

    public HuanYouAdapter(@LayoutRes int layoutResId, @Nullable ArrayList<SimpleKV> data) {
        super(layoutResId, data);
    }

    public HuanYouAdapter(@LayoutRes int layoutResId, @Nullable ArrayList<SimpleKV> data,boolean stopFill) {
        super(layoutResId, data);
        this.stopFill = stopFill;
    }

    @Override
    protected void convert(BaseViewHolder helper, SimpleKV item) {
        if (!TextUtils.isEmpty(item.id)) {
            ((TextView) helper.getView(R.id.tv_answer_tittle)).setText(item.id);
        }
        ((TextView) helper.getView(R.id.tv_answer_tittle)).setTextColor(mContext.getResources().getColor(R.color.white));
        ((TextView) helper.getView(R.id.tv_answer_index)).setText(helper.getAdapterPosition() + "、");
        InputConentView inputConentView = helper.getView(R.id.et_answer_content);
        inputConentView.setBackground(mContext.getResources().getDrawable(R.drawable.normal_submit_btn_white_transe));
        // The field is filled from item.name in both modes; the watcher from an earlier bind is
        // removed first so it cannot write into another item.
        Object oldWatcher = inputConentView.getEmojiEditText().getTag(R.id.et_answer_content);
        if (oldWatcher instanceof TextWatcher) {
            inputConentView.getEmojiEditText().removeTextChangedListener((TextWatcher) oldWatcher);
        }
        // Turning focus off while leaving the field enabled stops the keyboard from opening on it,
        // while the text still draws as enabled. An empty name is not written here, so the field
        // keeps its current text.
        if (stopFill) {
            inputConentView.getEmojiEditText().setEnabled(true);
            inputConentView.getEmojiEditText().setFocusable(false);
            inputConentView.getEmojiEditText().setFocusableInTouchMode(false);
            if (!TextUtils.isEmpty(item.name)) {
                inputConentView.getEmojiEditText().setText(item.name);
            }
            inputConentView.getTvCount().setVisibility(View.GONE);
        } else {
            // Here the name is written even when it is empty or null, which clears any text left
            // from a previous item.
            inputConentView.getEmojiEditText().setText(item.name);
        }
        inputConentView.getEmojiEditText().setBackground(null);
        // This watcher saves every change, empty text included. It is kept in the view's tag so
        // the next bind of a recycled view can remove it.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                item.name = s.toString();
            }
        };
        inputConentView.getEmojiEditText().addTextChangedListener(watcher);
        inputConentView.getEmojiEditText().setTag(R.id.et_answer_content, watcher);
        // While the field can scroll, the parent is asked not to intercept touches until
        // ACTION_UP. Returning false lets the field still handle the touch.
        inputConentView.getEmojiEditText().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if(Utils.canVerticalScroll((EditText)view)){
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                    if ((motionEvent.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP){
                        view.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                return false;
            }
        });
    }
}
