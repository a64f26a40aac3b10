/*
 * Builds the grid cells for licence plate prefix choices from a string array. Each cell's default
 * look is read once from the inflated item layout into its ViewHolder and restored on every bind;
 * the last two positions are then restyled on white with black text, the last aligned left and the
 * one before it aligned right. Restoring first matters because a recycled view may have last shown
 * one of those two special cells.
 */
package com.renvenix.golo3.car.vehicle.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.tools.WindowUtils;

/**
 * 车牌省份简称
 */
public class AreaAdapter extends BaseAdapter {
	/**
	 * May be null or empty, in which case getCount reports 0 and getView is not asked for rows.
	 */
	private String[] area;
	private Context mcontext;

	class ViewHolder {
		TextView textName;
		Drawable background;
		ColorStateList textColors;
		ViewGroup.LayoutParams params;
		int gravity, padLeft, padTop, padRight, padBottom;
	}

	public AreaAdapter(Context context, String[] s) {
		area = s;
		mcontext = context;

	}

	public int getCount() {
		if (area != null && area.length > 0) {
			return area.length;
		}
		return 0;
	}

	/**
	 * Returns the position, not the string; callers must index the array themselves.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mcontext).inflate(
					R.layout.select_plate_prefix_item, null);
			holder.textName = (TextView) convertView
					.findViewById(R.id.area_txt);
			// Captured right after inflation, before any restyling, so these are the layout's own
			// values that each bind restores.
			holder.background = holder.textName.getBackground();
			holder.textColors = holder.textName.getTextColors();
			holder.params = holder.textName.getLayoutParams();
			holder.gravity = holder.textName.getGravity();
			holder.padLeft = holder.textName.getPaddingLeft();
			holder.padTop = holder.textName.getPaddingTop();
			holder.padRight = holder.textName.getPaddingRight();
			holder.padBottom = holder.textName.getPaddingBottom();
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.textName.setText(area[position]);
		// Other entries keep the item layout's own style.
		holder.textName.setBackgroundDrawable(holder.background);
		holder.textName.setTextColor(holder.textColors);
		// setLayoutParams is skipped when the inflated text view had none to capture.
		if (holder.params != null) {
			holder.textName.setLayoutParams(holder.params);
		}
		holder.textName.setGravity(holder.gravity);
		holder.textName.setPadding(holder.padLeft, holder.padTop,
				holder.padRight, holder.padBottom);

		// With 34 entries, position 33 takes this left-aligned style and position 32 the
		// right-aligned one below; with a single entry only this branch can match, since length
		// minus 2 is -1.
		if (position == area.length - 1) {
			holder.textName
					.setBackgroundResource(R.color.six_white);
			LinearLayout.LayoutParams lay = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			lay.gravity = Gravity.LEFT;
			lay.setMargins(0, WindowUtils.dip2px(3f),
					WindowUtils.dip2px(3f), WindowUtils.dip2px(3f));
			holder.textName.setLayoutParams(lay);
			holder.textName.setPadding(0, WindowUtils.dip2px(3f),
					WindowUtils.dip2px(7f), WindowUtils.dip2px(3f));
			holder.textName.setGravity(Gravity.LEFT);

			ColorStateList cl = mcontext.getResources().getColorStateList(
					R.color.six_black);
			holder.textName.setTextColor(cl);
		}
		// Mirrors the branch above with margins and padding moved to the left side, so the two
		// cells meet in the middle.
		if (position == area.length - 2) {
			holder.textName
					.setBackgroundResource(R.color.six_white);
			LinearLayout.LayoutParams lay = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			lay.gravity = Gravity.RIGHT;
			lay.setMargins(WindowUtils.dip2px(3f),
					WindowUtils.dip2px(3f), 0, WindowUtils.dip2px(3f));
			holder.textName.setLayoutParams(lay);
			holder.textName.setPadding(WindowUtils.dip2px(7f),
					WindowUtils.dip2px(3f), 0, WindowUtils.dip2px(3f));
			holder.textName.setGravity(Gravity.RIGHT);

			ColorStateList cl = mcontext.getResources().getColorStateList(
					R.color.six_black);
			holder.textName.setTextColor(cl);
		}
		return convertView;
	}

}
