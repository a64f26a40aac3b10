/*
 * Runs the main rental screen. It combines a drawer that holds a menu child fragment, a tab strip
 * over a view pager, and a switch between renter and car-owner layouts. Taps go through onClick to
 * a login screen, a server account check (checkGoloUser) or a user-info fetch, and on success
 * these open the drawer or the car list. Error code "13" from the account check opens a
 * phone-verification dialog that sends a code, checks it, then binds the account. State is shared
 * through SharedPreferencesUtils keys, the static ServerApi.USER_ID and TOKEN fields, and EventBus
 * events this fragment posts and receives.
 */
package com.velneria.activity.main;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvenix.golo3.R;
import com.renvenix.golo3.control.BaseFragment;
import com.renvenix.golo3.control.SuperActivity;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.renvenix.golo3.utils.GoloIntentManager;
import com.garsanex.dependencieslib.amap.bean.PositionEntity;
import com.garsanex.dependencieslib.amap.inter.OnLocationGetListener;
import com.garsanex.dependencieslib.amap.utils.LocationUtils1;
import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.garsanex.dependencieslib.utils.LoadingUtils;
import com.garsanex.dependencieslib.utils.StringUtils;
import com.garsanex.utils.LogUtils;
import com.garsanex.utils.ToastUtils;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.zenmeno.instago.InstagoAppManager;
import com.zenmeno.instago.activity.AddNewCarActivity;
import com.zenmeno.instago.activity.LoginActivity;
import com.zenmeno.instago.activity.WebViewActivity;
import com.zenmeno.instago.adapter.ViewPagerAdapter;
import com.zenmeno.instago.carInfo.MyCarActivity;
import com.zenmeno.instago.constants.Constant;
import com.zenmeno.instago.fragment.MapHourFragment;
import com.zenmeno.instago.fragment.NewMenuFragment;
import com.zenmeno.instago.net.NetManager;
import com.zenmeno.instago.net.api.ServerApi;
import com.zenmeno.instago.net.request.BindGoloUserToShareRequset;
import com.zenmeno.instago.net.request.GoloAuthUserRequest;
import com.zenmeno.instago.net.request.SendCodeRequest;
import com.zenmeno.instago.net.request.UserRequest;
import com.zenmeno.instago.net.result.BindGoloUserToShareData;
import com.zenmeno.instago.net.result.DrawerLayoutEvent;
import com.zenmeno.instago.net.result.GoloUserToInstalGoData;
import com.zenmeno.instago.net.result.MessageEvent;
import com.zenmeno.instago.net.result.UserInfo;
import com.zenmeno.instago.utils.SharedPreferencesUtils;
import com.zenmeno.instago.view.ConfirmDialog;
import com.zenmeno.instago.view.citypicker.db.DBManager;
import com.velneria.view.GGViewPager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.apache.commons.codec.digest.DigestUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

public class InstagoFragment extends BaseFragment implements View.OnClickListener {


    /**
     * Location helper created in initLocation. checkLocationPermission starts it and onPause
     * destroys it, so initView must run before either one.
     */
    private LocationUtils1 locationUtils;
    /**
     * Set in onCreateView and read again in checkGoloUser. bindGoloUserToShare sends whatever
     * value was stored last.
     */
    private String goloUserID;
    @BindView(R.id.iv_menu)
    ImageView mIvMenu;
    @BindView(R.id.sliding_tabs)
    TabLayout mSlidingTabs;
    private List<Fragment> fragmentList;
    private long exitTime = 0;
    @BindView(R.id.tv_location)
    TextView mTvLocation;
    /**
     * Tab labels passed to ViewPagerAdapter together with fragmentList.
     */
    private String[] mTitles = {"分时", "日租", "月租", "长租", "网约车", "找电桩"};
    /**
     * City name that the mTvLocation TextWatcher saves. The watcher reads this field, not the view
     * text, so it must be assigned before the label text changes.
     */
    private String selectCity;
    @BindView(R.id.vp_noScroll)
    GGViewPager mVpNoScroll;

