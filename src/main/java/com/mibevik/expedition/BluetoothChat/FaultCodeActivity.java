/*
 * Shows the trouble codes passed in the launch intent as a list, and reacts to diagnosis
 * broadcasts between onResume and onStop. onCreate reads stored settings, registers one receiver
 * for many actions, and builds the list. getDate formats the same list into a text report held in
 * reportBuffer. Remote commands arriving as RCU_OCLICK_FaultCode save that text, or a cropped
 * screenshot of the window, under a timestamped name, record it through DBDao and then offer to
 * open it. Many other broadcasts start the next diagnosis screen with their payload and close this
 * one, while the rest show dialogs.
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
import android.text.TextUtils;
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
import com.mibevik.expeditionphone.DiagnoseDetailActivity;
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
 * A single page of trouble codes. Its views, report text and receiver are set up in onCreate and
 * released in onDestroy.
 */
public class FaultCodeActivity extends BaseActivity {
	private static final boolean DEBUG = true;
	/**
	 * Rows for both the list and the report. When the launch intent has extras, initView replaces
	 * this list with the SPT_TROUBLE_CODE extra; otherwise it stays empty.
	 */
	private ArrayList<SptTroubleTest> troubleTestList = new ArrayList<SptTroubleTest>();
	private ListView listview;
	private ImageView backSuperior;
	private FaultCodeAdapter adapter;
	/**
	 * Scratch reference that getDate reuses for the row being appended. After a build it holds the
	 * last row.
	 */
	private SptTroubleTest troubleTest = null;
	private Bundle bundle;
	/**
	 * Rebuilt from scratch on every getDate call, so the report never carries rows from an earlier
	 * build.
	 */
	private StringBuffer reportBuffer = null;
	/**
	 * When this is 1, getDate starts the report with a timestamp banner. It starts at 1, and the
	 * remote commands only ever set it back to 1.
	 */
	private int reportFlag = 1;
	private int pagesize = 7;
	private String data = null;
	private Intent intent;
	private int pagecount = 0;
	/**
	 * Counts onPause calls over the life of this instance.
	 */
	private int cishu = 0;


	private Context contexts;
	private Button wenzi;
	private Button jietu;
	private Button chakan;
	protected LinearLayout car_maintain;
	private LinearLayout main_head;
	public LinearLayout menuBtn;

	/**
	 * Public and static, so these point at whichever instance called registerBoradcastReceiver
	 * last.
	 */
	public static mBroadcastReceiver receiver = null;
	public static IntentFilter myIntentFilter = null;
	/**
	 * This instance's own receiver. onDestroy unregisters this one rather than the static field,
	 * because a newer FaultCodeActivity started from the SPT_TROUBLE_CODE branch registers its
	 * receiver, and overwrites the static field, before this instance is destroyed.
	 */
	private mBroadcastReceiver ownReceiver = null;
	/**
	 * True from onResume until onStop. While it is false, the receiver ignores every action except
	 * EXIT_WINDOW.
	 */
	private Boolean isExecuteF = false;
	private AlertDialog exidApp;
	/**
	 * The remote-state handler adds each dialog it shows to this list.
	 */
	private List<Dialog> dialogList;
	private File file;

	DBDao dao = DBDao.getInstance(this);
	String greeting = "ni hao o,hhh";
	private String softPackageId;// 车型
	private String serialNo;// 设备序列号
	private String name;
	private String sdCardDir;
	private String pathImg;
	private String pathTxt;
	private ProgressDialog progressDialog;

