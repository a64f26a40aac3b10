/*
 * Manages which of the user's cars are shared with one friend, whose id and name arrive as intent
 * extras. The mode field picks one of two lists. In mode 0 it lists the cars already shared with
 * that friend, each with a delete button. In mode 1 it lists the user's own cars not yet shared
 * with that friend, each with a single-choice check box. The right title button switches from mode
 * 0 to mode 1, and in mode 1 it opens ShareToWhoActivity for the checked car; the left button or
 * back returns to mode 0. shareToFriend merges new share entries, persists them through
 * saveShareData, rebuilds the list and sends a text message to every recipient id.
 */
package com.renvenix.golo3.car.vehicle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic;
import com.renvenix.golo3.business.im.message.ImMessages;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.interfaces.car.archives.interfaces.CarArchivesInterface;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.interfaces.car.archives.model.ShareData;
import com.renvenix.golo3.interfaces.map.interfaces.EfenceInterface;
import com.renvenix.golo3.interfaces.map.model.EFence;
import com.renvenix.golo3.message.EventCenter;
import com.renvenix.golo3.message.EventListener;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.tools.AppManager;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.StringUtils2;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareNewCarActivity extends BaseActivity {

	private ShareNewCarActivity.CarListAdapter adapter;
	/**
	 * Rows shown by CarListAdapter; refreshSharedCars and loadCarsForSharing clear and refill it,
	 * so positions held elsewhere are valid only until the next rebuild.
	 */
	List<CarCord> carList = new ArrayList<CarCord>();
	/**
	 * Share entries of the car checked in rightClick; shareToFriend merges into this list and
	 * creates it when it is null.
	 */
	List<ShareData> sharedDataList;
	private ListView shareListView;
	CarArchivesInterface archivesInterface;

	private ShareData selectedShareData;
	String friendId;
	String friendName;
	/**
	 * Last tapped row; saveShareData reads, saves and may remove the car at this index, so it must
	 * be within carList when that runs.
	 */
	int currentIndex = 0;
	private FinalBitmap bitmapLoader;
	/**
	 * 0-显示
	 * 1-添加
	 */
	int mode = 0;
	private VehicleLogic vehicleLogic;
	/**
	 * 选择状态
	 */
	List<Boolean> checkedStates = new ArrayList<Boolean>();

	/**
	 * describeShare names fences only when this list is non-empty and one of its bounds ids
	 * matches.
	 */
	List<EFence> fenceList = new ArrayList<EFence>();
	/**
	 * Index of the checked row, set by the scan in rightClick's mode-1 branch.
	 */
	int selectedPosition = 0;
	/**
	 * Row whose delete button was tapped; -1 means none. When it is set, saveShareData removes the
	 * car at currentIndex and resets it to -1.
	 */
	int pendingRemoveIndex = -1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		vehicleLogic = ServiceLocator.getService(VehicleLogic.class);
		archivesInterface = new CarArchivesInterface(this);
		if (getIntent().hasExtra("friend_id")) {
			// friendId stays null without this extra, and both list builders call friendId.equals
			// on cars with share entries, so callers must supply it.
			friendId = getIntent().getStringExtra("friend_id");
		}
		if (getIntent().hasExtra("friend_name")) {
			friendName = getIntent().getStringExtra("friend_name");
		}
		bitmapLoader = new FinalBitmap(this);

		// Registered here and removed again in onDestroy.
		vehicleLogic.addListener(eventListener, new int[] { 34, 35 });
		// initView sets the layout, so it must run before initListView looks up share_listview.
		initView(R.string.share_car, R.layout.share_car_main,
				new int[] { R.drawable.titlebar_add_icon });
		initListView();
		
	}

	/**
	 * 初始化ListView
	 */
	private void initListView() {
		shareListView = (ListView) findViewById(R.id.share_listview);
		adapter = new CarListAdapter();
		shareListView.setAdapter(adapter);
		// Runs after the adapter is attached because refreshSharedCars calls notifyDataSetChanged
		// on it.
		refreshSharedCars();
		shareListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Only records the row; saveShareData later uses it to choose the car to write.
				currentIndex = position;
			}
		});
	}

	/**
	 * 刷新共享车辆列表
	 */
	private void refreshSharedCars() {
		if (carList != null && carList.size() > 0) {
			carList.clear();
		}
		mode = 0;
		// A car is kept when it has a serial number, is not marked deleted and has a share entry
		// whose sharer id equals friendId; it is added once per matching entry.
		List<CarCord> carCords = vehicleLogic.getCarList();
		if (carCords != null && carCords.size() > 0) {
			for (int p = 0; p < carCords.size(); p++) {
				List<ShareData>data=carCords.get(p).getShareDataList();
				String sharerData = carCords.get(p).getSharer_data();
				//如果共享数据为空
				if((data==null||data.size()<=0) && sharerData !=null){
					// When only the serialized sharer_data string exists, it is parsed and the
					// list is stored back on the car and persisted. The current car cord is
					// replaced when it is the same car, so the two copies agree.
					data=vehicleLogic.parseShareData(sharerData);
					carCords.get(p).setShareDataList(data);
					vehicleLogic.updateCarCord(carCords.get(p));
					if(carCords.get(p).getMine_car_id().equals(vehicleLogic.getCurrentCarCord().getMine_car_id())){
						vehicleLogic.setCurrentCarCord(carCords.get(p));
					}
				}
				String serID = carCords.get(p).getSerial_no();
				if (!StringUtils2.isEmpty(serID)) {
					if (data != null
							&& data.size() > 0) {
						if (!ServiceLocator.getService(VehicleLogic.class)
								.isDeletedSerialNo(serID)) {
							if (data != null
									&& data.size() > 0) {
								for (int j = 0; j < data.size(); j++) {
									if (friendId.equals(data
											.get(j).getSharer_id())) {
										carList.add(carCords.get(p));

									}
								}
							}
						}
					}
				}
			}
		}
		if (carList != null && carList.size() > 0) {
			// Title and menu are reset here because this also runs when leaving mode 1.
			resetTitleRightMenu(new int[] { R.drawable.titlebar_add_icon });
			setTitle(getString(R.string.share_car));
			mode = 0;
			goneNoDataView();
			adapter.notifyDataSetChanged();
		} else {
			showEmptyState(R.string.no_share_car, R.string.vehicle_immediately_add);

		}
	}

	/**
	 * 准备共享新的车辆
	 */
	final void loadCarsForSharing() {

		if (carList != null && carList.size() > 0) {
			carList.clear();
		}
		if (checkedStates != null && checkedStates.size() > 0) {
			checkedStates.clear();
		}
		mode = 1;
		// Candidates need a serial number, belong equal to "0", no share entry for friendId and no
		// deleted mark.
		List<CarCord> carCords = vehicleLogic.getCarList();
		if (carCords != null && carCords.size() > 0) {
			for (int p = 0; p < carCords.size(); p++) {
				List<ShareData>data=carCords.get(p).getShareDataList();
				String serID = carCords.get(p).getSerial_no();
				// 是否共享过
				boolean hasShared=false;
				if (!StringUtils2.isEmpty(serID)) {
					if (data != null
							&& data.size() > 0) {
						if (!ServiceLocator.getService(VehicleLogic.class)
								.isDeletedSerialNo(serID)) {
							if (data != null
									&& data.size() > 0) {
								for (int j = 0; j < data.size(); j++) {
									if (friendId.equals(data
											.get(j).getSharer_id())) {
										hasShared=true;
									}
								}
							}
						}
					}
				}
				if (!StringUtils2.isEmpty(serID)) {
					if ("0".equals(carCords.get(p).getBelong())) {
						// 是否共享过
						if (!hasShared) {
							// 没有被删除过
							if (!ServiceLocator.getService(VehicleLogic.class).isDeletedSerialNo(
									serID)) {
								carList.add(carCords.get(p));
							}
						}
					}
				}
			}
		}
		if (carList != null && carList.size() > 0) {
			for (int i = 0; i < carList.size(); i++) {
				// One false flag per row keeps checkedStates index-aligned with carList, which
				// getView and rightClick both rely on.
				checkedStates.add(false);
			}
			goneNoDataView();
			adapter.notifyDataSetChanged();
		} else {
			showEmptyState(R.string.no_share_car_two, null);

		}
	}

	class CarListAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return (carList != null && carList.size() > 0) ? carList.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return carList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			CarItemHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.share_new_car_items,
						parent, false);
				holder = new CarItemHolder();
				holder.logoView = (ImageView) convertView
						.findViewById(R.id.car_vehicle_group_mark);
				holder.plateNumberView = (TextView) convertView
						.findViewById(R.id.car_vehicle_group_plate_number);
				holder.deleteButton = (Button) convertView
						.findViewById(R.id.btn_delete);
				holder.checkBox = (CheckBox) convertView
						.findViewById(R.id.car_vehicle_group_check);
				convertView.setTag(holder);
			} else {
				holder = (CarItemHolder) convertView.getTag();
			}
			if (!StringUtils2.isEmpty(carList.get(position).getLogo_url())) {
				bitmapLoader.display(holder.logoView,
						carList.get(position).getLogo_url());
			} else {
				holder.logoView.setImageResource(R.drawable.vehicle_car_default);
			}
			holder.plateNumberView.setText(carList.get(position)
					.getMine_car_plate_num());
			holder.deleteButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// With a null ShareData shareToFriend does nothing further, so this click only
					// records pendingRemoveIndex.
					pendingRemoveIndex = position;
					shareToFriend(
							carList.get(position).getMine_car_plate_num(), null);

				}
			});
			holder.checkBox.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Makes the check boxes single-choice: checking row 2 while row 0 is checked
					// sets row 0 to false, stores row 2's state and redraws.
					for (int i = 0; i < checkedStates.size(); i++) {
						if (i != position) {
							checkedStates.set(i, false);
						}
					}
					checkedStates.set(position, ((CheckBox) v).isChecked());
					notifyDataSetChanged();
				}
			});
			// Both controls are hidden first and one is then shown for the current mode, because
			// recycled rows may come from the other mode.
			holder.checkBox.setVisibility(View.GONE);
			holder.deleteButton.setVisibility(View.GONE);
			if (mode == 0) {
				holder.checkBox.setVisibility(View.GONE);
				holder.deleteButton.setVisibility(View.VISIBLE);
			} else {
				if (checkedStates != null && checkedStates.size() > 0) {
					// Guards the lookup because checkedStates is only filled by
					// loadCarsForSharing.
					holder.checkBox.setChecked(checkedStates.get(position));
				}
				holder.checkBox.setVisibility(View.VISIBLE);
				holder.deleteButton.setVisibility(View.GONE);
			}

			return convertView;
		}

		class CarItemHolder {
			ImageView logoView;
			TextView plateNumberView;
			Button deleteButton;
			CheckBox checkBox;
		}

	}

	@Override
	protected void leftClick() {
		if (mode == 0) {
			AppManager.getInstance().finishActivity(this);
		} else {
			resetTitleRightMenu(new int[] { R.drawable.titlebar_add_icon });
			setTitle(getString(R.string.share_car));
			// Rebuilds the mode-0 list; mode is set again after the call, which also sets it.
			refreshSharedCars();
			mode = 0;
		}
	}

	@Override
	protected void rightClick(int id) {
		super.rightClick(id);
		if (mode == 0) {
			resetTitleRightMenu(new int[] { R.drawable.titlebar_sure_icon });
			setTitle(getString(R.string.new_add_share_car));
			loadCarsForSharing();
			// loadCarsForSharing sets mode to 1 too, so getView already sees mode 1 during the
			// redraw it triggers.
			mode = 1;
		} else {
			if (carList != null && carList.size() > 0) {
				if (sharedDataList != null && sharedDataList.size() > 0) {
					sharedDataList.clear();
				}
				if (selectedShareData != null) {
					selectedShareData = null;
				}
				CarCord currentCar = null;
				if (carList != null && carList.size() >= 0) {
					// Scans every row for a true flag; the single-choice listener keeps at most
					// one. For the checked car, selectedShareData becomes the friend's existing
					// entry, if any, so ShareToWhoActivity receives it as sharer_data.
					for (int i = 0; i < carList.size(); i++) {
						if (checkedStates != null && checkedStates.size() > 0
								&& checkedStates.get(i)) {
							currentCar = carList.get(i);
							selectedPosition = i;
							sharedDataList = carList.get(i)
									.getShareDataList();
							String serId = carList.get(i).getSerial_no();
							if (!StringUtils2.isEmpty(serId)) {
								if (sharedDataList != null
										&& sharedDataList.size() > 0) {
									if (sharedDataList != null
											&& sharedDataList.size() > 0) {
										for (int j = 0; j < sharedDataList
												.size(); j++) {
											if (friendId
													.equals(sharedDataList
															.get(j).getSharer_id())) {
												selectedShareData = sharedDataList.get(j);
											}
										}
									}
								}
							}
						}
					}
				}
				if (currentCar != null) {
					Intent intent = new Intent(this, ShareToWhoActivity.class);
					intent.putExtra("friend_id", friendId);
					intent.putExtra("friend_name", friendName);
					intent.putExtra("mine_car_id", currentCar.getMine_car_id());
					intent.putExtra("serial_no", currentCar.getSerial_no());
					if (selectedShareData != null) {
						Bundle bundle = new Bundle();
						bundle.putSerializable("sharer_data", selectedShareData);
						intent.putExtras(bundle);
					}
					startActivity(intent);
				} else {
					// Nothing was checked, so the user is asked to pick a car.
					Toast.makeText(this, R.string.pl_select_car,
							Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	private void showEmptyState(int noDataPromptResource,
			int... actionResources) {
		// The no-data view gets a click listener with an empty body; passing null as the varargs,
		// as loadCarsForSharing does, hands over a null array.
		showNodataView(new OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		}, noDataPromptResource, actionResources);
	}
	/**
	 * Merges share entries into sharedDataList by sharer id, saves and reloads, then messages the
	 * recipients. Example: sharer_id "a,b" while the list holds an entry for "a": "a" is replaced
	 * by a copy carrying the new item and fence values, "b" is appended, and both ids get the
	 * message.
	 */
	private void shareToFriend(final String carID, final ShareData data) {
		if (data != null) {
			// 将分享数据更新，如果该好友存在，删之，加上新的
			if (sharedDataList == null) {
				sharedDataList = new ArrayList<ShareData>();
			}
			final List<String> rels = new ArrayList<String>();
			final Map<String, ShareData> dataMap = new HashMap<String, ShareData>();
			if (data.getSharer_id().contains(",")) {
				// Each id gets its own ShareData copy with the same items and fences, so one entry
				// per friend is stored.
				String[] ids = data.getSharer_id().split(",");
				for (int i = 0; i < ids.length; i++) {
					rels.add(ids[i]);
					ShareData dt = new ShareData();
					dt.setSharer_id(ids[i]);
					dt.setShare_fence(data.getShare_fence());
					dt.setShare_item(data.getShare_item());

					dataMap.put(ids[i], dt);
				}
			} else {
				rels.add(data.getSharer_id());
				dataMap.put(data.getSharer_id(), data);
			}

			// After an entry is replaced, its id leaves dataMap, so only ids not yet in the list
			// are appended below.
			for (int i = 0; i < sharedDataList.size(); i++) {
				if (dataMap.containsKey(sharedDataList.get(i)
						.getSharer_id())) {
					sharedDataList.set(i,
							dataMap.get(sharedDataList.get(i)
									.getSharer_id()));
					dataMap.remove(sharedDataList.get(i).getSharer_id());
				}
			}
			if (dataMap.size() > 0) {
				sharedDataList.addAll(dataMap.values());
			}
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
			// Saving comes before refreshSharedCars because the refresh clears and rebuilds
			// carList, which changes what currentIndex points to.
			saveShareData();
			refreshSharedCars();
			final StringBuffer message = new StringBuffer();
			// Text is the fixed intro strings, the car identifier, describeShare's summary and the
			// closing string.
			message.append(getString(R.string.share_to_car_me)
					+ getString(R.string.share_to_car) + carID
					+ getString(R.string.share_to_de))
					.append(describeShare(data.getShare_item(),
							data.getShare_fence())).append(
							getString(R.string.share_to_you));
			// Send failures are caught and printed, and the callback ignores the result, so the
			// local save stands either way.
			try {
				ImMessages.MessageSender sender = new ImMessages.MessageSender();
				sender.sendTextMessage(rels, message.toString(),
						new ImMessages.MessageSender.OnGroupOperatListener() {
							@Override
							public void callback(boolean isOk) {

							}
						});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void shareWithFence(final String mineCarId, String fenceId,
			final ShareData data) {
		// An empty fence id does nothing; otherwise shareToFriend runs only after the fence query
		// reports success.
		if (!StringUtils2.isEmpty(fenceId)) {
			EfenceInterface fi = new EfenceInterface(this);
			fi.queryFence(fenceId, null,
					new HttpResponseEntityCallBack() {
						@Override
						public void callBack(boolean isSuccess, JSONObject fenceString) {
							if (isSuccess) {
								shareToFriend(mineCarId, data);
							}
						}
					});
		}
	}

	/**
	 * Writes the share list of the car at currentIndex back as a JSON array string, persists the
	 * car and updates the current car cord when it has the same id. Example: two entries give
	 * "[{...},{...}]" and no entries give "[]".
	 */
	final void saveShareData() {
		List<ShareData> datas = carList.get(currentIndex).getShareDataList();
		StringBuffer sb = new StringBuffer();
		sb.append("[");
		try {
			// One JSONObject is reused, and each pass overwrites all three keys before appending
			// its text, so each element carries only its own entry's values.
			JSONObject obj = new JSONObject();
			if (datas != null) {
				for (int i = 0; i < datas.size(); i++) {
					obj.put("sharer_id", datas.get(i).getSharer_id());
					obj.put("share_item", datas.get(i).getShare_item());
					obj.put("share_fence", datas.get(i).getShare_fence());
					sb.append(!(obj instanceof JSONObject) ? obj.toString()
							: NBSJSONObjectInstrumentation.toString(obj))
							.append(",");
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// drop the trailing comma only, keep the opening bracket of an empty list
		if (sb.charAt(sb.length() - 1) == ',') {
			sb.deleteCharAt(sb.length() - 1);
		}
		sb.append("]");
		CarCord car = carList.get(currentIndex);
		car.setShareDataList(datas);
		car.setSharer_data(sb.toString());
		vehicleLogic.updateCarCord(car);
		// Keeps the logic's current car cord in step when the saved car is that car.
		if(carList.get(currentIndex).getMine_car_id().equals(vehicleLogic.getCurrentCarCord().getMine_car_id())){
			vehicleLogic.setCurrentCarCord(car);
		}
		if (pendingRemoveIndex != -1) {
			// The removed row is the one at currentIndex, not the index stored in
			// pendingRemoveIndex.
			carList.remove(currentIndex);
			pendingRemoveIndex = -1;
		}
		if (carList != null && carList.size() > 0) {
		} else {
			showEmptyState(R.string.no_share_car, R.string.vehicle_immediately_add);
		}
	}

	/**
	 * Builds a readable summary from comma-separated item codes and fence ids, joined with "、".
	 * Example: items "1,3" with no fences gives the path and report strings joined by one "、".
	 */
	private String describeShare(String items, String fenceIds) {
		String ret = "";
		if (!StringUtils2.isEmpty(items)) {
			String[] shareItems = items.split(",");
			if (shareItems != null && shareItems.length > 0) {
				for (int i = 0; i < shareItems.length; i++) {
					// Codes 1 to 8 each map to a string resource; any other code is skipped.
					if (shareItems[i].equals("1")) {
						ret += getString(R.string.car_share_path) + "、";
					} else if (shareItems[i].equals("2")) {
						ret += getString(R.string.car_share_trip) + "、";
					} else if (shareItems[i].equals("3")) {
						ret += getString(R.string.car_share_report) + "、";
					} else if (shareItems[i].equals("4")) {
						ret += getString(R.string.car_share_warn_fault) + "、";
					} else if (shareItems[i].equals("5")) {
						ret += getString(R.string.car_share_warn_burgle) + "、";
					} else if (shareItems[i].equals("6")) {
						ret += getString(R.string.drive) + "、";
					} else if (shareItems[i].equals("7")) {
						ret += getString(R.string.car_share_warn_safety) + "、";
					} else if (shareItems[i].equals("8")) {
						ret += getString(R.string.car_share_warn_daily) + "、";
					}
				}
				if (!StringUtils2.isEmpty(ret) && ret.length() > 0) {
					// Drops the separator left after the last item.
					ret = ret.substring(0, ret.length() - 1);
				}
			}
		}
		if (!StringUtils2.isEmpty(fenceIds) && fenceList != null
				&& fenceList.size() > 0) {
			String[] ids = fenceIds.split(",");
			if (ids != null && ids.length > 0) {
				// The fence part is joined with the "and" string when items came first, and then
				// lists fence names in parentheses.
				if (!StringUtils2.isEmpty(ret)) {
					ret += "、" + getString(R.string.and)
							+ getString(R.string.electronic_fence) + "(";
				} else {
					ret += getString(R.string.electronic_fence) + "(";
				}
				for (int i = 0; i < ids.length; i++) {
					for (int j = 0; j < fenceList.size(); j++) {
						if (ids[i].equals(fenceList.get(j).getBounds_id())) {
							ret += fenceList.get(j).getName() + "、";
						}
					}
				}
			}
			if (!StringUtils2.isEmpty(ret) && ret.length() > 0) {
				// Replaces the last "、" after the fence names with the closing parenthesis.
				ret = ret.substring(0, ret.length() - 1) + ")";
			}
		}
		return ret;
	}

	/**
	 * 事件处理类
	 */
	private EventListener eventListener = new EventListener() {
		@Override
		public boolean onEvent(EventCenter eventCenter) {

			// Returns false for every event without acting on it.
			return false;
		}
	};

	/**
	 * Back is consumed here and other keys get the default handling. Back in mode 0 finishes
	 * every ShareNewCarActivity instance.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (mode == 0) {
				AppManager.getInstance().finishActivities(ShareNewCarActivity.class);
			} else {
				resetTitleRightMenu(new int[] { R.drawable.titlebar_add_icon });
				setTitle(getString(R.string.share_car));
				refreshSharedCars();
				mode = 0;
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Forwards the lifecycle to the image loader so it can pause and resume its work with the
		// screen.
		if (bitmapLoader != null) {
			bitmapLoader.onPause();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (bitmapLoader != null) {
			bitmapLoader.onResume();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate so the logic no longer calls into this finished
		// screen.
		vehicleLogic.removeListener(this.eventListener);
		if (bitmapLoader != null) {
			bitmapLoader.onDestroy();
			// Loader tasks are told to exit early and the reference is dropped, so the later null
			// checks skip it.
			bitmapLoader.exitTasksEarly(true);
			bitmapLoader = null;
		}
	}

}
