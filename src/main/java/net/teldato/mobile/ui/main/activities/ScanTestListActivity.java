/*
 * Shows the list carried in the ThemeCourseItem passed as the "pass_object" extra and opens
 * CourseExamActivity for the tapped entry. onCreate reads the extra and binds its list to a
 * ThemeItemAdapter in a vertical RecyclerView. The click listener fills in two fields on the
 * tapped item and passes that item to the next screen in a Bundle, under the same "pass_object"
 * key.
 */
package net.teldato.mobile.ui.main.activities;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import ddzx.com.three_lib.activities.BaseActivity;
import ddzx.com.three_lib.beas.ThemeCourseItem;

import net.teldato.mobile.R;
import net.teldato.mobile.adapters.ThemeItemAdapter;
import net.teldato.mobile.utils.Utils;

public class ScanTestListActivity extends BaseActivity {

    private ThemeCourseItem themeCourseItem;
    private ThemeItemAdapter themeItemAdapter;
    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_test_list);
        recyclerView = (RecyclerView) getView(com.lzy.imagepicker.R.id.recyle_view);
        showContentView();
        // The extra must be present. If it is missing, themeCourseItem is null and building the
        // adapter below throws a NullPointerException.
        themeCourseItem = (ThemeCourseItem) getIntent().getSerializableExtra("pass_object");
        setTitle("多种能力测评");
        themeItemAdapter = new ThemeItemAdapter(R.layout.adapter_theme_list_item, themeCourseItem.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(themeItemAdapter);
        themeItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                Bundle bundle = new Bundle();
                // title and upload_id are set from type_name and type_id before the item is
                // serialized, so CourseExamActivity receives those values in those fields.
                themeItemAdapter.getItem(i).title = themeItemAdapter.getItem(i).type_name;
                themeItemAdapter.getItem(i).upload_id = themeItemAdapter.getItem(i).type_id;
                bundle.putSerializable("pass_object", themeItemAdapter.getItem(i));
                Utils.openActivity(ScanTestListActivity.this, CourseExamActivity.class, bundle);
            }
        });
    }
}
