/*
 * Holds one link to the connector, either a Bluetooth RFCOMM socket or a WiFi TCP socket, in
 * static streams and parse state shared across the class. connect opens the link on a pool thread
 * and starts ConnectedThread to read. It then resends the mode command every 500 ms until the
 * reader sees its reply or a ten-second timeout closes the link. connectWIFISocket and
 * connectRfcommSocket instead mark the link connected themselves and read through a self-reposting
 * ReadHandler. Both readers rebuild frames that start with 0x55 0xAA and publish each whole frame
 * as hex in readData, which the numbered request methods send against, wait on and judge with
 * Analysis.
 */
package com.mibevik.expedition.BluetoothChat;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.renvenix.golo3.R;
import com.renvenix.golo3.tools.ErrorLogUtils;
import com.mibevik.entity.AnalysisData;
import com.mibevik.entity.Constant;
import com.mibevik.expedition.BluetoothOrder.Analysis;
import com.mibevik.expedition.BluetoothOrder.ByteHexHelper;
import com.mibevik.expedition.BluetoothOrder.DpuOrderUtils;
import com.mibevik.expedition.BluetoothOrder.OrderMontage;
import com.mibevik.expedition.util.DataStreamUtil;
import com.mibevik.expedition.util.DiagnoseService;
import com.mibevik.expedition.util.EricLogUtil;
import com.mibevik.expedition.util.parser.FastDiagDataParser;
import com.mibevik.expeditionphone.MainActivity;
import com.mibevik.util.Bridge;
import com.mibevik.util.Common;
import com.mibevik.util.MySharedPreferences;
import com.mibevik.util.StringUtils;
import com.mibevik.util.WriteByteData;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

/**
 * This class does all the work for setting up and managing the Bluetooth or
 * WiFi connection with the connector. It connects in the background, reads
 * the replies of the connector and sends the connector commands.
 */
public class BluetoothChatService {
    // Debugging
    private static final String TAG = "BluetoothChatService";
    /**
     * Compile-time switch for the ErrorLogUtils calls guarded by it; being final and true, every
     * guarded log runs.
     */
    private static final boolean BluetoothCharFlag = true;
    public static final int WIFI_CONNECT_PORT_FASTDIAG = 4567;
    public static final int WIFI_CONNECT_PORT = 1234;
    /**
     * Host read from a system property with a fixed fallback; split(":")[0] keeps only the part
     * before the first colon, so a value of the form host:port yields just host.
     */
    public static final String WIFI_CONNECT_ADDRESS = System.getProperty("golo.box.host", "192.168.43.1").split(":")[0];
    /**
     * Used with GOLO4G_WIFI_CONNECT_ADDRESS instead of WIFI_CONNECT_ADDRESS and WIFI_CONNECT_PORT
     * whenever Common.isMobile is not 1.
     */
    public static final int GOLO4G_WIFI_CONNECT_PORT = 5555;
    /**
     * Read from the same property as WIFI_CONNECT_ADDRESS, only with a different fallback, and cut
     * at the first colon the same way.
     */
    public static final String GOLO4G_WIFI_CONNECT_ADDRESS = System.getProperty("golo.box.host", "192.168.6.1").split(":")[0];
    // Unique UUID for this application
    public static final UUID MY_UUID = UUID
            .fromString("00001101-0000-1000-8000-00805F9B34FB");
    // Member fields
    private BluetoothAdapter mAdapter=null;
    /**
     * The connection objects are static, so every instance and both reader paths share one link;
     * close and close1 null them after closing.
     */
    public static BluetoothSocket remoteSocket;
    public static OutputStream outputStream;
    /**
     * All state changes, toasts and success or failure notices reach the UI only through this
     * handler.
     */
    private final android.os.Handler mHandler;
    public static Socket wifiSocket;
    /**
     * Read by ConnectedThread or ReadHandler; a null value makes either reader stop instead of
     * reading.
     */
    public static InputStream inputStream;
    private String address;
    public static DataInputStream socketReader;
    public static DataOutputStream socketWriter;
    public static ConnectedThread mConnectedThread;
    /**
     * Guarded by this object's monitor through the synchronized setState and getState.
     */
    private int mState;
    public static BluetoothDevice remoteDevice;
    public static byte[] send;   //存储发送的指令
    /**
     * Only reset by MyTimerTask; ReadHandler has its own field of the same name, which is the one
     * its reads fill.
     */
    private byte[] buffer = new byte[1024];
    public Context context;
    /**
     * Static Bridge whose putData is called by a reader each time a whole frame lands in readData;
     * when null the call is skipped.
     */
    public static Bridge bridge;
    /**
     * Cancelled by the readers when a frame completes or the link drops; a cancelled
     * java.util.Timer accepts no new tasks.
     */
    public static Timer timer = new Timer();
    /**
     * Hex text of the latest whole frame; request methods clear it before sending and read it
     * after their write thread ends.
     */
    public static String readData = "";
    private static final long PERIOD = 5000L;
    /**
     * Set by setWaitTime in milliseconds; every request method here sets 8000 before sending.
     */
    public static long DELAY = 8000;  //超时时间
    /**
     * Set true when a reader completes a frame or when MyTimerTask runs.
     */
    public static boolean readEnd = false;
    /**
     * flag is the byte count of the buffered text and length the value of the frame's length field
     * (bytes 4 and 5).
     */
    public static int flag = 0;
    /**
     * Expected frame size in bytes: 7 plus the length field; all three counters go back to their
     * start values after each whole frame.
     */
    public static int totalLength = 7;
    public static int length = 0;
    public static boolean isConnect = true;
    /**
     * Chooses the WiFi socket in btConnect, and when true at construction leaves mAdapter null.
     */
    public static boolean isWIFI = false;
    private int timeFlag = 0;
    
