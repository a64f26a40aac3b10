/*
 * Account-and-password login screen that can also start third-party sign-in through ShareSDK for
 * WeChat, QQ and Sina Weibo. Both input fields trigger checkLoginBtnState, so the login button is
 * enabled only while neither field is empty; a click sends the two texts to LoginPresenter.login,
 * and the presenter reports back through the LoginContract.View callback loginSuccesful. Each
 * third-party button shows a progress dialog and authorizes its platform with this activity as
 * listener. The listener callbacks post their work to ApplicationConfig.handler, which then either
 * passes the platform user id and token to presenter.thirdLogin or dismisses the dialog and shows
 * a toast. When ApplicationConfig.isDebug() is true, switchPath adds buttons for choosing the
 * server environment.
 */
package com.velneria.activity.login;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.utils.WechatClientNotExistException;

import com.renvenix.golo3.R;
import com.renvenix.golo3.databinding.SixAccountPswLoginBinding;
import com.renvenix.golo3.six.config.AppConfigInfo;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.config.ConfigLogic;
import com.renvenix.golo3.six.control.BaseThemeActivity;
import com.renvenix.golo3.six.utils.L;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.Utils;
import com.renvenix.golo3.utils.GoloIntentManager;
import com.velneria.presenter.login.LoginContract;
import com.velneria.presenter.login.LoginPresenter;

import java.util.HashMap;

/**
 * @desc 密码登录
 */
public class AccountPswLoginActivity extends BaseThemeActivity implements PlatformActionListener, LoginContract.View {
    /**
     * Created in onCreate with this activity as its view; both password login and third-party
     * login go through it.
     */
    LoginPresenter presenter;
    SixAccountPswLoginBinding sixAccountPswLoginBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new LoginPresenter(this);
        // Inflated with the base class's inflater and no parent; the root is then handed to
        // initView2StatusView.
        sixAccountPswLoginBinding = (SixAccountPswLoginBinding) DataBindingUtil.inflate(inflater, R.layout.six_account_psw_login, null, false);
        initView2StatusView(sixAccountPswLoginBinding.getRoot(), -1);

        // Runs once before any typing, so the button starts in the state that matches the initial
        // field contents.
        checkLoginBtnState();

        // The handler gives the layout its back and SMS-code-login click targets.
        sixAccountPswLoginBinding.setAccountPswLoginHanlder(new AccountPswLoginHanlder(this));

        sixAccountPswLoginBinding.account.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {
                // Rechecked on every change, so the button follows both fields as the user types.
                checkLoginBtnState();
            }

