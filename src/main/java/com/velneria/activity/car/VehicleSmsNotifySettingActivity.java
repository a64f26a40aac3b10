/*
 * Shows the emergency contact list, with loading delegated to SmsNotifyPresenter, which hands
 * results back through refreshAdvert.
 */
package com.velneria.activity.car;

import android.os.Bundle;

import cn.udesk.R;

import com.velneria.activity.RecyclerViewActivity;
import com.velneria.presenter.vehicle.SmsNotifyContract;
import com.velneria.presenter.vehicle.SmsNotifyPresenter;

import java.util.List;

public class VehicleSmsNotifySettingActivity extends RecyclerViewActivity implements SmsNotifyContract.View{
    SmsNotifyAdapter adapter;
    SmsNotifyContract.Presenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initRecyclerView(R.drawable.six_back, com.renvenix.golo3.R.string.emergency_contact, 0);
        setEnabled(false);
        presenter = new SmsNotifyPresenter(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so the list is fresh whenever the user returns to this screen.
        presenter.getSmsData();
    }

    @Override
    public void refreshAdvert(List<SmsNotifyEntitiy> list) {
        if (adapter == null) {
            adapter = new SmsNotifyAdapter(this, presenter, list);
            setAdapter(adapter);
        } else {
            adapter.setNewData(list);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Tells the presenter that the view is going away.
        presenter.onDestory();
    }
}
