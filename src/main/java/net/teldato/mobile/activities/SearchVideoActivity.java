/*
 * Searches videos by keyword, grouped into category tabs. The keyword arrives in the launching
 * intent and fills the search box. getVideoCategory posts it with pid 14 to fetch the matching
 * categories, and each category becomes one SubVideoFragment tab that receives the category id and
 * the keyword. Pressing the search text posts an UpdateVideoSearch event carrying the keyword and
 * then fetches categories again, which rebuilds every tab. Typing alone only toggles the clear
 * icon and starts no request.
 */
package net.teldato.mobile.activities;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import java.util.ArrayList;
import java.util.HashMap;

import net.teldato.mobile.R;
import ddzx.com.three_lib.beas.CollegeResponse;
import net.teldato.mobile.beans.VideoCategory;
import net.teldato.mobile.events.UpdateVideoSearch;
import net.teldato.mobile.fragments.SubVideoFragment;
import net.teldato.mobile.utils.LoginUtils;
import ddzx.com.three_lib.utils.NewsCallback;
import net.teldato.mobile.utils.SystemUtils;

import org.greenrobot.eventbus.EventBus;

public class SearchVideoActivity extends BaseSwipeBackActivity {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.et_search_keys)
    EditText etSearchKeys;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.viewpagertab)
    SmartTabLayout viewpagertab;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    @BindView(R.id.tv_search)
    TextView tvSearch;
    /**
     * Keyword taken from the intent, then replaced by the box text whenever the search text is
     * pressed.
     */
    private String keys;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_video);
        ButterKnife.bind(this);
        // The intent is expected to carry pass_string, since its length is read below to put the
        // cursor after the preset text.
        keys = getIntent().getStringExtra("pass_string");
        etSearchKeys.setText(keys);
        ivClose.setVisibility(View.VISIBLE);
        etSearchKeys.setSelection(keys.length());
        // The watcher is added after setText, so the preset keyword does not pass through it.
        // Later edits only show or hide the clear icon.
        etSearchKeys.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(TextUtils.isEmpty(s.toString())){
                    ivClose.setVisibility(View.GONE);
                }else{
                    ivClose.setVisibility(View.VISIBLE);
                }

            }
        });
        getVideoCategory();
    }
    /*** 获取视频分类信息*/
    private void getVideoCategory() {
        HashMap<String, String> paraHashMap = new HashMap<>();
        paraHashMap.put("pid", "14");
        // title is sent only when the box has text; otherwise the request carries just pid.
        if(!TextUtils.isEmpty(etSearchKeys.getEditableText().toString())){
            paraHashMap.put("title", etSearchKeys.getEditableText().toString());
        }

        OkGo.<CollegeResponse<ArrayList<VideoCategory>>>post("http://video.api.example-app.example/Api/aio.AioTopic/srhTermcategoryList")
                .cacheMode(CacheMode.NO_CACHE)
                .params(LoginUtils.getParams(paraHashMap))
                .execute(new NewsCallback<CollegeResponse<ArrayList<VideoCategory>>>() {
                    @Override
                    public void onSuccess(Response<CollegeResponse<ArrayList<VideoCategory>>> response) {
                        ArrayList<VideoCategory> localVideoTags = response.body().data;
                        // A null or empty category list leaves the tabs already shown unchanged.
                        // An error only shows a toast.
                        if (localVideoTags != null && localVideoTags.size() > 0) {
                            initFragments(localVideoTags);
                        }
                    }

                    @Override
                    public void onError(Response response) {
                        SystemUtils.showShort(LoginUtils.toastInfo(response));
                    }
                });

    }


    /*** 初始化fragments*/
    private void initFragments(ArrayList<VideoCategory> videoCategories) {
        FragmentPagerItems.Creator creator = FragmentPagerItems.with(this);

        // The old adapter, pages and tab binding are detached and the old tab fragments removed
        // first, so rebuilding for a new keyword does not leave stale tabs mixed with new ones.
        viewpager.setAdapter(null);
        viewpager.removeAllViews();
        viewpagertab.setViewPager(null);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SubVideoFragment) {
                transaction.remove(fragment);
            }
        }
        // Committed synchronously, so the removed fragments are gone before the new adapter is
        // built on the same fragment manager. The state-loss variant does not throw if it runs
        // after the activity state was saved.
        transaction.commitNowAllowingStateLoss();
        for (VideoCategory videoCategory : videoCategories) {
            Bundle bundle = new Bundle();
            bundle.putString("pass_string", videoCategory.id);
            bundle.putBoolean("is_show_count", true);
            // The box text is read once while building, so every tab receives the same keyword
            // under PASS_TYPE.
            bundle.putString("PASS_TYPE", etSearchKeys.getEditableText().toString());
            creator.add(videoCategory.name, SubVideoFragment.class, bundle);
        }

        //Init Adapter and TabLayout
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), creator.create());

        viewpager.setAdapter(adapter);
        // A limit equal to the tab count keeps every created page alive, so switching tabs does
        // not recreate their fragments.
        viewpager.setOffscreenPageLimit(videoCategories.size());
        viewpagertab.setViewPager(viewpager);


    }


    @OnClick({ R.id.iv_close, R.id.iv_back,  R.id.tv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.iv_close:
                etSearchKeys.setText("");
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_search:
                // keys is refreshed from the box before the empty check. An empty box only shows a
                // toast and leaves the tabs as they are.
                keys = etSearchKeys.getEditableText().toString();
                if (TextUtils.isEmpty(keys)) {
                    SystemUtils.showShort(getString(R.string.please_input_keys));
                } else {
                    // 隐藏键盘
                    KeyboardUtils.hideSoftInput(etSearchKeys);
                    // 更新视频的标题筛选内容
                    EventBus.getDefault().post(new UpdateVideoSearch(keys));
                    // The refetch reads the box again, so the rebuilt tabs use the category list
                    // and keyword of this search.
                    getVideoCategory();
                }
                break;
        }
    }
}
