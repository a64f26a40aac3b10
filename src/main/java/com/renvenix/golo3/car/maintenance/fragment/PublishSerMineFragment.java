/*
 * Shows one tab of the maintenance consultation list inside PublishSerActivity, with the tab
 * chosen by the index passed in the arguments. Loads run through loadData, which builds request
 * parameters from the user type, the tab and whether a pubId is set, and hands them to a shared
 * RepairLogic. RepairLogic keeps a list and a page number for each tab index, and it reports
 * results back through onMessageReceive, which redraws the adapter or shows a prompt. Registration
 * happens in onAttach and removal in onDetach. refreshState runs when the tab is visible and
 * added, whichever of setUserVisibleHint or onCreateView comes later. The newest item's time is
 * saved to ConsultManager so the tab's new-message marker can be cleared.
 */
package com.renvenix.golo3.car.maintenance.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.LoginActivity;
import com.renvenix.golo3.activity.ViewPagerFragment;
import com.renvenix.golo3.business.car.vehicle.logic.RepairLogic;
import com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic;
import com.renvenix.golo3.business.consult.ConsultManager;
import com.renvenix.golo3.business.im.mine.logic.UserLogic;
import com.renvenix.golo3.car.maintenance.activity.PublishSerActivity;
import com.renvenix.golo3.car.maintenance.adapter.PublishSerAdapter;
import com.renvenix.golo3.car.vehicle.activity.VehicleAddNewCarsActivity;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.friends.activity.VoicePlayer;
import com.renvenix.golo3.interfaces.car.maintenance.model.Quotation;
import com.renvenix.golo3.interfaces.car.maintenance.model.RepairInfo;
import com.renvenix.golo3.message.MessageEventCodeManager;
import com.renvenix.golo3.tools.AppManager;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.widget.KJListView;
import com.renvenix.golo3.widget.OnRefreshListener;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Acts as both the message listener for RepairLogic and MessageEventCodeManager and the list's
 * pull-to-refresh listener, so every load goes through loadData and every result comes back
 * through onMessageReceive.
 */
public class PublishSerMineFragment extends ViewPagerFragment implements MessageListener, OnRefreshListener {
    /**
     * Tab position read from BUNDLE_INDEX_KEY, and 0 when there are no arguments; it is the key
     * for every RepairLogic list and page, and for matching code 131078 messages.
     */
    private int index;
    private PublishSerActivity publishActivity;
    PublishSerAdapter adapter;
    private VoicePlayer pollHelper;
    private RepairLogic repairLogic;
    /**
     * Set only when the user is logged in with userType "141" at attach time; whether it is empty
     * decides which table of parameters and saved times non-shop users get.
     */
    private String pubId;
    /**
     * Last value passed to setUserVisibleHint; it is null until that first call, which is why
     * onCreateView compares it with Boolean.TRUE.
     */
    private Boolean userVisible;
    /**
     * Toggle used by updateLastTime: a stale newest entry causes one reload, and the next stale
     * result clears the flag instead of reloading again.
     */
    private boolean staleReloadPending;
    private FrameLayout frameLayout;
    private int screenHeight = 0; // 屏幕高度
    int thirdHeight = 0; //屏幕的3分之一高度
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        // Views and data are only usable once the fragment is added; if the hint comes earlier,
        // onCreateView repeats this check. Hiding the tab stops any voice playback.
        if (isVisibleToUser && isAdded() == true) {
            refreshState();
        } else if (pollHelper != null) {
            pollHelper.stop();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host is cast to PublishSerActivity, so any other host activity throws
        // ClassCastException; later code calls setMessageVisible and tabStrip on it.
        publishActivity = (PublishSerActivity) activity;
        if (ServiceLocator.getService(UserLogic.class).isLogin()) {
            if (AppConfig.userType.equals("141")) {
                pubId = ServiceLocator.getService(UserLogic.class).getUserInfo().getPub_id();
            }
        }
        //维修接口
        repairLogic = ServiceLocator.getService(RepairLogic.class);
        // Reuses the RepairLogic registered in ServiceLocator so every tab sees the same per-index
        // lists; only the first fragment to attach creates and registers one.
        if (repairLogic == null) {
            repairLogic = new RepairLogic(activity);
            ServiceLocator.register(repairLogic);
        }
        // Subscribes to the RepairLogic codes handled in onMessageReceive; onDetach removes this
        // fragment again.
        repairLogic.addListener(this, new int[]{
                1, 2, 25, 33, 38, 4
        });
        // Code 131078 carries a fragment class name and a tab index, and is used to stop this
        // list's refresh animation.
        ServiceLocator.getService(MessageEventCodeManager.class).addListener(this, new int[]{131078});

        Bundle arguments = getArguments();
        if (arguments != null) {
            index = arguments.getInt("BUNDLE_INDEX_KEY");
        }
        // The player and adapter are built here, not in onCreateView, so they exist before
        // initViews, onActivityCreated and any callback. The adapter shares the player, so
        // playback can be stopped on pause or hide.
        pollHelper = new VoicePlayer();
        adapter = new PublishSerAdapter(activity, index);
        adapter.setVoicePlayer(pollHelper);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View contentView = loadView(
                R.layout.busi_publish_ser_mine_layout, container,
                publishActivity);
        initViews(contentView);
        // Covers the case where setUserVisibleHint(true) arrived before the view existed.
        if (Boolean.TRUE.equals(userVisible) && isAdded()) {
            refreshState();
        }
        return contentView;
    }

