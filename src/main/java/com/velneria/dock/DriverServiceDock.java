/*
 * Opens a fixed external page in the app's web view, titled with the driver_service string
 * resource, with no login or permission check first.
 */
package com.velneria.dock;

import com.renvenix.golo3.R;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.utils.GoloIntentManager;

public class DriverServiceDock implements IDock {

    static final String URL = "https://z.didi.cn/3mYeF";

    BaseActivity baseActivity;

    public DriverServiceDock(BaseActivity baseActivity) {
        this.baseActivity = baseActivity;
    }

    @Override
    public void dock() {
        GoloIntentManager.startWebView(baseActivity, baseActivity.getString(R.string.driver_service), URL);
    }
}
