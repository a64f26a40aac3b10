/*
 * Lets the user write a complaint about an emergency request and submits it with
 * EmergencyInterface.submitComplaint. The uid and emergency id come from the launching intent. A
 * blank complaint only shows a prompt. Otherwise a loading dialog stays up until the reply, which
 * is reported as a toast before the screen closes.
 */
package com.renvenix.golo3.map.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.interfaces.map.interfaces.EmergencyInterface;
import com.renvenix.golo3.interfaces.map.interfaces.EmergencyInterface.OnResultListener;
import com.renvenix.golo3.interfaces.map.model.BaseResult;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.view.LoadingDialog;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

public class EmergencyComplaintsActivity extends BaseActivity {
    private EditText contentInput;// 投诉内容
    private Button confirmButton;// 确定
    private String emergencyId;
    private String uid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.string.complaints_reason, R.layout.emergency_complaints);
        // The content field's id comes from the map module's R class, while the other ids come
        // from the app's R class.
        contentInput = (EditText) findViewById(com.renvenix.golo3.map.R.id.content);
        confirmButton = (Button) findViewById(R.id.confirm);
        confirmButton.setOnClickListener(this);
        emergencyId = getIntent().getStringExtra("emergency_id");
        uid = getIntent().getStringExtra("uid");
    }

    @Override
    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        super.onClick(view);
        switch (view.getId()) {
        case R.id.confirm:// 提交投诉
            // Submission needs non-empty text; the same text is read again when building the
            // request.
            if (!StringUtils.isEmpty(contentInput.getText().toString())) {
                LoadingDialog.show(context, context.getString(R.string.please_wait));
                new EmergencyInterface(context).submitComplaint(
                        uid, emergencyId, contentInput.getText().toString(), 
                        new OnResultListener() {
                    
                    @Override
                    public void onResult(BaseResult result) {
                        LoadingDialog.dismissDialog();
                        // A code of 10100 counts as success; other codes show the server's
                        // message. finish runs either way, so a failed submission also closes the
                        // screen.
                        if(result.getCode() == 10100){
                            Toast.makeText(context,
                                    R.string.success, 0).show();
                        }else{
                            Toast.makeText(context, result.getMessage(), 0).show();
                        }
                        finish();
                    }
                });
            } else {
                Toast.makeText(context, R.string.please_input_complaints, Toast.LENGTH_SHORT).show();
            }
            break;
        }
    }
}
