/*
 * Loads the current car's SMS alert items and saves a user's toggle of one item through
 * CarNotifySettingLogic, whose replies arrive in onMessageReceive as event 4 (load) or 5 (save).
 * The list stored by a successful load is what setSmsData reads to build the full enabled set, so
 * a load must succeed before any save. setSmsData remembers the toggled item, and only a confirmed
 * save flips that item's show flag in the list. The view must be a Context, because it is cast to
 * one.
 */
package com.velneria.presenter.vehicle;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.view.View;

import cn.udesk.R;

import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.tools.PropertyListener;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.golo3.tools.Utils;
import com.renvenix.golo3.view.NodataView;
import com.velneria.activity.car.CarNotifySettingLogic;
import com.velneria.activity.car.SmsNotifyEntitiy;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SmsNotifyPresenter implements SmsNotifyContract.Presenter, PropertyListener {

    private SmsNotifyContract.View smsView;
    private CarNotifySettingLogic carNotifySettingLogic;
    private List<SmsNotifyEntitiy> smsNotifyEntitiys;
    private CarCord carCord;
    private SmsNotifyEntitiy curUpdateEntity;

    public SmsNotifyPresenter(SmsNotifyContract.View smsView) {
        this.smsView = smsView;
        // The view is cast to Context, so a view that is not an Activity or other Context fails
        // here.
        carNotifySettingLogic = new CarNotifySettingLogic((Context) smsView);
        carNotifySettingLogic.addListener(this, 4, 5);
        // The car record is read once here; later requests all use this car even if the current
        // car changes.
        carCord = Singlton.getInstance(VehicleLogic.class).getCurrentCarCord();
    }

    @Override
    public void getSmsData() {
        Map<String, String> parameter = new ArrayMap<>();
        parameter.put("mine_car_id", carCord.getMine_car_id());
        parameter.put("serial_no", carCord.getSerial_no());
        parameter.put("user_id", UserInfoManager.getInstance().getUserId());
        carNotifySettingLogic.getSmsAlarm(parameter);
        smsView.showLoadView(R.string.loading);
    }

    @Override
    public void setSmsData(SmsNotifyEntitiy mNotifyEntitiy) {
        // Kept so that a successful reply (event 5) knows which item to flip in updateAlarms.
        curUpdateEntity = mNotifyEntitiy;
        Map<String, String> parameter = new ArrayMap<>();
        parameter.put("mine_car_id", carCord.getMine_car_id());
        parameter.put("serial_no", carCord.getSerial_no());
        parameter.put("user_id", UserInfoManager.getInstance().getUserId());
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        try {
            jsonObject.put("normal", jsonArray);
            // The request lists every item that should be on after the toggle. If the clicked item
            // is off (show 0) it is added first. All other items already on are then appended.
            // Example: items 1 on, 2 off, 3 on; toggling 2 sends [2,1,3], toggling 1 sends [3].
            if (mNotifyEntitiy.show == 0) {
                jsonArray.put(mNotifyEntitiy.item_id);
            }
            // Iterates the list stored by a load, so it must already hold data.
            for (SmsNotifyEntitiy entiy : smsNotifyEntitiys) {
                if (entiy.item_id != mNotifyEntitiy.item_id && entiy.show == 1) {
                    jsonArray.put(entiy.item_id);
                }
            }
            parameter.put("sms_data", jsonObject.toString());
            carNotifySettingLogic.setSmsAlarm(parameter);
            smsView.showProgressDialog(R.string.loading, new Runnable() {
                @Override
                public void run() {
                    carNotifySettingLogic.cannelRequest();
                }
            });
        } catch (Exception e) {

        }
    }

    @Override
    public void onMessageReceive(Object source, int what, Object... arg1) {
        if (source instanceof CarNotifySettingLogic) {
            switch (what) {
                case 4:
                    // arg1[0] carries the result code as text, and on success arg1[1] carries the
                    // item list.
                    int error_code = Integer.parseInt(arg1[0].toString());
                    if (0 == error_code) {
                        smsView.dismissLoadView();
                        smsNotifyEntitiys = (List<SmsNotifyEntitiy>) arg1[1];
                        smsView.refreshAdvert(smsNotifyEntitiys);
                    } else if (error_code == -9996) {
                        smsView.loadFail(new NodataView.Builder((Context) smsView)
                                .errorMsg(com.renvenix.golo3.R.string.not_data).build().getRootView());
                        return;
                    } else {
                        smsView.loadFail(new NodataView.Builder((Context) smsView).errorMsg(Utils.getMsg(error_code))
                                .errorBtnMsg(R.string.again_try_click).onCLick(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        getSmsData();
                                    }
                                }).build().getRootView());
                    }
                    break;
                case 5:
                    int codeSet = Integer.parseInt(arg1[0].toString());
                    // The progress dialog is closed whatever the result.
                    smsView.dismissProgressDialog();
                    if (codeSet == 0) {
                        updateAlarms();
                    } else {
                        smsView.showToast("设置失败");
                    }
                    // The view is redrawn from the list on both outcomes; after a failure the list
                    // still holds the values from before the toggle.
                    smsView.refreshAdvert(smsNotifyEntitiys);

                    break;
            }
        }
    }

    /**
     * 更新短信提醒
     */
    void updateAlarms() {
        // Flips show (1 to 0, 0 to 1) on the first item whose item_id matches the saved entity;
        // stops at that match.
        for (SmsNotifyEntitiy entiy : smsNotifyEntitiys) {
            if (curUpdateEntity.item_id == entiy.item_id) {
                entiy.show = entiy.show == 1 ? 0 : 1;
                break;
            }
        }
    }

    /**
     * 用新的对象替换本列表集合中对应id的对象。
     */
    public void replectEntity(SmsNotifyEntitiy entity) {
        // No-op on a missing or empty list, a null entity, or when no item has the same item_id.
        if (smsNotifyEntitiys == null || smsNotifyEntitiys.isEmpty() || entity == null) {
            return;
        }
        int size = smsNotifyEntitiys.size();
        int index = -1;
        for (int i = 0; i < size; i++) {
            SmsNotifyEntitiy tmp = smsNotifyEntitiys.get(i);
            if (tmp.item_id == entity.item_id) {
                index = i;
                break;
            }
        }
        if (index < 0 || index >= size) {
            return;
        }
        smsNotifyEntitiys.set(index, entity);
        smsView.refreshAdvert(smsNotifyEntitiys);
    }

    @Override
    public void onDestory() {
        // Cancels any request still running; the listener added in the constructor is not removed
        // here.
        carNotifySettingLogic.cannelRequest();
    }
}
