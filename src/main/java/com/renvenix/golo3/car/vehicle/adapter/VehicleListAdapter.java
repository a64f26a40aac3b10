/*
 * Lists the user's cars, each row showing plate, series and merchant name. In mode 1 each row is a
 * RadioButton, checked when its position equals selectedIndex, and the selection is changed from
 * outside through setSelectedIndex. In any other mode rows are plain TextViews. setData resets the
 * selection to -1, which means none.
 */
package com.renvenix.golo3.car.vehicle.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.tools.StringUtils2;
import com.renvenix.golo3.tools.WindowUtils;

import java.util.List;

/**
 * 车辆列表：车牌、车系及绑定的商家。mode 1 为选择模式，每行有单选框，getSelectedIndex 为选中行（未选 -1）。
 */
public class VehicleListAdapter extends BaseAdapter {
	private Context mcontext;
	private List<CarCord> cars;
	private int mode;
	private int selectedIndex = -1;

	public VehicleListAdapter(Context context, List<CarCord> cars, int mode) {
		this.mcontext = context;
		this.cars = cars;
		this.mode = mode;
	}

	public void setData(List<CarCord> cars, int mode) {
		this.cars = cars;
		this.mode = mode;
		// Positions in the old list mean nothing in the new one, so the choice is cleared.
		this.selectedIndex = -1;
		notifyDataSetChanged();
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}

	public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
		// Redraws the list so the old row loses its check and the new one gains it.
		notifyDataSetChanged();
	}

	public int getCount() {
		return cars == null ? 0 : cars.size();
	}

	public Object getItem(int position) {
		return cars.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Joins the non-empty parts with two spaces and trims the result; with no plate, series "X"
	 * and merchant "Y", the text is "X  Y".
	 */
	private static String text(CarCord car) {
		StringBuilder sb = new StringBuilder();
		if (!StringUtils2.isEmpty(car.getMine_car_plate_num())) {
			sb.append(car.getMine_car_plate_num());
		}
		if (!StringUtils2.isEmpty(car.getCar_series_name())) {
			sb.append("  ").append(car.getCar_series_name());
		}
		if (!StringUtils2.isEmpty(car.getPub_name())) {
			sb.append("  ").append(car.getPub_name());
		}
		return sb.toString().trim();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CarCord car = cars.get(position);
		if (mode == 1) {
			RadioButton radio = new RadioButton(mcontext);
			radio.setText(text(car));
			radio.setChecked(position == selectedIndex);
			// The row click selects; the button only shows the choice.
			radio.setClickable(false);
			// Not focusable either, so the list still receives the row's click.
			radio.setFocusable(false);
			return radio;
		}
		TextView view = new TextView(mcontext);
		view.setPadding(WindowUtils.dip2px(15f), WindowUtils.dip2px(12f), WindowUtils.dip2px(15f), WindowUtils.dip2px(12f));
		view.setText(text(car));
		return view;
	}
}
