/*
 * Renders Bluetooth devices from a DeviceEntity list as rows that show address, name, pairing
 * state and connection state. The list is held by reference, so changes made elsewhere show after
 * notifyDataSetChanged. Rows are recycled through a ViewHolder stored in the view tag. Each row's
 * background is chosen by its position: top, center, bottom, or full for a single row.
 */
package com.renvenix.golo3.car.bluetooth.activity;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvenix.golo3.R;

import java.util.List;

public class BluetoothListAdapter extends BaseAdapter {

    /**
     * The list is not copied; a null list gives zero rows.
     */
    private List<DeviceEntity> list = null;
    private Context context = null;

    public BluetoothListAdapter(List<DeviceEntity> list, Context context) {
        super();
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // No item object is exposed; DeviceListActivity reads the selected device from
        // BluetoothUtils's list by position instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids change when the list order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;
        // Views are inflated and looked up once per recycled row; later calls reuse the holder
        // kept in the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.bluetooth_device_list_item, null);
            viewHolder = new ViewHolder();
            viewHolder.tvAddress = (TextView) convertView.findViewById(R.id.bluetooth_connect_listitem_macaddr);
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.bluetooth_connect_listitem_name);
            viewHolder.tvState = (TextView) convertView.findViewById(R.id.bluetooth_connect_listitem_pair);
            viewHolder.tvConnectState = (TextView) convertView.findViewById(R.id.bluetooth_connect_listitem_connectstatus);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // One row uses the full selector; with three rows, position 0 gets top, 1 gets center and
        // 2 gets bottom.
        if (getCount() == 1) {
            convertView.setBackgroundResource(R.drawable.list_view_full_selector);
        } else if (position == 0) {
            convertView.setBackgroundResource(R.drawable.list_view_top_selector);
        } else if (position == getCount() - 1) {
            convertView.setBackgroundResource(R.drawable.list_view_bottom_selector);
        } else {
            convertView.setBackgroundResource(R.drawable.list_view_center_selector);
        }

        viewHolder.tvAddress.setText(list.get(position).getAddreass());
        viewHolder.tvName.setText(list.get(position).getName());

        String pairstateStr;
        // A device that is still bonding shows as not paired, like BOND_NONE; only BOND_BONDED
        // shows as paired.
        switch (list.get(position).getBondState()) {
        case BluetoothDevice.BOND_NONE:
        case BluetoothDevice.BOND_BONDING:
            pairstateStr = context.getResources().getString(R.string.bluetoothconnect_nopair);
            break;
        case BluetoothDevice.BOND_BONDED:
            pairstateStr = context.getResources().getString(R.string.bluetoothconnect_pair);
            break;
        default:
            pairstateStr = context.getResources().getString(R.string.bluetoothconnect_nopair);
            break;

        }

        String connectstateStr;
        // Connection states 0 to 3 map to failed, none, connecting and connected; any other value
        // shows as none, the same as 1.
        switch (list.get(position).getConnectState()) {
        case 0:
            connectstateStr = context.getResources().getString(R.string.bluetoothconnect_blue_connectfail);
            break;
        case 1:
            connectstateStr = context.getResources().getString(R.string.bluetoothconnect_blue_connectnone);
            break;
        case 2:
            connectstateStr = context.getResources().getString(R.string.bluetoothconnect_blue_connecting);
            break;
        case 3:
            connectstateStr = context.getResources().getString(R.string.bluetoothconnect_blue_connected);
            break;
        default:
            connectstateStr = context.getResources().getString(R.string.bluetoothconnect_blue_connectnone);
            break;

        }

        viewHolder.tvState.setText(pairstateStr);
        viewHolder.tvConnectState.setText(connectstateStr);

        return convertView;
    }

    /**
     * Caches the four text views of a row so getView skips findViewById on reused rows.
     */
    class ViewHolder {
        private TextView tvName;
        private TextView tvAddress;
        private TextView tvState;
        private TextView tvConnectState;
    }

}
