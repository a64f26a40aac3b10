/*
 * Lists branch search results, each row showing a branch name, its address and a distance in
 * kilometres. changeData replaces the rows and the flag that chooses which distance value is read,
 * then notifies the attached list. getView recycles rows through a holder kept in the row's tag.
 */
package com.zenmeno.instago.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.zenmeno.instago.net.result.FindBranchData;

import java.util.List;

/**
 * 搜索网点的列表适配器
 */
public class FindBranchAdapter extends BaseAdapter
{
    /**
     * Starts as the caller's own list, and changeData clears and refills this same object, so the
     * constructor's list is changed in place.
     */
    private List<FindBranchData.DataBean> mBranchs;
    private Context mContext;
    private boolean isLongRent = false;

    public FindBranchAdapter(Context context, List<FindBranchData.DataBean> towns)
    {
        mBranchs = towns;
        mContext = context;
    }

    //包括是否是长租住信息
    public void changeData(List<FindBranchData.DataBean> branch, boolean isLongRent) {
        // When no list is held yet, branch itself is adopted; otherwise its contents are copied
        // in, and a null branch then throws in addAll.
        if (mBranchs == null)
            mBranchs = branch;
        else
        {
            mBranchs.clear();
            mBranchs.addAll(branch);
        }
        this.isLongRent = isLongRent;
        notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
        return mBranchs == null ? 0 : mBranchs.size();
    }

    @Override
    public FindBranchData.DataBean getItem(int position)
    {
        return mBranchs == null ? null : mBranchs.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View rootView = convertView;
        ResultViewHolder viewHolder = null;
        if (rootView == null)
        {
            rootView = LayoutInflater.from(mContext).inflate(R.layout.item_search_result_keyword, parent, false);
            viewHolder = new ResultViewHolder();

            viewHolder.name = (TextView) rootView.findViewById(R.id.tv_item_result_name);

            viewHolder.details = (TextView) rootView.findViewById(R.id.tv_item_result_details);

            viewHolder.distance=(TextView)rootView.findViewById(R.id.tv_item_result_distance);

            rootView.setTag(viewHolder);
        }
        else
            viewHolder = (ResultViewHolder) rootView.getTag();

        viewHolder.name.setText(mBranchs.get(position).getBranchName());
        viewHolder.details.setText(mBranchs.get(position).getBranchAddress());
        // Long-rent results read getDistance and others read getDis.
        if (isLongRent) {
            // The value is divided by 100, rounded up and divided by 10, which divides it by 1000
            // with one decimal rounded up. For example 1201 becomes 12.01, then 13, and is shown
            // as 1.3千米.
            double doubleValue2 = (int) Math.round(Math.ceil(Double.valueOf
                    (mBranchs.get(position).getDistance())/100))/10.0;
            viewHolder.distance.setText(doubleValue2+"千米");
        } else {
            double doubleValue = (int) Math.round(Math.ceil(Double.valueOf
                    (mBranchs.get(position).getDis())/100))/10.0;
            viewHolder.distance.setText(doubleValue+"千米");
        }
        return rootView;
    }

    public static class ResultViewHolder
    {
        TextView name;
        TextView details;
        TextView distance;
    }
}
