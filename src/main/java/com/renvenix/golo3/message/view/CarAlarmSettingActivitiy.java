/*
 * Settings screen for one of three kinds of car reminder messages, picked by the "type" intent
 * extra: trip, electronic fence, or, for any other value, alarm. onCreate sets the notification
 * switch from saved preferences, then asks the server for a four-part status string that may
 * override it. The trip branch loads reminder items into AlarmAdapter, and the fence branch
 * registers `listener` on EfenceLogic, whose result fills `efences` and the inner EFenceAdapter. A
 * clear-history dialog deletes the stored messages of the current type on a pool thread, then
 * posts to `handler` to close the dialogs. onDestroy sends all four switch states to the server as
 * JSON and saves the trip item selection or each fence's if_on value.
 */
package com.renvenix.golo3.message.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.map.logic.EfenceLogic;
import com.renvenix.golo3.car.vehicle.adapter.AlarmAdapter;
import com.renvenix.golo3.db.DaoMaster;
import com.renvenix.golo3.interfaces.car.archives.interfaces.CarArchivesInterface;
import com.renvenix.golo3.interfaces.car.archives.model.AlarmResult;
import com.renvenix.golo3.interfaces.car.archives.model.CarNoticEntity;
import com.renvenix.golo3.interfaces.im.message.interfaces.ChatInterface;
import com.renvenix.golo3.interfaces.map.model.EFence;
import com.renvenix.golo3.message.event.LittleHelp;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.tools.PropertyListener;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.golo3.tools.ThreadPoolManager;
import com.renvenix.golo3.utils.LanguageUtils;
import com.renvenix.golo3.widget.CheckView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import message.business.MessageParameters;
import message.business.UnReadMsg;
import message.task.SharePreferenceMsgUtils;
import message.tools.LogUtilMsg;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * Description:车辆提醒设置
 * </p>
 */
public class CarAlarmSettingActivitiy extends BaseActivity {
	private TextView car_alarm_tips;
	private CheckView message_noti;
	private RelativeLayout message_clear;
	private ChatInterface chatInterface;
	/**
	 * Holds the "type" extra; every branch compares a MessageParameters constant against it, so
	 * null or an unknown value takes the alarm branch.
	 */
	private String type;
	private EfenceLogic logic;
	private ListView listView;
	/**
	 * Set by `listener` when the fence list loads; EFenceAdapter reads and edits its if_on values,
	 * and onDestroy sends them.
	 */
	private List<EFence> efences;
	private TextView efence_tips;

	private CarArchivesInterface carArchivesInterface;
	private VehicleLogic vehicleLogic;
	/**
	 * Reminder items from queryReminderInfo; a row's position in this list is its key in the
	 * adapter's isSelected map.
	 */
	private List<CarNoticEntity> listdata;
	private ListView tripListView;
	private AlarmAdapter mAdapter;
	/**
	 * Gate for the clear dialog: it is shown only while this is true, and cancel, back and the
	 * clear button set it back to true.
	 */
	private boolean isUnique = true;
	
