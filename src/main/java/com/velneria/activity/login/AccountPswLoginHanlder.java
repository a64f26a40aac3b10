/*
 * Click targets bound into the password-login layout: back finishes the activity passed in, and
 * the SMS-code entry opens SmsCodeLoginActivity through that activity's BaseActivity methods.
 */
package com.velneria.activity.login;

import android.view.View;

import com.renvenix.golo3.six.control.BaseActivity;

public class AccountPswLoginHanlder {
    BaseActivity superActivity;

    public AccountPswLoginHanlder(AccountPswLoginActivity smsCodeLoginActivity) {
        superActivity = smsCodeLoginActivity;
    }

    public void backClick(View view){
        superActivity.finishActivity();
    }

    public void smsCodeLoginClick(View view){
        //短信验证码登录
        superActivity.skipActivity(SmsCodeLoginActivity.class);
    }
}
