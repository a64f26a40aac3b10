/*
 * Lists the consultations published by a user: the current user when no user_id argument is given
 * or it equals the logged-in id, otherwise the given user. Requests go through the
 * MyReleaseConsulationLogic singleton. Replies arrive in onMessageReceive, which reads the cached
 * list for that user and shows the adapter, an empty view or a retry view. Refresh, load-more and
 * becoming visible all call loadData; onDestroy unsubscribes and clears the logic.
 */
package com.velneria.activity.car;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.udesk.R;

import com.renvenix.golo3.six.logic.consultation.MyReleaseConsulationLogic;
import com.renvenix.golo3.six.logic.consultation.VehicleConsultation;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.Utils;
import com.renvenix.golo3.view.NodataView;
import com.velneria.activity.RecyclerViewFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * 车辆咨询中，发布的fragment
 */
public class ReleaseFragment extends RecyclerViewFragment<VehicleConsultation> {

    /**
     * Taken from the "user_id" argument; null or empty means the logged-in user.
     */
    String user_id;
    MyReleaseConsulationLogic consulationLogic;

    VehicleConsultationAdapter vehicleConsultationAdapter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = loadView(0);
        consulationLogic = MyReleaseConsulationLogic.getInstance();
        consulationLogic.addListener(this, MyReleaseConsulationLogic.GET_DATA, MyReleaseConsulationLogic.COMMENT, MyReleaseConsulationLogic.DETAIL, MyReleaseConsulationLogic.ATTENTATION);

        Bundle bundle = getArguments();
        if (bundle != null) {
            user_id = bundle.getString("user_id");
        }
        loadData(true);
        return root;
    }

    /**
     * Only acts once attached: it loads when there is no data, otherwise it just rebinds the
     * cached list.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (isAdded()) {
                if (datas == null || datas.isEmpty()) {
                    loadData(true);
                } else {
                    refreshAdapter();
                }
            }
        }
    }


    /**
     * onRefresh passes true and onLoadMore passes false. Own consultations are requested with
     * flag=1, another user's with target_id.
     */
    private void loadData(boolean flag) {
        showLoadView(R.string.loading);
        Map<String, String> params = new HashMap<>();
        params.put("type", "1");
        if (StringUtils.isEmpty(user_id) || user_id.equals(UserInfoManager.getInstance().getUserId())) {
            params.put("flag", "1");
        } else {
            params.put("target_id", user_id);
        }

        consulationLogic.getConsultations(flag, params);
    }

    /**
     * The adapter is created once, with mode 2; later calls only swap in the new list.
     */
    void refreshAdapter() {
        if (vehicleConsultationAdapter == null) {
            vehicleConsultationAdapter = new VehicleConsultationAdapter(baseActivity, datas, 2);
            setAdapter(vehicleConsultationAdapter);
        } else {
            vehicleConsultationAdapter.setNewData(datas);
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        loadData(true);
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        loadData(false);
    }

    @Override
    public void onMessageReceive(Object handler, int what, Object... arg) {
        super.onMessageReceive(handler, what, arg);
        if (handler instanceof MyReleaseConsulationLogic) {
            switch (what) {
                // Code 0 with data shows the list; code 0 with no data shows a no-data view; any
                // other code shows its message with a retry that reloads from the start.
                case MyReleaseConsulationLogic.GET_DATA:
                    int code = Integer.parseInt(arg[0].toString());
                    if (code == 0) {
                        datas = consulationLogic.getData(StringUtils.isEmpty(user_id) ? UserInfoManager.getInstance().getUserId() : user_id);
                        if (datas != null && !datas.isEmpty()) {
                            dismissLoadView();
                            refreshAdapter();
                        } else {
                            resetLoadState();
                            loadFail(new NodataView.Builder(baseActivity)
                                    .errorMsg(com.renvenix.golo3.R.string.not_data)
                                    .build());
                        }
                        return;
                    } else {
                        loadFail(new NodataView.Builder(baseActivity).errorMsg(Utils.getMsg(code))
                                .errorBtnMsg(R.string.again_try_click)
                                .onCLick(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        loadData(true);
                                    }
                                })
                                .build());
                    }
                    break;
                case MyReleaseConsulationLogic.COMMENT:
                case MyReleaseConsulationLogic.ATTENTATION:
                // These replies only re-read the cached list for the same user and rebind it.
                case MyReleaseConsulationLogic.DETAIL:
                    datas = consulationLogic.getData(StringUtils.isEmpty(user_id) ? UserInfoManager.getInstance().getUserId() : user_id);
                    refreshAdapter();
                    break;
                // Falls back to the no-data view when deleting leaves the list empty.
                case MyReleaseConsulationLogic.DELETE:
                    datas = consulationLogic.getData(StringUtils.isEmpty(user_id) ? UserInfoManager.getInstance().getUserId() : user_id);
                    if (datas != null && !datas.isEmpty()) {
                        refreshAdapter();
                        return;
                    }
                    resetLoadState();
                    loadFail(new NodataView.Builder(baseActivity)
                            .errorMsg(com.renvenix.golo3.R.string.not_data)
                            .build());
                    break;
            }
        }

    }


    /**
     * Besides unsubscribing, cancels any pending request and clears the logic's cached data.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(consulationLogic != null) {
            consulationLogic.removeListener(this);
            consulationLogic.cannelRequest();
            consulationLogic.clear();
        }
    }

}
