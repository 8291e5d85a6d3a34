/*
 * Shows how students at the school chose subjects, as a pie chart of each subject's share plus a
 * two-column list of subject names with head counts. onCreate reads the selection from the intent,
 * sizes the chart and calls getCharData, which posts the selection id. When the reply holds at
 * least one positive count, initChart configures the chart and calls setData, which builds the
 * slices and, through initLables, the list. Any other reply, and any request error, shows the same
 * error message instead.
 */
package net.teldato.mobile.ui.main.activities;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ScreenUtils;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.MPPointF;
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

import net.teldato.mobile.R;
import net.teldato.mobile.adapters.ChooseCouseKindsAdapter;
import net.teldato.mobile.app.Constants;
import net.teldato.mobile.bean.ChooseCouserNotice;
import net.teldato.mobile.bean.CourseCharData;
import net.teldato.mobile.utils.GridSpacingItemDecoration;
import net.teldato.mobile.utils.LoginUtils;
import net.teldato.mobile.utils.MyPercentFormatter;

public class ChooseCourseChartActivity extends BaseActivity {


    @BindView(R.id.chart)
    PieChart mChart;
    @BindView(R.id.recycle_course)
    RecyclerView recycleCourse;
    @BindView(R.id.rl_chart_ui)
    ScrollView rlChartUi;
    /**
     * Selection passed in the intent under "pass_object"; only its id is sent to the server.
     */
    private ChooseCouserNotice chooseCouserNotice;

