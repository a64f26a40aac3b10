/*
 * Shows a single traffic violation and lets the user submit it for handling. initView sets the
 * layout, binds the views and creates a TrafficDetailPresenter. initData copies the user id and
 * token from the intent into ServerApi's static fields and into preferences, sets the handle
 * button's visibility from the role, and asks the presenter for the detail. selectSuccess fills
 * the labels and keeps the violation identifier and order number that later clicks rely on. The
 * handle button opens a confirmation popup whose confirm action posts HANDLETRAFFIC, then reacts
 * on the main thread to the reply's error code and state.
 */
package com.zenmeno.instago.traffic;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvenix.golo3.R;
import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.garsanex.utils.LogUtils;
import com.garsanex.utils.ToastUtils;
import com.google.gson.Gson;
import com.zenmeno.instago.activity.OrderDetailActivity;
import com.zenmeno.instago.base.BaseActivity;
import com.zenmeno.instago.net.api.ServerApi;
import com.zenmeno.instago.net.request.TrafficDetailHandleRequest;
import com.zenmeno.instago.net.result.TrafficBean;
import com.zenmeno.instago.net.result.TrafficDetailBean;
import com.zenmeno.instago.net.result.TrafficDetailResponse;
import com.zenmeno.instago.net.result.TrafficHandledResult;
import com.zenmeno.instago.utils.SharedPreferencesUtils;

import okhttp3.Call;
import okhttp3.Response;

public class TrafficViolationDetailsActivity extends BaseActivity implements TrafficDetailContract.View {

