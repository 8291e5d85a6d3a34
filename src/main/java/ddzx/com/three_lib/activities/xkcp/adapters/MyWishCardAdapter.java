/*
 * Shows each string item as a card with a label and a background image, both packed into the one
 * string.
 */
package ddzx.com.three_lib.activities.xkcp.adapters;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import ddzx.com.three_lib.R;

import java.util.List;

public class MyWishCardAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public MyWishCardAdapter(@LayoutRes int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        TextView tvName = (TextView) helper.getView(R.id.tv_name);
        ImageView ivImage = (ImageView) helper.getView(R.id.iv_image);
        ((TextView) helper.getView(R.id.tv_name)).setText(item.split(",")[0]);
        // Each item must read label, comma, integer resource id. Without a comma, index 1 is out
        // of bounds; a part after the comma that is not an integer throws NumberFormatException.
        ivImage.setBackgroundResource(Integer.parseInt(item.split(",")[1]));
    }
}
