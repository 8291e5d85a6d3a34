/*
 * Screen where the user picks a subject stream (wl), whether to enter a score or a rank, a home
 * province and a target province, then opens VollenteerTestResultActivity with those choices.
 * onCreate fills in the home province from the logged-in user and calls getProvices. A successful
 * POST stores provinceList and builds two option pickers through initCityMenus. Taps on the
 * province rows and on tv_do_test fetch the list again while it or the pickers are still null, so
 * the screen recovers from a failed first load. On submit, checkParams validates the inputs and
 * getIdByName turns the displayed province names back into ids from provinceList.
 */
package net.teldato.mobile.ui.main.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.KeyboardUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import ddzx.com.three_lib.activities.BaseActivity;
import ddzx.com.three_lib.beas.CollegeResponse;
import ddzx.com.three_lib.utils.NewsCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.teldato.mobile.R;
import net.teldato.mobile.app.Constants;
import net.teldato.mobile.bean.CollegeSelectInfo;
import net.teldato.mobile.bean.RegionInfo;
import net.teldato.mobile.bean.SearchWillCondition;
import net.teldato.mobile.bean.UserInfo;
import net.teldato.mobile.utils.LoginUtils;
import net.teldato.mobile.utils.SystemUtils;
import net.teldato.mobile.utils.Utils;

public class VollenteerTestActivity extends BaseActivity {


