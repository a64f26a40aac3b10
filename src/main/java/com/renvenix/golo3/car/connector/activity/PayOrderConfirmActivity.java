/*
 * Shows a flow order for confirmation and starts its payment. onCreate reads the order bean,
 * serial number, price, order name and count from the Intent; if the bean or serial extra is
 * missing, or the bean is null, it toasts and finishes. Otherwise initViews fills the labels,
 * mapping the order name to a package number and duration, and OrderInterfaces and PayHelper are
 * created. Clicks on the invoice and payment rows go to OrderClickListener, and startPay passes
 * the bean's order info and signature to PayHelper.
 */
package com.renvenix.golo3.car.connector.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.interfaces.o2o.interfaces.OrderInterfaces;
import com.renvenix.golo3.interfaces.o2o.model.FlowOrderBean;
import com.renvenix.golo3.o2o.pay.helper.PayHelper;
import com.renvenix.golo3.tools.AppManager;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 描述 : 流量订单确认 <br>
 */
public class PayOrderConfirmActivity extends BaseActivity {

	/** 流量订单实体数据  **/
	private FlowOrderBean flowOrderBean;
	/** 订单接口类  **/
	private OrderInterfaces orderInterfaces;
	/** 支付类  **/
	private PayHelper payHelper;
	/** 序列号  **/
	private String sn;
	/** 发票  **/
	private LinearLayout llInvoice;
	/** 发票  **/
	private TextView tvInvoice;
	
	private RelativeLayout rlInvoiceInfo;
	private RelativeLayout rlAlipay;
	boolean invoiceRequested = false;
	
	private TextView tvOrderName;
	private TextView tvOrderCreateTime;
	private TextView tvOrderSn;
	private TextView tvPackage;
	private TextView tvOrderNum;
	private TextView tvPriceNum;
	private int totalPrice;
	private String orderName;
	private String orderNum;
	private String packageType;
	private String packageDuration;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView("订单确认", R.layout.pay_order_confirm, new int[0]);
		Intent intent = getIntent();
		// Both extras are required. TotalPrice falls back to the field's current value, 0 at this
		// point.
		if (null != intent && intent.hasExtra("flow_order_bean") && intent.hasExtra("SN")) {
			flowOrderBean = (FlowOrderBean) intent.getSerializableExtra("flow_order_bean");
			sn = intent.getStringExtra("SN");
			totalPrice = intent.getIntExtra("TotalPrice", totalPrice);
			orderName = intent.getStringExtra("OrderName");
			orderNum = intent.getStringExtra("OrderNum");
			
		}
		// Finishes without creating the views or helpers, which is why onDestroy checks for null.
		if (null == flowOrderBean) {
			Toast.makeText(getApplicationContext(), "获取订单信息失败", Toast.LENGTH_SHORT).show();
			AppManager.getInstance().finishActivity(this);
		} else {
			initViews();
			orderInterfaces = new OrderInterfaces(this);
			payHelper = new PayHelper(this);
		}
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 订单信息获取失败时这两个对象未创建
		if (null != orderInterfaces) {
			orderInterfaces.destroy();
		}
		if (null != payHelper) {
			payHelper.destroy();
		}
	}
	
	private void initViews() {
		tvOrderName = (TextView)findViewById(R.id.tv_order_name);
		tvOrderCreateTime = (TextView)findViewById(R.id.tv_order_creattime);
		tvOrderSn = (TextView)findViewById(R.id.tv_order_sn);
		tvPackage = (TextView)findViewById(R.id.tv_order_pak);
		tvOrderNum = (TextView)findViewById(R.id.tv_order_num);
		tvPriceNum = (TextView)findViewById(R.id.tv_order_pricenum);
		
		llInvoice = (LinearLayout) findViewById(R.id.ll_invoice);
		tvInvoice = (TextView) findViewById(R.id.tv_invoice);
				
		rlInvoiceInfo = (RelativeLayout)findViewById(R.id.rl_invoice_info);
		rlAlipay = (RelativeLayout)findViewById(R.id.rl_alipay);
		rlInvoiceInfo.setOnClickListener(clickListener);
		rlAlipay.setOnClickListener(clickListener);
		
		SimpleDateFormat format =   new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss");
		// The order time is in seconds, held as a string; multiplying by 1000 gives Date's
		// milliseconds, for example "1500000000" becomes 1500000000000.
		long lt = (long)(Long.parseLong(flowOrderBean.getOrderTime())*1000);
		
		String dateStr = format.format(new Date(lt));
		// Only "3GB" and "6GB" map to a package, giving 一 with 半年 and 二 with 一年; any other name
		// shows 无 and 无效.
		if (orderName.equals("3GB")) {
			packageType="一";
			packageDuration="半年";
		} else if (orderName.equals("6GB")) {
			packageType="二";
			packageDuration="一年";
		}else {
			packageType="无";
			packageDuration="无效";
		}
		
		tvOrderName.setText(flowOrderBean.getOrderId());
		tvOrderCreateTime.setText(dateStr);
		tvOrderSn.setText(sn);
		tvPackage.setText(getString(R.string.pay_package)+packageType+"("+orderName+" "+packageDuration+")");
		tvOrderNum.setText(orderNum);
		// The price is an integer shown after the yuan sign, so 30 displays as "￥30".
		tvPriceNum.setText("￥"+totalPrice);
		
	}
	
	/**
	 * Built when the activity is constructed and given this activity; it handles both the invoice
	 * row and the payment row.
	 */
	private View.OnClickListener clickListener = new OrderClickListener(this);

	
	/**
	 * 描述 : 提交订单并调用支付宝接口
	 * 参数 : 
	 * 返回值 : void
	 */
	final void startPay() {
		// payHelper exists only when onCreate found an order bean, so this must not run after the
		// early finish.
		String orderInfo = flowOrderBean.getOrderInfo();
		String orderSign = flowOrderBean.getOrderSign();
		payHelper.pay(orderInfo, orderSign);
	}
}
