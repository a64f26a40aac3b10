/*
 * Fetches the data-traffic balance for the current car's serial number and shows it in the view
 * that fits the reply. getTrafficData shows a loading view and sends the token and serial number
 * through SimCarTrafficLogic. The type 1 reply comes back in onMessageReceive. There the payload
 * is routed by class, by channel and by flags to one of four view loaders, or to an inflated
 * no-traffic layout when there is no usable payload or the code is an error. onDestory detaches
 * the listener and cancels the request.
 */
package com.velneria.presenter.traffic;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v4.util.ArrayMap;
import android.view.LayoutInflater;

import cn.udesk.R;

import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.renvenix.golo3.six.logic.traffic.SimCarTrafficLogic;
import com.renvenix.golo3.six.logic.traffic.entity.TrafficEntity;
import com.renvenix.golo3.six.logic.traffic.entity.TrafficEntity34;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.tools.PropertyListener;
import com.renvenix.golo3.tools.Singlton;

import java.util.Map;

/**
 * 流量相关处理
 *
 */
public class TrafficPresenter implements TrafficContract.Presenter, PropertyListener {
    /**
     * Page addresses exposed as constants for the traffic notice, the usage notes and the recharge
     * guide.
     */
    public static final String TRAFFIC_UPDATE_URL = "http://h5.vendor.example/?action=pure.flow_notice";//流量通知
    public static final String TRAFFIC_USAGE_URL = "http://h5.vendor.example/?action=pure.flow_explain";//流量使用说明
    public static final String TRAFFIC_RECHARGE_GUIDE_URL = "http://h5.vendor.example/?action=pure.flow_charge";//流量充值指南
    private TrafficContract.View iTrafficView;
    private SimCarTrafficLogic simCarTrafficLogic;

    private CarCord carCord;

    /**
     * The view is a Context or a fragment (its activity is used). The current car is read once here, and getTrafficData
     * dereferences it, so a car must exist.
     */
    public TrafficPresenter(TrafficContract.View iTrafficView) {
        this.iTrafficView = iTrafficView;
        // The logic needs a Context: a Context view is used directly, or else the view is cast to
        // a support Fragment and its activity is used, so the view must be one of the two.
        simCarTrafficLogic = new SimCarTrafficLogic(iTrafficView instanceof Context ? (Context) iTrafficView : ((android.support.v4.app.Fragment) iTrafficView).getActivity());
        // Only message type 1, the traffic query reply, is delivered to onMessageReceive.
        simCarTrafficLogic.addListener(this, 1);
        carCord = Singlton.getInstance(VehicleLogic.class).getCurrentCarCord();
    }

    @Override
    public void getTrafficData() {
        iTrafficView.showLoadView(R.string.loading);
        Map<String, String> body = new ArrayMap<>();
        body.put("token", UserInfoManager.getInstance().getToken());
        // carCord was read in the constructor, so a car switched afterwards is not seen here.
        body.put("serial_no", carCord.getSerial_no());
        simCarTrafficLogic.queryTraffic(body);
    }

    @Override
    public void onMessageReceive(Object sender, int msgType, Object... args) {
        if (sender instanceof SimCarTrafficLogic) {
            if (1 == msgType) {
                // args[0] is the error code, where 0 means success; the traffic payload is read
                // from args[2].
                if (Integer.parseInt(args[0].toString()) == 0) {
                    iTrafficView.dismissLoadView();
                    Object data = args[2];
                    //区分流量类型，加载对应View
                    if (data == null) {//无产品
                        LayoutInflater layoutInflater = LayoutInflater.from(iTrafficView instanceof Context ? (Context) iTrafficView : ((android.support.v4.app.Fragment) iTrafficView).getActivity());
                        ViewDataBinding sixNoTrafficLayoutBinding = DataBindingUtil.inflate(layoutInflater, com.renvenix.golo3.R.layout.six_no_traffic_layout, null, false);
                        iTrafficView.loadFail(sixNoTrafficLayoutBinding.getRoot());
                        return;
                    }
                    //34
                    if (data instanceof TrafficEntity) {
                        TrafficEntity flowEntity = (TrafficEntity) data;
                        // On the TYPE34 channel the entity is cast to TrafficEntity34, so the
                        // reply must build that subclass for this channel; any is_unlimited_flow
                        // value other than 1 selects the directional view.
                        if (flowEntity.chanel == TrafficEntity.SIM_TYPE.TYPE34.getType()) {
                            TrafficEntity34 traffic34 = (TrafficEntity34) flowEntity;
                            if (traffic34.is_unlimited_flow == 1) {//无限流量
                                iTrafficView.loadInfiniteFlowView(traffic34);
                            } else {//定向流量
                                iTrafficView.loadDirectionalFlowView(traffic34);
                            }
                        } else {//国际流量
                            // A null province field picks the plain billed view; any non-null
                            // value picks the view with the home province.
                            if (flowEntity.getShowProvinceOver() == null) {//不带省份归属地的
                                iTrafficView.loadCountryFlowView(flowEntity);
                            } else {//带省份归属地的
                                iTrafficView.loadProvinceAndCountryFlowView(flowEntity);
                            }
                        }
                    } else {//无数据
                        LayoutInflater layoutInflater = LayoutInflater.from(iTrafficView instanceof Context ? (Context) iTrafficView : ((android.support.v4.app.Fragment) iTrafficView).getActivity());
                        ViewDataBinding sixNoTrafficLayoutBinding = DataBindingUtil.inflate(layoutInflater, com.renvenix.golo3.R.layout.six_no_traffic_layout, null, false);
                        iTrafficView.loadFail(sixNoTrafficLayoutBinding.getRoot());
                    }
                } else {
                    // On a non-zero error code, dismissLoadView is not called; loadFail alone
                    // receives the no-traffic layout.
                    LayoutInflater layoutInflater = LayoutInflater.from(iTrafficView instanceof Context ? (Context) iTrafficView : ((android.support.v4.app.Fragment) iTrafficView).getActivity());
                    ViewDataBinding sixNoTrafficLayoutBinding = DataBindingUtil.inflate(layoutInflater, com.renvenix.golo3.R.layout.six_no_traffic_layout, null, false);
                    iTrafficView.loadFail(sixNoTrafficLayoutBinding.getRoot());
                }
            }
        }
    }

    @Override
    public void onDestory() {
        // The null check keeps teardown from failing; the listener is removed so no further
        // replies reach this presenter, and then the pending query is cancelled.
        if (simCarTrafficLogic != null) {
            simCarTrafficLogic.removeListener(this);
            simCarTrafficLogic.cannelRequest();
        }
    }


}
