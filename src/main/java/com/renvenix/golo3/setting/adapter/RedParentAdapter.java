/*
 * Turns a list of RedParent records into two-line rows: getView inflates the platform's two-line
 * item layout when no row can be reused, asks amountAndTime for the record's amount and time, and
 * writes the amount through StringUtils.formatMoney into the first line and the time into the
 * second. setData swaps the backing list and refreshes the list view, and a null list becomes an
 * empty one, so getCount and getItem never see null.
 */
package com.renvenix.golo3.setting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvenix.golo3.interfaces.im.mine.model.RedParent;
import com.renvenix.golo3.tools.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the cash / red-packet records: the amount and the time of the record, taken from the
 * entry that the record's channel filled (trip, recharge, transfer, goods, ...).
 */
public class RedParentAdapter extends BaseAdapter {

	private final Context context;
	private List<RedParent> items;

	public RedParentAdapter(Context context, List<RedParent> items) {
		this.context = context;
		this.items = items == null ? new ArrayList<RedParent>() : items;
	}

	public void setData(List<RedParent> items) {
		this.items = items == null ? new ArrayList<RedParent>() : items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so a row's id changes when setData replaces the list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row already has both text views, so inflation happens only when the list has
		// none to reuse.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
		}
		// Either half may be null, when the record has no filled entry or the entry lacks an
		// amount or a time; a null half is shown as an empty string and is not formatted.
		String[] amountAndTime = amountAndTime(items.get(position));
		((TextView) convertView.findViewById(android.R.id.text1)).setText(amountAndTime[0] == null ? ""
				: StringUtils.formatMoney(amountAndTime[0]));
		((TextView) convertView.findViewById(android.R.id.text2)).setText(amountAndTime[1] == null ? "" : amountAndTime[1]);
		return convertView;
	}

	/** amount and time of the filled entry of a record */
	static String[] amountAndTime(RedParent red) {
		// The entries are tested in a fixed order and the first non-null one wins, so a record
		// with both a trip and a recharge entry shows the trip's amount and start time.
		if (red.getRedPathEntity() != null) {
			return new String[] { red.getRedPathEntity().getAmount(), red.getRedPathEntity().getStartTime() };
		}
		if (red.getRechargeEntity() != null) {
			return new String[] { red.getRechargeEntity().getAmount(), red.getRechargeEntity().getCreateTime() };
		}
		if (red.getRedTransferEntity() != null) {
			// Transfers take their time from the transfer date, trips from the start time and the
			// car-one entry from getTime; every other entry uses its creation time.
			return new String[] { red.getRedTransferEntity().getAmount(), red.getRedTransferEntity().getTransDate() };
		}
		if (red.getRedGoodsEntity() != null) {
			return new String[] { red.getRedGoodsEntity().getAmount(), red.getRedGoodsEntity().getCreateTime() };
		}
		if (red.getRedTaoCanEntity() != null) {
			return new String[] { red.getRedTaoCanEntity().getAmount(), red.getRedTaoCanEntity().getCreateTime() };
		}
		if (red.getRedSoftwareEntity() != null) {
			return new String[] { red.getRedSoftwareEntity().getAmount(), red.getRedSoftwareEntity().getCreateTime() };
		}
		if (red.getRedDiagnosisEntity() != null) {
			return new String[] { red.getRedDiagnosisEntity().getAmount(), red.getRedDiagnosisEntity().getCreateTime() };
		}
		if (red.getRedDignosEntity() != null) {
			return new String[] { red.getRedDignosEntity().getAmount(), red.getRedDignosEntity().getCreateTime() };
		}
		if (red.getRedReportReplyEntity() != null) {
			return new String[] { red.getRedReportReplyEntity().getAmount(), red.getRedReportReplyEntity().getCreateTime() };
		}
		if (red.getRedVehicleConsultingEntity() != null) {
			return new String[] { red.getRedVehicleConsultingEntity().getAmount(),
					red.getRedVehicleConsultingEntity().getCreateTime() };
		}
		if (red.getRedEmergencyEntity() != null) {
			return new String[] { red.getRedEmergencyEntity().getAmount(), red.getRedEmergencyEntity().getCreateTime() };
		}
		if (red.getRedCarOneEntity() != null) {
			return new String[] { red.getRedCarOneEntity().getAmount(), red.getRedCarOneEntity().getTime() };
		}
		if (red.getRedJointActivationEntity() != null) {
			return new String[] { red.getRedJointActivationEntity().getAmount(),
					red.getRedJointActivationEntity().getCreateTime() };
		}
		// No filled entry: both slots are null, which getView shows as two empty lines.
		return new String[] { null, null };
	}
}
