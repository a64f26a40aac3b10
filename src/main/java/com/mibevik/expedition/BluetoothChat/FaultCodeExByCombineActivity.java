/*
 * Shows the fault codes passed in the launching Intent in a list, and reacts to broadcasts from
 * the diagnostic session by opening the next diagnostic screen, showing dialogs or closing itself.
 * onCreate reads the car's package id, serial number and a report key from shared preferences,
 * registers the receiver, then builds the list and a plain-text copy of the codes in sb. Remote
 * button orders arriving as RCU_OCLICK_FaultCodeExByCombine go through RCUOnClickContent, which
 * saves that text or a cropped screenshot under the SD card's images folder and records each saved
 * file through DBDao. The receiver only acts between onResume and onStop, when isExecuteF is true;
 * EXIT_WINDOW is the one action handled at any time.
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
 * 故障码显示
 */
public class FaultCodeExByCombineActivity extends BaseActivity {

    private TextView fillOverTv;
    private FaultCodeAdapter adapter;
    private ListView listview;
    private Bundle bundle;
    private Intent intent;
    String cc;
    private LinearLayout conentLayout;
    /**
     * Holds the values the dialog fields had when onCreate ran, plus the dialogs mHandler creates
     * later. Reassigning exidApp or progressDialog afterwards does not update this list.
     */
    private List<Dialog> dialogList;
    /**
     * Held per instance, so each screen keeps only its own progress dialog reference.
     */
    private ProgressDialog progressDialog;
    private AlertDialog exidApp;
    /**
     * Static, so a later instance overwrites this reference. onDestroy unregisters the receiver
     * this instance registered.
     */
    public static mBroadcastReceiver receiver = null;
    /**
     * The receiver this instance registered. onDestroy unregisters this one, not whatever the
     * static field holds by then.
     */
    private mBroadcastReceiver ownReceiver = null;
    /**
     * Static, so each new instance replaces it with its own filter when it registers.
     */
    public static IntentFilter myIntentFilter = null;
    private ImageView backSuperior;
    protected LinearLayout car_maintain;

    public LinearLayout menuBtn;

    private Button wenzi;

    private Button chakan;


    String s = "ni hao o,hhh";
    /**
     * Plain-text copy of the fault codes, rebuilt by getDate; it is the text the wenzi order
     * saves.
     */
    private StringBuffer sb;
    /**
     * Set to 1 at start and again by the jietu and guanli orders; while it is 1, getDate puts the
     * timestamp header at the top of sb.
     */
    private int k = 1;
    private LinearLayout main_head;
    private int pagesize = 7;
    /**
     * Counts text saves; wenzi only writes while this is 1. The loop variables named i in getDate
     * are locals and do not change it.
     */
    private int i = 1;

    private int j1 = 1;// 储存图片

    /**
     * Built during field setup with this activity as context, before onCreate runs.
     */
    DBDao dao = DBDao.getInstance(this);
    private String data ;
    private int pagecount = 0;

    private String sdCardDir;

    private Context contexts;
    private File file;
    LinearLayout llRight;
    LinearLayout llLeft;
    TextView tvTitle;
    private RemoteDiagHandler rHandler;
    /**
     * True from onResume until onStop; the receiver ignores every action except EXIT_WINDOW while
     * it is false.
     */
    private Boolean isExecuteF = false;
    //车型序列号
    private String softPackageId;
    private String serialNo;
    /**
     * File-name prefix for saved reports: the package id followed by _DTC_. If the preference is
     * missing, string concatenation gives the prefix null_DTC_.
     */
    String name;
    private Button jietu;
    /**
     * Message codes sent to mHandler by the RCU state broadcasts.
     */
    public static final int MESSAGE_RCU_STATE08 = 0x70;
    public static final int MESSAGE_RCU_STATE09 = 0x71;
    public static final int MESSAGE_RCU_STATE0A = 0x72;
    private static final boolean D = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contexts = this;
        // Both values are read before any report is saved. serialNo is written into each report
        // row.
        softPackageId = MySharedPreferences.getStringValue(contexts, "savesoftPackageId");
        serialNo = MySharedPreferences.getStringValue(contexts, "serialNoKey");
        name = softPackageId + "_DTC_";
        System.out.println("车型 ："+softPackageId+"序列号"+serialNo);
        setContentView(R.layout.fault_code_minidiag);
        fillOverTv = (TextView) findViewById(R.id.fillOverTv);
        conentLayout = (LinearLayout) findViewById(cn.udesk.R.id.content);
        dialogList = new ArrayList<Dialog>();
        // exidApp and progressDialog are still null here, so the list gets null entries for them.
        dialogList.add(SimpleDialog.getUnifyDialog());
        dialogList.add(exidApp);
        dialogList.add(progressDialog);
        // Registered before initView. Broadcasts that arrive before onResume are still dropped by
        // the isExecuteF check.
        registerBoradcastReceiver();

