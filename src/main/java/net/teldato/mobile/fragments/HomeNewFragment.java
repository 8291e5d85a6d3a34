/*
 * Lazily builds a home page whose banner carousel is filled with two fixed image entries.
 * LocalImageHolderView makes one image view per banner page, and Glide loads each entry's pic into
 * it with a placeholder. getAd wires the holder factory, data, indicators and auto-turning onto
 * the ConvenientBanner. The ButterKnife bindings made at creation are released in
 * onDestroyViewLazy.
 */
package net.teldato.mobile.fragments;

import android.content.Context;
import android.os.Bundle;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import net.teldato.mobile.R;
import net.teldato.mobile.beans.CouserBanner;
import net.teldato.mobile.utils.LoginUtils;

public class HomeNewFragment extends LazyFragment {

    @BindView(R.id.iv_empty_icon)
    ImageView ivEmptyIcon;
    @BindView(R.id.tv_empty_tips)
    TextView tvEmptyTips;
    @BindView(R.id.rl_no_data)
    RelativeLayout rlNoData;
    @BindView(R.id.roll_view_pager)
    ConvenientBanner rollViewPager;
    @BindView(R.id.tv_hot_tittle)
    TextView tvHotTittle;
    @BindView(R.id.recycle_hot)
    RecyclerView recycleHot;
    @BindView(R.id.nest_scrollview)
    NestedScrollView nestScrollview;
    @BindView(R.id.swipeLayout)
    SmartRefreshLayout swipeLayout;

    Unbinder unbinder;


    /**
     * The banner makes one holder per page through createHolder; createView must run before
     * UpdateUI, because UpdateUI loads into the imageView field that createView sets.
     */
    public class LocalImageHolderView implements Holder<CouserBanner> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setLayoutParams(LoginUtils.getLayoutParams());
            // FIT_XY stretches the image to fill both dimensions, ignoring its aspect ratio.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, CouserBanner data) {
            // The placeholder drawable is shown until the remote picture loads; the options are
            // set as the defaults of the RequestManager for this context.
            Glide.with(context).setDefaultRequestOptions(
                    RequestOptions
                            .placeholderOf(R.drawable.default_list_icon))
                    .load(data.pic).into(imageView);
        }
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_home_new);
        // Must follow setContentView so the views are found in the lazily set content view.
        unbinder = ButterKnife.bind(this, getContentView());
        List<CouserBanner> couserBanners = new ArrayList<>();
        CouserBanner couserBanner = new CouserBanner();
        couserBanner.pic = "http://img.mp.sohu.com/upload/20170708/fe8f5a2a924449ff89320807621ce82a_th.png";
        couserBanners.add(couserBanner);
        couserBanner = new CouserBanner();
        couserBanner.pic = "http://img.mp.sohu.com/upload/20170708/0e36c1e42a564cbea0ee76b9c39d6dfd_th.png";
        couserBanners.add(couserBanner);
        getAd(couserBanners);
    }

    /**
     * Sets up the banner with the holder factory and entries, two indicator drawables (one per
     * selection state) centred horizontally, and auto-advance every 5000 ms.
     */
    private void getAd(List<CouserBanner> couserBanners) {
        rollViewPager.setLayoutParams(LoginUtils.getLayoutParams());
        rollViewPager.setPages(
                new CBViewHolderCreator<LocalImageHolderView>() {
                    @Override
                    public LocalImageHolderView createHolder() {
                        return new LocalImageHolderView();
                    }
                }, couserBanners).setPageIndicator(new int[]{R.drawable.shape_circle_white, R.drawable.shape_circle_blue})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                .startTurning(5000);
    }

    @Override
    protected void onDestroyViewLazy() {
        super.onDestroyViewLazy();
        // Nulls the bound view fields; a second call would throw, as unbind in the binding class
        // shows.
        unbinder.unbind();
    }
}
