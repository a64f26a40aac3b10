/*
 * Runs the remote vehicle-control screen. It loads the car's control groups and trial state, shows
 * them as a row of eight feature icons plus a list of toggle rows, and guides the user through
 * phone-binding, SMS and control-password checks. Every server call goes through ControlLogic or
 * OrderLogic, and each result comes back to onMessageReceive under an action code. Pressing a
 * command first asks for a verification code. The code's timestamp is folded with the command hex
 * id and a device identifier into an encrypted payload, and that payload is sent for execution.
 * Fields such as id, hex_id, itemId, buttonId, isExecutiving and the group lists carry state
 * between these asynchronous steps, so their order of assignment matters.
 */
package com.velneria.activity.car;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.telephony.TelephonyManager;
import android.text.InputType;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.renvenix.golo3.R;
import com.renvenix.golo3.car.vehicle.utils.CarControlAuth;
import com.renvenix.golo3.databinding.VehicleControlNewBinding;
import com.renvenix.golo3.databinding.VehicleSupportTishiLayoutBinding;
import com.renvenix.golo3.http.MD5Util;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.interfaces.car.archives.model.VehicleControlBaseInfo;
import com.renvenix.golo3.interfaces.car.archives.model.VehicleControlGroupInfo;
import com.renvenix.golo3.interfaces.car.archives.model.VehicleControlInfo;
import com.renvenix.golo3.interfaces.im.mine.model.ContactInformation;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.control.PermissionBaseActivity;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.renvenix.golo3.six.logic.order.OrderLogic;
import com.renvenix.golo3.six.logic.vehicle.ControlLogic;
import com.renvenix.golo3.six.utils.BroadCastRegistUtils;
import com.renvenix.golo3.six.utils.L;
import com.renvenix.golo3.six.utils.SpannableText;
import com.renvenix.golo3.six.utils.TimerTaskUtils;
import com.renvenix.golo3.tools.ClickAble;
import com.renvenix.golo3.tools.ErrorLogUtils;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.Utils;
import com.renvenix.golo3.tools.WindowUtils;
import com.renvenix.golo3.utils.GoloIntentManager;
import com.renvenix.golo3.view.NodataView;
import com.velneria.activity.mine.ChangePhoneNumber;
import com.velneria.utils.VehicleUtils;
import com.velneria.utils.WeChatPayUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

import pl.droidsonroids.gif.AnimationListener;
import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * 远程控制
 */
public class VehicleControlActivity extends BaseActivity {

    /**
     * Binding for the main layout; its root view is handed to initView, so it must be inflated
     * before that call.
     */
    private VehicleControlNewBinding binding;

    /**
     * Parts of the verification-code reply split on "&": index 0 is passed to
     * vehicleControlExecute as the code, and index 1 is the timestamp folded into the encrypted
     * order content.
     */
    public String[] verificationCodes;
    /**
     * controlDialog asks for the control password and mobileVerifyDialog asks for an SMS code;
     * both are kept so they can be dismissed when their check succeeds or before a new one is
     * built.
     */
    private MaterialDialog controlDialog, mobileVerifyDialog;
    private ControlLogic controlLogic;
    private OrderLogic orderLogic;
    /**
     * Car chosen for this screen; its serial number and car id go with almost every ControlLogic
     * request.
     */
    private CarCord currCar;
    private VehicleControlAdapter controlAdapter;
    private String serial_no = "";
    /**
     * id holds the numeric item id of the command being executed, as a string; it is sent with the
     * execute request and parsed back to an int when the result restores a row icon.
     */
    private String mine_car_id = "",
            id;
    private String mine_car_plate_num;


    private boolean executingSuccess;

    /**
     * Time, in whole seconds, of the last execute click that was accepted; both controlExecutive
     * overloads refuse a new click within 10 seconds of it.
     */
    private long click_time = 0;
    /**
     * Order id returned by the submit-order reply; it is passed to doPreparePay and later to the
     * payment helper.
     */
    private String mOrder_id;
    /**
     * Sorted copy of the last control info; it stays null until the first successful load, and
     * loadSupport uses that to choose a full loading view or a progress dialog.
     */
    private VehicleControlInfo vehicleControlInfo;
    private WeChatPayUtils weChatPayUtils;
    private List<VehicleControlGroupInfo> vehicleControlGroupInfos = new ArrayList<>();//控制命令列表数据集合
    /**
     * hex_id is the command code of the command being executed; getOrderContent pads it into the
     * encrypted payload.
     */
    private String hex_id, mobile = "";
    /**
     * Only GIF animation instance; it is recycled before each replacement and in onDestroy to free
     * its native memory.
     */
    private GifDrawable gifDrawable;
    /**
     * mButtonView, mGifImageView and mObject are set by the list-row controlExecutive, so the
     * verification and result handlers can restore that row afterwards.
     */
    private View mButtonView;
    private GifImageView mGifImageView;
    /**
     * Either the button's original label as a String or the row's ProgressBar; the restore code
     * branches on which one it is.
     */
    private Object mObject;
    /**
     * Written as a side effect of findVehicleBaseId with the matched group's purchase flag, then
     * read right after by indexCheckChanged.
     */
    private boolean group_isBuy;
    /**
     * Becomes true after the first successful control-password check; checkImei and the disclaimer
     * dialog are then skipped on later reloads.
     */
    private boolean isRefresh; // 是否刷新页面
    /**
     * True from an accepted execute click until the execution result arrives or the
     * verification-code request fails; it blocks further execute clicks.
     */
    private boolean isExecutiving = false;//是否正在执行命令
    /**
     * Items of the group selected in the icon row; indexCheckChanged reassigns it, and the button
     * listeners and label-restore code read it at run time.
     */
    ArrayList<VehicleControlBaseInfo> vehicleControlBaseInfos = new ArrayList<>();
    /**
     * Groups whose flag is non-zero, sorted by NameComparator; this is the list the adapter shows.
     */
    private List<VehicleControlGroupInfo> vehicleControlGroupInfosByItem = new ArrayList<>();

    /**
     * Reads the car, subscribes to results, inflates the layout, starts the first load and listens
     * for the payment broadcast.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The getters below are called at once, so checkTransCarCord must return a car here.
        currCar = VehicleUtils.checkTransCarCord(this);
        mine_car_id = currCar.getMine_car_id();
        mine_car_plate_num = currCar.getMine_car_plate_num();
        serial_no = currCar.getSerial_no();
        controlLogic = new ControlLogic(this);
        // Subscribes to the ControlLogic action codes that onMessageReceive handles: 1 load info,
        // 2 verification code, 3 execute result, 4 start trial, 5 submit order, 6 contact info, 7
        // phone verification, 8 mobile check, 10 password set, 11 password check and 16 SMS code.
        controlLogic.addListener(this, 1, 2, 3, 4, 5, 6, 7, 8, 16, 10, 11);
        orderLogic = new OrderLogic(this);
        // OrderLogic action 2 carries the prepared payment parameters for an order.
        orderLogic.addListener(this, 2);

        binding = (VehicleControlNewBinding) DataBindingUtil.inflate(inflater, R.layout.vehicle_control_new, null, false);
        initView(R.drawable.six_back, mine_car_plate_num, binding.getRoot(), new int[0]);
        // Only sends the request; the reply handler calls controlAdapter.notifyDataSetChanged, so
        // the adapter created on the next line must exist before action 1 is delivered.
        loadSupport();
        initViewAndInialize();
        // Listens for the payment-done broadcast; the receiver is removed again in onDestroy.
        BroadCastRegistUtils.register(this, receiver, "com.renvenix.wxpay.pay.done.action");
    }

    /**
     * 获取手机imei
     */
    public String getMobileCode() {
        // Builds a device identifier of up to 15 characters. The telephony device id is tried
        // first, which needs the READ_PHONE_STATE permission that the contact-info handler
        // requests; otherwise ANDROID_ID is used.
        String imei = "";
        TelephonyManager mTelephonyMgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        imei = mTelephonyMgr.getDeviceId();
        if (StringUtils.isEmpty(imei)) {
            // Fallback when the telephony id is empty; IDs longer than 15 characters are cut to
            // their first 15.
            imei = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            if (imei.length() > 15)
                imei = imei.substring(0, 15);
        }
        // A 14-character id is padded to 15 with a trailing "0". For example, "12345678901234"
        // becomes "123456789012340", which stringToAsciiHex later turns into 30 hex digits.
        if (!StringUtils.isEmpty(imei) && imei.length() == 14)
            imei += "0";
        return imei;
    }

