/*
 * Shows the recommended majors passed in the intent and lets the user filter them by level through
 * a single drop-down tab. onCreate stores the serialized group list in sub_list and sets the
 * caption text, then calls initDropDown, which builds the level popup and the content list. The
 * initial content and every filter result are turned into rows by parseWillResult. The click
 * handler reads sub_list and both adapters created in initDropDown, so that state must exist
 * before any level is tapped.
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
 *  推荐专业
 */
public class WillCommendMajorActivity extends BaseActivity {

	private AdapterWillResultMajor adapterWillResultMajor;
	DropDownMenu dropDownMenu ;
	TextView tvTittleContent;
	private View noDateView;
	private List<View> popupViews = new ArrayList<>();
	private String[] headers = {"全部"};

	//选择等级筛选
	private AdapterWillSelectAdapter adapterWillSelectAdapter;

	public ArrayList<ResultWillMajorList> sub_list;


	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_will_commend_major);
         //直接接收对象对各个集合展示
		sub_list= (ArrayList<ResultWillMajorList>)getIntent().getSerializableExtra("pass_object");
		tvTittle.setText("推荐专业");
		tvTittleContent = getView(R.id.tv_tittle_content);
        dropDownMenu = getView(R.id.dropDownMenu);
        tvTittleContent.setText(""+getIntent().getStringExtra("pass_string"));
		showContentView();
		// Runs last because it needs dropDownMenu and sub_list, both assigned just above.
		initDropDown();
	}


	private void initDropDown()
	{
		// Level entries come from Utils.getWillLevel(), and a level's position in this list later
		// serves as the filter key.
		adapterWillSelectAdapter=new AdapterWillSelectAdapter(R.layout.adapter_city_drop_down, Utils.getWillLevel());
		//第一个下拉框  等级数据
		RecyclerView recyclerView1 = new RecyclerView(mContext);
		recyclerView1.setLayoutManager(new LinearLayoutManager(mContext));
		recyclerView1.setAdapter(adapterWillSelectAdapter);
		popupViews.add(recyclerView1);
		adapterWillSelectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
				dropDownMenu.getTextViewByPostion(0).setText(adapterWillSelectAdapter.getData().get(i).name);
				// Clearing every flag before setting the tapped one leaves exactly one level
				// marked as selected in the popup.
				for (SimpleKV kv : adapterWillSelectAdapter.getData()) {
					kv.isSelected = false;
				}
				adapterWillSelectAdapter.getData().get(i).isSelected = true;
				adapterWillSelectAdapter.notifyDataSetChanged();
				dropDownMenu.setTabText(adapterWillSelectAdapter.getData().get(i).name);
				dropDownMenu.closeMenu();
				// Position 0 means no filter and reloads the full list. Any other position i keeps
				// only groups whose score_differ_num text equals i, so tapping position 2 keeps
				// the groups marked "2".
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
						// The empty placeholder is attached only when a filter matches nothing.
						adapterWillResultMajor.setEmptyView(noDateView);
					}
				} else {
					adapterWillResultMajor.setNewData(parseWillResult(sub_list));
				}
			}
		});
		//内容列表
		RecyclerView contentView = new RecyclerView(mContext);
		//初始化空布局
		noDateView=getLayoutInflater().inflate(R.layout.three_lib_layout_empty_view, (ViewGroup) contentView.getParent(), false);
		// The content list starts with every group, which matches the initially unfiltered state
		// of the tab.
		adapterWillResultMajor = new AdapterWillResultMajor(parseWillResult(sub_list));
		adapterWillResultMajor.setLoadMoreView(new RecycleLoadMore());
		contentView.setLayoutManager(new LinearLayoutManager(mContext));
		contentView.setAdapter(adapterWillResultMajor);
		adapterWillResultMajor.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
			@Override public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
			}
		});
		dropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews, contentView);
		TextView tView = dropDownMenu.getTextViewByPostion(0);
		if (tView != null) {
			LinearLayout.LayoutParams textViewlayoutParams =
					new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// Left padding is a fixed 20 px, top and bottom are 16 dp, and right padding is a
			// quarter of the screen width, e.g. 270 px on a 1080 px wide screen.
			tView.setPadding(20, ConvertUtils.dp2px(16), ScreenUtils.getScreenWidth() / 4, ConvertUtils.dp2px(16));
			tView.setLayoutParams(textViewlayoutParams);
			tView.setCompoundDrawablePadding(10);

		}
	}

	/**
	 * Flattens groups into adapter rows. Each item in each group becomes a type 1 row carrying its
	 * major name and score fields. When the item's table is non-empty, that row is followed by a
	 * type 2 row holding the table converted by Utils.getLineData. For example, one group with two
	 * items where only the first has a table yields three rows. Null or empty input gives a new
	 * empty list, never null.
	 */
	private List<MultWillResultMajor> parseWillResult(List<ResultWillMajorList> sources) {
		List<MultWillResultMajor> res=new ArrayList<>();
		if (sources == null || sources.size() <= 0) return res;
		for (ResultWillMajorList s : sources) {
			List<ResultWillMajorListItem> list = s.list;
			for (ResultWillMajorListItem ri : list) {

				//专业条目
				MultWillResultMajor en=new MultWillResultMajor();
				en.itemType=1;
				en.major_name=ri.major_name;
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
