/*
 * A ViewPager adapter that builds one ImageView per banner in code, loads the banner's pic with
 * Glide, and attaches a click handler only to banners marked isJump. The view itself serves as the
 * page key: instantiateItem adds it to the container and returns it, isViewFromObject compares by
 * identity, and destroyItem removes it.
 */
package net.teldato.mobile.adapters;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.blankj.utilcode.util.ConvertUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import net.teldato.mobile.R;
import net.teldato.mobile.bean.CarrerPracticeInfo;
import net.teldato.mobile.bean.CouserBanner;
import net.teldato.mobile.ui.main.activities.CarrrerPracticeDetailActivity;
import net.teldato.mobile.ui.main.activities.OpenWebViewActivity;
import net.teldato.mobile.utils.Utils;

/**
 * Banner pages: each shows its pic (corners rounded when isCorner). A tap on a banner marked isJump
 * opens its target: jump_type 2 the link obj_value in the web page, otherwise the activity obj_value.
 */
public class GalleryPagerAdapter extends PagerAdapter {

    /**
     * Read on every getCount and instantiateItem call, so any change to this list must be followed
     * by notifyDataSetChanged.
     */
    private List<CouserBanner> banners;
    private Activity activity;

    public GalleryPagerAdapter(List<CouserBanner> banners, Activity activity) {
        this.banners = banners;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return banners.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final CouserBanner banner = banners.get(position);
        ImageView imageView = new ImageView(container.getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Pages show the default image until Glide has loaded the pic.
        RequestOptions options = RequestOptions.placeholderOf(R.drawable.ic_default_image);
        if (banner.isCorner) {
            // In Glide an explicit transform replaces the crop chosen from the ImageView's scale
            // type, so CenterCrop is applied again here before the 8dp rounding.
            options = options.transform(new CenterCrop(), new RoundedCorners(ConvertUtils.dp2px(8)));
        }
        Glide.with(activity).load(banner.pic).apply(options).into(imageView);
        // Banners not marked isJump get no listener, so tapping them does nothing.
        if (banner.isJump) {
            imageView.setOnClickListener(v -> open(banner));
        }
        container.addView(imageView);
        return imageView;
    }

    /**
     * jump_type 2 passes the banner title as SCHOOL_NAME and obj_value as pass_string to the web
     * page; any other value builds an ActivityItem with only its id set to obj_value and sends it
     * as pass_object to the practice detail screen.
     */
    private void open(CouserBanner banner) {
        Bundle bundle = new Bundle();
        if (banner.jump_type == 2) {
            bundle.putString("SCHOOL_NAME", banner.title);
            bundle.putString("pass_string", banner.obj_value);
            Utils.openActivity(activity, OpenWebViewActivity.class, bundle);
        } else {
            CarrerPracticeInfo.ActivityItem item = new CarrerPracticeInfo.ActivityItem();
            item.id = banner.obj_value;
            bundle.putSerializable("pass_object", item);
            Utils.openActivity(activity, CarrrerPracticeDetailActivity.class, bundle);
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The page was added as the returned view itself, so the key can be cast back and removed.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