    /**
     * Assigned in initViews; loadData and the message handlers dereference it, so they depend on
     * the view having been created.
     */
    KJListView listView;
    TextView consultTimeTitle;

    /**
     * 根据不同标签，传入不同的请求参数，
     * 拉取维修咨询列表
     */

    private void loadData(Object... args) {
        // Tab 1 requires a login: without one no request is sent, and the loading view shows a
        // prompt whose button text later picks the action in onLoadingViewClick.
        if (index == 1 && ServiceLocator.getService(UserLogic.class).isLogin() == false) {
            listView.stopRefreshData();
            if (AppConfig.isExperience()) {
                setLoadingProVisible(false, getString(R.string.experience_hint), getString(R.string.exit_expertence));
            } else {
                setLoadingProVisible(false, getString(R.string.login_hint_tv_String), getString(R.string.maintenance_immediately_login));
            }
        } else {
            Map<String, String> params = new HashMap<String, String>();
            // args[0] is the page to request, sent as "index": onRefresh passes "1", while
            // loadMoreData passes nothing, so the key is left out. A non-String argument throws
            // ClassCastException.
            if (args != null && args.length > 0) {
                params.put("index", (String) args[0]);
            }

            // Shop users get flag 1, 2 or 3 by tab, and tab 2 also sends the stored longitude and
            // latitude when user info exists; a tab outside 0 to 2 sends only the page.
            if (AppConfig.userType.equals(AppConfig.shopUserType)) {
                switch (index) {
                    case 0:
                        params.put("flag", "1");
                        break;
                    case 1:
                        params.put("flag", "2");
                        break;
                    case 2:
                        UserLogic userLogic = ServiceLocator.getService(UserLogic.class);
                        if (userLogic != null && userLogic.getUserInfo() != null) {
                            params.put("lon", userLogic.getUserInfo().getLongitude());
                            params.put("lat", userLogic.getUserInfo().getLatitude());
                        }
                        params.put("flag", "3");
                        break;
                    default:
                        break;
                }
            } else if (!StringUtils.isEmpty(pubId)) {
                switch (index) {
                    case 1:
                        if (!("121".equals(AppConfig.userType))) {
                            params.put("consult_type", String.valueOf(1));
                        }
                        break;
                    case 2:
                        if ("141".equals(AppConfig.userType)) {
                            params.put("flag", "2");
                        }
                        break;
                    case 3:
                        if ("141".equals(AppConfig.userType)) {
                            params.put("pflag", "0");
                        }
                        break;
                    case 4:
                    case 5:
                        if ("141".equals(AppConfig.userType)) {
                            params.put("consult_type", String.valueOf(1));
                            params.put("pflag", "1");
                        }
                        break;
                    default:
                        break;
                }
            } else {
                switch (index) {
                    case 1:
                        if (!("121".equals(AppConfig.userType))) {
                        }
                        break;
                    case 2:
                        if ("141".equals(AppConfig.userType)) {
                            params.put("pflag", "0");
                        }
                        // For userType "121", tab 2 is narrowed to the current car's serial
                        // number, but only when logged in and the car has a non-empty serial.
                        if ("121".equals(AppConfig.userType) && ServiceLocator.getService(UserLogic.class).isLogin()
                                && ServiceLocator.getService(VehicleLogic.class).getCurrentCar() != null
                                && !StringUtils.isEmpty(ServiceLocator.getService(VehicleLogic.class).getCurrentCar().getSerial_no())) {
                            params.put("serial_no", ServiceLocator.getService(VehicleLogic.class).getCurrentCar().getSerial_no());
                        }
                        break;
                    case 3:
                    case 4:
                        if ("141".equals(AppConfig.userType)) {
                            params.put("consult_type", String.valueOf(1));
                            params.put("pflag", "1");
                        }
                        break;
                    default:
                        break;
                }
            }

            // The params map is wrapped in an Object array; the result arrives later as a
            // RepairLogic message, and onMessageReceive case 1 stops the refresh animation.
            repairLogic.loadRepairs(false, index, new Object[]{params});
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Shows whatever RepairLogic already holds for this tab, possibly null, before any reload
        // runs.
        adapter.setRepairList(repairLogic.getRepairList(index));
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(getActivity(), PublishSerMineFragment.class.getName());
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(getActivity(), PublishSerMineFragment.class.getName());
        // Only stops playback; the player is released in onDetach.
        if (pollHelper != null) {
            pollHelper.stop();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (adapter != null) {
            adapter.clearCache();
            adapter.recycle();
        }
        if (pollHelper != null) {
            pollHelper.release();
        }
        if (repairLogic != null) {
            // Runs before the listener is removed, reading this tab's list from the shared
            // RepairLogic.
            updateLastTime();
            repairLogic.removeListener(this);
        }
        ServiceLocator.getService(MessageEventCodeManager.class).removeListener(this);
    }

    /**
     * 更新最后一条咨询的最后更新时间
     */
    private void updateLastTime() {
        // Nothing is saved or reloaded while this tab has no list.
        if (repairLogic.getRepairList(index) != null) {
            ConsultManager ccm = ServiceLocator.getService(ConsultManager.class);
            // && binds tighter than ||, so this reads: shop user, or a tab other than 0 and 1.
            if (AppConfig.userType.equals(AppConfig.shopUserType) || index != 0 && index != 1) {
                long lastCheckTime = ccm.getLastCheckTime();
                LinkedHashMap<String, RepairInfo> list = repairLogic.getRepairList(index).getRepairInfos();
                RepairInfo lastConsult = null;
                if (list != null) {
                    // Takes only the first entry in insertion order as the newest; an empty map
                    // leaves it null, which falls through to the reload branch.
                    for (RepairInfo ci : list.values()) {
                        lastConsult = ci;
                        break;
                    }
                    // If the newest entry is at or after the last check time, its time is saved
                    // and the tab's message marker is cleared; otherwise the list is reloaded once.
                    // getCreated() is compared raw but saved divided by 1000, e.g. 123456789 is
                    // saved as 123456.
                    if (lastConsult != null && lastConsult.getCreated() >= lastCheckTime) {
                        // The store that gets the time depends on user type and tab. Shop tab 1
                        // saves the mine time and shop tab 2 the nearby time, while shop tab 0
                        // saves nothing but still clears the marker below.
                        if ("121".equals(AppConfig.userType)) {
                            ccm.saveCarOwnerTime(lastConsult.getCreated() / 1000L);
                        } else if (AppConfig.userType.equals(AppConfig.shopUserType)) {
                            if (index == 1) {
                                ccm.saveMineTime(lastConsult.getCreated() / 1000L);
                            }
                            if (index == 2) {
                                ccm.saveNearbyTime(lastConsult.getCreated() / 1000L);
                            }
                        } else if (AppConfig.userType.equals("141")) {
                            // As in loadData, tabs shift by one when a pubId is set: history is
                            // tab 3 and joined is tab 4, against tabs 2 and 3 without one.
                            if (!StringUtils.isEmpty(pubId)) {
                                if (index == 2) {
                                    ccm.saveMineTime(lastConsult.getCreated() / 1000L);
                                } else if (index == 3) {
                                    ccm.saveHistoryTime(lastConsult.getCreated() / 1000L);
                                } else if (index == 4) {
                                    ccm.saveJoinedTime(lastConsult.getCreated() / 1000L);
                                }
                            } else {
                                if (index == 2) {
                                    ccm.saveHistoryTime(lastConsult.getCreated() / 1000L);
                                } else if (index == 3) {
                                    ccm.saveJoinedTime(lastConsult.getCreated() / 1000L);
                                }
                            }
                        } else if (index == 2) {
                            ccm.saveHistoryTime(lastConsult.getCreated() / 1000L);
                        } else if (index == 3) {
                            ccm.saveJoinedTime(lastConsult.getCreated() / 1000L);
                        }

                        // The marker is hidden even when no time was saved for this user type and
                        // tab.
                        publishActivity.setMessageVisible(index, false);
                    } else if (!staleReloadPending) {
                        // 最新一条早于上次查看时间时重新刷新列表
                        staleReloadPending = true;
                        onRefresh();
                    } else {
                        // A second stale result in a row clears the flag without reloading, which
                        // ends the cycle; a later stale pass may reload once more.
                        staleReloadPending = false;
                    }
                }
            }
        }
    }

    @SuppressWarnings("deprecation")
    @TargetApi(11)
    private void initViews(View contentView) {
        consultTimeTitle = ((TextView) contentView
                .findViewById(R.id.consult_time_title));
        listView = ((KJListView) contentView.findViewById(R.id.publish_ser_list));
        frameLayout = ((FrameLayout) contentView.findViewById(R.id.frameLayout));
        // The full display height sets the one-third threshold for the layout-change test;
        // getHeight is deprecated, hence the suppression above.
        screenHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight();
        thirdHeight = screenHeight/3 ;
        frameLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {

            @Override
            public void onLayoutChange(View v, int left, int top, int right,
                                       int bottom, int oldLeft, int oldTop, int oldRight,
                                       int oldBottom) {
                // Moves are compared only when both bottoms are non-zero, so the first layout is
                // skipped. On a 1920-pixel screen thirdHeight is 640, so the bottom must move more
                // than 640 pixels.
                if (oldBottom != 0 && bottom != 0 &&(oldBottom - bottom > thirdHeight)) {
                    // 输入法出现
                } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > thirdHeight)) {
                }
            }
        });
        // Turns on the load-more footer; pull and footer actions come back as onRefresh and
        // onLoadMore.
        listView.setPullLoadEnable(true);
        listView.setOnRefreshListener(this);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new com.renvenix.golo3.afinal.bitmap.BitmapScrollListener(
                adapter.getImageLoader(), true, true));
    }

    /**
     * 刷新界面状态
     */
    @SuppressLint("WrongViewCast")
    private void refreshState() {
        // Shop users always restart this tab from page 1: reset the page, show the reset list,
        // then reload.
        if (AppConfig.shopUserType.equals(AppConfig.userType)) {
            setLoadingProVisible(true, getString(R.string.string_loading));
            repairLogic.resetPage(index);
            adapter.setRepairList(repairLogic.getRepairList(index));
            onRefresh();
        } else {
            // For "121" on tab 1 and "141" on tab 0 a reload always runs. The page is reset only
            // if it has moved past 1, and the spinner shows only when nothing is cached.
            if ("121".equals(AppConfig.userType) && index == 1 || "141".equals(AppConfig.userType) && index == 0) {
                if (repairLogic.getPageIndex(index) == 1) {
                    if (repairLogic.getRepairList(index) == null) {
                        setLoadingProVisible(true, getString(R.string.string_loading));
                    }
                } else {
                    repairLogic.resetPage(index);
                    adapter.setRepairList(repairLogic.getRepairList(index));
                }
                onRefresh();
            } else {
                // Other tabs reload only when they are on page 1 with no list yet; otherwise the
                // cached list is reused, and past page 1 the loading view is hidden once a list
                // exists.
                if (repairLogic.getPageIndex(index) == 1) {
                    if (repairLogic.getRepairList(index) == null) {
                        setLoadingProVisible(true, getString(R.string.string_loading));
                        onRefresh();
                    } else {
                        adapter.setRepairList(repairLogic.getRepairList(index));
                    }
                } else {
                    if (repairLogic.getRepairList(index) != null) {
                        setLoadingProVisible(false, new String[]{});
                    }
                    adapter.setRepairList(repairLogic.getRepairList(index));
                }
            }
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh and the internal reloads in refreshState and updateLastTime all come
        // here, always asking for page 1.
        loadData(new Object[]{"1"});
    }

    @Override
    public void onLoadMore() {
        loadMoreData();
    }

    /** Next page: without an "index" argument RepairLogic uses this tab's stored page. */
    private void loadMoreData() {
        loadData();
    }

    @Override
    protected void onLoadingViewClick(TextView btn) {
        // The prompt button is identified by its displayed text, so these strings must match those
        // passed to setLoadingProVisible in loadData and onMessageReceive.
        String clickString = btn.getText().toString();
        if (getString(R.string.maintenance_immediately_login).equals(clickString)) {
            publishActivity.showActivity(publishActivity, LoginActivity.class);
        } else if (getString(R.string.maintenance_immediately_publish).equals(
                clickString)) {
            if (ServiceLocator.getService(UserLogic.class).isLogin()) { // 有车才能发布
                // A logged-in user with a current car is moved to page 0 of the host's tab strip;
                // without a car a toast shows and the add-car screen opens.
                if (ServiceLocator.getService(VehicleLogic.class).getCurrentCar() != null) {
                    publishActivity.tabStrip.setCurrentPage(0);
                } else {
                    Toast.makeText(getActivity(), getString(R.string.maintenance_no_car), Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(getActivity(),
                            VehicleAddNewCarsActivity.class));
                }
            } else {
                publishActivity.showActivity(publishActivity, LoginActivity.class);
            }
        } else if (getString(R.string.cargroup_infomation_click_refresh).equals(clickString)) {
            // Resets to page 1 and then loads through onLoadMore, which sends no page argument and
            // so relies on the stored page just reset.
            setLoadingProVisible(true, getString(R.string.string_loading));
            repairLogic.resetPage(index);
            adapter.setRepairList(repairLogic.getRepairList(index));
            onLoadMore();
        } else if (getString(R.string.exit_expertence).equals(clickString)) {
            // Leaving experience mode starts the main activity by name and finishes the current
            // one.
            AppConfig.setExperience(false);
            Intent intent = new Intent();
            intent.setClassName(AppConfig.packageName, AppConfig.getMainActivityName());
            startActivity(intent);
            AppManager.getAppManager().finishActivity(getActivity());
        }
    }

    @Override
    public void onMessageReceive(Object from, int what, Object... args) {
        // List updates happen only while the tab is visible; code 33 is the exception and redraws
        // the adapter every time.
        if (from instanceof RepairLogic) {
            switch (what) {
                case 1: // 获取维修列表完成
                    // The refresh animation stops before args[0], the status string, is checked.
                    if (userVisible) {
                        listView.stopRefreshData();
                        String status = (String) args[0];
                        if (status.equals("suc")) {
                            // Each successful load runs updateLastTime, which may start the single
                            // stale reload described there.
                            updateLastTime();
                            setLoadingProVisible(false, new String[]{});
                            adapter.setRepairList(repairLogic.getRepairList(index));
                            if (repairLogic.getRepairList(index) != null) {
                                listView.setTimeTitle(Arrays.asList(repairLogic
                                        .getRepairList(index).getRepairInfos().values()
                                        .toArray()), consultTimeTitle,
                                        "RepairInfo", "getList_time_title");
                            }
                        } else if (status.equals("nothing")) {
                            // Empty and failed results show a prompt only when no list is cached,
                            // so earlier pages stay visible. Tab 0 shows no prompt for "121"
                            // users; non-shop tab 1 offers the publish button, and every other
                            // case offers refresh.
                            if (isAdded()
                                    && repairLogic.getRepairList(index) == null) {
                                if (index == 0) {
                                    if (!AppConfig.userType.equals("121")) {
                                        setLoadingProVisible(false, getString(R.string.load_data_null),
                                                getString(R.string.cargroup_infomation_click_refresh));
                                    }
                                } else {
                                    if (AppConfig.userType
                                            .equals(AppConfig.shopUserType)) {
                                        setLoadingProVisible(false, getString(R.string.load_data_null),
                                                getString(R.string.cargroup_infomation_click_refresh));
                                    } else if (index == 1) {
                                        setLoadingProVisible(false, getString(R.string.load_data_null),
                                                getString(R.string.maintenance_immediately_publish));
                                    } else {
                                        setLoadingProVisible(false, getString(R.string.load_data_null),
                                                getString(R.string.cargroup_infomation_click_refresh));
                                    }
                                }
                            }
                        } else if (status.equals("fal")) {
                            if (isAdded()
                                    && repairLogic.getRepairList(index) == null) {
                                setLoadingProVisible(false, getString(R.string.get_data_failure),
                                        getString(R.string.cargroup_infomation_click_refresh));
                            }
                        }
                    }
                    break;
                case 2: // 回复维修完成
                    // Reply results also need the tab to be resumed, so only the tab on screen
                    // shows a toast.
                    if (userVisible && isResumed()) {
                        String status = (String) args[0];
                        if (status.equals("suc")) {
                            adapter.setRepairList(repairLogic.getRepairList(index));
                            Toast.makeText(publishActivity, R.string.maintenance_reply_suc, Toast.LENGTH_SHORT).show();
                        } else if (status.equals("fal")) {
                            Toast.makeText(publishActivity, R.string.maintenance_reply_fail, Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                case 33: // 刷新ListView
                    adapter.setRepairList(repairLogic.getRepairList(index));
                    break;
                // Does the same as the refresh button: reset to page 1, then load without a page
                // argument.
                case 38:
                    if (userVisible) {
                        repairLogic.resetPage(index);
                        adapter.setRepairList(repairLogic.getRepairList(index));
                        onLoadMore();
                    }
                    break;
                case 25: // 刷新页面状态
                    if (userVisible && isAdded()) {
                        setLoadingProVisible(false, new String[]{});
                        // The loading view is hidden first because refreshState only shows it
                        // again when it has to wait for data.
                        refreshState();
                    }
                    break;
                case 4://获取报价
                    if (userVisible && isAdded()) {
                        String status = (String) args[0];
                        if (status.equals("suc")) {
                            // args[1] and args[2] must be a Quotation and its RepairInfo; the
                            // quotation is merged into the shared lists before the redraw.
                            Quotation quotation = (Quotation) args[1];
                            RepairInfo repairInfo = (RepairInfo) args[2];
                            if (quotation!=null&&repairInfo!=null) {
                                repairLogic.addQuotationToRepairs(quotation,repairInfo);
                                adapter.setRepairList(repairLogic.getRepairList(index));
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        } else if (from instanceof MessageEventCodeManager) {
            switch (what) {
                case 131078: {
                    if (args != null) {
                        String toFragment = (String) args[0];
                        // This local index shadows the int field, hence this.index below; a
                        // message targets one tab by class name and by index text, for example
                        // "2".
                        String index = (String) args[1];
                        if (toFragment.equals(PublishSerMineFragment.class
                                .getName())
                                && String.valueOf(this.index).equals(index)) {
                            // Posted to the list's queue so stopRefreshData runs on the UI thread.
                            listView.post(new Runnable() {

                                @Override
                                public void run() {
                                    listView.stopRefreshData();
                                }

                            });
                        }
                    }
                }
                break;

            }
        }
    }
}
