/*
 * Shows a college's photos in a four-column grid, fetched in a single request keyed by the
 * "pass_string" intent extra. The same request runs on first open and on each pull-to-refresh. A
 * null or empty result, or a failed request, clears the grid and shows the empty view. Tapping a
 * photo opens a full-screen preview of the whole list, starting at the tapped photo.
 */
package net.teldato.mobile.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.preview.ImagePreviewActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.teldato.mobile.R;
import net.teldato.mobile.adapters.CollegeElegantAdapter;
import net.teldato.mobile.beans.CollegeElegantInfo;
import ddzx.com.three_lib.beas.CollegeResponse;
import net.teldato.mobile.custome.GridSpacingItemDecoration;
import net.teldato.mobile.utils.LoginUtils;
import ddzx.com.three_lib.utils.NewsCallback;
import net.teldato.mobile.utils.RecycleUtils;

public class CollegeElegantActivity extends BaseSwipeBackActivity {
    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.rl_common_bar)
    RelativeLayout rlCommonBar;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.tv_tittle)
    TextView tvTittle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.swipeLayout)
    SmartRefreshLayout swipeLayout;
    private View noDateView;
    private CollegeElegantAdapter collegeElegantAdapter;
    /**
     * Starting list handed to the adapter; each load replaces the adapter data through setNewData.
     */
    private List<CollegeElegantInfo> collegeElegantInfos = new ArrayList<>();
    private String collegeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_college_elegant);
        ButterKnife.bind(this);
        tvTittle.setText("校园风采");
        // Shown before the first load; both callbacks of getCollegeElegant dismiss it and end any
        // refresh.
        mSVProgressHUD.showWithRecycleLoading(getString(R.string.loading));
        collegeId = getIntent().getStringExtra("pass_string");
        collegeElegantAdapter = new CollegeElegantAdapter(R.layout.adapter_college_elegant, collegeElegantInfos);
        recycle.setLayoutManager(new GridLayoutManager(mContext, 4));
        // The decoration's span count of 4 must match the grid's column count, or the spacing is
        // applied to the wrong columns.
        recycle.addItemDecoration(new GridSpacingItemDecoration(4, 10, false));
        // Built once and reused each time a load ends with no photos.
        noDateView = RecycleUtils.getEmptyView(CollegeElegantActivity.this, recycle);
        // Sets the loader the nine-grid library uses to draw images, backed by Glide below.
        NineGridView.setImageLoader(new GlideImageLoader());
        recycle.setAdapter(collegeElegantAdapter);
        getCollegeElegant();
        swipeLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getCollegeElegant();
            }
        });
        collegeElegantAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Builds the preview list from the adapter's current data in the same order, so
                // the clicked position indexes the same photo. Each photo uses one url as both its
                // thumbnail and its large image.
                List<ImageInfo> imageInfo = new ArrayList<>();
                for (CollegeElegantInfo item : collegeElegantAdapter.getData()) {
                    ImageInfo image = new ImageInfo();
                    image.bigImageUrl = item.pic_url;
                    image.thumbnailUrl = item.pic_url;
                    imageInfo.add(image);
                }
                Intent intent = new Intent(mContext, ImagePreviewActivity.class);
                Bundle bundle = new Bundle();
                // ArrayList is Serializable, so the cast lets the list travel in the bundle with
                // the start index.
                bundle.putSerializable("IMAGE_INFO", (Serializable) imageInfo);
                bundle.putInt("CURRENT_ITEM", position);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
                ((Activity) mContext).overridePendingTransition(0, 0);
            }
        });

    }

    /**
     * Asks for page 1 with a page size of Integer.MAX_VALUE (2147483647), so every photo comes
     * back in one response and there is no paging.
     */
    private void getCollegeElegant() {
        HashMap<String, String> data = new HashMap<>();
        data.put("college_id", collegeId);
        data.put("page", "1");
        data.put("pagesize", String.valueOf(Integer.MAX_VALUE));
        OkGo.<CollegeResponse<List<CollegeElegantInfo>>>post("http://saas." + net.teldato.mobile.app.Constants.Net.HOST + "/student/api/College/getCollegePicList")
                .cacheMode(CacheMode.NO_CACHE)
                .params(LoginUtils.getParams(data))
                .execute(new NewsCallback<CollegeResponse<List<CollegeElegantInfo>>>() {
                    @Override
                    public void onSuccess(final Response<CollegeResponse<List<CollegeElegantInfo>>> response) {
                        mSVProgressHUD.dismiss();
                        swipeLayout.finishRefresh();
                        // This local list shadows the field of the same name; only the adapter's
                        // data is updated.
                        List<CollegeElegantInfo> collegeElegantInfos = response.body().data;
                        if (collegeElegantInfos != null && collegeElegantInfos.size() > 0) {
                            collegeElegantAdapter.setNewData(collegeElegantInfos);
                        } else {
                            // Null data clears the grid before the empty view is attached, so
                            // stale photos from an earlier load do not remain.
                            collegeElegantAdapter.setNewData(null);
                            collegeElegantAdapter.setEmptyView(noDateView);
                        }
                    }

                    @Override
                    public void onError(Response response) {
                        mSVProgressHUD.dismiss();
                        swipeLayout.finishRefresh();
                        // A failed request is shown the same way as an empty result.
                        collegeElegantAdapter.setNewData(null);
                        collegeElegantAdapter.setEmptyView(noDateView);
                    }
                });
    }

    /**
     * Loads grid images with Glide, showing a placeholder while they load and keeping the images
     * in the disk cache.
     */
    private class GlideImageLoader implements NineGridView.ImageLoader {
        @Override
        public void onDisplayImage(Context context, ImageView imageView, String url) {

            Glide.with(context)
                    .setDefaultRequestOptions(
                            new RequestOptions()
                                    .placeholderOf(R.drawable.default_list_icon)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL))
                    .load(url).into(imageView);
        }

        @Override
        public Bitmap getCacheImage(String url) {
            // Returns no cached bitmap, so the library gets nothing from this loader's cache.
            return null;
        }
    }

    /**
     * The back icon in the shared title bar closes the screen.
     */
    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }
}
