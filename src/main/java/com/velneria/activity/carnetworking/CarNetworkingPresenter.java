/*
 * Fetches the user's cars through MineCarsLogic and passes the result to the view. The constructor
 * registers for QUERY_CAR_ARCHIVE events and starts a query at once. onMessageReceive then hands
 * the view a car list or asks it to refresh.
 */
package com.velneria.activity.carnetworking;

import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.six.logic.vehicle.MineCarsLogic;
import com.renvenix.golo3.tools.PropertyListener;
import com.velneria.activity.main.CarNetworkingFragment;
import com.velneria.activity.mineCar.MineCarsContract;

import java.util.List;

public class CarNetworkingPresenter implements MineCarsContract.Presenter,PropertyListener {

    private MineCarsContract.View carView;
    private final MineCarsLogic mineCarsLogic;

    public CarNetworkingPresenter(MineCarsContract.View view) {
        carView = view;
        // The view must be a CarNetworkingFragment, or this cast throws ClassCastException; its
        // activity serves as the logic's context.
        CarNetworkingFragment carNetworkingFragment = (CarNetworkingFragment) carView;
        mineCarsLogic = new MineCarsLogic(carNetworkingFragment.getActivity());
        mineCarsLogic.addListener(this, MineCarsLogic.QUERY_CAR_ARCHIVE);
        queryCarArchive();
    }

    @Override
    public void onDestory() {
        // Once the view is cleared, later callbacks do nothing.
        carView = null;
    }

    @Override
    public void queryCarArchive() {
        mineCarsLogic.getUserCars();
    }

    @Override
    public void onMessageReceive(Object sender, int eventID, Object... objects) {
        if (sender instanceof MineCarsLogic && carView != null){
            // objects[0] holds a numeric status. A status of 0 means objects[1] is the
            // List<CarCord>; any other value triggers a refresh instead.
            int status = Integer.valueOf(objects[0].toString());
            switch (status) {
                case 0:
                    List<CarCord> carCords = (List<CarCord>) objects[1];
                    carView.getCarList(carCords);
                    break;
                default:
                    carView.refreshCarList();
                    break;
            }
        }
    }
}
