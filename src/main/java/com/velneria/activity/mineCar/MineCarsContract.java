/*
 * Declares the car-list screen's view callbacks and a presenter whose single operation,
 * queryCarArchive, loads the car archive.
 */
package com.velneria.activity.mineCar;

import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.velneria.presenter.BasePresenter;

import java.util.List;

public interface MineCarsContract {
    interface View {
        void getCarList(List<CarCord> list);

        void reGet();

        void refreshCarList();
    }

    interface Presenter extends BasePresenter {
        void queryCarArchive();
    }
}
