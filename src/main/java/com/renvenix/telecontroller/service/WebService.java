/*
 * Runs as a started Android service that keeps a socket link to a radio device, frames outgoing
 * commands and dispatches incoming packets. Outgoing data goes through sendPacket or
 * sendPacketWithInt, which prefix an 8-byte header and write to outputStream. A write failure
 * either marks the link offline or starts a new ConnectThread. Incoming buffers enter
 * processRawData, which turns Bluetooth-related actions into broadcasts and posts the rest to
 * handler. handlePacket updates the user name and FM state, then passes each packet to every
 * registered PacketListener. The static instance and many public fields expose the service and its
 * connection state.
 */
package com.renvenix.telecontroller.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.hardware.SensorEventListener;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.renvenix.telecontroller.ByteConverter;
import com.renvenix.telecontroller.ble.BleConfig;
import com.renvenix.telecontroller.ble.DevListAct;
import com.renvenix.telecontroller.fm.FmRadioController;
import com.renvenix.telecontroller.protocol.DataPacket;
import com.renvenix.telecontroller.util.ActivityLauncher;
import com.renvenix.telecontroller.util.AppConfig;
import com.renvenix.telecontroller.util.ConnectionHelper;
import com.renvenix.telecontroller.util.SharedPreferencesUtil;
import com.renvenix.telecontroller.util.log.Logger;
import com.renvenix.telecontroller.views.MainActivity;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;

public class WebService extends Service {
    /**
     * Set in onCreate and used by processRawData to launch DevListAct; it stays null until the
     * service has been created.
     */
    public static WebService instance;

    public static short status = 0;
    /**
     * Advanced before each sendPacket. As a short it wraps from 32767 to -32768, and the widened
     * int then carries that negative value into the header.
     */
    private static short sequenceNumber = 0; // 请求包的唯一序号
    public static boolean isRunning = false;
    private SharedPreferencesUtil prefsUtil;
    Handler handler;

    /**
     * Created in onCreate, so calling addListener before the service exists fails on null. Being a
     * HashSet, adding the same listener twice keeps one entry, and the order of notification is
     * unspecified.
     */
    private Set<PacketListener> listeners;
    private FmRadioController fmRadio;
    public String userName;

    public void addListener(PacketListener l) {
        listeners.add(l);
    }

    public void removeListener(PacketListener l) {
        if (listeners.contains(l))
            listeners.remove(l);
    }

