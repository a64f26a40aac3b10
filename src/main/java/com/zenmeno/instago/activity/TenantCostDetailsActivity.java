/*
 * Shows the renter's cost breakdown for one order. initView must run before initData, because
 * initData uses the bound views. initData reads the order number and a freeze flag from the
 * launching Intent, attaches the fee list adapter and sends one order-detail request. On success
 * the callback fills the deposit, rent, real-cost and insurance views and refills the shared mList
 * for the adapter. It then walks the price entries to build the hourly and daily rent line. Login
 * expiry clears the stored login and opens the login screen, and a network error shows a toast.
 */
package com.zenmeno.instago.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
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
import com.zenmeno.instago.adapter.TenantFeeAdapter;
import com.zenmeno.instago.base.BaseActivity;
import com.zenmeno.instago.net.api.ServerApi;
import com.zenmeno.instago.net.request.OrderDetailRequest;
import com.zenmeno.instago.net.request.RenterFeesDatas;
import com.zenmeno.instago.net.result.OrderDetails;
import com.zenmeno.instago.net.result.OrderPricesBean;
import com.zenmeno.instago.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class TenantCostDetailsActivity extends BaseActivity {

    /**
     * ButterKnife fills these fields from the layout ids; they are null until binding, so nothing
     * may touch them before initView.
     */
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
    /**
     * Shown or hidden only by the freeze flag read in initData.
     */
    @BindView(R.id.tv_id_deposit_freeze)
    TextView tvIdDepositFreeze;
    @BindView(R.id.tv_vehicle_deposit)
    TextView tvVehicleDeposit;
    @BindView(R.id.tv_date_rent)
    TextView tvDateRent;
    @BindView(R.id.tv_rent_total)
    TextView tvRentTotal;
    @BindView(R.id.tv_real_income)
    TextView tvRealIncome;
    @BindView(R.id.tv_Insurance_date)
    TextView tvInsuranceDate;
    @BindView(R.id.tv_Insurance_total)
    TextView tvInsuranceTotal;
    @BindView(R.id.rll_Insurance)
    LinearLayout rllInsurance;
    @BindView(R.id.tv_platform_support_date)
    TextView tvPlatformSupportDate;
    @BindView(R.id.tv_platform_support_fee_total)
    TextView tvPlatformSupportFeeTotal;
    @BindView(R.id.rll_platform_support_fee)
    LinearLayout rllPlatformSupportFee;
    @BindView(R.id.tv_comprehensive_support_service_date)
    TextView tvComprehensiveSupportServiceDate;
    @BindView(R.id.tv_comprehensive_support_service_total)
    TextView tvComprehensiveSupportServiceTotal;
    @BindView(R.id.rll_comprehensive_support_service)
    LinearLayout rllComprehensiveSupportService;
    @BindView(R.id.tv_coupon_fee_date)
    TextView tvCouponFeeDate;
    @BindView(R.id.tv_coupon_fee_total)
    TextView tvCouponFeeTotal;
    @BindView(R.id.rll_coupon_fee)
    LinearLayout rllCouponFee;
    @BindView(R.id.tv_return_fees_date)
    TextView tvReturnFeesDate;
    @BindView(R.id.tv_return_fees_total)
    TextView tvReturnFeesTotal;
    /**
     * Unlike the other rll rows this one is a RelativeLayout, and the binding class casts it with
     * the same type, so both must change together.
     */
    @BindView(R.id.rll_fees_return)
    RelativeLayout rllFeesReturn;
    /**
     * Lists the renter fee rows supplied through TenantFeeAdapter.
     */
    @BindView(R.id.lv_sub_account)
    ListView lvSubAccount;


    /**
     * Taken from the "orderNo" extra and sent as-is in the detail request; it is null if the extra
     * is absent.
     */
    private String orderNo;

    private List<OrderPricesBean> orderPrices;
    /**
     * Keeps the length string of the last hourly rent entry whose length parsed above zero.
     */
    private String hourrent = "";  //小时费用需要从数组中获取
    /**
     * Written both by daily rent entries and by type "23" insurance entries, so it ends up holding
     * whichever of them comes later in the price list.
     */
    private String dayrent = ""; //天的费用需要从数组中获取

    /**
     * Read from the "freeze" extra and false when the extra is absent.
     */
    private boolean freeze = false;  //是否有租客冻结金

    private TenantFeeAdapter tenantFeeAdapter;
    /**
     * This same list instance is handed to the adapter and refilled in place, so the adapter and
     * the activity always share one list.
     */
    private List<RenterFeesDatas> mList = new ArrayList<>();

    /**
     * Lease total string from the response, passed to the adapter together with the refreshed
     * fees.
     */
    private String orderCostLease;


    @Override
    protected void initView() {
        // The content view must be set before ButterKnife.bind, or the ids in the bindings cannot
        // be found.
        setContentView(R.layout.activity_charge_details);
        ButterKnife.bind(this);
        tvTitle.setText("费用明细");
        // The activity itself is the listener, so it has to be a View.OnClickListener through its
        // base class.
        llImageBack.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        orderNo = getIntent().getStringExtra("orderNo");
        freeze = getIntent().getBooleanExtra("freeze", false);


        // Only a true extra shows the frozen-deposit notice; otherwise the view is removed from
        // the layout with GONE.
        if (freeze){
            tvIdDepositFreeze.setVisibility(View.VISIBLE);
        }else {
            tvIdDepositFreeze.setVisibility(View.GONE);
        }

        // Attaching the adapter before the request means the later refill of mList only needs
        // updateListView to appear.
        tenantFeeAdapter = new TenantFeeAdapter(mList, mContext, orderCostLease);
        lvSubAccount.setAdapter(tenantFeeAdapter);

        getgetOrderPrices();
    }

    /**
     * Shows the loading dialog and sends one detail request; every view in this screen is filled
     * only from that response.
     */
    private void getgetOrderPrices() { // 订单明细
        showLoading();
        // The static user id is passed for both of the first two parameters, followed by the order
        // number and the token.
        OrderDetailRequest request = new OrderDetailRequest(ServerApi.USER_ID, ServerApi.USER_ID, orderNo, ServerApi.TOKEN);

        // JsonCallback parses the response body into OrderDetails before onSuccess is called.
        mNetManager.getData(ServerApi.Api.GET_VEHICLE_ORDER_INFO, request, new JsonCallback<OrderDetails>(OrderDetails.class) {

            @Override
            public void onSuccess(OrderDetails data, Call call, Response response) {
                // Hides the dialog first, so a failure while filling the views below still leaves
                // the screen unblocked.
                hideLoading();
                // A null body leaves every view as it was.
                if (data != null) {
                    if (data.getOrderCostDeposit() != null) {
                        // The deposit shows the raw value plus the unit. A null value shows a bare
                        // "0".
                        tvVehicleDeposit.setText(data.getOrderCostDeposit() + "元");
                    } else {
                        tvVehicleDeposit.setText("0");
                    }

                    // TextUtils.isEmpty treats null and "" alike, so either one shows "0".
                    if (!TextUtils.isEmpty(data.getOrderCostLease())) {
                        tvRentTotal.setText(StringUtil.subZeroAndDot(data.getOrderCostLease()) + "元");
                        orderCostLease = data.getOrderCostLease();
                    } else {
                        tvRentTotal.setText("0");
                        orderCostLease = data.getOrderCostLease();
                    }

                    // A null fee list keeps the rows already shown; a non-null empty list clears
                    // them.
                    if (data.getRenterFees() != null) {
                        // Clearing and refilling in place keeps the reference the adapter already
                        // holds.
                        mList.clear();
                        mList.addAll(data.getRenterFees());
                        tenantFeeAdapter.updateListView(mList, orderCostLease);
                    }

                    if (!TextUtils.isEmpty(data.getOrderRealCost())) {
                        tvRealIncome.setText(StringUtil.subZeroAndDot(data.getOrderRealCost()) + "元");
                    } else {
                        tvRealIncome.setText("0");
                    }
                    // With no insurance cost the total view is hidden; its text is still set to
                    // "0".
                    if (!TextUtils.isEmpty(data.getOrderCostInsurance())) {
                        tvInsuranceTotal.setVisibility(View.VISIBLE);
                        tvInsuranceTotal.setText(StringUtil.subZeroAndDot(data.getOrderCostInsurance()) + "元");
                    } else {
                        tvInsuranceTotal.setVisibility(View.GONE);
                        tvInsuranceTotal.setText("0");
                    }

                    if (data.getOrderPrices() != null) {
                        orderPrices = data.getOrderPrices();
                        StringBuffer carrentcost = new StringBuffer();  //车辆租金
                        StringBuffer carInsurancecost = new StringBuffer();  //保险
                        String hourrentcost = "";  //小时费用
                        String dayrentcost = ""; //每天费用
                        String dayInsurancecost = ""; //每天保险费用

                        // These flags record which rent parts were found, and they choose the rent
                        // text after the loop.
                        boolean isHourRent = false;
                        boolean isDayRent = false;

                        // Switching on a String throws NullPointerException if getExpensesType()
                        // returns null.
                        for (int i = 0; i < orderPrices.size(); i++) {
                            switch (orderPrices.get(i).getExpensesType()) {
                                case "1":   //租金
                                    // 1 小时，2 天
                                    if (orderPrices.get(i).getPriceTimeType().equals("1")) {
                                        // A null length skips the entry. A non-numeric length
                                        // makes Double.parseDouble throw NumberFormatException out
                                        // of onSuccess.
                                        if (orderPrices.get(i).getPriceTimeLength() != null) {
                                            double hours = Double.parseDouble(orderPrices.get(i).getPriceTimeLength());
                                            Log.d("dandan", " hours == " + hours);
                                            // Zero or negative hours are ignored. For length "3",
                                            // hourrentcost becomes "¥", the formatted unit price,
                                            // "/小时 * 3". A later hourly entry overwrites an
                                            // earlier one.
                                            if (hours > 0) {
                                                hourrent = orderPrices.get(i).getPriceTimeLength();
                                                hourrentcost ="¥"+ StringUtil.subZeroAndDot(orderPrices.get(i).getPriceUnit()) + "/小时" + " * " + hourrent;

                                                isHourRent = true;
                                            }
                                        }
                                    } else if (orderPrices.get(i).getPriceTimeType().equals("2")) {
                                        if (orderPrices.get(i).getPriceTimeLength() != null) {
                                            // Works like the hourly branch but for days. For
                                            // length "2", the text ends in "/天 * 2".
                                            double day = Double.parseDouble(orderPrices.get(i).getPriceTimeLength());
                                            Log.d("dandan", " day == " + day);
                                            if (day > 0) {
                                                dayrent = orderPrices.get(i).getPriceTimeLength();
                                                dayrentcost ="¥"+ StringUtil.subZeroAndDot(orderPrices.get(i).getPriceUnit()) + "/天" + " * " + dayrent;
                                                isDayRent = true;
                                            }
                                        }
                                    }
                                    break;
                                // Types "2", "3", "4", "7", "8", "9" and any type not listed here
                                // change nothing.
                                case "2":
                                    break;
                                case "3":
                                    break;
                                case "4":
                                    break;
                                case "5":
                                    if (orderPrices.get(i).getPriceTimeType().equals("5") && orderPrices.get(i).getPriceTimeLength() != null) {
                                        double ProportioFees = Double.parseDouble(orderPrices.get(i).getPriceTimeLength());
                                        String go = data.getOrderCostLease() + " * " + StringUtil.subZeroAndDot(100.00 * ProportioFees + "") + "%";
                                    }
                                    break;
                                case "6":
                                    if (orderPrices.get(i).getPriceTimeType().equals("6") && orderPrices.get(i).getPriceTimeLength() != null) {
                                        double ProportioFees = Double.parseDouble(orderPrices.get(i).getPriceTimeLength());
                                        String go = data.getOrderCostLease() + " * " + StringUtil.subZeroAndDot(100.00 * ProportioFees + "") + "%";
                                    }
                                    break;
                                case "7":
                                    break;
                                case "8":
                                    break;
                                case "9":
                                    break;
                                case "23": //保险费用
                                    // Only daily insurance entries with a positive length are
                                    // formatted; the view update below runs for every type "23"
                                    // entry either way.
                                    if (orderPrices.get(i).getPriceTimeType().equals("2") && orderPrices.get(i).getPriceTimeLength() != null) {
                                        if (Double.parseDouble(orderPrices.get(i).getPriceTimeLength()) > 0) {
                                            dayrent = orderPrices.get(i).getPriceTimeLength();
                                            dayInsurancecost ="¥"+ StringUtil.subZeroAndDot(orderPrices.get(i).getPriceUnit()) + "/天" + " * " + dayrent;

                                        }
                                    }

                                    // The buffer is overwritten, not appended, so with several
                                    // insurance entries the last formatted one is shown.
                                    carInsurancecost.replace(0, carInsurancecost.length(), dayInsurancecost);
                                    if (dayInsurancecost.isEmpty()) {
                                        tvInsuranceDate.setText("0");
                                    } else {
                                        tvInsuranceDate.setText(carInsurancecost);
                                    }
                                    break;
                            }
                        }
                        // 租金
                        if (isHourRent && isDayRent) {
                            carrentcost.append(hourrentcost + " + ");
                            carrentcost.append(dayrentcost);
                            tvDateRent.setText(hourrentcost + " + " + dayrentcost);
                        } else if (isHourRent && !isDayRent) {
                            carrentcost.append(hourrentcost);
                            tvDateRent.setText(hourrentcost);
                        } else if (!isHourRent && isDayRent) {
                            carrentcost.append(dayrentcost);
                            tvDateRent.setText(dayrentcost);
                        }

                    }

                }

            }


            // Posted through the handler so the toast, the login reset and the navigation run on
            // the handler's thread.
            @Override
            public void loginOutDate() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(mContext, "登录过期，请重新登录");
                        loadingHide();
                        InstagoAppManager.getInstance(mContext).clearLogin();
                        // Closes activities of mContext's class before opening LoginActivity.
                        ActivityManagerUtils.getInstance().killActivity(mContext.getClass());
                        startActivity(LoginActivity.class);
                    }
                });
            }

            // The base handler runs first; then the toast is shown and the loading dialog is
            // hidden.
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ToastUtils.showToast(TenantCostDetailsActivity.this, "查询失败，请检查网络连接");
                hideLoading();
            }
        });

    }

    /**
     * Posting with runOnUiThread lets callers on any thread use it; the dialog is attached to this
     * activity.
     */
    private void showLoading() {
        TenantCostDetailsActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoadingUtils.getInstance().showLoading(TenantCostDetailsActivity.this);
            }
        });
    }

    /**
     * Also posted to the UI thread, so it pairs with showLoading whatever thread the callback
     * uses.
     */
    private void hideLoading() {
        TenantCostDetailsActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoadingUtils.getInstance().stopLoading();
            }
        });
    }

    /**
     * Binds again after super.onCreate, so the view fields are looked up afresh from whatever
     * content view is set at that point.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
