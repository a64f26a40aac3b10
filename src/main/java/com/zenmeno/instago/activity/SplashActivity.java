/*
 * Splash screen that waits a fixed delay and then opens either the main screen or the guide, while
 * it asks for fine location permission and stores one location fix in shared preferences. onCreate
 * reads the first-open flag and posts a delayed message that the handler acts on after 3000 ms.
 * Each onResume checks the permission. If granted, initLocation starts the location utility, whose
 * listener saves position, city and area id and then stops. If denied, the screen closes, after an
 * app-settings prompt when the denial is permanent; returning from settings rechecks, and
 * onDestroy drops the pending message and releases location.
 */
package com.zenmeno.instago.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvenix.golo3.R;
import com.garsanex.dependencieslib.amap.bean.PositionEntity;
import com.garsanex.dependencieslib.amap.inter.OnLocationGetListener;
import com.garsanex.dependencieslib.amap.utils.LocationUtils;
import com.garsanex.dependencieslib.utils.ActivityManagerUtils;
import com.garsanex.dependencieslib.utils.StringUtils;
import com.garsanex.utils.EditorUtils;
import com.garsanex.utils.LogUtils;
import com.garsanex.utils.ToastUtils;
import com.zenmeno.instago.InstagoAppManager;
import com.zenmeno.instago.base.BaseActivity;
import com.zenmeno.instago.constants.Constant;
import com.zenmeno.instago.splash.GuideActivity;
import com.zenmeno.instago.utils.SharedPreferencesUtils;
import com.zenmeno.instago.view.citypicker.db.DBManager;

