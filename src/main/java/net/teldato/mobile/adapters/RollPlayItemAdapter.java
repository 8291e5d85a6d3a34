/*
 * Binds editable role rows, each holding a name, a percent share and a free-text feel field that
 * are kept in step with the data as the user types. The row at adapter position 1 is handled
 * differently: its edits go out through the FillTextLisener under the keys "name", "percent" or
 * "feel" instead of being written into the item, and its close icon is hidden. Each field's
 * TextWatcher is stored in that view's tag under the field's own id, so the next bind can remove
 * it before setting text and adding a new one. Touch listeners let a scrollable field scroll
 * inside the list.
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

import java.util.List;

import net.teldato.mobile.R;
import net.teldato.mobile.bean.RollPlayInfo;
import net.teldato.mobile.utils.SystemUtils;
import net.teldato.mobile.utils.Utils;
import net.teldato.mobile.view.InputConentView;

public class RollPlayItemAdapter extends BaseQuickAdapter<RollPlayInfo, BaseViewHolder> {

    /**
     * Receives the edits of the position-1 row; when it is null those edits are dropped, because
     * that row never writes into its item.
     */
    private FillTextLisener fillTextLisener;

    public RollPlayItemAdapter(@LayoutRes int layoutResId, @Nullable List<RollPlayInfo> data, FillTextLisener fillTextLisener) {
        super(layoutResId, data);
        this.fillTextLisener = fillTextLisener;

    }

    @Override
    protected void convert(BaseViewHolder helper, RollPlayInfo item) {

        ((TextView) helper.getView(R.id.tv_roll_tittle)).setText("角色" + helper.getAdapterPosition());

        // Only position 1 hides the close icon, and every other row shows it; taps on it reach the
        // adapter's child-click listener through the registration at the end of convert.
        if (helper.getAdapterPosition() == 1) {
            helper.getView(R.id.iv_close).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.iv_close).setVisibility(View.VISIBLE);
        }

        EditText etName = ((EditText) helper.getView(R.id.et_roll_name));
        EditText etPercent = ((EditText) helper.getView(R.id.et_percent));
        InputConentView etFeel = ((InputConentView) helper.getView(R.id.et_feel));


        // One watcher per field: those of an earlier bind go first, and the fields are set before
        // the watchers below are added in this call, so these setText calls fire no watcher.
        etName.removeTextChangedListener((TextWatcher) etName.getTag(R.id.et_roll_name));
        etPercent.removeTextChangedListener((TextWatcher) etPercent.getTag(R.id.et_percent));
        etFeel.getEmojiEditText().removeTextChangedListener((TextWatcher) etFeel.getEmojiEditText().getTag(R.id.et_feel));
        // Each field is filled from the item, with "" for null or empty values so a reused row is
        // cleared.
        if (!TextUtils.isEmpty(item.name)) {
            etName.setText(item.name);
        } else {
            etName.setText("");
        }

        if (!TextUtils.isEmpty(item.feel)) {
            etFeel.getEmojiEditText().setText(item.feel);
        } else {
            etFeel.getEmojiEditText().setText("");
        }
        if (!TextUtils.isEmpty(item.percent)) {
            etPercent.setText(item.percent);
        } else {
            etPercent.setText("");
        }


        // The watcher is kept in the tag so the next bind's remove call can find this exact
        // instance.
        etName.setTag(R.id.et_roll_name, new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The position is read when the text changes, not when the row is bound, so a row
                // that has moved since binding is judged by its current place.
                if (helper.getAdapterPosition() == 1) {
                    if (fillTextLisener != null) {
                        fillTextLisener.fill("name", s.toString());

                    }
                }else {
                    // Other rows write straight into their item, so the list data holds the typed
                    // value without any listener.
                    item.name =  s.toString();

                }

            }
        });
        etName.addTextChangedListener((TextWatcher) etName.getTag(R.id.et_roll_name));
        // While the field can scroll vertically, the parent is told not to intercept touches so a
        // drag scrolls the text, and on ACTION_UP interception is allowed again. Returning false
        // lets the EditText still handle the event itself.
        etName.setOnTouchListener((v, event) -> {
            if (Utils.canVerticalScroll((EditText) v)) {
                //  禁止现目录层事件点击  允许当前目录点击事件消费
                v.getParent().requestDisallowInterceptTouchEvent(true);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    //允许父控件事件点击
                    v.getParent().requestDisallowInterceptTouchEvent(false);

                }
            }
            return false;
        });


        etPercent.setTag(R.id.et_percent, new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text is ignored, which also keeps the setText("") below from running the
                // check again.
                if (!TextUtils.isEmpty(s.toString())) {
                    // Any value that starts with "0" or is above 100 is rejected, so "0", "05" and
                    // "101" are cleared while "1" to "100" pass.
                    if (s.toString().startsWith("0") || Integer.parseInt(s.toString()) > 100) {


                        SystemUtils.showShort("角色比例大于0 小于100");
                        item.percent = "";
                        // Clearing the field runs this watcher again with empty text, which the
                        // isEmpty check above then skips.
                        etPercent.setText("");
                        return;

                    }

                    // Valid values follow the same split as the name field: position 1 reports
                    // "percent" to the listener, and other rows store the value in the item.
                    if (helper.getAdapterPosition() == 1) {
                        if (fillTextLisener != null) {
                            fillTextLisener.fill("percent", s.toString());

                        }
                    }else {
                        item.percent = s.toString();

                    }


                }


            }
        });
        etPercent.addTextChangedListener((TextWatcher) etPercent.getTag(R.id.et_percent));


        // Same scroll handling as the name field: the parent is blocked from intercepting while
        // the text can scroll and released on ACTION_UP.
        etPercent.setOnTouchListener((v, event) -> {
            if (Utils.canVerticalScroll((EditText) v)) {
                //  禁止现目录层事件点击  允许当前目录点击事件消费
                v.getParent().requestDisallowInterceptTouchEvent(true);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    //允许父控件事件点击
                    v.getParent().requestDisallowInterceptTouchEvent(false);

                }
            }
            return false;
        });

        etFeel.getEmojiEditText().setTag(R.id.et_feel, new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Feel edits follow the same split, with position 1 reporting under the key
                // "feel".
                if (helper.getAdapterPosition() == 1) {
                    if (fillTextLisener != null) {
                        fillTextLisener.fill("feel", s.toString());

                    }
                }else{
                    item.feel = s.toString();
                }

            }
        });
        etFeel.getEmojiEditText().addTextChangedListener((TextWatcher) etFeel.getEmojiEditText().getTag(R.id.et_feel));
        etFeel.getEmojiEditText().setOnTouchListener((v, event) -> {
            if (Utils.canVerticalScroll((EditText) v)) {
                //  禁止现目录层事件点击  允许当前目录点击事件消费
                v.getParent().requestDisallowInterceptTouchEvent(true);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    //允许父控件事件点击
                    v.getParent().requestDisallowInterceptTouchEvent(false);

                }
            }
            return false;
        });



        // Taps on the close icon are handed to the adapter's child-click listener, where the row
        // can be removed.
        helper.addOnClickListener(R.id.iv_close);
    }

}
