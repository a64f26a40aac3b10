/*
 * Shows the details of one violation received as a serialized DataBean under the "traffic" extra.
 * initData is the only place dataBean is assigned. onCreate sets the layout, binds the views and
 * fills the plate, area, fine, date and reason fields only if dataBean is already set when
 * super.onCreate returns. The back entry finishes the activity.
 */
package com.zenmeno.instago.traffic;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvenix.golo3.R;
import com.zenmeno.instago.base.BaseActivity;
import com.zenmeno.instago.net.result.TrafficOwnerBean;

public class CarTrafficDetailActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_image_back)
    LinearLayout llImageBack;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rl_toolbar)
    RelativeLayout rlToolbar;
    @BindView(R.id.traffic_car_str)
    TextView trafficCarStr;
    @BindView(R.id.traffic_car)
    TextView trafficCar;
    @BindView(R.id.traffic_location_str)
    TextView trafficLocationStr;
    @BindView(R.id.traffic_location)
    TextView trafficLocation;
    @BindView(R.id.traffic_money_str)
    TextView trafficMoneyStr;
    @BindView(R.id.traffic_money)
    TextView trafficMoney;
    @BindView(R.id.traffic_date_str)
    TextView trafficDateStr;
    @BindView(R.id.traffic_date)
    TextView trafficDate;
    @BindView(R.id.traffic_reason_str)
    TextView trafficReasonStr;
    @BindView(R.id.traffic_reason)
    TextView trafficReason;
    @BindView(R.id.traffic_detail)
    RelativeLayout trafficDetail;
    private TrafficOwnerBean.DataBean dataBean;

    /**
     * Left empty because the layout and binding are done in onCreate instead.
     */
    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        dataBean = (TrafficOwnerBean.DataBean) getIntent().getSerializableExtra("traffic");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.traffic_detail_layout);
        ButterKnife.bind(this);
        tvTitle.setText(R.string.str_breakrule);
        // When dataBean is null, the detail fields keep whatever text the layout gives them.
        if (dataBean != null) {
            // Appending an empty string converts each value to text, so a null value shows as
            // "null".
            trafficCar.setText(dataBean.getVehNo()+"");
            trafficLocation.setText(dataBean.getArea()+"");
            trafficMoney.setText(dataBean.getMoney()+"");
            trafficDate.setText(dataBean.getDate()+"");
            trafficReason.setText(dataBean.getAct()+"");
        }
    }

    /**
     * Wired by the generated binding through a debouncing listener rather than by an onClick
     * override.
     */
    @OnClick(R.id.ll_image_back)
    public void onViewClicked() {
        finish();
    }
}
