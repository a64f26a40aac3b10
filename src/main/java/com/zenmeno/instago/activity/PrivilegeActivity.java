/*
 * Shows a swipeable cover flow of entries fetched from the GET_EVENTS endpoint, with a row of dots
 * marking the selected card, and lets the user redeem a code through a dialog. initView builds the
 * title bar and initData starts the events request. Its callbacks fill privilegeList, after which
 * initCircle rebuilds the dots and initGallery sets a new cover-flow adapter and listeners.
 * Clicking a card routes by its type to claiming a coupon, a recharge page or a rental page, but
 * sends users with no stored user id to login. The events and redeem requests share the
 * isShowLoading flag so the indicator appears only when a reply takes over a second; an
 * expired-login callback clears the saved login and opens LoginActivity.
 */
package com.zenmeno.instago.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvenix.golo3.R;
import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.garsanex.dependencieslib.utils.ActivityManagerUtils;
import com.garsanex.dependencieslib.utils.LoadingUtils;
import com.garsanex.fancycoverflow.FancyCoverFlow;
import com.garsanex.utils.ScreenUtils;
import com.garsanex.utils.ToastUtils;
import com.zenmeno.instago.InstagoAppManager;
import com.zenmeno.instago.adapter.FancyCoverFlowSampleAdapter;
import com.zenmeno.instago.base.BaseActivity;
import com.zenmeno.instago.constants.Constant;
import com.zenmeno.instago.net.api.ServerApi;
import com.zenmeno.instago.net.request.DiscountCouponRequest;
import com.zenmeno.instago.net.request.ReddeemRequest;
import com.zenmeno.instago.net.request.UserRequest;
import com.zenmeno.instago.net.result.PrivilegeBean;
import com.zenmeno.instago.net.result.RedeemCodeBean;
import com.zenmeno.instago.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 该类作用：优惠页面
 */

public class PrivilegeActivity extends BaseActivity {

