/*
 * Shows a live list of diagnostic data-stream items and lets the user pause it, record it to a
 * file, save it as text or a screenshot, or open a numeric-item selector. A 500 ms timer pushes
 * the bridge while isReceiver is set. New item lists arrive by broadcast and reach the main-thread
 * handler as message 0xf, which refreshes the adapter and queues a DataStreamTask carrying the
 * current recording flags. Recording is driven through jnitest: init, create file, write a group,
 * then read counts and close. The file is registered in the database only if the group holds data.
 * Other broadcasts hand their payload to the next diagnostic screen and finish this one; most are
 * handled only between onResume and onStop.
 */
package com.mibevik.expedition.BluetoothChat;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.tools.FileTool;
import com.renvenix.mycar.jni.JniX431FileTest;
import com.mibevik.adapter.DataStreamAdapter;
import com.mibevik.db.DBDao;
import com.mibevik.entity.Constant;
import com.mibevik.entity.DataStream;
import com.mibevik.entity.IntData;
import com.mibevik.entity.SptActiveTest;
import com.mibevik.entity.SptExDataStreamIdItem;
import com.mibevik.entity.SptInputNumric;
import com.mibevik.entity.SptInputStringEx;
import com.mibevik.entity.SptMessageBoxText;
import com.mibevik.entity.SptVwDataStreamIdItem;
import com.mibevik.entity.Spt_Nobuttonbox_Text;
import com.mibevik.expedition.cto.CToJava;
import com.mibevik.expeditionphone.BaseActivity;
import com.mibevik.expeditionphone.DiagnoseDetailActivity;
import com.mibevik.expeditionphone.MainActivity;
import com.mibevik.expeditionphone.ShowFileActivity;
import com.mibevik.util.DataStreamTask;
import com.mibevik.util.DataStreamTaskManager;
import com.mibevik.util.DataStreamTaskManagerThread;
import com.mibevik.util.DisplayUtils;
import com.mibevik.util.Files;
import com.mibevik.util.GraphView;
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
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 异步显示数据流
 *
 */
@SuppressLint("SimpleDateFormat")
public class DataStreamActivity extends BaseActivity {
	private static final boolean D = true;
	private DataStreamAdapter adapter;
	/**
	 * Item list shown by the adapter; the receiver replaces it with each SPT_EX_DATASTREAM_ID
	 * broadcast, and getDate, the "data" command and every queued task read it.
	 */
	private ArrayList<SptExDataStreamIdItem> exDataStreamIdlist = new ArrayList<SptExDataStreamIdItem>();
	private ArrayList<SptVwDataStreamIdItem> vwDataStreamIdlist = new ArrayList<SptVwDataStreamIdItem>();
	private ArrayList<DataStream> dataStreamList = new ArrayList<DataStream>();
	private SptExDataStreamIdItem exDataStreamIdItem = null;
	/**
	 * Cleared and refilled on every 0xf refresh, so it holds exactly the newest item list after
	 * one.
	 */
	private ArrayList<ArrayList<SptExDataStreamIdItem>> llist = new ArrayList<>();
	private Bundle bundle;
	private ArrayList<IntData> listSite = new ArrayList<IntData>();
	private Button date;
	private Button wenzi, jietu;
	private TextView recordStatus;
	private LinearLayout jilu;
	private TextView fillOverTv;
	private LinearLayout conentLayout;
	private ImageView backSuperior;
	private LinearLayout car_maintain;
	private StringBuffer sb = null;
	private Context contexts;
	private String name;
	private ProgressDialog progressDialog;
	private AlertDialog exidApp;
	private List<Dialog> dialogList;
	private mBroadcastReceiver receiver;
	private IntentFilter myIntentFilter;
	/**
	 * getDate writes its timestamp header only while this is 1; the "jietu" and "guanli" commands
	 * reset it to 1.
	 */
	private int k = 1;
	private String serialNo;
	private String sdCardDir;
	private String cc;
	private String pathImg;
	private String pathTxt;
	private String softPackageId;
	private String language;
	private String verLocal;
	private String diagversion;
	DBDao dao = DBDao.getInstance(this);
	private ListView listview;
	private ImageView startButton;
	/**
	 * True between onResume and onStop; the receiver handles every action after the
	 * Bluetooth-disconnect check only while this is set.
	 */
	private Boolean isExecuteD = false;
	/**
	 * Replaced in initView before scheduling. A cancelled Timer cannot be rescheduled, so each
	 * navigation branch that cancels it ends streaming for this instance.
	 */
	private Timer timer = new Timer();
	/**
	 * Built in the constructor with the no-argument Handler constructor, so it binds to the looper
	 * of the thread that creates the activity.
	 */
	private final Handler mHandler;
	private Chronometer chronometer;
	/**
	 * Set by initView; message 0xf refreshes only when both this and flag2 are true.
	 */
	private Boolean flag = false;
	/**
	 * Set at the end of registerBoradcastReceiver, after the receiver is registered.
	 */
	private Boolean flag2 = false;
	private PackageInfo info;
	/**
	 * Snapshots handed to each DataStreamTask and to the chart; onCreate seeds it with the list
	 * from the launching intent.
	 */
	private List<ArrayList<?>> lists = new ArrayList<ArrayList<?>>();

