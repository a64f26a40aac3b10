/*
 * Opens a fixed parking page in the app's web view, titled with the special_parking string
 * resource. It checks neither login nor a bound phone first.
 */
package com.velneria.dock;

import com.renvenix.golo3.R;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.utils.GoloIntentManager;

public class EasyParkingDock implements IDock {

    private static final String URL = "https://tcw.link/goloH5";
    private BaseActivity baseActivity;

    public EasyParkingDock(BaseActivity baseActivity) {
        this.baseActivity = baseActivity;
    }

    @Override
    public void dock() {
        GoloIntentManager.startWebView(baseActivity, baseActivity.getString(R.string.special_parking), URL);
    }
}
