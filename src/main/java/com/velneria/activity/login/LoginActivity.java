/*
 * Login screen for a returning user. The account comes from UserInfoManager's remembered account,
 * and the layout shows it with the saved avatar through data binding, so the user types only the
 * password. The login button, the keyboard Done action and an "autoLogin" intent each call
 * LoginPresenter.login with that account and the password field, and loginSuccesful opens the main
 * screen. autoLogin runs both on creation and from onNewIntent. In debug builds switchPath adds
 * buttons for choosing the server environment.
 */
package com.velneria.activity.login;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.databinding.SixLoginBinding;
import com.renvenix.golo3.six.config.AppConfigInfo;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.config.ConfigLogic;
import com.renvenix.golo3.six.control.BaseThemeActivity;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.renvenix.golo3.six.utils.ImageLoader;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.Utils;
import com.renvenix.golo3.utils.GoloIntentManager;
import com.velneria.presenter.login.LoginContract;
import com.velneria.presenter.login.LoginPresenter;

/**
 * @desc 登录界面
 */
public class LoginActivity extends BaseThemeActivity implements LoginContract.View {
    LoginPresenter loginPresenter;
    SixLoginBinding sixLoginBinding;
    UserInfoManager userInfoManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loginPresenter = new LoginPresenter(this);

        sixLoginBinding = (SixLoginBinding) DataBindingUtil.inflate(inflater, R.layout.six_login, null, false);
        initView2StatusView(sixLoginBinding.getRoot(), -1);
        // Called before the watcher is attached, so the button starts disabled when the password
        // field is empty.
        checkLoginBtnState();

        sixLoginBinding.setLoginHanlder(new LoginHanlder(this));

        userInfoManager = UserInfoManager.getInstance();
        // Exposes the UserInfoManager instance to the layout's binding expressions.
        sixLoginBinding.setUserInfoManager(userInfoManager);

        // The default head drawable fills both image slots of the loader, and the dp_4 dimension
        // is truncated to int pixels for the loader's last argument.
        ImageLoader.getInstance().loadImgCicle(userInfoManager.getShowHead(), R.drawable.square_default_head, R.drawable.square_default_head, sixLoginBinding.head, this, (int) resources.getDimension(cn.udesk.R.dimen.dp_4));

        sixLoginBinding.login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Utils.isTooWorryClick()) {
                    loginPresenter.login(getAccount(), getPsw());
                }
            }
        });

        // Only the password drives the button state, because getAccount reads the account from
        // UserInfoManager, not from a text field.
        sixLoginBinding.psw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                checkLoginBtnState();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // The Done key logs in with the same isTooWorryClick guard and empty-password
        // check as the button.
        sixLoginBinding.psw.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (sixLoginBinding.login.isEnabled() && !Utils.isTooWorryClick()) {
                        loginPresenter.login(getAccount(), getPsw());
                    }
                    // Done is consumed even when login is skipped; other actions return false so
                    // their default handling still runs.
                    return true;
                }
                return false;
            }
        });

        // Runs after the watcher is attached, so setting the password text here also enables the
        // button before login is called.
        autoLogin(getIntent());
        switchPath(sixLoginBinding.changePath);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        autoLogin(intent);
    }

    /**
     * Same debug-only environment switcher as on the password screen; it adds the three buttons
     * each time it is called.
     */
    public void switchPath(LinearLayout changePath) {
        if (!ApplicationConfig.isDebug()) {
            return;
        }
        changePath.setVisibility(View.VISIBLE);
        AppConfigInfo appInfo = ApplicationConfig.appInfo;
        String[] titles = {"开发环境", "测试环境", "正式环境"};
        String[] paths = {appInfo.dev_path, appInfo.test_path, appInfo.official_path};
        for (int i = 0; i < titles.length; i++) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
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
                    ApplicationConfig.setCurConfigUrlPath((String) v.getTag());
                    new ConfigLogic().clearTable();
                }
            });
        }
    }

    /**
     * Acts only when the intent has the "autoLogin" extra; only its presence is checked, not its
     * value. The account field shows the formatted phone, but login uses getAccount, which is the
     * raw remembered account. A missing "psw" extra sets null text, which a TextView shows as
     * empty, and login is still called.
     */
    void autoLogin(Intent intent) {
        if (intent == null) {
            return;
        }

        if (intent.hasExtra("autoLogin")) {
            //自动登录
            sixLoginBinding.account.setText(StringUtils.getFormatPhone(userInfoManager.getShowAcount()));
            ImageLoader.getInstance().loadImgCicle(userInfoManager.getShowHead(),
                    R.drawable.square_default_head,
                    R.drawable.square_default_head,
                    sixLoginBinding.head,
                    this,
                    (int) resources.getDimension(cn.udesk.R.dimen.dp_4));

            sixLoginBinding.psw.setText(intent.getStringExtra("psw"));
            loginPresenter.login(getAccount(), getPsw());
        }
    }

    /**
     * Checks only the password; the account comes from UserInfoManager and is not checked here.
     */
    void checkLoginBtnState() {
        String psw = sixLoginBinding.psw.getText().toString();
        if (!StringUtils.isEmpty(psw)) {
            sixLoginBinding.login.setBackgroundResource(cn.udesk.R.drawable.six_green_corners_selector);
            sixLoginBinding.login.setEnabled(true);
        } else {
            sixLoginBinding.login.setBackgroundResource(cn.udesk.R.drawable.six_green_corners);
            sixLoginBinding.login.setEnabled(false);
        }
    }

    /**
     * Returns the remembered account from UserInfoManager, not what the account view shows.
     */
    public String getAccount() {
        return userInfoManager.getShowAcount();
    }

    public String getPsw() {
        return sixLoginBinding.psw.getText().toString();
    }

    @Override
    public void loginSuccesful() {
        GoloIntentManager.startMain4Car(this, null);
    }

}
