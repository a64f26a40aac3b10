/*
 * Shows the settings screen: cache size and cache clearing, web pages for about, service agreement
 * and privacy, app rating, sharing, password change and logout. initView binds the views,
 * registers this activity as click listener and reads the login state once to enable or hide the
 * login-only controls. onClick dispatches on the view id and records MobclickAgent events for most
 * actions. Cache clearing and logout each run behind a confirmation dialog. Logout clears the
 * stored login, notifies EventBus subscribers and closes this activity.
 */
package com.zenmeno.instago.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvenix.golo3.R;
import com.garsanex.dependencieslib.utils.ActivityManagerUtils;
import com.garsanex.dependencieslib.utils.DataCleanUtils;
import com.garsanex.dependencieslib.utils.PackageInfoUtil;
import com.garsanex.utils.ToastUtils;
import com.zenmeno.instago.InstagoAppManager;
import com.zenmeno.instago.base.BaseActivity;
import com.zenmeno.instago.net.api.ServerApi;
import com.zenmeno.instago.net.result.MessageEvent;
import com.zenmeno.instago.utils.CommonUtils;
import com.zenmeno.instago.utils.MarketUtils;
import com.zenmeno.instago.utils.SharedPreferencesUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class SettingActivity extends BaseActivity {


    @BindView(R.id.tv_clear_cache)
    TextView tvClearCache;
    @BindView(R.id.tv_service)
    TextView tvService;
    @BindView(R.id.tv_about)
    TextView tvAbout;
    @BindView(R.id.tv_introduce)
    TextView tvIntroduce;
    @BindView(R.id.tv_version_update)
    TextView tvVersionUpdate;
    @BindView(R.id.btn_exit)
    Button btnExit;
    @BindView(R.id.tv_cache)
    TextView mTvCache;
    @BindView(R.id.tv_share)
    TextView tvShare;
    @BindView(R.id.tv_privacy_policy)
    TextView tvPrivacyPolicy;
    private boolean isTrue = false;
    private String downloadUrl = "";
    private ProgressDialog m_progressDlg;
    private Handler m_mainHandler;
    private TextView tv_evaluate;
    @BindView(R.id.tv_change_password) TextView tvChangePsd;
    @BindView(R.id.ll_change_password) LinearLayout mLlChangePassword;
    private boolean mIsLogin;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        initToolBar(getString(R.string.str_setting));
        setToolbarBackground(getResources().getColor(R.color.white));
        initListener();
        // This view is looked up by hand rather than bound, so this lookup must follow
        // setContentView.
        tv_evaluate=(TextView) findViewById(R.id.tv_evaluate);
        tv_evaluate.setOnClickListener(this);

        // The login state is read once here. Logout is clickable and password change visible only
        // when logged in. The share button reads the current login state on each tap.
        if (InstagoAppManager.getInstance(mContext).isLogin()){
            mIsLogin = true;
            btnExit.setBackgroundResource(R.color.master_color);
            btnExit.setClickable(true);
            mLlChangePassword.setVisibility(View.VISIBLE);
        }else{
            mIsLogin = false;
            btnExit.setBackgroundResource(R.color.btn_background);
            // This must run after initListener, because setOnClickListener makes a view clickable,
            // and reversing the order would leave logout clickable when logged out.
            btnExit.setClickable(false);
            mLlChangePassword.setVisibility(View.GONE);
        }

        // The size is computed once per screen setup. After clearing, the label is set to "0K"
        // rather than computed again.
        getTotalCache();
    }

    /**
     * 计算缓存大小
     */
    private void getTotalCache() {
        // If computing the size throws, this default is shown and the exception is only printed.
        String tatalCache = "0k";
        try {
            tatalCache = DataCleanUtils.getTotalCacheSize(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mTvCache.setText(tatalCache);
    }

    private void initListener() {
        tvChangePsd.setOnClickListener(this);
        tvIntroduce.setOnClickListener(this);
        tvClearCache.setOnClickListener(this);
        tvShare.setOnClickListener(this);
        tvAbout.setOnClickListener(this);
        tvService.setOnClickListener(this);
        tvVersionUpdate.setOnClickListener(this);
        btnExit.setOnClickListener(this);
        // tv_evaluate is not registered here; initView registers it separately after looking it
        // up.
        tvPrivacyPolicy.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_change_password://修改密码
                MobclickAgent.onEvent(this, "btn_sidebar_systemSettings_modifypwd");
                startActivity(ChangePasswordActivity.class);
                break;
            case R.id.tv_about:
                // The about page URL carries the app's version name, read from package info on
                // each tap.
                String url = "https://service.example/test2/api/views/static/aboutus.jsp?version=" + PackageInfoUtil.getVerName(this);

                startWebViewActivity(url, getResources().getString(R.string.str_about),true);
                MobclickAgent.onEvent(this, "btn_sidebar_systemSettings_aboutUs");
                break;
            case R.id.btn_exit:
                dialogExit();
                break;
            case R.id.tv_evaluate://评分

                toEnvalue();
                MobclickAgent.onEvent(this, "btn_sidebar_systemSettings_evaluateUs");
                break;

            case R.id.tv_service:
                startWebViewActivity("https://service.example/test2/api/views/static/agreement.jsp", "服务协议");
                MobclickAgent.onEvent(this, "btn_sidebar_systemSettings_agreement");
                break;
            case R.id.tv_privacy_policy:
                startWebViewActivity("https://service.example/test2/api//views/static/privacy.jsp", "隐私政策");
                MobclickAgent.onEvent(this, "btn_sidebar_systemSettings_agreement");
                break;
            case R.id.tv_clear_cache:
                MobclickAgent.onEvent(this, "btn_sidebar_systemSettings_clean");
                toCleanCache();
                break;
            case R.id.tv_share:
                // A logged-out user is sent to the login screen instead of the share screen.
                if (InstagoAppManager.getInstance(mContext).isLogin()){
                    startActivity(ShareActivity.class);
                }else {
                    startActivity(LoginActivity.class);
                }

                break;
            case R.id.tv_version_update://版本更新
                MobclickAgent.onEvent(this, "btn_sidebar_systemSettings_checkUpdate");
                break;

        }

    }

    /**
     * 清除缓存
     */
    private void toCleanCache() {
        // The dialog cannot be cancelled, so one of the two buttons must be pressed.
        new AlertDialog.Builder(this).setCancelable(false).setMessage("是否立即清除缓存")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The cache is cleared at once on confirm. The toast and label reset
                        // follow 500 ms later through a Handler made on the UI thread, so they run
                        // on that thread.
                        DataCleanUtils.clearAllCache(SettingActivity.this);
                        // 加个延时操作
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                ToastUtils.showToast(SettingActivity.this, "缓存清理完成");
                                mTvCache.setText("0K");
                                dialog.dismiss();
                            }
                        }, 500);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }).create().show();
    }

    /**
     * 去评价
     */
    private void toEnvalue() {
        // The first installed of the three stores, in this order, wins. If markets is non-empty
        // but holds none of them, the app's download page opens in a web view.
        ArrayList<String> markets = MarketUtils.queryInstalledMarketPkgs(this);
        if (markets.size() > 0) {
            // Opens this app's store detail page, with setPackage pinning the intent to the chosen
            // store package.
            Uri uri = Uri.parse("market://details?id=" + getPackageName());
            Intent marketIntent = new Intent("android.intent.action.VIEW", uri);
            if (markets.contains("com.tencent.android.qqdownloader")) {
                marketIntent.setPackage("com.tencent.android.qqdownloader");
                marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(marketIntent);
            } else if (markets.contains("com.qihoo.appstore")) {
                marketIntent.setPackage("com.qihoo.appstore");
                marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(marketIntent);
            } else if (markets.contains("com.baidu.appsearch")) {
                marketIntent.setPackage("com.baidu.appsearch");
                marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(marketIntent);
            } else {
                startWebViewActivity("http://a.app.qq.com/o/simple.jsp?pkgname=" + getPackageName(), getResources().getString(R.string.evaluate),true);
            }
        } else {
            // With no store installed, the app's web download page opens in a web view.
            String url = "http://a.app.qq.com/o/simple.jsp?pkgname=" + getPackageName();

            startWebViewActivity(url, getResources().getString(R.string.evaluate),true);
        }
    }

    /**
     * 对话框
     */
    private void dialogExit() {
        // The custom layout is set after show(), because show() installs the dialog's own content,
        // which would replace a view set earlier.
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.custom_dialog, null);
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        dialog.getWindow().setContentView(layout);
        TextView tv_message = (TextView) layout.findViewById(R.id.tv_dialog_message);
        Button dialog_cancel = (Button) layout.findViewById(R.id.dialog_cancel);
        Button dialog_ok = (Button) layout.findViewById(R.id.dialog_ok);
        dialog_ok.setBackgroundResource(R.color.assist_color);
        tv_message.setText(R.string.exit_or_not);
        dialog_ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The logout steps run in order: clear the isLogins flag, clear the login, post
                // two MessageEvents, close this activity, record the logout event and sign off the
                // analytics profile. An exception skips the remaining steps and is only printed,
                // and the dialog is dismissed either way.
                try {
                    SharedPreferencesUtils.put(SettingActivity.this, "isLogins", false);
                    InstagoAppManager.getInstance(mContext).clearLogin();

                    EventBus.getDefault().post(new MessageEvent("MainActivity_change_car_owner_view", "0"));

                    EventBus.getDefault().post(new MessageEvent("LoginActivity_login_out", "1"));

                    ActivityManagerUtils.getInstance().killActivity(SettingActivity.this);
                    CommonUtils.UmengMap(SettingActivity.this,"btn_sidebar_systemSettings_logOut","useid",ServerApi.USER_ID);
                    MobclickAgent.onProfileSignOff();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dialog.dismiss();
            }
        });
        dialog_cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * A dialog button listener that resets isTrue to false and cancels the dialog it belongs to.
     */
    private class SureButtonListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog,
                            int which) {
            isTrue = false;
            dialog.cancel();
        }
    }

}
