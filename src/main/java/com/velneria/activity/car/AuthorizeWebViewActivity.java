/*
 * Web page where the user grants authorization. The page calls back into the app through a
 * JavaScript bridge, and the presenter records the grant. On success this screen closes and opens
 * CzbWebViewActivity, and startSelf builds the page entry and launches this screen.
 */
package com.velneria.activity.car;

import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.renvenix.golo3.activity.WebViewEntity;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.velneria.activity.UrlWebViewActivity;
import com.velneria.presenter.authorize.AuthorizeContract;
import com.velneria.presenter.authorize.AuthorizePresenter;

/**
 * 授权页面
 */

public class AuthorizeWebViewActivity extends UrlWebViewActivity implements AuthorizeContract.View {

    AuthorizeContract.Presenter authorizeContract;

    @Override
    protected void loadUrlPre() {
        // One bridge object is exposed under two JavaScript names, so the page can call auth or
        // back through either name.
        JSObject jsObject = new JSObject();
        webView.addJavascriptInterface(jsObject, "GoloAppRefuel");
        webView.addJavascriptInterface(jsObject, "GoloAppHistory");
        authorizeContract = new AuthorizePresenter(this);
    }

    @Override
    public void authorizeSuccesful() {
        finishActivity();
        CzbWebViewActivity.startSelt(this);
    }

    @Override
    public void notAuthorize() {

    }

    private class JSObject {
        /**
         * Methods marked JavascriptInterface run on the WebView's bridge thread, not the UI
         * thread.
         */
        @JavascriptInterface
        public void auth() {
            // Called from the page's JavaScript; it hands the status string "1" to the presenter.
            authorizeContract.setAuthorizeStatus("1");
        }

        @JavascriptInterface
        public void back() {
            finishActivity();
        }
    }

    public static void startSelf(Context context) {
        WebViewEntity webViewEntity = new WebViewEntity();
        // Picks the production or the test page by ApplicationConfig.isOfficial(); the entity
        // travels to the new screen under the extra key "entity".
        String url = ApplicationConfig.isOfficial()
                ? "https://h5.app.example/?action=refuel.auth" : "http://test.app.example:8008/h5/?action=refuel.auth";
        webViewEntity.setUrl(url);
        webViewEntity.setTitle("授权");
        Intent intent = new Intent(context, AuthorizeWebViewActivity.class);
        intent.putExtra("entity",webViewEntity);
        context.startActivity(intent);
    }
}
