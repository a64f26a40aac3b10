/*
 * Binds a list of OilStationInfo to list rows, one row per station. Callers pass the data to
 * setOilStations, which asks the attached list view to redraw. getView reuses recycled rows
 * through a holder kept in the view's tag, fills in the name and address, and shows the phone
 * number and call button only when the station has a cell number. Each call button gets an
 * OilStationCallListener built from this adapter and that row's station.
 */
package com.renvenix.golo3.ucars.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.interfaces.refuel.model.OilStationInfo;
import com.renvenix.golo3.tools.StringUtils;

import java.util.List;

public class UcarsOilStationAdapter extends BaseAdapter {

	private final LayoutInflater inflater;
	/**
	 * Null until setOilStations is first called, and getCount reports zero rows while it is null;
	 * the list is kept as the reference the caller passed.
	 */
	private List<OilStationInfo> oilStations;
	Context context;

	/**
	 * Replaces the whole data set, then notifyDataSetChanged makes the list view rebuild its rows;
	 * passing null empties the list.
	 */
	public void setOilStations(List<OilStationInfo> oilStations) {
		this.oilStations = oilStations;
		notifyDataSetChanged();
	}

	public UcarsOilStationAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		bitmap = new FinalBitmap(context);
	}

	@Override
	public int getCount() {
		return oilStations != null ? oilStations.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return oilStations.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is only the position, so it does not follow a station when setOilStations
		// reorders or replaces the list.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		OilStationViewHolder holder;
		// A row is inflated only when there is no recycled view to reuse; the holder stored as the
		// tag saves the findViewById lookups on later binds.
		if (view == null) {
			holder = new OilStationViewHolder();
			view = inflater.inflate(R.layout.refuel_oil_station_item, null);
			holder.image = (ImageView) view.findViewById(R.id.refuel_img);
			holder.nameText = (TextView) view
					.findViewById(R.id.refuel_name_txt);
			holder.addressText = (TextView) view
					.findViewById(R.id.refuel_address);
			holder.phoneText = (TextView) view.findViewById(R.id.refuel_phone);
			holder.callButton = (ImageView) view.findViewById(R.id.call);
			view.setTag(holder);
		} else {
			holder = (OilStationViewHolder) view.getTag();
		}

		final OilStationInfo info = oilStations.get(position);
		holder.addressText.setText(info.getAddress());
		holder.nameText.setText(info.getName());
		// Visibility is set in both branches because a recycled row may still show the previous
		// station's phone; for example, a row reused for a station with an empty cell number hides
		// both views.
		if (!StringUtils.isEmpty(info.getCell())) {
			holder.phoneText.setText(info.getCell());
			holder.phoneText.setVisibility(View.VISIBLE);
			holder.callButton.setVisibility(View.VISIBLE);
		} else {
			holder.phoneText.setVisibility(View.GONE);
			holder.callButton.setVisibility(View.GONE);
		}

		// A new listener is set on every bind so the button acts on the station now shown, not the
		// one the recycled row held before.
		holder.callButton.setOnClickListener(new OilStationCallListener(this, info));
		return view;

	}

	private FinalBitmap bitmap;

	class OilStationViewHolder {
		ImageView image;
		TextView nameText;
		TextView addressText;
		TextView phoneText;
		ImageView callButton;
	}

}