	LinearLayout llLeft, llRight;
	TextView tvTitle;
	ImageView ivRight;
	private int hlsx;
	private JniX431FileTest jnitest = new JniX431FileTest();
	public LinearLayout menuBtn;
	private int grp;
	private int fileId;
	private String x431fileName;
	/**
	 * True from a successful group write until the recording file is closed; the stop, pause and
	 * exit paths close the file only while it is set.
	 */
	private boolean openFlag = false;
	private boolean basicFlag = false;
	private DataStreamTaskManager taskManager;
	/**
	 * Handler codes for remote-session states; the receiver posts 0x70 and 0x72 on RCU_State_08
	 * and RCU_State_0A.
	 */
	public static final int MESSAGE_RCU_STATE08 = 0x70;
	public static final int MESSAGE_RCU_STATE09 = 0x71;
	public static final int MESSAGE_RCU_STATE0A = 0x72;
	/**
	 * Static, so the value is shared by every instance. False means paused: the timer stops
	 * pushing the bridge and the record command is refused. onCreate resets it to true.
	 */
	public static boolean isReceiver = true;
	/**
	 * Passed into each new DataStreamTask; set by the record, pause and resume commands.
	 */
	private boolean isRecord = false;
	private String fileDir = FileTool.getSDRootPath()+"/renvenix/images/";
	private Dialog dialog = null;
	private int currentCheckedItem = 0;
	/**
	 * Incremented once per 0x12 message even while the chart dialog is closed, and passed to the
	 * selection screen as "times".
	 */
	private double times = 0;
	private GraphView graphView = null;
	private int i = 1;
	private int j = 1;
	private RemoteDiagHandler rHandler;

