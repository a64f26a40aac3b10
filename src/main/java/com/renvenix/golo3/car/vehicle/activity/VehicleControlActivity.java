/*
 * Drives the remote vehicle-control screen: it loads the car's control groups from the server,
 * reorders them, and lists them with a ViewHolder-based adapter that shows each group as either
 * two command buttons or one checkbox. A tap on a purchased item goes through sendControlCommand,
 * which fetches a public key and hands an encrypted command from buildCommand to the order
 * interface. A tap on an unpurchased item either shows a limit message or opens a purchase dialog.
 * A successful purchase or trial request calls loadVehicleControl again, which replaces
 * vehicleGroups and refreshes the list. controlInfo, vehicleGroups, lastClickTime and isRequesting
 * are shared by the loader, the adapter and the command sender.
 */
package com.renvenix.golo3.car.vehicle.activity;

import android.content.Context;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.car.vehicle.utils.CarControlAuth;
import com.renvenix.golo3.car.vehicle.utils.VehicleConstant;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.interfaces.car.archives.interfaces.CallBack;
import com.renvenix.golo3.interfaces.car.archives.interfaces.CarArchivesInterface;
import com.renvenix.golo3.interfaces.car.archives.interfaces.CarVehicleCommonCallBack;
import com.renvenix.golo3.interfaces.car.archives.model.CarVehicleResultCode;
import com.renvenix.golo3.interfaces.car.archives.model.VehicleControlBaseInfo;
import com.renvenix.golo3.interfaces.car.archives.model.VehicleControlGroup;
import com.renvenix.golo3.interfaces.car.archives.model.VehicleControlInfo;
import com.renvenix.golo3.interfaces.car.archives.model.VehicleControlKey;
import com.renvenix.golo3.interfaces.car.archives.model.VehicleInfoResult;
import com.renvenix.golo3.interfaces.o2o.interfaces.OderCallBack;
import com.renvenix.golo3.interfaces.o2o.interfaces.OrderInterfaces;
import com.renvenix.golo3.interfaces.o2o.model.LaunchOrderBean;
import com.renvenix.golo3.tools.NetworkUtils;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.view.ConfirmDialog;
import com.renvenix.golo3.view.ConfirmDialog2;
import com.renvenix.golo3.view.LoadingDialog;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 远程车控
 * 
 */
public class VehicleControlActivity extends BaseActivity {
	/**
	 * 车辆ID
	 */
	String mineCarId;
	private String plateNumber;
	/**
	 * Serial number passed to every server call here: loading info, applying for a trial, fetching
	 * the control key and building purchase orders.
	 */
	String serialNo;
	CarArchivesInterface archivesInterface;
	OrderInterfaces orderInterface;

	/**
	 * Reordered result of the last successful load; getView reads isEnabled() from it, and it is
	 * assigned before vehicleGroups is filled, so it is set whenever the list has rows.
	 */
	VehicleControlInfo controlInfo;

	private ListView listView;
	
	RelativeLayout probationLayout;
	TextView probationHint,probationText,probationDay;

	VehicleControlAdapter adapter;
	/**
	 * Backing list for the adapter; it is replaced as a whole on load, not edited in place, so
	 * notifyDataSetChanged must follow each replacement.
	 */
	List<VehicleControlGroup> vehicleGroups = new ArrayList<VehicleControlGroup>();

	ConfirmDialog2 controlDialog;

	/**
	 * Only one purchase dialog is kept; showBuyDialog dismisses a visible one before building
	 * another.
	 */
	ConfirmDialog2 buyDialog;
	
	ConfirmDialog2 execDialog;

	/**
	 * Time of the last accepted command, in seconds rather than milliseconds; starting at 0 means
	 * the first command always passes the 10-second gap check.
	 */
	private long lastClickTime;

	/**
	 * Identifier embedded in every command by buildCommand and sent with each order.
	 */
	String deviceId = null;

	/**
	 * True while a control-key request is in flight; every branch of that callback resets it so
	 * later commands are not blocked.
	 */
	boolean isRequesting = false;