    /**
     * 初始化控件
     **/
    private void initViewAndInialize() {
        // Creates the list adapter and wires the eight feature icons. Each icon passes the index
        // that indexCheckChanged switches on and that initButtonAndIcon uses for its presence
        // array.
        controlAdapter = new VehicleControlAdapter();
        binding.listView.setAdapter(controlAdapter);
        // The empty view appears while the adapter has no rows.
        binding.listView.setEmptyView(findViewById(R.id.empty_view));
        binding.vehicleFindCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                indexCheckChanged(0);
            }
        });
        binding.vehicleCarDoor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                indexCheckChanged(1);
            }
        });
        binding.vehicleCarWindow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                indexCheckChanged(2);
            }
        });
        binding.vehicleCarLight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                indexCheckChanged(3);
            }
        });
        binding.vehicleCarOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                indexCheckChanged(4);
            }
        });
        binding.vehicleTopWindow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                indexCheckChanged(5);
            }
        });
        binding.vehicleMingdi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                indexCheckChanged(6);
            }
        });
        binding.vehicleShuangsan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                indexCheckChanged(7);
            }
        });

    }


    /**
     * Localized group name of the selected icon, matched exactly against group_name by
     * findVehicleBaseId and getVehicleInfo.
     */
    String index_name = "";

    /**
     * 点击变换状态
     *
     * @param index
     */
    private void indexCheckChanged(int index) {
        // Selects one of the eight feature icons. For each index it sets index_name, highlights
        // that icon and resets the other seven, sets the car background image and decides which of
        // the three buttons are visible. currentIndex is saved so that initButtonAndIcon can
        // reselect the same icon after a reload.
        currentIndex = index;
        switch (index) {
            case 0:
                index_name = getResources().getString(R.string.vehicle_find_car);
                binding.vehicleFindCar.setImageResource(R.drawable.vehicle_control_find_car_selected);
                binding.vehicleCarOpen.setImageResource(R.drawable.vehicle_control_open);
                binding.vehicleCarDoor.setImageResource(R.drawable.vehicle_control_car_door);
                binding.vehicleCarLight.setImageResource(R.drawable.vehicle_control_car_light);
                binding.vehicleCarWindow.setImageResource(R.drawable.vehicle_control_car_window);
                binding.vehicleTopWindow.setImageResource(R.drawable.vehicle_control_top_window);
                binding.vehicleMingdi.setImageResource(R.drawable.vehicle_mingdi);
                binding.vehicleShuangsan.setImageResource(R.drawable.vehicle_shuangsan);
                binding.gifImg.setImageResource(R.drawable.vehicle_car_two);
                // By Java precedence this reads as (group found and bought) or (group found and
                // trial active). The assignment inside the condition also refreshes
                // vehicleControlBaseInfos and group_isBuy. When the condition is false, only the
                // purchase button3 is shown; for example, an unbought group during an active trial
                // still shows its command button.
                if ((vehicleControlBaseInfos = findVehicleBaseId(index_name)) != null && group_isBuy || (vehicleControlBaseInfos != null && isInProbDay)) {
                    binding.vehicleButton1.setVisibility(View.VISIBLE);
                    binding.vehicleButton2.setVisibility(View.GONE);
                    binding.vehicleButton3.setVisibility(View.GONE);
                    // Find-car has one command, so only button1 is shown, labelled with the fixed
                    // find-car string.
                    binding.vehicleButton1.setText(getResources().getString(R.string.vehicle_find_car));
                } else {
                    binding.vehicleButton1.setVisibility(View.GONE);
                    binding.vehicleButton2.setVisibility(View.GONE);
                    binding.vehicleButton3.setVisibility(View.VISIBLE);
                }

                break;
            case 1:
                index_name = getResources().getString(R.string.vehicle_car_door);
                binding.vehicleFindCar.setImageResource(R.drawable.vehicle_control_find_car);
                binding.vehicleCarOpen.setImageResource(R.drawable.vehicle_control_open);
                binding.vehicleCarDoor.setImageResource(R.drawable.vehicle_control_car_door_selected);
                binding.vehicleCarLight.setImageResource(R.drawable.vehicle_control_car_light);
                binding.vehicleCarWindow.setImageResource(R.drawable.vehicle_control_car_window);
                binding.vehicleTopWindow.setImageResource(R.drawable.vehicle_control_top_window);
                binding.vehicleMingdi.setImageResource(R.drawable.vehicle_mingdi);
                binding.vehicleShuangsan.setImageResource(R.drawable.vehicle_shuangsan);
                binding.gifImg.setImageResource(R.drawable.vehicle_car_two);
                if ((vehicleControlBaseInfos = findVehicleBaseId(index_name)) != null && group_isBuy || (vehicleControlBaseInfos != null && isInProbDay)) {
                    binding.vehicleButton1.setVisibility(View.VISIBLE);
                    binding.vehicleButton2.setVisibility(View.VISIBLE);
                    binding.vehicleButton3.setVisibility(View.GONE);
                    // Two-command groups show item 0 on button1 and item 1 on button2, so these
                    // groups need at least two items.
                    binding.vehicleButton1.setText(vehicleControlBaseInfos.get(0).name);
                    binding.vehicleButton2.setText(vehicleControlBaseInfos.get(1).name);
                } else {
                    binding.vehicleButton1.setVisibility(View.GONE);
                    binding.vehicleButton2.setVisibility(View.GONE);
                    binding.vehicleButton3.setVisibility(View.VISIBLE);
                }
                break;
            case 2:
                index_name = getResources().getString(R.string.vehicle_car_window);

                binding.vehicleFindCar.setImageResource(R.drawable.vehicle_control_find_car);
                binding.vehicleCarOpen.setImageResource(R.drawable.vehicle_control_open);
                binding.vehicleCarDoor.setImageResource(R.drawable.vehicle_control_car_door);
                binding.vehicleCarLight.setImageResource(R.drawable.vehicle_control_car_light);
                binding.vehicleCarWindow.setImageResource(R.drawable.vehicle_control_car_window_select);
                binding.vehicleTopWindow.setImageResource(R.drawable.vehicle_control_top_window);
                binding.vehicleMingdi.setImageResource(R.drawable.vehicle_mingdi);
                binding.vehicleShuangsan.setImageResource(R.drawable.vehicle_shuangsan);
                binding.gifImg.setImageResource(R.drawable.vehicle_car_one);
                if ((vehicleControlBaseInfos = findVehicleBaseId(index_name)) != null && group_isBuy || (vehicleControlBaseInfos != null && isInProbDay)) {
                    binding.vehicleButton1.setVisibility(View.VISIBLE);
                    binding.vehicleButton2.setVisibility(View.VISIBLE);
                    binding.vehicleButton3.setVisibility(View.GONE);
                    binding.vehicleButton1.setText(vehicleControlBaseInfos.get(0).name);
                    binding.vehicleButton2.setText(vehicleControlBaseInfos.get(1).name);
                } else {
                    binding.vehicleButton1.setVisibility(View.GONE);
                    binding.vehicleButton2.setVisibility(View.GONE);
                    binding.vehicleButton3.setVisibility(View.VISIBLE);
                }
                break;
            case 3:
                index_name = getResources().getString(R.string.vehicle_light);
                binding.vehicleFindCar.setImageResource(R.drawable.vehicle_control_find_car);
                binding.vehicleCarOpen.setImageResource(R.drawable.vehicle_control_open);
                binding.vehicleCarDoor.setImageResource(R.drawable.vehicle_control_car_door);
                binding.vehicleCarLight.setImageResource(R.drawable.vehicle_control_car_light_selected);
                binding.vehicleCarWindow.setImageResource(R.drawable.vehicle_control_car_window);
                binding.vehicleTopWindow.setImageResource(R.drawable.vehicle_control_top_window);
                binding.vehicleMingdi.setImageResource(R.drawable.vehicle_mingdi);
                binding.vehicleShuangsan.setImageResource(R.drawable.vehicle_shuangsan);
                binding.gifImg.setImageResource(R.drawable.vehicle_car_two);
                if ((vehicleControlBaseInfos = findVehicleBaseId(index_name)) != null && group_isBuy || (vehicleControlBaseInfos != null && isInProbDay)) {
                    binding.vehicleButton1.setVisibility(View.VISIBLE);
                    binding.vehicleButton2.setVisibility(View.VISIBLE);
                    binding.vehicleButton3.setVisibility(View.GONE);
                    binding.vehicleButton1.setText(vehicleControlBaseInfos.get(0).name);
                    binding.vehicleButton2.setText(vehicleControlBaseInfos.get(1).name);
                } else {
                    binding.vehicleButton1.setVisibility(View.GONE);
                    binding.vehicleButton2.setVisibility(View.GONE);
                    binding.vehicleButton3.setVisibility(View.VISIBLE);
                }
                break;
            case 4:
                index_name = getResources().getString(R.string.vehicle_open);
                binding.vehicleFindCar.setImageResource(R.drawable.vehicle_control_find_car);
                binding.vehicleCarOpen.setImageResource(R.drawable.vehicle_control_open_selected);
                binding.vehicleCarDoor.setImageResource(R.drawable.vehicle_control_car_door);
                binding.vehicleCarLight.setImageResource(R.drawable.vehicle_control_car_light);
                binding.vehicleCarWindow.setImageResource(R.drawable.vehicle_control_car_window);
                binding.vehicleTopWindow.setImageResource(R.drawable.vehicle_control_top_window);
                binding.vehicleMingdi.setImageResource(R.drawable.vehicle_mingdi);
                binding.vehicleShuangsan.setImageResource(R.drawable.vehicle_shuangsan);
                binding.gifImg.setImageResource(R.drawable.vehicle_car_one);
                if ((vehicleControlBaseInfos = findVehicleBaseId(index_name)) != null && group_isBuy || (vehicleControlBaseInfos != null && isInProbDay)) {
                    binding.vehicleButton1.setVisibility(View.VISIBLE);
                    binding.vehicleButton2.setVisibility(View.VISIBLE);
                    binding.vehicleButton3.setVisibility(View.GONE);
                    binding.vehicleButton1.setText(vehicleControlBaseInfos.get(0).name);
                    binding.vehicleButton2.setText(vehicleControlBaseInfos.get(1).name);
                } else {
                    binding.vehicleButton1.setVisibility(View.GONE);
                    binding.vehicleButton2.setVisibility(View.GONE);
                    binding.vehicleButton3.setVisibility(View.VISIBLE);
                }
                break;
            case 5:
                index_name = getResources().getString(R.string.vehicle_top_window);
                binding.vehicleFindCar.setImageResource(R.drawable.vehicle_control_find_car);
                binding.vehicleCarOpen.setImageResource(R.drawable.vehicle_control_open);
                binding.vehicleCarDoor.setImageResource(R.drawable.vehicle_control_car_door);
                binding.vehicleCarLight.setImageResource(R.drawable.vehicle_control_car_light);
                binding.vehicleCarWindow.setImageResource(R.drawable.vehicle_control_car_window);
                binding.vehicleTopWindow.setImageResource(R.drawable.vehicle_control_top_window_checked);
                binding.vehicleMingdi.setImageResource(R.drawable.vehicle_mingdi);
                binding.vehicleShuangsan.setImageResource(R.drawable.vehicle_shuangsan);
                binding.gifImg.setImageResource(R.drawable.vehicle_car_two);
                if ((vehicleControlBaseInfos = findVehicleBaseId(index_name)) != null && group_isBuy || (vehicleControlBaseInfos != null && isInProbDay)) {
                    binding.vehicleButton1.setVisibility(View.VISIBLE);
                    binding.vehicleButton2.setVisibility(View.VISIBLE);
                    binding.vehicleButton3.setVisibility(View.GONE);
                    binding.vehicleButton1.setText(vehicleControlBaseInfos.get(0).name);
                    binding.vehicleButton2.setText(vehicleControlBaseInfos.get(1).name);
                } else {
                    binding.vehicleButton1.setVisibility(View.GONE);
                    binding.vehicleButton2.setVisibility(View.GONE);
                    binding.vehicleButton3.setVisibility(View.VISIBLE);
                }
                break;
            case 6:
                index_name = getResources().getString(R.string.text_mingdi);
                binding.vehicleFindCar.setImageResource(R.drawable.vehicle_control_find_car);
                binding.vehicleCarOpen.setImageResource(R.drawable.vehicle_control_open);
                binding.vehicleCarDoor.setImageResource(R.drawable.vehicle_control_car_door);
                binding.vehicleCarLight.setImageResource(R.drawable.vehicle_control_car_light);
                binding.vehicleCarWindow.setImageResource(R.drawable.vehicle_control_car_window);
                binding.vehicleTopWindow.setImageResource(R.drawable.vehicle_control_top_window);
                binding.vehicleMingdi.setImageResource(R.drawable.vehicle_mingdi_selected);
                binding.vehicleShuangsan.setImageResource(R.drawable.vehicle_shuangsan);
                binding.gifImg.setImageResource(R.drawable.vehicle_car_two);
                // This group has a single command; button1 takes item 0's name.
                if ((vehicleControlBaseInfos = findVehicleBaseId(index_name)) != null && group_isBuy || (vehicleControlBaseInfos != null && isInProbDay)) {
                    binding.vehicleButton1.setVisibility(View.VISIBLE);
                    binding.vehicleButton2.setVisibility(View.GONE);
                    binding.vehicleButton3.setVisibility(View.GONE);
                    binding.vehicleButton1.setText(vehicleControlBaseInfos.get(0).name);
                } else {
                    binding.vehicleButton1.setVisibility(View.GONE);
                    binding.vehicleButton2.setVisibility(View.GONE);
                    binding.vehicleButton3.setVisibility(View.VISIBLE);
                }
                break;
            case 7:
                index_name = getResources().getString(R.string.shuangsan);
                binding.vehicleFindCar.setImageResource(R.drawable.vehicle_control_find_car);
                binding.vehicleCarOpen.setImageResource(R.drawable.vehicle_control_open);
                binding.vehicleCarDoor.setImageResource(R.drawable.vehicle_control_car_door);
                binding.vehicleCarLight.setImageResource(R.drawable.vehicle_control_car_light);
                binding.vehicleCarWindow.setImageResource(R.drawable.vehicle_control_car_window);
                binding.vehicleTopWindow.setImageResource(R.drawable.vehicle_control_top_window);
                binding.vehicleMingdi.setImageResource(R.drawable.vehicle_mingdi);
                binding.vehicleShuangsan.setImageResource(R.drawable.vehicle_shuangsan_selected);
                binding.gifImg.setImageResource(R.drawable.vehicle_car_two);
                if ((vehicleControlBaseInfos = findVehicleBaseId(index_name)) != null && group_isBuy || (vehicleControlBaseInfos != null && isInProbDay)) {
                    binding.vehicleButton1.setVisibility(View.VISIBLE);
                    binding.vehicleButton2.setVisibility(View.GONE);
                    binding.vehicleButton3.setVisibility(View.GONE);
                    binding.vehicleButton1.setText(vehicleControlBaseInfos.get(0).name);
                } else {
                    binding.vehicleButton1.setVisibility(View.GONE);
                    binding.vehicleButton2.setVisibility(View.GONE);
                    binding.vehicleButton3.setVisibility(View.VISIBLE);
                }
                break;
        }
        // The listeners are bound again on every selection so the captured index matches the
        // current icon. They read the vehicleControlBaseInfos field at click time: button1 sends
        // item 0 with buttonId 1, and button2 sends item 1 with buttonId 2.
        binding.vehicleButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                controlExecutive(vehicleControlBaseInfos.get(0).id + "", vehicleControlBaseInfos.get(0).hex_id, 1, index);
            }
        });
        binding.vehicleButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (vehicleControlBaseInfos != null && vehicleControlBaseInfos.size() > 0) {
                    controlExecutive(vehicleControlBaseInfos.get(1).id + "", vehicleControlBaseInfos.get(1).hex_id, 2, index);
                }

            }
        });
        // Purchase path: finds the group for the selected icon by name and opens the adapter's
        // price confirmation dialog.
        binding.vehicleButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //pay
                VehicleControlGroupInfo vehicleControlGroupInfo = getVehicleInfo(index_name);
                if (vehicleControlGroupInfo != null) {
                    controlAdapter.buy(vehicleControlGroupInfo);
                }
            }
        });
    }

    /**
     * 点击变换执行按钮的时候禁用其他的点击事件
     *
     * @param boo
     */
    public void allCheckDenined(boolean boo) {
        // Turns clickability on or off together for the eight icons and for button1 and button2;
        // button3 is not included.
        binding.vehicleFindCar.setClickable(boo);
        binding.vehicleCarOpen.setClickable(boo);
        binding.vehicleCarDoor.setClickable(boo);
        binding.vehicleCarLight.setClickable(boo);
        binding.vehicleCarWindow.setClickable(boo);
        binding.vehicleTopWindow.setClickable(boo);
        binding.vehicleButton1.setClickable(boo);
        binding.vehicleButton2.setClickable(boo);
        binding.vehicleMingdi.setClickable(boo);
        binding.vehicleShuangsan.setClickable(boo);
    }

    /**
     * 根据名称找到购买项id
     *
     * @param itemName
     */
    public VehicleControlGroupInfo getVehicleInfo(String itemName) {
        // Linear search returning the first group whose name equals itemName exactly, or null if
        // no group matches or the list is null.
        if (vehicleControlGroupInfos != null) {
            for (VehicleControlGroupInfo VehicleControlGroupInfo : vehicleControlGroupInfos) {
                if (itemName.equals(VehicleControlGroupInfo.group_name)) {
                    return VehicleControlGroupInfo;
                }
            }
        }
        return null;
    }

    /**
     * 根据名称找到项id
     *
     * @param itemName
     */
    public ArrayList<VehicleControlBaseInfo> findVehicleBaseId(String itemName) {
        // Returns the items of the first group named itemName and records that group's purchase
        // flag in group_isBuy. When no group matches it returns null and leaves group_isBuy
        // unchanged.
        for (VehicleControlGroupInfo VehicleControlGroupInfo : vehicleControlGroupInfos) {
            if (itemName.equals(VehicleControlGroupInfo.group_name)) {
                group_isBuy = VehicleControlGroupInfo.is_buy == 1 ? true : false;
                return VehicleControlGroupInfo.items;
            }
        }
        return null;
    }

    private void initButtonAndIcon() {
        //控制项数组  0:寻车 1:车门 2:车窗 3:灯光 4:车辆启动 5:天窗 6:明灯 7:双闪
        int[] controlIteems = new int[8];
        boolean isValidate = false;//最少显示一个中某一项，布局显示
        // Each group name is compared against all eight localized labels; a match shows that icon
        // and marks the layout as having at least one feature.
        for (VehicleControlGroupInfo VehicleControlGroupInfo : vehicleControlGroupInfos) {
            if (getString(R.string.vehicle_find_car).equals(VehicleControlGroupInfo.group_name)) {//寻车
                controlIteems[0] = 1;
                binding.vehicleFindCar.setVisibility(View.VISIBLE);
                isValidate = true;
            }
            if (getString(R.string.vehicle_car_door).equals(VehicleControlGroupInfo.group_name)) {//车门
                controlIteems[1] = 1;
                binding.vehicleCarDoor.setVisibility(View.VISIBLE);
                isValidate = true;
            }
            if (getResources().getString(R.string.vehicle_car_window).equals(VehicleControlGroupInfo.group_name)) {//车窗
                controlIteems[2] = 1;
                binding.vehicleCarWindow.setVisibility(View.VISIBLE);
                isValidate = true;
            }
            if (getString(R.string.vehicle_light).equals(VehicleControlGroupInfo.group_name)) {//灯光
                controlIteems[3] = 1;
                binding.vehicleCarLight.setVisibility(View.VISIBLE);
                isValidate = true;
            }
            if (getString(R.string.vehicle_open).equals(VehicleControlGroupInfo.group_name)) {//车辆启动
                controlIteems[4] = 1;
                binding.vehicleCarOpen.setVisibility(View.VISIBLE);
                isValidate = true;
            }
            if (getString(R.string.vehicle_top_window).equals(VehicleControlGroupInfo.group_name)) {//天窗
                controlIteems[5] = 1;
                binding.vehicleTopWindow.setVisibility(View.VISIBLE);
                isValidate = true;
            }
            if (getString(R.string.text_mingdi).equals(VehicleControlGroupInfo.group_name)) {//明灯
                controlIteems[6] = 1;
                binding.vehicleMingdi.setVisibility(View.VISIBLE);
                isValidate = true;
            }
            if (getString(R.string.shuangsan).equals(VehicleControlGroupInfo.group_name)) {//双闪
                controlIteems[7] = 1;
                binding.vehicleShuangsan.setVisibility(View.VISIBLE);
                isValidate = true;
            }
        }


        // Missing features are hidden, and a selection that points at one moves to the next index.
        // The checks run in ascending order, so the move cascades. For example, with currentIndex
        // 0 and neither find car nor door present, 0 becomes 1 and then 2. A missing index 7 wraps
        // to 0.
        if (controlIteems[0] != 1) {
            binding.vehicleFindCar.setVisibility(View.GONE);
            if (currentIndex == 0)
                currentIndex = 1;
        }
        if (controlIteems[1] != 1) {
            binding.vehicleCarDoor.setVisibility(View.GONE);
            if (currentIndex == 1)
                currentIndex = 2;
        }
        if (controlIteems[2] != 1) {
            binding.vehicleCarWindow.setVisibility(View.GONE);
            if (currentIndex == 2)
                currentIndex = 3;
        }
        if (controlIteems[3] != 1) {
            binding.vehicleCarLight.setVisibility(View.GONE);
            if (currentIndex == 3)
                currentIndex = 4;
        }
        if (controlIteems[4] != 1) {
            binding.vehicleCarOpen.setVisibility(View.GONE);
            if (currentIndex == 4)
                currentIndex = 5;
        }
        if (controlIteems[5] != 1) {
            binding.vehicleTopWindow.setVisibility(View.GONE);
            if (currentIndex == 5)
                currentIndex = 6;
        }
        if (controlIteems[6] != 1) {
            binding.vehicleMingdi.setVisibility(View.GONE);
            if (currentIndex == 6)
                currentIndex = 7;
        }
        if (controlIteems[7] != 1) {
            binding.vehicleShuangsan.setVisibility(View.GONE);
            if (currentIndex == 7)
                currentIndex = 0;
        }
        // Applies the possibly moved selection, which also rebuilds the buttons from the fresh
        // group data.
        indexCheckChanged(currentIndex);
        // None of the eight groups is present, so the middle icon panel is hidden.
        if (!isValidate) {
            binding.middle.setVisibility(View.GONE);
            binding.listView.setEmptyView(findViewById(R.id.empty_view));
        }
    }

    void showNoSupportView() {
        // Builds the "not supported" page: a clickable website link followed by five fixed labels
        // laid out in a three-column RelativeLayout grid. The page is shown through loadFail.
        VehicleSupportTishiLayoutBinding binding = (VehicleSupportTishiLayoutBinding) DataBindingUtil.inflate(inflater, R.layout.vehicle_support_tishi_layout, null, false);
        final String link = getString(R.string.vehicle_remote_control_support_link);
        final String website = ApplicationConfig.appInfo.official_website;
        SpannableText text = new SpannableText(link);
        // Colours the website text within the link sentence and makes it open the website URI when
        // tapped.
        text.getColorSpannable(ContextCompat.getColor(this, R.color.six_link), website).getClickSpannable(new ClickAble(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoloIntentManager.startUri(VehicleControlActivity.this, website);
            }
        }, false), website);
        // LinkMovementMethod is needed for the clickable span to receive taps in a TextView.
        binding.supportLink.setMovementMethod(LinkMovementMethod.getInstance());
        binding.supportLink.setText(text.builder());
        loadFail(binding.getRoot());
        final String[] strings = {"福特", "日产", "通用", "本田", "丰田"};
        // This dimension is used both as the text size and as the horizontal gap between columns.
        int textSize = (int) resources.getDimension(R.dimen.dp_16);

        // Column width equals screen width minus five gaps, divided by three. For example, a 1080
        // px screen with a 48 px gap gives (1080 - 240) / 3 = 280 px.
        int itemW = (WindowUtils.getScreenWidthAndHeight()[0] - 5 * textSize) / 3;
        int color = ContextCompat.getColor(this, R.color.six_content);
        int padding = (int) resources.getDimension(R.dimen.dp_10);
        for (int i = 0; i < 5; i++) {
            TextView textView = new TextView(this);
            textView.setPadding(0, padding, 0, padding);
            textView.setTextColor(color);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            textView.setBackgroundResource(R.drawable.six_check_text_def);
            textView.setText(strings[i]);
            // Ids 1 to 5 are set so that later views can refer to earlier ones; the view at loop
            // index i has id i + 1.
            textView.setId(i + 1);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(itemW, ViewGroup.LayoutParams.WRAP_CONTENT);
            // First row: views at index 1 and 2 sit to the right of id i, the previous view, with
            // a one-gap left margin.
            if (i < 3 && (i - 1) >= 0) {
                params.addRule(RelativeLayout.RIGHT_OF, i);
                params.leftMargin = textSize;
            }
            // Second row: index 3 goes below id 1 (the first view), and index 4 goes below id 2
            // and to the right of id 4 (index 3), since 4 % 3 is 1.
            if ((i - 3) >= 0) {
                params.addRule(RelativeLayout.BELOW, i - 2);
                params.topMargin = padding;
                if (i % 3 > 0) {
                    params.addRule(RelativeLayout.RIGHT_OF, i);
                    params.leftMargin = textSize;
                }
            }
            binding.supportLayout.addView(textView, params);
        }
    }

    /**
     * 加载支持信息
     */
    private void loadSupport() {
        // The first load covers the screen with a loading view. Later reloads, after starting a
        // trial, a successful payment or a retry, show only a progress dialog. The reply arrives
        // as action 1.
        if (vehicleControlInfo == null) {
            showLoadView(R.string.loading);
        } else {
            showProgressDialog(R.string.loading, null);
        }
        controlLogic.getVehicleControlInfo(serial_no, mine_car_id);
    }

    /**
     * 处理数据 排序
     */
    private VehicleControlInfo sortData(VehicleControlInfo controlInfo) {
        // Returns a new info object that holds only the trial flag, the probation days and a
        // reordered group list. The group that contains an item with id 13 moves to the front, and
        // the others keep their order. For example, [A, B(13), C] becomes [B, A, C]. If several
        // groups contain id 13, the last one found is moved. A null or empty group list gives an
        // empty list.
        VehicleControlInfo temp = new VehicleControlInfo();
        temp.setIs_probational(controlInfo.is_probational);
        temp.setProbation_day(controlInfo.probation_day);
        List<VehicleControlGroupInfo> controlGroupInfos = new ArrayList<>();
        List<VehicleControlGroupInfo> control_items = controlInfo.control_items;
        if (control_items != null) {
            int size = control_items.size();
            if (size > 0) {
                int findCarIndex = -1;
                for (int i = 0; i < size; i++) {
                    VehicleControlGroupInfo controlGroupInfo = control_items.get(i);
                    ArrayList<VehicleControlBaseInfo> infos = controlGroupInfo.items;
                    if (infos != null) {
                        int infoSize = infos.size();
                        if (infoSize > 0) {
                            for (int j = 0; j < infoSize; j++) {
                                VehicleControlBaseInfo info = infos.get(j);
                                if (info.id == 13) {
                                    findCarIndex = i;
                                }
                            }
                        }
                    }
                }
                for (int i = 0; i < size; i++) {
                    VehicleControlGroupInfo controlGroupInfo = control_items.get(i);
                    ArrayList<VehicleControlBaseInfo> infos = controlGroupInfo.items;
                    if (infos != null) {
                        int infoSize = infos.size();
                        if (infoSize > 0) {
                            for (int j = 0; j < infoSize; j++) {
                                VehicleControlBaseInfo info = infos.get(j);
                                if (info.id == 13) {
                                    findCarIndex = i;
                                }
                            }
                        }
                    }
                }
                // Only one group is placed first; the loop below adds every other index in its
                // original order.
                if (findCarIndex > -1) {
                    controlGroupInfos.add(control_items.get(findCarIndex));
                }
                for (int i = 0; i < size; i++) {
                    if (i != findCarIndex) {
                        controlGroupInfos.add(control_items.get(i));
                    }
                }
            }
        }


        temp.setVehicleControlGroupInfos(controlGroupInfos);
        return temp;
    }

    /**
     * Only the start-trial text is given this listener, in showSupportView; the reply arrives as
     * action 4.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.txt_probation) {
            controlLogic.vehicleControlStartTrial(serial_no, mine_car_id);
        }
    }

    /**
     * 更新控制动画
     */
    private void newInitGifDrawable(int itemId, int buttonId) {
        // Picks the result animation for the icon row from the feature index and the pressed
        // button. For door, light, start and sunroof, button 1 gives the opening or starting clip;
        // for the window, button 1 gives the closing clip. Find car, mingdi and shuangsan have a
        // single clip.
        int gifId = -1;
        switch (itemId) {
            case 0://寻车
                gifId = R.raw.new_vehicle_find_car;
                break;
            case 1://车门
                if (buttonId == 1) {
                    gifId = R.raw.new_vehicle_open_lock;
                } else {
                    gifId = R.raw.new_vehicle_close_lock;
                }
                break;
            case 2://车窗
                if (buttonId == 1) {
                    gifId = R.raw.new_vehicle_close_window;
                } else {
                    gifId = R.raw.new_vehicle_open_window;
                }
                break;
            case 3://灯光
                if (buttonId == 1) {
                    gifId = R.raw.new_vehicle_open_light;
                } else {
                    gifId = R.raw.new_vehicle_close_light;
                }
                break;
            case 4://车辆启动
                if (buttonId == 1) {
                    gifId = R.raw.new_vehicle_car_start;
                } else {
                    gifId = R.raw.new_vehicle_car_stop;
                }
                break;
            case 5://天窗
                if (buttonId == 1) {
                    gifId = R.raw.new_vehicle_open_top_window;
                } else {
                    gifId = R.raw.new_vehicle_close_top_window;
                }
                break;
            case 6://明灯
                gifId = R.raw.new_vehicle_mingdi;
                break;
            case 7://双闪
                gifId = R.raw.new_vehicle_shuangsan;
                break;
            default:
                break;
        }
        // An index outside 0 to 7 leaves gifId at -1, and the current drawable stays as it is.
        if (gifId != -1) {
            try {
                // The old drawable is recycled first to free its native bitmap. If creating the
                // new one then fails, gifDrawable stays null, which is why callers check it.
                if (gifDrawable != null) {
                    gifDrawable.recycle();
                    gifDrawable = null;
                }

                gifDrawable = new GifDrawable(getResources(), gifId);
                // The icon-row animation plays five times.
                gifDrawable.setLoopCount(5);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 更新控制动画
     */
    private void initGifDrawable(int id) {
        // Picks the animation for a list-row command by numeric item id (1 to 4 and 15 to 18);
        // other ids leave the current drawable in place. These animations loop ten times.
        int gifId = -1;
        switch (id) {
            case 1://门关
                gifId = R.raw.vehicle_control_gif_door_close;
                break;
            case 2://门开
                gifId = R.raw.vehicle_control_gif_door_open;
                break;
            case 3://窗户上升
                gifId = R.raw.vehicle_control_gif_window_up;
                break;
            case 4://窗户下降
                gifId = R.raw.vehicle_control_gif_window_down;
                break;
            case 15://天窗打开
                gifId = R.raw.vehicle_control_gif_skylight_open;
                break;
            case 16://天窗下降
                gifId = R.raw.vehicle_control_gif_skylight_down;
                break;
            case 17://灯光打开
                gifId = R.raw.vehicle_control_gif_light_open;
                break;
            case 18://灯光关闭
                gifId = R.raw.vehicle_control_gif_light_close;
                break;
            default:
                break;
        }

        if (gifId != -1) {
            try {
                if (gifDrawable != null) {
                    gifDrawable.recycle();
                    gifDrawable = null;
                }

                gifDrawable = new GifDrawable(getResources(), gifId);
                gifDrawable.setLoopCount(10);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Feature index and button number (1 or 2) of the last icon-row execution; the verification
     * and result handlers use them to restore labels and choose the animation.
     */
    private int itemId;
    private int buttonId;


    /**
     * 执行点击方法（获取验证码）
     *
     * @param id
     * @param hex_id
     * @param buttonId
     * @param itemId
     */
    private void controlExecutive(String id, String hex_id, int buttonId, int itemId) {
        // Icon-row execute. It refuses a click within 10 seconds of the last accepted one, or
        // while a command is still running. For example, after an accepted click at t = 1000 s, a
        // click at 1009 is refused and one at 1010 is accepted.
        long currentTime = System.currentTimeMillis() / 1000;
        if (currentTime - click_time < 10 || isExecutiving) {
            showToast(R.string.click_too_fast);
            return;
        }
        // Stored for the verification-code reply, which builds and sends the command from these
        // fields.
        this.id = id;
        this.hex_id = hex_id;
        this.itemId = itemId;
        this.buttonId = buttonId;
        // The timestamp moves only when a click is accepted, so refused clicks do not extend the
        // wait.
        click_time = currentTime;
        isExecutiving = true;
        // The pressed button shows the "executing" label and checked background until the
        // verification-code reply restores it.
        switch (buttonId) {
            case 1:
                binding.vehicleButton1.setBackground(getResources().getDrawable(R.drawable.shape_circle_button_checked));
                binding.vehicleButton1.setText(getResources().getString(R.string.vehicle_executing));
                break;
            case 2:
                binding.vehicleButton2.setBackground(getResources().getDrawable(R.drawable.shape_circle_button_checked));
                binding.vehicleButton2.setText(getResources().getString(R.string.vehicle_executing));
                break;
            case 3:
                binding.vehicleButton3.setBackground(getResources().getDrawable(R.drawable.shape_circle_button_checked));
                binding.vehicleButton3.setText(getResources().getString(R.string.vehicle_executing));
                break;
        }

        // The reply arrives as action 2 and carries the code and timestamp needed to execute the
        // command.
        controlLogic.vehicleControlGetVerificationCode(serial_no);
    }

    /**
     * 执行点击方法（获取验证码）
     *
     * @param id
     * @param hex_id
     */
    private void controlExecutive(String id, String hex_id, View buttonView, GifImageView gifImageView, Object object) {
        // List-row execute, with the same 10-second and in-progress guard. On refusal the CheckBox
        // is flipped back, because the click has already toggled it.
        long currentTime = System.currentTimeMillis() / 1000;
        if (currentTime - click_time < 10 || isExecutiving) {
            showToast(R.string.click_too_fast);
            ((CheckBox) buttonView).setChecked(!((CheckBox) buttonView).isChecked());
            return;
        }
        this.id = id;
        this.hex_id = hex_id;
        click_time = currentTime;
        isExecutiving = true;
        // The adapter passes null here, so a row animation plays only when a GifImageView is
        // given; id must parse as an int.
        if (gifImageView != null) {
            initGifDrawable(Integer.parseInt(id));
            if (gifDrawable != null)
                gifImageView.setImageDrawable(gifDrawable);
        }
        // A String label means the button shows the "executing" text. Otherwise the button is
        // hidden and object must be a ProgressBar, which is shown in its place.
        if (object instanceof String) {
            ((TextView) buttonView).setText(R.string.vehicle_control_ex);
        } else {
            buttonView.setVisibility(View.GONE);
            ((ProgressBar) object).setVisibility(View.VISIBLE);
        }
        // Kept so the failure path of action 2 and the result of action 3 can put this row back.
        mGifImageView = gifImageView;
        mObject = object;
        mButtonView = buttonView;
        controlLogic.vehicleControlGetVerificationCode(serial_no);
    }

    /**
     * 拼接生成 orderContent
     */
    private String getOrderContent(String orderContent, String time, String imei) {
        //orderContent 命令对应的内容
        //time 验证码获取接口返回的时间戳
        //imei 手机唯一标识
        while (orderContent.length() < 4) {
            // Left-pads the command code to four hex digits, for example "1A" becomes "001A";
            // longer codes are kept as they are.
            orderContent = "0" + orderContent;
        }
        ErrorLogUtils.log("远程控制", "VehicleControlActivity", "getOrderContent hex_id：" + orderContent, "ing");
        // Each character becomes its hex code, so a 15-digit id becomes 30 hex digits.
        imei = stringToAsciiHex(imei);
        ErrorLogUtils.log("远程控制", "VehicleControlActivity", "getOrderContent mobileCode：" + imei, "ing");
        // The decimal timestamp string becomes lowercase hex, for example "1500000000" becomes
        // "59682f00"; Long.parseLong throws on a non-numeric timestamp.
        time = Long.toHexString(Long.parseLong(time));
        ErrorLogUtils.log("远程控制", "VehicleControlActivity", "getOrderContent hexTime：" + time, "ing");
        // Each random part is taken from the hex digits of a fresh UUID, trimmed to 2, 4, 6 and 8
        // digits, so every part is a whole number of bytes.
        String random1 = UUID.randomUUID().toString().replaceAll("-", "");
        random1 = random1.substring(0, 2);
        String random2 = UUID.randomUUID().toString().replaceAll("-", "");
        random2 = random2.substring(0, 4);
        String random3 = UUID.randomUUID().toString().replaceAll("-", "");
        random3 = random3.substring(0, 6);
        String random4 = UUID.randomUUID().toString().replaceAll("-", "");
        random4 = random4.substring(0, 8);
        // Plaintext layout: random(2), time, random(4), device id hex, random(6), command(4),
        // random(8). With an 8-digit time and a 30-digit id this is 62 hex digits, or 31 bytes.
        String stringEncrypt = random1 + time + random2 + imei + random3 + orderContent + random4;
        ErrorLogUtils.log("远程控制", "VehicleControlActivity", "getOrderContent 加密前：" + stringEncrypt, "ing");
        byte[] result = hexStringToBytes(stringEncrypt);
        // 300-byte output buffer; the return value of CarControlAuth.encrypt is used as the number
        // of bytes to read from it.
        byte[] passwordEncrypt = new byte[300];
        int nodeIdLength = CarControlAuth.encrypt(result, result.length, passwordEncrypt);
        // Length header equals encrypted byte count plus 4, as at least four hex digits. For
        // example, 32 bytes gives 36, written as "0024".
        String hexStringLength = Integer.toHexString(nodeIdLength + 4);
        while (hexStringLength.length() < 4) {
            hexStringLength = "0" + hexStringLength;
        }
        String encrypted = "";
        for (int i = 0; i < nodeIdLength; i++) {
            encrypted = encrypted + byteToHexString(passwordEncrypt[i]);
        }
        ErrorLogUtils.log("远程控制", "VehicleControlActivity", "getOrderContent 加密后：" + encrypted, "ing");
        // Final payload: length header, then "0001", then the encrypted bytes as two hex digits
        // each.
        encrypted = hexStringLength + "0001" + encrypted;

        Log.e("vehicleCtrl", "车辆控制加密后完整----encrypt----" + encrypted);
        return encrypted;
    }

    /**
     * 字符串转换成十六进制字符串
     */
    private String stringToAsciiHex(String str) {
        // Appends each character's code in hex with no padding. Digits and ASCII letters give
        // exactly two digits each, for example "35" becomes "3335".
        StringBuffer sb = new StringBuffer();
        //将字符串转为字符数组
        char[] chars = str.toCharArray();
        //循环遍历字符数组
        for (int i = 0; i < chars.length; i++) {
            //把每一个转换得到的ASCII码转换为(16进制)并添加到缓冲区
            sb.append(Integer.toHexString((int) chars[i]));
        }
        return sb.toString();
    }

    /**
     * 字节转十六进制
     *
     * @param b 需要进行转换的byte字节
     * @return 转换后的Hex字符串
     */
    private String byteToHexString(byte b) {
        String hexString = "";
        StringBuilder sb = new StringBuilder(hexString);
        // Masking with 0xFF stops sign extension: byte -1 becomes 255, giving "ff". Single-digit
        // values get a leading zero, so 0x0A gives "0a".
        String hexVal = Integer.toHexString(b & 0xFF);
        if (hexVal.length() < 2) {
            sb.append(0);
        }
        sb.append(hexVal);
        return sb.toString();
    }

    private byte[] hexStringToBytes(String hexString) {
        // An empty input gives an empty array. Hex digits are uppercased so that charToByte's
        // table matches them. The length is floored, so a trailing odd digit is ignored: "0A1"
        // gives one byte, 0x0A.
        if (StringUtils.isEmpty(hexString)) {
            return new byte[0];
        }
        hexString = hexString.toUpperCase();
        int length = hexString.length() / 2;
        char[] hexChars = hexString.toCharArray();
        byte[] d = new byte[length];
        for (int i = 0; i < length; i++) {
            int pos = i * 2;
            // The first digit of each pair becomes the high nibble and the second the low nibble;
            // for example, "3F" gives 0x3F.
            d[i] = (byte) (charToByte(hexChars[pos]) << 4 | charToByte(hexChars[pos + 1]));
        }
        return d;
    }

    private byte charToByte(char c) {
        // Position in the uppercase hex digit table, or -1 for any other character.
        return (byte) "0123456789ABCDEF".indexOf(c);
    }

    /**
     * Frees the GIF's native memory, removes the payment receiver and unsubscribes from both
     * logics so that no late reply reaches this destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (gifDrawable != null) {
            gifDrawable.recycle();
            gifDrawable = null;
        }
        BroadCastRegistUtils.unRegister(receiver);
        if (orderLogic != null) {
            orderLogic.removeListener(this);
        }
        if (controlLogic != null) {
            controlLogic.removeListener(this);
        }
    }

    /**
     * Central handler for every asynchronous reply. args[0] is always parsed as an int status, so
     * every message from both logics must carry a numeric string there; args[1] holds the payload
     * or an error message.
     */
    @Override
    public void onMessageReceive(Object sender, int action, Object... args) {
        super.onMessageReceive(sender, action, args);
        int state = Integer.parseInt((String) args[0]);
        if (sender != null && sender instanceof ControlLogic) {
            switch (action) {
                case 1://加载控制信息
                    // On a reload, loadSupport showed a progress dialog, and it is closed here
                    // whatever the status.
                    if (vehicleControlInfo != null) {
                        dismissProgressDialog();
                    }
                    if (state == 0) {
                        // On the first load the full-screen loading view is closed instead.
                        if (vehicleControlInfo == null) {
                            dismissLoadView();
                        }
                        VehicleControlInfo controlInfo = (VehicleControlInfo) args[1];
                        // vehicleControlInfo must be assigned before showSupportView, which reads
                        // it.
                        vehicleControlInfo = sortData(controlInfo);
                        binding.middle.setVisibility(View.VISIBLE);
                        showSupportView();
                        // The hint is read from the unsorted reply, because sortData copies only
                        // the trial fields and the group list.
                        String hint = controlInfo.getHint();
                        if (StringUtils.isEmpty(hint)) {
                            // With no hint the check chain starts at once; otherwise it starts
                            // from the dialog's positive button, and the negative button closes
                            // the screen.
                            checkImei();
                        } else {
                            new MaterialDialog.Builder(this)
                                    .title("提示语")
                                    .content(hint)
                                    .cancelable(false)
                                    .canceledOnTouchOutside(false)
                                    .autoDismiss(false)
                                    .positiveText("开始体验")
                                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                            checkImei();
                                            dialog.dismiss();
                                        }
                                    })
                                    .negativeText("以后再说")
                                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                            dialog.dismiss();
                                            finishActivity();
                                        }
                                    })
                                    .show();

                        }
                    } else if (state == 1000401) {
                        // This status replaces the screen with the not-supported page.
                        showNoSupportView();
                    } else if (state == 1000402 || state == -9996) {//数据为空
                        // Empty-data and other failures both show a retry view that calls
                        // loadSupport again.
                        loadFail(new NodataView.Builder(this).
                                errorMsg(R.string.load_data_null).
                                errorBtnMsg(R.string.again_try_click).
                                onCLick(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        loadSupport();
                                    }
                                }).build());
                    } else {
                        loadFail(new NodataView.Builder(this).
                                errorMsg(R.string.no_network_info).
                                errorBtnMsg(R.string.again_try_click).
                                onCLick(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        loadSupport();
                                    }
                                }).build());
                    }
                    break;
                case 2://获取执行验证码
                    // On success the payload has the form "code&timestamp", for example
                    // "8842&1500000000", which is split into verificationCodes.
                    if (state == 0 && args.length > 1) {

                        String verificationCodeTimestamp = "";
                        if (args[1] != null)
                            verificationCodeTimestamp = args[1].toString();
                        if (!StringUtils.isEmpty(verificationCodeTimestamp) && verificationCodeTimestamp.contains("&")) {
                            verificationCodes = verificationCodeTimestamp.split("&");

                            // 将imei,获取到的时间戳,hex_id 拼接起来回传服务端，然后再调用（向车辆发送指令）
                            String temp = getOrderContent(hex_id, verificationCodes[1], getMobileCode());
                            controlLogic.vehicleControlExecute(serial_no, mine_car_id, id, temp, verificationCodes[0]);
                        }
                    } else {
                        // Failure: the in-progress flag is cleared, the server message is shown
                        // and the list row's label or button is restored.
                        executingSuccess = false;
                        isExecutiving = false;
                        showToast(args[1].toString());
                        if (mObject instanceof String) {
                            if (mButtonView != null)
                                ((TextView) mButtonView).setText((String) mObject);
                        } else {
                            if (mButtonView != null)
                                mButtonView.setVisibility(View.VISIBLE);
                            if (mObject != null)
                                ((ProgressBar) mObject).setVisibility(View.GONE);
                        }
                    }
                    // Runs on success and on failure: clicks are enabled again and button1 and
                    // button2 get their normal backgrounds back.
                    allCheckDenined(true);
                    //按钮恢复
                    binding.vehicleButton1.setBackground(getResources().getDrawable(R.drawable.shape_circle_left_button));
                    binding.vehicleButton2.setBackground(getResources().getDrawable(R.drawable.shape_circle_button));
                    // Puts back the label of the pressed button, taking item names from the
                    // current vehicleControlBaseInfos and fixed strings for single-command
                    // features.
                    switch (itemId) {
                        case 0://寻车
                            if (buttonId == 1) {
                                binding.vehicleButton1.setText(getResources().getString(R.string.vehicle_find_car));
                            }
                            break;
                        case 1://车门
                            if (buttonId == 1) {
                                binding.vehicleButton1.setText(vehicleControlBaseInfos.get(0).name);
                            } else {
                                binding.vehicleButton2.setText(vehicleControlBaseInfos.get(1).name);
                            }
                            break;
                        case 2://车窗
                            if (buttonId == 1) {
                                binding.vehicleButton1.setText(vehicleControlBaseInfos.get(0).name);
                            } else {
                                binding.vehicleButton2.setText(vehicleControlBaseInfos.get(1).name);
                            }
                            break;
                        case 3://灯光
                            if (buttonId == 1) {
                                binding.vehicleButton1.setText(vehicleControlBaseInfos.get(0).name);
                            } else {
                                binding.vehicleButton2.setText(vehicleControlBaseInfos.get(1).name);
                            }
                            break;
                        case 4://车辆启动
                            if (buttonId == 1) {
                                binding.vehicleButton1.setText(vehicleControlBaseInfos.get(0).name);
                            } else {
                                binding.vehicleButton2.setText(vehicleControlBaseInfos.get(1).name);
                            }
                            break;
                        case 5://天窗
                            if (buttonId == 1) {
                                binding.vehicleButton1.setText(vehicleControlBaseInfos.get(0).name);
                            } else {
                                binding.vehicleButton2.setText(vehicleControlBaseInfos.get(1).name);
                            }
                            break;
                        case 6://明灯
                            if (buttonId == 1) {
                                binding.vehicleButton1.setText(getResources().getString(R.string.text_mingdi));
                            }
                            break;
                        case 7://双闪
                            if (buttonId == 1) {
                                binding.vehicleButton1.setText(getResources().getString(R.string.shuangsan));
                            }
                            break;
                    }
                    break;
                // On success the resend button is disabled, the target number is shown and the
                // 60-second countdown starts; status 110001 means the number is already
                // registered.
                case 16: {//获取短信验证码
                    dismissProgressDialog();
                    if (state == 0) {
                        btnReSend.setEnabled(false);
                        txtSendMsg.setText(String.format("%s%s%s", context.getString(R.string.verifyText), context.getString(R.string.tel), mobile));
                        startTimer();
                    } else if (state == 110001) {
                        showToast(R.string.num_registed);
                    } else {
                        showToast(R.string.get_verifycode_error);
                    }
                }
                break;
                // Phone verification succeeded, so the SMS dialog closes and the chain moves on to
                // checking whether a control password is set.
                case 7: {//手机验证
                    dismissProgressDialog();
                    if (state == 0) {
                        if (mobileVerifyDialog != null) {
                            mobileVerifyDialog.dismiss();
                        }
                        showToast(R.string.seller_shop_ok);
                        //验证成功进入控制密码验证
                        isBindPsw();
                    } else {
                        showToast(args[1].toString());
                    }
                }
                break;
                // Payload "2" means the phone must be verified again through the SMS dialog; any
                // other payload goes straight to the password check. Status 30040 offers to change
                // the phone, 30031 asks the user to wait, and every other failure closes the
                // screen.
                case 8: {//检查手机绑定
                    if (state == 0) {

                        if (StringUtils.isEmpty(args[1].toString()) || !"2".equals(args[1].toString())) {
                            isBindPsw();

                        } else {
                            dismissProgressDialog();
                            //绑定手机，后置更换手机
                            showChangeMobileVerifyDialog();
                        }
                    } else if (state == 30040) {//今日短信已到达上限
                        dismissProgressDialog();
                        showChangePhoneDialog();
                    } else if (state == 30031) {//接口调用过于频繁
                        showToast("请勿频繁操作,1分钟以后再试");
                        finishActivity();
                    } else {
                        dismissProgressDialog();
                        showToast(R.string.vehicle_control_check_failed);
                        finishActivity();
                    }
                }
                break;
                // On a correct password the dialog closes. The disclaimer is shown only on the
                // first success, since isRefresh is then set.
                case 11: {//控制密码验证
                    dismissProgressDialog();
                    if (state == 0) {
                        controlDialog.dismiss();
                        if (!isRefresh) {
                            new MaterialDialog.Builder(this).
                                    title("免责声明")
                                    .content("请注意自身手机安全，因他人使用手机进行功能操作等自身原因造成的损失，我司概不负责。")
                                    .positiveText(R.string.know)
                                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .canceledOnTouchOutside(false)
                                    .cancelable(false)
                                    .autoDismiss(false)
                                    .show();
                        }
                        isRefresh = true;
                    } else {
                        showToast("控制密码验证失败");
                    }
                }
                break;
                // Payload "1" means a password exists, so the password dialog opens. Otherwise the
                // user must set one: the reset screen opens with init=true under request 2000, and
                // Cancel closes the screen.
                case 10: {//是否设置控制密码
                    if (state == 0) {
                        if (args[1].toString().equals("1")) {
                            dismissProgressDialog();
                            showControlDialog();
                        } else {
                            new MaterialDialog.Builder(this)
                                    .title("安全提示")
                                    .content("为了您的车辆控制安全，请先设置控制密码")
                                    .canceledOnTouchOutside(false)
                                    .cancelable(false)
                                    .negativeText(R.string.Cancel)
                                    .positiveText(R.string.setting)
                                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                            finishActivity();
                                        }
                                    })
                                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                            dialog.dismiss();
                                            Bundle bundle = new Bundle();
                                            bundle.putBoolean("init", true);
                                            showActivityForResult(VehicleControlResetPswActivity.class, bundle, 2000);
                                        }
                                    })
                                    .show();
                        }
                    } else {
                        showToast("控制密码验证失败");
                        finishActivity();
                    }
                }
                break;
                // The trial is marked active locally and the seven-day notice is shown before
                // reloading from the server.
                case 4: {//开始试用
                    dismissProgressDialog();
                    if (state == 0) {
                        vehicleControlInfo.setIs_probational(1);
                        binding.layoutProbation.setVisibility(View.GONE);
                        binding.txtProbationDay.setVisibility(View.VISIBLE);
                        String hint = String.format(getString(R.string.vehicle_control_hint_start_trial), String.valueOf(7));
                        binding.txtProbationDay.setText(Utils.getColorSpannBuilder(getResources().getColor(R.color.six_orange_normal), hint, "10.00", "7", "7"));
                        loadSupport();
                    } else {
                        showToast(args[1].toString());
                    }
                }
                break;
                // A new order id starts payment preparation with type 7; OrderLogic answers as
                // action 2. Status 500215 reports an order that already exists.
                case 5: {//提交订单
                    dismissProgressDialog();
                    if (state == 0) {
                        mOrder_id = args[1].toString();
                        orderLogic.doPreparePay(mOrder_id, 7);
                    } else if (state == 500215) {
                        showToast("此订单已经创建, 不需要重复创建");
                    } else {
                        showToast(args[1].toString());
                    }
                }
                break;
                case 3://执行结果
                    // Skipped while the activity is finishing, because it updates views.
                    if (!isFinishing()) {
                        if (state == 0) {
                            if (binding.gifImg != null) {
                                // Plays the result animation for the pressed feature and button.
                                // When it completes, features 0, 1, 3 and 5 go back to
                                // vehicle_car_two and the rest to vehicle_car_one.
                                newInitGifDrawable(itemId, buttonId);
                                if (gifDrawable != null) {
                                    binding.gifImg.setImageDrawable(gifDrawable);
                                    gifDrawable.addAnimationListener(new AnimationListener() {
                                        @Override
                                        public void onAnimationCompleted() {
                                            if (itemId == 0 || itemId == 1 || itemId == 3 || itemId == 5) {
                                                binding.gifImg.setImageResource(R.drawable.vehicle_car_two);
                                            } else {
                                                binding.gifImg.setImageResource(R.drawable.vehicle_car_one);
                                            }
                                        }
                                    });
                                }
                            }
                            // Feature 4, button 1 gets its own success message; every other
                            // command gets the generic one.
                            if (itemId == 4 && buttonId == 1)
                                showToast(R.string.vehicle_control_start_success);
                            else
                                showToast(R.string.vehicle_control_ex_suc);
                        } else {
                            showToast(R.string.vehicle_control_ex_fial);
                        }
                        ErrorLogUtils.log("远程控制", "VehicleControlActivity", "执行完成" + args[1], "end");
                        // The command is finished whatever the status, so new execute clicks are
                        // allowed and a list row's icon and label are restored.
                        isExecutiving = false;
                        if (mGifImageView != null) {
                            mGifImageView.setImageDrawable(getResources().getDrawable(getIconDrawableId(Integer.parseInt(id))));
                        }
                        if (mObject instanceof String) {
                            if (mButtonView != null)
                                ((TextView) mButtonView).setText((String) mObject);
                        } else {
                            if (mButtonView != null)
                                mButtonView.setVisibility(View.VISIBLE);
                            if (mObject != null)
                                ((ProgressBar) mObject).setVisibility(View.GONE);
                        }
                    }
                    break;
                // Contact info. A bound mobile leads to a READ_PHONE_STATE request and then the
                // mobile check, which replies as action 8; an unbound mobile opens the bind
                // dialog, and a failure closes the screen.
                case 6: {//账号联系信息
                    if (state == 0) {
                        if ("1".equals(((ContactInformation) args[1]).getIs_bind_mobile())) {
                            isNeedPermission(1000, new PermissionBaseActivity.PermissionCallBack() {
                                @Override
                                public void onAllSuccessful(int requestCode) {
                                    controlLogic.checkMobile(currCar.getSerial_no(), context);
                                }

                                @Override
                                public void allPermissionDialogsNotShow(int requestCode) {
                                    requestPermissionRationales(getString(R.string.request_read_phone_state_permission));
                                }

                                @Override
                                public void otherPermissionNotGet(int requestCode) {
                                    requestPermissionRationales(getString(R.string.request_read_phone_state_permission));
                                }

                                @Override
                                public void cannelSetting() {
                                }
                            }, "android.permission.READ_PHONE_STATE");
                        } else {
                            dismissProgressDialog();
                            showBindMobileDiag();
                        }
                    } else {
                        showToast("验证手机号码失败");
                        finishActivity();
                    }
                }
                break;
            }
        } else if (sender instanceof OrderLogic) {
            // OrderLogic replies close the progress dialog first. Action 2 hands non-empty pay
            // parameters to a payment helper that is created once and reused.
            dismissProgressDialog();
            if (action == 2) {
                if (state == 0) {
                    if (!StringUtils.isEmpty(args[1].toString())) {
                        if (weChatPayUtils == null)
                            weChatPayUtils = new WeChatPayUtils(this);

                        weChatPayUtils.genAndSendPay(args[1].toString(), mOrder_id);
                    }
                } else {
                    showToast(R.string.vehicle_control_ex_fial);
                }
            }
        }
    }

    /**
     * Starts the verification chain, but only until the first successful password check sets
     * isRefresh.
     */
    void checkImei() {
        if (!isRefresh) {
            showProgressDialog(R.string.loading, null);
            controlLogic.verify(false, true, false);
        }
    }

    void isBindPsw() {
        // The reply arrives as action 10 and says whether a control password exists.
        controlLogic.isBindPsw(null);
    }

    void showControlDialog() {
        // Any visible password dialog is closed before a new one is built. Input must be exactly 6
        // characters. With autoDismiss off, the dialog stays open after OK until the action 11
        // success handler dismisses it.
        if (controlDialog != null && controlDialog.isShowing()) {
            controlDialog.dismiss();
        }
        controlDialog = new MaterialDialog.Builder(this)
                .title("控制密码验证")
                .inputType(InputType.TYPE_TEXT_VARIATION_PASSWORD)
                .inputRange(6, 6)
                .negativeText(R.string.Cancel)
                .positiveText(R.string.Ok)
                .neutralText("忘记密码")
                .cancelable(false)
                .canceledOnTouchOutside(false)
                .autoDismiss(false)
                .input("请输入控制密码", "", false, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {

                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        finishActivity();
                    }
                })
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        showProgressDialog(R.string.loading, null);
                        Map<String, String> parm = new ArrayMap<>();
                        // Only the MD5 of the typed password is sent to payCheck.
                        parm.put("password", MD5Util.MD5(dialog.getInputEditText().getText().toString()));
                        controlLogic.payCheck(parm);
                    }
                })
                .onNeutral(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // The reset screen opens under request 2000; onActivityResult reopens this
                        // dialog only on RESULT_OK.
                        showActivityForResult(VehicleControlResetPswActivity.class, 2000);
                    }
                })
                .show();
    }


    /**
     * 商品购买
     */
    private void buyFun(VehicleControlGroupInfo groupInfo) {
        // Submits a one-item order for a group. "cart" holds one entry {id: goods_id, count "1",
        // type "22"}. "ext" holds the item ids as a JSON string, plus the serial number and car
        // id; for item ids 1 and 2, "item" is the string "[1,2]".
        showProgressDialog(R.string.loading, null);
        try {
            Map<String, String> params = new ArrayMap<>();
            JSONArray j1 = new JSONArray();
            JSONObject j2 = new JSONObject();
            j2.put("id", groupInfo.goods_id);
            j2.put("count", "1");
            j2.put("type", "22");
            j1.put(j2);
            params.put("cart", j1.toString());
            JSONObject j3 = new JSONObject();
            JSONArray j5 = new JSONArray();
            // A two-item group sends both ids; any other size sends only the first, and an empty
            // list throws and is caught below.
            if (groupInfo.items.size() == 2) {
                j5.put(groupInfo.items.get(0).id);
                j5.put(groupInfo.items.get(1).id);
            } else {
                j5.put(groupInfo.items.get(0).id);
            }
            j3.put("item", j5.toString());
            j3.put("sn", serial_no);
            j3.put("car_id", mine_car_id);
            params.put("ext", j3.toString());
            controlLogic.submitOrder(params);
        } catch (Exception e) {
            e.printStackTrace();
            dismissProgressDialog();
        }
    }

    /**
     * True only while a trial is active; indexCheckChanged then shows command buttons for groups
     * that are not bought.
     */
    private boolean isInProbDay;

    /**
     * 显示支持信息
     */
    private void showSupportView() {
        // Three trial states. An active trial shows the days left. probation_day equal to 7 shows
        // the trial offer and wires the start button. Anything else hides both.
        if (vehicleControlInfo.is_probational == 1) {
            //已开启试用
            binding.layoutProbation.setVisibility(View.GONE);
            binding.txtProbationDay.setVisibility(View.VISIBLE);
            int probationDay = vehicleControlInfo.probation_day;
            isInProbDay = true;
            String hint = String.format(getString(R.string.vehicle_control_hint_start_trial), String.valueOf(probationDay));
            binding.txtProbationDay.setText(Utils.getColorSpannBuilder(getResources().getColor(R.color.six_orange_normal), hint, "10.00", "7", String.valueOf(probationDay)));
        } else if (vehicleControlInfo.probation_day == 7) {
            binding.layoutProbation.setVisibility(View.VISIBLE);
            binding.txtProbationDay.setVisibility(View.GONE);
            isInProbDay = false;
            binding.txtProbationHint.setText(Utils.getColorSpannBuilder(
                    getResources().getColor(R.color.six_orange_normal), getString(R.string.vehicle_control_hint_before_trial), "10.00", "7"));
            binding.txtProbation.setOnClickListener(this);
        } else {
            isInProbDay = false;
            binding.layoutProbation.setVisibility(View.GONE);
            binding.txtProbationDay.setVisibility(View.GONE);
        }
        // Source list for the icon row, replaced on every load.
        vehicleControlGroupInfos = vehicleControlInfo.control_items;

        // The adapter list is rebuilt from groups with a non-zero flag.
        if (!vehicleControlGroupInfosByItem.isEmpty()) {
            vehicleControlGroupInfosByItem.clear();
        }
        for (VehicleControlGroupInfo info : vehicleControlGroupInfos) {
            if (info.flag != 0) {
                vehicleControlGroupInfosByItem.add(info);
            }
        }
        for (int i = 0; i < vehicleControlGroupInfosByItem.size(); i++) {
            // NameComparator moves groups whose first item id is 12 to the front. Collections.sort
            // is stable, so all other groups keep their order.
            NameComparator nameComparator = new NameComparator();
            Collections.sort(vehicleControlGroupInfosByItem, nameComparator);
        }
        controlAdapter.notifyDataSetChanged();
        // Icons and buttons are rebuilt after the list, using the same fresh group data.
        initButtonAndIcon();

    }

    /**
     * 请求展示绑定手机号码dialog
     */
    private void showBindMobileDiag() {
        // Bind-mobile prompt. "Bind now" opens the phone screen under request 1000, whose return
        // reruns checkImei; Cancel closes the screen.
        new MaterialDialog.Builder(this).
                content("此功能需要绑定手机才可以使用")
                .negativeText(R.string.Cancel)
                .positiveText("立即绑定")
                .canceledOnTouchOutside(false)
                .cancelable(false)
                .autoDismiss(false)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        showActivityForResult(ChangePhoneNumber.class, 1000);
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        finishActivity();
                    }
                })
                .show();
    }

    /**
     * 展示前置更换手机号dialog
     */
    private void showChangePhoneDialog() {
        // Shown when the daily SMS limit is reached. The positive button opens the phone screen
        // under request 3000, whose return triggers a new mobile check.
        new MaterialDialog.Builder(this)
                .content(R.string.sms_verification_is_online_today)
                .cancelable(false)
                .canceledOnTouchOutside(false)
                .autoDismiss(false)
                .positiveText(R.string.personal_infomation_contact_unbind)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        showActivityForResult(ChangePhoneNumber.class, 3000);
                    }
                }).negativeText("以后再说")
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        finishActivity();
                    }
                }).show();
    }

    /**
     * 更换手机号码
     */
    private void showChangeMobileVerifyDialog() {
        // SMS code dialog for the bound mobile. The code must be 4 to 6 characters, and OK sends
        // it through changeBindMobile, whose reply is action 7.
        if (mobileVerifyDialog != null && mobileVerifyDialog.isShowing()) {
            mobileVerifyDialog.dismiss();
        }
        String mobile = UserInfoManager.getInstance().getMobile();
        mobileVerifyDialog = new MaterialDialog.Builder(this)
                .content(getString(R.string.verifyText) + mobile)
                .inputType(InputType.TYPE_CLASS_NUMBER)
                .input("请输入验证码", "", false, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {

                    }
                })
                .inputRange(4, 6)
                .negativeText(R.string.Cancel)
                .positiveText(R.string.Ok)
                .cancelable(false)
                .canceledOnTouchOutside(false)
                .autoDismiss(false)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        finishActivity();
                    }
                })
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        showProgressDialog(R.string.loading, null);
                        changeBindMobile(dialog.getInputEditText().getText().toString());
                    }
                })
                .show();
    }

    /**
     * Countdown for the resend button, reset to 60 when it reaches zero.
     */
    private int seconds = 60;
    private Button btnCheckCode;
    private EditText etxtCheckCode;
    private EditText etxtPhone;
    private TextView txtSendMsg;
    private Button btnReSend;

    private void startTimer() {
        // Ticks once every 1000 ms on the shared handler, keyed by this class's simple name.
        // Starting from 60, ticks 1 to 59 show 59 down to 1, and tick 60 reaches 0, re-enables
        // resend and stops the timer.
        TimerTaskUtils.startTimer(VehicleControlActivity.class.getSimpleName(), 1000,
                new Runnable() {
                    @Override
                    public void run() {
                        seconds--;
                        if (seconds < 1) {
                            seconds = 60;
                            btnReSend.setEnabled(true);
                            btnReSend.setText(context.getString(R.string.verifyString));
                            stopTimer();
                        } else {
                            String format = String.format("%s%s", String.valueOf(seconds), context.getString(R.string.second_re_send));
                            btnReSend.setText(format);
                        }
                    }
                }, ApplicationConfig.handler);
    }

    private void stopTimer() {
        // Uses the same key as startTimer, so it stops only this screen's countdown.
        TimerTaskUtils.stopTimer(VehicleControlActivity.class.getSimpleName());
    }


    /**
     * 绑定手机
     *
     * @param verifyCode
     */
    private void changeBindMobile(String verifyCode) {
        // Builds the device id the same way as getMobileCode, through context, and sends it with
        // the SMS code to rebind the phone; the reply arrives as action 7.
        String serialNo = currCar.getSerial_no();
        TelephonyManager mTelephonyMgr = (TelephonyManager) context.getSystemService(TELEPHONY_SERVICE);
        String imei = mTelephonyMgr.getDeviceId();
        if (StringUtils.isEmpty(imei)) {
            imei = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (imei.length() > 15)
                imei = imei.substring(0, 15);
        }
        if (!StringUtils.isEmpty(imei) && imei.length() == 14)
            imei += "0";
        controlLogic.carControlChangeBindMobile(serialNo, imei, verifyCode);
    }

    /**
     * Request 1000 reruns checkImei whatever the result code. Request 2000 reopens the password
     * dialog only on RESULT_OK. Request 3000 rechecks the mobile, which replies as action 8.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000) {
            checkImei();
        } else if (requestCode == 2000) {
            if (resultCode == RESULT_OK) {
                showControlDialog();
            }
        } else if (requestCode == 3000) {
            controlLogic.checkMobile(currCar.getSerial_no(), context);
            showProgressDialog(R.string.loading, null);
        }
    }

    /**
     * 微信支付
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing errorcode extra defaults to -3 and is reported as a payment failure; code
            // 0 reloads the info, so bought groups show their commands.
            if (intent == null) {
                return;
            }

            if ("com.renvenix.wxpay.pay.done.action".equals(intent.getAction())) {

                int errorCode = intent.getIntExtra("errorcode", -3);
                switch (errorCode) {
                    case 0:// 支付成功
                        L.e("wxpay", "订单模块 [微信支付成功 ] 发事件==========进行刷新");
                        showToast("支付成功");
                        loadSupport();
                        break;
                    case -1:// 支付失败
                        showToast(R.string.wx_pay_failed);
                        break;
                    case -2:// 取消支付
                        showToast(R.string.pay_cancel);
                        break;
                    default:
                        showToast(R.string.wx_pay_failed);
                        break;
                }

            }
        }
    };

    /**
     * Selected icon index, 0 to 7; it keeps its value across reloads so initButtonAndIcon can
     * restore the selection.
     */
    private int currentIndex = 0;

    private int getIconDrawableId(int id) {
        // Maps a list item id to its row icon, with a default image for unmapped ids. The pairs
        // 7/8, 9/10 and 11/12 share one icon because the row checkbox switches between them.
        int drawableId = R.drawable.golo_other_default_image;
        switch (id) {
            case 1://门关
                drawableId = R.drawable.vehicle_control_icon_door_close_gray;
                break;
            case 2://门开
                drawableId = R.drawable.vehicle_control_icon_door_open_gray;
                break;
            case 3://窗户上升
                drawableId = R.drawable.vehicle_control_icon_window_up_gray;
                break;
            case 4://窗户下降
                drawableId = R.drawable.vehicle_control_icon_window_down_gray;
                break;
            case 7:
            case 8:
                drawableId = R.drawable.new_vehicle_window_auto_up;
                break;
            case 9:
            case 10:
                drawableId = R.drawable.vehicle_control_icon_window_down_auto;
                break;
            case 11:
            case 12:
                drawableId = R.drawable.vehicle_control_icon_auto_lock;
                break;
            case 13:
                drawableId = R.drawable.vehicle_control_icon_find_car_gray;
                break;
            case 15://天窗打开
                drawableId = R.drawable.vehicle_control_icon_skylight_open_gray;
                break;
            case 16://天窗下降
                drawableId = R.drawable.vehicle_control_icon_skylight_down_gray;
                break;
            case 17://灯光打开
                drawableId = R.drawable.vehicle_control_icon_light_open_gray;
                break;
            case 18://灯光关闭
                drawableId = R.drawable.vehicle_control_icon_light_close_gray;
                break;
            default:
                break;
        }
        return drawableId;
    }

    /**
     * Row views cached in the convertView tag, so recycled rows skip the lookups.
     */
    class ViewHolder {
        RelativeLayout layout_vehicle_control_group;
        TextView txt_group_name, txt_buy, txt_buy2;
        RelativeLayout layout_vehicle_control_find_car;
        ImageView img_vehicle_control_find_car, img_vehicle_control_find_car_sector;
        Button btn_vehicle_control_find_car;
        LinearLayout linear_vehicle_control_item;
        RelativeLayout layout_vehicle_control_item_first;
        GifImageView gif_img_first;
        TextView txt_name_first;
        TextView txt_name_second;
        RelativeLayout layout_vehicle_control_item_second;
        GifImageView gif_img_second;
        RelativeLayout layout_vehicle_control_item;
        GifImageView gif_img_third;
        TextView txt_hint;
        TextView txt_mark;
        CheckBox checkbox_executive;
        ProgressBar progressBar;
        TextView txt_div1, txt_div2;
    }

    /**
     * List adapter over vehicleControlGroupInfosByItem; each row is one group with a purchase link
     * and a single toggle command.
     */
    class VehicleControlAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return vehicleControlGroupInfosByItem != null ? vehicleControlGroupInfosByItem.size() : 0;
        }

        @Override
        public VehicleControlGroupInfo getItem(int position) {
            return vehicleControlGroupInfosByItem != null ? vehicleControlGroupInfosByItem.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Inflates and caches the row on first use, then binds the group's name, purchase state,
         * icon and toggle.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.vehicle_control_items, null);
                holder = new ViewHolder();
                holder.layout_vehicle_control_group = convertView.findViewById(R.id.layout_vehicle_control_group);
                holder.txt_group_name = convertView.findViewById(R.id.txt_group_name);
                holder.txt_buy = convertView.findViewById(R.id.txt_buy);
                holder.txt_buy2 = convertView.findViewById(R.id.txt_buy2);
                holder.layout_vehicle_control_find_car = convertView.findViewById(R.id.layout_vehicle_control_find_car);
                holder.img_vehicle_control_find_car = convertView.findViewById(R.id.img_vehicle_control_find_car);
                holder.img_vehicle_control_find_car_sector = convertView.findViewById(R.id.img_vehicle_control_find_car_sector);
                holder.btn_vehicle_control_find_car = convertView.findViewById(R.id.btn_vehicle_control_find_car);
                holder.linear_vehicle_control_item = convertView.findViewById(R.id.linear_vehicle_control_item);
                holder.layout_vehicle_control_item_first = convertView.findViewById(R.id.layout_vehicle_control_item_first);
                holder.gif_img_first = convertView.findViewById(R.id.gif_img_first);
                holder.txt_name_first = convertView.findViewById(R.id.txt_name_first);
                holder.layout_vehicle_control_item_second = convertView.findViewById(R.id.layout_vehicle_control_item_second);
                holder.gif_img_second = convertView.findViewById(R.id.gif_img_second);
                holder.txt_name_second = convertView.findViewById(R.id.txt_name_second);
                holder.layout_vehicle_control_item = convertView.findViewById(R.id.layout_vehicle_control_item);
                holder.gif_img_third = convertView.findViewById(R.id.gif_img_third);
                holder.txt_hint = convertView.findViewById(R.id.txt_hint);
                holder.txt_mark = convertView.findViewById(R.id.txt_mark);
                holder.checkbox_executive = convertView.findViewById(R.id.checkbox_executive);
                holder.progressBar = convertView.findViewById(R.id.progressbar);
                holder.txt_div1 = convertView.findViewById(R.id.txt_div1);
                holder.txt_div2 = convertView.findViewById(R.id.txt_div2);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final VehicleControlGroupInfo vehicleControlGroupInfo = vehicleControlGroupInfosByItem.get(position);
            final List<VehicleControlBaseInfo> vehicleControlBaseInfos = vehicleControlGroupInfo.items;

            if (!StringUtils.isEmpty(vehicleControlGroupInfo.group_name)) {
                holder.txt_group_name.setText(vehicleControlGroupInfo.group_name);
            } else {
                holder.txt_group_name.setText("");
            }
            // The top purchase link shows only for groups that are not bought, and it opens the
            // price confirmation.
            if (vehicleControlGroupInfo.is_buy == 1) {
                holder.txt_buy.setVisibility(View.GONE);
            } else {
                holder.txt_buy.setVisibility(View.VISIBLE);
            }
            holder.txt_buy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    buy(vehicleControlGroupInfo);
                }
            });
            final ViewHolder holderRef = holder;
            // Non-zero-flag rows use the single-toggle layout with the group name as hint and mark
            // as subtitle.
            if (vehicleControlGroupInfo.flag != 0) {
                holder.txt_div1.setVisibility(View.GONE);
                holder.txt_div2.setVisibility(View.VISIBLE);
                holder.layout_vehicle_control_find_car.setVisibility(View.GONE);
                holder.linear_vehicle_control_item.setVisibility(View.GONE);
                holder.layout_vehicle_control_item.setVisibility(View.VISIBLE);
                holder.layout_vehicle_control_group.setBackgroundColor(getResources().getColor(R.color.six_white));
                holder.txt_group_name.setTextColor(getResources().getColor(R.color.six_green_normal));
                holder.txt_hint.setText(vehicleControlGroupInfo.group_name);
                holder.txt_mark.setText(vehicleControlGroupInfo.mark);
                // During a trial, or once the group is bought, the execute checkbox shows;
                // otherwise a second purchase link replaces it.
                if (vehicleControlInfo.is_probational == 1 || vehicleControlGroupInfo.is_buy == 1) {
                    holder.checkbox_executive.setVisibility(View.VISIBLE);
                    holder.txt_buy2.setVisibility(View.GONE);
                } else {
                    if (vehicleControlGroupInfo.is_buy == 1) {
                        holder.txt_buy2.setVisibility(View.GONE);
                    } else {
                        holder.txt_buy2.setVisibility(View.VISIBLE);
                    }
                    holder.txt_buy2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            buy(vehicleControlGroupInfo);
                        }
                    });
                    holder.checkbox_executive.setVisibility(View.GONE);
                }
                // The icon comes from the first item's id. The checkbox shows unchecked for ids 8,
                // 10 and 12 and checked for all others.
                if (vehicleControlBaseInfos != null && vehicleControlBaseInfos.get(0) != null) {
                    holder.gif_img_third.setImageResource(getIconDrawableId(vehicleControlBaseInfos.get(0).id));
                    if (vehicleControlBaseInfos.get(0).id == 8 || vehicleControlBaseInfos.get(0).id == 10
                            || vehicleControlBaseInfos.get(0).id == 12) {
                        holder.checkbox_executive.setChecked(false);
                    } else {
                        holder.checkbox_executive.setChecked(true);
                    }
                }
                holder.checkbox_executive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A click switches the first item's id within its pair (7 and 8, 9 and 10,
                        // 11 and 12). This changes the shared item, so the command sent and the
                        // next render both use the new id; for example, 7 becomes 8, is sent as
                        // "8" and is drawn unchecked.
                        if (vehicleControlInfo.is_probational == 1 || vehicleControlGroupInfo.is_buy == 1) {
                            switch (vehicleControlBaseInfos.get(0).id) {
                                case 7:
                                    vehicleControlBaseInfos.get(0).setId(8);
                                    break;
                                case 8:
                                    vehicleControlBaseInfos.get(0).setId(7);
                                    break;
                                case 9:
                                    vehicleControlBaseInfos.get(0).setId(10);
                                    break;
                                case 10:
                                    vehicleControlBaseInfos.get(0).setId(9);
                                    break;
                                case 11:
                                    vehicleControlBaseInfos.get(0).setId(12);
                                    break;
                                case 12:
                                    vehicleControlBaseInfos.get(0).setId(11);
                                    break;

                                default:
                                    break;
                            }
                            controlExecutive(String.valueOf(vehicleControlBaseInfos.get(0).id),
                                    vehicleControlBaseInfos.get(0).hex_id, holderRef.checkbox_executive, null, holderRef.progressBar);
                        }
                    }
                });
            }

            // Rows with flag 0 return null; showSupportView fills this list only with non-zero
            // flags, so that list never reaches this branch.
            if (vehicleControlGroupInfo.flag == 0) {
                return null;
            }

            return convertView;
        }

        private void buy(VehicleControlGroupInfo vehicleControlGroupInfo) {
            // Shows the group's price in a confirmation dialog; OK submits the order through
            // buyFun.
            String hint = String.format(getString(R.string.vehicle_control_buy_hint), String.valueOf(vehicleControlGroupInfo.price));
            new MaterialDialog.Builder(context)
                    .content(hint)
                    .canceledOnTouchOutside(false)
                    .negativeText(R.string.Cancel)
                    .positiveText(R.string.Ok)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            buyFun(vehicleControlGroupInfo);
                        }
                    })
                    .show();
        }
    }

    //自定义比较器
    public class NameComparator implements Comparator<VehicleControlGroupInfo> {
        /**
         * Orders groups by their first item's id: id 12 comes before any other id, and every other
         * pair compares equal. Each group needs at least one item.
         */
        @Override
        public int compare(VehicleControlGroupInfo vehicleControlGroupInfo1, VehicleControlGroupInfo vehicleControlGroupInfo2) {
            int num1 = vehicleControlGroupInfo1.items.get(0).id;
            int num2 = vehicleControlGroupInfo2.items.get(0).id;
            if (num1 == num2) {
                return 0;
            }
            if (num1 == 12) {
                return -1;
            }
            if (num2 == 12) {
                return 1;
            }
            return 0;
        }
    }
}