    // Constants that indicate the current connection state
    public static final int STATE_NONE = 0; // we're doing nothing
    /**
     * STATE_LISTEN is what every failure or lost-link path sets; STATE_CONNECTED comes from the
     * connect methods or from a successful mode reply.
     */
    public static final int STATE_LISTEN = 1; // now listening for incoming connections
    public static final int STATE_CONNECTING = 2; // now initiating an outgoing connection
    public static final int STATE_CONNECTED = 3; // now connected to a remote device
    public static final int STATE_DIAG_BT_CONNECTED = 1001;   //诊断蓝牙连接状态
    /**
     * Constructor. Prepares a new BluetoothChat session.
     *
     * @param context
     *            The UI Activity Context
     * @param handler
     *            A Handler to send messages back to the UI Activity
     */
    public BluetoothChatService(Context context, android.os.Handler handler) {
        if (BluetoothCharFlag) {
            ErrorLogUtils.log(TAG, "onCreate", "ing");
        }
        this.context = context;
        // The adapter is fetched and switched on only outside WiFi mode at construction; otherwise
        // mAdapter stays null, so the Bluetooth connect and pairing methods cannot be used on that
        // instance. enable only starts switching the radio on and returns before it is ready.
        if (!isWIFI) {
            mAdapter = BluetoothAdapter.getDefaultAdapter();
            if (mAdapter != null) {
                if (!mAdapter.isEnabled())
                    mAdapter.enable();
            }
        }
        mHandler = handler;
    }
    /**
     * Set the current state of the chat connection
     *
     * @param state
     *            An integer defining the current connection state
     */
    public synchronized void setState(int state) {
    	if (BluetoothCharFlag) {
    		ErrorLogUtils.log(TAG, "setState()" + mState + " -> " + state, "ing");
    	}
        mState = state;
        // Give the new state to the Handler so the UI Activity can update
        mHandler.obtainMessage(MainActivity.MESSAGE_STATE_CHANGE, state, -1).sendToTarget();
    }
    /**
     * Return the current connection state.
     */
    public synchronized int getState() {
        return mState;
    }
    /**
     * Connect to the device with the given address in the background.
     *
     * @param address
     *            The MAC address of the BluetoothDevice to connect
     */
    public synchronized void connect(String address) {
        // Stored for connectRfcommSocket1, which reads it later on the pool thread.
        this.address = address;
        // THREAD_POOL_EXECUTOR lets the connect run beside other AsyncTasks instead of queuing
        // behind them on the serial default executor.
        new BtConnectAsynTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
    /**
     * onPreExecute runs on the thread that called connect and onPostExecute on the main thread;
     * only btConnect runs in the background.
     */
    class BtConnectAsynTask extends AsyncTask {
		@Override
		protected void onPreExecute() {
			setState(STATE_CONNECTING);
			super.onPreExecute();
		}

		@Override
		protected Object doInBackground(Object... params) {
			
			btConnect();
			return null;
		}

		@Override
		protected void onPostExecute(Object result) {
			ErrorLogUtils.log(TAG, "bluetooth onPostExecute " +mConnectState, "ing");
			// mConnectState was written by btConnect in doInBackground, which AsyncTask orders
			// before this call. On failure stop() closes whatever half-opened streams remain.
			if (mConnectState) {
				connected();
			} else {
				connectionFailed1();
				stop();
			}
			
			super.onPostExecute(result);
		}
		
    }
    /**
     * 连接成功后启动ConnectedThread并设置接头模式
     *
     */
    public synchronized void connected() {
        if (BluetoothCharFlag) {
            ErrorLogUtils.log(TAG, "connected", "ing");
        }
        
        // 蓝牙连接成功后，启动ConnectedThread
        mConnectedThread = new ConnectedThread();
        mConnectedThread.start();
        // The reader starts first, so a mode reply can be seen as soon as the first mode command
        // goes out.
        changeMode2Start();
    }
    /**
     * Close the connection.
     */
    public synchronized void stop() {
        // An IOException from close is only printed, so stop never throws; a close that fails
        // partway leaves the later resources open.
        try {
            close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    /**
     * Indicate that the connection attempt failed.
     */
    public void connectionFailed() {
        setState(STATE_LISTEN);
        // Send a failure message back to the Activity
        Message msg = mHandler.obtainMessage(MainActivity.MESSAGE_TOAST);
        Bundle bundle = new Bundle();
        // The toast text is the UnableToConnect string, stored in the Bundle under the key toast.
        bundle.putString("toast", context.getResources()
                .getString(R.string.UnableToConnect));
        msg.setData(bundle);
        mHandler.sendMessage(msg);
    }

    /**
     * Unlike connectionFailed it sends MESSAGE_BULETOOTH_FIAL with no Bundle; the connect task and
     * the mode timeout use this one.
     */
    public void connectionFailed1() {

            setState(STATE_LISTEN);
            // Send a failure message back to the Activity
            Message msg = mHandler.obtainMessage(MainActivity.MESSAGE_BULETOOTH_FIAL);
            mHandler.sendMessage(msg);
    }

    /**
     * Called once the mode reply succeeds on the ConnectedThread path; quitTimerOut then keeps the
     * ten-second timeout from closing the link that now works.
     */
    public void connectionSuccess() {

            // Send a success message back to the Activity
            Message msg = mHandler.obtainMessage(MainActivity.MESSAGE_BULETOOTH_SUCCESE);
            mHandler.sendMessage(msg);

            quitTimerOut();
    }

    /**
     * Same as connectionFailed1 but sends MESSAGE_FIRST_TOAST to the handler.
     */
    public void firstConnectionFailed() {
        setState(STATE_LISTEN);
        // Send a failure message back to the Activity
        Message msg = mHandler.obtainMessage(MainActivity.MESSAGE_FIRST_TOAST);
        mHandler.sendMessage(msg);
    }

    /**
     * Indicate that the connection was lost and notify the UI Activity.
     */
    private void connectionLost() {
        // Clearing SET_MODE_START ends the resend loop started by changeMode2Start. The UI then
        // gets a LISTEN state and a toast, and a ConnectionLost broadcast goes out.
        DiagnoseService.SET_MODE_START = false;
        setState(STATE_LISTEN);
        // Send a failure message back to the Activity
        Message msg = mHandler.obtainMessage(MainActivity.MESSAGE_TOAST);
        Bundle bundle = new Bundle();
        bundle.putString("toast", context.getResources()
                .getString(R.string.connectionLost));
        msg.setData(bundle);
        mHandler.sendMessage(msg);
        Intent it = new Intent("ConnectionLost");
        context.sendBroadcast(it);
        ErrorLogUtils.log(TAG, "connectionLost Device connection was lost 与蓝牙断开连接！", "ing");
    }
    
    /**
     * 发送设置接头模式指令，标示与接头通信
     */
    public void changeMode2Start() {
        // The flag is raised before the thread starts so its loop does not exit on its first
        // check. The timer started next closes the link if no successful mode reply clears the
        // flag within ten seconds.
        DiagnoseService.SET_MODE_START = true;
        startTimerOut();
        
        new Thread(){

            @Override
            public void run() {
                super.run();
                // Resends MODE_DIAG every 500 ms until a reader sees the success reply, the
                // timeout fires or the link is lost; a reply after 1.2 s means about three sends.
                while (DiagnoseService.SET_MODE_START) {
                    DataStreamUtil.getInstance(context).sendData(DataStreamUtil.MODE_DIAG);
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();

    }
    /**
     * 启动超时等待，如果在规定时间内没有收到应答则断开连接
     */
    HandlerThread handlerThread = null;
    /**
     * Both fields are replaced by startTimerOut and nulled by quitTimerOut, so at most one timeout
     * is pending.
     */
    TimerOutHandler timerOutHandler = null;

    private void startTimerOut() {
        // Quitting any earlier timer thread first drops its pending message, so a restart resets
        // the ten seconds instead of adding a second timeout.
        quitTimerOut();
        handlerThread = new HandlerThread("start_timer_out");
        handlerThread.start();

        timerOutHandler = new TimerOutHandler(handlerThread.getLooper());
        // what 0 is the only message TimerOutHandler acts on; 10000 ms is the limit for the mode
        // reply.
        timerOutHandler.sendEmptyMessageDelayed(0, 10000);
    }

    private void quitTimerOut() {
        if (handlerThread != null) {

            // Looper.quit discards the pending delayed message, which is how a success cancels the
            // timeout.
            handlerThread.quit();
            handlerThread = null;
            timerOutHandler = null;
        }
    }

    /**
     * Runs on the timer HandlerThread, not on the main thread.
     */
    class TimerOutHandler extends Handler {
        public TimerOutHandler(Looper looper) {
            super(looper);
        }
        @Override
        public void handleMessage(Message msg) {

            if (msg.what == 0) {
                ErrorLogUtils.log(TAG, "set mode  timer out", "ing");
                // Stops the resend loop; connectionFailed1 and stop then report the failure and
                // close the link.
                DiagnoseService.SET_MODE_START = false;
                connectionFailed1();
                stop();
            }
        }
    }

    /**
     * This thread runs during a connection with a remote device. It handles
     * all incoming data.
     */
    public class ConnectedThread extends Thread {
        public ConnectedThread() {
            if (BluetoothCharFlag) {
                ErrorLogUtils.log(TAG, "create ConnectedThread", "ing");
            }
        }

        /**
         * Reads in a loop until an exception. Each read is joined to buf1, the bytes left over
         * from earlier reads, and at most one whole frame is taken from the front per read, so a
         * second full frame already in buf1 waits for the next read.
         */
        @Override
        public void run() {
            if (BluetoothCharFlag) {
                ErrorLogUtils.log(TAG, "BEGIN mConnectedThread", "ing");
            }
            int bytes;
            byte[] dataBuf = new byte[1024];
            byte[] buf1 = new byte[0];
            // Without a stream no read can happen, so the link is reported lost at once and closed
            // through terminate.
            if (inputStream == null) {
                timer.cancel();
                connectionLost();
                terminate();
                ErrorLogUtils.log(TAG,"ConnectThread  inputStream  is  NULL", "ing");
                return;
            }
            // Keep listening to the InputStream while connected

            try {
                while (true) {
                    // A read returning -1 at end of stream makes new byte[-1] throw
                    // NegativeArraySizeException, which is handled below as a lost link.
                    bytes = inputStream.read(dataBuf);
                    byte[] buf = new byte[bytes];
                    System.arraycopy(dataBuf, 0, buf, 0, bytes);
                    // buf1 holds only what was left unparsed, so prepending it rebuilds a frame
                    // split across reads.
                    if (buf1 != null && buf1.length > 0) {
                        buf = getMergeBytes(buf1, buf);
                    }
                    String databuffer = ByteHexHelper.bytesToHexString(buf);

                    EricLogUtil.v(TAG + " ----> databuffer ----> 拼接后的指令：  " + databuffer);
                    String sequenceStr = "55aaf8f0";
                    // When the sync text is found past the start, the bytes before it are dropped;
                    // a match at 0 needs no cut, and no match keeps all the data.
                    int site = databuffer.indexOf(sequenceStr);
                    if (databuffer.length() > 8 && site > 0) {
                        databuffer = databuffer.substring(site);
                        EricLogUtil.v(TAG + " ----> databuffer ----> 截取之后的指令为 = " + databuffer + "   site = " + site);
                        buf = ByteHexHelper.hexStringToBytes(databuffer);
                    }
                    // Byte 0 must be 0x55 and byte 1 0xAA, and six bytes are needed because the
                    // length field is bytes 4 and 5 (hex characters 8 to 12); shorter or
                    // incomplete data is kept in buf1 to wait for more.
                    flag = databuffer.length() / 2;
                    if (flag >= 1) {
                        String sub = databuffer.substring(0, 2);
                        if (sub.equalsIgnoreCase("55")) {
                            if (flag >= 2) {
                                sub = databuffer.substring(2, 4);
                                if (sub.equalsIgnoreCase("aa")) {
                                    if (flag >= 6) {
                                        length = ByteHexHelper.intPackLength(databuffer.substring(8, 12));
                                        // totalLength is 7 only until this frame's length is
                                        // added, so a frame split over several reads adds its
                                        // length once. A length of 5 gives 12, and the frame is
                                        // complete once 12 bytes are buffered.
                                        if (totalLength == 7) {
                                            totalLength = totalLength + length;
                                        }
                                        if (flag >= totalLength) {
                                            // Takes the first totalLength*2 hex characters, 24 in
                                            // that example; the bytes of buf after them are kept
                                            // in buf1 from offset readData.length()/2.
                                            readData = ByteHexHelper.bytesToHexString(buf).substring(0,
                                                    totalLength * 2);
                                            if (BluetoothCharFlag) {
                                                ErrorLogUtils.log(TAG, "读取到的完整指令:" + readData, "ing");
                                            }
                                            // The counters are reset before the frame is used, so
                                            // the next frame starts again from 7.
                                            totalLength = 7;
                                            length = 0;
                                            flag = 0;
                                            buf1 = Arrays.copyOfRange(buf, readData.length() / 2, buf.length);
                                            readEnd = true;
                                            // The frame is published before the checks below: the
                                            // shared timer is cancelled and bridge.putData is
                                            // called.
                                            if (timer != null) {
                                                timer.cancel();
                                            }
                                            if (bridge != null) {
                                                bridge.putData();
                                            }

                                            // 获取到的数据处理  挂断或数据流
                                            EricLogUtil.d(TAG + " -----------> 是否可以开始解析数据流:" + DataStreamUtil.IS_PARSER_DATA_STREAM);

                                            // The complete frame turned back into bytes; this
                                            // local shadows the outer buffer field.
                                            byte[] buffer = ByteHexHelper.hexStringToBytes(readData);
                                            // Version replies are parsed and broadcast; on this
                                            // path the serial number comes from shared
                                            // preferences.
                                            anysicDpuVersion(buffer, MySharedPreferences.getStringValue(MainActivity.contexts, "serialNoKey"));
                                            // Bytes 7 and 8 pick the reply type. A 0x6F 0x02 frame
                                            // clears IS_PARSER_DATA_STREAM while it is set. A 0x61
                                            // 0x09 frame is treated as the mode reply only while a
                                            // mode set is pending.
                                            if (DataStreamUtil.IS_PARSER_DATA_STREAM && buffer.length > 9
                                                    && (buffer[7] & 0xff) == 0x6F && (buffer[8] & 0xff) == 0x02) {    //数据流停止命令后标示启动失败
                                                DataStreamUtil.IS_PARSER_DATA_STREAM = false;
                                            } else if (DiagnoseService.SET_MODE_START && buffer.length > 9
                                                    && (buffer[7] & 0xff) == 0x61 && (buffer[8] & 0xff) == 0x09) {


                                                ErrorLogUtils.log(TAG, "接头模式设置回复", "ing");
                                                // Byte 9 of 0x01 counts as success: the resend loop
                                                // stops, FIXED_DATA and FIXED_DPU_VERSION go out
                                                // with pauses, and success and STATE_CONNECTED are
                                                // reported. Any other byte 9 resends MODE_DIAG once
                                                // while the loop keeps running. The sleeps keep this
                                                // reader from reading for about four seconds.
                                                if (buffer.length > 10 && (buffer[9] & 0xff) == 0x01) {
                                                    ErrorLogUtils.log(TAG, "接头模式设置成功", "ing");
                                                    DiagnoseService.SET_MODE_START = false;

                                                    try {
                                                        Thread.sleep(3000);
                                                    } catch (InterruptedException e) {
                                                        e.printStackTrace();
                                                    }
                                                    // 启动数据流线程
                                                    DataStreamUtil.getInstance(context).sendData(DataStreamUtil.FIXED_DATA);
                                                    DataStreamUtil.MODE_COUNT++;
                                                    // 设置模式成功后在发送获取DPU版本信息指令
                                                    try {
                                                        Thread.sleep(1000);
                                                    } catch (InterruptedException e) {
                                                        e.printStackTrace();
                                                    }
                                                    EricLogUtil.i(TAG + " -----------> 发指令读取DPU的版本信息<----------");
                                                    DataStreamUtil.getInstance(context).sendData(DataStreamUtil.FIXED_DPU_VERSION);
                                                    // connectionSuccess also quits the ten-second
                                                    // timeout; the four seconds of sleep fall inside
                                                    // that window.
                                                    connectionSuccess();
                                                    setState(STATE_CONNECTED);
                                                } else if (buffer.length > 10 && (buffer[9] & 0xff) != 0x01) {
                                                    ErrorLogUtils.log(TAG, "模式设置失败, 重发", "ing");
                                                    DataStreamUtil.getInstance(context).sendData(DataStreamUtil.MODE_DIAG);
                                                }
                                            }

                                        } else {
                                            buf1 = buf;
                                        }
                                    } else {
                                        buf1 = buf;
                                    }
                                } else {
                                    buf1 = buf;
                                }
                            } else {
                                buf1 = buf;
                            }
                        } else {
                            // Data not starting with 0x55 is kept whole in buf1; the sync search
                            // on a later read may trim it.
                            flag = 0;
                            buf1 = buf;
                        }
                    } else {
                        buf1 = buf;
                    }
                    dataBuf = new byte[1024];
                }
            } catch (IOException e) {
                e.printStackTrace();
                ErrorLogUtils.log(TAG, "bluetooth ConnectThread IOException","ing");
                timer.cancel();
                connectionLost();
                terminate();
            } catch (NullPointerException e) {
                e.printStackTrace();
                timer.cancel();
                connectionLost();
                terminate();
            } catch (NegativeArraySizeException e) {
                e.printStackTrace();
                timer.cancel();
                connectionLost();
                terminate();
            }
        }

        /**
         * interrupt sets the thread's flag; stop() then closes the shared streams and sockets.
         */
        public void terminate() {
            interrupt();
            BluetoothChatService.this.stop();
        }

    }
    /**
     * Kept for the old synchronous command path; always returns an empty reply.
     *
     * @param order
     *            The bytes to write
     */
    public synchronized String writeBack(byte[] order) {
        String backOrder = "";

        return backOrder;
    }
    
    /**
     * Up to three tries, stopping at the first reply Analysis.analysis2505 accepts; false when
     * none does.
     */
    public boolean download2505() {
        byte[] order = OrderMontage.resetConnector2505();
        AnalysisData analysisData =null;
        boolean status = false;
        for (int i = 0; i < 3; i++) {
            analysisData = Analysis.analysis(order, ByteHexHelper.hexStringToBytes(writeBack(order)));
            if (Analysis.analysis2505(analysisData)) {
                status = true;
                break;
            }
        }
        return status;
        
    }
    
    /**
     * Up to three tries, stopping at the first reply analysis2504 accepts; false when none does.
     */
    public boolean download2504() {
        byte[] order = OrderMontage.disconnected2504();
        AnalysisData analysisData =null;
        boolean status = false;
        for (int i = 0; i < 3; i++) {
            analysisData = Analysis.analysis(order, ByteHexHelper.hexStringToBytes(writeBack(order)));
            if (Analysis.analysis2504(analysisData)) {
                status = true;
                break;
            }
        }
        return status;
    }
    
    /**
     * Up to three tries, stopping at the first reply analysis2111 accepts; false when none does.
     */
    public boolean download2111() {
        boolean status = false;
        byte[] order = OrderMontage.download2111();
        AnalysisData analysisData =null;
        for (int i = 0; i < 3; i++) {
            analysisData = Analysis.analysis(order, ByteHexHelper.hexStringToBytes(writeBack(order)));
            if (Analysis.analysis2111(analysisData)) {
                status = true;
                break;
            }
        }
        return status;
    }
    
    public boolean provingPassword2110() {
        boolean status = false;
        // Sends resumePw2110 with the literal argument shown and, up to three times, checks the
        // reply with analysis2110.
        byte[] order = OrderMontage.resumePw2110("000000");
        AnalysisData analysisData =null;
        for (int i = 0; i < 3; i++) {
            analysisData = Analysis.analysis(order, ByteHexHelper.hexStringToBytes(writeBack(order)));
            if (Analysis.analysis2110(analysisData)) {
                status = true;
                break;
            }
        }
        return status;
    }

    //2502
    public String requestConnect2502(){
        // Retries up to three times until analysis2502 returns a non-empty string; an empty result
        // after three tries means no accepted reply.
        String result = "";
        byte[] order = OrderMontage.requestConnect2502();
        EricLogUtil.i("BluetoothChatService ----> 2502发送的数据=="+order);
        AnalysisData analysisData = null;
        for (int i = 0; i < 3; i++) {
            String backOorder = "";
            // Each try sets the shared DELAY through the instance held in Constant.mChatService,
            // runs WriteByteData on its own thread and joins it. Whatever a reader put into
            // readData by then is taken as the reply, and empty text means none arrived.
            Constant.mChatService.setWaitTime(8000);
            if (order.length > 0) {//需要等待返回
                Bridge bridge = new Bridge();
                Thread writeThread = new Thread(new WriteByteData(bridge,order));
                // Cleared before the write starts, so a reply to an earlier command is not read as
                // this one's.
                BluetoothChatService.readData = "";//清空上次指令
                writeThread.start();
                try {
                    writeThread.join();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                backOorder = BluetoothChatService.readData;
                EricLogUtil.i("BluetoothChatService ----> backOrder=="+backOorder);
            }
            analysisData = Analysis.analysis(order,ByteHexHelper.hexStringToBytes(backOorder));
            result = Analysis.analysis2502(analysisData);
            if(result.length() > 0){
                break;
            }
        }
        return result;
    }
    //2503
    public boolean passwordVerify2503(String code){
        boolean status = false;
        byte[] order = OrderMontage.securityCheck2503(code);
        AnalysisData analysisData = null;
        for (int i = 0; i < 3; i++) {
            String backOorder = "";
            Constant.mChatService.setWaitTime(8000);
            if (order.length > 0) {//需要等待返回
                Bridge bridge = new Bridge();
                Thread writeThread = new Thread(new WriteByteData(bridge,order));
                BluetoothChatService.readData = "";//清空上次指令
                writeThread.start();
                try {
                    writeThread.join();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                backOorder = BluetoothChatService.readData;
                EricLogUtil.i("BluetoothChatService ----> backOrder=="+backOorder);
            }
            analysisData = Analysis.analysis(order, ByteHexHelper.hexStringToBytes(backOorder));
            // Returns true at the first accepted reply; three rejected replies give false.
            if (Analysis.analysis2503(analysisData)) {
                status = true;
                return status;
            }
        }
        return status;
    }
    
    public boolean smartBox2109(int index) {
        // The index goes straight into the 2109 command; up to three tries until analysis2109
        // accepts the reply.
        byte[] order = OrderMontage.transferDPUMode2109(index);
        AnalysisData analysisData =null;
        boolean status = false;
        for (int i = 0; i < 3; i++) {
            analysisData = Analysis.analysis(order, ByteHexHelper.hexStringToBytes(writeBack(order)));
            if (Analysis.analysis2109(analysisData)) {
                status = true;
                break;
            }
        }
        return status;
    }
    
    public boolean smartBox210900() {
        boolean status = false;
        String result_order = writeBack(OrderMontage.transferDPUMode2109(0));
        // An empty reply returns false before any parsing.
        if (result_order.length() == 0) {
            return status;
        }

        // The array size is the frame's length field minus one, and it is filled from frame byte 7
        // on, so buffer1[2] and buffer1[3] are frame bytes 9 and 10. With a length field of 5 it
        // copies bytes 7 to 10, and success needs bytes 9 and 10 to be 01 and 00.
        byte[] buffer1 = new byte[ByteHexHelper.intPackLength(result_order.substring(8, 12)) - 1];
        int buffer1Index = 0;
        byte[] order = ByteHexHelper.hexStringToBytes(result_order);
        for (int i = 0 + 7; i < buffer1.length + 7; i++) {
            buffer1[buffer1Index] = order[i];
            buffer1Index++;
        }
        if (ByteHexHelper.byteToHexString(buffer1[2]).equals("01") && ByteHexHelper.byteToHexString(buffer1[3]).equals("00"))
            status = true;
        return status;
    }


    
    public String readDPUVersionInfo2105() {
        byte[] order = OrderMontage.DPUVer2105();
        String result = "";
        EricLogUtil.i("BluetoothChatService ----> 2105发送的数据=="+order);
        // Breaks at the first reply whose analysis state is true and returns analysis2105's result
        // for it, which may itself be empty; the result stays empty after three failed tries.
        for (int i = 0; i < 3; i++) {
            AnalysisData analysisData = null;
            String backOorder = "";
            Constant.mChatService.setWaitTime(8000);
            if (order.length > 0) {//需要等待返回
                Bridge bridge = new Bridge();
                Thread writeThread = new Thread(new WriteByteData(bridge,order));
                BluetoothChatService.readData = "";//清空上次指令
                writeThread.start();
                try {
                    writeThread.join();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                backOorder = BluetoothChatService.readData;
                EricLogUtil.i("BluetoothChatService ----> backOrder=="+backOorder);
            }
            analysisData = Analysis.analysis(order, ByteHexHelper.hexStringToBytes(backOorder));
            if (analysisData.getState()) {
                result = Analysis.analysis2105(analysisData);
                break;
            }
        }
        return result;
        
    }
    
    public String currentState2114() {
        byte[] order = OrderMontage.currentStatus2114();
        String result = "";
        // Breaks at the first reply whose analysis state is true and returns analysis2114's text;
        // empty after three failed tries.
        for (int i = 0; i < 3; i++) {
            AnalysisData analysisData = null;
            String backOorder = "";
            Constant.mChatService.setWaitTime(8000);
            if (order.length > 0) {//需要等待返回
                Bridge bridge = new Bridge();
                Thread writeThread = new Thread(new WriteByteData(bridge,order));
                BluetoothChatService.readData = "";//清空上次指令
                writeThread.start();
                try {
                    writeThread.join();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                backOorder = BluetoothChatService.readData;
                EricLogUtil.i("BluetoothChatService ----> backOrder=="+backOorder);
            }
            analysisData = Analysis.analysis(order, ByteHexHelper.hexStringToBytes(backOorder));
            if (analysisData.getState()) {
                result = Analysis.analysis2114(analysisData);
                break;
            }
        }
        return result;
    }
    
    public boolean SwitchtoBootMode() {
        boolean status = false;
        // The stored serial number picks the command: the 2109 mode command with index 1 for
        // serials starting with the shown prefix, the 2407 command otherwise. Both paths try up to
        // three times.
        if(MySharedPreferences.getStringValue(MainActivity.contexts,"serialNoKey").startsWith("97129")){
            byte[] order =   OrderMontage.transferDPUMode2109(1);
            AnalysisData analysisData = null;
            for (int i = 0; i < 3; i++) {
                String backOorder = "";
                Constant.mChatService.setWaitTime(8000);
                if (order.length > 0) {//需要等待返回
                    Bridge bridge = new Bridge();
                    Thread writeThread = new Thread(new WriteByteData(bridge,order));
                    BluetoothChatService.readData = "";//清空上次指令
                    writeThread.start();
                    try {
                        writeThread.join();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    backOorder = BluetoothChatService.readData;
                    EricLogUtil.i("BluetoothChatService ----> backOrder=="+backOorder);
                }
                analysisData =Analysis.analysis(order, ByteHexHelper.hexStringToBytes(backOorder));
                if (Analysis.analysis2109(analysisData)){
                    status = true;
                    break;
                }
            }
        }else {// 正常跳boot模式
            byte[] order = OrderMontage.updateFirmware2407();
            AnalysisData analysisData = null;
            for (int i = 0; i < 3; i++) {
                String backOorder = "";
                Constant.mChatService.setWaitTime(8000);
                if (order.length > 0) {//需要等待返回
                    Bridge bridge = new Bridge();
                    Thread writeThread = new Thread(new WriteByteData(bridge,order));
                    BluetoothChatService.readData = "";//清空上次指令
                    writeThread.start();
                    try {
                        writeThread.join();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    backOorder = BluetoothChatService.readData;
                    EricLogUtil.i("BluetoothChatService ----> backOrder=="+backOorder);
                }
                analysisData=Analysis.analysis(order, ByteHexHelper.hexStringToBytes(backOorder));
                if (Analysis.analysis2407(analysisData)) {
                    status = true;
                    break;
                }
            }
        }
        return status;
    }

    //2402
    public boolean SendFileNameAndLength(File file){
        byte[] order = OrderMontage.sendFileNameAndLength2402(file);
        boolean status = false;
        AnalysisData analysisData =null;
        // Up to three tries, stopping at the first reply analysis2402 accepts; false when none
        // does.
        for (int i = 0; i < 3; i++) {
            String backOorder = "";
            Constant.mChatService.setWaitTime(8000);
            if (order.length > 0) {//需要等待返回
                Bridge bridge = new Bridge();
                Thread writeThread = new Thread(new WriteByteData(bridge,order));
                BluetoothChatService.readData = "";//清空上次指令
                writeThread.start();
                try {
                    writeThread.join();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                backOorder = BluetoothChatService.readData;
                EricLogUtil.i("BluetoothChatService ----> backOrder=="+backOorder);
            }
            analysisData = Analysis.analysis(order, ByteHexHelper.hexStringToBytes(backOorder));
            if (Analysis.analysis2402(analysisData)) {
                status = true;
                break;
            }
        }
        return status;
    }
    //2404
    public boolean sendUpdateFileMd5(String fileMD5){
        byte[] order = OrderMontage.sendUpdateFileMd52404(fileMD5);
        boolean status = false;
        AnalysisData analysisData =null;
        // Up to three tries, stopping at the first reply analysis2404 accepts; false when none
        // does.
        for (int i = 0; i < 3; i++) {
            String backOorder = "";
            Constant.mChatService.setWaitTime(8000);
            if (order.length > 0) {//需要等待返回
                Bridge bridge = new Bridge();
                Thread writeThread = new Thread(new WriteByteData(bridge,order));
                BluetoothChatService.readData = "";//清空上次指令
                writeThread.start();
                try {
                    writeThread.join();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                backOorder = BluetoothChatService.readData;
                EricLogUtil.i("BluetoothChatService ----> backOrder=="+backOorder);
            }

            analysisData = Analysis.analysis(order, ByteHexHelper.hexStringToBytes(backOorder));
            if (Analysis.analysis2404(analysisData)) {
                status = true;
                break;
            }
        }
        return status;
    }
    //2408
    public boolean ValidateAllFilesMd5(HashMap<String, String> uplist){
        boolean status = false;
        byte[] result_byte = null;
        byte[] order = OrderMontage.ValidateAllFilesMd52408();
        AnalysisData analysisData = null;
        int retry = 0;
        // Retries only while the basic analysis state is false. Once it is true the outcome is
        // final, and any parse or compare failure returns false without another try.
        while(retry < 3){
            String backOorder = "";
            Constant.mChatService.setWaitTime(8000);
            if (order.length > 0) {//需要等待返回
                Bridge bridge = new Bridge();
                Thread writeThread = new Thread(new WriteByteData(bridge,order));
                BluetoothChatService.readData = "";//清空上次指令
                writeThread.start();
                try {
                    writeThread.join();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                backOorder = BluetoothChatService.readData;
                EricLogUtil.i("BluetoothChatService ----> backOrder=="+backOorder);
            }
            result_byte = ByteHexHelper.hexStringToBytes(backOorder);
            analysisData = Analysis.analysis(order, result_byte);
            if (analysisData.getState()) {
                // filterOutCmdParameters cuts the reply down to its parameters; a null or empty
                // result counts as failure.
                byte[] result_byte1 = DpuOrderUtils.filterOutCmdParameters(result_byte);
                int filecount = 0;
                if (result_byte1 == null || result_byte1.length < 1) {
                    status = false;
                    return status;
                }
                // MD5 values are compared only when the first parameter byte is 0x00; with any
                // other first byte no comparison is made and the reply counts as valid.
                if(result_byte1[0] == (byte)0x00){
                    //校验返回的MD5值
                    result_byte1 = DpuOrderUtils.filterOutCmdParameters(result_byte);
                    if (result_byte1 == null || result_byte1.length < 2) {
                        status = false;
                        return status;
                    }
                    // The count comes from the same first two bytes, so with byte 0 equal to 0x00
                    // it is byte 1: bytes 0x00 0x03 give 3.
                    filecount = ((result_byte1[0] << 8) | result_byte1[1]);
                    Map<String, String> mapMD5 = new HashMap<String, String>();
                    int start = 2;
                    // Each entry holds a two-byte length len, then len-1 name bytes, one byte that
                    // is not read, and 32 MD5 bytes at start+2+len. For len 5 the name is 4 bytes
                    // at start+2, the MD5 starts at start+7, and the next entry at start+39.
                    for (int i = 0; i < filecount; i++) {
                        if (start + 2 > result_byte1.length) {
                            status = false;
                            return status;
                        }
                        int len = (((result_byte1[start] << 8) | result_byte1[start + 1]));
                        // Rejects a length below 1, or one that leaves no room for the 32 MD5
                        // bytes, so both copies below stay inside the array.
                        if (len < 1 || len > result_byte1.length - start - 2 - 32) {
                            status = false;
                            return status;
                        }
                        byte[] filename = new byte[len - 1];//获取文件名的byte数组
                        for (int j = 0; j < len - 1; j++) {
                            filename[j] = result_byte1[start + 2 + j];
                        }
                        byte[] filemd5 = new byte[32];
                        for (int m = 0; m < 32; m++) {
                            filemd5[m] = result_byte1[start + 2 + len + m];
                        }
                        // new String uses the platform default charset; a file name repeated in
                        // the reply keeps only its last MD5.
                        mapMD5.put(new String(filename), new String(filemd5));

                        start = start + 2 + len + 32;
                    }
                    Set<Map.Entry<String, String>> sourceMapSet = mapMD5.entrySet();
                    // Every file named by the device must have the same MD5 text in uplist, and a
                    // name missing from uplist gives null and fails; files present only in uplist
                    // are not checked.
                    for (Map.Entry<String, String> sourceMapEntry : sourceMapSet) {
                        String md5_DPU = sourceMapEntry.getValue();
                        String fileName = sourceMapEntry.getKey();
                        String md5_CLIENT = uplist.get(fileName);
                        if (!md5_DPU.equals(md5_CLIENT)) {
                            status = false;
                            EricLogUtil.i("BluetoothChatService ----> 校验失败md5Client=" + md5_CLIENT + "md5Device=" + md5_DPU);
                            return status;
                        }
                    }
                }
                EricLogUtil.d("BluetoothChatService ----> 校验成功");
                status = true;
                break;
            }
            retry = retry+1;
        }

        return status;
    }
    //2405
    public boolean ValidateUpdateFinished(){
        boolean status = false;
        byte[] order = OrderMontage.ValidateUpdateFinished2405();
        AnalysisData analysisData = null;
        // Up to three tries, stopping at the first reply analysis2405 accepts; false when none
        // does.
        for (int i = 0; i < 3; i++) {
            String backOorder = "";
            Constant.mChatService.setWaitTime(8000);
            if (order.length > 0) {//需要等待返回
                Bridge bridge = new Bridge();
                Thread writeThread = new Thread(new WriteByteData(bridge,order));
                BluetoothChatService.readData = "";//清空上次指令
                writeThread.start();
                try {
                    writeThread.join();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                backOorder = BluetoothChatService.readData;
                EricLogUtil.i("BluetoothChatService ----> backOrder=="+backOorder);
            }

            analysisData = Analysis.analysis(order, ByteHexHelper.hexStringToBytes(backOorder));
            if (Analysis.analysis2405(analysisData)) {
                status = true;
                break;
            }
        }
        return  status;
    }

    /**
     * 拼接字节数组
     *
     * @param byte_1
     * @param byte_2
     * @return
     */
    public static byte[] getMergeBytes(byte[] byte_1, byte[] byte_2) {
        // Returns a new array holding byte_1 followed by byte_2; neither may be null. For inputs
        // of 2 and 3 bytes the result has 5, with byte_2 starting at index 2.
        int leng_1 = byte_1.length;
        int leng_2 = byte_2.length;
        byte[] byte_3 = new byte[leng_1 + leng_2];
        for (int i = 0; i < leng_1; i++) {
            byte_3[i] = byte_1[i];
        }
        for (int i = 0; i < leng_2; i++) {
            byte_3[leng_1 + i] = byte_2[i];
        }
        return byte_3;
    }

    /**
     * 截取bytes中的0到i个字节
     *
     * @param bytes
     * @param i
     * @return
     */
    public static byte[] cutOutByte(byte[] bytes, int i) {
        // Returns null rather than an empty array when bytes is empty or i is 0. An i larger than
        // bytes.length throws ArrayIndexOutOfBoundsException, and a negative i throws
        // NegativeArraySizeException.
        if (bytes.length == 0 || i == 0) {

            return null;
        } else {
            byte[] cutOutBytes = new byte[i];
            for (int j = 0; j < i; j++) {
                cutOutBytes[j] = bytes[j];
            }
            return cutOutBytes;
        }

    }
    /**
     * 设置数据回调的超时时间
     *
     * @param delay
     *            超时时间
     */
    public void setWaitTime(int delay) {
        // DELAY is static, so this sets the wait for every instance.
        DELAY = delay;
    }
    
    /**
     * Timer run
     */
    class MyTimerTask extends TimerTask {
        /**
         * Drops a half-read frame by putting the shared parse counters back to their start values
         * and marking readEnd; the readers' own buf1 and ReadHandler's buffer are left as they
         * are.
         */
        @Override
        public void run() {
            readEnd = true;
            totalLength = 7;
            length = 0;
            flag = 0;
            buffer = new byte[1024];
            ErrorLogUtils.log(TAG, "超时重发！","ing");
        }

    }
    
    public boolean connectWIFISocket() {
        ErrorLogUtils.log(TAG, "wifi socket connect begin","ing");
        try {
            // stop closes any previous link and quits the read thread before a new socket is
            // opened.
            stop();
            // isMobile 1 uses WIFI_CONNECT_ADDRESS on port 1234, or DiagnoseService.thridIpAddress
            // when that is not empty; any other value uses the 4G host on port 5555.
            if (Common.isMobile == 1) {
                String connectAddress = WIFI_CONNECT_ADDRESS;
                if (!StringUtils.isEmpty(DiagnoseService.thridIpAddress)) {
                    connectAddress = DiagnoseService.thridIpAddress;
                }
                wifiSocket = new Socket(connectAddress, WIFI_CONNECT_PORT);
            } else {
                wifiSocket = new Socket(GOLO4G_WIFI_CONNECT_ADDRESS, GOLO4G_WIFI_CONNECT_PORT);
            }
            // A timeout of 0 means reads block with no limit, so the read thread waits until data
            // arrives or the socket closes.
            wifiSocket.setSoTimeout(0);
            inputStream = wifiSocket.getInputStream();
            outputStream = wifiSocket.getOutputStream();
            // 设置连接成功状态,启动handle
            setState(STATE_CONNECTED);
            // The state is set and the ReadHandler loop started only after both streams exist,
            // since the handler stops when inputStream is null.
            initHandlerThread();
        } catch (UnknownHostException e) {
            e.printStackTrace();
            ErrorLogUtils.log(TAG, "wifi socket connect fail","ing");
            return false;
        } catch (IOException e) {
        	e.printStackTrace();
        	ErrorLogUtils.log(TAG, "wifi socket connect fail","ing");
        	return false;
        }
        ErrorLogUtils.log(TAG, "wifi socket connect OK","ing");
        return true;
    }
    /**
     * 蓝牙连接
     *
     */
    public boolean connectRfcommSocket(Context mContext, String address) {
    	ErrorLogUtils.log(TAG, "bluetoothSocket.connect----------------begin","ing");
    	// getRemoteDevice needs mAdapter, which is null if the service was built in WiFi mode.
    	remoteDevice = mAdapter.getRemoteDevice(address);
        if (remoteDevice == null) {
            return false;
        }
        // Five tries with a secure socket on the first UUID, then five with an insecure socket on
        // the second. Each try first closes the prior link through stop, and the first connect
        // that works sets STATE_CONNECTED and starts ReadHandler.
        for (int i = 0; i < 5; i++) {
            try {
            	
                stop();
                UUID CUSTOM_UUID = UUID
                        .fromString("00001101-0000-1000-8000-00805F9B34FB");
                remoteSocket = remoteDevice
                        .createRfcommSocketToServiceRecord(CUSTOM_UUID);

                // connect blocks until the link opens or throws; any exception just moves on to
                // the next try.
                remoteSocket.connect();
                outputStream = remoteSocket.getOutputStream();
                inputStream = remoteSocket.getInputStream();
                setState(STATE_CONNECTED);
                initHandlerThread();
                ErrorLogUtils.log(TAG, "bluetoothSocket.connect-----------ok5","ing");
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                continue;
            }
        }
        for (int i = 0; i < 5; i++) {
            try {
            	stop();
                String uuidStr = "8ce255c0-200a-11e0-ac64-0800200c9a66";
                remoteSocket = remoteDevice
                        .createInsecureRfcommSocketToServiceRecord(UUID
                                .fromString(uuidStr));
                remoteSocket.connect();
                outputStream = remoteSocket.getOutputStream();
                inputStream = remoteSocket.getInputStream();
                setState(STATE_CONNECTED);
                initHandlerThread();
                ErrorLogUtils.log(TAG, "bluetoothSocket.connect-----------ok2","ing");
                return true;
            } catch (Exception e) {
                e.printStackTrace();    
                continue;
            }
        }
        ErrorLogUtils.log(TAG, "bluetoothSocket.connect-----------end","ing");
        return false;
    }
	/**
	 * 关闭连接
	 *
	 * @throws IOException e
	 */
	private void close() throws IOException {
	    // Streams are closed before sockets. An IOException from a stream or socket close is
	    // thrown at once, leaving the later resources and the read thread as they were.
	    if (outputStream != null) {
	        outputStream.close();
	        outputStream = null;
	    }
	
	    if (inputStream != null) {
	        inputStream.close();
	        inputStream = null;
	    }
	
	    if (wifiSocket != null) {
	    	if(BluetoothCharFlag){
	    		ErrorLogUtils.log(TAG, "wifiSocket.close()","ing");
	    	}
	        try {
				wifiSocket.close();
			} catch (IOException e) {
				if(BluetoothCharFlag){
					ErrorLogUtils.log(TAG, "wifiSocket.close() ----> IOException","ing");
				}
				throw e;
			} catch (Exception e) {
			    e.printStackTrace();
			    ErrorLogUtils.log(TAG, "wifiSocket.close() ----> Exception "+e.getMessage(),"ing");
			}
			wifiSocket = null;
	    }
	    if (remoteSocket != null) {
	    	if(BluetoothCharFlag){
	    		ErrorLogUtils.log(TAG, "bluetoothSocket.close()","ing");
	    	}
	        try {
				remoteSocket.close();
			} catch (IOException e) {
				throw e;
			}
			remoteSocket = null;
	    }
	    // Quitting the read thread comes last, so it happens only if every close above succeeded.
	    quit();
	}
	/**
	 * Created together by initHandlerThread and nulled together by quit.
	 */
	private HandlerThread mReadHandlerThread = null;
	private ReadHandler mReadHandler = null;
	void initHandlerThread() {
		// An existing read thread is reused; each call posts one message, which starts a read.
		if (mReadHandlerThread == null) {
			mReadHandlerThread = new HandlerThread("read_bt");
			mReadHandlerThread.start();

			mReadHandler = new ReadHandler(mReadHandlerThread.getLooper());
		}
		mReadHandler.sendEmptyMessage(0);

	}

	public void quit() {
		EricLogUtil.i("---------------->  mReadHandlerThread == "
				+ (mReadHandlerThread == null ? "null" : "false"));
		// Nulling mReadHandler is what ends the read loop, since handleMessage reposts only while
		// it is non-null.
		if (mReadHandlerThread != null) {
			mReadHandlerThread.quit();
			mReadHandlerThread = null;
			mReadHandler = null;
		}
	}
	/**
	 * Each message does one blocking read and then reposts itself, so the HandlerThread keeps
	 * reading until quit. Unlike in ConnectedThread, buf1 here holds all buffered data, not only
	 * the leftover.
	 */
	class ReadHandler extends Handler {
		int bytes;
		byte[] buffer = new byte[1024];
		byte[] buf1 = new byte[0];

		public ReadHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {

			try {
				// A missing stream quits the thread instead of posting again.
				if (inputStream == null) {
					EricLogUtil
							.i("---------------->  inputStream == null");
					quit();
					return;
				}
				bytes = inputStream.read(buffer);
				// -1 means the peer closed the stream; stop closes everything and quits the
				// thread, and the return skips the repost.
				if (bytes < 0) {
					stop();
					return;
				}
				byte[] dataBuf = null;
				dataBuf = new byte[bytes];
				System.arraycopy(buffer, 0, dataBuf, 0, bytes);
				ErrorLogUtils.log(TAG, "handleMessage 读取到了数据:"+ByteHexHelper.bytesToHexString(dataBuf),"ing");

				// buf1 keeps every byte read since the last complete frame, so the new bytes are
				// appended to it.
				if (buf1 != null && buf1.length > 0) {
					byte[] bytes_send = getMergeBytes(buf1, dataBuf);
					dataBuf = null;
					buf1 = null;
					buf1 = bytes_send;
				} else {
					buf1 = null;
					buf1 = dataBuf;
				}

				String databuffer = "";

				EricLogUtil.e("Common.isMobile =" + Common.isMobile);
				// When isMobile is 0 and WiFi is in use, the text comes from
				// StringUtils.changeString instead of hex, and the cut after a frame then uses
				// readData.length() rather than half of it.
				if (Common.isMobile == 0) {
					EricLogUtil.e("isWIFI =" + isWIFI);
					if (isWIFI) {
						databuffer = StringUtils.changeString(buf1);
						EricLogUtil.e("order =" + databuffer);
					} else {
						databuffer = ByteHexHelper.bytesToHexString(buf1);
					}
				} else {
					databuffer = ByteHexHelper.bytesToHexString(buf1);
				}

				EricLogUtil
						.v("databuffer====拼接后的指令：  " + databuffer);


				String sequenceStr = "55aaf8f0";

				int site = databuffer.indexOf(sequenceStr);
				// 同步出错时 需要匹配有效的数据报文
				if (databuffer.length() > 8 && site > 0) {

					databuffer = databuffer.substring(site);
					EricLogUtil.v("databuffer==-==截取之后的指令为 = "
							+ databuffer + "   site = " + site);
					buf1 = ByteHexHelper.hexStringToBytes(databuffer);
				}

				// The same header, length and completion checks as in ConnectedThread; incomplete
				// data simply stays in buf1.
				flag = databuffer.length() / 2;
				if (flag >= 1) {
					String sub = databuffer.substring(0, 2);
					if (sub.equalsIgnoreCase("55")) {
						if (flag >= 2) {
							sub = databuffer.substring(2, 4);
							if (sub.equalsIgnoreCase("aa")) {

								if (flag >= 6) {
									length = ByteHexHelper
											.intPackLength(databuffer
													.substring(8, 12));

									if (totalLength == 7) {
										totalLength = totalLength + length;
									}
									if (flag >= totalLength) {
										if (Common.isMobile == 0) {
											if (isWIFI)
												readData = StringUtils
														.changeString(buf1)
														.substring(
																0,
																totalLength * 2);
											else
												readData = ByteHexHelper
														.bytesToHexString(buf1)
														.substring(
																0,
																totalLength * 2);
										} else {
											readData = ByteHexHelper
													.bytesToHexString(buf1)
													.substring(0,
															totalLength * 2);
										}
										if (BluetoothCharFlag) {
											ErrorLogUtils.log(TAG, "handleMessage 接收到的完整指令:"+readData,"ing");
										}
										totalLength = 7;
										length = 0;
										flag = 0;
										// The cut offset is readData.length() for changeString
										// text and readData.length()/2 for hex; a 12-byte frame as
										// 24 hex characters gives 12.
										buf1 = Arrays.copyOfRange(buf1, (Common.isMobile == 0 && isWIFI) ? readData.length() : readData.length() / 2, buf1.length);
										readEnd = true;
										if (timer != null) {
											timer.cancel();
										}
										if (bridge != null) {
											bridge.putData();
										}

										// 获取到的数据处理  挂断或数据流
										ErrorLogUtils.log(TAG, "是否可以开始解析数据流:" + DataStreamUtil.IS_PARSER_DATA_STREAM,"ing");

										// The complete frame turned back into bytes; this local
										// shadows the ReadHandler field of the same name.
										byte[] buffer = ByteHexHelper.hexStringToBytes(readData);
										// On this path the serial number comes from
										// DiagnoseService.SerialNokey.
										anysicDpuVersion(buffer, DiagnoseService.SerialNokey);

										// Besides the two replies ConnectedThread handles, this
										// reader handles 0x6F 0x0B: a byte 9 of 0x00 sets
										// FAST_DIAG_SRART, and 0x01 passes the frame to
										// FastDiagDataParser.
										if (DataStreamUtil.IS_PARSER_DATA_STREAM && buffer.length > 9
												&& (buffer[7] & 0xff) == 0x6F && (buffer[8] & 0xff) == 0x02) {    //数据流停止命令后标示启动失败
											DataStreamUtil.IS_PARSER_DATA_STREAM = false;
										} else if (DiagnoseService.SET_MODE_START && buffer.length > 9
												&& (buffer[7] & 0xff) == 0x61 && (buffer[8] & 0xff) == 0x09) {
											ErrorLogUtils.log(TAG, "接头模式设置回复 ", "ing");
											// On success this path broadcasts a start-diag intent
											// but, unlike ConnectedThread, calls neither
											// connectionSuccess nor setState.
											if (buffer.length > 10 && (buffer[9] & 0xff) == 0x01) {
												ErrorLogUtils.log(TAG, "模式设置成功  ", "ing");
                                                // 设置模式成功后在发送获取DPU版本信息指令
                                                DiagnoseService.SET_MODE_START = false;

												try {
													Thread.sleep(3000);
												} catch (InterruptedException e) {
													e.printStackTrace();
												}
												// 启动数据流线程
												DataStreamUtil.getInstance(context).sendData(DataStreamUtil.FIXED_DATA);
												DataStreamUtil.MODE_COUNT++;
                                                Intent intent_diag = new Intent("com.renvenix.minidiag.diagnose_service_start_diag");
                                                context.sendBroadcast(intent_diag);
                                                try {
                                                    Thread.sleep(1000);
                                                } catch (InterruptedException e) {
                                                    e.printStackTrace();
                                                }
                                                EricLogUtil.i("-----------> 发指令读取DPU的版本信息<----------");
                                                DataStreamUtil.getInstance(context).sendData(DataStreamUtil.FIXED_DPU_VERSION);

											} else if (buffer.length > 10 && (buffer[9] & 0xff) != 0x01) {
												ErrorLogUtils.log(TAG, "模式设置失败, 重发 ", "ing");
												DataStreamUtil.getInstance(context).sendData(DataStreamUtil.MODE_DIAG);
											}
										} else if (buffer.length > 9 && (buffer[7] & 0xff) == 0x6F && (buffer[8] & 0xff) == 0x0B) {   // 快速体检命令回复
											// 已进入快速体检
											if ((buffer[9] & 0xff) == 0x00) {
												ErrorLogUtils.log(TAG, "已进入快速体检，正等待结果数据 ", "ing");
												DiagnoseService.FAST_DIAG_SRART = true;
											} else if ((buffer[9] & 0xff) == 0x01) {
												// 开始解析体检数据
                                                FastDiagDataParser.startParserFastData(buffer);

											}
										}

										// Checked apart from the chain above, so a 0x6F 0x03 frame
										// clears isWaitRecConfig whenever IS_PARSER_CONFIG is set,
										// and also stores true under the serial number in
										// spDiagConfig when that is not null.
										if (DataStreamUtil.IS_PARSER_CONFIG && buffer.length > 9
												&& (buffer[7] & 0xff) == 0x6F && (buffer[8] & 0xff) == 0x03) {
											DataStreamUtil.getInstance(context).isWaitRecConfig = false;
											EricLogUtil.i("--------> 配置下发  success  <---------");
											if (DiagnoseService.spDiagConfig != null) {
												SharedPreferences.Editor editor = DiagnoseService.spDiagConfig.edit();
												editor.putBoolean(DiagnoseService.SerialNokey, true);
												editor.commit();
											}
										}
									}
								}
							}
						}
					} else {
						// Data not starting with 0x55 resets the count, but buf1 keeps it until a
						// later sync match trims it.
						flag = 0;
						buffer = new byte[1024];
					}
				}
				buffer = new byte[1024];
			} catch (IOException e) {
				// After stop, mReadHandler is null, so the repost below is skipped and the loop
				// ends.
				stop();

			}
			if (mReadHandler != null) {
				mReadHandler.sendEmptyMessage(0);
			}
		}
	}
	
    /**
     * bluetooth Connect flag
     */
    private boolean mConnectState = true;

    /**
     * Blocks the caller for about 2.1 seconds: one second, MODE_DATA_STREAM, 100 ms, FIXED_DATA,
     * then one more second.
     */
    public void changeMode2Stop() {
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        DataStreamUtil.getInstance(context).sendData(DataStreamUtil.MODE_DATA_STREAM);
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        DataStreamUtil.getInstance(context).sendData(DataStreamUtil.FIXED_DATA);
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
    private void btConnect() {
    	
        // isWIFI selects the socket type; the outcome goes only into mConnectState, which
        // onPostExecute reads.
        if (isWIFI) {
        	if (connectWIFISocket1()) {
        		mConnectState = true;
        		if(BluetoothCharFlag){
        			ErrorLogUtils.log(TAG, "bluetooth connect success","ing");
        		}
            } else {
            	mConnectState = false;
            	if(BluetoothCharFlag){
            		ErrorLogUtils.log(TAG, "bluetooth connect fail","ing");
            	}
            }
        } else {
            if (connectRfcommSocket1()) {
            	mConnectState = true;
            	if(BluetoothCharFlag){
            		ErrorLogUtils.log(TAG, "bluetooth connect success","ing");
            	}
            } else {
            	mConnectState = false;
            	if(BluetoothCharFlag){
            		ErrorLogUtils.log(TAG, "bluetooth connect fail","ing");
            	}
            }
        }

    }
    /**
     * Same two groups of five tries as connectRfcommSocket, but each try uses close1, which leaves
     * the read thread alone. Success neither sets a state nor starts ReadHandler, because
     * connected starts ConnectedThread on this path.
     */
    public boolean connectRfcommSocket1(){
    	ErrorLogUtils.log(TAG, "bluetoothSocket.connect----------------begin","ing");
        remoteDevice = mAdapter.getRemoteDevice(address);
        if (remoteDevice == null) {
            return false;
        }
        for (int i = 0; i < 5; i++) {
            try {
                close1();
                EricLogUtil.d("bluetoothSocket.connect----------------1");
                UUID CUSTOM_UUID = UUID
                        .fromString("00001101-0000-1000-8000-00805F9B34FB");
                remoteSocket = remoteDevice
                        .createRfcommSocketToServiceRecord(CUSTOM_UUID);
                EricLogUtil.d("bluetoothSocket.connect----------------2");
                remoteSocket.connect();
                EricLogUtil.d("bluetoothSocket.connect----------------3");
                outputStream = remoteSocket.getOutputStream();
                EricLogUtil.d("bluetoothSocket.connect----------------4");
                inputStream = remoteSocket.getInputStream();
                EricLogUtil.d("bluetoothSocket.connect----------------ok1");
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                ErrorLogUtils.log(TAG, "bluetoothSocket.connect--------Exception e5 "+e.getMessage(),"ing");
                continue;
            }
        }
        for (int i = 0; i < 5; i++) {
            try {
                close1();
                EricLogUtil.d("bluetoothSocket.connect----------------21");
                String uuidStr = "8ce255c0-200a-11e0-ac64-0800200c9a66";
                remoteSocket = remoteDevice
                        .createInsecureRfcommSocketToServiceRecord(UUID
                                .fromString(uuidStr));
                EricLogUtil.d("bluetoothSocket.connect----------------22");
                remoteSocket.connect();
                EricLogUtil.d("bluetoothSocket.connect----------------23");
                outputStream = remoteSocket.getOutputStream();
                EricLogUtil.d("bluetoothSocket.connect----------------24");
                inputStream = remoteSocket.getInputStream();
                EricLogUtil.d("bluetoothSocket.connect----------------ok2");
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                ErrorLogUtils.log(TAG, "bluetoothSocket.connect--------Exception e4 "+e.getMessage(),"ing");
                continue;
            }
        }
        ErrorLogUtils.log(TAG, "bluetoothSocket.connect--------end","ing");
        return false;
    }
    /**
     * Same address choice as connectWIFISocket, but it uses close1 and neither sets a state nor
     * starts ReadHandler, since connected handles both on the connect path.
     */
    public boolean connectWIFISocket1() {
        ErrorLogUtils.log(TAG, "wifi socket  connect----------------begin","ing");
        try {
            close1();
            if (Common.isMobile == 1) {
                String connectAddress = WIFI_CONNECT_ADDRESS;
                if (!StringUtils.isEmpty(DiagnoseService.thridIpAddress)) {

                    connectAddress = DiagnoseService.thridIpAddress;
                }
                wifiSocket = new Socket(connectAddress, WIFI_CONNECT_PORT);
            } else {
                wifiSocket = new Socket(GOLO4G_WIFI_CONNECT_ADDRESS, GOLO4G_WIFI_CONNECT_PORT);
            }
            wifiSocket.setSoTimeout(0);
            inputStream = wifiSocket.getInputStream();
            outputStream = wifiSocket.getOutputStream();
        } catch (UnknownHostException e) {
        	e.printStackTrace();
        	ErrorLogUtils.log(TAG, "wifi socket  connect---------UnknownHostException-------fail","ing");
            return false;
        } catch (IOException e) {
        	e.printStackTrace();
        	ErrorLogUtils.log(TAG, "wifi socket  connect--------IOException--------fail","ing");
        	return false;
        }
        ErrorLogUtils.log(TAG, "wifi socket  connect----------------OK","ing");
        return true;
    }
    
    /**
     * Same closing order as close, without the final quit; an IOException stops the sequence and
     * reaches the caller, and the connect methods count it as a failed attempt.
     */
    private void close1() throws IOException {
        if (outputStream != null) {
            outputStream.close();
            outputStream = null;
        }

        if (inputStream != null) {
            inputStream.close();
            inputStream = null;
        }

        if (wifiSocket != null) {
        	if(BluetoothCharFlag){
        		ErrorLogUtils.log(TAG, "close1------wifiSocket.close()","ing");
        	}
            try {
                wifiSocket.close();
            } catch (IOException e) {
                throw e;
            }

            wifiSocket = null;
        }
        if (remoteSocket != null) {
        	if(BluetoothCharFlag){
        		ErrorLogUtils.log(TAG, "close1------bluetoothSocket.close()","ing");
        	}
            try {
                remoteSocket.close();
            } catch (IOException e) {
                throw e;
            }
            remoteSocket = null;
        }
    }
    
	/**
	 * 配对蓝牙
	 *
	 * @param address
	 *            蓝牙设备的MAC
	 */
	public void getBluetoothDevice(String address) {

	    if (!mAdapter.isEnabled()) {
	        mAdapter.enable();
	    }

	    mAdapter.cancelDiscovery();

	    BluetoothAdapter.checkBluetoothAddress(address);

	    // getRemoteDevice throws IllegalArgumentException for a malformed address, which is not
	    // caught here.
	    BluetoothDevice mDevice = mAdapter.getRemoteDevice(address);

	    int btdevicestate = mDevice.getBondState();
	    // Both branches pass the PIN string and a bond request to ClsUtils and then store the
	    // device in remoteDevice; exceptions are only printed, so a failure leaves remoteDevice
	    // unchanged.
	    if (btdevicestate != BluetoothDevice.BOND_BONDED) {
	        try {
	            ClsUtils.setPin(mDevice.getClass(), mDevice, "0000"); // 手机和蓝牙采集器配对
	            ClsUtils.createBond(mDevice.getClass(), mDevice);
	            remoteDevice = mDevice; // 配对完毕就把这个设备对象传给全局的remoteDevice
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
	    } else // 已配对
	    {
	        try {
	            ClsUtils.createBond(mDevice.getClass(), mDevice);
	            ClsUtils.setPin(mDevice.getClass(), mDevice, "0000"); // 手机和蓝牙采集器配对
	            ClsUtils.createBond(mDevice.getClass(), mDevice);
	            remoteDevice = mDevice; // 如果绑定成功，就直接把这个设备对象传给全局的remoteDevice
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
	    }

    }

    /**
     * 解析接口板版本信息
     * <p>
     * SN号对应DPU版本信息，在广播中发送
     *
     * @param info
     * @param SerialNo
     */
    private void anysicDpuVersion(byte[] info, String SerialNo) {
        // Acts only on frames longer than 17 bytes whose bytes 7 and 8 are 0x61 0x05; other frames
        // pass through untouched.
        if (info.length > 17 && (info[7] & 0xFF) == 0x61 && (info[8] & 0xFF) == 0x05) {
            byte[] bootlen = new byte[2];
            bootlen[0] = info[9];
            bootlen[1] = info[10];
            // Bytes 9 and 10 give the length of the first field, and the second field's two length
            // bytes follow it at 9+bootlength+2 and +3; for bootlength 4 those are bytes 15 and
            // 16.
            int bootlength = ByteHexHelper.intPackLength(bootlen);
            EricLogUtil.i("bootlength: " + bootlength);

            // 接口板应用层版本信息
            if (bootlength >= 0 && info.length > 9 + bootlength + 3) {
                byte[] dpulen = new byte[2];
                dpulen[0] = info[9 + bootlength + 2];
                dpulen[1] = info[9 + bootlength + 3];
                int dpuLength = ByteHexHelper.intPackLength(dpulen);
                EricLogUtil.i("dpuLength: " + dpuLength);

                // The size check keeps the copy of dpuLength bytes inside info; when it fails,
                // nothing is broadcast.
                if (dpuLength >= 0 && info.length > (9 + bootlength + 1 + dpuLength + 2)) {
                    byte[] dpuVersion = new byte[dpuLength];

                    System.arraycopy(info, 9 + bootlength + 3, dpuVersion, 0, dpuLength);
                    EricLogUtil.i("length: " + dpuLength + " , " + ByteHexHelper.bytesToHexString(dpuVersion));  // 接口板版本信息
                    String Version = ByteHexHelper.byteToWord(dpuVersion);
                    EricLogUtil.i("DPUVersion：   " + Version + " ,SN:  " + SerialNo);
                    // Only text containing V is broadcast, with everything after the first V; a
                    // decoded text XV1.2 sends 1.2 under dpuVersion, with the serial number under
                    // SNKey.
                    if (Version.indexOf("V") != -1) {
                        Intent it = new Intent("DPU_VERSION");
                        it.putExtra("SNKey", SerialNo);

                        it.putExtra("dpuVersion", Version.substring((Version.indexOf("V") + 1),Version.length()));
                        context.sendBroadcast(it);
                    }
                }
            }
        }


    }

	    
}
