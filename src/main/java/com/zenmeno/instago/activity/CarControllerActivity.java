/*
 * Runs a car-control screen for one rental order. It loads the order's device record from the
 * server, shows mileage, fuel, start time and plate, and lets the user lock or unlock the car by
 * holding a button for a full second, sound the horn, navigate to the car or start returning it.
 * Holding a button runs two effects together: a scale-down animation on the button and a
 * ClipDrawable door outline. Timer tasks grow and shrink the outline by posting messages to
 * main-thread Handlers. On release, the held time decides how far the outline retracts and whether
 * sendCommand sends a command. A separate Timer refreshes the device data ten seconds after an
 * unlock press, and again on each resume after the first load.
 */
package com.zenmeno.instago.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ClipDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvenix.golo3.R;
import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.garsanex.dependencieslib.utils.ActivityManagerUtils;
import com.garsanex.dependencieslib.utils.LoadingUtils;
import com.garsanex.utils.EditorUtils;
import com.garsanex.utils.LogUtils;
import com.garsanex.utils.ToastUtils;
import com.zenmeno.instago.InstagoAppManager;
import com.zenmeno.instago.base.BaseActivity;
import com.zenmeno.instago.constants.Constant;
import com.zenmeno.instago.net.api.ServerApi;
import com.zenmeno.instago.net.request.CancelOrderRequest;
import com.zenmeno.instago.net.request.GetCarDeviceRequest;
import com.zenmeno.instago.net.request.GetCarInfoRequset;
import com.zenmeno.instago.net.request.SendCarCommandRequest;
import com.zenmeno.instago.net.result.CarDeviceInfo;
import com.zenmeno.instago.net.result.CarInfoData;
import com.zenmeno.instago.net.result.CheckInReturnAreaBean;
import com.zenmeno.instago.tenant.TenantTakeCarUpImageActivity;
import com.zenmeno.instago.utils.LocationUtils;
import com.zenmeno.instago.view.SpreadAnimationView;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Views are bound by ButterKnife in initView. The fields that are not bound hold state shared by
 * the touch listeners, timer tasks and network callbacks.
 */
public class CarControllerActivity extends BaseActivity {

    @BindView(R.id.iv_lock)
    ImageView ivLock;
    @BindView(R.id.iv_line)
    ImageView iv_line;
    @BindView(R.id.iv_curve)
    ImageView iv_curve;

