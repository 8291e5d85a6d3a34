/*
 * Shows how a role-play interaction's percentages are split among roles, as a pie chart and a
 * list, and lets the user submit that split. onCreate chooses a path from the passed item's stat.
 * With "0" it reads RollPlayInfo entries from the intent and turns them into result rows through
 * parseData. It draws those rows locally and shows a submit button. Any other stat hides the
 * button and fetches the stored result by result_id. Both paths feed the same kind of rows to the
 * adapter and to initChart, which styles the chart and loads the rows through setData.
 */
package net.teldato.mobile.ui.main.activities;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ActivityUtils;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.MPPointF;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;

import ddzx.com.three_lib.activities.BaseActivity;
import ddzx.com.three_lib.beas.CollegeResponse;
import ddzx.com.three_lib.utils.NewsCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.teldato.mobile.R;
import net.teldato.mobile.adapters.AnswerRollResultAdapter;
import net.teldato.mobile.app.Constants;
import net.teldato.mobile.bean.CourseCharData;
import net.teldato.mobile.bean.InteractContentItem;
import net.teldato.mobile.bean.RollPlayInfo;
import net.teldato.mobile.bean.RollPlayResult;
import net.teldato.mobile.bean.RollPlayResultContentItem;
import net.teldato.mobile.liseners.PerfectClickListener;
import net.teldato.mobile.utils.LoginUtils;
import net.teldato.mobile.utils.MyPercentIntergFormatter;
import net.teldato.mobile.utils.SystemUtils;

