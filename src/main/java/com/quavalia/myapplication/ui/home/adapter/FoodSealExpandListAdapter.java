/*
 * Feeds an ExpandableListView from a list of GetBatchInfoBean.DataBean. Each entry is a group row
 * showing its product name, and its batch list supplies the child rows, each showing a batch
 * number. Both row kinds use the platform's one-line text layouts and reuse convertView when one
 * is passed in.
 */
package com.quavalia.myapplication.ui.home.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.quavalia.myapplication.bean.GetBatchInfoBean;

import java.util.List;

/**
 * Expandable list of products (groups, by product name) and their batches (children, by batch
 * number).
 */
public class FoodSealExpandListAdapter extends BaseExpandableListAdapter {

    /**
     * This is the caller's list itself, not a copy, so changes made to it show after
     * notifyDataSetChanged.
     */
    private List<GetBatchInfoBean.DataBean> list;

    public FoodSealExpandListAdapter(List<GetBatchInfoBean.DataBean> list) {
        this.list = list;
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<GetBatchInfoBean.DataBean.BatchInfosBean> batchInfos = list.get(groupPosition).getBatchInfos();
        // A group whose batch list is null counts as having zero children, so it is shown but has
        // no rows under it.
        return batchInfos == null ? 0 : batchInfos.size();
    }

    @Override
    public GetBatchInfoBean.DataBean getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public GetBatchInfoBean.DataBean.BatchInfosBean getChild(int groupPosition, int childPosition) {
        // The list view only asks for children below getChildrenCount, which is non-zero only when
        // the batch list is non-null.
        return list.get(groupPosition).getBatchInfos().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions and hasStableIds returns false, so the list view does not assume
        // an id still names the same item after the data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Both simple layouts have a TextView as their root view, which is why the row view is
        // cast straight to TextView below.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_expandable_list_item_1, parent, false);
        }
        ((TextView) convertView).setText(getGroup(groupPosition).getProductName());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView).setText(getChild(groupPosition, childPosition).getBatchNumber());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
