/*
 * Shows the rental pricing of one car passed in the launching intent as the Parcelable carBean. A
 * template type of 1 means per-minute pricing: the time-tier list is hidden and the summary reads
 * minute price plus price per kilometre. Any other type shows seven time tiers, from half an hour
 * to six hours, and a summary of time cost plus price per kilometre.
 */
package com.zenmeno.instago.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvenix.golo3.R;
import com.garsanex.dependencieslib.utils.StringUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zenmeno.instago.base.BaseActivity;
import com.zenmeno.instago.net.result.UseCar;

/**
 * 费用详细
 */

public class FeeDetailActivity extends BaseActivity {
    @BindView(R.id.order_logo_details)
    SimpleDraweeView mOrderLogoDetails;
    @BindView(R.id.tv_brand)
    TextView mTvBrand;
    @BindView(R.id.tv_fee_summarize)
    TextView mTvFeeSummarize;
    @BindView(R.id.tv_fee_1)
    TextView mTvFee1;
    @BindView(R.id.tv_fee_2)
    TextView mTvFee2;
    @BindView(R.id.tv_fee_3)
    TextView mTvFee3;
    @BindView(R.id.tv_fee_4)
    TextView mTvFee4;
    @BindView(R.id.tv_fee_5)
    TextView mTvFee5;
    @BindView(R.id.tv_fee_6)
    TextView mTvFee6;
    @BindView(R.id.tv_fee_7)
    TextView mTvFee7;
    @BindView(R.id.ll_time_list)
    LinearLayout mLlTimeList;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_fee_detail);
        ButterKnife.bind(this);
        initToolBar("费用详细");
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        // Without extras or a carBean, the views keep their layout defaults.
        if (bundle != null && bundle.getParcelable("carBean") != null) {
            UseCar.DataBean carBean = bundle.getParcelable("carBean");
            if (carBean.getTemplateType() == 1) {
                mLlTimeList.setVisibility(View.GONE);
                mTvBrand.setText(carBean.getVehTypeName());
                // The minute price goes through StringUtils.doubleStringParse, while the
                // per-kilometre price is appended as returned.
                mTvFeeSummarize.setText(StringUtils.doubleStringParse(carBean.getMinuteMoney()) + "元/分钟 + " + carBean.getHourMileageMoney() + "元/公里");
            } else {
                // Each tier label pairs the returned amount with its fixed duration, e.g.
                // getHourRent() is shown with 元/1小时.
                mLlTimeList.setVisibility(View.VISIBLE);
                mTvBrand.setText(carBean.getVehTypeName());
                mTvFee1.setText(carBean.getHalfHourRent() + "元/0.5小时");
                mTvFee2.setText(carBean.getHourRent() + "元/1小时");
                mTvFee3.setText(carBean.getTwoHourRent() + "元/2小时");
                mTvFee4.setText(carBean.getThreeHourRent() + "元/3小时");
                mTvFee5.setText(carBean.getFourHourRent() + "元/4小时");
                mTvFee6.setText(carBean.getFiveHourRent() + "元/5小时");
                mTvFee7.setText(carBean.getSixHourRent() + "元/6小时");
                mTvFeeSummarize.setText("时间费用 + " + carBean.getHourMileageMoney() + "元/公里");
            }
        }
    }
}
