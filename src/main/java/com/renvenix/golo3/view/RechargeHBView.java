/*
 * Product card showing a name, price, optional cash-back line and image inside the inflated
 * recharge_hb_include layout. initData fills the text views and asks the given FinalBitmap to load
 * the image, passing the default image for both drawable arguments. setData is the same call
 * without icon arguments. The view fields are public, so callers can also change them directly.
 */
package com.renvenix.golo3.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.Utils;

public class RechargeHBView extends LinearLayout{
	public ImageView img;
	public TextView priceTvw;
	public TextView backhbTvw;
	public TextView goodsNameTvw;
	private Context context;
	private FinalBitmap bitmap;

	public RechargeHBView(Context context) {
		this(context, null);
	}
	
	public RechargeHBView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		
		// Inflated without a parent, so it is added with explicit full-width, wrap-height params.
		View view = LayoutInflater.from(context).inflate(R.layout.recharge_hb_include, null);
		goodsNameTvw = (TextView) view.findViewById(R.id.pack_name);
		priceTvw = (TextView) view.findViewById(R.id.price_tvw);
		backhbTvw = (TextView) view.findViewById(R.id.red_packet_tvw);
		img = (ImageView) view.findViewById(R.id.own_goods_img);
		this.addView(view, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	/**
	 * 图片框架初次非空初始化
	 * @param bitmap
	 */
	public void setBitmap(FinalBitmap bitmap) {
		// Stores a value only while no bitmap is held. initData replaces the field
		// unconditionally, so after initData this method has no effect.
		if(this.bitmap != null){
			return;
		}
		this.bitmap = bitmap;
	}
	
	/**
	 * 加载商品数据
	 * @param bit
	 * @param goodsName
	 * @param price
	 * @param back
	 * @param url
	 * @param icon
	 */
	/**
	 * 加载商品数据；back 为返现金额
	 */
	public void setData(FinalBitmap bit, String goodsName, String price, float back, String url) {
		initData(bit, goodsName, price, back, url);
	}

	public void initData(FinalBitmap bit, String goodsName, String price, float back, String url, String... icon){
		this.bitmap = bit;
		goodsNameTvw.setText(goodsName);
		priceTvw.setText(price);
		//不大于0表示不返现
		if(back <= 0){
			backhbTvw.setVisibility(View.GONE);
		}else{
			backhbTvw.setVisibility(View.VISIBLE);
			// The amount is formatted once for the label and again as the part passed with
			// six_orange_normal for coloring.
			String backName = String.format(context.getString(R.string.back_price), StringUtils.getFormatPriceMoney(String.valueOf(back)));
			CharSequence tmp = Utils.getColorSpannBuilder(context.getResources().getColor(R.color.six_orange_normal), backName, StringUtils.getFormatPriceMoney(String.valueOf(back)));
			backhbTvw.setText(tmp);
		}
		// Loads with the bit argument rather than the stored field, so bit must be non-null.
		bit.display(img, url, context.getResources().getDrawable(R.drawable.golo_other_default_image), context.getResources().getDrawable(R.drawable.golo_other_default_image));
	}

}
