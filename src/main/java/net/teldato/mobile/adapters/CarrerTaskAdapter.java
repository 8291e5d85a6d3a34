/*
 * Binds task cards with an optional cover, a title, the instructor prefixed with "授课老师："
 * ("instructor:") and a deadline prefixed with "截止时间：" ("deadline:"). Fields that are empty leave
 * their views as they are.
 */
package net.teldato.mobile.adapters;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import net.teldato.mobile.R;
import net.teldato.mobile.bean.CarrerTaskItem;
import net.teldato.mobile.utils.GUtils;
import net.teldato.mobile.utils.Utils;

public class CarrerTaskAdapter extends BaseQuickAdapter<CarrerTaskItem, BaseViewHolder> {

    public CarrerTaskAdapter( int layoutResId, @Nullable List<CarrerTaskItem> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, CarrerTaskItem item) {
        // The cover is loaded and its view resized with Utils.getLayoutParams(0.42f) only when a
        // cover URL exists. Without one, the image view keeps its current size and content.
        if (!TextUtils.isEmpty(item.cover)) {
            GUtils.display(mContext,item.cover, helper.<ImageView>getView(R.id.iv_icon),15);
            helper.getView(R.id.iv_icon).setLayoutParams(Utils.getLayoutParams(0.42f));
        }
        if (!TextUtils.isEmpty(item.title)) {
            helper.<TextView>getView(R.id.tv_title_name).setText(item.title);
        }
        if (!TextUtils.isEmpty(item.teacher_name)) {
            helper.<TextView>getView(R.id.tv_title_teacher).setText("授课老师：" + item.teacher_name);
        }
        if (!TextUtils.isEmpty(item.deadline)) {
            helper.<TextView>getView(R.id.tv_date).setText("截止时间：" + item.deadline);
        }
    }

}