	/**
	 * Reads the car id, plate number and serial number from the intent when present; a missing
	 * extra leaves its field null. The device id is resolved here, before any view can send a
	 * command.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getIntent().hasExtra("mine_car_id")) {
			mineCarId = getIntent().getStringExtra("mine_car_id");
		}
		if (getIntent().hasExtra("mine_car_plate_num")) {
			plateNumber = getIntent().getStringExtra("mine_car_plate_num");
		}
		if (getIntent().hasExtra("serial_no")) {
			serialNo = getIntent().getStringExtra("serial_no");
		}
		archivesInterface = new CarArchivesInterface(this);
		orderInterface = new OrderInterfaces(this);

		// Uses the telephony device id first and falls back to the secure ANDROID_ID only when
		// that is empty.
		TelephonyManager tm = (TelephonyManager) this
				.getSystemService(Context.TELEPHONY_SERVICE);
		deviceId = tm.getDeviceId();
		if (StringUtils.isEmpty(deviceId)) {
			deviceId = Settings.Secure.getString(this.getContentResolver(),
					Settings.Secure.ANDROID_ID);
		}
		// 14位的设备号补足为15位
		if (!StringUtils.isEmpty(deviceId) && deviceId.length() == 14) {
			// Example: a 14-character id "12345678901234" becomes "123456789012340".
			deviceId += "0";
		}
		// initView must run first because initViews uses layout_car, carTitleName and findViewById
		// on the layout it sets.
		initView(R.string.vehicle_control, R.layout.vehicle_control_main,
				new int[] {});
		initViews();
	}

	private void initViews() {
		layout_car.setVisibility(View.VISIBLE);
		carTitleName.setText(plateNumber);
		listView = (ListView) findViewById(R.id.listView);
		probationLayout = (RelativeLayout) findViewById(R.id.layout_probation);
		probationHint = (TextView) findViewById(R.id.txt_probation_hint);
		probationText = (TextView) findViewById(R.id.txt_probation);
		probationDay = (TextView) findViewById(R.id.txt_probation_day);
		adapter = new VehicleControlAdapter();
		listView.setAdapter(adapter);
		// The adapter is attached with an empty list, so the screen shows no rows until the load
		// callback fills vehicleGroups.
		loadVehicleControl();
	}
	
	

	/**
	 * 加载远程车控信息
	 */
	final void loadVehicleControl() {
		// Without a network only a toast is shown and the current list stays as it is.
		if (NetworkUtils.isNetworkAvailable(this)) {
				LoadingDialog.show(this, R.string.loading);
				archivesInterface.getVehicleControlInfo(serialNo, mineCarId,
						new CallBack<VehicleControlInfo>() {
					
							@Override
							public void callBack(VehicleInfoResult<VehicleControlInfo> result) {
								// A null result or a code other than "0" leaves the list and
								// banner unchanged, with no message to the user.
								if (result != null) {
									if ("0".equals(result.getCode())
											&& result.getData() != null) {
										controlInfo = reorderGroups(result.getData());
										// Trial state 1 shows the probation banner with the trial
										// day count between two strings; any other value hides it.
										if(controlInfo.getTrialState() == 1){
											probationLayout.setVisibility(View.VISIBLE);
											probationHint.setText(getString(R.string.free_trial)+controlInfo.getTrialDays()+getString(R.string.day));
										}else{
											probationLayout.setVisibility(View.GONE);
										}
										// Checks the raw groups, not the reordered ones, so an
										// empty server list keeps the previous rows on screen.
										if (result.getData().getGroups() != null
												&& result.getData().getGroups().size() > 0) {
											vehicleGroups = controlInfo
													.getGroups();
											adapter.notifyDataSetChanged();
										}
									}
								}
							}
						});
			} else {
				Toast.makeText(VehicleControlActivity.this,
						R.string.no_network_info, Toast.LENGTH_SHORT)
						.show();
			}
	}
	
