/*
 * Runs the app's home screen: a five-item bottom bar switches among fragments that share one
 * content container, and the title bar's left area and right buttons are rebuilt for each tab and
 * for the login state. selectTab is the single route for tab changes: it sets the title and
 * highlight, then calls switchFragment, which adds fragments on first use and otherwise hides all
 * but one. The activity registers with the user logic, the event dispatcher and the vehicle logic
 * in onCreate and drops them in onDestroy. The cached loggedIn flag, changed only by login and
 * logout messages, decides most branches. An orientation listener runs only while the driving tab
 * is shown to a logged-in user.
 */
package com.renvenix.golo3.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.im.message.model.ChatMessage2;
import com.renvenix.golo3.business.im.mine.logic.UserLogic;
import com.renvenix.golo3.car.connector.activity.GoloActivityVideoPlay;
import com.renvenix.golo3.car.vehicle.activity.VehicleAddNewCarsActivity;
import com.renvenix.golo3.car.vehicle.activity.VehicleRecordsActivity;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.friends.activity.MobileSelectActivity;
import com.renvenix.golo3.friends.activity.QRScanActivity;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.interfaces.im.mine.interfaces.AboutSoftwareInterface;
import com.renvenix.golo3.interfaces.im.mine.model.RegionEntity;
import com.renvenix.golo3.interfaces.o2o.shops.interfaces.ShopsInterface;
import com.renvenix.golo3.map.fragment.DrivingFragment;
import com.renvenix.golo3.message.EventListener;
import com.renvenix.golo3.message.MessageDeal;
import com.renvenix.golo3.message.view.ChooseTargetActivity;
import com.renvenix.golo3.message.view.LittleHelpActivity;
import com.renvenix.golo3.message.view.MessageActivity;
import com.renvenix.golo3.register.activity.UserNameAndSexActivity;
import com.renvenix.golo3.tools.AppManager;
import com.renvenix.golo3.tools.LogUtils;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.StringUtils2;
import com.renvenix.golo3.utils.CarWindow;
import com.renvenix.golo3.utils.ImagePicker;
import com.renvenix.golo3.utils.ShareManager;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import message.business.EventDispatcher;
import message.business.MessageParameters;
import message.business.MessageParameters.Type;
import message.model.ChatRoom;

/**
 * app首页
 * 
 * @ClassName: GoloMainActivity
 * @Description: 首页
 * 
 */
public class GoloMainActivity extends BaseActivity implements com.renvenix.golo3.tools.MessageListener, com.renvenix.golo3.view.ShareMenu.ShareMenuListener {

    /**
     * 底部主菜单文字
     */
    private TypedArray bottomMenuTitles;
    /**
     * 底部主菜单正常图片
     */
    private TypedArray bottomMenuIconsNormal;
    /**
     * 底部主菜单选中图片
     */
    private TypedArray bottomMenuIconsSelected;
    /**
     * 底部按钮布局
     */
    LinearLayout bottomMenuLayout;
    /**
     * 车主碎片
     */
    CarMainFragment carMainFragment;
    /**
     * 驾驶碎片
     */
    DrivingFragment drivingFragment;
    /**
     * 消息碎片
     */
    private MessageMainFragment messageMainFragment;
    /**
     * 发现碎片
     */
    private FindMainFragment findMainFragment;
    /**
     *我的碎片
     */
    MineMainFragment mineMainFragment;
    /**
     * 碎片管理
     */
    private FragmentManager fragmentManager;
    /**
     * 底部菜单非选中文字颜色
     */
    private int normalTextColor;
    /**
     * 底部菜单选中文字颜色
     */
    private int greenTextColor;
    /**
     * 底部主菜单数量
     */
    private int bottomMenuCount;

    /**
     * 当前碎片标识
     */
    int currentTabIndex = -1;
    /**
     * 碎片事务开始标识
     */
    private FragmentTransaction fragmentTransaction;

    /**
     * 用户登录逻辑
     */
    private UserLogic userLogic;

    /**
     * 消息逻辑
     */
    private EventDispatcher messageLogic;

    /**
     * 车辆信息列表
     */
    CarWindow carWindow;
    /**
     * 车辆管理逻辑
     */
    com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic vehicleLogic;
    /**
     * 默认车辆信息
     */
    CarCord selectedCarCord;
    /**
     * 用于是否加载车辆信息
     */
    boolean vehicleListLoaded;

    /**
     * Only ever initialised to false here.
     */
    boolean pendingState = false;
    /**
     * 是否已登录
     */
    private boolean loggedIn;

    /**
     * City picked in the city chooser (request 201), shown in the title on tab 0 through
     * setCityTitle and sent back to the chooser as the current choice; set to an empty string when
     * a choice arrives with an empty display text.
     */
    public String cityName;
    /**
     * Code of the chosen city, saved to AppConfig together with cityName after every city result.
     */
    public String cityCode;
    /**
     * 是横向还是竖向
     */
    private boolean landscapeMode;
    /**
     * 定向
     */
    private OrientationDetector orientationDetector = null;
    /**
     * 是否旋转屏幕
     */
    private boolean orientationSwitched;

    /**
     * Created on the first logged-in onResume, reused for each later shop-info request and
     * destroyed in onDestroy.
     */
    private ShopsInterface shopsInterface;

