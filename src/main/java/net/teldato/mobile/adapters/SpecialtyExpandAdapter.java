/*
 * Drives a three-level major browser in an ExpandableListView: each MajorLevelInfo group holds its
 * second-level items in parant, and each of those may hold third-level items in child. Groups
 * expand through the list's own state, while a second-level row opens only when its isOpenSub flag
 * is set. openChild flips that flag, closes the rest of the group through closeChildAll, and calls
 * notifyDataSetChanged so getChildView rebuilds the rows. An open row lists its third-level items
 * as tappable text in a FlowLayout, and a tap opens MajorDetailActivity through the hosting
 * MajorSearchActivity with that item's type_id.
 */
package net.teldato.mobile.adapters;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.teldato.mobile.R;
import ddzx.com.three_lib.activities.MajorDetailActivity;
import ddzx.com.three_lib.activities.MajorSearchActivity;
import net.teldato.mobile.beans.MajorLevelInfo;
import net.teldato.mobile.custome.FlowLayout;

/**
 * description：学科门类
 */

public class SpecialtyExpandAdapter extends BaseExpandableListAdapter {
    /**
     * 一级列表数据
     */
    private List<MajorLevelInfo> list = new ArrayList<MajorLevelInfo>();
    /**
     * 上下文
     */
    private Context context;

    public SpecialtyExpandAdapter(Context context) {
        super();
        // The context inflates every row and is cast to MajorSearchActivity when a third-level
        // item is tapped, so it must be that activity.
        this.context = context;
    }

    /**
     * @param dataList description：设置数据
     */
    public void setData(List<MajorLevelInfo> dataList) {
        // A null list is ignored and the previous data stays. The list is not notified here, so
        // the rows change only after notifyDataSetChanged runs.
        if (dataList != null) {
            list.clear();
            list.addAll(dataList);
        }
    }

    /**
     * @param groupPosition
     * @param childPosition description：展开或收起二级列表项，同组其余项全部收起
     */
    public void openChild(int groupPosition, int childPosition) {
        MajorLevelInfo.MajorLevleInfoChild child = getChild(groupPosition, childPosition);
        if (child != null) {
            // The old flag is read before closeChildAll runs, because that call resets it to
            // false. A child that was open (true) ends up closed, and one that was closed (false)
            // ends up open with its siblings closed.
            boolean isOpenSub = child.isOpenSub;
            closeChildAll(groupPosition);
            child.isOpenSub = !isOpenSub;
            // Rebinding every visible row lets getChildView redraw the arrows and FlowLayouts for
            // the new flags.
            this.notifyDataSetChanged();
        }
    }

    /**
     * @param groupPosition description：折叠所有的二级列表
     */
    public void closeChildAll(int groupPosition) {
        MajorLevelInfo group = getGroup(groupPosition);
        // A group without a child list is skipped here, and the flags of third-level items are
        // cleared along with those of their parents.
        if (group != null && group.parant != null) {
            List<MajorLevelInfo.MajorLevleInfoChild> sub_major = group.parant;
            for (int i = 0; i < sub_major.size(); i++) {
                MajorLevelInfo.MajorLevleInfoChild child = sub_major.get(i);
                child.isOpenSub = false;
                List<MajorLevelInfo.MajorLevleInfoChild> three_major = child.child;
                if (three_major != null) {
                    for (int j = 0; j < three_major.size(); j++) {
                        MajorLevelInfo.MajorLevleInfoChild three = three_major.get(j);
                        three.isOpenSub = false;
                    }
                }
            }
        }
    }

    /**
     * 取得父列表个数
     */
    @Override
    public int getGroupCount() {
        return list.size();
    }

