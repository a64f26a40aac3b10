/*
 * Shows a car's Wi-Fi settings and passes user actions to a WifiPresenter, which also supplies the
 * CarCord. onCreate creates the presenter, inflates the layout and asks the presenter to load
 * data. loadOldModeView builds the rows once for the mode it is given, and setCheck sets the
 * hotspot switch. In the new mode only the serial number row and the settings button are wired up;
 * otherwise a hotspot switch and a reset button are added. Clicks either confirm a Wi-Fi reset or
 * open WiFiManagerActivity with the serial number, an ownership flag and the mode.
 */
package com.velneria.activity.car;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import cn.udesk.R;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.renvenix.golo3.databinding.SixWifiSettingBinding;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.six.control.BaseActivity;
import com.velneria.activity.mine.WiFiManagerActivity;
import com.velneria.presenter.wifi.WifiPresenter;
import com.velneria.presenter.wifi.WifiSettingContract;
import com.velneria.view.BaseView;
import com.velneria.view.BaseViewUtils;

import java.util.ArrayList;
import java.util.List;

public class WifiSettingActivity extends BaseActivity implements WifiSettingContract.View {
    WifiSettingContract.Presenter presenter;

    /**
     * Taken from the presenter in onCreate; used for the serial number row and the extras sent to
     * WiFiManagerActivity.
     */
    CarCord carCord;
    /**
     * The null-or-empty check in loadOldModeView uses this list so that repeated calls do not add
     * the rows twice.
     */
    List<BaseView> baseViews;
    CheckBox toggleButton;
    SixWifiSettingBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WifiPresenter wifiPresenter = new WifiPresenter(this);
        carCord = wifiPresenter.carCord;
        presenter = wifiPresenter;

        binding = DataBindingUtil.inflate(inflater, com.renvenix.golo3.R.layout.six_wifi_setting, null, false);
        initView(R.drawable.six_back, com.renvenix.golo3.R.string.golo_wifi, binding.getRoot());
        loadData();
    }

    void loadData() {
        presenter.loadData();
    }

    @Override
    public void loadOldModeView(boolean isSupportNewMode) {
        if (isSupportNewMode) {
            // In the new mode only the serial number row is added, and the settings button gets
            // this activity as its click handler.
            if (baseViews == null || baseViews.isEmpty()) {
                baseViews = new ArrayList<>();

                BaseView viewSerialNo = new BaseView(this).title(com.renvenix.golo3.R.string.serial_no).goneGuide().content(carCord.getSerial_no());
                baseViews.add(viewSerialNo);
                BaseViewUtils.addItems(this, baseViews, binding.itemLayout, null);
                binding.settingWifiNameAndPassword.setOnClickListener(this);
            }
        } else {
            if (baseViews == null || baseViews.isEmpty()) {

                baseViews = new ArrayList<>();
                BaseView viewSerialNo = new BaseView(this).title(com.renvenix.golo3.R.string.serial_no).goneGuide().content(carCord.getSerial_no());
                baseViews.add(viewSerialNo);

                BaseView viewSettingOpen = new BaseView(this).title(com.renvenix.golo3.R.string.wifi_hot).goneGuide().content(com.renvenix.golo3.R.layout.six_switch_btn);
                baseViews.add(viewSettingOpen);

                // Index 1 is the switch inflated from six_switch_btn, so this depends on the order
                // of the two adds above.
                toggleButton = (CheckBox) baseViews.get(1).getContentView();
                toggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Each change of the switch, including one made through setCheck, is
                        // passed to the presenter.
                        presenter.setWIfiHot(isChecked);
                    }
                });

                BaseViewUtils.addItems(this, baseViews, binding.itemLayout, null);
                binding.resetWifiNameAndPassword.setVisibility(View.VISIBLE);
                binding.resetWifiNameAndPassword.setOnClickListener(this);
                binding.settingWifiNameAndPassword.setOnClickListener(this);
            }
        }
    }

    @Override
    public void setCheck(boolean boo) {
        // toggleButton is assigned only in the old-mode branch of loadOldModeView, so that branch
        // must have run before this is called.
        toggleButton.setChecked(boo);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int i = v.getId();
        if (i == com.renvenix.golo3.R.id.reset_wifi_name_and_password) {
            // The reset runs only after the user confirms in the dialog.
            new MaterialDialog.Builder(this)
                    .content(com.renvenix.golo3.R.string.ok_reset_wifi_name_and_psw)
                    .negativeText(com.renvenix.golo3.R.string.Cancel)
                    .positiveText(com.renvenix.golo3.R.string.Ok)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            presenter.resetWifi();
                        }
                    })
                    .show();

        } else if (i == com.renvenix.golo3.R.id.setting_wifi_name_and_password) {
            Intent intent = new Intent(this, WiFiManagerActivity.class);
            intent.putExtra("serialNo", carCord.getSerial_no());
            String belong = carCord.getBelong();
            // belong is passed as true when the car's belong value is null, empty or "0", and as
            // false for any other value.
            if (belong == null || belong.equals("") || belong.equals("0")) {
                intent.putExtra("belong", true);
            } else {
                intent.putExtra("belong", false);
            }
            // Passes on the mode the presenter reports, so WiFiManagerActivity knows whether the
            // new mode is supported.
            intent.putExtra("isSupport",presenter.getIsSupportNewMode());
            startActivity(intent);

        }
    }
}
