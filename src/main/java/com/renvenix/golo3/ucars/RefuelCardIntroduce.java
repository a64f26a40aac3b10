/*
 * Shows the refuel card introduction in a WebView with JavaScript turned on. When the caller asks
 * for it, the title also gets a next button that forwards the received Goods to the detail screen.
 */
package com.renvenix.golo3.ucars;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.interfaces.o2o.model.Goods;
import com.renvenix.golo3.tools.AppManager;

public class RefuelCardIntroduce extends BaseActivity {

    private WebView webView;

    private Goods goods;

    private boolean refuelList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to false, which builds the title without a right-hand button, so rightClick has
        // nothing to trigger.
        refuelList = getIntent().getBooleanExtra("isRefuelList", false);
        // Kept only to be passed on unchanged by rightClick.
        goods = (Goods) getIntent().getSerializableExtra("Goods");
        initWebView();

    }

    private void initWebView() {
        if (refuelList)
            initView(R.string.ucars_petrol_introduction, R.layout.refuelcard_introduce, R.string.register_next);

        else
            initView(R.string.ucars_petrol_introduction, R.layout.refuelcard_introduce);

        webView = (WebView) findViewById(R.id.wv_refueldes);
        webView.getSettings().setJavaScriptEnabled(true);// 支持javascript脚本
        webView.loadUrl("http://portal.example/system/youkashi.php");// 加载url
        webView.setWebViewClient(new IntroWebViewClient(this));
    }

    @Override
    protected void rightClick(int id) {
        super.rightClick(id);
        // Opens the detail screen with the same "Goods" extra this page received. It then finishes
        // this page, so going back from the detail skips the introduction.
        Intent intent = new Intent(this, UcarsGoodsDetailActivity.class);
        intent.putExtra("Goods", goods);
        startActivity(intent);
        AppManager.getInstance().finishCurrentActivity();
    }
}
