/*
 * Lists the fault code items of one ReportCountFaultCode, one text row each. setData unwraps the
 * sublist and setItems swaps it in, turning null into an empty list so getCount never sees null.
 * describe is package-visible and also formats the child rows of FaultCodeGroupAdapter. type is
 * kept and returned by getType.
 */
package com.renvenix.golo3.car.vehicle.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvenix.golo3.interfaces.car.statistication.model.ReportCountFaultCode;
import com.renvenix.golo3.tools.WindowUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 故障码列表（按故障码或按时间）：每行为故障码、所属系统及说明。type 为报告类型（"2" 历史故障）。
 */
public class FaultCodeListAdapter extends BaseAdapter {
	private Context mcontext;
	private List<ReportCountFaultCode.ReportCountFaultCodeItem> items = new ArrayList<ReportCountFaultCode.ReportCountFaultCodeItem>();
	private String type;

	public FaultCodeListAdapter(Context context, ReportCountFaultCode faultCode, String type) {
		this.mcontext = context;
		this.type = type;
		// Goes through setData so that a null report starts as an empty list.
		setData(faultCode);
	}

	public String getType() {
		return type;
	}

	public void setData(ReportCountFaultCode faultCode) {
		setItems(faultCode == null ? null : faultCode.getSublist());
	}

	public void setItems(List<ReportCountFaultCode.ReportCountFaultCodeItem> list) {
		// The caller's list is kept by reference, so later changes to it show after the next
		// notify.
		items = list == null ? new ArrayList<ReportCountFaultCode.ReportCountFaultCodeItem>() : list;
		notifyDataSetChanged();
	}

	static String describe(ReportCountFaultCode.ReportCountFaultCodeItem item) {
		StringBuilder sb = new StringBuilder();
		// Null parts are skipped. Code "P0300", sub_sys "Engine" and desc "Misfire" give "P0300
		// Engine\nMisfire"; with only desc, the text starts with the newline.
		if (item.getFcode() != null) {
			sb.append(item.getFcode());
		}
		if (item.getSub_sys() != null) {
			sb.append("  ").append(item.getSub_sys());
		}
		if (item.getDesc() != null) {
			sb.append("\n").append(item.getDesc());
		}
		return sb.toString();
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
		TextView text = (TextView) convertView;
		if (text == null) {
			// Padding is set only for new views; recycled rows keep it.
			text = new TextView(mcontext);
			text.setPadding(WindowUtils.dip2px(15f), WindowUtils.dip2px(10f), WindowUtils.dip2px(15f), WindowUtils.dip2px(10f));
		}
		text.setText(describe(items.get(position)));
		return text;
	}
}
