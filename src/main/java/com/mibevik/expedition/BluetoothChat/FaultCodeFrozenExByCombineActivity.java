/*
 * Shows the frozen-frame trouble codes handed over in the launching Intent and lets the user, or a
 * remote command, save them once as a text report and once as a window screenshot on external
 * storage, recording each saved file in the report database. A broadcast receiver is registered in
 * onCreate and acts on diagnostic replies only between onResume and onStop. Depending on the
 * reply, it opens the matching screen and finishes this one, shows a dialog, or swaps the list and
 * asks mHandler to refresh it on the main thread. Back navigation sends Constant.previousMenu
 * through Constant.bridge while Bluetooth is connected, and otherwise just finishes.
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
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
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
import com.renvenix.golo3.tools.FileTool;
import com.mibevik.adapter.FaultCodeAdapter;
import com.mibevik.db.DBDao;
import com.mibevik.entity.Constant;
import com.mibevik.entity.Report;
import com.mibevik.entity.SptActiveTest;
import com.mibevik.entity.SptInputNumric;
import com.mibevik.entity.SptInputStringEx;
import com.mibevik.entity.SptMessageBoxText;
import com.mibevik.entity.SptTroubleTest;
import com.mibevik.entity.Spt_Nobuttonbox_Text;
import com.mibevik.expedition.BluetoothOrder.ByteHexHelper;
import com.mibevik.expeditionphone.BaseActivity;
import com.mibevik.expeditionphone.MainActivity;
import com.mibevik.expeditionphone.ShowFileActivity;
import com.mibevik.util.DisplayUtils;
import com.mibevik.util.KillProcess;
import com.mibevik.util.MySharedPreferences;
import com.mibevik.util.SimpleDialog;
import com.zenmeno.customobjects.RemoteDiagHandler;
import com.zenmeno.rcu.socket.DiaLogController;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 
 * 描述：FaultCodeActivity组合中的菜单（多个菜单组一起）
 * 1.onCreate
 * 程序开始运行函数，一般用来做初始化数据
 * 2.registerBoradcastReceiver
 * 注册广播接收者
 * 3.mBroadcastReceiver
 * 广播接收者用来接收蓝牙返回的数据（故障码，数据流，清除故障码、菜单、主动测试ECU终端信息等），然后在此基础上做出判断，跳转到相应的界面
 * 4.mHandler
 * 在主线程控制运行结果，更新UI和一些控制
 * 5.ExitDialog
 * 点击退出按钮后弹出的对话框
 * 
 *
 */
