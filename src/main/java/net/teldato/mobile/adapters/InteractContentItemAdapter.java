/*
 * Binds question rows that show the question text and an answer field, saving typed answers into
 * each item's answer. The bind order matters: the old watcher is removed, the stored answer is
 * written, and only then is a new watcher attached. Because of this, refilling a recycled field
 * never overwrites another item. A private scroll check decides whether touches on the field stay
 * with it or go to the list.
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

import java.util.List;

import net.teldato.mobile.R;
import net.teldato.mobile.bean.InteractContent;

public class InteractContentItemAdapter extends BaseQuickAdapter<InteractContent, BaseViewHolder> {
    public InteractContentItemAdapter(@LayoutRes int layoutResId, @Nullable List<InteractContent> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper,final InteractContent item) {
        if(!TextUtils.isEmpty(item.content)){
            ((TextView)helper.getView(R.id.tv_answer_tittle)).setText(item.content);
        }
        final EditText etAnswer = (EditText)helper.getView(R.id.et_answer_content);
        Object oldWatcher = etAnswer.getTag(R.id.et_answer_content);
        if (oldWatcher instanceof TextWatcher) {
            etAnswer.removeTextChangedListener((TextWatcher) oldWatcher);
        }
        // A null answer writes empty text.
        etAnswer.setText(item.answer);
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The text is read back through the holder's view, which is the same field the
                // watcher is attached to.
                item.answer = ((EditText)helper.getView(R.id.et_answer_content)).getText().toString();
            }
        };
        etAnswer.addTextChangedListener(watcher);
        etAnswer.setTag(R.id.et_answer_content, watcher);

        helper.getView(R.id.et_answer_content).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (canVerticalScroll((EditText) v)) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                return false;
            }
        });
    }

    /**
     * Compares the text layout's height with the visible height inside the compound padding.
     * Example: layout 300, view height 120 and paddings of 10 and 10 give an extent of 100 and a
     * difference of 200, so the method returns true. A layout of 50 with the same view gives a
     * difference of -50, and the method returns false at scrollY 0.
     */
    private  boolean canVerticalScroll(EditText editText) {
        //滚动的距离
        int scrollY = editText.getScrollY();
        //控件内容的总高度
        int scrollRange = editText.getLayout().getHeight();
        //控件实际显示的高度
        int scrollExtent = editText.getHeight() -
                editText.getCompoundPaddingTop() -editText.getCompoundPaddingBottom();
        //控件内容总高度与实际显示高度的差值
        int scrollDifference = scrollRange - scrollExtent;

        // Text that exactly fills the visible area cannot scroll.
        if(scrollDifference == 0) {
            return false;
        }
        return (scrollY > 0 || scrollY < scrollDifference - 1);
    }
}
