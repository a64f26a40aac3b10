/*
 * Shows one report in the inherited web view with a share button, and sends some links to the
 * app's URI handler. onCreate takes the ReportItem from the base class's object field, sets the
 * title and share icon, fills the share fields and loads the report. Tapping the share icon builds
 * a share dialog from those fields.
 */
package com.velneria.activity.report;

import android.os.Bundle;
import android.view.View;

import com.renvenix.golo3.R;
import com.renvenix.golo3.six.logic.report.ReportItem;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.utils.GoloIntentManager;
import com.velneria.activity.car.MalfunctionWebViewActivity;
import com.velneria.utils.ReportUtils;
import com.velneria.view.ShareDiag;

/**
 * 我的报告WebView界面，支持分享
 */
public class ReportWebViewActivity extends MalfunctionWebViewActivity {
    /**
     * Intent extra whose text, when present, becomes the share content.
     */
    public static final String CAR_BRAND = "car_brand";
    public static final String CONSULTATAIONABLE = "consultationable";

    protected ReportItem reportItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the base class has set object to a ReportItem; any other value fails this cast.
        reportItem = (ReportItem) object;
        // A single right icon, so the share button arrives as index 0 in rightClick.
        initWebView(R.drawable.close1, reportItem.getTitle(), new int[] { R.drawable.six_share });
        String type = reportItem.getType();
        share_logo_url = reportItem.getLogo_url();
        // An empty logo falls back to a share logo URL chosen by the report type.
        if (StringUtils.isEmpty(share_logo_url)) {
            share_logo_url = ReportUtils.getShareReportLogoUrl(type);
        }
        // 分享跳转下载
        share_link_url = reportItem.getReport_url();
        share_title = reportItem.getTitle();
        String car_brand = getIntent().getStringExtra(CAR_BRAND);
        // Without a brand, the share text is a fixed phrase followed by the title.
        if (StringUtils.isEmpty(car_brand)) {
            share_content =  "我分享一份" + share_title;
        } else {
            share_content = car_brand;
        }
        loadUrl(reportItem.getLoadUrl());
    }

    public String share_content;
    public String share_logo_url;
    public String share_link_url;
    public String share_title;

    @Override
    protected void rightClick(final int iCurrentIndex, View vCurrentView) {
        super.rightClick(iCurrentIndex, vCurrentView);
        if (iCurrentIndex == 0) {
            new ShareDiag.Builder(this).url(share_link_url).title(share_title).content(share_content).logoUrl(share_logo_url).build().show();
        }
    }

    @Override
    protected boolean overrideUrlLoading(String url) {
        // Returning true stops the web view from loading matching URLs; all other URLs are left to
        // the base class.
        if (url.contains("http://remote.example")) {
            GoloIntentManager.startUri(this, url);
            return true;
        }
        return super.overrideUrlLoading(url);
    }

}