import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class SplashActivity extends BaseActivity {

    @BindView(R.id.tv_version)
    TextView tvVersion;
    /**
     * Read once in onCreate; true leads to MainActivity, false to GuideActivity.
     */
    private Boolean isFirst;
    private LocationUtils locationUtils;

    final private int startActivityCode = 1; //启动应用
    /**
     * With the extra 200 ms in startMainActivity, the main screen opens about 3200 ms after
     * onCreate.
     */
    private long startActivityDelay = 3000; //启动应用

    /**
     * Created on the main thread, so the callback runs there; returning false lets the Handler's
     * own handleMessage run as well.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case startActivityCode: //启动新的activity
                    if (isFirst) { //是否第一次启动
                        startMainActivity();
                    } else {
                        // The guide path closes the splash at once, while the main path closes it
                        // inside the delayed runnable.
                        startActivity(GuideActivity.class);
                        ActivityManagerUtils.getInstance().killActivity(SplashActivity.class);
                    }
                    break;
            }
            return false;
        }
    });

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        // InstaGo starts here: image loader and the saved log-in
        InstagoAppManager.getInstance(getApplicationContext());
        // Reset to false on every launch of this screen.
        SharedPreferencesUtils.put(SplashActivity.this, "KEY_IS_CAR_OWNER_STATE", false);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the one after the permission dialog closes, so a grant
        // can reach initLocation both here and through onPermissionsGranted.
        checkPermission();
    }

    /**
     * 检查定位权限
     */
    private void checkPermission() {
        String[] perms = {Manifest.permission.ACCESS_FINE_LOCATION};
        // Request code 0 is what the granted and denied callbacks receive; neither of them checks
        // it.
        if (EasyPermissions.hasPermissions(this, perms)) {
            // Have permission, do the thing!
            initLocation();
        } else {
            // Ask for one permission
            EasyPermissions.requestPermissions(this,
                    getString(R.string.request_location_permission_str),
                    0, perms);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {
        // Some permissions have been granted
        initLocation();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {
        // The explanation text comes from a string resource; deniedDialog decides between the
        // settings prompt and closing.
        deniedDialog(list, getString(R.string.permission_location));
    }

    public void deniedDialog(List<String> perms, String details) {
        // Only a permanent denial offers the settings page, since the system dialog will not ask
        // again.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog
                    .Builder(this, details)
                    .setTitle("权限请求")
                    .setPositiveButton("设置")
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Cancelling the settings prompt closes the splash just as a plain
                            // denial does.
                            ActivityManagerUtils.getInstance().killActivity(SplashActivity.this);
                        }
                    })
                    .build()
                    .show();
        } else {
            ActivityManagerUtils.getInstance().killActivity(SplashActivity.this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 从应用设置页返回后重新检查权限
        if (requestCode == AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE) {
            // AppSettingsDialog opens the settings page with this request code, so coming back
            // from it lands here.
            checkPermission();
        }
    }

    /**
     * 定位初始化
     */
    private void initLocation() {

        locationUtils = LocationUtils.getInstance(this);
        //定位
        locationUtils.startLocation();
        locationUtils.setOnLocationGetListener(new OnLocationGetListener() {
            @Override
            public void onLocationGet(PositionEntity positionEntity) {
                LogUtils.d("----SplashActivity---city----" + positionEntity.toString());

                // Appending "" stores the coordinates as strings, so readers must parse them back.
                String branchLat = positionEntity.getLatitue() + "";
                String branchLng = positionEntity.getLongitude() + "";
                String citycode = positionEntity.getCitycode();

                SharedPreferences.Editor editor = sp.edit();
                editor.putString("map_location", positionEntity.getAddress());
                editor.putString("map_lat", branchLat);
                editor.putString("map_lng", branchLng);
                // The city name is cut to 6 by cutString for both map_city_name and CITY_NAME, but
                // queryAreaId gets the uncut name.
                editor.putString("map_city_name", StringUtils.cutString(positionEntity.city, 6));
                editor.putString("map_city_code", citycode);

                String locationCity = StringUtils.cutString(positionEntity.city, 6);
                String cityName = sp.getString(Constant.CITY_NAME, "");
                // Only a fix arriving with no saved city chooses the city and area id; otherwise
                // the stored ones are kept and the database is not touched.
                if (TextUtils.isEmpty(cityName)) {
                    editor.putString(Constant.CITY_NAME, locationCity);
                    DBManager dbManager = new DBManager(SplashActivity.this);
                    dbManager.copyDBFile();
                    int areId = dbManager.queryAreaId(positionEntity.city);
                    editor.putInt(Constant.CITY_AREA_ID, areId);
                }

                // The five map values and, when set, the city name and area id go out in one
                // commit.
                EditorUtils.fastCommit(editor);

                // Stops updates after the first fix so later ones do not overwrite the saved
                // values.
                locationUtils.destroyLocation();
            }

            @Override
            public void onRegecodeGet(PositionEntity positionEntity) {
                LogUtils.d("city1----" + positionEntity.toString());
            }

            @Override
            public void onFailed() {
                // Failure only shows a toast; the delayed navigation still happens.
                ToastUtils.showToast(SplashActivity.this, "定位失败，请移动到空旷地区");
            }
        });
    }


    private void dialogNetWork() {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setCancelable(false)
                .setMessage("定时失败，请移动到空旷地区")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Intent intent = new Intent(Settings.ACTION_SETTINGS);
                        startActivity(intent);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        finish();
                    }
                })
                .create();
        dialog.show();
    }

    private void startMainActivity() {
        //为程序设置欢迎界面展示时间
        new Handler().postDelayed(new Runnable() {
            // The runnable's Handler is created on the main thread, because startMainActivity is
            // called from mHandler's callback.
            public void run() {
                startActivity(MainActivity.class);
                ActivityManagerUtils.getInstance().killActivity(SplashActivity.class);
            }

        }, 200L);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this, the message queued in onCreate could open the next screen after the splash
        // is gone.
        mHandler.removeMessages(startActivityCode);
        if (locationUtils != null) {
            // Separate from the destroyLocation call made after a fix; it runs even if a fix was
            // already taken.
            locationUtils.destory();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The first-open flag read next defaults to false when the key is absent, which sends the
        // user to the guide.
        super.onCreate(savedInstanceState);
        //判断app是否第一次启动
        isFirst = (Boolean) SharedPreferencesUtils.get(SplashActivity.this, "KEY_IS_FIRST_OPEN", false);

        setContentView(R.layout.activity_welcome);
        ButterKnife.bind(this);
        // The 3000 ms timer starts here, independent of the permission or location outcome.
        mHandler.sendEmptyMessageDelayed(startActivityCode, startActivityDelay);
    }
}
