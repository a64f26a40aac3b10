/*
 * Lets the user pick a Bluetooth device. On creation it turns Bluetooth on, loads bonded devices
 * into the device list held by BluetoothUtils, and registers a receiver that adds discovered
 * devices and updates bond states. Search clears the list and starts discovery, and reset turns
 * the adapter off and on in a background thread. Progress dialogs are opened and closed through
 * mHandler. Picking a row stores the device's address and name in BluetoothUtils, marks it
 * connected, broadcasts "BluetoothConnected" and closes the screen. onDestroy unregisters the
 * receiver and stops discovery.
 */
package com.renvenix.golo3.car.bluetooth.activity;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.car.bluetooth.utils.BluetoothAdapterUtils;
import com.renvenix.golo3.car.bluetooth.utils.BluetoothUtils;

public class DeviceListActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private BluetoothListAdapter adapter = null;

    private ListView listView;
    private Button btnReset;
    private Button btnSearch;

    /**
     * Message codes for mHandler; the begin codes open a progress dialog, and the finish codes
     * close it.
     */
    private static final int RESET_BEGIN = 1;
    private static final int RESET_FINISH = 2;
    private static final int SEARCH_BEGIN = 3;
    private static final int SEARCH_FINISH = 4;

    private Context mContext = null;
    private DiagAlertDialog progressdialog = null;
    /**
     * The handler is created while the activity is built on the main thread, so dialogs are
     * touched on that thread even when the reset thread sends the message.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int result = msg.what;

            // 显示或关闭当前操作对应的进度对话框
            switch (result) {
            case RESET_BEGIN:
                createDialog(R.string.reset_bluetooth_connect);
                break;
            case RESET_FINISH:
            // Both finish codes close the current dialog, whichever operation opened it.
            case SEARCH_FINISH:
                diaglogDismiss();
                break;
            case SEARCH_BEGIN:
                createDialog(R.string.bluetoothconnect_button_searching);
                break;
            default:
                break;
            }
        }
    };

    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // When discovery finds a device
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                // Get the BluetoothDevice object from the Intent
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // The device is added through BluetoothUtils, and the adapter is then told to
                // redraw its rows.
                BluetoothUtils.getInstance().addBTDevice(device);
                adapter.notifyDataSetChanged();
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                // The end of discovery closes the dialog opened by SEARCH_BEGIN.
                mHandler.sendEmptyMessage(SEARCH_FINISH);
            } else if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // Bond changes update the stored device so the pairing label can be redrawn.
                BluetoothUtils.getInstance().changeBondState(device);
                adapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.bluetooth_device_list);
        mContext = this;
        findViews();
        initialize();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in initialize; discovery is stopped so it does not go on after
        // the screen closes.
        unregisterBroadcast();
        BluetoothAdapterUtils.getInstance().stopDiscovery();
    }

    /**
     * 组件初始化
     */
    private void findViews() {
        listView = (ListView) this.findViewById(R.id.bluetooth_device_list);
        btnReset = (Button) findViewById(R.id.bluetooth_title_reset);
        btnSearch = (Button) findViewById(R.id.bluetooth_title_search);
    }

    /**
     * 内容初始化
     */
    private void initialize() {
        btnReset.setOnClickListener(this);
        btnSearch.setOnClickListener(this);
        listView.setOnItemClickListener(this);

        // The receiver and the search handler call notifyDataSetChanged after changing devices
        // through BluetoothUtils, so the rows follow the list returned here.
        adapter = new BluetoothListAdapter(BluetoothUtils.getInstance().getDeviceList(), this);
        listView.setAdapter(adapter);
        // 打开蓝牙
        BluetoothAdapterUtils.getInstance().openBluetooth();
        // 搜索已绑定 设备
        BluetoothUtils.getInstance().addBondDeviceToList();
        // 注册广播
        registerBroadcast();
    }

    @Override
    public void onClick(View v) {
        if (v == btnReset) {
            btnResetListener();
        } else if (v == btnSearch) {
            btSearchListener();
        }
    }

    /**
     * 开始搜索 监听
     */
    private void btSearchListener() {
        // The device list is cleared before discovery starts, so results from an earlier scan do
        // not mix with new ones.
        mHandler.sendEmptyMessage(SEARCH_BEGIN);
        // 清除已添加 蓝牙设备
        BluetoothUtils.getInstance().clearAllDevice();
        // 开始扫描
        BluetoothAdapterUtils.getInstance().startDiscovery();
        // Redraws right away so the emptied list is shown while the scan runs.
        adapter.notifyDataSetChanged();
    }

    /**
     * 蓝牙重置 监听
     */
    private void btnResetListener() {
        mHandler.sendEmptyMessage(RESET_BEGIN);
        // The off and on steps and the sleeps run off the main thread so the UI stays responsive
        // during the roughly 5 second reset.
        new Thread(new Runnable() {
            @Override
            public void run() {

                // 关闭蓝牙
                BluetoothAdapterUtils.getInstance().closeBluetooth();

                try {
                    // Waits 2.5 seconds after turning Bluetooth off before turning it on again.
                    Thread.sleep(2500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // 打开蓝牙
                BluetoothAdapterUtils.getInstance().openBluetooth();

                try {
                    Thread.sleep(2500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Sent through the handler so the dialog is dismissed on the main thread.
                mHandler.sendEmptyMessage(RESET_FINISH);
            }

        }).start();
    }

    private void createDialog(int txtResId) {
        // A new dialog is made on every call, and progressdialog keeps only the latest one.
        progressdialog = new DiagAlertDialog(this);
        progressdialog.setMessage(txtResId);
        progressdialog.show();
    }

    private void diaglogDismiss() {
        // A finish message can arrive when no dialog was ever created or it is already closed.
        if (progressdialog != null) {
            if (progressdialog.isShow()) {
                progressdialog.dismiss();
            }
        }
    }

    /**
     * 记录所选设备的地址和名称，通知连接并关闭界面
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        listView.setClickable(false);
        // The position indexes BluetoothUtils's device list, the same list the adapter rows come
        // from.
        BluetoothUtils.curAddress = ((DeviceEntity) BluetoothUtils.getInstance().getDeviceList().get(position)).getAddreass();
        BluetoothUtils.curAddressName = ((DeviceEntity) BluetoothUtils.getInstance().getDeviceList().get(position)).getName();
        // The chosen address and name are marked as connected before the broadcast tells others a
        // device was chosen.
        com.renvenix.golo3.car.bluetooth.core.ConnectState.connected(BluetoothUtils.curAddress, BluetoothUtils.curAddressName);
        Toast.makeText(this, R.string.bluetoothconnect_get_bt_address_success, Toast.LENGTH_SHORT).show();
        sendBroadcast(new Intent("BluetoothConnected"));
        finish();
    }

    /**
     * 取消广播
     */
    private void unregisterBroadcast() {
        unregisterReceiver(receiver);
    }

    /**
     * 注册广播
     */
    private void registerBroadcast() {
        // Register for broadcasts when a device is discovered
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        registerReceiver(receiver, filter);
    }

    /**
     * 返回键关闭界面
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen directly, and other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
