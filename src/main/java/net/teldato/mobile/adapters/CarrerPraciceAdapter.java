/*
 * Binds career-practice cards from two shapes of data: activity fields (title, province and city,
 * active_time) or order fields (order_name, address_name, start and end time). Each text prefers
 * the activity field and falls back to the order field only when the first is empty. A style code
 * selects a status badge. The cover and its overlay are resized with Utils.getFramParams before
 * the cover is loaded through GUtils.display.
 */
package net.teldato.mobile.adapters;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import net.teldato.mobile.R;
import net.teldato.mobile.bean.CarrerPracticeInfo;
import net.teldato.mobile.utils.GUtils;
import net.teldato.mobile.utils.Utils;

public class CarrerPraciceAdapter extends BaseQuickAdapter<CarrerPracticeInfo.ActivityItem, BaseViewHolder> {

    public CarrerPraciceAdapter(@LayoutRes int layoutResId, @Nullable List<CarrerPracticeInfo.ActivityItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CarrerPracticeInfo.ActivityItem item) {

        if (!TextUtils.isEmpty(item.title)) {
            helper.<TextView>getView(R.id.tv_name).setText(item.title);
        } else  if (!TextUtils.isEmpty(item.order_name)) {
            helper.<TextView>getView(R.id.tv_name).setText(item.order_name);
        }

        if (!TextUtils.isEmpty(item.province_name)) {
            // Only province_name is checked, and city_name is joined after one space, so "Hubei"
            // and "Wuhan" show as "Hubei Wuhan".
            helper.<TextView>getView(R.id.tv_located_city).setText(item.province_name + " " +item.city_name);
        } else if (!TextUtils.isEmpty(item.address_name)) {
            helper.<TextView>getView(R.id.tv_located_city).setText(item.address_name);
        }

        if (!TextUtils.isEmpty(item.active_time)) {
            helper.<TextView>getView(R.id.tv_time).setText((item.active_time));
        } else if (!TextUtils.isEmpty(item.start_time)) {
            // Only start_time is tested, and the range joins start and end with 至 ("to").
            helper.<TextView>getView(R.id.tv_time).setText(item.start_time + "至" + item.end_time);
        }

        if (!TextUtils.isEmpty(item.amount)) {
            // amount is a string and gets the full-width yen sign with no number formatting, so
            // "99.5" shows as ￥99.5.
            helper.<TextView>getView(R.id.tv_price).setText("￥" + item.amount);
        }

        // Codes 11 to 13 describe the activity itself and codes 21 to 25 describe the order. Any
        // other value leaves the badge image unchanged from its previous state.
        if (item.style == 11) {//未开始
            helper.<ImageView>getView(R.id.iv_remark_status).setImageResource(R.mipmap.icon_not_start_flag);
        } else if (item.style == 12) {//已结束
            helper.<ImageView>getView(R.id.iv_remark_status).setImageResource(R.mipmap.icon_finish_status);
        } else if (item.style == 13) {//进行中
            helper.<ImageView>getView(R.id.iv_remark_status).setImageResource(R.mipmap.icon_going_status);
        } else if (item.style == 21) {//待确认
            helper.<ImageView>getView(R.id.iv_remark_status).setImageResource(R.mipmap.iconwaiting_for_confirm_status);
        } else if (item.style == 22) {//待出行
            helper.<ImageView>getView(R.id.iv_remark_status).setImageResource(R.mipmap.icon_waiting_going_out_status);
        } else if (item.style == 23) {//缺勤
            helper.<ImageView>getView(R.id.iv_remark_status).setImageResource(R.mipmap.icon_not_atternt);
        } else if (item.style == 24) {//已出行
            helper.<ImageView>getView(R.id.iv_remark_status).setImageResource(R.mipmap.icon_have_go_out_flag);
        } else if (item.style == 25) {//退款
            helper.<ImageView>getView(R.id.iv_remark_status).setImageResource(R.mipmap.icon_refund);
        }

        // The cover and its transparent overlay get the same params, so they keep matching sizes.
        helper.getView(R.id.iv_icon).setLayoutParams(Utils.getFramParams());
        helper.getView(R.id.iv_cover_trans).setLayoutParams(Utils.getFramParams());

        GUtils.display( mContext,item.cover, helper.<ImageView>getView(R.id.iv_icon), 30);
    }


}
