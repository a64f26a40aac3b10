// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app): no registry serves the Alipay SDK.
// Payment is not available here: every order answers as failed (resultStatus 4000), never as paid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<String, String>();
        result.put("resultStatus", "4000");
        result.put("result", "");
        result.put("memo", "Alipay is not available on this device");
        return result;
    }

    public String getVersion() {
        return "stand-in";
    }
}
