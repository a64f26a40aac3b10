/*
 * Displays a web page passed by intent extras, with an optional bottom button whose action depends
 * on the page. initView reads title, url and question_mask and configures the WebView. initData
 * then appends a timestamp to the URL, loads it, and decides the button's label and visibility.
 * When the URL contains the tenant-intro path, the button queries the user's authentication status
 * and opens the next certification screen; on any other page it signs an agreement and closes the
 * activity. Back presses and the toolbar back row step through web history before closing.
 */
package com.zenmeno.instago.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvenix.golo3.R;
import com.renvenix.golo3.six.logic.login.UserInfo;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.garsanex.dependencieslib.utils.ActivityManagerUtils;
import com.garsanex.dependencieslib.utils.LoadingUtils;
import com.garsanex.utils.LogUtils;
import com.garsanex.utils.ToastUtils;
import com.zenmeno.instago.authentication.DriverLicenseCertificationActivity;
import com.zenmeno.instago.authentication.IDCardCertificationActivity;
import com.zenmeno.instago.base.BaseActivity;
import com.zenmeno.instago.net.NetManager;
import com.zenmeno.instago.net.api.ServerApi;
import com.zenmeno.instago.net.request.OcrIdCardRequest;
import com.zenmeno.instago.net.request.SignAgreementRequest;
import com.zenmeno.instago.net.result.AuthenticationData;
import com.zenmeno.instago.view.ProgressWebView;

import okhttp3.Call;
import okhttp3.Response;

