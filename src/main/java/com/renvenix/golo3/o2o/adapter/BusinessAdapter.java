/*
 * Backs a list of BusinessBean rows built in code: a picture, then the name, the shop name and a
 * price line. The price line holds the discounted price, the struck-through original price and the
 * sold count. Rows come either from the BusiLogic found by ServiceLocator, copied from its
 * businessesByType entry for the type, or from setData, appendData and clearData. Each row view is
 * reused through a ViewHolder stored as its tag, and release() ends the FinalBitmap loader that
 * getView uses for pictures.
 */
package com.renvenix.golo3.o2o.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.business.o2o.logic.BusiLogic;
import com.renvenix.golo3.interfaces.o2o.model.BusinessBean;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Services / goods of the shops of one category: picture, name, shop, price (with the original
 * price struck through) and how many were sold. The rows are set directly, or refresh() takes the
 * list the shared BusiLogic holds for the category type.
 */
public class BusinessAdapter extends BaseAdapter {

	private final Context context;
	private final int type;
	private final int subType;
	private final FinalBitmap bitmapLoader;
	/**
	 * Starts empty, so getCount is 0 until data arrives. setData and refresh replace the list with
	 * a copy, while appendData and clearData change it in place.
	 */
	private List<BusinessBean> datas = new ArrayList<BusinessBean>();

	public BusinessAdapter(Context context, int type, int subType) {
		this.context = context;
		this.type = type;
		this.subType = subType;
		this.bitmapLoader = new FinalBitmap(context);
		// The first rows come from BusiLogic right away, if it holds a list for this type.
		refresh();
	}

	/** Takes the list BusiLogic holds for this category type and redraws. */
	public void refresh() {
		BusiLogic logic = ServiceLocator.get(BusiLogic.class);
		ArrayList<BusinessBean> list = logic != null ? logic.businessesByType.get(type) : null;
		// With no BusiLogic or no list for the type, the current rows stay, but the list is still
		// redrawn.
		if (list != null) {
			datas = new ArrayList<BusinessBean>(list);
		}
		notifyDataSetChanged();
	}

	/**
	 * Returns the live list, not a copy, so changes made by the caller show after the next redraw.
	 */
	public List<BusinessBean> getDatas() {
		return datas;
	}

	public void setData(List<BusinessBean> list) {
		datas = list != null ? new ArrayList<BusinessBean>(list) : new ArrayList<BusinessBean>();
		notifyDataSetChanged();
	}

	public void appendData(List<BusinessBean> list) {
		if (list != null) {
			datas.addAll(list);
		}
		notifyDataSetChanged();
	}

	public void clearData() {
		datas.clear();
		notifyDataSetChanged();
	}

	/** Stops the image loading and frees its memory. */
	public void release() {
		bitmapLoader.onDestroy();
	}

	public int getSubType() {
		return subType;
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public BusinessBean getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Turns dp into pixels for the screen's density, cut down to an int. For example, 10 dp at
	 * density 2.0 gives 20 px.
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
			row.addView(holder.image, new LinearLayout.LayoutParams(dp(72), dp(60)));
			LinearLayout texts = new LinearLayout(context);
			texts.setOrientation(LinearLayout.VERTICAL);
			texts.setPadding(dp(10), 0, 0, 0);
			holder.name = new TextView(context);
			holder.name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			holder.name.setTextColor(Color.BLACK);
			holder.shop = new TextView(context);
			LinearLayout prices = new LinearLayout(context);
			holder.price = new TextView(context);
			holder.price.setTextColor(Color.parseColor("#FF6600"));
			holder.originalPrice = new TextView(context);
			holder.originalPrice.setPadding(dp(8), 0, dp(8), 0);
			// Adds the strike-through flag to the existing paint flags so the other flags stay
			// set.
			holder.originalPrice.setPaintFlags(holder.originalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			holder.sold = new TextView(context);
			prices.addView(holder.price);
			prices.addView(holder.originalPrice);
			prices.addView(holder.sold);
			texts.addView(holder.name);
			texts.addView(holder.shop);
			texts.addView(prices);
			// Width 0 with weight 1 lets the text column take all the width left after the 72 dp
			// picture.
			row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
			row.setTag(holder);
			convertView = row;
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		BusinessBean bean = datas.get(position);
		holder.name.setText(bean.getGoodsName());
		holder.shop.setText(bean.getFacName());
		// An empty price shows nothing rather than a lone yen sign.
		holder.price.setText(StringUtils.isEmpty(bean.getSerDiscountsPrice()) ? "" : "\u00a5" + bean.getSerDiscountsPrice());
		holder.originalPrice.setText(StringUtils.isEmpty(bean.getSerOriginalPrice()) ? "" : "\u00a5" + bean.getSerOriginalPrice());
		// A sold count of zero or less leaves the field blank.
		holder.sold.setText(bean.getSoldCount() > 0 ? String.valueOf(bean.getSoldCount()) : "");
		// Cleared first, so a reused row never keeps the previous item's picture while the new one
		// loads or when this item has none.
		holder.image.setImageDrawable(null);
		// The thumbnail path is preferred, and the full icon path is used only when the thumbnail
		// path is empty.
		String image = !StringUtils.isEmpty(bean.getFacThumbIcoPath()) ? bean.getFacThumbIcoPath() : bean.getFacIcoPath();
		if (!StringUtils.isEmpty(image)) {
			bitmapLoader.display(holder.image, image);
		}
		return convertView;
	}

	static class ViewHolder {
		ImageView image;
		TextView name, shop, price, originalPrice, sold;
	}
}