	/**
	 * 按照产品规格要求，对group分组重排序
	 * 
	 * @param info
	 */
	private VehicleControlInfo reorderGroups(VehicleControlInfo info){
		// Builds a fresh info object carrying only the enabled flag, trial state and a reordered
		// group list; the server object is not changed.
		VehicleControlInfo newCarConInfo = new VehicleControlInfo();
		newCarConInfo.setEnabled(info.isEnabled());
		newCarConInfo.setTrialState(info.getTrialState());
		List<VehicleControlGroup> newGroups = new ArrayList<VehicleControlGroup>();
		// Each index keeps -1 when no group holds an item with that id, and -1 never equals a loop
		// index, so nothing is excluded.
		int doorGroupIndex = -1;
		int windowGroupIndex = -1;
		int lockGroupIndex = -1;
		int findGroupIndex = -1;
		for(int i=0;i<info.getGroups().size();i++){
			List<VehicleControlBaseInfo> items = info.getGroups().get(i).getItems();
			//循环检查子项
			if(items != null && items.size() > 0){
				for(int j=0;j<items.size();j++){
					// When several groups hold the same id, the later group wins because the index
					// is overwritten.
					if(items.get(j).getId() == 5){
						doorGroupIndex = i;
					}else if(items.get(j).getId() == 6){
						windowGroupIndex = i;
					}else if(items.get(j).getId() == 13){
						lockGroupIndex = i;
					}else if(items.get(j).getId() == 14){
						findGroupIndex = i;
					}
				}
			}
		}
		//挂锁组及相关
		if(lockGroupIndex > -1){
			// The group holding id 13 goes first. Example: groups A, B (holds 13), C (holds 5)
			// become B, A, and C is dropped.
			newGroups.add(info.getGroups().get(lockGroupIndex));
		}
		
		//重排子组列表
		for(int i=0;i<info.getGroups().size();i++){
			// Groups holding ids 5, 6 or 14 are left out entirely, and the id-13 group is skipped
			// here so it is not added twice.
			if( i!= doorGroupIndex && i != windowGroupIndex
					&& i != lockGroupIndex && i != findGroupIndex){
				newGroups.add(info.getGroups().get(i));
			}
		}
		
		newCarConInfo.setGroups(newGroups);
		return newCarConInfo;
	}

	/**
	 * Only the trial text is handled; every other clicked id falls to the default branch and does
	 * nothing.
	 */
	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
		case R.id.txt_probation:
			if (NetworkUtils.isNetworkAvailable(this)) {
				archivesInterface.applyProbation(serialNo, 
						mineCarId, new CarVehicleCommonCallBack() {
					
					@Override
					public void callBack(VehicleInfoResult<CarVehicleResultCode> result) {
						if (result != null) {
							if ("0".equals(result.getCode())
									&& result.getData() != null) {
								// Operation result 1 hides the banner and reloads so the new trial
								// state and icons appear; any other value only shows a failure
								// toast.
								if(result.getData().getOperation_result()==1){
									probationLayout.setVisibility(View.GONE);
									Toast.makeText(VehicleControlActivity.this, getString(R.string.vehicleconstant_trial_success), Toast.LENGTH_LONG).show();
									loadVehicleControl();
								}else{
									Toast.makeText(VehicleControlActivity.this, getString(R.string.trial_failed), Toast.LENGTH_LONG).show();
								}
								
							} else if ("9011".equals(result.getCode())){
								// Code "9011" gets its own message; other non-"0" codes show the
								// server's message.
								showToast("订单数量不足");
							}else{
								Toast.makeText(VehicleControlActivity.this, result.getMsg(), Toast.LENGTH_LONG).show();
							}
						}
					}


					
				});
			}else {
				Toast.makeText(this,R.string.no_network_info, Toast.LENGTH_SHORT).show();
			}
			break;

