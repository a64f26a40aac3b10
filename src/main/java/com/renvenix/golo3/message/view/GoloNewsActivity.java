/*
 * Shows a news item in a WebView and lets the user share it. onCreate reads the content URL,
 * picture URL and title from the first object of the JSON array in the "news" extra. It then loads
 * the content URL, or finishes the activity when no URL was found. While pages load, the WebView
 * clients may update contentUrl, title and picUrl to match the page shown, and rightClick builds a
 * ShareDiag from the current values.
 */
package com.renvenix.golo3.message.view;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renvenix.golo3.R;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.view.BottomMenu;
import com.velneria.view.ShareDiag;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

/**
 *
 * 发现-新鲜事界面
 *
 */
public class GoloNewsActivity extends BaseActivity {
    /**
     * Raw JSON array text from the intent; it stays empty when there is no "news" extra.
     */
    private String news = "";
    private String contentUrl = "";
    private String picUrl = "";
    private String title = null;
    private BottomMenu bottomMenu;
    private ArrayList<HashMap<String, Object>> mShareList = new ArrayList<HashMap<String, Object>>();
    private final int SELECT_PHONE_REQUESTCODE = 200;
    /**
     * Set in onCreate and overwritten from the current page values each time the share button is
     * pressed.
     */
    public String share_title, share_content, share_logo_url, share_link_url;

    private static final int REQ_SELECT_CAR_GROUP = 5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.drawable.six_back, R.string.news, R.layout.aamsg_activity_golo_news, R.drawable.titlebar_share_icon);

        if (getIntent().hasExtra("news")) {
            news = getIntent().getStringExtra("news");

            try {
                JSONArray jsonArray = new JSONArray(news);
                // Only the first array element is read. A JSONException skips the remaining
                // fields, and the page still loads if content_url was read before the failure.
                contentUrl = jsonArray.getJSONObject(0).getString("content_url");
                picUrl = jsonArray.getJSONObject(0).getString("pic_url");
                title = jsonArray.getJSONObject(0).getString("title");

                share_logo_url = picUrl;
                share_link_url = contentUrl;
                share_title = title;
                share_content = String.format(getString(R.string.business_share_info), getString(R.string.golo_news));

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // An empty contentUrl (no extra, unparsable JSON, or no content_url key) closes the
        // activity instead of showing a blank page.
        if (!TextUtils.isEmpty(contentUrl)) {
            resetTitleMiddleMenu(getString(R.string.news));
            WebView webView = (WebView) findViewById(R.id.webview_news);
            // 支持javascript
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setUseWideViewPort(true);
            webView.getSettings().setLoadWithOverviewMode(true);
            // Exposes InJavaScriptLocalObj to page scripts as local_obj; onPageFinished uses it to
            // send back an image address.
            webView.addJavascriptInterface(new InJavaScriptLocalObj(),
                    "local_obj");

            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onReceivedTitle(WebView view, String title) {
                    super.onReceivedTitle(view, title);
                    // The page title replaces the share title only when contentUrl contains
                    // neither of the two client addresses.
                    if (!contentUrl
                            .contains("http://golo.example/client")
                            && !contentUrl
                            .contains("http://test.golo.example:8008/client")) {
                        GoloNewsActivity.this.title = title;

                    }

                }
            });
            webView.setWebViewClient(new WebViewClient() {

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Every followed link loads inside this WebView and becomes contentUrl, so
                    // sharing always uses the page currently shown.
                    contentUrl = url;
                    view.loadUrl(contentUrl);
                    return true;
                }

                @Override
                public void onPageStarted(WebView view, String url,
                        Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    // A loading dialog opens at each page start, and onPageFinished dismisses it.
                    showProgressDialog(R.string.loading, new Runnable() {

                        @Override
                        public void run() {

                        }
                    });

                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    dismissProgressDialog();
                    if (!contentUrl
                            .contains("http://golo.example/client")
                            && !contentUrl
                            .contains("http://test.golo.example:8008/client")) {
                        // For pages outside the client addresses, the share image first falls back
                        // to a fixed picture. The script then passes the src of the first img
                        // inside the element with id "entry" to showSource, which replaces picUrl
                        // when that element exists.
                        picUrl = "http://news.example/images/share.png";
                        view.loadUrl("javascript:window.local_obj.showSource("
                                + "document.getElementById('entry').getElementsByTagName('img')[0].src"
                                + ");");

                    }

                }
            });
            webView.loadUrl(contentUrl);
        } else {
            finishActivity();

        }

    }

    @Override
    protected void rightClick(int rightId, View view) {

        super.rightClick(rightId, view);

        // The share values are rebuilt from the latest page state so that the dialog reflects any
        // navigation or script updates.
        share_logo_url = picUrl;
        share_link_url = contentUrl;
        share_title = title;
        ShareDiag.Builder builder = new ShareDiag.Builder(GoloNewsActivity.this);
        builder.url(share_link_url)//
                .title(share_title)//
                .content(share_content)//
                .logoUrl(share_logo_url);
        ShareDiag customDiag = builder.build();

        customDiag.show();

    }

    class InJavaScriptLocalObj {
        @JavascriptInterface
        public void showSource(String url) {
            picUrl = url;
        }
    }

}