    @BindView(R.id.iv_horn)
    ImageView iv_horn;
    @BindView(R.id.iv_search_car)
    ImageView iv_search_car;
    @BindView(R.id.iv_return_car)
    ImageView iv_return_car;
    @BindView(R.id.tv_lock)
    TextView tvLock;
    @BindView(R.id.tv_mileage)
    TextView tv_mileage;
    @BindView(R.id.iv_car_status)
    ImageView iv_car_status;
    @BindView(R.id.tv_power_left)
    TextView tv_power_left;
    @BindView(R.id.tv_time_useOrReturn)
    TextView tv_time_useOrReturn;
    @BindView(R.id.tv_hint_mileage)
    TextView tvHintMileage;
    @BindView(R.id.tv_hint_power_left)
    TextView tvHintPowerLeft;
    @BindView(R.id.tv_hint_useOrReturn)
    TextView tv_hint_useOrReturn;
    @BindView(R.id.tv_unlock)
    TextView tv_lock_or_unlock;
    @BindView(R.id.tv_call_licence)
    TextView tvCallLicence;
    @BindView(R.id.spread_animation_view)
    SpreadAnimationView spread_animation_view;
    @BindView(R.id.ll_bluetooth)
    LinearLayout llBluetooth;
    @BindView(R.id.ll_horn)
    LinearLayout llHorn;
    @BindView(R.id.ll_find)
    LinearLayout llFind;
    @BindView(R.id.ll_lock)
    LinearLayout llLock;
    @BindView(R.id.ll_open)
    LinearLayout llOpen;
    @BindView(R.id.iv_bluetooth)
    ImageView ivBluetooth;
    @BindView(R.id.iv_unlock)
    ImageView iv_unlock;
    @BindView(R.id.ll_image_back)
    LinearLayout ll_image_back;
    @BindView(R.id.tv_btn_bottom)
    TextView mTvBtnBottom;
    private Context mContext;
    /**
     * These are the drawables of iv_line and iv_curve, and their level (0 to 10000 for a
     * ClipDrawable) sets how much of the door outline shows. setButtonLockOrUnlock swaps the
     * images, so both fields are re-read after each swap to point at the drawables the timers
     * animate.
     */
    private ClipDrawable clip_line;
    private ClipDrawable clip_curve;
    /**
     * timer only carries the delayed device refresh and is cancelled on each press and in onStop.
     * Each of the other four drives one phase of the door outline at 5 ms ticks and is recreated
     * at every start, because a cancelled Timer cannot be scheduled again.
     */
    private Timer timer, timer_line_show, timer_curve_show, timer_line_return, timer_curve_return;
    /**
     * Chooses the outline colour in setButtonLockOrUnlock. The lock button sets it false (plain
     * images) and the unlock button sets it true (green images).
     */
    private boolean isLock = true;
    private String orderNo;
    private int orderId;
    private String latitude = "";
    private String longitude = "";
    /**
     * Created in initView on the main thread with no Looper given, so they handle messages there.
     * Timer threads send them messages instead of touching views, and handler also runs the
     * login-expired runnables.
     */
    private Handler handler, handler_line, handler_curve, handler_line_return, handler_curve_return;
    /**
     * Stays true until the first getDevice answer or onStop. While it is true, getDevice shows the
     * blocking loader and onResume skips its refresh, so only the first load shows a spinner.
     */
    private boolean isFirstLoad = true;
    private String goloVehId;
    private long downTime;
    private long upTime;
    /**
     * pressTime = upTime - downTime in milliseconds, clamped to 1000. startButtonUpAnimation reads
     * it again to decide whether a command goes out.
     */
    private long pressTime;
    /**
     * Flips on each horn tap. When true, the next tap starts the ripple and sends WHISTLE; when
     * false, the tap only stops the ripple.
     */
    private boolean isHorn = true;
    /**
     * isSearchCar and ifReturnCar tell getCarInfo's callback which screen to open with the fetched
     * coordinates.
     */
    private boolean isSearchCar = false;
    private boolean ifReturnCar = false;
    /**
     * Start-of-use time from the last getDevice. While it is null, a successful OPEN_DOOR opens
     * the photo upload screen.
     */
    private String useBeginTime;
    private CarInfoData carInfoData;
    private CheckInReturnAreaBean mCheckInReturnAreaBean;
    private int mIsInArea = -1;
    private boolean isShowLoading = true;
    /**
     * Set by initBottomBtn and passed to the photo upload screen as takeOrReturn. It stays null
     * until a status of 5 or 6 has been seen.
     */
    private String startWhat = null;
    /**
     * Read from Constant.CARID, which actionStart does not put, so it defaults to -1 unless the
     * caller adds it. getDevice overwrites it with the server's vehicle id.
     */
    private int vehid;
    private int isComeTakeCar;
    private int orderType;
    private int orderStatus;
    private boolean ISFIRSTOPEN = false;
    /**
     * Limits the photo upload screen to one opening per instance after an OPEN_DOOR success.
     */
    private boolean isOPENUPLOADIMAGE = false;
    private RelativeLayout rl_power;
    private TextView tv_hint_power_left;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_car_controller);
        setStatusBarColor(getResources().getColor(R.color.background), 66);
        ButterKnife.bind(this);
        mContext = this;
        // The layout must give these two views ClipDrawable images, otherwise the casts throw
        // ClassCastException.
        clip_line = (ClipDrawable) iv_line.getDrawable();
        clip_curve = (ClipDrawable) iv_curve.getDrawable();
        // Must exist before the first touch, because ACTION_DOWN calls timer.cancel() directly.
        timer = new Timer();
        initListener();
        // The Handlers are created here, on the UI thread, so their messages are handled on the
        // main looper.
        initHandler();
        rl_power = (RelativeLayout) findViewById(R.id.rl_power);
        tv_hint_power_left = (TextView) findViewById(R.id.tv_hint_power_left);
    }

    /**
     * Puts the order fields under the Constant keys that initData reads back.
     * FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start the screen.
     */
    public static void actionStart(Context context, int orderId, String orderNo, int orderType, int orderStatus, int isComeTakeCar) {
        Intent intent = new Intent(context, CarControllerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(Constant.KEY_ORDER_ID, orderId);
        bundle.putString(Constant.KEY_ORDER_NO, orderNo);
        bundle.putInt(Constant.KEY_ORDER_TYPE, orderType);
        bundle.putInt(Constant.KEY_ORDER_STATUS, orderStatus);
        bundle.putInt(Constant.KEY_IS_COME_TAKE_CAR, isComeTakeCar);
        intent.putExtras(bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        // Without extras, orderId, orderType and orderStatus keep the field default 0 instead of
        // the -1 defaults, and orderNo stays null. getDevice still runs with that orderNo.
        if (null != bundle) {
            orderId = bundle.getInt(Constant.KEY_ORDER_ID, -1);
            orderType = bundle.getInt(Constant.KEY_ORDER_TYPE, -1);
            orderNo = bundle.getString(Constant.KEY_ORDER_NO, "");
            orderStatus = bundle.getInt(Constant.KEY_ORDER_STATUS, -1);
            isComeTakeCar = bundle.getInt(Constant.KEY_IS_COME_TAKE_CAR, 0);
            vehid = bundle.getInt(Constant.CARID, -1);
            initBottomBtn();
        }
        getDevice();
    }

    /**
     * Maps orderStatus to the bottom button and startWhat: 5 hides it and sets takeCar, 6 shows it
     * and sets returnCar. Any other value leaves both as they were, so status 2 after an unlock
     * keeps the previous label.
     */
    private void initBottomBtn() {
        switch (orderStatus) {
            case 5:
                mTvBtnBottom.setVisibility(View.GONE);
                mTvBtnBottom.setText("取车");
                startWhat = "takeCar";
                break;
            case 6:
                mTvBtnBottom.setVisibility(View.VISIBLE);
                mTvBtnBottom.setText("还车");
                startWhat = "returnCar";
                break;
            default:
                break;
        }

    }

    /**
     * Taps on the horn, search, return and back controls go to onClick. The lock and unlock
     * buttons use touch listeners instead, because the command depends on how long they are held.
     */
    private void initListener() {
        iv_horn.setOnClickListener(this);
        iv_search_car.setOnClickListener(this);
        iv_return_car.setOnClickListener(this);
        ll_image_back.setOnClickListener(this);
        ivLock.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The event is logged once per press, on ACTION_DOWN.
                switch (event.getAction()) {
                    // On press start, the listener stops the pending refresh, installs the plain
                    // outline, stops the horn ripple, resets both clips to their start levels, and
                    // starts the 1000 ms shrink together with the line fill.
                    case MotionEvent.ACTION_DOWN:
                        MobclickAgent.onEvent(CarControllerActivity.this, "findVeh_useVeh_vehManage_close");
                        timer.cancel();
                        // Nulled so that initTimer schedules nothing on the cancelled Timer; a new
                        // one is made on release.
                        timer = null;
                        isLock = false;
                        setButtonLockOrUnlock();
                        if (!spread_animation_view.isAnimationStop()) {
                            spread_animation_view.stopAnimations();
                        }
                        iv_line.setVisibility(View.VISIBLE);
                        iv_curve.setVisibility(View.VISIBLE);
                        // These run after setButtonLockOrUnlock so the start levels land on the
                        // newly installed drawables. The retractions stop near these values (3233
                        // and 2440), so the outline returns to about where it began.
                        clip_line.setLevel(3230);
                        clip_curve.setLevel(2433);
                        // getDownTime is the press start in the same uptime milliseconds as
                        // getEventTime on release, so their difference is the hold length.
                        downTime = event.getDownTime();
                        startButtonDownAnimation(llLock);
                        startCarDoorLineShowAnimation();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        // A fresh Timer is needed because the old one was cancelled at press
                        // start.
                        timer = new Timer();
                        LogUtils.d("---initTimer222->");
                        // Stops the fill wherever it has got to. timer_curve_show stays null until
                        // the line first reaches 7560, about 500 ms into the first press.
                        timer_line_show.cancel();
                        if (null != timer_curve_show) {
                            timer_curve_show.cancel();
                        }
                        iv_unlock.clearAnimation();
                        upTime = event.getEventTime();
                        pressTime = upTime - downTime;
                        // A release between 500 and 1000 ms retracts the curve first and then the
                        // line. A shorter one has only the line to retract. A hold longer than
                        // 1000 ms is clamped to 1000 and starts no retraction here.
                        if (pressTime > 1000) {
                            pressTime = 1000;
                        } else if (pressTime > 500) {
                            StartCarDoorCurveReturnAnimation();
                        } else {
                            StartCarDoorLineReturnAnimation();
                        }
                        // The release scale is the part of the 1000 ms shrink that did not happen;
                        // a 300 ms press gives 1 - 300/1000 = 0.7. Only a press that reaches 1000
                        // ms (scale 0) sends LOCK_DOOR.
                        // A cancelled press (the parent took the gesture) sends no command.
                        startButtonUpAnimation(1 - (float) pressTime / 1000, llLock,
                                event.getAction() == MotionEvent.ACTION_UP ? "LOCK_DOOR" : null);
                        break;
                }
                // Returning true consumes ACTION_DOWN, so the later ACTION_UP or ACTION_CANCEL of
                // the gesture reaches this listener.
                return true;
            }
        });
        iv_unlock.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    // Same press sequence as the lock button, but it selects the green outline and
                    // shrinks llOpen.
                    case MotionEvent.ACTION_DOWN:
                        MobclickAgent.onEvent(CarControllerActivity.this, "findVeh_useVeh_vehManage_open");
                        timer.cancel();
                        timer = null;
                        isLock = true;
                        setButtonLockOrUnlock();
                        if (!spread_animation_view.isAnimationStop()) {
                            spread_animation_view.stopAnimations();
                        }
                        iv_line.setVisibility(View.VISIBLE);
                        iv_curve.setVisibility(View.VISIBLE);
                        clip_line.setLevel(3230);
                        clip_curve.setLevel(2433);
                        downTime = event.getDownTime();
                        startButtonDownAnimation(llOpen);
                        startCarDoorLineShowAnimation();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        timer = new Timer();
                        LogUtils.d("---initTimer222->");
                        // Only the unlock release schedules the delayed device refresh, which runs
                        // ten seconds later.
                        initTimer();
                        timer_line_show.cancel();
                        if (null != timer_curve_show) {
                            timer_curve_show.cancel();
                        }
                        iv_unlock.clearAnimation();
                        upTime = event.getEventTime();
                        pressTime = upTime - downTime;
                        if (pressTime > 1000) {
                            pressTime = 1000;
                        } else if (pressTime > 500) {
                            StartCarDoorCurveReturnAnimation();
                        } else {
                            StartCarDoorLineReturnAnimation();
                        }
                        startButtonUpAnimation(1 - (float) pressTime / 1000, llOpen,
                                event.getAction() == MotionEvent.ACTION_UP ? "OPEN_DOOR" : null);
                        break;
                }
                return true;
            }
        });
    }

    /**
     * Each handler reacts to one what code: 200 reloads the device, 1 and 3 grow the line and
     * curve by 43 level units, and 2 and 4 shrink them by 43. Applying the level changes here
     * keeps every drawable update on the UI thread.
     */
    private void initHandler() {
        handler = new Handler() {
            public void handleMessage(Message message) {
                switch (message.what) {
                    case 200:
                        getDevice();
                        break;
                    default:
                        break;
                }
            }
        };
        handler_line = new Handler() {
            public void handleMessage(Message message) {
                switch (message.what) {
                    case 1:
                        // The step is 43 per 5 ms tick. From 3230 to 7560 is 4330 units, about 101
                        // ticks, or roughly 505 ms, which is half the 1000 ms hold.
                        clip_line.setLevel(clip_line.getLevel() + 43);
                        break;
                    default:
                        break;
                }
            }
        };
        handler_line_return = new Handler() {
            public void handleMessage(Message message) {
                switch (message.what) {
                    case 2:
                        clip_line.setLevel(clip_line.getLevel() - 43);
                        break;
                    default:
                        break;
                }
            }
        };
        handler_curve = new Handler() {
            public void handleMessage(Message message) {
                switch (message.what) {
                    case 3:
                        // From 2433 to 6770 is 4337 units, again about 101 ticks. Line and curve
                        // together take about the full 1000 ms a command needs.
                        clip_curve.setLevel(clip_curve.getLevel() + 43);
                        break;
                    default:
                        break;
                }
            }
        };
        handler_curve_return = new Handler() {
            public void handleMessage(Message message) {
                switch (message.what) {
                    case 4:
                        clip_curve.setLevel(clip_curve.getLevel() - 43);
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * One-shot: posts what 200 after 10000 ms so that getDevice runs on the main thread. Does
     * nothing while timer is null, for example after onStop.
     */
    private void initTimer() {
        if (timer != null) {
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    Message message = new Message();
                    message.what = 200;
                    handler.sendMessage(message);
                }
            }, 10000);
        }
    }

    /**
     * Fetches the order's device record by orderNo and fills in mileage, fuel, start time and
     * plate. It also refreshes orderStatus, vehid and goloVehId, which the click handlers and
     * later requests read.
     */
    private void getDevice() {
        if (isFirstLoad) {
            LoadingUtils.getInstance().showLoading(this);
        }
        GetCarDeviceRequest request = new GetCarDeviceRequest(ServerApi.USER_ID, ServerApi.TOKEN, orderNo, "");
        mNetManager.getData(ServerApi.Api.GET_DEVICE, request, new JsonCallback<CarDeviceInfo>(CarDeviceInfo.class) {
            @Override
            public void onSuccess(CarDeviceInfo carDeviceInfo, Call call, Response response) {
                // The loader is stopped only if this call showed it. isFirstLoad is cleared on
                // both success and error, so later refreshes run without a spinner.
                if (isFirstLoad) {
                    LoadingUtils.getInstance().stopLoading();
                }
                isFirstLoad = false;
                if (null != carDeviceInfo) {
                    if (null != carDeviceInfo) {
                        // The server status replaces the one from the Intent, and the bottom
                        // button follows it.
                        orderStatus = carDeviceInfo.getStatus();
                        initBottomBtn();
                        if (null != carDeviceInfo.getMileage() && !carDeviceInfo.getMileage().isEmpty()) {
                            // BigDecimal accepts decimal text and intValue drops the fraction, so
                            // "1234.9" shows as 1234. Text that is not a number makes the
                            // constructor throw NumberFormatException.
                            BigDecimal bg_mileage = new BigDecimal(carDeviceInfo.getMileage());
                            tv_mileage.setText(bg_mileage.intValue() + "公里");
                        } else {
                            tv_mileage.setText("未知");
                        }

                        if (null != carDeviceInfo.getVehId()) {
                            // parseInt throws on text that is not an integer. When getVehId is
                            // null, the previous vehid stays.
                            vehid = Integer.parseInt(carDeviceInfo.getVehId());
                        }
                        if (null != carDeviceInfo.getGoloVehId()) {
                            goloVehId = carDeviceInfo.getGoloVehId();
                        }
                        tv_hint_power_left.setText("剩余油量");
                        // Both a null and an empty fuel value show the same unknown placeholder.
                        if (null != carDeviceInfo.getRemainingOil()) {
                            if (!carDeviceInfo.getRemainingOil().isEmpty()) {
                                BigDecimal bg_remainOil = new BigDecimal(carDeviceInfo.getRemainingOil());
                                tv_power_left.setText(bg_remainOil.intValue() + "升");
                            } else {
                                tv_power_left.setText("未知");
                            }
                        } else {
                            tv_power_left.setText("未知");
                        }
                        // Stored even when null, because sendCommand reads it to decide on the
                        // photo upload step.
                        useBeginTime = carDeviceInfo.getUseBeginTime();
                        if (null != carDeviceInfo.getUseBeginTime()) {
                            tv_time_useOrReturn.setText(carDeviceInfo.getUseBeginTime());
                        } else {
                            tv_time_useOrReturn.setText("未取车");
                        }
                        tvCallLicence.setText(carDeviceInfo.getVehNo());
                    }
                }
            }

            @Override
            public void loginOutDate() {
                // Posted to the main thread because it shows a toast and starts an activity. It
                // clears the stored login, closes activities of this class and opens
                // LoginActivity.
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
                // An error still clears isFirstLoad, so onResume refreshes from then on.
                if (isFirstLoad) {
                    LoadingUtils.getInstance().stopLoading();
                }
                isFirstLoad = false;
                ToastUtils.showToast(CarControllerActivity.this, erroMessage);
            }
        });
    }

    /**
     * isLock false selects the plain images and true the green ones. Setting a new image resource
     * installs new drawables, so both ClipDrawable fields are re-read for the timers to animate.
     */
    private void setButtonLockOrUnlock() {
        if (!isLock) {
            iv_line.setImageResource(R.drawable.clip_line);
            iv_curve.setImageResource(R.drawable.clip_curve);
        } else {
            iv_line.setImageResource(R.drawable.clip_line_green);
            iv_curve.setImageResource(R.drawable.clip_curve_green);
        }
        clip_line = (ClipDrawable) iv_line.getDrawable();
        clip_curve = (ClipDrawable) iv_curve.getDrawable();
    }

    /**
     * Dispatches the taps registered in initListener after BaseActivity's own onClick handling.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_image_back:
                ActivityManagerUtils.getInstance().killActivity(this);
                break;
            case R.id.iv_horn:
                MobclickAgent.onEvent(CarControllerActivity.this, "findVeh_useVeh_vehManage_whistle");
                spread_animation_view.setBackgroundColor(getResources().getColor(R.color.horn));
                // Alternate taps start and stop the ripple. Only the starting tap sends WHISTLE.
                if (isHorn) {
                    spread_animation_view.startAnimations();
                    sendCommand("WHISTLE");
                } else {
                    spread_animation_view.stopAnimations();
                }
                isSearchCar = true;
                isHorn = !isHorn;
                break;
            case R.id.iv_search_car:
                // Only statuses 5 and 6 fetch the car position for navigation; other statuses
                // ignore the tap.
                switch (orderStatus) {
                    case 5:
                        isSearchCar = true;
                        ifReturnCar = false;
                        getCarInfo(goloVehId);
                        break;
                    case 6:
                        isSearchCar = true;
                        ifReturnCar = false;
                        getCarInfo(goloVehId);
                        break;
                }
                break;
            case R.id.iv_return_car:
                // Status 5 only shows a toast. Status 6 fetches car info, and getCarInfo then
                // opens the return confirmation.
                switch (orderStatus) {
                    case 5:
                        ToastUtils.showToast(mContext, "取车之后才能进行还车");
                        break;
                    case 6:
                        ifReturnCar = true;
                        isSearchCar = false;
                        getCarInfo(goloVehId);
                        break;
                }
                break;
        }
    }

    /**
     * Sends one named command for this order. Door commands block the screen with the loader and
     * WHISTLE does not. Success shows a toast for each command; an error redraws the door outline
     * and shows the server message in an alert.
     */
    private void sendCommand(final String command) {
        if ("OPEN_DOOR".equals(command) || "LOCK_DOOR".equals(command)) {
            LoadingUtils.getInstance().showLoading(this);
        }
        SendCarCommandRequest request = new SendCarCommandRequest(ServerApi.USER_ID, command, orderNo, ServerApi.USER_ID);
        mNetManager.getData(ServerApi.Api.SEND_COMMAND, request, new JsonCallback<Object>(Object.class) {
            @Override
            public void onSuccess(Object sendCommandResult, Call call, Response response) {
                // The unlock button is made clickable again in both the success and the error
                // path.
                iv_unlock.setClickable(true);
                if ("OPEN_DOOR".equals(command) || "LOCK_DOOR".equals(command)) {
                    LoadingUtils.getInstance().stopLoading();
                }
                switch (command) {
                    case "LOCK_DOOR":
                        ToastUtils.showToast(CarControllerActivity.this, "关门指令发送成功");
                        break;
                    case "OPEN_DOOR":
                        // initBottomBtn has no case for status 2, so the bottom button and
                        // startWhat keep their values until the getDevice at the end of this case
                        // reloads the real status.
                        if (orderStatus != 2) {
                            orderStatus = 2;
                            initBottomBtn();
                        }
                        ToastUtils.showToast(CarControllerActivity.this, "开门指令发送成功");
                        // Opens the photo upload screen once, passing startWhat as takeOrReturn,
                        // and only while no start time is known.
                        if (null == useBeginTime && !isOPENUPLOADIMAGE) {
                            Bundle bundle = new Bundle();
                            bundle.putString("vehId", String.valueOf(vehid));
                            bundle.putString("takeOrReturn", startWhat);
                            bundle.putString("orderNo", orderNo);

                            isOPENUPLOADIMAGE = true;
                            startActivityForResult(TenantTakeCarUpImageActivity.class, bundle);
                        }
                        // Reloads at once so the start time and status shown match the server
                        // after the door opens.
                        getDevice();
                        break;
                    case "WHISTLE":
                        ToastUtils.showToast(CarControllerActivity.this, "鸣笛指令发送成功");
                        break;
                    // The return commands need no action on success here.
                    case "RETURN_CAR":
                    case "RETURN_CAR_NEW":

                        break;

                }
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
                if ("OPEN_DOOR".equals(command) || "LOCK_DOOR".equals(command)) {
                    LoadingUtils.getInstance().stopLoading();
                }
                iv_unlock.setClickable(true);
                switch (command) {
                    case "LOCK_DOOR":
                        // Redraws the outline in the current isLock colour, replacing the animated
                        // drawables with fresh ones.
                        setButtonLockOrUnlock();
                        break;
                    case "OPEN_DOOR":
                        setButtonLockOrUnlock();
                        break;
                    case "RETURN_CAR":
                    case "RETURN_CAR_NEW":
                        LoadingUtils.getInstance().stopLoading();
                        break;
                }
                // Every error, whatever the command, ends in an alert showing the server message.
                AlertDialog.Builder builder = new AlertDialog.Builder(CarControllerActivity.this);
                builder.setTitle("提示");
                builder.setPositiveButton("确定", null);
                builder.setMessage(erroMessage);
                builder.show();
            }
        });
    }

    /**
     * Custom confirm dialog: OK calls cancelOrder before dismissing, and cancel only dismisses.
     * The window content is replaced after show(), once the dialog has set up its own window.
     */
    private void dialogCancel() {
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.custom_dialog, null);
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        dialog.getWindow().setContentView(layout);
        TextView tv_message = (TextView) layout.findViewById(R.id.tv_dialog_message);
        Button dialog_cancel = (Button) layout.findViewById(R.id.dialog_cancel);
        Button dialog_ok = (Button) layout.findViewById(R.id.dialog_ok);
        dialog_ok.setBackgroundResource(R.color.assist_color);
        tv_message.setText("您确定要取消订单吗？");
        dialog_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancelOrder();
                dialog.dismiss();
            }
        });
        dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 取消订单
     */
    private void cancelOrder() {
        showLoading();
        // The current orderStatus is sent as a string together with the order number.
        CancelOrderRequest request = new CancelOrderRequest(ServerApi.USER_ID, ServerApi.USER_ID, ServerApi.TOKEN, String.valueOf(orderStatus), "", orderNo, ServerApi.USER_ID);
        mNetManager.getData(ServerApi.Api.UPDATE_ORDERFOR_TENANT_CANCEL, request, new JsonCallback<Object>(Object.class) {
            @Override
            public void onSuccess(Object object, Call call, Response response) {
                hideLoading();
                // On success, a broadcast with refreshHome goes to listeners of
                // BROADCAST_ACTION_Login. The saved booking flag and order number are then reset,
                // and both this screen and TakeAndReturnCarActivity are closed.
                Intent intent = new Intent();
                intent.setAction(Constant.BROADCAST_ACTION_Login);
                intent.putExtra("refreshHome", true);
                sendBroadcast(intent);

                SharedPreferences.Editor editor = sp.edit();
                editor.putBoolean("if_book_car", false);
                editor.putString("order_number", "");
                EditorUtils.fastCommit(editor);
                ActivityManagerUtils.getInstance().killActivity(CarControllerActivity.this);
                ActivityManagerUtils.getInstance().killActivity(TakeAndReturnCarActivity.class);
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
                hideLoading();
            }

            // onMessage carries a server message and shows it as a toast, while onErrors only
            // hides the loader.
            @Override
            public void onMessage(String erroCode, String erroMessage) {
                super.onMessage(erroCode, erroMessage);
                ToastUtils.showToast(mContext, erroMessage);
                hideLoading();
            }
        });
    }

    /**
     * Cancels any retraction still running, then grows the line every 5 ms. Once the line reaches
     * 7560, it starts the curve and stops itself, so the outline is drawn line first, then curve.
     */
    private void startCarDoorLineShowAnimation() {
        if (null != timer_curve_return)
            timer_curve_return.cancel();
        if (null != timer_line_return)
            timer_line_return.cancel();
        timer_line_show = new Timer();
        timer_line_show.schedule(new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1;
                handler_line.sendMessage(message);
                if (clip_line.getLevel() >= 7560) {
                    startCarDoorCurveShowAnimation();
                    timer_line_show.cancel();
                }
            }
        }, 0, 5);

    }

    /**
     * Shrinks the line by 43 every 5 ms until it is at or below 3233, just above the 3230 start
     * level.
     */
    private void StartCarDoorLineReturnAnimation() {

        timer_line_return = new Timer();
        timer_line_return.schedule(new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 2;
                handler_line_return.sendMessage(message);
                if (clip_line.getLevel() <= 3233) {
                    timer_line_return.cancel();
                }
            }
        }, 0, 5);

    }

    /**
     * Started from the line timer's thread once the line is full. It grows the curve until it
     * reaches 6770.
     */
    private void startCarDoorCurveShowAnimation() {
        timer_curve_show = new Timer();
        timer_curve_show.schedule(new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 3;
                handler_curve.sendMessage(message);
                if (clip_curve.getLevel() >= 6770) {
                    timer_curve_show.cancel();
                }
            }
        }, 0, 5);

    }

    /**
     * Retracts the curve to 2440 or below, then starts the line retraction. A release between 500
     * and 1000 ms therefore undoes the outline in the reverse order of drawing.
     */
    private void StartCarDoorCurveReturnAnimation() {

        timer_curve_return = new Timer();
        timer_curve_return.schedule(new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 4;
                handler_curve_return.sendMessage(message);
                if (clip_curve.getLevel() <= 2440) {
                    StartCarDoorLineReturnAnimation();
                    timer_curve_return.cancel();
                }
            }
        }, 0, 5);

    }

    /**
     * Shrinks and fades the button to nothing around its centre over 1000 ms, the same hold that
     * triggers a command. fillAfter keeps it in that state until the up animation replaces it.
     */
    private void startButtonDownAnimation(LinearLayout ll) {
        ScaleAnimation scaleAnimationDown = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimationDown.setDuration(1000);
        scaleAnimationDown.setFillAfter(true);
        AlphaAnimation alphaAnimationLineDown = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimationLineDown.setDuration(1000);
        alphaAnimationLineDown.setFillAfter(true);
        AnimationSet animationSetLock = new AnimationSet(true);
        animationSetLock.addAnimation(scaleAnimationDown);
        animationSetLock.addAnimation(alphaAnimationLineDown);
        animationSetLock.setDuration(1000);
        animationSetLock.setFillAfter(true);
        ll.startAnimation(animationSetLock);
    }

    /**
     * Grows the button back from scaleSize. Only when the press reached 1000 ms and ended in a
     * release (commond not null) does it redraw the door graphics and send the command. The
     * duration equals the held time: for scaleSize 0.7 it is (1 - 0.7) * 1000 = 300 ms, and for a
     * full press it is 1000 ms.
     */
    private void startButtonUpAnimation(float scaleSize, LinearLayout ll, String commond) {
        if (pressTime >= 1000 && commond != null) {//控车
            setButtonLockOrUnlock();
            sendCommand(commond);
        }
        long animationDuration = (long) ((1 - scaleSize) * 1000);
        ScaleAnimation scaleAnimationUp = new ScaleAnimation(scaleSize, 1.0f, scaleSize, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimationUp.setDuration(animationDuration);
        scaleAnimationUp.setFillAfter(true);
        // Alpha starts at the same fraction as the scale, matching how far the down animation had
        // faded the button.
        AlphaAnimation alphaAnimationLineUp = new AlphaAnimation(scaleSize, 1.0f);
        alphaAnimationLineUp.setDuration(animationDuration);
        alphaAnimationLineUp.setFillAfter(true);
        AnimationSet animationSetLock = new AnimationSet(true);
        animationSetLock.addAnimation(scaleAnimationUp);
        animationSetLock.addAnimation(alphaAnimationLineUp);
        animationSetLock.setDuration(animationDuration);
        animationSetLock.setFillAfter(true);
        ll.startAnimation(animationSetLock);
    }

    /**
     * Looks up the vehicle by goloVehId, which is null until getDevice has returned it. The flags
     * set in onClick choose the outcome: isSearchCar opens RoutePoiActivity at the car's current
     * position. ifReturnCar opens ConfirmReturnCarActivity at the pickup point and closes this
     * screen.
     */
    private void getCarInfo(final String golovehId) {
        showLoading();
        GetCarInfoRequset request = new GetCarInfoRequset(ServerApi.USER_ID, golovehId, ServerApi.TOKEN);
        mNetManager.getData(ServerApi.Api.GET_VEHICL_INFO, request, new JsonCallback<CarInfoData>(CarInfoData.class) {
            @Override
            public void onSuccess(CarInfoData carInfoData, Call call, Response response) {
                hideLoading();
                // Stored in the activity field, which the callback parameter shadows, so the
                // qualified name is used.
                CarControllerActivity.this.carInfoData = carInfoData;
                if (carInfoData != null) {
                    if (isSearchCar) {
                        // Both current coordinates must be present; otherwise a toast is shown
                        // instead of navigation.
                        if (carInfoData.getCurrentLatitude() != null && carInfoData.getCurrentLongitude() != null) {
                            Bundle bundle = new Bundle();
                            bundle.putString("endLat", carInfoData.getCurrentLatitude());
                            bundle.putString("endLng", carInfoData.getCurrentLongitude());
                            bundle.putBoolean("ShowNavigationWay", true);
                            startActivity(RoutePoiActivity.class, bundle);
                        } else {
                            ToastUtils.showToast(CarControllerActivity.this, getString(R.string.no_latlng));
                        }
                    }
                    if (ifReturnCar) {
                        // When a pickup coordinate is missing, the screen stays as it is and shows
                        // no message.
                        if (carInfoData.getPickupLatitude() != null && carInfoData.getPickupLongitude() != null) {
                            Bundle bundle = new Bundle();
                            bundle.putString("endLat", carInfoData.getPickupLatitude());
                            bundle.putString("endLng", carInfoData.getPickupLongitude());
                            bundle.putString("orderNo", orderNo);
                            bundle.putInt("orderId", orderId);
                            Log.i("dandan", " orderId  =  " + orderId);
                            bundle.putInt("orderStatus", orderStatus);
                            bundle.putInt("vehId", carInfoData.getVehId());
                            bundle.putString("returnaddress", carInfoData.getPickupAddress());
                            startActivity(ConfirmReturnCarActivity.class, bundle);
                            finish();
                        }
                    }
                }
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
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ToastUtils.showToast(mContext, "查询失败，请检查网络连接");
                hideLoading();

            }
        });
    }

    /**
     * Skipped while isFirstLoad is true, so the initial load is not repeated. After that, each
     * return to the screen makes a fresh Timer and reloads the device without a spinner.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!isFirstLoad) {
            if (timer != null) {
                timer.cancel();
            }
            timer = new Timer();
            LogUtils.d("---initTimer111->");
            getDevice();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (isFirstLoad) {
            LoadingUtils.getInstance().stopLoading();
        }
        isFirstLoad = false;
        if (timer != null) {
            timer.cancel();
        }
        timer = null;
    }

    /**
     * Fetches the vehicle's pickup point and compares it with the last map position saved in
     * preferences. Within 500 units of LocationUtils.getDistance, it sends commond; farther away,
     * it shows the not-allowed dialog.
     */
    private void checkInReturnAddress(int vehId, final String commond) {
        showLoading();
        GetCarInfoRequset request = new GetCarInfoRequset(ServerApi.USER_ID, String.valueOf(vehId), ServerApi.TOKEN);
        mNetManager.getData(ServerApi.Api.GET_VEHICL_INFO, request, new JsonCallback<CarInfoData>(CarInfoData.class) {
            @Override
            public void onSuccess(CarInfoData carInfoData, Call call, Response response) {
                // Zero stands for a missing coordinate. If any of the four stays 0, no distance is
                // computed and no command is sent.
                double pickLat = 0;
                double pickLon = 0;
                double currentLat = 0;
                double currentLon = 0;
                double distance = 0;
                if (carInfoData != null) {
                    if (carInfoData.getPickupLongitude() != null && carInfoData.getPickupLatitude() != null) {
                        pickLon = Double.parseDouble(carInfoData.getPickupLongitude());
                        pickLat = Double.parseDouble(carInfoData.getPickupLatitude());
                    }

                    String mLat = sp.getString("map_lat", "");
                    String mLon = sp.getString("map_lng", "");
                    // Blank saved values mean there is no location fix and only produce a toast.
                    if (!mLat.trim().isEmpty() && !mLon.trim().isEmpty()) {
                        currentLat = Double.parseDouble(mLat);
                        currentLon = Double.parseDouble(mLon);
                    } else {
                        ToastUtils.showToast(mContext, "定位失败，请移动到空旷地区");
                    }

                    if (pickLat != 0 && pickLon != 0 && currentLat != 0 && currentLon != 0) {
                        distance = LocationUtils.getDistance(pickLat, pickLon, currentLat, currentLon);
                        LogUtils.i("dandan      distance == " + distance);
                        if (distance > 500) {
                            hideLoading();
                            showNotAllowControllerDialog();
                        } else {
                            sendCommand(commond);
                        }
                    }
                }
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
                ToastUtils.showToast(CarControllerActivity.this, erroMessage);
                hideLoading();
            }
        });
    }

    /**
     * 还车提示
     */
    private void showNotAllowControllerDialog() {
        // Shows the custom dialog with the not-allowed message and image. The OK button dismisses
        // it, and the dismiss listener has an empty body.
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(CarControllerActivity.this).inflate(R.layout.item_dialog_cant_return, null);
        final Dialog dialog = new AlertDialog.Builder(CarControllerActivity.this).create();
        dialog.show();
        dialog.getWindow().setContentView(layout);
        ImageView iv_title = (ImageView) layout.findViewById(R.id.iv_title);
        Button dialog_ok = (Button) layout.findViewById(R.id.dialog_ok);
        Button button = (Button) layout.findViewById(R.id.dialog_cancel);
        TextView tv_dialog_message = (TextView) layout.findViewById(R.id.tv_dialog_message);
        tv_dialog_message.setText(getResources().getString(R.string.notallowcontroller));
        iv_title.setImageResource(R.mipmap.w_carcity);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        dialog_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Both loader helpers do nothing once the activity is finishing. Otherwise they switch to the
     * UI thread, so network callbacks on any thread can call them.
     */
    private void showLoading() {
        if (!isFinishing()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LoadingUtils.getInstance().showLoading(mContext);
                }
            });
        }
    }

    private void hideLoading() {
        if (!isFinishing()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LoadingUtils.getInstance().stopLoading();
                }
            });
        }
    }

}