    @BindView(R.id.fragment_menu)
    LinearLayout mFragmentMenu;
    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;
    @BindView(R.id.iv_menu_car_owner)
    ImageView mIvMenuCarOwner;
    @BindView(R.id.btn_car_rent_change)
    Button btnCarRentChange;
    @BindView(R.id.btn_car_owner_change)
    Button btnCarOwnerChange;
    @BindView(R.id.tv_title_car_owner)
    TextView tvTitleCarOwner;

    @BindView(R.id.tv_right_list)
    TextView mTvRight;
    @BindView(R.id.rl_center)
    RelativeLayout layoutCarListEmptyBg;
    @BindView(R.id.btn_add_new_car)
    Button mBtnAddNewCar;
    @BindView(R.id.lv_car_owner_list)
    LRecyclerView mRvList;

    @BindView(R.id.layout_carfriend)
    public LinearLayout mLayoutCarfriend;
    @BindView(R.id.layout_carowner)
    public RelativeLayout mLayoutCarOwner;

    private NetManager mNetManager;
    /**
     * Becomes true once the location permission prompt is shown. After that, onResume skips
     * checkLocationPermission, so it neither asks again nor calls startLocation.
     */
    private boolean isShowSetting = false;
    private UserInfoManager userInfoManager;
    private String sendCodePhone;

    /**
     * Time of the last accepted send-code tap. It starts at 0, so the first tap always passes the
     * 5000 ms check in doSendCode.
     */
    private long currentTime = 0;
    private ConfirmDialog confirmDialog;

    /**
     * Countdown of 60 s that ticks every 1000 ms. It drives the label and clickability of tvCode
     * through TimeCount.
     */
    private TimeCount time = new TimeCount(60000, 1000);
    /**
     * Assigned only in dialogSetAddress. TimeCount and the sendCode error path write to it, so the
     * dialog must exist before the timer runs.
     */
    private TextView tvCode;
    private String phoneNumber;
    /**
     * Chooses what checkGoloUser does after a signed agreement: true opens MyCarActivity, false
     * opens the drawer. onClick sets it before each checkGoloUser call.
     */
    private boolean ifCarlist = true;
    private NewMenuFragment mNewMenuFragment;

