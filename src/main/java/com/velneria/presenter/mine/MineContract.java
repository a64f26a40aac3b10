/*
 * Declares the two halves of one screen. The presenter's load calls gather data, and the view's
 * refresh methods receive it. Some results reach the view at once, while others arrive later
 * through listener callbacks.
 */
package com.velneria.presenter.mine;

import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.interfaces.im.mine.model.UpdateInfo;
import com.renvenix.golo3.six.logic.business.BusinessInfo;
import com.renvenix.golo3.six.logic.login.UserInfo;
import com.velneria.presenter.BasePresenter;

import java.util.List;

public interface MineContract {

    /**
     * @see com.velneria.presenter.mine.MinePresenter
     */
    interface Presenter extends BasePresenter {
        void loadUserInfo();
        /**
         * A negative size asks for the whole car list. Any other value caps how many cars are
         * passed on.
         */
        void loadCarCords(int size);
        void loadSupportVehicleControl();
        void loadBindBusinessInfo();
        void loadSoftNewVersion();
        void loadHasCar();
        void loadBindBusinessInfo4Local();
        void loadConsultationNewMsg();
        @Override
        void onDestory();
    }

    interface View{
        void refreshUserInfo(UserInfo userInfo);
        void refreshCarList(List<CarCord> list);
        /**
         * Receives true when the vehicle control lookup reports type zero.
         */
        void refreshReportViewVisible(boolean isVisible);
        void refreshBindBusinessInfo(BusinessInfo businessInfo);
        void refreshSoftNewVersion(UpdateInfo updateInfo);
        void refreshHasCar(boolean hasCar);
        void refreshBindBusinessInfo4Local(BusinessInfo businessInfo);
        void refreshConsultationNewMsg(int size);
    }
}