	/**
	 * Set to "6" only in the trip branch; sent with both the reminder query and setAlarmItems.
	 */
	private String typeId = "";
	private String mSerialNo = "";
	private String mMineCarId = "";
	/**
	 * Message codes posted to `handler`; only CLEAR_MESSAGE_DATE_END is sent and handled here.
	 */
	private static final int CLEAR_MESSAGE_DATE_END = 100312;
	private static final int CLEAR_TRIP_DATE_END = 100313;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView(R.drawable.six_back, R.string.setting,
				R.layout.aamsg_car_alarm, new int[] {});
		type = getIntent().getStringExtra("type");
		car_alarm_tips = (TextView) findViewById(R.id.car_alarm_tips);
		message_noti = (CheckView) findViewById(R.id.message_noti);
		message_clear = (RelativeLayout) findViewById(R.id.message_clear);
		message_clear.setOnClickListener(this);
		chatInterface = new ChatInterface(context);
		if (MessageParameters.TYPE_TRIP_UNREAD_MSG.equals(type)) {
			findViewById(R.id.trip_divide_line).setVisibility(View.VISIBLE);
			//行程
			typeId = "6";
			carArchivesInterface = new CarArchivesInterface(context);
			vehicleLogic = Singlton.getInstance(VehicleLogic.class);
			mSerialNo = vehicleLogic.getCurrentCarCord().getSerial_no();
			mMineCarId = vehicleLogic.getCurrentCarCord().getMine_car_id();
			car_alarm_tips.setText(context.getString(R.string.message_car_trip_noti));
			message_noti.setChecked(SharePreferenceMsgUtils.getInstance().getNotiTripSetting());
			this.tripListView = (ListView)findViewById(R.id.trip_listview);
			this.tripListView.setVisibility(View.VISIBLE);
			mAdapter = new AlarmAdapter(context);
			tripListView.setAdapter(mAdapter);
			//请求数据
			showProgressDialog(getString(R.string.string_loading),new Runnable() {
				@Override
				public void run() {
					carArchivesInterface.cancelRequest();
				}
			});
			carArchivesInterface.queryReminderInfo(mMineCarId, mSerialNo,
					LanguageUtils.getlanguage(),typeId, new BaseInterface.HttpResponseEntityCallBack<AlarmResult>() {
				@Override
				public void onResponse(int statusCode, String message,
									   final AlarmResult result) {
					// The dialog is dismissed before the null check, so it closes when the request
					// fails too.
					dismissProgressDialog();
					if(result != null) {
						listdata=result.getTypes();
						// setItemIds stays null when the server sends no ids, so every row then
						// starts unselected.
						List<Integer> setItemIds = null;
						if(result.getSet_item_ids() != null && result.getSet_item_ids().size()>0) {
							setItemIds = result.getSet_item_ids();
						}
						final HashMap<Integer, Boolean> isSelected = new HashMap<Integer, Boolean>();
						if(listdata != null && listdata.size() > 0) {
							// Marks a row true when its item id is among the set ids, e.g. item
							// ids 5, 8, 9 with set ids [8] give {0:false, 1:true, 2:false}.
							for (int i = 0; i < listdata.size(); i++) {
								isSelected.put(i, false);
								if(setItemIds != null && setItemIds.size() > 0) {									
									for (int j = 0; j < setItemIds.size(); j++) {
										// Integer.valueOf of the item id is compared with equals,
										// so the match depends on the value, not the reference.
										if (Integer.valueOf(listdata.get(i).getItemId()).equals(setItemIds.get(j))) {
											isSelected.put(i, true);
											break;
										}
									}
								}
							}
							// runOnUiThread posts the adapter update to the main thread, which the
							// list view needs whatever thread the callback runs on.
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									mAdapter.addData(listdata, isSelected);
									mAdapter.notifyDataSetChanged();
								}
							});
						}
					}
				}
			});
		} else if (MessageParameters.TYPE_FENCE_UNREAD_MSG.equals(type)) {
			findViewById(R.id.efence_divide_line).setVisibility(View.VISIBLE);
			efence_tips = (TextView) findViewById(R.id.efence_tips);
			efence_tips.setVisibility(View.VISIBLE);
			car_alarm_tips.setText(context.getString(R.string.message_car_efence_noti));
			message_noti.setChecked(SharePreferenceMsgUtils.getInstance().getNotiFenceSetting());
			listView = (ListView)findViewById(R.id.share_listview);
			listView.setVisibility(View.VISIBLE);
			logic = EfenceLogic.getInstance(this);
			VehicleLogic vehicleLogic = Singlton
					.getInstance(VehicleLogic.class);
			mSerialNo = vehicleLogic.getCurrentCarCord().getSerial_no();
			// The listener is added for property 1 before the request starts, so the list result
			// reaches it.
			logic.addListener(listener, new int[] {1});
			logic.getEfenceList(mSerialNo,null);
			// Cancelling this dialog destroys the fence logic.
			showProgressDialog(R.string.loading,new Runnable() {
				@Override
				public void run() {
					logic.destroy();
				}
			});
		} else {
			// The alarm branch shows no list; it only restores the alarm switch.
			message_noti.setChecked(SharePreferenceMsgUtils.getInstance().getNotiAlarmSetting());
		}
		
		// Each change is saved to the preference for the current type; onDestroy later reads these
		// preferences for the other types.
		message_noti.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (MessageParameters.TYPE_TRIP_UNREAD_MSG.equals(type)) {
					SharePreferenceMsgUtils.getInstance().saveNotiTripSetting(isChecked);
				} else if (MessageParameters.TYPE_FENCE_UNREAD_MSG
						.equals(type)) {
					SharePreferenceMsgUtils.getInstance().saveNotiFenceSetting(isChecked);
				} else {
					SharePreferenceMsgUtils.getInstance().saveNotiAlarmSetting(isChecked);
				}
			}
		});
		chatInterface
				.getLittleHelpMessage(new BaseInterface.HttpResponseEntityCallBack<String>() {

					@Override
					public void onResponse(int statusCode, String message,
							String result) {
						// Status 0 is success; the result must split into exactly four
						// comma-separated parts, with index 0 for alarm, 1 for trip and 2 for
						// fence, and "0" means on. Example: "0,1,0,0" on the trip page clears the
						// switch because status[1] is "1".
						if (statusCode == 0) {
							String[] status = result.split(",");
							if (message_noti == null || status.length != 4)
								return;
							if (MessageParameters.TYPE_TRIP_UNREAD_MSG
									.equals(type)) {
								// 行车报告
								message_noti.setChecked(status[1].equals("0") ? true
										: false);
							} else if (MessageParameters.TYPE_FENCE_UNREAD_MSG
									.equals(type)) {
								// 电子围栏
								message_noti.setChecked(status[2].equals("0") ? true
										: false);
							} else {
								message_noti.setChecked(status[0].equals("0") ? true
										: false);
							}
						}
					}
				});
	}
	/**
	 * Built in clearPopWindow; `handler`, the back key and the cancel button dismiss it.
	 */
	private Dialog clearWindow = null;

	/**
	 * Created on the main thread, so handleMessage runs there and can touch the dialogs after the
	 * worker thread finishes clearing.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case CLEAR_MESSAGE_DATE_END:
				CarAlarmSettingActivitiy.this.dismissProgressDialog();
				clearWindow.dismiss();
				break;
			case CLEAR_TRIP_DATE_END:
				break;
			}
		}
	};

	/**
	 * 初始化清空聊天记录的窗口
	 */
	private void clearPopWindow() {
		// 一个自定义的布局，作为显示的内容
		View contentView = inflater.inflate(R.layout.aamsg_clear_talk_history,
				null);
		// Each click on message_clear builds a new dialog, while isUnique decides whether it is
		// shown.
		clearWindow = new Dialog(this,
				R.style.dialog_full);
		clearWindow.setContentView(contentView);
		clearWindow.getWindow().setWindowAnimations(
				R.style.dialog_anim);
		WindowManager m = clearWindow.getWindow()
				.getWindowManager();
		Display d = m.getDefaultDisplay();
		WindowManager.LayoutParams p = clearWindow.getWindow()
				.getAttributes();
		// Sets the dialog window to the display's width.
		p.width = d.getWidth();
		clearWindow.getWindow().setAttributes(p);
		Button clearTalking, cancleClear;
		clearTalking = (Button) contentView
				.findViewById(R.id.bt_clear_talking);
		// Both dialog buttons go to the activity's onClick, which tells them apart by view id.
		clearTalking.setOnClickListener(this);
		cancleClear = (Button) contentView
				.findViewById(R.id.bt_cancle_clear);
		cancleClear.setOnClickListener(this);
		clearWindow.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				// Back closes the dialog and resets isUnique so it can be opened again; other keys
				// fall through to the default handling.
				if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
					clearWindow.dismiss();
					isUnique = true;
					return true;
				}
				return false;
			}
		});
		if (isUnique == true) {
			clearWindow.show();
			isUnique = false;
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.message_clear:
			clearPopWindow();
			break;
		case R.id.bt_cancle_clear:
			clearWindow.dismiss();
			isUnique = true;
			break;
		case R.id.bt_clear_talking:
			// The cancel runnable is empty, so cancelling the dialog does not stop the clearing
			// task.
			showProgressDialog(R.string.please_wait, new Runnable() {
				
				@Override
				public void run() {
					
				}
			});
			// Runs on a pool thread named after this class: it deletes the local messages of the
			// current type, fires LittleHelp event 1 with that type, clears its unread count with
			// code 153, then posts CLEAR_MESSAGE_DATE_END.
			ThreadPoolManager.getInstance(CarAlarmSettingActivitiy.class.getName()).startTaskThread(new Runnable() {
				
				@Override
				public void run() {
					// The task does its work only if the thread has not been interrupted.
					if (!Thread.currentThread().isInterrupted() && !Thread.currentThread().isInterrupted()&& !Thread.currentThread().isInterrupted() ){
						if (MessageParameters.TYPE_TRIP_UNREAD_MSG.equals(type)) {
							DaoMaster.getInstance().getSession().getLittleHelpDao()
									.clearTripReport();
							Singlton.getInstance(LittleHelp.class).fireEvent(
									1,
									new Object[] { MessageParameters.TYPE_TRIP_UNREAD_MSG });
							Singlton.getInstance(UnReadMsg.class)
									.clearUnReadMsg4Type(
											153,
											MessageParameters.TYPE_TRIP_UNREAD_MSG);
						} else if (MessageParameters.TYPE_FENCE_UNREAD_MSG
								.equals(type)) {
							DaoMaster.getInstance().getSession().getLittleHelpDao()
									.clearElectronicfence();
							Singlton.getInstance(LittleHelp.class).fireEvent(
									1,
									new Object[] { MessageParameters.TYPE_FENCE_UNREAD_MSG });
							Singlton.getInstance(UnReadMsg.class)
									.clearUnReadMsg4Type(
											153,
											MessageParameters.TYPE_FENCE_UNREAD_MSG);
						} else {
							DaoMaster.getInstance().getSession().getLittleHelpDao()
									.clearAlarmRemind();
							Singlton.getInstance(LittleHelp.class).fireEvent(
									1,
									new Object[] { MessageParameters.TYPE_ALARM_UNREAD_MSG });
							Singlton.getInstance(UnReadMsg.class)
									.clearUnReadMsg4Type(
											153,
											MessageParameters.TYPE_ALARM_UNREAD_MSG);
						}
						handler.sendEmptyMessage(CLEAR_MESSAGE_DATE_END); 
					}
			    }
			});
			// isUnique is reset when the task starts, not when it ends.
			isUnique = true;
			break;
		case R.id.no_data_click:
			// A retry reloads the fence list only after a load failure ("1"); an empty list ("2")
			// does nothing.
			if ("1".equals(failType)) {
				showProgressDialog(R.string.loading,new Runnable() {
					@Override
					public void run() {
						logic.destroy();
					}
				});
				logic.getEfenceList(mSerialNo,null);
			} else if ("2".equals(failType)) {
				
			}
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (message_noti != null) {
			// Keys "1" to "4" are alarm, trip, fence and the "my" setting, with "0" for on and "1"
			// for off; the current type takes its value from the switch and the others from
			// preferences. Example: on the fence page with the switch on and everything else off,
			// the JSON is {"1":"1","2":"1","3":"0","4":"1"}.
			JSONObject jsonObject = new JSONObject();
			try {
				if (MessageParameters.TYPE_TRIP_UNREAD_MSG.equals(type)) {
					jsonObject.put("1", SharePreferenceMsgUtils.getInstance().getNotiAlarmSetting() ?"0":"1");
					jsonObject.put("2", message_noti.isChecked()?"0":"1");
					jsonObject.put("3", SharePreferenceMsgUtils.getInstance().getNotiFenceSetting() ?"0":"1");
					jsonObject.put("4", SharePreferenceMsgUtils.getInstance().getNotiMySetting() ?"0":"1");
				} else if (MessageParameters.TYPE_FENCE_UNREAD_MSG
						.equals(type)) {
					jsonObject.put("1", SharePreferenceMsgUtils.getInstance().getNotiAlarmSetting() ?"0":"1");
					jsonObject.put("2", SharePreferenceMsgUtils.getInstance().getNotiTripSetting() ?"0":"1");
					jsonObject.put("3", message_noti.isChecked()?"0":"1");
					jsonObject.put("4", SharePreferenceMsgUtils.getInstance().getNotiMySetting() ?"0":"1");
				} else {
					jsonObject.put("1", message_noti.isChecked()?"0":"1");
					jsonObject.put("2", SharePreferenceMsgUtils.getInstance().getNotiTripSetting() ?"0":"1");
					jsonObject.put("3", SharePreferenceMsgUtils.getInstance().getNotiFenceSetting() ?"0":"1");
					jsonObject.put("4", SharePreferenceMsgUtils.getInstance().getNotiMySetting() ?"0":"1");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Sends the combined states to the server and logs them.
			chatInterface.ignoreLittleHelpMessage(jsonObject.toString());
			LogUtilMsg.e("ChatSettingActivity------------------>",jsonObject.toString());
		}
		if(MessageParameters.TYPE_TRIP_UNREAD_MSG.equals(type)) {
			// Joins the item ids of the selected rows and removes the last comma, e.g. selected
			// ids 5 and 9 give "5,9,", which becomes "5,9".
			StringBuilder ids = new StringBuilder();
			final HashMap<Integer, Boolean> isSelected = mAdapter.getisSelected();
			if (isSelected != null && isSelected.size() > 0) {
				for (int k = 0; k < isSelected.size()	; k++) {
					// Reads keys 0 to size-1, so the adapter's map must be keyed by row position
					// as built in onCreate.
					if (isSelected.get(k)) {
						ids.append(listdata.get(k).getItemId()).append(",");
					}
				}
			}
			String id = ids.toString();
			if (id.contains(",")) {
				id = id.substring(0, id.lastIndexOf(","));
			}
			// Sends the ids, an empty string if nothing is selected, whenever the adapter holds
			// any rows.
			if (isSelected != null && isSelected.size() > 0) {
				com.renvenix.golo3.tools.ServiceLocator.getInstance(com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic.class)
						.setAlarmItems(mMineCarId, mSerialNo, id, typeId);
			}
		}
		// Each fence becomes {"id": bounds_id, "if_on": if_on}, and the whole array is sent in one
		// call.
		if(MessageParameters.TYPE_FENCE_UNREAD_MSG.equals(type)&&efences!=null){
			JSONArray array = new JSONArray();
			for(int i = 0;i < efences.size(); i++){
				Map<String,Long> items = new HashMap<String,Long>();
				items.put("id", Long.valueOf(efences.get(i).getBounds_id()));
				items.put("if_on", Long.valueOf(efences.get(i).getIf_on()));
				array.put(new JSONObject(items));
			}
			logic.setMutiEfenceAlarm(array.toString());
		}
		// Unregisters the listener from the fence logic.
		if (logic != null) {
			logic.removeListener(listener);
		}
		
	}

	/**
	 * Fence rows with a group box, an "in" box and an "out" box; if_on encodes them as 0 none, 1
	 * in, 2 out and 3 both, and each row's isCheck flag decides whether its in/out boxes are
	 * shown.
	 */
	class EFenceAdapter extends BaseAdapter {

		public EFenceAdapter() {
			// All rows start expanded, since every fence's isCheck is set to true.
			initStatus();
		}

		private void initStatus() {
			if (efences != null && efences.size() > 0) {
				for (int i = 0; i < efences.size(); i++) {
					efences.get(i).setCheck(true);
				}
			}
		}

		@Override
		public int getCount() {
			if (efences != null && efences.size() > 0) {
				return efences.size();
			}
			return 0;
		}

		@Override
		public Object getItem(int position) {
			return efences.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final EFence data = efences.get(position);
			// Recycled row views are reused, so every box state and listener is set again for the
			// current fence below.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(
						R.layout.efence_list_item, null);
			}
			RelativeLayout groupLayout = (RelativeLayout) convertView
					.findViewById(R.id.group_layout);
			final LinearLayout childLayout = (LinearLayout) convertView
					.findViewById(R.id.child_layout);
			TextView name = (TextView) convertView.findViewById(R.id.name);
			final CheckBox check = (CheckBox) convertView
					.findViewById(R.id.group_check);
			final CheckBox check_in = (CheckBox) convertView
					.findViewById(R.id.into_check);
			final CheckBox check_out = (CheckBox) convertView
					.findViewById(R.id.out_check);
			if (data.isCheck) {
				childLayout.setVisibility(View.VISIBLE);
			} else {
				childLayout.setVisibility(View.GONE);
			}
			name.setText(data.getName());
			// Shows if_on in the boxes; the group box is checked only for 3, and any other value
			// leaves recycled state as it was.
			switch (data.getIf_on()) {
			case 0:
				check.setChecked(false);
				check_in.setChecked(false);
				check_out.setChecked(false);
				break;
			case 1:
				check.setChecked(false);
				check_in.setChecked(true);
				check_out.setChecked(false);
				break;
			case 2:
				check.setChecked(false);
				check_in.setChecked(false);
				check_out.setChecked(true);
				break;
			case 3:
				check.setChecked(true);
				check_in.setChecked(true);
				check_out.setChecked(true);
				break;
			}
			// A group tap toggles only the expansion and the isCheck flag, not if_on.
			groupLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (data.isCheck) {
						childLayout.setVisibility(View.GONE);
						data.setCheck(false);
					} else {
						childLayout.setVisibility(View.VISIBLE);
						data.setCheck(true);
					}
				}
			});
			// The group box sets both child boxes together, giving if_on 3 or 0.
			check.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (check.isChecked()) {
						check_in.setChecked(true);
						check_out.setChecked(true);
						data.setIf_on(3);
					} else {
						check_in.setChecked(false);
						check_out.setChecked(false);
						data.setIf_on(0);
					}
				}
			});
			// Works out if_on from both boxes: in and out give 3, in gives 1, out gives 2, neither
			// gives 0; the group box is checked only for 3. check_out uses the same logic.
			check_in.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (check_in.isChecked()) {
						if (check_out.isChecked()) {
							check.setChecked(true);
							data.setIf_on(3);
						} else {
							check.setChecked(false);
							data.setIf_on(1);
						}
					} else {
						if (check_out.isChecked()) {
							check.setChecked(false);
							data.setIf_on(2);
						} else {
							check.setChecked(false);
							data.setIf_on(0);
						}
					}
				}
			});
			check_out.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (check_in.isChecked()) {
						if (check_out.isChecked()) {
							check.setChecked(true);
							data.setIf_on(3);
						} else {
							check.setChecked(false);
							data.setIf_on(1);
						}
					} else {
						if (check_out.isChecked()) {
							check.setChecked(false);
							data.setIf_on(2);
						} else {
							check.setChecked(false);
							data.setIf_on(0);
						}
					}
				}
			});
			return convertView;
		}
	}

	/**
	 * Last fence-load outcome, read by the no_data_click retry: "1" for failure and "2" for an
	 * empty list.
	 */
	private String failType = "1";
	/**
	 * Property 1 carries the fence-list outcome in arg2[0] ("suc", "empty" or anything else) and,
	 * on "suc", the list in arg2[1]; property 2 reloads the list.
	 */
	PropertyListener listener = new PropertyListener() {
		@Override
		public void onMessageReceive(Object owner, int property, Object... arg2) {
			// arg2[0] is read for every property, so each event must carry at least one argument.
			String result = arg2[0].toString();
			switch (property) {
			case 1:
				CarAlarmSettingActivitiy.this.dismissProgressDialog();
				if (result.equals("suc")) {
					// On success the title gets a confirm icon, and a new EFenceAdapter over the
					// loaded list expands every row.
					resetTitleRightMenu(R.drawable.titlebar_sure_icon);
					efences = (List<EFence>) arg2[1];
					listView.setAdapter(new EFenceAdapter());
				} else if (result.equals("empty")) {
					failType = "2";
				} else {
					failType = "1";
				}
				break;
			case 2:
				CarAlarmSettingActivitiy.this.dismissProgressDialog();
				logic.getEfenceList(mSerialNo, null);
				break;
			}
		}

	};
}