    private TextView tv_title_add_car;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.instago_main_fragment_layout_new, container, false);
        initView(rootView);
        // These are assigned after initView, which does not read them. Only later click, resume
        // and network paths use them.
        mNetManager = new NetManager(getContext());
        userInfoManager = UserInfoManager.getInstance();
        goloUserID = userInfoManager.getUserId();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requests or starts location only until the permission prompt has been shown once.
        if (!isShowSetting)
            checkLocationPermission();
        // When the label is empty, restores the saved city shortened with cutString(…, 6).
        // selectCity is set first, so the TextWatcher fired by setText saves the same city again
        // and posts the location-change event.
        if (TextUtils.isEmpty(mTvLocation.getText().toString().trim())) {
            selectCity = (String) SharedPreferencesUtils.get(getContext(), Constant.CITY_NAME, "");
            mTvLocation.setText(StringUtils.cutString((String) SharedPreferencesUtils.get(getContext(), Constant.CITY_NAME, ""), 6));
        }
    }

    private void initView(View rootView) {
        // Binding must come first, because every @BindView field used below is null until then.
        ButterKnife.bind(this, rootView);
        // Registered once per view creation and unregistered in onDestroy. Both @Subscribe methods
        // in this class depend on it.
        EventBus.getDefault().register(this);
        mTvRight.setVisibility(View.GONE);
        tv_title_add_car = (TextView) rootView.findViewById(R.id.tv_title_add_car);
        // Each view creation resets the owner flag to false and shows the renter layout. This
        // keeps btn_car_owner_change in step with what is visible.
        SharedPreferencesUtils.put(getContext(), "KEY_IS_CAR_OWNER_STATE", false);
        mLayoutCarfriend.setVisibility(View.VISIBLE);
        mLayoutCarOwner.setVisibility(View.GONE);

        tv_title_add_car.setOnClickListener(this);
        // -1 is the default when no area id was saved. Only a saved id restores the city label
        // here.
        if ((int) SharedPreferencesUtils.get(getContext(), Constant.CITY_AREA_ID, -1) != -1) {
            selectCity = (String) SharedPreferencesUtils.get(getContext(), Constant.CITY_NAME, "");
            mTvLocation.setText(StringUtils.cutString((String) SharedPreferencesUtils.get(getContext(), Constant.CITY_NAME, ""), 6));
        }
        // Must come before any onResume, because checkLocationPermission calls startLocation on
        // the helper this sets up.
        initLocation();
        initListener();
        // Locked closed so a swipe cannot open the drawer, which opens only through
        // operateDrawerLayout. The listener unlocks it while open so it can be swiped shut, then
        // relocks it on close.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        mDrawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
        // The menu goes into the fragment_menu container through the child fragment manager, so it
        // lives and dies with this fragment.
        mNewMenuFragment = new NewMenuFragment();
        addFragment(mNewMenuFragment, R.id.fragment_menu);

        fragmentList = new ArrayList<>();
        fragmentList.add(new MapHourFragment());

        mVpNoScroll.setAdapter(new ViewPagerAdapter(getChildFragmentManager(), fragmentList, mTitles));
        // Keeps up to three pages on each side of the current one alive when pages are swiped
        // away.
        mVpNoScroll.setOffscreenPageLimit(3);

        mVpNoScroll.setCurrentItem(0);
        // Builds the tabs from the adapter's page titles and keeps tab selection and pager
        // position in sync.
        mSlidingTabs.setupWithViewPager(mVpNoScroll);
    }

    private void initListener() {
        mIvMenu.setOnClickListener(this);
        mIvMenuCarOwner.setOnClickListener(this);
        mTvLocation.setOnClickListener(this);
        mTvRight.setOnClickListener(this);
        mBtnAddNewCar.setOnClickListener(this);
        btnCarOwnerChange.setOnClickListener(this);
        btnCarRentChange.setOnClickListener(this);

        mTvLocation.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Uses selectCity, not the edited text, which may be cut to 6 characters. For
                // example, a picked city name is looked up in DBManager for its area id. The id
                // and the full name are saved, then "NewMainActivity_location_change" is posted
                // with "1".
                String cityName = selectCity;
                DBManager dbManager = new DBManager(getContext());
                // copyDBFile runs before every query, so each text change reopens the database
                // setup before queryAreaId.
                dbManager.copyDBFile();
                int areId = dbManager.queryAreaId(cityName);
                SharedPreferencesUtils.put(getContext(), Constant.CITY_AREA_ID, areId);
                SharedPreferencesUtils.put(getContext(), Constant.CITY_NAME, cityName);
                EventBus.getDefault().post(new MessageEvent("NewMainActivity_location_change", "1"));
            }
        });


    }


    private void LoginToGolo() {
        GoloIntentManager.startLoginActivity((SuperActivity) getActivity());
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_menu://打开左侧菜单
                // A tap while the drawer is already visible does nothing.
                if (!mDrawerLayout.isDrawerVisible(Gravity.START)) {
                    // false makes a successful checkGoloUser open the drawer instead of the car
                    // list.
                    ifCarlist = false;
                    // A null user id means no session, so the user is sent to login instead of the
                    // server check.
                    if (userInfoManager.getUserId() != null) {
                        checkGoloUser();
                    } else {
                        LoginToGolo();
                    }
                }
                break;
            case R.id.tv_title_add_car:
                Intent addIntent = new Intent(getContext(), AddNewCarActivity.class);
                // Request code 120 makes onActivityResult refresh the owner car list when this
                // returns RESULT_OK.
                startActivityForResult(addIntent, 120);

                break;


            case R.id.tv_location:
                // Only records the analytics event "city". No picker is started from this tap.
                MobclickAgent.onEvent(getContext(), "city");
                break;


            case R.id.btn_car_rent_change:
                // true makes a successful checkGoloUser with a signed agreement open
                // MyCarActivity.
                ifCarlist = true;
                if (userInfoManager.getUserId() != null) {
                    checkGoloUser();
                } else {
                    LoginToGolo();
                }


                break;


            case R.id.iv_menu_car_owner://左侧菜单
                // The menu opens only after the user-info request succeeds and the app reports a
                // login.
                getUserInfo();
                break;
            case R.id.btn_car_owner_change:
                // Flips the owner flag and posts the new state: "1" when switching to owner, "0"
                // back to renter. For example, a stored false posts "1", saves true and shows the
                // owner toast. onCarownerChangeEvent in this class swaps the layouts.
                if (InstagoAppManager.getInstance(getContext()).isLogin()) {
                    //获取状态
                    boolean isCarOwnerState = (boolean) SharedPreferencesUtils.get(getContext(), "KEY_IS_CAR_OWNER_STATE", false);
                    EventBus.getDefault().post(new MessageEvent("MainActivity_change_car_owner_view", isCarOwnerState ? "0" : "1"));
                    if (isCarOwnerState) {
                        SharedPreferencesUtils.put(getContext(), "KEY_IS_CAR_OWNER_STATE", false);
                        ToastUtils.showToast(getContext(), "已切换为租客");

                    } else {
                        SharedPreferencesUtils.put(getContext(), "KEY_IS_CAR_OWNER_STATE", true);
                        ToastUtils.showToast(getContext(), "已切换为车主");

                    }
                } else {

                    Intent intent = new Intent(getContext(), LoginActivity.class);
                    startActivity(intent);
                }


                break;


            case R.id.btn_add_new_car:
                Intent intent1 = new Intent(getContext(), AddNewCarActivity.class);
                startActivityForResult(intent1, 120);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored. For OK results, data is read without a null
        // check.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 100:

                    // A missing "picked_city" extra becomes "". selectCity is assigned before
                    // setText, so the TextWatcher saves the new city, not the old one.
                    String cutString = StringUtils.cutString(data.getStringExtra("picked_city") != null ? data.getStringExtra("picked_city") : "", 6);
                    selectCity = data.getStringExtra("picked_city") != null ? data.getStringExtra("picked_city") : "";
                    mTvLocation.setText(cutString);

                    break;
                case 120://车主 车辆列表
                    // Reloads the owner car list after AddNewCarActivity returns OK.
                    mRvList.refresh();
                    break;
            }
        }
    }

    /**
     * Toggles the start drawer. Only opening posts DrawerLayoutEvent(true) on the default bus.
     */
    private void operateDrawerLayout() {
        if (mDrawerLayout.isDrawerVisible(Gravity.START)) {
            mDrawerLayout.closeDrawer(Gravity.START);
        } else {
            mDrawerLayout.openDrawer(Gravity.START);
            EventBus.getDefault().post(new DrawerLayoutEvent(true));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void depositStart(DrawerLayoutEvent message) {
        // Closes the menu drawer when an open event arrives while the drawer is visible.
        if (message.isOpen() && mDrawerLayout.isDrawerVisible(Gravity.START))
            mDrawerLayout.closeDrawer(mFragmentMenu);
    }

    /**
     * A null fragment is skipped. commit() schedules the add, so the fragment's view is not in the
     * container right after this returns.
     */
    protected void addFragment(Fragment fragment, int id) {
        if (fragment != null) {
            FragmentManager manager = getChildFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(id, fragment);
            transaction.commit();
        }
    }


    private void initLocation() {
        locationUtils = LocationUtils1.getInstance(getContext());
        locationUtils.setOnLocationGetListener(new OnLocationGetListener() {
            @Override
            public void onLocationGet(PositionEntity position) {
                // Latitude and longitude are saved as strings by concatenation. Readers of
                // "map_lat" and "map_lng" get text, not numbers.
                String branchLat = "" + position.getLatitue();
                String branchLng = "" + position.getLongitude();
                SharedPreferencesUtils.put(getContext(), "map_location", position.getAddress());
                SharedPreferencesUtils.put(getContext(), "map_lat", branchLat);
                SharedPreferencesUtils.put(getContext(), "map_lng", branchLng);
                // The city name is shortened with cutString(…, 6) before saving, the same length
                // as the mTvLocation label.
                SharedPreferencesUtils.put(getContext(), "map_city_name", StringUtils.cutString(position.city, 6));
            }

            @Override
            public void onRegecodeGet(PositionEntity regecodeEntity) {

            }

            @Override
            public void onFailed() {

            }
        });
    }


    @Override
    public void onPause() {
        super.onPause();
        // Location stops on every pause. It restarts on resume only through
        // checkLocationPermission, which runs while isShowSetting is false.
        locationUtils.destroyLocation();
        // The drawer is closed 500 ms later, and only if it is still open at that moment.
        new Handler().postDelayed(new Runnable() {

            public void run() {

                if (mDrawerLayout.isDrawerOpen(Gravity.START))
                    mDrawerLayout.closeDrawer(Gravity.START);
            }

        }, 500);
    }

    private void checkLocationPermission() {
        String[]  perms = {Manifest.permission.ACCESS_FINE_LOCATION};
        // Checks only ACCESS_FINE_LOCATION. With it granted, location starts at once.
        if (EasyPermissions.hasPermissions(getContext(), perms)) {
            // Already have permission, do the thing
            locationUtils.startLocation();
        } else {
            // Set before the prompt so later resumes do not ask again. The request uses code 0.
            isShowSetting = true;
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, getString(R.string.request_location_permission_str),
                    0, perms);
        }
    }


    private void checkGoloUser() {
        // Every callback below calls hideLoading, so the spinner closes on success, error and
        // expired login.
        showLoading();
        String is_bind_mobile = userInfoManager.getBindMobile();
        // This local instance shadows the field mNetManager for this request only.
        NetManager mNetManager = new NetManager(getContext());

        // Re-read here so the request and later bindGoloUserToShare use the current session's id.
        goloUserID = userInfoManager.getUserId();
        GoloAuthUserRequest request = new GoloAuthUserRequest(goloUserID, is_bind_mobile);
        mNetManager.getPostData(ServerApi.Api.AUTHGOLOUSER, request, new JsonCallback<GoloUserToInstalGoData>(GoloUserToInstalGoData.class) {
            @Override
            public void onSuccess(GoloUserToInstalGoData goloUserToInstalGoData, Call call, Response response) {
                hideLoading();
                if (goloUserToInstalGoData != null) {
                    // The returned id and token go into the static fields used by sendCode and
                    // getUserInfo, and into preferences as "user_id" and "token".
                    ServerApi.USER_ID = goloUserToInstalGoData.getUserId();
                    ServerApi.TOKEN = goloUserToInstalGoData.getToken();
                    SharedPreferencesUtils.put(getContext(), "user_id", ServerApi.USER_ID);
                    SharedPreferencesUtils.put(getContext(), "token", ServerApi.TOKEN);


//        0没有签署  1已签署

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
                                if (ifCarlist) {
                                    startActivity(new Intent(getContext(), MyCarActivity.class));
                                } else {
                                    operateDrawerLayout();
                                    EventBus.getDefault().post(new MessageEvent("MENU", "1"));
                                }
                                break;

                        }
                    }
                }
            }

            @Override
            public void onErrors(String erroCode, String erroMessage) {
                hideLoading();
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Code "13" opens the phone verification dialog. Every other error shows
                        // the server message.
                        if (erroCode.equals("13")) {
                            dialogSetAddress(getContext());
                        } else
                            ToastUtils.showToast(getContext(), erroMessage);

                    }
                });
            }

            @Override
            public void loginOutDate() {
                hideLoading();
            }
        });
    }


