/*
 * Shows customized emergency search results. onCreate turns the host Intent into request params
 * and subscribes to message code 131077. Loading waits until the fragment is visible and has its
 * view. At that point setUserVisibleHint starts location once per position and subscribes to
 * EmergencyLogic code 40. loadData sends offset and "stype" to searchEmergencies only after a
 * location with coordinates exists. onDestroy stops location, cancels pending requests, drops both
 * listeners and stops media.
 */
package com.renvenix.golo3.search;

import android.app.Activity;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.ViewPagerFragment;
import com.renvenix.golo3.business.map.logic.EmergencyLogic;
import com.renvenix.golo3.customize.emergency.CustomizeEmergencyAdapter;
import com.renvenix.golo3.diag.ConfirmDialog2;
import com.renvenix.golo3.map.logic.mode.LocationResult;
import com.renvenix.golo3.map.manager.LocationEvents;
import com.renvenix.golo3.map.manager.LocationManager;
import com.renvenix.golo3.message.MessageEventCodeManager;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.view.CommonSearchView;
import com.renvenix.golo3.widget.KJListView;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchCustomizeEmergencyResultFragment extends ViewPagerFragment
        implements View.OnClickListener, ViewPagerFragment.RefreshCallback {

    Activity activity;
    KJListView listView;
    CustomizeEmergencyAdapter adapter;
    LocationManager mapManager;
    Resources resources;
    private MediaPlayer mediaPlayer;
    LocationResult location;
    String extraText;
    /**
     * Records the last visibility hint, so onCreateView can replay a hint that arrived before the
     * list existed.
     */
    boolean visibleToUser;
    // 参数集合
    HashMap<String, String> params;
    String searchType;
    /**
     * Sent as "offset" on every load. For example, 0 becomes "0".
     */
    Integer offset = 0;
    Integer pageSize = 20;
    boolean isLoading = false;
    // 判断数据是否已加载过
    public boolean myLoaded;
    public boolean clientLoaded;
    public boolean nearbyLoaded;
    /**
     * Taken from the host Intent's "position". A value of 0 sends "stype" 1, and any other value
     * sends 2.
     */
    int position;
    EmergencyLogic locationLogic;
    TextView consultTimeTitle;
    /**
     * 搜索标签
     */
    private String searchLabel;

    /**
     * 筛选内容
     */
    private String searchFilter;
    private RelativeLayout filterLayout;

    /**
     * Built during field initialization, so it is ready before initAdapter passes it to the
     * adapter.
     */
    private CustomizeEmergencyAdapter.AdapterCallback adapterListener =
            new ResultAdapterCallback(this);

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        resources = activity.getResources();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        params = new HashMap<String, String>();
        getArguments();
        // Runs after onAttach, so getActivity() is available for reading the extras.
        initArguments();
        // messageListener is a field initializer, so it is already set here even though it is
        // declared further down. onDestroy removes it again.
        ServiceLocator.get(MessageEventCodeManager.class)
                .addListener(messageListener, new int[]{131077});
        locationLogic = ServiceLocator.get(EmergencyLogic.class);
        mapManager = new LocationManager();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflateLayout(R.layout.customize_emergeny_search_result_layout, container,
                activity);
        listView = (KJListView) rootView.findViewById(R.id.event_list);
        // The loading view stays up until results arrive or a refresh changes it.
        setLoadViewVisibleOrGone(true, activity.getString(R.string.string_loading));
        // 筛选条件
        filterLayout = (RelativeLayout) rootView.findViewById(R.id.singletxt);
        if (!StringUtils.isEmpty(searchFilter)) {
            filterLayout.setVisibility(View.VISIBLE);
            CommonSearchView.showFilter(getActivity(), filterLayout, searchFilter);
        } else {
            filterLayout.setVisibility(View.GONE);
        }
        // Registers this fragment as the refresh callback, so the pager fragment's refresh reaches
        // onRefresh.
        setRefreshCallback(this);
        consultTimeTitle = (TextView) rootView
                .findViewById(R.id.consult_time_title);
        listView.setOnItemClickListener(new ResultItemClickListener(this));
        // 页面在创建前已设为可见时, 此时开始加载
        if (visibleToUser) setUserVisibleHint(true);
        return rootView;
    }

    /**
     * 初始化参数
     */
    private void initArguments() {
        // Replaces the map made in onCreate. Position 0 gives "my", 1 gives "client", and any
        // other value leaves searchType unset.
        params = new HashMap<String, String>();
        position = getActivity().getIntent().getIntExtra("position", 0);
        if (position == 0) {
            searchType = "my";
        } else if (position == 1) {
            searchType = "client";
        }
        // A name search takes priority. With "search_name" present, the label and caption are
        // never read, so no filter keys are added and the filter row stays hidden.
        if (getActivity().getIntent().hasExtra("search_name")) {
            String search_name = getActivity().getIntent().getStringExtra("search_name");
            params.put("uname", search_name);
        } else {
            if (getActivity().getIntent().hasExtra("search_lable")) {
                searchLabel = getActivity().getIntent().getStringExtra(
                        "search_lable");
            }
            if (getActivity().getIntent().hasExtra(
                    "search_filter")) {
                searchFilter = getActivity().getIntent().getStringExtra(
                        "search_filter");
            }
        }
        if (searchLabel != null) {
            try {
                JSONObject filterObject = NBSJSONObjectInstrumentation.init(searchLabel);// 筛选条件参数解析
                Iterator<String> iterator = filterObject.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    // 筛选参数
                    params.put(key, filterObject.getString(key));
                }
            } catch (JSONException e) {
                // On a parse error, params keep the keys copied before the failure.
                e.printStackTrace();
            }
        }
    }

    /**
     * 加载数据
     */
    public void loadData() {
        // Without a location that has coordinates, no request is sent.
        if (location == null || location.getLclatlng() == null) {
            return;
        }
        params.put("offset", offset + "");
        if (position == 0) {
            params.put("stype", "1");
        } else {
            params.put("stype", "2");
        }
        locationLogic.searchEmergencies(params);
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.visibleToUser = isVisibleToUser;
        // Before onCreateView the list is null, so only the flag is stored. Position 2 uses the
        // "nearby" type and then reaches default, which just breaks.
        if (isVisibleToUser && listView != null) {
            switch (position) {
                case 0:
                    if (!myLoaded) {
                        mapManager.setLocationListener(mapListener);
                        mapManager.startLocation(activity);
                        searchType = "my";
                        // Code 40 replies from EmergencyLogic go to locationListener. onDestroy
                        // removes that subscription.
                        locationLogic.addListener(locationListener, new int[]{40});
                        myLoaded = true;
                    }
                    break;
                case 1:
                    if (!clientLoaded) {
                        mapManager.setLocationListener(mapListener);
                        mapManager.startLocation(activity);
                        searchType = "client";
                        locationLogic.addListener(locationListener, new int[]{40});
                        clientLoaded = true;
                    }
                    break;
                case 2:
                    if (!nearbyLoaded) {
                        mapManager.setLocationListener(mapListener);
                        mapManager.startLocation(activity);
                        searchType = "nearby";
                        locationLogic.addListener(locationListener, new int[]{40});
                        nearbyLoaded = true;
                    }
                default:
                    break;
            }
        }
    }

    /**
     * 绑定适配器
     */
    final void initAdapter() {
        // The adapter is built with whatever location is held when this runs. Pull-to-refresh and
        // pull-up loading are both turned on.
        adapter = new CustomizeEmergencyAdapter(activity, location, adapterListener);
        listView.setAdapter(adapter);
        configureListView(listView, true, true);
        listView.setOnRefreshListener(new ResultRefreshListener(this));
        listView.setOnScrollListener(new ResultScrollListener(this));
    }

    private LocationEvents.LocationListener mapListener =
            new ResultLocationListener(this);

    private MessageListener locationListener = new EmergencySearchListener(this);

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause so the statistics service sees matching page start and
        // end calls.
        StatService.onPageStart(getActivity(), SearchCustomizeEmergencyResultFragment.class.getName());
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(getActivity(), SearchCustomizeEmergencyResultFragment.class.getName());
        // Pausing keeps the player, so playback can continue later.
        pauseMedia();
    }

    /**
     * 列表刷新设置
     */
    private void configureListView(KJListView listView, boolean pullRefresh,
                                   boolean pullToLoadMore) {
        listView.setPullRefreshEnable(pullRefresh);
        listView.setPullLoadEnable(pullToLoadMore);
        listView.setNormalText(
                getResources().getString(R.string.pull_normal_title));
        listView.setReady(getResources().getString(R.string.pull_ready_title));
        listView.setRefreshingText(getResources().getString(
                R.string.pull_refreshing_title));
        listView.setRefreshTime(new Date().toLocaleString());
    }

    /**
     * Returns without a dialog when the host is gone or finishing. The dialog's title, content and
     * button text are set after it is shown. args goes to the dialog listener.
     */
    private void showGrabDialog(final String args) {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        ConfirmDialog2 dialog = new ConfirmDialog2(activity, 0,
                new GrabOrderDialogListener(this, args));
        dialog.show();
        dialog.setTitle(R.string.emergency_grab_order_success);
        dialog.setContentText(R.string.maintenance_contact_delay);
        dialog.setButtonText(R.string.maintenance_contact_inmit, 1);

    }


    @Override
    public void onClick(View view) {
        // Only records the click for tracing and does nothing else.
        NBSEventTrace.onClickEvent(view);
    }

    private MessageListener messageListener = new MessageEventListener(this);

    /**
     * 暂停播放
     */
    private void pauseMedia() {
        // Pauses but keeps the player, and turns off the adapter's playing animation.
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
        if (adapter != null) {
            adapter.setAnimating(false);
        }
    }

    /**
     * 停止播放
     */
    final void stopMedia() {
        // Unlike pauseMedia, this drops the player reference, so a later pause or stop does
        // nothing to it.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer = null;
        }
        if (adapter != null) {
            adapter.setAnimating(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Location is stopped and the listener detached before the logic requests are cancelled,
        // so no late callbacks reach this fragment.
        if (mapManager != null) {
            mapManager.stopLocation();
            mapManager.setLocationListener((LocationEvents.LocationListener) null);
        }
        locationLogic.getRequestManager().cancelAll();
        locationLogic.removeListener(locationListener);
        ServiceLocator.get(MessageEventCodeManager.class)
                .removeListener(messageListener);
        stopMedia();
    }

    @Override
    public void onRefresh() {
        // Shows the loading view before calling loadData. If loadData finds no location, it sends
        // no request and the loading view stays.
        setLoadViewVisibleOrGone(true, activity.getString(R.string.string_loading));
        loadData();
    }
}
