/*
 * Manages one Bluetooth LE GATT connection to a remote device and reports its events to the rest
 * of the app as broadcasts. Clients bind through LocalBinder, call initialize() to obtain the
 * adapter, and then call connect(address). connect opens the GATT client and arms a five-minute
 * timeout task. GattCallback starts service discovery once connected and cancels that timeout when
 * discovery succeeds. storeServices, given the list from getSupportedGattServices, picks out the
 * data and secondary characteristics and reads or subscribes to the data one. Values from the data
 * characteristic go to BraceletDataManager with the handler set by setHandler, and writes go
 * through only while connectionState is STATE_CONNECTED.
 */
package com.renvenix.golo3.car.hesvitband.utils;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

public class BluetoothLeService extends Service {

    /**
     * Intent actions sent through broadcastAction and broadcastUpdate; receivers must filter on
     * these exact strings.
     */
    public final static String ACTION_GATT_CONNECTED = "com.zenmeno.bracelet.bluetoothlegatt.ACTION_GATT_CONNECTED";
    public final static String ACTION_GATT_DISCONNECTED = "com.zenmeno.bracelet.bluetoothlegatt.ACTION_GATT_DISCONNECTED";
    public final static String ACTION_GATT_SERVICES_DISCOVERED = "com.zenmeno.bracelet.bluetoothlegatt.ACTION_GATT_SERVICES_DISCOVERED";
    public final static String ACTION_DATA_AVAILABLE = "com.zenmeno.bracelet.bluetoothlegatt.ACTION_DATA_AVAILABLE";
    public final static String EXTRA_DATA = "com.zenmeno.bracelet.bluetoothlegatt.EXTRA_DATA";
    /**
     * Although named after a service, this UUID is matched against characteristic UUIDs in
     * storeServices, broadcastUpdate and setCharacteristicNotification.
     */
    public final static UUID dataServiceUuid = UUID.fromString(BraceletConstants.DATA_SERVICE_UUID);
    public final static UUID secondaryUuid = UUID.fromString(BraceletConstants.SECONDARY_CHARACTERISTIC_UUID);
    /**
     * Holds one of the STATE_ constants. It is written by callers, by GattCallback and by the
     * timeout task on the timer thread.
     */
    private int connectionState = 0;

    public int getConnectionState() {
        return connectionState;
    }

    private static final int STATE_DISCONNECTED = 0;
    private static final int STATE_CONNECTING = 1;
    private static final int STATE_CONNECTED = 2;

    /**
     * Both are filled in by storeServices and stay null until services have been stored; callers
     * write to the device through them.
     */
    public BluetoothGattCharacteristic mainCharacteristic = null;
    public BluetoothGattCharacteristic secondaryCharacteristic = null;
    /**
     * Set on every connect call, even one that fails validation, whereas connectedAddress is set
     * only when an attempt starts and is cleared on a disconnect callback.
     */
    private String targetAddress = null;
    /**
     * 10 * 1000 * 30 = 300000 ms, so a connection has five minutes to reach successful service
     * discovery before DisconnectTimeoutTask forces a disconnect.
     */
    private int connectTimeout = (10 * 1000 * 30);
    /**
     * Static, so every instance shares them; initialize reuses the cached manager but fetches the
     * adapter again on each call.
     */
    private static BluetoothManager bluetoothManager;
    private static BluetoothAdapter bluetoothAdapter;
    private BluetoothDevice bluetoothDevice;
    private BluetoothGatt bluetoothGatt;

    /**
     * serviceTimer runs DisconnectTimeoutTask. Both timers are cancelled in onDestroy, and after
     * that a schedule call on serviceTimer throws IllegalStateException.
     */
    private Timer connectTimer = new Timer();
    private Timer serviceTimer = new Timer();
    private GattCallback gattCallback;
    private String pendingString = null;
    /**
     * Only the task for the latest attempt is kept; connect replaces it and successful service
     * discovery cancels it.
     */
    private DisconnectTimeoutTask disconnectTimeoutTask;

    /**
     * The characteristic whose notifications were last enabled by storeServices; they are switched
     * off again before a new read is issued.
     */
    private BluetoothGattCharacteristic notifyCharacteristic;
    private String connectedAddress;
    private Handler handler;
    private final IBinder binder = new LocalBinder();
    /**
     * One inner list per service, in the order getServices returned them; storeServices replaces
     * the whole structure.
     */
    private ArrayList<ArrayList<BluetoothGattCharacteristic>> serviceCharacteristics = new ArrayList<ArrayList<BluetoothGattCharacteristic>>();