            @Override
            public void afterTextChanged(Editable arg0) {

            }
        });

        sixAccountPswLoginBinding.psw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {
                checkLoginBtnState();
            }

            @Override
            public void afterTextChanged(Editable arg0) {

            }
        });

        sixAccountPswLoginBinding.login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that Utils.isTooWorryClick() flags are ignored, so only unflagged taps
                // reach the presenter.
                if (!Utils.isTooWorryClick()) {
                    presenter.login(getAccount(), getPsw());
                }
            }
        });

        // The three third-party buttons route to this activity's onClick, which chooses the
        // platform by view id.
        sixAccountPswLoginBinding.loginWx.setOnClickListener(this);
        sixAccountPswLoginBinding.loginQq.setOnClickListener(this);
        sixAccountPswLoginBinding.loginSina.setOnClickListener(this);

        // Does nothing unless ApplicationConfig.isDebug() is true.
        switchPath(sixAccountPswLoginBinding.changePath);
    }

    /**
     * The button is enabled with the selector background only if both texts are non-empty. For
     * example, account "abc" with an empty password leaves it disabled with the plain background.
     */
    private void checkLoginBtnState() {
        String account = sixAccountPswLoginBinding.account.getText().toString();
        String psw = sixAccountPswLoginBinding.psw.getText().toString();

        if (!StringUtils.isEmpty(account) && !StringUtils.isEmpty(psw)) {
            sixAccountPswLoginBinding.login.setEnabled(true);
            sixAccountPswLoginBinding.login.setBackgroundResource(cn.udesk.R.drawable.six_green_corners_selector);
        } else {
            sixAccountPswLoginBinding.login.setEnabled(false);
            sixAccountPswLoginBinding.login.setBackgroundResource(cn.udesk.R.drawable.six_green_corners);
        }
    }

    @Override
    public void onClick(View view) {
        // The base class handles the click first; ids not listed below get no further handling
        // here.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.login_wx: {
                showProgressDialog(getString(cn.udesk.R.string.loading), null);
                Platform plat = ShareSDK.getPlatform(Wechat.NAME);
                plat.setPlatformActionListener(this);
                plat.SSOSetting(false);
                // The stored account is removed before authorize(), so the result comes from this
                // new authorization.
                plat.removeAccount(true);
                plat.authorize();
            }
            break;
            case R.id.login_qq: {
                showProgressDialog(getString(cn.udesk.R.string.loading), null);
                Platform plat = ShareSDK.getPlatform(QQ.NAME);
                plat.setPlatformActionListener(this);
                plat.SSOSetting(false);
                plat.removeAccount(true);
                plat.authorize();
            }
            break;
            case R.id.login_sina: {
                showProgressDialog(getString(cn.udesk.R.string.loading), null);
                Platform plat = ShareSDK.getPlatform(SinaWeibo.NAME);
                plat.setPlatformActionListener(this);
                plat.SSOSetting(false);
                plat.removeAccount(true);
                // Only the Weibo path also asks ShareSDK to remove cookies on authorize.
                ShareSDK.removeCookieOnAuthorize(true);
                plat.authorize();
            }
            break;
        }
    }

    @Override
    public void onComplete(final Platform platform, int i, HashMap<String, Object> hashMap) {
        L.e("login", "onComplete", "action=" + i);
        ApplicationConfig.handler.post(new Runnable() {
            @Override
            public void run() {
                PlatformDb db = platform.getDb();
                String token = db.getToken();
                String getUserId = db.getUserId();
                L.e("login", "第三方登录授权  Token授权 == " + db.getToken() + "  getUserId授权==" + db.getUserId());
                // Both token and platform user id must be non-null; an empty string still passes
                // this check.
                if (token != null && getUserId != null) {
                    //第三方类型 1微信 2 qq 3微博
                    String toBsType = "";
                    // If the platform name matches none of the three, the type stays an empty
                    // string and is still sent.
                    String name = platform.getName();
                    if (Wechat.NAME.equals(name)) {
                        toBsType = "1";
                    } else if (QQ.NAME.equals(name)) {
                        toBsType = "2";
                    } else if (SinaWeibo.NAME.equals(name)) {
                        toBsType = "3";
                    }
                    // On this branch the progress dialog is left showing; only the failure branch
                    // dismisses it here.
                    presenter.thirdLogin(getUserId, toBsType, token);
                } else {
                    showToast("获取授权信息失败");
                    dismissProgressDialog();
                }
            }
        });
    }

    @Override
    public void onError(final Platform platform, int i, final Throwable throwable) {
        L.e("login", "第三方登录error的回调", "i=" + i + " throwable=" + throwable + " platform=" + platform);

        ApplicationConfig.handler.post(new Runnable() {
            @Override
            public void run() {

                String name = platform.getName();
                // A WeChat client-missing error gets its own message and returns early, skipping
                // the generic formatting below.
                if (Wechat.NAME.equals(name) && throwable instanceof WechatClientNotExistException) {
                    showToast(R.string.regist_third_string_weixierr);
                    dismissProgressDialog();
                    return;
                }
                String message = throwable.getMessage();

                // When the message is empty, the fixed error text is shown; otherwise the message
                // is inserted into the formatted error string.
                if (StringUtils.isEmpty(message)) {
                    showToast(R.string.regist_third_string_err1);
                } else {
                    showToast(String.format(getString(R.string.regist_third_string_err), message));
                }

                dismissProgressDialog();
            }
        });

    }

    @Override
    public void onCancel(Platform platform, int i) {
        L.e("login", "用户取消第三方登录");
        ApplicationConfig.handler.post(new Runnable() {
            @Override
            public void run() {
                dismissProgressDialog();

                showToast(R.string.regist_third_string_cacle);
            }
        });
    }

    public String getAccount() {
        return sixAccountPswLoginBinding.account.getText().toString();
    }

    public String getPsw() {
        return sixAccountPswLoginBinding.psw.getText().toString();
    }

    @Override
    public void loginSuccesful() {
        // LoginContract.View callback: opens the main screen through GoloIntentManager with a null
        // second argument.
        GoloIntentManager.startMain4Car(this, null);
    }

    /**
     * Returns at once outside debug builds. Otherwise it shows the container and adds three
     * equal-width text buttons for dev, test and official, each tagged with the matching path from
     * ApplicationConfig.appInfo.
     */
    public void switchPath(LinearLayout changePath) {
        if (!ApplicationConfig.isDebug()) {
            return;
        }
        changePath.setVisibility(View.VISIBLE);
        AppConfigInfo appInfo = ApplicationConfig.appInfo;
        String[] titles = {"开发环境", "测试环境", "正式环境"};
        String[] paths = {appInfo.dev_path, appInfo.test_path, appInfo.official_path};
        // titles and paths are matched by index, so both arrays must keep the same length and
        // order.
        for (int i = 0; i < titles.length; i++) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            // Width is WRAP_CONTENT, but weight 1 on each view splits the row's spare width
            // equally among the three.
            layoutParams.weight = 1;
            TextView textView = new TextView(this);
            textView.setTextColor(ApplicationConfig.resouce.getColor(cn.udesk.R.color.six_green_normal));
            textView.setTextSize(16);
            textView.setGravity(Gravity.CENTER);
            textView.setTag(paths[i]);
            textView.setText(titles[i]);
            changePath.addView(textView, layoutParams);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tapped view's tag supplies the path; it is stored as the current config
                    // path and then the ConfigLogic table is cleared.
                    ApplicationConfig.setCurConfigUrlPath((String) v.getTag());
                    new ConfigLogic().clearTable();
                }
            });
        }
    }
}
