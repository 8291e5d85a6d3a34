/*
 * Shows a user's life line as two lists sorted by age and lets the user submit it. The top list
 * merges past happy and painful experiences into one row per age. The bottom list holds
 * afterthoughts, also one row per age. Each row opens a detail dialog. When the passed item's stat
 * is "1", the tree is fetched from the server by result_id and the submit bar is hidden; otherwise
 * the tree from Utils.getLifeTree is shown, and the confirm button posts it as JSON. A successful
 * submit sets stat to "1", which onBackPressed then reports to the caller as RESULT_OK.
 */
package net.teldato.mobile.ui.main.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;

import ddzx.com.three_lib.activities.BaseActivity;
import ddzx.com.three_lib.beas.CollegeResponse;
import ddzx.com.three_lib.utils.NewsCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.teldato.mobile.R;
import net.teldato.mobile.adapters.AdapterLifeTreeSuccessAdapter;
import net.teldato.mobile.app.Constants;
import net.teldato.mobile.bean.InteractContentItem;
import net.teldato.mobile.bean.LifeLineInfo;
import net.teldato.mobile.bean.LifeTreeInfo;
import net.teldato.mobile.bean.LifeTreeItem;
import net.teldato.mobile.bean.TreeSuccessInfo;
import net.teldato.mobile.liseners.PerfectClickListener;
import net.teldato.mobile.utils.LoginUtils;
import net.teldato.mobile.utils.SystemUtils;
import net.teldato.mobile.utils.Utils;

