/*
 * Data-binding click handler for the SMS login layout: it holds the activity, finishes it on back,
 * and opens AccountPswLoginActivity for account login.
 */
package com.velneria.activity.login;

import android.view.View;

public class SmsCodeLoginHanlder {
    private SmsCodeLoginActivity smsCodeLoginActivity;

    public SmsCodeLoginHanlder(
            SmsCodeLoginActivity smsCodeLoginActivity) {
        this.smsCodeLoginActivity = smsCodeLoginActivity;
    }


    public void backClick(View view) {
        smsCodeLoginActivity.finishActivity();
    }


    public void accoutLoginClick(View view) {
        smsCodeLoginActivity.skipActivity(AccountPswLoginActivity.class);
    }
}
