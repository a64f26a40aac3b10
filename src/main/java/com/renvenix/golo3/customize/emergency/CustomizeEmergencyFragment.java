/*
 * Shows one paged list of rescue orders, chosen by the "BUNDLE_INDEX_KEY" argument: 0 for the
 * user's own orders, 1 for the latest orders or 2 for nearby orders. The first time the page
 * becomes visible with its list view built, it starts locating and subscribes the shared data
 * listener to emergencyLogic. After that, requestList and onReload put page, size and the current
 * coordinates into the shared params map and pass it to the request method matching listType; they
 * send nothing while location lacks coordinates. onDestroy stops locating, cancels pending
 * requests, drops both listeners and stops playback.
 */
package com.renvenix.golo3.customize.emergency;

import android.app.Activity;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.ViewPagerFragment;
import com.renvenix.golo3.business.map.logic.EmergencyLogic;
import com.renvenix.golo3.diag.ConfirmDialog2;
import com.renvenix.golo3.map.logic.mode.LocationResult;
import com.renvenix.golo3.map.manager.LocationEvents;
import com.renvenix.golo3.map.manager.LocationManager;
import com.renvenix.golo3.message.MessageEventCodeManager;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.widget.KJListView;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import message.log.DebugLog;

/**
 * 定制救援订单Fragment
 */
