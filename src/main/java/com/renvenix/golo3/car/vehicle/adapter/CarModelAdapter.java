/*
 * Lists car models as single text rows, one per CarModel, reusing recycled TextViews.
 */
package com.renvenix.golo3.car.vehicle.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvenix.golo3.interfaces.car.archives.model.CarModel;
import com.renvenix.golo3.tools.WindowUtils;

import java.util.List;

/**
 * 车型列表：每行一个车型（型号，没有时显示诊断名称）。
 */
public class CarModelAdapter extends BaseAdapter {
	private Context mcontext;
	private List<CarModel> models;

	public CarModelAdapter(Context context, List<CarModel> models) {
		this.mcontext = context;
		this.models = models;
	}

	public int getCount() {
		// A null list shows no rows.
		return models == null ? 0 : models.size();
	}

	public Object getItem(int position) {
		return models.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView text = (TextView) convertView;
		// Padding is set only when a view is created; a recycled view keeps it.
		if (text == null) {
			text = new TextView(mcontext);
			text.setPadding(WindowUtils.dip2px(15f), WindowUtils.dip2px(10f), WindowUtils.dip2px(15f), WindowUtils.dip2px(10f));
		}
		CarModel model = models.get(position);
		// Falls back to diagCarModel only when carModel is null. An empty carModel string is shown
		// as it is, giving a blank row.
		text.setText(model.carModel != null ? model.carModel : model.diagCarModel);
		return text;
	}
}
