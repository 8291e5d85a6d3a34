/*
 * Binds each family-member entry of a list to a row with a numbered title, a close icon and two
 * editable fields for name and job. Each bind removes the watchers left on the recycled fields,
 * fills the fields from the item, then attaches fresh watchers that write every edit back into
 * that item's name and job. Touch listeners on both fields let a scrollable field scroll inside
 * the list. The close icon is registered as a child click, for the adapter's owner to handle.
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
import net.teldato.mobile.bean.FamilTreeItem;
import net.teldato.mobile.utils.Utils;

public class FamilyTreeItemAdapter extends BaseQuickAdapter<FamilTreeItem, BaseViewHolder> {
    public FamilyTreeItemAdapter(@LayoutRes int layoutResId, @Nullable List<FamilTreeItem> data) {
        super(layoutResId, data);
    }

    /**
     * The title number and the close icon both depend on the adapter position, so a row rebound at
     * another position changes both; only position 1 has its close icon hidden.
     */
    @Override
    protected void convert(BaseViewHolder helper, FamilTreeItem item) {
        ((TextView)helper.getView(R.id.tv_roll_tittle)).setText("家庭成员"+helper.getAdapterPosition());

        if (helper.getAdapterPosition() == 1) {
            helper.getView(R.id.iv_close).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.iv_close).setVisibility(View.VISIBLE);
        }

        EditText nameEditText = helper.getView(R.id.et_name);
        // The previous watcher is stored as a tag keyed by the field's id. Removing it before
        // setText stops the refill from being written into the item this view was bound to before.
        Object oldNameWatcher = nameEditText.getTag(R.id.et_name);
        if (oldNameWatcher instanceof TextWatcher) {
            nameEditText.removeTextChangedListener((TextWatcher) oldNameWatcher);
        }
        if (!TextUtils.isEmpty(item.name)) {
            nameEditText.setText(String.valueOf(item.name));
        } else {
            nameEditText.setText("");
        }
        EditText jobEditText = helper.getView(R.id.et_job);
        Object oldJobWatcher = jobEditText.getTag(R.id.et_job);
        if (oldJobWatcher instanceof TextWatcher) {
            jobEditText.removeTextChangedListener((TextWatcher) oldJobWatcher);
        }
        if (!TextUtils.isEmpty(item.job)) {
            jobEditText.setText(item.job);
        } else {
            jobEditText.setText("");
        }

        // A new watcher is added on every bind; the one from the previous bind is removed first,
        // so edits only reach the item currently bound to this view.
        TextWatcher nameWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text is stored too, so clearing the field clears the item's value.
                item.name = s.toString();
            }
        };
        nameEditText.addTextChangedListener(nameWatcher);
        nameEditText.setTag(R.id.et_name, nameWatcher);

        // While the field's text can scroll vertically, the parent is asked not to intercept
        // touches, so drags scroll the text instead of the list; the request is released on
        // ACTION_UP. Returning false leaves the event to the field for focus and cursor handling.
        nameEditText.setOnTouchListener((v, event) -> {
            if (Utils.canVerticalScroll((EditText) v)) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
            return false;
        });

        TextWatcher jobWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                item.job = s.toString();
            }
        };
        jobEditText.addTextChangedListener(jobWatcher);
        jobEditText.setTag(R.id.et_job, jobWatcher);

        jobEditText.setOnTouchListener((v, event) -> {
            if (Utils.canVerticalScroll((EditText) v)) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
            return false;
        });

        // Taps on the close icon go to the adapter's child click listener, which its owner sets.
        helper.addOnClickListener(R.id.iv_close);
    }
}
