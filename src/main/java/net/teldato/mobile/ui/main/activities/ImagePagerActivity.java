/*
 * Builds its whole layout in code: a black frame holding a ViewPager of pictures and a white page
 * counter near the bottom. Callers start it through startImagePagerActivity, which packs the URL
 * list, the tapped index and a thumbnail size into the intent. onCreate reads them back, and the
 * adapter creates one ImageView per page as the pager asks for it, loading the picture with Glide
 * and closing the screen on a tap.
 */
package net.teldato.mobile.ui.main.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen pictures to swipe through, starting at the tapped one, with "n/total" at the bottom;
 * a tap on a picture closes the viewer.
 */
public class ImagePagerActivity extends AppCompatActivity {

    /**
     * Intent keys; the starter and onCreate both use these constants, so writing and reading
     * agree.
     */
    private static final String INTENT_IMGURLS = "imgurls";
    private static final String INTENT_POSITION = "position";
    private static final String INTENT_IMAGESIZE = "imagesize";

    /**
     * Size of the tapped thumbnail, shown while the full picture loads.
     */
    public static class ImageSize implements Serializable {
        private int width;
        private int height;

        public ImageSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    /**
     * The list is copied into an ArrayList because the intent extra needs that type, so any List
     * can be passed in.
     */
    public static void startImagePagerActivity(Activity activity, List<String> imgUrls, int position, ImageSize imageSize) {
        Intent intent = new Intent(activity, ImagePagerActivity.class);
        intent.putStringArrayListExtra(INTENT_IMGURLS, new ArrayList<>(imgUrls));
        intent.putExtra(INTENT_POSITION, position);
        intent.putExtra(INTENT_IMAGESIZE, imageSize);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final List<String> urls = getIntent().getStringArrayListExtra(INTENT_IMGURLS);
        int position = getIntent().getIntExtra(INTENT_POSITION, 0);
        // May be null; the adapter then gives the pages no minimum size.
        final ImageSize imageSize = (ImageSize) getIntent().getSerializableExtra(INTENT_IMAGESIZE);

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        ViewPager viewPager = new ViewPager(this);
        root.addView(viewPager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        final TextView indicator = new TextView(this);
        indicator.setTextColor(Color.WHITE);
        indicator.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // 24dp as pixels: at density 2.5 the counter sits 60 pixels above the bottom edge.
        params.bottomMargin = (int) (24 * getResources().getDisplayMetrics().density);
        root.addView(indicator, params);
        setContentView(root);

        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int index) {
                ImageView imageView = new ImageView(ImagePagerActivity.this);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // Only a positive width and height become the view's minimum size; a zero or
                // negative side leaves it unset.
                if (imageSize != null && imageSize.width > 0 && imageSize.height > 0) {
                    imageView.setMinimumWidth(imageSize.width);
                    imageView.setMinimumHeight(imageSize.height);
                }
                Glide.with(ImagePagerActivity.this).load(urls.get(index)).into(imageView);
                // Tapping any page closes the viewer.
                imageView.setOnClickListener(v -> finish());
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int index, Object object) {
                // Pages the pager drops are removed, so the container holds only the pages it
                // keeps alive.
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the view itself as the page key, so identity is the
                // test.
                return view == object;
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int index) {
                // The index is zero-based; the third of five pictures reads 3/5.
                indicator.setText((index + 1) + "/" + urls.size());
            }
        });
        viewPager.setCurrentItem(position);
        // Set directly because moving to the page that is already current, such as index 0, fires
        // no page-selected event.
        indicator.setText((position + 1) + "/" + urls.size());
    }
}