public class FaultCodeFrozenExByCombineActivity extends BaseActivity {
	/**
	 * The activity itself, kept as the Context for preferences, dialogs and the remote handler.
	 */
	private Context contexts;
	private LinearLayout conentLayout;
	private static final boolean D = true;
	/**
	 * Both static fields are reassigned each time an instance registers, so they point to the
	 * newest instance's filter and receiver.
	 */
	public static IntentFilter myIntentFilter;
	public static mBroadcastReceiver receiver;
	/**
	 * This instance's own receiver, kept apart from the static one so onDestroy unregisters the
	 * receiver this instance actually registered.
	 */
	private mBroadcastReceiver ownReceiver;
	/**
	 * Stays null until a no-button box or back press needs it, and is replaced by a fresh instance
	 * before each showing.
	 */
	private ProgressDialog progressDialog;
	private RemoteDiagHandler rHandler;
	private LinearLayout main_head;
	protected LinearLayout car_maintain;
	private ImageView backSuperior;
	private Bundle bundle;
	/**
	 * Starts as an empty list so getDate can size it when the Intent has no extras; initView
	 * replaces it with the list from the extras.
	 */
	private ArrayList<SptTroubleTest> troubleCodeFrozenList = new ArrayList<SptTroubleTest>();
	private SptTroubleTest troubleTest = null;
	/**
	 * Report text rebuilt by getDate: an optional timestamp header followed by one line per
	 * trouble code.
	 */
	private StringBuffer sb = null;//缓冲区
	/**
	 * The timestamp header is written into the report only while this is 1; the screenshot and
	 * file-manager commands set it back to 1.
	 */
	private int k = 1;
	/**
	 * Codes per page, used only to work out pagecount in getDate.
	 */
	private int pagesize = 7;// 每页显示的数量
	/**
	 * One-shot gate for the text report: saving runs while this is 1, and later requests only show
	 * the save_report toast.
	 */
	private int i = 1;
	/**
	 * One-shot gate for the screenshot, working the same way as i.
	 */
	private int j = 1;
	public LinearLayout menuBtn;
	/**
	 * Holds the dialogs known when onCreate runs, plus each RCU alert shown later; later
	 * reassignments of exidApp or progressDialog are not reflected here.
	 */
	private List<Dialog> dialogList;
	private AlertDialog exidApp;
	private TextView fillOverTv;
	private FaultCodeAdapter adapter;
	private String data = null;
	private int pagecount = 0;// 总页数
	/**
	 * Counts how many times the activity has been paused.
	 */
	private int cishu = 0;
	private ListView listview;
	private Button wenzi, jietu, chakan;
	private String sdCardDir;
	/**
	 * Preference value passed as the first key when querying saved reports in getDate.
	 */
	String cc;
	private File file;
	private Intent intent;
	/**
	 * True from onResume until onStop; the receiver ignores every action but EXIT_WINDOW while it
	 * is false.
	 */
	private Boolean isExecuteF = false;
	String s = "ni hao o,hhh";
	DBDao dao = DBDao.getInstance(this);
	/**
	 * Package id and serial number come from shared preferences; the serial number is stored with
	 * every saved report record.
	 */
	private String softPackageId;
	private String serialNo;
	/**
	 * File-name prefix, softPackageId followed by "_DTC_"; save methods append a yyyyMMddHHmmss
	 * stamp and an extension.
	 */
	String name;
	/**
	 * What values mHandler switches on for RCU state broadcasts; the 0x71 case does nothing.
	 */
	public static final int MESSAGE_RCU_STATE08 = 0X70;  // RCU应断开连接
	public static final int MESSAGE_RCU_STATE09 = 0X71;  // RCU应回到主菜单
	public static final int MESSAGE_RCU_STATE0A = 0X72;  // RCU远程断开连接
	TextView tvTitle;
	LinearLayout llLeft;
	LinearLayout llRight;
	@Override
 protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);   
		contexts = this;
		// Preferences are read before the file prefix is built, because name is derived from
		// softPackageId.
		softPackageId = MySharedPreferences.getStringValue(contexts, "savesoftPackageId");
		serialNo = MySharedPreferences.getStringValue(contexts, "serialNoKey");
		name = softPackageId+"_DTC_"; // 设置默认名字格式
		System.out.println("车型 ："+softPackageId+"序列号"+serialNo);
		setContentView(R.layout.fault_code_minidiag);
		fillOverTv = (TextView) findViewById(R.id.fillOverTv);
		conentLayout = (LinearLayout) findViewById(cn.udesk.R.id.content);
		// Entries are the current field values, so exidApp and progressDialog are added while
		// still null.
		dialogList = new ArrayList<Dialog>();
		dialogList.add(SimpleDialog.getUnifyDialog());
		dialogList.add(exidApp);
		dialogList.add(progressDialog);
		// The receiver is registered before the views exist. isExecuteF stays false until
		// onResume, so replies that arrive before initView and rHandler are set up are ignored,
		// apart from EXIT_WINDOW.
		registerBoradcastReceiver();
		initView();
		// Receives message 129 when the RCU asks to go back one level.
		rHandler = new RemoteDiagHandler(contexts);
	}
	private void initTitle() {
		// Header buttons are only wired up in local diagnosis mode: the right one kills the
		// process, and the left one goes through backPress.
		if (Constant.isLocalDiag) {
			tvTitle = (TextView) findViewById(R.id.header_title_name);
			llLeft = (LinearLayout) findViewById(R.id.header_left);
			llRight = (LinearLayout) findViewById(R.id.header_right);
			
			llLeft.setVisibility(View.VISIBLE);
			llRight.setVisibility(View.VISIBLE);
			tvTitle.setText(R.string.titleName_local_diag);
			llRight.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					KillProcess.exit(contexts);

				}
			});
			llLeft.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					backPress();
				}
			});
		}
			
		
	}

	/**
	 * 初始化界面控件和故障码列表
	 */
	private void initView() {
		// Order matters here: the list and cc must be set before getDate builds the report text
		// and queries reports.
		initTitle();
		bundle = this.getIntent().getExtras();
		if (bundle != null) {
			// The same extra key is used when the receiver relaunches this activity with a fresh
			// list.
			troubleCodeFrozenList = (ArrayList<SptTroubleTest>) bundle
					.getSerializable("SPT_TROUBLE_CODE_FROZEN_EX_BY_COMBINE");
		}
		main_head = (LinearLayout) findViewById(R.id.header_view);
		wenzi = (Button) findViewById(R.id.wenzi);
		jietu = (Button) findViewById(R.id.jietu);
		chakan = (Button) findViewById(R.id.guanli);
		cc = MySharedPreferences.getStringValue(contexts, "CCKey");
		backSuperior = (ImageView) findViewById(R.id.backSuperior);
		getDate();
		listview = (ListView) findViewById(R.id.view);
		// With an empty or missing list no adapter is attached, so the list view stays blank.
		if (troubleCodeFrozenList != null && troubleCodeFrozenList.size() > 0) {
			adapter = new FaultCodeAdapter(troubleCodeFrozenList, this);
			listview.setAdapter(adapter);
			listview.setDividerHeight(0);
		}
	}

	private void getDate() {
		// Report rows of type "0" for key cc are fetched and only logged; "0" is the same type
		// that both save methods write.
		List<Report> list = dao.queryReport(cc, "0", MainActivity.database);
		for (int j = 0; j < list.size(); j++) {
			System.out.println(list.get(j).getReportName());
			System.out.println(list.get(j).getReportPath());
			System.out.println(list.get(j).getSerialNo());
			System.out.println(list.get(j).getCreationTime());
		}
		System.out.println("       "+list.size());
		// The buffer is rebuilt from scratch on every call, so repeated calls do not pile up
		// duplicate lines.
		sb = new StringBuffer();
		// 格式化日期
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String s = sdf.format(new java.util.Date());
		// The header is "=====", the current time as yyyy-MM-dd HH:mm:ss, then "=====" and a blank
		// line.
		if (k == 1) {
			sb.append("=====" + s + "=====");
			sb.append("\n\n");
		}
		System.err.println("数据总条数  " + troubleCodeFrozenList.size());
		// 总页数
		if (troubleCodeFrozenList.size() % pagesize == 0) {
			pagecount = troubleCodeFrozenList.size() / pagesize;
		} else {
			pagecount = (troubleCodeFrozenList.size() / pagesize) + 1;
		}

		// Each line is code, description and state, each preceded by three spaces, and the line
		// ends with three spaces and a blank line.
		for (int i = 0; i < troubleCodeFrozenList.size(); i++) {
			troubleTest = troubleCodeFrozenList.get(i);
			sb.append("   " + troubleTest.getTroubleCodeContent() + "   "
					+ troubleTest.getTroubleDescribeContent() + "   "
					+ troubleTest.getTroubleStateContent() + "   \n\n");
		}
	}

	// 解析后端指令
	public void RCUOnClickContent(String content) {
		// Remote commands mirror the on-screen buttons: "wenzi" saves text, "jietu" saves a
		// screenshot, "guanli" opens the file list, and "back" returns to the previous menu. Any
		// other string is ignored.
		Log.e("Sanda", "响应指令" + content);
		if (content.equals("wenzi")) {
			// i is bumped once SaveTxt returns, even when SaveTxt only showed a failure toast, so
			// a failed save cannot be retried.
			if (i == 1) {
				if (FileTool.sdCardIsUsed()) {
					// 保存到SD卡
					SaveTxt(sb.toString(), name, true);
					i++;
				} else {
					Toast.makeText(FaultCodeFrozenExByCombineActivity.this,
							getResources().getString(R.string.sdcard),
							Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(FaultCodeFrozenExByCombineActivity.this,
						getResources().getString(R.string.save_report),
						Toast.LENGTH_SHORT).show();
			}

		} else if (content.equals("jietu")) {
			if (j == 1) {
				// Resets the header flag before the screenshot; the screenshot itself does not use
				// sb.
				k = 1;
				if (FileTool.sdCardIsUsed()) {
					// 保存快照
					saveImage();
					j++;
				} else {
					Toast.makeText(FaultCodeFrozenExByCombineActivity.this,
							getResources().getString(R.string.sdcard),
							Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(FaultCodeFrozenExByCombineActivity.this,
						getResources().getString(R.string.save_report),
						Toast.LENGTH_SHORT).show();
			}

		} else if (content.equals("guanli")) {
			k = 1;
			
			// Opens the saved-file browser with no transition animation and without finishing this
			// screen.
			intent = new Intent();
			intent.setClass(FaultCodeFrozenExByCombineActivity.this,
					ShowFileActivity.class);
			startActivity(intent);
			overridePendingTransition(0, 0);
		} else if (content.equals("back")) {
			// Sends the previous menu as feedback through the bridge, like backPress but with no
			// progress dialog and no connection check; the reply broadcast then drives navigation.
			Constant.feedback = null;
			Constant.feedback = Constant.previousMenu;
			if (Constant.bridge != null) {
				Constant.bridge.putData();
			}
			}
	}

	private void saveImage() {
		// Drawing cache is enabled first so getDrawingCache returns a rendering of the whole
		// window, which zoomBitmap then crops.
		View dView = getWindow().getDecorView();
		dView.setDrawingCacheEnabled(true);
		Bitmap bitmap = zoomBitmap(dView.getDrawingCache());
		saveBitmaps(bitmap);
	}

	/**
	 * 文档保存到SD卡
	 */

	public void SaveTxt(String data, String fileNames, boolean over) {
		// Rebuilds sb for later saves; the text written here is the data argument already captured
		// by the caller.
		getDate();
		try {
			// 格式化日期
			SimpleDateFormat sdf1 = new SimpleDateFormat("yyyyMMddHHmmss");
			// Timestamps are to the second, so two saves in the same second map to one path and
			// the second only logs.
			String s1 = sdf1.format(new java.util.Date());
			// Text reports and screenshots share one images folder under the SD root.
			sdCardDir = FileTool.getSDRootPath() + "/renvenix/images/";
			File fd = new File(sdCardDir);
			if (!fd.exists()) {
				fd.mkdirs();
			}
			// Path shape: folder, then softPackageId, "_DTC_", yyyyMMddHHmmss and ".txt".
			String path = sdCardDir + fileNames + s1 + ".txt";
			File file = new File(path);
			if (file.exists()) {
				System.out.println("wenjianyijingcunzai");
			} else {
				// Append mode has no effect here because this branch only runs when the file does
				// not exist yet.
				FileOutputStream f = new FileOutputStream(file, true);
				try {
					OutputStreamWriter os = new OutputStreamWriter(f, "UTF-8");
					// 写入报告内容
					os.write(data);
					os.flush();
					// Closing the writer also closes f; the finally block still closes f if write
					// or flush throws first.
					os.close();
				} finally {
					f.close();
				}
				// The database row is only added after the file was written, with type "0" to
				// match the query in getDate.
				DBDao.getInstance(this).addReport(fileNames + s1 + ".txt", s1,
						serialNo, path, "0",MainActivity.database);
				Toast.makeText(this, getResources().getString(R.string.devfinish),
						Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			Log.e("m", "file write error");
			Toast.makeText(this, R.string.fail_creat_file, Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * 界面暂停时累计次数
	 * 
	 */
	@Override
	protected void onPause() {
		super.onPause();
		cishu++;
	}

	/**
	 * 进行界面保存到手机
	 */
	public void saveBitmaps(Bitmap bitmap) {
		// The SD card is checked again here, even though the "jietu" command already checked it.
		if (FileTool.sdCardIsUsed()){
		sdCardDir = FileTool.getSDRootPath() + "/renvenix/images/";
		File fd = new File(sdCardDir);
		if (!fd.exists()) {
			fd.mkdirs();
		}
		// 格式化日期
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		String s = sdf.format(new java.util.Date());
		File file = new File(sdCardDir, name + s + ".jpg");
		// isNew is recorded before any deletion, so overwriting an existing screenshot does not
		// add a second database row.
		boolean isNew = !file.exists();
		if (file.exists()) {
			file.delete();
			file = new File(sdCardDir, name + s + ".jpg");
		}
		try {
			FileOutputStream out = new FileOutputStream(file);
			try {
				// Written as JPEG at quality 100; the stream is closed in finally even if compress
				// or flush fails.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
				out.flush();
			} finally {
				out.close();
			}
			if (isNew) {
				String addPath = sdCardDir + name + s + ".jpg";
				dao.addReport(name + s + ".jpg", s, serialNo,
						addPath, "0",MainActivity.database);
			}
			Toast.makeText(this, getResources().getString(R.string.devfinish), Toast.LENGTH_SHORT)
					.show();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			Toast.makeText(this, R.string.fail_creat_file, Toast.LENGTH_SHORT).show();
		} catch (IOException e) {
			e.printStackTrace();
			Toast.makeText(this, R.string.fail_creat_file, Toast.LENGTH_SHORT).show();
		}
		}else{
			Toast.makeText(FaultCodeFrozenExByCombineActivity.this,
					getResources().getString(R.string.sdcard),
					Toast.LENGTH_SHORT).show();
		}
	}

	public Bitmap zoomBitmap(Bitmap bitmap) {
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		Matrix matrix = new Matrix();
		// Both factors are w / w and h / h, which equal 1, so the matrix leaves the size unchanged
		// and only the crop has an effect.
		float scaleWidht = ((float) w / w);
		float scaleHeight = ((float) h / h);
		matrix.postScale(scaleWidht, scaleHeight);
		// main_head must already be laid out, or its height reads 0 and the header stays in the
		// image.
		int t1 = main_head.getHeight();
		Rect frame = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		// The visible frame's top is the space above the app window, typically the status bar
		// height.
		int t2 = frame.top;
		int t = (t1 + t2);
		System.out.println("头部的高度"+t);
		// Example: header 120 px plus frame top 60 px gives t = 180, so a 1080×1920 capture
		// becomes 1080×1740 starting at y = 180. createBitmap throws if t is not smaller than h.
		Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, t, w, h - t, matrix,true);
		return newBitmap;
	}

	
	public void registerBoradcastReceiver() {   
		receiver = new mBroadcastReceiver();   
		ownReceiver = receiver;
		myIntentFilter = new IntentFilter();
		// Covers window control, Bluetooth link loss, every diagnostic reply this screen can route
		// on, RCU state changes and this screen's remote click action.
		myIntentFilter.addAction("MINIMIZE_WINDOW");
		myIntentFilter.addAction("MAX_WINDOW");
		myIntentFilter.addAction("EXIT_WINDOW");
		myIntentFilter.addAction("RESTORE_SCREEN_WINDOW");
		myIntentFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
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
		myIntentFilter.addAction("RCU_State_08");
		myIntentFilter.addAction("RCU_State_09");
		myIntentFilter.addAction("RCU_State_0A");
		myIntentFilter.addAction("RCU_State_0B");
		myIntentFilter.addAction("RCU_OCLICK_FaultCodeFrozenExByCombine");
		myIntentFilter.addAction("SPT_TROUBLE_CODE_FROZEN_EX_BY_COMBINE");
		// From API 33 onward the receiver is registered as not exported, which keeps broadcasts
		// from other apps out.
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(receiver, myIntentFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(receiver, myIntentFilter);
		}
		}   
	@Override
	protected void onResume() {
		super.onResume();
		// Opens the receiver gate once the screen is in the foreground.
		isExecuteF = true;
	}
	@Override
	protected void onStop() {
		super.onStop();
		// Closes the gate, so a stopped screen does not navigate or pop dialogs for replies meant
		// for the visible screen.
		isExecuteF = false;
	}
	/**
	 * 
	 * 功能描述: 广播接收者
	 * 
	 * 
	 */
	private class mBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Exit is handled before the isExecuteF check, so it works even when this screen is in
			// the background.
			if (intent.getAction().equals("EXIT_WINDOW")) {// 退出程序
				KillProcess.killProcessTo(contexts);
			}

			if (isExecuteF) {
				String action = intent.getAction();
				// On link loss the chat service is stopped and the screen closes without opening
				// another one.
				if (action.equals(BluetoothDevice.ACTION_ACL_DISCONNECTED)) {// 连接断开
					SimpleDialog.closeProgressDialog(progressDialog);
					System.out.println("Device connection was lost蓝牙断开");
					if (Constant.mChatService != null)
						Constant.mChatService.stop();
					closeDialog();
					finishActivity();
					overridePendingTransition(0, 0);
				} else if (action.equals("feedbackMeauData")) { // 接收菜单数据返回
					Bundle bundle2 = intent.getExtras();
					ArrayList MENUMESSAGECALLBACKmenudata = (ArrayList) bundle2
					.getSerializable("menuData");
					Intent intent2 = new Intent(
							FaultCodeFrozenExByCombineActivity.this,
							CarDiagnoseActivity.class);
					intent2.putExtra("menuData", MENUMESSAGECALLBACKmenudata);
					intent2.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					SimpleDialog.closeProgressDialog(progressDialog);
					startActivity(intent2);
					overridePendingTransition(0, 0);
					closeDialog();
					finishActivity();
					overridePendingTransition(0, 0);
				} else if (action.equals("SPT_DS_MENU_ID")) { // 接收菜单数据返回
					// The payload is read under its own key but forwarded under "menuData", which
					// CarDiagnoseActivity reads for both actions.
					Bundle bundle2 = intent.getExtras();
					ArrayList MENUMESSAGECALLBACKmenudata = (ArrayList) bundle2
					.getSerializable("SPT_DS_MENU_ID");
					Intent intent2 = new Intent(
							FaultCodeFrozenExByCombineActivity.this,
							CarDiagnoseActivity.class);
					intent2.putExtra("menuData", MENUMESSAGECALLBACKmenudata);
					intent2.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					SimpleDialog.closeProgressDialog(progressDialog);
					startActivity(intent2);
					overridePendingTransition(0, 0);
					closeDialog();
					finishActivity();
					overridePendingTransition(0, 0);
				} else if (action.equals("SPT_ACTIVE_TEST")) { // 接收主动测试数据返回
					Bundle bundle2 = intent.getExtras();
					SptActiveTest activeTest = (SptActiveTest) bundle2
							.getSerializable("ACTIVE_TEST");
					Intent intent2 = new Intent(
							FaultCodeFrozenExByCombineActivity.this,
							ActiveTestActivity.class);
					intent2.putExtra("ACTIVE_TEST", activeTest);
					intent2.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					SimpleDialog.closeProgressDialog(progressDialog);
					startActivity(intent2);
					overridePendingTransition(0, 0);
					closeDialog();
					finishActivity();
					overridePendingTransition(0, 0);
				}else if (action.equals("SPT_NOBUTTONBOX_TEXT")) {  // 接收提示框数据返回
					// Any shown progress dialog is dismissed and replaced, so only one no-button
					// box is visible at a time.
					if (progressDialog == null) {
						progressDialog = new ProgressDialog(contexts);
						progressDialog.setCancelable(false);
					} else {
						progressDialog.dismiss();
						progressDialog = null;
						progressDialog = new ProgressDialog(contexts);
						progressDialog.setCancelable(false);
					}
					Bundle bundle2 = intent.getExtras();
					Spt_Nobuttonbox_Text sptText =(Spt_Nobuttonbox_Text) bundle2.getSerializable("Nobuttonbox");
					SimpleDialog.openProgressDialog(contexts, sptText.getTitle(), sptText.getContent(), progressDialog);
					// The layout is adjusted after openProgressDialog, once the dialog has been
					// shown.
					DisplayUtils.adjustProgressDialogPosition(progressDialog);
				}else if (action.equals("closeNobuttonBox")) {  // 接收关闭提示框数据返回
					SimpleDialog.closeProgressDialog(progressDialog);
				}else if (action.equals("SPT_TROUBLE_CODE")) { // 接收故障码数据返回
					Bundle bundle2 = intent.getExtras();
					ArrayList sptTroubleCodeList = (ArrayList) bundle2
					.getSerializable("SPT_TROUBLE_CODE");
					Intent intent2 = new Intent(
							FaultCodeFrozenExByCombineActivity.this,
							FaultCodeFrozenExByCombineActivity.class);
					intent2.putExtra("SPT_TROUBLE_CODE_FROZEN_EX_BY_COMBINE", sptTroubleCodeList);
					intent2.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					SimpleDialog.closeProgressDialog(progressDialog);
					startActivity(intent2);
					overridePendingTransition(0, 0);
					closeDialog();
					finishActivity();
					overridePendingTransition(0, 0);
				}else if (action.equals("SPT_EXIT_SHOW_WINDOW")) {  // ECU响应退出诊断
					if (Constant.mChatService != null)
						Constant.mChatService.stop();
					SimpleDialog.closeProgressDialog(progressDialog);
					closeDialog();
					finishActivity();
					overridePendingTransition(0, 0);
				}else if (action.equals("SPT_STREAM_SELECT_ID_EX")) {  // 接收数据流信息返回数据
					Bundle bundle2 = intent.getExtras();
					ArrayList dataStreamList = (ArrayList) bundle2
					.getSerializable("SPT_STREAM_SELECT_ID_EX");
					Intent intent2 = new Intent(
							FaultCodeFrozenExByCombineActivity.this,
							StreamSelectActivity.class);
					intent2.putExtra("SPT_STREAM_SELECT_ID_EX", dataStreamList);
					intent2.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					SimpleDialog.closeProgressDialog(progressDialog);
					startActivity(intent2);
					overridePendingTransition(0, 0);
					closeDialog();
					finishActivity();
					overridePendingTransition(0, 0);
				}else if (action.equals("SPT_EX_DATASTREAM_ID")) {  // 接收数据流返回
					Bundle bundle2 = intent.getExtras();
					ArrayList dataStreamList = (ArrayList) bundle2
					.getSerializable("SPT_EX_DATASTREAM_ID");
					Intent intent2 = new Intent(
							FaultCodeFrozenExByCombineActivity.this,
							DataStreamActivity.class);
					intent2.putExtra("SPT_EX_DATASTREAM_ID", dataStreamList);
					intent2.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					SimpleDialog.closeProgressDialog(progressDialog);
					startActivity(intent2);
					overridePendingTransition(0, 0);
					closeDialog();
					finishActivity();
					overridePendingTransition(0, 0);
				}else if (action.equals("SPT_MESSAGEBOX_TEXT")) {  // 接收提示框返回
					SimpleDialog.closeProgressDialog(progressDialog);
					Bundle bundle2 = intent.getExtras();
					SptMessageBoxText msgContentBean =(SptMessageBoxText) bundle2.getSerializable("SPT_MESSAGEBOX_TEXT");
					// The dialog type is taken from the message bean rather than fixed, unlike the
					// input branches below.
					int type = msgContentBean.getDialogType();
					DiaLogController.diaLogControllerRemote(mContext,type,msgContentBean.getDialogTitle(),msgContentBean.getDialogContent());
				}else if (action.equals("ConnectionLost")) {  // 远程诊断过程断开提示
					// The lost-connection toast is suppressed while the process is being killed on
					// purpose.
					if(!Constant.isKillProcess){
						Toast.makeText(getApplicationContext(), getString(R.string.connectionLost), Toast.LENGTH_SHORT).show();
					}
				}else if (action.equals("SPT_INPUTSTRING_EX")) {  // 接收数据返回
					SimpleDialog.closeProgressDialog(progressDialog);
					Bundle bundle2 = intent.getExtras();
					SptInputStringEx sptInputStringEx =(SptInputStringEx) bundle2.getSerializable("SPT_INPUTSTRING_EX");
					// Input dialogs pass fixed type codes to the controller (16, 15, 7 and 8).
					// Only the numeric one passes a digit count; the string one passes 0.
					DiaLogController.diaLogControllerRemote2(mContext, 16, sptInputStringEx.getDialogTitle(),
                          sptInputStringEx.getDialogContent(), sptInputStringEx.getInputHint(), 0);
				}else if (action.equals("SPT_INPUT_NUMERIC")) {  // 接收数据返回
					SimpleDialog.closeProgressDialog(progressDialog);
					Bundle bundle2 = intent.getExtras();
					SptInputNumric sptInputNumric =(SptInputNumric) bundle2.getSerializable("SPT_INPUT_NUMERIC");
					DiaLogController.diaLogControllerRemote2(mContext, 15, sptInputNumric.getDialogTitle(),
                            sptInputNumric.getDialogContent(), sptInputNumric.getInputHint(), sptInputNumric.getDigit());
				}else if (action.equals("SPT_INPUTBOX_TEXT")) {  // 接收输入框数据
					SimpleDialog.closeProgressDialog(progressDialog);
					Bundle bundle2 = intent.getExtras();
					Spt_Nobuttonbox_Text sptText =(Spt_Nobuttonbox_Text) bundle2.getSerializable("SPT_INPUTBOX_TEXT");
					DiaLogController.diaLogControllerRemote(mContext, 7, sptText.getTitle(), sptText.getContent());
				}else if (action.equals("SPT_INPUTSTRING")) {  // 接收输入框数据
					SimpleDialog.closeProgressDialog(progressDialog);
					Bundle bundle2 = intent.getExtras();
					Spt_Nobuttonbox_Text sptText =(Spt_Nobuttonbox_Text) bundle2.getSerializable("SPT_INPUTSTRING");
					DiaLogController.diaLogControllerRemote(mContext, 8, sptText.getTitle(), sptText.getContent());
				}else if (action.equals("SPT_TROUBLE_CODE_FROZEN")) { // 接收冻结帧故障码数据返回
					Bundle bundle2 = intent.getExtras();
					ArrayList sptTroubleCodeFrozenList = (ArrayList) bundle2.getSerializable("SPT_TROUBLE_CODE_FROZEN");
					Intent intent2 = new Intent(FaultCodeFrozenExByCombineActivity.this,	FaultCodeFrozenExByCombineActivity.class);
					intent2.putExtra("SPT_TROUBLE_CODE_FROZEN_EX_BY_COMBINE", sptTroubleCodeFrozenList);
					intent2.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					SimpleDialog.closeProgressDialog(progressDialog);
					startActivity(intent2);
					overridePendingTransition(0, 0);
					closeDialog();
					finishActivity();
					overridePendingTransition(0, 0);
				}else if (action.equals("SPT_VW_DATASTREAM_ID")) {  // 接收数据流返回
					Bundle bundle2 = intent.getExtras();
					ArrayList dataStreamList = (ArrayList) bundle2.getSerializable("SPT_VW_DATASTREAM_ID");
					Intent intent2 = new Intent(FaultCodeFrozenExByCombineActivity.this, VWDataStreamActivity.class);
					intent2.putExtra("SPT_VW_DATASTREAM_ID", dataStreamList);
					intent2.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					SimpleDialog.closeProgressDialog(progressDialog);
					startActivity(intent2);
					overridePendingTransition(0, 0);
					closeDialog();
					finishActivity();
					overridePendingTransition(0, 0);
				}else if (action.equals("SPT_SHOW_PICTURE")) {  // 接收图片字符串返回数据
					SimpleDialog.closeProgressDialog(progressDialog);
					Bundle bundle2 = intent.getExtras();
					String shortStr =bundle2.getString("SPT_SHOW_PICTURE");
					SimpleDialog.sptShowPictureDiagnose(contexts, shortStr);
				} else if (action.equals("SPT_TROUBLE_CODE_FROZEN_EX_BY_COMBINE")) { // 接收清除故障码成功返回
					SimpleDialog.closeProgressDialog(progressDialog);
					troubleCodeFrozenList = null;
					Bundle bundle = intent.getExtras();
					troubleCodeFrozenList = (ArrayList<SptTroubleTest>) bundle.getSerializable("SPT_TROUBLE_CODE_FROZEN_EX_BY_COMBINE");
					// The worker thread only posts message 15; mHandler was created on the main
					// thread, so adapter.refresh runs there.
					new Thread(){
						public void run() {
							Message message = mHandler.obtainMessage(15);
							mHandler.sendMessage(message);
						};
					}.start();
				}else if(action.equals("RCU_OCLICK_FaultCodeFrozenExByCombine")){
					Log.d("Sanda", "========" + intent.getStringExtra("orderCode"));
					// orderCode may come as bytes, turned into a word by ByteHexHelper, or as a
					// plain string. Either form is fed to RCUOnClickContent.
					RCUOnClickContent(intent.getByteArrayExtra("orderCode") != null ? ByteHexHelper.byteToWord(intent.getByteArrayExtra("orderCode")) : intent.getExtras().getString("orderCode"));
				}else if(action.equals("RCU_State_08")) {  //RCU请求打断动作
					// The 08 and 0A states are passed to mHandler, which shows a blocking alert;
					// state 09 is received but does nothing.
					mHandler.sendEmptyMessage(MESSAGE_RCU_STATE08);
				} else if (action.equals("RCU_State_09")) {  //RCU请求回主菜单
					
				}else if (action.equals("RCU_State_0A")) {  //RCU断开连接请求
					mHandler.sendEmptyMessage(MESSAGE_RCU_STATE0A);
				} else if (action.equals("RCU_State_0B")) {  //RCU当前层返回请求
					// A request to go back one level is handed to the remote diagnosis handler as
					// message 129.
					rHandler.sendEmptyMessage(129);
				}
			}
		}   
	}   
	/**
	 * 
	 * 功能描述: UI控件在此进行控制更新
	 * 
	 * 
	 */
	private final Handler mHandler = new Handler() {

		@Override
		public void handleMessage(android.os.Message msg) {

			switch (msg.what) {
			case 15:  // 刷新故障码列表
				// troubleCodeFrozenList was just replaced by the receiver, so the adapter is given
				// the new list object.
				adapter.refresh(troubleCodeFrozenList);
				break;
			case MESSAGE_RCU_STATE08:  // RCU应断开连接
				// The alert cannot be cancelled: its only button dismisses it and kills the
				// process.
				AlertDialog.Builder builder = new AlertDialog.Builder(contexts);
				builder.setMessage(R.string.remote_close_technician);
				builder.setCancelable(false);
				builder.setPositiveButton(R.string.enter, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						KillProcess.killProcessFrom(contexts);
					}
				});
				AlertDialog alert = builder.create();
				alert.show();
				// The alert is kept in dialogList, next to the dialogs added in onCreate.
				dialogList.add(alert);
				DisplayUtils.adjustProgressDialogPosition(alert);
				break;
			case MESSAGE_RCU_STATE0A:  // RCU远程断开连接
				// The remote-disconnect alert works like the case above but uses a different
				// message and button label.
				AlertDialog.Builder builder2 = new AlertDialog.Builder(contexts);
				builder2.setMessage(R.string.remote_close_exception);
				builder2.setCancelable(false);
				builder2.setPositiveButton(R.string.exitBtn, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						KillProcess.killProcessFrom(contexts);
					}
				});
				AlertDialog alert2 = builder2.create();
				alert2.show();
				dialogList.add(alert2);
				DisplayUtils.adjustProgressDialogPosition(alert2);
				break;
			case MESSAGE_RCU_STATE09:  // RCU应回到主菜单
				break;

			}
		}
	};
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only this instance's receiver is unregistered; the static field may already belong to a
		// newer instance.
		if (ownReceiver != null) {
			unregisterReceiver(ownReceiver);
		}
		
		// The exit dialog is closed so it does not outlive the activity's window.
		closeDialog();
		finishActivity();
		overridePendingTransition(0, 0);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always consumed. It only navigates in local diagnosis mode; in remote mode it
		// does nothing.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(Constant.isLocalDiag){
				backPress();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	  
	/**
	 * Works as a toggle: if the exit dialog is showing it is cancelled, otherwise a new one is
	 * built and shown. The returned dialog is the current exidApp in either case.
	 */
	public Dialog ExitDialog() {
		if(exidApp!=null&&exidApp.isShowing()){
			exidApp.cancel();
		}else{
		AlertDialog.Builder builder = new AlertDialog.Builder(contexts);
		builder.setMessage(R.string.exitDynamicDepot);
		builder.setCancelable(true);
		builder.setPositiveButton(getResources().getString(R.string.enter),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// Confirming stops both the Bluetooth chat service and the socket
						// connection before this screen finishes.
						if (Constant.mChatService != null)
							Constant.mChatService.stop();
						if (MainActivity.socketCall != null) {
							MainActivity.socketCall.stop();
						}
						SimpleDialog.closeProgressDialog(progressDialog);
						finishActivity();
						overridePendingTransition(0, 0);
					}
				});
		builder.setNegativeButton(getResources().getString(R.string.Cancel),
				new DialogInterface.OnClickListener() {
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
	private void closeDialog() {
		// Only the exit dialog is closed here; the progress dialog is closed separately by
		// callers.
		if (exidApp != null && exidApp.isShowing()) {
			exidApp.cancel();
		}
		
	}
	
	private void backPress(){
		// 3 表示蓝牙已连接
		if (Constant.mChatService != null&&Constant.mChatService.getState()== BluetoothChatService.STATE_CONNECTED) {
			// Any existing dialog is dismissed and replaced so only one progress dialog is on
			// screen.
			if (progressDialog == null) {
				progressDialog = new ProgressDialog(contexts);
				progressDialog.setCancelable(false);
			} else {
				progressDialog.dismiss();
				progressDialog = null;
				progressDialog = new ProgressDialog(contexts);
			}
			SimpleDialog.openProgressDialog(contexts,getResources().getString(R.string.dataDisposeTilte),
					getResources().getString(R.string.dataDisposeMessage),
					progressDialog);
			Constant.feedback = null;
			Constant.feedback = Constant.previousMenu;
			if (Constant.bridge != null) {
				Constant.bridge.putData();
			}
		}else{
			// Without a live link there is no reply to wait for, so the screen closes at once.
			closeDialog();
			finishActivity();
			overridePendingTransition(0, 0);
		}
	}
}
