/*
 * Shows the owner's vehicles in a list and sends each row's buttons to the archive, record,
 * traffic and sharing screens. The list is refilled from VehicleLogic on resume, on first user
 * load and on listener events 7 and 9. A presenter then fetches rent and verify status, which
 * initCarStatusSuccess copies onto the matching records by id. Sharing first asks the server to
 * authorize the current user and saves the returned user id and token in ServerApi and shared
 * preferences; the reply's agreement flag picks the next screen, and error 13 opens a phone
 * binding dialog. That dialog sends a code, runs a 60 second countdown on its code button,
 * compares the MD5 of the typed code with the stored value and then binds the number.
 */
package com.velneria.activity.main;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.baidu.mobstat.StatService;
import com.renvenix.golo3.R;
import com.renvenix.golo3.control.BaseFragment;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.utils.GoloIntentManager;
import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.garsanex.utils.ToastUtils;
import com.zenmeno.instago.activity.WebViewActivity;
import com.zenmeno.instago.constants.Constant;
import com.zenmeno.instago.net.NetManager;
import com.zenmeno.instago.net.api.ServerApi;
import com.zenmeno.instago.net.request.BindGoloUserToShareRequset;
import com.zenmeno.instago.net.request.GoloAuthUserRequest;
import com.zenmeno.instago.net.request.SendCodeRequest;
import com.zenmeno.instago.net.result.BindGoloUserToShareData;
import com.zenmeno.instago.net.result.CarStatusResponse;
import com.zenmeno.instago.net.result.GoloUserToInstalGoData;
import com.zenmeno.instago.traffic.CarTrafficActivity;
import com.zenmeno.instago.utils.SharedPreferencesUtils;
import com.zenmeno.instago.utils.ToastUtil;
import com.zenmeno.instago.view.ConfirmDialog;
import com.velneria.activity.car.VehicleInfoActivity;
import com.velneria.activity.login.LoginActivity;
import com.velneria.activity.login.LoginRegisterActivity;
import com.velneria.activity.maintenance.VehicleMaintenActivity;
import com.velneria.activity.mineCar.MineShareCarActivity;
import com.velneria.utils.VehicleUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.apache.commons.codec.digest.DigestUtils;

/**
 * 我的车辆 车主类型
 */
public class MineCarFragment extends BaseFragment implements MineCarContract.View {
    @BindView(R.id.car_list)
    RecyclerView carList;
    @BindView(R.id.no_car)
    ImageView noCar;
    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    /**
     * Shared VehicleLogic singleton; this fragment is registered as its listener in onAttach and
     * removed in onDetach, where the field is also set to null, so it is usable only between those
     * two calls.
     */
    private VehicleLogic vehicleLogic;
    /**
     * Backing list handed to the adapter; it is cleared and refilled in place so the adapter keeps
     * the same reference.
     */
    private List<CarCord> carCordList;
    private MineCarAdapter mineCarAdapter;
    private List<CarCord> carCordList1;
    //当前用户
    private UserInfoManager userInfoManager;
    private ConfirmDialog confirmDialog;

    private String sendCodePhone; //点击发送的验证码电话号码
    private String phoneNumber;
    private NetManager mNetManager;
    /**
     * Countdown for the code button; a new one is made each time the binding dialog opens, and
     * sendCode and bindGoloUserToShare use it, so they rely on that dialog having been shown.
     */
    private TimeCount time;
    /**
     * Code button of the current dialog; TimeCount and the send callbacks change its text, color
     * and clickability.
     */
    private TextView tvCode;
    private long currentTime;    //点击验证码在某段时间内不能重复点击
    /**
     * Shared by every row button: a click is ignored if any row click was accepted less than 3000
     * ms earlier; starting at 0 lets the first click through.
     */
    private long clickCurrentTime = 0;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        userInfoManager = UserInfoManager.getInstance();
        mNetManager = new NetManager(context);

