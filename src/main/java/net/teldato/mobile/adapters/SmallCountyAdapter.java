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
import net.teldato.mobile.bean.SmallCountyChooseContent;
import net.teldato.mobile.utils.Utils;
import net.teldato.mobile.view.InputConentView;

/**
 * Choice list where a selected row reveals a text input whose edits go out keyed by content_id.
 */
public class SmallCountyAdapter extends BaseQuickAdapter<SmallCountyChooseContent, BaseViewHolder> {


    FillTextLisener fillTextLisener;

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

        // The background is set on every bind, replacing any other state a recycled view had.
        view.setBackground(mContext.getResources().getDrawable(R.drawable.normal_submit_btn_white_transe));


        // Watchers pile up across binds; an older watcher can report the current text under a
        // content_id from an earlier item.
        view.getEmojiEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each keystroke sends the full current text, so the receiver should keep only the
                // latest value per content_id.
                if (fillTextLisener != null) {
                    fillTextLisener.fill(item.content_id, s.toString());

                }


            }
        });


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


        // A selected row clears its input on each rebind, so text typed before a scroll or refresh
        // is lost and an empty string is reported.
        if (item.isSelect) {
            helper.getView(R.id.iv_select).setSelected(true);
            view.setVisibility(View.VISIBLE);
            view.getEmojiEditText().setText("");
        } else {
            helper.getView(R.id.iv_select).setSelected(false);
            // A hidden input is not cleared, so its text stays until the row is selected again.
            view.setVisibility(View.GONE);

        }


    }
}
