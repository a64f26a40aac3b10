/*
 * Shows a list of diagnostic fault codes that arrive in the launching intent under the
 * "SPT_TROUBLE_CODE_FROZEN" extra, and lets the user save them as a UTF-8 text report or as a
 * cropped screenshot on the SD card, recording each saved file with DBDao. While it is resumed, a
 * broadcast receiver drives the wider diagnosis flow: it routes the session to the next screen,
 * opens progress or input dialogs, and turns remote-diagnosis commands into the same save, browse
 * and back actions a local user would trigger. The receiver is registered in onCreate but only
 * acts between onResume and onStop, gated by isExecuteF. It shares progressDialog, exidApp and the
 * report text buffer with the rest of the activity.
 */
package com.mibevik.expedition.BluetoothChat;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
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
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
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
import com.mibevik.expedition.cto.CToJava;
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

public class FaultCodeFrozenActivity extends BaseActivity{
	
	
	private LinearLayout conentLayout;
	private List<Dialog> dialogList;
	private Context contexts;
	TextView tvTitle;
	LinearLayout llLeft,llRight;
	private TextView fillOverTv;
	private ListView listview;
	/**
	 * Starts empty but is replaced in initView by whatever the extras hold under
	 * "SPT_TROUBLE_CODE_FROZEN", which is null when that key is absent.
	 */
	private ArrayList<SptTroubleTest> troubleCodeFrozenList = new ArrayList<SptTroubleTest>();
	private SptTroubleTest troubleTest = null;
	private FaultCodeAdapter adapter;
	private Bundle bundle;
	private ProgressDialog progressDialog;
	/**
	 * The receiver and its filter are also published in static fields; ownReceiver is the
	 * reference this instance registers and later unregisters in onDestroy.
	 */
	public static mBroadcastReceiver receiver;
	private mBroadcastReceiver ownReceiver;
	public static IntentFilter myIntentFilter;
	private static final boolean D = true;
	private ImageView backSuperior;
	public LinearLayout menuBtn;
	
	/**
	 * Exit confirmation dialog, created lazily by ExitDialog and cancelled by closeDialog whenever
	 * the screen is left.
	 */
	private AlertDialog exidApp;
	private Window w;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contexts = this;
		// The package id and serial number are read before the layout is set, because name and
		// every saved report depend on them.
		softPackageId = MySharedPreferences.getStringValue(contexts,
				"savesoftPackageId");
		serialNo = MySharedPreferences.getStringValue(
				contexts, "serialNoKey");
		// Prefix for every saved file, so a report file is named softPackageId + "_DTC_" + a
		// yyyyMMddHHmmss stamp + ".txt" or ".jpg".
		name = softPackageId + "_DTC_";
		System.out.println("车型 ："+softPackageId+"序列号"+serialNo);
		setContentView(R.layout.fault_code_minidiag);
		fillOverTv = (TextView) findViewById(R.id.fillOverTv);
		conentLayout = (LinearLayout) findViewById(cn.udesk.R.id.content);
		dialogList = new ArrayList<Dialog>();
		dialogList.add(SimpleDialog.getUnifyDialog());
		dialogList.add(exidApp);
		dialogList.add(progressDialog);
		// Takes the window of a new, unshown Dialog and sets its gravity from the "WindowGravity"
		// preference, defaulting to Gravity.TOP.
		w = new Dialog(this).getWindow();
		// 设置弹出框的位置
		w.setGravity(MySharedPreferences.getSharedPref(this).getInt("WindowGravity", Gravity.TOP));
		// The receiver is registered before the views exist, but isExecuteF stays false until
		// onResume, so only EXIT_WINDOW can act this early.
		registerBoradcastReceiver();
		initView();

