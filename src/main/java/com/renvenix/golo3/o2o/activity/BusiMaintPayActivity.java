/*
 * Fills the maintenance payment screen from the inherited orderBean and its Goods, then sets up
 * pay channels. initPayType fixes payType at 4. openOrderDetail opens the maintenance order detail
 * screen and closes this one. A missing Goods closes the screen before any channel setup.
 */
package com.renvenix.golo3.o2o.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.interfaces.o2o.model.Goods;
import com.renvenix.golo3.tools.AppManager;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.view.PayWayView;

/**
 * 功能描述:保养支付
 */
public class BusiMaintPayActivity extends OrderPayBaseActivity {
	
	
	/**
	 * 图片加载
	 */
	private FinalBitmap imageLoader = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public void initContent() {
		initView(R.string.order_pay_title, R.layout.busi_maint_pay, new int[]{});
		((PayWayView)findViewById(R.id.o2o_pay_selection_channel)).setOnPayChnnelListener(this);
		
		TextView maintIndex = (TextView) findViewById(R.id.maint_set_index);
		TextView maintprice = (TextView) findViewById(R.id.maint_set_price);
		TextView maintOilSize = (TextView) findViewById(R.id.maint_set_oil_size);
		TextView maintOilBrand = (TextView) findViewById(R.id.maint_set_oil_brand);
		TextView maintOilFilter = (TextView) findViewById(R.id.maint_set_oil_fiter);
		
		//获取商品信息
		Goods goods = orderBean.getGoods();
		
		// Without goods, none of the fields, the image or the pay channels are set up.
		if(goods == null){
			Toast.makeText(context, getString(R.string.get_order_info_failed), Toast.LENGTH_SHORT).show();
			AppManager.getInstance().finishActivity(this);
		}else{
			maintIndex.setText(goods.getName());
			maintprice.setText(StringUtils.formatPrice(goods.getPrice()));
			// Each value is inserted into a localized format string.
			maintOilSize.setText(String.format(getString(R.string.oil_capcity_value), goods.getOilSize()));
			maintOilBrand.setText(String.format(getString(R.string.oil_brand_value), goods.getOilBrand()));
			maintOilFilter.setText(String.valueOf(getString(R.string.oil_filter_value, goods.getOilFilter())));
			
			TextView orderDate = (TextView) findViewById(R.id.o2o_order_date_label);
			TextView orderId = (TextView) findViewById(R.id.o2o_order_id_label);
			orderDate.setText(orderBean.getOrderTime());
			orderId.setText(orderBean.getOrderId());
			TextView subTime = (TextView) findViewById(R.id.sub_time_date);
			TextView sumPrice = (TextView) findViewById(R.id.sum_price);
			subTime.setText(orderBean.getSubscribeTime());
			// The total shows the goods price, while the amount to pay is shown separately further
			// down from needPayPrice.
			sumPrice.setText(String.format(getString(R.string.total_str), StringUtils.formatPrice(goods.getPrice())));
			
			TextView customerName = (TextView) findViewById(R.id.order_customer_name_tvw);
			TextView customerAddress = (TextView) findViewById(R.id.order_customer_address_tvw);
			TextView customerPhone = (TextView) findViewById(R.id.order_customer_phone_tvw);
			
			customerName.setText(orderBean.getCustomerName());
			customerAddress.setText(orderBean.getCustomerAddress());
			customerPhone.setText(orderBean.getCustomerPhone());
			
			/*
			 * 红包
			 */
			//使用红包
			TextView useHongBaoPrice = (TextView) findViewById(R.id.use_hongbao_price);
			TextView needPayPrice = (TextView) findViewById(R.id.need_pay_price);
			TextView backPricePrice = (TextView) findViewById(R.id.back_price_price);
			
			// A red packet amount of zero or below is shown as a formatted "0".
			if(orderBean.getHongbaoPrice()>0){
				useHongBaoPrice.setText(StringUtils.formatPrice(String.valueOf(orderBean.getHongbaoPrice())));
			}else{
				useHongBaoPrice.setText(StringUtils.formatPrice(String.valueOf("0")));
			}
			needPayPrice.setText(StringUtils.formatPrice(orderBean.getNeedPayPrice()));
			backPricePrice.setText(StringUtils.formatPrice(orderBean.getBackPrice()));
			
			// The loader exists only when goods were present, which is why onDestroy checks it for
			// null. The default image serves as both placeholder and failure image.
			imageLoader = new FinalBitmap(context);
			ImageView maintImage = (ImageView) findViewById(R.id.maint_set_img);
			imageLoader.display(maintImage, goods.getImg_url(),
					getResources().getDrawable(R.drawable.golo_other_default_image),
					getResources().getDrawable(R.drawable.golo_other_default_image));
			
			setupPayChannels();
		}
		
	}



	@Override
	public void openOrderDetail() {
		Intent introIntent = new Intent(context,
				OrderDetMaintActivity.class);
		introIntent.putExtra("orderId", orderBean.getOrderId());
		introIntent.putExtra("intentType", 1);
		showActivity(this, introIntent);
		AppManager.getInstance().finishActivity(this);
	}


	@Override
	public void initPayType() {
		payType = 4;
	}
	
	/**
	 * Frees the image loader after the base teardown.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (imageLoader != null) {
			imageLoader.onDestroy();
		}
	}

}
