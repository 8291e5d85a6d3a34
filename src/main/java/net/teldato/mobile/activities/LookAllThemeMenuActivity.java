/*
 * Lists every child theme of one chapter menu in a two-column grid, with no network request. The
 * menu comes from the intent's "pass_object" extra, and its label becomes the bar title. Tapping a
 * theme opens ShowThemeListActivity, passing that theme under the same key.
 */
package net.teldato.mobile.activities;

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

import com.chad.library.adapter.base.BaseQuickAdapter;

import net.teldato.mobile.R;
import net.teldato.mobile.adapters.CourseThemeAdapter;
import net.teldato.mobile.beans.CourseCapterMenu;

public class LookAllThemeMenuActivity extends BaseSwipeBackActivity {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.tv_tittle)
    TextView tvTittle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.rl_common_bar)
    RelativeLayout rlCommonBar;
    @BindView(R.id.recycle)
    RecyclerView recycle;
    private CourseCapterMenu courseCapterMenu;

    private CourseThemeAdapter courseThemeAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_look_all_theme_menu);
        ButterKnife.bind(this);
        // The extra must be present, since both the title and the adapter's data are read from it
        // here.
        courseCapterMenu = (CourseCapterMenu) getIntent().getSerializableExtra("pass_object");
        tvTittle.setText(courseCapterMenu.label);

        // The menu's children list is handed to the adapter as its data, so grid positions match
        // indexes in that list.
        courseThemeAdapter = new CourseThemeAdapter(R.layout.adapter_theme_item, courseCapterMenu.children);
        // A span count of 2 lays the themes out two per row.
        recycle.setLayoutManager(new GridLayoutManager(mContext, 2));
        recycle.setAdapter(courseThemeAdapter);
        courseThemeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The tapped theme is forwarded whole under the same "pass_object" key this screen
                // was opened with.
                bundle.putSerializable("pass_object", courseThemeAdapter.getData().get(position));
                openActivity(ShowThemeListActivity.class, bundle);
            }
        });

    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }
}
