/*
 * Opens a web page described by a WebViewEntity passed as a serializable extra under "entity".
 * With no extra, it shows a toast and closes. With an entity, it sets up the web view with a close
 * icon and the entity's title, then loads the entity URL, first asking for location permissions
 * when the entity requires location. The setTitle override lets page titles replace the header
 * only when the entity allows it.
 */
package com.velneria.activity;

import android.os.Bundle;

import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.WebViewEntity;
import com.renvenix.golo3.six.control.PermissionBaseActivity;

public class UrlWebViewActivity extends BaseWithWebViewActivity {

    protected WebViewEntity entity;
    protected Object object;

    public static final String OBJ = "entity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        object = getIntent().getSerializableExtra(OBJ);

        // An extra that is present but not a WebViewEntity passes this check yet skips the branch
        // below, so entity stays null and no URL is loaded.
        if (null == object) {
            showToast("打开的链接地址不正确!");
            finishActivity();
            return;
        }

        if (object instanceof WebViewEntity) {
            entity = (WebViewEntity) object;

            initWebView(R.drawable.close1, entity.getTitle());
            if (entity.isLocation()) {
                // The URL loads only after both location permissions are granted. Refused
                // permissions or hidden system dialogs show the location rationale, and cancelling
                // settings closes the screen.
                isNeedPermission(1000, new PermissionBaseActivity.PermissionCallBack() {
                    @Override
                    public void onAllSuccessful(int requestCode) {
                        loadUrl(entity.getUrl());
                    }

                    @Override
                    public void allPermissionDialogsNotShow(int requestCode) {
                        requestPermissionRationales(getString(R.string.request_location_permission));
                    }

                    @Override
                    public void cannelSetting() {
                        finishActivity();
                    }

                    @Override
                    public void otherPermissionNotGet(int requestCode) {
                        requestPermissionRationales(getString(R.string.request_location_permission));
                    }

                },    "android.permission.ACCESS_FINE_LOCATION",
                        "android.permission.ACCESS_COARSE_LOCATION");
            } else {
                loadUrl(entity.getUrl());
            }
        }
    }

    @Override
    protected void setTitle(String title) {
        // With no entity, titles are ignored; otherwise they replace the header only when
        // isReadHeadSetTitle is true.
        if (null == entity) {
            return;
        }

        if (entity.isReadHeadSetTitle()) {
            super.setTitle(title);
        }
    }
}
