/*
 * Hosts the app's main screen: a drawer holding NewMenuFragment, a tab strip over a non-swiping
 * pager whose only page is MapHourFragment, and a car-owner panel that a button swaps with the
 * renter panel for logged-in users. The chosen city comes from a picker result or saved
 * preferences and goes into mTvLocation. That label's text watcher looks up the city's area id,
 * saves both and posts a location-change event. Location fixes start in onResume once
 * fine-location permission is held, the listener set in initLocation writes them to preferences,
 * and onPause stops them. Back must be pressed twice within two seconds to finish.
 */
package com.zenmeno.instago.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvenix.golo3.R;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.garsanex.dependencieslib.amap.bean.PositionEntity;
import com.garsanex.dependencieslib.amap.inter.OnLocationGetListener;
import com.garsanex.dependencieslib.amap.utils.LocationUtils1;
import com.garsanex.dependencieslib.utils.StringUtils;
import com.garsanex.utils.EditorUtils;
import com.garsanex.utils.ToastUtils;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.jaeger.library.StatusBarUtil;
import com.zenmeno.instago.adapter.ViewPagerAdapter;
import com.zenmeno.instago.InstagoAppManager;
import com.zenmeno.instago.base.BaseActivity;
import com.zenmeno.instago.carInfo.MyCarActivity;
import com.zenmeno.instago.constants.Constant;
import com.zenmeno.instago.fragment.MapHourFragment;
import com.zenmeno.instago.fragment.NewMenuFragment;
import com.zenmeno.instago.net.result.DrawerLayoutEvent;
import com.zenmeno.instago.net.result.MessageEvent;
import com.zenmeno.instago.utils.SharedPreferencesUtils;
import com.zenmeno.instago.view.NoScrollViewPager;
import com.zenmeno.instago.view.citypicker.db.DBManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class MainActivity extends BaseActivity {
    @BindView(R.id.layout_carfriend)
    public LinearLayout mLayoutCarfriend;//打开抽屉，登录后首页功能按钮
    @BindView(R.id.layout_carowner)
    public RelativeLayout mLayoutCarOwner;//车主首页面
    @BindView(R.id.iv_menu)
    ImageView mIvMenu;
    @BindView(R.id.tv_right_list)
    TextView mTvRight;
    @BindView(R.id.tv_location)
    TextView mTvLocation;
    @BindView(R.id.fragment_menu)
    LinearLayout mFragmentMenu;
    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;
    @BindView(R.id.sliding_tabs)
    TabLayout mSlidingTabs;
    @BindView(R.id.vp_noScroll)
    NoScrollViewPager mVpNoScroll;
    @BindView(R.id.iv_menu_car_owner)
    ImageView mIvMenuCarOwner;
    @BindView(R.id.rl_center)
    RelativeLayout layoutCarListEmptyBg;//没有车，无车状态
    @BindView(R.id.btn_add_new_car)
    Button mBtnAddNewCar;
    @BindView(R.id.lv_car_owner_list)
    LRecyclerView mRvList;//有车，车辆列表
    @BindView(R.id.tv_title_car_owner)
    TextView tvTitleCarOwner;//分时租赁
    @BindView(R.id.btn_car_owner_change)
    Button btnCarOwnerChange;//切换为租客
    @BindView(R.id.btn_car_rent_change)
    Button btnCarRentChange;//切换为车主

    private NewMenuFragment mNewMenuFragment;
    private List<Fragment> fragmentList;
    /**
     * Time in milliseconds of the last back press that showed the exit hint; starting at 0 makes
     * the first press always show the hint, because the elapsed time far exceeds 2000.
     */
    private long exitTime = 0;
    private String[] mTitles = new String[]{"分时", "日租", "月租", "长租", "网约车", "找电桩"};
    private UserInfoManager userInfoManager;
    private String goloUserID;
    /**
     * Full city name behind mTvLocation, read by its text watcher; the label may hold a cut-down
     * form, so the watcher uses this field rather than the label text.
     */
    private String selectCity;
    private TextView tv_title_add_car;
    private LocationUtils1 locationUtils;
    /**
     * Set when the permission request is shown; from then on onResume does not request again and
     * only starts location if the permission was granted.
     */
    private boolean isShowSetting = false;//权限设置页面是否展示

    @Override
    protected void initView() {
        setContentView(R.layout.activity_last_main);

        // Must run after setContentView so the bound views exist; every @BindView field is null
        // before this call.
        ButterKnife.bind(this);
        mTvRight.setVisibility(View.GONE);
        tv_title_add_car = (TextView) findViewById(R.id.tv_title_add_car);
        // Each creation resets the stored mode to renter, matching the visibilities set next, so
        // the owner toggle always starts from false.
        SharedPreferencesUtils.put(MainActivity.this,"KEY_IS_CAR_OWNER_STATE", false);
        mLayoutCarfriend.setVisibility(View.VISIBLE);
        mLayoutCarOwner.setVisibility(View.GONE);
        tv_title_add_car.setOnClickListener(this);
        // -1 means no area has been saved yet. This setText runs before initListener attaches the
        // watcher, so restoring the saved city neither rewrites preferences nor posts a change
        // event.
        if (sp.getInt(Constant.CITY_AREA_ID, -1) != -1) {
            selectCity = sp.getString(Constant.CITY_NAME, "");
            mTvLocation.setText(StringUtils.cutString(sp.getString(Constant.CITY_NAME, ""), 6));
        }
        // initLocation only installs the listener; fixes start from onResume after the permission
        // check.
        initLocation();

        initListener();

        StatusBarUtil.setColorForDrawerLayout(this, mDrawerLayout, getResources().getColor(R.color.white));//侧边栏状态栏变色
        // The drawer starts locked closed so it cannot be swiped open; the listener below unlocks
        // it on the first programmatic open, and after that swipes work.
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
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });
        /**添加fragment*/
        mNewMenuFragment = new NewMenuFragment();
        // The menu fragment goes into the drawer's container by a fragment transaction, not
        // through the pager.
        addFragment(mNewMenuFragment, R.id.fragment_menu);

        fragmentList = new ArrayList<>();
        /**分时*/
        fragmentList.add(new MapHourFragment());

        mVpNoScroll.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), fragmentList, mTitles));
        /**预加载*/
        mVpNoScroll.setOffscreenPageLimit(3);
        mVpNoScroll.setCurrentItem(0);
        // setupWithViewPager builds the tabs from the adapter's pages and titles, so it must run
        // after the adapter is set.
        mSlidingTabs.setupWithViewPager(mVpNoScroll);

    }

    /**
     * 界面属性的监听事件
     */
    private void initListener() {
        mIvMenu.setOnClickListener(this);
        mIvMenuCarOwner.setOnClickListener(this);
        mTvLocation.setOnClickListener(this);
        mTvRight.setOnClickListener(this);
        mBtnAddNewCar.setOnClickListener(this);
        btnCarOwnerChange.setOnClickListener(this);
        btnCarRentChange.setOnClickListener(this);

        // Fires on every setText of mTvLocation, including those in onResume and onActivityResult,
        // and each time resolves selectCity to an area id and stores it.
        mTvLocation.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                
                // Uses selectCity rather than s because the label holds a cut-down name; every
                // caller assigns selectCity before calling setText.
                String cityName = selectCity;
                // A new DBManager is made for each change, and copyDBFile is called on it before
                // queryAreaId looks the name up.
                DBManager dbManager = new DBManager(MainActivity.this);
                dbManager.copyDBFile();
                int areId = dbManager.queryAreaId(cityName);

                SharedPreferences.Editor edit = sp.edit();
                edit.putInt(Constant.CITY_AREA_ID, areId);
                edit.putString(Constant.CITY_NAME, cityName);
                EditorUtils.fastCommit(edit);
                // Posted only after the city name and area id are committed, so receivers that
                // read preferences see the new values.
                EventBus.getDefault().post(new MessageEvent("NewMainActivity_location_change","1"));
            }
        });
    }

    /**
     * 点击事件
     * @param v
     */
    @Override
    public void onClick(final View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Both menu icons toggle the drawer and post the MENU event on every tap, whether the
            // drawer opens or closes.
            case R.id.iv_menu:
                operateDrawerLayout();
                EventBus.getDefault().post(new MessageEvent("MENU","1"));
                break;
            case R.id.tv_location:
                MobclickAgent.onEvent(this,"city");
                // The picked city comes back through onActivityResult under
                // REQUEST_CODE_PICK_CITY.
                startActivityForResult(CityLocationActivity.class, Constant.REQUEST_CODE_PICK_CITY);
                break;
            case R.id.iv_menu_car_owner:
                operateDrawerLayout();
                EventBus.getDefault().post(new MessageEvent("MENU","1"));
                break;
            // Both add-car entry points share one request code, so onActivityResult refreshes the
            // list for either.
            case R.id.tv_title_add_car://添加车辆
                startActivityForResult(AddNewCarActivity.class, Constant.REQUEST_CODE_PICK_ADD_NEW_CAR);
                break;
            case R.id.btn_add_new_car:
                startActivityForResult(AddNewCarActivity.class, Constant.REQUEST_CODE_PICK_ADD_NEW_CAR);
                break;
            case R.id.btn_car_owner_change://切换车主/租客
                // Logged-out users are sent to login instead, and the stored mode stays unchanged.
                if (InstagoAppManager.getInstance(this).isLogin()) {
                    // Reads the current mode, stores its opposite, then sets the views from the
                    // old value: for example, false stores true, hides mLayoutCarfriend, shows
                    // mLayoutCarOwner and shows the 已切换为车主 toast.
                    boolean isCarOwnerState = (boolean) SharedPreferencesUtils.get(this, "KEY_IS_CAR_OWNER_STATE", false);
                    SharedPreferencesUtils.put(this, "KEY_IS_CAR_OWNER_STATE", !isCarOwnerState);
                    mLayoutCarfriend.setVisibility(isCarOwnerState ? View.VISIBLE : View.GONE);
                    mLayoutCarOwner.setVisibility(isCarOwnerState ? View.GONE : View.VISIBLE);
                    ToastUtils.showToast(this, isCarOwnerState ? "已切换为租客" : "已切换为车主");
                } else {
                    startActivity(LoginActivity.class);
                }
                break;
            case R.id.btn_car_rent_change://我的共享车辆
                // Opens MyCarActivity only when logged in, otherwise LoginActivity.
                startActivity(InstagoAppManager.getInstance(this).isLogin() ? MyCarActivity.class : LoginActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * 选择城市需要调用
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, which leaves the city and the car list unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case Constant.REQUEST_CODE_PICK_CITY://选择城市
                    // A missing picked_city extra becomes an empty string, so the label and
                    // selectCity are cleared rather than set to null.
                    String locationStr = StringUtils.cutString(data.getStringExtra("picked_city") != null ? data.getStringExtra("picked_city") : "", 6);
                    // selectCity must be assigned before the setText below, because setText
                    // triggers the watcher that saves selectCity.
                    selectCity = data.getStringExtra("picked_city") != null ? data.getStringExtra("picked_city") : "";
                    mTvLocation.setText(locationStr);
                    break;
                case Constant.REQUEST_CODE_PICK_ADD_NEW_CAR://添加车辆
                    // Reloads the owner's car list after a car has been added.
                    mRvList.refresh();
                    break;
                default:
                    break;
            }
        }
    }


    // 打开或者关闭侧滑栏
    private void operateDrawerLayout() {
        // Only the opening branch posts DrawerLayoutEvent(true); closing posts nothing.
        if (mDrawerLayout.isDrawerVisible(Gravity.START)) {
            mDrawerLayout.closeDrawer(Gravity.START);
        } else {
            mDrawerLayout.openDrawer(Gravity.START);
            EventBus.getDefault().post(new DrawerLayoutEvent(true));
        }
    }

    /**
     * 添加Fragment
     *
     */
    protected void addFragment(Fragment fragment, int id) {
        // A null fragment is ignored; commit is asynchronous, so the fragment is attached when the
        // transaction runs, not when this method returns.
        if (fragment != null) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            fragmentTransaction.add(id, fragment);
            fragmentTransaction.commit();
        }
    }

    /**
     * 按back键处理事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Two presses within 2000 ms finish the activity. With exitTime 10000, a press at
            // 11500 gives 1500, so finish() runs; a press at 12500 gives 2500, so the hint shows
            // again and exitTime resets to 12500.
            if (System.currentTimeMillis() - exitTime > 2000) {
                ToastUtils.showToast(getApplicationContext(), R.string.main_text_twice);
                exitTime = System.currentTimeMillis();
            } else {
                finish();
            }
            // Consumed here so the default back handling never runs for this key-down.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void initData() {
    }

    /**
     * location定位
     */
    private void initLocation() {
        // The listener only stores each fix under map_* keys and never touches the city label or
        // CITY_NAME.
        locationUtils = LocationUtils1.getInstance(this);
        locationUtils.setOnLocationGetListener(new OnLocationGetListener() {
            @Override
            public void onLocationGet(PositionEntity entity) {
                // Latitude and longitude are stored as strings, built by concatenating each value
                // with an empty string.
                String branchLat = entity.getLatitue() + "";
                String branchLng = entity.getLongitude() + "";
                SharedPreferences.Editor edit = sp.edit();
                edit.putString("map_location", entity.getAddress());
                edit.putString("map_lat", branchLat);
                edit.putString("map_lng", branchLng);
                edit.putString("map_city_name", StringUtils.cutString(entity.city, 6));
                EditorUtils.fastCommit(edit);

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
    protected void onResume() {
        super.onResume();
        // The first resume checks the permission and requests it if needed. Once a request has
        // been shown, later resumes only start location if it was granted, so a refusal does not
        // bring up the request again on every resume.
        if (!isShowSetting) {
            checkLocationPermission();
        } else if (EasyPermissions.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            locationUtils.startLocation();
        }
        // An empty label is filled from the saved CITY_NAME; this setText reaches the watcher,
        // which saves the area id again.
        if (TextUtils.isEmpty(mTvLocation.getText().toString().trim())) {
            selectCity = sp.getString(Constant.CITY_NAME, "");
            mTvLocation.setText(StringUtils.cutString(sp.getString(Constant.CITY_NAME, ""), 6));
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Location updates stop while paused; onResume restarts them once the permission is
        // granted.
        locationUtils.destroyLocation();
        // Closes the drawer 500 ms after pausing so it is shut when the user comes back; the check
        // skips a drawer that is already closed.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
                    mDrawerLayout.closeDrawer(Gravity.START);
                }
            }
        }, 500);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void checkLocationPermission() {
        String[] perms = {Manifest.permission.ACCESS_FINE_LOCATION};
        // With the permission held, location starts at once. Otherwise the flag is set before the
        // request, so the onResume that follows the system dialog does not request again.
        if (EasyPermissions.hasPermissions(this, perms)) {
            locationUtils.startLocation();
        } else {
            isShowSetting = true;
            // Request code 0 matches the cases handled in onPermissionsGranted and
            // onPermissionsDenied.
            EasyPermissions.requestPermissions(this, getString(R.string.request_location_permission_str), 0, perms);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {
        switch (requestCode) {
            case 0:
                // A grant installs the listener again; fixes then start on the next onResume,
                // where isShowSetting is true and the permission is held.
                initLocation();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {
        switch (requestCode) {
            case 0:
                deniedDialog(list, getString(R.string.permission_location));
                break;
            default:
                break;
        }
    }

    public void deniedDialog(List<String> perms, String details) {
        // Only a permanent denial shows the dialog that leads to the app settings; a plain denial
        // shows nothing.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this, details)
                    .setTitle("权限请求")
                    .setPositiveButton("设置")
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .build().show();
        }
    }
}
