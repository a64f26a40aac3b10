/*
 * Drives a ride-booking screen. It shows up to three vehicle types from the server, takes a start
 * and end point from a map screen along with a departure time and phone number, fetches an
 * estimated price, and submits the order before opening the waiting screen. It can also dial a
 * customer-service number instead. initData only wires click handlers; the real setup runs in
 * realInitData, which fires when EventBus delivers a page, login or location event to
 * locationChange. That setup loads car types, which triggers pricing, starts one location fix and
 * attaches text watchers that feed editAll. Start and end coordinates, companyVehicleTypeId, the
 * car-type lists and pageIndex are fields shared by these paths. Toasts and prompts appear only
 * while pageIndex is 4.
 */
package com.zenmeno.instago.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.services.core.LatLonPoint;
import com.renvenix.golo3.R;
import com.garsanex.dependencieslib.amap.bean.PositionEntity;
import com.garsanex.dependencieslib.amap.inter.GetCenterPointListener;
import com.garsanex.dependencieslib.amap.inter.OnLocationGetListener;
import com.garsanex.dependencieslib.amap.utils.LocationUtils;
import com.garsanex.dependencieslib.amap.utils.PoiSearchUtils;
import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.garsanex.timeselector.TimeSelector;
import com.garsanex.utils.LogUtils;
import com.garsanex.utils.TimeUtils;
import com.garsanex.utils.ToastUtils;
import com.zenmeno.instago.InstagoAppManager;
import com.zenmeno.instago.activity.CallCarMapActivity;
import com.zenmeno.instago.activity.LoginActivity;
import com.zenmeno.instago.activity.SelectCarTypeActivity;
import com.zenmeno.instago.activity.WaitCarActivity;
import com.zenmeno.instago.adapter.CarTypeAdapter;
import com.zenmeno.instago.base.BaseFragment;
import com.zenmeno.instago.constants.Constant;
import com.zenmeno.instago.net.api.ServerApi;
import com.zenmeno.instago.net.request.CallCarRequest;
import com.zenmeno.instago.net.request.GetCallCarPriceRequest;
import com.zenmeno.instago.net.request.GetCallCarRequest;
import com.zenmeno.instago.net.result.CallMessage;
import com.zenmeno.instago.net.result.MessageEvent;
import com.zenmeno.instago.net.result.WaitCarParams;
import com.zenmeno.instago.view.citypicker.db.DBManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 叫车fragment
 */
public class CallCarFragment extends BaseFragment {

    /**
     * Grid of carTypeList entries through CarTypeAdapter. It is hidden when logged out or when the
     * server returns no types.
     */
    @BindView(R.id.gv_cartype)
    GridView gv_cartype;
    /**
     * Submit button. editAll recolours it and switches its clickability.
     */
    @BindView(R.id.ll_want_car)
    LinearLayout ll_want_car;//我要叫车
    @BindView(R.id.ll_phone_car)
    LinearLayout ll_phone_car;//电话叫车
    /**
     * Placeholder shown in place of the grid when there is nothing to list.
     */
    @BindView(R.id.ll_empty)
    LinearLayout mEmpty;
    /**
     * Holds the estimated price. getPrice shows it only when start, end, phone and at least one
     * car type are present.
     */
    @BindView(R.id.ll_call_price)
    LinearLayout llCallPrice;
    /**
     * Rider phone number. It is filled from the car-type response and must be exactly 11
     * characters to submit. When logged out it holds a prompt sentence, so its emptiness checks
     * pass.
     */
    @BindView(R.id.et_phone)
    EditText et_phone;//手机
    @BindView(R.id.ll_call_other)
    LinearLayout mLlOtherCarType;//其他车型
    @BindView(R.id.tv_start)
    TextView tv_start;//起点
    @BindView(R.id.tv_end)
    TextView tv_end;//终点
    /**
     * Receives the price returned by the estimate request.
     */
    @BindView(R.id.tv_call_price)
    TextView callPrice;//预计价格
    /**
     * Departure time. It starts at the current time, and toCall appends ":00" to it before
     * sending.
     */
    @BindView(R.id.tv_time)
    TextView mTvTime;
    /**
     * Spacer toggled together with mEmpty and opposite to llCallPrice.
     */
    @BindView(R.id.space)
    Space mSpace;

