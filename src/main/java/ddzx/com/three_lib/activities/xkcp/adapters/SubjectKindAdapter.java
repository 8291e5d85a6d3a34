/*
 * Lists subjects, each with a score field, and reports every edit to a FillTextLisener under the
 * subject's key. Each bind swaps in a new TextWatcher, kept in the view tag under R.id.et_input,
 * and that watcher caps scores at 150. A touch listener lets a multi-line field scroll inside the
 * scrolling list.
 */
package ddzx.com.three_lib.activities.xkcp.adapters;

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

import ddzx.com.three_lib.R;
import ddzx.com.three_lib.beas.SubjectKind;
import ddzx.com.three_lib.liseners.FillTextLisener;
import ddzx.com.three_lib.utils.SystemUtils;
import ddzx.com.three_lib.utils.Utils;

import java.util.List;

public class SubjectKindAdapter extends BaseQuickAdapter<SubjectKind, BaseViewHolder> {
    /**
     * Receives the key and text of each accepted edit; it may be null, in which case edits are
     * only checked.
     */
    FillTextLisener fillTextLisener;

    public SubjectKindAdapter(@LayoutRes int layoutResId, @Nullable List<SubjectKind> data, FillTextLisener fillTextLisener) {
        super(layoutResId, data);
        this.fillTextLisener = fillTextLisener;
    }

    @Override
    protected void convert(BaseViewHolder helper, SubjectKind item) {
        if (!TextUtils.isEmpty(item.name)) {
            ((TextView) helper.getView(R.id.tv_name)).setText(item.name);
        }
        final EditText editText = (EditText) helper.getView(R.id.et_input);
        // One watcher per field: the one of an earlier bind goes before the text is set, so it
        // reports nothing under another item's key.
        editText.removeTextChangedListener((TextWatcher) editText.getTag(R.id.et_input));
        // The text is set while no watcher is attached, so showing a stored score reports nothing.
        if (!TextUtils.isEmpty(item.score)) {
            editText.setText(item.score);
        } else {
            editText.setText("");
        }
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString())) {
                    // Clearing an over-limit score runs this method again with empty text, which
                    // reports the key with an empty score. For example, typing 151 ends as
                    // fill(key, "") plus a toast, while the outer call returns without reporting.
                    if (Integer.parseInt(s.toString()) > 150) {
                        editText.setText("");
                        SystemUtils.showShort("分数不大于150");
                        return;
                    }
                }
                // An erased score is reported too, so the screen's check asks for it again.
                if (fillTextLisener != null) {
                    fillTextLisener.fill(item.key, s.toString());
                }

            }
        };
        editText.addTextChangedListener(watcher);
        editText.setTag(R.id.et_input, watcher);
        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // While the field can scroll, the parent is told not to intercept the gesture, so
                // the field scrolls itself; on ACTION_UP the parent gets interception back.
                // Returning false lets the EditText still handle the touch.
                if (Utils.canVerticalScroll((EditText) view)) {
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                    if (motionEvent.getAction() ==
                            MotionEvent.ACTION_UP)
                        view.getParent().requestDisallowInterceptTouchEvent(false);
                }
                return false;
            }
        });
    }

}
