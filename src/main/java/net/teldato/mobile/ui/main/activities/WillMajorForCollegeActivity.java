/*
 * Shows the recommended colleges passed in the intent and lets the user filter them by level
 * through one drop-down tab. onCreate reads the serialized group list into sub_list and sets the
 * caption text, then initDropDown builds the level popup and the result list. The rows of that
 * list always come from parseWillResult, which takes each row's display name from an item's title
 * and stores it in major_name. Tapping a level filters sub_list again and swaps the adapter data,
 * so sub_list and both adapters must be set up before the first tap.
 */
package net.teldato.mobile.ui.main.activities;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import ddzx.com.three_lib.activities.BaseActivity;
import ddzx.com.three_lib.views.DropDownMenu;
import ddzx.com.three_lib.views.RecycleLoadMore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.teldato.mobile.R;
import net.teldato.mobile.adapters.AdapterWillResultMajor;
import net.teldato.mobile.adapters.AdapterWillSelectAdapter;
import net.teldato.mobile.bean.MultWillResultMajor;
import net.teldato.mobile.bean.ResultWillMajorList;
import net.teldato.mobile.bean.ResultWillMajorListItem;
import net.teldato.mobile.bean.SimpleKV;
import net.teldato.mobile.utils.Utils;

/**
 *  推荐院校
 */
public class WillMajorForCollegeActivity extends BaseActivity {

    private String[] headers = {"全部"};
    private DropDownMenu dropDownMenu;
    private List<View> popupViews = new ArrayList<>();

    private AdapterWillSelectAdapter adapterWillSelectAdapter;
    private AdapterWillResultMajor adapterWillResultMajor;
    private View noDateView;

    public ArrayList<ResultWillMajorList> sub_list;
    TextView tvTittleContent;


    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_will_major_for_college);
        //直接接收对象对各个集合展示
        sub_list= (ArrayList<ResultWillMajorList>)getIntent().getSerializableExtra("pass_object");
        tvTittle.setText("推荐院校");
        tvTittleContent = getView(R.id.tv_tittle_content);
        dropDownMenu = getView(R.id.dropDownMenu);
        tvTittleContent.setText(""+getIntent().getStringExtra("pass_string"));
        showContentView();
        // Called after dropDownMenu and sub_list are assigned, since it uses both.
        initDropDown();
    }

    private void initDropDown()
    {
        //第一个下拉框  等级数据
        adapterWillSelectAdapter=new AdapterWillSelectAdapter(R.layout.adapter_city_drop_down, Utils.getWillLevel());
        RecyclerView recyclerView1 = new RecyclerView(mContext);
        recyclerView1.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView1.setAdapter(adapterWillSelectAdapter);
        popupViews.add(recyclerView1);
        adapterWillSelectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                dropDownMenu.getTextViewByPostion(0).setText(adapterWillSelectAdapter.getData().get(i).name);
                // After this loop and the next line, only the tapped level stays flagged as
                // selected.
                for (SimpleKV kv : adapterWillSelectAdapter.getData()) {
                    kv.isSelected = false;
                }
                adapterWillSelectAdapter.getData().get(i).isSelected = true;
                adapterWillSelectAdapter.notifyDataSetChanged();
                // The tab caption was already changed through getTextViewByPostion(0), and the
                // menu closes before the content is rebuilt.
                dropDownMenu.closeMenu();
                // Position 0 restores all groups. Any other position i keeps groups whose
                // score_differ_num string equals String.valueOf(i), so tapping position 3 keeps
                // the groups marked "3".
                if (i != 0) {
                    List<ResultWillMajorList> resultWillMajorLists = new ArrayList<>();
                    for (ResultWillMajorList major : sub_list) {
                        if (major.score_differ_num.equals(String.valueOf(i))) {
                            resultWillMajorLists.add(major);
                        }
                    }
                    List<MultWillResultMajor> result = parseWillResult(resultWillMajorLists);
                    if (result != null && result.size() > 0) {
                        adapterWillResultMajor.setNewData(result);
                    } else {
                        adapterWillResultMajor.setNewData(new ArrayList<>());
                        // Shows the placeholder inflated in initDropDown when no group matches the
                        // chosen level.
                        adapterWillResultMajor.setEmptyView(noDateView);
                    }
                } else {
                    adapterWillResultMajor.setNewData(parseWillResult(sub_list));
                }
            }
        });
        //内容列表
        RecyclerView contentView = new RecyclerView(mContext);
        // The new RecyclerView has no parent yet, so the placeholder is inflated without being
        // attached anywhere.
        noDateView=getLayoutInflater().inflate(R.layout.three_lib_layout_empty_view, (ViewGroup) contentView.getParent(), false);

        // The list starts with every group, the same content that level 0 shows.
        adapterWillResultMajor = new AdapterWillResultMajor(parseWillResult(sub_list));
        adapterWillResultMajor.setLoadMoreView(new RecycleLoadMore());
        contentView.setLayoutManager(new LinearLayoutManager(mContext));
        contentView.setAdapter(adapterWillResultMajor);
        adapterWillResultMajor.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
        // The single header is paired with the single popup in popupViews, and contentView fills
        // the area below the tab.
        dropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews, contentView);
        TextView tView = dropDownMenu.getTextViewByPostion(0);
        if (tView != null) {
            LinearLayout.LayoutParams textViewlayoutParams =
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Left padding is a fixed 20 px, top and bottom are 16 dp, and right padding is a
            // quarter of the screen width, e.g. 180 px on a 720 px wide screen.
            tView.setPadding(20, ConvertUtils.dp2px(16), ScreenUtils.getScreenWidth() / 4, ConvertUtils.dp2px(16));
            tView.setLayoutParams(textViewlayoutParams);
            tView.setCompoundDrawablePadding(10);
        }

    }

    /**
     * Builds adapter rows. For each item of each group it adds a type 1 row with the item's title
     * as its name plus score_differ, score_differ_num and pitch_diff. A type 2 table row from
     * Utils.getLineData follows only when the item's table has entries. Two groups of one item
     * each, both with tables, produce four rows. Null or empty input returns a fresh empty list.
     */
    private List<MultWillResultMajor> parseWillResult(List<ResultWillMajorList> sources) {
        List<MultWillResultMajor> res=new ArrayList<>();
        if (sources == null || sources.size() <= 0) {
            return res;
        }
        for (ResultWillMajorList s : sources) {
            List<ResultWillMajorListItem> list = s.list;
            for (ResultWillMajorListItem ri : list) {
                //院校条目，名称取自 title
                MultWillResultMajor en=new MultWillResultMajor();
                en.itemType=1;
                en.major_name=ri.title;
                en.score_differ=ri.score_differ;
                en.score_differ_num=ri.score_differ_num;
                en.score_differ=ri.score_differ;
                en.pitch_diff=ri.pitch_diff;

                res.add(en);
                //表格条目
                if (ri.table != null && ri.table.size() >0) {
                    MultWillResultMajor table=new MultWillResultMajor();
                    table.itemType=2;
                    table.table=Utils.getLineData(ri.table);
                    res.add(table);
                }

            }

        }
        return res;
    }








}
