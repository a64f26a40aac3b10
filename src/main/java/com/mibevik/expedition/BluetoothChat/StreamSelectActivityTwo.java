/*
 * Shows a list of selectable data stream items passed in the launching intent, then reacts to
 * broadcasts from the diagnostic link by handing off to other screens or showing dialogs. onCreate
 * registers the receiver, binds the views and calls refreshPage, which fills the static isSelected
 * map on a worker thread before posting adapter creation back to the main thread. The receiver
 * acts only while isExecuteS is true, which onResume sets and onStop clears; EXIT_WINDOW is the
 * one action handled regardless. Most navigation branches start the next activity, close the
 * progress and exit dialogs, then call finishActivity with transitions suppressed. Remote state
 * broadcasts are relayed as messages to mHandler or rHandler.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.mibevik.adapter.StreamSelectAdapterTwo;
import com.mibevik.entity.Constant;
import com.mibevik.entity.SptActiveTest;
import com.mibevik.entity.SptInputNumric;
import com.mibevik.entity.SptInputStringEx;
import com.mibevik.entity.SptMessageBoxText;
import com.mibevik.entity.SptStreamSelectIdItem;
import com.mibevik.entity.Spt_Nobuttonbox_Text;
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

public class StreamSelectActivityTwo extends BaseActivity{
	// Debugging
	private static final boolean D = true;
	private IntentFilter myIntentFilter;
	private mBroadcastReceiver receiver;
	private ListView listview;
	private ImageView backSuperior;
	/**
	 * Per-row selection flags keyed by list position, from 0 to size-1. refreshPage sets every key
	 * for the current list to false, and the remote choice broadcast rewrites one key per adapter
	 * row. Because the map is static and is never cleared, it outlives this activity, and keys
	 * beyond a shorter new list keep whatever values an earlier list left.
	 */
	public static Map<Integer, Boolean> isSelected = new HashMap<Integer, Boolean> ();
	private StreamSelectAdapterTwo adapter;
	private Button sure;
	private Button checkAll;
	private Bundle bundle;
	/**
	 * Starts as an empty list so refreshPage has something to iterate when the intent carries no
	 * extras; initView replaces it with the serializable extra when a bundle is present.
	 */
	private ArrayList<SptStreamSelectIdItem> list = new ArrayList<SptStreamSelectIdItem>();
	/**
	 * Handed to the adapter at construction; this class does not read or change it.
	 */
	private List<Integer> choicedList = new ArrayList<Integer>();// Store checked items
	private ProgressDialog progressDialog;
	private AlertDialog exidApp;
	private LinearLayout conentLayout;
	private LinearLayout car_maintain;
	private TextView fillOverTv;
	/**
	 * Row the list scrolls to once the adapter is set. It is read from the first item only when
	 * the list has more than one item, so a one-item list leaves it at 0.
	 */
	private int site;
	/**
	 * Message codes shared by the receiver and mHandler: RCU_State_08 posts the first and
	 * RCU_State_0A the third. mHandler has no case for the middle code.
	 */
	public static final int MESSAGE_RCU_STATE08=0x70;
	public static final int MESSAGE_RCU_STATE09=0x71;
	public static final int MESSAGE_RCU_STATE0A=0x72;
	TextView tvTitle;
	LinearLayout llLeft;
	LinearLayout llRight;
	private Context contexts;
	private List<Dialog> dialogList;
	Handler handler;
	private RemoteDiagHandler rHandler;
	/**
	 * Gate for the broadcast receiver. Broadcasts that arrive between onStop and the next onResume
	 * are dropped, apart from EXIT_WINDOW.
	 */
	private Boolean isExecuteS=false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Assigned before anything else because the dialogs, preferences and helpers below all
		// take this context.
		contexts=this;
		setContentView(R.layout.stream_select);
		fillOverTv = (TextView) findViewById(R.id.fillOverTv);
		conentLayout = (LinearLayout) findViewById(cn.udesk.R.id.content);
		dialogList = new ArrayList<Dialog>();
		// The list stores whatever objects exidApp and progressDialog refer to at this moment;
		// later reassignment of those fields does not update these entries.
		dialogList.add(SimpleDialog.getUnifyDialog());
		dialogList.add(exidApp);
		dialogList.add(progressDialog);
		// Registered before the views and adapter exist, but isExecuteS is still false until
		// onResume, so only EXIT_WINDOW can act during this window.
		registerBoradcastReceiver();
		initView();
		refreshPage();
		// Created last; only the RCU_State_0B branch of the receiver uses it.
		rHandler = new RemoteDiagHandler(contexts);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		isExecuteS=true;

	}

	@Override
	protected void onStop() {
		super.onStop();
		isExecuteS=false;
	}

	private void initTitle() {
		// The header is set up only for local diagnosis; otherwise tvTitle, llLeft and llRight
		// stay null and no header listeners are attached.
		if(Constant.isLocalDiag){
			tvTitle = (TextView) findViewById(R.id.header_title_name);
			llLeft = (LinearLayout) findViewById(R.id.header_left);
			llRight = (LinearLayout) findViewById(R.id.header_right);
			llLeft.setVisibility(View.VISIBLE);
			llRight.setVisibility(View.VISIBLE);
			tvTitle.setText(R.string.titleName_local_diag);
			llRight.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The right header button ends the whole app through KillProcess rather than
					// just finishing this screen.
					KillProcess.exit(contexts);
				}
			});
			llLeft.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
		}
	}

	private void initView() {
		initTitle();
		bundle = getIntent().getExtras();
		if(bundle!=null){
			// The extra is stored as a raw ArrayList, so element types are not checked until items
			// are read as SptStreamSelectIdItem.
			list = (ArrayList) bundle.getSerializable("SPT_STREAM_SELECT_ID_EX");
		}
		// The guard needs at least two items. For example, a list of five stores dataStreamTotal
		// as 5 and takes site from item 0; a list of one item leaves both untouched.
		if(list != null && list.size()>1){
			site = list.get(0).getSite(); 
			MySharedPreferences.setInt(contexts,"dataStreamTotal", list.size());
		}
		backSuperior = (ImageView)findViewById(R.id.backSuperior);
		listview = (ListView)findViewById(R.id.listview);
		sure = (Button)findViewById(R.id.sure);
		checkAll = (Button)findViewById(R.id.check_all);
	}
	
	
	/**
	 * The Handler is created on the calling thread, which is the main thread when called from
	 * onCreate, so the posted runnable builds the adapter and touches the ListView on the UI
	 * thread. Until that post runs, adapter is null, which is why the remote choice branch checks
	 * it.
	 */
	private void refreshPage(){
		handler = new Handler();
		new Thread(new Runnable() {
			@Override
			public void run() {
				// For a three-item list this writes keys 0, 1 and 2 as false before any row is
				// drawn.
				for(int i = 0;i<list.size();i++){
					isSelected.put(i, false);
				}
				handler.post(new Runnable() {
					@Override
					public void run(){
						adapter = new StreamSelectAdapterTwo(list,choicedList,StreamSelectActivityTwo.this);
						listview.setAdapter(adapter);
						// Scrolls to the row taken from the first item in initView.
						listview.setSelection(site);
					}
				});
			}
		}).start();
	}

	/**
	 * Handler created with the activity, so it runs on the main thread and can build dialogs. Each
	 * handled case shows a non-cancelable dialog whose only button dismisses it and ends the
	 * process through KillProcess.killProcessFrom.
	 */
	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case MESSAGE_RCU_STATE08:
					AlertDialog.Builder builder = new AlertDialog.Builder( contexts);
					builder.setMessage(R.string.remote_close_technician);
					// Not cancelable, so the back key or an outside tap cannot dismiss it; the
					// user must press the button, which ends the process.
					builder.setCancelable(false);
					builder.setPositiveButton(R.string.enter, new DialogInterface.OnClickListener(){
						public void onClick(DialogInterface dialog, int which){
							dialog.dismiss();
							KillProcess.killProcessFrom(contexts);
						}
					});
					Dialog alertDialog = builder.create();
					alertDialog.show();
					// Tracked in dialogList together with the other dialogs of this screen.
					dialogList.add(alertDialog);
					// Position is adjusted after show, once the dialog window exists.
					DisplayUtils.adjustProgressDialogPosition(alertDialog);
					break;
				case MESSAGE_RCU_STATE0A:
					AlertDialog.Builder dialog = new AlertDialog.Builder(contexts);
					dialog.setMessage(R.string.remote_close_exception);
					dialog.setCancelable(false);
					dialog.setPositiveButton(R.string.exitBtn, new DialogInterface.OnClickListener(){
						public void onClick(DialogInterface dialog, int which){
							dialog.dismiss();
							KillProcess.killProcessFrom(contexts);
						}
					});
					Dialog alertDialog2 = dialog.create();
					alertDialog2.show();
					dialogList.add(alertDialog2);
					DisplayUtils.adjustProgressDialogPosition(alertDialog2);
					break;
			}
		}
	};


	@Override
	protected void onDestroy() {
		// The progress dialog is closed before the window goes away; the receiver is unregistered
		// afterwards, and only if registration happened.
		SimpleDialog.closeProgressDialog(progressDialog);
		super.onDestroy();
		if (receiver != null)
			unregisterReceiver(receiver);
	}
	
	/**
	 * Called once from onCreate. Each call creates a new receiver and overwrites the field, and
	 * onDestroy unregisters only the receiver held there. The filter lists every action the
	 * receiver's chain compares against.
	 */
	public synchronized void registerBoradcastReceiver() {
		receiver = new mBroadcastReceiver();
		myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("MINIMIZE_WINDOW");
		myIntentFilter.addAction("MAX_WINDOW");
		myIntentFilter.addAction("EXIT_WINDOW");
		myIntentFilter.addAction("RESTORE_SCREEN_WINDOW");
		myIntentFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
		myIntentFilter.addAction("feedbackMeauData");
		myIntentFilter.addAction("SPT_ACTIVE_TEST");			// Active test interface
		myIntentFilter.addAction("SPT_NOBUTTONBOX_TEXT");		// Non-key prompt interface
		myIntentFilter.addAction("closeNobuttonBox");
		myIntentFilter.addAction("SPT_TROUBLE_CODE");			// Fault code display interface
		myIntentFilter.addAction("SPT_EXIT_SHOW_WINDOW");
		myIntentFilter.addAction("SPT_STREAM_SELECT_ID_EX");	// Dynamic data flow data selection interface
		myIntentFilter.addAction("SPT_EX_DATASTREAM_ID");		// Dynamic data flow data display interface
		myIntentFilter.addAction("SPT_MESSAGEBOX_TEXT");		// dialog box
		myIntentFilter.addAction("ConnectionLost");
		myIntentFilter.addAction("SPT_INPUTSTRING_EX");
		myIntentFilter.addAction("SPT_INPUT_NUMERIC");
		myIntentFilter.addAction("SPT_INPUTBOX_TEXT");
		myIntentFilter.addAction("SPT_INPUTSTRING");
		myIntentFilter.addAction("SPT_TROUBLE_CODE_FROZEN");
		myIntentFilter.addAction("SPT_VW_DATASTREAM_ID");
		myIntentFilter.addAction("SPT_DS_MENU_ID");
		myIntentFilter.addAction("SPT_SHOW_PICTURE");			//Picture information display interface
		myIntentFilter.addAction("SPT_DATASTREAM_ID_EX");
		myIntentFilter.addAction("RCU_L_STREAMSELECT_CHOICE");  //Remote data stream options
		myIntentFilter.addAction("RCU_State_08");
		myIntentFilter.addAction("RCU_State_09");
		myIntentFilter.addAction("RCU_State_0A");
		myIntentFilter.addAction("RCU_State_0B");

		// Register broadcast
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			// From API 33 onward the receiver is registered as not exported, so only broadcasts
			// from this app are delivered; older versions use the two-argument form.
			registerReceiver(receiver, myIntentFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(receiver, myIntentFilter);
		}
	}

	/**
	 * The back key shows the exit dialog; all keys are consumed
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back never leaves directly: it opens the exit confirmation, or cancels it if it is
		// already open.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			ExitDialog();// Pop-up dialog box
			return true;
		}
		// Keys other than back keep their default handling.
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Acts as a toggle: a visible exit dialog is cancelled, otherwise a new one is built and
	 * shown. The returned reference may therefore point to a dialog that was just cancelled.
	 */
	public Dialog ExitDialog() {
		if(exidApp!=null&&exidApp.isShowing()){
			exidApp.cancel();
		}else{
			AlertDialog.Builder builder = new AlertDialog.Builder(contexts);
			builder.setMessage(R.string.exitDynamicDepot);
			builder.setCancelable(true);
			builder.setPositiveButton(getResources().getString(R.string.enter), new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialog, int which){
					// On confirm, the chat service and the socket call are stopped when present,
					// then the progress dialog is closed and the screen finishes without an exit
					// animation.
					if (com.mibevik.entity.Constant.mChatService != null)
						com.mibevik.entity.Constant.mChatService.stop();
					if (MainActivity.socketCall != null)
						MainActivity.socketCall.stop();
					SimpleDialog.closeProgressDialog(progressDialog);
					finishActivity();
					StreamSelectActivityTwo.this.overridePendingTransition(0, 0);
				}
			});
			builder.setNegativeButton(getResources().getString(R.string.Cancel), new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialog, int which){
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
	 * Cancels only the exit confirmation; callers close the progress dialog separately through
	 * SimpleDialog.
	 */
	private void closeDialog(){
		if (exidApp != null && exidApp.isShowing()){
			exidApp.cancel();
		}
	}
	/**
	 * Broadcast receiver
	 *  <br>Class description: Broadcast receiver
	 *  <br>Function: Broadcast receiver
	 */
	private class mBroadcastReceiver extends BroadcastReceiver {
		/**
		 * One action is handled per broadcast. EXIT_WINDOW is tested outside the gated chain, so
		 * it runs even while the screen is stopped; when the gate is open it then falls through
		 * the chain without matching any branch.
		 */
		@Override
		public void onReceive(Context context, Intent intent){
			if(intent.getAction().equals( "EXIT_WINDOW")){
				KillProcess.killProcessTo(contexts);
			}
			if(isExecuteS){
				// A Bluetooth ACL disconnect closes the progress dialog, stops the chat service
				// and finishes this screen without opening another.
				if(intent.getAction().equals( BluetoothDevice.ACTION_ACL_DISCONNECTED)){
					SimpleDialog.closeProgressDialog(progressDialog);
					System.out.println("Device connection was lost\u84dd\u7259\u65ad\u5f00");
					if (com.mibevik.entity.Constant.mChatService != null)
						com.mibevik.entity.Constant.mChatService.stop();
					closeDialog();
					finishActivity();
					StreamSelectActivityTwo.this.overridePendingTransition(0, 0);
				}else if(intent.getAction().equals("feedbackMeauData")){
					// The menu list is forwarded unchanged under the same "menuData" key to
					// CarDiagnoseActivity.
					ArrayList list1 = (ArrayList) intent.getExtras().getSerializable("menuData");
					Intent intents = new Intent(StreamSelectActivityTwo.this, CarDiagnoseActivity.class);
					intents.putExtra("menuData",list1);
					intents.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					StreamSelectActivityTwo.this.startActivity(intents);
					SimpleDialog.closeProgressDialog(progressDialog);
					// Suppressing the transition after startActivity removes the opening
					// animation, and the call after finishActivity removes the closing one.
					StreamSelectActivityTwo.this.overridePendingTransition(0, 0);
					closeDialog();
					finishActivity();
					StreamSelectActivityTwo.this.overridePendingTransition(0, 0);
				}else if(intent.getAction().equals( "SPT_DS_MENU_ID")){
					// SPT_DS_MENU_ID is repackaged under the "menuData" key, so
					// CarDiagnoseActivity receives it the same way as feedbackMeauData.
					ArrayList list2 = (ArrayList) intent.getExtras().getSerializable("SPT_DS_MENU_ID");
					Intent diagnoseIntent2 = new Intent(StreamSelectActivityTwo.this,
							CarDiagnoseActivity.class);
					diagnoseIntent2.putExtra("menuData", list2);
					diagnoseIntent2.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					SimpleDialog.closeProgressDialog(progressDialog);
					StreamSelectActivityTwo.this.startActivity(diagnoseIntent2);
					StreamSelectActivityTwo.this.overridePendingTransition(0, 0);
					closeDialog();
					finishActivity();
					StreamSelectActivityTwo.this.overridePendingTransition(0, 0);
				}else if(intent.getAction().equals( "SPT_ACTIVE_TEST")){
					// The active test object travels under the same "ACTIVE_TEST" key it arrived
					// with.
					SptActiveTest list3 = (SptActiveTest) intent.getExtras().getSerializable("ACTIVE_TEST");
					Intent diagnoseIntent3 = new Intent(StreamSelectActivityTwo.this, ActiveTestActivity.class);
					diagnoseIntent3.putExtra("ACTIVE_TEST",list3);
					diagnoseIntent3.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					StreamSelectActivityTwo.this.startActivity(diagnoseIntent3);
					SimpleDialog.closeProgressDialog(progressDialog);
					StreamSelectActivityTwo.this.overridePendingTransition(0, 0);
					closeDialog();
					finishActivity();
					StreamSelectActivityTwo.this.overridePendingTransition(0, 0);
				}else if(intent.getAction().equals( "SPT_NOBUTTONBOX_TEXT")){
					// Replace any existing progress dialog with a fresh one
					if(progressDialog == null){
						// Not cancelable, so the box stays until closeNobuttonBox or another
						// branch closes it.
						progressDialog = new ProgressDialog(contexts);
						progressDialog.setCancelable(false);
					}else{
						// Any box already on screen is dismissed and replaced, so at most one
						// progress dialog from this branch is visible and the field always refers
						// to the current one.
						progressDialog.dismiss();
						progressDialog = null;
						progressDialog = new ProgressDialog(contexts);
						progressDialog.setCancelable(false);
					}
					Spt_Nobuttonbox_Text text = (Spt_Nobuttonbox_Text) intent.getExtras().getSerializable("Nobuttonbox");
					// Title and text come from the Spt_Nobuttonbox_Text extra; the dialog is
					// positioned after it opens.
					SimpleDialog.openProgressDialog(contexts, text.getTitle(), text.getContent(), progressDialog);
					DisplayUtils.adjustProgressDialogPosition(progressDialog);
				}else if(intent.getAction().equals( "closeNobuttonBox")){
					// Close the no-button box
					SimpleDialog.closeProgressDialog(progressDialog);
				}else if(intent.getAction().equals( "SPT_TROUBLE_CODE")){
					// Fault codes are forwarded under the same key to FaultCodeActivity.
					ArrayList list4 = (ArrayList) intent.getExtras().getSerializable("SPT_TROUBLE_CODE");
					Intent diagnoseIntent4 = new Intent(StreamSelectActivityTwo.this, FaultCodeActivity.class);
					diagnoseIntent4.putExtra("SPT_TROUBLE_CODE",list4);
					diagnoseIntent4.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					SimpleDialog.closeProgressDialog(progressDialog);
					StreamSelectActivityTwo.this.startActivity(diagnoseIntent4);
					StreamSelectActivityTwo.this.overridePendingTransition(0, 0);
					closeDialog();
					finishActivity();
					StreamSelectActivityTwo.this.overridePendingTransition(0, 0);
				}else if(intent.getAction().equals( "SPT_EXIT_SHOW_WINDOW")){
					// Stops the chat service and closes this screen without starting another, like
					// the disconnect branch.
					if (com.mibevik.entity.Constant.mChatService != null)
						com.mibevik.entity.Constant.mChatService.stop();
					SimpleDialog.closeProgressDialog(progressDialog);
					closeDialog();
					finishActivity();
					StreamSelectActivityTwo.this.overridePendingTransition(0, 0);
				}else if(intent.getAction().equals( "SPT_STREAM_SELECT_ID_EX")){
					ArrayList list5 = (ArrayList) intent.getExtras().getSerializable("SPT_STREAM_SELECT_ID_EX");
					// A new stream selection goes to StreamSelectActivity, not to this class, and
					// this screen finishes.
					Intent diagnoseIntent5 = new Intent(StreamSelectActivityTwo.this, StreamSelectActivity.class);
					diagnoseIntent5.putExtra("SPT_STREAM_SELECT_ID_EX",list5);
					diagnoseIntent5.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					StreamSelectActivityTwo.this.startActivity(diagnoseIntent5);
					SimpleDialog.closeProgressDialog(progressDialog);
					StreamSelectActivityTwo.this.overridePendingTransition(0, 0);
					closeDialog();
					finishActivity();
					StreamSelectActivityTwo.this.overridePendingTransition(0, 0);
				}else if(intent.getAction().equals( "SPT_EX_DATASTREAM_ID")){
					// Debug log on entering the dynamic data display hand-off.
					Log.e("wzw", "SPT_EX_DATASTREAM_ID21");
					ArrayList list6 = (ArrayList) intent.getExtras().getSerializable("SPT_EX_DATASTREAM_ID");
					Intent diagnoseIntent6 = new Intent(StreamSelectActivityTwo.this, DataStreamActivity.class);
					diagnoseIntent6.putExtra("SPT_EX_DATASTREAM_ID",list6);
					diagnoseIntent6.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					StreamSelectActivityTwo.this.startActivity(diagnoseIntent6);
					SimpleDialog.closeProgressDialog(progressDialog);
					StreamSelectActivityTwo.this.overridePendingTransition(0, 0);
					closeDialog();
					finishActivity();
					StreamSelectActivityTwo.this.overridePendingTransition(0, 0);
				}else if(intent.getAction().equals("SPT_MESSAGEBOX_TEXT")){
					// The progress box is closed first so the message box is not hidden behind it;
					// the dialog type picks how DiaLogController presents it.
					SimpleDialog.closeProgressDialog(progressDialog);
					SptMessageBoxText text =  (SptMessageBoxText) intent.getExtras().getSerializable("SPT_MESSAGEBOX_TEXT");
					int type=text.getDialogType();
					DiaLogController.diaLogControllerRemote(contexts, type, text.getDialogTitle(), text.getDialogContent());
				}else if(intent.getAction().equals("ConnectionLost")){
					// The toast is skipped while Constant.isKillProcess is set.
					if(!Constant.isKillProcess){
						Toast.makeText(getApplicationContext(),getString(R.string.connectionLost), Toast.LENGTH_SHORT).show();
					}
				}else if(intent.getAction().equals("SPT_INPUTSTRING_EX")){
					// Each input branch closes the progress box, then asks SimpleDialog for the
					// matching input dialog using the title, content and hint fields of the extra.
					SimpleDialog.closeProgressDialog(progressDialog);
					SptInputStringEx text =  (SptInputStringEx) intent.getExtras().getSerializable("SPT_INPUTSTRING_EX");
					SimpleDialog.sptInputStringExDiagnose(contexts, text.getDialogTitle(), text.getDialogContent(),text.getInputHint());
				}else if(intent.getAction().equals("SPT_INPUT_NUMERIC")){
					SimpleDialog.closeProgressDialog(progressDialog);
					SptInputNumric text =  (SptInputNumric) intent.getExtras().getSerializable("SPT_INPUT_NUMERIC");
					// The numeric variant also passes getDigit to the dialog.
					SimpleDialog.sptInputNumericDiagnose(contexts, text.getDialogTitle(), text.getDialogContent(),text.getInputHint(),text.getDigit());
				}else if(intent.getAction().equals("SPT_INPUTBOX_TEXT")){
					SimpleDialog.closeProgressDialog(progressDialog);
					Spt_Nobuttonbox_Text text =  (Spt_Nobuttonbox_Text) intent.getExtras().getSerializable("SPT_INPUTBOX_TEXT");
					SimpleDialog.sptInputBoxTextDiagnose(contexts, text.getTitle(), text.getContent());
				}else if(intent.getAction().equals("SPT_INPUTSTRING")){
					SimpleDialog.closeProgressDialog(progressDialog);
					Spt_Nobuttonbox_Text text =  (Spt_Nobuttonbox_Text) intent.getExtras().getSerializable("SPT_INPUTSTRING");
					SimpleDialog.sptInputStringDiagnose(contexts, text.getTitle(), text.getContent());
				}else if(intent.getAction().equals( "SPT_TROUBLE_CODE_FROZEN")){
					// Frozen fault codes are forwarded under the same key to
					// FaultCodeFrozenActivity.
					ArrayList list9 = (ArrayList) intent.getExtras().getSerializable("SPT_TROUBLE_CODE_FROZEN");
					Intent diagnoseIntent9 = new Intent(StreamSelectActivityTwo.this, FaultCodeFrozenActivity.class);
					diagnoseIntent9.putExtra("SPT_TROUBLE_CODE_FROZEN",list9);
					diagnoseIntent9.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					SimpleDialog.closeProgressDialog(progressDialog);
					StreamSelectActivityTwo.this.startActivity(diagnoseIntent9);
					StreamSelectActivityTwo.this.overridePendingTransition(0, 0);
					closeDialog();
					finishActivity();
					StreamSelectActivityTwo.this.overridePendingTransition(0, 0);
				}else if(intent.getAction().equals("SPT_VW_DATASTREAM_ID")){
					// VW data stream items go to VWDataStreamActivity under the key they arrived
					// with.
					ArrayList list9 = (ArrayList) intent.getExtras().getSerializable("SPT_VW_DATASTREAM_ID");
					Intent diagnoseIntent9 = new Intent(StreamSelectActivityTwo.this, VWDataStreamActivity.class);
					diagnoseIntent9.putExtra("SPT_VW_DATASTREAM_ID",list9);
					diagnoseIntent9.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					SimpleDialog.closeProgressDialog(progressDialog);
					StreamSelectActivityTwo.this.startActivity(diagnoseIntent9);
					StreamSelectActivityTwo.this.overridePendingTransition(0, 0);
					closeDialog();
					finishActivity();
					StreamSelectActivityTwo.this.overridePendingTransition(0, 0);
				}else if (intent.getAction().equals("SPT_DATASTREAM_ID_EX")) {
					// Packed through a local Bundle, which shadows the field, and putExtras; the
					// receiving activity reads the same key as with putExtra.
					ArrayList list9 = (ArrayList) intent.getExtras().getSerializable("SPT_DATASTREAM_ID_EX");
					Intent diagnoseIntent9 = new Intent(StreamSelectActivityTwo.this, DataStreamItemActivity.class);
					Bundle bundle=new Bundle();
					bundle.putSerializable("SPT_DATASTREAM_ID_EX",list9);
					diagnoseIntent9.putExtras(bundle);
					diagnoseIntent9.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					SimpleDialog.closeProgressDialog(progressDialog);
					StreamSelectActivityTwo.this.startActivity(diagnoseIntent9);
					StreamSelectActivityTwo.this.overridePendingTransition(0, 0);
					closeDialog();
					finishActivity();
					StreamSelectActivityTwo.this.overridePendingTransition(0, 0);
				}else if (intent.getAction().equals("SPT_SHOW_PICTURE")) {
					SimpleDialog.closeProgressDialog(progressDialog);
					// The picture extra is a single string handed to SimpleDialog for display.
					String data = intent.getExtras().getString("SPT_SHOW_PICTURE");
					SimpleDialog.sptShowPictureDiagnose(contexts, data);
					//Remote Data Flow Options
				}else if (intent.getAction().equals("RCU_L_STREAMSELECT_CHOICE")) {
					// Remote selections apply only after the adapter exists and the stored
					// IdentityType is "0". The data holds one character per row, and "1" marks a
					// row as selected: with three rows, "101" selects rows 0 and 2 and clears row
					// 1. The string must be at least getCount characters long, or charAt throws.
					if(adapter != null && MySharedPreferences.getStringValue(StreamSelectActivityTwo.this,"IdentityType").equals("0")){
						String data = intent.getExtras().getString("RCU_L_STREAMSELECT_CHOICE_DATA");
						Log.d("weige", "=================one: "+ data);
						for(int msi=0;msi<adapter.getCount();msi++)  {
							if((data.charAt(msi)+"").equals("1")) {
								isSelected.put(msi, true);
							}else {
								isSelected.put(msi, false);
							}
						}
						// Redraws the rows after the selection flags change.
						adapter.notifyDataSetChanged();
					}
				}else if(intent.getAction().equals("RCU_State_08")) {
					// Relayed through mHandler so the closing dialog is built in handleMessage on
					// the main thread.
					mHandler.sendEmptyMessage(MESSAGE_RCU_STATE08);
				}else if(intent.getAction().equals("RCU_State_09")) {
					
				}else if(intent.getAction().equals("RCU_State_0A")) {
					mHandler.sendEmptyMessage(MESSAGE_RCU_STATE0A);
				}else if(intent.getAction().equals("RCU_State_0B")) {
					// Forwards code 129 to the remote diagnosis handler created in onCreate.
					rHandler.sendEmptyMessage(129);
				}
			}
		}
	}
}
