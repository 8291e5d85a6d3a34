/*
 * Lists answers in one of two modes read from the NimData_Type argument. Mode 1 loads the general
 * answer list; mode 2 loads the expert's own list and adds a modify/delete context menu to the
 * rows. Refresh and load-more build the same query map and pick the URL by mode before handing it
 * to the Count loaders of BaseRvFragment. An ActivityEvent naming this class, or a successful
 * delete, clears the keyword and reloads page 1. Modify opens AnswerInfoActivity with the item
 * selected in AnswerSelectAdapter.
 */
package com.teldato.nim.uikit.base.ui.fragment;

import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.teldato.nim.uikit.R;
import com.teldato.nim.uikit.base.Api;
import com.teldato.nim.uikit.base.OnApiObjCallback;
import com.teldato.nim.uikit.base.Sys;
import com.teldato.nim.uikit.base.data.ActivityEvent;
import com.teldato.nim.uikit.base.data.EvaluateType;
import com.teldato.nim.uikit.base.data.WendaListPojo;
import com.teldato.nim.uikit.base.ui.activity.AnswerInfoActivity;
import com.teldato.nim.uikit.base.ui.adapter.AnswerSelectAdapter;

import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WendaFragment extends BaseRvFragment {

    // 1: all answers, 2: the expert's own answers (editable via context menu)
    private int mType = 1;

    /**
     * Sent as the keyword query value; both assignments in this class reset it to empty.
     */
    private String mKeyword = "";

    /**
     * Kept with its own type so the context-menu code can call getSelectedItem without a cast.
     */
    private AnswerSelectAdapter answerSelectAdapter;

    @Override
    protected int getContentViewId() {
        // mType is read here because getContentViewId runs in onCreateView before initView, and
        // initView needs the mode to decide on the context menu.
        if (getArguments() != null) {
            mType = getArguments().getInt("NimData_Type");
        }
        return R.layout.base_recycler_view;
    }

    @Override
    protected View initView(View view) {
        // The isRegistered guard prevents a second registration when the view is rebuilt while the
        // fragment lives on, since unregistering happens only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        if (mType == 2) {
            registerForContextMenu(recyclerView);
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDataRefresh() {
        doRefresh();
    }

    @Override
    protected void onDataLoadMore() {
        // Keys mirror doRefresh, including term_type; the only difference is the page, mPage + 1
        // instead of 1.
        TreeMap<String, String> map = new TreeMap<>();
        map.put("isuse", "1");
        map.put("keyword", mKeyword);
        map.put("getme", "1");
        map.put("term_type", "9");
        String wenda_url = "expert/api/Answer/getAnswerList";
        if (mType == 2) {
            wenda_url = "expert/api/Answer/getExpertAnswerList";
        }
        onCountLoadMore(WendaListPojo.class, wenda_url, map);
    }

    @Override
    protected BaseQuickAdapter initAdapter() {
        answerSelectAdapter = new AnswerSelectAdapter(R.layout.item_answer_select);
        return answerSelectAdapter;
    }

    /**
     * Delivered on the main thread because the handler reloads the list and updates views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAnswerSearch(ActivityEvent evt) {
        if (evt == null || evt.getClassName() == null) return;
        if (evt.getClassName().equals(getClass().getSimpleName())) {
            this.mKeyword = "";
            doRefresh();
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        if (mType == 2) {
            if (getActivity() == null) return;

            MenuInflater inflater = getActivity().getMenuInflater();
            inflater.inflate(R.menu.ddzx_im_answer_item_menu, menu);
        }
    }

    /**
     * Opens the editor empty for CREATE or when nothing is selected. MODIFY passes the selected
     * item, and any other op does nothing.
     */
    private void openWenda(int op) {
        WendaListPojo wenda = answerSelectAdapter.getSelectedItem();
        if (op == EvaluateType.CREATE.ordinal() || wenda == null) {
            AnswerInfoActivity.start(op, null);
        } else if (op == EvaluateType.MODIFY.ordinal()) {
            AnswerInfoActivity.start(op, wenda);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        if (mType == 2) {
            int itemId = item.getItemId();
            if (itemId == R.id.btn_mod) {
                openWenda(EvaluateType.MODIFY.ordinal());
                return true;
            }
            if (itemId == R.id.btn_del) {
                // The selection is captured before the dialog opens, so confirming deletes the row
                // that was selected when the menu was used.
                final WendaListPojo wd = answerSelectAdapter.getSelectedItem();
                if (wd == null) {
                    Sys.toast("无效操作");
                    return true;
                }
                if (getActivity() == null) return true;
                MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
                        .title("提示")
                        .content("是否删除该问答?")
                        .positiveText("删除")
                        .negativeText("取消")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                TreeMap<String, String> map = new TreeMap<>();
                                map.put("id", "" + wd.getId());
                                map.put("isuse", "1");
                                map.put("getme", "1");
                                // The request sends the item's id. On success the keyword is reset
                                // and page 1 is reloaded, so the removed row disappears.
                                Api.getObj(String.class, "expert/api/Answer/deleteExpertAnswer", map, new OnApiObjCallback<String>() {
                                    @Override
                                    public void onObj(String data) {
                                        Sys.toast("删除成功");
                                        WendaFragment.this.mKeyword = "";
                                        doRefresh();
                                    }

                                    @Override
                                    public void onError(int code, String err) {
                                        Sys.toast("删除失败");
                                    }
                                });
                            }
                        })
                        .build();
                dialog.show();
                // Handled items return true to consume the event; other items fall through to
                // super.
                return true;
            }
        }
        return super.onContextItemSelected(item);
    }

    private void doRefresh() {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("keyword", mKeyword);
        map.put("isuse", "1");
        map.put("getme", "1");
        map.put("term_type", "9");
        String wenda_url = "expert/api/Answer/getAnswerList";
        if (mType == 2) {
            wenda_url = "expert/api/Answer/getExpertAnswerList";
        }
        onCountRefresh(WendaListPojo.class, wenda_url, map);
    }

    @Override
    protected int getPageSize() {
        // At 999 rows per request, a single refresh covers up to 999 answers.
        return 999;
    }

    @Override
    protected boolean needEmptyView() {
        return true;
    }

}
