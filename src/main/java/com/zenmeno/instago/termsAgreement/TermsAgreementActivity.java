/*
 * Shows the list of legal documents and opens the chosen one in a web view. initView sets the
 * layout, binds the views and registers this activity as click listener for the back entry and the
 * three document entries. onClick maps the clicked id to a fixed address and a localized title,
 * and startTo packs them into an explicit Intent for WebViewActivity. Because binding happens
 * inside initView after setContentView, every bound field is usable only once initView has run.
 */
package com.zenmeno.instago.termsAgreement;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.renvenix.golo3.R;
import com.zenmeno.instago.activity.WebViewActivity;
import com.zenmeno.instago.base.BaseActivity;

@Route(path = "/com/TermsAgreementActivity")
public class TermsAgreementActivity extends BaseActivity {
    @BindView(R.id.ll_image_back)
    LinearLayout llImageBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.terms_service)
    TextView termsService;
    @BindView(R.id.privacy_agreement)
    TextView privacyAgreement;
    @BindView(R.id.shared_car_service_terms)
    TextView sharedCarServiceTerms;

    /**
     * Overwritten before every use in onClick, so it only ever holds the address of the most
     * recent click.
     */
    private String url;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_terms_agreement);
        ButterKnife.bind(this);
        tvTitle.setText(R.string.terms_agreement);
        llImageBack.setOnClickListener(this);
        termsService.setOnClickListener(this);
        privacyAgreement.setOnClickListener(this);
        sharedCarServiceTerms.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        // The base handler runs first for every click. This switch then acts only on the three
        // document ids, so ll_image_back gets nothing extra here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.terms_service:
                url = "http://h5.vendor.example/?action=legal.golo_service";
                startTo(url, getString(R.string.terms_service), true);
                break;
            case R.id.privacy_agreement:
                url = "http://h5.vendor.example/?action=legal.carcare_cn";
                startTo(url, getString(R.string.privacy_agreement), true);
                break;
            case R.id.shared_car_service_terms:
                url ="https://share.vendor.example/test2/api/views/static/userAgreement.jsp";
                // Unlike the other two entries, this one passes false for question_mask.
                startTo(url,getString(R.string.shared_car_service_terms), false);
                break;

        }
    }

    /**
     * Builds an explicit Intent with four extras: url, question_mask, title, and showBut, which is
     * always false. The key strings must match the ones WebViewActivity reads, or the page opens
     * without them.
     */
    private void startTo(String url, String title, boolean question_mask) {
        Intent intent = new Intent();
        intent.setClass(mContext, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("question_mask",question_mask);
        intent.putExtra("showBut", false);
        intent.putExtra("title", title);
        startActivity(intent);
    }
}
