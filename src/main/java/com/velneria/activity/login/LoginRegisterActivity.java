/*
 * Entry screen offering login or registration. It inflates its layout through data binding, hands
 * the root to initView2StatusView, and binds a LoginRegisterHanlder whose methods choose the next
 * screen.
 */
package com.velneria.activity.login;

import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.renvenix.golo3.R;
import com.renvenix.golo3.databinding.SixLoginRegisterBinding;
import com.renvenix.golo3.six.control.BaseThemeActivity;

/**
 * @desc 登录注册界面
 */
public class LoginRegisterActivity extends BaseThemeActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SixLoginRegisterBinding sixLoginRegisterBinding =  (SixLoginRegisterBinding) DataBindingUtil.inflate(inflater, R.layout.six_login_register, null, false);
        initView2StatusView(sixLoginRegisterBinding.getRoot(), -1);

        // The handler keeps this activity so it can call skipActivity from the layout's click
        // bindings.
        sixLoginRegisterBinding.setLoginRegisterHanlder(new LoginRegisterHanlder(this));
    }

}