    /**
     * Set to the located area name or the saved city name, and passed to the map screen when
     * picking a start.
     */
    private String locationCity;//定位城市
    /**
     * Latitude of the location fix or city centre, handed to the start picker together with
     * longitude.
     */
    private double latitue;
    private double longitude;
    /**
     * The at most three types shown in the grid. It is rebuilt on every fetch and when another
     * type is picked.
     */
    private List<CallMessage.TypeNameBean> carTypeList = new ArrayList<>();//车型数据起始集合
    /**
     * Full type list from the server. It stays null until a response carries one, which blocks
     * submit and the other-types screen.
     */
    private List<CallMessage.TypeNameBean> typeName;//车型数据集合
    private String carType;//车型
    /**
     * Grid slot last tapped, starting at 0. A type picked on the other-types screen replaces this
     * slot.
     */
    private int checkedPosition = 0;//选中
    private CarTypeAdapter adapter;
    private LocationUtils locationUtils;
    /**
     * Sent with price and order requests. It is empty until the first type is loaded, then follows
     * the selected type.
     */
    private String companyVehicleTypeId = "";//车公司ID
    /**
     * Number dialled by call(). The server response sets it, but the phone-car click reloads it
     * from preferences first.
     */
    private String customerMobile;//客服电话
    private boolean isShowLoading = true;//是否显示加载
    private AlertDialog dialog1;
    /**
     * Start and end coordinates used for pricing and ordering. The start comes from the location
     * fix or the map pick, the end only from the map pick, and all default to 0.0.
     */
    private double startLat;
    private double startLng;
    private double endLat;
    private double endLng;
    /**
     * Last value received with a "page_index" event. Initialisation, toasts and dialogs are gated
     * on it being 4.
     */
    private int pageIndex;
    private boolean isRefresh;

    @Override
    public Integer getLayoutView() {
        return R.layout.fragment_call_call;
    }

    /***
     * 初始化数据
     */
    @Override
    protected void initData() {
        // Loading is deferred: these views work only after realInitData runs from an EventBus
        // event.
        ll_want_car.setOnClickListener(this);
        ll_phone_car.setOnClickListener(this);
        tv_start.setOnClickListener(this);
        tv_end.setOnClickListener(this);
        mTvTime.setOnClickListener(this);
        mLlOtherCarType.setOnClickListener(this);
    }

    /**
     * Runs on each qualifying event. Every call starts a new location request, rebuilds dialog1
     * and adds one more TextWatcher to each of the four views. When logged in it fetches types for
     * the saved city area. When logged out it shows the placeholder, disables the pickers and
     * offers login only on page 4.
     */
    private void realInitData() {
        if (InstagoAppManager.getInstance(getContext()).isLogin()) {
            getCarTypeList("");
            mEmpty.setVisibility(View.GONE);
            mSpace.setVisibility(View.GONE);
            gv_cartype.setVisibility(View.VISIBLE);
            tv_start.setClickable(true);
            tv_end.setClickable(true);
            mTvTime.setClickable(true);
            mLlOtherCarType.setClickable(true);

        } else {
            mEmpty.setVisibility(View.VISIBLE);
            mSpace.setVisibility(View.VISIBLE);
            gv_cartype.setVisibility(View.GONE);
            tv_start.setClickable(false);
            tv_end.setClickable(false);
            mTvTime.setClickable(false);
            mLlOtherCarType.setClickable(false);
            // This text is non-empty, so the phone checks in getPrice and editAll treat the field
            // as filled.
            et_phone.setText("未登录状态请使用电话叫车");
            if (pageIndex == 4) {
                dialogLogin();
            }
        }
        // Location must start here so the start point and its coordinates are ready before the
        // user opens the end picker.
        initLocation();
        initDialog();
        // Any change to these four views re-runs editAll, so the submit state tracks the inputs.
        initAllListener(tv_end);
        initAllListener(tv_start);
        initAllListener(et_phone);
        initAllListener(mTvTime);
        // The default time is now, which also makes the time field non-empty for editAll.
        String startTime = TimeUtils.formatData2(System.currentTimeMillis());
        mTvTime.setText(startTime);
        initHasOrder();
    }

