/*
 * Opens an emergency-help web page only after both fine and coarse location permissions are
 * granted, using the activity's isNeedPermission helper with request code 1000.
 */
package com.velneria.dock;

import android.Manifest;

import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.WebViewEntity;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.control.PermissionBaseActivity;
import com.renvenix.golo3.utils.GoloIntentManager;

public class OneKeySosDock implements IDock {

    private static final String URL = "https://mobile.sunxingzhe.net.cn/tops/launch";
    private BaseActivity baseActivity;

    public OneKeySosDock(BaseActivity baseActivity) {
        this.baseActivity = baseActivity;
    }

    @Override
    public void dock() {
        baseActivity.isNeedPermission(1000, new PermissionBaseActivity.PermissionCallBack() {
            @Override
            public void onAllSuccessful(int requestCode) {
                WebViewEntity entity = new WebViewEntity();
                entity.setUrl(URL);
                entity.setTitle(baseActivity.getString(R.string.cars_sos_one));
                GoloIntentManager.startWebView(baseActivity, entity);
            }

            @Override
            public void allPermissionDialogsNotShow(int requestCode) {

            }

            @Override
            public void cannelSetting() {

            }

            @Override
            public void otherPermissionNotGet(int requestCode) {

            }
        }, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }
}
