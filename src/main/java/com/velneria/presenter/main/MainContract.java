/*
 * Declares the main screen's presenter, which loads ads and records agreement to the terms. Its
 * view refreshes the list, the terms dialog, and the banner and full-screen ads.
 */
package com.velneria.presenter.main;

import com.renvenix.golo3.six.logic.advert.AdvertEntity;
import com.velneria.presenter.BasePresenter;
import com.velneria.presenter.BasePresenterView;

/**
 * 主界面
 */

public interface MainContract {

    interface Presenter extends BasePresenter {
        void getLocalAdvert();

        @Override
        void onDestory();

        void setAgreeClause();
    }


    interface View extends BasePresenterView<Presenter>{
        void showAgreeClauseDialog();
        /**
         * The flag is true when the login state changed since the last refresh.
         */
        void refreshAdapter(boolean isLoginChange);
        void refreshAgreeClause();

        void refreshAdvert(AdvertEntity entity);

        void refreshAllScreenAdvert(AdvertEntity entity);

    }

}
