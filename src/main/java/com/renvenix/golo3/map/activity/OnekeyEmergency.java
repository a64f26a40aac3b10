/*
 * One-key rescue: loads priced emergency labels, lets the user enter a phone number and location
 * in a popup, publishes the request, then pays for it. onCreate prepares the location manager,
 * then the views, then subscribes to EmergencyLogic types 1, 3 and 5 before calling loadLabels.
 * Type 1 fills the label list. Type 3 on success starts payment with the selected label's price.
 * Type 5 on success closes the popup and shows a confirmation. The location comes either from
 * LocationCallback or from LocationSearchActivity via onActivityResult. It is stored in the shared
 * location field, and publishEmergency reads it from there.
 */
package com.renvenix.golo3.map.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.LoginActivity;
import com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic;
import com.renvenix.golo3.business.im.mine.logic.UserLogic;
import com.renvenix.golo3.business.map.logic.EmergencyLogic;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.diag.ConfirmDialog2;
import com.renvenix.golo3.interfaces.map.model.EmergencyInfo;
import com.renvenix.golo3.interfaces.map.model.EmergencyInputParams;
import com.renvenix.golo3.interfaces.map.model.EmergencyLabel;
import com.renvenix.golo3.map.logic.mode.LocationResult;
import com.renvenix.golo3.map.manager.LocationManager;
import com.renvenix.golo3.o2o.activity.OrderListActivity;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.tools.NetworkUtils;
import com.renvenix.golo3.tools.ScreenUtils;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.view.HandleProView;
import com.renvenix.golo3.view.LoadingDialog;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;
import java.util.List;

/**
 * 一键救援
 * 
 */
public class OnekeyEmergency extends BaseActivity implements MessageListener {
	private EmergencyLogic emergencyService;// 应急服务
	LocationManager locationManager;
	private ListView labelList;
	LabelAdapter labelAdapter;
	PopupWindow publishPopup;
	EmergencyLabel selectedLabel;
	private EditText phoneInput;
	private HandleProView progressView;
	public final int locationRequestCode = 20;
	/**
	 * Null until a location is found or picked. It is kept between popups, so a reopened popup
	 * shows the last address without locating again.
	 */
	LocationResult location;
	/**
	 * 地址
	 */
	TextView addressView;
	/**
	 * 标签图标
	 */
	private int[] labelIcons = new int[] { R.drawable.emergency_label1, R.drawable.emergency_label2, R.drawable.emergency_label3, R.drawable.emergency_label4,
			R.drawable.emergency_label5, R.drawable.emergency_label1 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initLocationManager();
		initViews();
		// The service is set up after initViews because the type-1 reply writes into labelAdapter,
		// which must already exist.
		initService();
	}

	/**
	 * 初始化界面
	 */
	private void initViews() {
		initView(R.string.one_key_emergency_title, R.layout.onekey_emergency_layout, R.string.my_order_str);
		labelList = (ListView) findViewById(R.id.label_listview);
		progressView = (HandleProView) findViewById(R.id.pro_view);
		progressView.reset();
		progressView.setStep(1);
		labelAdapter = new LabelAdapter();
		labelList.setAdapter(labelAdapter);
		labelList.setOnItemClickListener(new LabelItemClickListener(this));
	}

	/**
	 * 初始化应急服务
	 */
	private void initService() {
		emergencyService = ServiceLocator.getService(EmergencyLogic.class);
		// 获取标签价格集合、发布应急、支付的回调
		emergencyService.addListener(this, 1, 3, 5);
		// This dialog is dismissed when the type-1 label reply arrives.
		LoadingDialog.show(context, com.renvenix.golo3.map.R.string.string_loading);
		emergencyService.loadLabels();
	}

	private void initLocationManager() {
		locationManager = new LocationManager();
		locationManager.setLocationListener(new LocationCallback(this));
	}

