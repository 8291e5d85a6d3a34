/*
 * Shows the courses of one theme. onCreate reads the theme from the intent, sets the title,
 * prepares an empty list and its tap handler, and only then calls getThemeList, so the adapter
 * exists when the response arrives. getThemeList posts one request for every video of the theme. A
 * success fills the adapter, and an empty result or an error shows the empty view. A tapped row is
 * copied into the app's own ThemeCourseItem with just its upload id and passed to
 * VideoDetailNewActivity.
 */
package net.teldato.mobile.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ddzx.com.three_lib.beas.CollegeResponse;
import ddzx.com.three_lib.beas.ThemeCourseItem;
import ddzx.com.three_lib.utils.NewsCallback;
import net.teldato.mobile.R;
import net.teldato.mobile.adapters.ThemeItemAdapter;
import net.teldato.mobile.beans.CouserCapterItem;
import net.teldato.mobile.utils.LoginUtils;
import net.teldato.mobile.utils.RecycleUtils;
import net.teldato.mobile.utils.SystemUtils;

/**
 * The courses of one theme of the course tab: the theme (a CouserCapterItem under "pass_object", as
 * the theme grids hand it) gives the title and the topic whose videos are listed; a tapped video
 * opens its detail.
 */
public class ShowThemeListActivity extends BaseSwipeBackActivity {

    /**
     * Both fields are set in onCreate before the request starts, and the request's callbacks read
     * them.
     */
    private RecyclerView recycle;
    private ThemeItemAdapter themeItemAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is BaseActivity's setContentView, so the title bar is hidden and the content is
        // shown right away.
        setContentView(R.layout.activity_show_theme_list);
        recycle = findViewById(R.id.recycle);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        // The intent must carry the theme; without it the extra is null and reading its label on
        // the next line throws.
        CouserCapterItem theme = (CouserCapterItem) getIntent().getSerializableExtra("pass_object");
        ((TextView) findViewById(R.id.tv_tittle)).setText(theme.label);
        // The adapter starts empty, and the list is filled only by the network callback.
        themeItemAdapter = new ThemeItemAdapter(R.layout.adapter_theme_list_item, new ArrayList<ThemeCourseItem>());
        recycle.setLayoutManager(new LinearLayoutManager(mContext));
        recycle.setAdapter(themeItemAdapter);
        themeItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The list holds the library's ThemeCourseItem, but the detail screen receives the
                // app's class of the same name, with only upload_id copied from the row's id.
                net.teldato.mobile.beans.ThemeCourseItem video = new net.teldato.mobile.beans.ThemeCourseItem();
                video.upload_id = themeItemAdapter.getItem(position).id;
                Bundle bundle = new Bundle();
                bundle.putSerializable("pass_object", video);
                openActivity(VideoDetailNewActivity.class, bundle);
            }
        });
        // The theme's numeric id is sent as the category_id text parameter.
        getThemeList(String.valueOf(theme.id));
    }

    private void getThemeList(String id) {
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("category_id", id);
        paramsMap.put("page", "1");
        // A page size of Integer.MAX_VALUE, sent as 2147483647, asks for every video in one page,
        // so this screen never pages.
        paramsMap.put("pagesize", String.valueOf(Integer.MAX_VALUE));
        // NO_CACHE makes each opening of the screen go to the network, and the parameters pass
        // through LoginUtils.getParams before they are sent.
        OkGo.<CollegeResponse<List<ThemeCourseItem>>>post("http://video-api.example/Api/aio.AioTopic/videoList")
                .cacheMode(CacheMode.NO_CACHE)
                .params(LoginUtils.getParams(paramsMap))
                .execute(new NewsCallback<CollegeResponse<List<ThemeCourseItem>>>() {
                    @Override
                    public void onSuccess(Response<CollegeResponse<List<ThemeCourseItem>>> response) {
                        // data may be null or empty, and either case gets the empty view below.
                        List<ThemeCourseItem> items = response.body().data;
                        themeItemAdapter.setNewData(items);
                        if (items == null || items.isEmpty()) {
                            themeItemAdapter.setEmptyView(RecycleUtils.getEmptyView(ShowThemeListActivity.this, recycle));
                        }
                    }

                    @Override
                    public void onError(Response response) {
                        // On failure, the toast text comes from LoginUtils.toastInfo, and the
                        // still-empty list shows the empty view.
                        SystemUtils.showShort(LoginUtils.toastInfo(response));
                        themeItemAdapter.setEmptyView(RecycleUtils.getEmptyView(ShowThemeListActivity.this, recycle));
                    }
                });
    }
}
