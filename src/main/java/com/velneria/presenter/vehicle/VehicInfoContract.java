/*
 * Contract for a vehicle screen: the presenter checks whether a vehicle is rented and deletes it,
 * and the view receives each outcome.
 */
package com.velneria.presenter.vehicle;

public interface VehicInfoContract {

    interface Presenter {
        void getVehicleStatusForCurrent(String goloVehId);

        void updateVehicleForDelete(String goloVehId);
    }

    interface View<Presenter> {
        void statusRENT();

        void carDeleteSuccess(String goloVehId);

        void loginOut();

        void requestFailed(String erroCode, String erroMessage);

    }
}
