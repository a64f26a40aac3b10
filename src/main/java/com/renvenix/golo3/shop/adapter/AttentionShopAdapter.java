/*
 * Binds shops to rows inflated from friends_shop_item and, in select or bind mode, tracks one
 * picked row. selectedPosition is the only selection state. setData resets it to -1, a row's radio
 * button toggles it through setSelectedPosition, and each change redraws the list, so at most one
 * radio button shows as checked. The layout's check box and second radio button are hidden on
 * every bind.
 */
package com.renvenix.golo3.shop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.interfaces.o2o.shops.model.BaseShopEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of followed (or bound) shops: logo, name, signature, address. In select mode each row has
 * a radio button and one shop can be picked; the screen reads it with getSelectedPosition().
 */
public class AttentionShopAdapter extends BaseAdapter {

	private final Context context;
	private final FinalBitmap bitmap;
	/** Rows carry a radio button for picking one shop. */
	private final boolean selectable;
	/** Rows are shops to bind the connector serialNo to. */
	private final boolean bindMode;
	/**
	 * Only stored and read back through getSerialNo; the shorter constructors leave it null.
	 */
	private final String serialNo;
	/**
	 * setData keeps the caller's list object itself, so rows follow that list whenever the adapter
	 * redraws.
	 */
	private List<BaseShopEntity> shops = new ArrayList<BaseShopEntity>();
	/**
	 * -1 means no row is picked.
	 */
	private int selectedPosition = -1;

	/**
	 * The shorter constructors chain into the five-argument one, with false for any flag they lack
	 * and a null serial number.
	 */
	public AttentionShopAdapter(Context context, FinalBitmap bitmap) {
		this(context, bitmap, false, false, null);
	}

	public AttentionShopAdapter(Context context, FinalBitmap bitmap, boolean selectable) {
		this(context, bitmap, selectable, false, null);
	}

	public AttentionShopAdapter(Context context, FinalBitmap bitmap, boolean selectable, boolean bindMode) {
		this(context, bitmap, selectable, bindMode, null);
	}

	public AttentionShopAdapter(Context context, FinalBitmap bitmap, boolean selectable, boolean bindMode, String serialNo) {
		this.context = context;
		this.bitmap = bitmap;
		this.selectable = selectable;
		this.bindMode = bindMode;
		this.serialNo = serialNo;
	}

	/** Shows the shops; the selection is cleared. */
	public void setData(List<BaseShopEntity> shops) {
		// A null list becomes an empty one so getCount and getView never hit null. The pick is
		// reset because old positions do not refer to the new rows.
		this.shops = shops != null ? shops : new ArrayList<BaseShopEntity>();
		selectedPosition = -1;
		notifyDataSetChanged();
	}

	public List<BaseShopEntity> getData() {
		return shops;
	}

	/** The picked row, or -1 when none is picked. */
	public int getSelectedPosition() {
		return selectedPosition;
	}

	/** Picks the row (tapping the picked row again clears the pick). */
	public void setSelectedPosition(int position) {
		// If row 2 is picked, tapping row 2 gives -1 and tapping row 5 gives 5.
		selectedPosition = selectedPosition == position ? -1 : position;
		notifyDataSetChanged();
	}

	public String getSerialNo() {
		return serialNo;
	}

	@Override
	public int getCount() {
		return shops.size();
	}

	@Override
	public BaseShopEntity getItem(int position) {
		return shops.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only a view that was not recycled is inflated; its child views are looked up once and
		// kept in a ViewHolder tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.friends_shop_item, parent, false);
			holder = new ViewHolder();
			holder.head = (ImageView) convertView.findViewById(R.id.shop_head_image);
			holder.name = (TextView) convertView.findViewById(R.id.shop_name);
			holder.sign = (TextView) convertView.findViewById(R.id.shop_sign);
			holder.address = (TextView) convertView.findViewById(R.id.shop_address);
			holder.single = (RadioButton) convertView.findViewById(R.id.shop_single_check);
			holder.multiplayer = (RadioButton) convertView.findViewById(R.id.multiplayer_single_check);
			holder.check = (CheckBox) convertView.findViewById(R.id.shop_check);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		BaseShopEntity shop = shops.get(position);
		holder.name.setText(shop.getShop_name());
		holder.sign.setText(shop.getShop_signature());
		holder.address.setText(shop.getShop_address());
		// No image load starts when there is no loader or no thumbnail url.
		if (bitmap != null && shop.getShop_thumb_url() != null) {
			bitmap.display(holder.head, shop.getShop_thumb_url());
		}
		// These two are hidden on every bind, so a recycled row never shows them.
		holder.check.setVisibility(View.GONE);
		holder.multiplayer.setVisibility(View.GONE);
		// Either flag shows the radio button. Its checked state is set on every bind because a
		// recycled row still carries the state of the row it last showed.
		if (selectable || bindMode) {
			holder.single.setVisibility(View.VISIBLE);
			holder.single.setChecked(position == selectedPosition);
			// A new listener is set on every bind and captures this row's final position, so a
			// recycled button always toggles the row it now shows.
			holder.single.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					setSelectedPosition(position);
				}
			});
		} else {
			holder.single.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * Holds one row's child views, found once when the row is inflated.
	 */
	static class ViewHolder {
		ImageView head;
		TextView name, sign, address;
		RadioButton single, multiplayer;
		CheckBox check;
	}
}