    /**
     * Filled by ButterKnife.bind in initView and null before that call.
     */
    @BindView(R.id.fancycoverflow)
    FancyCoverFlow mFancy;
    @BindView(R.id.rl_cricle)
    RelativeLayout rl_cricle;
    /**
     * Holds the indicator dots; created in initData and re-attached to rl_cricle by each
     * initCircle call.
     */
    private LinearLayout linearLayout;
    /**
     * One dot view per privilegeList entry, in the same order, so a cover-flow position indexes
     * straight into this list.
     */
    private ArrayList<View> viewList;
    private LinearLayout ll_image_back;
    private TextView tv_right;
    private AlertDialog dialog;
    /**
     * The last code typed in the redeem dialog; ExchangeCertificate reads it when building its
     * request.
     */
    private String editCode;
    /**
     * Replaced or refilled before initGallery runs; after an empty or failed reply it holds one
     * placeholder entry of type "0", which no click case acts on.
     */
    private List<PrivilegeBean.DataBean> privilegeList = new ArrayList<PrivilegeBean.DataBean>();
    /**
     * While true, the delayed loading runnable will show the indicator; callbacks set it false
     * when a reply arrives within a second. It starts true, so the first events request can show
     * loading.
     */
    private boolean isShowLoading = true;
    @BindView(R.id.ll_no_network)
    LinearLayout ll_no_network;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_privilege);
        // Must follow setContentView, because binding searches the window's decor view and throws
        // if a bound id is missing.
        ButterKnife.bind(this);
        //初始化标题栏
        initToolBar("优惠");
        ll_image_back = (LinearLayout) findViewById(R.id.ll_image_back);
        tv_right = (TextView) findViewById(R.id.tv_right);
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText("兑换优惠券");
        // Clicks arrive in onClick, which opens the redeem dialog for this id.
        tv_right.setOnClickListener(this);
        setToolbarBackground(getResources().getColor(R.color.white));
    }

    @Override
    protected void initData() {
        viewList = new ArrayList<View>();
        getEventData();
        linearLayout = new LinearLayout(this);
    }

    /**
     * 通过接口获取活动集合
     */
    private void getEventData() {
        ll_no_network.setVisibility(View.GONE);
        // The request's start time; callbacks compare against it to choose between cancelling the
        // pending indicator and stopping one already shown.
        final long time = System.currentTimeMillis();
        // The indicator appears only if no callback has cleared isShowLoading within 1000 ms.
        new Handler().postDelayed(new Runnable(){
            public void run() {
                if(isShowLoading){
                    LoadingUtils.getInstance().showLoading(PrivilegeActivity.this);
                }
            }
        }, 1000);
        // A null USER_ID is sent as an empty string, while TOKEN is passed as it is.
        UserRequest request = new UserRequest(ServerApi.USER_ID == null ? "" : ServerApi.USER_ID, ServerApi.TOKEN);
        mNetManager.getData(ServerApi.Api.GET_EVENTS, request, new JsonCallback<PrivilegeBean>(PrivilegeBean.class) {
            /**
             * 成功返回数据
             */
            @Override
            public void onSuccess(PrivilegeBean privilegeBean, Call call, Response response) {
                mFancy.setVisibility(View.VISIBLE);
                rl_cricle.setVisibility(View.VISIBLE);
                ll_no_network.setVisibility(View.GONE);
                // Example: a reply at 400 ms sets the flag false, so the runnable at 1000 ms shows
                // nothing; a reply at 1500 ms arrives after the indicator appeared and stops it.
                if((System.currentTimeMillis()-time)<1000){
                    isShowLoading = false;
                }else{
                    LoadingUtils.getInstance().stopLoading(PrivilegeActivity.this);
                }
                // Dots are rebuilt only for a non-empty list; the placeholder branch leaves the
                // existing dots as they are.
                if (privilegeBean != null && privilegeBean.getData() != null && privilegeBean.getData().size() > 0) {
                    privilegeList = privilegeBean.getData();
                    initCircle();
                } else {
                    PrivilegeBean.DataBean dataBean = new PrivilegeBean.DataBean();
                    dataBean.setNoCoupon("当前无优惠券可用");
                    dataBean.setType("0");
                    // Clearing before adding leaves exactly one placeholder, even if earlier data
                    // had been loaded.
                    privilegeList.clear();
                    privilegeList.add(dataBean);
                }
                initGallery();
            }

            @Override
            public void loginOutDate() {
                // The expired-login work is posted to handler, so the toast, the login clearing
                // and the navigation all run through that handler.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(mContext, "登录过期，请重新登录");

                        loadingHide();
                        // Clears the stored login before this activity is killed and LoginActivity
                        // is opened.
                        InstagoAppManager.getInstance(mContext).clearLogin();

                        ActivityManagerUtils.getInstance().killActivity(mContext.getClass());
                        startActivity(LoginActivity.class);
                    }
                });
            }

            @Override
            public void onErrors(String erroCode, String erroMessage) {
                // Error code -101 hides the cover flow and dots and shows ll_no_network instead;
                // any other code shows the server message as a single placeholder card.
                if("-101".equals(erroCode)){
                    if((System.currentTimeMillis()-time)<1000){
                        isShowLoading = false;
                    }else{
                        LoadingUtils.getInstance().stopLoading(PrivilegeActivity.this);
                    }
                    ll_no_network.setVisibility(View.VISIBLE);
                    mFancy.setVisibility(View.GONE);
                    rl_cricle.setVisibility(View.GONE);
                }else{
                    mFancy.setVisibility(View.VISIBLE);
                    rl_cricle.setVisibility(View.VISIBLE);
                    ll_no_network.setVisibility(View.GONE);
                    if((System.currentTimeMillis()-time)<1000){
                        isShowLoading = false;
                    }else{
                        LoadingUtils.getInstance().stopLoading(PrivilegeActivity.this);
                    }
                    PrivilegeBean.DataBean dataBean = new PrivilegeBean.DataBean();
                    dataBean.setNoCoupon(erroMessage);
                    dataBean.setType("0");
                    privilegeList.clear();
                    privilegeList.add(dataBean);
                    initGallery();
                    // Unlike the success path, the error placeholder also gets a dot, so one dot
                    // appears for the one card.
                    initCircle();
                }
            }
        });
    }

    /**
     * 添加小圆点
     */
    private void initCircle() {
        // Removing the layout from rl_cricle first is needed because Android throws when a view
        // that already has a parent is added again.
        linearLayout.removeAllViews();
        rl_cricle.removeView(linearLayout);
        RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        parms.addRule(RelativeLayout.CENTER_HORIZONTAL);
        parms.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rl_cricle.addView(linearLayout, parms);
        // Each dot is 8 dp square with 10 dp right and bottom margins, converted to pixels for
        // this screen.
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(ScreenUtils.dip2px(this, 8), ScreenUtils.dip2px(this, 8));
        linearLayoutParams.setMargins(0, 0, ScreenUtils.dip2px(this, 10), ScreenUtils.dip2px(this, 10));
        viewList.clear();
        for (int i = 0; i < privilegeList.size(); i++) {
            View view = new View(this);
            // The first dot starts grey and the rest white; onItemSelected repaints them as the
            // selection moves.
            if (i == 0) {
                view.setBackgroundResource(R.drawable.circle_grey);
            } else {
                view.setBackgroundResource(R.drawable.circle_white);
            }
            linearLayout.addView(view, linearLayoutParams);
            viewList.add(view);
        }
    }

    /**
     * 添加图片
     */
    private void initGallery(){

        // A new adapter is set on each call, so the cover flow shows the current privilegeList.
        mFancy.setAdapter(new FancyCoverFlowSampleAdapter(this,privilegeList));

        FancyCoverFlow fancyCoverFlow = mFancy;

        // Unselected cards stay fully opaque and are scaled to 0.8, and the spacing of -10 dp
        // brings neighbouring cards into overlap.
        fancyCoverFlow.setUnselectedAlpha(1.0f);
        fancyCoverFlow.setUnselectedSaturation(0.0f);
        fancyCoverFlow.setUnselectedScale(0.8f);
        fancyCoverFlow.setSpacing(ScreenUtils.dip2px(this, -10));
        fancyCoverFlow.setMaxRotation(0);
        fancyCoverFlow.setScaleDownGravity(0.2f);
        fancyCoverFlow.setActionDistance(Integer.MAX_VALUE);

        fancyCoverFlow.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Example: selecting position 2 of four cards paints dot 2 grey and dots 0, 1 and
                // 3 white; this tracks correctly only while viewList matches privilegeList in
                // length.
                for (int i = 0; i < viewList.size(); i++) {
                    View bgView = viewList.get(i);
                    if(i==position){
                        bgView.setBackgroundResource(R.drawable.circle_grey);
                    }else{
                        bgView.setBackgroundResource(R.drawable.circle_white);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        fancyCoverFlow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // An empty stored user id counts as logged out, and each actionable type then
                // opens LoginActivity instead.
                String uerid = (String) SharedPreferencesUtils.get(PrivilegeActivity.this, "user_id", "");
                if(privilegeList!=null&&privilegeList.size()>0){
                    // A String switch throws NullPointerException on a null type, so every entry
                    // needs a non-null type; types 3, 4, 8 and the placeholder type 0 do nothing.
                    switch (privilegeList.get(position).getType()){
                        case "1":
                            //领取优惠券
                            if(!TextUtils.isEmpty(uerid)){
                                // Price and id are passed on as text by concatenating them with an
                                // empty string.
                                getDiscountCoupon(""+privilegeList.get(position).getCouponPrice(),""+privilegeList.get(position).getId());
                            }else{
                                startActivity(LoginActivity.class);
                            }
                            break;
                        case "2":
                            //跳转到充值页面
                            if(!TextUtils.isEmpty(uerid)){
                                Bundle bundle = new Bundle();
                                // The recharge page receives the event's real-pay amount, a fixed
                                // tag and the event id, all as strings.
                                bundle.putString("money",""+privilegeList.get(position).getEventRealpay());
                                bundle.putString("tag","PrivilegeFragment");
                                bundle.putString("eventId",""+privilegeList.get(position).getId());
                                startActivity(RechargePayActivity.class,bundle);
                            }else{
                                startActivity(LoginActivity.class);
                            }
                            break;
                        case "5":
                        case "7":
                        case "6":
                            //划转租车
                            if(!TextUtils.isEmpty(uerid)){
                                Bundle bundle = new Bundle();
                                // The city id defaults to -1 when no city is stored, and lat and
                                // lng default to "0"; the entry's type is passed along so one
                                // rental page serves types 5, 6 and 7.
                                bundle.putString("cityId",""+(int) SharedPreferencesUtils.get(PrivilegeActivity.this, Constant.CITY_AREA_ID, -1));
                                bundle.putString("eventId",""+privilegeList.get(position).getId());
                                bundle.putString("lat", (String) SharedPreferencesUtils.get(PrivilegeActivity.this,"map_lat","0"));
                                bundle.putString("lng", (String) SharedPreferencesUtils.get(PrivilegeActivity.this,"map_lng","0"));
                                bundle.putString("type",privilegeList.get(position).getType());
                                startActivity(PrivilegeRentActivity.class,bundle);
                            }else{
                                startActivity(LoginActivity.class);
                            }
                            break;
                        case "3":
                            break;
                        case "4":
                            break;
                        case "8":
                            break;
                    }
                }
            }
        });
    }

    /**
     * 输入兑换码弹框
     */
    private void ShowEditextDialog() {
        dialog = new AlertDialog.Builder(this).create();
        // The layout is set as the dialog view before show() and again as the window content
        // afterwards; the button and edit text are looked up only after that second call, in the
        // window's current content.
        dialog.setView(LayoutInflater.from(this).inflate(R.layout.edittext_dialog, null));
        dialog.show();
        dialog.getWindow().setContentView(R.layout.edittext_dialog);
        Button btn_confirm_dh = (Button) dialog.findViewById(R.id.btn_confirm_dh);
        final EditText et_content = (EditText) dialog.findViewById(R.id.edit);
        btn_confirm_dh.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                //请求
                editCode = et_content.getText().toString();
                // Example: input "   " trims to empty, so the field shows the cant_null error and
                // no request is sent.
                if (isNullEmptyBlank(editCode)) {
                    et_content.setError(getResources().getString(R.string.cant_null));
                } else {
                    // The dialog stays open during the request, and only a successful redeem
                    // dismisses it.
                    ExchangeCertificate();
                }
            }
        });
    }

    /**
     * 兑换优惠券
     */
    private void ExchangeCertificate() {
        final long time = System.currentTimeMillis();
        // Reset to true because a previous reply may have left it false, which would suppress this
        // request's delayed indicator.
        isShowLoading = true;
        new Handler().postDelayed(new Runnable(){
            public void run() {
                if(isShowLoading){
                    LoadingUtils.getInstance().showLoading(PrivilegeActivity.this);
                }
            }
        }, 1000);
        // Sends the user id, the token and the code saved in editCode.
        ReddeemRequest request = new ReddeemRequest(ServerApi.USER_ID, ServerApi.TOKEN,editCode);

        mNetManager.getData(ServerApi.Api.GET_REDEEMCODE, request, new JsonCallback<RedeemCodeBean>(RedeemCodeBean.class) {
            @Override
            public void onSuccess(RedeemCodeBean mRedeemCodeBean, Call call, Response response) {
                if((System.currentTimeMillis()-time)<1000){
                    isShowLoading = false;
                }else{
                    LoadingUtils.getInstance().stopLoading(PrivilegeActivity.this);
                }
                ToastUtils.showToast(PrivilegeActivity.this,"恭喜你,兑换成功!");
                dialog.dismiss();
            }

            @Override
            public void loginOutDate() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(mContext, "登录过期，请重新登录");

                        loadingHide();
                        InstagoAppManager.getInstance(mContext).clearLogin();

                        ActivityManagerUtils.getInstance().killActivity(mContext.getClass());
                        startActivity(LoginActivity.class);
                    }
                });
            }

            @Override
            public void onErrors(String erroCode, String erroMessage) {
                if((System.currentTimeMillis()-time)<1000){
                    isShowLoading = false;
                }else{
                    LoadingUtils.getInstance().stopLoading(PrivilegeActivity.this);
                }
                // On failure the server message is shown and the dialog stays open, so the user
                // can retry.
                ToastUtils.showToast(PrivilegeActivity.this,erroMessage);
            }
        });
    }

    /**
     * 判断字符串是否为null或者空
     */
    private static boolean isNullEmptyBlank(String str) {
        // Returns true for null, "" or input made only of whitespace.
        return (str == null || "".equals(str) || "".equals(str.trim()));
    }
    /**
     * 领取优惠券
     */
    private void getDiscountCoupon(String price,String couponId){
        // Shows loading at once rather than after the one-second delay, and leaves isShowLoading
        // untouched.
        LoadingUtils.getInstance().showLoading(this);
        DiscountCouponRequest request = new DiscountCouponRequest(ServerApi.USER_ID, ServerApi.TOKEN, price, couponId);

        mNetManager.getData(ServerApi.Api.GET_DISCOUNT_COUPOM, request, new JsonCallback<Object>(Object.class) {
            @Override
            public void onSuccess(Object object, Call call, Response response) {
                // Both success and error stop the indicator; only onMessage shows a toast, with
                // the server's message text.
                LoadingUtils.getInstance().stopLoading();
            }

            @Override
            public void onErrors(String erroCode, String erroMessage) {
                LoadingUtils.getInstance().stopLoading();
            }

            @Override
            public void loginOutDate() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(mContext, "登录过期，请重新登录");

                        loadingHide();
                        InstagoAppManager.getInstance(mContext).clearLogin();

                        ActivityManagerUtils.getInstance().killActivity(mContext.getClass());
                        startActivity(LoginActivity.class);
                    }
                });
            }

            @Override
            public void onMessage(String erroCode, String erroMessage) {
                // Runs the base handling first, then shows erroMessage as a toast.
                super.onMessage(erroCode, erroMessage);
                ToastUtils.showToast(PrivilegeActivity.this,erroMessage);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_image_back:
                // Closes this activity through ActivityManagerUtils.
                ActivityManagerUtils.getInstance().killActivity(this);
                break;
            case R.id.tv_right:
                 // Opens the redeem-code dialog.
                 ShowEditextDialog();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the references to the dot views.
        viewList.clear();
    }
}