        // Must be set before initView, because getDate queries reports by this key.
        cc = MySharedPreferences.getStringValue(contexts, "CCKey");

        initView();
        // Used only by the RCU_State_0B branch, which cannot run before onResume. onResume always
        // follows onCreate, so this field is set by then.
        rHandler = new RemoteDiagHandler(contexts);
    }

    private void initTitle() {
        // The header buttons are wired only in local diagnosis; otherwise the header keeps its
        // layout defaults.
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
                    // The right header button ends the whole process instead of going back one
                    // screen.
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
     * Starts empty, so a launch without extras shows an empty list and a text with only the
     * header.
     */
    private ArrayList<SptTroubleTest> troublebyCombineList = new ArrayList<SptTroubleTest>();// 返回的故障码

    private SptTroubleTest troubleTest = null;// 故障码对象
    private void initView() {
        initTitle();
        bundle = this.getIntent().getExtras();
        if (bundle != null) {
            // Replaces the empty default with the list the sender put under this key. This happens
            // before getDate and the adapter read the list.
            troublebyCombineList = (ArrayList<SptTroubleTest>) bundle
                    .getSerializable("SPT_TROUBLE_CODE_ID_EX_BY_COMBINE");

        }

        main_head = (LinearLayout) this.findViewById(R.id.header_view);
        wenzi = (Button) findViewById(R.id.wenzi);
        jietu =  (Button) findViewById(R.id.jietu);
        chakan = (Button) findViewById(R.id.guanli);
        backSuperior = (ImageView) findViewById(R.id.backSuperior);

        // Runs after the list is loaded, so sb already holds every code by the time a wenzi order
        // arrives.
        getDate();

        listview = (ListView) findViewById(R.id.view);

        // The adapter gets this same list object, so the list view and the text in sb come from
        // one source.
        adapter = new FaultCodeAdapter(troublebyCombineList, FaultCodeExByCombineActivity.this);

        listview.setAdapter(adapter);

    }

    private void getDate() {
        // The query result is only printed; the report text does not use it.
        List<Report> li = dao.queryReport(cc, "0", MainActivity.database);
        for (int i = 0; i < li.size(); i++) {
            System.out.println(li.get(i).getReportName());
            System.out.println(li.get(i).getReportPath());
            System.out.println(li.get(i).getSerialNo());
            System.out.println(li.get(i).getCreationTime());
        }
        System.out.println("       " + li.size());
        // Always starts a fresh buffer, so repeated calls do not stack copies of the codes.
        sb = new StringBuffer();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String date = format.format(new Date());
        // The header is the current time between ===== marks, followed by a blank line.
        if (k == 1) {
            sb.append("=====" + date + "=====");
            sb.append("\n" + "\n");
        }
        System.err.println("数据总条数  " + troublebyCombineList.size());
        // This loop variable shadows the field i, so the text-save counter is not touched here.
        for (int i = 0; i < troublebyCombineList.size(); i++) {
            troubleTest = troublebyCombineList.get(i);
            // Each code becomes one line: three spaces, the code, three spaces, the description,
            // three spaces, the state, three spaces, and two newlines.
            sb.append("   " + troubleTest.getTroubleCodeContent()
                    + "   " + troubleTest.getTroubleDescribeContent()
                    + "   " + troubleTest.getTroubleStateContent() + "   "
                    + "\n" + "\n");
        }
    }

    /**
     * 截图
     */
    private void saveImage() {
        // Captures the whole window, status bar area included; zoomBitmap then cuts the top off.
        View dview = getWindow().getDecorView();
        dview.setDrawingCacheEnabled(true);
        Bitmap bmp = dview.getDrawingCache();
        // Crops first, so only the cropped bitmap reaches saveBitmaps.
        Bitmap bb = zoomBitmap(bmp);
        saveBitmaps(bb);
    }

    /**
     * 生成文本
     */
    public void SaveTxt(String STR, String name, boolean append) {
        // Rebuilds the field sb with a fresh timestamp. STR was already taken from the old buffer
        // by the caller, so the text written is the earlier build.
        getDate();
        try {

            // The stamp has one-second resolution. Two saves in the same second get the same file
            // name, and the second one is skipped.
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
            String dataTest = format.format(new Date());
            // Text reports go into the same "/renvenix/images/" folder as the screenshots.
            sdCardDir = FileTool.getSDRootPath() + "/renvenix/images/";
            File file = new File(sdCardDir);
            if (!file.exists()) {
                file.mkdirs();
            }
            // This local shadows the field sb; it is the full path, for example the images folder
            // plus name, a 14-digit yyyyMMddHHmmss stamp and .txt.
            String sb = sdCardDir + name + dataTest + ".txt";
            //文件名称
            String fileName = name + dataTest + ".txt";
            file = new File(sb);
            // An existing file is left alone: nothing is written, no row is added and no toast is
            // shown.
            if (file.exists()) {
                System.out.println("wenjianyijingcunzai");
            } else {
                // The report row is added only after the write succeeds. If the write fails, the
                // user is told.
                FileOutputStream fileOutputStream = new FileOutputStream(sb,
                        true);
                try {
                    OutputStreamWriter writer = new OutputStreamWriter(
                            fileOutputStream, "UTF-8");
                    writer.write(STR);
                    writer.flush();
                    writer.close();
                } finally {
                    fileOutputStream.close();
                }
                // The row stores the bare file name, the stamp as creation time, the serial
                // number, the full path and type "0", the same type getDate queries for.
                DBDao.getInstance(this).addReport(fileName, dataTest, serialNo, sb, "0", MainActivity.database);
                Toast.makeText(this, getResources().getString(R.string.devfinish), Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            // Catches any failure in creating the folder, opening, encoding or writing, so the
            // caller never sees an exception.
            Log.e("m", "file write error");
            Toast.makeText(this, R.string.fail_creat_file, Toast.LENGTH_SHORT).show();
        }
    }

    private int cishu = 0;

    @Override
    protected void onPause() {
        super.onPause();
        cishu++;

    }

    /**
     * Image2Sdcard
     */
    public void saveBitmaps(Bitmap bitmap) {
        // With no usable SD card, nothing is written and only the sdcard toast appears.
        if (FileTool.sdCardIsUsed()) {
            String data = FileTool.getSDRootPath() + "/renvenix/images/";
            File file = new File(data);
            if (!file.exists()) {
                file.mkdirs();
            }

            File files;

            SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
            String dataTest = format.format(new Date());
            //文件名称
            files = new File(data, name + dataTest + ".jpg");
            String fullpath = null;
            // An existing file of the same name is deleted and written again, but fullpath stays
            // null, so no second report row is added.
            if (files.exists()) {
                files.delete();
                files = new File(data, name + dataTest + ".jpg");
            } else {
                files = new File(data, name + dataTest + ".jpg");
                //绝对路径
                fullpath = data + name + dataTest + ".jpg";
            }
            FileOutputStream fileOutputStream = null;
            try {
                fileOutputStream = new FileOutputStream(files);
                // Quality 100 is the highest JPEG quality, which keeps the screenshot text
                // readable.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                fileOutputStream.flush();
                // Closing here and again in finally is harmless, because a second close on a
                // FileOutputStream does nothing.
                fileOutputStream.close();
                if (fullpath != null) {
                    // 对数据库中插入数据
                    dao.addReport(name + dataTest + ".jpg", dataTest, serialNo, fullpath, "0", MainActivity.database);
                }
                // Any failure is reported by the toasts in the catch blocks, so this success toast
                // only appears after the flush and close work.
                Toast.makeText(this, getResources().getString(R.string.devfinish), Toast.LENGTH_SHORT).show();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                Toast.makeText(this, R.string.fail_creat_file, Toast.LENGTH_SHORT).show();
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(this, R.string.fail_creat_file, Toast.LENGTH_SHORT).show();
            } finally {
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            Toast.makeText(this, getResources().getString(R.string.sdcard), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 裁掉状态栏和标题栏
     */
    public Bitmap zoomBitmap(Bitmap bitmap) {
        // Cuts off the top of the screenshot, both the status bar and this screen's header, and
        // keeps the full width.
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        Matrix matrix = new Matrix();
        // Both factors equal 1, so the matrix leaves the size unchanged; the result depends only
        // on the crop rectangle.
        float scaleWidht = ((float) w / w);
        float scaleHeight = ((float) h / h);
        matrix.postScale(scaleWidht, scaleHeight);

        // Header height in pixels; before layout this would be 0 and only the status bar would be
        // cut.
        int ho = main_head.getHeight();
        Rect frame = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // The top of the visible display frame is the height of the status bar above the window
        // content.
        int statusBarHeight = frame.top;
        int height = ho + statusBarHeight;
        System.out.println("头部的高度" + height);
        // Example: a 1080x1920 capture with a 120 px header and a 60 px status bar gives a
        // 1080x1740 bitmap taken from y = 180. If the cut reaches the full height, createBitmap
        // throws.
        Bitmap newbmp = Bitmap.createBitmap(bitmap, 0, height, w, h - height,
                matrix, true);
        return newbmp;
    }

    public void registerBoradcastReceiver() {
        // The static field always points at the most recently registered instance's receiver.
        receiver = new mBroadcastReceiver();
        ownReceiver = receiver;
        myIntentFilter = new IntentFilter();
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
        myIntentFilter.addAction("SPT_TROUBLE_CODE_ID_EX_BY_COMBINE");
        myIntentFilter.addAction("RCU_OCLICK_FaultCodeExByCombine");
        myIntentFilter.addAction("RCU_State_08");
        myIntentFilter.addAction("RCU_State_09");
        myIntentFilter.addAction("RCU_State_0A");
        myIntentFilter.addAction("RCU_State_0B");
        // Android 13 (API 33) added the exported flag for runtime receivers. RECEIVER_NOT_EXPORTED
        // limits delivery to broadcasts from this app and from the system, such as the Bluetooth
        // disconnect.
        if (Build.VERSION.SDK_INT >= 33) {
            FaultCodeExByCombineActivity.this.registerReceiver(receiver,
                    myIntentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            FaultCodeExByCombineActivity.this.registerReceiver(receiver,
                    myIntentFilter);
        }
    }

    /*
     * UI Broadcast Receiver
     */
    private class mBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Checked before the isExecuteF guard, so an exit request ends the process even while
            // this screen is stopped.
            if (intent.getAction().equals("EXIT_WINDOW")) {
                KillProcess.killProcessTo(contexts);
            }
            // All other actions are dropped while the activity is not between onResume and onStop.
            if (!isExecuteF)
                return;
            else if (intent.getAction().equals(
                    BluetoothDevice.ACTION_ACL_DISCONNECTED)) {
                // A lost Bluetooth link stops the shared chat service if there is one, then closes
                // this screen without an animation.
                SimpleDialog.closeProgressDialog(progressDialog);
                System.out.println("Device connection was lost蓝牙断开");
                if (Constant.mChatService != null)
                    Constant.mChatService.stop();
                closeDialog();
                finishActivity();
                overridePendingTransition(0, 0);
            } else if (intent.getAction().equals("feedbackMeauData")) {
                Bundle data = intent.getExtras();
                // The menu list is forwarded as menuData to the menu screen, which replaces this
                // one.
                ArrayList list = (ArrayList) data
                        .getSerializable("menuData");
                Intent intent2 = new Intent(FaultCodeExByCombineActivity.this,
                        CarDiagnoseActivity.class);
                intent2.putExtra("menuData", list);
                intent2.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                SimpleDialog.closeProgressDialog(progressDialog);
                startActivity(intent2);
                overridePendingTransition(0, 0);
                closeDialog();
                finishActivity();
                overridePendingTransition(0, 0);
            } else if (intent.getAction().equals("SPT_DS_MENU_ID")) {
                Bundle data = intent.getExtras();
                ArrayList list = (ArrayList) data
                        .getSerializable("SPT_DS_MENU_ID");
                Intent intent2 = new Intent(FaultCodeExByCombineActivity.this,
                        CarDiagnoseActivity.class);
                intent2.putExtra("menuData", list);
                intent2.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                SimpleDialog.closeProgressDialog(progressDialog);
                startActivity(intent2);
                overridePendingTransition(0, 0);
                closeDialog();
                finishActivity();
                overridePendingTransition(0, 0);
            } else if (intent.getAction().equals("SPT_ACTIVE_TEST")) {
                Bundle data = intent.getExtras();
                SptActiveTest activeTest = (SptActiveTest) data
                        .getSerializable("ACTIVE_TEST");
                Intent intent2 = new Intent(FaultCodeExByCombineActivity.this,
                        ActiveTestActivity.class);
                intent2.putExtra("ACTIVE_TEST", activeTest);
                intent2.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                SimpleDialog.closeProgressDialog(progressDialog);
                startActivity(intent2);
                overridePendingTransition(0, 0);
                closeDialog();
                finishActivity();
                overridePendingTransition(0, 0);

            } else if (intent.getAction().equals("SPT_NOBUTTONBOX_TEXT")) {// 等待界面消息提示
                // Always ends with a fresh non-cancelable dialog; an old one is dismissed first,
                // so two waiting dialogs never stack.
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(contexts);
                    progressDialog.setCancelable(false);
                } else {
                    progressDialog.dismiss();
                    progressDialog = null;
                    progressDialog = new ProgressDialog(contexts);
                    progressDialog.setCancelable(false);
                }
                Bundle data = intent.getExtras();
                Spt_Nobuttonbox_Text activity = (Spt_Nobuttonbox_Text) data
                        .getSerializable("Nobuttonbox");
                SimpleDialog.openProgressDialog(contexts, activity.getTitle(),
                        activity.getContent(), progressDialog);
                // Runs after the dialog has been opened; its position is then adjusted for the
                // screen.
                DisplayUtils.adjustProgressDialogPosition(progressDialog);
            } else if (intent.getAction().equals("closeNobuttonBox")) {// 关闭等待界面消息提示
                SimpleDialog.closeProgressDialog(progressDialog);
            } else if (intent.getAction().equals("SPT_TROUBLE_CODE_ID_EX_BY_COMBINE")) {// 综合检测显示故障码
                Bundle data = intent.getExtras();
                ArrayList<SptTroubleTest> troublebyComList = (ArrayList<SptTroubleTest>) data
                        .getSerializable("SPT_TROUBLE_CODE_ID_EX_BY_COMBINE");
                Intent intent2 = new Intent(FaultCodeExByCombineActivity.this,
                        FaultCodeExByCombineActivity.class);
                intent2.putExtra("SPT_TROUBLE_CODE_ID_EX_BY_COMBINE", troublebyComList);
                intent2.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                SimpleDialog.closeProgressDialog(progressDialog);
                startActivity(intent2);
                overridePendingTransition(0, 0);
                closeDialog();
                finishActivity();
                overridePendingTransition(0, 0);
            } else if (intent.getAction()
                    .equals("SPT_EXIT_SHOW_WINDOW")) {// 关闭故障码扩展显示界面,退出当前蓝牙连接
                // Ends the diagnostic session: the shared chat service is stopped before this
                // screen closes.
                if (Constant.mChatService != null)
                    Constant.mChatService.stop();
                SimpleDialog.closeProgressDialog(progressDialog);
                closeDialog();
                finishActivity();
                overridePendingTransition(0, 0);
            } else if (intent.getAction().equals("SPT_STREAM_SELECT_ID_EX")) {// 数据流扩展显示
                Bundle data = intent.getExtras();
                ArrayList selectList = (ArrayList) data
                        .getSerializable("SPT_STREAM_SELECT_ID_EX");
                Intent intent2 = new Intent(FaultCodeExByCombineActivity.this,
                        StreamSelectActivity.class);
                intent2.putExtra("SPT_STREAM_SELECT_ID_EX", selectList);
                intent2.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                SimpleDialog.closeProgressDialog(progressDialog);
                startActivity(intent2);
                overridePendingTransition(0, 0);
                closeDialog();
                finishActivity();
                overridePendingTransition(0, 0);
            } else if (intent.getAction().equals("SPT_EX_DATASTREAM_ID")) {// java扩展数据流显示
                Bundle data = intent.getExtras();
                ArrayList exDiaList = (ArrayList) data
                        .getSerializable("SPT_EX_DATASTREAM_ID");
                Intent intent2 = new Intent(FaultCodeExByCombineActivity.this,
                        DataStreamActivity.class);
                intent2.putExtra("SPT_EX_DATASTREAM_ID", exDiaList);
                intent2.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                SimpleDialog.closeProgressDialog(progressDialog);
                startActivity(intent2);
                overridePendingTransition(0, 0);
                closeDialog();
                finishActivity();
                overridePendingTransition(0, 0);
            } else if (intent.getAction().equals("SPT_MESSAGEBOX_TEXT")) {// 消息提示
                SimpleDialog.closeProgressDialog(progressDialog);
                Bundle data = intent.getExtras();
                SptMessageBoxText activity = (SptMessageBoxText) data
                        .getSerializable("SPT_MESSAGEBOX_TEXT");
                // The dialog type comes from the message itself and is passed on unchanged.
                int msg_type = activity.getDialogType();
                DiaLogController.diaLogControllerRemote(mContext, msg_type,
                        activity.getDialogTitle(), activity.getDialogContent());

            } else if (intent.getAction().equals("ConnectionLost")) {
                // Only a toast is shown, and not while the process is being killed; the screen
                // stays open.
                if (!Constant.isKillProcess) {
                    Toast.makeText(getApplicationContext(), getString(R.string.connectionLost), Toast.LENGTH_SHORT).show();
                }
            } else if (intent.getAction().equals("SPT_INPUTSTRING_EX")) {// 输入字符串扩展指令
                SimpleDialog.closeProgressDialog(progressDialog);
                Bundle data = intent.getExtras();
                SptInputStringEx activity = (SptInputStringEx) data
                        .getSerializable("SPT_INPUTSTRING_EX");
                // The numeric version below passes the digit count as its last argument; this
                // string version passes 0 there.
                DiaLogController.diaLogControllerRemote2(mContext,
                        16, activity.getDialogTitle(),
                        activity.getDialogContent(), activity.getInputHint(), 0);
            } else if (intent.getAction().equals("SPT_INPUT_NUMERIC")) {// 输入数字指令
                SimpleDialog.closeProgressDialog(progressDialog);
                Bundle data = intent.getExtras();
                SptInputNumric activity = (SptInputNumric) data
                        .getSerializable("SPT_INPUT_NUMERIC");
                DiaLogController.diaLogControllerRemote2(mContext,
                        15, activity.getDialogTitle(),
                        activity.getDialogContent(), activity.getInputHint(),
                        activity.getDigit());
            } else if (intent.getAction().equals("SPT_INPUTBOX_TEXT")) {
                SimpleDialog.closeProgressDialog(progressDialog);
                Bundle data = intent.getExtras();
                Spt_Nobuttonbox_Text activity = (Spt_Nobuttonbox_Text) data
                        .getSerializable("SPT_INPUTBOX_TEXT");
                DiaLogController.diaLogControllerRemote(mContext,
                        7, activity.getTitle(),
                        activity.getContent());
            } else if (intent.getAction().equals("SPT_INPUTSTRING")) {// 输入字符串指令
                SimpleDialog.closeProgressDialog(progressDialog);
                Bundle data = intent.getExtras();
                Spt_Nobuttonbox_Text activity = (Spt_Nobuttonbox_Text) data
                        .getSerializable("SPT_INPUTSTRING");
                DiaLogController.diaLogControllerRemote(mContext,
                        8, activity.getTitle(),
                        activity.getContent());
            } else if (intent.getAction().equals(
                    "SPT_TROUBLE_CODE_FROZEN")) {// 冻结帧数据
                Bundle data = intent.getExtras();
                ArrayList frozenList = (ArrayList) data
                        .getSerializable("SPT_TROUBLE_CODE_FROZEN");
                Intent intent2 = new Intent(FaultCodeExByCombineActivity.this,
                        FaultCodeFrozenActivity.class);
                intent2.putExtra("SPT_TROUBLE_CODE_FROZEN", frozenList);
                intent2.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                SimpleDialog.closeProgressDialog(progressDialog);
                startActivity(intent2);
                overridePendingTransition(0, 0);
                closeDialog();
                finishActivity();
                overridePendingTransition(0, 0);
            } else if (intent.getAction().equals("SPT_VW_DATASTREAM_ID")) {// 大众数据流显示
                Bundle data = intent.getExtras();
                ArrayList exDiaList = (ArrayList) data
                        .getSerializable("SPT_VW_DATASTREAM_ID");
                Intent intent2 = new Intent(FaultCodeExByCombineActivity.this,
                        VWDataStreamActivity.class);
                intent2.putExtra("SPT_VW_DATASTREAM_ID", exDiaList);
                intent2.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                SimpleDialog.closeProgressDialog(progressDialog);
                startActivity(intent2);
                overridePendingTransition(0, 0);
                closeDialog();
                finishActivity();
                overridePendingTransition(0, 0);
            } else if (intent.getAction().equals("SPT_SHOW_PICTURE")) {
                SimpleDialog.closeProgressDialog(progressDialog);
                String imgUrl = intent.getExtras().getString("SPT_SHOW_PICTURE");
                SimpleDialog.sptShowPictureDiagnose(contexts, imgUrl);
            } else if (intent.getAction().equals("RCU_OCLICK_FaultCodeExByCombine")) {
                // Only for logging; this call tries the byte-array extra even when the order came
                // as a String.
                Log.d("Sanda", "========" + ByteHexHelper.byteToWord(intent.getByteArrayExtra("orderCode")));
                Bundle data = intent.getExtras();
                // orderCode is read as a byte array when it comes as one, else as a String. A null
                // value would make RCUOnClickContent throw on equals.
                String orderCode = intent.getByteArrayExtra("orderCode") != null ? ByteHexHelper.byteToWord(intent.getByteArrayExtra("orderCode")) : data.getString("orderCode");
                RCUOnClickContent(orderCode);
            } else if (intent.getAction().equals("RCU_State_08")) {
                // Dialogs are built on mHandler rather than inside onReceive.
                mHandler.sendEmptyMessage(MESSAGE_RCU_STATE08);
            } else if (intent.getAction().equals("RCU_State_09")) {
                // 状态 09 不做处理
            } else if (intent.getAction().equals("RCU_State_0A")) {
                mHandler.sendEmptyMessage(MESSAGE_RCU_STATE0A);
            } else if (intent.getAction().equals("RCU_State_0B")) {
                // State 0B goes to the remote-diagnosis handler instead of mHandler.
                rHandler.sendEmptyMessage(129);
            }

        }
    }

    /**
     * Created during field setup, so it runs on the thread that built the activity. Each state
     * code shows a non-cancelable dialog whose button ends the process.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            AlertDialog.Builder builder = null;
            switch (msg.what) {
                case MESSAGE_RCU_STATE08:
                    builder = new AlertDialog.Builder(contexts);
                    builder.setMessage(R.string.remote_close_technician);
                    builder.setCancelable(false);
                    builder.setPositiveButton(
                            R.string.enter,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int id) {
                                    dialog.dismiss();
                                    // The only way out of this dialog is ending the process,
                                    // because it cannot be cancelled.
                                    KillProcess.killProcessFrom(contexts);
                                }
                            });
                    Dialog enterDialog = builder.create();
                    enterDialog.show();
                    // Kept in dialogList next to the dialogs stored at startup.
                    dialogList.add(enterDialog);
                    DisplayUtils.adjustProgressDialogPosition(enterDialog);
                    break;
                case MESSAGE_RCU_STATE0A:
                    builder = new AlertDialog.Builder(contexts);
                    builder.setMessage(R.string.remote_close_exception);
                    builder.setCancelable(false);
                    builder.setPositiveButton(
                            R.string.exitBtn,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int id) {
                                    dialog.dismiss();
                                    KillProcess.killProcessFrom(contexts);
                                }
                            });
                    Dialog exitDialog = builder.create();
                    exitDialog.show();
                    dialogList.add(exitDialog);
                    DisplayUtils.adjustProgressDialogPosition(exitDialog);
                    break;
                default:
                    break;
            }
        }
    };

// 弹出退出提示框

    public Dialog ExitDialog() {
        // Works as a toggle: the first call shows the exit prompt and a call while it is showing
        // cancels it. Either way it returns the current dialog.
        if (exidApp == null || !exidApp.isShowing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(contexts);
            builder.setMessage(R.string.exitDynamicDepot); // 提示是否退出程序
            builder.setCancelable(true);
            builder.setPositiveButton(getResources().getString(R.string.enter), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // Confirming stops both the Bluetooth chat service and the main socket, if
                    // present, before leaving this screen.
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

            builder.setNegativeButton(getResources().getString(R.string.Cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                    paramDialogInterface.dismiss();

                }
            });

            // Stored in exidApp so that closeDialog and the next call can find the open prompt.
            exidApp = builder.create();
            exidApp.show();
            DisplayUtils.adjustProgressDialogPosition(exidApp);
        } else {
            exidApp.cancel();
        }
        return exidApp;
    }

    // 关闭对话框
    private void closeDialog() {
        // Only the exit prompt is closed here; progressDialog and the handler dialogs are closed
        // elsewhere or not at all.
        if (exidApp != null && exidApp.isShowing()) {
            exidApp.cancel();
        }
    }

    /**
     * 处理远程诊断下发的按钮指令：生成文本、截图、查看报告
     *
     * @param orderCode
     */
    public void RCUOnClickContent(String orderCode) {
        Log.e("Sanda", "响应指令" + orderCode);
        // Order codes match the button names wenzi, jietu and guanli. An unknown code does
        // nothing, and a null code throws here.
        if (orderCode.equals("wenzi")) {

            if (i == 1) {
                if (FileTool.sdCardIsUsed()) {
                    // 生成文本指令
                    SaveTxt(sb.toString(), name, true);
                    // Advances after SaveTxt returns, whatever the outcome. Any later wenzi order
                    // in this instance only shows the save_report toast.
                    i = i + 1;
                } else {
                    Toast.makeText(this, getResources().getString(R.string.sdcard), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, getResources().getString(R.string.save_report), Toast.LENGTH_SHORT).show();
            }
        } else if (orderCode.equals("jietu")) {
            if (j1 == 1) {
                // Sets the header flag for the next getDate call; the screenshot itself does not
                // use sb.
                k = 1;
                if (FileTool.sdCardIsUsed()) {
                    saveImage();
                    // Like the text save, the screenshot is allowed once per instance, after the
                    // SD card check passes.
                    j1 = j1 + 1;
                } else {
                    Toast.makeText(this, getResources().getString(R.string.sdcard), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, getResources().getString(R.string.save_report), Toast.LENGTH_SHORT).show();
            }

        } else if (orderCode.equals("guanli")) {
            // Opening the file list has no once-only guard and leaves this screen on the back
            // stack.
            k = 1;
            intent = new Intent();
            intent.setClass(FaultCodeExByCombineActivity.this, ShowFileActivity.class);
            startActivity(intent);
            overridePendingTransition(0, 0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // From here on the receiver handles every registered action.
        isExecuteF = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Set in onStop rather than onPause, so broadcasts are still handled while the screen is
        // partly covered.
        isExecuteF = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver this instance registered. The static field is cleared only if
        // it still holds that receiver.
        if (ownReceiver != null)
            unregisterReceiver(ownReceiver);
        if (receiver == ownReceiver)
            receiver = null;
        closeDialog();
        finishActivity();
        overridePendingTransition(0, 0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed. Outside local diagnosis it does nothing, so the user
        // must leave through the session.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (Constant.isLocalDiag) {
                backPress();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void backPress() {
        // With a live Bluetooth link, it asks the device to go back to the previous menu and waits
        // behind a progress dialog instead of closing at once.
        if (Constant.mChatService != null && Constant.mChatService.getState() == BluetoothChatService.STATE_CONNECTED) {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(contexts);
                progressDialog.setCancelable(false);
            } else {
                progressDialog.dismiss();
                progressDialog = null;
                progressDialog = new ProgressDialog(contexts);
            }
            SimpleDialog.openProgressDialog(contexts, getResources().getString(R.string.dataDisposeTilte),
                    getResources().getString(R.string.dataDisposeMessage), progressDialog);
            // The previous menu becomes the feedback sent through the bridge; the screen is later
            // closed by one of the receiver's navigation branches.
            Constant.feedback = null;
            Constant.feedback = Constant.previousMenu;
            if (Constant.bridge != null)
                Constant.bridge.putData();
        } else {
            closeDialog();
            // With no connected session there is nothing to notify, so the screen closes directly.
            finishActivity();
            overridePendingTransition(0, 0);
        }
    }

}
