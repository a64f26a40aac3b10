/*
 * Listens for the DPU_VERSION broadcast and merges the reported dpuVersion into the
 * comma-separated version record stored for this serial number. The reported value replaces the
 * first part of the record and the second part is kept. When the reported value differs from that
 * second part, it is uploaded through ConnectorTool.
 */
package com.renvenix.golo3.diag;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renvenix.golo3.interfaces.car.connector.interfaces.ConnectorManagerInterface;
import com.renvenix.golo3.tools.GoloLog;
import com.renvenix.golo3.utils.ConnectorTool;

public class DPUVersionReceiver extends BroadcastReceiver {
    private String serialNo = null;

    public DPUVersionReceiver(String serialNo) {
        this.serialNo = serialNo;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("DPU_VERSION")) {
            String local_Dpu_version = intent.getStringExtra("dpuVersion");
            GoloLog.d("golo", "DPU_VERSION : " + local_Dpu_version);

            String dpuVersion = ConnectorTool.getDpuVersionInfo(serialNo);
            // The stored record must have at least two comma-separated parts. For example, a
            // stored "a,b" with a reported "c" is saved as "c,b", and because c differs from b, c
            // is uploaded.
            String[] ver = dpuVersion.split(",");
            dpuVersion = String.format("%s,%s", local_Dpu_version, ver[1]);
            ConnectorTool.saveDpuVersionInfo(serialNo, dpuVersion);
            if (!local_Dpu_version.equals(ver[1])) // DPU版本不相同时上传版本信息
            {
                ConnectorTool.uploadDownloadBINVersion(new ConnectorManagerInterface(context), serialNo, local_Dpu_version);
            }
        }
    }

}
