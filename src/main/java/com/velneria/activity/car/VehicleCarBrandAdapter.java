/*
 * Feeds an ExpandableListView with a two-level list of car series. Each top-level CarSeries is a
 * group, and the entries of its subList are that group's children. A group row shows an index
 * header (its sortKey) only on the first group of a run of equal keys, then a name and an expand
 * indicator whose drawable follows the expanded state; a child row shows only the series name.
 * update swaps in a new list and redraws, and getPositionForSection maps an index key to the first
 * group with that key, so headers and index jumps line up only when the list is ordered by
 * sortKey.
 */
package com.velneria.activity.car;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.car.archives.model.CarSeries;

import java.util.List;

/**
 * 品牌适配器
 */
public class VehicleCarBrandAdapter extends BaseExpandableListAdapter {
    private LayoutInflater inflater;
    /**
     * A null list counts as zero groups; getGroupCount, getChildrenCount and getChild guard
     * against it.
     */
    private List<CarSeries> data;

    public VehicleCarBrandAdapter(Context context, List<CarSeries> data) {
        this.inflater = LayoutInflater.from(context);
        this.data = data;
    }

    /**
     * Keeps the given list itself rather than a copy, then notifies so the view re-reads counts
     * and rebuilds its visible rows; passing null empties the list.
     */
    public void update(List<CarSeries> s) {
        this.data = s;
        notifyDataSetChanged();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        if (data == null) {
            return null;
        }
        return data.get(groupPosition).subList.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The id is the index within its group, so child ids are unique only inside one group.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        ViewChildHolder holder;
        // Row views are recycled: the layout is inflated once, its TextView is cached in the tag,
        // and later calls reuse it.
        if (convertView == null) {
            holder = new ViewChildHolder();
            convertView = inflater.inflate(R.layout.vehicle_brand_item, null);
            holder.childName = (TextView) convertView.findViewById(R.id.childName);
            convertView.setTag(holder);
        } else {
            holder = (ViewChildHolder) convertView.getTag();
        }
        CarSeries item = (CarSeries) getChild(groupPosition, childPosition);
        holder.childName.setText(item.carSeriesName);
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        if (data != null){
            List<CarSeries> childData = data.get(groupPosition).subList;
            if (childData != null)
                return childData.size();
            else
                return 0;
        }else {
            return 0;
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        if (data == null) {
            return 0;
        }
        return data.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        if (data == null) {
            return 0;
        }
        return data.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolder holder;
        CarSeries item = data.get(groupPosition);
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.vehicle_select_brand_new_item, null);
            holder.sort_key = (TextView) convertView.findViewById(R.id.sort_key);
            holder.groupName = (TextView) convertView.findViewById(R.id.groupName);
            holder.groupview = (ImageView) convertView.findViewById(R.id.groupview);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The header is hidden when this group has the same key as the one before. For keys A, A,
        // B the header shows at 0, hides at 1 and shows at 2.
        if (groupPosition > 0) {
            CarSeries item1 = (CarSeries) getGroup(groupPosition - 1);
            if (item1.sortKey == item.sortKey) {
                holder.sort_key.setVisibility(View.GONE);
            } else {
                holder.sort_key.setVisibility(View.VISIBLE);
            }
        } else {
            holder.sort_key.setVisibility(View.VISIBLE);
        }
        // Appending an empty string turns the key into its text form for the header.
        holder.sort_key.setText(item.sortKey + "");
        holder.groupName.setText(item.carSeriesName);
        // The indicator appears only for groups that have children, so a brand with an empty or
        // null subList shows no arrow.
        if (getChildrenCount(groupPosition) != 0) {
            holder.groupview.setVisibility(View.VISIBLE);

        } else {
            holder.groupview.setVisibility(View.GONE);
        }
        // A collapsed group shows the open drawable and an expanded group shows the close
        // drawable.
        if (!isExpanded) {

            holder.groupview.setBackgroundResource(R.drawable.open);
        } else {

            holder.groupview.setBackgroundResource(R.drawable.close);
        }

        return convertView;
    }

    class ViewHolder {
        TextView groupName, sort_key;
        ImageView groupview;

    }

    class ViewChildHolder {
        TextView childName;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    // 索引就是相同字母在数据中的第一次出现的位置
    public int getPositionForSection(int section) {
        // Linear scan in list order. For keys A, A, B and section B it returns 2.
        for (int i = 0; i < getGroupCount(); i++) {
            if (data.get(i).sortKey == section) {
                return i;
            }
        }
        // -1 means no group carries this key.
        return -1;
    }
}
