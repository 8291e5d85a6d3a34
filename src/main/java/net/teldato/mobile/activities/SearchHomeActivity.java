/*
 * Search screen that shows the soft keyboard on open and hides it in onDestroy. Each edit of the
 * keyword field and each pull-to-refresh resets page to 1 and calls goSearch; the search buttons
 * do the same when the field is not empty. An empty view from RecycleUtils carries the no-result
 * message for the list.
 */
package net.teldato.mobile.activities;

import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import net.teldato.mobile.R;
import net.teldato.mobile.utils.RecycleUtils;
import net.teldato.mobile.utils.SystemUtils;

public class SearchHomeActivity extends BaseSwipeBackActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.et_search_keys)
    EditText etSearchKeys;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.swipeLayout)
    SmartRefreshLayout swipeLayout;
    /**
     * Result page index, reset to 1 before each goSearch call in this class.
     */
    private int page = 1;
    /**
     * Empty-state view for the recycler, created once in onCreate with the no-result text set.
     */
    private View noDateView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_home);
        ButterKnife.bind(this);

        //唤起键盘
        KeyboardUtils.showSoftInput(etSearchKeys);

        noDateView = RecycleUtils.getEmptyView(this, recycle);
        TextView tvEmpiyTips = (TextView) noDateView.findViewById(R.id.tv_empty_tips);
        tvEmpiyTips.setText(getString(R.string.search_no_result));

        etSearchKeys.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (TextUtils.isEmpty(editable.toString())) {
                    ivClose.setVisibility(View.GONE);
                } else {
                    ivClose.setVisibility(View.VISIBLE);
                }
                page = 1;
                goSearch();
            }
        });

        swipeLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                goSearch();
            }
        });
    }

    private void goSearch() {

    }

    @OnClick({R.id.iv_back, R.id.iv_search, R.id.tv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                etSearchKeys.setText("");
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_search:
            case R.id.tv_search:
                //搜索
                if (TextUtils.isEmpty(etSearchKeys.getEditableText().toString())) {
                    SystemUtils.showShort(getString(R.string.please_input_keys));
                } else {
                    page = 1;
                    goSearch();
                }
                break;
        }

    }

    @Override
    protected void onDestroy() {
        //关闭键盘
        KeyboardUtils.hideSoftInput(etSearchKeys);
        // The keyboard is hidden before super.onDestroy runs, while the activity and its views are
        // still alive.
        super.onDestroy();
    }

}