    /**
     * 初始化是否有正在进行的订单
     */
    private void initHasOrder() {
        // Prompts only on page 4 and only when the saved "isCallOrder" flag equals 1. A missing
        // flag reads as 0.
        if (pageIndex == 4) {
            if (sp.getInt("isCallOrder", 0) == 1) {
                dialHasOrder();
            }
        }
    }

    @Override
    protected void initView() {
        // Registration lets locationChange receive events. It is paired with the unregister in
        // onDestroy.
        super.initView();
        EventBus.getDefault().register(this);
    }

    public static Fragment newInstance() {
        return new CallCarFragment();
    }

    /***
     * 获取车型列表
     */
    private void getCarTypeList(String cityId) {
        // An empty cityId falls back to the saved CITY_AREA_ID. If nothing is saved,
        // getCarTypeList("") sends "3".
        GetCallCarRequest request = new GetCallCarRequest(ServerApi.USER_ID, ServerApi.TOKEN, TextUtils.isEmpty(cityId) ? sp.getInt(Constant.CITY_AREA_ID, 3) + "" : cityId);
        mNetManager.getData(ServerApi.Api.GET_BRANDLIST, request, new JsonCallback<CallMessage>(CallMessage.class) {
            @Override
            public void onSuccess(CallMessage callMessage, Call call, Response response) {
                // The list is cleared before the null check, so a response without types leaves it
                // empty and getPrice then hides the price.
                carTypeList.clear();
                if (callMessage != null && callMessage.getTypeName() != null) {
                    typeName = callMessage.getTypeName();
                    // The grid is capped at three. With five types the first three are shown and
                    // the rest are reachable through SelectCarTypeActivity; with two, both are
                    // shown.
                    int size = typeName.size() > 3 ? 3 : typeName.size();
                    for (int i = 0; i < size; i++) {
                        carTypeList.add(typeName.get(i));
                    }
                    // Replaces the phone field with the account mobile, which fires the text
                    // watchers.
                    et_phone.setText(callMessage.getMobile());
                    if (carTypeList.size() > 0) {
                        // The first type becomes the default selection, matching the adapter's
                        // initial checked index 0.
                        carType = carTypeList.get(0).getBrandName();
                        companyVehicleTypeId = "" + carTypeList.get(0).getCompanyVehicleTypeId();
                        mEmpty.setVisibility(View.GONE);
                        mSpace.setVisibility(View.GONE);
                        gv_cartype.setVisibility(View.VISIBLE);
                    } else {
                        mEmpty.setVisibility(View.VISIBLE);
                        mSpace.setVisibility(View.VISIBLE);
                        gv_cartype.setVisibility(View.GONE);
                    }
                    customerMobile = callMessage.getCustomerMobile();
                    // A new adapter is built per fetch. A tap records the slot, switches the
                    // selected type and requests a fresh price.
                    adapter = new CarTypeAdapter(activity, carTypeList, 0) {

                        @Override
                        public void getClickItem(int position) {
                            checkedPosition = position;
                            carType = carTypeList.get(position).getBrandName();
                            companyVehicleTypeId = carTypeList.get(position).getCompanyVehicleTypeId() + "";
                            getPrice();

                        }
                    };
                    gv_cartype.setAdapter(adapter);
                }

                // Runs even when the response had no types; getPrice then hides the price because
                // the list is empty.
                getPrice();
            }

            // Failures are ignored here, so the grid keeps whatever it showed before.
            @Override
            public void onErrors(String erroCode, String erroMessage) {

            }

            @Override
            public void loginOutDate() {

            }
        });
    }