    /**
     * Order matters: initBottomMenu must build bottomMenuLayout first, because later steps such as
     * selectTab and onMessageReceive index into its children.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 初始化界面
        initBottomMenu();
        // Clears the listeners, releases the singleton and gets it again, so the screen starts
        // with a fresh MessageDeal instance; the login branch of onMessageReceive repeats the same
        // three steps.
        MessageDeal.getInstance().clearlisteners();
        MessageDeal.release();
        MessageDeal.getInstance();
        // Registration for ids 2 and 3 routes login and logout to the UserLogic branch of
        // onMessageReceive.
        userLogic = com.renvenix.golo3.tools.ServiceLocator.getService(UserLogic.class); //开启Service监听
        // 2: 登录成功, 3: 注销
        userLogic.addListener(this, new int[]{2, 3});
        // Cached login state; from here on only onMessageReceive changes it, to true on message 2
        // and to false on message 3.
        loggedIn = userLogic.isLogin();
        // Used as the share title by the first two share targets in onClick(int).
        shareTitle = resources.getString(R.string.software_share_friend_download);
        vehicleLogic = com.renvenix.golo3.tools.ServiceLocator.getService(com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic.class);
        // carEventListener is a field initialiser, so it already exists when onCreate runs; it is
        // removed again on logout and in onDestroy.
        vehicleLogic.addEventListener(carEventListener, new int[]{4, 39});
        // 构造标题栏 右侧按钮数据
        if (loggedIn) {
            if (vehicleLogic.getCarList() !=null && !vehicleLogic.getCarList().isEmpty()) {
                resetTitleRightMenu(new int[]{R.drawable.titlebar_install_video});
            } else {
                resetTitleRightMenu(R.drawable.titlebar_install_video, R.drawable.titlebar_add_icon);
            }
        } else {
            if (AppConfig.isExperienceMode()) {
                resetTitleRightMenu(new int[]{R.drawable.titlebar_install_video});
            } else {
                resetTitleRightMenu(R.drawable.titlebar_install_video, R.drawable.titlebar_login_icon);
            }
        }
        //读取本地db中会话消息
        com.renvenix.golo3.business.im.message.conversation.ConversationProvider.getInstance().loadConversations();

        LogUtils.debug("jumpToDrivingFragment", "onCreate");

        // Listens for 153 (message tab count), 255 (tab badge on or off) and 4244 (jump to the
        // driving tab), as handled in onMessageReceive.
        messageLogic = com.renvenix.golo3.tools.ServiceLocator.getService(EventDispatcher.class);
        messageLogic.addListener(this, new int[]{153, 255, 4244});

        // Kept for switchFragment, which starts a new transaction from it each time.
        fragmentManager = getSupportFragmentManager();

        // Starts locked to portrait; only switchFragment on the driving tab for a logged-in user
        // requests landscape.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // 屏幕方向监听
        if (orientationDetector == null) {
            // Created once and left disabled; switchFragment enables it on tab 1 and disables it
            // on other tabs, in onPause, on logout and in onDestroy.
            orientationDetector = new OrientationDetector(this);
        }
        //监察诊断仪应用是否需要更新
        checkMiniDiagUpdate();
        //检测golo软件是否需要更新
        checkSoftwareUpdate();
    }

    /**
     * A click on the title_car area opens the city chooser; every other view id is left to the
     * base class, which super.onClick has already handled.
     */
    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        super.onClick(v);
        switch (v.getId()) {
            case R.id.title_car:
                chooseCity();
                break;
            default:
                break;
        }
    }

    /**
     * 检测app版本是否有新的版本
     */
    private void checkSoftwareUpdate() {
        // 检查是否需要升级
        if (com.renvenix.golo3.tools.NetworkUtils.isNetworkAvailable(GoloMainActivity.this)) {
            // Reports the installed version of this app, or "0.0.0" when the package lookup fails,
            // with the language fixed to "zh"; SoftwareUpdateCallback receives the result.
            final AboutSoftwareInterface asi = new AboutSoftwareInterface(GoloMainActivity.this);
            final String appName = AppConfig.softName;
            String version = "0.0.0";
            try {
                PackageInfo pinfo = getPackageManager().getPackageInfo("com.renvenix.golo3", 0);
                version = pinfo.versionName;
            } catch (NameNotFoundException e) {
                e.printStackTrace();
            }
            asi.checkUpdate(version, "zh", AppConfig.productType, appName, new SoftwareUpdateCallback(GoloMainActivity.this));
        } else {
            // Without a network no request is made. When the mini-diag check also finds no
            // network, the user sees two of these toasts at startup.
            Toast.makeText(this, R.string.pleasechecknet, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Handles intents delivered to the running activity. Extras with a "type" key select that tab,
     * and when both "room_id" and "room_type" are present a chat screen is also opened on top.
     * Intents without extras, or without "type", change nothing.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtils.debug("jumpToDrivingFragment", "onNewIntent");
        if (intent == null) {
            return;
        }
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }
        LogUtils.debug("jumpToDrivingFragment", "onNewIntent0000");
        if (bundle.containsKey("type")) {
            LogUtils.debug("jumpToDrivingFragment", "onNewIntent1111:" + bundle.getInt("type"));
            // Closes every activity above this one so the selected tab is visible under the chat
            // screen that may be started next.
            AppManager.getInstance().finishActivitiesAbove(GoloMainActivity.class); //判断Home是否存在, 如果存在删除home已上的activity

            int tabIndex = bundle.getInt("type");
            // The whole bundle goes to switchFragment, which hands it to DrivingFragment as
            // arguments only when that fragment is created now; an existing driving fragment does
            // not get the new extras.
            selectTab(tabIndex, bundle);

            if ((bundle.containsKey("room_id")) && (bundle.containsKey("room_type"))) {
                // The helper, group and news rooms are matched by id before the generic case.
                // Group and news open MessageActivity as single rooms with the official roles and
                // a localised room name.
                if (MessageParameters.helperRoomId.equals(bundle.getString("room_id"))) {
                    Intent litterIntent = new Intent(context, LittleHelpActivity.class);
                    context.startActivity(litterIntent);
                } else if (MessageParameters.groupRoomId.equals(bundle.getString("room_id"))) {
                    String golo_chat_room_name = context.getString(R.string.golo_group);
                    Intent intentMessage = new Intent(context, MessageActivity.class);
                    intentMessage.putExtra("ChatRoom", new ChatRoom(MessageParameters.groupRoomId,
                            golo_chat_room_name, Type.single));
                    intentMessage.putExtra("Roles", com.renvenix.golo3.business.im.message.roster.RosterRoleConstants.officialRoles);
                    intentMessage.putExtra("Conversation", "Conversation");
                    context.startActivity(intentMessage);
                } else if (MessageParameters.newsRoomId.equals(bundle.getString("room_id"))) {
                    String golo_chat_room_name = context.getString(R.string.golo_news);
                    Intent intentMessage = new Intent(context, MessageActivity.class);
                    intentMessage.putExtra("ChatRoom", new ChatRoom(MessageParameters.newsRoomId, golo_chat_room_name, Type.single));
                    intentMessage.putExtra("Roles", com.renvenix.golo3.business.im.message.roster.RosterRoleConstants.officialRoles);
                    intentMessage.putExtra("Conversation", "Conversation");
                    context.startActivity(intentMessage);
                } else {
                    // The room name defaults to the raw room id and is replaced by the friend's
                    // nick name or the group's name when the roster lookup finds one.
                    String name = bundle.getString("room_id");
                    Intent intent1 = new Intent(context, MessageActivity.class);
                    // Single rooms use the friend's own roles, or stranger roles for an unknown
                    // id. Group rooms use special group roles when the group's type is 2, and
                    // ordinary group roles otherwise or when the group is unknown.
                    if (Type.single.name().equals(bundle.getString("room_type"))) {
                        if (com.renvenix.golo3.business.im.message.roster.RosterRoleConstants.getFriend(bundle.getString("room_id")) == null) {
                            intent1.putExtra("Roles", com.renvenix.golo3.business.im.message.roster.RosterRoleConstants.strangerRoles);
                        } else {
                            intent1.putExtra("Roles", com.renvenix.golo3.business.im.message.roster.RosterRoleConstants.getFriend(bundle.getString("room_id")).getRoster_roles());
                            name = com.renvenix.golo3.business.im.message.roster.RosterRoleConstants.getFriend(bundle.getString("room_id")).getNick_name();
                        }
                    } else {
                        if (com.renvenix.golo3.business.im.message.roster.RosterRoleConstants.getGroup(bundle.getString("room_id")) == null) {
                            intent1.putExtra("Roles", com.renvenix.golo3.business.im.message.roster.RosterRoleConstants.groupRoles);
                        } else {
                            name = com.renvenix.golo3.business.im.message.roster.RosterRoleConstants.getGroup(bundle.getString("room_id")).getGroup_name();
                            if (com.renvenix.golo3.business.im.message.roster.RosterRoleConstants.getGroup(bundle.getString("room_id")).getType().intValue() == 2) {
                                intent1.putExtra("Roles", com.renvenix.golo3.business.im.message.roster.RosterRoleConstants.specialGroupRoles);
                            } else {
                                intent1.putExtra("Roles", com.renvenix.golo3.business.im.message.roster.RosterRoleConstants.groupRoles);
                            }

                        }
                    }
                    // room_type must be the exact name of a Type constant; otherwise Type.valueOf
                    // throws IllegalArgumentException before the chat screen starts.
                    intent1.putExtra("ChatRoom", new ChatRoom(bundle.getString("room_id"), name, Type.valueOf(bundle.getString("room_type"))));
                    intent1.putExtra("Conversation", "Conversation");
                    context.startActivity(intent1);
                }
            }

        }
    }

    /**
     * Resets to the portrait layout (bottom bar and title shown, landscapeMode false) and stops
     * orientation readings, so the screen never stays in landscape state while paused.
     */
    @Override
    protected void onPause() {
        if (orientationDetector != null) {
            orientationDetector.disable();
        }
        bottomMenuLayout.setVisibility(View.VISIBLE);
        setTitleVisiable(true);
        landscapeMode = false;
        super.onPause();
    }

    /**
     * Each resume refreshes data for a logged-in user, resets the orientation guard and reselects
     * a tab. Reselecting also rebuilds the title and right menu, which may have changed while
     * another screen was on top.
     */
    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.debug("jumpToDrivingFragment", "onResume");
        if(loggedIn){
            com.renvenix.golo3.tools.ServiceLocator.getService(com.renvenix.golo3.business.order.OrderCountService.class).refreshCount();
            com.renvenix.golo3.tools.ServiceLocator.getService(com.renvenix.golo3.business.service.ChatRoomManager.class).syncRooms();
            if(!vehicleListLoaded){
                // The car list is requested only on the first logged-in resume; vehicleListLoaded
                // then allows selectTab and setCityTitle to read the car window's list.
                vehicleLogic.getCarList();
                vehicleListLoaded = true;
            }
            if (shopsInterface == null) {
                shopsInterface = new ShopsInterface(this);
            }
            // Requested on every logged-in resume, reusing the one ShopsInterface instance.
            shopsInterface.requestShopInfo(new ShopInfoCallback(this));
        }
        // Set so that the first landscape-range reading after a resume, taken in
        // OrientationDetector, restores portrait and clears the flag instead of switching to
        // landscape. Only a later reading can enter landscape.
        orientationSwitched = true;
        if(!loggedIn){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            LogUtils.debug("MyOrientationDetector ", "onOrientationChanged555555:");
            bottomMenuLayout.setVisibility(View.VISIBLE);
            setTitleVisiable(true);
            landscapeMode = false;
        }
        if(AppConfig.isExperienceMode()){
            // currentTabIndex is -1 only before the first selectTab, so a first resume shows tab
            // 0.
            selectTab(currentTabIndex == -1 ? 0 : currentTabIndex);
        }else{
            // Outside experience mode, a guest on the driving, message or mine tab is sent back to
            // tab 0; for example, after logout while on tab 4, the next resume shows tab 0.
            if ((currentTabIndex == 1 || currentTabIndex == 2 || currentTabIndex == 4) && !loggedIn) {
                selectTab(0);
            } else {
                selectTab(currentTabIndex == -1 ? 0 : currentTabIndex);
            }
            // Clears the ConsultManager listener on every resume outside experience mode.
            com.renvenix.golo3.tools.ServiceLocator.getService(com.renvenix.golo3.business.consult.ConsultManager.class).setListener(null);
        }
    }

    /**
     * Builds one bottom item per entry in the title array. The normal and selected icon arrays are
     * read at the same index, so all three arrays must have the same length and order.
     */
    @SuppressLint({"InflateParams", "Recycle"})
    private void initBottomMenu() {
        // 初始化父窗口视图
        initView(R.string.app_name, R.layout.golo_activity_main,
                new int[]{R.drawable.titlebar_install_video, R.drawable.titlebar_login_icon});
        normalTextColor = resources.getColor(R.color.main_menu_bottom_text_color);
        greenTextColor = resources.getColor(R.color.green_text_color);
        bottomMenuTitles = resources.obtainTypedArray(R.array.main_bottom_menu);
        bottomMenuIconsNormal = resources.obtainTypedArray(R.array.main_bottom_menu_drawable_noselected);
        bottomMenuIconsSelected = resources.obtainTypedArray(R.array.main_bottom_menu_drawable_selected);

        // The back arrow is hidden on this screen.
        findViewById(R.id.title_back_image).setVisibility(View.GONE);

        bottomMenuLayout = (LinearLayout) findViewById(R.id.bottom_menu_layout);

        // bottomMenuCount is the range selectTab uses when resetting the previous highlight.
        bottomMenuCount = bottomMenuTitles.length();
        // 底部菜单
        for (int i = 0; i < bottomMenuCount; i++) {
            View view = inflater.inflate(R.layout.single_bottom_layout, null);
            // Zero width with weight 1 gives each item an equal share of the bar; with five
            // titles, each takes one fifth.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
            layoutParams.weight = 1;
            TextView textView = (TextView) view.findViewById(android.R.id.text1);
            textView.setText(bottomMenuTitles.getResourceId(i, 0));
            textView.setTextColor(normalTextColor);
            // The size is given in pixels because getDimensionPixelSize has already converted the
            // dimension resource.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.sp_12));
            textView.setCompoundDrawablesWithIntrinsicBounds(0, bottomMenuIconsNormal.getResourceId(i, 0), 0, 0);
            bottomMenuLayout.addView(view, layoutParams);
            // The tag holds the item's position, the same index used by selectTab and the typed
            // arrays.
            view.setTag(i);
            // 设置监听
            view.setOnClickListener(new BottomMenuClickListener(this));
        }
    }

    /**
     * Order of work: car window and driving-tab visibility, title left area, right buttons for the
     * tab, bottom highlight, then switchFragment, and only then currentTabIndex, which still holds
     * the previous tab so its highlight can be undone. The optional bundle is passed through to
     * switchFragment.
     */
    private void selectTab(int index, Bundle... bundle) {

        if (loggedIn) {
            // For a logged-in user the car window is created, and tab 1's visibility updated, only
            // on tab 0, or on tab 1 once the car list has been requested.
            if (index == 0 || (index == 1 && vehicleListLoaded)) {
                initCarWindow();
                updateDrivingTabVisibility();
            }
        } else {
            // Child 1 is the driving tab: hidden for guests, shown in experience mode.
            if (!AppConfig.isExperienceMode()) {
                bottomMenuLayout.getChildAt(1).setVisibility(View.GONE);
            } else {
                bottomMenuLayout.getChildAt(1).setVisibility(View.VISIBLE);
            }
        }

        // The left title area starts transparent and not clickable on every tab; the branches
        // below enable it only when a car list or the city chooser is usable.
        title_left_layout.setBackgroundColor(resources.getColor(android.R.color.transparent));

        title_left_layout.setClickable(false);

        // Tab 0 shows the city title; every other tab hides the car/city area and shows its own
        // bottom-menu title without an arrow.
        if (index == 0) {
            setCityTitle(cityName);
        } else {
            layout_car.setVisibility(View.GONE);
            titleName.setText(bottomMenuTitles.getResourceId(index, 0));
            titleName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
        // Clears the right buttons first, so a tab whose case sets none, such as tab 3, ends with
        // an empty right menu.
        resetTitleRightMenu();
        switch (index) {
            case 0:
                if (loggedIn) {
                    setCityTitle(cityName);

                    if (vehicleListLoaded) {
                        // With at least one car, the title shows the selected car's plate with a
                        // pull-down arrow and carMainFragment is told the car changed. With an
                        // empty list, the left area stays clickable so leftClick falls back to the
                        // city chooser.
                        List<CarCord> mayBeSales = carWindow.getCarList();

                        if ((mayBeSales != null) && (mayBeSales.size() > 0)) {
                            CarCord carCord = carWindow.getSelectedCar();
                            if (carCord != null) {
                                title_left_layout.setBackgroundResource(R.drawable.title_color_select);
                                title_left_layout.setClickable(true);
                                titleName.setText(carCord.getMine_car_plate_num());
                                titleName.setCompoundDrawablesWithIntrinsicBounds(null, null,
                                        context.getResources().getDrawable(R.drawable.pull_down), null);
                                if (carMainFragment != null) {
                                    carMainFragment.onCarChanged();
                                }
                            }
                        }else{
                            title_left_layout.setBackgroundResource(R.drawable.title_color_select);
                            title_left_layout.setClickable(true);
                            resetTitleRightMenu(R.drawable.titlebar_install_video, R.drawable.titlebar_add_icon);
                        }
                    }

                    // Decided from vehicleLogic's list and applied after the branch above, so this
                    // call sets the final right buttons: video plus add-car when there are no
                    // cars, video only otherwise.
                    if (vehicleLogic != null && (vehicleLogic.getCarList() == null || vehicleLogic.getCarList().size() <= 0)) {
                        resetTitleRightMenu(R.drawable.titlebar_install_video, R.drawable.titlebar_add_icon);
                    } else {
                        int[] drawables = new int[]{R.drawable.titlebar_install_video};
                        resetTitleRightMenu(drawables);
                    }
                } else {
                    if (AppConfig.isExperienceMode()) {
                        title_left_layout.setBackgroundResource(R.drawable.title_color_select);
                        title_left_layout.setClickable(true);
                        // Experience-mode guests see the current car from VehicleLogic without an
                        // arrow; the result is used without a null check, so a current car must
                        // exist in that mode.
                        CarCord carCord = com.renvenix.golo3.tools.ServiceLocator.getService(com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic.class).getCurrentCar();
                        titleName.setText(carCord.getMine_car_plate_num());
                        titleName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

                        int[] drawables = new int[]{R.drawable.titlebar_install_video};
                        resetTitleRightMenu(drawables);
                    } else {
                        resetTitleRightMenu(R.drawable.titlebar_install_video,
                                R.drawable.titlebar_login_icon);
                    }
                }

                break;
            case 1:
                if (loggedIn) {
                    if (vehicleListLoaded) {
                        // The car picker is offered only when getCarsByType(3, {1, 2}) returns
                        // more than one car. If the selected car is null, is not of type 3, or is
                        // neither owned nor granted authority 1 or 2, the first listed car becomes
                        // current. Example: listed cars A and B with some other car C selected, so
                        // A is set current and A's plate shows.
                        List<CarCord> mayBeSales = carWindow.getCarsByType(3, new int[]{1, 2});
                        if ((mayBeSales != null) && (mayBeSales.size() > 1)) {
                            CarCord carCord = carWindow.getSelectedCar();
                            if (carCord == null || com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic.getCarType(carCord.getSerial_no()) != 3 || (!vehicleLogic.isOwnCar(carCord) && !vehicleLogic.hasAuthority(carCord, new int[]{1}) && !vehicleLogic.hasAuthority(carCord, new int[]{2}))) {
                                carCord = mayBeSales.get(0);
                                vehicleLogic.setCurrentCar(carCord);
                            }
                            title_left_layout.setBackgroundResource(R.drawable.title_color_select);
                            title_left_layout.setClickable(true);
                            titleName.setText(carCord.getMine_car_plate_num());
                            titleName.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.pull_down), null);
                        } else {
                            titleName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                            titleName.setText(bottomMenuTitles.getResourceId(index, 0));
                        }
                    }
                    // Three buttons whose positions 0 to 2 rightClick forwards to
                    // drivingFragment.onMonitorMenuClick.
                    resetTitleRightMenu(new int[]{R.drawable.titlebar_record_icon, R.drawable.titlebar_foot_icon, R.drawable.titlebar_share_icon});

                } else {
                    if (AppConfig.isExperienceMode()) {
                        title_left_layout.setBackgroundResource(R.drawable.title_color_select);
                        title_left_layout.setClickable(true);
                        CarCord carCord = com.renvenix.golo3.tools.ServiceLocator.getService(com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic.class).getCurrentCar();
                        titleName.setText(carCord.getMine_car_plate_num());
                        titleName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                        // Experience-mode guests get only the first two driving buttons; other
                        // guests get none.
                        resetTitleRightMenu(R.drawable.titlebar_record_icon, R.drawable.titlebar_foot_icon);
                    }
                }
                break;
            case 2:
                if (loggedIn) {
                    // Position 0 is handled in rightClick by opening the target chooser, or the
                    // login screen in experience mode.
                    resetTitleRightMenu(new int[]{R.drawable.titlebar_send_message_icon});
                } else {
                    resetTitleRightMenu();
                }
                break;
            case 3:
                resetTitleRightMenu();
                break;
            case 4:
                if(AppConfig.isExperienceMode()){
                    resetTitleRightMenu();
                }else {
                    // Position 0 opens the QR scanner and position 1 the share menu, as handled in
                    // rightClick.
                    resetTitleRightMenu(R.drawable.titlebar_qrcode_icon, R.drawable.titlebar_share_icon);
                }
                break;
            default:
                break;
        }



        // 底部菜单更新
        TextView oldTextView = (TextView) bottomMenuLayout.getChildAt(index).findViewById(android.R.id.text1);
        oldTextView.setTextColor(greenTextColor);
        oldTextView.setCompoundDrawablesWithIntrinsicBounds(0, bottomMenuIconsSelected.getResourceId(index, 0), 0, 0);
        // The previous item goes back to normal colours only when it differs from the new one and
        // is a real item; -1 on the first call skips this step.
        if (index != currentTabIndex && currentTabIndex >= 0 && currentTabIndex < bottomMenuCount) {
            TextView newTextView = (TextView) bottomMenuLayout.getChildAt(currentTabIndex).findViewById(android.R.id.text1);
            newTextView.setTextColor(normalTextColor);
            newTextView.setCompoundDrawablesWithIntrinsicBounds(0, bottomMenuIconsNormal.getResourceId(currentTabIndex, 0), 0, 0);
        }

        switchFragment(index, bundle);
        currentTabIndex = index;
    }

    /*
     * 面板左边按钮点击事件
     */
    @Override
    protected void leftClick() {
        switch (currentTabIndex) {
            case 0:
                if (loggedIn) {
                    if (carWindow != null) {
                        List<CarCord> mayBeSales = carWindow.getCarList();
                        if ((mayBeSales != null) && (mayBeSales.size() > 0)) {
                            carWindow.showWindow(new int[0]);
                        } else {
                            chooseCity();
                        }
                    } else {
                        chooseCity();
                    }
                } else {
                    chooseCity();
                }
                break;
            case 1:
                if (loggedIn) {
                    if (carWindow != null) {
                        List<CarCord> mayBeSales = carWindow.getCarsByType(3, new int[]{1, 2});
                        if ((mayBeSales != null) && (mayBeSales.size() > 1)) {
                            carWindow.showWindow(new int[0]);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /*
     * 面板右边按钮点击事件
     */
    @Override
    protected void rightClick(int id) {
        switch (currentTabIndex) {
            case 0:
                switch (id) {
                    case 0:
                        // 启动视频
                        Intent intent = new Intent(context, GoloActivityVideoPlay.class);
                        startActivity(intent);
                        break;
                    case 1:
                        // Position 1 on tab 0: a logged-in user with no cars goes to add a car;
                        // with cars, to the records screen. If the current car's belong value is
                        // "1", a no-permission toast shows instead. Guests go to records in
                        // experience mode and to login otherwise.
                        if (loggedIn) {
                            // Checks the service's live login state as well as the cached flag
                            // before opening vehicle screens.
                            if (com.renvenix.golo3.tools.ServiceLocator.getService(UserLogic.class).isLogin()) {
                                if (vehicleLogic == null) {
                                    vehicleLogic = com.renvenix.golo3.tools.ServiceLocator.getService(com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic.class);
                                }
                                if (vehicleLogic.getCarList() == null || vehicleLogic.getCarList().size() <= 0) {
                                    showActivity(this, VehicleAddNewCarsActivity.class);
                                } else {
                                    CarCord carCord1 = com.renvenix.golo3.tools.ServiceLocator.getService(
                                            com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic.class).getCurrentCar();

                                    if ((carCord1 != null) && (!StringUtils2.isEmpty(carCord1.getBelong())) && ("1".equals(carCord1.getBelong()))) {
                                        Toast.makeText(this, getString(R.string.you_no_jurisdiction), Toast.LENGTH_LONG).show();
                                    } else {
                                        startActivity(new Intent(this, VehicleRecordsActivity.class));
                                    }
                                }
                            } else {
                                startActivity(new Intent(this, LoginActivity.class));
                            }
                        } else {
                            if (AppConfig.isExperienceMode()) {
                                startActivity(new Intent(this, VehicleRecordsActivity.class));
                            } else {
                                showActivity(this, LoginActivity.class);
                            }
                        }

                        break;
                    default:
                        break;
                }
                break;
            case 1:
                if (loggedIn || AppConfig.isExperienceMode()) {
                    // title_right_layout is passed along with the position, and the driving
                    // fragment decides the action.
                    drivingFragment.onMonitorMenuClick(title_right_layout, id);
                }
                break;
            case 2:
                switch (id) {
                    case 0:
                        if (AppConfig.isExperienceMode()) {
                            startActivity(new Intent(this, LoginActivity.class));
                        } else {
                            Intent intent1 = new Intent(this, ChooseTargetActivity.class);
                            // Extra that starts the target chooser in send-message mode.
                            intent1.putExtra("send_message_mode", "send_message_mode");
                            showActivity(this, intent1);
                        }
                        break;
                    default:
                        break;
                }
                break;
            case 4:
                switch (id) {
                    case 0://二维码
                        showActivity(this, QRScanActivity.class);
                        break;

                    case 1:
                        showShareMenu();
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }


    /**
     * 切换碎片
     * @param index
     * @param bundle
     */
    private void switchFragment(int index, Bundle... bundle) {
        // Builds a single transaction: message and mine fragments are added up front when the
        // service reports a login, the find fragment always, and then everything is hidden before
        // the target is shown or added. The orientation is adjusted after commit.
        fragmentTransaction = fragmentManager.beginTransaction();
        if (userLogic.isLogin()) {
            if (messageMainFragment == null) {
                messageMainFragment = new MessageMainFragment();
                fragmentTransaction.add(R.id.content, messageMainFragment);
            }
            if (mineMainFragment == null) {
                mineMainFragment = new MineMainFragment();
                fragmentTransaction.add(R.id.content, mineMainFragment);
            }
        }
        if (findMainFragment == null) {
            findMainFragment = new FindMainFragment();
            fragmentTransaction.add(R.id.content, findMainFragment);
        }
        // Hiding also covers fragments added a moment ago, so after commit only the target is
        // visible. Example: a logged-in first call with index 0 adds message, mine and find
        // hidden, then adds the car fragment visible.
        hideAllFragments(fragmentTransaction);
        switch (index) {
            case 0:
                if (carMainFragment == null) {
                    carMainFragment = new CarMainFragment();
                    fragmentTransaction.add(R.id.content, carMainFragment);
                } else {
                    fragmentTransaction.show(carMainFragment);
                }
                break;
            case 1:
                // A guest outside experience mode gets the driving fragment removed and its field
                // cleared, so a later visit creates a new instance with the bundle passed then.
                if (loggedIn || AppConfig.isExperienceMode()) {
                    Bundle goalBundle = null;
                    // Only the first of the optional bundles is used; with none given,
                    // setArguments receives null.
                    if ((bundle != null) && (bundle.length > 0)) {
                        goalBundle = bundle[0];
                    }

                    if (drivingFragment == null) {
                        drivingFragment = new DrivingFragment();
                        drivingFragment.setArguments(goalBundle);
                        fragmentTransaction.add(R.id.content, drivingFragment);
                    } else {
                        fragmentTransaction.show(drivingFragment);
                    }
                } else {
                    if (drivingFragment != null) {
                        fragmentTransaction.remove(drivingFragment);
                        drivingFragment = null;
                    }
                }

                break;
            case 2:
                if (loggedIn) {
                    if (messageMainFragment == null) {
                        messageMainFragment = new MessageMainFragment();
                        fragmentTransaction.add(R.id.content, messageMainFragment);
                    } else {
                        fragmentTransaction.show(messageMainFragment);
                    }
                } else {
                    if (AppConfig.isExperienceMode()) {
                        if (messageMainFragment == null) {
                            messageMainFragment = new MessageMainFragment();
                            fragmentTransaction.add(R.id.content, messageMainFragment);
                        } else {
                            fragmentTransaction.show(messageMainFragment);
                        }
                    } else {
                        // The login screen opens while this transaction has hidden every fragment,
                        // so no tab content is visible underneath; onResume later moves a guest
                        // off tabs 2 and 4.
                        showActivity(this, LoginActivity.class);
                    }

                }
                break;
            case 3:
                if (findMainFragment == null) {
                    findMainFragment = new FindMainFragment();
                    fragmentTransaction.add(R.id.content, findMainFragment);
                } else {
                    fragmentTransaction.show(findMainFragment);
                }
                break;
            case 4:
                if (AppConfig.isExperienceMode()) {
                    if (mineMainFragment == null) {
                        mineMainFragment = new MineMainFragment();
                        fragmentTransaction.add(R.id.content, mineMainFragment);
                    } else {
                        fragmentTransaction.show(mineMainFragment);
                    }
                } else {
                    if (loggedIn) {
                        if (mineMainFragment == null) {
                            mineMainFragment = new MineMainFragment();
                            fragmentTransaction.add(R.id.content, mineMainFragment);
                        } else {
                            fragmentTransaction.show(mineMainFragment);
                        }
                    } else {
                        showActivity(this, LoginActivity.class);
                    }
                }
                break;
            default:
                break;
        }
        // commit schedules the transaction; the fragments change when the fragment manager runs
        // it, not at this line.
        fragmentTransaction.commit();

        // Only for a logged-in user: non-driving tabs stop the detector and return to portrait
        // with the title and bottom bar shown.
        if (loggedIn) {
            if (index != 1) {
                if (orientationDetector != null) {
                    orientationDetector.disable();
                }
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                setTitleVisiable(true);
                bottomMenuLayout.setVisibility(View.VISIBLE);
            } else {
                // 驾驶页面开启屏幕方向监听
                if (orientationDetector != null) {
                    // The detector is enabled only when the device can report orientation;
                    // otherwise the driving tab keeps whatever orientation the configuration has.
                    if (orientationDetector.canDetectOrientation()) {
                        orientationDetector.enable();
                    }
                }

                // Matches the layout to the current configuration: landscape hides the bottom bar
                // and title and sets landscapeMode, which OrientationDetector reads later.
                int orientation = getResources().getConfiguration().orientation;
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    setTitleVisiable(true);
                    bottomMenuLayout.setVisibility(View.VISIBLE);
                    landscapeMode = false;
                } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    bottomMenuLayout.setVisibility(View.GONE);
                    setTitleVisiable(false);
                    landscapeMode = true;
                }
            }
        }

    }

    /**
     * 隐藏所有碎片
     * @param transaction
     */
    private void hideAllFragments(FragmentTransaction transaction) {
        if (carMainFragment != null) {
            transaction.hide(carMainFragment);
        }
        if (drivingFragment != null) {
            transaction.hide(drivingFragment);
        }
        if (messageMainFragment != null) {
            transaction.hide(messageMainFragment);
        }
        if (findMainFragment != null) {
            transaction.hide(findMainFragment);
        }
        if (mineMainFragment != null) {
            transaction.hide(mineMainFragment);
        }
    }

    /**
     * Fragments are created only inside switchFragment, which sets fragmentTransaction first, so
     * any non-null fragment here implies a non-null fragmentTransaction. The removals are made on
     * that last transaction object and all references are dropped.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (carMainFragment != null) {
            fragmentTransaction.remove(carMainFragment);
            carMainFragment = null;
        }
        if (drivingFragment != null) {
            fragmentTransaction.remove(drivingFragment);
            drivingFragment = null;
        }
        if (messageMainFragment != null) {
            fragmentTransaction.remove(messageMainFragment);
            messageMainFragment = null;
        }
        if (findMainFragment != null) {
            fragmentTransaction.remove(findMainFragment);
            findMainFragment = null;
        }
        if (mineMainFragment != null) {
            fragmentTransaction.remove(mineMainFragment);
            mineMainFragment = null;
        }
        fragmentTransaction = null;
        fragmentManager = null;

        // Unregisters from the dispatcher, the user logic and the vehicle logic so they stop calling this activity.
        messageLogic.removeListener(this);
        userLogic.removeListener(this);
        if (vehicleLogic != null) {
            vehicleLogic.removeEventListener(carEventListener);
        }
        // 定向
        if (orientationDetector != null) {
            orientationDetector.disable();
        }
        if(shopsInterface!=null){
            shopsInterface.destroy();
        }
        // getInstance is called before the static instance is checked, and destroy runs only when
        // that instance is non-null.
        com.renvenix.golo3.map.manager.OfflineMapManager.getInstance();
        if(com.renvenix.golo3.map.manager.OfflineMapManager.instance!=null){
            com.renvenix.golo3.map.manager.OfflineMapManager.getInstance().destroy();
        }
    }

    /**
     * Starts at construction time, so a back press within two seconds of creation goes straight to
     * moveTaskToBack: created at t, back at t+1500 gives 1500, which is not above 2000.
     */
    private Long lastBackPressTime = System.currentTimeMillis();

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed. On the home screen, the first press shows a toast and the
        // second within 2000 ms moves the task to the background without finishing the activity;
        // on another screen, AppManager finishes the current activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 如果当期是首页，做下面处理
            if (AppManager.getInstance().currentActivity() instanceof GoloMainActivity) {

                long currTime = System.currentTimeMillis();
                // Example: the first press at 10000 with the last at 5000 shows the toast and
                // stores 10000; a press at 11500 gives 1500, so the task moves back.
                if (2000 < (currTime - lastBackPressTime)) {

                    Toast.makeText(this, R.string.another_click_to_quit, Toast.LENGTH_SHORT).show();
                    lastBackPressTime = currTime;
                } else {
                    moveTaskToBack(true);
                }
            } else {
                // 如果不是首页
                AppManager.getInstance().finishCurrentActivity();
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }

        return true;
    }

    @Override
    public void onMessageReceive(Object arg0, int messageId, Object... args) {
        int size = 0;
        int tag = 0;
        if (arg0 instanceof EventDispatcher) {

            switch (messageId) {
                // The message tab is bottom child 2. Its count adds the unread counts of every
                // group with a non-empty id plus six fixed rooms; more than 99 shows "99+" and 0
                // hides the view. Example: 120 shows "99+", 7 shows "7".
                case 153://更新消息tab badge

                    List<ChatMessage2> groups = com.renvenix.golo3.business.im.message.roster.RosterRoleConstants.groupList;

                    // Returns before counting if the bottom bar or its message item is not built
                    // yet.
                    if ((bottomMenuLayout == null) || (bottomMenuLayout.getChildAt(2) == null)) {
                        return;
                    }
                    TextView textView = (TextView) bottomMenuLayout.getChildAt(2).findViewById(R.id.new_msg_count_text);

                    if ((groups != null) && (!groups.isEmpty())) {
                        for (ChatMessage2 group : groups) {
                            String groupId = group.getGroupId();
                            if (!TextUtils.isEmpty(groupId)) {
                                size += messageLogic.getUnreadCount(153, groupId);
                            }
                        }
                    }
                    size += messageLogic.getUnreadCount(153, com.renvenix.golo3.business.im.message.roster.RosterRoleConstants.systemRoomId);
                    size += messageLogic.getUnreadCount(153, com.renvenix.golo3.business.im.message.roster.RosterRoleConstants.friendVerifyRoomId);
                    size += messageLogic.getUnreadCount(153, com.renvenix.golo3.business.im.message.roster.RosterRoleConstants.groupVerifyRoomId);
                    size += messageLogic.getUnreadCount(153, com.renvenix.golo3.business.im.message.roster.RosterRoleConstants.serviceRoomId);
                    size += messageLogic.getUnreadCount(153, MessageParameters.groupRoomId);
                    size += messageLogic.getUnreadCount(153, MessageParameters.newsRoomId);


                    if (size > 0) {
                        textView.setVisibility(View.VISIBLE);
                        textView.setText(size > 99 ? "99+" : String.valueOf(size));
                    } else {
                        textView.setVisibility(View.GONE);
                    }
                    break;
                case 255: //设置显示badge
                    // args[0] must be an Integer tab index and args[1] a Boolean; other types
                    // throw ClassCastException. setTabBadgeVisible toggles the text2 view, which
                    // differs from the count view used above.
                    tag = ((Integer) args[0]).intValue();
                    boolean show = ((Boolean) args[1]).booleanValue();
                    if (show) {
                        setTabBadgeVisible(tag, true);
                    } else {
                        setTabBadgeVisible(tag, false);
                    }
                    break;
                case 4244: //跳转到驾驶页面
                    // Skipped when already on the driving tab, so the title and fragments are not
                    // rebuilt for nothing.
                    if (currentTabIndex != 1) {
                        selectTab(1);
                    }
                    break;
                default:
                    break;
            }
        } else if (arg0 instanceof UserLogic) {
            switch (messageId) {
                case 2: //监听登陆
                    // Resets MessageDeal the same way onCreate does, then marks the user logged
                    // in; the tabs are not rebuilt here.
                    MessageDeal.getInstance().clearlisteners();
                    MessageDeal.release();
                    MessageDeal.getInstance();
                    landscapeMode = false;
                    loggedIn = true;
                    // Opens the name-and-sex screen when the user logic reports that the profile
                    // needs completing.
                    if (com.renvenix.golo3.tools.ServiceLocator.getService(com.renvenix.golo3.business.im.mine.logic.UserLogic.class).needCompleteInfo()) {
                        showActivity(this, UserNameAndSexActivity.class);
                    }

                    break;
                case 3: //注销
                    // Logout stops orientation readings and drops every registration. It then gets
                    // the three services again and registers again, so the next login message
                    // still reaches this activity.
                    if(orientationDetector!=null){
                        orientationDetector.disable();
                    }
                    if (userLogic != null) {
                        userLogic.removeListener(this);
                    }
                    if (messageLogic != null) {
                        messageLogic.removeListener(this);
                    }
                    if (drivingFragment != null) {
                        drivingFragment.onLogout();
                    }

                    if (vehicleLogic != null) {
                        vehicleLogic.removeEventListener(carEventListener);
                    }
                    messageLogic = com.renvenix.golo3.tools.ServiceLocator.getService(EventDispatcher.class);
                    messageLogic.addListener(this, new int[]{153, 255, 4244});
                    userLogic = com.renvenix.golo3.tools.ServiceLocator.getService(UserLogic.class);
                    userLogic.addListener(this, new int[]{2, 3});
                    vehicleLogic = com.renvenix.golo3.tools.ServiceLocator.getService(com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic.class);
                    vehicleLogic.addEventListener(carEventListener, new int[]{4, 39});
                    // The car window is dismissed and dropped, so the next selectTab that calls
                    // initCarWindow builds a new one.
                    if (carWindow != null) {
                        carWindow.dismiss();
                        carWindow = null;
                    }
                    com.renvenix.golo3.business.service.SessionCache.clear();
                    // From here on, selectTab, onResume and the orientation listener take their
                    // guest branches.
                    loggedIn = false;

                    if (carMainFragment != null) {
                        carMainFragment.onLogout();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 车辆list选择监听
     */
    private EventListener carEventListener = new CarEventListener(this);

    /**
     * 初始化默认状态标题车辆名称
     */
    public void initCarWindow() {
        if (carWindow == null) {
            carWindow = new CarWindow(context, titleName, title_left_layout, true);
            carWindow.setOnCarSelectedListener(new CarSelectedListener(this));
        }
    }

    /**
     * 更新驾驶TAB的显示
     */
    private void updateDrivingTabVisibility() {
        // Shows bottom child 1, the driving tab, only when the current car's serial number maps to
        // car type 3; no current car hides it.
        CarCord carCord = vehicleLogic.getCurrentCar();
        if (carCord != null) {
            if (com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic.getCarType(carCord
                        .getSerial_no())
                        == 3) {
                bottomMenuLayout.getChildAt(1).setVisibility(View.VISIBLE);
            } else {
                bottomMenuLayout.getChildAt(1).setVisibility(View.GONE);
            }
        } else {
            bottomMenuLayout.getChildAt(1).setVisibility(View.GONE);
        }
    }

    /**
     * 设置底部菜单角标显示
     * @param index
     * @param visible
     */
    private void setTabBadgeVisible(int index, boolean visible) {
        if ((bottomMenuLayout == null) || (bottomMenuTitles == null) || (bottomMenuTitles.length() <= index)) {
            return;
        }
        View view = bottomMenuLayout.getChildAt(index);
        if (view == null) {
            return;
        }
        TextView textView = (TextView) view.findViewById(android.R.id.text2);
        if (textView != null) {
            textView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    static {
        try {
            System.loadLibrary("LICENSE");
            AppConfig.licenseLoaded = true;
        } catch (Exception e) {
            AppConfig.licenseLoaded = false;
        }
    }

    /**
     * 监察诊断仪应用是否需要更新
     */
    private void checkMiniDiagUpdate() {
        // 检查是否要升级诊断仪（miniDiag）
        if (AppConfig.productType.equals("121")) { //检查miniDiag是否需要升级
            if (StringUtils2.isAppInstalled(this, "com.renvenix.minidiag")) {
                if (com.renvenix.golo3.tools.NetworkUtils.isNetworkAvailable(GoloMainActivity.this)) {
                    final AboutSoftwareInterface asi = new AboutSoftwareInterface(GoloMainActivity.this);
                    final String appName = AppConfig.softName;
                    String version = "0.0.0";
                    try {
                        PackageInfo pinfo = getPackageManager().getPackageInfo("com.renvenix.minidiag", 0);
                        version = pinfo.versionName;
                    } catch (NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    asi.checkUpdate(version, "zh", AppConfig.miniDiagProductType, appName, new MiniDiagUpdateCallback(
                            GoloMainActivity.this));
                } else {
                    Toast.makeText(this, R.string.pleasechecknet, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * 私有变量-分享弹出菜单
     */
    private com.renvenix.golo3.view.ShareMenu sharePopup = null;

    /**
     * 私有变量-为了存储分享列表项的键值对数据
     */
    private ArrayList<HashMap<String, Object>> shareItems = null;

    /**
     * 显示弹出式分享菜单
     */
    private void showShareMenu() {
        // 初始化分享sdk
        ShareManager.getInstance().init(context);
        sharePopup = new com.renvenix.golo3.view.ShareMenu(this);
        shareItems = new ArrayList<HashMap<String, Object>>();
        String[] share_names = new String[]{
                resources.getString(R.string.bottom_menu_sub_qq_friend),
                resources.getString(R.string.bottom_menu_sub_qq_zone),
                resources.getString(R.string.bottom_menu_sub_wechar_friend),
                resources.getString(R.string.bottom_menu_sub_wechar_friend_circle),
                resources.getString(R.string.bottom_menu_sub_qq_sin_weibo),
                resources.getString(R.string.bottom_menu_sub_phonecontracts)
        };
        int[] share_img = new int[]{
                R.drawable.bottom_menu_sub_qq_b,
                R.drawable.bottom_menu_sub_zone_b,
                R.drawable.bottom_menu_sub_wechar_b,
                R.drawable.bottom_menu_sub_wechar_circle_b,
                R.drawable.bottom_menu_sub_sinweibo_b,
                R.drawable.bottom_menu_sub_contracts_friend_b
        };
        // Each id is the fixed base plus the position: for example, the third entry gets base plus
        // 2, which onClick(int) handles as the third share target.
        for (int i = 0; i < share_names.length; i++) {
            HashMap<String, Object> item = new HashMap<String, Object>();
            item.put("id", 2130706432 + i);
            item.put("text", share_names[i]);
            item.put("img_id", share_img[i]);
            shareItems.add(item);
        }
        // Menu choices come back to this activity through onClick(int).
        sharePopup.setListener(this);
        // The menu is anchored to the right side of the title bar.
        sharePopup.show(shareItems, title_right_layout,
                3);
    }

    /**
     * 私有变量-缓存cache
     */
    private String cachedText = "";
    /**
     * 私有变量-分享标题
     */
    private String shareTitle = "";

    /**
     * The same share link is used by every target. The popup is closed before routing on the item
     * id, so it also closes when the id matches no case.
     */
    @Override
    public void onClick(int id) {
        Wechat.ShareParams shareParams = new Wechat.ShareParams();
        shareParams.url = "http://www.carapp.example/?mod=index&code=phone";
        sharePopup.dismiss();
        if (shareParams.url == null) {
            Toast.makeText(context, resources.getString(R.string.share_failed_golo), Toast.LENGTH_SHORT).show();
            return;
        }
        switch (id) {
            // The first target sets text, title, title link and image, then shares through
            // ShareManager.
            case 2130706432: //QQ好友
                QQ.ShareParams qq = new QQ.ShareParams();
                qq.setUrl(shareParams.url);
                qq.setText(resources.getString(R.string.software_share_friend_title_string));
                qq.setTitle(shareTitle);
                qq.setTitleUrl(shareParams.url);
                qq.setImageUrl("http://file.carapp.example/face/def/g2x.jpg");
                ShareManager.getInstance().share(context, QQ.NAME, qq);
                break;
            case 2130706433: //QQ空间
                // The second target is sent as a web page, with the site name and link added.
                QZone.ShareParams qZone = new QZone.ShareParams();
                qZone.setUrl(shareParams.url);
                qZone.setTitle(shareTitle);
                qZone.setTitleUrl(shareParams.url);
                qZone.setSite(resources.getString(R.string.software_share_friend_title_string));
                qZone.setSiteUrl(shareParams.url);
                qZone.setText(resources.getString(R.string.software_share_friend_title_string));
                qZone.setImageUrl("http://file.carapp.example/face/def/g2x.jpg");
                qZone.setShareType(Platform.SHARE_WEBPAGE);
                ShareManager.getInstance().share(context, QZone.NAME, qZone);
                break;
            case 2130706434: //微信好友
                // The third target uses the Wechat parameters already holding the link, sent as a
                // web page.
                shareParams.setUrl(shareParams.url);
                shareParams.setText(resources.getString(R.string.software_share_friend_title_string));
                shareParams.setImageUrl("http://file.carapp.example/face/def/g2x.jpg");
                //分享链接
                shareParams.shareType = Platform.SHARE_WEBPAGE;
                ShareManager.getInstance().share(context, Wechat.NAME, shareParams);
                break;
            case 2130706435: //微信朋友圈
                // The fourth and fifth targets go through ShareManager helpers that take text,
                // image, link and a final null argument.
                ShareManager.getInstance().shareToWechatMoments(context, resources.getString(R.string.software_share_friend_title_string), "http://file.carapp.example/face/def/g2x.jpg",
                        shareParams.url, null);
                break;
            case 2130706436: //新浪微博
                ShareManager.getInstance().shareToSinaWeibo(context, resources.getString(R.string.software_share_friend_title_string), "http://file.carapp.example/face/def/g2x.jpg",
                        shareParams.url, null);
                break;
            case 2130706437: //通讯录选择分享
                // The sixth target opens the contact picker with request 200, whose result
                // onActivityResult turns into invites.
                showActivityForResult(context, MobileSelectActivity.class, 200);
                break;
            default:
                break;
        }
    }

    /**
     * Every result goes first to the driving fragment, if one exists, with the request code cut to
     * its low 16 bits; for example 0x10065 becomes 0x65. Request codes 200 and 201 are then
     * handled here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if ((drivingFragment != null)) {
            drivingFragment.onActivityResult(requestCode & 0xFFFF, resultCode, data);
        }
        if (requestCode == 200) {
            if (data != null) {
                // The picked members are read from the "FRIENDS_MOBILE_INVITE_RESULT" extra and
                // sent an invite with the share text; a result without data is ignored.
                List memberList = (List) data.getSerializableExtra("FRIENDS_MOBILE_INVITE_RESULT");
                ImagePicker.sendInvite(this, memberList, resources.getString(R.string.software_share_friend_title_string));
            }
        } else if (requestCode == 201) {
            if (data != null) {
                RegionEntity choice = (RegionEntity) data.getSerializableExtra("choice_city_info");

                if (choice != null) {
                    // A choice with empty display text clears both the name and code. Both values
                    // are then saved to AppConfig.
                    if (!StringUtils.isEmpty(choice.getDisplay())) {
                        cityName = choice.getDisplay();
                        cityCode = choice.getCode();
                        setCityTitle(choice.getDisplay());
                    } else {
                        cityName = "";
                        cityCode = "";
                        setCityTitle("");
                    }
                    // 保存配置选项
                    AppConfig.setCityCode(cityCode);
                    AppConfig.setCityName(cityName);
                    // carMainFragment must already exist when a city choice arrives, because this
                    // line uses it without a null check.
                    carMainFragment.indexManager.enabled = true;
                }
            }
        }
    }

    /**
     * 选择城市
     */
    private void chooseCity() {
        Intent intent = new Intent(context, IndexChoiceCityActivity.class);
        intent.putExtra("choiceCityName", cityName);
        startActivityForResult(intent, 201);
    }

    /**
     * 设置城市标题
     * @param title
     */
    public void setCityTitle(String title) {
        if (loggedIn) {
            // hasVehicle is set only when the car window returns a non-empty list.
            if (vehicleListLoaded && carWindow != null) {
                boolean hasVehicle = false;
                if (carWindow != null) {
                    List<CarCord> mayBeSales = carWindow.getCarList();
                    if ((mayBeSales != null) && (mayBeSales.size() > 0)) {
                        hasVehicle = true;
                    }
                }
                if (hasVehicle) {
                    if(!StringUtils.isEmpty(title)){
                        layout_car.setVisibility(View.VISIBLE);
                        carTitleName.setText(title);
                        carTitleName.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.pull_down), null);
                    }

                } else {
                    updateTitleCity(title);
                }
            }else{
                updateTitleCity(title);
            }
        }else{
            updateTitleCity(title);
        }
    }

    /**
     * 更新城市标题
     * @param title
     */
    private void updateTitleCity(String title){
        title_left_layout.setClickable(true);
        layout_car.setVisibility(View.GONE);
        if (!StringUtils.isEmpty(title)) {
            titleName.setText(title);
        } else {
            titleName.setText(resources.getString(R.string.select_city));
        }
        titleName.setCompoundDrawablesWithIntrinsicBounds(null, null, resources.getDrawable(R.drawable.pull_down), null);
        titleName.setCompoundDrawablePadding((int)resources.getDimension(R.dimen.dp_5));
    }

    /**
     * 横竖屏方向监听
     */
    public class OrientationDetector extends OrientationEventListener {
        public OrientationDetector(Context context) {
            super(context);
        }

        @Override
        public void onOrientationChanged(int orientation) {
            if (loggedIn) {
                LogUtils.debug("GoloMainActivity", "GoloMainActivity onOrientationChanged00000:" + orientation);
                if (currentTabIndex == 1 && drivingFragment != null) {
                    if (drivingFragment.getScreenMode() == 0) {
                        // && binds tighter than ||, so this reads as 0 to 30 inclusive, or 330 and
                        // above.
                        if ((orientation >= 0) && (orientation <= 30) || (orientation >= 330)) {
                            // Leaving landscape shows the bar and title again and sets
                            // orientationSwitched, so the next landscape-range reading is taken as
                            // a reset rather than a switch.
                            if (landscapeMode) {
                                LogUtils.debug("GoloMainActivity", "GoloMainActivity onOrientationChanged11111:" + orientation);
                                drivingFragment.switchOrientation(false, 1);
                                bottomMenuLayout.setVisibility(View.VISIBLE);
                                setTitleVisiable(true);
                                orientationSwitched = true;
                                landscapeMode = false;
                            }
                        } else if ((orientation >= 230) && (orientation <= 310)) {
                            if (!landscapeMode) {
                                // Landscape is entered only when the fragment allows it and no
                                // switch is pending. Example: after a resume orientationSwitched
                                // is true, so a reading of 270 restores portrait and clears it; a
                                // following 265 then enters landscape if canSwitchLandscape is
                                // true.
                                if (drivingFragment.canSwitchLandscape() && !orientationSwitched) {
                                    LogUtils.debug("GoloMainActivity", "GoloMainActivity onOrientationChanged22222:" + orientation);
                                    drivingFragment.switchOrientation(false, 0);
                                    bottomMenuLayout.setVisibility(View.GONE);
                                    setTitleVisiable(false);
                                    landscapeMode = true;
                                } else if (orientationSwitched) {
                                    LogUtils.debug("GoloMainActivity", "GoloMainActivity onOrientationChanged33333:" + orientation);
                                    drivingFragment.switchOrientation(false, 1);
                                    bottomMenuLayout.setVisibility(View.VISIBLE);
                                    setTitleVisiable(true);
                                    landscapeMode = false;
                                    orientationSwitched = false;
                                }
                            }
                        }
                    }
                }
            }
        }
    }


}
