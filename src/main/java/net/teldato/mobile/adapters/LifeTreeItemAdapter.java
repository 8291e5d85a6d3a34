/*
 * Binds each LifeTreeItem row to an editable age field and an event text field, and writes every
 * edit straight back into the bound item so the list data holds what the user typed. Each bind
 * first removes the watchers left on recycled views, which are kept as view tags keyed by each
 * field's id, then loads the item's values, then attaches fresh watchers. Because of that order,
 * loading the old values never writes into the new item. The age cap comes from
 * Utils.getLifeTree(): maxage when the adapter was built with isFulture true, nowage otherwise.
 * Clicks on the close icon go to the adapter's child-click listener.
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
import net.teldato.mobile.bean.LifeTreeInfo;
import net.teldato.mobile.bean.LifeTreeItem;
import net.teldato.mobile.utils.Utils;
import net.teldato.mobile.view.InputConentView;

public class LifeTreeItemAdapter extends BaseQuickAdapter<LifeTreeItem, BaseViewHolder> {
    /**
     * Selects which bound in the life-tree info caps the age: maxage when true, nowage when false;
     * the three-argument constructor leaves it false.
     */
    private boolean isFulture;
    private FillTextLisener fillTextLisener;
    public LifeTreeItemAdapter(@LayoutRes int layoutResId, @Nullable List<LifeTreeItem> data,FillTextLisener fillTextLisener) {
        super(layoutResId, data);
        this.fillTextLisener = fillTextLisener;
    }

    public LifeTreeItemAdapter(@LayoutRes int layoutResId, @Nullable List<LifeTreeItem> data,FillTextLisener fillTextLisener,boolean isFulture) {
        super(layoutResId, data);
        this.isFulture=isFulture;
        this.fillTextLisener = fillTextLisener;
    }

    /**
     * Runs for each bound row. Old watchers must be removed before any setText call and new ones
     * added only after it; otherwise loading this item's values would fire a watcher still tied to
     * the previous item.
     */
    @Override
    protected void convert(BaseViewHolder helper, final LifeTreeItem item) {
        ((TextView)helper.getView(R.id.tv_roll_tittle)).setText("事件"+helper.getAdapterPosition());
        // The title is the fixed prefix plus the adapter position, so position 2 shows the prefix
        // followed by "2". Only position 1 hides the close icon. The else branch is needed because
        // a recycled holder may still carry GONE from that row.
        if (helper.getAdapterPosition()==1){
            helper.getView(R.id.iv_close).setVisibility(View.GONE);
        }else{
            helper.getView(R.id.iv_close).setVisibility(View.VISIBLE);
        }
        final EditText etage =helper.getView(R.id.et_age);
        // The previous watcher was stored as a tag under R.id.et_age; if it stayed attached, the
        // setText below would write this row's age into the old item.
        TextWatcher oldAgeWatcher = (TextWatcher) etage.getTag(R.id.et_age);
        if (oldAgeWatcher != null) etage.removeTextChangedListener(oldAgeWatcher);
        // An age of 0 or less shows as an empty field, so 0 also means not set.
        if (item.age>0)etage.setText(String.valueOf(item.age));
        else etage.setText("");
        final InputConentView view= helper.getView(R.id.et_actions_content);
        view.setBackground(mContext.getResources().getDrawable(R.drawable.normal_submit_btn_white_transe));
        view.getEmojiEditText().setBackground(null);
        view.setMax(100);
        // Same detach step as for the age field, using the tag stored under
        // R.id.et_actions_content on the inner emoji EditText.
        TextWatcher oldThingWatcher = (TextWatcher) view.getEmojiEditText().getTag(R.id.et_actions_content);
        if (oldThingWatcher != null) view.getEmojiEditText().removeTextChangedListener(oldThingWatcher);
        // An empty or null thing clears the field so a recycled row drops the previous item's
        // text.
        if(!TextUtils.isEmpty(item.thing))view.getEmojiEditText().setText(item.thing);
        else view.getEmojiEditText().setText("");
        // This watcher replaces the one from the previous bind of a recycled EditText.
        TextWatcher ageWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text stores 0. Otherwise the text is parsed and compared with the cap.
                // With nowage 18, typing 20 clears the field, stores 0 and shows an error, while
                // 18 is stored as typed. Clearing the field re-enters this watcher with empty
                // text, which again stores 0.
                if (!TextUtils.isEmpty(s.toString())){
                    // The life-tree info is fetched on every change, so the cap follows whatever
                    // Utils returns at that moment.
                    LifeTreeInfo lifeTree = Utils.getLifeTree();
                    if (isFulture){//未来
                        if (lifeTree.maxage<Integer.parseInt(s.toString())){
                            etage.setText("");
                            item.age=0;
                            etage.setError("请输入小于等于"+lifeTree.maxage);
                        }else{
                            item.age=Integer.parseInt(s.toString());
                        }
                    }else{//过去
                        if (lifeTree.nowage<Integer.parseInt(s.toString())){
                            etage.setText("");
                            item.age=0;
                            etage.setError("请输入小于等于"+lifeTree.nowage+"数值");
                        }else{
                            item.age=Integer.parseInt(s.toString());
                        }
                    }
                }else item.age=0;
            }
        };
        etage.addTextChangedListener(ageWatcher);
        // The tag is how the next bind of this recycled view finds this watcher and removes it.
        etage.setTag(R.id.et_age, ageWatcher);

        // When the field can scroll its own content, the parent is asked not to intercept touches
        // while the finger is down and is released on ACTION_UP. Returning false keeps the
        // EditText's normal touch handling, such as focus and cursor placement.
        etage.setOnTouchListener(( v, event) -> {
            if (Utils.canVerticalScroll((EditText)v)) {
                //当触摸到输入框的时候，请求父容器和祖父容器不要拦截事件
                v.getParent().requestDisallowInterceptTouchEvent(true);
                if ((event.getAction() ) == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
            return false;
        });
        TextWatcher thingWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString())){
                    // Empty text is stored as an empty string, matching what the bind step treats
                    // as no event text.
                    item.thing=s.toString();
                }else item.thing="";
            }
        };
        view.getEmojiEditText().addTextChangedListener(thingWatcher);
        view.getEmojiEditText().setTag(R.id.et_actions_content, thingWatcher);
        view.getEmojiEditText().setOnTouchListener(( v, event) -> {
            if (Utils.canVerticalScroll((EditText)v)) {
                //当触摸到输入框的时候，请求父容器和祖父容器不要拦截事件
                v.getParent().requestDisallowInterceptTouchEvent(true);
                if ((event.getAction() ) == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
            return false;
        });
        // Registers the close icon as a child-click target; the listener set on the adapter
        // receives this row's position.
        helper.addOnClickListener(R.id.iv_close);
    }
}