//-----------------------------------------绑定登录 --------------------------------------

    public void sendCode(String mobile, String codeType) {
        // Needs ServerApi.USER_ID and TOKEN, which checkGoloUser fills before it can reach
        // dialogSetAddress.
        SendCodeRequest request = new SendCodeRequest(ServerApi.USER_ID, mobile, ServerApi.TOKEN, codeType);
        mNetManager.getData(ServerApi.Api.SEND_CODE, request, new JsonCallback<Object>(Object.class) {
            @Override
            public void onSuccess(Object object, Call call, Response response) {
                try {
                    // Stores the server's response as the expected code. doSubmit passes only if
                    // this equals md5Hex of the typed code. A response that is not a String throws
                    // in the cast, and the catch skips the timer and toast.
                    Constant.VERTIFICATION_CODE = (String) object;
                    // Starts the 60 s lockout shown on tvCode.
                    time.start();
                    ToastUtils.showToast(getContext(), "验证码发送成功");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrors(String erroCode, String erroMessage) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(getContext(), erroMessage);
                        // On error the button is clickable again and the countdown stops. cancel
                        // does not call onFinish, so the label keeps its last tick text.
                        tvCode.setClickable(true);
                        time.cancel();
                    }
                });
            }

            @Override
            public void loginOutDate() {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        });
    }

    private void dialogSetAddress(final Context context) {
        // Stops any countdown left from an earlier dialog before tvCode is pointed at a new view.
        time.cancel();
        confirmDialog = new ConfirmDialog(getContext(), getResources().getString(R.string.verify_phone_number), "", "");
        confirmDialog.show();
        confirmDialog.setCancelable(true);


        // From here on, TimeCount and the sendCode callbacks update this dialog's code view.
        tvCode = confirmDialog.getCodeView();

        confirmDialog.setClicklistener(new ConfirmDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                confirmDialog.dismiss();
            }

            @Override
            public void doSendCode() {

                phoneNumber = confirmDialog.getInputText();


                // Invalid numbers only get a toast, and currentTime is not updated.
                if (!StringUtils.isMobilePhoneNumber(phoneNumber)) {
                    ToastUtils.showToast(getContext(), getResources().getString(R.string.error_phonenumber));
                } else {
                    // Throttles sends to one per 5 s. For example, a tap at t is accepted, a tap
                    // at t+3000 is silently ignored, and a tap at t+5000 sends again.
                    if (System.currentTimeMillis() - currentTime >= 5 * 1000) {
                        currentTime = System.currentTimeMillis();
                        tvCode.setClickable(false);
                        // Remembers which number the code went to, so doSubmit can reject a number
                        // edited after sending.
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
                // Both the phone number and the code must be filled before any checks run.
                if (TextUtils.isEmpty(phoneNumber) || TextUtils.isEmpty(code)) {
                    ToastUtils.showToast(getContext(), getString(R.string.please_enter_information_completely));
                    return;
                }
                // sendCodePhone is still null when no code was sent in this fragment's life.
                if (sendCodePhone != null) {
                    if (sendCodePhone.equals(phoneNumber)) {
                        // The typed code is hashed to lowercase MD5 hex before it is compared with
                        // the stored value.
                        String vertificationCode = DigestUtils.md5Hex(code);
                        if (vertificationCode.equals(Constant.VERTIFICATION_CODE)) {
                            bindGoloUserToShare(phoneNumber);
                        } else {
                            ToastUtils.showToast(getContext(), getString(R.string.str_inputagain));
                        }
                    } else {
                        ToastUtils.showToast(getContext(), getString(R.string.the_phone_number_entered_twice_inconsistent));
                    }
                } else {
                    ToastUtils.showToast(getContext(), getString(R.string.no_verification_code_sent));
                }
            }

        });

        // Closing the dialog in any way stops the countdown and re-enables the code button.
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

    /**
     * 绑定
     *
     * @param phoneNUmber
     */
    private void bindGoloUserToShare(String phoneNUmber) {
        // Binds the number to the account id last read in checkGoloUser.
        BindGoloUserToShareRequset requset = new BindGoloUserToShareRequset(goloUserID, phoneNUmber);
        mNetManager.getPostData(ServerApi.Api.BINDGOLOUSERTOSHARE, requset, new JsonCallback<BindGoloUserToShareData>(BindGoloUserToShareData.class) {
            @Override
            public void onSuccess(BindGoloUserToShareData bindGoloUserToShareData, Call call, Response response) {
                // cancel stops the ticks, and the direct onFinish call resets tvCode to its
                // "verify again" state.
                time.cancel();
                time.onFinish();
                if (bindGoloUserToShareData != null) {
                    // The bound account's id and token replace the session values, both in memory
                    // and in preferences.
                    ServerApi.USER_ID = bindGoloUserToShareData.getUserId();
                    ServerApi.TOKEN = bindGoloUserToShareData.getToken();

                    SharedPreferencesUtils.put(getContext(), "user_id", ServerApi.USER_ID);
                    SharedPreferencesUtils.put(getContext(), "token", ServerApi.TOKEN);
                    ToastUtils.showToast(getContext(), "绑定成功");
                    // Dismissing also runs the dialog's OnDismissListener, which cancels the timer
                    // again.
                    confirmDialog.dismiss();

                    if (bindGoloUserToShareData.getIsSignAgreement() != null) {
                        // Only "0" is handled. It opens the agreement page. A signed account just
                        // closes the dialog.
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

                        }
                    }

                }

            }

            @Override
            public void onErrors(String erroCode, String erroMessage) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(getContext(), erroMessage);
                        // On failure the countdown ends early, so the user can request a new code
                        // at once.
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

    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // Restores the button to a clickable state with the master color, ready for another
            // send.
            tvCode.setText(R.string.verify_again);
            tvCode.setClickable(true);
            tvCode.setTextColor(getResources().getColor(R.color.master_color));
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            tvCode.setClickable(false);
            // Shows whole seconds left. For example, 42500 ms remaining gives str_send followed by
            // "42s".
            tvCode.setText(getString(R.string.str_send) + millisUntilFinished / 1000 + "s");
            tvCode.setTextColor(getResources().getColor(R.color.text_grey));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCarownerChangeEvent(MessageEvent messageEvent) {
        LogUtils.d("MainActivity: onShowMessageEvent" + messageEvent.getTag());
        // Only "MainActivity_change_car_owner_view" is handled. Other tags are logged and dropped.
        switch (messageEvent.getTag()) {
            case "MainActivity_change_car_owner_view":
                mDrawerLayout.closeDrawers();
                // A value ending in "1" shows the owner layout 300 ms after the drawers start
                // closing, then reloads the car list. Any other value shows the renter layout at
                // once.
                if (messageEvent.getT().toString().endsWith("1")) {
                    new Handler().postDelayed(new Runnable() {

                        public void run() {
                            mLayoutCarfriend.setVisibility(View.GONE);
                            mLayoutCarOwner.setVisibility(View.VISIBLE);
                            mRvList.refresh();
                        }

                    }, 300);

                } else {
                    mLayoutCarfriend.setVisibility(View.VISIBLE);
                    mLayoutCarOwner.setVisibility(View.GONE);
                }
                break;
        }
    }

    private void showLoading() {
        // Posted to the UI thread because network callbacks may call these off the main thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoadingUtils.getInstance().showLoading(getActivity());
            }
        });
    }

    private void hideLoading() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoadingUtils.getInstance().stopLoading();
            }
        });
    }

    private void getUserInfo() {
        showLoading();
        // Uses the session id and token from the static ServerApi fields.
        UserRequest request = new UserRequest(ServerApi.USER_ID, ServerApi.TOKEN);
        mNetManager.getData(ServerApi.Api.GET_USER_INFO, request, new JsonCallback<UserInfo>(UserInfo.class) {
            @Override
            public void onSuccess(UserInfo userInfo, Call call, Response response) {
                hideLoading();
                // A successful fetch opens the drawer and posts "MENU" only while the app reports
                // a login. Otherwise the login screen opens.
                if (InstagoAppManager.getInstance(getContext()).isLogin()) {
                    operateDrawerLayout();
                    EventBus.getDefault().post(new MessageEvent("MENU", "1"));

                } else {
                    Intent intent = new Intent(getContext(), LoginActivity.class);
                    startActivity(intent);
                }
            }

            @Override
            public void onErrors(String erroCode, String erroMessage) {
                hideLoading();
            }

            @Override
            public void loginOutDate() {
                // An expired session clears the stored login and opens the login screen, posted
                // through a Handler.
                new Handler().post(new Runnable() {

                    @Override
                    public void run() {
                        hideLoading();
                        InstagoAppManager.getInstance(getContext()).clearLogin();
                        Intent intent = new Intent(getContext(), LoginActivity.class);
                        startActivity(intent);
                    }
                });

            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Runs only when baseActivity is set. Visibility changes call onResume or onPause
        // directly, so location restarts or stops as this tab is shown or hidden.
        if (baseActivity != null) {
            baseActivity.hideTitleView(isVisibleToUser);
            if (isVisibleToUser) {
                onResume();
            } else {
                onPause();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView, so the bus stops delivering events to this
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    @TargetApi(17)
    private int getSoftButtonsBarHeight() {
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int usableHeight = metrics.heightPixels;
        getActivity().getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        int realHeight = metrics.heightPixels;
        if (realHeight > usableHeight) {
            return realHeight - usableHeight;
        } else {
            return 0;
        }
    }

    private boolean isSoftShowing() {
        //获取当屏幕内容的高度
        int screenHeight = getActivity().getWindow().getDecorView().getHeight();
        //获取View可见区域的bottom
        Rect rect = new Rect();
        getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);

        return screenHeight - rect.bottom - getSoftButtonsBarHeight() != 0;
    }

}
