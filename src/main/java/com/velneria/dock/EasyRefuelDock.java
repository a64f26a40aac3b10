/*
 * Opens a refuel page centred on the user's current location. dock runs the login and bound-phone
 * checks, shows a progress dialog and starts the TrackClient set up in the constructor. On a fix,
 * the listener stops tracking, dismisses the dialog and opens the web view with getUrl's signed
 * URL plus the fix's latitude and longitude.
 */
package com.velneria.dock;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.baidu.location.BDLocation;
import com.renvenix.golo3.R;
import com.renvenix.golo3.http.MD5Util;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.renvenix.golo3.six.logic.map.utils.GpsInfo;
import com.renvenix.golo3.six.logic.map.utils.TrackClient;
import com.renvenix.golo3.six.utils.L;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.utils.GoloIntentManager;
import com.velneria.activity.mine.ChangePhoneNumber;

public class EasyRefuelDock implements IDock {

    private static final String official_path = "https://api.ejiayou.com/pages/platform/soulList/index.html";
    private static final String debug_path = "https://dev.ejiayou.com/pages/platform/soulList/index.html";
    /**
     * Owned by this dock: dock starts it and its own listener stops it.
     */
    TrackClient trackClient;
    BaseActivity baseActivity;

    public EasyRefuelDock(final BaseActivity baseActivity) {
        this.baseActivity = baseActivity;
        trackClient = new TrackClient();
        trackClient.setListener(new TrackClient.LocationChangedListener() {
            @Override
            public void onLocationChanged(final GpsInfo info, final BDLocation location) {
                baseActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Tracking stops as soon as a fix is delivered, and the dialog is
                        // dismissed before either outcome, so the spinner never outlives the first
                        // result.
                        trackClient.stopTrack();
                        baseActivity.dismissProgressDialog();
                        // A null GpsInfo counts as a failed fix. Otherwise the coordinates are
                        // read from the BDLocation, not from info.
                        if (info == null) {
                            baseActivity.showToast(R.string.location_fail);
                        } else {
                            String url = getUrl();
                            // getUrl's query already ends with a parameter, so the coordinates are
                            // added with "&".
                            StringBuffer sb = new StringBuffer(url);
                            sb.append("&latitude=" + location.getLatitude());
                            sb.append("&longitude=" + location.getLongitude());
                            L.i(EasyRefuelDock.class.getSimpleName(), "dock", "url=" + sb.toString());
                            GoloIntentManager.startWebView(baseActivity,
                                    baseActivity.getString(R.string.concession), sb.toString());
                        }
                    }
                });
            }
        });
    }

    /**
     * Every value here (page, key, secret, platform) follows the same isOfficial check, so
     * official and debug values are never mixed in one URL.
     */
    private String getUrl() {
        String prefix = ApplicationConfig.isOfficial() ? official_path : debug_path;
        String appKey = ApplicationConfig.isOfficial() ? "YOUR_OFFICIAL_APP_KEY" : "YOUR_DEBUG_APP_KEY";
        String appSecret = ApplicationConfig.isOfficial() ? "YOUR_OFFICIAL_APP_SECRET" : "YOUR_DEBUG_APP_SECRET";
        String platform = ApplicationConfig.isOfficial() ? "YOUR_OFFICIAL_PLAT_ID" : "YOUR_DEBUG_PLAT_ID";
        // One time value feeds both the signature and the timestamp parameter, so the two always
        // agree. For time t the signed text is appKey + "#" + t + "#" + appSecret, hashed by
        // MD5Util.MD5.
        long time = System.currentTimeMillis();
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(prefix);
        stringBuffer.append("?");
        stringBuffer.append("plat=" + platform);
        stringBuffer.append("&userPhone=" + UserInfoManager.getInstance().getMobile());
        stringBuffer.append("&sign=" + MD5Util.MD5(appKey + "#" + time + "#" + appSecret));
        stringBuffer.append("&timestamp=" + time);
        return stringBuffer.toString();
    }

    @Override
    public void dock() {
        if (GoloIntentManager.startLoginActivity(baseActivity)) {
            return;
        }
        // Without a bound mobile, a dialog offers ChangePhoneNumber instead of locating, since the
        // page URL carries the phone number.
        if (StringUtils.isEmpty(UserInfoManager.getInstance().getMobile())) {
            new MaterialDialog.Builder(baseActivity)
                    .content("此功能需要绑定手机才可以使用")
                    .negativeText(R.string.Cancel)
                    .positiveText("立即绑定")
                    .canceledOnTouchOutside(false)
                    .cancelable(false)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            baseActivity.showActivity(ChangePhoneNumber.class);
                        }
                    })
                    .show();
        } else {
            baseActivity.showProgressDialog(cn.udesk.R.string.loading, null);
            // The location listener dismisses this dialog whether the fix succeeds or fails.
            trackClient.StartTrack(true);
        }
    }
}