public class RollPlayResultActivity extends BaseActivity {
    /**
     * mChart, recycle and tvSubmit are assigned by ButterKnife.bind in onCreate and are null
     * before that call.
     */
    @BindView(R.id.pie_chart)
    PieChart mChart;
    @BindView(com.lzy.imagepicker.R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    private AnswerRollResultAdapter adapter;
    /**
     * Item passed under "pass_object". Its stat chooses local or fetched display, and its
     * result_id names the stored result to fetch. The submit success path rewrites both before
     * passing the item on.
     */
    private InteractContentItem interactContentItem;
    /**
     * Read from the intent only in the unsubmitted case. It is both the source of the local chart
     * and the list serialized as the submitted content.
     */
    private ArrayList<RollPlayInfo> rollPlayInfos;
    private String lessionId;
    /**
     * Holds the fetched detail; its content rows are what the chart and list show in the submitted
     * case.
     */
    private RollPlayResult rollPlayResult;
    /**
     * Slice colours applied in order; the data set reuses them from the start when there are more
     * slices than the 25 entries.
     */
    public static final int[] MY_COLOR_TEMPLE = new int[]{
            Color.rgb(244, 104, 105),
            Color.rgb(255, 220, 77),
            Color.rgb(108, 87, 202),
            Color.rgb(253, 166, 202),
            Color.rgb(148, 212, 95),
            Color.rgb(32, 159, 254),
            Color.rgb(255, 159, 77),
            Color.rgb(189, 139, 246),
            Color.rgb(101, 202, 189),
            Color.rgb(77, 118, 192),
            Color.rgb(193, 37, 82),
            Color.rgb(255, 102, 0),
            Color.rgb(245, 199, 0),
            Color.rgb(106, 150, 31),
            Color.rgb(179, 100, 53),
            Color.rgb(192, 255, 140),
            Color.rgb(255, 247, 140),
            Color.rgb(255, 208, 140),
            Color.rgb(140, 234, 255),
            Color.rgb(255, 140, 157),
            Color.rgb(192, 255, 140),
            Color.rgb(255, 247, 140),
            Color.rgb(255, 208, 140),
            Color.rgb(140, 234, 255),
            Color.rgb(255, 140, 157)
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_roll_play_result);
        // Must run before any view field is touched below, since it is what assigns them.
        ButterKnife.bind(this);
        showContentView();
        // Both extras use the same keys that the submit success path puts into its Bundle when it
        // restarts this activity.
        interactContentItem = (InteractContentItem) getIntent().getSerializableExtra("pass_object");
        lessionId = getIntent().getStringExtra("pass_string");
        setTitle("角色饼图");

        // The adapter starts empty and receives rows later, either right away or when the detail
        // request answers.
        adapter = new AnswerRollResultAdapter(R.layout.adapter_roll_play_result_item, new ArrayList<>());
        recycle.setLayoutManager(new LinearLayoutManager(this));
        recycle.setAdapter(adapter);
        // Only the string "0" takes the local path; any other value, including the "1" set after a
        // submit, goes to the server. A null stat throws here.
        if (interactContentItem.stat.equals("0")) {
            rollPlayInfos = (ArrayList<RollPlayInfo>) getIntent().getSerializableExtra("pass_object_other");
            tvSubmit.setVisibility(View.VISIBLE);
            // parseData builds a new list on each call, so the adapter and the chart get separate
            // but equal lists.
            adapter.setNewData(parseData());
            initChart(parseData());
        } else {
            tvSubmit.setVisibility(View.GONE);
            getIntergrayDetail();
        }
        tvSubmit.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                doSubmitRollPaly();
            }
        });
    }

    /**
     * Numbers each role 角色 plus its 1-based position and pads the total to 100 with an 其他 row.
     * Example: percents "30" and "50" sum to 80, so a third row, 角色3, named 其他, gets 20. A sum of
     * 100 or more adds no row.
     */
    private List<RollPlayResultContentItem> parseData() {
        List<RollPlayResultContentItem> list = new ArrayList<>();
        int value = 0;
        for (int i = 0; i < rollPlayInfos.size(); i++) {
            RollPlayResultContentItem rollPlayResultContentItem = new RollPlayResultContentItem();
            rollPlayResultContentItem.feel = rollPlayInfos.get(i).feel;
            rollPlayResultContentItem.name = rollPlayInfos.get(i).name;
            // Each percent must be an integer string, or Integer.parseInt throws
            // NumberFormatException.
            rollPlayResultContentItem.percent = Integer.parseInt(rollPlayInfos.get(i).percent);
            rollPlayResultContentItem.rollName = "角色" + (i + 1);
            value = value + rollPlayResultContentItem.percent;
            list.add(rollPlayResultContentItem);
        }
        if (value < 100) {//添加其他
            RollPlayResultContentItem rollPlayResultContentItem = new RollPlayResultContentItem();
            rollPlayResultContentItem.percent = 100 - value;
            rollPlayResultContentItem.name = "其他";
            rollPlayResultContentItem.feel = "";
            // Numbered one past the real roles so the labels stay consecutive.
            rollPlayResultContentItem.rollName = "角色" + (rollPlayInfos.size() + 1);
            list.add(rollPlayResultContentItem);
        }
        return list;
    }

    /**
     * 提交角色选择
     */
    private void doSubmitRollPaly() {
        // Sends the lesson id, the content id and the JSON of rollPlayInfos. Both callbacks
        // dismiss this loading bar.
        showLoadingBar("提交中...");
        HashMap<String, String> params = new HashMap<>();
        params.put("lesson_id", lessionId);
        params.put("content_id", interactContentItem.id + "");
        params.put("content", getJsonContent());
        OkGo.<CollegeResponse<String>>post(Constants.Net.INTERACTION_INTERACTIONINSERT)
                .cacheMode(CacheMode.NO_CACHE)
                .params(LoginUtils.getParams(params))
                .execute(new NewsCallback<CollegeResponse<String>>() {
                    @Override
                    public void onSuccess(Response<CollegeResponse<String>> response) {
                        dismissLoadingBar();
                        SystemUtils.showShort(response.body().msg + "");
                        Bundle data = new Bundle();
                        // Marks the item as submitted and stores the returned result id, so the
                        // restarted activity's onCreate calls getIntergrayDetail and fetches
                        // exactly this result.
                        interactContentItem.stat = "1";
                        interactContentItem.result_id = response.body().data;
                        data.putSerializable("pass_object", interactContentItem);
                        data.putString("pass_string", lessionId);
                        ActivityUtils.startActivity(data, RollPlayResultActivity.class);
                        // The caller receives RESULT_OK, and this instance closes while the new
                        // instance takes its place on screen.
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onError(Response response) {
                        SystemUtils.showShort(LoginUtils.toastInfo(response));
                        dismissLoadingBar();
                    }
                });
    }

    /**
     * 构造json数据
     */
    private String getJsonContent() {
        // Serializes the RollPlayInfo list as given, without the padding 其他 row that parseData
        // adds for display.
        Gson gson = new Gson();
        String json = gson.toJson(rollPlayInfos);
        return json;
    }


    /**
     * 获取详情
     */
    private void getIntergrayDetail() {
        // Only the result id is sent; the lesson id is not part of this request.
        HashMap<String, String> params = new HashMap<>();
        params.put("id", interactContentItem.result_id + "");
        OkGo.<CollegeResponse<RollPlayResult>>post(Constants.Net.INTERACTION_INTERACTION_INTERACTDETAIL)
                .cacheMode(CacheMode.NO_CACHE)
                .params(LoginUtils.getParams(params))
                .execute(new NewsCallback<CollegeResponse<RollPlayResult>>() {
                    @Override
                    public void onSuccess(Response<CollegeResponse<RollPlayResult>> response) {
                        // Rows are numbered 角色 by their position in the returned list, the same
                        // labelling the local path uses. Null data leaves the chart and list
                        // empty.
                        showContentView();
                        rollPlayResult = response.body().data;
                        if (rollPlayResult != null) {
                            for (int j = 0; j < rollPlayResult.content.size(); j++) {
                                rollPlayResult.content.get(j).rollName = "角色" + (j + 1);
                            }
                            initChart(rollPlayResult.content);
                            adapter.setNewData(rollPlayResult.content);
                        }
                    }

                    @Override
                    public void onError(Response response) {
                        SystemUtils.showShort(LoginUtils.toastInfo(response));
                        dismissLoadingBar();
                    }

                });
    }

    /**
     * Sets up a flat pie: percent values, no description, no hole, no rotation, and highlighting
     * on tap. setData then loads the rows, and animateY runs a 1400 ms reveal.
     */
    private void initChart(List<RollPlayResultContentItem> list) {
        mChart.setUsePercentValues(true);
        mChart.getDescription().setEnabled(false);
        mChart.setExtraOffsets(5, 10, 5, 5);
        mChart.setDragDecelerationFrictionCoef(0.95f);
        // The span text is built, but setDrawCenterText(false) below keeps it from being drawn.
        mChart.setCenterText(generateCenterSpannableText());
        mChart.setDrawHoleEnabled(false);
        mChart.setDrawSlicesUnderHole(true);
        mChart.setHoleColor(Color.WHITE);
        mChart.setDrawCenterText(false);
        mChart.setRotationAngle(0);
        mChart.setRotationEnabled(false);
        mChart.setHighlightPerTapEnabled(true);
        setData(list);
        mChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);
        List<PieEntry> legendEntries = new ArrayList<>();
        for (RollPlayResultContentItem rollPlayResultContentItem : list) {
            PieEntry legendEntry = new PieEntry(1, rollPlayResultContentItem.rollName);
            legendEntries.add(legendEntry);
        }
        Legend l = mChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setDrawInside(false);
        l.setXEntrySpace(7f);
        l.setYEntrySpace(0f);
        l.setYOffset(0f);

        // entry label styling
        l.setCustom(new LegendEntry[]{});
        // Slice labels are the rollName strings passed to each PieEntry in setData.
        mChart.setEntryLabelColor(Color.WHITE);
        mChart.setEntryLabelTextSize(12f);
    }

    /**
     * Each slice value is its share of the summed percents. Example: 30, 50 and 20 sum to 100, so
     * the first slice gets 0.3. Because percent values are on, the chart shows each slice relative
     * to the total of the slices. Percents 20 and 20 therefore give 0.5 each and display as 50%
     * whether or not the inputs reach 100.
     */
    private void setData(List<RollPlayResultContentItem> courseCharData) {
        ArrayList<PieEntry> entries = new ArrayList<>();
        int value = 0;
        for (RollPlayResultContentItem bean : courseCharData) {
            value += bean.percent;
        }
        for (int i = 0; i < courseCharData.size(); i++) {
            // Casting to float before dividing keeps the quotient from truncating to 0, as integer
            // division would for 30 / 100.
            float pinter = (float) courseCharData.get(i).percent / value;
            // The third argument is the entry's attached data object, set here to an empty string.
            entries.add(new PieEntry(pinter, courseCharData.get(i).rollName
                    , ""));
        }

        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setDrawIcons(false);

        dataSet.setSliceSpace(0f);
        dataSet.setIconsOffset(new MPPointF(0, 0));
        dataSet.setSelectionShift(5f);

        // add a lot of colors

        ArrayList<Integer> colors = new ArrayList<>();
        // The int array is boxed into a list because setColors takes a List of Integer.
        for (int color : MY_COLOR_TEMPLE) {
            colors.add(color);
        }


        dataSet.setColors(colors);

        PieData data = new PieData(dataSet);
        data.setValueFormatter(new MyPercentIntergFormatter());

        data.setValueTextSize(11f);
        data.setValueTextColor(Color.WHITE);
        // Assigning new data replaces whatever the chart showed before.
        mChart.setData(data);

        // undo all highlights
        mChart.highlightValues(null);

        // Forces a redraw so the new data and cleared highlights appear at once.
        mChart.invalidate();
    }

    /**
     * 设置标签
     */
    private void initLables(List<CourseCharData> courseCharData, ArrayList<Integer> colors) {
        // Rewrites each bean's content as its subject name, a space, its value and the count
        // suffix 人.
        for (CourseCharData bean : courseCharData
        ) {
            bean.content = bean.subject_name + " " + bean.value + "人";
        }
    }


    private SpannableString generateCenterSpannableText() {

        // Index 14 is the length of "MPAndroidChart". The first span enlarges that word 1.7 times,
        // the middle range is shrunk to 0.8 and greyed, and the last 14 characters turn italic
        // holo blue.
        SpannableString s = new SpannableString("MPAndroidChart\ndeveloped by Philipp Jahoda");
        s.setSpan(new RelativeSizeSpan(1.7f), 0, 14, 0);
        s.setSpan(new StyleSpan(Typeface.NORMAL), 14, s.length() - 15, 0);
        s.setSpan(new ForegroundColorSpan(Color.GRAY), 14, s.length() - 15, 0);
        s.setSpan(new RelativeSizeSpan(.8f), 14, s.length() - 15, 0);
        s.setSpan(new StyleSpan(Typeface.ITALIC), s.length() - 14, s.length(), 0);
        s.setSpan(new ForegroundColorSpan(ColorTemplate.getHoloBlue()), s.length() - 14, s.length(), 0);
        return s;
    }
}