    /**
     * 取得子列表个数
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        // Unlike closeChildAll, this reads parant without a null check, so a group with no child
        // list throws NullPointerException.
        return getGroup(groupPosition).parant.size();
    }

    /**
     * 取得父列表对象
     */
    @Override
    public MajorLevelInfo getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    /**
     * 取得子列表对象
     */
    @Override
    public MajorLevelInfo.MajorLevleInfoChild getChild(int groupPosition, int childPosition) {
        return getGroup(groupPosition).parant.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Because hasStableIds returns true, the list treats type_id as an id that stays with the
        // same group across data changes.
        return getGroup(groupPosition).type_id;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return getChild(groupPosition, childPosition).type_id;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    /**
     * 编辑父列表ui
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolderView holderView = null;
        if (convertView == null) {
            holderView = new GroupHolderView();
            // GroupHolderView caches the two views in the row's tag, so a recycled convertView
            // skips both inflation and findViewById.
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_major_group_list, null);
            holderView.pullImg = (ImageView) convertView.findViewById(R.id.pull_img);
            holderView.nameTxt = (TextView) convertView.findViewById(R.id.name_txt);
            convertView.setTag(holderView);
        } else {
            holderView = (GroupHolderView) convertView.getTag();
        }
        MajorLevelInfo specialty = getGroup(groupPosition);
        holderView.nameTxt.setText(specialty.majorTypeName);
        if (isExpanded) {
            //展开状态
            holderView.pullImg.setImageResource(R.mipmap.green_down);
        } else {
            //折叠状态
            holderView.pullImg.setImageResource(R.mipmap.enter_green);
        }
        return convertView;
    }

    /**
     * 编辑子列表ui
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolderView holderView = null;
        if (convertView == null) {
            holderView = new ChildHolderView();
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_major_list_child, null);
            holderView.nameTxt = (TextView) convertView.findViewById(R.id.name_txt);
            holderView.pullImg = (ImageView) convertView.findViewById(R.id.pull_img);
            holderView.threeFlowLayout = (FlowLayout) convertView.findViewById(R.id.threeFlowLayout);
            convertView.setTag(holderView);
        } else {
            holderView = (ChildHolderView) convertView.getTag();
        }
        //加载子列表数据
        MajorLevelInfo.MajorLevleInfoChild child = getChild(groupPosition, childPosition);
        holderView.nameTxt.setText(child.majorTypeName);
        // A recycled row may still hold another child's tags, so the FlowLayout is emptied and
        // hidden before the flag decides whether to fill it.
        holderView.threeFlowLayout.removeAllViews();
        holderView.threeFlowLayout.setVisibility(View.GONE);
        if (child.isOpenSub) {
            //展开状态
            holderView.pullImg.setImageResource(R.mipmap.green_down);
            List<MajorLevelInfo.MajorLevleInfoChild> threeMajorList = child.child;
            // An open child with no third-level items shows the down arrow but keeps the
            // FlowLayout hidden.
            if (threeMajorList != null && !threeMajorList.isEmpty()) {
                holderView.threeFlowLayout.setVisibility(View.VISIBLE);
                //加载三级列表
                for (int i = 0; i < threeMajorList.size(); i++) {
                    MajorLevelInfo.MajorLevleInfoChild three = threeMajorList.get(i);
                    TextView text = (TextView) LayoutInflater.from(context).inflate(R.layout.layout_item_min_text, null);
                    text.setText(three.majorTypeName);
                    // The item is stored as the tag and read back in onClick, so each tag opens
                    // the detail screen for its own item.
                    text.setTag(three);
                    text.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MajorLevelInfo.MajorLevleInfoChild three = (MajorLevelInfo.MajorLevleInfoChild) v.getTag();
                            Bundle bundle = new Bundle();
                            bundle.putString("pass_string", String.valueOf(three.type_id));
                            ((MajorSearchActivity) context).openActivity(MajorDetailActivity.class, bundle);
                        }
                    });
                    holderView.threeFlowLayout.addView(text, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
            }
        } else {
            //折叠状态
            holderView.pullImg.setImageResource(R.mipmap.enter_green);
        }
        return convertView;
    }


    /**
     * 子列表是否选择
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets the list deliver clicks on child rows.
        return true;
    }

    /**
     * Holds the arrow and name views of a group row, stored as that row's tag.
     */
    private class GroupHolderView {
        ImageView pullImg;
        TextView nameTxt;
    }

    /**
     * Holds the name, arrow and third-level FlowLayout views of a second-level row, stored as that
     * row's tag.
     */
    private class ChildHolderView {
        TextView nameTxt;
        ImageView pullImg;
        FlowLayout threeFlowLayout;
    }
}
