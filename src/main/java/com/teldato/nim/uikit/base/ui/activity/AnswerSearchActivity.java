/*
 * Searches a paged list of Q&A entries and shows the results in a pull-to-refresh list. The type
 * extra picks the endpoint: 1 queries the general answer list and 2 queries the user's own expert
 * answers. Only type 2 gets a long-press menu to edit or delete an entry. Every search path
 * (search button, Enter key, clear icon, pull-down, empty-view tap and the ActivityEvent
 * broadcast) ends in doRefresh, which stores the trimmed keyword in mKeyword and loads page 1.
 * Load-more reuses that stored keyword and asks for page mPage+1, and mPage advances only after a
 * page arrives.
 */
package com.teldato.nim.uikit.base.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.teldato.nim.uikit.R;
import com.teldato.nim.uikit.base.Api;
import com.teldato.nim.uikit.base.OnApiCountListCallback;
import com.teldato.nim.uikit.base.OnApiListCallback;
import com.teldato.nim.uikit.base.OnApiObjCallback;
import com.teldato.nim.uikit.base.Sys;
import com.teldato.nim.uikit.base.data.ActivityEvent;
import com.teldato.nim.uikit.base.data.EvaluateType;
import com.teldato.nim.uikit.base.data.WendaListPojo;
import com.teldato.nim.uikit.base.ui.adapter.AnswerSelectAdapter;
import com.teldato.nim.uikit.base.ui.custom.AutoLoadRecyclerView;
import com.teldato.nim.uikit.base.ui.fragment.WendaFragment;
import com.teldato.nim.uikit.common.activity.UI;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AnswerSearchActivity extends UI {


    private Activity activity;

    /**
     * Starts from Sys.context rather than from an Activity, and that context needs the NEW_TASK
     * flag when it is not an Activity; onCreate reads the type back.
     */
    public static void start(int type) {
        Intent intent = new Intent(Sys.context, AnswerSearchActivity.class);
        intent.putExtra("NimData_Type", type);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Sys.context.startActivity(intent);
    }

    /**
     * Selects both the endpoint and the context menu: 1 for the general list, 2 for the user's own
     * list; it defaults to 1 when the extra is absent.
     */
    private int mType;

    private ImageView ivBack;
    private EditText etSearchKeys;
    private TextView tvSearch;
    private ImageView ivSearch;
    private ImageView ivClose;


    public SmartRefreshLayout refreshLayout;
    public AutoLoadRecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer_search);
        this.activity=this;

        // Registered here and unregistered in onDestroy, so onAnswerSearch receives events only
        // while the activity exists.
        EventBus.getDefault().register(this);
        mType = getIntent().getIntExtra("NimData_Type",1);
        initView();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAnswerSearch(ActivityEvent event){

        // Ignores events meant for other screens: only an ActivityEvent whose class name is
        // exactly "AnswerSearchActivity" triggers a reload. Delivery is on the main thread, so
        // touching views here is allowed.
        if(event==null || event.getClassName()==null || !event.getClassName().equals(this.getClass().getSimpleName())){
            return;
        }

        // doRefresh overwrites mKeyword from the text box right away, so the reload uses whatever
        // is currently typed.
        mKeyword = "";
        doRefresh();
    }

    private void initView() {
        ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops rapid repeat taps, as the other click handlers here do.
                if(Sys.isFastClick()){
                    return;
                }
                onBackPressed();
            }
        });
        ivSearch = findViewById(R.id.iv_search);
        etSearchKeys = findViewById(R.id.et_search_keys);
        ivClose = findViewById(R.id.iv_close);
        tvSearch = findViewById(R.id.tv_search);


        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Sys.isFastClick()){
                    return;
                }
                // Clearing the text before doRefresh makes it reload with an empty keyword, which
                // is the unfiltered list.
                etSearchKeys.setText("");
                doRefresh();
            }
        });
        etSearchKeys.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                //确定是回车键
                if(keyCode == KeyEvent.KEYCODE_ENTER) {
                    doRefresh();
                }
                // Returning false leaves the key event unconsumed, so the EditText still handles
                // Enter itself.
                return false;
            }
        });
        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Sys.isFastClick()){
                    return;
                }
                doRefresh();
            }
        });
        etSearchKeys.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {


                // The clear icon is shown only while the box has text.
                if(TextUtils.isEmpty(s.toString())){
                    ivClose.setVisibility(View.GONE);
                }else{
                    ivClose.setVisibility(View.VISIBLE);
                }
            }
        });

        // 自动弹出键盘
        showKeyboardDelayed(etSearchKeys);


        // The search button colour follows the role flags in Sys. The Roma-career colour is
        // checked first, then student, and teacher is used otherwise.
        if(Sys.isRomaCareer()){
            tvSearch.setTextColor(getResources().getColor(R.color.nim_ddzx_lmsy_blue_dark));
        }else {
            if(Sys.isStudent()){
                tvSearch.setTextColor(getResources().getColor(R.color.nim_ddzx_student_blue_dark));
            }else{
                tvSearch.setTextColor(getResources().getColor(R.color.nim_ddzx_teacher_blue_dark));
            }
        }
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        recyclerView = (AutoLoadRecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager( getApplicationContext()));
        // doRefresh only starts the request, so the spinner stops at once and load-more is
        // blocked. loadCountData re-enables load-more with setNoMoreData(false) once a full page
        // arrives.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                doRefresh();
                refreshlayout.finishRefresh();
                refreshlayout.setNoMoreData(true);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Uses the same filters as doRefresh but takes the stored mKeyword, not the
                // current text. Paging therefore continues the last submitted search even if the
                // box has been edited since.
                TreeMap<String, String> params = new TreeMap<>();
                params.put("isuse","1");
                params.put("keyword",mKeyword);
                params.put("getme","1");
                params.put("term_type","9");

                onCountLoadMore(mType==1?"expert/api/Answer/getAnswerList":"expert/api/Answer/getExpertAnswerList",params);
            }
        });


        mAdapter = new AnswerSelectAdapter(R.layout.item_answer_select);
        // Tapping the empty view calls autoRefresh, which fires the refresh listener and so
        // reaches doRefresh.
        View emptyView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.base_empty_view, null);

        AppCompatImageView ivEmpty = emptyView.findViewById(R.id.btn_empty);
        ivEmpty.setImageResource(Sys.isRomaCareer()?R.drawable.nim_messages_list_empty_bg_lm:R.drawable.nim_messages_list_empty_bg);
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Sys.isFastClick()){
                    return;
                }
                refreshLayout.autoRefresh();
            }
        });
        mAdapter.setEmptyView(emptyView);
        if (recyclerView != null) {
            recyclerView.setAdapter(mAdapter);
        }

        // The long-press menu exists only for the user's own answers (type 2); onCreateContextMenu
        // and onContextItemSelected check mType again.
        if(mType==2){
            registerForContextMenu(recyclerView);
        }

        refreshLayout.autoRefresh();//第一次进入触发自动刷新
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        if(mType==2){
            MenuInflater inflater = getMenuInflater();
            inflater.inflate(R.menu.ddzx_im_answer_item_menu,menu);
        }

    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        if(mType==2){
            int itemId = item.getItemId();
            if (itemId == R.id.btn_mod) {

                // Acts on whatever the adapter reports as selected. With nothing selected, the
                // edit item does nothing but is still reported as handled.
                if(mAdapter.getSelectedItem()!=null){
                    AnswerInfoActivity.start(EvaluateType.MODIFY.ordinal(),mAdapter.getSelectedItem());
                }
                return true;
            }
            if (itemId == R.id.btn_del) {

                WendaListPojo wd = mAdapter.getSelectedItem();
                if(wd==null){
                    Sys.toast("无效操作");
                    return true;
                }
                // Deletion waits for the positive button. The request sends the entry id with the
                // same isuse and getme flags as the list queries.
                MaterialDialog dialog = new MaterialDialog.Builder(activity)
                        .title("提示")
                        .content("是否删除该问答?")
                        .positiveText("删除")
                        .negativeText("取消")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog _dialog, @NonNull DialogAction which) {

                                TreeMap<String,String> params = new TreeMap<>();
                                params.put("id",wd.getId()+"");
                                params.put("isuse","1");
                                params.put("getme","1");
                                Api.getObj(String.class, "expert/api/Answer/deleteExpertAnswer", params, new OnApiObjCallback<String>() {
                                    @Override
                                    public void onObj(String str) {

                                        // Posts an ActivityEvent addressed by WendaFragment's
                                        // class name so that screen can reload. It then resets the
                                        // keyword and reloads this list.
                                        EventBus.getDefault().post(new ActivityEvent(WendaFragment.class.getSimpleName()));
                                        Sys.toast("删除成功");
                                        mKeyword = "";
                                        doRefresh();
                                    }

                                    @Override
                                    public void onError(int code, String msg) {
                                        Sys.toast("删除失败");
                                    }
                                });
                            }
                        })
                        .build();

                dialog.show();
                return true;
            }
        }

        // Anything not handled here goes to the default handling, including every item when mType
        // is not 2.
        return super.onContextItemSelected(item);
    }

    /**
     * Last page number loaded successfully; load-more requests mPage+1.
     */
    private int mPage = 1;
    public void onCountRefresh(String url,TreeMap<String ,String > params) {
        loadCountData(url,params,1, true);
    }

    public void onCountRefresh(String url) {
        loadCountData(url,new TreeMap<>(),1, true);
    }

    public void onCountLoadMore(String url,TreeMap<String ,String > params) {
        loadCountData(url,params,mPage+1, false);
    }

    public void onCountLoadMore(String url) {
        loadCountData(url,new TreeMap<>(),mPage+1, false);
    }
    /**
     * Shared pager behind onCountRefresh and onCountLoadMore. It adds pagesize and page to the
     * caller's map, which changes that map. On success it replaces the list for a refresh or
     * appends for load-more, then records page as mPage. A page with at least pageSize() items
     * (10) keeps load-more open: 10 results allow page 2, while 7 results end paging.
     */
    private void loadCountData(String url,TreeMap<String ,String > params,final int page, final boolean isRefresh) {

        if (mAdapter == null) {
            return;
        }


        params.put("pagesize",getPageSize()+"");
        params.put("page",page+"");
        Api.getCountList(WendaListPojo.class,url, params, new OnApiCountListCallback<WendaListPojo>() {
            @Override
            public void onList(List<WendaListPojo> list,int count, int pageNum) {
                if (isRefresh) {
                    mAdapter.getData().clear();
                    mAdapter.setNewData(list);
                } else {
                    mAdapter.addData(list);
                }

                mPage = page;

                if (list.size() >= pageSize()) {
                    refreshLayout.finishLoadMore();
                    refreshLayout.setNoMoreData(false);
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }

            // Any failure, on refresh or on load-more, empties the whole list and ends paging, so
            // the empty view shows. mPage is left unchanged.
            @Override
            public void onError(int code, String msg) {

                mAdapter.getData().clear();

                mAdapter.setNewData(new ArrayList<>());
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        });
    }

    public void onRefresh(String url,TreeMap<String ,String > params) {
        loadData(url,params,1, true);
    }

    public void onRefresh(String url) {
        loadData(url,new TreeMap<>(),1, true);
    }

    public void onLoadMore(String url,TreeMap<String ,String > params) {
        loadData(url,params,mPage+1, false);
    }

    public void onLoadMore(String url) {
        loadData(url,new TreeMap<>(),mPage+1, false);
    }
    /**
     * Same flow as loadCountData but through Api.getList, whose callback gets no count. Unlike
     * loadCountData, it does not call setNoMoreData(false) after a full page.
     */
    private void loadData(String url,TreeMap<String ,String > params,final int page, final boolean isRefresh) {

        if (mAdapter == null) {
            return;
        }


        params.put("pagesize",getPageSize()+"");
        params.put("page",page+"");
        Api.getList(WendaListPojo.class,url, params, new OnApiListCallback<WendaListPojo>() {
            @Override
            public void onList(List<WendaListPojo> list) {
                if (isRefresh) {
                    mAdapter.getData().clear();
                    mAdapter.setNewData(list);
                } else {
                    mAdapter.addData(list);
                }

                mPage = page;

                if (list.size() >= pageSize()) {
                    refreshLayout.finishLoadMore();
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onError(int code, String msg) {

                mAdapter.getData().clear();

                mAdapter.setNewData(new ArrayList<>());
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        });
    }
    /**
     * Falls back to 10 if getPageSize returns 0; with getPageSize fixed at 10, both give 10.
     */
    private int pageSize() {
        return getPageSize() == 0 ? 10 : getPageSize();
    }

    private AnswerSelectAdapter mAdapter;
    private String mKeyword = "";
    /**
     * Entry point for a new search. It trims the text, stores it for later load-more pages, and
     * loads page 1 from the endpoint chosen by mType.
     */
    private void doRefresh() {

        mKeyword = etSearchKeys.getText().toString().trim()    ;
        TreeMap<String ,String > params = new TreeMap<>();
        params.put("keyword",mKeyword);
        params.put("isuse","1");
        params.put("getme","1");
        params.put("term_type","9");
        onCountRefresh(mType==1?"expert/api/Answer/getAnswerList":"expert/api/Answer/getExpertAnswerList",params);
    }

    private int getPageSize() {
        return 10;
    }
}
