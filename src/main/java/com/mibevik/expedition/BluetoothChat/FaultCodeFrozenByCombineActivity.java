/*
 * Shows a list of freeze-frame trouble codes handed over in the launch intent, and can save them
 * as a UTF-8 text report or a cropped screenshot under the SD card's renvenix/images folder,
 * adding each new file to the report database. onCreate reads the package and serial preferences,
 * registers the broadcast receiver and builds the view, and building the view calls getDate to
 * fill the text buffer that the text save writes out. Save, view and back requests arrive as order
 * codes through RCUOnClickContent. Between onResume and onStop the receiver handles diagnostic
 * broadcasts, most of which open the next screen with the received payload and finish this one.
 * The receiver, the save methods and backPress share progressDialog, exidApp, the text buffer and
 * the per-instance save counters.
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
 * Screen that lists one batch of trouble codes and moves on to another screen when the diagnostic
 * side sends new data.
 */
public class FaultCodeFrozenByCombineActivity extends BaseActivity {
	private TextView fillOverTv;
	private FaultCodeAdapter adapter;
	private LinearLayout conentLayout;
	protected LinearLayout car_maintain;
	/**
	 * Rows for both the list and the text report; initView replaces this empty default with the
	 * serialized list stored under SPT_TROUBLE_CODE_FROZEN_BY_COMBINE whenever the intent has
	 * extras.
	 */
	private ArrayList<SptTroubleTest> troubleCodeFrozenList = new ArrayList<SptTroubleTest>();
	private SptTroubleTest troubleTest = null;
	/**
	 * The receiver and its filter are static, so every new instance overwrites them; ownReceiver
	 * keeps this instance's own receiver so that onDestroy unregisters the one it registered.
	 */
	public static mBroadcastReceiver receiver;
	public static IntentFilter myIntentFilter;
	private ProgressDialog progressDialog;
	private AlertDialog exidApp;
	private Intent intent;
	private Context contexts;
	private List<Dialog> dialogList;
	private ImageView backSuperior;
	private Button wenzi, jietu, chakan;
	/**
	 * Report text built by getDate: a timestamp header followed by one line per trouble code.
	 */
	private StringBuffer sb = null;
	/**
	 * When 1, getDate starts the report with a timestamp header; the shown code only ever sets it
	 * to 1.
	 */
	private int headerPending = 1;
	/**
	 * Rows per page; getDate rounds the list size up by this to get pagecount.
	 */
	private int pagesize = 7;
	/**
	 * 1 means a text save is still allowed; the first save that doesn't fail moves it to 2, after
	 * which requests only show the save_report toast. imageSaveState works the same way for
	 * screenshots.
	 */
	private int txtSaveState = 1;
	private int imageSaveState = 1;
	private File file;
	private String data = null;
	private int pagecount = 0;
	private ListView listview;
	private Bundle bundle;
	private String sdCardDir;
	private int cishu = 0;
	/**
	 * True only between onResume and onStop; outside that window the receiver ignores every action
	 * except EXIT_WINDOW.
	 */
	private Boolean isExecuteF = false;
	/**
	 * Each write resets its flag to false on entry and sets it on failure; RCUOnClickContent and
	 * saveImage read it right after the write to decide whether to count the save and whether to
	 * toast.
	 */
	private boolean txtWriteFailed = false;
	private boolean imageWriteFailed = false;
	private mBroadcastReceiver ownReceiver;
	private final static boolean debugEnabled = true;
	String carModelCode;
	public LinearLayout menuBtn;
	private LinearLayout main_head;
	LinearLayout llLeft, llRight;
	TextView tvTitle;
	private RemoteDiagHandler rHandler;
	String greeting = "ni hao o,hhh";
	DBDao dao = DBDao.getInstance(this);
	private String softPackageId;// 软件包编号
	private String serialNo; // 序列号
	String name;
	
