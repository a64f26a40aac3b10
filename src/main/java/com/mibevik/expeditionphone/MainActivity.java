/*
 * Runs one remote or local vehicle-diagnosis session that another app starts with intent extras.
 * onCreate either closes a session still marked as running (StartFlag "1"), or stores the extras
 * through prepareForRCU, sets the native diagnosis mode, opens the database and registers
 * mBroadcastReceiver. It then opens the Bluetooth/WiFi link (local diagnosis) or starts SocketAsy
 * (remote or demo). Broadcasts from the diagnosis and socket layers reach mBroadcastReceiver,
 * which opens the matching screen or posts a code to mHandler, and mHandler shows the progress and
 * failure dialogs. In demo mode the chain RCU_State_04, REMOTE_DEMO_OK, demoLoadSoFiles,
 * PublicCircleAsy, loadSoo and RecommendAsy copies and loads native libraries and then starts
 * DiagnoseMain. Static fields such as contexts, waitProgressDialog, socketCall and database, plus
 * Constant.mChatService, are shared across these steps, and the exit dialogs and the EXIT_WINDOW
 * and locale broadcasts end in CloseMiniDiag.
 */
package com.mibevik.expeditionphone;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.car.result.X431PadSoftListResult;
import com.renvenix.golo3.R;
import com.renvenix.golo3.tools.ErrorLogUtils;
import com.renvenix.golo3.tools.FileTool;
import com.mibevik.db.DBDao;
import com.mibevik.db.UpgradeRunnable;
import com.mibevik.entity.Constant;
import com.mibevik.entity.SptActiveTest;
import com.mibevik.entity.SptInputNumric;
import com.mibevik.entity.SptInputStringEx;
import com.mibevik.entity.SptMessageBoxText;
import com.mibevik.entity.Spt_Nobuttonbox_Text;
import com.mibevik.entity.X431PadSoftDTO;
import com.mibevik.expedition.BluetoothChat.ActiveTestActivity;
import com.mibevik.expedition.BluetoothChat.BluetoothChatService;
import com.mibevik.expedition.BluetoothChat.CarDiagnoseActivity;
import com.mibevik.expedition.BluetoothChat.DataStreamActivity;
import com.mibevik.expedition.BluetoothChat.FaultCodeActivity;
import com.mibevik.expedition.BluetoothChat.FaultCodeFrozenActivity;
import com.mibevik.expedition.BluetoothChat.StreamSelectActivity;
import com.mibevik.expedition.BluetoothChat.VWDataStreamActivity;
import com.mibevik.expedition.cto.CToJava;
import com.mibevik.expedition.ndk.CarDiag;
import com.mibevik.expedition.ndk.DynamicDepot;
import com.mibevik.expedition.ndk.LoadlibSo;
import com.mibevik.expedition.ndk.StdJni;
import com.mibevik.expedition.util.DiagnoseService;
import com.mibevik.expedition.util.DiagnoseUtil;
import com.mibevik.expedition.util.EricLogUtil;
import com.mibevik.util.AndroidToLan;
import com.mibevik.util.Common;
import com.mibevik.util.Copy_File;
import com.mibevik.util.DisplayUtils;
import com.mibevik.util.KillProcess;
import com.mibevik.util.MySharedPreferences;
import com.mibevik.util.SimpleDialog;
import com.mibevik.util.StorageList;
import com.mibevik.webservice.X431PadDiagSoftService;
import com.zenmeno.rcu.socket.SocketCall;
import com.zenmeno.thread.SocketSendThread;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimerTask;

/**
 * Extends BaseActivity, whose static mContext serves as the window context for several of the
 * dialogs below and is handed to CToJava.
 */
public class MainActivity extends BaseActivity {
    /**
     * Read from the "WIFI" extra and mirrored into BluetoothChatService.isWIFI. When true, the
     * link is opened with connect(null) instead of a stored address, FailDialogBt offers no
     * reconnect button, and WiFi wording is used in the link dialogs.
     */
    private boolean isWIFI = false;
    /**
     * Set from the "ISGOLO4G" extra; onCreate turns true into Common.isMobile = 0 and false into
     * Common.isMobile = 1.
     */
    private boolean isGolo4G = false;
    /**
     * Starts true and is cleared only by prepareForRCU when the launch intent carries no extras.
     * Once it is false, onCreate does not start SocketAsy and onStart does not create the chat
     * service.
     */
    private boolean isTrueStart = true;



    /**
     * Filled from the DEVICE_NAME bundle entry when mHandler receives MESSAGE_DEVICE_NAME.
     */
    private String mConnectedDeviceName = null;

    /**
     * Message types sent from the BluetoothChatService Handler
     */
    public static final int MESSAGE_STATE_CHANGE = 1;
    public static final int MESSAGE_READ = 2;
    public static final int MESSAGE_WRITE = 3;
    public static final int MESSAGE_DEVICE_NAME = 4;
    public static final int MESSAGE_TOAST = 5;
    public static final int MESSAGE_START_RCU = 100;

    /**
     * These codes drive the link dialogs in mHandler. connectBluetoothAddress posts CONNECT before
     * opening the link and ADRESS when no stored address exists; SUCCESE shows the success wait
     * text and FIAL opens FailDialogBt.
     */
    public static final int MESSAGE_BULETOOTH_CONNECT = 10000;
    public static final int MESSAGE_BULETOOTH_ADRESS = 10001;
    public static final int MESSAGE_BULETOOTH_SUCCESE = 10002;
    public static final int MESSAGE_BULETOOTH_FIAL = 10003;

    /**
     * The receiver maps each RCU_State_xx broadcast to the code in this run, in order, so
     * RCU_State_00 becomes 104 and RCU_State_0A becomes 114. From 104 to 109, even codes show
     * progress text and odd codes open FailDialog with a reconnect button; 111 behaves like the
     * odd codes.
     */
    public static final int MESSAGE_RESET_BLUETOOTH = 101;
    public static final int MESSAGE_CONNECT_BLUETOOTH = 102;
    public static final int MESSAGE_CLOSE_PROSSGER = 103;
    public static final int MESSAGE_RCU_STATE00 = 104;
    public static final int MESSAGE_RCU_STATE01 = 105;
    public static final int MESSAGE_RCU_STATE02 = 106;
    public static final int MESSAGE_RCU_STATE03 = 107;
    public static final int MESSAGE_RCU_STATE04 = 108;
    public static final int MESSAGE_RCU_STATE05 = 109;
    public static final int MESSAGE_RCU_STATE06 = 110;
    public static final int MESSAGE_RCU_STATE07 = 111;
    public static final int MESSAGE_RCU_STATE08 = 112;
    public static final int MESSAGE_RCU_STATE09 = 113;
    public static final int MESSAGE_RCU_STATE0A = 114;
    public static final int MESSAGE_RCU_RESURE = 115;
    public static final int MESSAGE_CONNECT_WAITTING = 116;
    public static final int MESSAGE_OTHERSIDE_STOP = 117;
    public static final int MESSAGE_STOP_CONNECT = 118;
    public static final int MESSAGE_DOWNLOADLEN = 119;
    public static final int MESSAGE_SAYGOODBYE = 120;

    /**
     * A single progress dialog shared by waitDialog, SocketAsy, CloseMiniDiag and the link code.
     * It is created lazily when first needed and each step overwrites its message. onDestroy
     * dismisses it and sets it to null, so a later instance builds a new one on its own context.
     */
    public static ProgressDialog waitProgressDialog;
    /**
     * Key names received from the BluetoothChatService Handler
     */
    public static final String DEVICE_NAME = "device_name";
    public static final String TOAST = "toast";
    /**
     * Posted code that closes progressDialog and broadcasts "FirstNotConnected". Unlike
     * MESSAGE_TOAST, it shows no toast.
     */
    public static final int MESSAGE_FIRST_TOAST = 8;

    /**
     * Intent request codes
     */
    private static final int REQUEST_CONNECT_DEVICE = 1;
    public static final int REQUEST_ENABLE_BT = 2;
    public static final int REQUEST_CIRCLE_ADD_IMAGE = 3;
    /**
     * Posted by the receiver on RCU_State_04 when the identity type is "0" and the session is a
     * demo; mHandler answers it by calling demoLoadSoFiles.
     */
    private static final int REMOTE_DEMO_OK = 78;

    public static int ENLARGE_WIDTH;

    public static String country;
    private String language;
    String lanName;

    private String cc;
    private String token;
    StringBuffer sb;

    /**
     * Compared only with 0 here. At 0, connectBluetoothAddress reloads address from preferences
     * and MyTimerTask dismisses the connect dialog. MESSAGE_CONNECT_BLUETOOTH resets it to 0
     * before reconnecting.
     */
    private int connectTimes = 0;
    /**
     * Tracks one close task at a time. Each exit path cancels the previous task and builds a fresh
     * one, because an AsyncTask instance can be executed only once.
     */
    private CloseMiniDiag closeMiniDiag;
    /**
     * Created inside SocketAsy.doInBackground. It is stopped by CloseMiniDiag, onDestroy and the
     * reconnect button of FailDialog; because it is static, it outlives this activity instance
     * until onDestroy clears it.
     */
    public static SocketCall socketCall;
    /**
     * Send thread started on RCU_State_06. A running thread is stopped before a new one replaces
     * it, and CloseMiniDiag stops it and clears the reference.
     */
    public static SocketSendThread socketDataAsy;


    /**
     * SOCKET_IP, SOCKET_PORT and SOCKET_JSON_STRING are filled by prepareForRCU from the "ip",
     * "port" and "jsonString" extras. SocketAsy reads them when it opens the socket; the port
     * falls back to 0 when its extra is absent.
     */
    private String SOCKET_IP;
    private int SOCKET_PORT;
    public static String SOCKET_JSON_STRING;
    private static String SOCKET_CC;
    private static String SOCKET_SERIALNO;

    private SocketAsy socketAsy;
    /**
     * Comes from the "demo" extra. When true, the native mode is not set at start,
     * connectBluetoothAddress returns at once, and SocketAsy writes fixed DEMO package data
     * instead of asking the server.
     */
    public static boolean isDemoRemote = false;

    /**
     * Mode bytes handed to CarDiag.setDiagModeJNI together with their length; onCreate picks the
     * array from the launch type.
     */
    byte[] mode;
    /**
     * cnlaunch文件存放目录
     */
    private static final String FROMPATH = FileTool.getSDRootPath() + "/renvenix/";

