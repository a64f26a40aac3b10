/*
 * Runs a car owner's control screen. It loads device data for the vehicle id passed in the intent:
 * mileage, remaining oil and plate. Press-and-hold gestures on the lock and unlock buttons become
 * LOCK_DOOR or OPEN_DOOR commands sent to the server. While a button is held, java.util.Timer
 * tasks post ticks to main-thread Handlers that grow two ClipDrawables one after the other, and
 * release runs them back; only a hold that reaches one second sends the command. The horn toggles
 * a spread animation and sends WHISTLE, search opens a route to the car's current position, and
 * every network callback handles an expired login the same way.
 */
package com.zenmeno.instago.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ClipDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.garsanex.utils.LogUtils;
import com.garsanex.utils.ToastUtils;
import com.zenmeno.instago.InstagoAppManager;
import com.zenmeno.instago.base.BaseActivity;
import com.zenmeno.instago.constants.Constant;
import com.zenmeno.instago.net.api.ServerApi;
import com.zenmeno.instago.net.request.GetCarDeviceRequest;
import com.zenmeno.instago.net.request.GetCarInfoRequset;
import com.zenmeno.instago.net.request.SendCommandOwerRequest;
import com.zenmeno.instago.net.result.CarDeviceInfo;
import com.zenmeno.instago.net.result.CarInfoData;
import com.zenmeno.instago.utils.LocationUtils;
import com.zenmeno.instago.view.SpreadAnimationView;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 车主开关车门等控制界面
 */

public class CarOwerControllerActivity extends BaseActivity {

    /**
     * Set to this activity in initView and used by the callbacks and Runnables that need a
     * Context.
     */
    private Context mContext;

    private String orderNo;
    /**
     * Shared by the touch listeners, initTimer, onResume and onStop. It is cancelled and nulled on
     * each ACTION_DOWN and in onStop, and replaced on each ACTION_UP and on onResume after the
     * first load; initTimer schedules on it only while it is non-null.
     */
    private Timer timer;

    //返回车辆、开关车门
    @BindView(R.id.iv_return_car)
    ImageView iv_return_car;
    @BindView(R.id.iv_car_status)
    ImageView iv_car_status;
    @BindView(R.id.ll_bluetooth)
    LinearLayout llBluetooth;
    @BindView(R.id.ll_lock)
    LinearLayout llLock;
    @BindView(R.id.tv_btn_bottom)
    TextView mTvBtnBottom;
    @BindView(R.id.iv_lock)
    ImageView ivLock;
    @BindView(R.id.iv_unlock)
    ImageView iv_unlock;
    //车牌号
    @BindView(R.id.tv_call_licence)
    TextView tvCallLicence;
    @BindView(R.id.tv_hint_mileage)
    TextView tvHintMileage;
    @BindView(R.id.tv_hint_power_left)
    TextView tvHintPowerLeft;
    @BindView(R.id.tv_lock)
    TextView tvLock;

    @BindView(R.id.ll_open)
    LinearLayout llOpen;
    @BindView(R.id.tv_hint_useOrReturn)
    TextView tv_hint_useOrReturn;
    @BindView(R.id.tv_unlock)
    TextView tv_lock_or_unlock;
    @BindView(R.id.tv_time_useOrReturn)
    TextView tv_time_useOrReturn;
    @BindView(R.id.tv_mileage)
    TextView tv_mileage;
    @BindView(R.id.tv_power_left)
    TextView tv_power_left;
    @BindView(R.id.iv_bluetooth)
    ImageView ivBluetooth;
    @BindView(R.id.ll_image_back)
    LinearLayout ll_image_back;

    /**
     * Created in initHandler. Every loginOutDate callback posts its Runnable here, and initTimer
     * sends it message 200.
     */
    private Handler handler;

    /**
     * Selects the ClipDrawable images in setButtonLockOrUnlock. A press on the lock button sets it
     * false and a press on the unlock button sets it true, each before the images are swapped.
     */
    private boolean isLock = true;

