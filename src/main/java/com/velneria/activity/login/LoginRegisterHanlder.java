/*
 * Routes the entry screen's buttons. Login opens the remembered-account screen when
 * UserInfoManager has a stored account and opens account-and-password login otherwise; register
 * opens RegistActivity.
 */
package com.velneria.activity.login;

import android.view.View;

import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.renvenix.golo3.tools.StringUtils;

public class LoginRegisterHanlder {
    private LoginRegisterActivity loginRegisterActivity;
    public LoginRegisterHanlder(LoginRegisterActivity loginRegisterActivity) {
        this.loginRegisterActivity = loginRegisterActivity;
    }

    public void loginClick(View view){
        //点击登录按钮
        String account = UserInfoManager.getInstance().getShowAcount();
        // An empty stored account leads to AccountPswLoginActivity, where both fields are typed. A
        // stored account leads to LoginActivity, which logs in with that account directly.
        if(StringUtils.isEmpty(account)){
            //账号密码登录
            loginRegisterActivity.skipActivity(AccountPswLoginActivity.class);
        }else{
            //历史账号登录
            loginRegisterActivity.skipActivity(LoginActivity.class);
        }
    }

    public void registerClick(View view){
        //注册
        loginRegisterActivity.skipActivity(RegistActivity.class);
    }
}