    /**
     * Opened in onCreate from DBDao and closed by CloseMiniDiag on its background thread.
     */
    public static SQLiteDatabase database;
    /**
     * Replaced by the server's list when SocketAsy receives code 0. Only its first entry is read,
     * to store SoftPackageId, softId and SoftName.
     */
    private static ArrayList<X431PadSoftDTO> downloadList = new ArrayList<X431PadSoftDTO>();
    public static String imageStr;
    /**
     * so库本地化存放目录
     */
    public static String dataDir = null;

    public static String address;
    /**
     * Points at the current activity so static code, such as getDefaultExternalStoragePathList and
     * the dialog builders, can reach a Context; every onCreate reassigns it.
     */
    public static Context contexts;
    public static Context appContext;

    public static boolean thread1;
    public static boolean thread2;
    public static boolean thread3;
    public static boolean thread4;

    // 存放Dialog的集合
    private List<Dialog> dialogList;

    private ProgressDialog progressDialog;
    private ProgressDialog connextProgressDialog;

    private PublicCircleAsy publicCircleAsy;
    private RecommendAsy recommendAsy;
    public static int pageType;

    /**
     * Static. A STATE_LISTEN change dismisses the connect dialog only when this equals 1.
     */
    public static int resetConnectTimes = 0;

    private TextView fillOverTv;

    public static String whichUsetype = "0";

    private RelativeLayout contentsss;
    private RelativeLayout mainLayout;
    private LinearLayout main_head;

    private int statusBarHeight = 0;
    private int screenHeight = 0;
    int lanId = 1001;
    /**
     * Set when a demo session reaches RCU_State_04 with identity type "0".
     */
    private boolean isSocketOK = false;
    private boolean isSoOK = false;

    /**
     * Each launch takes exactly one of two branches, chosen by the StartFlag preference: close a
     * session left marked as running, or set up a new one. Within the setup branch, the
     * socket-related steps also depend on isTrueStart and SocketCall.mainActivityIsFirstCom.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_diagnose);
        EricLogUtil.e("MainActivity ==================onCreate!!===============");
        // The transport flag is copied into the static BluetoothChatService.isWIFI here, before
        // any setupChat call made by this instance.
        isWIFI = getIntent().getBooleanExtra("WIFI", false);
        BluetoothChatService.isWIFI = isWIFI;
        isGolo4G = getIntent().getBooleanExtra("ISGOLO4G",false);
        if(isGolo4G){
            Common.isMobile = 0;
        }else{
            Common.isMobile = 1;
        }
        // Reset on each start; MESSAGE_TOAST shows its toast only while this stays false.
        Constant.isKillProcess = false;
        Constant.isLocalDiag = getIntent().getBooleanExtra("LocalDiag", false);
        isDemoRemote = getIntent().getBooleanExtra("demo", false);
        TextView name_tv = (TextView)findViewById(R.id.header_title_name);
        if(Constant.isLocalDiag){
            name_tv.setText(R.string.titleName_local_diag);
        }

        fillOverTv = (TextView) findViewById(R.id.fillOverTv);
        mainLayout = (RelativeLayout) findViewById(R.id.mainLayout);
        // 初始化对话框集合
        dialogList = new ArrayList<Dialog>();
        // The four starting entries are whatever those references hold at this point.
        // progressDialog and connextProgressDialog are still null, and waitProgressDialog is
        // non-null only when an earlier instance left one behind.
        dialogList.add(SimpleDialog.getUnifyDialog());// 统一的dialog
        dialogList.add(waitProgressDialog);
        dialogList.add(progressDialog);
        dialogList.add(connextProgressDialog);
        contexts = this;
        appContext = this.getApplicationContext();
        Locale locale = Locale.getDefault();
        PackageManager packageManager = this.getPackageManager();
        try {
            // If the package lookup fails, dataDir keeps its previous value, which is null on
            // first use, and only the stack trace records the failure.
            ApplicationInfo appInfo = packageManager
                    .getApplicationInfo(this.getPackageName(), 0);
            dataDir = appInfo.dataDir;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Builds the shared-preferences holder on first use, before any of the reads below.
        if (MySharedPreferences.share == null) {
            MySharedPreferences.getSharedPref(MainActivity.this);
        }
        // A value of "1" means an earlier start set the flag and onDestroy has not reset it to
        // "0". This start then clears the flag and runs CloseMiniDiag instead of beginning a
        // session. Example: the first launch reads null, takes the else branch and writes "1"; a
        // launch that finds "1" still stored only closes.
        if (MySharedPreferences.getStringValue(contexts, "StartFlag") != null && MySharedPreferences.getStringValue(contexts, "StartFlag").equals("1")) {
            MySharedPreferences.setString(contexts, "StartFlag", "0");
            EricLogUtil.e("MainActivity ----> 00000000000000000000000");
            if (closeMiniDiag != null) {
                closeMiniDiag.cancel(true);
                closeMiniDiag = null;
            }
            closeMiniDiag = new CloseMiniDiag();
            closeMiniDiag.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {

            EricLogUtil.e("MainActivity ----> 111111111111111111111111");
            MySharedPreferences.setString(contexts, "StartFlag", "1");
            // SocketCall.mainActivityIsFirstCom becomes 1 once SocketAsy has been started and
            // returns to 0 in onDestroy. While it is 1, the mode setup, native load and socket
            // start are skipped.
            if (1 != SocketCall.mainActivityIsFirstCom) {
                // Local diagnosis uses CURR_DIAG 100 and reads the type from the "obd" extra
                // (default 0). Types 11, 12 and 13 each get a two-byte mode, and any other value,
                // including 0, gets the ten-byte one. Remote diagnosis uses CURR_DIAG 101 and a
                // three-byte mode.
                if (Constant.isLocalDiag) {
                    DiagnoseUtil.CURR_DIAG = 100;
                    Constant.obdType = getIntent().getExtras().getInt("obd", 0);//本地诊断的类型
                    EricLogUtil.e("MainActivity ----> sb =========:  " + Constant.obdType);
                    if (Constant.obdType == 11) {
                        mode = new byte[]{0x29, 0x11};
                    } else if (Constant.obdType == 12) {
                        mode = new byte[]{0x29, 0x12};
                    } else if (Constant.obdType == 13) {
                        mode = new byte[]{0x29, 0x13};
                    } else {
                        mode = new byte[]{0x28, 0, 7, 1, 2, 3, 4, 5, 8, 11};
                    }
                } else {
                    DiagnoseUtil.CURR_DIAG = 101;
                    mode = new byte[]{0x27, 2, -1};
                }
                // Runs before the native calls and the socket start because it stores the extras
                // into fields and preferences and may clear isTrueStart, which the later steps
                // read.
                prepareForRCU();
                // Demo sessions skip both the native library load and the mode call here; the demo
                // chain copies and loads the libraries later.
                if (!isDemoRemote) {
                    LoadlibSo.loadLibsNotDemoRemote();
                    CarDiag.setDiagModeJNI(mode, mode.length);
                }

            }

            // country also feeds the language id in SocketAsy. Constant.language holds the full
            // locale string, such as "en_US", and is saved as CurrentPosition, replacing the empty
            // value prepareForRCU wrote.
            country = locale.getCountry();
            language = locale.getLanguage();
            lanName = AndroidToLan.toLan(country);
            Constant.language = locale.toString();
            MySharedPreferences
                    .getSharedPref(contexts)
                    .edit()
                    .putInt("WindowGravity", Gravity.TOP)
                    .commit();
            MySharedPreferences
                    .getSharedPref(contexts)
                    .edit()
                    .putString("CurrentPosition", Constant.language)
                    .commit();

            // The database upgrade that follows runs on its own thread and is not joined, so it
            // may still be running while later steps use database.
            database = DBDao.getInstance(MainActivity.this).getConnection();
            // 数据库升级线程
            new Thread(new UpgradeRunnable(contexts)).start();
            // Registered only in this branch. When the closing branch runs, receiver stays null
            // and onDestroy skips the unregister.
            registerBoradcastReceiver();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            screenHeight = displayMetrics.heightPixels;
            mainView();
            // CToJava receives BaseActivity.mContext, not this activity directly.
            CToJava.setContext(BaseActivity.mContext);

            EricLogUtil.i("MainActivity ----> SocketCall.mainActivityIsFirstCom:"+SocketCall.mainActivityIsFirstCom);
            // Local non-demo sessions open the vehicle link directly. Remote and demo sessions go
            // through SocketAsy, but only when the launch had extras (isTrueStart) and no session
            // is marked as started.
            if (Constant.isLocalDiag && !isDemoRemote) {

                connectBluetoothAddress();
            } else {

                if (isTrueStart) {
                    if (1 != SocketCall.mainActivityIsFirstCom) {
                        EricLogUtil.i("MainActivity ----> SocketAsy execute");
                        // cancel(true) interrupts a lookup that is still running; a fresh task is
                        // then needed because an AsyncTask runs only once.
                        if (socketAsy != null) {
                            socketAsy.cancel(true);
                            socketAsy = null;
                        }
                        socketAsy = new SocketAsy();
                        socketAsy
                                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        // Marks the session as started, so another onCreate in this process skips
                        // setup until onDestroy resets the marker.
                        SocketCall.mainActivityIsFirstCom = 1;
                    }

                }


            }


        }


    }

    /**
     * 连接蓝牙
     */
    private void connectBluetoothAddress(){
        // Demo sessions never open a link. For other sessions this method both starts the link
        // and, when it is re-entered after the link is up, launches the diagnosis screen.
        if(isDemoRemote){
            return;
        }
        // Any pending wait text is dismissed first; posting MESSAGE_BULETOOTH_CONNECT below
        // reopens the dialog with the connect text.
        if (waitProgressDialog != null && waitProgressDialog.isShowing() && !this.isFinishing()) {
            waitProgressDialog.dismiss();
        }
        // The address is reloaded from preferences only while connectTimes is 0.
        if(connectTimes == 0){
            address = MySharedPreferences.getStringValue(this, "BluetoothDeviceAddress");
            EricLogUtil.i("MainActivity ----> address:"+ address);
        }
        // Created lazily so the service, and its link to mHandler, exist before getState is read.
        if(Constant.mChatService==null){
            setupChat();
        }
        // mHandler calls this method again on STATE_CONNECTED, so once the link is up this branch
        // opens CarDiagnoseActivity with the "paths" extra. If that extra is missing, nothing is
        // launched.
        if(Constant.mChatService.getState() == BluetoothChatService.STATE_CONNECTED){
            //表示蓝牙已经连接
            String paths = getIntent().getStringExtra("paths");
            EricLogUtil.i("MainActivity ----> paths:"+ paths);
            if (paths!=null) {
                Intent intent = new Intent(MainActivity.this, CarDiagnoseActivity.class);
                intent.putExtra("paths", paths);
                startActivity(intent);
            }

        }else{
            if(Constant.mChatService.getState() != BluetoothChatService.STATE_CONNECTED){
                mHandler.sendEmptyMessage(MESSAGE_BULETOOTH_CONNECT);
                if(isWIFI){
                    // WiFi passes null and leaves the endpoint to the service. Bluetooth needs the
                    // address prepareForRCU saved from the launch extras; an empty or missing
                    // address leads to the address-error dialog, which has no reconnect button.
                    Constant.mChatService.connect(null);
                }else{
                    String bt_address = MySharedPreferences.getStringValue(this, "BluetoothDeviceAddress");
                    if(bt_address != null && bt_address.length() > 0){
                        Constant.mChatService.connect(bt_address);
                    }else{
                        mHandler.sendEmptyMessage(MESSAGE_BULETOOTH_ADRESS);
                    }
                }
            }
        }
    }
    /**
     * 切换语言
     */
    public void switchLanguage(Locale locale) {
        // Changes the locale of the base context's resources. Strings looked up afterwards follow
        // the new locale, while text already on screen keeps its old value.
        Resources resources = getBaseContext().getResources();
        Configuration configuration = resources.getConfiguration();
        DisplayMetrics dm = resources.getDisplayMetrics();
        configuration.locale = locale;
        resources.updateConfiguration(configuration, dm);
    }