public class WebViewActivity extends BaseActivity {
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.webview)
    ProgressWebView webview;

    /**
     * Set from the showBut extra; decides the button's initial visibility.
     */
    private boolean ifShow = false;
    private String mUrl;
    /**
     * True when the incoming URL already has a query string, which changes how initData appends
     * the timestamp.
     */
    private boolean mHasQuestion;
    private String car_rental_url = "api/app/freePage/tenantIntro.do";
    private boolean ifCanModify = false;
    private UserInfo mUserInfo;
    /**
     * Chosen in initData by whether mUrl contains car_rental_url; onClick uses it to pick between
     * the authentication query and signing the agreement.
     */
    private boolean if_car_rental_url = false;
    private String status; //认证状态

    @Override
    protected void initView() {
        setContentView(R.layout.webview_layout);
        ButterKnife.bind(this);
        Bundle b = getIntent().getExtras();
        // Without extras, title, url and question_mask stay unset, which leaves mUrl null for
        // initData.
        if (b != null) {
            String title = b.getString("title", "");
            initToolBar(title);
            mUrl = b.getString("url");
            mHasQuestion = b.getBoolean("question_mask", false);
        }
        setToolbarBackground(getResources().getColor(R.color.white));
        btnNext.setOnClickListener(this);
        // WebView加载web资源
        WebSettings webSettings = webview.getSettings();
        // Wide viewport with overview mode fits the page to the screen width, and pinch zoom works
        // without the on-screen zoom buttons.
        webSettings.setJavaScriptEnabled(true);
        webview.getSettings().setUseWideViewPort(true);
        webview.getSettings().setLoadWithOverviewMode(true);
        webview.getSettings().setSupportZoom(true);
        webview.getSettings().setBuiltInZoomControls(true);
        webview.getSettings().setDisplayZoomControls(false);
        // Returning true consumes every long press, so the WebView's own long-press handling does
        // not run.
        webview.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_image_back:
                // Walks back through the page history first and closes the activity only when no
                // earlier page remains.
                if (webview.canGoBack()) {
                    webview.goBack();
                } else {
                    ActivityManagerUtils.getInstance().killActivity(this);
                }
                break;
            case R.id.btn_next:
                // mUserInfo is set only on the tenant-intro page, which is also the only case that
                // reaches the authentication query.
                if (if_car_rental_url){
                    getQueryAuthenticationData();
                }else{
                    signAgreement();
                }
                break;

        }

    }

    private void signAgreement() {
        loadingShow(mContext);
        // Sends the global user id with a fixed value of 1. Success closes the screen, while an
        // error or an expired login only hides the indicator.
        SignAgreementRequest request = new SignAgreementRequest(ServerApi.USER_ID, "1");
        mNetManager.getData(ServerApi.Api.SIGNAGREEMENT, request, new JsonCallback<Object>(Object.class) {
            @Override
            public void onSuccess(Object obj, Call call, Response response) {
                loadingHide();
                ActivityManagerUtils.getInstance().killActivity(WebViewActivity.this);
            }

            @Override
            public void onErrors(String erroCode, String erroMessage) {
                super.onErrors(erroCode, erroMessage);
                loadingHide();
            }

            @Override
            public void loginOutDate() {
                loadingHide();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The hardware back key mirrors the toolbar back row: web history first, default handling
        // otherwise.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && webview.canGoBack()) {
            webview.goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void initData() {
        ifShow = getIntent().getBooleanExtra("showBut", false);
        if (ifShow) {
            btnNext.setVisibility(View.VISIBLE);
        } else {
            btnNext.setVisibility(View.GONE);
        }
        // Appends a cache-busting number, the current milliseconds times 1000. For example,
        // page.html becomes page.html?&<number> and page.html?id=3 becomes
        // page.html?id=3&<number>. This depends on mUrl and mHasQuestion from initView; a null
        // mUrl turns into text beginning with null.
        if (!mHasQuestion) {
            mUrl += "?&"
                    + System.currentTimeMillis() * 1000L;
        } else {
            mUrl += "&" + System.currentTimeMillis() * 1000L;
        }
        webview.loadUrl(mUrl);
        LogUtils.d("--mUrl--" + mUrl);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webview.setWebViewClient(new WebViewClient());
        if (mUrl.contains(car_rental_url)){
            if_car_rental_url = true;
            mUserInfo = UserInfoManager.getInstance().getUserInfo();
            // An is_authentication of 0 shows the button labelled for real-name verification, and
            // any other non-null value hides it. A null value leaves the visibility chosen from
            // showBut.
            if ( mUserInfo.getIs_authentication()!=null){
                if (mUserInfo.getIs_authentication().equals("0")){
                    btnNext.setVisibility(View.VISIBLE);
                    btnNext.setText("实名认证");
                    ifCanModify = false;
                }else{
                    btnNext.setVisibility(View.GONE);
                    ifCanModify = true;
                }
            }
        } else {
            if_car_rental_url = false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    private void getQueryAuthenticationData() {
        LoadingUtils.getInstance().showLoading(mContext);
        OcrIdCardRequest request = new OcrIdCardRequest(mUserInfo.user_id);
        // A new local NetManager is used here, shadowing the inherited mNetManager.
        NetManager mNetManager = new NetManager(mContext);
        mNetManager.getData(ServerApi.Api.QUERYAUTHENTICATION, request, new JsonCallback<AuthenticationData>(AuthenticationData.class) {
            @Override
            public void onSuccess(AuthenticationData data, Call call, Response response) {
                LoadingUtils.getInstance().stopLoading();
                if (data != null) {
                    String status = data.getStatus();
                    if (status != null) {
                        WebViewActivity.this.status = status;
                        // The status is stored first. Then 0 opens ID-card certification and 1
                        // opens driver-licence certification, each finishing this screen; 2 only
                        // toasts that certification is complete, and any other value does nothing
                        // more.
                        switch (status) {
                            case "0":
                                Intent intent = new Intent(mContext, IDCardCertificationActivity.class);
                                startActivity(intent);
                                finish();

                                break;
                            case "1":
                                Intent driverCertificationIntent = new Intent(mContext, DriverLicenseCertificationActivity.class);
                                startActivity(driverCertificationIntent);
                                finish();


                                break;
                            case "2":
                                ToastUtils.showToast(mContext, "已完成认证");
                                break;
                        }
                    }


                }
            }

            @Override
            public void onErrors(String erroCode, final String erroMessage) {
                super.onErrors(erroCode, erroMessage);
                // After the superclass handling, the toast and the indicator stop are posted with
                // runOnUiThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(mContext, erroMessage);
                        LoadingUtils.getInstance().stopLoading();
                    }
                });
            }

            @Override
            public void loginOutDate() {

            }
        });
    }
}