	/**
	 * Message codes the receiver posts to mHandler; only 08 and 0A are posted in the shown code.
	 */
	public static final int MESSAGE_RCU_STATE08 = 0x70;
	public static final int MESSAGE_RCU_STATE09 = 0x71;
	public static final int MESSAGE_RCU_STATE0A = 0x72;
	//远程诊断被关闭
	private final Handler mHandler=new Handler(){
		// Both handled codes show a non-cancelable dialog whose single button kills the process,
		// so the user has to acknowledge before the app exits; each dialog is also kept in
		// dialogList.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MESSAGE_RCU_STATE08:
				AlertDialog.Builder builder = new AlertDialog.Builder(contexts);
				builder.setMessage(R.string.remote_close_technician);
				builder.setCancelable(false);
				builder.setPositiveButton(R.string.enter, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						KillProcess.killProcessFrom(mContext);
					}
				});
				Dialog dialog1 = builder.create();
				dialog1.show();
				dialogList.add(dialog1);
				DisplayUtils.adjustProgressDialogPosition(dialog1);
				break;
			case MESSAGE_RCU_STATE0A:
				AlertDialog.Builder builder1 = new AlertDialog.Builder(contexts);
				builder1.setMessage(R.string.remote_close_exception);
				builder1.setCancelable(false);
				builder1.setPositiveButton(R.string.exitBtn, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						KillProcess.killProcessFrom(contexts);
					}
				});
				Dialog dialog2 = builder1.create();
				dialog2.show();
				dialogList.add(dialog2);
				DisplayUtils.adjustProgressDialogPosition(dialog2);
				break;
			default:
				break;
			}
		};
	};

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contexts = this;
		softPackageId = MySharedPreferences.getStringValue(contexts, "savesoftPackageId");
		serialNo = MySharedPreferences.getStringValue(contexts, "serialNoKey");
		// Prefix for every saved report file; the save methods append a yyyyMMddHHmmss timestamp
		// and the extension.
		name = softPackageId + "_DTC_";
		System.out.println("车型 ：" + softPackageId + "序列号" + serialNo);
		setContentView(R.layout.fault_code_minidiag);
		fillOverTv = (TextView) findViewById(R.id.fillOverTv);
		conentLayout = (LinearLayout) findViewById(cn.udesk.R.id.content);
		dialogList = new ArrayList<Dialog>();
		// Collects dialogs in one list; exidApp and progressDialog are still null at this point
		// because they are only created later.
		dialogList.add(SimpleDialog.getUnifyDialog());
		dialogList.add(exidApp);
		dialogList.add(progressDialog);
		// The receiver is registered before initView, but its branches stay inactive until
		// onResume sets isExecuteF.
		registerBoradcastReceiver();
		initView();
		rHandler= new RemoteDiagHandler(contexts);
	}

	/**
	* 初始化头部标题
	*/
	private void initTitle() {
		// The header back and close buttons are only shown and wired during local diagnosis; in
		// remote mode the header stays as the layout defines it.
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
	
	private void initView() {
		initTitle();
		// The trouble-code list is passed as a Serializable extra, either by the screen that
		// opened this one or by this activity relaunching itself from the receiver.
		bundle = this.getIntent().getExtras();
		if (bundle != null) {
			troubleCodeFrozenList = (ArrayList<SptTroubleTest>) bundle
					.getSerializable("SPT_TROUBLE_CODE_FROZEN_BY_COMBINE");
		}
		main_head = (LinearLayout) findViewById(R.id.header_view);
		wenzi = (Button) findViewById(R.id.wenzi);
		jietu = (Button) findViewById(R.id.jietu);
		chakan = (Button) findViewById(R.id.guanli);
		carModelCode = MySharedPreferences.getStringValue(contexts,
				"CCKey");
		backSuperior = (ImageView) findViewById(R.id.backSuperior); // 返回键

		// Must run after carModelCode is read, because it queries reports by that code, and after
		// the list is loaded, because it turns the list into the report text.
		getDate();
		listview = (ListView) findViewById(R.id.view);

		// The adapter is only attached when there are rows; an empty or missing list leaves the
		// ListView without an adapter.
		if (troubleCodeFrozenList != null && troubleCodeFrozenList.size() > 0) {
			adapter = new FaultCodeAdapter(troubleCodeFrozenList, this);
			listview.setAdapter(adapter);
			listview.setDividerHeight(0);
		}
	}

	private void getDate() {

		// Reads the stored reports for this car model with type "0", the same type the save
		// methods pass to addReport, and only prints them to the log.
		List<Report> reList = dao.queryReport(carModelCode, "0",
				MainActivity.database);
		for (int i = 0; i < reList.size(); i++) {
			System.out.println(reList.get(i).getReportName());
			System.out.println(reList.get(i).getReportPath());
			System.out.println(reList.get(i).getSerialNo());
			System.out.println(reList.get(i).getCreationTime());
		}
		System.out.println("       " + reList.size());
		sb = new StringBuffer();
		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String date = sDateFormat.format(new Date());
		// Adds a header such as "=====yyyy-MM-dd HH:mm:ss=====" followed by a blank line.
		if (headerPending == 1) {
			sb.append("=====" + date + "=====");
			sb.append("\n\n");
		}

		System.err.println("数据总条数  " + troubleCodeFrozenList.size());
		// Rounds up: for 15 rows and pagesize 7, 15 % 7 = 1, so pagecount = 15 / 7 + 1 = 3; for 14
		// rows it is exactly 2.
		if (troubleCodeFrozenList.size() % pagesize == 0) {
			pagecount = troubleCodeFrozenList.size() / pagesize;
		} else {
			pagecount = troubleCodeFrozenList.size() / pagesize + 1;
		}
		for (int i = 0; i < troubleCodeFrozenList.size(); i++) {
			troubleTest = troubleCodeFrozenList.get(i);
			// Each row becomes code, description and state, each preceded by three spaces, with a
			// blank line after the row.
			sb.append("   " + troubleTest.getTroubleCodeContent() + "   "
					+ troubleTest.getTroubleDescribeContent() + "   "
					+ troubleTest.getTroubleStateContent() + "   ");
			sb.append("\n\n");
		}

	}

	/**
	 * Runs one order code from the remote side: "wenzi" saves the text report, "jietu" saves a
	 * screenshot, "guanli" opens the saved-file list, and "back" asks for the previous menu. Any
	 * other code is ignored.
	 */
	public void RCUOnClickContent(String orderCode) {
		Log.e("RcuOrder", "响应指令" + orderCode);
		if (orderCode.equals("wenzi")) {
			// Allows only one text save for each instance; the SD card check happens before the
			// write so that a missing card never uses up that one save.
			if (this.txtSaveState == 1) {
				if (FileTool.sdCardIsUsed()) {
					// Passes the buffer as it is now; SaveTxt rebuilds sb inside, but the text it
					// writes is this argument.
					SaveTxt(sb.toString(), name, true);
					if (!txtWriteFailed) {
						txtSaveState++;
					}
				} else {
					Toast.makeText(this,getResources().getString(R.string.sdcard), Toast.LENGTH_SHORT)
							.show();
				}

			} else {

				Toast.makeText(this, getResources().getString(R.string.save_report),
						Toast.LENGTH_SHORT).show();
			}
		} else if (orderCode.equals("jietu")) {
			if (this.imageSaveState == 1) {
				headerPending = 1; // 图片时，包括头部
				if (FileTool.sdCardIsUsed()) {
					saveImage();
					if (!imageWriteFailed) {
						imageSaveState++;
					}
				} else {
					Toast.makeText(this,getResources().getString(R.string.sdcard), Toast.LENGTH_SHORT)
							.show();
				}
			} else {

				Toast.makeText(this, getResources().getString(R.string.save_report),
						Toast.LENGTH_SHORT).show();
			}
		} else if (orderCode.equals("guanli")) {
			headerPending = 1;
			intent = new Intent();
			intent.setClass(FaultCodeFrozenByCombineActivity.this,
					ShowFileActivity.class);
			startActivity(intent);
			overridePendingTransition(0, 0);
		} else if (orderCode.equals("back")) {

			// Same step as backPress on a live connection: the previous menu becomes the feedback,
			// and the bridge sends it back so the diagnostic side can answer with new menu data.
			Constant.feedback = null;
			if (Constant.previousMenu != null) {
				Constant.feedback = Constant.previousMenu;
			}
			if (Constant.bridge != null) {
				Constant.bridge.putData();
			}
		}
	}

	/***************** 截图 *********************************/
	private void saveImage() {
		// Draws the whole window, including the header and status area, into the drawing cache,
		// then zoomBitmap crops those parts off before the image is saved.
		View view = this.getWindow().getDecorView();
		view.setDrawingCacheEnabled(true);
		Bitmap b = view.getDrawingCache();
		Bitmap saveBitmap = zoomBitmap(b);
		saveBitmaps(saveBitmap);
		if (!imageWriteFailed) {
			Toast.makeText(this, getResources().getString(R.string.devfinish),
					Toast.LENGTH_SHORT).show();
		}
	}

	public void SaveTxt(String data, String name, boolean isNewFile) {

		// Reset first so that an earlier failure doesn't stop the caller from counting this save.
		txtWriteFailed = false;
		getDate();
		try {
			SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
			String date = sDateFormat.format(new Date());
			// Text reports go into the same images folder as screenshots, which is created when it
			// is missing.
			sdCardDir = FileTool.getSDRootPath() + "/renvenix/images/";
			File file = new File(sdCardDir);
			if (!file.exists()) {
				file.mkdirs();
			}
			// For example a name of "X_DTC_" gives a path ending in "X_DTC_" plus a 14-digit
			// timestamp plus ".txt", so two saves within the same second share one path.
			String path = sdCardDir + name + date + ".txt";
			file = new File(path);
			// When the path already exists nothing is written, no record is added and no toast
			// appears, but txtWriteFailed stays false, so the caller still counts the save.
			if (file.exists()) {
				System.out.println("wenjianyijingcunzai");
			} else {
				// Opened in append mode, but only for a file that doesn't exist yet, so the
				// content is always just this data.
				FileOutputStream fos = new FileOutputStream(path,
						true);
				try {
					OutputStreamWriter osw = new OutputStreamWriter(fos, "UTF-8");
					osw.write(data);
					osw.flush();
					osw.close();
				} finally {
					fos.close();
				}
				// A database record is added only after the writer has been flushed and closed
				// without an exception; any exception skips the record and takes the failure toast
				// path.
				DBDao mgr1 = DBDao.getInstance(this);
				mgr1.addReport(name + date + ".txt", date, serialNo, path,
						"0", MainActivity.database);
				Toast.makeText(this, getResources().getString(R.string.devfinish),
						Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			txtWriteFailed = true;
			Log.e("m", "file write error");
			Toast.makeText(this, R.string.fail_creat_file, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		cishu++;
	}

	public void saveBitmaps(Bitmap bm) {
		// Cleared on entry; saveImage and RCUOnClickContent check it right after this returns.
		imageWriteFailed = false;
		if (FileTool.sdCardIsUsed()) {
			sdCardDir = FileTool.getSDRootPath() + "/renvenix/images/";
			File file = new File(sdCardDir);
			if (!file.exists()) {
				file.mkdirs();
			}

			SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
			String date = sDateFormat.format(new Date());
			// Same naming scheme as text reports, but with ".jpg"; a clash within the same second
			// replaces the earlier image.
			File f = new File(sdCardDir, name + date + ".jpg");
			// Whether the file existed is recorded before the old file is deleted, so overwriting
			// an existing image doesn't add a second database record for it.
			boolean isNew = !f.exists();
			if (f.exists()) {
				f.delete();
				f = new File(sdCardDir, name + date + ".jpg");
			}
			try {
				FileOutputStream out = new FileOutputStream(f);
				try {
					// Quality 100 is the top JPEG setting.
					bm.compress(Bitmap.CompressFormat.JPEG, 100, out);

					out.flush();
				} finally {
					out.close();
				}
				if (isNew) {
					String path = sdCardDir + name + date + ".jpg";
					dao.addReport(name + date + ".jpg", date, serialNo, path, "0",
							MainActivity.database);
				}
			} catch (FileNotFoundException e) {
				imageWriteFailed = true;
				e.printStackTrace();
				Toast.makeText(this, R.string.fail_creat_file, Toast.LENGTH_SHORT).show();
			} catch (IOException e) {
				imageWriteFailed = true;
				e.printStackTrace();
				Toast.makeText(this, R.string.fail_creat_file, Toast.LENGTH_SHORT).show();
			}
		} else {

			Toast.makeText(this, getResources().getString(R.string.sdcard), Toast.LENGTH_SHORT)
					.show();
		}

	}

	public Bitmap zoomBitmap(Bitmap bitmap) {
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		Matrix matrix = new Matrix();
		// Both factors are w / w and h / h, so the matrix scales by 1 and the crop keeps its pixel
		// size.
		float scaleWidht = ((float) w / w);
		float scaleHeight = ((float) h / h);
		matrix.postScale(scaleWidht, scaleHeight);

		// The crop offset is the header height plus the top of the visible display frame: with a
		// 120 px header and r.top of 60, the first 180 rows are dropped and the result is h - 180
		// high.
		int toolbarHeight = main_head.getHeight();
		Rect r = new Rect();
		this.getWindow().getDecorView()
				.getWindowVisibleDisplayFrame(r);
		toolbarHeight += r.top;
		System.out.println("头部的高度" + toolbarHeight);
		Bitmap newb = Bitmap.createBitmap(bitmap, 0, toolbarHeight, w, h
				- toolbarHeight, matrix, true);
		return newb;
	}

	/************************ 广播接收器 *******************/
	public void registerBoradcastReceiver() {
		// Registers every action this screen handles; the receiver also stands in the static field
		// that other instances overwrite.
		receiver = new mBroadcastReceiver();
		myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("MINIMIZE_WINDOW");
		myIntentFilter.addAction("MAX_WINDOW");
		myIntentFilter.addAction("EXIT_WINDOW");
		myIntentFilter.addAction("RESTORE_SCREEN_WINDOW");
		myIntentFilter
				.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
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
		myIntentFilter.addAction("RCU_OCLICK_FaultCodeFrozenByCombine");
		myIntentFilter.addAction("RCU_State_08");
		myIntentFilter.addAction("RCU_State_09");
		myIntentFilter.addAction("RCU_State_0A");
		myIntentFilter.addAction("RCU_State_0B");
		ownReceiver = receiver;
		// From API 33 the receiver is registered as not exported, so apps outside this one cannot
		// send it these custom actions.
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(ownReceiver, myIntentFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(ownReceiver, myIntentFilter);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Turns broadcast handling on while the screen is in the foreground.
		isExecuteF = true;
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Turns handling off so that a stopped instance doesn't start screens or dialogs for
		// broadcasts meant for the visible one.
		isExecuteF = false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters only the receiver this instance registered, not the static one, which a
		// newer instance may have replaced.
		if (ownReceiver != null) {
			unregisterReceiver(ownReceiver);
		}
		closeDialog();
		finishActivity();
		overridePendingTransition(0, 0);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// The back key is always consumed; it only navigates during local diagnosis, so in remote
		// mode it does nothing.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (Constant.isLocalDiag) {
				backPress();
			}
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	private class mBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Handled before the isExecuteF check, so an exit request kills the process even while
			// the screen is stopped.
			if (intent.getAction().equals("EXIT_WINDOW")) {
				KillProcess.killProcessTo(contexts);
			}
			if (isExecuteF == false) {
				return;
			}
			// When the Bluetooth link drops, the progress dialog is closed, the chat service is
			// stopped and this screen finishes.
			if (intent.getAction().equals(
					BluetoothDevice.ACTION_ACL_DISCONNECTED)) {

				SimpleDialog.closeProgressDialog(progressDialog);
				System.out.println("Device connection was lost蓝牙断开");
				if (Constant.mChatService != null) {

					Constant.mChatService.stop();
				}
				closeDialog();	
				finishActivity();
				overridePendingTransition(0, 0);

			} else if (intent.getAction().equals("feedbackMeauData")) {
				Bundle bu1 = intent.getExtras();
				ArrayList menuList = (ArrayList) bu1
						.getSerializable("menuData");
				Intent taskintent = new Intent(FaultCodeFrozenByCombineActivity.this, CarDiagnoseActivity.class);
				taskintent.putExtra("menuData", menuList);
				taskintent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				SimpleDialog.closeProgressDialog(progressDialog);
				startActivity(taskintent);
				overridePendingTransition(0, 0);
				closeDialog();
				finishActivity();
				overridePendingTransition(0, 0);
			} 
			
			//后台回发的菜单数据
			else if (intent.getAction().equals("SPT_DS_MENU_ID")) {

				Bundle bu2 = intent.getExtras();
				ArrayList sptMenuList = (ArrayList) bu2
						.getSerializable("SPT_DS_MENU_ID");
				Intent taskintent = new Intent(FaultCodeFrozenByCombineActivity.this, CarDiagnoseActivity.class);
				taskintent.putExtra("menuData", sptMenuList);
				taskintent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				SimpleDialog.closeProgressDialog(progressDialog);
				startActivity(taskintent);
				overridePendingTransition(0, 0);
				closeDialog();	
				finishActivity();
				overridePendingTransition(0, 0);

			} 
			
			//后台回发的 ACTIVE_TEST 数据
			else if (intent.getAction().equals("SPT_ACTIVE_TEST")) {
				Bundle bu3 = intent.getExtras();
				SptActiveTest activeTest = (SptActiveTest) bu3
						.getSerializable("ACTIVE_TEST");
				Intent taskintent = new Intent(FaultCodeFrozenByCombineActivity.this, ActiveTestActivity.class);
				taskintent.putExtra("ACTIVE_TEST", activeTest);
				taskintent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				SimpleDialog.closeProgressDialog(progressDialog);
				startActivity(taskintent);
				overridePendingTransition(0, 0);
				closeDialog();	
				finishActivity();
				overridePendingTransition(0, 0);

			} 
			
			//后台回发的 SPT_NOBUTTONBOX_TEXT 数据
			else if (intent.getAction()
					.equals("SPT_NOBUTTONBOX_TEXT")) {
				// A new progress dialog replaces any existing one, so repeated text-only boxes
				// never stack.
				if (progressDialog == null) {
					progressDialog = new ProgressDialog(contexts);
					progressDialog.setCancelable(false);
				} else {
					progressDialog.dismiss();
					progressDialog = null;
					progressDialog = new ProgressDialog(contexts);
					progressDialog.setCancelable(false);
				}
				Bundle bu8 = intent.getExtras();
				Spt_Nobuttonbox_Text nobuttonBox = (Spt_Nobuttonbox_Text) bu8
						.getSerializable("Nobuttonbox");

				SimpleDialog.openProgressDialog(contexts,
						nobuttonBox.getTitle(), nobuttonBox.getContent(),
						progressDialog);
				DisplayUtils.adjustProgressDialogPosition(progressDialog);

			} 

			//后台回发的 closeNobuttonBox 数据
			else if (intent.getAction().equals(
					"closeNobuttonBox")) {
				SimpleDialog.closeProgressDialog(progressDialog);
			}

			//后台回发的 SPT_TROUBLE_CODE 数据
			else if (intent.getAction().equals("SPT_TROUBLE_CODE")) {
				Bundle bu4 = intent.getExtras();
				ArrayList sptFaultCodeList = (ArrayList) bu4
						.getSerializable("SPT_TROUBLE_CODE");
				// New trouble codes relaunch this same activity with the new list, stored under
				// the key initView reads, and then this instance finishes.
				Intent taskintent = new Intent(FaultCodeFrozenByCombineActivity.this, FaultCodeFrozenByCombineActivity.class);
				taskintent.putExtra("SPT_TROUBLE_CODE_FROZEN_BY_COMBINE",
						sptFaultCodeList);
				taskintent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				SimpleDialog.closeProgressDialog(progressDialog);
				startActivity(taskintent);
				overridePendingTransition(0, 0);
				closeDialog();	
				finishActivity();
				overridePendingTransition(0, 0);

			} 
			
			//后台发送的 SPT_EXIT_SHOW_WINDOW 数据
			else if (intent.getAction().equals(
					"SPT_EXIT_SHOW_WINDOW")) {
				if (Constant.mChatService != null) {
					Constant.mChatService.stop();
				}
				SimpleDialog.closeProgressDialog(progressDialog);
				closeDialog();	
				finishActivity();
				overridePendingTransition(0, 0);

			} 
			
			//后台发送的 SPT_STREAM_SELECT_ID_EX 数据
			else if (intent.getAction().equals(
					"SPT_STREAM_SELECT_ID_EX")) {
				Bundle bu5 = intent.getExtras();
				ArrayList sptStreamSelectList = (ArrayList) bu5
						.getSerializable("SPT_STREAM_SELECT_ID_EX");
				Intent taskintent = new Intent(FaultCodeFrozenByCombineActivity.this, StreamSelectActivity.class);
				taskintent.putExtra("SPT_STREAM_SELECT_ID_EX",
						sptStreamSelectList);
				taskintent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				SimpleDialog.closeProgressDialog(progressDialog);
				startActivity(taskintent);
				overridePendingTransition(0, 0);
				closeDialog();	
				finishActivity();
				overridePendingTransition(0, 0);

			} 
			
			//后台发送的  SPT_EX_DATASTREAM_ID 数据
			else if (intent.getAction().equals(
					"SPT_EX_DATASTREAM_ID")) {
				Bundle bu6 = intent.getExtras();
				ArrayList sptDsList = (ArrayList) bu6
						.getSerializable("SPT_EX_DATASTREAM_ID");
				Intent taskintent = new Intent(FaultCodeFrozenByCombineActivity.this, DataStreamActivity.class);
				taskintent.putExtra("SPT_EX_DATASTREAM_ID",
						sptDsList);
				taskintent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				SimpleDialog.closeProgressDialog(progressDialog);
				startActivity(taskintent);
				overridePendingTransition(0, 0);
				closeDialog();	
				finishActivity();
				overridePendingTransition(0, 0);

			} 
			
			//后台发送的 SPT_MESSAGEBOX_TEXT 数据
			else if (intent.getAction().equals(
					"SPT_MESSAGEBOX_TEXT")) {
				SimpleDialog.closeProgressDialog(progressDialog);
				Bundle bu6 = intent.getExtras();
				SptMessageBoxText sptMessageBoxText = (SptMessageBoxText) bu6
						.getSerializable("SPT_MESSAGEBOX_TEXT");
				int diaID=sptMessageBoxText.getDialogType();
				DiaLogController.diaLogControllerRemote(mContext, diaID, sptMessageBoxText.getDialogTitle(), sptMessageBoxText.getDialogContent());

			} 
			
			//蓝牙断开时，后台发送的 ConnectionLost 数据
			else if (intent.getAction().equals(
					"ConnectionLost")) {
				// The toast is skipped when the process is already being killed.
				if (!Constant.isKillProcess) {
					Toast.makeText(getApplicationContext(),
							getString(R.string.connectionLost),
							Toast.LENGTH_SHORT).show();
				}
			} 
			
			//后台发送的 SPT_INPUTSTRING_EX 数据
			else if (intent.getAction().equals(
					"SPT_INPUTSTRING_EX")) {
				SimpleDialog.closeProgressDialog(progressDialog);
				Bundle bu6 = intent.getExtras();
				SptInputStringEx sptInputStringEx = (SptInputStringEx) bu6
						.getSerializable("SPT_INPUTSTRING_EX");
				int diaID=16;
				DiaLogController.diaLogControllerRemote2(mContext, diaID, sptInputStringEx.getDialogTitle(), sptInputStringEx.getDialogContent(),sptInputStringEx.getInputHint(),0);
			} 
			
			//后台发送的 SPT_INPUT_NUMERIC 数据
			else if (intent.getAction().equals(
					"SPT_INPUT_NUMERIC")) {
				SimpleDialog.closeProgressDialog(progressDialog);
				Bundle bu6 = intent.getExtras();
				SptInputNumric sptInputNumric = (SptInputNumric) bu6
						.getSerializable("SPT_INPUT_NUMERIC");
				int diaID=15;
				DiaLogController.diaLogControllerRemote2(mContext, diaID, sptInputNumric.getDialogTitle(), sptInputNumric.getDialogContent(),sptInputNumric.getInputHint(),sptInputNumric.getDigit());
			} 
			
			//后台发送的 SPT_INPUTBOX_TEXT 数据
			else if (intent.getAction().equals(
					"SPT_INPUTBOX_TEXT")) {
				SimpleDialog.closeProgressDialog(progressDialog);
				Bundle bu6 = intent.getExtras();
				Spt_Nobuttonbox_Text inputboxText = (Spt_Nobuttonbox_Text) bu6
						.getSerializable("SPT_INPUTBOX_TEXT");
				int diaID=7;
				DiaLogController.diaLogControllerRemote(mContext, diaID,inputboxText.getTitle(), inputboxText.getContent());
			} 
			
			//后台发送的 SPT_INPUTSTRING 数据
			else if (intent.getAction().equals(
					"SPT_INPUTSTRING")) {
				SimpleDialog.closeProgressDialog(progressDialog);
				Bundle bu6 = intent.getExtras();
				Spt_Nobuttonbox_Text inputboxString = (Spt_Nobuttonbox_Text) bu6
						.getSerializable("SPT_INPUTSTRING");
				int diaID=8;
				DiaLogController.diaLogControllerRemote(mContext, diaID,inputboxString.getTitle(), inputboxString.getContent());
			} 
			
			//后台发送的 SPT_TROUBLE_CODE_FROZEN 数据
			else if (intent.getAction().equals(
					"SPT_TROUBLE_CODE_FROZEN")) {
				Bundle bu4 = intent.getExtras();
				ArrayList sptFaultCodeList = (ArrayList) bu4
						.getSerializable("SPT_TROUBLE_CODE_FROZEN");
				// Frozen trouble codes take the same relaunch path as SPT_TROUBLE_CODE, but read
				// the list from their own extra key.
				Intent taskintent = new Intent(FaultCodeFrozenByCombineActivity.this, FaultCodeFrozenByCombineActivity.class);
				taskintent.putExtra("SPT_TROUBLE_CODE_FROZEN_BY_COMBINE",
						sptFaultCodeList);
				taskintent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				SimpleDialog.closeProgressDialog(progressDialog);
				startActivity(taskintent);
				overridePendingTransition(0, 0);
				closeDialog();
				finishActivity();
				overridePendingTransition(0, 0);
			} 
			
			//后台发送的 SPT_VW_DATASTREAM_ID 数据
			else if (intent.getAction().equals(
					"SPT_VW_DATASTREAM_ID")) {
				Bundle bu7 = intent.getExtras();
				ArrayList sptVWDataStreamList = (ArrayList) bu7
						.getSerializable("SPT_VW_DATASTREAM_ID");
				Intent taskintent = new Intent(FaultCodeFrozenByCombineActivity.this, VWDataStreamActivity.class);
				taskintent.putExtra("SPT_VW_DATASTREAM_ID",
						sptVWDataStreamList);
				taskintent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				SimpleDialog.closeProgressDialog(progressDialog);
				startActivity(taskintent);
				overridePendingTransition(0, 0);
				closeDialog();
				finishActivity();
				overridePendingTransition(0, 0);
			} 
			
			//后台发送的 SPT_SHOW_PICTURE 数据
			else if (intent.getAction().equals(
					"SPT_SHOW_PICTURE")) {
				SimpleDialog.closeProgressDialog(progressDialog);
				Bundle bu2 = intent.getExtras();
				String pictureData = bu2
						.getString("SPT_SHOW_PICTURE");
				SimpleDialog.sptShowPictureDiagnose(contexts, pictureData);
			} 
			
			//下位机发送的指令
			else if (intent.getAction().equals("RCU_OCLICK_FaultCodeFrozenByCombine")) {
				Log.d("RcuOrder", "========"+ByteHexHelper.byteToWord(intent.getByteArrayExtra("orderCode")));
				// The order code comes as bytes turned into a word by ByteHexHelper when the byte
				// extra is present, and otherwise as a plain string extra.
				RCUOnClickContent(intent.getByteArrayExtra("orderCode") != null ? ByteHexHelper.byteToWord(intent.getByteArrayExtra("orderCode")) : intent.getExtras().getString("orderCode"));
			} 
			
			//终端收到INTERNAL_INFO 08的数据，关闭远程诊断
			else if (intent.getAction().equals("RCU_State_08")) {
				// The dialog is built on the handler rather than in onReceive; the 0A branch below
				// does the same.
				mHandler.sendEmptyMessage(MESSAGE_RCU_STATE08);
			} 
			
			//技师端收到INTERNAL_INFO 09的数据，已经连接
			else if (intent.getAction().equals("RCU_State_09")) {
				
			} 
			
			//程序出错退出远程诊断， movecall 发送0A
			else if (intent.getAction().equals("RCU_State_0A")) {
				mHandler.sendEmptyMessage(MESSAGE_RCU_STATE0A);
			} 
			
			// movecall组件回复技师开启了远程升级
			else if (intent.getAction().equals("RCU_State_0B")) {
				// The remote upgrade notice is handed to the RemoteDiagHandler created in
				// onCreate.
				rHandler.sendEmptyMessage(129);
			}

		}
	}

		/**
		 * Works as a toggle: if the exit dialog is already showing it is cancelled, and otherwise
		 * a new one is built. Confirming stops the Bluetooth chat service and the socket call,
		 * closes the progress dialog and finishes this screen. The return value is the current
		 * dialog, which may have just been cancelled.
		 */
		public Dialog ExitDialog() {
			if (exidApp != null && exidApp.isShowing()) {
				exidApp.cancel();
			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(contexts);
				builder.setMessage(R.string.exitDynamicDepot);
				builder.setCancelable(true);
				builder.setPositiveButton(getResources().getString(R.string.enter),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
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

		/**
		 * Only the exit dialog is closed here; the progress dialog is closed separately by
		 * SimpleDialog.closeProgressDialog.
		 */
		private void closeDialog() {
			if (exidApp != null && exidApp.isShowing()) {
				exidApp.cancel();
			}
		}

		/**
		 * With a live Bluetooth connection, going back is a request: a progress dialog is shown,
		 * and the previous menu is sent through the bridge. The screen stays until a broadcast
		 * such as feedbackMeauData replaces it. Without a connection the screen just finishes.
		 */
		private void backPress(){
			// A missing chat service counts as disconnected and goes straight to the finish
			// branch.
			if(Constant.mChatService!=null&&Constant.mChatService.getState()==BluetoothChatService.STATE_CONNECTED){
				if(progressDialog == null){
					progressDialog= new ProgressDialog(contexts);
					progressDialog.setCancelable(false);
				}else{
					progressDialog.dismiss();
					progressDialog = null;
					progressDialog= new ProgressDialog(contexts);
				}
                SimpleDialog.openProgressDialog(contexts,
                        getResources().getString(R.string.dataDisposeTilte),
                        getResources().getString(R.string.dataDisposeMessage),
                        progressDialog);
				Constant.feedback = null;
				if (Constant.previousMenu != null) {
					Constant.feedback = Constant.previousMenu;
				}
				if (Constant.bridge != null) {
					Constant.bridge.putData();
				}
			}else{
				closeDialog();	
				finishActivity();
				overridePendingTransition(0, 0);
			}
		}

}