    /**
     * The handler is passed to BraceletDataManager.handleData for every data-characteristic value,
     * so if this is not set first, null is passed.
     */
    public void setHandler(Handler h) {
        handler = h;
    }

    /**
     * Runs once on serviceTimer after connectTimeout. Its field s must be set before scheduling,
     * which connect does.
     */
    class DisconnectTimeoutTask extends TimerTask {
        BluetoothLeService s;

        @Override
        public void run() {
            // Tears down the GATT client, then resets the state and broadcasts
            // ACTION_GATT_DISCONNECTED so listeners learn the attempt failed.
            s.disconnect(STATE_CONNECTING);
            s.connectionState = STATE_DISCONNECTED;
            s.broadcastAction(ACTION_GATT_DISCONNECTED);
        }

    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        // Stops a pending timeout task from firing against a destroyed service.
        connectTimer.cancel();
        serviceTimer.cancel();
        super.onDestroy();
    }

    /**
     * Sends a bare intent with no extras through the application context.
     */
    private void broadcastAction(final String action) {
        final Intent intent = new Intent(action);
        getApplicationContext().sendBroadcast(intent);
        Log.i("yzp2", "send broadcast");
    }

    @SuppressLint("NewApi")
    private void broadcastUpdate(final String action, BluetoothGattCharacteristic characteristic) {
        final Intent intent = new Intent(action);
        byte[] data;
        if (dataServiceUuid.equals(characteristic.getUuid())) {
            data = characteristic.getValue();
            Log.i("BluetoothLeService:", "accept data " + bytesToHex(data));
            BraceletDataManager.getInstance().handleData(handler, data);
        } else {
            data = characteristic.getValue();
            if (data != null && data.length > 0) {
                final StringBuilder stringBuilder = new StringBuilder(data.length);
                for (byte byteChar : data) {
                    stringBuilder.append(String.format("%02X ", byteChar));
                }
                intent.putExtra(EXTRA_DATA, new String(data) + "\n" + stringBuilder.toString());
            }
        }
        sendBroadcast(intent);
    }

    public class LocalBinder extends Binder {
        /**
         * Returns this same instance, so only in-process clients can use the binding.
         */
        public BluetoothLeService getService() {
            return BluetoothLeService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Unbinding releases the GATT client, but it does not cancel the timers or reset
        // connectionState.
        close();
        return super.onUnbind(intent);
    }

    // 初始化
    @SuppressLint("NewApi")
    public boolean initialize() {
        // Returns false when either the manager or the adapter is unavailable; connect refuses to
        // run until an adapter is present.
        if (bluetoothManager == null) {
            bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
            if (bluetoothManager == null) {
                return false;
            }
        }
        bluetoothAdapter = bluetoothManager.getAdapter();
        if (bluetoothAdapter == null) {
            Log.e("yzp2", "无法获得 BluetoothAdapter.");
            return false;
        }
        return true;
    }