	/**
	 * 点击某个标签时显示的弹层
	 */
	final void showPublishPopup() {
		int screenWidth = ScreenUtils.getScreenSize()[0];
		// A fresh layout is inflated on every call. An existing popup window is reused with the
		// new content, so addressView and phoneInput always refer to the current layout.
		View layout = inflater.inflate(R.layout.one_key_emergency_publish_pop, null);
		if (publishPopup == null) {
			publishPopup = new PopupWindow(layout, screenWidth, LayoutParams.WRAP_CONTENT);
		} else {
			publishPopup.setContentView(layout);
		}
		publishPopup.setFocusable(true);
		publishPopup.setOutsideTouchable(true);
		// The transparent background is set so that outside touches can dismiss the popup, since
		// setOutsideTouchable needs a background drawable on older platform versions.
		publishPopup.setBackgroundDrawable(new ColorDrawable(0x00000000));
		publishPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		publishPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		publishPopup.showAtLocation(labelList, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		addressView = (TextView) layout.findViewById(R.id.address);
		phoneInput = (EditText) layout.findViewById(R.id.phone);
		// The phone field is prefilled with the logged-in user's mobile number, which the user can
		// edit before confirming.
		phoneInput.setText(ServiceLocator.getService(UserLogic.class).getMobile());
		layout.findViewById(R.id.add_cancle).setOnClickListener(this);
		layout.findViewById(R.id.add_sure).setOnClickListener(this);
		layout.findViewById(R.id.pop_bg).setOnClickListener(this);
		addressView.setOnClickListener(this);
		// Without a stored location, locating starts and the result arrives through
		// LocationCallback. Otherwise the stored address is shown at once.
		if (location == null) {
			// 定位
			locationManager.startLocation(this);
		} else {
			addressView.setText(location.getAddress());
		}
		publishPopup.setOnDismissListener(new PopupDismissListener(this));
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		super.onClick(v);
		switch (v.getId()) {
		case R.id.add_cancle:
			if (publishPopup != null) {
				publishPopup.dismiss();
			}
			break;
		case R.id.add_sure:
			publishEmergency();
			break;
		case R.id.address:
			Intent intent = new Intent(this, LocationSearchActivity.class);
			// 只搜索城市
			intent.putExtra("type", "3");
			// The chosen place comes back in onActivityResult under locationRequestCode.
			startActivityForResult(intent,locationRequestCode);
			break;
		case R.id.pop_bg:
			if (publishPopup != null) {
				publishPopup.dismiss();
			}
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case locationRequestCode:
				// A RESULT_OK reply is expected to carry a LocationResult under "result".
				LocationResult result = (LocationResult) data.getSerializableExtra("result");
				location = null;
				location = result;
				// The label is updated only when the popup is still open. Otherwise the new
				// location is kept and shown the next time the popup opens.
				if (publishPopup != null && publishPopup.isShowing() && addressView != null) {
					addressView.setText(result.getAddress());
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 发布应急请求
	 */
	public void publishEmergency() {
		// The checks run in order: a current car with a car id, a non-empty phone, a valid mobile
		// number, then a location with coordinates. The first failure shows a toast and returns
		// without sending.
		if (ServiceLocator.getService(VehicleLogic.class).getCurrentCar() == null || StringUtils.isEmpty(ServiceLocator.getService(VehicleLogic.class).getCurrentCar().getMine_car_id())) {
			Toast.makeText(context, getString(R.string.emergency_no_car), Toast.LENGTH_LONG).show();
			return;
		}
		String phone = phoneInput.getText().toString();
		if (StringUtils.isEmpty(phone)) {
			Toast.makeText(context, R.string.personal_infomation_input_phone, Toast.LENGTH_SHORT).show();
			return;
		} else if (!NetworkUtils.isMobileNumber(phone)) {
			Toast.makeText(context, R.string.emptyPhoneNumError, Toast.LENGTH_SHORT).show();
			return;
		}
		if (location == null || location.getLclatlng() == null) {
			Toast.makeText(context, R.string.locating, Toast.LENGTH_SHORT).show();
			return;
		}
		// buildParams reads selectedLabel directly, so a label must already have been chosen.
		EmergencyInputParams params = buildParams(selectedLabel, phone);
		// This dialog stays open through publish and payment and is closed by the type 3 failure
		// or type 5 reply.
		LoadingDialog.show(context, com.renvenix.golo3.map.R.string.string_sending);
		emergencyService.publish(params);
	}

	/**
	 * 生成用于服务器请求的参数对象
	 */
	private EmergencyInputParams buildParams(EmergencyLabel label, String phone) {
		EmergencyInputParams params = new EmergencyInputParams();
		params.setResult(location);
		params.setMobile(phone);
		// The price is turned into text by string concatenation.
		params.setMoney(label.getPrice() + "");
		params.setConfTag(label.getConfTag());
		String mine_car_id = ServiceLocator.getService(VehicleLogic.class).getCurrentCar().getMine_car_id();
		params.setCarId(mine_car_id);
		return params;
	}

	class LabelAdapter extends BaseAdapter {
		private List<EmergencyLabel> labels;

		/**
		 * The labels are copied into the adapter's own list, so later changes to the caller's list
		 * do not affect the rows.
		 */
		public void setLabels(List<EmergencyLabel> labels) {
			if (this.labels == null) {
				this.labels = new ArrayList<EmergencyLabel>();
			}
			this.labels.clear();
			this.labels.addAll(labels);
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return labels == null ? 0 : labels.size();
		}

		@Override
		public Object getItem(int position) {
			return labels == null ? null : labels.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row id is the row position.
			return labels == null ? 0 : position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LabelViewHolder holder = null;
			// This is safe only while getCount is above zero, which the list ensures by not
			// requesting rows otherwise.
			EmergencyLabel label = labels.get(position);
			// Views are recycled: a new row builds a LabelViewHolder and stores it as the tag, and
			// a reused row reads it back.
			if (convertView == null) {
				holder = new LabelViewHolder();
				convertView = inflater.inflate(R.layout.one_key_emergency_label_item, null);
				holder.tagView = (TextView) convertView.findViewById(R.id.tag);
				holder.priceView = (TextView) convertView.findViewById(R.id.price);
				holder.labelImageView = (ImageView) convertView.findViewById(R.id.label_image);
				holder.tagDesView = (TextView) convertView.findViewById(R.id.tag_des);
				holder.dividerView = convertView.findViewById(R.id.drive_line);
				convertView.setTag(holder);
			} else {
				holder = (LabelViewHolder) convertView.getTag();
			}
			holder.labelImageView.setImageResource(labelIcons[position]);
			holder.priceView.setText(StringUtils.formatMoney(label.getPrice() + ""));
			// Only labels with conf tag "3" show the extra description line.
			if ("3".equals(label.getConfTag()))
				holder.tagDesView.setVisibility(View.VISIBLE);
			else
				holder.tagDesView.setVisibility(View.GONE);
			holder.tagView.setText(label.getTagName());
			// The divider is hidden on the last row; with 5 labels, only position 4 hides it.
			if (labels.size() == position + 1) {
				holder.dividerView.setVisibility(View.GONE);
			} else {
				holder.dividerView.setVisibility(View.VISIBLE);
			}
			return convertView;
		}

	}

	class LabelViewHolder {
		TextView tagView;
		TextView priceView;
		TextView tagDesView;
		ImageView labelImageView;
		View dividerView;
	}

	@Override
	public void onMessageReceive(Object sender, int messageType, Object... obj) {
		if (!isFinishing()) {
			if (sender instanceof EmergencyLogic) {
				// obj[0] is read as a status string for every message type, and "suc" means
				// success.
				String status = (String) obj[0];
				switch (messageType) {
				case 1:
					LoadingDialog.dismiss(context);
					if ("suc".equals(status)) {
						List<EmergencyLabel> labels = (List<EmergencyLabel>) obj[1];
						labelAdapter.setLabels(labels);
					}
					break;
				case 3://发布应急成功后，去支付
					if ("suc".equals(status)) {
						EmergencyInfo info = (EmergencyInfo) obj[1];
						// Payment uses the new request's id and the selected label's price. The
						// loading dialog stays open until the type-5 payment reply.
						emergencyService.pay(info.getId(), Double.valueOf(selectedLabel.getPrice()), "1", true);
					} else {
						LoadingDialog.dismiss(context);
						Toast.makeText(context, R.string.emergency_publish_fail, Toast.LENGTH_SHORT).show();
					}
					break;
				case 5:
					LoadingDialog.dismiss(context);
					if ("suc".equals(status)) {
						if (publishPopup != null) {
							publishPopup.dismiss();
						}
						showPublishSuccessDialog();
					} else {
						Toast.makeText(context, R.string.emergency_publish_fail, Toast.LENGTH_SHORT).show();
					}
					break;
				}
			}
		}
	}

	/**
	 * 提示发布成功对话框
	 */
	private void showPublishSuccessDialog() {
		ConfirmDialog2 d = new ConfirmDialog2(OnekeyEmergency.this, new PublishSuccessListener(this));
		d.show();
		d.setTitle(R.string.one_key_emergency_publish_suc_tips);
		d.setConfirmOnly(true);
	};

	/**
	 * 点击右上角按钮
	 */
	@Override
	protected void rightClick(int index) {
		super.rightClick(index);
		// Only index 0 is handled: it opens order list type 6 when logged in and the login screen
		// otherwise.
		switch (index) {
		case 0:
			if (ServiceLocator.getService(UserLogic.class).isLogin()) {
				Intent orderIntent = new Intent(context, OrderListActivity.class);
				orderIntent.putExtra("orderListType", 6);
				startActivity(orderIntent);
			} else {
				startActivity(new Intent(context, LoginActivity.class));
			}
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unsubscribing stops late EmergencyLogic replies from reaching this activity. The
		// location manager is stopped and cleared so it cannot call back.
		emergencyService.removeListener(this);
		if (locationManager != null) {
			locationManager.stop();
			locationManager = null;
		}
	}

}