    /**
     * 当前纬度
     */
    private String latitude = "";
    @BindView(R.id.ll_find)
    LinearLayout llFind;
    @BindView(R.id.ll_horn)
    LinearLayout llHorn;
    /**
     * 当前经度
     */
    private String longitude = "";
    /**
     * True until the first device request ends in success or error, or until the activity stops.
     * It gates the loading spinner in getDevice and the refresh in onResume.
     */
    private boolean isFirstLoad = true;
    /**
     * Flipped on each horn tap. True means the next tap starts the spread animation and sends
     * WHISTLE; false means the next tap only stops the animation.
     */
    private boolean isHorn = true;
    /**
     * getCarInfo opens the route screen only when this is true. Both the horn tap and the search
     * tap set it.
     */
    private boolean isSearchCar = false;

    @BindView(R.id.iv_search_car)
    ImageView iv_search_car;
    @BindView(R.id.iv_horn)
    ImageView iv_horn;
    @BindView(R.id.iv_line)
    ImageView iv_line;
    @BindView(R.id.iv_curve)
    ImageView iv_curve;
    /**
     * The drawables of iv_line and iv_curve. They must be re-read whenever those images change
     * (see setButtonLockOrUnlock), because the handlers change the level of whatever drawable
     * these fields hold.
     */
    private ClipDrawable clip_line;
    private ClipDrawable clip_curve;

    /**
     * One timer and one handler per animation phase. Timer tasks run on the Timer's own thread, so
     * each tick sends a message and the handler changes the level on its looper's thread. The
     * message codes are 1 for line growth, 2 for line shrink, 3 for curve growth and 4 for curve
     * shrink, each a step of 43 level units.
     */
    private Timer timer_line_show;
    private Handler handler_line;
    private Timer timer_curve_show;
    private Handler handler_curve;
    private Timer timer_line_return;
    private Handler handler_line_return;
    private Timer timer_curve_return;
    private Handler handler_curve_return;

    /**
     * Times from the MotionEvent clock. pressTime = upTime - downTime in milliseconds, clamped to
     * 1000 on release, and startButtonUpAnimation reads it.
     */
    private long downTime;
    private long upTime;
    private long pressTime;
    /**
     * Comes first from the intent extra Constant.CARID, or "" when the extra is missing. Each
     * device response then replaces it, and sendCommand and the search request use it.
     */
    private String vehid;
    @BindView(R.id.spread_animation_view)
    SpreadAnimationView spread_animation_view;
    /**
     * Found with findViewById in initView. tv_hint_power_left uses the same view id as the bound
     * tvHintPowerLeft.
     */
    private RelativeLayout rl_power;
    private TextView tv_hint_power_left;


    /**
     * ButterKnife.bind must run before the ClipDrawables are read from iv_line and iv_curve.
     * initHandler must run before any timer can send messages to the handlers.
     */
    @Override
    protected void initView() {
        setContentView(R.layout.activity_car_ower_controller);
        setStatusBarColor(getResources().getColor(R.color.background), 0x42);
        ButterKnife.bind(this);
        mContext = this;
        // The casts rely on the layout giving these ImageViews ClipDrawable images. Levels on a
        // ClipDrawable run from 0 (nothing shown) to 10000 (fully shown).
        clip_line = (ClipDrawable) iv_line.getDrawable();
        clip_curve = (ClipDrawable) iv_curve.getDrawable();

        // The timer is non-null from the start so that initTimer and onResume have a timer to use.
        // The touch listeners replace it on each gesture.
        timer = new Timer();
        initListener();
        initHandler();
        rl_power = (RelativeLayout) findViewById(R.id.rl_power);
        tv_hint_power_left = (TextView) findViewById(R.id.tv_hint_power_left);
    }

