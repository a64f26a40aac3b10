/*
 * Opens a web view with a back icon and the basic-detection title, then loads the help-centre page
 * that GoloUrlUtils returns for the argument 2.
 */
package com.velneria.activity.car;

import android.os.Bundle;

import com.renvenix.golo3.R;
import com.velneria.activity.BaseWithWebViewActivity;
import com.velneria.utils.GoloUrlUtils;

/**
 * 功能说明：标题栏说明按钮打开，显示帮助中心的功能介绍页
 */
public class BasicDetectionTipsActivity extends BaseWithWebViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWebView(R.drawable.six_back, R.string.basic_detection);
        // 功能介绍
        loadUrl(GoloUrlUtils.getUrl(2));
    }
}
