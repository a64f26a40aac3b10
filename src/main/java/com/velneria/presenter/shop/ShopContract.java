/*
 * Declares the shop detail presenter, which loads a shop by id, starts navigation to it and
 * unbinds it, and the view that receives the loaded BusinessInfo.
 */
package com.velneria.presenter.shop;

import com.renvenix.golo3.six.logic.business.BusinessInfo;
import com.velneria.presenter.BasePresenter;
import com.velneria.presenter.BasePresenterView;

public interface ShopContract {

    /**
     * {@link com.velneria.presenter.shop.ShopPresenter}
     */
    interface Presenter extends BasePresenter {
        /**
         * 获取商家详情
         */
        void getShopInformation(String appId);

        /**
         * 获取导航路径
         */
        void navto();

        /**
         * 与商家取消绑定
         */
        void unBindShop();
    }

    interface View extends BasePresenterView<Presenter> {
        void refreshShopInfo(BusinessInfo businessInfo);
    }
}
