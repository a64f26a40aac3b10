/*
 * Fills the mine view with user, car, shop and update data read from shared logic objects. Most
 * loads answer at once from local state. loadBindBusinessInfo and loadSupportVehicleControl may
 * start requests whose replies arrive later in onMessageReceive. The constructor registers this
 * presenter as a listener on BusinessLogic, AppUpdate and ControlLogic. The view passed in must be
 * a MineFragment, because its activity is used to build the logic objects.
 */
package com.velneria.presenter.mine;

import com.renvenix.golo3.business.push.ConsultPushFromRoleMsg;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.six.logic.business.BusinessInfo;
import com.renvenix.golo3.six.logic.business.BusinessLogic;
import com.renvenix.golo3.six.logic.login.UserInfo;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.renvenix.golo3.six.logic.vehicle.ControlLogic;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.tools.PropertyListener;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.golo3.tools.StringUtils;
import com.velneria.activity.main.MineFragment;
import com.velneria.utils.AppUpdate;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @see com.velneria.activity.main.MineFragment
 */
public class MinePresenter implements MineContract.Presenter, PropertyListener {
    private MineContract.View mineView;
    private BusinessLogic businessLogic;
    private VehicleLogic vehicleLogic;
    private AppUpdate appUpdate;
    private UserInfoManager userInfoManager;
    private ControlLogic controlLogic;

    public MinePresenter(MineContract.View mineView) {
        this.mineView = mineView;
        // The cast throws ClassCastException if any other View implementation is passed.
        MineFragment mineFragment = (MineFragment) mineView;
        businessLogic = new BusinessLogic(mineFragment.getActivity());
        businessLogic.addListener(this, 1);

        vehicleLogic = Singlton.getInstance(VehicleLogic.class);
        appUpdate = AppUpdate.getInstance();
        appUpdate.addListener(this, 1);

        userInfoManager = UserInfoManager.getInstance();
        controlLogic = new ControlLogic(mineFragment.getActivity());
        controlLogic.addListener(this, 1);
    }

    @Override
    public void loadConsultationNewMsg(){
    }

    @Override
    public void loadUserInfo() {
        UserInfo userInfo = userInfoManager.getUserInfo();
        mineView.refreshUserInfo(userInfo);
    }

    @Override
    public void loadCarCords(int size) {
        List<CarCord> list = vehicleLogic.getCarCords();
        // A negative size passes the list through unchanged, including a null list.
        if(size < 0){
            mineView.refreshCarList(list);
        } else if(list != null){
            int listSize = list.size();
            if(listSize > 0){
                // Asking for more cars than exist sends the whole list. For example, size 5 with 3
                // cars sends all 3, size 2 sends subList(0, 2) and size 0 sends an empty list.
                if (size > listSize){
                    mineView.refreshCarList(list);
                    return;
                }
                // subList returns a view backed by the original list, not a copy.
                mineView.refreshCarList(list.subList(0, size));

            }else{
                // Empty and null lists are forwarded unchanged.
                mineView.refreshCarList(list);
            }
        }else{
            mineView.refreshCarList(list);

        }
    }

    @Override
    public void loadBindBusinessInfo() {
        CarCord carCord = vehicleLogic.getCurrentCarCord();
        if (carCord != null) {
            String serialno = carCord.getSerial_no();
            if (!StringUtils.isEmpty(serialno)) {
                BusinessInfo businessInfo = businessLogic.getBusinessInfo(serialno);
                // A cache miss starts a shop lookup keyed by serial_no. Its reply reaches the view
                // through onMessageReceive instead of here.
                if(businessInfo == null){
                    Map<String, String> map = new HashMap<>();
                    map.put("serial_no", serialno);
                    businessLogic.getCarArchiveBindShop(map);
                }else{
                    mineView.refreshBindBusinessInfo(businessInfo);
                }
                // Returning here keeps the null refresh below for cars without a usable serial
                // number.
                return;
            }
        }
        mineView.refreshBindBusinessInfo(null);
    }

    @Override
    public void loadSoftNewVersion() {
        mineView.refreshSoftNewVersion(appUpdate.updateInfo);
    }

    @Override
    public void loadHasCar() {
        mineView.refreshHasCar(vehicleLogic.isHasCar());
    }

    @Override
    public void loadBindBusinessInfo4Local() {
        CarCord carCord = vehicleLogic.getCurrentCarCord();
        if (carCord != null) {
            String serialno = carCord.getSerial_no();
            if (!StringUtils.isEmpty(serialno)) {
                BusinessInfo businessInfo = businessLogic.getBusinessInfo(serialno);
                mineView.refreshBindBusinessInfo4Local(businessInfo);
                return;
            }
        }
        mineView.refreshBindBusinessInfo4Local(null);
    }

    @Override
    public void loadSupportVehicleControl() {
        CarCord carCord = vehicleLogic.getCurrentCarCord();
        if (carCord != null && !StringUtils.isEmpty(carCord.getSerial_no())) {
            controlLogic.getVehicleControlInfo(carCord.getSerial_no(), carCord.getMine_car_id());
        }
    }

    @Override
    public void onMessageReceive(Object sender, int position, Object... values) {
        if (sender instanceof BusinessLogic) {
            if (position == 1) {
                // A status of zero takes the shop from values[2]. Any other status refreshes the
                // view with null.
                int type = Integer.valueOf(values[0].toString());
                if (type != 0) {
                    mineView.refreshBindBusinessInfo(null);
                } else {
                    BusinessInfo businessInfo = (BusinessInfo) values[2];
                    mineView.refreshBindBusinessInfo(businessInfo);
                }
            }
        }

        // This if is separate from the BusinessLogic check above, so a BusinessLogic message also
        // enters this chain and matches none of its branches.
        if(sender instanceof ConsultPushFromRoleMsg){
            if(position == 1){
                loadConsultationNewMsg();
            }
        } else if (sender instanceof AppUpdate) {
            if (position == 1) {
                loadSoftNewVersion();
            }
        } else if (sender instanceof ControlLogic) {
            // ControlLogic messages are handled at any position. values[0] must be a String, and
            // type 0 shows the report view.
            int type = Integer.parseInt((String) values[0]);
            mineView.refreshReportViewVisible(type == 0);
        }
    }

    @Override
    public void onDestory() {
        if (appUpdate != null) {
            appUpdate.removeListener(this);
        }
    }
}
