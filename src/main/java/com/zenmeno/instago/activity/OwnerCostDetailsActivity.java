/*
 * Shows an owner's cost breakdown for one order. It reads an order number and a freeze flag from
 * the launching intent, requests the order details from the server, and fills the deposit, rent,
 * insurance, fee, fee-return, income and sub-account views from the reply. initData writes to
 * views that initView binds, so initView must run first. The success callback walks the order's
 * price rows once: rent texts build up in local strings, while fee and insurance rows go straight
 * to their views, and the two rent flags then choose the rent summary. The fields hourrent and
 * dayrent keep the last positive time length seen, and the rent and insurance branches share
 * dayrent.
 */
package com.zenmeno.instago.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvenix.golo3.R;
import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.garsanex.dependencieslib.utils.ActivityManagerUtils;
import com.garsanex.dependencieslib.utils.LoadingUtils;
import com.garsanex.utils.ToastUtils;
import com.zenmeno.instago.InstagoAppManager;
import com.zenmeno.instago.adapter.SubAccountAdapter;
import com.zenmeno.instago.base.BaseActivity;
import com.zenmeno.instago.net.api.ServerApi;
import com.zenmeno.instago.net.request.OrderDetailRequest;
import com.zenmeno.instago.net.result.OrderDetails;
import com.zenmeno.instago.net.result.OrderPricesBean;
import com.zenmeno.instago.net.result.SubAccountData;
import com.zenmeno.instago.utils.ListViewUtil;
import com.zenmeno.instago.utils.StringUtil;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class OwnerCostDetailsActivity extends BaseActivity{
    @BindView(R.id.ll_image_back)
    LinearLayout llImageBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rl_toolbar)
    RelativeLayout rlToolbar;
    @BindView(R.id.tv_id_deposit_freeze)
    TextView tvIdDepositFreeze;
    @BindView(R.id.tv_vehicle_deposit)
    TextView tvVehicleDeposit;
    @BindView(R.id.tv_date_rent)
    TextView tvDateRent;
    @BindView(R.id.tv_rent_total)
    TextView tvRentTotal;
    @BindView(R.id.tv_fees_date)
    TextView tvFeesDate;
    @BindView(R.id.tv_fees_total)
    TextView tvFeesTotal;
    @BindView(R.id.tv_return_fees_date)
    TextView tvReturnFeesDate;
    @BindView(R.id.tv_return_fees_total)
    TextView tvReturnFeesTotal;
    @BindView(R.id.tv_real_income)
    TextView tvRealIncome;
    @BindView(R.id.rll_fees)
    LinearLayout rllFees;
    @BindView(R.id.rll_fees_return)
    LinearLayout rllFeesReturn;
    @BindView(R.id.tv_Insurance_date)
    TextView tvInsuranceDate;
    @BindView(R.id.tv_Insurance_total)
    TextView tvInsuranceTotal;
    @BindView(R.id.rll_Insurance)
    LinearLayout rllInsurance;
    @BindView(R.id.lv_sub_account)
    ListView lvSubAccount;
    /**
     * Steward fee entries from the last successful reply, handed to accountAdapter; null until a
     * reply carries them.
     */
    private List<SubAccountData> mList;
    private SubAccountAdapter accountAdapter;
    /**
     * Order number taken from the intent extra "orderNo" and sent unchanged in the details
     * request, even when the extra is absent and this is null.
     */
    private String orderNo;
    private boolean freeze=false;
    private String hourrent="";//租用小时数
    private String dayrent="";//租用天数
    private boolean isHourDayRent=true;
    /**
     * Price rows of the last reply; each row's expenses type picks which view it fills.
     */
    private List<OrderPricesBean> orderPrices;
    /**
     * Sets the layout and binds the annotated fields, then registers the activity itself as the
     * back button's click listener.
     */
    @Override
    protected void initView() {
        setContentView(R.layout.activity_owner_cost_details);
        ButterKnife.bind(this);
        tvTitle.setText("费用明细");
        llImageBack.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        orderNo =getIntent().getStringExtra("orderNo");
        // Defaults to false, so the frozen-deposit notice stays hidden unless the caller passes
        // the extra as true.
        freeze=getIntent().getBooleanExtra("freeze",false);
        if(freeze){
            tvIdDepositFreeze.setVisibility(View.VISIBLE);
        }else{
            tvIdDepositFreeze.setVisibility(View.GONE);
        }
        // Runs after orderNo is read, because the request carries it.
        getgetOrderPrices();
    }
    /**
     * Shows the loading indicator, builds a request from ServerApi.USER_ID (passed twice), orderNo
     * and the token, and posts it to GET_VEHICLE_ORDER_INFO. JsonCallback parses the reply into
     * OrderDetails and then calls exactly one of the three overrides below.
     */
    private void getgetOrderPrices() {
        showLoading();
        OrderDetailRequest request=new OrderDetailRequest(ServerApi.USER_ID,ServerApi.USER_ID,orderNo,ServerApi.TOKEN);
        mNetManager.getData(ServerApi.Api.GET_VEHICLE_ORDER_INFO,request,new JsonCallback<OrderDetails>(OrderDetails.class) {
            @Override
            public void onSuccess(OrderDetails data, Call call, Response response) {
                // Runs before the null check, so the indicator is dismissed even when the body
                // parses to null.
                hideLoading();
                if (null != data){
                     // Null amounts show a bare "0" with no currency unit, while present amounts
                     // get "元" appended.
                     if(data.getOrderCostDeposit()!=null){
                         tvVehicleDeposit.setText(data.getOrderCostDeposit()+"元");
                     }else{
                         tvVehicleDeposit.setText("0");
                     }
                    if(data.getOrderCostLease()!=null){
                        tvRentTotal.setText(StringUtil.subZeroAndDot(data.getOrderCostLease())+"元");
                    }else{
                        tvRentTotal.setText("0");
                    }
                    if(data.getOrderOwnerProfits()!=null){
                        tvRealIncome.setText("+"+StringUtil.subZeroAndDot(data.getOrderOwnerProfits())+"元");
                    }else{
                        tvRealIncome.setText("0");
                    }
                    // A price row of type 23 later in this method overwrites this insurance total,
                    // adding the unit.
                    if(data.getOrderCostInsurance()!=null){
                        tvInsuranceTotal.setText(StringUtil.subZeroAndDot(data.getOrderCostInsurance()));
                    }else{
                        tvInsuranceTotal.setText("");
                    }
                    if (data.getStewardFees()!=null){
                        mList=data.getStewardFees();
                        accountAdapter=new SubAccountAdapter(mList,mContext,data.getOrderCostLease());
                        lvSubAccount.setAdapter(accountAdapter);
                        accountAdapter.notifyDataSetChanged();
                        // Runs after the adapter is set, because the height comes from measuring
                        // the adapter's rows.
                        ListViewUtil.setListViewHeightBasedOnChildren(lvSubAccount);
                    }
                    if(data.getOrderPrices()!=null){
                       orderPrices=data.getOrderPrices();
                        StringBuffer carrentcost=new StringBuffer();
                        StringBuffer carInsurancecost=new StringBuffer();
                        String hourrentcost = "";
                        String dayrentcost = "";
                        String dayInsurancecost = "";
                        // Each flag is set only by a rent row with a positive length, and the two
                        // together decide the rent line after the loop.
                        boolean isHourRent=false;
                        boolean isDayRent=false;
                        for (int i=0;i<orderPrices.size();i++){
                            // A null expenses type makes the string switch throw
                            // NullPointerException. Types that match no case, and types 2 to 4,
                            // change nothing.
                            switch (orderPrices.get(i).getExpensesType()){
                                case "1"://租金
                                    isHourDayRent=false;
                                    // getPriceTimeType must be non-null on every rent row, because
                                    // equals is called on it.
                                    if(orderPrices.get(i).getPriceTimeType().equals("1")){//按小时
                                        if(orderPrices.get(i).getPriceTimeLength()!=null) {
                                            // The length must be numeric, or parseDouble throws
                                            // NumberFormatException inside the callback. A length
                                            // of 0 or less leaves the flag false, so that row
                                            // never appears in the rent line.
                                            if (Double.parseDouble(orderPrices.get(i).getPriceTimeLength())>0) {
                                                isHourRent = true;
                                                hourrent=orderPrices.get(i).getPriceTimeLength();
                                                // If there are several hourly rows, the last
                                                // positive one wins. For example, unit "30" and
                                                // length "2" give "¥" + subZeroAndDot("30") + "/小时 *
                                                // 2".
                                                hourrentcost="¥" + StringUtil.subZeroAndDot(orderPrices.get(i).getPriceUnit()) + "/小时 * "+ hourrent;
                                            }
                                        }
                                    }else if(orderPrices.get(i).getPriceTimeType().equals("2")){//按天
                                        if(orderPrices.get(i).getPriceTimeLength()!=null) {
                                            if (Double.parseDouble(orderPrices.get(i).getPriceTimeLength())>0) {
                                                isDayRent = true;
                                                dayrent=orderPrices.get(i).getPriceTimeLength();
                                                dayrentcost = "¥" + StringUtil.subZeroAndDot(orderPrices.get(i).getPriceUnit()) + "/天 * "+ dayrent;
                                            }
                                        }
                                    }
                                    break;
                                case "23"://保险费
                                    if(orderPrices.get(i).getPriceTimeType().equals("2")){//按天
                                        if(orderPrices.get(i).getPriceTimeLength()!=null) {
                                            if (Double.parseDouble(orderPrices.get(i).getPriceTimeLength())>0) {
                                                // This also overwrites the dayrent field that the
                                                // daily rent branch writes, so the field ends up
                                                // holding whichever row came last.
                                                dayrent=orderPrices.get(i).getPriceTimeLength();
                                                dayInsurancecost = "¥" + StringUtil.subZeroAndDot(orderPrices.get(i).getPriceUnit()) + "/天 * "+dayrent;
                                            }
                                        }
                                    }
                                    // Both the text and the total are written even when the day
                                    // check failed, in which case dayInsurancecost may still be
                                    // empty or may hold a previous row's text. The insurance row
                                    // is hidden here.
                                    carInsurancecost.append(dayInsurancecost);
                                    rllInsurance.setVisibility(View.GONE);
                                    tvInsuranceDate.setText(dayInsurancecost);
                                    tvInsuranceTotal.setText(StringUtil.subZeroAndDot(orderPrices.get(i).getPriceTotal())+"元");
                                    break;
                                case "2":
                                case "3":
                                case "4":
                                    break;
                                case "5"://手续费：订单总租金*比例
                                        if(orderPrices.get(i).getPriceTimeType().equals("6")){//整单
                                            if(orderPrices.get(i).getPriceTimeLength()!=null) {
                                                // The length is a ratio that becomes a percentage.
                                                // For example, "0.05" gives 0.05*100 = 5.0,
                                                // concatenated to "5.0" before subZeroAndDot formats
                                                // it, so the text reads "¥<lease> * <formatted
                                                // 5.0>%".
                                                double ProportioFees=Double.parseDouble(orderPrices.get(i).getPriceTimeLength());
                                                String SurplusFees=ProportioFees*100+"";
                                                String strProportioFees="¥" + StringUtil.subZeroAndDot(data.getOrderCostLease()) + " * "+ StringUtil.subZeroAndDot(SurplusFees)+"%";
                                                rllFees.setVisibility(View.VISIBLE);
                                                tvFeesDate.setText(strProportioFees);
                                                tvFeesTotal.setText( "-"+StringUtil.subZeroAndDot(orderPrices.get(i).getPriceTotal()) +"元");
                                            }
                                        }
                                    break;
                                case "6"://实际车主手续费
                                    if(orderPrices.get(i).getPriceTimeType().equals("6")){//整单
                                        if(orderPrices.get(i).getPriceTimeLength()!=null) {
                                            double ProportioFees=Double.parseDouble(orderPrices.get(i).getPriceTimeLength());
                                            String SurplusFees=ProportioFees*100+"";
                                            // Unlike the fee row above, this uses the raw price
                                            // unit, with no "¥" and no formatting, and the total
                                            // is shown with a plus sign.
                                            String strProportioFees=orderPrices.get(i).getPriceUnit()+" * "+ StringUtil.subZeroAndDot(SurplusFees)+"%";
                                            rllFeesReturn.setVisibility(View.VISIBLE);
                                            tvReturnFeesDate.setText(strProportioFees);
                                            tvReturnFeesTotal.setText( "+"+StringUtil.subZeroAndDot(orderPrices.get(i).getPriceTotal()) +"元");
                                        }
                                    }
                                    break;
                            }
                        }
                        // The four branches cover every combination of the two flags. With both
                        // set, the line reads, for example, "¥30/小时 * 2 + ¥200/天 * 1". With
                        // neither set, it shows "0".
                        if(isHourRent&&isDayRent){
                            carrentcost.append(hourrentcost+" + ");
                            carrentcost.append(dayrentcost);
                            tvDateRent.setText(hourrentcost+" + "+ dayrentcost);
                        }else if(isHourRent&&!isDayRent){
                            carrentcost.append(hourrentcost);
                            tvDateRent.setText(hourrentcost);
                        }else if(!isHourRent&&isDayRent){
                            carrentcost.append(dayrentcost);
                            tvDateRent.setText(dayrentcost);
                        }else if(!isHourRent&&!isDayRent){
                            tvDateRent.setText("0");
                        }
                    }
                }
            }
            @Override
            public void loginOutDate() {
                // Posted to the base activity's handler, so the toast and the navigation run on
                // that handler's thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(mContext, "登录过期，请重新登录");
                        loadingHide();
                        // Login data is cleared before the activity is closed and the login screen
                        // opened, so the new screen starts without the old session.
                        InstagoAppManager.getInstance(OwnerCostDetailsActivity.this).clearLogin();//清除登录信息数据
                        ActivityManagerUtils.getInstance()
                                .killActivity(mContext.getClass());
                        startActivity(LoginActivity.class);
                    }
                });
            }
            @Override
            public void onError(Call call, Response response, Exception e) {
                // The superclass handling runs first, then the user sees a toast and the indicator
                // is hidden.
                super.onError(call, response, e);
                ToastUtils.showToast(OwnerCostDetailsActivity.this, "查询失败，请检查网络连接");
                hideLoading();
            }
        });
}
    /**
     * Wrapped in runOnUiThread so that callers on any thread, network callbacks included, can use
     * it.
     */
    private void showLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoadingUtils.getInstance().showLoading(OwnerCostDetailsActivity.this);
            }
        });
    }

    private void hideLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoadingUtils.getInstance().stopLoading();
            }
        });
    }

    /**
     * Binds the annotated fields again once super.onCreate returns, looking them up in the
     * window's current content.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        butterknife.ButterKnife.bind(this);
    }
}