    /**
     * With no extras, vehid stays null and the device request is still sent with it.
     */
    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            vehid = bundle.getString(Constant.CARID, "");
            LogUtils.i("dandan  vehid == " + vehid);
        }
        getDevice();
    }

    /**
     * Registers this activity as the click listener for horn, search, return and back. The lock
     * and unlock buttons each get a touch listener, and both listeners run the same sequence. A
     * press cancels timer, picks the images, stops a running horn animation, resets both levels
     * and starts the fade-out and the line growth. A release stops the growth timers, starts the
     * return animation that fits the hold length and restores the button.
     */
    private void initListener() {

        iv_horn.setOnClickListener(this);
        iv_search_car.setOnClickListener(this);
        iv_return_car.setOnClickListener(this);
        ll_image_back.setOnClickListener(this);
        // Returning true from this listener consumes the whole gesture so the ACTION_UP below is
        // delivered. The analytics event fires once per press, on ACTION_DOWN.
        ivLock.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        MobclickAgent.onEvent(CarOwerControllerActivity.this, "findVeh_useVeh_vehManage_close");
                        if (timer != null) {
                            timer.cancel();
                        }
                        timer = null;
                        isLock = false;
                        setButtonLockOrUnlock();
                        // A door press stops a running horn spread animation but leaves isHorn as
                        // it is.
                        if (!spread_animation_view.isAnimationStop()) {
                            spread_animation_view.stopAnimations();
                        }
                        iv_line.setVisibility(View.VISIBLE);
                        iv_curve.setVisibility(View.VISIBLE);
                        // Worked timing: the line grows from 3230 to 7560 at 43 per 5 ms tick,
                        // (7560 - 3230) / 43 ≈ 101 ticks, about 505 ms. The curve then grows from
                        // 2433 to 6770 in about the same number of ticks, so both finish close to
                        // the one-second hold.
                        clip_line.setLevel(3230);
                        clip_curve.setLevel(2433);
                        // The release computes the hold from getEventTime, which uses the same
                        // uptime clock as getDownTime.
                        downTime = event.getDownTime();
                        // Shrinks and fades the button to nothing over 1000 ms, so at release its
                        // scale is 1 - pressTime / 1000. That is the rate passed to
                        // startButtonUpAnimation.
                        startButtonDownAnimation(llLock);
                        startCarDoorLineShowAnimation();
                        break;
                    case MotionEvent.ACTION_UP:
                        // The fresh timer gives onResume, onStop and the next press a timer to
                        // cancel.
                        timer = new Timer();
                        timer_line_show.cancel();
                        if (null != timer_curve_show)
                            timer_curve_show.cancel();
                        iv_unlock.clearAnimation();
                        upTime = event.getEventTime();
                        pressTime = upTime - downTime;
                        // Examples: a 300 ms hold runs only the line return, because the curve
                        // starts only after about 505 ms of growth. A 700 ms hold runs the curve
                        // return, which then chains the line return. A hold over 1000 ms is
                        // clamped to 1000 and starts no return animation, so the drawables stay at
                        // full length.
                        if (pressTime > 1000) {
                            pressTime = 1000;
                        } else if (pressTime > 500) {
                            StartCarDoorCurveReturnAnimation();
                        } else {
                            StartCarDoorLineReturnAnimation();
                        }

                        // A 300 ms hold gives rate 1 - 0.3 = 0.7, and the button grows back from
                        // 0.7 over 300 ms. A clamped hold gives rate 0 and sends LOCK_DOOR.
                        startButtonUpAnimation((1.0f - (float) pressTime / 1000.0f), llLock, "LOCK_DOOR");
                        break;
                    default:
                        break;
                }
                return true;
            }
        });
        // Follows the same gesture as the lock button, with isLock true and llOpen animated. On
        // release it also schedules the 10-second message through initTimer and sends OPEN_DOOR
        // after a full hold.
        iv_unlock.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        MobclickAgent.onEvent(CarOwerControllerActivity.this, "findVeh_useVeh_vehManage_open");
                        if (timer != null) {
                            timer.cancel();
                        }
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
                    case MotionEvent.ACTION_UP:
                        timer = new Timer();
                        LogUtils.d("---initTimer222->");
                        // initTimer schedules on the timer created just above, so that timer must
                        // exist first.
                        initTimer();
                        timer_line_show.cancel();
                        if (null != timer_curve_show)
                            timer_curve_show.cancel();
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

                        startButtonUpAnimation((1.0f - (float) pressTime / 1000.0f), llOpen, "OPEN_DOOR");
                        break;
                    default:
                        break;
                }
                return true;
            }
        });
    }

    /**
     * Every handler is created without a Looper argument, so each one binds to the looper of the
     * thread that runs initView. That thread receives the level changes and the posted login
     * Runnables.
     */
    private void initHandler() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 200:
                        break;
                    default:
                        break;
                }
            }
        };
        handler_line = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    // Each tick adds 43 level units, and the ClipDrawable shows level / 10000 of
                    // its image.
                    clip_line.setLevel(clip_line.getLevel() + 43);
                }
            }
        };
        handler_line_return = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 2) {
                    // Mirrors handler_line, taking 43 off the line level for each message 2.
                    clip_line.setLevel(clip_line.getLevel() - 43);
                }
            }
        };
        handler_curve = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 3) {
                    // Grows the curve by 43 for each message 3, which is sent only once the line
                    // has reached its full level.
                    clip_curve.setLevel(clip_curve.getLevel() + 43);
                }
            }
        };
        handler_curve_return = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 4) {
                    clip_curve.setLevel(clip_curve.getLevel() - 43);
                }
            }
        };
    }

    /**
     * Sends message 200 to handler once, 10 seconds after a release of the unlock button. A new
     * press, onResume or onStop cancels timer first, and the pending message is then dropped.
     */
    private void initTimer() {
        if (timer != null) {
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    Message msg = new Message();
                    msg.what = 200;
                    handler.sendMessage(msg);
                }
            }, 10 * 1000);
        }

    }

    /**
     * Fetches device data for vehid and fills in mileage, remaining oil and plate. The spinner is
     * shown and stopped only while isFirstLoad holds, so later refreshes from onResume run without
     * it.
     */
    private void getDevice() {
        if (isFirstLoad) {
            LoadingUtils.getInstance().showLoading(this);
        }
        GetCarDeviceRequest request = new GetCarDeviceRequest(ServerApi.USER_ID, ServerApi.TOKEN, "", vehid);
        mNetManager.getData(ServerApi.Api.GET_DEVICE, request, new JsonCallback<CarDeviceInfo>(CarDeviceInfo.class) {
            @Override
            public void onSuccess(final CarDeviceInfo carDeviceInfo, Call call, Response response) {
                if (isFirstLoad) {
                    LoadingUtils.getInstance().stopLoading();
                }

                // Cleared on success, as in onErrors, so that the next onResume refreshes the
                // data.
                isFirstLoad = false;
                if (carDeviceInfo != null) {
                    if (carDeviceInfo != null) {
                        if (carDeviceInfo.getMileage() != null) {
                            // intValue truncates, so a mileage of "12.8" shows as 12公里. An
                            // empty or non-numeric string shows as 未知.
                            try {
                                BigDecimal mileege = new BigDecimal(carDeviceInfo.getMileage());
                                tv_mileage.setText(mileege.intValue() + "公里");
                            } catch (NumberFormatException e) {
                                tv_mileage.setText("未知");
                            }
                        } else {
                            tv_mileage.setText("未知");
                        }
                        //vehID
                        if (carDeviceInfo.getVehId() != null) {
                            // Replaces the id that came from the intent, so later commands and the
                            // search request use the server's value.
                            vehid = carDeviceInfo.getVehId();
                        }
                       // The bound label text is replaced with a fixed string on each successful
                       // response.
                       tv_hint_power_left.setText("剩余油量");
                        if (carDeviceInfo.getRemainingOil() != null) {
                            // An empty string shows 未知. Any other value is truncated like mileage,
                            // so "45.6" shows as 45升.
                            if (!carDeviceInfo.getRemainingOil().isEmpty()){
                                BigDecimal b1 = new BigDecimal(carDeviceInfo.getRemainingOil());
                                tv_power_left.setText(b1.intValue() + "升");
                            }else{
                                tv_power_left.setText("未知");
                            }

                        } else {
                            tv_power_left.setText("未知");
                        }
                        // The plate text is set as returned, including null.
                        tvCallLicence.setText(carDeviceInfo.getVehNo());
                    }


                }
            }

            @Override
            public void loginOutDate() {
                // Posted to handler so that the toast, the login clearing and the navigation all
                // run on that handler's thread, whichever thread delivers the callback. Activities
                // of this class are killed, and then the login screen starts.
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
                if (isFirstLoad) {
                    LoadingUtils.getInstance().stopLoading();
                }

                isFirstLoad = false;
                // Shows the server's message as a toast and leaves the fields with their previous
                // values.
                ToastUtils.showToast(CarOwerControllerActivity.this, erroMessage);
            }

        });

    }

    /**
     * Picks the plain images when isLock is false (after a lock press) and the green images when
     * it is true (after an unlock press). It then re-reads both ClipDrawables; without that, the
     * handlers would keep changing the old drawables, which are no longer shown.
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

    @Override
    public void onClick(View v) {
        // BaseActivity's own click handling runs before the cases below.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_image_back:
                ActivityManagerUtils.getInstance().killActivity(this);
                break;
            case R.id.iv_horn:
                MobclickAgent.onEvent(this, "findVeh_useVeh_vehManage_whistle");
                // The horn colour is applied on every tap, whether the tap starts or stops the
                // animation.
                spread_animation_view.setBackgroundColor(getResources().getColor(R.color.horn));
                // On the first tap isHorn is true, so the animation starts and WHISTLE is sent,
                // and then isHorn becomes false. The second tap only stops the animation and sets
                // isHorn back to true.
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
                isSearchCar = true;
                getCarInfo(vehid);
                break;
        }
    }

    /**
     * Sends an owner command for vehid. Only OPEN_DOOR and LOCK_DOOR show the blocking spinner,
     * and both callbacks stop it only for those two. On error the door commands reapply the
     * images, the RETURN_CAR cases stop the spinner, and an alert shows the server's message.
     */
    private void sendCommand(final String command) {
        if ("OPEN_DOOR".equals(command) || "LOCK_DOOR".equals(command)) {
            LoadingUtils.getInstance().showLoading(this);
        }
        LogUtils.i("dandan  command == " + command);
        final SendCommandOwerRequest request = new SendCommandOwerRequest(ServerApi.USER_ID, ServerApi.TOKEN, vehid, command);
        mNetManager.getData(ServerApi.Api.SEND_COMMAND_OWNER, request, new JsonCallback<Object>(Object.class) {
            @Override
            public void onSuccess(Object sendCommandResult, Call call, Response response) {

                // iv_unlock is made clickable again on success and on error alike.
                iv_unlock.setClickable(true);
                if ("OPEN_DOOR".equals(command) || "LOCK_DOOR".equals(command)) {
                    LoadingUtils.getInstance().stopLoading();
                }
                // WHISTLE, sent by the horn button, shows the whistle toast.
                switch (command) {
                    case "WHISTLE":
                        ToastUtils.showToast(CarOwerControllerActivity.this, "鸣笛指令发送成功");
                        break;
                    case "LOCK_DOOR":
                        ToastUtils.showToast(CarOwerControllerActivity.this, "关门指令发送成功");
                        break;
                    case "OPEN_DOOR":
                        ToastUtils.showToast(CarOwerControllerActivity.this, "开门指令发送成功");
                        break;
                    case "RETURN_CAR":
                        break;
                    case "RETURN_CAR_NEW":
                        break;
                    default:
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
                        // Reapplies the images for the current isLock value, which also replaces
                        // the ClipDrawables the handlers change.
                        setButtonLockOrUnlock();
                        break;
                    case "OPEN_DOOR":
                        setButtonLockOrUnlock();
                        break;
                    case "RETURN_CAR":
                        LoadingUtils.getInstance().stopLoading();
                        break;
                    case "RETURN_CAR_NEW":
                        LoadingUtils.getInstance().stopLoading();
                        break;
                    default:
                        break;
                }
                // The alert appears for every failed command, WHISTLE included. Its confirm button
                // has a null listener, so a tap only closes it.
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(CarOwerControllerActivity.this);
                builder.setTitle("提示");
                builder.setPositiveButton("确定", null);
                builder.setMessage(erroMessage);
                builder.show();
            }
        });

    }

    /**
     * Cancels any running return timers first, so that shrinking ticks do not fight the growth. It
     * then grows the line every 5 ms and hands over to the curve at 7560. The level is read on the
     * timer thread right after the tick is sent, before the handler may have applied it, so the
     * final level can pass 7560 slightly.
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
                Message msg = new Message();
                msg.what = 1;
                handler_line.sendMessage(msg);
                // Starting from the press level of 3230, this is reached after about (7560 - 3230)
                // / 43 ≈ 101 ticks, roughly half a second.
                if (clip_line.getLevel() >= 7560) {
                    startCarDoorCurveShowAnimation();
                    timer_line_show.cancel();
                }
            }
        }, 0, 5);
    }

    /**
     * Shrinks the line every 5 ms until its level reads 3233 or less. A short hold starts it
     * directly, and a longer hold starts it through the curve return.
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
     * Started only from the line timer once the line is full. It grows the curve until 6770, about
     * (6770 - 2433) / 43 ≈ 101 ticks.
     */
    private void startCarDoorCurveShowAnimation() {
        timer_curve_show = new Timer();
        timer_curve_show.schedule(new TimerTask() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 3;
                handler_curve.sendMessage(msg);
                if (clip_curve.getLevel() >= 6770) {
                    timer_curve_show.cancel();
                }
            }
        }, 0, 5);
    }

    /**
     * Shrinks the curve to 2440 and then starts the line return, so on release the curve retracts
     * before the line.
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
     * Scales the pressed button to zero about its centre while fading it out over one second.
     * fillAfter keeps the button hidden until startButtonUpAnimation replaces the animation.
     */
    private void startButtonDownAnimation(LinearLayout ll) {
        ScaleAnimation scaleAnimation = new ScaleAnimation(1, 0, 1, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(1000);
        scaleAnimation.setFillAfter(true);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        alphaAnimation.setDuration(1000);
        alphaAnimation.setFillAfter(true);
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setDuration(1000);
        animationSet.setFillAfter(true);
        ll.startAnimation(animationSet);
    }

    /**
     * Sends the command only when the hold reached the 1000 ms clamp, after reapplying the images.
     * The button then grows and fades back in from rate to full over 1000 × (1 - rate) ms, the
     * same time it spent shrinking; rate 0.7 gives 300 ms and rate 0 gives 0 ms.
     */
    private void startButtonUpAnimation(final float rate, LinearLayout ll, final String commond) {
        if (pressTime >= 1000) {
            setButtonLockOrUnlock();
            sendCommand(commond);
        }
        final long timeAnimation = (long) (1000 * (1.0f - rate));
        ScaleAnimation scaleAnimation = new ScaleAnimation(rate, 1, rate, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(timeAnimation);
        scaleAnimation.setFillAfter(true);
        AlphaAnimation alphaAnimation = new AlphaAnimation(rate, 1);
        alphaAnimation.setDuration(timeAnimation);
        alphaAnimation.setFillAfter(true);
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setDuration(timeAnimation);
        animationSet.setFillAfter(true);
        ll.startAnimation(animationSet);
    }

    /**
     * 获取车辆信息
     */
    private void getCarInfo(final String vehId) {
        // Shows the spinner through runOnUiThread and requests vehicle info. On success with
        // isSearchCar set, it opens RoutePoiActivity with endLat, endLng and ShowNavigationWay
        // false, or shows no_latlng when either coordinate is null.
        showLoading();
        GetCarInfoRequset request = new GetCarInfoRequset(ServerApi.USER_ID, vehId, ServerApi.TOKEN);
        mNetManager.getData(ServerApi.Api.GET_VEHICL_INFO, request, new JsonCallback<CarInfoData>(CarInfoData.class) {
            @Override
            public void onSuccess(CarInfoData carInfoData, Call call, Response response) {
                hideLoading();
                if (carInfoData != null) {
                    if (isSearchCar) {
                        // The check is on the current coordinates, which are the route target
                        // passed on.
                        if (carInfoData.getCurrentLatitude() != null && carInfoData.getCurrentLongitude() != null) {
                            MobclickAgent.onEvent(CarOwerControllerActivity.this, "findVeh_useVeh_vehManage_find");
                            Bundle bundle = new Bundle();
                            bundle.putString("endLat", carInfoData.getCurrentLatitude());
                            bundle.putString("endLng", carInfoData.getCurrentLongitude());
                            bundle.putBoolean("ShowNavigationWay", false);
                            startActivity(RoutePoiActivity.class, bundle);
                        } else {
                            ToastUtils.showToast(CarOwerControllerActivity.this, getString(R.string.no_latlng));
                        }
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // This network-failure path runs the base handling, shows a toast and then hides
                // the spinner.
                super.onError(call, response, e);
                ToastUtils.showToast(mContext, "查询失败，请检查网络连接");
                hideLoading();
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

        });
    }


    /**
     * After the first load, each return to the screen replaces timer and refreshes device data
     * without the spinner. While isFirstLoad still holds, the refresh is skipped.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!isFirstLoad) {
            if (timer != null) {
                timer.cancel();
            }
            timer = new Timer();
            getDevice();
        }
    }

    /**
     * Cancels and drops timer, which also drops a pending initTimer message. Clearing isFirstLoad
     * makes the next onResume refresh the data.
     */
    @Override
    protected void onStop() {
        super.onStop();
        // A first load still pending when the activity stops has its spinner stopped here, since
        // its callback sees isFirstLoad cleared.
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
     * Compares the car's pickup coordinates from the vehicle-info response with the phone position
     * stored under map_lat and map_lng before sending commond. Each coordinate defaults to 0. A
     * missing value leaves a 0, and then neither a command nor a dialog follows. An empty stored
     * position also shows a toast.
     */
    private void checkInReturnAddress(int vehId, final String commond) {
        showLoading();
        GetCarInfoRequset request = new GetCarInfoRequset(ServerApi.USER_ID, String.valueOf(vehId), ServerApi.TOKEN);
        mNetManager.getData(ServerApi.Api.GET_VEHICL_INFO, request, new JsonCallback<CarInfoData>(CarInfoData.class) {
            @Override
            public void onSuccess(CarInfoData carInfoData, Call call, Response response) {
                double latGPS = 0, lngGPS = 0;
                double latGD = 0, lngGD = 0;

                if (carInfoData != null) {
                    if (carInfoData.getPickupLongitude() != null && carInfoData.getPickupLatitude() != null) {
                        lngGPS = Double.parseDouble(carInfoData.getPickupLongitude());
                        latGPS = Double.parseDouble(carInfoData.getPickupLatitude());
                    }
                    String mLat = sp.getString("map_lat", "");
                    String mLon = sp.getString("map_lng", "");
                    if (!mLat.trim().isEmpty() && !mLon.trim().isEmpty()) {
                        latGD = Double.parseDouble(mLat);
                        lngGD = Double.parseDouble(mLon);
                    } else {
                        ToastUtils.showToast(mContext, "定位失败，请移动到空旷地区");
                    }


                    if (latGPS != 0 && lngGPS != 0 && latGD != 0 && lngGD != 0) {
                        double distance = LocationUtils.getDistance(latGPS, lngGPS, latGD, lngGD);
                        LogUtils.i("dandan      distance == " + distance);
                        // Example: a distance of 30 from LocationUtils.getDistance sends the
                        // command, while 80 hides the spinner and shows the not-allowed dialog.
                        if (distance > 50) {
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
                ToastUtils.showToast(CarOwerControllerActivity.this, erroMessage);
                hideLoading();
            }

        });
    }

    /**
     * 显示提示对话框
     */
    private void showNotAllowControllerDialog() {
        // Inflates a custom layout and installs it in the AlertDialog's window after show(). The
        // dialog builds its own content while showing, so a view set earlier would be replaced.
        // The message and title image are filled in here, and the confirm button dismisses the
        // dialog.
        RelativeLayout notAlertView = (RelativeLayout) LayoutInflater.from(this).inflate(
                R.layout.item_dialog_cant_return, null);
        final Dialog dialog = new android.app.AlertDialog.Builder(this).create();

        dialog.show();
        dialog.getWindow().setContentView(notAlertView);
        ImageView iv_title = (ImageView) notAlertView.findViewById(R.id.iv_title);
        Button dialog_ok = (Button) notAlertView.findViewById(R.id.dialog_ok);
        Button button = (Button) notAlertView.findViewById(R.id.dialog_cancel);
        TextView tv_dialog_message = (TextView) notAlertView.findViewById(R.id.tv_dialog_message);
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
     * Wrapped in runOnUiThread so network callbacks can call it from any thread. It shows the
     * shared LoadingUtils spinner.
     */
    private void showLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoadingUtils.getInstance().showLoading(mContext);
            }
        });
    }

    /**
     * Stops the shared spinner on the UI thread. getDevice and sendCommand call LoadingUtils
     * directly instead.
     */
    private void hideLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoadingUtils.getInstance().stopLoading();
            }
        });
    }

}
