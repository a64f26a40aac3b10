/*
 * Lists technicians in a recycler screen. Both refresh and load-more go through requestData, whose
 * flag tells TechnicianLogic.getPageTechnician whether this is a refresh. On a successful GET_DATA
 * reply, whatever technicianLogic.getDatas() returns becomes the adapter's data. The adapter is
 * created on the first success and reused after that.
 */
package com.velneria.activity.technician;

import android.os.Bundle;
import android.view.View;

import cn.udesk.R;

import com.renvenix.golo3.six.logic.technician.Technician;
import com.renvenix.golo3.six.logic.technician.TechnicianLogic;
import com.renvenix.golo3.tools.Utils;
import com.renvenix.golo3.view.NodataView;
import com.velneria.activity.RecyclerViewActivity;
import com.velneria.view.SwipeRefreshLayoutDirection;

import java.util.List;

public class TechnicianListActivity extends RecyclerViewActivity {

    TechnicianLogic technicianLogic;
    TechnicianAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initRecyclerView(R.drawable.six_back, com.renvenix.golo3.R.string.technicians_list, 0);
        // The swipe direction is set to BOTTOM. onRefresh sends requestData(true) and onLoadMore
        // sends requestData(false).
        setDirection(SwipeRefreshLayoutDirection.BOTTOM);
        technicianLogic = new TechnicianLogic(this);
        technicianLogic.addListener(this, TechnicianLogic.GET_DATA);
        // The initial load reuses onRefresh, so the first request runs after the GET_DATA listener
        // is registered.
        onRefresh();
    }

    void requestData(boolean isRefresh) {
        showLoadView(R.string.loading);
        technicianLogic.getPageTechnician(null, isRefresh);
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        requestData(false);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        requestData(true);
    }

    void refreshAdapter(List<Technician> data) {
        // The adapter is created on the first successful reply. Later replies only swap data
        // through setNewData, so the same adapter and its item-click listener are kept.
        if (adapter == null) {
            adapter = new TechnicianAdapter(this, data);
            setAdapter(adapter);
        } else {
            adapter.setNewData(data);
        }
    }

    @Override
    public void onMessageReceive(Object sender, int what, Object... args) {
        super.onMessageReceive(sender, what, args);
        // Only messages sent by a TechnicianLogic are handled here; the base class still receives
        // every message first.
        if (sender instanceof TechnicianLogic) {
            switch (what) {
                case TechnicianLogic.GET_DATA:
                    int status = Integer.parseInt(args[0].toString());
                    if (status == 0) {
                        dismissLoadView();
                        refreshAdapter(technicianLogic.getDatas());
                    } else {
                        // The error text comes from Utils.getMsg(status). The retry button always
                        // calls onRefresh, even when the failed request was a load-more.
                        loadFail(new NodataView.Builder(this).errorMsg(Utils.getMsg(status)).errorBtnMsg(R.string.again_try_click).onCLick(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onRefresh();
                            }
                        }).build());
                    }
                    break;
            }
        }
    }
}
