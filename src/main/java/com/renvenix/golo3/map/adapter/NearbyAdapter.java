package com.renvenix.golo3.map.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.interfaces.map.model.LBSNearByUserInfo;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * People (or car groups) near me in a list: head picture, nickname (or group name), signature or
 * address, and the distance. The kind of the current rows (0 users, 1 earlier users, 2 friends,
 * 3 others, 4 groups) comes with the data; on the rescue list (emergency) the address is shown in
 * place of the signature.
 */
public class NearbyAdapter extends BaseAdapter {

	private final Context context;
	private final boolean emergency;
	private final FinalBitmap bitmap;
	private List<Object> data = new ArrayList<Object>();
	private int type;

	public NearbyAdapter(Context context, boolean emergency) {
		this.context = context;
		this.emergency = emergency;
		this.bitmap = new FinalBitmap(context);
	}

	public void setData(List<Object> data, int type) {
		this.data = data != null ? new ArrayList<Object>(data) : new ArrayList<Object>();
		this.type = type;
		notifyDataSetChanged();
	}

	public List<Object> getData() {
		return data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.map_nearby_item, parent, false);
		}
		Object item = data.get(position);
		TextView name = (TextView) convertView.findViewById(R.id.nearby_item_name);
		TextView sign = (TextView) convertView.findViewById(R.id.nearby_item_sign);
		TextView distance = (TextView) convertView.findViewById(R.id.nearby_item_distance);
		ImageView head = (ImageView) convertView.findViewById(R.id.nearby_item_head);
		if (item instanceof LBSNearByUserInfo) {
			LBSNearByUserInfo user = (LBSNearByUserInfo) item;
			name.setText(user.getNick_name());
			sign.setText(emergency || type == 4 ? user.getAddress() : user.getSignature());
			distance.setText(formatDistance(user.getDis()));
			if (user.getFace() != null) {
				bitmap.display(head, user.getFace());
			} else {
				head.setImageDrawable(null);
			}
		} else {
			name.setText(String.valueOf(item));
			sign.setText("");
			distance.setText("");
			head.setImageDrawable(null);
		}
		return convertView;
	}

	/** Metres under 1 km, else kilometres with one decimal. */
	private static String formatDistance(double metres) {
		if (metres < 1000) {
			return (int) metres + "m";
		}
		return new DecimalFormat("0.0").format(metres / 1000) + "km";
	}
}