    @BindView(R.id.tv_select_wk)
    TextView tvSelectWk;
    @BindView(R.id.tv_select_lk)
    TextView tvSelectLk;
    @BindView(R.id.tv_select_score)
    TextView tvSelectScore;
    @BindView(R.id.tv_select_rank)
    TextView tvSelectRank;
    @BindView(R.id.tv_input_value)
    EditText tvInputValue;
    @BindView(R.id.tv_input_tips)
    TextView tvInputTips;
    @BindView(R.id.tv_my_province)
    TextView tvMyProvince;
    @BindView(R.id.ll_my_province)
    LinearLayout llMyProvince;
    @BindView(R.id.tv_attent_province)
    TextView tvAttentProvince;
    @BindView(R.id.ll_my_attent_province)
    LinearLayout llMyAttentProvince;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.tv_do_test)
    TextView tvDoTest;

    //理科or文科
    private String wl = "2";
    //类别 1 分数 2 排名
    private String searchType = "1";
    /**
     * Raw text of tvInputValue at submit time; it holds either a score or a rank depending on
     * searchType, and is passed on as typed without numeric parsing.
     */
    private String score;

    /**
     * Picker for the home province; it stays null until getProvices succeeds, and the click
     * handler treats null as the signal to fetch again.
     */
    private OptionsPickerView optionsPickerViewFrom;
    /**
     * Picker for the province the user wants to attend; it lists every entry of provinceList,
     * unlike optionsPickerViewFrom.
     */
    private OptionsPickerView optionsPickerViewTo;
    /**
     * Province entries from the last successful response; only ever replaced with a non-empty
     * list, and read by both pickers and by getIdByName.
     */
    private List<RegionInfo> provinceList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vollenteer_test);
        ButterKnife.bind(this);
        showContentView();
        setTitle("查志愿");

        // Pre-fills the home province label from the stored user so checkParams can pass without
        // opening the picker; the label stays blank if there is no user or no province name.
        UserInfo userInfo = LoginUtils.getUserInfo();
        if (userInfo != null) {
            if (!TextUtils.isEmpty(userInfo.province_id_zh)) {
                tvMyProvince.setText(userInfo.province_id_zh);
            }
        }
        getProvices();
    }

    /**
     * Posts the common login parameters with caching disabled; on error it only shows a toast and
     * leaves provinceList and the pickers as they were.
     */
    private void getProvices() {
        Map<String, String> paramsMap = new HashMap<>();
        PostRequest<CollegeResponse<CollegeSelectInfo>> request = OkGo.<CollegeResponse<CollegeSelectInfo>>post(Constants.Net.LIBRARYDATA_SEARCHITEMV2)
                .cacheMode(CacheMode.NO_CACHE);
        // LoginUtils.getParams returns the map to send, so the result is reassigned instead of
        // relying on the call to fill the original map.
        paramsMap = LoginUtils.getParams(paramsMap);
        request.params(paramsMap)
                .execute(new NewsCallback<CollegeResponse<CollegeSelectInfo>>() {
                    @Override
                    public void onSuccess(Response<CollegeResponse<CollegeSelectInfo>> response) {
                        CollegeSelectInfo data = response.body().data;
                        // An empty or missing list is ignored, so initCityMenus never sees an
                        // empty provinceList, which its subList(1, size) calls need. Each
                        // successful call builds fresh pickers that replace the old ones.
                        if (data != null && data.province_list != null && data.province_list.size() > 0) {
                            provinceList = data.province_list;
                            initCityMenus();
                        }
                    }

                    @Override
                    public void onError(Response response) {
                        SystemUtils.showShort(LoginUtils.toastInfo(response));
                    }
                });
    }

    /**
     * Builds both pickers from the province names in list order; it must run only after
     * provinceList is set and non-empty.
     */
    private void initCityMenus() {
        List<String> names = new ArrayList<>();
        for (RegionInfo info : provinceList) {
            names.add(info.province);
        }
        optionsPickerViewFrom = new OptionsPickerBuilder(VollenteerTestActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // The from-picker shows names from index 1 onward, so options1 is resolved through
                // the same offset view: option 0 maps to provinceList.get(1), option 2 to
                // provinceList.get(3).
                tvMyProvince.setText(provinceList.subList(1, provinceList.size()).get(options1).province);
            }
        })
                .setCancelColor(getResources().getColor(R.color.color_tittle))
                .setSubmitColor(getResources().getColor(R.color.color_tittle))
                .setTitleBgColor(getResources().getColor(R.color.white))
                .setContentTextSize(18).build();
        // Drops the first name so the home-province list starts at provinceList index 1; with a
        // single-entry list this picker has no options.
        optionsPickerViewFrom.setNPicker(names.subList(1, provinceList.size()), null, null);
        optionsPickerViewTo = new OptionsPickerBuilder(VollenteerTestActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // No offset here: options1 indexes provinceList directly because this picker shows
                // all names.
                tvAttentProvince.setText(provinceList.get(options1).province);
            }
        })
                .setCancelColor(getResources().getColor(R.color.color_tittle))
                .setSubmitColor(getResources().getColor(R.color.color_tittle))
                .setTitleBgColor(getResources().getColor(R.color.white))
                .setContentTextSize(18).build();
        optionsPickerViewTo.setNPicker(names, null, null);
    }

    @OnClick({R.id.tv_select_wk, R.id.tv_select_lk, R.id.tv_select_score, R.id.tv_select_rank, R.id.ll_my_province, R.id.ll_my_attent_province, R.id.tv_do_test})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The two subject buttons work as a pair: each one sets wl and swaps the highlighted
            // and plain styles between them.
            case R.id.tv_select_wk:
                wl = "1";
                tvSelectLk.setBackground(getResources().getDrawable(R.drawable.normal_gray_trans_bg));
                tvSelectLk.setTextColor(getResources().getColor(R.color.color_tittle));
                tvSelectWk.setBackground(getResources().getDrawable(R.drawable.normal_submit_btn_green));
                tvSelectWk.setTextColor(getResources().getColor(R.color.white));
                break;
            case R.id.tv_select_lk:
                wl = "2";
                tvSelectWk.setBackground(getResources().getDrawable(R.drawable.normal_gray_trans_bg));
                tvSelectWk.setTextColor(getResources().getColor(R.color.color_tittle));
                tvSelectLk.setBackground(getResources().getDrawable(R.drawable.normal_submit_btn_green));
                tvSelectLk.setTextColor(getResources().getColor(R.color.white));
                break;
            // Switching between score and rank mode also changes the input hint and tip text; any
            // text already typed is kept.
            case R.id.tv_select_score:
                searchType = "1";
                tvSelectScore.setBackground(getResources().getDrawable(R.drawable.normal_submit_btn_green_corner_big));
                tvSelectScore.setTextColor(getResources().getColor(R.color.white));
                tvSelectRank.setBackground(getResources().getDrawable(R.drawable.normal_gray_trans_bg_corner_big));
                tvSelectRank.setTextColor(getResources().getColor(R.color.color_tittle));
                tvInputValue.setHint(getString(R.string.please_input_your_score));
                tvInputTips.setText(getString(R.string.input_score_tips));
                break;
            case R.id.tv_select_rank:
                searchType = "2";
                tvSelectRank.setBackground(getResources().getDrawable(R.drawable.normal_submit_btn_green_corner_big));
                tvSelectRank.setTextColor(getResources().getColor(R.color.white));
                tvSelectScore.setBackground(getResources().getDrawable(R.drawable.normal_gray_trans_bg_corner_big));
                tvSelectScore.setTextColor(getResources().getColor(R.color.color_tittle));
                tvInputValue.setHint(getString(R.string.please_input_your_rank));
                tvInputTips.setText(getString(R.string.input_rank_tips));
                break;
            case R.id.ll_my_province:
                KeyboardUtils.hideSoftInput(this);
                if (optionsPickerViewFrom != null) {
                    // A picker already on screen is dismissed and shown again rather than opened a
                    // second time.
                    if (optionsPickerViewFrom.isShowing()) {
                        optionsPickerViewFrom.dismiss();
                    }
                    optionsPickerViewFrom.show();
                } else {
                    // No picker means the list has not loaded yet; this only starts a fetch, so
                    // the user has to tap again once it arrives.
                    getProvices();
                }
                break;
            case R.id.ll_my_attent_province:
                KeyboardUtils.hideSoftInput(this);
                if (optionsPickerViewTo != null) {
                    if (optionsPickerViewTo.isShowing()) {
                        optionsPickerViewTo.dismiss();
                    }
                    optionsPickerViewTo.show();
                } else {
                    getProvices();
                }
                break;
            case R.id.tv_do_test:
                // Submitting needs provinceList because getIdByName looks names up in it; without
                // the list the tap only starts another fetch.
                if (provinceList != null) {
                    score = tvInputValue.getEditableText().toString();
                    if (checkParams(score, tvMyProvince.getText().toString(), tvAttentProvince.getText().toString())) {
                        Bundle bundle = new Bundle();
                        SearchWillCondition condition = new SearchWillCondition();
                        condition.wenli = wl;
                        // Ids are recovered from the label text, so each label has to hold a name
                        // contained in some entry of provinceList.
                        condition.from = getIdByName(tvMyProvince.getText().toString());
                        condition.to = getIdByName(tvAttentProvince.getText().toString());
                        condition.type_id = searchType;
                        condition.score = score;
                        // The condition is passed to the result screen under the key pass_object.
                        bundle.putSerializable("pass_object", condition);
                        Utils.openActivity(this, VollenteerTestResultActivity.class, bundle);
                    }
                } else {
                    getProvices();
                }
                break;
        }
    }

    /**
     * Returns the proid of the entry whose province name contains name. The loop never breaks, so
     * the last match wins: a name that is part of two entries yields the later entry's proid. An
     * empty name would match every entry, but checkParams rejects empty labels before this runs.
     */
    private String getIdByName(String name) {
        RegionInfo result = new RegionInfo();
        result.province_id = "";
        for (RegionInfo info : provinceList) {
            if (info.province.contains(name)) {
                result = info;
            }
        }
        return result.proid;
    }

    /**
     * Checks run in order and stop at the first failure with one toast: empty value, empty home
     * province, home province containing 浙江 or 上海, then empty target province. The value is only
     * checked for emptiness, not for being a number.
     */
    private boolean checkParams(String score, String myProvince, String attentProvince) {
        if (TextUtils.isEmpty(score)) {
            // The message follows searchType so it matches the current score or rank mode.
            SystemUtils.showShort(searchType.equals("1") ? getString(R.string.please_input_your_score) : getString(R.string.please_input_your_rank));
            return false;
        }
        if (TextUtils.isEmpty(myProvince)) {
            SystemUtils.showShort("请选择您所在的省份");
            return false;
        }
        // Matched by substring, so any label containing these characters is refused.
        if (myProvince.contains("浙江")) {
            SystemUtils.showShort("暂时不支持浙江省查询");
            return false;
        }
        if (myProvince.contains("上海")) {
            SystemUtils.showShort("暂时不支持上海市查询");
            return false;
        }
        if (TextUtils.isEmpty(attentProvince)) {
            SystemUtils.showShort("请选择您希望就读的省份");
            return false;
        }
        return true;
    }
}