        vehicleLogic = Singlton.getInstance(VehicleLogic.class);
        // Subscribes to events 7 and 9 only; onMessageReceive reloads the list for exactly these.
        vehicleLogic.addListener(this, 7, 9);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_mine_car, container,false);
        // Binds carList and noCar, which initRecycleView needs on the next line.
        unbinder = ButterKnife.bind(this, rootView);
        initRecycleView();
        return rootView;
    }

    private void initRecycleView() {
        // Must exist before loadData runs, since loadData clears and refills this list.
        carCordList = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL,false);
        carList.setLayoutManager(manager);
        mineCarAdapter = new MineCarAdapter(getActivity(), carCordList);
        mineCarAdapter.setOnItemClickListener(new MineCarAdapter.OnItemViewClickListener() {
            @Override
            public void onClick(int position, int viewID) {
                switch (viewID) {
                    case R.id.share_car:
                        // Example: a click accepted at 10000 ms; another at 12000 ms is dropped
                        // (2000 < 3000); one at 13000 ms passes and becomes the new mark.
                        if (System.currentTimeMillis() - clickCurrentTime >= 3000) {
                            clickCurrentTime = System.currentTimeMillis();
                            // A null user id sends the user to a login screen instead of the share
                            // check.
                            if (userInfoManager.getUserId() != null) {
                                checkGoloUser(carCordList.get(position));
                            } else {
                                LoginToGolo();
                            }
                        }
                        break;
                    // Same handling as share_car, for the enclosing layout of that button.
                    case R.id.ll_share_car:
                        if (System.currentTimeMillis() - clickCurrentTime >= 3000) {
                            clickCurrentTime = System.currentTimeMillis();
                            if (userInfoManager.getUserId() != null) {
                                checkGoloUser(carCordList.get(position));
                            } else {
                                LoginToGolo();
                            }
                        }
                        break;
                    case R.id.archives:
                        if (System.currentTimeMillis() - clickCurrentTime >= 3000) {
                            clickCurrentTime = System.currentTimeMillis();
                            StatService.onEvent(getContext(), "400002", "车-档案点击", 400002);
                            CarCord carCord = carCordList.get(position);
                            // Makes this record the current car in VehicleLogic before
                            // VehicleInfoActivity is shown.
                            vehicleLogic.switchCar(carCord);
                            baseActivity.showActivity(VehicleInfoActivity.class);
                        }
                        break;
                    case R.id.Record:
                        if (System.currentTimeMillis() - clickCurrentTime >= 3000) {
                            clickCurrentTime = System.currentTimeMillis();
                            StatService.onEvent(getContext(), "记录400004", "车-记录点击", 400004);
                            // Opens the record screen without passing the tapped row.
                            startActivity(new Intent(getActivity(), VehicleMaintenActivity.class));
                        }
                        break;
                    case R.id.traffic:
                        if (System.currentTimeMillis() - clickCurrentTime >= 3000) {
                            clickCurrentTime = System.currentTimeMillis();
                            StatService.onEvent(getContext(), "400003", "车-违章点击", 400003);
                            Intent intent = new Intent();
                            // The record goes as a Serializable extra under the key carcord, so
                            // CarCord must be Serializable or this cast throws.
                            intent.putExtra("carcord", (Serializable) carCordList.get(position));
                            intent.setClass(getActivity(), CarTrafficActivity.class);
                            startActivity(intent);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        carList.setAdapter(mineCarAdapter);
    }

    private MineCarPresenter presenter;
    @Override
    public void onResume() {
        super.onResume();
        // Reloads from VehicleLogic on every resume, then builds a new presenter to fetch rent and
        // verify status, whose answer comes back through initCarStatusSuccess or requestError.
        loadData();
        presenter = new MineCarPresenter(this, getActivity(), mNetManager);
        //查询车辆租售及审核状态
        presenter.initMineCarListStatus();
    }

    @Override
    public void firstUserLoad() {
        super.firstUserLoad();
        loadData();
    }

    /**
     * Copies VehicleLogic's current records into carCordList and shows either the list or the
     * empty image; with zero records only noCar is visible.
     */
    void loadData() {
        carCordList.clear();
        carCordList.addAll(vehicleLogic.getCarCords());
        mineCarAdapter.notifyDataSetChanged();

        if ( carCordList.size() == 0) {
            noCar.setVisibility(View.VISIBLE);
            carList.setVisibility(View.GONE);
        } else {
            noCar.setVisibility(View.GONE);
            carList.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onMessageReceive(Object sender, int eventID, Object... args) {
        if (sender instanceof VehicleLogic) {
            switch (eventID) {
                case 7:
                case 9:
                    // Events can arrive while no view exists, such as after onDestroyView, when
                    // unbind has set noCar to null; the reload is skipped then.
                    if (getView() != null && noCar != null) {
                        loadData();
                    }
                    break;
            }
        }
    }

    void startCar(Runnable callBack) {
        // Runs VehicleUtils.hasSerial with callBack only when startLoginActivity returns false.
        if (!GoloIntentManager.startLoginActivity(baseActivity)) {
            VehicleUtils.hasSerial(baseActivity, callBack);
        }
    }

    /**
     * Does nothing when already logged in; otherwise a stored show account opens LoginActivity and
     * an empty one opens LoginRegisterActivity.
     */
    private void LoginToGolo() {
        UserInfoManager userInfoManager = UserInfoManager.getInstance();
        if (!userInfoManager.checkIsLogin()) {
            String showAccount = userInfoManager.getShowAcount();
            //跳到登录页面
            if (!StringUtils.isEmpty(showAccount)) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), LoginActivity.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent();
                intent.setClass(getActivity(), LoginRegisterActivity.class);
                startActivity(intent);
            }
        }
    }

    /**
     * Asks the server to authorize the current user with the bound mobile and routes by the reply:
     * agreement flag 0 opens the agreement page with its button shown, 1 opens
     * MineShareCarActivity with this car's mine_car_id, and null or any other value does nothing.
     */
    private void checkGoloUser(CarCord carCord) {
        String is_bind_mobile = userInfoManager.getBindMobile();
        final NetManager mNetManager = new NetManager(getActivity());
        GoloAuthUserRequest request = new GoloAuthUserRequest(userInfoManager.getUserId(),
                is_bind_mobile);
        mNetManager.getPostData(ServerApi.Api.AUTHGOLOUSER, request, new JsonCallback<GoloUserToInstalGoData>(GoloUserToInstalGoData.class) {

            @Override
            public void onSuccess(GoloUserToInstalGoData goloUserToInstalGoData, Call call, Response response) {
                if (goloUserToInstalGoData != null) {

                    //获取user_id token
                    if (!TextUtils.isEmpty(goloUserToInstalGoData.getUserId())) {
                        ServerApi.USER_ID = goloUserToInstalGoData.getUserId();
                        if (getActivity() != null) {
                            SharedPreferencesUtils.put(getActivity(), "user_id", ServerApi.USER_ID);
                        }
                    }
                    if (!TextUtils.isEmpty(goloUserToInstalGoData.getToken())) {
                        ServerApi.TOKEN = goloUserToInstalGoData.getToken();
                        if (getActivity() != null) {
                            SharedPreferencesUtils.put(getActivity(), "token", ServerApi.TOKEN);
                        }
                    }
                    //页面跳转
                    //0：未签署，1：已签署
                    if (goloUserToInstalGoData.getIsSignAgreement() != null) {
                        switch (goloUserToInstalGoData.getIsSignAgreement()) {
                            case "0":
                                String url = "https://service.example/test2/api/views/static/userAgreement.jsp";

                                Intent intent = new Intent();
                                intent.setClass(getActivity(), WebViewActivity.class);
                                intent.putExtra("url", url);
                                intent.putExtra("showBut", true);
                                intent.putExtra("title", "服务协议");
                                startActivity(intent);
                                break;

                            case "1":
                                //跳转到入口表单
                                Intent intent1 = new Intent();
                                intent1.putExtra("mine_car_id", carCord.getMine_car_id());
                                intent1.setClass(getActivity(), MineShareCarActivity.class);
                                startActivity(intent1);
                                break;
                            default:
                                break;
                        }
                    }

                }
            }


            @Override
            public void onErrors(final String erroCode, final String erroMessage) {
                // The reply can come after the fragment is detached, so a missing activity ends
                // the handling both here and again inside the Runnable.
                if (MineCarFragment.this.getActivity() == null) {
                    return;
                }
                MineCarFragment.this.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() == null) {
                            return;
                        }
                        //13,未绑定手机号
                        if (erroCode.equals("13")) {
                            // Code 13 leads into the binding dialog; every other code only shows
                            // the server message.
                            dialogSetAddress(getActivity());
                        } else {
                            ToastUtils.showToast(getActivity(), erroMessage);
                        }
                    }
                });
            }

            @Override
            public void loginOutDate() {

            }
        });
    }

    /*
     * 发送获取验证码请求接口
     * */
    public void sendCode(String mobile, String codeType) {
        // Uses ServerApi's current user id and token, which checkGoloUser may have just replaced.
        SendCodeRequest request = new SendCodeRequest(ServerApi.USER_ID, mobile,
                ServerApi.TOKEN, codeType);
        mNetManager.getData(ServerApi.Api.SEND_CODE, request,
                new JsonCallback<Object>(Object.class) {
                    @Override
                    public void onSuccess(Object object, Call call, Response response) {
                        try {
                            // The reply must be a String, later compared by doSubmit with the MD5
                            // of the typed code; a non-String reply throws here, is caught, and
                            // skips the countdown and the toast.
                            Constant.VERTIFICATION_CODE = (String) object;
                            time.start();
                            ToastUtils.showToast(getActivity(), "验证码发送成功");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onErrors(String erroCode, final String erroMessage) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showToast(getActivity(), erroMessage);
                                // Re-enables the button that doSendCode disabled, so the user can
                                // retry.
                                tvCode.setClickable(true);
                            }
                        });
                    }

                    @Override
                    public void loginOutDate() {
                    }
                });
    }

    //弹出绑定手机号码的dialog
    private void dialogSetAddress(Context context) {
        // 60000 ms in total with 1000 ms ticks, so the button text updates about once a second for
        // a minute.
        time = new TimeCount(60000, 1000);
        confirmDialog = new ConfirmDialog(getActivity(), getResources().getString(R.string.verify_phone_number),
                "", "");

        confirmDialog.show();
        confirmDialog.setCancelable(true);
        tvCode = confirmDialog.getCodeView();
        confirmDialog.setClicklistener(new ConfirmDialog.ClickListenerInterface() {

            @Override
            public void doConfirm() {
                confirmDialog.dismiss();
            }

            @Override
            public void doSendCode() {
                phoneNumber = confirmDialog.getInputText();
                // Invalid numbers are rejected before the 5 second guard, so they do not reset it.
                if (!com.garsanex.dependencieslib.utils.StringUtils.isMobilePhoneNumber(phoneNumber)) {
                    ToastUtils.showToast(getActivity(), getResources().getString(R.string.error_phonenumber));
                } else {
                    // Example: a send at 20000 ms blocks further presses until 25000 ms; once a
                    // send succeeds, the countdown also keeps the button unclickable for 60 s.
                    if (System.currentTimeMillis() - currentTime >= 5000) {
                        currentTime = System.currentTimeMillis();
                        tvCode.setClickable(false);
                        // Remembers which number received the code, so doSubmit can reject a
                        // different one.
                        sendCodePhone = phoneNumber;
                        sendCode(phoneNumber, "4");
                    }
                }
            }

            @Override
            public void doCancel() {
                confirmDialog.dismiss();
            }

            @Override
            public void doSubmit() {
                String code = confirmDialog.getInputCodeText();
                phoneNumber = confirmDialog.getInputText();

                // Both fields must be filled before any comparison is made.
                if (TextUtils.isEmpty(phoneNumber) || TextUtils.isEmpty(code)) {
                    ToastUtils.showToast(getActivity(), getString(R.string.please_enter_information_completely));
                    return;
                }

                //比对手机号码是否一致
                if (sendCodePhone != null) {
                    // Reached only after a code was requested here; the number typed now must
                    // equal the one the code was sent to.
                    if (sendCodePhone.equals(phoneNumber)) {
                        //将输入的验证码MD5校验
                        String codeMD5 = DigestUtils.md5Hex(code);
                        // md5Hex gives a lowercase hex digest, so the stored value matches only if
                        // it is kept in that same form.
                        if (codeMD5.equals(Constant.VERTIFICATION_CODE)) {
                            //进行绑定
                            bindGoloUserToShare(phoneNumber);
                        } else {
                            ToastUtils.showToast(getActivity(), getString(R.string.str_inputagain));
                        }

                    } else {
                        ToastUtils.showToast(getActivity(), getString(R.string.the_phone_number_entered_twice_inconsistent));
                    }

                } else {
                    ToastUtils.showToast(getActivity(), getString(R.string.no_verification_code_sent));

                }
            }

        });
        // Any dismissal stops the countdown and re-enables the code button; reopening the dialog
        // creates a fresh TimeCount.
        confirmDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (time != null) {
                    time.cancel();
                    tvCode.setClickable(true);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets carList and noCar to null, which is why onMessageReceive checks noCar.
        unbinder.unbind();
    }

    @Override
    public void initCarStatusSuccess(CarStatusResponse carStatusResponse) {
        //初始化成功。刷新界面
        List<CarStatusResponse.DataBean> data = carStatusResponse.getData();

        // A null or empty status list leaves every record unchanged.
        if (data != null && data.size() > 0) {
            List<CarCord> carCords = vehicleLogic.getCarCords();

            // Each record is checked against each status entry: goloVehId is turned into a String
            // and matched to mine_car_id, so a value 42 matches "42"; the status is written onto
            // VehicleLogic's records and the adapter is refreshed after each match.
            for (int j = 0; j < carCords.size(); j++) {
                for (int i = 0; i < data.size(); i++) {
                    String mine_car_id = carCords.get(j).getMine_car_id();
                    String goloVehId = String.valueOf(data.get(i).getGoloVehId());
                    if (TextUtils.equals(mine_car_id, goloVehId)) {
                        String vehRentStatus = data.get(i).getVehRentStatus();
                        int vehVerifyState = data.get(i).getVehVerifyState();
                        //将获取的状态存储到本地
                        carCords.get(j).setVehRentStatus(vehRentStatus);
                        carCords.get(j).setVehVerifyState(vehVerifyState);

                        mineCarAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    @Override
    public void requestError(String erroCode, final String erroMessage) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showToast(getActivity(), erroMessage);

            }
        });
    }


    /*
     * 绑定用户手机号接口
     * */
    private void bindGoloUserToShare(String phoneNUmber) {
        // Binds the verified number to the current user; on success the returned id and token
        // replace ServerApi's values and are saved to preferences.
        BindGoloUserToShareRequset requset = new BindGoloUserToShareRequset(userInfoManager.getUserId(), phoneNUmber);

        mNetManager.getPostData(ServerApi.Api.BINDGOLOUSERTOSHARE, requset, new JsonCallback<BindGoloUserToShareData>(BindGoloUserToShareData.class) {
            @Override
            public void onSuccess(BindGoloUserToShareData bindGoloUserToShareData, Call call, Response response) {
                // cancel alone does not call onFinish, so it is called directly to reset the code
                // button at once.
                time.cancel();
                time.onFinish();
                if (bindGoloUserToShareData != null) {

                    ServerApi.USER_ID = bindGoloUserToShareData.getUserId();
                    ServerApi.TOKEN = bindGoloUserToShareData.getToken();

                    SharedPreferencesUtils.put(getActivity(), "user_id", ServerApi.USER_ID);
                    SharedPreferencesUtils.put(getActivity(), "token", ServerApi.TOKEN);

                    //跳转页面
                    ToastUtils.showToast(getActivity(), "绑定成功");

                    // Dismissing also fires the dismiss listener, which cancels the timer again
                    // and re-enables the button.
                    confirmDialog.dismiss();

                    // Only flag 0 opens the agreement page here; for any other value the user only
                    // sees the success toast.
                    if (bindGoloUserToShareData.getIsSignAgreement() != null) {
                        switch (bindGoloUserToShareData.getIsSignAgreement()) {
                            case "0":
                                String url = "https://service.example/test2/api/views/static/userAgreement.jsp";

                                Intent intent = new Intent();
                                intent.setClass(getActivity(), WebViewActivity.class);
                                intent.putExtra("showBut", true);
                                intent.putExtra("url", url);
                                intent.putExtra("title", "服务协议");
                                startActivity(intent);
                                break;

                            default:
                                break;
                        }
                    }


                }
            }

            @Override
            public void onErrors(String erroCode, final String erroMessage) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(getActivity(), erroMessage);
                        // Resets the code button so a new code can be requested after a failed
                        // bind.
                        time.cancel();
                        time.onFinish();
                    }
                });

            }

            @Override
            public void loginOutDate() {

            }
        });
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The null check lets a second detach pass without error after the reference is cleared.
        if (vehicleLogic != null) {
            vehicleLogic.removeListener(this);
            vehicleLogic = null;
        }
    }



    /**
     * Drives the code button's text, color and clickability; it uses tvCode and resources, so it
     * needs the dialog's button and an attached fragment while it runs.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            tvCode.setText(R.string.verify_again);
            tvCode.setClickable(true);
            tvCode.setTextColor(getResources().getColor(R.color.master_color));
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            tvCode.setClickable(false);
            // Example: 59500 ms left shows 59, because of integer division by 1000.
            tvCode.setText(getString(R.string.str_send) + millisUntilFinished / 1000 + "s");
            tvCode.setTextColor(getResources().getColor(R.color.text_grey));
        }
    }

}