	private LinearLayout conentLayout;
	private TextView fillOverTv;
	private String cc;
	private RemoteDiagHandler rHandler;
	TextView tvTitle;
	LinearLayout llLeft;
	LinearLayout llRight;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contexts = this;
		softPackageId = MySharedPreferences.getStringValue(contexts, "savesoftPackageId");
		serialNo = MySharedPreferences.getStringValue(contexts, "serialNoKey");
		// Prefix of saved image names. RCUOnClickContent also passes it as the text report title,
		// so both kinds of file start with the package id followed by _DTC_. For example, id A1
		// gives A1_DTC_.
		name = softPackageId + "_" + "DTC_";
		System.out.println("车型 ：" + softPackageId + "序列号" + serialNo);
		setContentView(R.layout.fault_code_minidiag);
		fillOverTv = (TextView) findViewById(R.id.fillOverTv);
		conentLayout = (LinearLayout) findViewById(cn.udesk.R.id.content);
		dialogList = new ArrayList<Dialog>();
		dialogList.add(SimpleDialog.getUnifyDialog());
		dialogList.add(exidApp);
		dialogList.add(progressDialog);
		// Registered before initView, so broadcasts can arrive early, but the receiver drops them
		// until onResume sets isExecuteF.
		registerBoradcastReceiver();
		// Read before initView because getDate queries stored reports with this value. toSeeReport
		// later uses it to choose between the report list and a single report.
		cc = MySharedPreferences.getStringValue(contexts, "CCKey");
		initView();
		rHandler = new RemoteDiagHandler(contexts);
	}

	private void initTitle() {
		// The header title and its two buttons are wired only in local diagnosis. Otherwise the
		// header stays as the layout defines it.
		if (Constant.isLocalDiag) {
			tvTitle = (TextView) findViewById(R.id.header_title_name);
			llLeft = (LinearLayout) findViewById(R.id.header_left);
			llRight = (LinearLayout) findViewById(R.id.header_right);
			llLeft.setVisibility(View.VISIBLE);
			llRight.setVisibility(View.VISIBLE);
			tvTitle.setText(R.string.fault_code_name);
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

	private void initView() {
		initTitle();

		// The receiver's SPT_TROUBLE_CODE branch fills this extra when it starts a fresh instance
		// with a new list.
		bundle = this.getIntent().getExtras();
		if (bundle != null) {
			troubleTestList = (ArrayList<SptTroubleTest>) bundle
					.getSerializable("SPT_TROUBLE_CODE");
		}

		main_head = (LinearLayout) findViewById(R.id.header_view);
		wenzi = (Button) findViewById(R.id.wenzi);
		jietu = (Button) findViewById(R.id.jietu);
		chakan = (Button) findViewById(R.id.guanli);
		// The text and screenshot buttons are hidden. The same saves are reached through
		// RCUOnClickContent with the codes wenzi and jietu.
		wenzi.setVisibility(View.GONE);
		jietu.setVisibility(View.GONE);
		backSuperior = (ImageView) findViewById(R.id.backSuperior);
		// Must run after troubleTestList is read from the bundle, since it formats that list.
		getDate();

		listview = (ListView) findViewById(R.id.view);
		// The adapter gets the same list object that getDate formatted, so the screen and the
		// report show the same rows.
		adapter = new FaultCodeAdapter(troubleTestList, this);
		listview.setAdapter(adapter);

	}

	/**
	 * 将故障码整理为报告文本
	 */
	private void getDate() {
		List<Report> reportList;
		// Stored reports for cc with type "0" are only printed as a log. They do not affect the
		// buffer built below.
		reportList = dao.queryReport(cc, "0", MainActivity.database);
		for (int i = 0; i < reportList.size(); i++) {
			System.out.println(reportList.get(i).getReportName());
			System.out.println(reportList.get(i).getReportPath());
			System.out.println(reportList.get(i).getSerialNo());
			System.out.println(reportList.get(i).getCreationTime());
		}
		System.out.println("       "+reportList.size());
		// A fresh buffer on each call, so calling getDate again, as SaveTxt does, replaces the
		// text instead of appending to it.
		reportBuffer = new StringBuffer();
		SimpleDateFormat formatter = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		Date curDate = new Date(System.currentTimeMillis());
		String titleDate = formatter.format(curDate);
		// The banner is the current time to the second, wrapped in five equals signs on each side,
		// followed by a blank line.
		if (reportFlag == 1) {
			reportBuffer.append("=====" + titleDate + "=====");
			reportBuffer.append("\n\n");
		}
		System.err.println("数据总条数  " + troubleTestList.size());
		// Each code becomes one line of three fields, each padded with three spaces, followed by a
		// blank line. For example, code P0300, description Misfire and state Current give "
		// P0300   Misfire   Current   " and then two newlines.
		for (int i = 0; i < troubleTestList.size(); i++) {
			troubleTest = troubleTestList.get(i);
			reportBuffer.append("   "
					+ troubleTest.getTroubleCodeContent()
					+ "   "
					+ troubleTest.getTroubleDescribeContent()
					+ "   "
					+ troubleTest.getTroubleStateContent()
					+ "   \n\n");
		}
	}

	/**
	 * the method is to save the integrated picture
	 * 保存整合后图片的方法*
	 */
	private void saveImage() {
		// The snapshot covers the whole decor view, including the header and the area above the
		// visible frame. zoomBitmap crops both off before saving.
		View rootview = this.getWindow().getDecorView();
		// The drawing cache must be enabled before getDrawingCache can return a bitmap of the
		// current content.
		rootview.setDrawingCacheEnabled(true); // 开启cache
		Bitmap bitmap = rootview.getDrawingCache(); // 获取快照
		Bitmap newBitmap = zoomBitmap(bitmap);
		saveBitmaps(newBitmap);
	}

	/*
	 * Save a TXT
	 */
	public void SaveTxt(String SaveStr, String title, boolean isadd) {
		// SaveStr is written exactly as passed in. This call only rebuilds reportBuffer for the
		// next save.
		getDate();
		String encoding = "UTF-8";
		try {
			// The timestamp has 14 digits and changes once per second. Two saves within the same
			// second get the same name, and the exists check below then skips the second one
			// without writing.
			SimpleDateFormat formatter1 = new SimpleDateFormat("yyyyMMddHHmmss");
			Date curDate1 = new Date(System.currentTimeMillis());
			String filename = formatter1.format(curDate1);
			// Text reports go into the same folder as screenshots. The folder is created on first
			// use.
			sdCardDir = FileTool.getSDRootPath() + "/renvenix/images/";
			File file = new File(sdCardDir);
			if (!file.exists()) {
				file.mkdirs();
			}
			// 新建文件路径
			pathTxt = sdCardDir + title + filename + ".txt";
			// 判断文件是否存在
			File file1 = new File(pathTxt);
			if (file1.exists()) {
				System.out.println("wenjianyijingcunzai");
			} else {
				// The report record is added only after the file has been written. An exception
				// while writing is logged and shown to the user.
				
				FileOutputStream fos = new FileOutputStream(pathTxt, true);
				OutputStreamWriter osw = new OutputStreamWriter(fos, encoding);
				try {
					osw.write(SaveStr);
					osw.flush();
				} finally {
					osw.close();
					fos.close();
				}
				// The record stores the file name, the timestamp, the device serial, the full path
				// and type "0", which is the same type getDate queries.
				DBDao.getInstance(this).addReport(title + filename + ".txt", filename,serialNo,pathTxt,"0",MainActivity.database);
				// The open prompt appears only after the record has been added.
				toSeeReport(pathTxt);
			}
		} catch (Exception e) {
			Log.e("m", "file write error");
			Toast.makeText(contexts, R.string.fail_creat_file, Toast.LENGTH_SHORT).show();
		}
	}

	private void toSeeReport(final String path) {
		// A non-cancelable prompt. Its positive button opens the report list when cc is non-empty,
		// and otherwise opens the single file at path.
		new AlertDialog.Builder(contexts)
				.setTitle(R.string.report_toast)
				.setPositiveButton(R.string.to_see_report,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								if (!TextUtils.isEmpty(cc)) {
									toSeeReportList();
								}else{
									toSeeReportOne(path);
								}
							}
						}).setNegativeButton(R.string.Cancel, null)
				.setCancelable(false).show();

	}

	protected void toSeeReportList() {

	}

	protected void toSeeReportOne(String path) {
		// The detail screen receives id -1 and the path inside an inner Bundle stored under the
		// key "bundle", not as top-level extras.
		Intent intent = new Intent(contexts, DiagnoseDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("id", -1);
		bundle.putString("path", path);
		intent.putExtra("bundle", bundle);
		startActivity(intent);
	}

	@Override
	protected void onPause() {
		super.onPause();
		cishu++;
	}

	/**
	 * according to the path,auto-save the image *
	 */
	public void saveBitmaps(Bitmap bm) {// 根据路径，自动保存
		// Without usable storage, only a toast is shown and nothing is written or recorded.
		if (FileTool.sdCardIsUsed()) {
			String imageDir = FileTool.getSDRootPath() + "/renvenix/images/";
			File file = new File(imageDir);
			if (!file.exists()) {
				file.mkdirs();
			}
			SimpleDateFormat formatter1 = new SimpleDateFormat("yyyyMMddHHmmss");
			Date curDate1 = new Date(System.currentTimeMillis());
			String filea = formatter1.format(curDate1);
			// Uses the same naming scheme as the text report, but with .jpg: the name prefix, then
			// the 14-digit timestamp.
			File f = new File(imageDir, name + filea + ".jpg");
			// When the name already exists, the old image is deleted and rewritten. No new record
			// is added, and pathImg keeps whatever value it held before. A new record is added
			// only once the image has been written.
			boolean isNew = !f.exists();
			if (f.exists()) {
				f.delete();
				f = new File(imageDir, name + filea + ".jpg");
			} else {
				f = new File(imageDir, name + filea + ".jpg");
				pathImg = imageDir + name + filea + ".jpg";
			}

			try {
				FileOutputStream out = new FileOutputStream(f);
				try {
					// JPEG at quality 100. The file is closed in finally even if compress or flush
					// throws.
					bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
					out.flush();
				} finally {
					out.close();
				}
				if (isNew) {
					dao.addReport(name + filea + ".jpg", filea,serialNo,pathImg,"0",MainActivity.database);
				}
				toSeeReport(pathImg);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				Toast.makeText(contexts, R.string.fail_creat_file, Toast.LENGTH_SHORT).show();
			} catch (IOException e) {
				e.printStackTrace();
				Toast.makeText(contexts, R.string.fail_creat_file, Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(FaultCodeActivity.this,
					getResources().getString(R.string.sdcard), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Returns a copy of the snapshot with the header and the area above the visible frame cut off.
	 * The full width is kept.
	 */
	public Bitmap zoomBitmap(Bitmap bitmap) {// 调整截取的图片大小
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		Matrix matrix = new Matrix();
		// w/w and h/h are both 1, so the matrix keeps the size and only the crop below changes the
		// result.
		float scaleWidth = ((float) w / w);
		float scaleHeight = ((float) h / h);
		matrix.postScale(scaleWidth, scaleHeight);

		int headerBitmapTop = main_head.getHeight();
		Rect outRect = new Rect();
		this.getWindow().getDecorView()
				.getWindowVisibleDisplayFrame(outRect);

		// For example, a header of 120 px and a visible frame top of 60 px give resultTop 180, so
		// a 1080 by 1920 snapshot becomes 1080 by 1740. createBitmap throws if resultTop is not
		// below the bitmap height.
		int resultTop = headerBitmapTop + outRect.top;
		System.out.println("头部的高度" + resultTop);
		Bitmap bmpNew = Bitmap.createBitmap(bitmap, 0, resultTop, w, h
				- resultTop, matrix, true);
		return bmpNew;
	}

	// Remote diagnosis state messages
	public static final int MESSAGE_RCU_STATE08 = 0x70;
	public static final int MESSAGE_RCU_STATE09 = 0x71;
	public static final int MESSAGE_RCU_STATE0A = 0x72;

	/**
	 * Created while the activity is constructed, so it runs on the main thread. The receiver
	 * passes RCU states here, so their dialogs are built after onReceive returns.
	 */
	private final Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			// A non-cancelable notice whose only button ends the process through KillProcess. The
			// dialog is kept in dialogList and repositioned by DisplayUtils.
			case MESSAGE_RCU_STATE08: // technicians Exit
				AlertDialog.Builder dialog = new AlertDialog.Builder(contexts);
				dialog.setMessage(R.string.remote_close_technician);
				dialog.setCancelable(false);
				dialog.setPositiveButton(R.string.enter,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								KillProcess.killProcessFrom(contexts);
							}
						});
				Dialog dialog1 = dialog.create();
				dialog1.show();
				dialogList.add(dialog1);
				DisplayUtils.adjustProgressDialogPosition(dialog1);
				break;
			// Same as the technician notice, but with the exception message and the exit label.
			case MESSAGE_RCU_STATE0A: // abnormal disconnect
				AlertDialog.Builder exceptionBuilder = new AlertDialog.Builder(
						FaultCodeActivity.this);
				exceptionBuilder.setMessage(R.string.remote_close_exception);
				exceptionBuilder.setCancelable(false);
				exceptionBuilder.setPositiveButton(R.string.exitBtn,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								KillProcess.killProcessFrom(contexts);
							}
						});
				Dialog dialog11 = exceptionBuilder.create();
				dialog11.show();
				dialogList.add(dialog11);
				DisplayUtils.adjustProgressDialogPosition(dialog11);
				break;
			}
		}
	};


	@Override
	protected void onDestroy() {
		// ownReceiver is unregistered first. Then the exit dialog is closed and the activity
		// finishes with no transition animation.
		super.onDestroy();
		if (ownReceiver != null) {
			unregisterReceiver(ownReceiver);
		}
		closeDialog();
		finishActivity();
		this.overridePendingTransition(0, 0);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// Cleared here and set again in onResume, so the receiver stays inactive while the screen
		// is stopped.
		isExecuteF=false;
	}
	@Override
	protected void onResume() {
		super.onResume();
		isExecuteF=true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (Constant.isLocalDiag) {
				backPress();
			}
			// Back is consumed; when not in local diagnosis it does nothing. Other keys get the
			// default handling.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Acts as a toggle. A call while the exit dialog is showing cancels it; otherwise a new dialog
	 * is built and shown. Either way it returns exidApp.
	 */
	public Dialog ExitDialog() {
		if (exidApp != null && exidApp.isShowing()) {
			exidApp.cancel();
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(contexts);
			builder.setMessage(R.string.exitDynamicDepot);
			builder.setCancelable(true);
			builder.setPositiveButton(
					getResources().getString(R.string.enter),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							// Confirming stops MainActivity's socket call when one exists, then
							// leaves without animation.
							if (MainActivity.socketCall != null)
								MainActivity.socketCall.stop();
							dialog.dismiss();
							finishActivity();
							FaultCodeActivity.this.overridePendingTransition(0,
									0);
						}
					});
			builder.setNegativeButton(
					getResources().getString(R.string.Cancel),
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
	 * Only the exit dialog is closed here. Progress and state dialogs are left as they are.
	 */
	private void closeDialog() {
		if (exidApp != null && exidApp.isShowing()) {
			exidApp.cancel();
		}

	}

	private class mBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// EXIT_WINDOW is handled even while isExecuteF is false. After it, the chain below is
			// still checked against the same action.
			if (intent.getAction().equals("EXIT_WINDOW")) {
				KillProcess.killProcessTo(contexts);
			}
			if (isExecuteF) {
				if (intent.getAction().equals(
						"android.bluetooth.device.action.ACL_DISCONNECTED")) {
					SimpleDialog.closeProgressDialog(progressDialog);
					System.out.println("Device connection was lost" + "蓝牙断开");
					if (Constant.mChatService != null)
						Constant.mChatService.stop();
					closeDialog();
					finishActivity();
					FaultCodeActivity.this.overridePendingTransition(0, 0);

				} else if (intent.getAction().equals("feedbackMeauData")) {

					// The navigation branches share one order: close the progress dialog, start
					// the target with no animation, then close the exit dialog and finish this
					// one.
					ArrayList menuData = (ArrayList) intent
							.getExtras().getSerializable("menuData");
					// feedbackMeauData and SPT_DS_MENU_ID both open CarDiagnoseActivity with the
					// list under menuData. Only the incoming extra key differs.
					Intent intents = new Intent(FaultCodeActivity.this,
							CarDiagnoseActivity.class);
					intents.putExtra("menuData", menuData);
					intents.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					SimpleDialog.closeProgressDialog(progressDialog);
					startActivity(intents);
					FaultCodeActivity.this.overridePendingTransition(0, 0);
					closeDialog();
					finishActivity();
					FaultCodeActivity.this.overridePendingTransition(0, 0);

				} else if (intent.getAction().equals("SPT_DS_MENU_ID")) {
					ArrayList menuData = (ArrayList) intent
							.getExtras().getSerializable("SPT_DS_MENU_ID");
					Intent intents = new Intent(FaultCodeActivity.this,
							CarDiagnoseActivity.class);
					intents.putExtra("menuData", menuData);
					intents.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					SimpleDialog.closeProgressDialog(progressDialog);
					startActivity(intents);
					FaultCodeActivity.this.overridePendingTransition(0, 0);
					closeDialog();
					finishActivity();
					FaultCodeActivity.this.overridePendingTransition(0, 0);
				} else if (intent.getAction().equals("SPT_ACTIVE_TEST")) {
					SptActiveTest activeTest = (SptActiveTest) intent
							.getExtras().getSerializable("ACTIVE_TEST");
					Intent intents = new Intent(FaultCodeActivity.this,
							ActiveTestActivity.class);
					intents.putExtra("ACTIVE_TEST", activeTest);
					intents.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					SimpleDialog.closeProgressDialog(progressDialog);
					startActivity(intents);
					FaultCodeActivity.this.overridePendingTransition(0, 0);
					closeDialog();
					finishActivity();
					FaultCodeActivity.this.overridePendingTransition(0, 0);
				} else if (intent.getAction().equals("SPT_NOBUTTONBOX_TEXT")) {
					// Any earlier progress dialog is dismissed and replaced, so progressDialog
					// only ever refers to the one now showing.
					if (progressDialog == null) {
						progressDialog = new ProgressDialog(contexts);
						progressDialog.setCancelable(false);
					} else {
						progressDialog.dismiss();
						progressDialog = null;
						progressDialog = new ProgressDialog(contexts);
						progressDialog.setCancelable(false);
					}
					Spt_Nobuttonbox_Text nobuttonBox = (Spt_Nobuttonbox_Text) intent
							.getExtras().getSerializable("Nobuttonbox");
					SimpleDialog.openProgressDialog(contexts,
							nobuttonBox.getTitle(), nobuttonBox.getContent(),
							progressDialog);
					DisplayUtils.adjustProgressDialogPosition(progressDialog);
				} else if (intent.getAction().equals("closeNobuttonBox")) {
					SimpleDialog.closeProgressDialog(progressDialog);
				} else if (intent.getAction().equals("SPT_TROUBLE_CODE")) {

					// A new trouble code list starts a fresh FaultCodeActivity with it, carried
					// under the same key that initView reads.
					ArrayList<SptTroubleTest> scanInformation = (ArrayList<SptTroubleTest>) intent
							.getExtras().getSerializable("SPT_TROUBLE_CODE");
					Intent intents = new Intent(FaultCodeActivity.this,
							FaultCodeActivity.class);
					intents.putExtra("SPT_TROUBLE_CODE", scanInformation);
					intents.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					SimpleDialog.closeProgressDialog(progressDialog);
					startActivity(intents);
					FaultCodeActivity.this.overridePendingTransition(0, 0);
					closeDialog();
					finishActivity();
					FaultCodeActivity.this.overridePendingTransition(0, 0);
				} else if (intent.getAction().equals("SPT_EXIT_SHOW_WINDOW")) {
					// Same shutdown as on Bluetooth loss, but triggered by an explicit exit
					// request.
					if (Constant.mChatService != null)
						Constant.mChatService.stop();
					SimpleDialog.closeProgressDialog(progressDialog);
					closeDialog();
					finishActivity();
					FaultCodeActivity.this.overridePendingTransition(0, 0);
				} else if (intent.getAction()
						.equals("SPT_STREAM_SELECT_ID_EX")) {
					ArrayList streamSelectEx = (ArrayList) intent
							.getExtras().getSerializable(
									"SPT_STREAM_SELECT_ID_EX");
					Intent intents = new Intent(FaultCodeActivity.this,
							StreamSelectActivity.class);
					intents.putExtra("SPT_STREAM_SELECT_ID_EX", streamSelectEx);
					intents.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					SimpleDialog.closeProgressDialog(progressDialog);
					startActivity(intents);
					FaultCodeActivity.this.overridePendingTransition(0, 0);
					closeDialog();
					finishActivity();
					FaultCodeActivity.this.overridePendingTransition(0, 0);
				} else if (intent.getAction().equals("SPT_EX_DATASTREAM_ID")) {
					ArrayList exDatastreamId = (ArrayList) intent
							.getExtras().getSerializable("SPT_EX_DATASTREAM_ID");
					Intent intents = new Intent(FaultCodeActivity.this,
							DataStreamActivity.class);
					intents.putExtra("SPT_EX_DATASTREAM_ID", exDatastreamId);
					intents.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					SimpleDialog.closeProgressDialog(progressDialog);
					startActivity(intents);
					FaultCodeActivity.this.overridePendingTransition(0, 0);
					closeDialog();
					finishActivity();
					FaultCodeActivity.this.overridePendingTransition(0, 0);
				} else if (intent.getAction().equals("SPT_MESSAGEBOX_TEXT")) {
					SimpleDialog.closeProgressDialog(progressDialog);
					SptMessageBoxText messageBoxText = (SptMessageBoxText) intent
							.getExtras().getSerializable("SPT_MESSAGEBOX_TEXT");
					// The dialog type comes from the message itself. The input branches below pass
					// fixed types: 0x10, 0x0f, 0x07 and 0x08.
					int dialogType = messageBoxText.getDialogType();
					DiaLogController.diaLogControllerRemote(contexts,
							dialogType, messageBoxText.getDialogTitle(),
							messageBoxText.getDialogContent());
				} else if (intent.getAction().equals("ConnectionLost")) {
					// The toast is skipped once Constant.isKillProcess is set.
					if (!Constant.isKillProcess) {
						Toast.makeText(getApplicationContext(),
								getString(R.string.connectionLost),
								Toast.LENGTH_SHORT).show();
					}

				} else if (intent.getAction().equals("SPT_INPUTSTRING_EX")) {
					SimpleDialog.closeProgressDialog(progressDialog);
					SptInputStringEx sptInputStringEx = (SptInputStringEx) intent
							.getExtras().getSerializable("SPT_INPUTSTRING_EX");
					DiaLogController.diaLogControllerRemote2(contexts,
							0x10, sptInputStringEx.getDialogTitle(),
							sptInputStringEx.getDialogContent(),
							sptInputStringEx.getInputHint(), 0);
				} else if (intent.getAction().equals("SPT_INPUT_NUMERIC")) {
					SimpleDialog.closeProgressDialog(progressDialog);
					SptInputNumric sptInputNumric = (SptInputNumric) intent
							.getExtras().getSerializable("SPT_INPUT_NUMERIC");
					// The numeric input passes the digit count from the payload. The string
					// variant above passes 0.
					DiaLogController.diaLogControllerRemote2(mContext, 0x0f,
							sptInputNumric.getDialogTitle(),
							sptInputNumric.getDialogContent(),
							sptInputNumric.getInputHint(),
							sptInputNumric.getDigit());

				} else if (intent.getAction().equals("SPT_INPUTBOX_TEXT")) {
					SimpleDialog.closeProgressDialog(progressDialog);
					Spt_Nobuttonbox_Text inputboxText = (Spt_Nobuttonbox_Text) intent
							.getExtras().getSerializable("SPT_INPUTBOX_TEXT");
					DiaLogController.diaLogControllerRemote(mContext, 0x07,
							inputboxText.getTitle(), inputboxText.getContent());
				} else if (intent.getAction().equals("SPT_INPUTSTRING")) {
					SimpleDialog.closeProgressDialog(progressDialog);
					Spt_Nobuttonbox_Text spt_Nobuttonbox_Text = (Spt_Nobuttonbox_Text) intent
							.getExtras().getSerializable("SPT_INPUTSTRING");
					DiaLogController.diaLogControllerRemote(context, 0x08,
							spt_Nobuttonbox_Text.getTitle(),
							spt_Nobuttonbox_Text.getContent());

				} else if (intent.getAction()
						.equals("SPT_TROUBLE_CODE_FROZEN")) {
					ArrayList troubleCodeList = (ArrayList) intent
							.getExtras().getSerializable(
									"SPT_TROUBLE_CODE_FROZEN");
					Intent intents = new Intent(FaultCodeActivity.this,
							FaultCodeFrozenActivity.class);
					intents.putExtra("SPT_TROUBLE_CODE_FROZEN", troubleCodeList);
					intents.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					SimpleDialog.closeProgressDialog(progressDialog);
					startActivity(intents);
					FaultCodeActivity.this.overridePendingTransition(0, 0);
					closeDialog();
					finishActivity();
					FaultCodeActivity.this.overridePendingTransition(0, 0);
				} else if (intent.getAction().equals("SPT_VW_DATASTREAM_ID")) {
					ArrayList vwDatastreamId = (ArrayList) intent
							.getExtras().getSerializable("SPT_VW_DATASTREAM_ID");
					Intent intents = new Intent(FaultCodeActivity.this,
							VWDataStreamActivity.class);
					intents.putExtra("SPT_VW_DATASTREAM_ID", vwDatastreamId);
					intents.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					SimpleDialog.closeProgressDialog(progressDialog);
					startActivity(intents);
					FaultCodeActivity.this.overridePendingTransition(0, 0);
					closeDialog();
					finishActivity();
					FaultCodeActivity.this.overridePendingTransition(0, 0);
				} else if (intent.getAction().equals("SPT_SHOW_PICTURE")) {
					SimpleDialog.closeProgressDialog(progressDialog);
					String sptShowPicture = intent.getExtras().getString(
							"SPT_SHOW_PICTURE");
					SimpleDialog.sptShowPictureDiagnose(contexts, sptShowPicture);
				} else if(intent.getAction().equals("RCU_OCLICK_FaultCode")) {
					// The command may come as bytes converted by ByteHexHelper. When that gives an
					// empty string, it falls back to a string extra under the same key.
					String orderCode = ByteHexHelper.byteToWord(intent.getByteArrayExtra("orderCode"));
					Log.d("Sanda", "========"+orderCode);
					RCUOnClickContent(orderCode.length() > 0 ? orderCode : intent.getExtras().getString("orderCode"));
				} else if (intent.getAction().equals("RCU_State_08")) {// 技术员关闭
					// RCU states 08 and 0A go through mHandler. State 0B sends code 129 to the
					// RemoteDiagHandler created in onCreate.
					mHandler.sendEmptyMessage(MESSAGE_RCU_STATE08);
				} else if (intent.getAction().equals("RCU_State_09")) {
				} else if (intent.getAction().equals("RCU_State_0A")) {// 异常断开
					mHandler.sendEmptyMessage(MESSAGE_RCU_STATE0A);
				}else if (intent.getAction().equals("RCU_State_0B")) {
					rHandler.sendEmptyMessage(129);
				}
			}

		}
	}

	/**
	 * Builds a new receiver on each call and stores it in both the static field and ownReceiver.
	 */
	public void registerBoradcastReceiver() {
		receiver = new mBroadcastReceiver();
		ownReceiver = receiver;
		myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("MINIMIZE_WINDOW");
		myIntentFilter.addAction("MAX_WINDOW");
		myIntentFilter.addAction("EXIT_WINDOW");
		myIntentFilter.addAction("RESTORE_SCREEN_WINDOW");
		myIntentFilter
				.addAction("android.bluetooth.device.action.ACL_DISCONNECTED");// 蓝牙断开
		myIntentFilter.addAction("feedbackMeauData");
		/** 主动测试 */
		myIntentFilter.addAction("SPT_ACTIVE_TEST");
		myIntentFilter.addAction("SPT_NOBUTTONBOX_TEXT");
		myIntentFilter.addAction("closeNobuttonBox");
		/** 故障码扫描 */
		myIntentFilter.addAction("SPT_TROUBLE_CODE");
		myIntentFilter.addAction("SPT_EXIT_SHOW_WINDOW");
		/** 数据流 */
		myIntentFilter.addAction("SPT_STREAM_SELECT_ID_EX");

		myIntentFilter.addAction("SPT_EX_DATASTREAM_ID");
		/** 主菜单想要展示的信息 text */
		myIntentFilter.addAction("SPT_MESSAGEBOX_TEXT");
		/** 连接断开 */
		myIntentFilter.addAction("ConnectionLost");
		myIntentFilter.addAction("SPT_INPUTSTRING_EX");
		myIntentFilter.addAction("SPT_INPUT_NUMERIC");
		myIntentFilter.addAction("SPT_INPUTBOX_TEXT");
		myIntentFilter.addAction("SPT_INPUTSTRING");
		myIntentFilter.addAction("SPT_TROUBLE_CODE_FROZEN");
		myIntentFilter.addAction("SPT_VW_DATASTREAM_ID");
		myIntentFilter.addAction("SPT_DS_MENU_ID");
		myIntentFilter.addAction("SPT_SHOW_PICTURE");
		// Remote diagnosis states and commands
		myIntentFilter.addAction("RCU_State_08");
		myIntentFilter.addAction("RCU_State_09");
		myIntentFilter.addAction("RCU_State_0A");
		myIntentFilter.addAction("RCU_State_0B");
		myIntentFilter.addAction("RCU_OCLICK_FaultCode");
		// On Android 13 and later the receiver is registered as not exported, so broadcasts sent
		// by other apps are not delivered to it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(receiver, myIntentFilter,
					Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(receiver, myIntentFilter);
		}
	}

	/**
	 * Maps remote command codes to the hidden button actions: wenzi saves the text report, jietu
	 * saves a screenshot and guanli opens ShowFileActivity. Any other code does nothing.
	 */
	private void RCUOnClickContent(String orderCode) {
		if (orderCode.equals("wenzi")) {// 文字 保存
			if (FileTool.sdCardIsUsed()) {
				// The text written is the buffer from the previous getDate call. It is read before
				// SaveTxt rebuilds the buffer.
				SaveTxt(reportBuffer.toString(), name, true);
			} else {
				Toast.makeText(FaultCodeActivity.this,
						getResources().getString(R.string.sdcard),
						Toast.LENGTH_SHORT).show();
			}
		} else if (orderCode.equals("jietu")) {// 截图
			reportFlag = 1;
			if (FileTool.sdCardIsUsed()) {
				saveImage();
			} else {
				Toast.makeText(FaultCodeActivity.this,
						getResources().getString(R.string.sdcard),
						Toast.LENGTH_SHORT).show();
			}
		} else if (orderCode.equals("guanli")) {// 管理
			reportFlag = 1;
			intent = new Intent();
			intent.setClass(FaultCodeActivity.this, ShowFileActivity.class);
			startActivity(intent);
			FaultCodeActivity.this.overridePendingTransition(0, 0);
		}
	}

	/**
	 * With a connected chat service, back shows a progress dialog and hands the previous menu to
	 * Constant.bridge, and the activity is not finished here. Without a connection, it closes at
	 * once.
	 */
	private void backPress() {
		if (Constant.mChatService != null
				&& Constant.mChatService.getState() == BluetoothChatService.STATE_CONNECTED) {
			if (progressDialog == null) {
				progressDialog = new ProgressDialog(contexts);
				progressDialog.setCancelable(false);
			} else {
				progressDialog.dismiss();
				progressDialog = null;
				progressDialog = new ProgressDialog(contexts);
			}
			SimpleDialog.openProgressDialog(contexts, getResources()
					.getString(R.string.dataDisposeTilte),
					getResources().getString(R.string.dataDisposeMessage),
					progressDialog);
			Constant.feedback = null;
			// feedback holds previousMenu before putData runs, so the bridge sees that menu.
			Constant.feedback = Constant.previousMenu;
			if (Constant.bridge != null) {
				Constant.bridge.putData();
			}

		} else {
			closeDialog();
			finishActivity();
			FaultCodeActivity.this.overridePendingTransition(0, 0);
		}

	}
}
