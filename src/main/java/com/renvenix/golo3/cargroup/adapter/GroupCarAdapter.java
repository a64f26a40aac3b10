/*
 * Lists a car group's members, building each row in code with a holder kept as the row's tag. The
 * name shows the memo name, then the nickname, then the user name, whichever is first non-empty,
 * with the signature beneath and the default head beside it. setData swaps in the caller's list
 * without copying, and release destroys the image loader.
 */
package com.renvenix.golo3.cargroup.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.interfaces.im.mine.model.FriendInfo;
import com.renvenix.golo3.tools.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Members of a car group with their cars: name (memo name first) and signature.
 */
public class GroupCarAdapter extends BaseAdapter {

	private final Context context;
	private final FinalBitmap bitmapLoader;
	/**
	 * Never null: both the constructor and setData turn null into an empty list, so getCount needs
	 * no check.
	 */
	private List<FriendInfo> cars;

	public GroupCarAdapter(Context context, List<FriendInfo> cars) {
		this.context = context;
		this.cars = cars != null ? cars : new ArrayList<FriendInfo>();
		this.bitmapLoader = new FinalBitmap(context);
	}

	public void setData(List<FriendInfo> cars) {
		this.cars = cars != null ? cars : new ArrayList<FriendInfo>();
		notifyDataSetChanged();
	}

	public FinalBitmap getBitmapLoader() {
		return bitmapLoader;
	}

	/** Stops the image loading and frees its memory. */
	public void release() {
		bitmapLoader.onDestroy();
	}

	@Override
	public int getCount() {
		return cars.size();
	}

	@Override
	public FriendInfo getItem(int position) {
		return cars.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Converts dp to pixels and truncates: at density 1.5, dp(10) gives 15 and dp(48) gives 72.
	 */
	private int dp(int value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// A 48dp head followed by a vertical name and signature column, padded 10dp by 8dp;
			// the holder saves findViewById on reuse.
			LinearLayout row = new LinearLayout(context);
			row.setOrientation(LinearLayout.HORIZONTAL);
			row.setGravity(Gravity.CENTER_VERTICAL);
			row.setPadding(dp(10), dp(8), dp(10), dp(8));
			holder = new ViewHolder();
			holder.head = new ImageView(context);
			row.addView(holder.head, new LinearLayout.LayoutParams(dp(48), dp(48)));
			LinearLayout texts = new LinearLayout(context);
			texts.setOrientation(LinearLayout.VERTICAL);
			texts.setPadding(dp(10), 0, 0, 0);
			holder.name = new TextView(context);
			holder.name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			holder.sign = new TextView(context);
			texts.addView(holder.name);
			texts.addView(holder.sign);
			row.addView(texts);
			row.setTag(holder);
			convertView = row;
		} else {
			// Any recycled view is a row built above, because this adapter has one view type, so
			// its tag is always a holder.
			holder = (ViewHolder) convertView.getTag();
		}
		FriendInfo info = cars.get(position);
		// Memo name first, then nickname, then user name: an empty memo and nickname "Kai" shows
		// "Kai".
		holder.name.setText(!StringUtils.isEmpty(info.getMemoname()) ? info.getMemoname()
				: !StringUtils.isEmpty(info.getNick_name()) ? info.getNick_name() : info.getUser_name());
		holder.sign.setText(info.getSignature());
		// Every row shows the default head picture; nothing is loaded from the network in this
		// method.
		holder.head.setImageResource(R.drawable.square_default_head);
		return convertView;
	}

	static class ViewHolder {
		ImageView head;
		TextView name, sign;
	}
}