    @BindView(R.id.iv_detail)
    ImageView ivDetail;
    @BindView(R.id.traffic_car_str)
    TextView trafficCarStr;
    @BindView(R.id.traffic_car)
    TextView trafficCar;
    @BindView(R.id.traffic_detail)
    RelativeLayout trafficDetail;
    @BindView(R.id.button_handled)
    Button buttonHandled;
    @BindView(R.id.traffic_layout)
    LinearLayout trafficLayout;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.traffic_status)
    TextView trafficStatus;
    @BindView(R.id.traffic_location)
    TextView trafficLocation;
    @BindView(R.id.traffic_date)
    TextView trafficDate;
    @BindView(R.id.traffic_money_str)
    TextView trafficMoneyStr;
    @BindView(R.id.traffic_money)
    TextView trafficMoney;
    @BindView(R.id.traffic_date_str)
    TextView trafficDateStr;
    @BindView(R.id.traffic_reason_str)
    TextView trafficReasonStr;
    @BindView(R.id.traffic_location_str)
    TextView trafficLocationStr;
    @BindView(R.id.traffic_reason)
    TextView trafficReason;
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
    private TrafficBean trafficBean;

    /**
     * The confirmation popup shown most recently; each showPop replaces it, and onDestroy
     * dismisses it if it is still visible.
     */
    private PopupWindow popupWindow;
    private TrafficDetailPresenter presenter;
    /**
     * Violation identifier from the loaded detail. It stays null until selectSuccess runs, and
     * while it is null the confirm action only closes the popup.
     */
    private String violationSole;
    /**
     * Holds only the order number of the loaded detail; while it is null, taps on the detail row
     * do nothing.
     */
    private TrafficDetailBean detailBean;
    private boolean isHandled=false;
    /**
     * Role from the intent: 1 shows the handle button, 2 hides it, and any other value leaves the
     * layout's default visibility.
     */
    private int userRoleType;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_traffic_violation_details);
        // Binding must follow setContentView, since the lookups search the window's content.
        ButterKnife.bind(this);
        initToolBar(getString(R.string.str_traffic_details));
        setToolbarBackground(getResources().getColor(R.color.white));
        presenter=new TrafficDetailPresenter(this,mNetManager);

    }

    @Override
    protected void initData() {

        // ServerApi fields are static, so these values apply to every later request in the
        // process, and they become null when the intent lacks the extras.
        ServerApi.USER_ID = getIntent().getStringExtra("userId");
        ServerApi.TOKEN = getIntent().getStringExtra("token");

        // Only non-empty values are saved to preferences, so a missing extra keeps whatever value
        // was stored before.
        if (ServerApi.USER_ID != null && !ServerApi.USER_ID.isEmpty()) {
            SharedPreferencesUtils.put(mContext, "user_id", ServerApi.USER_ID);
        }
        if (ServerApi.TOKEN != null && !ServerApi.TOKEN.isEmpty()) {
            SharedPreferencesUtils.put(mContext, "token", ServerApi.TOKEN);
        }

        // getExtras() returns null for an intent without extras, so the caller must supply them; a
        // missing key gives a null identifier.
        String vehNo=getIntent().getExtras().getString("violationSole");

        // getInt yields 0 for a missing key, and 0 matches neither branch below.
        userRoleType=getIntent().getExtras().getInt("userRoleType");

        if (userRoleType==1){
            buttonHandled.setVisibility(View.VISIBLE);
        }else if (userRoleType==2){
            buttonHandled.setVisibility(View.GONE);
        }

        // The violation identifier is passed as the presenter's vehNo argument; the answer arrives
        // later in selectSuccess or requestFailed.
        presenter.initTrafficDetail(vehNo);
    }

    private void reLogin() {
    }


    /**
     * Copies the detail reply into the labels; it is called only from selectSuccess, with a
     * non-null reply.
     */
    private void setTrafficDetail(TrafficDetailResponse trafficDetailBean) {

        // Only "0" and "1" restyle the status label, and other values leave it untouched.
        // getHandled must not be null, because a String switch on null throws.
        switch (trafficDetailBean.getHandled()){
            case "0":
                trafficStatus.setText(getString(R.string.str_un_handled));
                trafficStatus.setTextColor(getResources().getColor(R.color.traffic_un_handle));
                break;
            case "1":
                trafficStatus.setText(getString(R.string.str_traffic_handled));
                trafficStatus.setTextColor(getResources().getColor(R.color.traffic_handle));
                break;
        }

        // Concatenating with "" turns a null field into the text "null" instead of throwing.
        trafficCar.setText(""+trafficDetailBean.getVehNo());
        trafficLocation.setText(""+trafficDetailBean.getArea());
        // The amount gets a currency suffix, so 200 displays as "200 元".
        trafficMoney.setText(trafficDetailBean.getMoney()+" 元");
        trafficDate.setText(""+trafficDetailBean.getDate());
        trafficCar.setText(""+trafficDetailBean.getVehNo());
        trafficReason.setText(""+trafficDetailBean.getAct());

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }

    /**
     * Click handler that the binding class wires to the detail row and the handle button.
     */
    @OnClick({R.id.traffic_detail, R.id.button_handled})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.traffic_detail:
                // Before selectSuccess runs, detailBean is null and the tap is ignored.
                if (detailBean != null) {
                    Intent intent = new Intent(this, OrderDetailActivity.class);
                    intent.putExtra("orderNo", detailBean.getOrderNo());
                    // orderIdentityType and status are fixed values passed as they are to
                    // OrderDetailActivity, along with the order number.
                    intent.putExtra("orderIdentityType", 1);
                    intent.putExtra("status", 10);
                    startActivity(intent);

                }
                break;
            case R.id.button_handled:
                // Passing false hides the popup's title view.
                showPop(false);
                break;
        }
    }

    /**
     * Inflates the confirmation popup, dims the activity to half opacity, shows the popup centred
     * and wires its two buttons. The dismiss listener undoes the dimming however the popup closes.
     */
    private void showPop(boolean isHandled) {

        View popView = LayoutInflater.from(mContext).inflate(R.layout.traffic_pop_layout, null, false);
        popupWindow = new PopupWindow(popView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        setBackgroundAlpha(0.5f);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // A background drawable is set so that taps outside can dismiss the popup on platform
        // versions that need one for this.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        // 显示PopupWindow
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        TextView laterHandle = (TextView) popView.findViewById(R.id.later_handle);
        TextView middle = (TextView) popView.findViewById(R.id.message);
        TextView title = (TextView) popView.findViewById(cn.udesk.R.id.title);
        TextView handleNow = (TextView) popView.findViewById(R.id.handle_now);
        laterHandle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        handleNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no identifier loaded, no request is sent and the popup just closes.
                if (violationSole!=null){
                    handleButton(violationSole);
                }
                // handleButton only starts the request, so the popup closes before any reply
                // arrives.
                popupWindow.dismiss();
            }
        });
        if (isHandled) {//已处理的
            title.setVisibility(View.VISIBLE);
        } else {
            title.setVisibility(View.GONE);
        }
        // Registered after the popup is shown, it still fires for the later button, outside-tap
        // and onDestroy dismissals, and restores full opacity each time.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha((float) 1);
            }
        });
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void setBackgroundAlpha(float bgAlpha) {
        // mContext must be this Activity for the cast to succeed.
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        // Window alpha runs from 0.0 to 1.0; the popups pass 0.5 and their dismiss listeners
        // restore 1.
        lp.alpha = bgAlpha; //0.0-1.0
        ((Activity) mContext).getWindow().setAttributes(lp);
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing a popup that is still showing keeps it from outliving the activity's window,
        // and its dismiss listener also resets the alpha.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }
    /**
     * 提交违章处理请求
     *
     */
    private void handleButton(String violationSole) {

        // Sends the identifier to HANDLETRAFFIC; the reply is parsed and dispatched inside
        // convertSuccess rather than in onSuccess.
        TrafficDetailHandleRequest handleRequest=new TrafficDetailHandleRequest(violationSole);


        // convertSuccess is overridden and returns null, so onSuccess receives null and does
        // nothing.
        mNetManager.getData(ServerApi.Api.HANDLETRAFFIC, handleRequest, new JsonCallback<Object>(Object.class) {
            @Override
            public void onSuccess(Object o, Call call, Response response) {
            }

            @Override
            public Object convertSuccess(Response response) throws Exception {

                // The body can be read only once, so the raw string is kept for both parsing and
                // logging. UI work below is posted to handler so it runs on the main thread.
                String json = response.body().string();
                TrafficHandledResult handledResult = new Gson().fromJson(json, TrafficHandledResult.class);
                // getData() must return non-null, since the next line calls getState on it.
                final TrafficHandledResult.DataBean data = handledResult.getData();

                final String dataState = data.getState();
                LogUtils.d("=========json=========" + json);
                // When the server omits a message, the default text is used instead.
                final String mMessage = handledResult.getMessage() != null ? handledResult.getMessage() : "获取成功";
                final String mErroCode = handledResult.getErrcode();

                // getErrcode must return non-null for this String switch. "14" calls reLogin, "1"
                // shows the message as a toast, "9001" calls onFailed9001 and onMessage, "0" is
                // handled by state, and any other code is ignored.
                switch (mErroCode) {
                    case "14":
                        TrafficViolationDetailsActivity.this.reLogin();
                        break;
                    case "1":
                        onMessage(mErroCode, mMessage);
                        final String s = mMessage;
                        TrafficViolationDetailsActivity.this.handler.post(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showToast(TrafficViolationDetailsActivity.this.mContext, s);
                            }
                        });
                        break;
                    case "9001":
                        onFailed9001(mMessage);
                        onMessage(mErroCode, mMessage);
                        break;
                    case "0":
                        // State "0" shows the follow-up popup, then greys out and disables the
                        // button. State "1" shows a success toast and restores the normal
                        // background. Other states do nothing.
                        if (TextUtils.equals("0", dataState)) {
                            TrafficViolationDetailsActivity.this.handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    showHandlePop();
                                    // Once disabled here, the button is never made clickable again
                                    // by this class.
                                    buttonHandled.setClickable(false);
                                    buttonHandled.setBackground(getResources().getDrawable(R.drawable.traffic_detail_button_grey));
                                }
                            });
                        } else if (TextUtils.equals("1", dataState)) {
                            TrafficViolationDetailsActivity.this.handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils.showToast(TrafficViolationDetailsActivity.this.mContext, "违章处理成功");
                                    buttonHandled.setBackground(getResources().getDrawable(R.drawable.traffic_detail_button));
                                }
                            });
                        }
                        break;
                }

                // The parsed result is used up here, so nothing is passed on to onSuccess.
                return null;
            }

            @Override
            public void loginOutDate() {

            }
        });
    }

    /**
     * Second popup, shown after a reply with state "0"; it dims and restores the window the same
     * way as showPop but has a single close button.
     */
    private void showHandlePop() {

        View popView = LayoutInflater.from(mContext).inflate(R.layout.traffic_pop_title_layout, null, false);
        final PopupWindow newPop = new PopupWindow(popView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        setBackgroundAlpha(0.5f);
        newPop.setTouchable(true);
        newPop.setFocusable(true);
        newPop.setOutsideTouchable(true);
        newPop.setBackgroundDrawable(new ColorDrawable());
        // 显示PopupWindow
        newPop.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        TextView laterHandle = (TextView) popView.findViewById(R.id.later_handle);
        laterHandle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newPop.dismiss();
            }
        });
        newPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
    }

    /**
     * Called by TrafficDetailPresenter with a non-null reply. It fills the labels first, then
     * keeps the identifier and order number that later clicks use.
     */
    @Override
    public void selectSuccess(TrafficDetailResponse trafficOwnerBean) {
        setTrafficDetail(trafficOwnerBean);
        violationSole=trafficOwnerBean.getViolationSole();
        // The order detail row opens the fine's order from here on.
        detailBean=new TrafficDetailBean();
        detailBean.setOrderNo(trafficOwnerBean.getOrderNo());
    }

    @Override
    public void requestFailed(String error, final String message) {
        // Posted to handler so the toast shows on the main thread, whichever thread delivers the
        // error.
        handler.post(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showToast(getApplicationContext(),message);
            }
        });
    }

    @Override
    public void loginOut() {
    }

}
