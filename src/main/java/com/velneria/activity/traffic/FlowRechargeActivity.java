/*
 * Lets the user pick a SIM data package and pay for it with WeChat or Alipay. Packages come from
 * SimCarTrafficLogic into an inner single-choice adapter, with the first one preselected. The pay
 * text opens a popup whose choice sets payWay and isPaying and asks OrderLogic to create an order.
 * The order reply (what 1) triggers doPreparePay, whose reply (what 2) goes to MobliePayManager.
 * The Alipay outcome returns through alipayListener, and the WeChat outcome through a broadcast
 * receiver registered in initMobliePay and unregistered in onDestroy.
 */
package com.velneria.activity.traffic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvenix.golo3.R;
import com.renvenix.golo3.databinding.SixFlowRechargeBinding;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.message.Event;
import com.renvenix.golo3.message.EventListener;
import com.renvenix.golo3.six.logic.order.OrderLogic;
import com.renvenix.golo3.six.logic.traffic.SimCarTrafficLogic;
import com.renvenix.golo3.six.logic.traffic.entity.SIMFlowPackageInfo;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.six.utils.ImageLoader;
import com.renvenix.golo3.six.utils.L;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.Utils;
import com.renvenix.golo3.view.NodataView;
import com.velneria.activity.SwiperRefreshViewActivity;
import com.velneria.mobliepay.AlipayPayHandler;
import com.velneria.mobliepay.MobliePayManager;
import com.velneria.view.MobliePayPopwindow;
import com.velneria.view.MyRecyclerViewAdapter;
import com.velneria.view.SwipeRefreshLayoutDirection;
import com.tencent.mm.sdk.modelpay.PayReq;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FlowRechargeActivity extends SwiperRefreshViewActivity  implements MobliePayPopwindow.OnMobilePayItemClickCallback {

    private SixFlowRechargeBinding binding;
    private ArrayList<SIMFlowPackageInfo> mDatas = new ArrayList<SIMFlowPackageInfo>();
    private FlowRechargeAdapter mAdapter;
    private SimCarTrafficLogic simCarTrafficLogic;

    /**
     * Channel value from the launching intent, -1 when the extra is absent, passed unchanged to
     * every package request.
     */
    private int chanel;
    /**
     * Intent value, -1 when absent. Only the value 1 changes the first argument sent to
     * getFlowPackage in requestData.
     */
    private int countryOver;
    private OrderLogic orderLogic;
    /**
     * 是否在支付当中。
     */
    private boolean isPaying = false;
    /**
     * The package that will be ordered. It is set to the first item when a list loads and to the
     * tapped item on each row click. While it is null, the pay text does nothing.
     */
    private SIMFlowPackageInfo mFlowPackageInfo = null;

    private CarCord currentCarCord;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        chanel = getIntent().getIntExtra("chanel", -1);
        countryOver = getIntent().getIntExtra("countryOver", -1);
        initLogicListener();
        initMobliePay();
        binding = DataBindingUtil.inflate(inflater, R.layout.six_flow_recharge, null, false);
        initSwiperRefreshView(cn.udesk.R.drawable.six_back, R.string.flow_recharge, binding.getRoot());
        setDirection(SwipeRefreshLayoutDirection.TOP);//设置只能刷新
        initUI();
        requestData();
    }

    private void initLogicListener() {
        // The current vehicle is captured once here. Its serial number, when non-empty, is added
        // to the order params.
        currentCarCord = Singlton.getInstance(VehicleLogic.class).getCurrentCarCord();
        simCarTrafficLogic = new SimCarTrafficLogic(this);
        // Event 2 from the traffic logic is handled as the package-list reply. Order events 1
        // (order created) and 2 (payment prepared) are registered on the next lines.
        simCarTrafficLogic.addListener(this, 2);
        orderLogic = new OrderLogic(FlowRechargeActivity.this);
        orderLogic.addListener(this, 1, 2);
    }

    protected AlipayPayHandler alipayPayHandler;//阿里
    private MobliePayManager mobliePayManager;
    protected PayReq req;//微信
    private void initMobliePay() {
        req = new PayReq();
        alipayPayHandler = new AlipayPayHandler(this);
        // The manager is given the same PayReq and Alipay handler kept in the fields. Its Alipay
        // outcome is delivered to alipayListener.
        mobliePayManager = new MobliePayManager(context, req, alipayPayHandler);
        mobliePayManager.setEventListener(alipayListener);
        IntentFilter intent = new IntentFilter();
        // The receiver reads the WeChat outcome from the errorcode extra. It is registered here on
        // every onCreate and unregistered in onDestroy.
        intent.addAction("com.renvenix.wxpay.pay.done.action");
        registerReceiver(receiver, intent);
    }

    private EventListener alipayListener = new EventListener() {
        @Override
        public void onEvent(Event<?> event) {
            String result = null;
            // Every result, including null, is passed to showMessage. Only an exact match closes
            // the screen.
            result = (String) event.getResult();
            L.e("tester", "支付宝支付结果: " + (result == null ? "null" : result));
            alipayPayHandler.showMessage(context, result);
            if (TextUtils.equals(result, "9000")) {//支付成功，关闭当前界面
                finishActivity();
            }
        }
    };

    private MobliePayPopwindow mobliePayPopwindow;

    private void initUI(){
        mobliePayPopwindow = new MobliePayPopwindow(this);
        mobliePayPopwindow.setMobliePayCallBack(this);
        mAdapter = new FlowRechargeAdapter(mDatas);
        // Position 0 is pre-checked before any data exists, so the first loaded row shows as
        // selected without a tap. The load handler sets it again.
        mAdapter.setDefaultCheckedItemPosition(0);
        binding.flowRecyclerview.setHasFixedSize(true);
        binding.flowRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        binding.flowRecyclerview.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // check calls notifyDataSetChanged, so every row rebinds and the previously
                // checked radio button is cleared.
                mAdapter.check(position);
                mFlowPackageInfo = mDatas.get(position);
            }
        });
        binding.txtPayFlow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isPaying) {
                    // Nothing happens until a package is selected. The popup shows that package's
                    // price as a string.
                    if (mobliePayPopwindow != null && mFlowPackageInfo != null) {
                        mobliePayPopwindow.showPopupWindow(FlowRechargeActivity.this, binding.getRoot(),
                                String.valueOf(mFlowPackageInfo.getPrice()));
                    }
                } else {
                    showToast("正在支付中...");
                }
            }
        });
    }

    private void requestData() {
        showLoadView(cn.udesk.R.string.loading);
        // When countryOver is 1, the first argument is 10240. Any other value, including the -1
        // default, sends 0.
        if (countryOver == 1) {
            simCarTrafficLogic.getFlowPackage(10240, chanel);
        } else {
            simCarTrafficLogic.getFlowPackage(0, chanel);
        }

    }

    @Override
    public void onRefresh() {
        // The list is cleared first because the load handler appends with addAll; without the
        // clear, each refresh would duplicate every package. mFlowPackageInfo keeps its old value
        // until the new list arrives.
        mDatas.clear();
        mAdapter.notifyDataSetChanged();
        requestData();
    }

    /**
     * 提交数据
     */
    private Map<String, String> getSubmitMap() {
        if (mFlowPackageInfo != null) {
            Map<String, String> params = new ArrayMap<>();
            JSONArray cartArray = new JSONArray();
            JSONObject jobcart = new JSONObject();
            try {
                jobcart.put("id", mFlowPackageInfo.getProduct_id());
                jobcart.put("count", "1");
                cartArray.put(jobcart);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            params.put("cart", cartArray.toString());
            if (currentCarCord != null && !StringUtils.isEmpty(currentCarCord.getSerial_no())) {
                params.put("serial_no", currentCarCord.getSerial_no());
            }
            return params;
        }
        return null;
    }

    /**
     * Set just before createOrder: 7 for the WeChat choice and 1 for the Alipay choice. It is read
     * when the pay-preparation reply arrives to pick the right handler.
     */
    private int payWay = 0;

    @Override
    public void OnMobilePayItemClick(int position) {
        // Popup positions are 1 for WeChat, 2 for Alipay and 0 to close. Any other position does
        // nothing.
        switch (position) {
            case 1://微信支付
                if (!isPaying) {
                    mobliePayPopwindow.closePopupWindow();
                    // isPaying is set before createOrder, so a second choice while the order is
                    // pending only shows a toast. It is cleared when either reply fails and when
                    // the preparation reply arrives.
                    isPaying = true;
                    payWay = 7;
                    showProgressDialog(cn.udesk.R.string.loading, null);
                    orderLogic.createOrder(getSubmitMap());
                } else {
                    showToast("正在支付中...请等待");
                }
                break;
            case 2://支付宝支付
                if (!isPaying) {
                    mobliePayPopwindow.closePopupWindow();
                    isPaying = true;
                    payWay = 1;
                    showProgressDialog(cn.udesk.R.string.loading, null);
                    orderLogic.createOrder(getSubmitMap());
                } else {
                    showToast("正在支付中...请等待");
                }
                break;
            case 0:
                mobliePayPopwindow.closePopupWindow();
                break;
        }
    }

    @Override
    public void onMessageReceive(Object sender, int what, Object... args) {
        super.onMessageReceive(sender, what, args);
        // loadFinish runs for every message, from either logic, before dispatch.
        loadFinish();
        if (sender instanceof SimCarTrafficLogic) {
            switch (what) {
                case 2:
                    // args[0] is the status as a string. 0 means args[1] holds the package list.
                    int statusCode = Integer.parseInt(args[0].toString());
                    if (statusCode == 0) {
                        ArrayList<SIMFlowPackageInfo> list = (ArrayList<SIMFlowPackageInfo>) args[1];
                        dismissLoadView();
                        if (list != null && list.size() > 0) {
                            // Appends to mDatas and hands the same list back to the adapter with
                            // row 0 pre-checked. This keeps the highlighted row and
                            // mFlowPackageInfo in step. A successful but empty list leaves the
                            // cleared view as it is.
                            mDatas.addAll(list);
                            mAdapter.setDefaultCheckedItemPosition(0);
                            mAdapter.setNewData(mDatas);
                            mFlowPackageInfo = mDatas.get(0);//默认选中第一项
                        }
                    } else {
                        loadFail(new NodataView.Builder(this)
                                .errorMsg(Utils.getMsg(statusCode))
                                .errorBtnMsg(cn.udesk.R.string.again_try_click)
                                .onCLick(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                requestData();
                            }
                        }).build());
                    }
                    break;
                default:
                    break;
            }
        } else if (sender instanceof OrderLogic) {
            switch (what) {
                case 1:
                    int statusCode = Integer.parseInt(args[0].toString());
                    if (statusCode == 0) {
                        String body = args[1].toString();
                        if (!TextUtils.isEmpty(body)) {
                            // On success, args[1] is passed to doPreparePay together with payWay.
                            // isPaying stays true until the preparation reply arrives.
                            orderLogic.doPreparePay(body, payWay);
                        } else {
                            isPaying = false;
                            dismissProgressDialog();
                            showToast("创建订单失败");
                        }
                    } else {
                        isPaying = false;
                        dismissProgressDialog();
                        showToast("创建订单失败");
                    }
                    break;
                case 2:
                    // The dialog is dismissed and isPaying is cleared for every preparation reply,
                    // whatever its status. A non-zero status shows no message.
                    dismissProgressDialog();
                    int statusCode2 = Integer.parseInt(args[0].toString());
                    if (statusCode2 == 0) {
                        String info = args[1].toString();
                        if (!TextUtils.isEmpty(info)) {
                            // The WeChat branch passes the string form of args[1] to the manager.
                            // The Alipay branch casts args[1] to a JSONObject and forwards its
                            // pay_param only when that key exists.
                            if (payWay == 7) {//微信支付
                                if (mobliePayManager != null) {
                                    mobliePayManager.setPayWeiChatResult(info);
                                }
                            } else if (payWay == 1) {//支付宝支付
                                JSONObject jsonData = (JSONObject) args[1];
                                if (jsonData.has("pay_param")) {
                                    if (mobliePayManager != null) {
                                        mobliePayManager.setAlipayInfo(jsonData.optString("pay_param"));
                                    }
                                }
                            }
                        }
                    }
                    isPaying = false;
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Only the traffic logic listener is removed. The receiver is unregistered because
        // initMobliePay registers it on every onCreate.
        if (simCarTrafficLogic != null) {
            simCarTrafficLogic.removeListener(this);
        }
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        if(mobliePayPopwindow != null && mobliePayPopwindow.isShowing() ){
            mobliePayPopwindow.dismiss();
        }
        super.onDestroy();
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            L.e("tester", "action==" + intent.getAction());
            // errorcode defaults to -3 when the extra is absent, which falls through to the
            // generic failure toast. 0 shows success, -1 shows failure with the code, and -2 shows
            // the cancel message.
            int errorCode = intent.getIntExtra("errorcode", -3);
            switch (errorCode) {
                case 0:
                    showToast("支付成功");
                    break;
                case -1:
                    Toast.makeText(context, getString(R.string.wx_pay_failed) + " code=-1", Toast.LENGTH_SHORT).show();
                    break;
                case -2:
                    Toast.makeText(context, R.string.pay_cancel, Toast.LENGTH_SHORT).show();
                    break;
                default:
                    Toast.makeText(context, getString(R.string.wx_pay_failed), Toast.LENGTH_SHORT).show();
                    break;
            }
        }

    };

    /**
     * Single-choice adapter over the activity's mDatas list. It keeps one checked position and
     * sets each row's radio button by comparing that position with the row's layout position.
     */
    private class FlowRechargeAdapter extends MyRecyclerViewAdapter<SIMFlowPackageInfo, BaseViewHolder> {

        private List<SIMFlowPackageInfo> data;
        /**
         * -1 means no row is checked. The activity sets 0 as the default before and after loading.
         */
        private int currentCheckedItemPosition;

        public FlowRechargeAdapter(List<SIMFlowPackageInfo> data) {
            super(R.layout.item_flow_recharge, data);
            this.data = data;
            currentCheckedItemPosition = -1;
        }

        //默认选中
        public void setDefaultCheckedItemPosition(int position) {
            currentCheckedItemPosition = position;
        }

        //当前选中的position
        public int getCheckedItemPosition() {
            return currentCheckedItemPosition;
        }

        //刷新选中position
        public void check(int position) {
            this.setDefaultCheckedItemPosition(position);
            notifyDataSetChanged();
        }

        @Override
        protected void convert(BaseViewHolder helper, SIMFlowPackageInfo item) {
            ImageLoader.getInstance().loadImg(item.getImg_url(), (ImageView) helper.getView(R.id.flow_ico_img), FlowRechargeActivity.this.context);
            helper.setText(R.id.tv_package_name,item.getProduct_name());
            TextView tvMarkerPrice = ((TextView) helper.getView(R.id.tv_package_market_price));
            TextPaint tvMarkerPricePaint = tvMarkerPrice.getPaint();
            // setFlags replaces all the paint's flags with strike-through, so the market price is
            // drawn crossed out.
            tvMarkerPricePaint.setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            // The %1$s format only returns the concatenated string unchanged.
            helper.setText(R.id.tv_package_market_price, String.format("%1$s", "市场价: " + item.getMarket_price()));
            helper.setText(R.id.tv_package_price, String.format("%1$s", "当前售价: " + item.getPrice()));
            helper.setText(R.id.tv_package_validity, "有效期: " + item.getExpiry_date()
                    + "天");
            // Both branches set the radio button on every bind, so a recycled row never keeps a
            // stale check.
            if (currentCheckedItemPosition == helper.getLayoutPosition()) {
                helper.setChecked(R.id.radioButton, true);
            } else {
                helper.setChecked(R.id.radioButton, false);
            }
        }

        @Override
        public SIMFlowPackageInfo getItem(int position) {
            // Reads from the list passed to the constructor, which is the activity's mDatas, the
            // same list the click handler indexes.
            return data.get(position);
        }
    }

}
