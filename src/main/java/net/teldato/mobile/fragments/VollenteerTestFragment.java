/*
 * Form for a volunteer test: the user enters a score or a rank, a home province and a target
 * province, then opens the result screen. The wl value comes from the arguments, and getProvices
 * fetches the province list, which initCityMenus turns into two pickers. Picker clicks and the
 * submit click need that list, so each of them refetches it while it is still missing. Requests
 * are tagged with the fragment and cancelled in onDestroyViewLazy, before the views are unbound.
 */
package net.teldato.mobile.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bigkoo.pickerview.OptionsPickerView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.teldato.mobile.R;
import net.teldato.mobile.utils.Utils;
import net.teldato.mobile.ui.main.activities.VollenteerTestResultActivity;
import ddzx.com.three_lib.beas.CollegeResponse;
import net.teldato.mobile.beans.CollegeSelectInfo;
import net.teldato.mobile.beans.RegionInfo;
import net.teldato.mobile.beans.SearchWillCondition;
import net.teldato.mobile.bean.UserInfo;
import net.teldato.mobile.utils.LoginUtils;
import ddzx.com.three_lib.utils.NewsCallback;
import net.teldato.mobile.utils.SystemUtils;

public class VollenteerTestFragment extends LazyFragment {

    @BindView(R.id.tv_input_tips)
    TextView tvInputTips;
    @BindView(R.id.tv_select_score)
    TextView tvSelectScore;
    @BindView(R.id.tv_select_rank)
    TextView tvSelectRank;
    @BindView(R.id.tv_my_province)
    TextView tvMyProvince;
    @BindView(R.id.tv_attent_province)
    TextView tvAttentProvince;
    @BindView(R.id.tv_do_test)
    TextView tvDoTest;
    @BindView(R.id.ll_my_province)
    LinearLayout llMyProvince;
    @BindView(R.id.ll_my_attent_province)
    LinearLayout llMyAttentProvince;
    /**
     * Returned by ButterKnife.bind in onCreateViewLazy and released in onDestroyViewLazy.
     */
    Unbinder unbinder;
    @BindView(R.id.tv_input_value)
    EditText tvInputValue;
    /**
     * Passed through unchanged as SearchWillCondition.wenli.
     */
    private String wl;
    /**
     * Stays null until a successful request returns a non-empty list; the click handlers use null
     * to mean "not loaded yet".
     */
    private List<RegionInfo> provinceList;
    private OptionsPickerView optionsPickerViewFrom;
    private OptionsPickerView optionsPickerViewTo;
    private String score;
    /**
     * "1" means the input is a score and "2" means it is a rank; it starts as score to match the
     * default input mode.
     */
    private String searchType = "1";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the fragment was created with arguments; there is no null check here.
        wl = getArguments().getString("pass_string");
        // ADJUST_RESIZE makes the window shrink when the keyboard opens, so the input and submit
        // views are not covered.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_volllenteer_test);
        unbinder = ButterKnife.bind(this, getContentView());
        UserInfo userInfo = LoginUtils.getUserInfo();
        // Fills in the home province from the stored user profile when it has one; otherwise the
        // field stays empty until a picker choice is made.
        if (userInfo != null && !TextUtils.isEmpty(userInfo.province)) {
            tvMyProvince.setText(userInfo.province);
        }
        getProvices();
    }

    private void getProvices() {
        HashMap<String, String> data = new HashMap<>();
        OkGo.<CollegeResponse<CollegeSelectInfo>>post("http://college.api.example//three/LibraryData/searchItemV2")// 请求方式和请求url
                .cacheMode(CacheMode.NO_CACHE)// 缓存模式 NO_CACHE 不缓存
                .params(LoginUtils.getParams(data))
                .tag(this)
                .execute(new NewsCallback<CollegeResponse<CollegeSelectInfo>>() {
                    @Override
                    public void onSuccess(Response<CollegeResponse<CollegeSelectInfo>> response) {
                        // An empty or missing province_list leaves provinceList and both pickers
                        // unset, so a later click tries the request again.
                        CollegeSelectInfo regionInfos = response.body().data;
                        if (regionInfos != null && regionInfos.province_list != null && regionInfos.province_list.size() > 0) {
                            provinceList = regionInfos.province_list;
                            initCityMenus();
                        }
                    }

                    @Override
                    public void onError(Response response) {
                        // Failure only shows a toast; the state stays "not loaded", so the next
                        // picker or submit click retries.
                        SystemUtils.showShort(LoginUtils.toastInfo(response));
                    }
                });
    }

    private void initCityMenus() {
        final List<String> provices = new ArrayList<>();
        for (RegionInfo item : provinceList) {
            provices.add(item.province);
        }
        // 所在省份选择不含列表第一项
        optionsPickerViewFrom = new OptionsPickerView.Builder(getActivity(), new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // The index is offset by one because this picker lists provinces from the second
                // entry on. With [A, B, C], the picker shows [B, C], and choosing option 0 sets B.
                tvMyProvince.setText(provinceList.subList(1, provinceList.size()).get(options1).province);
            }
        }).setCancelColor(getResources().getColor(R.color.color_tittle)).setSubmitColor(getResources().getColor(R.color.color_tittle)).setTitleBgColor(getResources().getColor(R.color.white)).setContentTextSize(18).build();
        // Uses the same subList(1, size) as the select callback, so the picker row index and the
        // callback lookup line up.
        optionsPickerViewFrom.setNPicker(provices.subList(1, provinceList.size()), null, null);
        optionsPickerViewTo = new OptionsPickerView.Builder(getActivity(), new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                tvAttentProvince.setText(provinceList.get(options1).province);
            }
        }).setCancelColor(getResources().getColor(R.color.color_tittle)).setSubmitColor(getResources().getColor(R.color.color_tittle)).setTitleBgColor(getResources().getColor(R.color.white)).setContentTextSize(18).build();
        // The target-province picker shows the full list, so options1 indexes provinceList
        // directly.
        optionsPickerViewTo.setNPicker(provices, null, null);
    }

    @Override
    protected void onDestroyViewLazy() {
        super.onDestroyViewLazy();
        // Cancels pending province requests before unbinding, so their callbacks do not run
        // against released views.
        OkGo.getInstance().cancelTag(this);
        unbinder.unbind();
    }

    @OnClick({R.id.tv_select_score, R.id.tv_select_rank, R.id.tv_my_province, R.id.tv_attent_province, R.id.tv_do_test})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_select_score:
                searchType = "1";
                tvSelectScore.setBackgroundDrawable(getResources().getDrawable(R.drawable.normal_submit_btn_green));
                tvSelectRank.setBackgroundDrawable(getResources().getDrawable(R.drawable.normal_submit_btn_gray));
                tvInputValue.setHint(getString(R.string.please_input_your_score));
                tvInputTips.setText(getString(R.string.input_score_tips));
                break;
            case R.id.tv_select_rank:
                searchType = "2";
                tvSelectScore.setBackgroundDrawable(getResources().getDrawable(R.drawable.normal_submit_btn_gray));
                tvSelectRank.setBackgroundDrawable(getResources().getDrawable(R.drawable.normal_submit_btn_green));
                tvInputValue.setHint(getString(R.string.please_input_your_rank));
                tvInputTips.setText(getString(R.string.input_rank_tips));
                break;
            case R.id.tv_my_province:
                if (optionsPickerViewFrom != null) {
                    // A picker that is already showing is dismissed first, then shown again.
                    if (optionsPickerViewFrom.isShowing()) {
                        optionsPickerViewFrom.dismiss();
                    }
                    optionsPickerViewFrom.show();
                } else {
                    getProvices();
                }
                break;
            case R.id.tv_attent_province:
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
                // The province list must be loaded to map names to ids; otherwise the click only
                // starts a reload.
                if (provinceList != null) {
                    score = tvInputValue.getEditableText().toString();
                    if (checkParams(score, tvMyProvince.getText().toString(), tvAttentProvince.getText().toString())) {
                        Bundle bundle = new Bundle();
                        SearchWillCondition searchWillCondition = new SearchWillCondition();
                        searchWillCondition.wenli = wl;
                        // Province ids are looked up from the displayed names rather than stored
                        // when a choice is made, so a province taken from the user profile is
                        // mapped as well.
                        searchWillCondition.from = getIdByName(tvMyProvince.getText().toString());
                        searchWillCondition.to = getIdByName(tvAttentProvince.getText().toString());
                        searchWillCondition.type_id = searchType;
                        searchWillCondition.score = score;
                        bundle.putSerializable("pass_object", searchWillCondition);
                        Utils.openActivity(getActivity(), VollenteerTestResultActivity.class, bundle);
                    }
                } else {
                    getProvices();
                }
                break;
        }
    }

    /**
     * Returns the proid of the last province whose name contains the given text, because the loop
     * keeps scanning after a match. For example, with "Shanxi" then "Shandong", the text "Shan"
     * yields Shandong's proid. With no match, it returns the proid of a fresh RegionInfo.
     */
    private String getIdByName(String name) {
        RegionInfo regionInfo = new RegionInfo();
        regionInfo.province_id = "";
        for (RegionInfo item : provinceList) {
            if (item.province.contains(name)) {
                regionInfo = item;
            }
        }
        return regionInfo.proid;
    }

    /**
     * Checks the fields in order: score, home province, target province. It shows a toast for the
     * first empty one and stops there; the score prompt depends on searchType.
     */
    private boolean checkParams(String score, String from, String to) {
        if (TextUtils.isEmpty(score)) {
            SystemUtils.showShort(searchType.equals("1") ? getString(R.string.please_input_your_score) : getString(R.string.please_input_your_rank));
            return false;
        }
        if (TextUtils.isEmpty(from)) {
            SystemUtils.showShort("请选择您所在的省份");
            return false;
        }
        if (TextUtils.isEmpty(to)) {
            SystemUtils.showShort("请选择您希望就读的省份");
            return false;
        }
        return true;
    }

}
