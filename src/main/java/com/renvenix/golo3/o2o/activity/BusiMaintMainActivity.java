/*
 * Lists maintenance businesses and routes a tap either to a detail screen or to booking. The list
 * comes from BusinessInterface through a callback that builds BusiMaintAdapter.
 * OrderMessageManager results reach the listener, which only shows toasts. The right title menu
 * opens the order list, or a login prompt for guests. The listener is registered in onCreate and
 * removed in onDestroy.
 */
package com.renvenix.golo3.o2o.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.LoginActivity;
import com.renvenix.golo3.business.im.mine.logic.UserLogic;
import com.renvenix.golo3.business.order.OrderMessageManager;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.interfaces.o2o.interfaces.BusinessInterface;
import com.renvenix.golo3.interfaces.o2o.model.BusinessBean;
import com.renvenix.golo3.interfaces.o2o.model.Goods;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.view.ConfirmDialog2;
import com.renvenix.golo3.view.HandleProView;

import java.util.ArrayList;
import java.util.List;

public class BusiMaintMainActivity extends BaseActivity implements AdapterView.OnItemClickListener{
	
	private BusinessInterface businessInterface;
	ListView mainListView ;
	ArrayList<BusinessBean> businessBeans;
	BusiMaintAdapter businessAdapter;
	HandleProView proView;
	/**
	 * 业务逻辑类
	 */
	OrderMessageManager maintenanceLogic;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        businessInterface = new BusinessInterface(context);
        // The callback reads mainListView, which initViews assigns further down, so the result
        // must arrive after onCreate has finished.
        businessInterface.getBusinessList(new IHttpAsynCallBack(){
			@Override
			public void onRequestComplete(OperationResult result) {
				// A non-zero result code leaves the list empty and shows no message.
				if(result.getResultCode() != 0){
					//failed
					return;
				}
				businessBeans = (ArrayList<BusinessBean>) result.getResultObj();
				businessAdapter = new BusiMaintAdapter(context, businessBeans);
				mainListView.setAdapter(businessAdapter);
			}
		});
        
        maintenanceLogic = ServiceLocator.get(OrderMessageManager.class);
        maintenanceLogic.setListener(1, listener);
        initViews();
    }

	@Override
	protected void onDestroy() {
		// Removes the listener before super.onDestroy, so no message is handled after teardown
		// starts.
		if (maintenanceLogic != null) {
			maintenanceLogic.removeListener(listener);
		}
		super.onDestroy();
	}
	
	private void initViews(){
		 initView(R.string.i_want_to_care, R.layout.activity_car_maintenance, new int[]{R.string.my_order_str});
		 mainListView = (ListView) findViewById(R.id.busi_maint_main_list);
		 mainListView.setOnItemClickListener(this);
		 proView = (HandleProView) findViewById(R.id.hand_view_id);
	}

	/**
	 * 网络请求监听
	 */
	MessageListener listener = new MessageListener(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Only an empty or null order list shows a message; a non-empty one is not used here.
			case Constant.NWMessage.MANT_LOAD_ORDER_SUCCESS: {
				// 无订单的情况
				List<OrderBean> datas = (List<OrderBean>) msg.obj;
				if (datas == null || datas.isEmpty()) {
					Toast.makeText(context,
							getString(R.string.mant_order_load_empty),
							Toast.LENGTH_SHORT).show();
				}
			}
				break;
			case Constant.NWMessage.MANT_LOAD_ORDER_FAIL_LOCAL:

				Toast.makeText(context,
						getString(R.string.mant_order_load_local_fail),
						Toast.LENGTH_SHORT).show();
				break;
			case Constant.NWMessage.MANT_SHOW_ORDER:
				break;
			}
		}
	};

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch (parent.getId()) {
		case R.id.busi_maint_main_list:
			// The list has no header, so position indexes businessBeans directly. Appointment "1"
			// leads to booking, and any other value opens the detail screen.
			final BusinessBean peidanBean = businessBeans.get(position);
			if(!peidanBean.getAppointment().equals("1")){
				//不可预约
				Intent detailIntent = new Intent(this,BusiMaintainDetailActivity.class);
				detailIntent.putExtra("businessBean", peidanBean);
				startActivity(detailIntent);
			}else{
				//可预约
				if (!ServiceLocator.get(UserLogic.class).isLogin()) {
					showActivity(context, LoginActivity.class);
				} else {
					Intent intent = new Intent(context,
							BusiMaintSubscribActivity.class);
					// The booking screen gets a Goods built from the business. The price is taken
					// from serOriginalPrice and the image from the facility icon path.
					Goods currentSelectedGoods = new Goods();
					currentSelectedGoods.setId(peidanBean.getGoodsId());
					currentSelectedGoods.setPrice(peidanBean.getSerOriginalPrice());
					currentSelectedGoods.setOilSize(peidanBean.getOil_capcity());
					currentSelectedGoods.setOilBrand(peidanBean.getOil_brand());
					currentSelectedGoods.setOilFilter(peidanBean.getOil_filter());
					currentSelectedGoods.setName(peidanBean.getGoodsName());
					currentSelectedGoods.setImg_url(peidanBean.getFacIcoPath());
					intent.putExtra("goods", currentSelectedGoods);
					startActivity(intent);
				}
			}
		default:
			break;
		}
	}
	
	@Override
	protected void rightClick(int index) {
		// Clears the alert on item 0 before opening order list type 5.
		switch (index) {
		case 0:
			if (!ServiceLocator.get(UserLogic.class).isLogin()) {
				showLoginDialog();
			}else{
				setRightMenuAlert(index, false);
				Intent intent = new Intent(context, OrderListActivity.class);
				intent.putExtra("orderListType", 5);
				startActivity(intent);
			}
			break;

		default:
			break;
		}
	}
	
	/**
	 * The right button opens login, and either button dismisses the dialog.
	 */
	protected void showLoginDialog() {
		final ConfirmDialog2 tpmsDialog = new ConfirmDialog2(context, getResources()
				.getString(R.string.tips_title), getResources().getString(
				R.string.need_login_str_tips), getResources().getString(
				R.string.gre_cancel), getResources().getString(R.string.confirm));
		tpmsDialog.setOnDialogClickListener(new ConfirmDialog2.Listener() {

			@Override
			public void onClick(int which) {
				if (which == ConfirmDialog2.BUTTON_RIGHT) {
					showActivity(context, LoginActivity.class);
				}
				tpmsDialog.dismiss();
			}
		});
	}
	
}
