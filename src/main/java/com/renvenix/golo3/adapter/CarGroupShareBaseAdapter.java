/*
 * Serves as a shared list adapter for car-group share entries: it keeps the entity list and loads
 * drawables, dimensions, strings and colours once at construction so rows can reuse them. It
 * builds no rows itself, since getView returns null. setData swaps the list and tells the attached
 * view to refresh, and BaseViewHolder offers three text slots for reusing row views.
 */
package com.renvenix.golo3.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.im.group.CarGroupShareManager;
import com.renvenix.golo3.interfaces.im.group.model.CarGroupShareEntity;
import com.renvenix.golo3.tools.Singlton;

import java.util.ArrayList;
import java.util.List;

public class CarGroupShareBaseAdapter extends BaseAdapter {
	protected List<CarGroupShareEntity> carGroupShareEntities;
	protected Context context;
	protected LayoutInflater inflater;
	protected CarGroupShareManager carGroupShareManager;
	protected Resources resources;
	protected Drawable manDrawable;
	protected Drawable womanDrawable;
	protected TypedArray attitudeArray;
	protected int sp_12;
	protected int dp_2;
	protected String userComment;
	protected int dp_80;
	protected int dp_120;
	protected String toUserComment;
	protected int blackColor;
	protected int green_text_color;
	protected String reply;
	protected int replayLength;

	/**
	 * A null or empty list is replaced by a new empty list. Otherwise the caller's list is kept by
	 * reference, so later changes to it show up in the adapter.
	 */
	public void setData(List<CarGroupShareEntity> carGroupShareEntities) {
		if (carGroupShareEntities == null || carGroupShareEntities.isEmpty()) {
			this.carGroupShareEntities = new ArrayList<CarGroupShareEntity>();
		} else {
			this.carGroupShareEntities = carGroupShareEntities;
		}
		notifyDataSetChanged();
	}

	public CarGroupShareBaseAdapter(Context context, List<CarGroupShareEntity> carGroupShareEntities) {

		// Only null is replaced here. An empty list passed to the constructor is kept as given,
		// unlike in setData.
		if (carGroupShareEntities == null) {
			this.carGroupShareEntities = new ArrayList<CarGroupShareEntity>();
		} else
			this.carGroupShareEntities = carGroupShareEntities;

		this.context = context;
		carGroupShareManager = Singlton.getInstance(CarGroupShareManager.class);
		// initData reads resources from context, so it must run after context is assigned.
		initData();
	}

	/**
	 * Looks up each resource once, so rows built later need no lookups of their own.
	 */
	private void initData() {
		inflater = LayoutInflater.from(context);
		resources = context.getResources();
		manDrawable = resources.getDrawable(R.drawable.friends_male);
		womanDrawable = resources.getDrawable(R.drawable.friends_female);
		attitudeArray = resources.obtainTypedArray(R.array.attidute_images);
		// The cast truncates the float pixel size, so 2.6 px becomes 2. The sp_12 value below uses
		// getDimensionPixelSize, which rounds and keeps a nonzero size at least one pixel.
		dp_2 = (int) resources.getDimension(R.dimen.dp_2);
		sp_12 = resources.getDimensionPixelSize(R.dimen.sp_12);
		userComment = resources.getString(R.string.user_comment);
		dp_80 = (int) resources.getDimension(R.dimen.dp_80);
		dp_120 = (int) resources.getDimension(R.dimen.dp_120);
		toUserComment = resources.getString(R.string.touser_comment);
		blackColor = resources.getColor(R.color.six_black);
		green_text_color = resources.getColor(R.color.six_link);
		reply = resources.getString(R.string.car_group_reply);
		// Only the character count of the maintenance reply text is kept, not the text itself.
		replayLength = resources.getString(R.string.maintenance_reply).length();
	}

	@Override
	public int getCount() {
		return carGroupShareEntities == null ? 0 : carGroupShareEntities.size();
	}

	@Override
	public Object getItem(int position) {
		// List.get throws IndexOutOfBoundsException for any position outside 0 to getCount() - 1.
		return carGroupShareEntities.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it does not follow an entity when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return null;
	}

	/**
	 * Being non-static, each holder keeps a reference to its adapter instance.
	 */
	public class BaseViewHolder {
		public TextView oneTextView;
		public TextView timeTextView;
		public TextView twoTextView;
	}
}
