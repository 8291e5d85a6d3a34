/*
 * Binds a list of choosable entries, each with a title, a select indicator and a text input that
 * is shown only while the entry is selected. Typed text is saved in inputTexts under the entry's
 * content_id and is also reported to the FillTextLisener with that id as the key. Because the map
 * lives in the adapter and not in the row, the text survives the row being recycled or hidden and
 * comes back when the entry is bound again while selected.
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

import ddzx.com.three_lib.liseners.FillTextLisener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.teldato.mobile.R;
import net.teldato.mobile.bean.SmallCountyChooseContent;
import net.teldato.mobile.utils.Utils;
import net.teldato.mobile.view.InputConentView;

public class SmallCountyAdapter extends BaseQuickAdapter<SmallCountyChooseContent, BaseViewHolder> {


    /**
     * Receives every input change as the pair (content_id, text); when it is null, reporting is
     * skipped but the text is still saved in inputTexts.
     */
    FillTextLisener fillTextLisener;

    /**
     * Maps each content_id to its last typed text, so entries sharing a content_id share one
     * value, and values stay after an entry is deselected.
     */
    private final Map<String, String> inputTexts = new HashMap<>();

    public SmallCountyAdapter(@LayoutRes int layoutResId, @Nullable List<SmallCountyChooseContent> data, FillTextLisener fillTextLisener) {
        super(layoutResId, data);
        this.fillTextLisener = fillTextLisener;
    }

    @Override
    protected void convert(BaseViewHolder helper, SmallCountyChooseContent item) {
        if (!TextUtils.isEmpty(item.title)) {
            ((TextView) helper.getView(R.id.tv_title)).setText(item.title);

        }

        InputConentView view = (InputConentView) helper.getView(R.id.et_input);

        // The input background is reset on every bind, so each row starts with the same look
        // whatever row view it reuses.
        view.setBackground(mContext.getResources().getDrawable(R.drawable.normal_submit_btn_white_transe));


        // The watcher from an earlier bind is removed so only the current item's content_id is reported.
        Object oldWatcher = view.getEmojiEditText().getTag(R.id.et_input);
        if (oldWatcher instanceof TextWatcher) {
            view.getEmojiEditText().removeTextChangedListener((TextWatcher) oldWatcher);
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
                // The text is saved before it is reported, so the map holds it even when no
                // listener is set.
                inputTexts.put(item.content_id, s.toString());
                if (fillTextLisener != null) {
                    fillTextLisener.fill(item.content_id, s.toString());

                }


            }
        };
        view.getEmojiEditText().addTextChangedListener(watcher);
        // The watcher is stored in the tag so the next bind can find and remove it before
        // attaching its own.
        view.getEmojiEditText().setTag(R.id.et_input, watcher);


        // While the text can scroll vertically, the parent is kept from intercepting the drag, and
        // on ACTION_UP it is released again. Returning false leaves the event to the EditText.
        view.getEmojiEditText().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (Utils.canVerticalScroll((EditText) v)) {
                    //  禁止现目录层事件点击  允许当前目录点击事件消费
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        //允许父控件事件点击
                        v.getParent().requestDisallowInterceptTouchEvent(false);

                    }
                }
                return false;
            }
        });


        // A selected row restores the text last typed for its content_id on each rebind.
        if (item.isSelect) {
            helper.getView(R.id.iv_select).setSelected(true);
            view.setVisibility(View.VISIBLE);
            String savedText = inputTexts.get(item.content_id);
            // The new watcher is already attached, so this restore also calls fill with the saved
            // text and writes the same value back to the map; an entry with no saved text gets "".
            view.getEmojiEditText().setText(savedText == null ? "" : savedText);
        } else {
            helper.getView(R.id.iv_select).setSelected(false);
            // Deselected entries only hide the input, and their saved text stays in the map for a
            // later reselect.
            view.setVisibility(View.GONE);

        }


    }
}
