/*
 * Shows nearby users on a map and lets the user switch between an online list and an offline list,
 * marking the active tab with colour. The request logic is created once, when the map first
 * reports ready, using the current car's serial number. Its event 100 closes the loading dialog.
 * Tapping a marker that carries a NearUserEntity opens that user's profile.
 */
package com.velneria.activity.maintenance;

import android.os.Bundle;
import android.view.View;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.renvenix.golo3.R;
import com.renvenix.golo3.six.logic.map.NearByMapLogic;
import com.renvenix.golo3.six.logic.map.NearUserEntity;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.golo3.utils.GoloIntentManager;
import com.velneria.activity.map.MapBaseActivity;

public class NearMapActivity extends MapBaseActivity implements BaiduMap.OnMarkerClickListener {
    /**
     * Set after the first onMapReady, so later calls do not create a second logic or register
     * again.
     */
    public boolean isFist;
    NearByMapLogic logic;
    String sn;
    /**
     * 1 marks the online list and 0 the offline list; it starts at 1 to match the request made in
     * onMapReady.
     */
    int type = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resetTitleMiddleMenu(R.string.foot_near);
        binding.nearLayout.setVisibility(View.VISIBLE);
        binding.offline.setOnClickListener(this);
        binding.online.setOnClickListener(this);
        // Cancelling the initial loading dialog closes the whole screen rather than only the
        // request.
        showProgressDialog(cn.udesk.R.string.loading, new Runnable() {
            @Override
            public void run() {
                finishActivity();
            }
        });

        client.StartTrack(true);
    }

    @Override
    public void onMapReady() {
        super.onMapReady();
        if (!isFist) {
            logic = new NearByMapLogic(this, client, mAmap);
            mAmap.setOnMarkerClickListener(this);
            sn = Singlton.getInstance(VehicleLogic.class).getCurrentCarCord().getSerial_no();
            // Listens for event 100 before the first request, so its completion reaches
            // onMessageReceive.
            logic.addListener(this, 100);
            logic.getReclyeNear(sn, 1);
        }
        isFist = true;
    }

    @Override
    public void onMessageReceive(Object o, int i, Object... objects) {
        super.onMessageReceive(o, i, objects);
        if (o instanceof NearByMapLogic) {
            switch (i) {
                // nearby list loaded
                case 100:
                    dismissProgressDialog();
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {

            // type 1: online, type 0: offline
            case R.id.online:
                // Taps before the map is ready are ignored because logic is still null; tapping
                // the tab that is already active sends no new request.
                if (logic != null) {
                    if (type == 1) {
                        return;
                    }
                    type = 1;
                    logic.getReclyeNear(sn, 1);
                    binding.offline.setTextColor(getResources().getColor(R.color.darker_gray));
                    binding.online.setTextColor(getResources().getColor(cn.udesk.R.color.six_green_normal));
                }
                break;
            case R.id.offline:
                if (logic != null) {
                    if (type == 0) {
                        return;
                    }
                    type = 0;
                    logic.getOnfflineNear(sn, 0);
                    binding.offline.setTextColor(getResources().getColor(cn.udesk.R.color.six_green_normal));
                    binding.online.setTextColor(getResources().getColor(R.color.darker_gray));
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (logic != null) {
            logic.stop();
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Only markers carrying extra info open a profile; the bundle must hold a NearUserEntity
        // under "data".
        if (marker.getExtraInfo() != null) {
            Bundle bundle = marker.getExtraInfo();
            NearUserEntity user = (NearUserEntity) bundle.getSerializable("data");
            GoloIntentManager.startUserInfo4Consultation(user.getUser_id(), user.getNick_name(), user.getFace_url(), this);
        }
        return false;
    }
}
