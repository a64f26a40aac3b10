/*
 * Collects a feedback message and a type chosen in a radio group, then submits it through
 * AboutSoftwareLogic together with the device model, OS release and current language. onCreate
 * builds the screen with a single right-side action and then runs init, which creates the logic
 * object, binds the input field and reads device data that rightClick later sends. The action
 * checks the text, shows a cancellable progress dialog, and the response is handed to the UI
 * thread, which either finishes the screen or leaves it open.
 */
package com.renvenix.golo3.setting.activity;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.im.mine.interfaces.AboutSoftwareLogic;
import com.renvenix.golo3.interfaces.im.mine.model.FeedbackEntity;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.utils.GoloIntentManager;
import com.renvenix.golo3.utils.LanguageUtils;
import com.renvenix.golo3.view.MyRadioGroup;
import com.velneria.utils.GoloUrlUtils;

/**
 * Title:APP反馈意见
 */
public class FeedBackActivity extends BaseActivity {
    /**
     * 反馈文件id（用户id + 时间戳）
     */
    private String fback_file_id;
    /**
     * Feedback:反馈类型
     */
    private int type;
    /**
     * 系统版本
     */
    private String sys_VERSION;
    /**
     * 设备型号
     */
    private String Product_Model;
    /**
     * Feedback:反馈内容
     */
    private EditText content;
    /**
     * Feedback:反馈标题
     */
    private EditText title;
    /**
     * Feedback: radioGroup
     */
    private MyRadioGroup radioGroup;
    /**
     * Created in init and used both to send the feedback and to cancel it when the progress dialog
     * is dismissed.
     */
    private AboutSoftwareLogic aboutsoftwareinterface;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The one right-side action set up here is the one rightClick reacts to as id 0.
        initView(R.drawable.six_back, R.string.help_feedbacks, R.layout.im_activity_feed_back_head, new int[]{R.string.complete});
        init();
    }

    @Override
    protected void rightClick(int id, View v) {
        super.rightClick(id, v);
        if (id == 0) {
            // An empty message stops here, before any file id or request is created.
            if (TextUtils.isEmpty(content.getText())) {
                showToast(R.string.feedback_content_not_null);
                return;
            }
            // The timestamp is in whole seconds by integer division, so 1,500,999 ms contributes
            // 1500.
            fback_file_id = ApplicationConfig.getUserId() + System.currentTimeMillis() / 1000 + "";
            // Dismissing the progress dialog cancels the pending request through the same logic
            // object.
            showProgressDialog(R.string.string_sending, new Runnable() {
                @Override
                public void run() {
                    aboutsoftwareinterface.cannelRequest();
                }
            });
            // type stays 0 until the radio selection moves off the button that was checked at
            // start.
            aboutsoftwareinterface.addFeedback(type, null, content.getText().toString(), fback_file_id, LanguageUtils.getlanguage(), Product_Model, sys_VERSION, new BaseInterface.HttpResponseEntityCallBack<FeedbackEntity>() {

                @Override
                public void onResponse(final int code, final String msg, FeedbackEntity paramT) {
                    // The callback may arrive off the main thread, so the dialog and toasts are
                    // handled on the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                            // Code 0 closes the screen; any other code keeps it open so the text
                            // can be sent again.
                            if (code == 0) {
                                showToast(R.string.submit_success);
                                finishActivity();
                            } else {
                                showToast(R.string.submit_failed);
                            }
                        }
                    });
                }

            });
        }
    }

    private void init() {
        aboutsoftwareinterface = new AboutSoftwareLogic(context);
        radioGroup = (MyRadioGroup) findViewById(R.id.radioGroup);
        // Read once, before the listener exists: choosing this button again later sets type 0, and
        // any other button sets 1.
        int checkedId = radioGroup.getCheckedRadioButtonId();
        radioGroup.setOnCheckedChangeListener(new MyRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(MyRadioGroup group, int newCheckedId) {
                if (newCheckedId == checkedId) {
                    type = 0;
                } else {
                    type = 1;
                }
            }
        });
        content = (EditText) findViewById(R.id.et_feedback);
        // Device data is captured once here and reused by every submission.
        sys_VERSION = Build.VERSION.RELEASE;
        Product_Model = Build.MODEL;
        findViewById(R.id.questions).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.questions) {
            // The questions entry opens the URL in a web view titled with the common-problem
            // string.
            String commomPromlem_url = GoloUrlUtils.getUrl(4);
            GoloIntentManager.startWebView(this, getString(R.string.common_problem), commomPromlem_url);
        }
    }
}