		default:
			break;
		}
	}


	/**
	 * 发送控制命令
	 */
	final void sendControlCommand(final String type, final String ctlNo, final View view,
			final Object exObj) {
		// Nothing is sent and no UI changes without a network.
		if (NetworkUtils.isNetworkAvailable(this)) {
			final long time = System.currentTimeMillis() / 1000;
			// 两次命令至少间隔10秒，且同一时间只允许一个请求
			if (time - lastClickTime >= 10 && !isRequesting) {
				// A command is accepted only if at least 10 seconds have passed and no request is
				// in flight. Example: accepted at t=100, a tap at t=105 is ignored silently, while
				// one at t=110 passes if the earlier request has finished.
				lastClickTime = time;
				isRequesting = true;
				// exObj chooses the busy display: a String means the view is a TextView that shows
				// the in-progress text; anything else is taken as a ProgressBar that replaces the
				// hidden view. Every caller in this file passes "".
				if(exObj instanceof String){
					((TextView) view).setText(R.string.vehicle_control_ex);
				}else{
					view.setVisibility(View.GONE);
					((ProgressBar) exObj).setVisibility(View.VISIBLE);
				}
				
				// The command can be built only after the key arrives, because the order call
				// needs the returned public key.
				archivesInterface.getControlKey(serialNo, new CallBack<VehicleControlKey>() {
					@Override
					public void callBack(VehicleInfoResult<VehicleControlKey> result) {
						boolean isNeedPay = false;
						if (result != null) {
							if ("0".equals(result.getCode())
									&& result.getData() != null) {
								// buildCommand gets the device id as its command content; a false
								// return means the command was not sent, while true leaves the
								// busy display in place.
								isNeedPay = orderInterface.exCommandOrder(
										mineCarId, ctlNo, deviceId,
										VehicleConstant.CAR_CONTROL_TYPE,
										type,
										buildCommand(type, ctlNo, deviceId),
										result.getData().getPubkey());

								if (!isNeedPay) {
									if(exObj instanceof String){
										view.setVisibility(View.GONE);
										((TextView) view).setText("");
									}else{
										((ProgressBar) exObj).setVisibility(View.GONE);
										view.setVisibility(View.VISIBLE);
									}
									showToast(getString(R.string.vehicle_control_ex_failed));
								}
							} else {
								// Every failure path undoes the busy display the same way as the
								// success-but-false path, then shows a toast.
								if(exObj instanceof String){
									view.setVisibility(View.GONE);
									((TextView) view).setText("");
								}else{
									((ProgressBar) exObj).setVisibility(View.GONE);
									view.setVisibility(View.VISIBLE);
								}
								showToast(result.getMsg());
							}
						} else {
							if(exObj instanceof String){
								view.setVisibility(View.GONE);
								((TextView) view).setText("");
							}else{
								((ProgressBar) exObj).setVisibility(View.GONE);
								view.setVisibility(View.VISIBLE);
							}
							showToast(getString(R.string.service_no_response));
						}
						isRequesting = false;
					}
				});
			}
		} else {
			Toast.makeText(this, R.string.no_network_info, Toast.LENGTH_SHORT)
					.show();
		}
	}

	/**
	 * Renders one row per group and sends taps to sendControlCommand or showBuyDialog depending on
	 * whether the group is purchased and whether control is enabled.
	 */
	class VehicleControlAdapter extends BaseAdapter {

		@Override
		public Object getItem(int position) {
			return getGroup(position);
		}

		@Override
		public int getCount() {
			// A null list counts as empty, so the ListView shows no rows instead of failing.
			return vehicleGroups != null ? vehicleGroups.size() : 0;
		}

		public VehicleControlGroup getGroup(int position) {
			return vehicleGroups != null ? vehicleGroups
					.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// Child views are looked up only when a row is first inflated; a recycled row reuses
			// the holder kept in its tag.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.vehicle_control_items,
						null);
				viewHolder = new ViewHolder();
				viewHolder.txtGroupName = (TextView) convertView
						.findViewById(R.id.txt_group_name);
				viewHolder.txtBuy = (TextView) convertView
						.findViewById(R.id.txt_buy);
				viewHolder.linearItem = (LinearLayout) convertView
						.findViewById(R.id.linear_vehicle_control_item);
				viewHolder.layoutFirst = (RelativeLayout) convertView
						.findViewById(R.id.layout_vehicle_control_item_first);
				viewHolder.imgFirst = (ImageView) convertView
						.findViewById(R.id.img_icon_first);
				viewHolder.txtNameFirst = (TextView) convertView
						.findViewById(R.id.txt_name_first);
				viewHolder.divider = (TextView) convertView
						.findViewById(R.id.divider);
				viewHolder.layoutSecond = (RelativeLayout) convertView
						.findViewById(R.id.layout_vehicle_control_item_second);
				viewHolder.imgSecond = (ImageView) convertView
						.findViewById(R.id.img_icon_second);
				viewHolder.txtNameSecond = (TextView) convertView
						.findViewById(R.id.txt_name_second);

				viewHolder.layoutThird = (RelativeLayout) convertView
						.findViewById(R.id.layout_vehicle_control_item);
				viewHolder.imgThird = (ImageView) convertView
						.findViewById(R.id.img_icon_third);
				viewHolder.txtHint = (TextView) convertView
						.findViewById(R.id.txt_hint);
				viewHolder.checkBox = (CheckBox) convertView
						.findViewById(R.id.checkbox_executive);
				viewHolder.progressBar = (ProgressBar) convertView
						.findViewById(R.id.progressbar);

				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			final VehicleControlGroup group = vehicleGroups
					.get(position);
			
			final List<VehicleControlBaseInfo> baseInfos = group.getItems();

			if (!StringUtils.isEmpty(group.getName())) {
				viewHolder.txtGroupName.setText(group.getName());
			} else {
				viewHolder.txtGroupName.setText("");
			}

			if (group.isPurchased()) {
				viewHolder.txtBuy.setVisibility(View.GONE);
			} else {
				viewHolder.txtBuy.setVisibility(View.VISIBLE);
			}

			// Listeners are set again on every bind because rows are recycled; otherwise a reused
			// row would act on the group it showed before.
			viewHolder.txtBuy.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					showBuyDialog(group);

				}
			});
			// Show type 0 uses the two-button layout; any other value uses the single checkbox
			// row, which reads item 0 without a size check.
			if (group.getShowType() == 0) {// 双按钮
				viewHolder.linearItem.setVisibility(View.VISIBLE);
				viewHolder.layoutThird.setVisibility(View.GONE);
				if (baseInfos != null && baseInfos.size() > 0) {
					if (baseInfos.size() == 1) {
						viewHolder.layoutFirst.setVisibility(View.VISIBLE);
						viewHolder.divider.setVisibility(View.GONE);
						viewHolder.layoutSecond.setVisibility(View.GONE);
						viewHolder.txtNameFirst.setText(baseInfos.get(0)
								.getName());
						// Icons are shown in color when control is enabled or the group is bought,
						// but a tap still needs a purchase to send anything.
						if (controlInfo.isEnabled() || group.isPurchased()) {
							viewHolder.imgFirst
									.setImageResource(getOpenIconRes(baseInfos.get(0)
											.getId()));
						} else {
							viewHolder.imgFirst
									.setImageResource(getGrayIconRes(baseInfos.get(0)
											.getId()));
						}

					} else {
						// With two or more items only the first two are shown; any later items get
						// no button.
						viewHolder.layoutFirst.setVisibility(View.VISIBLE);
						viewHolder.divider.setVisibility(View.VISIBLE);
						viewHolder.layoutSecond.setVisibility(View.VISIBLE);
						viewHolder.txtNameFirst.setText(baseInfos.get(0)
								.getName());
						viewHolder.txtNameSecond.setText(baseInfos.get(1)
								.getName());
						if (controlInfo.isEnabled() || group.isPurchased()) {
							viewHolder.imgFirst
									.setImageResource(getOpenIconRes(baseInfos.get(0)
											.getId()));
							viewHolder.imgSecond
									.setImageResource(getOpenIconRes(baseInfos.get(1)
											.getId()));
						} else {
							viewHolder.imgFirst
									.setImageResource(getGrayIconRes(baseInfos.get(0)
											.getId()));
							viewHolder.imgSecond
									.setImageResource(getGrayIconRes(baseInfos.get(1)
											.getId()));
						}
					}
					// Both listeners are always set; with one item the second layout is hidden, so
					// its listener is never reached.
					viewHolder.layoutFirst
							.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									// Purchased sends the item's code and its id as a decimal
									// string; otherwise enabled control shows the limit toast and
									// disabled control opens the purchase dialog.
									if (group.isPurchased()) {
										sendControlCommand(baseInfos
												.get(0).getCode(),
												baseInfos.get(0).getId()
														+ "", v, "");
									} else {
										if (controlInfo.isEnabled()) {
											showToast(getString(R.string.vehicle_control_limit));
										} else {
											showBuyDialog(group);
										}
									}

								}
							});

					viewHolder.layoutSecond
							.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									if (group.isPurchased()) {
										sendControlCommand(baseInfos.get(1).getCode(),
												baseInfos.get(1).getId()
														+ "", v, "");
									} else {
										if (controlInfo.isEnabled()) {
											showToast(getString(R.string.vehicle_control_limit));
										} else {
											showBuyDialog(group);
										}
									}

								}
							});
				} else {
					viewHolder.layoutFirst.setVisibility(View.GONE);
					viewHolder.layoutSecond.setVisibility(View.GONE);
				}

			} else {// 单按钮
				// The single-button row shows the checkbox only when the group is usable.
				viewHolder.linearItem.setVisibility(View.GONE);
				viewHolder.layoutThird.setVisibility(View.VISIBLE);
				viewHolder.txtHint.setText(baseInfos.get(0).getName());
				if (controlInfo.isEnabled() || group.isPurchased()) {
					viewHolder.imgThird
							.setImageResource(getOpenIconRes(baseInfos.get(0)
									.getId()));
					viewHolder.checkBox.setVisibility(View.VISIBLE);
				} else {
					viewHolder.imgThird
							.setImageResource(getGrayIconRes(baseInfos.get(0)
									.getId()));
					viewHolder.checkBox.setVisibility(View.GONE);
				}
				// Items with id 8, 10 or 12 start unchecked and all others start checked; the
				// state is reset on each bind, not kept from taps.
				if (baseInfos.get(0).getId() == 8
						|| baseInfos.get(0).getId() == 10
						|| baseInfos.get(0).getId() == 12) {
					viewHolder.checkBox.setChecked(false);
				} else {
					viewHolder.checkBox.setChecked(true);
				}

				// A checkbox tap follows the same purchased, limit or buy rules as the two-button
				// layout.
				viewHolder.checkBox.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (group.isPurchased()) {
							sendControlCommand(baseInfos.get(0).getCode(),
									baseInfos.get(0).getId()
											+ "", v, "");
						} else {
							if (controlInfo.isEnabled()) {
								showToast(getString(R.string.vehicle_control_limit));
							} else {
								showBuyDialog(group);
							}
						}

					}
				});
			}

			return convertView;
		}

		/**
		 * Caches the child views of one row so recycled rows skip findViewById.
		 */
		class ViewHolder {
			TextView txtGroupName, txtBuy;
			// 菜单
			LinearLayout linearItem;
			// 双按钮
			RelativeLayout layoutFirst, layoutSecond;
			TextView txtNameFirst, txtNameSecond;
			ImageView imgFirst, imgSecond;
			TextView divider;

			// 单按钮
			RelativeLayout layoutThird;
			ImageView imgThird;
			TextView txtHint;
			CheckBox checkBox;
			ProgressBar progressBar;
		}

		/**
		 * Maps an item id to its colored icon; ids that share a case, such as 7 and 8, share an
		 * icon.
		 */
		private int getOpenIconRes(int index) {
			int resId;
			switch (index) {
			case 1:
				resId = R.drawable.vehicle_control_icon_door_close;
				break;
			case 2:
				resId = R.drawable.vehicle_control_icon_door_open;
				break;
			case 3:
				resId = R.drawable.vehicle_control_icon_window_up;
				break;
			case 4:
				resId = R.drawable.vehicle_control_icon_window_down;
				break;
			case 7:
			case 8:
				resId = R.drawable.vehicle_control_icon_window_up_auto;
				break;
			case 9:
			case 10:
				resId = R.drawable.vehicle_control_icon_window_down_auto;
				break;
			case 11:
			case 12:
				resId = R.drawable.vehicle_control_icon_auto_lock;
				break;
			case 13:
				resId = R.drawable.vehicle_control_icon_find_car;
				break;
			case 15:
				resId = R.drawable.vehicle_control_icon_skylight_open;
				break;
			case 16:
				resId = R.drawable.vehicle_control_icon_skylight_down;
				break;
			case 17:
				resId = R.drawable.vehicle_control_icon_light_open;
				break;
			case 18:
				resId = R.drawable.vehicle_control_icon_light_close;
				break;

			// Ids without a case, such as 5, 6 and 14, get the generic default image.
			default:
				resId = R.drawable.golo_other_default_image;
				break;
			}
			return resId;
		}

		/**
		 * Gray version of getOpenIconRes with the same cases, so both give an icon for the same
		 * ids.
		 */
		private int getGrayIconRes(int index) {
			int resId;
			switch (index) {
			case 1:
				resId = R.drawable.vehicle_control_icon_door_close_gray;
				break;
			case 2:
				resId = R.drawable.vehicle_control_icon_door_open_gray;
				break;
			case 3:
				resId = R.drawable.vehicle_control_icon_window_up_gray;
				break;
			case 4:
				resId = R.drawable.vehicle_control_icon_window_down_gray;
				break;
			case 7:
			case 8:
				resId = R.drawable.vehicle_control_icon_window_up_auto_gray;
				break;
			case 9:
			case 10:
				resId = R.drawable.vehicle_control_icon_window_down_auto_gray;
				break;
			case 11:
			case 12:
				resId = R.drawable.vehicle_control_icon_auto_lock_gray;
				break;
			case 13:
				resId = R.drawable.vehicle_control_icon_find_car_gray;
				break;
			case 15:
				resId = R.drawable.vehicle_control_icon_skylight_open_gray;
				break;
			case 16:
				resId = R.drawable.vehicle_control_icon_skylight_down_gray;
				break;
			case 17:
				resId = R.drawable.vehicle_control_icon_light_open_gray;
				break;
			case 18:
				resId = R.drawable.vehicle_control_icon_light_close_gray;
				break;

			default:
				resId = R.drawable.golo_other_default_image;
				break;
			}
			return resId;
		}

		private void showBuyDialog(final VehicleControlGroup group) {
			// Prevents two purchase dialogs from stacking when the buy text or an item is tapped
			// again.
			if (buyDialog != null && buyDialog.isShowing()) {
				buyDialog.dismiss();
			}
			buyDialog = new ConfirmDialog2(VehicleControlActivity.this,
					null, getString(R.string.vehicle_control_buy_hint),
					getString(R.string.btn_cancel),
					getString(R.string.confirm_string));
			// The order is placed in onLeftAction; onRightAction does nothing, so that choice only
			// closes the dialog.
			buyDialog.setConfirmAction(new ConfirmDialog.ConfirmAction() {

				@Override
				public void onRightAction() {

				}

				@Override
				public void onLeftAction() {

					if (NetworkUtils.isNetworkAvailable(VehicleControlActivity.this)) {
						LaunchOrderBean entity = new LaunchOrderBean.Builder(
								VehicleConstant.CAR_CONTROL_TYPE, serialNo,
								mineCarId).buildPayOrder();
						// A return of -1 means the order could not be started, and a failure toast
						// appears at once; otherwise the result arrives in the callback.
						if (orderInterface.createOrder(group.getGoodsId(), true,
								entity, new OderCallBack() {
									@Override
									public void protocalParserCallBack(int code,
											VehicleInfoResult<String> jsonObj) {
										if (jsonObj != null
												&& "0".equals(jsonObj.getCode())) {
											// After buying a two-button group the list reloads so
											// the group shows as purchased; other show types only
											// get a success toast.
											if (group.getShowType() == 0) {
												loadVehicleControl();
											} else {
												showToast(getString(R.string.vehicle_control_order_success));
											}
										} else {
											Toast.makeText(
													VehicleControlActivity.this,
													(jsonObj != null ? jsonObj
															.getMsg()
															: getString(R.string.vehicle_control_buy_failed)),
													Toast.LENGTH_SHORT).show();
										}

									}
								}) == -1) {
							Toast.makeText(
									VehicleControlActivity.this,
									getString(R.string.vehicle_control_buy_failed),
									Toast.LENGTH_SHORT).show();
						}

					} else {
						Toast.makeText(VehicleControlActivity.this,
								R.string.no_network_info, Toast.LENGTH_SHORT)
								.show();
					}

				}
			});
		}
	}


	/**
	 * 车控指令组装
	 */
	final String buildCommand(String controlCode,
			String controlNo, String command) {
		// Builds the hex plaintext, encrypts it with CarControlAuth, and returns a 4-digit hex
		// length, the marker "0001" and the ciphertext in hex.
		String cmd = "";
		// Left-pads the code to four characters; "7" becomes "0007", and a code already four or
		// longer stays as it is.
		while (controlCode.length() < 4) {
			controlCode = "0" + controlCode;
		}
		// The command string is turned into hex one character at a time, two digits each for ASCII
		// digits.
		String cmdContent = stringToHex(command);
		// The decimal id becomes hex without padding; "12" becomes "c" and "255" becomes "ff".
		controlNo = Long.toHexString(Long.parseLong(controlNo));
		// Each random piece is the leading hex digits of a fresh UUID with dashes removed, 2, 4, 6
		// and 8 characters long, 20 in total.
		String randomStr1 = UUID.randomUUID().toString().replaceAll("-", "")
				.substring(0, 2);
		String randomStr2 = UUID.randomUUID().toString().replaceAll("-", "")
				.substring(0, 4);
		String randomStr3 = UUID.randomUUID().toString().replaceAll("-", "")
				.substring(0, 6);
		String randomStr4 = UUID.randomUUID().toString().replaceAll("-", "")
				.substring(0, 8);
		// Field order is random, id, random, content, random, code, random; only the id and
		// content pieces change length.
		String originalCommand = randomStr1 + controlNo + randomStr2
				+ cmdContent + randomStr3 + controlCode + randomStr4;
		// hexToBytes takes length/2 bytes, so with an odd total the last hex digit is not
		// included.
		byte[] data = hexToBytes(originalCommand);

		// Output goes into a 300-byte buffer, and encrypt returns how many of those bytes were
		// written.
		byte[] enData = new byte[300];
		int len = CarControlAuth
				.encrypt(data, data.length, enData);

		// 长度包含"0001"的4个字符
		String hexLen = Integer.toHexString(len + 4);
		// The length counts the ciphertext bytes plus 4. Example: len 32 gives 36, hex "24",
		// padded to "0024".
		while (hexLen.length() < 4) {
			hexLen = "0" + hexLen;
		}
		// Only the first len bytes are converted; the rest of the 300-byte buffer is ignored.
		for (int i = 0; i < len; ++i) {
			cmd += byteToHex(enData[i]);
		}

		return hexLen + "0001" + cmd;
	}

	/**
	 * Writes each character's code in hex with no padding; "86" becomes "3836", and a character
	 * below 0x10 adds only one digit.
	 */
	private String stringToHex(String input) {
		StringBuffer buffer = new StringBuffer();  
		char[] chars = input.toCharArray();  
		for (int i = 0; i < chars.length; i++) {  
			buffer.append(Integer.toHexString((int) chars[i]));  
		}  
		return buffer.toString();  
	}

	/**
	 * Masks with 0xFF so a negative byte is read as 0 to 255, then pads to two digits. Example: -1
	 * gives "ff" and 5 gives "05".
	 */
	private String byteToHex(byte data) {
		StringBuilder sb = new StringBuilder("");
		int v = data & 0xFF;
		String hv = Integer.toHexString(v);
		if (hv.length() < 2) {
			sb.append(0);
		}
		sb.append(hv);
		return sb.toString();
	}

	/**
	 * Looks the character up in uppercase hex digits, so the caller must uppercase first; any
	 * other character gives -1.
	 */
	private byte hexCharToValue(char a) {
		return (byte) "0123456789ABCDEF".indexOf(a);
	}

	/**
	 * Null or empty input gives an empty array.
	 */
	private byte[] hexToBytes(String hex) {

		if (hex == null || hex.equals("")) {

			return new byte[0];

		}

		// Upper-casing is needed because UUID and toHexString output is lowercase, and lowercase
		// letters are not found by hexCharToValue.
		hex = hex.toUpperCase();

		int len = hex.length() / 2;

		char[] chars = hex.toCharArray();

		byte[] bytes = new byte[len];

		for (int i = 0; i < len; i++) {

			int pos = i * 2;

			// High digit shifted by 4, OR'd with the low digit. Example: "C1" gives 12<<4 | 1 =
			// 0xC1.
			bytes[i] = (byte) (hexCharToValue(chars[pos]) << 4 | hexCharToValue(chars[pos + 1]));

		}

		return bytes;

	}

}
