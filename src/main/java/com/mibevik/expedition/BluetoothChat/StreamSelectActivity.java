/*
 * Shows a list of data-stream items handed in under the SPT_STREAM_SELECT_ID_EX extra and lets the
 * user tick them. In local diagnosis mode, confirming turns the ticks into a bit string ordered by
 * each item's site and stores it as bytes in Constant.feedback before calling
 * Constant.bridge.putData(). Back sends an all-zeros string of the same length instead. A
 * broadcast receiver, active only between onResume and onStop apart from EXIT_WINDOW, reacts to
 * diagnosis events. It opens the next screen and finishes this one, or shows progress and input
 * dialogs. Remote-session state broadcasts are passed on to mHandler or rHandler as messages.
 */
package com.mibevik.expedition.BluetoothChat;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.mibevik.adapter.StreamSelectAdapter;
import com.mibevik.entity.Constant;
import com.mibevik.entity.SptActiveTest;
import com.mibevik.entity.SptInputNumric;
import com.mibevik.entity.SptInputStringEx;
import com.mibevik.entity.SptMessageBoxText;
import com.mibevik.entity.SptStreamSelectIdItem;
import com.mibevik.entity.Spt_Nobuttonbox_Text;
import com.mibevik.expedition.BluetoothOrder.ByteHexHelper;
import com.mibevik.expedition.cto.CToJava;
import com.mibevik.expeditionphone.BaseActivity;
import com.mibevik.expeditionphone.MainActivity;
import com.mibevik.util.DisplayUtils;
import com.mibevik.util.KillProcess;
import com.mibevik.util.MySharedPreferences;
import com.mibevik.util.SimpleDialog;
import com.zenmeno.customobjects.RemoteDiagHandler;
import com.zenmeno.rcu.socket.DiaLogController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 数据流选择页面
 */
public class StreamSelectActivity extends BaseActivity {
	private Context contexts;
	private CheckBox checkAll;
	private Bundle bundle;
	/**
	 * Always true here, so the println in the Bluetooth-disconnect branch always runs.
	 */
	private static final boolean D = true;
	/**
	 * Starts empty and is replaced in initView by the items from the intent; row positions in the
	 * adapter and in every selection map follow this list's order.
	 */
	private ArrayList<SptStreamSelectIdItem> list = new ArrayList<SptStreamSelectIdItem>();
	private List<Integer> choicedList = new ArrayList<Integer>();
	/**
	 * Static, so it is shared by every instance of this activity; refreshPage resets each index to
	 * false, and the remote RCU_L_STREAMSELECT_CHOICE branch writes into it.
	 */
	public static Map<Integer, Boolean> isSelected = new HashMap<Integer, Boolean>();
	private ListView listview;
	private StreamSelectAdapter adapter;
	/** 记录需要释放的dialog **/
	private List<Dialog> dialogList;
	private IntentFilter myIntentFilter;

	private LinearLayout car_maintain;
	private ImageView backSuperior;
	private Button sure;
	private ProgressDialog progressDialog;
	private Button btnAll;

	/**
	 * Built at the end of onCreate; the receiver only sends it message 129 for RCU_State_0B.
	 */
	private RemoteDiagHandler rHandler;

	/**
	 * Codes posted to mHandler from the receiver; mHandler has no case for MESSAGE_RCU_STATE09,
	 * and RCU_State_09 is never posted anyway.
	 */
	public static final int MESSAGE_RCU_STATE08 = 112;
	public static final int MESSAGE_RCU_STATE09 = 113;
	public static final int MESSAGE_RCU_STATE0A = 114;

	/**
	 * Set true in onResume and false in onStop; the receiver skips every action but EXIT_WINDOW
	 * while it is false.
	 */
	private Boolean isExecuteS = false;
	/**
	 * Select-all state; flips on each press of the check-all button and decides both the value
	 * written to every row and the button label.
	 */
	private boolean isCheck = false;
	/**
	 * Site of the first item, used as the scroll position once the adapter is set; it stays 0 when
	 * the list has one item or none.
	 */
	private int site;