public class LifeTreeSucessActivity extends BaseActivity {
    @BindView(R.id.tv_pre)
    TextView tvPre;
    @BindView(R.id.tv_next)
    TextView tvNext;
    /**
     * Adapter for the top list of merged earlier experiences; its rows can fill both a left and a
     * right side.
     */
    private AdapterLifeTreeSuccessAdapter adapterLifeTreeSuccessAdapter;
    /**
     * Adapter for the bottom list of afterthoughts; its rows only fill the right side, with
     * actionType 2.
     */
    private AdapterLifeTreeSuccessAdapter adapterlIfeTreeBottom;
    @BindView(R.id.ll_bottom_acitons)
    LinearLayout llBottomAcitons;
    @BindView(R.id.recycle_top)
    RecyclerView recycleTop;
    @BindView(R.id.recyle_bottom)
    RecyclerView recyleBottom;
    /**
     * Item delivered under "pass_object". Its stat chooses between server and local data, and its
     * id and result_id are sent in the requests.
     */
    private InteractContentItem themeCourseItem;
    /**
     * Taken from "pass_string" and sent as lesson_id by doSubmit.
     */
    private String lessionId;
    @BindView(R.id.nest_scrollview)
    NestedScrollView nestScrollview;
    /**
     * Backing list that both adapters start with, until initLifeLine gives each one a new list
     * through setNewData.
     */
    private List<TreeSuccessInfo> treeSuccessInfoList = new ArrayList<TreeSuccessInfo>();
    @BindView(R.id.tv_age_now)
    TextView tvAgeNow;
    @BindView(R.id.tv_end_age)
    TextView tvEndAge;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_life_tree_success);
        // Binding must follow setContentView, because the views are looked up under the window's
        // decor view; every @BindView field stays null before this call.
        ButterKnife.bind(this);
        showContentView();

        tvPre.setText("返回修改");
        tvNext.setText("确定");
        setTitle("我的生命线");
        themeCourseItem = (InteractContentItem) getIntent().getSerializableExtra("pass_object");
        lessionId = getIntent().getStringExtra("pass_string");

        adapterLifeTreeSuccessAdapter = new AdapterLifeTreeSuccessAdapter(R.layout.adapter_life_tree_success, treeSuccessInfoList);
        recycleTop.setLayoutManager(new LinearLayoutManager(mContext));
        recycleTop.setAdapter(adapterLifeTreeSuccessAdapter);

        adapterlIfeTreeBottom = new AdapterLifeTreeSuccessAdapter(R.layout.adapter_life_tree_success, treeSuccessInfoList);
        recyleBottom.setLayoutManager(new LinearLayoutManager(mContext));
        recyleBottom.setAdapter(adapterlIfeTreeBottom);

        // A stat of "1" marks an already submitted tree, so the confirm bar is hidden and the
        // stored copy is loaded from the server. A null item falls into the local branch.
        if (themeCourseItem != null && themeCourseItem.stat.equals("1")) {//完成
            findViewById(R.id.ll_bottom_acitons).setVisibility(View.GONE);
            getLifeData();
        } else {//未完成
            LifeTreeInfo lifeTreeInfo = Utils.getLifeTree();
            if (lifeTreeInfo != null) {
                // This text, without the age suffix, stays only if initLifeLine finds no
                // experiences; otherwise it is overwritten with the suffixed form.
                tvAgeNow.setText("当前年龄" + lifeTreeInfo.nowage);//未完成  当前年龄 当前填写年龄
                initLifeLine(lifeTreeInfo);
            }
        }

        tvNext.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                doSubmit();
            }
        });

        tvPre.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                finish();
            }
        });
        // Must run after both adapters are created, since it attaches listeners to them.
        initListener();
    }

    private void initListener() {
        adapterLifeTreeSuccessAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Both detail buttons on a top row open the same merged entry, shown with the
                // actionType of the side that was tapped.
                if (view.getId() == R.id.tv_look_detail_left) {
                    // The left side holds painful items, so type 1 makes the dialog show
                    // thingsLeft with the cry icon.
                    showSideDetail(adapterLifeTreeSuccessAdapter.getData().get(position), 1);
                } else if (view.getId() == R.id.tv_look_detail_right) {
                    // The right side holds happy items, so type 0 makes the dialog show
                    // thingsRight on the red badge.
                    showSideDetail(adapterLifeTreeSuccessAdapter.getData().get(position), 0);
                }
            }
        });
        adapterlIfeTreeBottom.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Bottom rows only have a right side and already carry actionType 2, so the row is
                // shown as it is.
                if (view.getId() == R.id.tv_look_detail_right) {
                    showDetailDialog(adapterlIfeTreeBottom.getData().get(position));
                }
            }
        });


    }

    /**
     * Temporarily sets the row's actionType so that showDetailDialog picks the tapped side, then
     * puts the old value back. This is needed because a merged row's actionType is whichever side
     * was grouped last: an age with both happy and painful items ends as 1. Restoring at once is
     * enough, because showDetailDialog fills every dialog view before it returns.
     */
    private void showSideDetail(TreeSuccessInfo treeSuccessInfo, int sideType) {
        int savedType = treeSuccessInfo.actionType;
        treeSuccessInfo.actionType = sideType;
        showDetailDialog(treeSuccessInfo);
        treeSuccessInfo.actionType = savedType;
    }

    /**
     * Chooses the dialog content from actionType. Types 2 and 0 show thingsRight with a smile
     * icon, on the green-line badge or the red badge respectively; any other value shows
     * thingsLeft with a cry icon on the green badge. A null row shows nothing.
     */
    private void showDetailDialog(TreeSuccessInfo treeSuccessInfo) {
        if (treeSuccessInfo == null) {
            return;
        }
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_life_tree_success, null, false);
        ((TextView) inflate.findViewById(R.id.tv_age)).setText(treeSuccessInfo.age + "岁");
        if (treeSuccessInfo.actionType == 2) {//绿色
            ((TextView) inflate.findViewById(R.id.tv_content_left)).setText(Utils.parseThing(treeSuccessInfo.thingsRight));
            inflate.findViewById(R.id.tv_age).setBackgroundResource(R.drawable.normal_submit_btn_green_life_line);
            ((TextView) inflate.findViewById(R.id.tv_age)).setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.icon_smile), null, null, null);
        } else if (treeSuccessInfo.actionType == 0) {//红色
            ((TextView) inflate.findViewById(R.id.tv_content_left)).setText(Utils.parseThing(treeSuccessInfo.thingsRight));
            inflate.findViewById(R.id.tv_age).setBackgroundResource(R.drawable.normal_submit_btn_red);
            ((TextView) inflate.findViewById(R.id.tv_age)).setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.icon_smile), null, null, null);
        } else {
            ((TextView) inflate.findViewById(R.id.tv_content_left)).setText(Utils.parseThing(treeSuccessInfo.thingsLeft));
            inflate.findViewById(R.id.tv_age).setBackgroundResource(R.drawable.normal_submit_btn_green);
            ((TextView) inflate.findViewById(R.id.tv_age)).setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.icon_cry), null, null, null);
        }

        // The positive button only dismisses the dialog; the dialog never changes the row data.
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this)
                .title("事件详情")
                .customView(inflate, true)
                .positiveText("确定")
                .positiveColor(getResources().getColor(R.color.color_blue))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                });

        builder.build().show();
    }

    /**
     * Loads the submitted tree for themeCourseItem.result_id. It is only called from the stat
     * check in onCreate, which has already ensured that themeCourseItem is not null.
     */
    private void getLifeData() {//获取生命线
        showLoadingBar();
        HashMap<String, String> map = new HashMap<>();
        map.put("id", themeCourseItem.result_id + "");
        OkGo.<CollegeResponse<LifeLineInfo>>post(Constants.Net.INTERACTION_INTERACTION_INTERACTDETAIL)
                .cacheMode(CacheMode.NO_CACHE)
                .params(LoginUtils.getParams(map))
                .execute(new NewsCallback<CollegeResponse<LifeLineInfo>>() {
                    @Override
                    public void onSuccess(Response<CollegeResponse<LifeLineInfo>> response) {
                        dismissLoadingBar();
                        LifeLineInfo lifeLineInfo = response.body().data;
                        // A missing payload or missing content shows the empty-state error and
                        // leaves the lists untouched.
                        if (null != lifeLineInfo && lifeLineInfo.content != null) {
                            initLifeLine(lifeLineInfo.content);//初始化上下两条生命线
                        } else {
                            showError();
                        }
                    }

                    @Override
                    public void onError(Response<CollegeResponse<LifeLineInfo>> response) {
                        dismissLoadingBar();
                        showError(LoginUtils.toastInfo(response));
                    }
                });
    }

    /**
     * Rebuilds both lists from one tree and sets the age labels. A tree without experiences keeps
     * the current lists and shows the error view instead.
     */
    private void initLifeLine(LifeTreeInfo lifeTreeInfo) {
        if (lifeTreeInfo == null || lifeTreeInfo.experiences == null) {
            showError();//暂无数据
            return;
        }
        adapterLifeTreeSuccessAdapter.setNewData(parseData(lifeTreeInfo));
        adapterlIfeTreeBottom.setNewData(parseDataBottom(lifeTreeInfo));
        tvAgeNow.setText("当前年龄" + lifeTreeInfo.nowage + "岁");
        tvEndAge.setText(lifeTreeInfo.maxage + "岁");
    }

    /**
     * Groups the afterThink items by age into one row per age, with every thing on the right side
     * and actionType 2. The rows are then sorted by ascending age, because HashMap key order is
     * unspecified. For example, items at ages 30, 12 and 30 give two rows: 12 with one thing, then
     * 30 with two things in input order.
     */
    private List<TreeSuccessInfo> parseDataBottom(LifeTreeInfo lifeTreeInfo) {
        Map<Integer, List<LifeTreeItem>> say = new HashMap<>();
        List<LifeTreeItem> thought = lifeTreeInfo.experiences.afterThink;
        for (LifeTreeItem item : thought) {
            List<LifeTreeItem> arr = say.get(item.age);
            // Lists stored in the map always hold at least one item, so this works as a plain
            // presence check.
            if (arr != null && arr.size() > 0) {
                arr.add(item);
            } else {
                arr = new ArrayList<>();
                arr.add(item);
                say.put(item.age, arr);
            }
        }
        List<TreeSuccessInfo> result = new ArrayList<>();
        Iterator<Integer> iterator = say.keySet().iterator();
        while (iterator.hasNext()) {
            Integer key = iterator.next();
            TreeSuccessInfo treeSuccessInfo = new TreeSuccessInfo();
            treeSuccessInfo.age = key;
            List<LifeTreeItem> thoughts = say.get(key);
            for (LifeTreeItem item : thoughts) {
                if (treeSuccessInfo.thingsRight == null) {
                    treeSuccessInfo.thingsRight = new ArrayList<>();
                }
                treeSuccessInfo.thingsRight.add(item.thing);
                treeSuccessInfo.isRightShow = true;
                treeSuccessInfo.actionType = 2;
            }
            result.add(treeSuccessInfo);
        }

        Collections.sort(result, new Comparator<TreeSuccessInfo>() {
            @Override
            public int compare(TreeSuccessInfo o1, TreeSuccessInfo o2) {
                return o1.age - o2.age;
            }
        });
        return result;
    }

    // Groups happy (right side) and painful (left side) experiences by age, sorted ascending
    private List<TreeSuccessInfo> parseData(LifeTreeInfo lifeTreeInfo) {
        // Marks each item's side and item-level actionType before merging. These writes change the
        // items of the passed tree itself.
        List<LifeTreeItem> lifeTreeItems = new ArrayList<>();
        List<LifeTreeItem> happy = lifeTreeInfo.experiences.beforeHappy;
        for (LifeTreeItem item : happy) {
            item.isShowleft = false;
            item.actionType = 1;
            lifeTreeItems.add(item);
        }
        List<LifeTreeItem> pain = lifeTreeInfo.experiences.beforePain;
        // Pain items are appended after all the happy ones, so within each age group the happy
        // items come first.
        for (LifeTreeItem item : pain) {
            item.isShowleft = true;
            item.actionType = 0;
            lifeTreeItems.add(item);
        }


        // Same grouping as in parseDataBottom; each list keeps the merged order, happy before
        // pain.
        Map<Integer, List<LifeTreeItem>> say = new HashMap<>();
        for (LifeTreeItem item : lifeTreeItems) {
            List<LifeTreeItem> arr = say.get(item.age);
            if (arr != null && arr.size() > 0) {
                arr.add(item);
            } else {
                arr = new ArrayList<>();
                arr.add(item);
                say.put(item.age, arr);
            }
        }


        List<TreeSuccessInfo> result = new ArrayList<>();
        Iterator<Integer> iterator = say.keySet().iterator();
        // A row's actionType ends as the side of its last item. Any pain item at that age leaves
        // it at 1, and an age with only happy items leaves it at 0.
        while (iterator.hasNext()) {
            Integer key = iterator.next();
            TreeSuccessInfo treeSuccessInfo = new TreeSuccessInfo();
            treeSuccessInfo.age = key;
            List<LifeTreeItem> thoughts = say.get(key);
            for (LifeTreeItem item : thoughts) {
                if (item.isShowleft) {
                    if (treeSuccessInfo.thingsLeft == null) {
                        treeSuccessInfo.thingsLeft = new ArrayList<>();
                    }
                    treeSuccessInfo.thingsLeft.add(item.thing);
                    treeSuccessInfo.isLeftShow = true;
                    treeSuccessInfo.actionType = 1;
                } else {
                    if (treeSuccessInfo.thingsRight == null) {
                        treeSuccessInfo.thingsRight = new ArrayList<>();
                    }
                    treeSuccessInfo.thingsRight.add(item.thing);
                    treeSuccessInfo.isRightShow = true;
                    treeSuccessInfo.actionType = 0;
                }
            }
            result.add(treeSuccessInfo);
        }

        // Sorts by ascending age, since the rows were produced in HashMap key order.
        Collections.sort(result, new Comparator<TreeSuccessInfo>() {
            @Override
            public int compare(TreeSuccessInfo o1, TreeSuccessInfo o2) {
                return o1.age - o2.age;
            }
        });
        return result;
    }

    /**
     * Posts the tree read by getContent, not the copy loaded from the server, together with
     * lesson_id and the item's id. Only the confirm bar triggers it.
     */
    private void doSubmit() {
        showLoadingBar("提交中...");
        HashMap<String, String> map = new HashMap<>();
        map.put("lesson_id", lessionId);
        map.put("content_id", themeCourseItem.id + "");
        map.put("content", getContent());
        OkGo.<CollegeResponse<String>>post(Constants.Net.INTERACTION_INTERACTIONINSERT)
                .cacheMode(CacheMode.NO_CACHE)
                .params(LoginUtils.getParams(map))
                .execute(new NewsCallback<CollegeResponse<String>>() {
                    @Override
                    public void onSuccess(Response<CollegeResponse<String>> response) {
                        dismissLoadingBar();
                        SystemUtils.showShort(response.body().msg + "");
                        // Hiding the bar stops a second submit from this screen.
                        llBottomAcitons.setVisibility(View.GONE);
                        // Clears the "life_tree" preference entry once the server has accepted the
                        // tree.
                        SPUtils.getInstance().put("life_tree", "");
                        if (themeCourseItem != null) {
                            // Marks the item as done, so onBackPressed reports RESULT_OK.
                            themeCourseItem.stat = "1";//更新完成状态
                        }
                    }

                    @Override
                    public void onError(Response<CollegeResponse<String>> response) {
                        // On failure the bar stays visible, so the user can submit again.
                        SystemUtils.showShort(LoginUtils.toastInfo(response));
                        dismissLoadingBar();
                    }
                });
    }

    /**
     * Reads the tree again at submit time and serializes it with Gson; a null tree becomes the
     * text null.
     */
    private String getContent() {
        LifeTreeInfo lifeTree = Utils.getLifeTree();
        Gson gson = new Gson();
        String s = gson.toJson(lifeTree);
        return s;
    }


    @Override
    public void onBackPressed() {
        // Only a completed item sets RESULT_OK. The back-to-edit button finishes without setting
        // any result.
        if (themeCourseItem != null && themeCourseItem.stat.equals("1")) {//完成
            setResult(Activity.RESULT_OK);
        }
        finish();
    }
}