	public DataStreamActivity() {
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// Runs on the handler's looper, so every view change below happens on that thread
				// even when a background thread posts the message.
				switch (msg.what) {
				// Pushes all snapshots to the chart for the selected item, but only while the
				// chart dialog is showing.
				case 0x12:
					times++;
					if (dialog!= null&& dialog.isShowing()) {
						graphView.pushDataToChart(lists, times,
								currentCheckedItem);
					} 
					break;
				case 0x11:
					openFlag = true;
					basicFlag = true;
					break;
				case 0x10:
					openFlag = false;
					basicFlag = false;
					break;
				// Posted by the receiver after it swaps in a new item list. The booleans are
				// passed by value, so the task keeps the flag values from the moment it is queued.
				// Later pause or record toggles apply only to tasks queued after them.
				case 0xf:
					if (flag&&flag2&& adapter != null && listview != null
							&& listview.getAdapter() != null) {
						adapter.refresh(exDataStreamIdlist);
						llist.clear();
						llist.add(exDataStreamIdlist);
						taskManager.addDownloadTask(new DataStreamTask(contexts,
								exDataStreamIdlist, lists, jnitest, grp,
								openFlag,basicFlag,isReceiver,isRecord,mHandler));
					}
					break;
				// Posted six seconds after the record button is pressed; re-enables the record and
				// start controls that the "jilu" command disabled.
				case 0x13:
					jilu.setBackgroundResource(R.drawable.red_btn_bg);
					jilu.setClickable(true);
					startButton.setImageResource(R.drawable.right_stop);
					startButton.setClickable(true);
					break;
				// Non-cancelable notice whose only button kills the process; it is also added to
				// dialogList.
				case  MESSAGE_RCU_STATE08:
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
					AlertDialog dialog2 = builder.create();
					dialog2.show();
				    dialogList.add(dialog2);
					DisplayUtils.adjustProgressDialogPosition(dialog2);
				    break;
				case MESSAGE_RCU_STATE0A:
					AlertDialog.Builder builder2 = new AlertDialog.Builder(DataStreamActivity.this);
				    builder2.setMessage(R.string.remote_close_exception);
				    builder2.setCancelable(false);
				    builder2.setPositiveButton(R.string.exitBtn, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							KillProcess.killProcessFrom(contexts);
						}
					});
					AlertDialog dialog3 = builder2.create();
					dialog3.show();
				    dialogList.add(dialog3);
					DisplayUtils.adjustProgressDialogPosition(dialog3);
					break;
				default:
					break;
				}
			}
		};
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// isReceiver is static and may have been left false by an earlier instance's pause, so it
		// is reset before the receiver or timer can read it.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.data_stream);
		isReceiver = true;
		fillOverTv = (TextView) findViewById(R.id.fillOverTv);

		conentLayout = (LinearLayout) findViewById(R.id.content);
		dialogList = new ArrayList<Dialog>();
		dialogList.add(SimpleDialog.getUnifyDialog());
		dialogList.add(dialog);
		dialogList.add(exidApp);
		dialogList.add(progressDialog);
		contexts = this;
		language = Files.getLanguage();
		verLocal = MySharedPreferences.getStringValue(contexts, "diagnosticSoftwareVersionNo");
		// softPackageId has not been read yet at this point; onResume recomputes diagversion after
		// loading it.
		diagversion = softPackageId + " " + verLocal;
		DataStreamTaskManager.getInstance();
		// Starts the thread that consumes DataStreamTask objects; the 0xf case queues them through
		// taskManager.
		DataStreamTaskManagerThread taskManagers = new DataStreamTaskManagerThread();
		Thread t1 = new Thread(taskManagers);
		t1.start();
		taskManager = DataStreamTaskManager.getInstance();
		// Registering sets flag2 and initView sets flag; 0xf refreshes only once both have run.
		registerBoradcastReceiver();
		initView();
		cc = MySharedPreferences.getStringValue(contexts, "CCKey");
		// Only the RCU_State_0B broadcast uses it, sending it message 129.
		rHandler=new RemoteDiagHandler(contexts);
	}
	/**
	 * Builds the header only in local diagnosis. The right button opens the numeric-item selector
	 * ("data") and the left runs the back logic.
	 */
	private void initTitle(){
		if (Constant.isLocalDiag) {
			tvTitle=(TextView) findViewById(R.id.header_title_name);
			llLeft = (LinearLayout) findViewById(R.id.header_left);
			llRight = (LinearLayout) findViewById(R.id.header_right);
			ivRight=(ImageView) findViewById(R.id.iv_right);
			ivRight.setBackgroundResource(R.drawable.data_stream);
			llLeft.setVisibility(View.VISIBLE);
			llRight.setVisibility(View.VISIBLE);
			tvTitle.setText(R.string.local_save_data_stream_value);
			llRight.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					RCUOnClickContent("data");
				}
			});
			llLeft.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					keyBackDo();
				}
			});
		}
	}
	
	/**
	 * If the intent has no extras, the list stays empty and lists stays empty too. The timer first
	 * fires 500 ms after this method and then every 500 ms.
	 */
	private void initView() {
		initTitle();
		chronometer = (Chronometer) DataStreamActivity.this
				.findViewById(R.id.chronometer);
		// The chronometer's elapsed time is shown inside parentheses while a recording runs.
		chronometer.setFormat("(%s)");
		recordStatus = (TextView)findViewById(R.id.recordStatus);
		bundle = DataStreamActivity.this.getIntent().getExtras();
		if (bundle != null) {
			exDataStreamIdlist = (ArrayList) bundle
					.getSerializable("SPT_EX_DATASTREAM_ID");
			lists.add(exDataStreamIdlist);
		}
		main_head = (LinearLayout) findViewById(R.id.header_view);
		startButton = (ImageView) findViewById(R.id.start);
		backSuperior = (ImageView) findViewById(R.id.backSuperior);
		backSuperior.setVisibility(View.INVISIBLE);
		date = (Button) findViewById(R.id.date);
		date.setOnClickListener(clickListener);
		String name = MySharedPreferences.getStringValue(
				getApplicationContext(), "UserNameKwy");
		TextUtils.isEmpty(name);
		wenzi = (Button) findViewById(R.id.wenzi);
		jietu = (Button) findViewById(R.id.jietu);
		jilu = (LinearLayout) findViewById(R.id.jilu);
		wenzi.setVisibility(View.GONE);
		jietu.setVisibility(View.GONE);
		jilu.setVisibility(View.GONE);
		listview = (ListView) findViewById(R.id.view);
		adapter = new DataStreamAdapter(exDataStreamIdlist, DataStreamActivity.this);
		listview.setAdapter(adapter);
		flag = true;
		timer = new Timer();
		timer.schedule(new MyTimerTask(), 500, 500);
	}
	
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.date:
				if (Constant.isLocalDiag) {
					RCUOnClickContent("data");
				}
				break;
			}
		}
	};
	
	/**
	 * Rebuilds sb from scratch. With k == 1 and two items, the text is a "=====time=====" line, a
	 * blank line, then two "   name   value   state   " lines, each followed by a blank line.
	 */
	private void  getDate()  {
		sb = new StringBuffer();
		SimpleDateFormat sdf = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		String date = sdf.format(new java.util.Date());
		if (k == 1) {
			sb.append("=====" + date + "=====");
			sb.append("\n\n");
		}
		System.err.println("数据总条数  "+exDataStreamIdlist.size());
		for (int i = 0; i < exDataStreamIdlist.size(); i++) {
			exDataStreamIdItem = exDataStreamIdlist
					.get(i);
			sb.append("   "
					+ exDataStreamIdItem.getStreamTextIdContent()
					+ "   "
					+ exDataStreamIdItem.getStreamStr()
					+ "   "
					+ exDataStreamIdItem.getStreamState()
					+ "   "+"\n\n");
		}
	}
	/**
	 * Reloads the package id and serial number each time the activity resumes. name becomes the
	 * prefix for text, image and recording files; id "ABC" gives "ABC_DS_".
	 */
	@Override
	protected void onResume() {
		super.onResume();
		isExecuteD = true;
		softPackageId = MySharedPreferences.getStringValue(contexts,"savesoftPackageId");
		diagversion = softPackageId + " " + verLocal;
		serialNo = MySharedPreferences.getStringValue(contexts,"serialNoKey");
		name = softPackageId+"_DS_";
	}

	@Override
	protected void onStop() {
		super.onStop();
		isExecuteD = false;
	}
	
	/**
	 * Called from the header and date buttons and from the RCU_OCLICK_DATASTREAM broadcast with
	 * the same command strings. "data" and "start" are checked in a second chain after the first.
	 */
	public void RCUOnClickContent(String orderCode) {
		if (orderCode.equals("wenzi")) {
			if (FileTool.sdCardIsUsed()) {
				SaveTxt(name,true);
			}else {
				Toast.makeText(this,getResources().getString(R.string.sdcard), Toast.LENGTH_SHORT).show();
			}
		} else if (orderCode.equals("jietu")) {
			k = 1;
			if (FileTool.sdCardIsUsed()) {
				saveImage();
			} else {
				Toast.makeText(this, getResources().getString(R.string.sdcard),Toast.LENGTH_SHORT).show();
			}
		} else if (orderCode.equals("guanli")) {
			k = 1;
			Intent intent = new Intent();
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			intent.setClass(DataStreamActivity.this,ShowFileActivity.class);
			startActivity(intent);
			overridePendingTransition(0, 0);
		} else if (orderCode.equals("jilu")) { 
			{
				// Recording toggles only while receiving. Both controls are disabled for six
				// seconds, so two toggles cannot come closer together than that.
				if (isReceiver) {
					jilu.setClickable(false);
					jilu.setBackgroundResource(R.drawable.hui_btn_bg);
					startButton.setClickable(false);
					startButton.setImageResource(R.drawable.right_close);
					// 开启另一个线程让记录按钮再可以按
					new Thread() {
						public void run() {
							try {
								sleep(6 * 1000);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							DataStreamActivity.this.mHandler
									.sendEmptyMessage(0x13);
						};
					}.start();

					// Start recording. The file name is name plus a 14-digit timestamp plus
					// ".x431". Only fileId > 0 counts as success; then a group is opened and
					// openFlag lets later tasks write into it.
					if (!isRecord) {
						date.setVisibility(View.GONE);
						chronometer.setVisibility(View.VISIBLE);
						recordStatus.setText(getResources().getText(R.string.stop));
						chronometer.setBase(SystemClock.elapsedRealtime());
						chronometer.start();
						isRecord = true;
						basicFlag = false;
						hlsx = jnitest.init();
						SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
						String date = sdf.format(new Date());
						x431fileName = name+ date + ".x431";
						fileId = jnitest.creatFile(x431fileName, language, diagversion, serialNo, hlsx);
						if (fileId > 0) {
							isRecord = true;
							grp = jnitest.writeNewGroup(fileId, softPackageId,date);
							openFlag =true;
						}else {
							// A local String named date shadows the Button field here, so
							// this.date is needed to reach the button.
							this.date.setVisibility(View.VISIBLE);
							recordStatus.setText(getResources().getText(R.string.start_recorder));
							chronometer.setVisibility(View.GONE);
							chronometer.stop();
							isRecord = false;
							openFlag = false;
							Toast.makeText(this, R.string.fail_creat_file,Toast.LENGTH_SHORT).show();	
						}
					} else {
						date.setVisibility(View.VISIBLE);
						recordStatus.setText(getResources().getText(R.string.start_recorder));
						chronometer.setVisibility(View.GONE);
						chronometer.stop();
						isRecord = false;
						SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
						String date = sdf.format(new Date());
						if (openFlag && fileId > 0)  {
							openFlag = false;
							int colCount = jnitest.readGroupItemColCount(grp);
							int itemCount = jnitest.readGroupItemCount(grp);
							if (colCount > 0 && itemCount > 0) {
								jnitest.writeEndCloseFile(grp, date, fileId, hlsx, x431fileName);
								String filePath = fileDir+x431fileName;
								DBDao.getInstance(contexts).addReport(x431fileName, date, serialNo,filePath, "1", 
										MainActivity.database);
							} else {
								Toast.makeText(this, getResources().getString(R.string.record_time_short), Toast.LENGTH_LONG).show();
								File file = new File(FileTool.getSDRootPath()+"/renvenix/images/"+x431fileName);
								if (file.exists()) {
									file.delete();
								}
							}
						}
					}
				} else {
					Toast.makeText(this, R.string.plase_start,Toast.LENGTH_SHORT).show();
				}
			}

		} else if (orderCode.equals("pause")) {
			// Pause stops the timer pushes and closes any open recording using the same too-short
			// rule as the stop branch. The else branch resumes receiving without reopening a file.
			if (isReceiver) {
				date.setVisibility(View.GONE);
				isReceiver = false;
				startButton.setImageResource(R.drawable.right_begin);
				backSuperior.setVisibility(View.VISIBLE);
				recordStatus.setText(getResources().getText(R.string.start_recorder));
				chronometer.setVisibility(View.GONE);
				chronometer.stop();
				isRecord = true;
				SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
				String date = sdf.format(new Date());
				if (openFlag) {
					openFlag = false;
					int colCount = jnitest.readGroupItemColCount(grp);
					int itemCount = jnitest.readGroupItemCount(grp);
					if (colCount > 0 && itemCount > 0) {
						jnitest.writeEndCloseFile(grp, date, fileId, hlsx, x431fileName);
						String filePath = fileDir +x431fileName;
						DBDao.getInstance(contexts).addReport(x431fileName, date, serialNo,filePath, "1",
								MainActivity.database);
					} else {
						Toast.makeText(this,getResources().getString(R.string.record_time_short),
								Toast.LENGTH_LONG).show();
						File file = new File(FileTool.getSDRootPath()+"/renvenix/images/"+x431fileName);
						if (file.exists()) {
							file.delete();
						}
					}
				}
			} else {
				date.setVisibility(View.VISIBLE);
				isReceiver = true;
				isRecord = false;
				startButton.setImageResource(R.drawable.right_stop);
				backSuperior.setVisibility(View.INVISIBLE);
			}
		}
		// Collects only the items whose value string passes isDigit. Each entry keeps its index in
		// the full list, so with items [text, 12.5, 3] the entries carry counts 1 and 2.
		if (orderCode.equals("data")) {
			dataStreamList.clear();
			for (int i = 0; i < exDataStreamIdlist.size(); i++) {
				DataStream dataStream = new DataStream();
				exDataStreamIdItem = exDataStreamIdlist.get(i);
				dataStream.setCount(i);
				dataStream.setName(exDataStreamIdItem.getStreamTextIdContent());
				dataStream.setStreamState(exDataStreamIdItem.getStreamState());
				if (DataStreamUtils.isDigit(exDataStreamIdItem.getStreamStr())) {
					dataStreamList.add(dataStream);
				}
			}
			List<ArrayList<?>> mLists = new ArrayList<ArrayList<?>>();
			// With several snapshots, only the newest one is sent. If lists holds three, mLists
			// ends up holding just lists.get(2).
			if (lists.size() > 1) {
				mLists.addAll(lists);
				ArrayList mList = (ArrayList) mLists.get(mLists.size()-1);
				mLists.clear();
               mLists.add(mList);
			}else {
				mLists = lists;
			}
			
			Intent intent = new Intent(contexts,DataStreamSelectActivity.class);
			intent.putExtra("siteList", dataStreamList);
			intent.putExtra("DataList", (Serializable)mLists);
			intent.putExtra("times", times);
			startActivity(intent);
			overridePendingTransition(0,0);
		} else if(orderCode.equals("start")) {
			date.setVisibility(View.VISIBLE);
			isReceiver = true;
			isRecord = false;
			startButton.setImageResource(R.drawable.right_stop);
			backSuperior.setVisibility(View.INVISIBLE);
		}
	}
	
	private LinearLayout main_head;

	/**
	 * Captures the whole window from its drawing cache, crops off the top, writes a JPEG and then
	 * offers to open pathImg.
	 */
	private void saveImage() {
		View dataV = getWindow().getDecorView();
		dataV.setDrawingCacheEnabled(true);
		Bitmap bm = zoomBitmap(dataV.getDrawingCache());
		saveBitmaps(bm);
		toSeeReport(pathImg);
	}
	
	/**
	 * Writes getDate's text to name plus timestamp plus ".txt" as UTF-8. A file already present
	 * with that exact name is left untouched, and no report is added. Any exception ends in a
	 * failure toast.
	 */
	public void SaveTxt(String namez,boolean c) {
		getDate();
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
			String date = sdf.format(new Date());
			sdCardDir = FileTool.getSDRootPath() + "/renvenix/images/";
			File path = new File(sdCardDir);
			if (!path.exists()) {
				path.mkdirs();
			}
			pathTxt = sdCardDir+namez+date+".txt";
			File file = new File(pathTxt);
			if (file.exists()) {
				System.out.println("wenjianyijingcunzai");
			} else {
				FileOutputStream fileOutputStream = new FileOutputStream(pathTxt, true);
				try {
					OutputStreamWriter outputStreamWriter = new OutputStreamWriter(fileOutputStream,"UTF-8");
					outputStreamWriter.write(sb.toString());
					outputStreamWriter.flush();
					outputStreamWriter.close();
				} finally {
					fileOutputStream.close();
				}
				DBDao.getInstance(this).addReport(namez+date+".txt", date, serialNo,pathTxt, "0", MainActivity.database);
				toSeeReport(pathTxt);
			}
		} catch (Exception e) {
			Log.e("m", "file write error");
			Toast.makeText(this, R.string.fail_creat_file, Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * When cc holds text, the positive button goes to toSeeReportList; otherwise it opens the
	 * single file at path.
	 */
	private void toSeeReport(final String path) {
		AlertDialog dialog = new android.app.AlertDialog.Builder(contexts)
				.setTitle(R.string.report_toast)
				.setPositiveButton(R.string.to_see_report,new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {						
						if (!TextUtils.isEmpty(cc)) {
							toSeeReportList();
						}else {
							toSeeReportOne(path);
						}
					}
				})
				.setNegativeButton(R.string.Cancel, null)
				.setCancelable(false).show();
		dialogList.add(dialog);
		DisplayUtils.adjustDialogListPosition(dialogList);
	}
	/**
	 * Opens the detail screen for one file, passing id -2 and the path inside a nested bundle.
	 */
	protected void toSeeReportOne(String path2) {
		Intent intent = new Intent(contexts, DiagnoseDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("id", -2);
		bundle.putString("path", path2);
		intent.putExtra("bundle", bundle);
		startActivity(intent);
	}
	protected void toSeeReportList() {
	}
	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * A name already taken within the same second is deleted and rewritten without a second
	 * database row. Otherwise pathImg is updated and the report row is added before the bytes are
	 * written.
	 */
	public void saveBitmaps(Bitmap bm) {
		boolean sdCardExist = FileTool.sdCardIsUsed();
		if (sdCardExist) {
			sdCardDir = FileTool.getSDRootPath() + "/renvenix/images/";
			File path = new File(sdCardDir);
			if (!path.exists()) {
				path.mkdirs();
			}
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
			String date = sdf.format(new Date());
			File f = new File(sdCardDir, name + date +".jpg");
			if (f.exists()) {
				f.delete();
				f = new File(sdCardDir, name + date +".jpg");	
			}else {
			    pathImg = sdCardDir + name + date+".jpg";
			    dao.addReport(name + date+".jpg", date, serialNo,
						pathImg, "0",
						MainActivity.database);
			}
				try {
					FileOutputStream out = new FileOutputStream(f);
					// Quality 100 is the highest JPEG setting; write failures are only printed,
					// and the row added above stays.
					bm.compress(Bitmap.CompressFormat.JPEG, 100, out); 
					out.flush();
					out.close();
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
		} else {
			Toast.makeText(this, getResources().getString(R.string.sdcard), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Runs on the Timer's own thread every 500 ms. It always sets CToJava.streamFlag but pushes
	 * the bridge only while receiving and while a bridge exists.
	 */
	class MyTimerTask extends TimerTask {

		@Override
		public void run() {
			CToJava.streamFlag = true;
			if (isReceiver) {
				if (Constant.bridge != null) {
					Constant.bridge.putData();
				}
			}
		}
	}

	
	@Override
	protected void onDestroy() {
		// Cancelling first stops further pushes before the receiver is unregistered.
		timer.cancel();
		SimpleDialog.closeProgressDialog(progressDialog);
		super.onDestroy();
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
		
	}


	/**
	 * Both scale factors are w/w and h/h, i.e. 1.0, so only the crop changes the image. With a 120
	 * px header and a 60 px status bar, 230 rows are cut from the top. Bitmap.createBitmap throws
	 * if that offset reaches the bitmap height.
	 */
	public Bitmap zoomBitmap(Bitmap bitmap) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		Matrix matrix = new Matrix();
		float scaleWidht = ((float) width / width);
		float scaleHeight = ((float) height / height);
		matrix.postScale(scaleWidht, scaleHeight);
		int h = main_head.getHeight();
		// crop away the header, the status bar and a 50px margin
		Rect outRect = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
		int statusBarHeight = outRect.top; // 状态栏高度
		int heightT=h+statusBarHeight+50;
		System.out.println("头部的高度"+heightT);
		Bitmap mBitmap = Bitmap.createBitmap(bitmap, 0, heightT, width, height
				- heightT, matrix, true);
		return mBitmap;
	}
	
	/**
	 * Registered with the actions listed in registerBoradcastReceiver. The exit and Bluetooth
	 * checks run whenever it is registered; the rest only while isExecuteD is set.
	 */
	private class mBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			Log.i("streamlog", "数据流：Intent.action=" + intent.getAction());
			if (intent.getAction().equals("EXIT_WINDOW")) {
				KillProcess.killProcessTo(contexts);
			}
			
			if (!intent.getAction().equals("DataStreamSelectSite")
					&& intent.getAction().equals("SPT_EX_DATASTREAM_ID")) {
				// The list reference is replaced here, but the adapter sees it only when the
				// handler runs 0xf.
				SimpleDialog.closeProgressDialog(progressDialog);
				exDataStreamIdlist = null;
				exDataStreamIdlist = (ArrayList<SptExDataStreamIdItem>) intent.getExtras().getSerializable("SPT_EX_DATASTREAM_ID");
				new Thread(){
					public void run() {
						Message msg_search = mHandler.obtainMessage(0x0f);
						mHandler.sendMessage(msg_search);
					};
				}.start();
			}

			// Stops the chat service and warns the user unless the process is being killed.
			// Finishing is delayed 100 ms on another thread.
			if (intent.getAction().equals("android.bluetooth.device.action.ACL_DISCONNECTED")) {
				SimpleDialog.closeProgressDialog(progressDialog);
				Log.d("btlog", "Device connection was lost蓝牙断开  by  devuser ...");
				if (Constant.mChatService != null) {
					Constant.mChatService.stop();
				}
				closeDialog();
				if (!Constant.isKillProcess) {
					Toast.makeText(getApplicationContext(),getResources().getString(R.string.connectionLost),Toast.LENGTH_SHORT).show();
				}
				new Thread() {
					public void run() {
						try {
							sleep(100);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						finishActivity();
						overridePendingTransition(0, 0);
					};
				}.start();
			}
			
			if (isExecuteD) {
				// Each navigation branch follows the same order: cancel the timer, clear
				// streamFlag, forward the payload to the next screen, close dialogs and finish
				// this activity.
				if (intent.getAction().equals("feedbackMeauData")) {
					timer.cancel();
					CToJava.streamFlag = false;
					ArrayList list = (ArrayList) intent
							.getExtras().getSerializable("menuData");
					Intent intent2 = new Intent(DataStreamActivity.this,
							CarDiagnoseActivity.class);
					intent2.putExtra("menuData", list);
					intent2.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					SimpleDialog.closeProgressDialog(progressDialog);
					DataStreamActivity.this.startActivity(intent2);
					overridePendingTransition(0, 0);
					closeDialog();
					finishActivity();
					overridePendingTransition(0, 0);
				} else if (intent.getAction().equals("SPT_DS_MENU_ID")) {
					timer.cancel();
					CToJava.streamFlag = false;
					ArrayList list = (ArrayList) intent
							.getExtras()
							.getSerializable("SPT_DS_MENU_ID");
					Intent intent2 = new Intent(
							DataStreamActivity.this,
							CarDiagnoseActivity.class);
					intent2.putExtra("menuData", list);
					intent2.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					SimpleDialog.closeProgressDialog(progressDialog);
					DataStreamActivity.this.startActivity(intent2);
					overridePendingTransition(0, 0);
					closeDialog();
					finishActivity();
					overridePendingTransition(0, 0);
				} else if (intent.getAction().equals("SPT_ACTIVE_TEST")) {
					timer.cancel();
					CToJava.streamFlag = false;
					SptActiveTest action = (SptActiveTest) intent.getExtras()
							.getSerializable("ACTIVE_TEST");
					Intent intent2 = new Intent(
							DataStreamActivity.this,
							ActiveTestActivity.class);
					intent2.putExtra("ACTIVE_TEST", action);
					intent2.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					SimpleDialog.closeProgressDialog(progressDialog);
					DataStreamActivity.this.startActivity(intent2);
					overridePendingTransition(0, 0);
					closeDialog();
					finishActivity();
					overridePendingTransition(0, 0);
				} else if (intent.getAction().equals("SPT_NOBUTTONBOX_TEXT")) {
					// A fresh non-cancelable progress dialog is built each time, so an earlier one
					// is dismissed rather than reused.
					if (progressDialog == null) {
						progressDialog = new ProgressDialog(contexts);
						progressDialog.setCancelable(false);
					} else {
						progressDialog.dismiss();
						progressDialog = null;
						progressDialog = new ProgressDialog(contexts);
						progressDialog.setCancelable(false);
					}
					Spt_Nobuttonbox_Text nobutton = (Spt_Nobuttonbox_Text) intent
							.getExtras().getSerializable("Nobuttonbox");
					SimpleDialog.openProgressDialog(contexts,
							nobutton.getTitle(), nobutton.getContent(),
							progressDialog);
					DisplayUtils.adjustProgressDialogPosition(progressDialog);
				} else if (intent.getAction().equals("closeNobuttonBox")) {
					SimpleDialog.closeProgressDialog(progressDialog);
				} else if (intent.getAction().equals("SPT_TROUBLE_CODE")) {
					timer.cancel();
					CToJava.streamFlag = false;
					ArrayList codeList = (ArrayList) intent
							.getExtras()
							.getSerializable("SPT_TROUBLE_CODE");
					Intent intent3 = new Intent(
							DataStreamActivity.this,
							FaultCodeActivity.class);
					intent3.putExtra("SPT_TROUBLE_CODE", codeList);
					intent3.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					SimpleDialog.closeProgressDialog(progressDialog);
					DataStreamActivity.this.startActivity(intent3);
					overridePendingTransition(0, 0);
					closeDialog();
					finishActivity();
					overridePendingTransition(0, 0);
				} else if (intent.getAction().equals("SPT_EXIT_SHOW_WINDOW")) {
					// Closes an open recording without the too-short check used by the stop and
					// pause commands, then stops the chat service and finishes.
					if (openFlag) {
						SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
						String date = sdf.format(new Date());
						openFlag = false;
						jnitest.writeEndCloseFile(grp, date, fileId, hlsx, x431fileName);
						String filePath = fileDir +x431fileName;
						DBDao.getInstance(contexts). addReport(x431fileName, date, serialNo,filePath, "1",
										MainActivity.database);
					}
					timer.cancel();
					CToJava.streamFlag = false;
					if (Constant.mChatService != null) {
						Constant.mChatService.stop();
					}
					SimpleDialog.closeProgressDialog(progressDialog);
					closeDialog();
					finishActivity();
					overridePendingTransition(0, 0);
				} else if (intent.getAction().equals("SPT_STREAM_SELECT_ID_EX")) {
					timer.cancel();
					CToJava.streamFlag = false;
					ArrayList list = (ArrayList) intent
							.getExtras().getSerializable("SPT_STREAM_SELECT_ID_EX");
					Intent intent4 = new Intent(DataStreamActivity.this,
							StreamSelectActivity.class);
					intent4.putExtra("SPT_STREAM_SELECT_ID_EX", list);
					intent4.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					SimpleDialog.closeProgressDialog(progressDialog);
					DataStreamActivity.this.startActivity(intent4);
					overridePendingTransition(0, 0);
					closeDialog();
					finishActivity();
					overridePendingTransition(0, 0);
				} else if (intent.getAction().equals("SPT_MESSAGEBOX_TEXT")) {
					SimpleDialog.closeProgressDialog(progressDialog);
					SptMessageBoxText messageBoxText = (SptMessageBoxText) intent
							.getExtras().getSerializable("SPT_MESSAGEBOX_TEXT");
					int type = messageBoxText.getDialogType();
					DiaLogController.diaLogControllerRemote(contexts, type,
							messageBoxText.getDialogTitle(),
							messageBoxText.getDialogContent());
				} else if (intent.getAction().equals("ConnectionLost")) {
					if (!Constant.isKillProcess) {
						Toast.makeText(getApplicationContext(),
								getString(R.string.connectionLost), Toast.LENGTH_SHORT)
								.show();
					}

				} else if (intent.getAction().equals("SPT_INPUTSTRING_EX")) {
					SimpleDialog.closeProgressDialog(progressDialog);
					SptInputStringEx inputStringEx = (SptInputStringEx) intent
							.getExtras().getSerializable("SPT_INPUTSTRING_EX");
					// The type codes 16, 15, 7 and 8 passed below are handed to DiaLogController
					// unchanged.
					DiaLogController.diaLogControllerRemote2(contexts, 16,
							inputStringEx.getDialogTitle(),
							inputStringEx.getDialogContent(),
							inputStringEx.getInputHint(), 0);
				} else if (intent.getAction().equals("SPT_INPUT_NUMERIC")) {
					SimpleDialog.closeProgressDialog(progressDialog);
					SptInputNumric inputNumric = (SptInputNumric) intent
							.getExtras().getSerializable("SPT_INPUT_NUMERIC");
					DiaLogController.diaLogControllerRemote2(contexts, 15,
							inputNumric.getDialogTitle(),
							inputNumric.getDialogContent(),
							inputNumric.getInputHint(), inputNumric.getDigit());
				} else if (intent.getAction().equals("SPT_INPUTBOX_TEXT")) {
					SimpleDialog.closeProgressDialog(progressDialog);
					Spt_Nobuttonbox_Text nobuttonbox_Text = (Spt_Nobuttonbox_Text) intent
							.getExtras().getSerializable("SPT_INPUTBOX_TEXT");
					DiaLogController.diaLogControllerRemote(contexts, 7,
							nobuttonbox_Text.getTitle(), nobuttonbox_Text.getContent());

				} else if (intent.getAction().equals("SPT_INPUTSTRING")) {
					SimpleDialog.closeProgressDialog(progressDialog);
					Spt_Nobuttonbox_Text nobuttonbox_Text = (Spt_Nobuttonbox_Text) intent
							.getExtras().getSerializable("SPT_INPUTSTRING");
					DiaLogController.diaLogControllerRemote(contexts, 8,
							nobuttonbox_Text.getTitle(), nobuttonbox_Text.getContent());
				} else if (intent.getAction().equals("SPT_TROUBLE_CODE_FROZEN")) {
					timer.cancel();
					CToJava.streamFlag = false;
					ArrayList list = (ArrayList) intent
							.getExtras().getSerializable(
									"SPT_TROUBLE_CODE_FROZEN");
					Intent intent5 = new Intent(DataStreamActivity.this,
							FaultCodeFrozenActivity.class);
					intent5.putExtra("SPT_TROUBLE_CODE_FROZEN", list);
					intent5.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					SimpleDialog.closeProgressDialog(progressDialog);
					DataStreamActivity.this.startActivity(intent5);
					overridePendingTransition(0, 0);
					closeDialog();
					finishActivity();
					overridePendingTransition(0, 0);
				} else if (intent.getAction().equals("SPT_VW_DATASTREAM_ID")) {
					timer.cancel();
					CToJava.streamFlag = false;
					ArrayList<SptVwDataStreamIdItem> list = (ArrayList<SptVwDataStreamIdItem>) intent
							.getExtras().getSerializable("SPT_VW_DATASTREAM_ID");
					Intent intent6 = new Intent(DataStreamActivity.this,
							VWDataStreamActivity.class);
					intent6.putExtra("SPT_VW_DATASTREAM_ID", list);
					intent6.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					SimpleDialog.closeProgressDialog(progressDialog);
					DataStreamActivity.this.startActivity(intent6);
					overridePendingTransition(0, 0);
					closeDialog();
					finishActivity();
					overridePendingTransition(0, 0);
				} else if (intent.getAction().equals("SPT_SHOW_PICTURE")) {
					SimpleDialog.closeProgressDialog(progressDialog);
					String imageSrc = intent.getExtras().getString(
							"SPT_SHOW_PICTURE");
					SimpleDialog.sptShowPictureDiagnose(contexts, imageSrc);
				}else if (intent.getAction().equals("RCU_OCLICK_DATASTREAM")) {
					String orderCode=intent.getExtras().getString("orderCode");
					// "back" repeats keyBackDo's connected branch without its title or connection
					// checks; every other code goes to RCUOnClickContent.
					if (orderCode.equals("back")) {
						if (progressDialog == null) {
							progressDialog = new ProgressDialog(contexts);
							progressDialog.setCancelable(false);
						} else {
							progressDialog.dismiss();
							progressDialog = null;
							progressDialog = new ProgressDialog(contexts);
							progressDialog.setCancelable(false);
						}
						SimpleDialog.openProgressDialog(contexts, getResources().getString(R.string.dataDisposeTilte), getResources().getString(R.string.dataDisposeMessage), progressDialog);
						Constant.streamNextCode = new byte[] { (byte) 0xFF };
						if (Constant.bridge != null) {
							Constant.bridge.putData();
						}
						isReceiver = true;
					}else {
						RCUOnClickContent(orderCode);
					}
				}else if (intent.getAction().equals("RCU_State_08")) {
					mHandler.sendEmptyMessage(MESSAGE_RCU_STATE08);
				}else if (intent.getAction().equals("RCU_State_09")) {
					// no action for this state
				}else if (intent.getAction().equals("RCU_State_0A")) {
					mHandler.sendEmptyMessage(MESSAGE_RCU_STATE0A);
				}else if (intent.getAction().equals("RCU_State_0B")) {
					// Message 129 is sent to RemoteDiagHandler, not to mHandler.
					rHandler.sendEmptyMessage(129);
				}
			}
			
		}
	}

	public void registerBoradcastReceiver() {
		receiver = new mBroadcastReceiver();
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
		myIntentFilter.addAction("DataStreamSelectSite");
		myIntentFilter.addAction("RCU_State_08");
		myIntentFilter.addAction("RCU_State_09");
		myIntentFilter.addAction("RCU_State_0A");
		myIntentFilter.addAction("RCU_State_0B");
		myIntentFilter.addAction("RCU_OCLICK_DATASTREAM");
		// API 33 and later require an explicit export flag; RECEIVER_NOT_EXPORTED keeps broadcasts
		// from other apps out.
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(receiver, myIntentFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(receiver, myIntentFilter);
		}
		flag2 = true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always consumed here. keyBackDo acts only in local diagnosis, so outside it the
		// key has no effect.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			keyBackDo();
			return true;
		} 
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Toggles: a showing exit dialog is cancelled, otherwise a new one is built. Confirming stops
	 * both the chat service and the socket call before finishing.
	 */
	public Dialog ExitDialog() {
		if ((exidApp != null) && (exidApp.isShowing()))
			exidApp.cancel();
		else {
			android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(
					contexts);
			builder.setMessage(R.string.exitDynamicDepot);
			builder.setCancelable(true);
			builder.setPositiveButton(this.getResources()
					.getString(R.string.enter),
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

			builder.setNegativeButton(this.getResources().getString(
					R.string.Cancel), new DialogInterface.OnClickListener() {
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
	
	private void closeDialog(){
		if ((exidApp != null) && (exidApp.isShowing()))
			exidApp.cancel();	
	}
	/**
	 * Drops the last header title if more than one remains. When connected, it shows a progress
	 * dialog and pushes the 0xFF code through the bridge. The activity stays open until a
	 * navigation broadcast finishes it. When not connected, it finishes at once.
	 */
	private void keyBackDo() {
		if (Constant.isLocalDiag) {
			if (Constant.car_diagnose_two_titel.size()>1) {
				Constant.car_diagnose_two_titel.remove(Constant.car_diagnose_two_titel.size()-1);
			}
			if (Constant.mChatService != null && Constant.mChatService.getState() == BluetoothChatService.STATE_CONNECTED) {
				if (progressDialog == null) {
					progressDialog = new ProgressDialog(contexts);
					progressDialog.setCancelable(false);
				} else {
					progressDialog.dismiss();
					progressDialog = null;
					progressDialog = new ProgressDialog(contexts);
					progressDialog.setCancelable(false);
				}
				SimpleDialog.openProgressDialog(contexts, getResources().getString(R.string.dataDisposeTilte), getResources().getString(R.string.dataDisposeMessage), progressDialog);
				Constant.streamNextCode = new byte[] { (byte) 0xFF };
				if (Constant.bridge != null) {
					Constant.bridge.putData();
				}
				DataStreamActivity.isReceiver = true;
			} else {
				closeDialog();
				finishActivity();
				overridePendingTransition(0, 0);
			}
		}
	}
}