    // 连接设备
    @SuppressLint("NewApi")
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public boolean connect(String address) {
        targetAddress = address;
        if (bluetoothAdapter == null || address == null) {
            Log.e("yzp2", "BluetoothAdapter没有初始化或未指明的地址");
            Toast.makeText(getApplicationContext(), "没有设备连接，请去设置中绑定设备！", Toast.LENGTH_SHORT).show();
            return false;
        }
        // If the device cannot be found, the user sees a toast and the method returns false
        // without touching the existing connection.
        bluetoothDevice = bluetoothAdapter.getRemoteDevice(address);
        if (bluetoothDevice == null) {
            Toast.makeText(getApplicationContext(), "没有找到设备连接，请去设置中重新绑定设备！", Toast.LENGTH_SHORT).show();
            Log.e("yzp2", "设备没有找到。不能连接.");
            return false;
        }
        // Both branches build a fresh callback, so each connection attempt gets its own
        // GattCallback.
        if (gattCallback != null) {
            gattCallback = null;
            gattCallback = new GattCallback();
        } else
            gattCallback = new GattCallback();
        // Any previous client is closed before connectGatt so the service holds only one.
        // Exceptions from close are printed and ignored.
        if (bluetoothGatt != null) {
            try {
                bluetoothGatt.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            bluetoothGatt = null;
        }
        // autoConnect is false, which makes this a direct connection attempt; the result arrives
        // in onConnectionStateChange.
        bluetoothGatt = bluetoothDevice.connectGatt(this, false, gattCallback);
        // Cancels the previous attempt's timeout so that only the newest attempt can be timed out.
        if (disconnectTimeoutTask != null) {
            disconnectTimeoutTask.cancel();
        }
        disconnectTimeoutTask = new DisconnectTimeoutTask();
        disconnectTimeoutTask.s = this;
        serviceTimer.schedule(disconnectTimeoutTask, connectTimeout);
        Log.i("yzp2", "试图创建一个新的连接.");
        connectedAddress = address;
        // true means only that an attempt started; the state stays CONNECTING until the callback
        // reports STATE_CONNECTED.
        connectionState = STATE_CONNECTING;
        return true;
    }

    // 断开设备
    @SuppressLint("SimpleDateFormat")
    public void disconnect(int way) {
        // The state is cleared first. Afterwards bluetoothGatt is null, so reads, writes and
        // notification changes do nothing until connect runs again.
        connectionState = STATE_DISCONNECTED;
        if (bluetoothGatt == null) {
            Log.w("yzp2", "BluetoothAdapter 没有初始化11111111");
            connectionState = STATE_DISCONNECTED;
            return;
        } else {
            bluetoothGatt.disconnect();
            close();
        }
    }

    /**
     * Can be called repeatedly; the second and later calls find bluetoothGatt null and do nothing.
     */
    public void close() {
        if (bluetoothGatt != null) {
            bluetoothGatt.close();
            bluetoothGatt = null;
        }
    }

    // 读取特征值
    @SuppressLint("NewApi")
    public void readCharacteristic(BluetoothGattCharacteristic characteristic) {
        if (bluetoothAdapter == null || bluetoothGatt == null) {
            Log.w("yzp2", "BluetoothAdapter 没有初始化2222222222222");
            return;
        }
        // The result arrives asynchronously in onCharacteristicRead, not as a return value.
        bluetoothGatt.readCharacteristic(characteristic);
    }

    // 写入特征值
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void writeCharacteristic(BluetoothGattCharacteristic characteristic) {
        // The checks run under the service lock. If the service is not connected, the write is
        // dropped silently. If it is marked connected but has no adapter or client, it resets
        // itself to disconnected and fetches the adapter again.
        synchronized (BluetoothLeService.this) {
            if (connectionState != STATE_CONNECTED) {
                return;
            }
            if (bluetoothAdapter == null || bluetoothGatt == null) {
                Log.w("yzp2", "BluetoothAdapter 没有初始化3333333333333333");
                disconnect(STATE_CONNECTING);
                connectionState = STATE_DISCONNECTED;
                bluetoothAdapter = bluetoothManager.getAdapter();
                return;
            }

        }
        // The caller must already have set the value on the characteristic; the boolean returned
        // by writeCharacteristic is ignored.
        bluetoothGatt.writeCharacteristic(characteristic);
        Log.i("BlueService 317 ", "send value: = " + bytesToHex(characteristic.getValue()) + "");
    }

    @SuppressLint("NewApi")
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void setCharacteristicNotification(BluetoothGattCharacteristic characteristic, boolean enabled) {
        if (bluetoothAdapter == null || bluetoothGatt == null) {
            Log.e("yzp2", "BluetoothAdapter not initialized");
            return;
        }
        // Local enabling applies to any characteristic. Only the data characteristic also gets its
        // client-configuration descriptor written, which makes the device start sending.
        bluetoothGatt.setCharacteristicNotification(characteristic, enabled);
        if (dataServiceUuid.equals(characteristic.getUuid())) {
            System.out.println("YYYYYYY  进入setCharacteristicNotification 的if");
            BluetoothGattDescriptor descriptor = characteristic.getDescriptor(UUID.fromString(BraceletConstants.CLIENT_CONFIG_UUID));
            // Without the descriptor, the method returns after local enabling only.
            if (descriptor == null) {
                System.out.println("descriptor is null");
                return;
            } else {
                descriptor.setValue(enabled ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                        : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
            }
            bluetoothGatt.writeDescriptor(descriptor);
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public List<BluetoothGattService> getSupportedGattServices() {
        // Returns null when no client exists, that is before connect or after close.
        if (bluetoothGatt == null)
            return null;
        return bluetoothGatt.getServices();
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void storeServices(List<BluetoothGattService> gattServices) {
        ArrayList<BluetoothGattCharacteristic> serviceCharacteristic = null;
        if (gattServices != null) {
            // A null list leaves the previously stored characteristics untouched.
            serviceCharacteristics = new ArrayList<ArrayList<BluetoothGattCharacteristic>>();
            for (BluetoothGattService gattService : gattServices) {
                List<BluetoothGattCharacteristic> gattCharacteristics = gattService.getCharacteristics();
                serviceCharacteristic = new ArrayList<BluetoothGattCharacteristic>();
                for (BluetoothGattCharacteristic gattCharacteristic : gattCharacteristics) {
                    if (dataServiceUuid.equals(gattCharacteristic.getUuid())) {
                        mainCharacteristic = gattCharacteristic;
                        final int charaProp = gattCharacteristic.getProperties();
                        // Properties are tested as bit flags, so the read bit (0x02) and the
                        // notify bit (0x10) are each handled when set, also in combination.
                        if ((charaProp & 0x02) != 0) {
                            if (notifyCharacteristic != null) {
                                setCharacteristicNotification(notifyCharacteristic, false);
                                notifyCharacteristic = null;
                            }
                            readCharacteristic(gattCharacteristic);
                        }
                        if ((charaProp & 0x10) != 0) {
                            notifyCharacteristic = gattCharacteristic;
                            setCharacteristicNotification(gattCharacteristic, true);
                        }

                    }
                    if (secondaryUuid.equals(gattCharacteristic.getUuid())) {
                        secondaryCharacteristic = gattCharacteristic;
                    }
                    // 根据服务存储对应的特征值
                    serviceCharacteristic.add(gattCharacteristic);
                }
                // 存储同一个服务的所有特征值
                serviceCharacteristics.add(serviceCharacteristic);
            }
        }
    }

    /**
     * Produces lowercase two-digit hex, each byte followed by a space; for example, {0x0A, (byte)
     * 0xFF} gives "0a ff ". Null or empty input returns null.
     */
    public static String bytesToHex(byte[] bytes) {
        String d = "";
        StringBuilder sb = new StringBuilder("");
        if (bytes != null && bytes.length > 0) {
            for (byte by : bytes) {
                // Masking with 0xff avoids sign extension, so byte -1 becomes "ff" and not
                // "ffffffff".
                d = Integer.toHexString(by & 0xff);
                if (d.length() < 2) {
                    sb.append(0);
                }
                sb.append(d + " ");
            }
            d = sb.toString();
        } else {
            d = null;
        }
        return d;
    }

    private class GattCallback extends BluetoothGattCallback {

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                connectionState = STATE_CONNECTED;
                Log.i("yzp2", "GATT connected");
                // Discovery only starts here; its outcome is reported in onServicesDiscovered.
                Log.i("yzp2", "MyGattCallback尝试开始service搜索:" + bluetoothGatt.discoverServices());
                broadcastAction(ACTION_GATT_CONNECTED);
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                connectedAddress = null;
                connectionState = STATE_DISCONNECTED;
                Log.i("yzp2", "GATT disConnected");
                broadcastAction(ACTION_GATT_DISCONNECTED);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            // Only a successful discovery cancels the timeout; after a failure it stays armed and
            // will later force a disconnect.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                if (serviceTimer != null) {
                    if (disconnectTimeoutTask != null) {
                        disconnectTimeoutTask.cancel();
                    }
                    Log.i("yzp2", "已连接上设备，超时连接监控结束！");
                }
                broadcastAction(ACTION_GATT_SERVICES_DISCOVERED);
            } else {
                Log.i("yzp2", "onServicesDiscovered received: " + status);
            }

        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            Log.i("BLUEtoothLeservice", "--onCharacteristicRead--");
            if (status == BluetoothGatt.GATT_SUCCESS) {
                // Failed reads are dropped without any broadcast.
                broadcastUpdate(ACTION_DATA_AVAILABLE, characteristic);
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            Log.i("BLUEtoothLeservice", "--onCharacteristicChanged--");

            // Notifications take the same path as read results, so receivers cannot tell them
            // apart.
            broadcastUpdate(ACTION_DATA_AVAILABLE, characteristic);
        }
    }

}