    public void handlePacket(DataPacket packet) {
        // Action 5021 carries login info. The name, when present, is kept in userName and shown in
        // MainActivity's soundNameText if that activity exists.
        if (packet.getAction() == 5021) {
            Logger.debug("login_info:" + packet.getJson());
            if (packet.getJson() != null) {
                if (packet.getJson().has("name")) {
                    try {
                        userName = packet.getJson().getString("name");

                        if (MainActivity.getInstance() != null) {
                            if (userName != null) {
                                MainActivity.getInstance().soundNameText
                                        .setText(userName);
                            }
                        }
                    } catch (JSONException e) {
                        Logger.info(e.toString());
                    }
                }
            }
        } else if (packet.getAction() == 5050 || packet.getAction() == 5051) {

            Logger.info("获取/设置FM" + packet.getBody());
            if (packet.getJson() != null) {
                if (packet.getJson().has("fm") && fmRadio != null) {
                    try {
                        // The device reports the frequency in hundredths, so fm=10170 becomes
                        // 101.7 for the controller.
                        fmRadio.setFrequency((packet.getJson().getInt("fm") / 100.0));
                    } catch (JSONException e) {
                        Logger.info(e.toString());
                    }
                }
            }
        }
        // Every packet, whatever its action and even with no JSON, reaches all listeners after the
        // special handling above.
        for (PacketListener l : listeners) {
            l.onPacket(packet);
        }
    }



    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound.
        return null;
    }

    public boolean connected = false;
    public boolean isStopped = false;
    public boolean isAutoConnect = true;
    public boolean isDiscovering = false;
    public boolean isOnline = true;
    private ConnectionHelper connectionHelper = null;
    public boolean isWorking = true;
    public Socket socket = null;
    public int port = 80;
    public String host = "";
    public int mode = 0;
    public int type = 0;
    public boolean isBound = false;
    public boolean isInitialized = false;
    public String password = "";

    @Override
    public void onCreate() {
        super.onCreate();
        prefsUtil = new SharedPreferencesUtil(this);
        SharedPreferences sharedPreferences = this.getSharedPreferences(
                "golomi", Context.MODE_PRIVATE);
        // A host stored in the golomi preferences replaces AppConfig.radioHost before the first
        // connection is started.
        if (sharedPreferences.getString("ip", null) != null) {
            AppConfig.radioHost = sharedPreferences.getString("ip", null);
        }
        listeners = new HashSet<PacketListener>();
        IntentFilter connectIntentFilter = new IntentFilter();
        connectIntentFilter
                .addAction(android.net.ConnectivityManager.CONNECTIVITY_ACTION);
        // The connectivity receiver is registered here and unregistered in onDestroy, so the two
        // must stay paired.
        registerReceiver(connectivityReceiver, connectIntentFilter);
        isInitialized = true;
        isStopped = false;
        isOnline = true;
        instance = this;
        startConnection();

        handler = new ServiceHandler(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Each call creates and starts a new ConnectThread, replacing the reference to any earlier
     * thread.
     */
    public void startConnection() {
        isStopped = false;
        connectThread = new ConnectThread(this);
        connectThread.start();
    }

    DataOutputStream outputStream;
    DataInputStream inputStream;

    public void sendPacket(short action, byte[] data) {
        try {

            Logger.debug("sendInfo:" + action);
            // The length field counts the header, so a 12-byte payload gives a 20-byte frame whose
            // first two bytes hold 20. A null payload gives an 8-byte frame, and the cast to short
            // means totals above 32767 wrap negative.
            byte[] packet = null;
            if (data != null) {
                packet = new byte[8 + data.length];
            } else
                packet = new byte[8];
            // header: length (2 bytes), action (2 bytes), sequence number (4 bytes)
            System.arraycopy(ByteConverter.shortToBytes((short) packet.length),
                    0, packet, 0, 2);
            System.arraycopy(ByteConverter.shortToBytes(action), 0,
                    packet, 2, 2);
            sequenceNumber++;
            System.arraycopy(ByteConverter.intToBytes((int) sequenceNumber),
                    0, packet, 4, 4);
            if (data != null)
                System.arraycopy(data, 0, packet, 8, data.length);

            // With no open stream the frame is dropped without error and retryCount is left as it
            // was; only a completed write resets it to 0.
            if (outputStream != null) {
                outputStream.write(packet, 0, packet.length);
                outputStream.flush();
                retryCount = 0;
            }
        } catch (IOException e) {
            // If the connect thread is still alive, the failure only sets isOnline to false;
            // otherwise a fresh connection attempt is started.
            if (connectThread != null && connectThread.isAlive()) {
                isOnline = false;
            } else {
                startConnection();
            }
            Logger.info(e.toString());
        }
    }

    int retryCount;

    /**
     * Frames exactly like sendPacket, except that bytes 4 to 7 hold the caller's int instead of
     * the sequence number, which is not advanced here.
     */
    public void sendPacketWithInt(short action, int phoneNumber, byte[] data) {
        try {

            Logger.debug("sendInfo:" + action);
            byte[] packet = null;
            if (data != null) {
                packet = new byte[8 + data.length];
            } else
                packet = new byte[8];
            System.arraycopy(ByteConverter.shortToBytes((short) packet.length),
                    0, packet, 0, 2);
            System.arraycopy(ByteConverter.shortToBytes(action), 0,
                    packet, 2, 2);
            System.arraycopy(ByteConverter.intToBytes(phoneNumber), 0,
                    packet, 4, 4);
            if (data != null)
                System.arraycopy(data, 0, packet, 8, data.length);

            if (outputStream != null) {
                outputStream.write(packet, 0, packet.length);
                outputStream.flush();
                retryCount = 0;
            }
        } catch (IOException e) {
            if (connectThread != null && connectThread.isAlive()) {
                isOnline = false;
            } else {
                startConnection();
            }
            Logger.info(e.toString());
        }
    }

    public void processRawData(byte[] buffer) throws IOException {
        try {
            // The whole body sits inside one catch of Exception, so any parse or lookup failure is
            // printed and the packet is dropped without reaching handler.
            DataPacket sd = new DataPacket(buffer);
            if (sd.getAction() == 4012) {
                Logger.debug("----------------------->:"
                        + "打开蓝牙");
            }

            Logger.info("-------------Action---------->:sd.getAction()："
                    + sd.getAction());
            switch (sd.getAction()) {
                case 4002:
                    Intent intent = new Intent(
                            "com.renvenix.goloradio.guardservice.ACTION_REMOTE_BLUTOOTH_FOUND");
                    // Action 4002 forwards the raw body text as the DEVICE_MSG extra.
                    intent.putExtra("DEVICE_MSG", sd.getBody());
                    sendBroadcast(intent);
                    break;
                case 4003:
                    break;
                case 4004:
                    sendBroadcast(new Intent(
                            "com.renvenix.goloradio.guardservice.ACTION_BLUETOOTH_CANCEL_DISCOVERY"));
                    break;
                case 4005:
                    // 4005 posts only the what code 4005, with no packet attached.
                    handler.sendEmptyMessage(4005);
                    break;
                case 4006:
                    Intent failed_intent = new Intent(
                            "com.renvenix.goloradio.guardservice.ACTION_BLUETOOTH_PAIR_FAILED");
                    // The body must be a decimal integer; anything else throws
                    // NumberFormatException, caught below, and no failure broadcast is sent.
                    failed_intent.putExtra("UNBOND_REASON",
                            Integer.parseInt(sd.getBody()));
                    sendBroadcast(failed_intent);
                    break;
                case 4007:
                    sendBroadcast(new Intent(
                            "com.renvenix.goloradio.guardservice.ACTION_BLUETOOTH_PAIR_ING"));
                    break;
                case 4008:
                    sendBroadcast(new Intent(
                            "com.renvenix.goloradio.guardservice.ACTION_BLUETOOTH_PAIR_SUCCESS"));
                    break;

                case 4012:
                    // DevListAct is launched from the service context only when getInstance
                    // reports no current instance.
                    if (DevListAct.getInstance() == null) {
                        ActivityLauncher.launch(instance,
                                DevListAct.class);
                    }
                    break;
                case 4010:
                    sendBroadcast(new Intent(
                            "com.renvenix.goloradio.guardservice.ACTION_BLUETOOTH_COINNECT_ING"));
                    break;
                // 返回链路检查包
                case 5020:
                    Logger.debug("链路检查返回");
                    break;
                default:
                    if (sd.getAction() == 5022) {
                        Logger.info("歌曲名---------");
                    } else if (sd.getAction() == 5050
                            || sd.getAction() == 5051) {
                        Logger.info("获取/设置FM" + sd.getBody());
                        if (sd.getJson() != null) {
                            if (sd.getJson().has("fm")) {
                                // The raw fm value, still in hundredths, is stored under
                                // SHARE_KEY_FM_CHANNEL; handlePacket divides the same value by
                                // 100.
                                prefsUtil.putInt("SHARE_KEY_FM_CHANNEL", sd
                                        .getJson().getInt("fm"));
                            }
                        }
                    } else if (sd.getAction() == 5021) {
                        Logger.info("------->:" + sd.getBody());
                        // Only buffersize, talkname, uid and isconnectkf are checked first.
                        // mediaplayer and model are read with getBoolean, which throws
                        // JSONException when absent. In that case bufferSize, talkName and uid are
                        // already updated and the packet is never posted.
                        if (sd.getJson() != null
                                && sd.getJson().has("buffersize")
                                && sd.getJson().has("talkname")
                                && sd.getJson().has("uid")
                                && sd.getJson().has("isconnectkf")) {
                            AppConfig.bufferSize = sd.getJson().getInt("buffersize");
                            AppConfig.talkName = sd.getJson().getString(
                                    "talkname");
                            AppConfig.uid = sd.getJson().getInt("uid");
                            AppConfig.mediaPlayer = sd.getJson()
                                    .getBoolean("mediaplayer");
                            AppConfig.model = sd.getJson().getBoolean("model");
                            AppConfig.isConnectKf = sd.getJson().getBoolean(
                                    "isconnectkf");
                        }
                    }

                    // Every action that falls to the default branch, including 5021, 5022 and
                    // 5050/5051, is posted to handler with the DataPacket as obj and what left at
                    // 0.
                    Message message = handler.obtainMessage();
                    message.obj = sd;
                    handler.sendMessage(message);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void closeStreams() {
        // All three closes share one try, so an exception from the input stream skips closing the
        // output stream and socket. The fields keep their references after closing.
        try {
            if (inputStream != null) {
                inputStream.close();
            }
            if (outputStream != null) {
                outputStream.close();
            }
            if (socket != null) {
                socket.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int connectState = 0;
    public boolean isPaused = false;
    private Thread connectThread;
    private BroadcastReceiver connectivityReceiver = new NetworkChangeReceiver(this);

    SensorEventListener sensorListener = new ServiceSensorListener(this);
    boolean busy = false;

    @Override
    public void onDestroy() {
        // The receiver registered in onCreate is released first, then the streams and socket, and
        // the flags are left marking the service as stopped and offline.
        unregisterReceiver(connectivityReceiver);
        closeStreams();
        isStopped = true;
        isOnline = false;

        Logger.info("golo咪服务停止");
        super.onDestroy();
    }

    @SuppressLint("NewApi")
    public void sendBluetoothAddress(BluetoothDevice device) {
        // Only the device address is used; the name passed on is null.
        sendDeviceInfo(null, device.getAddress());
    }

    @SuppressLint("NewApi")
    public void sendDeviceInfo(String name, String address) {
        // The payload is BleConfig.deviceName, a newline and the address, encoded with the
        // platform default charset. It is sent as action 4003 with the next sequence number.
        StringBuilder buffer = new StringBuilder();
        buffer.append(BleConfig.deviceName).append("\n");
        buffer.append(address);
        sendPacket((short) 4003,
                buffer.toString().getBytes());
    }

    public void sendInitCommand() {
        // Action 4000 goes out as a header-only 8-byte frame.
        sendPacket((short) 4000, null);
    }
}
