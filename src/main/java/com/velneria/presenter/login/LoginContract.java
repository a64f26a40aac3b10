/*
 * Pairs a login presenter that takes an account and password with a view that gets toasts, dialogs
 * and a success callback.
 */
package com.velneria.presenter.login;

import com.velneria.presenter.BasePresenter;
import com.velneria.presenter.BasePresenterView;

/**
 * 登录
 */

public interface LoginContract {
    interface Presenter extends BasePresenter {
        void login(String account,String psw);
    }

    interface View extends BasePresenterView<LoginContract.Presenter>{
        void loginSuccesful();
    }
}
