/*
 * Adapter over Goods rows in the self_goods_item layout, with each picture loaded through one
 * shared FinalBitmap. Picks are kept in selectedIds, keyed by goods id and held apart from the
 * views. Each bind therefore sets a recycled row's check box from that set. getSelectedIds joins
 * the set in the order the ids were picked.
 */
package com.renvenix.golo3.self.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.interfaces.o2o.model.Goods;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Rows of a shop's goods: picture, name and price, with a check box to pick goods; the picked
 * goods' ids come back comma separated from getSelectedIds.
 */
public class GoodsAdapter extends BaseAdapter {

	private final Context context;
	private final FinalBitmap bitmap;
	private List<Goods> items;
	/**
	 * setData leaves this set as it is, so picks carry over when the items are replaced.
	 */
	private final Set<String> selectedIds = new LinkedHashSet<String>();

	public GoodsAdapter(Context context, List<Goods> items) {
		this.context = context;
		this.bitmap = new FinalBitmap(context);
		this.items = items == null ? new ArrayList<Goods>() : items;
	}

	public void setData(List<Goods> items) {
		this.items = items == null ? new ArrayList<Goods>() : items;
		notifyDataSetChanged();
	}

	/** The picked goods' ids, comma separated; "" when none is picked. */
	public String getSelectedIds() {
		// For example, picking "7" and then "3" gives "7,3": a comma goes before every id except
		// the first.
		StringBuilder sb = new StringBuilder();
		for (String id : selectedIds) {
			if (sb.length() > 0) {
				sb.append(',');
			}
			sb.append(id);
		}
		return sb.toString();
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.self_goods_item, parent, false);
		}
		final Goods goods = items.get(position);
		((TextView) convertView.findViewById(R.id.self_goods_name)).setText(goods.getName());
		((TextView) convertView.findViewById(R.id.self_goods_price)).setText(goods.getPrice());
		bitmap.display((ImageView) convertView.findViewById(R.id.self_goods_image), goods.getImg_url());
		CheckBox check = (CheckBox) convertView.findViewById(R.id.self_goods_check);
		// The old listener is removed first; otherwise setChecked on a recycled box would fire the
		// previous goods' listener and change that pick.
		check.setOnCheckedChangeListener(null);
		// Goods without an id always show unchecked.
		check.setChecked(goods.getId() != null && selectedIds.contains(goods.getId()));
		check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// On goods without an id the box still toggles on screen but nothing is recorded.
				if (goods.getId() == null) {
					return;
				}
				if (isChecked) {
					selectedIds.add(goods.getId());
				} else {
					selectedIds.remove(goods.getId());
				}
			}
		});
		return convertView;
	}
}
