/*
 * Shows each CollegeElegantInfo as a full-width image loaded by Glide from pic_url. The image
 * height is a quarter of the screen width.
 */
package net.teldato.mobile.adapters;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import net.teldato.mobile.R;
import net.teldato.mobile.beans.CollegeElegantInfo;

public class CollegeElegantAdapter extends BaseQuickAdapter<CollegeElegantInfo, BaseViewHolder> {
    /**
     * One LayoutParams object is built in the constructor and shared by every image view. On a
     * 1080 px wide screen, for example, each image is 270 px tall.
     */
    private LinearLayout.LayoutParams layoutParams;

    public CollegeElegantAdapter(@LayoutRes int layoutResId, @Nullable List<CollegeElegantInfo> data) {
        super(layoutResId, data);
         layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenWidth() / 4);
    }

    @Override
    protected void convert(BaseViewHolder helper, CollegeElegantInfo item) {

        ImageView iv=helper.getView(R.id.iv_image);
        iv.setLayoutParams(layoutParams);
        Glide.with(mContext).load(item.pic_url).into(iv);

    }

}