public class CustomizeEmergencyFragment extends ViewPagerFragment
        implements OnClickListener, ViewPagerFragment.OnPageReloadListener {
    /**
     * 声明ListView
     */
    KJListView listView;
    /**
     * 当前页
     */
    Integer page = 1;
    /**
     * 每页多少条
     */
    Integer pageSize = 20;
    /**
     * 声明listView 适配器
     */
    CustomizeEmergencyAdapter adapter;
    /**
     * 数据管理类
     */
    EmergencyLogic emergencyLogic;
    /**
     * 位置管理类
     */
    LocationManager mapManager;
    /**
     * Filled in onAttach from the attached activity's resources.
     */
    Resources resources;
    /**
     * 当前位置
     */
    LocationResult location;
    /**
     * 请求类型： 0我的救援 1最新订单 2 附近救援
     */
    int listType;
    /**
     * 是否加载我的列表
     */
    public boolean myLoaded;
    /**
     * 是否加载最新订单列表
     */
    public boolean clientLoaded;
    /**
     * 是否加载附近订单列表
     */
    public boolean nearbyLoaded;

    /**
     * Kept from onAttach and used for inflation, strings and starting location, so those calls
     * assume the fragment is attached.
     */
    Activity activity;

    boolean loaded = false;


    /**
     * Remembers the last visibility hint so that onCreateView can replay it, because a hint that
     * arrives before the list view exists only gets recorded.
     */
    boolean userVisible;
    String pendingText;
    /**
     * 发送到服务器的请求参数
     */
    Map<String, String> params;
    TextView consultTimeTitle;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        this.resources = this.activity.getResources();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        params = new HashMap<>();
        Bundle b = getArguments();
        // Without arguments the list type falls back to 0, the user's own orders.
        listType = b != null ? b.getInt("BUNDLE_INDEX_KEY") : 0;
        // messageListener is subscribed for event code 131077 on a manager obtained from the
        // ServiceLocator rather than owned by this fragment, which is why onDestroy removes it
        // again.
        ServiceLocator.get(MessageEventCodeManager.class)
                .addListener(messageListener, new int[]{131077});
        emergencyLogic = ServiceLocator.get(EmergencyLogic.class);
        // Each fragment owns its own LocationManager, and onDestroy stops it and detaches its
        // listener.
        mapManager = new LocationManager();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflateView(R.layout.find_nearby_list, container, activity);
        listView = (KJListView) view.findViewById(R.id.myKJListView);
        // The loading indicator is shown as soon as the view is built, before any location or data
        // is available.
        showLoading(true, activity.getString(R.string.string_loading));
        // Registers onReload as this page's reload callback.
        setOnPageReloadListener(this);
        // 服务时间说明
        consultTimeTitle = (TextView) view.findViewById(R.id.consult_time_title);
        listView.setOnItemClickListener(new ItemClickListener(this));
        // 页面在创建前已设为可见时, 此时开始加载
        if (userVisible) setUserVisibleHint(true);
        return view;
    }

    /**
     * 按当前位置请求订单列表
     */
    public void requestList() {
        // Nothing is sent until a location with coordinates has been stored, so a call before the
        // first fix does nothing.
        if (location != null
                && location.getLclatlng() != null) {
            // The same params map is reused on every request and these four keys are overwritten
            // each time; with the defaults it holds "page"="1" and "size"="20".
            params.put("page", String.valueOf(page));
            params.put("size", String.valueOf(pageSize));
            params.put("lon", location.getLclatlng().getLongitude() + "");
            params.put("lat",
                    location.getLclatlng().getLatitude() + "");
            DebugLog.debug("getListDate--------------", location.getLclatlng().getLatitude() + "-"
                    + location.getLclatlng().getLongitude());
            // listType decides which request goes out; any value other than 0, 1 or 2 sends
            // nothing.
            switch (listType) {
                // Type 0 also adds the status filter "1,2,4,5", which then stays in the map for
                // later requests from this instance.
                case 0:
                    // 我的救援
                    params.put("status", "1,2,4,5");
                    emergencyLogic.requestMyList(params);
                    break;
                case 1:
                    // 最新订单
                    emergencyLogic.requestClientList(params);
                    break;
                case 2:
                    // 附近订单
                    emergencyLogic.requestNearbyList(params);
                default:
                    break;
            }
        }
    }

    /**
     * Visibility triggers the one-time setup for this page's list type; until listView exists the
     * hint is only recorded.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        if (isVisibleToUser && listView != null) {

            // Each case starts locating and subscribes dataListener once, guarded by its own flag;
            // since listType is fixed in onCreate, an instance only ever sets one of the three
            // flags. The event codes differ per type: 0 uses 35, 3, 6 and 41, 1 uses 36, 6 and 41,
            // and 2 uses 37, 6 and 41.
            switch (listType) {
                case 0:
                    // 我的
                    if (!myLoaded) {
                        // 定位
                        mapManager.setLocationListener(locationListener);
                        // The listener is installed before locating starts so that the first fix
                        // reaches it.
                        mapManager.startLocation(activity);
                        category = "my";

                        // 添加到数据监听
                        emergencyLogic.addListener(dataListener, new int[]{35, 3, 6, 41});
                        // The flag is set after subscribing, so later visibility changes do not
                        // add the same listener again.
                        myLoaded = true;
                    }
                    break;
                case 1:
                    // 最新
                    if (!clientLoaded) {
                        // 定位
                        mapManager.setLocationListener(locationListener);
                        mapManager.startLocation(activity);
                        category = "client";
                        // 添加到数据监听
                        emergencyLogic.addListener(dataListener, new int[]{36, 6, 41});
                        clientLoaded = true;
                    }
                    break;
                case 2:
                    // 附近
                    if (!nearbyLoaded) {
                        // 定位
                        mapManager.setLocationListener(locationListener);
                        mapManager.startLocation(activity);

                        category = "nearby";
                        // 添加到数据监听
                        emergencyLogic.addListener(dataListener, new int[]{37, 6, 41});
                        nearbyLoaded = true;
                    }
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * Holds "my", "client" or "nearby" after the first visible setup, matching listType, and is
     * null before that.
     */
    String category;



    /**
     * 数据监听
     */
    private MessageListener dataListener = new DataListenerImpl(this);


    /**
     * list适配器回调监听
     */
    private CustomizeEmergencyAdapter.AdapterCallback adapterListener = new AdapterCallbackImpl(this);


    /**
     * Creates the adapter with whatever location is stored at this moment, which may be null, and
     * wires the refresh and scroll handlers; listView must already exist from onCreateView.
     */
    final void initListView() {
        // 数据适配器
        adapter = new CustomizeEmergencyAdapter(activity, location,
                adapterListener);
        listView.setAdapter(adapter);
        // Turns on both pull-to-refresh and pull-to-load-more.
        configureListView(listView, true, true);
        // 刷新监听
        listView.setOnRefreshListener(new RefreshListener(this));
        // 滚动监听
        listView.setOnScrollListener(new ScrollListener(this));



    }

    /**
     * Created together with the fragment and bound to it; setUserVisibleHint hands it to
     * mapManager and onDestroy detaches it.
     */
    private LocationEvents.LocationListener locationListener = new LocationListenerImpl(this);

    @Override
    public void onClick(View v) {
        // Only reports the click to the tracing agent; the fragment handles no clicks of its own.
        NBSEventTrace.onClickEvent(v);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start here and page end in onPause bracket each visible period for the statistics
        // service.
        StatService.onPageStart(getActivity(), CustomizeEmergencyFragment.class.getName());
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(getActivity(), CustomizeEmergencyFragment.class.getName());
        // Playback is paused rather than stopped when the page leaves the foreground, so the
        // player is kept.
        pausePlayback();
    }

    /**
     * 设置列表的刷新开关和提示文字
     */
    private void configureListView(KJListView myListView,
                                   boolean pullRefreshEnable, boolean pullLoadEnable) {

        myListView.setPullRefreshEnable(pullRefreshEnable);
        // 上拉刷新功能开关
        myListView.setPullLoadEnable(pullLoadEnable);

        myListView.setNormalText(getResources().getString(
                R.string.pull_normal_title));
        myListView.setReady(getResources()
                .getString(R.string.pull_ready_title));
        myListView.setRefreshingText(getResources().getString(
                R.string.pull_refreshing_title));

        // The refresh time label shows the moment the list was configured, in the device's locale
        // format.
        myListView.setRefreshTime(new Date().toLocaleString());
    }


    /**
     * 抢单成功后 提示拨打客户电话
     */
    void showGrabSuccessDialog(final String tel) {
        // The dialog needs a live activity, so nothing is shown when the fragment is detached or
        // its activity is finishing.
        final Activity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {
            // The listener receives the customer's phone number; the title, message and the text
            // of button 1 are set after show is called.
            ConfirmDialog2 dialog = new ConfirmDialog2(activity, 0,
                    new GrabSuccessListener(this, tel));
            dialog.show();
            dialog.setTitle(R.string.emergency_grab_order_success);
            dialog.setContentText(R.string.maintenance_contact_delay);
            dialog.setButtonText(R.string.maintenance_contact_inmit, 1);
        }
    }


    private MediaPlayer mediaPlayer;
    /**
     * 暂停播放
     */
    private void pausePlayback() {
        // Pausing keeps the player, while stopPlayback also drops the reference.
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
        if (adapter != null) {
            // In both cases the adapter's animation flag is cleared, so the adapter no longer
            // animates.
            adapter.setAnimating(false);
        }
    }

    /**
     * 停止播放
     */
    final void stopPlayback() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            // Clearing the reference makes later pause and stop calls skip the player.
            mediaPlayer = null;
        }
        if (adapter != null) {
            adapter.setAnimating(false);
        }
    }

    /**
     * 释放资源
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mapManager != null) {
            // Locating is stopped and the listener detached so that no fix arrives after
            // destruction.
            mapManager.stopLocation();
            mapManager.setLocationListener((LocationEvents.LocationListener) null);
        }
        // Pending requests are cancelled and dataListener is removed, so their results are no
        // longer delivered to this fragment.
        emergencyLogic.getRequestManager().cancelAll();
        emergencyLogic.removeListener(dataListener);
        // 页面销毁记得去掉监听器
        ServiceLocator.get(MessageEventCodeManager.class).removeListener(messageListener);
        stopPlayback();
    }

    /**
     * 重新加载当前列表
     */
    @Override
    public void onReload() {
        // A reload shows the loading indicator first and then builds the same request as
        // requestList, so it also sends nothing without coordinates.
        showLoading(true, activity.getString(R.string.string_loading));
        if (location != null
                && location.getLclatlng() != null) {
            params.put("page", String.valueOf(page));
            params.put("size", String.valueOf(pageSize));
            params.put("lon", location.getLclatlng().getLongitude() + "");
            params.put("lat",
                    location.getLclatlng().getLatitude() + "");
            switch (listType) {
                case 0:
                    // 我的救援
                    params.put("status", "1,2,4,5");
                    emergencyLogic.requestMyList(params);
                    break;
                case 1:
                    // 最新订单
                    emergencyLogic.requestClientList(params);
                    break;
                case 2:
                    // 附近订单
                    emergencyLogic.requestNearbyList(params);
                default:
                    break;
            }
        }
    }

    /**
     * Subscribed in onCreate for code 131077 and removed in onDestroy.
     */
    private MessageListener messageListener = new MessageEventListener(this);


}