    /**
     * Slice colors in order; the same list is also handed to the list adapter in initLables.
     */
    public static final int[] MY_COLOR_TEMPLE = {Color.rgb(244, 104, 105), Color.rgb(255, 220, 77),
            Color.rgb(108, 87, 202), Color.rgb(253, 166, 202), Color.rgb(148, 212, 95),
            Color.rgb(32, 159, 254), Color.rgb(255, 159, 77), Color.rgb(189, 139, 246),
            Color.rgb(101, 202, 189), Color.rgb(77, 118, 192),

            Color.rgb(193, 37, 82), Color.rgb(255, 102, 0), Color.rgb(245, 199, 0),
            Color.rgb(106, 150, 31), Color.rgb(179, 100, 53),

            Color.rgb(192, 255, 140), Color.rgb(255, 247, 140), Color.rgb(255, 208, 140),
            Color.rgb(140, 234, 255), Color.rgb(255, 140, 157),

            Color.rgb(192, 255, 140), Color.rgb(255, 247, 140), Color.rgb(255, 208, 140),
            Color.rgb(140, 234, 255), Color.rgb(255, 140, 157)


    };
    private ChooseCouseKindsAdapter chooseCouseKindsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_course_chart);
        ButterKnife.bind(this);
        setTitle("本校选科数据");
        chooseCouserNotice = (ChooseCouserNotice) getIntent().getSerializableExtra("pass_object");
        // Makes the chart a square 85% of the screen width; a 1080 px wide screen gives a 918 x
        // 918 chart.
        mChart.setLayoutParams(new LinearLayout.LayoutParams((int) (ScreenUtils.getScreenWidth() * 0.85), (int) (ScreenUtils.getScreenWidth() * 0.85)));
        getCharData();

    }

    private void getCharData() {
        HashMap<String, String> params = new HashMap<>();
        // Reads chooseCouserNotice.id, so the intent must carry the "pass_object" extra before
        // this request is built.
        params.put("xk_id", chooseCouserNotice.id);
        PostRequest requst = (PostRequest) OkGo.post(Constants.Net.COURSES_SELECTCOUNT).cacheMode(CacheMode.NO_CACHE);
        requst.params(LoginUtils.getParams(params)).execute(new NewsCallback<CollegeResponse<List<CourseCharData>>>() {
            @Override
            public void onSuccess(Response<CollegeResponse<List<CourseCharData>>> response) {
                List<CourseCharData> charData = response.body().data;
                // Content appears only when the list is non-empty and some count is above zero; an
                // empty or all-zero list goes to the error view.
                if (charData != null && charData.size() > 0 && checkHasData(charData)) {
                    initChart(charData);
                    showContentView();
                } else {
                    showError("小π提示：不要着急，现在还没有其他同学参与选科呢");
                }
            }

            @Override
            public void onError(Response<CollegeResponse<List<CourseCharData>>> response) {
                showError("小π提示：不要着急，现在还没有其他同学参与选科呢");
            }
        });
    }

    /**
     * Result turns true once any entry has a value above zero; the loop keeps scanning after that,
     * but the result cannot change back.
     */
    private boolean checkHasData(List<CourseCharData> carData) {
        boolean hasData = false;
        for (CourseCharData data : carData) {
            if (data.value > 0) {
                hasData = true;
            }
        }
        return hasData;

    }

    private void initChart(List<CourseCharData> charData) {

        // With percent values on, each slice is shown as a share of the slice total, so the
        // fractions from setData display as percentages.
        mChart.setUsePercentValues(true);
        mChart.getDescription().setEnabled(false);
        mChart.setExtraOffsets(5, 10, 5, 5);

        mChart.setDragDecelerationFrictionCoef(0.95f);

        mChart.setCenterText(generateCenterSpannableText());

        // With no hole and no center text, the text from generateCenterSpannableText is set but
        // not drawn.
        mChart.setDrawHoleEnabled(false);
        mChart.setDrawSlicesUnderHole(true);
        mChart.setHoleColor(Color.WHITE);
        mChart.setDrawCenterText(false);

        mChart.setRotationAngle(0);
        // Rotation is fixed at 0 degrees and disabled, while tapping a slice still highlights it.
        mChart.setRotationEnabled(false);
        mChart.setHighlightPerTapEnabled(true);
        setData(charData);
        mChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);

        List<PieEntry> entries = new ArrayList<>();
        for (CourseCharData data : charData) {
            entries.add(new PieEntry(1, data.subject_name));
        }
        Legend l = mChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setDrawInside(false);
        l.setXEntrySpace(7f);
        l.setYEntrySpace(0f);
        l.setYOffset(0f);


        // An empty custom legend leaves the chart with no legend entries; the names and counts
        // appear in the list filled by initLables instead.
        l.setCustom(new LegendEntry[]{});

        // entry label styling
        mChart.setEntryLabelColor(Color.WHITE);
        mChart.setEntryLabelTextSize(12f);
    }

    private void setData(List<CourseCharData> charData) {

        ArrayList<PieEntry> entries = new ArrayList<>();
        // Counts are summed into an int, then each slice gets its count over that sum: counts 30
        // and 10 give a total of 40 and slices of 0.75 and 0.25.
        int allValue = 0;
        for (CourseCharData data : charData) {
            allValue += data.value;
        }
        for (int i = 0; i < charData.size(); i++) {
            float value = ((float) charData.get(i).value) / allValue;
            // Empty labels keep subject names off the slices, so names appear only in the list.
            entries.add(new PieEntry(value, ""));
        }

        PieDataSet dataSet = new PieDataSet(entries, "");

        dataSet.setDrawIcons(false);
        dataSet.setSliceSpace(0f);

        dataSet.setIconsOffset(new MPPointF(0, 0));
        dataSet.setSelectionShift(5f);


        // add a lot of colors
        ArrayList<Integer> colors = new ArrayList<>();

        // Colors go in template order, so slice i is drawn in color i of the template.
        for (int c : MY_COLOR_TEMPLE)
            colors.add(c);
        dataSet.setColors(colors);

        // Builds the list from the same data and color list that are used for the slices.
        initLables(charData, colors);
        PieData data = new PieData(dataSet);
        data.setValueFormatter(new MyPercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.WHITE);
        mChart.setData(data);

        // undo all highlights
        mChart.highlightValues(null);

        // Redraws so that the new data and the cleared highlights show at once.
        mChart.invalidate();
    }

    private void initLables(List<CourseCharData> charData, ArrayList<Integer> colors) {
        for (CourseCharData data : charData) {
            // Row text is the name, a space, the count and 人; a subject chosen by 12 students gets
            // its name followed by " 12人".
            data.content = data.subject_name + " " + data.value + "人";
        }
        chooseCouseKindsAdapter = new ChooseCouseKindsAdapter(R.layout.adapter_choose_course_kinds, charData, colors);
        recycleCourse.addItemDecoration(new GridSpacingItemDecoration(2, 16, false));
        // Two columns, matching the two-column spacing decoration added on the line above.
        recycleCourse.setLayoutManager(new GridLayoutManager(this, 2));
        recycleCourse.setAdapter(chooseCouseKindsAdapter);
    }

    private SpannableString generateCenterSpannableText() {

        SpannableString s = new SpannableString("MPAndroidChart\ndeveloped by Philipp Jahoda");
        // Spans index the fixed string: the first 14 characters, the whole first line, are
        // enlarged 1.7 times; the range from 14 up to 15 characters before the end is normal, gray
        // and 0.8 times size; the last 14 characters are italic in holo blue.
        s.setSpan(new RelativeSizeSpan(1.7f), 0, 14, 0);
        s.setSpan(new StyleSpan(Typeface.NORMAL), 14, s.length() - 15, 0);
        s.setSpan(new ForegroundColorSpan(Color.GRAY), 14, s.length() - 15, 0);
        s.setSpan(new RelativeSizeSpan(.8f), 14, s.length() - 15, 0);
        s.setSpan(new StyleSpan(Typeface.ITALIC), s.length() - 14, s.length(), 0);
        s.setSpan(new ForegroundColorSpan(ColorTemplate.getHoloBlue()), s.length() - 14, s.length(), 0);
        return s;
    }


}
