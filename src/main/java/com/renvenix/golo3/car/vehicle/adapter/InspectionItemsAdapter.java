/*
 * Shows the appearance-inspection checklist with one row per category: the category name on top
 * and a CheckBox for each of its sub-items below it. Ticking or clearing a box writes straight
 * into that sub-item's selected flag. The list returned by getItems therefore carries the user's
 * choices, with no separate state to read.
 */
package com.renvenix.golo3.car.vehicle.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.golo3.interfaces.car.config.model.InSpectionItemsBean;
import com.renvenix.golo3.tools.WindowUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 外观检查项目：每行一个检查类别，下面是它的检查项（勾选表示有问题），勾选状态记在各项的 selected 上。
 */
public class InspectionItemsAdapter extends BaseAdapter {
	private Context mcontext;
	private List<InSpectionItemsBean> items;

	public InspectionItemsAdapter(Context context, List<InSpectionItemsBean> items) {
		this.mcontext = context;
		// A null list becomes an empty one, so getCount and getView never need a null check.
		this.items = items == null ? new ArrayList<InSpectionItemsBean>() : items;
	}

	public void setItems(List<InSpectionItemsBean> items) {
		this.items = items == null ? new ArrayList<InSpectionItemsBean>() : items;
	}

	public List<InSpectionItemsBean> getItems() {
		return items;
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is built on every call and convertView is not reused, so each row's boxes
		// always match its own category's sub-items.
		LinearLayout layout = new LinearLayout(mcontext);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(WindowUtils.dip2px(15f), WindowUtils.dip2px(8f), WindowUtils.dip2px(15f), WindowUtils.dip2px(8f));
		InSpectionItemsBean group = items.get(position);
		TextView name = new TextView(mcontext);
		name.setText(group.getName());
		layout.addView(name);
		List<InSpectionItemsBean.Item> subItems = group.getItems();
		// A category whose sub-item list is null shows only its name.
		for (int i = 0; subItems != null && i < subItems.size(); i++) {
			final InSpectionItemsBean.Item item = subItems.get(i);
			CheckBox box = new CheckBox(mcontext);
			box.setText(item.getSub_name());
			// The box takes the stored flag before its listener is attached, so setting it here
			// does not write back into the bean.
			box.setChecked(item.isSelected());
			box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					// The final item captured here is this box's own sub-item, so the flag change
					// lands on the right bean.
					item.setSelected(isChecked);
				}
			});
			layout.addView(box);
		}
		return layout;
	}
}
