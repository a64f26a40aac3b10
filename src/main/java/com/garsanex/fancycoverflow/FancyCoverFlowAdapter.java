/*
 * A BaseAdapter whose getView passes every call unchanged to the abstract getCoverFlowItem, so
 * subclasses implement that method instead and may reuse the view they are given.
 */
package com.garsanex.fancycoverflow;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * FancyCoverFlow 的适配器：子类在 getCoverFlowItem 中提供每一项的视图
 */
public abstract class FancyCoverFlowAdapter extends BaseAdapter {

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCoverFlowItem(position, convertView, parent);
    }

    public abstract View getCoverFlowItem(int position, View reusableView, ViewGroup parent);
}
