/*
 * Edits one emergency contact of an SMS notification entry. onCreate reads the entry and the
 * contact index from the Intent and shows the current number. On save, it checks the new number's
 * format and that the number is not already in the entry's list. It then sends item_id, the new
 * and old numbers and the current vehicle's serial number through CarNotifySettingLogic. The
 * answer arrives in onMessageReceive, which closes the progress dialog and finishes the screen
 * when the result is 0.
 */
package com.velneria.activity.car;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.View;

import cn.udesk.R;

import com.renvenix.golo3.databinding.SixUpdateEmergencyContactLayoutBinding;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.golo3.tools.Utils;

import java.util.Map;

/**
 * 修改紧急联系人
 */
public class UpdateEmergencyContactActivity extends BaseActivity {
    SixUpdateEmergencyContactLayoutBinding binding;
    String contact;
    CarNotifySettingLogic carNotifySettingLogic;
    SmsNotifyEntitiy smsNotifyEntitiy;
    int position_contact;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // This is -1 when the extra is absent, and getContact then yields an empty number.
        position_contact = intent.getIntExtra("position_contact", -1);
        smsNotifyEntitiy = (SmsNotifyEntitiy) intent.getSerializableExtra("data");
        carNotifySettingLogic = new CarNotifySettingLogic(this);
        // Registers the activity for the update event; onMessageReceive picks the result out by
        // the same code.
        carNotifySettingLogic.addListener(this, CarNotifySettingLogic.UPDATE_EMERGENCY_CONTACT);
        binding = DataBindingUtil.inflate(inflater, com.renvenix.golo3.R.layout.six_update_emergency_contact_layout, null, false);
        initView(R.drawable.six_back, com.renvenix.golo3.R.string.sms_contact, binding.getRoot());
        contact = smsNotifyEntitiy.getContact(position_contact);
        binding.contact.setText(contact);
        binding.save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {

                    case com.renvenix.golo3.R.id.save:
                        final String newContact = binding.contact.getText().toString();
                        if (!Utils.isMobileNO2Contact(newContact)) {
                            showToast(com.renvenix.golo3.R.string.phone_format_error);
                            return;
                        }
                        // The list still holds the number being edited, so saving it unchanged is
                        // also refused as a duplicate.
                        if (smsNotifyEntitiy.isContains(newContact)){
                            showToast(com.renvenix.golo3.R.string.contact_is_exits);
                            return;
                        }
                        // Dismissing the dialog runs the Runnable, which cancels the pending
                        // request.
                        showProgressDialog(getString(R.string.loading), new Runnable() {
                            @Override
                            public void run() {
                                carNotifySettingLogic.cannelRequest();
                            }
                        });
                        Map<String, String> params = new ArrayMap<>();
                        params.put("item_id", String.valueOf(smsNotifyEntitiy.item_id));
                        params.put("mobile", newContact);

                        // This is the value loaded in onCreate, not the edited text, so the
                        // request carries both the old and the new number.
                        params.put("old_mobile", contact);
                        params.put("serial_no", Singlton.getInstance(VehicleLogic.class).getCurrentCarCord().getSerial_no());
                        carNotifySettingLogic.updateEmergencyContact(params);
                        break;
                }
            }
        });
    }

    @Override
    public void onMessageReceive(Object o, int what, Object... objects) {
        if (o instanceof CarNotifySettingLogic && what == CarNotifySettingLogic.UPDATE_EMERGENCY_CONTACT) {
            dismissProgressDialog();
            // The first extra is parsed as an int through toString; a non-numeric value would
            // throw NumberFormatException.
            int ret=Integer.valueOf(objects[0].toString());
            if (ret==0){//表示修改成功
                // The screen is finished first, then the success toast is shown.
                finishActivity();
                showToast(com.renvenix.golo3.R.string.save_successful);
            }else {
                showToast(com.renvenix.golo3.R.string.save_fail);
            }
        }
    }
}