    /**
     * 获取预计的价格
     */
    private void getPrice() {
        // The time and the coordinates themselves are not checked. An empty start, end or phone,
        // or an empty type list, hides the price and skips the request.
        if (TextUtils.isEmpty(tv_start.getText().toString().trim()) || TextUtils.isEmpty(tv_end.getText().toString().trim()) || TextUtils.isEmpty(et_phone.getText().toString().trim()) || carTypeList.size() == 0) {
            llCallPrice.setVisibility(View.GONE);
            mSpace.setVisibility(View.VISIBLE);
            return;
        }
        llCallPrice.setVisibility(View.VISIBLE);
        mSpace.setVisibility(View.GONE);
        // Each point is sent as "lng,lat", end first. An end at latitude 31.2 and longitude 121.5
        // becomes "121.5,31.2".
        GetCallCarPriceRequest request = new GetCallCarPriceRequest(endLng + "," + endLat, startLng + "," + startLat, companyVehicleTypeId, ServerApi.TOKEN, ServerApi.USER_ID);
        mNetManager.getData(ServerApi.Api.ESTIMATED_COST, request, new JsonCallback<Object>(Object.class) {
            @Override
            public void onSuccess(Object object, Call call, Response response) {
                try {
                    // Expects a Double. Any other result type throws ClassCastException, which is
                    // caught, and the previous price text stays.
                    double price = (Double) object;
                    callPrice.setText(price + "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrors(String erroCode, String erroMessage) {
                // Errors show only while the page is 4; otherwise they pass silently.
                if (pageIndex == 4) {
                    ToastUtils.showToast(activity, erroMessage);
                }
            }

            @Override
            public void loginOutDate() {

            }
        });
    }

    /***
     * 初始化监听
     */
    private void initAllListener(TextView et) {
        // Only afterTextChanged acts; the other two callbacks are empty.
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //相关EditText输入事件
                editAll();
            }
        });
    }

    public void editAll() {
        // All of end, phone, start and time must be non-blank and typeName must hold at least one
        // entry. Otherwise the button greys out and stops taking clicks.
        if (!(TextUtils.isEmpty(tv_end.getText().toString().trim())) && !(TextUtils.isEmpty(et_phone.getText().toString().trim())) && !(TextUtils.isEmpty(tv_start.getText().toString().trim())) && !(TextUtils.isEmpty(mTvTime.getText().toString().trim())) && typeName != null && typeName.size() > 0) {
            ll_want_car.setBackgroundColor(getResources().getColor(R.color.master_color));
            ll_want_car.setClickable(true);
            // Re-registers the click handler each time the button is enabled.
            ll_want_car.setOnClickListener(this);
        } else {
            ll_want_car.setBackgroundColor(getResources().getColor(R.color.btn_background));
            ll_want_car.setClickable(false);
        }
    }

    /***
     * 初始化定位
     */
    private void initLocation() {
        // LocationUtils is a shared instance. The listener is set right after startLocation, so
        // results come through this callback.
        locationUtils = LocationUtils.getInstance(activity);
        locationUtils.startLocation();
        locationUtils.setOnLocationGetListener(new OnLocationGetListener() {
            @Override
            public void onLocationGet(PositionEntity entity) {
                LogUtils.d("city----" + entity.toString());
                // If the located city equals the saved city, the fix becomes the start point and
                // its address fills the start field. Otherwise the saved city's centre is looked
                // up and used as the start coordinates with an empty start text, so the price
                // stays hidden until a start is picked.
                if (sp.getString(Constant.CITY_NAME, getString(R.string.cc_sp_defaultcity)).equals(entity.city)) {
                    locationCity = entity.aoiName;
                    latitue = entity.latitue;
                    longitude = entity.longitude;
                    startLng = longitude;
                    startLat = latitue;
                    tv_start.setText(entity.address);
                } else {
                    PoiSearchUtils psu = PoiSearchUtils.getInstance();
                    psu.getCityLat(CallCarFragment.this.activity, sp.getString(Constant.CITY_NAME, getString(R.string.cc_sp_defaultcity)), new GetCenterPointListener() {
                        @Override
                        public void onGetPointListener(LatLonPoint center) {
                            locationCity = sp.getString(Constant.CITY_NAME, getString(R.string.cc_sp_defaultcity));
                            latitue = center.getLatitude();
                            longitude = center.getLongitude();
                            startLng = longitude;
                            startLat = latitue;
                            tv_start.setText("");
                        }
                    });
                }
                // Stops location after the first result, making this a one-shot fix. The
                // city-centre lookup still delivers its own callback afterwards.
                locationUtils.destroyLocation();
            }

            @Override
            public void onRegecodeGet(PositionEntity entity) {

            }

            @Override
            public void onFailed() {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first, then the view id selects the action.
        super.onClick(v);
        Bundle bundle;
        switch (v.getId()) {
            case R.id.tv_time:
                initTimePicker();
                break;
            case R.id.tv_start://起点
                // The start picker opens at the located or city-centre position.
                bundle = new Bundle();
                bundle.putString("locationCity", locationCity);
                bundle.putDouble("latitue", latitue);
                bundle.putDouble("longitude", longitude);
                bundle.putString("hint", getResources().getString(R.string.select_location));
                bundle.putBoolean("isStart", true);
                startActivityForResult(CallCarMapActivity.class, bundle, Constant.REQUEST_CALLCAR_START);
                break;
            case R.id.tv_end://终点
                bundle = new Bundle();
                // The end picker gets the start address under "locationCity" and the start
                // coordinates, so its search centres on the chosen start.
                bundle.putString("locationCity", tv_start.getText().toString().trim());
                bundle.putDouble("latitue", startLat);
                bundle.putDouble("longitude", startLng);
                bundle.putString("hint", getResources().getString(R.string.select_location_down));
                bundle.putBoolean("isStart", false);
                LogUtils.d("--latitude:--" + startLat + ",longtitude:" + startLng);
                startActivityForResult(CallCarMapActivity.class, bundle, Constant.REQUEST_CALLCAR_END);

                break;
            case R.id.ll_call_other://其他车型
                // Opens the full type list only once types have loaded; otherwise it toasts on
                // page 4.
                if (typeName != null && typeName.size() > 0) {
                    this.startActivityForResult(SelectCarTypeActivity.class, Constant.REQUEST_CODE_SELECT_CARTYPE);
                } else {
                    if (pageIndex == 4) {
                        ToastUtils.showToast(activity, getString(R.string.cc_text_nocartype));
                    }
                }
                break;
            case R.id.ll_want_car://我要叫车

                // Exactly 11 characters are required. Any other length shows an error on page 4
                // and returns without ordering.
                if (et_phone.getText().toString().trim().toCharArray().length == 11) {
                    toCall();
                } else {
                    if (pageIndex == 4) {
                        ToastUtils.showToast(activity, R.string.error_phonenumber);
                    }
                    return;
                }

                break;
            case R.id.ll_phone_car://电话叫车
                // Reads "CUSTOMER_MOBIE" from preferences, replacing the server value. If it is
                // empty on page 4 the method toasts and returns. If it is empty on any other page
                // it still opens the dial dialog.
                customerMobile = sp.getString("CUSTOMER_MOBIE", "");
                if (TextUtils.isEmpty(customerMobile)) {
                    if (pageIndex == 4) {
                        ToastUtils.showToast(activity, getString(R.string.cc_text_refurbish));
                        return;
                    }
                }
                dialTelephone();
                break;
        }
    }

    private void initDialog() {
        // Builds dialog1 from dialog_order_alert. toCall shows it around the switch to the waiting
        // screen, and an outside touch does not cancel it.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_order_alert, null);
        builder.setView(contentView);
        dialog1 = builder.create();
        dialog1.setCanceledOnTouchOutside(false);
    }

    /**
     * 打开时间选择器
     */
    private void initTimePicker() {
        // Calendar.MONTH is zero-based, hence the +1. On day 10 of the fourth month the upper
        // limit reads year + "-4-13 23:59", three days ahead.
        Calendar calendar = Calendar.getInstance();
        String startCalendar = TimeUtils.formatData2(System.currentTimeMillis());
        String endCalendar = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + (calendar.get(Calendar.DAY_OF_MONTH) + 3) + " 23:59";
        TimeSelector timeSelector = new TimeSelector(activity, new TimeSelector.ResultHandler() {
            @Override
            public void handle(String time) {
                mTvTime.setText(time);
            }
        }, startCalendar, endCalendar);
        // The wheels do not wrap around past the start or end limits.
        timeSelector.setIsLoop(false);
        timeSelector.setTitle(getString(R.string.cc_text_calltime));
        timeSelector.show();
    }

    /**
     * 叫车接口
     */
    private void toCall() {
        // The time gets ":00" appended as seconds. Coordinates are sent as decimal strings, and
        // the last argument is the literal "AA".
        CallCarRequest request = new CallCarRequest(et_phone.getText().toString().trim(), ServerApi.TOKEN, tv_start.getText().toString().trim(), tv_end.getText().toString().trim()
                , mTvTime.getText().toString().trim() + ":00", ServerApi.USER_ID, companyVehicleTypeId, startLat + "", startLng + "", endLat + "", endLng + "", "AA");
        mNetManager.getData(ServerApi.Api.CALL_CAR, request, new JsonCallback<Object>(Object.class) {
            @Override
            public void onSuccess(Object object, Call call, Response response) {
                try {
                    // The result is expected to be the order id String; a different type is caught
                    // and nothing further happens.
                    String orderId = (String) object;
                    Intent intent = new Intent();
                    // Broadcasts with refreshHome set to true so receivers of this action can
                    // refresh after the order is placed.
                    intent.setAction(Constant.BROADCAST_ACTION_Login);
                    intent.putExtra("refreshHome", true);
                    activity.sendBroadcast(intent);
                    dialog1.show();
                    Bundle bundle = new Bundle();
                    // Both points carry the trimmed field text with its coordinates, and
                    // WaitCarActivity receives them along with the order id.
                    WaitCarParams startParam = new WaitCarParams(tv_start.getText().toString().trim(), startLat, startLng);
                    WaitCarParams endParam = new WaitCarParams(tv_end.getText().toString().trim(), endLat, endLng);
                    bundle.putParcelable("startParam", startParam);
                    bundle.putParcelable("endParam", endParam);
                    bundle.putString("orderId", orderId);
                    startActivity(WaitCarActivity.class, bundle);
                    dialog1.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onErrors(String erroCode, String erroMessage) {
                // Order errors are toasted only while the page is 4.
                if (pageIndex == 4) {
                    ToastUtils.showToast(activity, erroMessage);
                }
            }

            @Override
            public void loginOutDate() {

            }
        });
    }

    /***
     * 拨打电话
     */
    private void dialTelephone() {
        // The custom layout is set on the window after show() so it replaces the content
        // AlertDialog installs when shown.
        RelativeLayout basePopView = (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.custom_dialog, null);
        final AlertDialog dialog = new AlertDialog.Builder(activity).create();
        dialog.show();
        dialog.getWindow().setContentView(basePopView);
        TextView tv_message = (TextView) basePopView.findViewById(R.id.tv_dialog_message);
        Button dialog_cancel = (Button) basePopView.findViewById(R.id.dialog_cancel);
        Button dialog_ok = (Button) basePopView.findViewById(R.id.dialog_ok);
        ImageView iv_dialog_title = (ImageView) basePopView.findViewById(R.id.iv_dialog_title);
        iv_dialog_title.setImageResource(R.mipmap.ic_laugh_d);
        // Shows the customer-service number that call() will dial.
        tv_message.setText("是否确认拨打号码：" + customerMobile);
        dialog_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming goes through the permission check before dialling.
                checkPermission();
                dialog.dismiss();
            }
        });
        dialog_cancel.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    private void call() {
        // ACTION_CALL places the call directly and requires CALL_PHONE, which checkPermission
        // ensures first.
        Uri uri = Uri.parse("tel:" + customerMobile);
        Intent it = new Intent(Intent.ACTION_CALL, uri);
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(it);
    }

    private void checkPermission() {
        String[] perms = {"android.permission.CALL_PHONE"};
        // Dials at once if CALL_PHONE is held; otherwise it requests the permission with request
        // code 0 and a rationale.
        if (EasyPermissions.hasPermissions(activity, perms)) {
            call();
        } else {
            EasyPermissions.requestPermissions(this, "叫车" + getString(R.string.request_call_phone_permission), 0, perms);
        }
    }


    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {
        // Any grant callback dials, since CALL_PHONE is the only permission this fragment
        // requests.
        call();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {
        // Passes the rationale used when requesting, so the settings prompt explains the same
        // need.
        deniedDialog(list, "叫车" + getString(R.string.request_call_phone_permission));
    }

    /***
     * 权限拒绝弹框
     *
     * @param perms
     * @param details
     */
    public void deniedDialog(List<String> perms, String details) {
        // Only a permanently denied permission leads to the app-settings dialog; an ordinary
        // denial shows nothing.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this, details).setTitle("权限请求").setPositiveButton("设置").setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            }).build().show();
        }
    }

    /***
     * 登陆弹框
     */
    private void dialogLogin() {
        // Same custom layout as dialTelephone; confirming opens LoginActivity.
        RelativeLayout basePopView = (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.custom_dialog, null);
        final AlertDialog dialog = new AlertDialog.Builder(activity).create();
        dialog.show();
        dialog.getWindow().setContentView(basePopView);
        TextView tv_message = (TextView) basePopView.findViewById(R.id.tv_dialog_message);
        Button dialog_cancel = (Button) basePopView.findViewById(R.id.dialog_cancel);
        Button dialog_ok = (Button) basePopView.findViewById(R.id.dialog_ok);
        ImageView iv_dialog_title = (ImageView) basePopView.findViewById(R.id.iv_dialog_title);
        iv_dialog_title.setImageResource(R.mipmap.ic_laugh_d);
        tv_message.setText("当前为未登录状态，是否立即登录");
        dialog_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(LoginActivity.class);
                dialog.dismiss();
            }
        });
        dialog_cancel.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored entirely.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == Constant.REQUEST_CODE_SELECT_CARTYPE) {
                // The position arrives as a String extra and indexes the full typeName list, not
                // the grid.
                int position = Integer.parseInt(data.getStringExtra("position"));
                carType = typeName.get(position).getBrandName();
                companyVehicleTypeId = typeName.get(position).getCompanyVehicleTypeId() + "";
                // The selected type is put into the tapped slot while the other slots come back
                // from typeName's first three. With types A to E, checkedPosition 1 and a picked
                // position of 4, the grid becomes A, E, C.
                adapter.setCheckedId(checkedPosition);
                carTypeList.clear();
                for (int i = 0; i < (typeName.size() > 3 ? 3 : typeName.size()); i++) {//选中位置替换为所选车型
                    if (i != checkedPosition) {
                        carTypeList.add(typeName.get(i));
                    } else {
                        carTypeList.add(typeName.get(position));
                    }
                }
                adapter.notifyDataSetChanged();
                getPrice();
            } else {
                // Lat and lng default to -1 when absent. A true "keyDown" extra makes the result
                // be ignored.
                String selLocation = data.getStringExtra("select_location");
                double selLat = data.getDoubleExtra("lat", -1);
                double selLng = data.getDoubleExtra("lng", -1);
                String cityName = data.getStringExtra("cityName");
                boolean keyDown = data.getBooleanExtra("keyDown", false);
                if (!keyDown) {
                    switch (requestCode) {
                        case Constant.REQUEST_CALLCAR_START:
                            // A new start updates the coordinates and then reloads car types for
                            // that city's area id. That reload in turn calls getPrice.
                            startLat = selLat;
                            startLng = selLng;
                            tv_start.setText(selLocation);
                            DBManager dbManager = new DBManager(activity);
                            int areId = dbManager.queryAreaId(cityName);
                            getCarTypeList(areId + "");
                            break;
                        case Constant.REQUEST_CALLCAR_END:
                            // A new end needs only a fresh price estimate.
                            endLat = selLat;
                            endLng = selLng;
                            tv_end.setText(selLocation);
                            getPrice();

                            break;
                    }
                }
            }
        }

    }

    private void dialHasOrder() {
        // Offers to reopen the unfinished order saved in preferences, using the same dialog
        // layout.
        RelativeLayout basePopView = (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.custom_dialog, null);
        final AlertDialog dialog = new AlertDialog.Builder(activity).create();
        dialog.show();
        dialog.getWindow().setContentView(basePopView);
        TextView tv_message = (TextView) basePopView.findViewById(R.id.tv_dialog_message);
        Button dialog_cancel = (Button) basePopView.findViewById(R.id.dialog_cancel);
        Button dialog_ok = (Button) basePopView.findViewById(R.id.dialog_ok);
        ImageView iv_dialog_title = (ImageView) basePopView.findViewById(R.id.iv_dialog_title);
        iv_dialog_title.setImageResource(R.mipmap.ic_laugh_d);
        tv_message.setText("当前有未完结叫车订单，是否立即查看？");
        dialog_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Coordinates are stored as strings. A missing key yields "" and Double.valueOf
                // throws NumberFormatException.
                WaitCarParams startParam = new WaitCarParams(sp.getString("getStartAddress", ""), Double.valueOf(sp.getString("getStartLat", "")), Double.valueOf(sp.getString("getStartLng", "")));
                WaitCarParams endParam = new WaitCarParams(sp.getString("getEndAddress", ""), Double.valueOf(sp.getString("getEndLat", "")), Double.valueOf(sp.getString("getEndLng", "")));

                bundle.putParcelable("startParam", startParam);
                bundle.putParcelable("endParam", endParam);
                // The saved order id goes to WaitCarActivity together with both points.
                bundle.putString("orderId", sp.getString("getCallOrderId", ""));
                startActivity(WaitCarActivity.class, bundle);
                dialog.dismiss();
            }
        });
        dialog_cancel.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in initView so no events reach a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread because every branch updates views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void locationChange(MessageEvent message) {
        switch (message.getTag()) {
            case "page_index":
                // Initialises only when the page is 4. Login, logout and location changes
                // reinitialise whatever the page.
                pageIndex = (Integer) message.getT();
                if (pageIndex == 4) {
                    realInitData();
                }
                break;
            case "LoginActivity_login_out":
                LogUtils.e("EVENT_BUS_LOGIN_OUT");
                realInitData();
                break;
            case "LoginActivity_login_in":
                realInitData();
                break;
            case "NewMainActivity_location_change":
                realInitData();
                break;
        }
    }
}
