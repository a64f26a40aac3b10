/*
 * Map screen for a fence's rectangular range, in two modes picked by the FLAG extra once the map
 * has loaded. LOOK_EFENCE draws the passed fence and hides the capture frame. Any other value
 * shows the frame, draws an existing fence if one was passed, and adds a confirm button. Confirm
 * turns the frame's screen corners into map coordinates, converts both asynchronously through
 * LcLatlonTransUtils, and returns the bounds to the caller with result code 1000.
 */
package com.velneria.activity.map;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import com.baidu.mapapi.map.PolygonOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;
import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.map.model.EFence;
import com.renvenix.golo3.map.logic.mode.LcLatlng;
import com.renvenix.golo3.six.logic.map.utils.LcLatlonTransUtils;
import com.renvenix.golo3.six.logic.map.utils.MapUtils;
import com.renvenix.golo3.view.CaptureView;

import java.util.ArrayList;
import java.util.List;

public class EfenceMapActivity extends MapBaseActivity {

    public static String FLAG = "f";
    public static int LOOK_EFENCE = 1, MODIFY_EFENCE = 2;
    public CaptureView mCaptureView;
    public LcLatlonTransUtils lcLatlonTransUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resetTitleMiddleMenu("电子围栏范围");
        mCaptureView = (CaptureView) findViewById(R.id.captureView);
    }

    @Override
    public void onMapLoaded() {
        super.onMapLoaded();
        int flag = getIntent().getIntExtra(FLAG, 0);
        if (flag == LOOK_EFENCE) {
            mCaptureView.setVisibility(View.GONE);
            EFence eFence = (EFence) getIntent().getSerializableExtra("data");
            LatLng Lb = new LatLng(eFence.getMin_latitude(), eFence.getMin_longitude());
            LatLng RT = new LatLng(eFence.getMax_latitude(), eFence.getMax_longitude());
            // Both modes pass the stored bounds through MapUtils.converTLatLng before drawing.
            drawEfence(MapUtils.converTLatLng(Lb, 1), MapUtils.converTLatLng(RT, 1));
        } else {
            mCaptureView.setVisibility(View.VISIBLE);
            // The converter is created only in this mode, which is also the only mode that adds
            // the confirm button that uses it.
            lcLatlonTransUtils = new LcLatlonTransUtils(this);
            EFence eFence = (EFence) getIntent().getSerializableExtra("data");
            if (eFence != null) {
                LatLng Lb = new LatLng(eFence.getMin_latitude(), eFence.getMin_longitude());
                LatLng RT = new LatLng(eFence.getMax_latitude(), eFence.getMax_longitude());
                drawEfence(MapUtils.converTLatLng(Lb, 1), MapUtils.converTLatLng(RT, 1));
            } else {
                client.StartTrack(true);
            }
            resetTitleRightMenu(R.string.personal_infomation_sure);
        }


    }

    /**
     * Expands two opposite corners into the four rectangle vertices in drawing order. Example: Lb
     * (22.5, 113.9) and RT (22.6, 114.0) give (22.5, 113.9), (22.5, 114.0), (22.6, 114.0), (22.6,
     * 113.9).
     */
    public void drawEfence(LatLng Lb, LatLng RT) {
        List<LatLng> points = new ArrayList<LatLng>();
        points.add(Lb);
        points.add(new LatLng(Lb.latitude, RT.longitude));
        points.add(RT);
        points.add(new LatLng(RT.latitude, Lb.longitude));

        PolygonOptions ooPolygon = new PolygonOptions().points(points);
        // Red outline of width 5; the fill has alpha 0, so the area inside stays see-through.
        ooPolygon.stroke(new Stroke(5, 0xFFFF0000)).fillColor(Color.argb(0, 0xFF, 0x00, 0x00)).visible(true);
        mAmap.addOverlay(ooPolygon);

        List<LatLng> list = new ArrayList<>();
        list.add(Lb);
        list.add(RT);
        mapControlImp.moveToPoint(false, points);
    }

    @Override
    protected void rightClick(int id, View view) {
        super.rightClick(id, view);
        // This dialog is closed by the callback only when a corner fails; otherwise it stays until
        // the screen finishes.
        showProgressDialog(cn.udesk.R.string.loading, null);
        getBundleData(new OnTransFinishListen() {
            @Override
            public void onTransFinish(LcLatlng LB, LcLatlng RT) {
                // If either corner failed to convert, the loading dialog closes, no result is set
                // and the screen stays open.
                if (LB == null || RT == null) {
                    dismissProgressDialog();
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putDouble("min_latitude", LB.latitude);
                bundle.putDouble("max_latitude", RT.latitude);
                bundle.putDouble("min_longitude", LB.longitude);
                bundle.putDouble("max_longitude", RT.longitude);
                Intent intent = new Intent(EfenceMapActivity.this, AddEfenceListActivity.class);
                intent.putExtras(bundle);
                setResult(1000, intent);
                finishActivity();
            }
        });
    }

    /**
     * State shared between getBundleData and its callback: how many conversion results have
     * arrived, plus the two converted corners. Each call resets them.
     */
    int num = 0;
    LcLatlng LB = null, RT = null;

    public void getBundleData(final OnTransFinishListen FinishListen) {
        num = 0;
        LB = null;
        RT = null;
        LcLatlonTransUtils.OnTransResult onTransResult = new LcLatlonTransUtils.OnTransResult() {
            @Override
            public void OnResult(int flag, LcLatlng lcLatlng) {
                if (isFinishing()) {
                    return;
                }
                // Null results are counted too, so a failed conversion still completes the pair
                // and reaches the listener as null.
                num++;
                if (lcLatlng != null) {
                    if (flag == 0) {
                        LB = lcLatlng;
                    } else if (flag == 1) {
                        RT = lcLatlng;
                    }
                }
                if (num == 2) {
                    FinishListen.onTransFinish(LB, RT);
                }
            }
        };
        //地图范围
        Rect rect = new Rect();
        // An empty Rect gives 0, so top and bottom are the capture rectangle's own edges.
        int titleHeihgt = rect.bottom - rect.top;

        Rect retangleRect = mCaptureView.getCaptureRect();
        int left = retangleRect.left;
        int right = retangleRect.right;
        int top = retangleRect.top + titleHeihgt;
        int bottom = retangleRect.bottom + titleHeihgt;

        // Screen y grows downward, so the bottom-left point gives the southwest corner and the
        // top-right point the northeast on a north-up map.
        LatLng sw = mapControlImp.fromScreenLat(new Point(left, bottom));
        LatLng ne = mapControlImp.fromScreenLat(new Point(right, top));

        // The callback stores flag 0 as LB and flag 1 as RT, matching the second argument of these
        // two calls.
        lcLatlonTransUtils.transLatlng(1, 0, sw.latitude, sw.longitude, onTransResult);
        lcLatlonTransUtils.transLatlng(1, 1, ne.latitude, ne.longitude, onTransResult);
    }

    public interface OnTransFinishListen {
        void onTransFinish(LcLatlng LB, LcLatlng RT);
    }
}
