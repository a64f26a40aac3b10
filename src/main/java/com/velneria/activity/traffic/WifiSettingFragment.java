/*
 * Shows the Wi-Fi settings of the current device. Every device gets its serial number; when not in
 * old mode, it also gets a hotspot switch and a reset option. onAttach builds a WifiPresenter and
 * takes its carCord, firstUserLoad asks the presenter to load, and the presenter answers through
 * loadOldModeView and setCheck. Clicks on the settings and reset buttons arrive in onClick, which
 * either opens WiFiManagerActivity or, after a confirmation dialog, asks the presenter to reset.
 */
package com.velneria.activity.traffic;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.renvenix.golo3.R;
import com.renvenix.golo3.databinding.SixWifiSettingBinding;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.six.control.BaseWithLoadingFragment;
import com.velneria.activity.mine.WiFiManagerActivity;
import com.velneria.presenter.wifi.WifiPresenter;
import com.velneria.presenter.wifi.WifiSettingContract;
import com.velneria.view.BaseView;
import com.velneria.view.BaseViewUtils;

import java.util.ArrayList;
import java.util.List;

public class WifiSettingFragment extends BaseWithLoadingFragment implements WifiSettingContract.View {

    SixWifiSettingBinding binding;

    /**
     * Taken from the presenter once in onAttach. It supplies the serial number for the rows and
     * the serial and belong values for the settings screen.
     */
    CarCord carCord;

    /**
     * Rows added to itemLayout. While the list is null or empty, loadOldModeView builds them;
     * after that the method does nothing, so the mode reported first decides the layout.
     */
    List<BaseView> baseViews;

    /**
     * Content view of the hotspot row, set only in the new-mode branch, so setCheck needs that
     * branch to have run first.
     */
    CheckBox toggleButton;

    WifiSettingContract.Presenter presenter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        WifiPresenter presenter1 = new WifiPresenter(this);
        // Reads the presenter's carCord at attach time, taking whatever the field held right after
        // the constructor returned.
        carCord  = presenter1.carCord;
        presenter=presenter1;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
       binding = DataBindingUtil.inflate(inflater, R.layout.six_wifi_setting , null, false);
        return getView(binding.getRoot());
    }

     /* 加载网络数据*/
    void loadData() {
        presenter.loadData();
    }

    @Override
    public void firstUserLoad() {
        loadData();
    }


    @Override
    public void loadOldModeView(boolean oldmode) {
        // Old mode: only the serial row is added, and only the settings button gets a click
        // listener. The reset button keeps its visibility from the layout.
        if (oldmode) {
            if (baseViews == null || baseViews.isEmpty()) {
                baseViews = new ArrayList<>();
                baseViews.add(new BaseView(baseActivity).title(R.string.serial_no)
                        .goneGuide()
                        .content(carCord.getSerial_no()));
                BaseViewUtils.addItems(baseActivity, baseViews, binding.itemLayout, null);
                binding.settingWifiNameAndPassword.setOnClickListener(this);
            }
        } else {
            if (baseViews == null || baseViews.isEmpty()) {
                baseViews = new ArrayList<>();
                baseViews.add(
                        new BaseView(baseActivity).title(R.string.serial_no)
                                .goneGuide()
                                .content(carCord.getSerial_no()));
                baseViews.add(
                        new BaseView(baseActivity)
                                .title(R.string.wifi_hot)
                                .goneGuide()
                                .content(R.layout.six_switch_btn)
                );
                // Index 1 is the hotspot row added just above; its content view is the switch
                // inflated from six_switch_btn.
                toggleButton = (CheckBox) baseViews.get(1).getContentView();
                // A CompoundButton listener also fires on programmatic setChecked, so setCheck
                // forwards the value to presenter.setWIfiHot as well, which skips that one call.
                toggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        presenter.setWIfiHot(isChecked);
                    }
                });
                BaseViewUtils.addItems(baseActivity, baseViews, binding.itemLayout, null);
                // Resetting to defaults is offered only in this mode, so the reset button is shown
                // and wired here.
                binding.resetWifiNameAndPassword.setVisibility(View.VISIBLE);
                binding.resetWifiNameAndPassword.setOnClickListener(this);
                binding.settingWifiNameAndPassword.setOnClickListener(this);
            }
        }

    }
    @Override
    public void setCheck(boolean isCheck) {
        toggleButton.setChecked(isCheck);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()){
            case R.id.setting_wifi_name_and_password:
                Intent intent = new Intent(baseActivity,WiFiManagerActivity.class);
                intent.putExtra("serialNo",carCord.getSerial_no());
                String belong = carCord.getBelong();
                // belong is true when the stored value is null, empty or "0". For example, "0"
                // gives true and "3" gives false.
                if (belong == null || belong.equals("") || belong.equals("0")) {
                    intent.putExtra("belong", true);
                } else {
                    intent.putExtra("belong", false);
                }
                // isSupport passes on the presenter's flag for new-mode support.
                intent.putExtra("isSupport",presenter.getIsSupportNewMode());
                startActivity(intent);
                break;
            case R.id.reset_wifi_name_and_password://恢复默认
                // The reset runs only after the positive button is pressed. The negative button
                // has no callback, so cancelling does nothing further.
                new MaterialDialog.Builder(baseActivity)
                        .content(R.string.ok_reset_wifi_name_and_psw)
                        .negativeText(R.string.Cancel)
                        .positiveText(R.string.Ok)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                               presenter.resetWifi();
                            }
                        }).show();
                break;

        }
    }


}