		// 实例化远程诊断对象
		if (null == rHandler) {
			rHandler = new RemoteDiagHandler(contexts);
		}

	}

	private void initTitle() {
		// The header buttons are wired only for local diagnosis. Otherwise the header stays as the
		// layout defines it, and the hardware back key is swallowed too (see onKeyDown).
		if (Constant.isLocalDiag) {
			tvTitle = (TextView) findViewById(R.id.header_title_name);
			llLeft = (LinearLayout) findViewById(R.id.header_left);
			llRight = (LinearLayout) findViewById(R.id.header_right);
			llLeft.setVisibility(View.VISIBLE);
			llRight.setVisibility(View.VISIBLE);
			tvTitle.setText(R.string.titleName_local_diag);

			llRight.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					KillProcess.exit(contexts);
				}
			});
			llLeft.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					backPress();
				}
			});

		}
	}

	private Intent intent;
	private Button jietu, wenzi,chakan;
	public static final int MESSAGE_RCU_STATE08 = 112;
	public static final int MESSAGE_RCU_STATE09 = 113;
	public static final int MESSAGE_RCU_STATE0A = 114;
	/**
	 * When k is 1, getDate starts the report with a timestamp banner; k is only ever assigned 1
	 * here, so every rebuild writes the banner.
	 */
	private int k = 1;
	/**
	 * Entries per page, used only to compute pagecount in getDate.
	 */
	private int pagesize = 7;
	/**
	 * One-shot guards. i permits a single text save and j a single screenshot per activity
	 * instance; later requests only show the save_report toast.
	 */
	private int i = 1, j = 1;
	private RemoteDiagHandler rHandler;
	private String data = null;
	private String sdCardDir;
	private int pagecount = 0;
	private int cishu = 0;
	/**
	 * True from onResume until onStop. The receiver ignores every action except EXIT_WINDOW while
	 * it is false, so a hidden instance does not navigate or open dialogs.
	 */
	private Boolean isExecuteF = false;

	protected LinearLayout car_maintain;
	String cc;
	String s = "ni hao o,hhh";
	DBDao dao = DBDao.getInstance(this);

	private String softPackageId;
	private String serialNo;
	private File file;
	private LinearLayout main_head;
	String name;

	private void initView() {

		initTitle();

		// The trouble-code list is taken from the extras before getDate runs, because getDate
		// iterates it to build the text report.
		bundle = getIntent().getExtras();

		if (bundle != null) {
			troubleCodeFrozenList = (ArrayList<SptTroubleTest>) bundle
					.getSerializable("SPT_TROUBLE_CODE_FROZEN");
		}

		main_head = (LinearLayout) findViewById(R.id.header_view);
		wenzi = (Button) this.findViewById(R.id.wenzi);
		jietu = (Button) this.findViewById(R.id.jietu);
		chakan = (Button) this.findViewById(R.id.guanli);
		// "CCKey" from preferences is the first argument of the report query in getDate.
		cc = MySharedPreferences.getStringValue(contexts,
				"CCKey");
		backSuperior = (ImageView) findViewById(R.id.backSuperior);
		getDate();

		listview = (ListView) findViewById(R.id.view);
		// The adapter is attached only for a non-empty list, so an empty list leaves the ListView
		// with no adapter and nothing shown.
		if (troubleCodeFrozenList != null && troubleCodeFrozenList.size() > 0) {
			adapter = new FaultCodeAdapter(troubleCodeFrozenList, this);
			listview.setAdapter(adapter);
			listview.setDividerHeight(0);
		}

	}

	private void getDate() {
		// Queries the stored reports of type "0" for cc and prints them to the console. The list
		// itself only feeds that console output and its size.
		List<Report> list = dao.queryReport(cc, "0", MainActivity.database);
		for (int i = 0; i < list.size(); i++) {
			System.out.println(list.get(i).getReportName());
			System.out.println(list.get(i).getReportPath());
			System.out.println(list.get(i).getSerialNo());
			System.out.println(list.get(i).getCreationTime());

		}
		System.out.println("       " + list.size());
		// A fresh buffer is created on each call, so the report text is always rebuilt from the
		// current list rather than appended to.
		sb = new StringBuffer();

		String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
				.format(new Date());
		if (k == 1) {

			sb.append("=====" + date + "=====");
			sb.append("\n");
			sb.append("\n");
		}

		System.err.println("数据总条数  " + troubleCodeFrozenList.size());
		// Ceiling division of the entry count by pagesize. For example, 15 entries give 15 % 7 =
		// 1, so pagecount = 15 / 7 + 1 = 3; 14 entries give exactly 2; an empty list gives 0.
		if (troubleCodeFrozenList.size() % pagesize == 0) {
			pagecount = troubleCodeFrozenList.size() / pagesize;
		} else
			pagecount = troubleCodeFrozenList.size() / pagesize + 1;

		for (int i = 0; i < troubleCodeFrozenList.size(); i++) {

			troubleTest = troubleCodeFrozenList.get(i);
			// Each entry becomes one line of code, description and state, separated by three
			// spaces and followed by a blank line.
			sb.append("   " + troubleTest.getTroubleCodeContent() + "   "
					+ troubleTest.getTroubleDescribeContent() + "   "
					+ troubleTest.getTroubleStateContent() + "   ");

			sb.append("\n");
			sb.append("\n");

		}
	}

	/**
	 * Runs a remote-diagnosis click by its command word: "wenzi" saves the text report, "jietu"
	 * saves a screenshot, "guanli" opens ShowFileActivity to browse saved files, and "back"
	 * returns to the previous menu. Any other word does nothing.
	 */
	private void RCUOnClickContent(String content) {

		Log.e("Sanda", "响应指令" + content);
		if (content.equals("wenzi")) {
			// The flag is advanced only after a save is attempted with the SD card available, so a
			// missing card still allows a retry.
			if (i == 1) {
				if (FileTool.sdCardIsUsed()) {
					SaveTxt(sb.toString(), name, true);
					i++;

				} else {

					Toast.makeText(this,
							getResources().getString(R.string.sdcard),
							Toast.LENGTH_SHORT).show();

				}
			} else {

				Toast.makeText(this,
						getResources().getString(R.string.save_report),
						Toast.LENGTH_SHORT).show();
			}
		} else if (content.equals("jietu")) {

			if (j == 1) {
				k = 1;
				if (FileTool.sdCardIsUsed()) {
					saveImage();
					j++;

				} else {

					Toast.makeText(this,
							getResources().getString(R.string.sdcard),
							Toast.LENGTH_SHORT).show();

				}

			} else {
				Toast.makeText(this,
						getResources().getString(R.string.save_report),
						Toast.LENGTH_SHORT).show();

			}
		}

		else if (content.equals("guanli")) {
			k = 1;
			intent = new Intent();
			intent.setClass(this, ShowFileActivity.class);
			this.startActivity(intent);
			this.overridePendingTransition(0, 0);
		}
		else if (content.equals("back")) {
			
			// Queues the previous menu as the feedback and sets CToJava.haveData before
			// bridge.putData. backPress does the same through its connected branch but does not
			// set haveData.
			Constant.feedback = null;	
			Constant.feedback = Constant.previousMenu;
			CToJava.haveData = true;	
			if (Constant.bridge != null) {
				Constant.bridge.putData();
			}
		}

	}

	/**
	 * Report text rebuilt by getDate; RCUOnClickContent reads it through sb.toString() before
	 * SaveTxt is entered.
	 */
	private StringBuffer sb = null;

	private void saveImage() {
		// Captures the whole decor view through its drawing cache, removes the status bar and
		// header with zoomBitmap, then hands the result to saveBitmaps to write and record it.
		View v = getWindow().getDecorView();
		v.setDrawingCacheEnabled(true);
		Bitmap bmp = v.getDrawingCache();
		bmp = zoomBitmap(bmp);
		saveBitmaps(bmp);

	}

	/***
	 * 保存文件到本地
	 */
	public void SaveTxt(String value, String name, boolean state) {
		// Rebuilds sb, but the text written below is the value argument, which the caller took
		// from sb before this call.
		getDate();

		try {
			String date2 = new SimpleDateFormat("yyyyMMddHHmmss")
					.format(new Date());

			// Text reports go to the same /renvenix/images/ directory as screenshots, which is
			// created if missing.
			sdCardDir = FileTool.getSDRootPath()
					+ "/renvenix/images/";
			File sdirFile = new File(sdCardDir);
			if (!sdirFile.exists()) {
				sdirFile.mkdirs();

			}

			// Stamping to the second means two saves in the same second map to one path; the
			// exists check below then skips the second save.
			String filePath = sdCardDir + name + date2 + ".txt";
			File file2 = new File(filePath);

			// An existing file is left untouched: nothing is written, no report is recorded and no
			// toast is shown.
			if (file2.exists()) {
				System.out.println("wenjianyijingcunzai");
			} else {
				FileOutputStream fis = null;
				OutputStreamWriter osw = null;
				try {
					// Opened in append mode, though this branch only runs when the file does not
					// yet exist. The finally block closes the writer before the stream, whatever
					// happens during the write.
					fis = new FileOutputStream(filePath, true);

					osw = new OutputStreamWriter(fis, "UTF-8");
					osw.write(value);
					osw.flush();
				} finally {
					if (osw != null) {
						osw.close();
					}
					if (fis != null) {
						fis.close();
					}
				}
				// The database row is added only after the file is written and closed, so a failed
				// write throws past it into the catch and no row is recorded.
				DBDao.getInstance(this).addReport(name + date2 + ".txt",
						date2, serialNo, filePath, "0", MainActivity.database);
				Toast.makeText(this,
						getResources().getString(R.string.devfinish),
						Toast.LENGTH_SHORT).show();

			}

		} catch (Exception e) {
			// Any failure, including the directory or DB step, ends here with the fail_creat_file
			// toast.
			Log.e("m", "file write error");
			Toast.makeText(this, R.string.fail_creat_file, Toast.LENGTH_SHORT).show();
		}
	}

	protected void onPause() {
		super.onPause();
		// Counts how many times this screen has been paused.
		cishu++;
	}

	/**
	 * 将截屏的图片存放到SDcard
	 * 
	 * @param bitmap
	 */

	public void saveBitmaps(Bitmap bitmap) {
		// SD availability is checked again here because saveBitmaps is public and may be called
		// without the check in RCUOnClickContent.
		if (FileTool.sdCardIsUsed()) {

			sdCardDir = FileTool.getSDRootPath()
					+ "/renvenix/images/";
			File sdirFile = new File(sdCardDir);
			if (!sdirFile.exists()) {
				sdirFile.mkdirs();
				

			}
			String date = new SimpleDateFormat("yyyyMMddHHmmss")
					.format(new Date());

			File tmp = new File(sdCardDir, name + date + ".jpg");
			boolean isNew = false;
			// When a file with the same timestamped name already exists it is deleted and
			// rewritten, and isNew stays false, so no second database row is added for it.
			if (tmp.exists()) {
				tmp.delete();
				tmp = new File(sdCardDir, name + date + ".jpg");
			} else {
				isNew = true;
			}

			FileOutputStream out = null;
			try {
				// 写数据到SD
				out = new FileOutputStream(tmp);
				// Written as JPEG at quality 100.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
				out.flush();
				out.close();
				// out is cleared after a successful close so the finally block does not close it a
				// second time; it closes the stream only when an exception skipped this step.
				out = null;
				if (isNew) {
					String reportPath = sdCardDir + name + date + ".jpg";
					dao.addReport(name + date + ".jpg", date, serialNo, reportPath,
							"0", MainActivity.database);
				}
				Toast.makeText(this, getResources().getString(R.string.devfinish),
						Toast.LENGTH_SHORT).show();

			} catch (FileNotFoundException e) {
				e.printStackTrace();
				Toast.makeText(this, R.string.fail_creat_file, Toast.LENGTH_SHORT).show();
			} catch (IOException e) {
				e.printStackTrace();
				Toast.makeText(this, R.string.fail_creat_file, Toast.LENGTH_SHORT).show();
			} finally {
				if (out != null) {
					try {
						out.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		} else {

			Toast.makeText(this, getResources().getString(R.string.sdcard),
					Toast.LENGTH_SHORT).show();

		}
	}

	/***
	 * 给位图设置缩放系数，并裁掉状态栏和标题栏后返回
	 *
	 * @param bitmap
	 * @return
	 */
	public Bitmap zoomBitmap(Bitmap bitmap) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		Matrix matrix = new Matrix();
		// Both factors are width/width and height/height, that is 1.0, so the matrix keeps the
		// size and only the crop below changes the bitmap.
		float scaleWidth = ((float) width / width);
		float scaleHeight = ((float) height / height);
		matrix.postScale(scaleWidth, scaleHeight);

		// The header must already be laid out; before layout getHeight() returns 0 and only the
		// status bar would be cropped.
		int viewHeight = main_head.getHeight();

		Rect frame = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		// The top of the visible display frame equals the status bar height.
		int statusBarHeight = frame.top;
		int toatalsingleHeight = viewHeight + statusBarHeight;
		System.out.println("头部的高度" + toatalsingleHeight);
		// Drops the top toatalsingleHeight pixels. For example, a 1080x1920 capture with a 60 px
		// status bar and a 120 px header starts at y = 180 and keeps 1080x1740.
		Bitmap newBmp = Bitmap.createBitmap(bitmap, 0, toatalsingleHeight,
				width, height - toatalsingleHeight, matrix, true);
		return newBmp;
	}

	/**
	 * 注册广播接收消息
	 */
	public void registerBoradcastReceiver() {
		// One receiver serves every action added below; onReceive dispatches on the action string.
		ownReceiver = new mBroadcastReceiver();
		receiver = ownReceiver;
		myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("MINIMIZE_WINDOW");
		myIntentFilter.addAction("MAX_WINDOW");
		myIntentFilter.addAction("EXIT_WINDOW");
		myIntentFilter.addAction("RESTORE_SCREEN_WINDOW");
		myIntentFilter.addAction("android.bluetooth.device.action.ACL_DISCONNECTED");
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
		myIntentFilter.addAction("RCU_OCLICK_FaultCodeFrozen");
		myIntentFilter.addAction("RCU_State_08");
		myIntentFilter.addAction("RCU_State_09");
		myIntentFilter.addAction("RCU_State_0A");
		myIntentFilter.addAction("RCU_State_0B");
		// From API 33 the receiver is registered with RECEIVER_NOT_EXPORTED, so it receives
		// broadcasts from this app only.
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(ownReceiver, myIntentFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(ownReceiver, myIntentFilter);// 注册
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		isExecuteF = true;
	}

	@Override
	protected void onStop() {
		super.onStop();
		isExecuteF = false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters the same instance registered in onCreate, whatever has since been stored in
		// the static receiver field.
		if (ownReceiver != null) {// 注销
			unregisterReceiver(ownReceiver);
		}
		closeDialog();
		finishActivity();
		overridePendingTransition(0, 0);
	}

	/**
	 * 广播接收
	 */
	private class mBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, final Intent intent) {
			// 收到EXIT_WINDOW广播时结束进程
			if (intent.getAction().equals("EXIT_WINDOW")) {
				KillProcess.killProcessTo(contexts);
			}
			if (!isExecuteF) {
				return;
			}

			// 蓝牙断开
			if (intent.getAction().equals("android.bluetooth.device.action.ACL_DISCONNECTED")) {
				SimpleDialog.closeProgressDialog(progressDialog);
				System.out.println("Device connection was lost" + "蓝牙断开");
				if (Constant.mChatService != null) {
					Constant.mChatService.stop();
				}
				closeDialog();
				finishActivity();
				overridePendingTransition(0, 0);
			}
			// 消息反馈广播
			else if (intent.getAction().equals("feedbackMeauData")) {
				// The navigation branches share one pattern: read the serialized payload, start
				// the target activity with FLAG_ACTIVITY_NO_ANIMATION, close the progress and exit
				// dialogs, then call finishActivity() and suppress the transition animation.
				ArrayList menuData = (ArrayList) intent
						.getExtras().getSerializable("menuData");
				Intent i = new Intent(FaultCodeFrozenActivity.this,
						CarDiagnoseActivity.class);
				i.putExtra("menuData", menuData);
				i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				SimpleDialog.closeProgressDialog(progressDialog);
				startActivity(i);
				overridePendingTransition(0, 0);
				closeDialog();
				finishActivity();
				overridePendingTransition(0, 0);
			}
			// 数据流菜单
			else if (intent.getAction().equals("SPT_DS_MENU_ID")) {
				ArrayList menuData = (ArrayList) intent
						.getExtras().getSerializable("SPT_DS_MENU_ID");
				Intent i = new Intent(FaultCodeFrozenActivity.this,
						CarDiagnoseActivity.class);
				i.putExtra("menuData", menuData);
				i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				SimpleDialog.closeProgressDialog(progressDialog);
				startActivity(i);
				overridePendingTransition(0, 0);
				closeDialog();
				finishActivity();
				overridePendingTransition(0, 0);
			}

			// 激活
			else if (intent.getAction().equals("SPT_ACTIVE_TEST")) {
				SptActiveTest activeTest = (SptActiveTest) intent.getExtras()
						.getSerializable("ACTIVE_TEST");
				Intent i = new Intent(FaultCodeFrozenActivity.this,
						ActiveTestActivity.class);
				i.putExtra("ACTIVE_TEST", activeTest);
				i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				SimpleDialog.closeProgressDialog(progressDialog);
				startActivity(i);
				overridePendingTransition(0, 0);
				closeDialog();
				finishActivity();
				overridePendingTransition(0, 0);
			}
			// 无按钮显示框
			else if (intent.getAction().equals("SPT_NOBUTTONBOX_TEXT")) {
				// Any open progress dialog is dismissed and replaced by a new non-cancelable one,
				// so each message box starts fresh with its own title and content.
				if (progressDialog == null) {
					progressDialog = new ProgressDialog(contexts);
					progressDialog.setCancelable(false);
				} else {
					progressDialog.dismiss();
					progressDialog = null;
					progressDialog = new ProgressDialog(contexts);
					progressDialog.setCancelable(false);
				}
				Spt_Nobuttonbox_Text sptNobuttonText = (Spt_Nobuttonbox_Text) intent
						.getExtras().getSerializable("Nobuttonbox");
				SimpleDialog.openProgressDialog(contexts,
						sptNobuttonText.getTitle(), sptNobuttonText
								.getContent(), progressDialog);
				DisplayUtils.adjustProgressDialogPosition(progressDialog);
			}
			// 关闭无按钮显示框
			else if (intent.getAction().equals("closeNobuttonBox")) {
				SimpleDialog.closeProgressDialog(progressDialog);
			}
			// 故障码
			else if (intent.getAction().equals("SPT_TROUBLE_CODE")) {
				// Plain trouble codes are shown by a new instance of this same activity, passed
				// under the frozen-frame key its initView reads.
				ArrayList<SptTroubleTest> troubleList = (ArrayList<SptTroubleTest>) intent
						.getExtras().getSerializable("SPT_TROUBLE_CODE");
				Intent i = new Intent(FaultCodeFrozenActivity.this,
						FaultCodeFrozenActivity.class);
				i.putExtra("SPT_TROUBLE_CODE_FROZEN", troubleList);
				i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				SimpleDialog.closeProgressDialog(progressDialog);
				startActivity(i);
				overridePendingTransition(0, 0);
				closeDialog();
				finishActivity();
				overridePendingTransition(0, 0);
			}
			// 退出界面
			else if (intent.getAction().equals("SPT_EXIT_SHOW_WINDOW")) {
				// Leaves the screen the same way as a Bluetooth disconnect, stopping the chat
				// service first.
				if (Constant.mChatService != null) {
					Constant.mChatService.stop();
				}
				SimpleDialog.closeProgressDialog(progressDialog);
				closeDialog();
				finishActivity();
				overridePendingTransition(0, 0);
			}
			// 读取数据流列表
			else if (intent.getAction().equals("SPT_STREAM_SELECT_ID_EX")) {
				ArrayList streamSelectExIDList = (ArrayList) intent
						.getExtras().getSerializable("SPT_STREAM_SELECT_ID_EX");
				Intent i = new Intent(FaultCodeFrozenActivity.this,
						StreamSelectActivity.class);
				i.putExtra("SPT_STREAM_SELECT_ID_EX", streamSelectExIDList);
				i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				SimpleDialog.closeProgressDialog(progressDialog);
				startActivity(i);
				overridePendingTransition(0, 0);
				closeDialog();
				finishActivity();
				overridePendingTransition(0, 0);
			}
			// 获取数据流选择ID
			else if (intent.getAction().equals("SPT_EX_DATASTREAM_ID")) {
				ArrayList dsSelectExIDList = (ArrayList) intent
						.getExtras().getSerializable("SPT_EX_DATASTREAM_ID");
				Intent i = new Intent(FaultCodeFrozenActivity.this,
						DataStreamActivity.class);
				i.putExtra("SPT_EX_DATASTREAM_ID", dsSelectExIDList);
				i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				SimpleDialog.closeProgressDialog(progressDialog);
				startActivity(i);
				overridePendingTransition(0, 0);
				closeDialog();
				finishActivity();
				overridePendingTransition(0, 0);
			}
			// 提示消息框
			else if (intent.getAction().equals("SPT_MESSAGEBOX_TEXT")) {
				// The progress dialog is closed first, then DiaLogController shows the message
				// with the dialog type given by the payload.
				SimpleDialog.closeProgressDialog(progressDialog);
				SptMessageBoxText sptMessageBoxText = (SptMessageBoxText) intent
						.getExtras()
						.getSerializable("SPT_MESSAGEBOX_TEXT");
				int diaLogType = sptMessageBoxText.getDialogType();
				DiaLogController.diaLogControllerRemote(mContext, diaLogType, sptMessageBoxText
						.getDialogTitle(), sptMessageBoxText.getDialogContent());
			}
			// 连接丢失
			else if (intent.getAction().equals("ConnectionLost")) {

				// The connection-lost toast is suppressed while Constant.isKillProcess is set.
				if (!Constant.isKillProcess) {
					Toast.makeText(getApplicationContext(),
							getString(R.string.connectionLost),
							Toast.LENGTH_SHORT).show();
				}
			}
			// 输入数字或则字符串
			else if (intent.getAction().equals("SPT_INPUTSTRING_EX")) {
				SimpleDialog.closeProgressDialog(progressDialog);
			
				SptInputStringEx sptInputStr = (SptInputStringEx) intent
						.getExtras()
						.getSerializable("SPT_INPUTSTRING_EX");
				// The input branches pass fixed type codes to DiaLogController. Only the numeric
				// branch passes a real digit count; the string branch passes 0.
				DiaLogController.diaLogControllerRemote2(mContext,
						16,
						sptInputStr.getDialogTitle(), sptInputStr
								.getDialogContent(), sptInputStr.getInputHint(),0);
			}
			// 输入数字
			else if (intent.getAction().equals("SPT_INPUT_NUMERIC")) {
				SimpleDialog.closeProgressDialog(progressDialog);

				SptInputNumric sptInputNumric = (SptInputNumric) intent
						.getExtras().getSerializable("SPT_INPUT_NUMERIC");

				DiaLogController.diaLogControllerRemote2(mContext,
						15,
						sptInputNumric.getDialogTitle(), sptInputNumric
								.getDialogContent(), sptInputNumric.getInputHint(),sptInputNumric.getDigit());
			}
			// 显示消息框
			else if (intent.getAction().equals("SPT_INPUTBOX_TEXT")) {
				SimpleDialog.closeProgressDialog(progressDialog);

				Spt_Nobuttonbox_Text sptInputBox = (Spt_Nobuttonbox_Text) intent
						.getExtras()
						.getSerializable("SPT_INPUTBOX_TEXT");
				DiaLogController.diaLogControllerRemote(mContext,
						7, sptInputBox
								.getTitle(), sptInputBox.getContent());
			}
			// 显示字符串
			else if (intent.getAction().equals("SPT_INPUTSTRING")) {
				SimpleDialog.closeProgressDialog(progressDialog);

				Spt_Nobuttonbox_Text sptInputString = (Spt_Nobuttonbox_Text) intent
						.getExtras().getSerializable(
								"SPT_INPUTSTRING");

				DiaLogController.diaLogControllerRemote(mContext,
						8,
						sptInputString.getTitle(), sptInputString.getContent());
			}
			// 冻结帧故障码
			else if (intent.getAction().equals("SPT_TROUBLE_CODE_FROZEN")) {
				// This local list shadows the field of the same name; it is only forwarded to the
				// new instance.
				ArrayList<SptTroubleTest> troubleCodeFrozenList = (ArrayList<SptTroubleTest>) intent
						.getExtras().getSerializable(
								"SPT_TROUBLE_CODE_FROZEN");
				Intent i = new Intent(FaultCodeFrozenActivity.this,
						FaultCodeFrozenActivity.class);
				i.putExtra("SPT_TROUBLE_CODE_FROZEN",
						troubleCodeFrozenList);
				i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				SimpleDialog.closeProgressDialog(progressDialog);
				startActivity(i);
				overridePendingTransition(0, 0);
				closeDialog();
				finishActivity();
				overridePendingTransition(0, 0);

			}
			// 获得vwdatastream
			else if (intent.getAction().equals("SPT_VW_DATASTREAM_ID")) {
				ArrayList dsSelectExIDList = (ArrayList) intent
						.getExtras().getSerializable(
								"SPT_VW_DATASTREAM_ID");
				Intent i = new Intent(FaultCodeFrozenActivity.this,
						VWDataStreamActivity.class);
				i.putExtra("SPT_VW_DATASTREAM_ID",
						dsSelectExIDList);
				i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				SimpleDialog.closeProgressDialog(progressDialog);
				startActivity(i);
				overridePendingTransition(0, 0);
				closeDialog();
				finishActivity();
				overridePendingTransition(0, 0);
			}
			// 显示图片
			else if (intent.getAction().equals("SPT_SHOW_PICTURE")) {
				SimpleDialog.closeProgressDialog(progressDialog);
				Bundle bundle = intent.getExtras();
				String pictureName = bundle.getString("SPT_SHOW_PICTURE");
				SimpleDialog.sptShowPictureDiagnose(contexts, pictureName);
			} else if (intent.getAction().equals("RCU_OCLICK_FaultCodeFrozen")) {// 远程诊断点击指令
				// The array under the action's own key is only logged. The command word comes from
				// "orderCode", read as bytes converted by ByteHexHelper.byteToWord when present,
				// otherwise as a String extra.
				byte[] byte_orderCode = intent.getByteArrayExtra("RCU_OCLICK_FaultCodeFrozen");

				Log.d("Sanda", "========" + ByteHexHelper.byteToWord(byte_orderCode));
				RCUOnClickContent(intent.getByteArrayExtra("orderCode") != null ? ByteHexHelper.byteToWord(intent.getByteArrayExtra("orderCode")) : intent.getExtras().getString("orderCode"));
			} else if (intent.getAction().equals("RCU_State_08")) { // 弹框提示技术人员结束远程诊断
				// The dialog is built through mHandler, which runs on the activity's looper,
				// instead of directly in the receiver.
				mHandler.sendEmptyMessage(MESSAGE_RCU_STATE08);
			} else if (intent.getAction().equals("RCU_State_09")) {
				// 不做处理
			} else if (intent.getAction().equals("RCU_State_0A")) {
				mHandler.sendEmptyMessage(MESSAGE_RCU_STATE0A);
			} else if (intent.getAction().equals("RCU_State_0B")) {
				// Message 129 is handed to the remote-diagnosis handler created in onCreate.
				rHandler.sendEmptyMessage(129);
			}

		}

	}

	// 远程提示框
	private final Handler mHandler = new Handler() {

		// Both handled states show a non-cancelable dialog whose only button ends the process
		// through KillProcess.killProcessFrom. Each dialog is added to dialogList after it is
		// shown.
		public void handleMessage(android.os.Message msg) {
			AlertDialog.Builder buider;
			Dialog dialog = null;
			switch (msg.what) {
			case MESSAGE_RCU_STATE08:// 结束远程诊断
				buider = new AlertDialog.Builder(contexts);
				buider.setMessage(R.string.remote_close_technician);
				buider.setCancelable(false);
				buider.setPositiveButton(R.string.enter,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface arg0, int arg1) {
								arg0.dismiss();
								KillProcess.killProcessFrom(contexts);
							}
						});
				dialog = buider.create();
				dialog.show();
				dialogList.add(dialog);
				DisplayUtils.adjustProgressDialogPosition(dialog);
				break;
			case MESSAGE_RCU_STATE0A:
				buider = new AlertDialog.Builder(contexts);
				buider.setMessage(R.string.remote_close_exception);
				buider.setCancelable(false);
				buider.setPositiveButton(R.string.exitBtn,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface arg0, int arg1) {
								arg0.dismiss();
								KillProcess.killProcessFrom(contexts);
							}
						});
				dialog = buider.create();
				dialog.show();
				dialogList.add(dialog);
				DisplayUtils.adjustProgressDialogPosition(dialog);
				break;
			}
		};
	};

	/**
	 * Handles the onKeyDown event when click the menu, back and home button
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always consumed. It acts only during local diagnosis, so in remote mode the
		// hardware key does nothing.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (Constant.isLocalDiag) {
				backPress();// 物理返回
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * With a connected chat service (STATE_CONNECTED), this shows a processing dialog and asks the
	 * bridge for the previous menu, and the screen stays until a broadcast moves it on. With no
	 * service or no connection it closes at once.
	 */
	private void backPress() {
		// 3: 已连接
		if (Constant.mChatService != null
				&& Constant.mChatService.getState() == BluetoothChatService.STATE_CONNECTED) {
			// The dialog is rebuilt each time so the title and message are fresh; only a newly
			// created first dialog is made non-cancelable.
			if (progressDialog == null) {
				progressDialog = new ProgressDialog(contexts);
				progressDialog.setCancelable(false);
			} else {
				progressDialog.dismiss();
				progressDialog = null;
				progressDialog = new ProgressDialog(contexts);
			}
			SimpleDialog.openProgressDialog(contexts, getResources().getString(
					R.string.dataDisposeTilte), getResources().getString(
					R.string.dataDisposeMessage), progressDialog);
			
			Constant.feedback = null;	
			Constant.feedback = Constant.previousMenu;
			
			if (Constant.bridge != null) {
				Constant.bridge.putData();
			}
		} else {
			closeDialog();
			finishActivity();
			overridePendingTransition(0, 0);
		}
	}

	/**
	 * Toggles the exit confirmation: when it is absent or hidden, a new one is built and shown;
	 * when it is showing, it is cancelled. Either way the current exidApp is returned.
	 */
	public Dialog ExitDialog() {
		if (exidApp == null || !exidApp.isShowing()) {
			AlertDialog.Builder buider = new AlertDialog.Builder(contexts);
			buider.setMessage(R.string.exitDynamicDepot);
			buider.setCancelable(true);
			buider.setPositiveButton(
					getResources().getString(R.string.enter),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							// Confirming stops both the Bluetooth chat service and the socket
							// connection held by MainActivity, when present, before the screen
							// finishes.
							if (Constant.mChatService != null) {
								Constant.mChatService.stop();
							}
							if (MainActivity.socketCall != null) {
								MainActivity.socketCall.stop();
							}
							SimpleDialog.closeProgressDialog(progressDialog);
							finishActivity();
							overridePendingTransition(0, 0);
						}
					});
			buider.setNegativeButton(
					getResources().getString(R.string.Cancel),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							arg0.dismiss();
						}
					});
			exidApp = buider.create();
			exidApp.show();
			DisplayUtils.adjustProgressDialogPosition(exidApp);
		} else {
			exidApp.cancel();
		}
		return exidApp;
	}

	/**
	 * 关闭退出对话框
	 */
	private void closeDialog() {
		// Cancels the exit dialog only while it is showing, so it is safe to call before
		// ExitDialog has ever run.
		if (null != exidApp && exidApp.isShowing()) {
			exidApp.cancel();
		}

	}

}