    @Override
    public void onStart() {
        super.onStart();
        EricLogUtil.i("MainActivity ==================OnStart!!===============");
        // Recreates the chat service after an earlier teardown, but only for a session that was
        // started with extras.
        if(isTrueStart)
        {
            if (Constant.mChatService == null)
                setupChat();

        }



    }

    @Override
    public synchronized void onResume() {
        super.onResume();
        EricLogUtil.i("MainActivity ==================onResume!!===============");
        // isExecuteM is true from onResume through onPause and turns false in onStop. While it is
        // false, the receiver acts only on the home, exit and locale actions.
        isExecuteM = true;

    }

    @Override
    public synchronized void onPause() {
        super.onPause();
        EricLogUtil.i("MainActivity ==================onPause!!===============");
        isExecuteM = true;
    }

    // 判断是否执行onResume,onPause

    private Boolean isExecuteM = false;

    @Override
    public void onStop() {
        super.onStop();
        // Stays false until the next onResume, so session broadcasts that arrive while the
        // activity is stopped are dropped.
        isExecuteM = false;
        EricLogUtil.i("MainActivity ==================onStop!!===============");
    }

    @Override
    public void onDestroy() {
        // Resetting both markers lets the next launch set up a fresh session instead of taking the
        // closing branch of onCreate.
        MySharedPreferences.setString(contexts, "StartFlag", "0");
        SocketCall.mainActivityIsFirstCom = 0;
        try {
            // receiver is null when onCreate took the closing branch. The catch handles the case
            // where the receiver is no longer registered.
            if (receiver != null) {
                unregisterReceiver(receiver);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        SimpleDialog.closeProgressDialog(progressDialog);
        if (waitProgressDialog != null) {
            waitProgressDialog.dismiss();
            waitProgressDialog = null;
        }
        // Pending background tasks are cancelled with interruption, and their references are
        // cleared.
        if (socketAsy != null) {
            socketAsy.cancel(true);
            socketAsy = null;
        }


        if (closeMiniDiag != null) {
            closeMiniDiag.cancel(true);
            closeMiniDiag = null;
        }

        if (publicCircleAsy != null) {
            publicCircleAsy.cancel(true);
            publicCircleAsy = null;
        }
        if (recommendAsy != null) {
            recommendAsy.cancel(true);
            recommendAsy = null;
        }

        super.onDestroy();
        EricLogUtil.e("MainActivity ==================onDestroy!!===============");
        // Stop the Bluetooth chat services
        if (Constant.mChatService != null){
            Constant.mChatService.stop();
            Constant.mChatService = null;
        }

        if (null != socketCall) {

            socketCall.stop();
            socketCall = null;
        }
    }


    /**
     * Looks up the header and content containers from the base_diagnose layout.
     */
    private void mainView() {
        getIntent();

        main_head = (LinearLayout) findViewById(R.id.header_view);

        contentsss = (RelativeLayout) findViewById(R.id.contentsss);
    }

    /**
     * Dismisses the connect dialog only while connectTimes is 0 and the dialog is showing.
     */
    class MyTimerTask extends TimerTask {

        @Override
        public void run() {
            if (connectTimes == 0) {
                if (connextProgressDialog != null && connextProgressDialog.isShowing()) {
                    connextProgressDialog.dismiss();
                }
            }
        }

    }

    /**
     * Copies the entry named by fileName from FROMPATH into dataDir + "/libs/", collects the files
     * found there through Copy_File.findAllSoFile, and opens CarDiagnoseActivity with that list.
     * For example, fileName "A" copies FROMPATH + "A" to dataDir + "/libs/A". Copy_File.copy
     * returns 0 on success; any other result is only logged.
     */
    public void loadSo(String fileName, String paths) {

        String path = dataDir + "/libs/" + fileName;
        //所有文件copy到本地所在目录
        String FROM_PATH = FROMPATH + fileName;
        EricLogUtil.i("MainActivity ----> 保存文件的路径为：= " + path);
        EricLogUtil.i("MainActivity ----> 手机sd卡的路径为：= " + FROM_PATH);
        int iCopyRes = Copy_File.copy(FROM_PATH, path);
        if (iCopyRes == 0) {
            EricLogUtil.i("MainActivity ----> 文件拷贝成功！！！");
            // Copy_File.list is static and shared with loadSoo, so it is replaced with an empty
            // list before the scan to drop entries left from an earlier copy.
            Copy_File.list = new ArrayList<String>();
            Copy_File.findAllSoFile(path);
            if (Copy_File.list.size() > 0) {

                Intent intent = new Intent(MainActivity.this, CarDiagnoseActivity.class);
                intent.putStringArrayListExtra("FileList", Copy_File.list);
                // The passed path is the copy source with paths appended, e.g. FROMPATH + "A" +
                // paths.
                intent.putExtra("paths", FROM_PATH + paths);
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                // The progress dialog is closed before the screen switch.
                // FLAG_ACTIVITY_NO_ANIMATION and overridePendingTransition(0, 0) together remove
                // the transition.
                SimpleDialog.closeProgressDialog(progressDialog);
                startActivity(intent);
                overridePendingTransition(0, 0);
            }
        } else {
            EricLogUtil.e("MainActivity ----> 文件拷贝失败！！！");
        }

    }

    /**
     * 初始化蓝牙连接对象
     */
    private void setupChat() {
        // Initialize the BluetoothChatService to perform bluetooth connections
        Constant.mChatService = new BluetoothChatService(this, mHandler);


    }

    public IntentFilter myIntentFilter;
    public mBroadcastReceiver receiver;

    /**
     * The filter covers Bluetooth ACL link changes, the SPT_ diagnosis events, the system locale
     * change, RCU_State_00 to RCU_State_0A, the window control actions and the home-press action.
     * Each call replaces both fields with new instances.
     */
    public void registerBoradcastReceiver() {
        receiver = new mBroadcastReceiver();
        myIntentFilter = new IntentFilter();

        myIntentFilter
                .addAction("android.bluetooth.device.action.ACL_DISCONNECTED");
        myIntentFilter.addAction("android.bluetooth.device.action.ACL_CONNECTED");

        myIntentFilter.addAction("feedbackMeauData");
        myIntentFilter.addAction("SPT_ACTIVE_TEST");
        myIntentFilter.addAction("SPT_NOBUTTONBOX_TEXT");
        myIntentFilter.addAction("closeNobuttonBox");
        myIntentFilter.addAction("SPT_TROUBLE_CODE");
        myIntentFilter.addAction("SPT_EXIT_SHOW_WINDOW");
        myIntentFilter.addAction("SPT_STREAM_SELECT_ID_EX");
        myIntentFilter.addAction("SPT_EX_DATASTREAM_ID");
        myIntentFilter.addAction("SPT_MESSAGEBOX_TEXT");
        myIntentFilter.addAction("SPT_INPUTSTRING_EX");
        myIntentFilter.addAction("SPT_INPUT_NUMERIC");
        myIntentFilter.addAction("SPT_INPUTBOX_TEXT");
        myIntentFilter.addAction("SPT_INPUTSTRING");
        myIntentFilter.addAction("SPT_TROUBLE_CODE_FROZEN");

        myIntentFilter.addAction("SPT_VW_DATASTREAM_ID");

        myIntentFilter.addAction("SPT_DS_MENU_ID");
        myIntentFilter.addAction("SPT_SHOW_PICTURE");
        myIntentFilter.addAction("Display_models");
        myIntentFilter.addAction("Show_models");
        myIntentFilter.addAction("Show_serial");
        myIntentFilter.addAction("Show_names");
        myIntentFilter.addAction("Nushow_names");

        // A system locale change makes the receiver close the session.
        myIntentFilter.addAction(Intent.ACTION_LOCALE_CHANGED);//系统语言切换

        myIntentFilter.addAction("RCU_State_00");
        myIntentFilter.addAction("RCU_State_01");
        myIntentFilter.addAction("RCU_State_02");
        myIntentFilter.addAction("RCU_State_03");
        myIntentFilter.addAction("RCU_State_04");
        myIntentFilter.addAction("RCU_State_05");
        myIntentFilter.addAction("RCU_State_06");
        myIntentFilter.addAction("RCU_State_07");
        myIntentFilter.addAction("RCU_State_08");
        myIntentFilter.addAction("RCU_State_09");
        myIntentFilter.addAction("RCU_State_0A");

        myIntentFilter.addAction("RCU_OtherSideStop");

        myIntentFilter.addAction("MINIMIZE_WINDOW");
        myIntentFilter.addAction("MAX_WINDOW");
        myIntentFilter.addAction("EXIT_WINDOW");
        myIntentFilter.addAction("RESTORE_SCREEN_WINDOW");
        myIntentFilter.addAction("com.zenmeno.golo3.home_pressed");

        // From API 33 a runtime receiver must declare whether it is exported. NOT_EXPORTED limits
        // it to broadcasts from this app.
        if (Build.VERSION.SDK_INT >= 33) {
            // Below API 33 the two-argument form is used, which takes no export flag.
            registerReceiver(receiver, myIntentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, myIntentFilter);
        }


    }

    /**
     * Handles connection and remote diagnosis state messages.
     */
    final Handler mHandler = new Handler() {
        // The Handler is created during construction on the main thread, so every case here runs
        // on the UI thread. The receiver and BluetoothChatService, which setupChat gives this
        // handler, both post to it.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_STATE_CHANGE:
                    // Only the LISTEN and CONNECTED states are acted on; any other service state
                    // falls through without effect.
                    switch (msg.arg1) {
                        case BluetoothChatService.STATE_LISTEN:
                            if (connextProgressDialog != null && connextProgressDialog.isShowing() && resetConnectTimes == 1) {
                                connextProgressDialog.dismiss();
                            }
                            // Other screens learn of the listen state through the "STATE_LISTEN"
                            // broadcast.
                            Intent intentBluetoothListen = new Intent("STATE_LISTEN");
                            MainActivity.this.sendBroadcast(intentBluetoothListen);
                            break;
                        case BluetoothChatService.STATE_CONNECTED:
                            if (connextProgressDialog != null && connextProgressDialog.isShowing()) {
                                connextProgressDialog.dismiss();
                            }
                            // Re-enters connectBluetoothAddress, which now sees STATE_CONNECTED
                            // and opens the diagnosis screen.
                            if(!isDemoRemote){
                                connectBluetoothAddress();
                            }
                            break;
                    }
                    break;
                case MESSAGE_DEVICE_NAME:
                    EricLogUtil.d("MainActivity ----> MESSAGE_DEVICE_NAME");
                    mConnectedDeviceName = msg.getData().getString(DEVICE_NAME);
                    Intent intent = new Intent("Connected");
                    MainActivity.this.sendBroadcast(intent);
                    if (connextProgressDialog != null && connextProgressDialog.isShowing()) {
                        connextProgressDialog.dismiss();
                    }
                    break;
                // The toast is suppressed once Constant.isKillProcess is set, but the
                // "NotConnected" broadcast is sent either way.
                case MESSAGE_TOAST:
                    EricLogUtil.d("MainActivity ----> MESSAGE_TOAST");
                    SimpleDialog.closeProgressDialog(progressDialog);
                    if (!Constant.isKillProcess) {
                        Toast.makeText(MainActivity.this,
                                msg.getData().getString(TOAST), Toast.LENGTH_SHORT)
                                .show();
                    }
                    Intent notConnectBroadIntent = new Intent("NotConnected");
                    MainActivity.this.sendBroadcast(notConnectBroadIntent);
                    break;
                case MESSAGE_FIRST_TOAST:
                    SimpleDialog.closeProgressDialog(progressDialog);
                    Intent notFirstConnectBroadIntent = new Intent("FirstNotConnected");
                    MainActivity.this.sendBroadcast(notFirstConnectBroadIntent);
                    break;
                case 14:
                    progressDialog.dismiss();
                    Toast.makeText(contexts, R.string.timeout, Toast.LENGTH_LONG).show();
                    break;
                case 15:
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Toast.makeText(contexts, R.string.get_data_fail, Toast.LENGTH_LONG).show();
                    break;
                // Resetting connectTimes makes connectBluetoothAddress reload the stored address
                // before it connects again.
                case MESSAGE_CONNECT_BLUETOOTH:
                    connectTimes=0;
                    connectBluetoothAddress();
                    break;
                // Progress states reuse the shared wait dialog, so successive states only change
                // its text.
                case MESSAGE_RCU_STATE00:
                    waitDialog(getResources().getString(R.string.succeedServerConnect));
                    break;
                case MESSAGE_RCU_STATE01:
                    // Passing true adds the reconnect button, which stops socketCall and starts a
                    // new SocketAsy.
                    FailDialog(getResources().getString(R.string.errorServerConnect), true);
                    break;
                case MESSAGE_RCU_STATE02:
                    waitDialog(getResources().getString(R.string.succeedSendSerialNum));
                    break;
                case MESSAGE_RCU_STATE03:
                    FailDialog(getResources().getString(R.string.errorSendSerialNum), true);
                    break;
                case MESSAGE_RCU_STATE04:
                    waitDialog(getResources().getString(R.string.succeedIdentity));
                    break;
                case MESSAGE_RCU_STATE05:
                    FailDialog(getResources().getString(R.string.errorIdentity), true);
                    break;
                case MESSAGE_RCU_STATE07:
                    FailDialog(getResources().getString(R.string.errorWebConnect), true);
                    break;
                // The wait dialog is closed, then a non-cancelable dialog offers one exit button
                // that runs CloseMiniDiag. Its message is set only when IdentityType is "0"; for
                // other types the dialog shows just the button.
                case MESSAGE_RCU_STATE08:
                    if (waitProgressDialog != null && waitProgressDialog.isShowing() && !MainActivity.this.isFinishing()) {
                        waitProgressDialog.dismiss();
                    }
                    AlertDialog.Builder exitBuilder = new AlertDialog.Builder(BaseActivity.mContext);
                    if ("0".equals(MySharedPreferences.getStringValue(contexts, "IdentityType"))) {
                        exitBuilder.setMessage(getResources().getString(R.string.remote_close_technician));
                    }
                    exitBuilder.setCancelable(false);
                    exitBuilder.setPositiveButton(getResources().getString(R.string.exitBtn), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            if (closeMiniDiag != null) {
                                closeMiniDiag.cancel(true);
                                closeMiniDiag = null;
                            }
                            closeMiniDiag = new CloseMiniDiag();
                            closeMiniDiag.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        }
                    });
                    AlertDialog exitDialog = exitBuilder.create();
                    dialogList.add(exitDialog);
                    exitDialog.show();
                    DisplayUtils.adjustProgressDialogPosition(exitDialog);
                    break;
                // Starts the demo copy-and-load chain once the demo socket step has succeeded.
                case REMOTE_DEMO_OK:
                    demoLoadSoFiles();
                    break;
                case MESSAGE_CLOSE_PROSSGER:
                    if (connextProgressDialog != null && connextProgressDialog.isShowing()) {
                        connextProgressDialog.dismiss();
                    }
                    break;
                // The connect text depends on the transport only. The local flag is not consulted
                // here, unlike in the error cases.
                case MESSAGE_BULETOOTH_CONNECT:
                    if(isWIFI){
                        waitDialog(getResources().getString(R.string.remote_wifi_connect));
                    }else{
                        waitDialog(getResources().getString(R.string.remote_bt_connect));
                    }

                    break;
                // Address errors offer no reconnect (false), only the Enter button, which closes
                // the session; local sessions get local wording.
                case MESSAGE_BULETOOTH_ADRESS:
                    String msg_content_bt_adress = getResources().getString(R.string.remote_bt_address_error);
                    if(Constant.isLocalDiag){
                        msg_content_bt_adress = getResources().getString(R.string.remote_bt_address_error_local);
                    }
                    FailDialog(msg_content_bt_adress, false);
                    break;
                // Only the Bluetooth path broadcasts SAVE_BT_ADDRESS after success.
                case MESSAGE_BULETOOTH_SUCCESE:
                    if(isWIFI){
                        waitDialog(getResources().getString(R.string.remote_wifi_connect_success));
                    }else{
                        waitDialog(getResources().getString(R.string.remote_bt_connect_success));
                        Intent intentSaveBT = new Intent("SAVE_BT_ADDRESS");
                        contexts.sendBroadcast(intentSaveBT);
                    }
                    break;
                // FailDialogBt chooses the final wording from isWIFI and Constant.isLocalDiag.
                case MESSAGE_BULETOOTH_FIAL:
                    String msg_content = getResources().getString(R.string.remote_bt_connect_error);
                    if(Constant.isLocalDiag){
                        msg_content = getResources().getString(R.string.remote_bt_connect_error_local);
                    }
                    FailDialogBt(msg_content);
                    break;
                case MESSAGE_CONNECT_WAITTING:
                    waitDialog(getResources().getString(R.string.waitforStartLibs));
                    break;
                // Like STOP_CONNECT and RCU_STATE0A, this case dismisses the wait dialog and shows
                // a non-cancelable dialog whose single button runs CloseMiniDiag. Each such dialog
                // is added to dialogList.
                case MESSAGE_OTHERSIDE_STOP:
                    if (waitProgressDialog != null && waitProgressDialog.isShowing() && !MainActivity.this.isFinishing()) {
                        waitProgressDialog.dismiss();
                    }
                    AlertDialog.Builder stopBuilder = new AlertDialog.Builder(BaseActivity.mContext);
                    stopBuilder.setMessage(R.string.remote_close_technician);
                    stopBuilder.setCancelable(false);
                    stopBuilder.setPositiveButton(R.string.remote_exit, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            if (closeMiniDiag != null) {
                                closeMiniDiag.cancel(true);
                                closeMiniDiag = null;
                            }
                            closeMiniDiag = new CloseMiniDiag();
                            closeMiniDiag.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        }
                    });
                    AlertDialog stopDialog = stopBuilder.create();
                    dialogList.add(stopDialog);
                    stopDialog.show();
                    DisplayUtils.adjustProgressDialogPosition(stopDialog);
                    break;
                case MESSAGE_RCU_STATE0A:
                    if (waitProgressDialog != null && waitProgressDialog.isShowing() && !MainActivity.this.isFinishing()) {
                        waitProgressDialog.dismiss();
                    }
                    // This dialog is built on the activity itself, while the similar stop dialogs
                    // use BaseActivity.mContext.
                    AlertDialog.Builder closeBuilder = new AlertDialog.Builder(MainActivity.this);
                    closeBuilder.setMessage(getResources().getString(R.string.remote_close_exception));
                    closeBuilder.setCancelable(false);
                    closeBuilder.setPositiveButton(getResources().getString(R.string.exitBtn), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            if (closeMiniDiag != null) {
                                closeMiniDiag.cancel(true);
                                closeMiniDiag = null;
                            }
                            closeMiniDiag = new CloseMiniDiag();
                            closeMiniDiag.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        }
                    });
                    AlertDialog alertDialog = closeBuilder.create();
                    dialogList.add(alertDialog);
                    alertDialog.show();
                    DisplayUtils.adjustProgressDialogPosition(alertDialog);

                    break;
                case MESSAGE_STOP_CONNECT:
                    if (waitProgressDialog != null && waitProgressDialog.isShowing() && !MainActivity.this.isFinishing()) {
                        waitProgressDialog.dismiss();
                    }
                    AlertDialog.Builder regressBuilder = new AlertDialog.Builder(BaseActivity.mContext);
                    regressBuilder.setMessage(R.string.remote_close_technician);
                    regressBuilder.setCancelable(false);
                    regressBuilder.setPositiveButton(R.string.remote_exit, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            if (closeMiniDiag != null) {
                                closeMiniDiag.cancel(true);
                                closeMiniDiag = null;
                            }
                            closeMiniDiag = new CloseMiniDiag();
                            closeMiniDiag.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        }
                    });
                    AlertDialog regresstopDialog = regressBuilder.create();
                    dialogList.add(regresstopDialog);
                    regresstopDialog.show();
                    DisplayUtils.adjustProgressDialogPosition(regresstopDialog);
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Static and synchronized, so deletions run one at a time on the class lock; CloseMiniDiag
     * calls this from a pool thread.
     */
    public static synchronized void deleteFiles(String stringpath) {
        Copy_File.delectFile(stringpath);

    }


    /**
     * Returns true for every key, so no key reaches the default handling. Back kills the process
     * through KillProcess instead of finishing the activity normally.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        EricLogUtil.v("MainActivity ----> keyCode:"+keyCode);
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            KillProcess.killProcessTo(this);
        }
        return true;
    }

    /**
     * Holds the launch intent that prepareForRCU reads.
     */
    private Intent intent;

    /**
     * 接收启动时传递过来的参数
     */
    public void prepareForRCU() {
        // With extras, this method resets several preference flags, clears BluetoothDeviceAddress
        // and CurrentPosition before they are refilled, and copies socket, identity and token data
        // into fields and preferences. Without extras, it marks the start invalid and shows a
        // dialog whose OK button calls finishActivity().
        intent = getIntent();
        final Dialog dialog = new Dialog(this.getApplicationContext());

        if (intent.getExtras() != null) {
            //放置接收过来的参数
            MySharedPreferences.setString(this.getApplicationContext(), "getSerialNo", "1");

            // The address is blanked first and then overwritten below from the launch extra, so an
            // address from an earlier session is not reused.
            MySharedPreferences
                    .getSharedPref(this.getApplicationContext())
                    .edit()
                    .putString("BluetoothDeviceAddress", "")
                    .commit();
            MySharedPreferences
                    .getSharedPref(this.getApplicationContext())
                    .edit()
                    .putString("CurrentPosition", "")
                    .commit();


            MySharedPreferences.setString(this.getApplicationContext(),
                    "showPurchase", "2");
            MySharedPreferences.setString(this.getApplicationContext(),
                    "showResponsibility", "2");
            MySharedPreferences.setString(this.getApplicationContext(),
                    "firstLogin", "2");
            MySharedPreferences.setString(this.getApplicationContext(),
                    "showNoticKey", "2");

            MySharedPreferences.setString(this.getApplicationContext(),
                    "BluetoothDeviceAddress", intent.getExtras().getString("BluetoothDeviceAddress"));

            // getInt("port", 0) yields 0 when the extra is absent, and getString yields null for a
            // missing key.
            SOCKET_IP = intent.getExtras().getString("ip");
            SOCKET_PORT = intent.getExtras().getInt("port", 0);
            SOCKET_JSON_STRING = intent.getExtras().getString("jsonString");
            SOCKET_CC = intent.getExtras().getString("CCKey");
            MySharedPreferences.setString(this.getApplicationContext(),
                    "CCKey", intent.getExtras().getString("CCKey"));
            SOCKET_SERIALNO = intent.getExtras().getString("SerialNokey");
            MySharedPreferences.setString(this.getApplicationContext(),
                    "serialNoKey", intent.getExtras().getString("SerialNokey"));
            // IdentityType comes from the "WhichUseType" extra. The receiver and mHandler branch
            // on it being "0" or "1".
            MySharedPreferences.setString(this.getApplicationContext(),
                    "IdentityType", intent.getExtras().getString("WhichUseType"));

            MySharedPreferences.setString(this.getApplicationContext(),
                    "TokenKey", intent.getExtras().getString("Token"));
            Constant.unit = intent.getExtras().getInt("unit", 0);

            // Set only when the key is present; otherwise DiagnoseService keeps whatever value it
            // already held.
            if(intent.getExtras().containsKey("ThirdPartyWiFiIp")){
                //第三方WIFI
                DiagnoseService.thridIpAddress = intent.getStringExtra("ThirdPartyWiFiIp");
            }

            // Each launch parameter is written to the error log so a session's start conditions
            // can be traced later.
            ErrorLogUtils.log("MainActivity","远程诊断",intent.getExtras().getString("SerialNokey"),"start");
            ErrorLogUtils.log("MainActivity","远程诊断","remote-path:"+getIntent().getStringExtra("paths"),"ing");
            ErrorLogUtils.log("MainActivity","远程诊断","remote-sn:"+getIntent().getStringExtra("SerialNokey"),"ing");
            ErrorLogUtils.log("MainActivity","远程诊断","remote-ip:"+getIntent().getStringExtra("ip"),"ing");
            ErrorLogUtils.log("MainActivity","远程诊断","remote-port:"+intent.getExtras().getInt("port", 0),"ing");
            ErrorLogUtils.log("MainActivity","远程诊断","remote-bt-address:"+intent.getExtras().getString("BluetoothDeviceAddress"),"ing");
            ErrorLogUtils.log("MainActivity","远程诊断","remote-WIFI:"+intent.getBooleanExtra("WIFI", false),"ing");
            ErrorLogUtils.log("MainActivity","远程诊断","remote-LocalDiag:"+intent.getBooleanExtra("LocalDiag", false),"ing");
            ErrorLogUtils.log("MainActivity","远程诊断","remote-unit:"+intent.getExtras().getInt("unit", 0),"ing");

        } else {

            // Clearing isTrueStart stops onCreate from starting SocketAsy and onStart from
            // creating the chat service.
            isTrueStart = false;
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            AlertDialog.Builder build = new AlertDialog.Builder(this);
            build.setTitle(R.string.errorStartMode_title);
            build.setMessage(R.string.errorStartMode_content);
            build.setCancelable(false);
            build.setPositiveButton(R.string.Ok,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                            int whichButton) {
                            finishActivity();
                            dialog.dismiss();
                        }
                    });

            Dialog alert = build.show();
            alert.show();
            dialogList.add(alert);
            DisplayUtils.adjustProgressDialogPosition(alert);
        }

    }
    /**
     * The Enter button closes the session through CloseMiniDiag. When reconnectFlag is set, a
     * second button stops socketCall and restarts SocketAsy; socketCall is dereferenced directly,
     * so that button relies on SocketAsy having created it.
     */
    private void FailDialog(String result,boolean reconnectFlag) {
        if (waitProgressDialog != null && waitProgressDialog.isShowing() &&  !MainActivity.this.isFinishing()) {
            waitProgressDialog.dismiss();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(contexts);
        builder.setMessage(result);
        builder.setCancelable(false);
        builder.setPositiveButton(getResources().getString(R.string.enter),
                new android.content.DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (closeMiniDiag != null) {
                            closeMiniDiag.cancel(true);
                            closeMiniDiag = null;
                        }
                        closeMiniDiag = new CloseMiniDiag();
                        closeMiniDiag
                                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }
                });
        if (reconnectFlag) {
            builder.setNegativeButton(getResources().getString(R.string.reconnect),
                    new android.content.DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            socketCall.stop();
                            if (socketAsy != null) {
                                socketAsy.cancel(true);
                                socketAsy = null;
                            }
                            socketAsy = new SocketAsy();
                            socketAsy.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            dialog.dismiss();
                        }
                    });
        }
        Dialog dialog = builder.create();
        dialog.show();
        dialogList.add(dialog);
        DisplayUtils.adjustProgressDialogPosition(dialog);
    }

    /**
     * Bluetooth error wording is the default. isWIFI switches to WiFi wording, and the local WiFi
     * text when Constant.isLocalDiag is also set.
     */
    private void FailDialogBt(String result) {
        if (waitProgressDialog != null && waitProgressDialog.isShowing() && !MainActivity.this.isFinishing()) {
            waitProgressDialog.dismiss();
        }
        String msg_content = getResources().getString(R.string.remote_bt_connect_error);
        if(isWIFI){
            msg_content = getResources().getString(R.string.remote_wifi_connect_error);
            if(Constant.isLocalDiag){
                msg_content = getResources().getString(R.string.remote_wifi_connect_error_local);
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(contexts);
        builder.setMessage(msg_content);
        builder.setCancelable(false);
        // A reconnect button is offered only for Bluetooth, and its handler does nothing for demo
        // sessions.
        if(!isWIFI){
            builder.setPositiveButton(getResources().getString(R.string.reconnect),
                    new android.content.DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            if(!isDemoRemote)
                                connectBluetoothAddress();
                        }
                    });
        }

        builder.setNegativeButton(getResources().getString(R.string.exitBtn),
                new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (closeMiniDiag != null) {
                            closeMiniDiag.cancel(true);
                            closeMiniDiag = null;
                        }
                        closeMiniDiag = new CloseMiniDiag();
                        closeMiniDiag
                                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        dialog.dismiss();
                    }
                });

        Dialog dialog = builder.create();
        dialog.show();
        dialogList.add(dialog);
        DisplayUtils.adjustProgressDialogPosition(dialog);
    }

    /**
     * Reuses the shared wait dialog and updates its text even while it is visible. Example:
     * RCU_STATE00 then RCU_STATE02 produce one dialog whose text changes from the first success
     * string to the second.
     */
    private void waitDialog(String result) {
        if (waitProgressDialog == null) {
            waitProgressDialog = new ProgressDialog(contexts);
        }
        waitProgressDialog.setMessage(result);
        waitProgressDialog.setCanceledOnTouchOutside(false);
        // Back dismisses the dialog and is consumed, so it does not reach onKeyDown and kill the
        // process.
        waitProgressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (waitProgressDialog != null && waitProgressDialog.isShowing() && !MainActivity.this.isFinishing()) {
                        waitProgressDialog.dismiss();
                    }
                    return true;
                }
                return false;
            }
        });
        // The dialog is shown only when it is not already visible and the activity is not
        // finishing, so repeated calls only change the text.
        if (!waitProgressDialog.isShowing() && !MainActivity.this.isFinishing()) {
            waitProgressDialog.show();
            DisplayUtils.adjustProgressDialogPosition(waitProgressDialog);
        }
    }




    /**
     * Both are set by demoLoadSoFiles. PublicCircleAsy copies from sdPaths to paths, and loadSoo
     * hands sdPaths to StdJni.
     */
    private String sdPaths = "";
    private String paths = "";

    public void demoLoadSoFiles() {

        // This local shadows the paths field and is read from the "paths" launch extra.
        String paths = getIntent().getStringExtra("paths");
        File fs = new File(paths);
        if (!fs.exists()) {
            //文件不存在时换用另一个外部存储路径
            String[] list = getDefaultExternalStoragePathList();
            // The fallback is tried only when more than one volume is listed. replaceAll treats
            // list[0] as a regular expression and replaces every match with list[1].
            if (list.length > 1) {
                paths = paths.replaceAll(list[0],
                        list[1]);
                fs = new File(paths);
            }
        }
        if (fs.exists()) {//替换文件路径后，判断文件存在，对路径进行分割复制
            // The path is split around the fixed folder marker, and temp[1] is the part after its
            // first occurrence. Example: for "/sd/M/cars/x" with M as the marker, this.paths
            // becomes dataDir + "/libs/M/cars/x/" and sdPaths becomes "/sd/M/cars/x/".
            String[] temp = paths.split("renvenix");
            this.paths = dataDir + "/libs/renvenix" + temp[1] + "/";

            sdPaths = paths + "/";

            EricLogUtil.i("MainActivity ----> 保存文件的路径为：= " + this.paths);
            EricLogUtil.i("MainActivity ----> 手机sd卡的路径为：= " + sdPaths);

            // A previous copy task is cancelled so only one copy runs at a time.
            if (null != publicCircleAsy) {
                publicCircleAsy.cancel(true);
                publicCircleAsy = null;
            }

            publicCircleAsy = new PublicCircleAsy();
            publicCircleAsy
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }


    /**
     * 获取所有外部内存路径
     * @return String[] 返回的所有外部内存路径
     */
    public static final String[] getDefaultExternalStoragePathList() {
        // Returns {""} unless primary external storage is removable. A one-element result makes
        // demoLoadSoFiles skip its fallback. The method reads the static contexts, so onCreate
        // must have run first.
        String[] path = {""};
        if (Environment.isExternalStorageRemovable()) {
            StorageList sl = new StorageList(contexts);
            path = sl.getVolumePaths();
        }
        return path;

    }

    /**
     * load so库
     * @throws UnsatisfiedLinkError
     */
    public void loadSoo() throws UnsatisfiedLinkError {

        // A fresh non-cancelable dialog is built on each call, and any earlier one is dismissed
        // first.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(contexts);
            progressDialog.setCancelable(false);
        } else {
            progressDialog.dismiss();
            progressDialog = null;
            progressDialog = new ProgressDialog(contexts);
            progressDialog.setCancelable(false);
        }

        SimpleDialog.openProgressDialog(contexts, getResources()
                        .getString(R.string.initializeTilte),
                getResources().getString(R.string.initializeMessage),
                progressDialog);
        // Each of the first three loops loads only the first entry that contains its name.
        // Example: for [x/libDIAG.so, x/libSTD.so, x/libfoo.so], the loads go libSTD, then
        // libDIAG, then libfoo. With an empty list nothing is loaded, but the method still
        // continues to SearchId.
        if (Copy_File.list.size() > 0) {

            for (int i = 0; i < Copy_File.list.size(); i++) {
                if (Copy_File.list.get(i).contains("libCOMM_ABSTRACT_LAYER")) {

                    System.load(Copy_File.list.get(i));
                    Copy_File.list.get(i).lastIndexOf("/");
                    break;
                }

            }

            for (int i = 0; i < Copy_File.list.size(); i++) {

                if (Copy_File.list.get(i).contains("libSTD")) {
                    System.load(Copy_File.list.get(i));
                    break;
                }
            }

            for (int i = 0; i < Copy_File.list.size(); i++) {

                if (Copy_File.list.get(i).contains("libDIAG")) {
                    System.load(Copy_File.list.get(i));
                    break;
                }
            }

            // Loads every entry matching none of the three names, so a second file whose name
            // contains "libSTD" is skipped by both this loop and the earlier one.
            for (int i = 0; i < Copy_File.list.size(); i++) {

                if (!Copy_File.list.get(i).contains("libCOMM_ABSTRACT_LAYER") && !Copy_File.list.get(i).contains("libSTD") && !Copy_File.list.get(i).contains("libDIAG")) {


                    System.load(Copy_File.list.get(i));

                }

            }
        }


        // SearchId is loaded by library name rather than by path; a failure is only logged and the
        // method goes on.
        try {
            EricLogUtil.e("MainActivity ---------> 加载 SearchId.");
            System.loadLibrary("SearchId");
            EricLogUtil.e("MainActivity ---------> 加载 SearchId success.");
        } catch (UnsatisfiedLinkError unsatisfiedLinkError) {
            EricLogUtil.e("MainActivity ---------> 加载 SearchId 失败.");
        }
        // The callback environment is set to the SD source path before RecommendAsy starts
        // DiagnoseMain.
        StdJni stdJni = new StdJni();
        stdJni.setCallbackEnv(sdPaths);
        if (recommendAsy != null) {
            recommendAsy.cancel(true);
            recommendAsy = null;
        }
        recommendAsy = new RecommendAsy();
        recommendAsy.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    /**
     * 将so从sd卡复制到data目录
     */
    class PublicCircleAsy extends AsyncTask<String, String, String> {
        /**
         * Shadows the activity's progressDialog, so this copy dialog is separate from the one
         * loadSoo opens.
         */
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(MainActivity.this);
            progressDialog.setMessage(getResources().getText(
                    R.string.initializeMessage));
            progressDialog.setCancelable(false);
            progressDialog.show();

        }

        @Override
        protected String doInBackground(String... params) {

            // The copy runs on a pool thread; a result of 0 means success, and the static list is
            // then rebuilt from the destination.
            int iCopyRes = Copy_File.copy(sdPaths, paths);
            if (iCopyRes == 0) {

                Copy_File.list = new ArrayList<String>();
                Copy_File.findAllSoFile(paths);

                if (Copy_File.list.size() > 0) {
                }

            } else {
                EricLogUtil.e("MainActivity ----> 文件拷贝失败！！！");
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Runs on the main thread. A non-empty list goes on to loadSoo; an empty list shows
            // the so_error toast.
            progressDialog.cancel();
            if (Copy_File.list.size() > 0) {

                loadSoo();
            } else {
                Toast.makeText(MainActivity.this, getResources().getString(R.string.so_error), Toast.LENGTH_LONG).show();
            }

        }

    }

    /**
     * 运行诊断主程序
     */
    class RecommendAsy extends AsyncTask<Integer, Integer, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(Integer... params) {
            // DiagnoseMain runs on a pool thread, and nothing is reported back to the UI when it
            // returns.
            DynamicDepot dynamicDepot = new DynamicDepot();
            dynamicDepot.DiagnoseMain();
            return null;
        }

        @Override
        protected void onPostExecute(String result) {

        }

    }

    private class mBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(final Context context, final Intent intent) {
            // Runs on the main thread. The home, exit and locale actions are handled at any time,
            // while the rest are handled only when isExecuteM is true.
            EricLogUtil.v("MainActivity intent.getAction() :"+intent.getAction());
            // Asks for confirmation first; Enter closes the session and Cancel only dismisses the
            // dialog.
            if("com.zenmeno.golo3.home_pressed".equals(intent.getAction())){
                Dialog dialog = new AlertDialog.Builder(MainActivity.this)
                        .setMessage(getResources().getString(R.string.remote_exit_msg))
                        .setPositiveButton(getResources().getString(R.string.enter),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (closeMiniDiag != null) {
                                            closeMiniDiag.cancel(true);
                                            closeMiniDiag = null;
                                        }
                                        closeMiniDiag = new CloseMiniDiag();
                                        closeMiniDiag.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                    }
                                })
                        .setNegativeButton(getResources().getString(R.string.Cancel),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).create();

                dialog.show();
                dialogList.add(dialog);
                DisplayUtils.adjustProgressDialogPosition(dialog);
            }
            // Besides closing the session, clears the stored window display style.
            if (intent.getAction().equals("EXIT_WINDOW")) {
                if (closeMiniDiag != null) {
                    closeMiniDiag.cancel(true);
                    closeMiniDiag = null;
                }
                closeMiniDiag = new CloseMiniDiag();
                closeMiniDiag.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                //清空还原的窗口状态
                WindowDisplayPreferenceUtil.setWindowDisplayStyle(null);
            } else if (intent.getAction().equals("Show_names") || intent.getAction().equals("Nushow_names")) {
            } else if (intent.getAction().equals(
                    Intent.ACTION_LOCALE_CHANGED)) {

                if (closeMiniDiag != null) {
                    closeMiniDiag.cancel(true);
                    closeMiniDiag = null;
                }
                closeMiniDiag = new CloseMiniDiag();
                closeMiniDiag.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

            }

            EricLogUtil.e("MainActivity ----> isExecuteM= " + String.valueOf(isExecuteM));
            // Session broadcasts that arrive between onStop and the next onResume are ignored.
            if (isExecuteM) {

                EricLogUtil.e("MainActivity ----> intent.getAction()= " + intent.getAction());
                if (intent
                        .getAction()
                        .equals(
                                "android.bluetooth.device.action.ACL_DISCONNECTED")) {
                    EricLogUtil.e("MainActivity ----> Device connection was lost蓝牙断开1");
                } else if (intent
                        .getAction()
                        .equals("android.bluetooth.device.action.ACL_CONNECTED")) {
                    // A Bluetooth ACL connect recreates the chat service only when it is missing;
                    // a disconnect is only logged.
                    if (Constant.mChatService == null) {
                        setupChat();
                    }

                } else if (intent.getAction().equals("feedbackMeauData")) {

                    EricLogUtil.e("MainActivity ----> feedbackMeauData:");

                    Bundle bundle = intent.getExtras();

                    // The menu list arrives as a Serializable extra and is passed on unchanged to
                    // CarDiagnoseActivity.
                    ArrayList<String> menuDataList = (ArrayList<String>) bundle
                            .getSerializable("menuData");
                    EricLogUtil.v("MainActivity ----> menuDataList11== :" + menuDataList.size());
                    final Intent pushdownIntent = new Intent(MainActivity.this,
                            CarDiagnoseActivity.class);
                    pushdownIntent.putExtra("menuData", menuDataList);
                    pushdownIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    SimpleDialog.closeProgressDialog(progressDialog);
                    // 启动视图
                    startActivity(pushdownIntent);
                    overridePendingTransition(0, 0);
                } else if (intent.getAction().equals("SPT_DS_MENU_ID")) {
                    Bundle bundle = intent.getExtras();
                    ArrayList<String> menuDataList = (ArrayList<String>) bundle
                            .getSerializable("SPT_DS_MENU_ID");

                    final Intent pushdownIntent = new Intent(MainActivity.this,
                            CarDiagnoseActivity.class);

                    // The SPT_DS_MENU_ID list is passed under the "menuData" key, so
                    // CarDiagnoseActivity reads it the same way as feedbackMeauData.
                    pushdownIntent.putExtra("menuData", menuDataList);
                    pushdownIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    SimpleDialog.closeProgressDialog(progressDialog);
                    // 启动视图
                    startActivity(pushdownIntent);
                    overridePendingTransition(0, 0);

                } else if (intent.getAction().equals("SPT_ACTIVE_TEST")) {

                    Bundle bundle = intent.getExtras();
                    SptActiveTest sptActiveTest = (SptActiveTest) bundle
                            .getSerializable("ACTIVE_TEST");

                    final Intent pushdownIntent = new Intent(MainActivity.this,
                            ActiveTestActivity.class);
                    pushdownIntent.putExtra("ACTIVE_TEST", sptActiveTest);
                    pushdownIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    SimpleDialog.closeProgressDialog(progressDialog);
                    // 启动视图
                    startActivity(pushdownIntent);
                    overridePendingTransition(0, 0);
                } else if (intent.getAction().equals("SPT_NOBUTTONBOX_TEXT")) {
                    // The wait dialog is closed, and progressDialog is rebuilt fresh on each event
                    // to show the title and content of the Nobuttonbox extra.
                    if (waitProgressDialog != null && waitProgressDialog.isShowing() && !MainActivity.this.isFinishing()) {
                        waitProgressDialog.dismiss();
                    }
                    if (progressDialog == null) {
                        progressDialog = new ProgressDialog(contexts);
                        progressDialog.setCancelable(false);
                    } else {
                        progressDialog.dismiss();
                        progressDialog = null;
                        progressDialog = new ProgressDialog(contexts);
                        progressDialog.setCancelable(false);
                    }
                    Bundle bundle = intent.getExtras();
                    Spt_Nobuttonbox_Text NobuttonBox = (Spt_Nobuttonbox_Text) bundle
                            .getSerializable("Nobuttonbox");
                    String Title = NobuttonBox.getTitle();
                    String Content = NobuttonBox.getContent();
                    SimpleDialog.openProgressDialog(contexts, Title, Content,
                            progressDialog);
                    DisplayUtils.adjustProgressDialogPosition(progressDialog);
                    EricLogUtil.d("MainActivity ----> RemoteDiag ---- 加载框按钮-------------------->");

                } else if (intent.getAction().equals("closeNobuttonBox")) {

                    SimpleDialog.closeProgressDialog(progressDialog);
                } else if (intent.getAction().equals("SPT_TROUBLE_CODE")) {
                    Bundle bundle = intent.getExtras();
                    ArrayList dtc = (ArrayList) bundle
                            .getSerializable("SPT_TROUBLE_CODE");

                    final Intent pushdownIntent = new Intent(MainActivity.this,
                            FaultCodeActivity.class);
                    pushdownIntent.putExtra("SPT_TROUBLE_CODE", dtc);
                    pushdownIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    SimpleDialog.closeProgressDialog(progressDialog);
                    // 启动视图
                    startActivity(pushdownIntent);
                    overridePendingTransition(0, 0);
                }


                else if (intent.getAction().equals("SPT_STREAM_SELECT_ID_EX")) {

                    Bundle bundle = intent.getExtras();
                    ArrayList<String> menuDataList = (ArrayList<String>) bundle
                            .getSerializable("SPT_STREAM_SELECT_ID_EX");

                    final Intent pushdownIntent = new Intent(MainActivity.this,
                            StreamSelectActivity.class);
                    pushdownIntent.putExtra("SPT_STREAM_SELECT_ID_EX", menuDataList);
                    pushdownIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    SimpleDialog.closeProgressDialog(progressDialog);
                    // 启动视图
                    startActivity(pushdownIntent);
                    overridePendingTransition(0, 0);
                } else if (intent.getAction().equals("SPT_EX_DATASTREAM_ID")) {
                    Bundle bundle = intent.getExtras();
                    ArrayList<String> menuDataList = (ArrayList<String>) bundle
                            .getSerializable("SPT_EX_DATASTREAM_ID");

                    final Intent pushdownIntent = new Intent(MainActivity.this,
                            DataStreamActivity.class);

                    pushdownIntent.putExtra("SPT_EX_DATASTREAM_ID", menuDataList);
                    pushdownIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    SimpleDialog.closeProgressDialog(progressDialog);
                    // 启动视图
                    startActivity(pushdownIntent);
                    overridePendingTransition(0, 0);
                } else if (intent.getAction().equals("SPT_MESSAGEBOX_TEXT")) {

                    // Acts only when IdentityType is "1". Dialog types 1 to 6 map to the
                    // SimpleDialog variants below, and any other type shows nothing.
                    if (!MySharedPreferences.getStringValue(contexts, "IdentityType").equals("0")) {
                        if (MySharedPreferences.getStringValue(contexts, "IdentityType").equals("1")) {

                            SimpleDialog.closeProgressDialog(progressDialog);
                            Bundle bundle = intent.getExtras();
                            SptMessageBoxText messageBox = (SptMessageBoxText) bundle
                                    .getSerializable("SPT_MESSAGEBOX_TEXT");
                            switch (messageBox.getDialogType()) {
                                case 1:
                                    SimpleDialog.okDialog(contexts,
                                            messageBox.getDialogTitle(),
                                            messageBox.getDialogContent());
                                    break;
                                case 2:
                                    SimpleDialog.okCancelDialog(contexts,
                                            messageBox.getDialogTitle(),
                                            messageBox.getDialogContent());
                                    break;
                                case 3:
                                    SimpleDialog.yesNoDialog(contexts,
                                            messageBox.getDialogTitle(),
                                            messageBox.getDialogContent());
                                    break;
                                case 4:
                                    SimpleDialog.retryCancelDialog(contexts,
                                            messageBox.getDialogTitle(),
                                            messageBox.getDialogContent());
                                    break;
                                case 5:
                                    SimpleDialog.noButtonDialog(contexts,
                                            messageBox.getDialogTitle(),
                                            messageBox.getDialogContent());
                                    break;
                                case 6:
                                    SimpleDialog.okPrintDialog(contexts,
                                            messageBox.getDialogTitle(),
                                            messageBox.getDialogContent());
                                    break;
                            }
                        }
                    }
                } else if (intent.getAction().equals("SPT_INPUTSTRING_EX")) {

                    SimpleDialog.closeProgressDialog(progressDialog);
                    Bundle bundle = intent.getExtras();
                    SptInputStringEx inputStringEx = (SptInputStringEx) bundle
                            .getSerializable("SPT_INPUTSTRING_EX");
                    SimpleDialog.sptInputStringExDiagnose(contexts,
                            inputStringEx.getDialogTitle(),
                            inputStringEx.getDialogContent(),
                            inputStringEx.getInputHint());
                } else if (intent.getAction().equals("SPT_INPUT_NUMERIC")) {

                    SimpleDialog.closeProgressDialog(progressDialog);
                    Bundle bundle = intent.getExtras();
                    SptInputNumric inputNumric = (SptInputNumric) bundle
                            .getSerializable("SPT_INPUT_NUMERIC");
                    SimpleDialog.sptInputNumericDiagnose(contexts,
                            inputNumric.getDialogTitle(),
                            inputNumric.getDialogContent(),
                            inputNumric.getInputHint(), inputNumric.getDigit());
                } else if (intent.getAction().equals("SPT_INPUTBOX_TEXT")) {
                    SimpleDialog.closeProgressDialog(progressDialog);
                    Bundle bundle = intent.getExtras();
                    Spt_Nobuttonbox_Text inputBox = (Spt_Nobuttonbox_Text) bundle
                            .getSerializable("SPT_INPUTBOX_TEXT");
                    SimpleDialog.sptInputBoxTextDiagnose(contexts,
                            inputBox.getTitle(), inputBox.getContent());
                } else if (intent.getAction().equals("SPT_INPUTSTRING")) {
                    SimpleDialog.closeProgressDialog(progressDialog);
                    Bundle bundle = intent.getExtras();
                    Spt_Nobuttonbox_Text inputString = (Spt_Nobuttonbox_Text) bundle
                            .getSerializable("SPT_INPUTSTRING");
                    SimpleDialog.sptInputStringDiagnose(contexts,
                            inputString.getTitle(), inputString.getContent());
                }
                //回显帧故障码
                else if (intent.getAction().equals("SPT_TROUBLE_CODE_FROZEN")) {
                    Bundle bundle = intent.getExtras();
                    ArrayList dtc = (ArrayList) bundle.getSerializable("SPT_TROUBLE_CODE_FROZEN");


                    final Intent pushdownIntent = new Intent(MainActivity.this, FaultCodeFrozenActivity.class);
                    pushdownIntent.putExtra("SPT_TROUBLE_CODE_FROZEN", dtc);
                    pushdownIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    SimpleDialog.closeProgressDialog(progressDialog);
                    startActivity(pushdownIntent);
                    // 启动视图
                    overridePendingTransition(0, 0);
                }

                //大众数据流读取（通道形式）
                else if (intent.getAction().equals("SPT_VW_DATASTREAM_ID")) {
                    Bundle bundle = intent.getExtras();
                    ArrayList<String> menuDataList = (ArrayList<String>) bundle.getSerializable("SPT_VW_DATASTREAM_ID");

                    final Intent pushdownIntent = new Intent(MainActivity.this, VWDataStreamActivity.class);
                    pushdownIntent.putExtra("SPT_VW_DATASTREAM_ID", menuDataList);
                    pushdownIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    SimpleDialog.closeProgressDialog(progressDialog);
                    startActivity(pushdownIntent);
                    // 启动视图
                    overridePendingTransition(0, 0);

                } else if (intent.getAction().equals("SPT_SHOW_PICTURE")) {

                    Bundle bundle = intent.getExtras();
                    String pictureName = bundle.getString("SPT_SHOW_PICTURE");
                    SimpleDialog.sptShowPictureDiagnose(contexts, pictureName);
                } else if (intent.getAction().equals("RCU_State_00")) {
                    mHandler.sendEmptyMessage(MESSAGE_RCU_STATE00);
                } else if (intent.getAction().equals("RCU_State_01")) {
                    mHandler.sendEmptyMessage(MESSAGE_RCU_STATE01);
                } else if (intent.getAction().equals("RCU_State_02")) {
                    mHandler.sendEmptyMessage(MESSAGE_RCU_STATE02);
                } else if (intent.getAction().equals("RCU_State_03")) {
                    mHandler.sendEmptyMessage(MESSAGE_RCU_STATE03);
                } else if (intent.getAction().equals("RCU_State_04")) {
                    // With identity "0", only a demo session acts, by triggering the demo load.
                    // With identity "1", the progress text is shown and a start broadcast is sent.
                    if (MySharedPreferences.getStringValue(contexts, "IdentityType").equals("0")) {
                        if (isDemoRemote) {
                            isSocketOK = true;
                            mHandler.sendEmptyMessage(REMOTE_DEMO_OK);
                        }
                    } else if (MySharedPreferences.getStringValue(contexts, "IdentityType").equals("1")) {
                        mHandler.sendEmptyMessage(MESSAGE_RCU_STATE04);
                        Intent startgolo3 = new Intent("StartGoloWithMiniDiag");
                        contexts.sendBroadcast(startgolo3);
                    }
                } else if (intent.getAction().equals("RCU_State_05")) {
                    mHandler.sendEmptyMessage(MESSAGE_RCU_STATE05);
                } else if (intent.getAction().equals("RCU_State_06")) {
                    // Restarts the send thread, then identity "0" opens the vehicle link and
                    // identity "1" waits for the libraries.
                    if (socketDataAsy != null) {
                        socketDataAsy.stopThread();
                    }
                    socketDataAsy = new SocketSendThread();
                    socketDataAsy.start();
                    if (MySharedPreferences.getStringValue(contexts, "IdentityType").equals("0")) {
                        mHandler.sendEmptyMessage(MESSAGE_CONNECT_BLUETOOTH);
                    } else if (MySharedPreferences.getStringValue(contexts, "IdentityType").equals("1")) {
                        mHandler.sendEmptyMessage(MESSAGE_CONNECT_WAITTING);
                    }
                } else if (intent.getAction().equals("RCU_State_07")) {
                    mHandler.sendEmptyMessage(MESSAGE_RCU_STATE07);
                } else if (intent.getAction().equals("RCU_State_08")) {
                    mHandler.sendEmptyMessage(MESSAGE_RCU_STATE08);
                } else if (intent.getAction().equals("RCU_State_09")) {
                    mHandler.sendEmptyMessage(MESSAGE_RCU_STATE09);
                } else if (intent.getAction().equals("RCU_State_0A")) {
                    mHandler.sendEmptyMessage(MESSAGE_RCU_STATE0A);
                } else if (intent.getAction().equals("RCU_Resure")) {
                    EricLogUtil.v("MainActivity ----> MySharedPreferences.getStringValue(MainActivity.contexts, MySharedPreferences.WhichUseType):"+MySharedPreferences.getStringValue(MainActivity.contexts, "IdentityType"));
                    // Only identity "0" acts: the MasterMessage extra is wrapped in a
                    // MESSAGE_RCU_RESURE message and posted to mHandler.
                    if (MySharedPreferences.getStringValue(contexts, "IdentityType").equals("0")) {
                        EricLogUtil.v("MainActivity ----> RCU_Resure 执行");
                        Message sendMsg = Message.obtain();
                        sendMsg.obj = intent.getExtras().get("MasterMessage");
                        sendMsg.what = MESSAGE_RCU_RESURE;
                        boolean sendRes = mHandler.sendMessage(sendMsg);
                        EricLogUtil.v("MainActivity ----> sendRes:"+sendRes);
                    } else if (MySharedPreferences.getStringValue(contexts, "IdentityType").equals("1")) {

                    }
                } else if (intent.getAction().equals("RCU_OtherSideStop")) {
                    mHandler.sendEmptyMessage(MESSAGE_OTHERSIDE_STOP);
                }
            }
        }
    }

    /**
     * 关闭远程诊断界面，结束相关业务
     */
    class CloseMiniDiag extends AsyncTask<String, String, String> {

        /**
         * Runs on the main thread and shows the close text in the shared wait dialog, creating it
         * on BaseActivity.mContext if needed.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            if (waitProgressDialog == null) {
                waitProgressDialog = new ProgressDialog(BaseActivity.mContext);
            }

            waitProgressDialog.setMessage(getResources().getString(R.string.remote_close_wait));

            waitProgressDialog.setCanceledOnTouchOutside(false);

            if (!waitProgressDialog.isShowing() && !MainActivity.this.isFinishing()) {
                waitProgressDialog.show();
                DisplayUtils.adjustProgressDialogPosition(waitProgressDialog);
            }

        }

        @Override
        protected String doInBackground(String... arg0) {
            // Teardown order is: send thread, database, socket, chat service, then deletion of the
            // copied libraries. The service is stopped but not cleared, so onDestroy can stop it
            // again.
            if (socketDataAsy != null) {
                socketDataAsy.stopThread();
                socketDataAsy = null;
            }
            if (database != null) {
                database.close();
            }
            if (socketCall != null) {
                socketCall.stop();
            }


            if (Constant.mChatService != null) {
                Constant.mChatService.stop();
            }
            // Deletes the whole copied library folder under dataDir + "/libs/" that the demo chain
            // fills.
            deleteFiles(dataDir + "/libs/renvenix/");

            // obdType 11, 12 or 13, or Constant.obdStart, suppresses the
            // StopFloatingWindowAndMiniDiag broadcast; every other case sends it.
            if (Constant.obdType == 11 || Constant.obdType == 12 || Constant.obdType == 13 || Constant.obdStart) {

            } else {
                Intent endIntent = new Intent("StopFloatingWindowAndMiniDiag");
                sendBroadcast(endIntent);

            }
            return null;

        }


        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Back on the main thread, the wait dialog is dismissed unless the activity is already
            // finishing.
            if (waitProgressDialog.isShowing() && !MainActivity.this.isFinishing()) {
                waitProgressDialog.dismiss();
            }

        }

    }

    class SocketAsy extends AsyncTask<String, String, String> {

        /**
         * Shows the server-connect text in the shared wait dialog before the background work
         * starts.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (waitProgressDialog == null) {
                waitProgressDialog = new ProgressDialog(MainActivity.this);
            }
            waitProgressDialog.setMessage(getResources().getString(R.string.waitforServerConnect));
            waitProgressDialog.setCanceledOnTouchOutside(false);
            if (!waitProgressDialog.isShowing() && !MainActivity.this.isFinishing()) {
                waitProgressDialog.show();
                DisplayUtils.adjustProgressDialogPosition(waitProgressDialog);
            }
        }

        @Override
        protected String doInBackground(String... arg0) {
            // A new SocketCall is created on each run. The static reference is replaced, so a
            // reconnect stops the old instance first.
            socketCall = new SocketCall();
            // Demo sessions store fixed package values instead of asking the server.
            if (isDemoRemote) {
                MySharedPreferences.setString(MainActivity.this.getApplicationContext(),
                        "SoftPackageId", "DEMO");
                MySharedPreferences.setString(MainActivity.this.getApplicationContext(),
                        "softId", "3432");
                MySharedPreferences.setString(MainActivity.this.getApplicationContext(),
                        "SoftName", "DEMO");
            } else {
                X431PadDiagSoftService service = new X431PadDiagSoftService();


                // The credentials come from the preferences prepareForRCU wrote from the launch
                // extras.
                String CC = MySharedPreferences.getStringValue(MainActivity.this, "CCKey");
                String Token = MySharedPreferences.getStringValue(MainActivity.this, "TokenKey");
                String SerialNo = MySharedPreferences.getStringValue(MainActivity.this, "serialNoKey");
                int defaultLanId = 1001;
                Locale.getDefault().getLanguage();

                // Falls back to the device locale's country when onCreate left country empty.
                // AndroidToLan maps it to a language id, and 1001 is passed as the default id.
                if (null == country || country.length() <= 0) {
                    country = Locale.getDefault().getCountry();
                }
                int lanId = AndroidToLan.getLanId(country);
                X431PadSoftListResult result;
                try {
                    service.setCc(CC);
                    service.setToken(Token);
                    result = service.getRemoteDiagSoftInfo(SerialNo, lanId, defaultLanId);
                    EricLogUtil.v("MainActivity ----> serialNo, lanId, defaultLanId" + SerialNo + "," + lanId + "," + defaultLanId);
                    EricLogUtil.v("MainActivity ----> result.getCode:" + result.getCode());
                    // Only code 0 replaces downloadList; an empty list stores nothing, and any
                    // other code is only logged.
                    if (result.getCode() == 0) {
                        downloadList = (ArrayList<X431PadSoftDTO>) result.getDtoList();
                        EricLogUtil.v("MainActivity ----> SN:" + SerialNo);
                        EricLogUtil.v("MainActivity ----> downloadList:" + downloadList.toString());
                        if (downloadList.size() > 0) {
                            EricLogUtil.i("EricLogUtil ----> socket连接返回值getSoftPackageID：" + downloadList.get(0).getSoftPackageID());
                            EricLogUtil.i("EricLogUtil ----> socket连接返回值getSoftId：" + downloadList.get(0).getSoftId());
                            EricLogUtil.i("EricLogUtil ----> socket连接返回值getSoftName：" + downloadList.get(0).getSoftName());
                            MySharedPreferences.setString(MainActivity.this.getApplicationContext(),
                                    "SoftPackageId", downloadList.get(0).getSoftPackageID());
                            MySharedPreferences.setString(MainActivity.this.getApplicationContext(),
                                    "softId", downloadList.get(0).getSoftId());
                            MySharedPreferences.setString(MainActivity.this.getApplicationContext(),
                                    "SoftName", downloadList.get(0).getSoftName());
                        }
                    } else {
                        EricLogUtil.e("MainActivity ----> SocketAsy:服务器返回code错误" + result.getCode());
                    }
                } catch (SocketTimeoutException e1) {
                    // A timeout or null result is only printed, and execution falls through to the
                    // socket start below.
                    e1.printStackTrace();
                } catch (NullPointerException e3) {
                    e3.printStackTrace();
                }
            }
            // The socket is started even when the lookup failed. UTF-8 is supported on every Java
            // platform, so the encoding catch is not reached.
            try {
                socketCall.start(SOCKET_IP, SOCKET_PORT, 0, SOCKET_JSON_STRING.getBytes("utf-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            return null;

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
        }

    }

}
