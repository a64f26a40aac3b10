/*
 * Shows the designated-driving orders for one order number together with their total fee, and
 * offers payment when the caller marks the order as unpaid. initView inflates and binds the
 * layout, and initData reads the intent extras, attaches an empty adapter and starts the request.
 * The request callback then fills the adapter and the price. The fee received is kept in money and
 * handed to RechargePayActivity when the pay text is tapped.
 */
package com.zenmeno.instago.drivingService;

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
import com.garsanex.utils.ToastUtils;
import com.zenmeno.instago.InstagoAppManager;
import com.zenmeno.instago.activity.LoginActivity;
import com.zenmeno.instago.activity.RechargePayActivity;
import com.zenmeno.instago.base.BaseActivity;
import com.zenmeno.instago.net.api.ServerApi;
import com.zenmeno.instago.net.request.CallDrivingServiceRequest;
import com.zenmeno.instago.net.result.CallDrivingServiceOrderData;
import com.zenmeno.instago.net.result.CallDrivingServiceOrderListData;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class CallDrivingServiceFinishActivity extends BaseActivity{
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


    @BindView(R.id.lv_designated_order_list)
    ListView lvDesignatedOrderList;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    @BindView(R.id.tv_designated_order_price)
    TextView tvDesignatedOrderPrice;
    @BindView(R.id.lly_pay)
    LinearLayout llyPay;
    @BindView(R.id.tv_designated_order_Pay)
    TextView tvDesignatedOrderPay;


    private CallDrivingServiceOrderListAdapter adapter;
    private List<CallDrivingServiceOrderData> listData;
    /**
     * Payment amount passed on by onClick; it stays "0.00" until a response carries a non-null
     * total fee, so tapping pay before that sends "0.00".
     */
    private String money = "0.00";
    private String orderNo;
    /**
     * Set from the "unPay" intent extra; it defaults to false when the extra is absent, which
     * hides the pay bar.
     */
    private boolean unPay = false;




    @Override
    protected void initView() {
        // The layout must be set before ButterKnife.bind, because binding requires every @BindView
        // id to exist in the inflated view.
        setContentView(R.layout.activity_call_driving_service);
        ButterKnife.bind(this);
        tvTitle.setText(getResources().getString(R.string.driver_service));
        // Both views route to this activity's onClick; only the pay view has a case in the switch
        // there, and any other view gets only the base class call.
        llImageBack.setOnClickListener(this);
        tvDesignatedOrderPay.setOnClickListener(this);

    }

    @Override
    protected void initData() {
        orderNo = getIntent().getStringExtra("orderNo");
        unPay = getIntent().getBooleanExtra("unPay", false);
        // The adapter must be attached before getData runs, because the success callback updates
        // it.
        listData = new ArrayList<>();
        adapter = new CallDrivingServiceOrderListAdapter(listData,mContext);
        lvDesignatedOrderList.setAdapter(adapter);
        if(unPay){
            llyPay.setVisibility(View.VISIBLE);
        }else{
            llyPay.setVisibility(View.GONE);
        }
        // The request runs once per initData call with whatever orderNo the intent carried,
        // including null when the extra is absent.
        getData();

    }

    @Override
    public void onClick(View v) {
        // Base handling runs first for every view, including views with no case in the switch.
        super.onClick(v);
        //不同按钮的点击事件可以在此根据需要添加不同的消息处理
        switch (v.getId()) {

            case R.id.tv_designated_order_Pay:
                // RechargePayActivity receives the order number, the last known fee, and a true
                // flag keyed by this class's name.
                Bundle bundle = new Bundle();
                bundle.putString("orderNo", orderNo);
                bundle.putString("money",money);
                bundle.putBoolean("CallDrivingServiceFinishActivity", true);
                startActivity(RechargePayActivity.class,bundle);
                break;
            default:
                break;
        }
    }

    /*
    * 获取代驾订单列表*/
    private void getData() {
        // Shown here and hidden in every callback path: onSuccess and onErrors hide it directly,
        // and loginOutDate hides it inside its posted runnable.
        loadingShow(mContext);
        CallDrivingServiceRequest request=new CallDrivingServiceRequest(orderNo);
        mNetManager.getPostData(ServerApi.Api.GET_DESIGNATED_ORDERS, request, new JsonCallback<CallDrivingServiceOrderListData>(CallDrivingServiceOrderListData.class) {

            @Override
            public void onSuccess(CallDrivingServiceOrderListData data, Call call, Response response) {

                loadingHide();
                // A null body, a null list and an empty list all end with the no-data text shown
                // and the list hidden; only a non-empty list reaches the adapter, which from then
                // on holds that list instead of listData.
                if(data!=null){
                    if(data.getTotalFee()!=null){
                        money = data.getTotalFee();
                        tvDesignatedOrderPrice.setText("¥" + data.getTotalFee());
                    }
                    if(data.getList()!=null){
                        if(data.getList().size()==0){
                            tvNoData.setVisibility(View.VISIBLE);
                            lvDesignatedOrderList.setVisibility(View.GONE);
                        }else{
                            tvNoData.setVisibility(View.GONE);
                            lvDesignatedOrderList.setVisibility(View.VISIBLE);
                            adapter.updateListView(data.getList());
                        }
                    }else{
                        tvNoData.setVisibility(View.VISIBLE);
                        lvDesignatedOrderList.setVisibility(View.GONE);
                    }

                }else{
                    tvNoData.setVisibility(View.VISIBLE);
                    lvDesignatedOrderList.setVisibility(View.GONE);
                }

            }

            @Override
            public void onErrors(String erroCode, final String erroMessage) {
                super.onErrors(erroCode, erroMessage);
                loadingHide();
                // The toast goes through handler.post so that it runs on the handler's thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(mContext, erroMessage);
                    }
                });
            }

            @Override
            public void loginOutDate() {
                // When the login has expired, the stored login is cleared, activities of this
                // class are closed through ActivityManagerUtils, and the login screen opens, all
                // in one posted runnable.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        loadingHide();
                        ToastUtils.showToast(mContext, "登录过期，请重新登录");
                        InstagoAppManager.getInstance(mContext).clearLogin();
                        ActivityManagerUtils.getInstance().killActivity(mContext.getClass());
                        startActivity(LoginActivity.class);
                    }
                });

            }
        });

    }
}
