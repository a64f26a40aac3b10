/*
 * Lists a shop's services and goods in rows built in code instead of from a layout: a 60dp
 * picture, then the name above the price. setData swaps the list and redraws. getView builds the
 * row tree only for a view that was not recycled, keeps its parts in a ViewHolder tag, and on
 * every bind fills name, price and picture from the BusinessBean at that position.
 */
package com.renvenix.golo3.shop.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.interfaces.o2o.model.BusinessBean;
import com.renvenix.golo3.tools.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The services and goods a shop offers: picture, name and price.
 */
public class BusinessAdapter extends BaseAdapter {

	private final Context context;
	private final FinalBitmap bitmapLoader;
	private List<BusinessBean> businesses = new ArrayList<BusinessBean>();

	public BusinessAdapter(Context context, FinalBitmap bitmapLoader) {
		this.context = context;
		this.bitmapLoader = bitmapLoader;
	}

	public void setData(List<BusinessBean> businesses) {
		this.businesses = businesses != null ? businesses : new ArrayList<BusinessBean>();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return businesses.size();
	}

	@Override
	public BusinessBean getItem(int position) {
		return businesses.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Converts dp to pixels using the screen density and truncates the result. For example, 10dp
	 * at density 1.5 gives 15px, and 10dp at 2.75 gives 27px (27.5 truncated).
	 */
	private int dp(int value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			LinearLayout row = new LinearLayout(context);
			row.setOrientation(LinearLayout.HORIZONTAL);
			row.setGravity(Gravity.CENTER_VERTICAL);
			row.setPadding(dp(10), dp(8), dp(10), dp(8));
			holder = new ViewHolder();
			holder.image = new ImageView(context);
			holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			row.addView(holder.image, new LinearLayout.LayoutParams(dp(60), dp(60)));
			LinearLayout texts = new LinearLayout(context);
			texts.setOrientation(LinearLayout.VERTICAL);
			texts.setPadding(dp(10), 0, 0, 0);
			holder.name = new TextView(context);
			holder.name.setTextColor(Color.BLACK);
			holder.name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			holder.price = new TextView(context);
			holder.price.setTextColor(Color.parseColor("#FF6600"));
			texts.addView(holder.name);
			texts.addView(holder.price);
			// Width 0 with weight 1 lets the text column take all the width left after the picture
			// and the padding.
			row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
			row.setTag(holder);
			convertView = row;
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		BusinessBean bean = businesses.get(position);
		holder.name.setText(bean.getGoodsName());
		// A non-empty discount price gets a U+00A5 currency sign prefix, so "88" shows as ¥88; an
		// empty price leaves the line blank.
		holder.price.setText(StringUtils.isEmpty(bean.getSerDiscountsPrice()) ? "" : "\u00a5" + bean.getSerDiscountsPrice());
		// The picture is cleared first, so a recycled row does not keep the previous item's image
		// while the new one loads or when there is none.
		holder.image.setImageDrawable(null);
		// The thumbnail path is preferred, and the full icon path is used when it is empty.
		String image = !StringUtils.isEmpty(bean.getFacThumbIcoPath()) ? bean.getFacThumbIcoPath() : bean.getFacIcoPath();
		if (bitmapLoader != null && !StringUtils.isEmpty(image)) {
			bitmapLoader.display(holder.image, image);
		}
		return convertView;
	}

	static class ViewHolder {
		ImageView image;
		TextView name, price;
	}
}
