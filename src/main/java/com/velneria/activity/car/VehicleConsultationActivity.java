/*
 * Screen listing consultations in a two-way pull-to-refresh list, with a search entry and two
 * title-bar actions. onCreate builds the layout and title bar, then subscribes to the shared
 * consultation logic for five event ids and to the push-message singleton for id 1. It places the
 * recycler inside the root view, sets the unread badge and starts the first load. Refresh and
 * load-more both go through requestData. The logic answers asynchronously in onMessageReceive: on
 * result code 0 the screen takes the logic's whole current list and hands it to the adapter, and
 * on any other code it shows an error view with a retry button. Both subscriptions are dropped in
 * onDestroy so the singletons stop calling back into a finished screen.
 */
package com.velneria.activity.car;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import cn.udesk.R;

import com.renvenix.golo3.business.push.ConsultPushFromRoleMsg;
import com.renvenix.golo3.databinding.SixVehicleConsulatationLayoutBinding;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.logic.consultation.OtherConsulationLogic;
import com.renvenix.golo3.six.logic.consultation.VehicleConsultation;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.golo3.tools.Utils;
import com.renvenix.golo3.view.NodataView;
import com.velneria.view.MyRecyclerView;
import com.velneria.view.MySwiperRefreshView;
import com.velneria.view.SwipeRefreshLayoutDirection;

import java.util.List;

/**
 * 车-车主咨询-咨询列表
 */
public class VehicleConsultationActivity extends BaseActivity implements MySwiperRefreshView.OnRefreshLinstener {

    SixVehicleConsulatationLayoutBinding binding;
    MyRecyclerView myRecyclerView;
    VehicleConsultationAdapter adapter;
    OtherConsulationLogic otherConsulationLogic;
    ConsultPushFromRoleMsg consultPushFromRoleMsg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent; initView then places the root as the screen's content.
        binding = DataBindingUtil.inflate(inflater, com.renvenix.golo3.R.layout.six_vehicle_consulatation_layout,
                null, false);
        // The array describes the right-hand title-bar entries: index 0 is a layout (it holds the
        // new_msg badge read in refreshMsgCount) and index 1 is a text label. rightClick uses the
        // same indexes.
        initView(R.drawable.six_back, com.renvenix.golo3.R.string.seller_maintenance_requirement, binding.getRoot(),
                new int[]{com.renvenix.golo3.R.layout.six_mine_consultation,
                        com.renvenix.golo3.R.string.publish_emergency});
        binding.search.setOnClickListener(this);
        otherConsulationLogic = OtherConsulationLogic.getInstance();
        // Any of these five events leads to re-reading and redrawing the full list.
        otherConsulationLogic.addListener(this, OtherConsulationLogic.GET_DATA, OtherConsulationLogic.COMMENT, OtherConsulationLogic.DELETE, OtherConsulationLogic.DETAIL, OtherConsulationLogic.ATTENTATION);
        consultPushFromRoleMsg = Singlton.getInstance(ConsultPushFromRoleMsg.class);
        // Push message id 1 is the only one handled here; it triggers a badge refresh.
        consultPushFromRoleMsg.addListener(this, 1);
        myRecyclerView = new MyRecyclerView(this, MyRecyclerView.Type.VETICAL, 0,
                SwipeRefreshLayoutDirection.BOTH);
        // The recycler inserts itself into the binding's root view rather than being declared in
        // the layout.
        myRecyclerView.intoOtherViewGroup((ViewGroup) binding.getRoot());
        myRecyclerView.setOnRefreshLinstener(this);
        // Must run after initView because it looks up the view of right menu entry 0.
        refreshMsgCount();
        onRefresh();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == com.renvenix.golo3.R.id.search){
            showActivity(VehicleConsultationSearchActivity.class);
        }
    }

    void refreshMsgCount(){
        int msgCount = consultPushFromRoleMsg.getAllCount();
        View search = getRightMenuView(0).findViewById(com.renvenix.golo3.R.id.new_msg);
        // The badge shows only when the pending count is above zero.
        search.setVisibility(msgCount > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onLoadMore() {
        // Load-more and refresh differ only in the flag handed to getConsultations.
        requestData(false);
    }

    @Override
    public void onRefresh() {
        requestData(true);
    }

    @Override
    protected void rightClick(int position, View view) {
        super.rightClick(position, view);
        switch (position){
            case 0:
                showActivity(MyVehicleConsulatationActivity.class);
                break;
            case 1:
                showActivity(ReleaseConsultationActivity.class);
                break;
        }
    }

    void requestData(boolean fresh){
        // The loading view is raised for every request and is dismissed only on a successful reply
        // that has data.
        myRecyclerView.showLoadView(R.string.loading);
        otherConsulationLogic.getConsultations(fresh,null);
    }

    @Override
    public void onMessageReceive(Object subject, int messageId, Object... args) {
        super.onMessageReceive(subject, messageId, args);
        if (subject instanceof OtherConsulationLogic) {
            switch (messageId) {
                case OtherConsulationLogic.DETAIL:
                case OtherConsulationLogic.GET_DATA:
                case OtherConsulationLogic.COMMENT:
                case OtherConsulationLogic.DELETE:
                case OtherConsulationLogic.ATTENTATION:
                    // The result code is read through toString and parseInt, so both number and
                    // string arguments work; a non-numeric value would throw
                    // NumberFormatException.
                    int reCode = Integer.parseInt(args[0].toString());
                    if (reCode == 0) {
                        // Data is read from the logic, not from args, so every listened event
                        // redraws the same shared list.
                        List<VehicleConsultation> consultations = otherConsulationLogic.getData();
                        if (consultations != null) {
                            myRecyclerView.dismissLoadView();
                            refersh(consultations);
                        }
                    } else {
                        // The error text comes from the result code, and the retry button reloads
                        // from the start.
                        myRecyclerView.loadFail(new NodataView.Builder(this).errorMsg(Utils.getMsg(reCode))
                                .errorBtnMsg(R.string.again_try_click).onCLick(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        requestData(true);
                                    }
                                }).build());
                    }
                    break;
            }
        }else if (subject instanceof ConsultPushFromRoleMsg){
            if (messageId == 1){
                refreshMsgCount();
            }
        }
    }

    private void refersh(List<VehicleConsultation> consultations) {
        // The first successful reply creates the adapter with type 0 and attaches it; later
        // replies only replace its data.
        if (adapter == null) {
            adapter = new VehicleConsultationAdapter(this, consultations,0);
            myRecyclerView.setAdapter(adapter);
        } else {
            adapter.setNewData(consultations);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null checks cover a destroy that happens before onCreate has assigned these fields.
        if (otherConsulationLogic != null){
            otherConsulationLogic.removeListener(this);
        }
        if (consultPushFromRoleMsg != null){
            consultPushFromRoleMsg.removeListener(this);
        }
    }

}
