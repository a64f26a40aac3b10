/*
 * Opens a fixed download page in the web view, titled from the one_key_share resource with
 * setReadHeadSetTitle(false). It leaves location at the WebViewEntity default and runs no login
 * check.
 */
package com.velneria.dock;

import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.WebViewEntity;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.utils.GoloIntentManager;

public class OneKeyShareDock implements IDock {

    private static final String URL = "https://instago.com.cn/api/views/pub/jsp/DownloadAppForGolo.jsp";
    private BaseActivity baseActivity;

    public OneKeyShareDock(BaseActivity baseActivity) {
        this.baseActivity = baseActivity;
    }

    @Override
    public void dock() {
        WebViewEntity entity = new WebViewEntity();
        entity.setTitle(baseActivity.getString(R.string.one_key_share));
        entity.setUrl(URL);
        entity.setReadHeadSetTitle(false);
        GoloIntentManager.startWebView(baseActivity, entity);
    }
}