	private TextView fillOverTv; // 数据充盈度
	private LinearLayout conentLayout; // 除去充盈度，其他界面的布局
	TextView tvTitle;
	LinearLayout llLeft;
	LinearLayout llRight;
	/**
	 * The receiver is registered before rHandler exists, but it ignores these actions until
	 * onResume sets isExecuteS, so rHandler is ready by then. refreshPage must follow initView,
	 * because it reads the list that initView loads.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		contexts = this;
		this.setContentView(R.layout.stream_select);
		fillOverTv = (TextView) this.findViewById(R.id.fillOverTv);
		conentLayout = (LinearLayout) this.findViewById(cn.udesk.R.id.content);
		dialogList = new ArrayList<Dialog>();
		dialogList.add(SimpleDialog.getUnifyDialog());
		dialogList.add(exidApp);
		dialogList.add(progressDialog);
		this.registerBoradcastReceiver();
		initView();
		refreshPage();
		rHandler = new RemoteDiagHandler(contexts);

	}

	@Override
	protected void onResume() {
		super.onResume();
		isExecuteS = true;
	}

	@Override
	protected void onStop() {
		super.onStop();
		isExecuteS = false;
	}

	/**
	 * 初始化页面布局
	 */
	private void initTitle() {
		// Header views are found and wired only in local diagnosis mode; in other modes they keep
		// their layout defaults and get no click handlers.
		if (Constant.isLocalDiag) {
			tvTitle = (TextView) findViewById(R.id.header_title_name);
			llLeft = (LinearLayout) findViewById(R.id.header_left);
			llRight = (LinearLayout) findViewById(R.id.header_right);

			llLeft.setVisibility(View.VISIBLE);
			llRight.setVisibility(View.VISIBLE);

			tvTitle.setText(R.string.data_list);
			llRight.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					KillProcess.exit(contexts);
				}
			});

			llLeft.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Header back button runs the same path as the hardware back key.
					keyBackDo();
				}
			});
		}
	}

	private void initView() {
		initTitle();
		bundle = this.getIntent().getExtras();
		if (bundle != null) {
			// Unchecked cast of the serialized item list; it replaces the empty default list.
			list = (ArrayList<SptStreamSelectIdItem>) bundle.getSerializable("SPT_STREAM_SELECT_ID_EX");
		}

		// Site and count are stored only when there are at least two items.
		if (list != null && list.size() > 1) {
			site = list.get(0).getSite();

			// Total item count saved in shared preferences under dataStreamTotal for other screens
			// to read.
			MySharedPreferences.setInt(contexts, "dataStreamTotal", list.size());
		}
		backSuperior = (ImageView) findViewById(R.id.backSuperior);

		listview = (ListView) findViewById(R.id.listview);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The row's view holder is kept in the view tag; toggling its checkbox and copying
				// the result into the adapter's map keyed by position keeps the two in step.
				StreamSelectAdapter.Item item = (StreamSelectAdapter.Item) view.getTag();
				item.checkBox.toggle();
				StreamSelectAdapter.getIsSelected().put(position, item.checkBox.isChecked());
			}
		});

		sure = (Button) findViewById(R.id.sure);
		sure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				StringBuffer sb = new StringBuffer();
				Map<Integer, Boolean> returnMap = new HashMap<Integer, Boolean>();
				if (Constant.isLocalDiag) {
					// Each row records position -> site in Constant.streamSelectHashMap, and
					// returnMap is keyed by site, not position; ticked sites are also appended to
					// Constant.streamIsSelectedList.
					for (int i = 0; i < list.size(); i++) {
						boolean temp = StreamSelectAdapter.getIsSelected().get(i);
						Constant.streamSelectHashMap.put(i, list.get(i).getSite());
						if (temp) {
							returnMap.put(list.get(i).getSite(), temp);
							Constant.streamIsSelectedList.add(list.get(i).getSite());
						} else {
							returnMap.put(list.get(i).getSite(), temp);
						}
					}

					// Bits are emitted by site from 1 up to the map's size, so each of those sites
					// must be a key. Example: three items with sites 1, 2, 3 where the first and
					// third are ticked give returnMap {1:true, 2:false, 3:true} and the string
					// "101".
					for (int i = 1; i <= returnMap.size(); i++) {
						if (returnMap.get(i)) {
							sb.append("1");
						} else {
							sb.append("0");
						}
					}

					// At least one tick is required; with none, only a toast is shown and nothing
					// is sent.
					if (sb.toString().contains("1")) {
						// The binary string goes through ByteHexHelper to hex and then to bytes,
						// and the result becomes the feedback payload.
						byte[] streamNextCode = ByteHexHelper.hexStringToBytes(ByteHexHelper.binaryString2hexString(sb.toString()));

						Constant.feedback = null;
						Constant.feedback = streamNextCode;
						Log.e("weige", "数据流选择界面 ：  " + ByteHexHelper.bytesToHexString(streamNextCode));
						// A real selection sets streamFlag true and uses
						// Constant.noInterruptStreamCode as the next code; keyBackDo sets the flag
						// false and uses the zeros payload instead.
						CToJava.streamFlag = true;
						Constant.streamNextCode = Constant.noInterruptStreamCode;
						// Data is only handed on when a bridge has been set; otherwise the
						// feedback just stays in Constant.
						if (Constant.bridge != null) {
							Constant.bridge.putData();
						}
						// Any previous progress dialog is dismissed and replaced, so only one
						// processing dialog is shown at a time; the same pattern recurs below.
						if (progressDialog == null) {
							progressDialog = new ProgressDialog(contexts);
							progressDialog.setCancelable(false);
						} else {
							progressDialog.dismiss();
							progressDialog = null;
							progressDialog = new ProgressDialog(contexts);
							progressDialog.setCancelable(false);
						}
						// The processing dialog stays up until a later broadcast closes it or
						// moves to another screen.
						SimpleDialog.openProgressDialog(contexts, getResources().getString(R.string.dataDisposeTilte),
								getResources().getString(R.string.dataDisposeMessage), progressDialog);
					} else {
						Toast.makeText(StreamSelectActivity.this, getResources().getString(R.string.choice_one_at_least), Toast.LENGTH_SHORT)
								.show();
					}
				}
			}

		});
		btnAll = (CheckBox) findViewById(R.id.check_all);
		btnAll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (Constant.isLocalDiag) {
					// Every row from 0 to the list view's count gets the opposite of the current
					// select-all state; after selecting all, the label offers the inverse action.
					for (int i = 0; i < listview.getCount(); i++) {
						StreamSelectAdapter.getIsSelected().put(i, !isCheck);
					}
					isCheck = !isCheck;
					if (isCheck) {
						btnAll.setText(contexts.getResources().getString(R.string.invert));
					} else {
						btnAll.setText(contexts.getResources().getString(R.string.check_all));
					}
					// The adapter is refreshed so the checkboxes redraw from the updated selection
					// map.
					adapter.notifyDataSetChanged();
				}
			}
		});
	}

	private mBroadcastReceiver receiver;

	@Override
	protected void onDestroy() {
		// The progress dialog is closed before super.onDestroy. The receiver is unregistered only
		// if it was created; one unregister call removes it from both filters it was registered
		// with.
		SimpleDialog.closeProgressDialog(progressDialog);
		super.onDestroy();
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
	}

	/**
	 * One receiver instance serves all the custom diagnosis actions listed here and also the
	 * Bluetooth ACL-disconnect action below.
	 */
	public synchronized void registerBoradcastReceiver() {
		receiver = new mBroadcastReceiver();
		myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("MINIMIZE_WINDOW");
		myIntentFilter.addAction("MAX_WINDOW");
		myIntentFilter.addAction("EXIT_WINDOW");
		myIntentFilter.addAction("RESTORE_SCREEN_WINDOW");
		myIntentFilter.addAction("feedbackMeauData");
		myIntentFilter.addAction("SPT_ACTIVE_TEST");
		myIntentFilter.addAction("SPT_NOBUTTONBOX_TEXT");
		myIntentFilter.addAction("closeNobuttonBox");
		myIntentFilter.addAction("SPT_TROUBLE_CODE");
		myIntentFilter.addAction("SPT_EXIT_SHOW_WINDOW");
		myIntentFilter.addAction("SPT_STREAM_SELECT_ID_EX");
		myIntentFilter.addAction("SPT_EX_DATASTREAM_ID");
		myIntentFilter.addAction("SPT_MESSAGEBOX_TEXT");
		myIntentFilter.addAction("ConnectionLost");
		myIntentFilter.addAction("SPT_INPUTSTRING_EX");
		myIntentFilter.addAction("SPT_INPUT_NUMERIC");
		myIntentFilter.addAction("SPT_INPUTBOX_TEXT");
		myIntentFilter.addAction("SPT_INPUTSTRING");
		myIntentFilter.addAction("SPT_TROUBLE_CODE_FROZEN");
		myIntentFilter.addAction("SPT_VW_DATASTREAM_ID");
		myIntentFilter.addAction("SPT_DS_MENU_ID");
		myIntentFilter.addAction("SPT_SHOW_PICTURE");
		myIntentFilter.addAction("SPT_DATASTREAM_ID_EX");
		myIntentFilter.addAction("RCU_L_STREAMSELECT_CHOICE");
		myIntentFilter.addAction("RCU_State_08");
		myIntentFilter.addAction("RCU_State_09");
		myIntentFilter.addAction("RCU_State_0A");
		myIntentFilter.addAction("RCU_State_0B");
		// From API 33, registration passes an export flag; here the receiver is marked not
		// exported, so only broadcasts from this app reach it.
		if (Build.VERSION.SDK_INT >= 33) {
			this.registerReceiver(receiver, myIntentFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			this.registerReceiver(receiver, myIntentFilter, getPackageName() + ".permission.INTERNAL_BROADCAST".substring(0, 0) + null, null);
		}
		// The system ACL-disconnect broadcast is registered separately, without the custom
		// filter's options.
		IntentFilter bluetoothFilter = new IntentFilter(BluetoothDevice.ACTION_ACL_DISCONNECTED);
		this.registerReceiver(receiver, bluetoothFilter);
	}

	/**
	 * Dispatches on the intent action. Most branches either open the next screen with the payload
	 * and finish this one, or close the progress dialog and show a dialog.
	 */
	private class mBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Handled even while the activity is stopped, ahead of the isExecuteS check.
			if (intent.getAction().equals("EXIT_WINDOW")) { // 退出整个应用程序
				KillProcess.killProcessTo(contexts);
			}
			if (isExecuteS) {
				// Lost Bluetooth link: closes the progress dialog, stops the chat service if one
				// exists, closes the exit dialog and leaves this screen.
				if (intent.getAction().equals(BluetoothDevice.ACTION_ACL_DISCONNECTED)) {
					SimpleDialog.closeProgressDialog(progressDialog);
					if (D)
						System.out.println("Device connection was lost蓝牙断开");
					if (Constant.mChatService != null) {
						Constant.mChatService.stop();
					}
					closeDialog();
					StreamSelectActivity.this.finishActivity();
					overridePendingTransition(0, 0);
				} else if (intent.getAction().equals("feedbackMeauData")) {
					ArrayList menuData = (ArrayList) intent.getExtras().getSerializable("menuData");
					Intent intentMenu = new Intent(StreamSelectActivity.this, CarDiagnoseActivity.class);
					intentMenu.putExtra("menuData", menuData);
					intentMenu.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					StreamSelectActivity.this.startActivity(intentMenu);
					SimpleDialog.closeProgressDialog(progressDialog);
					overridePendingTransition(0, 0);
					closeDialog();
					StreamSelectActivity.this.finishActivity();
					overridePendingTransition(0, 0);
				} else if (intent.getAction().equals("SPT_DS_MENU_ID")) {
					// Same target screen as feedbackMeauData, but the payload is read under
					// SPT_DS_MENU_ID and passed on under menuData.
					ArrayList menuData = (ArrayList) intent.getExtras().getSerializable("SPT_DS_MENU_ID");
					Intent intentMenu = new Intent(StreamSelectActivity.this, CarDiagnoseActivity.class);
					intentMenu.putExtra("menuData", menuData);
					intentMenu.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					SimpleDialog.closeProgressDialog(progressDialog);
					StreamSelectActivity.this.startActivity(intentMenu);
					overridePendingTransition(0, 0);
					closeDialog();
					StreamSelectActivity.this.finishActivity();
					overridePendingTransition(0, 0);
				} else if (intent.getAction().equals("SPT_ACTIVE_TEST")) {
					// The active-test form is forwarded to ActiveTestActivity under the same
					// ACTIVE_TEST key.
					SptActiveTest form = (SptActiveTest) intent.getExtras().getSerializable("ACTIVE_TEST");
					Intent intentMenu = new Intent(StreamSelectActivity.this, ActiveTestActivity.class);
					intentMenu.putExtra("ACTIVE_TEST", form);
					intentMenu.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					StreamSelectActivity.this.startActivity(intentMenu);
					SimpleDialog.closeProgressDialog(progressDialog);
					overridePendingTransition(0, 0);
					closeDialog();
					StreamSelectActivity.this.finishActivity();
					overridePendingTransition(0, 0);
				} else if (intent.getAction().equals("SPT_NOBUTTONBOX_TEXT")) {
					// Shows a fresh non-cancelable progress dialog with the title and content from
					// the payload; it stays until closeNobuttonBox or a navigation branch closes
					// it.
					if (progressDialog == null) {
						progressDialog = new ProgressDialog(contexts);
						progressDialog.setCancelable(false);
					} else {
						progressDialog.dismiss();
						progressDialog = null;
						progressDialog = new ProgressDialog(contexts);
						progressDialog.setCancelable(false);
					}
					Spt_Nobuttonbox_Text spt_nobuttonbox_text = (Spt_Nobuttonbox_Text) intent.getExtras().getSerializable("Nobuttonbox");
					SimpleDialog.openProgressDialog(contexts, spt_nobuttonbox_text.getTitle(), spt_nobuttonbox_text.getContent(),
							progressDialog);
					DisplayUtils.adjustProgressDialogPosition(progressDialog);
				} else if (intent.getAction().equals("closeNobuttonBox")) {
					SimpleDialog.closeProgressDialog(progressDialog);
				} else if (intent.getAction().equals("SPT_TROUBLE_CODE")) {
					ArrayList codeData = (ArrayList) intent.getExtras().getSerializable("SPT_TROUBLE_CODE");
					Intent intentTroubleCode = new Intent(StreamSelectActivity.this, FaultCodeActivity.class);
					intentTroubleCode.putExtra("SPT_TROUBLE_CODE", codeData);
					intentTroubleCode.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					SimpleDialog.closeProgressDialog(progressDialog);
					StreamSelectActivity.this.startActivity(intentTroubleCode);
					overridePendingTransition(0, 0);
					closeDialog();
					StreamSelectActivity.this.finishActivity();
					overridePendingTransition(0, 0);
				} else if (intent.getAction().equals("SPT_EXIT_SHOW_WINDOW")) {
					// Ends the session screen: stops the chat service when present and finishes
					// without opening another screen.
					if (Constant.mChatService != null) {
						Constant.mChatService.stop();
					}
					SimpleDialog.closeProgressDialog(progressDialog);
					closeDialog();
					StreamSelectActivity.this.finishActivity();
					overridePendingTransition(0, 0);

				} else if (intent.getAction().equals("SPT_STREAM_SELECT_ID_EX")) {
					// A new stream-selection list opens StreamSelectActivityTwo rather than
					// reusing this screen.
					ArrayList stremList = (ArrayList) intent.getExtras()
							.getSerializable("SPT_STREAM_SELECT_ID_EX");
					Intent intentStream = new Intent(StreamSelectActivity.this, StreamSelectActivityTwo.class);
					intentStream.putExtra("SPT_STREAM_SELECT_ID_EX", stremList);
					intentStream.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					StreamSelectActivity.this.startActivity(intentStream);
					SimpleDialog.closeProgressDialog(progressDialog);
					overridePendingTransition(0, 0);
					closeDialog();
					StreamSelectActivity.this.finishActivity();
					overridePendingTransition(0, 0);
				} else if (intent.getAction().equals("SPT_EX_DATASTREAM_ID")) {
					ArrayList streamData = (ArrayList) intent.getExtras().getSerializable("SPT_EX_DATASTREAM_ID");
					Intent intentMsg = new Intent(StreamSelectActivity.this, DataStreamActivity.class);
					intentMsg.putExtra("SPT_EX_DATASTREAM_ID", streamData);
					intentMsg.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					StreamSelectActivity.this.startActivity(intentMsg);
					SimpleDialog.closeProgressDialog(progressDialog);
					overridePendingTransition(0, 0);
					closeDialog();
					StreamSelectActivity.this.finishActivity();
					overridePendingTransition(0, 0);
				} else if (intent.getAction().equals("SPT_MESSAGEBOX_TEXT")) {
					SimpleDialog.closeProgressDialog(progressDialog);
					// The dialog type, title and content are passed to DiaLogController, which
					// decides how the message box is shown.
					SptMessageBoxText spt_MessageBoxText = (SptMessageBoxText) intent.getExtras().getSerializable("SPT_MESSAGEBOX_TEXT");
					int dialogType = spt_MessageBoxText.getDialogType();
					DiaLogController.diaLogControllerRemote(contexts, dialogType, spt_MessageBoxText.getDialogTitle(),
							spt_MessageBoxText.getDialogContent());
				} else if (intent.getAction().equals("ConnectionLost")) {
					// The toast is suppressed while the process is being killed.
					if (!Constant.isKillProcess) {
						Toast.makeText(getApplicationContext(), getString(R.string.connectionLost), Toast.LENGTH_SHORT).show();
					}
				} else if (intent.getAction().equals("SPT_INPUTSTRING_EX")) {
					// Each input request closes the progress dialog first, then opens the matching
					// SimpleDialog input box with the payload's texts.
					SimpleDialog.closeProgressDialog(progressDialog);
					SptInputStringEx sptInputStringEx = (SptInputStringEx) intent.getExtras().getSerializable("SPT_INPUTSTRING_EX");
					SimpleDialog.sptInputStringExDiagnose(contexts, sptInputStringEx.getDialogTitle(), sptInputStringEx.getDialogContent(),
							sptInputStringEx.getInputHint());
				} else if (intent.getAction().equals("SPT_INPUT_NUMERIC")) {
					SimpleDialog.closeProgressDialog(progressDialog);
					SptInputNumric sptInputNumric = (SptInputNumric) intent.getExtras().getSerializable("SPT_INPUT_NUMERIC");
					// The numeric input box also receives the digit value from the payload.
					SimpleDialog.sptInputNumericDiagnose(contexts, sptInputNumric.getDialogTitle(), sptInputNumric.getDialogContent(),
							sptInputNumric.getInputHint(), sptInputNumric.getDigit());
				} else if (intent.getAction().equals("SPT_INPUTBOX_TEXT")) {
					SimpleDialog.closeProgressDialog(progressDialog);
					Spt_Nobuttonbox_Text sptInputBoxText = (Spt_Nobuttonbox_Text) intent.getExtras().getSerializable("SPT_INPUTBOX_TEXT");
					SimpleDialog.sptInputBoxTextDiagnose(contexts, sptInputBoxText.getTitle(), sptInputBoxText.getContent());
				} else if (intent.getAction().equals("SPT_INPUTSTRING")) {
					SimpleDialog.closeProgressDialog(progressDialog);
					Spt_Nobuttonbox_Text sptInputBoxText = (Spt_Nobuttonbox_Text) intent.getExtras().getSerializable("SPT_INPUTSTRING");
					SimpleDialog.sptInputStringDiagnose(contexts, sptInputBoxText.getTitle(), sptInputBoxText.getContent());
				} else if (intent.getAction().equals("SPT_TROUBLE_CODE_FROZEN")) {
					ArrayList form = (ArrayList) intent.getExtras()
							.getSerializable("SPT_TROUBLE_CODE_FROZEN");
					Intent intentFrozenForm = new Intent(StreamSelectActivity.this, FaultCodeFrozenActivity.class);
					intentFrozenForm.putExtra("SPT_TROUBLE_CODE_FROZEN", form);
					intentFrozenForm.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					SimpleDialog.closeProgressDialog(progressDialog);
					StreamSelectActivity.this.startActivity(intentFrozenForm);
					overridePendingTransition(0, 0);
					closeDialog();
					StreamSelectActivity.this.finishActivity();
					overridePendingTransition(0, 0);
				} else if (intent.getAction().equals("SPT_VW_DATASTREAM_ID")) {
					ArrayList VWData = (ArrayList) intent.getExtras().getSerializable("SPT_VW_DATASTREAM_ID");
					Intent intentStream = new Intent(StreamSelectActivity.this, VWDataStreamActivity.class);
					intentStream.putExtra("SPT_VW_DATASTREAM_ID", VWData);
					intentStream.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					SimpleDialog.closeProgressDialog(progressDialog);
					StreamSelectActivity.this.startActivity(intentStream);
					overridePendingTransition(0, 0);
					closeDialog();
					StreamSelectActivity.this.finishActivity();
					overridePendingTransition(0, 0);
				} else if (intent.getAction().equals("SPT_DATASTREAM_ID_EX")) {
					// Unlike the other branches, the payload travels in a new Bundle; this local
					// bundle shadows the field of the same name.
					ArrayList streamExData = (ArrayList) intent.getExtras()
							.getSerializable("SPT_DATASTREAM_ID_EX");
					Intent intentStream = new Intent(StreamSelectActivity.this, DataStreamItemActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("SPT_DATASTREAM_ID_EX", streamExData);
					intentStream.putExtras(bundle);
					intentStream.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					SimpleDialog.closeProgressDialog(progressDialog);
					StreamSelectActivity.this.startActivity(intentStream);
					overridePendingTransition(0, 0);
					closeDialog();
					StreamSelectActivity.this.finishActivity();
					overridePendingTransition(0, 0);
				} else if (intent.getAction().equals("SPT_SHOW_PICTURE")) {
					SimpleDialog.closeProgressDialog(progressDialog);
					String picInfo = intent.getExtras().getString("SPT_SHOW_PICTURE");
					SimpleDialog.sptShowPictureDiagnose(contexts, picInfo);
				} else if (intent.getAction().equals("RCU_L_STREAMSELECT_CHOICE")) {
					// 手持端发的数据流选择
					String identityString = MySharedPreferences.getStringValue(StreamSelectActivity.this, "IdentityType");
					// Acts only once refreshPage has built the adapter, and only when the stored
					// IdentityType is "0".
					if (adapter != null && identityString.equals("0")) {
						String choiceString = intent.getExtras().getString("RCU_L_STREAMSELECT_CHOICE_DATA");
						Log.d("weige", "=================one: " + choiceString);

						// One character per row, and '1' selects that row. Example: "010" with
						// three rows leaves only row 1 selected.
						for (int i = 0; i < adapter.getCount(); i++) {
							if (("" + choiceString.charAt(i)).equals("1")) {
								isSelected.put(i, true);
							} else {
								isSelected.put(i, false);
							}
						}

						adapter.notifyDataSetChanged();

					}

				} else if (intent.getAction().equals("RCU_State_08")) {
					// RCU_State_08 and RCU_State_0A are shown as blocking dialogs by mHandler;
					// RCU_State_09 does nothing, and RCU_State_0B goes to rHandler as message 129.
					mHandler.sendEmptyMessage(MESSAGE_RCU_STATE08);
				} else if (intent.getAction().equals("RCU_State_09")) {
					// 不做处理
				} else if (intent.getAction().equals("RCU_State_0A")) {
					mHandler.sendEmptyMessage(MESSAGE_RCU_STATE0A);
				} else if (intent.getAction().equals("RCU_State_0B")) {
					rHandler.sendEmptyMessage(129);
				}
			}
		}

	}

	/**
	 * 屏蔽掉返回键
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back key, so the activity is not finished by the system;
		// keyBackDo sends the zeros payload instead.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			keyBackDo();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	private AlertDialog exidApp;

	/**
	 * Acts as a toggle: cancels the exit dialog when it is showing, otherwise builds and shows a
	 * new one. Confirming stops both the Bluetooth chat service and the socket call when present,
	 * then finishes the screen. Returns the current dialog.
	 */
	public Dialog ExitDialog() {
		if (exidApp != null && exidApp.isShowing()) {
			exidApp.cancel();
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(contexts);
			builder.setMessage(R.string.exitDynamicDepot);
			builder.setCancelable(true);
			builder.setPositiveButton(getResources().getString(R.string.enter), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					if (Constant.mChatService != null) {
						Constant.mChatService.stop();
					}
					if (MainActivity.socketCall != null) {
						MainActivity.socketCall.stop();
					}
					SimpleDialog.closeProgressDialog(progressDialog);
					StreamSelectActivity.this.finishActivity();
					overridePendingTransition(0, 0);
				}
			});
			builder.setNegativeButton(getResources().getString(R.string.Cancel), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.dismiss();
				}
			});
			exidApp = builder.create();
			exidApp.show();
			DisplayUtils.adjustProgressDialogPosition(exidApp);
		}
		return exidApp;

	}

	/**
	 * Only the exit dialog is cancelled here; dialogs collected in dialogList are not touched.
	 */
	private void closeDialog() {
		if (exidApp != null && exidApp.isShowing()) {
			exidApp.cancel();
		}
	}
	/**
	 * Created in refreshPage on the UI thread, so runnables posted from the worker thread run on
	 * the UI thread.
	 */
	Handler handler;
	/** 进来页面要刷新页面 **/
	private void refreshPage() {
		// A worker thread resets each row's selection to false, then posts adapter creation to the
		// UI thread. The adapter stays null until that post runs, which is why the remote-choice
		// branch checks it.
		handler = new Handler();
		new Thread(new Runnable() {

			@Override
			public void run() {
				for (int i = 0; i < list.size(); i++) {
					isSelected.put(i, false);
				}
				handler.post(new Runnable() {

					@Override
					public void run() {
						adapter = new StreamSelectAdapter(list, choicedList, StreamSelectActivity.this);
						listview.setAdapter(adapter);
						// Scrolls to the row whose position equals the first item's site; with
						// site 0 the list stays at the top.
						listview.setSelection(site);
					}
				});
			}
		}).start();

	}

	/**
	 * Builds non-cancelable remote-session dialogs whose only button kills the process; each
	 * dialog is also added to dialogList.
	 */
	private final Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MESSAGE_RCU_STATE08:
				AlertDialog.Builder builder0 = new AlertDialog.Builder(contexts);
				builder0.setMessage(R.string.remote_close_technician);
				builder0.setCancelable(false);
				builder0.setPositiveButton(R.string.enter, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
						KillProcess.killProcessFrom(contexts);
					}
				});
				Dialog dialogRCU08 = builder0.create();
				dialogRCU08.show();
				dialogList.add(dialogRCU08);
				DisplayUtils.adjustProgressDialogPosition(dialogRCU08);
				break;


			case MESSAGE_RCU_STATE0A:
				AlertDialog.Builder builder2 = new AlertDialog.Builder(contexts);
				builder2.setMessage(R.string.remote_close_exception);
				builder2.setCancelable(false);
				builder2.setPositiveButton(R.string.exitBtn, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
						KillProcess.killProcessFrom(contexts);
					}
				});
				Dialog dialogRCU08A = builder2.create();
				dialogRCU08A.show();
				dialogList.add(dialogRCU08A);
				DisplayUtils.adjustProgressDialogPosition(dialogRCU08A);
				break;
			}
		}
	};

	/**
	 * 返回动作
	 */

	private void keyBackDo() {
		// Acts only in local diagnosis mode. It shows the processing dialog, then sends one '0'
		// per item. Example: four items give "0000", converted to bytes the same way as on
		// confirm. It sets streamFlag false and uses those bytes as the next code. The activity is
		// not finished here; a later broadcast moves on or closes the dialog.
		if (Constant.isLocalDiag) {
			if (progressDialog == null) {
				progressDialog = new ProgressDialog(contexts);
				progressDialog.setCancelable(false);
			} else {
				progressDialog.dismiss();
				progressDialog = null;
				progressDialog = new ProgressDialog(contexts);
				progressDialog.setCancelable(false);
			}
			SimpleDialog.openProgressDialog(contexts, getResources().getString(R.string.dataDisposeTilte),
					getResources().getString(R.string.dataDisposeMessage), progressDialog);
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < list.size(); i++) {
				sb.append("0");
			}
			byte[] streamNextCode = ByteHexHelper.hexStringToBytes(ByteHexHelper.binaryString2hexString(sb.toString()));
			Constant.feedback = null;
			Constant.feedback = streamNextCode;
			CToJava.streamFlag = false;
			Constant.streamNextCode = streamNextCode;
			if (Constant.bridge != null) {
				Constant.bridge.putData();
			}
		}

	}

}
