/*
 * Drives the shop detail screen. It loads a shop through BusinessLogic, keeps the result in
 * businessInfo, and reuses that stored shop for unbinding and navigation. Navigation first asks
 * TrackClient for the current location, then opens a route from there to the shop's coordinates.
 * Requests start in the public methods, and all results come back through onMessageReceive, which
 * also closes the loading view or progress dialog.
 */
package com.velneria.presenter.shop;

import android.content.Context;

import cn.udesk.R;

import com.baidu.location.BDLocation;
import com.renvenix.golo3.six.logic.business.BusinessInfo;
import com.renvenix.golo3.six.logic.business.BusinessLogic;
import com.renvenix.golo3.six.logic.map.utils.TrackClient;
import com.renvenix.golo3.tools.PropertyListener;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.utils.GoloIntentManager;
import com.renvenix.golo3.view.NodataView;
import com.velneria.activity.mine.ShopInformationActivity;

/**
 * @see com.velneria.activity.mine.ShopInformationActivity
 * 商家详情
 */
public class ShopPresenter implements ShopContract.Presenter, PropertyListener {
    ShopContract.View view;
    BusinessLogic businessLogic;
    ShopInformationActivity activity;
    BusinessInfo businessInfo;
    TrackClient client;
    public ShopPresenter(ShopContract.View view) {
        this.view = view;
        // The cast throws ClassCastException for any view that is not a ShopInformationActivity.
        // The activity is needed both to build BusinessLogic and to start navigation.
        activity = (ShopInformationActivity) view;
        businessLogic = new BusinessLogic(activity);
        businessLogic.addListener(this, 2, 4);

        client = new TrackClient();
        client.addListener(this, 1, 2);
    }

    @Override
    public void getShopInformation(String appId) {
        if (StringUtils.isEmpty(appId)) {
            view.loadFail(new NodataView.Builder((Context) view).errorMsg("商家ID不能为空").build().getRootView());
            return;
        }

        businessLogic.getShopInformation(appId);
        // The loading view stays up until a position 2 reply either refreshes the shop or calls
        // loadFail.
        view.showLoadView(R.string.loading);
    }

    @Override
    public void unBindShop() {
        // Unbinds the shop stored by the last successful load. Cancelling the dialog cancels the
        // BusinessLogic request.
        businessLogic.unBindShop(businessInfo);
        view.showProgressDialog(R.string.loading, new Runnable() {
            @Override
            public void run() {
                businessLogic.cannelRequest();
            }
        });
    }

    @Override
    public void navto() {
        if (businessInfo == null) {
            view.showToast(com.renvenix.golo3.R.string.shop_info_is_null);
            return;
        }

        // The dialog's cancel action stops location tracking.
        client.StartTrack(true);
        view.showProgressDialog(R.string.loading, new Runnable() {
            @Override
            public void run() {
                client.stopTrack();
            }
        });
    }

    @Override
    public void onMessageReceive(Object sender, int position, Object... values) {
        if (sender instanceof BusinessLogic) {
            if (position == 2) { // 加载商家信息
                // A nonzero status shows an error page and leaves businessInfo unchanged.
                int sucess = Integer.parseInt(values[0].toString());
                if (sucess != 0) {
                    view.loadFail(new NodataView.Builder((Context) view).errorMsg("加载失败").build().getRootView());
                    return;
                }

                businessInfo = (BusinessInfo) values[1];
                view.refreshShopInfo(businessInfo);
                view.dismissLoadView();
            } else if (position == 4) { // 解绑商家
                view.dismissProgressDialog();
                int sucess = Integer.parseInt(values[0].toString());
                // Status 0 means success and status 365 has its own message. For any other status,
                // the text in values[1] is shown when present, or else a generic failure message.
                if (sucess == 0) {
                    view.showToast(com.renvenix.golo3.R.string.car_unbind_bus_suc);
                } else if (sucess == 365) {
                    view.showToast(com.renvenix.golo3.R.string.unbind_shop_time);
                } else if (values[1] == null) {
                    view.showToast(com.renvenix.golo3.R.string.car_unbind_bus_fail);
                } else {
                    String msg = values[1].toString();
                    if (!StringUtils.isEmpty(msg)) {
                        view.showToast(msg);
                    } else {
                        view.showToast(com.renvenix.golo3.R.string.car_unbind_bus_fail);
                    }
                }
            }
        } else if (sender instanceof TrackClient) {
            // Any TrackClient reply ends the wait and stops tracking, so each navto call uses only
            // one location fix.
            view.dismissProgressDialog();
            client.stopTrack();
            if (position == 1) {
                BDLocation location = (BDLocation) values[0];
                // values[0] must be a BDLocation. The shop's coordinates are stored as strings and
                // parsed here, so non-numeric text throws NumberFormatException.
                boolean result = GoloIntentManager.navi(activity, location.getLatitude(),
                        location.getLongitude(), Double.parseDouble(businessInfo.getLatitude()),
                        Double.parseDouble(businessInfo.getLongitude()));
                if (!result) {
                    view.showToast(com.renvenix.golo3.R.string.navi_fail);
                }
            } else if (position == 2) {
                view.showToast(com.renvenix.golo3.R.string.location_fail);
            }
        }
    }

    @Override
    public void onDestory() {
        if (businessLogic != null) {
            businessLogic.cannelRequest();
            businessLogic.removeListener(this);
        }
        client.stopTrack();
        client.removeListener(this);
    }
}
