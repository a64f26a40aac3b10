/*
 * Collects a reason for cancelling an emergency order and sends it to the server. The reason comes
 * from one of three preset check boxes or from free text. The field reasonText holds the chosen
 * preset, and the check box clicks, the text watcher and the confirm handler all read or reset it.
 * On confirm, a loading dialog is shown and EmergencyInterface.cancelOrder is called with the
 * order and emergency ids from the launching intent. Any server reply closes the screen.
 */
package com.renvenix.golo3.map.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.interfaces.map.interfaces.EmergencyInterface;
import com.renvenix.golo3.interfaces.map.interfaces.EmergencyInterface.OnResultListener;
import com.renvenix.golo3.interfaces.map.model.BaseResult;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.view.ClearEditText;
import com.renvenix.golo3.view.LoadingDialog;
import com.renvenix.golo3.widget.CheckView;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

public class EmergencyCancelReasonActivity extends BaseActivity {
    private ClearEditText reasonInput;// 问题描述
    private Button confirmButton;// 确定
    /**
     * Holds the selected preset's text, or null when no preset is selected. Just before the cancel
     * request, non-empty typed text replaces it.
     */
    private String reasonText;// 取消原因
    private String emergencyId;
    private String orderId;

    private TextView cancelReasonTips;// 取消原因提示
    CheckView checkReason1, checkReason2, checkReason3;
    private TextView reason1Text, reason2Text, reason3Text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.string.cancel_reason, R.layout.emergency_cancel_reason);
        reasonInput = (ClearEditText) findViewById(R.id.input_reason);
 
        confirmButton = (Button) findViewById(R.id.confirm);
        confirmButton.setOnClickListener(this);
        
        cancelReasonTips = (TextView) findViewById(R.id.cancel_reason_tips);
        // The tip text depends on the service type. A type matching none of the three branches
        // keeps whatever text the layout supplies.
        if (AppConfig.serviceType.equals("121")) {
            cancelReasonTips.setText(context.getString(R.string.emergency_wait_tips4));
        } else if (AppConfig.serviceType.equals(AppConfig.vmtServiceType)) {
            cancelReasonTips.setText(context.getString(R.string.emergency_wait_tips4_vmt));
        } else if (AppConfig.serviceType.equals(AppConfig.shopServiceType)) {
            cancelReasonTips.setText(context.getString(R.string.emergency_wait_tips4_shop));
        }
        
        checkReason1 = (CheckView) findViewById(R.id.is_check1);
        checkReason1.setOnClickListener(this);
        checkReason2 = (CheckView) findViewById(R.id.is_check2);
        checkReason2.setOnClickListener(this);
        checkReason3 = (CheckView) findViewById(R.id.is_check3);
        checkReason3.setOnClickListener(this);
        
        reason1Text = (TextView) findViewById(R.id.reason1);
        reason2Text = (TextView) findViewById(R.id.reason2);
        reason3Text = (TextView) findViewById(R.id.reason3);
        
        // For the vmt and shop service types the three labels switch to the alternate strings. The
        // click handlers below pick the same alternate strings, so the reason sent matches the
        // label the user saw.
        if (AppConfig.serviceType.equals(AppConfig.vmtServiceType) || AppConfig.serviceType.equals(AppConfig.shopServiceType)) {
            reason1Text.setText(context.getString(R.string.vmt_consult_cancel_reason2));
            reason2Text.setText(context.getString(R.string.own_consult_cancel_reason2));
            reason3Text.setText(context.getString(R.string.late_consult_cancel_reason2));
        }
        
        // Both ids come straight from the launching intent and are passed unchecked to
        // cancelOrder.
        emergencyId = getIntent().getStringExtra("emergency_id");
        orderId = getIntent().getStringExtra("order_id");
        reasonInput.addTextChangedListener(new TextWatcher() {
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            
            @Override
            public void afterTextChanged(Editable s) {
                // Typing unticks the three presets and clears reasonText.
                // The typed text is copied over on confirm.
                if (!StringUtils.isEmpty(reasonInput.getText().toString())) {
                    checkReason1.setChecked(false);
                    checkReason2.setChecked(false);
                    checkReason3.setChecked(false);
                    reasonText = null;
                }
            }
        });
    }

    /**
     * Tapping the preset that is already held deselects it. If reasonText equals the preset the
     * result is null; otherwise the preset replaces whatever was held. For example, after box 1 is
     * tapped, reasonText is box 1's string. Tapping box 1 again returns null, while tapping box 2
     * returns box 2's string.
     */
    private String toggleReason(String preset) {
        return preset.equals(reasonText) ? null : preset;
    }

    @Override
    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        super.onClick(view);
        
        switch (view.getId()) {
            case R.id.confirm:// 确定取消订单
                // Confirm needs either a ticked preset or some typed text. Otherwise
                // it only shows a prompt.
                if (reasonText == null && StringUtils.isEmpty(reasonInput.getText().toString())) {
                    Toast.makeText(context, R.string.please_input_rease, Toast.LENGTH_SHORT).show();
                    return;
                }
                // Non-empty typed text wins over a ticked preset, so the request carries exactly
                // one reason.
                if (!StringUtils.isEmpty(reasonInput.getText().toString())) {
                    reasonText = reasonInput.getText().toString();
                }
                
                LoadingDialog.show(context, context.getString(R.string.please_wait));
                new EmergencyInterface(context).cancelOrder(orderId, emergencyId, reasonText, 
                        new OnResultListener() {
                    @Override
                    public void onResult(BaseResult result) {
                        LoadingDialog.dismissDialog();
                        // A code of 10100 counts as success; any other code shows the server's own
                        // message. The screen finishes in both cases. A Toast duration of 0 equals
                        // Toast.LENGTH_SHORT.
                        if(result.getCode() == 10100){
                            Toast.makeText(context,
                                    R.string.success, 0).show();
                        }else{
                            Toast.makeText(context, result.getMessage(), 0).show();
                        }
                        finish();
                    }
                });
                break;
            case R.id.is_check1:
                if (AppConfig.serviceType.equals(AppConfig.vmtServiceType) || AppConfig.serviceType.equals(AppConfig.shopServiceType)) {
                    reasonText = toggleReason(context.getString(R.string.vmt_consult_cancel_reason2));
                } else {
                    reasonText = toggleReason(context.getString(R.string.vmt_consult_cancel_reason));
                }
                // Only this box's reason is kept; the other two boxes are unticked so at most one
                // preset looks selected. The same pattern repeats for boxes 2 and 3.
                checkReason2.setChecked(false);
                checkReason3.setChecked(false);
                break;
            case R.id.is_check2:
                if (AppConfig.serviceType.equals(AppConfig.vmtServiceType) || AppConfig.serviceType.equals(AppConfig.shopServiceType)) {
                    reasonText = toggleReason(context.getString(R.string.own_consult_cancel_reason2));
                } else {
                    reasonText = toggleReason(context.getString(R.string.own_consult_cancel_reason));
                }
                checkReason1.setChecked(false);
                checkReason3.setChecked(false);
                break;
            case R.id.is_check3:
                if (AppConfig.serviceType.equals(AppConfig.vmtServiceType) || AppConfig.serviceType.equals(AppConfig.shopServiceType)) {
                    reasonText = toggleReason(context.getString(R.string.late_consult_cancel_reason2));
                } else {
                    reasonText = toggleReason(context.getString(R.string.late_consult_cancel_reason));
                }
                checkReason1.setChecked(false);
                checkReason2.setChecked(false);
                break;
            
        }
    }
}
