/*
 * Single-choice list of companies that shares one choice with an external EditText.
 * selectedPosition tracks the ticked row, and each change redraws every row. A row click empties
 * the edit box first, and the screen calls clearSelection when text is typed there.
 */
package com.renvenix.golo3.insurance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.EditText;

import com.renvenix.golo3.interfaces.insurance.model.InsuranceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 去年投保公司列表：单选；选中一家时清空“其他公司”输入框，两者不同时生效
 */
public class InsuranceListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<InsuranceInfo> list;
	private EditText companyEdit;
	/**
	 * -1 means no company is chosen; any other value is an index into list.
	 */
	private int selectedPosition = -1;

	public InsuranceListAdapter(Context context, List<InsuranceInfo> list, EditText companyEdit) {
		this.inflater = LayoutInflater.from(context);
		this.list = list == null ? new ArrayList<InsuranceInfo>() : list;
		this.companyEdit = companyEdit;
	}

	public void updateData(List<InsuranceInfo> list) {
		this.list = list == null ? new ArrayList<InsuranceInfo>() : list;
		// New data resets the choice, because the old index could point at a different company.
		selectedPosition = -1;
		notifyDataSetChanged();
	}

	public int getSelectedPosition() {
		return selectedPosition;
	}

	public void clearSelection() {
		// The redraw is skipped when nothing was selected.
		if (selectedPosition != -1) {
			selectedPosition = -1;
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public InsuranceInfo getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(android.R.layout.simple_list_item_single_choice, parent, false);
		}
		CheckedTextView text = (CheckedTextView) convertView.findViewById(android.R.id.text1);
		text.setText(list.get(position).getName());
		// A recycled view is re-ticked from selectedPosition on each bind, so a reused row never
		// keeps an old tick.
		text.setChecked(position == selectedPosition);
		// Each bind sets a new listener that captures this position, replacing the listener from
		// the row's earlier use.
		convertView.setOnClickListener(v -> {
			// 先清空输入框（其文字变化会清除选择），再记下新的选择
			if (companyEdit != null && companyEdit.getText().length() > 0) {
				companyEdit.setText("");
			}
			selectedPosition = position;
			// The redraw unticks the previous row and ticks this one.
			notifyDataSetChanged();
		});
		return convertView;
	}
}
