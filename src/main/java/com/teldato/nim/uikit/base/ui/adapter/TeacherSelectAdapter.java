/*
 * Binds teacher cards showing a photo, name, auth text, field tags and a sign icon when
 * authentication_ico is 1. Tapping a card records its adapter position as the single selection and
 * rebinds every row, so only that card shows as selected. getSelectedItem returns the recorded
 * item, or null while nothing has been tapped.
 */
package com.teldato.nim.uikit.base.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teldato.nim.uikit.R;
import com.teldato.nim.uikit.base.Sys;
import com.teldato.nim.uikit.base.data.TeacherListPojo;

public class TeacherSelectAdapter extends BaseQuickAdapter<TeacherListPojo, BaseViewHolder> {

    /**
     * -1 means no teacher has been chosen.
     */
    private int selectPos = -1;

    public TeacherSelectAdapter(int layoutResId) {
        super(layoutResId);
    }


    @Override
    protected void convert(BaseViewHolder helper, TeacherListPojo item) {
        final LinearLayout btn_item = helper.getView(R.id.btn_item);
        btn_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPos = helper.getAdapterPosition();
                v.setSelected(!v.isSelected());
                // Rebinding sets each row's state from selectPos. Tapping the selected card again
                // therefore leaves it selected.
                notifyDataSetChanged();
            }
        });
        btn_item.setSelected(selectPos == helper.getAdapterPosition());

        Glide.with(mContext).load(item.getPic_url())
                .apply(RequestOptions.centerCropTransform())
                .into((ImageView) helper.getView(R.id.iv_cover));
        helper.setText(R.id.tv_title, item.getExperts_name());
        helper.setText(R.id.tv_content, item.getAuth());

        LinearLayout layoutTags = helper.getView(R.id.layout_tags);
        // Recycled rows still hold the previous item's tags, so they are cleared before new ones
        // are added.
        layoutTags.removeAllViews();
        // One tag view is added for each string returned for the item's field.
        for (String s : Sys.filedTags(item.getField())) {
            layoutTags.addView(createTag(s));
        }

        helper.getView(R.id.iv_sign).setVisibility(item.getAuthentication_ico() == 1 ? View.VISIBLE : View.GONE);
    }

    private View createTag(String tag) {
        // Inflated with no parent, so the tag's root layout params from XML are not applied.
        View view = mLayoutInflater.inflate(R.layout.ddzx_im_item_tag_mine, null, false);
        TextView tv_mine_tag = view.findViewById(R.id.tv_mine_tag);
        tv_mine_tag.setText(tag);
        return view;
    }

    public TeacherListPojo getSelectedItem() {
        if (selectPos != -1) {
            return getItem(selectPos);
        }
        return null;
    }
}
