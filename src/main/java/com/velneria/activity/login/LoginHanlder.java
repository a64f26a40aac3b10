/*
 * Click handlers for the returning-user login layout. A bottom dialog built once in the
 * constructor offers password login at position 0 or registration at position 1. The SMS entry
 * opens SmsCodeLoginActivity.
 */
package com.velneria.activity.login;

import android.app.Dialog;
import android.view.View;

import com.velneria.view.BottomDiag;

public class LoginHanlder {
    LoginActivity loginActivity;
    BottomDiag diag;

    public LoginHanlder(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;

        diag = new BottomDiag(loginActivity, new BottomDiag.OnButtomItemCliclListener() {
            @Override
            public void onBottomItemClick(Dialog dialog, int position) {
                // Any other position does nothing, and this listener does not dismiss the dialog.
                switch (position) {
                    case 0:
                        loginActivity.skipActivity(AccountPswLoginActivity.class);
                        break;
                    case 1:
                        loginActivity.skipActivity(RegistActivity.class);
                        break;
                }
            }
        });
    }

    /**
     * 更多
     */
    public void moreClick(View view) {
        // Shows the single dialog built in the constructor instead of creating one for each tap.
        diag.show();
    }

    /**
     * 用户登录方式切换
     */
    public void userSmsCodeClick(View view) {
        loginActivity.showActivity(SmsCodeLoginActivity.class);
    }

}
