/*
 * Lists car groups near the device's current position, page by page, and opens a group chat when a
 * row is tapped. When the fragment is visible and has no rows, startLocation asks LocationManager
 * for a fix. A GPS or network fix stores longitude and latitude as strings and calls loadData,
 * which attaches the adapter and asks CarGroupNearbyLogic for a page of 20. That call returns no
 * rows: the logic notifies this fragment through onMessageReceive, which runs onDataLoaded on the
 * UI thread to read the logic's latest list and merge it into nearbyData. pageOffset holds the
 * next page index; it is reset to 0 on pull-to-refresh and rises by one after each non-empty
 * result.
 */
package com.renvenix.golo3.cargroup.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mobstat.StatService;
import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.ViewPagerFragment;
import com.renvenix.golo3.business.im.discover.cargroup.CarGroupNearbyLogic;
import com.renvenix.golo3.business.im.message.roster.RosterRoleConstants;
import com.renvenix.golo3.cargroup.adapter.CarGroupNearbyAdapter;
import com.renvenix.golo3.interfaces.im.group.model.CarGroupNearbyData;
import com.renvenix.golo3.map.manager.LocationManager;
import com.renvenix.golo3.message.view.MessageActivity;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.widget.KJListView;
import com.renvenix.golo3.widget.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import message.business.MessageParameters;
import message.model.ChatRoom;

/**
 * 车友圈 附近的群 界面
 */
public class CarGroupNearbyFragment extends ViewPagerFragment implements AdapterView.OnItemClickListener, MessageListener {

    /**
     * 附近车群数据
     */
    private List<CarGroupNearbyData> nearbyData;

    /**
     * 列表
     */
    private KJListView listView;

    /**
     * 附近群 适配器
     */
    private CarGroupNearbyAdapter adapter;

    /**
     * 逻辑层
     */
    private CarGroupNearbyLogic nearbyManager;

    /**
     * Host activity cached once; it is also the target of runOnUiThread for logic callbacks.
     */
    private FragmentActivity activity;

    /**
     * 分页
     */
    int pageOffset;

    /**
     * 定位对象
     */
    LocationManager locationManager;
    /**
     * 经度
     */
    String longitude;

    /**
     * 纬度
     */
    String latitude;
    /**
     * 距离
     */
    private String distance;

    @Override
    public void onCreate( Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView, so nearbyManager and activity are ready when the view is built
        // and locating starts.
        initData();
    }

    @Override
    public void setUserVisibleHint( boolean isVisibleToUser ) {
        super.setUserVisibleHint(isVisibleToUser);
        // setUserVisibleHint can arrive before onCreateView while listView is still null; in that
        // case the same check in onCreateView starts locating instead.
        if (isVisibleToUser && listView != null) {
            if (nearbyData == null || nearbyData.size() == 0) {
                startLocation();
            }
        }
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
        View view = loadView(R.layout.fragment_car_group_nearby, container, activity);
        initView(view);
        bindListeners();
        // Covers a fragment that was already marked visible before its view existed.
        if (getUserVisibleHint() && (nearbyData == null || nearbyData.size() == 0)) {
            startLocation();
        }
        return view;
    }

    /**
     * 初始化数据
     */
    private void initData() {
        nearbyManager = CarGroupNearbyLogic.getInstance(getActivity());
        activity = getActivity();
    }

    /**
     * Stays true until the first non-empty result hides the status view; after that, an empty
     * result keeps the current rows and shows no failure text.
     */
    private boolean firstLoad = true;

    /**
     * 初始化视图
     */
    private void initView( View view ) {
        // The locating text stays until loadData swaps it for the loading text or a failed fix
        // replaces it with the failure text.
        showLoadView(true, getString(R.string.locating));
        listView = (KJListView) view.findViewById(R.id.kjlv_car_group_nearby);
        // Load-more stays off until a first page has replaced the rows in onDataLoaded.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
    }

    /**
     * 加载
     */
    final void loadData() {
        // The same list object is handed to the adapter and is later cleared and filled in
        // onDataLoaded.
        if (nearbyData == null) {
            nearbyData = new ArrayList<CarGroupNearbyData>();
        }
        if (adapter == null) {
            adapter = new CarGroupNearbyAdapter(activity, nearbyData);
        }
        listView.setAdapter(adapter);
        showLoadView(true, getString(R.string.string_loading));
        // Requests page pageOffset, which stays 0 until a non-empty result arrives.
        requestNearbyGroups(pageOffset, 20, false);
    }

    /**
     * 增加监听
     */
    private void bindListeners() {
        listView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Going back to page 0 makes onDataLoaded clear the old rows before it adds the
                // new ones.
                pageOffset = 0;
                requestNearbyGroups(pageOffset, 20, false);
            }

            @Override
            public void onLoadMore() {
                // Uses the index already advanced by onDataLoaded: after two loaded pages
                // pageOffset is 2, so the third page is requested.
                requestNearbyGroups(pageOffset, 20, true);
            }
        });
        listView.setOnItemClickListener(this);
    }

    /**
     * 获取附近车群
     */
    private void requestNearbyGroups( int pageIndex, int pageSize, boolean isLoadMore ) {
        //判断定位是否成功，成功开始获取，并对其设置监听
        if (longitude != null && latitude != null) {
            // 加监听
            nearbyManager.addListener(this, 1);
            // offset carries the page index, not a row count; for pageIndex 2 the map holds offset
            // "2" and length "20".
            Map<String, String> param = new HashMap<String, String>();
            param.put("lon", longitude);
            param.put("lat", latitude);
            param.put("dis", distance);
            param.put("offset", String.valueOf(pageIndex));
            param.put("length", String.valueOf(pageSize));
            // The answer arrives later through onMessageReceive, for which this fragment
            // registered just above.
            nearbyManager.getNearbyGroups(param, isLoadMore);
        } else {
            // With no coordinates nothing is sent: the failure text shows and the pull-refresh
            // indicator stops.
            showLoadView(false, getString(R.string.location_failed));
            listView.stopRefreshing();
        }
    }

    /**
     * 对列表项增加点击事件
     */
    @Override
    public void onItemClick( AdapterView<?> parent, View view, int position, long id ) {
        // List position 0 is not a data row here: position p maps to nearbyData index p - 1, and
        // taps outside the data are ignored.
        int firstItemPosition = position - 1;
        if (firstItemPosition < 0 || firstItemPosition >= nearbyData.size()) {
            return;
        }
        CarGroupNearbyData groupData = nearbyData.get(firstItemPosition);
        Intent intent = new Intent(activity, MessageActivity.class);
        intent.putExtra("Roles", RosterRoleConstants.GROUP_ROLE);
        // The chat screen gets the group role and a ChatRoom of group type, built from the tapped
        // group's id and name.
        intent.putExtra("ChatRoom", new ChatRoom(groupData.getGroup_id(), groupData.getName(),
                                                 MessageParameters.Type.group));
        startActivity(intent);
    }

    @Override
    public void onMessageReceive( Object sender, int messageId, Object... params ) {
        // onDataLoaded touches views, so the callback is posted to the UI thread whatever thread
        // the logic calls from.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onDataLoaded();
            }
        });
    }

    /**
     * 数据加载完成
     */
    final void onDataLoaded() {
        // 对于已退出fragment的情况不做处理
        if (!isAdded()) {
            // A callback can land after the fragment has been detached; this return keeps
            // getString and view calls from running then.
            return;
        }

        // 加载完成后，停止刷新和加载更多
        listView.stopRefreshing();

        // Reads the latest page held by the logic; null or empty means nothing new arrived.
        List<CarGroupNearbyData> newData = nearbyManager.getNearbyGroupList();
        if (newData != null && newData.size() > 0) {
            if (firstLoad) {
                showLoadView(false);
                firstLoad = false;
            }

            // Page 0 means a first load or a refresh, so the old rows are replaced and load-more
            // is switched on.
            if (pageOffset == 0) {
                nearbyData.clear();
                listView.setPullLoadEnable(true);
            }
            nearbyData.addAll(newData);

            adapter.updateData(nearbyData);
            // For example, after a refresh pageOffset goes from 0 to 1, so the next load-more
            // sends offset 1.
            pageOffset++;
        } else {
            if (firstLoad) {
                showLoadView(false, getString(R.string.load_data_failed));
            }
        }
    }

    /**
     * 地址获取
     */
    private void startLocation() {
        // The manager and its listener are built once; later calls only start locating again.
        if (locationManager == null) {
            locationManager = new LocationManager();
            //设置定位所触发的线程
            locationManager.setLocationListener(new BDLocationListener() {
                @Override
                public void onReceiveLocation( BDLocation location ) {
                    // Only GPS or network fixes give coordinates; any other result type shows the
                    // failure text and returns.
                    if (location.getLocType() != BDLocation.TypeGpsLocation && location.getLocType() != BDLocation.TypeNetWorkLocation) {
                        showLoadView(false, getString(R.string.location_failed));
                        return;
                    } else {
                        // Stored as decimal strings through string concatenation, ready for the
                        // lon and lat parameters.
                        longitude = location.getLongitude() + "";
                        latitude = location.getLatitude() + "";

                        loadData();
                    }
                    // Reached only after a usable fix, so updates stop once coordinates are stored
                    // and loading has begun.
                    locationManager.stopLocation();
                }
            });
        }
        locationManager.startLocation(activity);
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(getActivity(), CarGroupNearbyFragment.class.getName());

        // adapter stays null until the first loadData, so each lifecycle hook checks it.
        if (adapter != null) {
            adapter.resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(getActivity(), CarGroupNearbyFragment.class.getName());

        if (adapter != null) {
            adapter.pause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Stops location updates when the fragment goes away.
        if (locationManager != null) {
            locationManager.stopLocation();
            locationManager = null;
        }

        if (nearbyManager != null) {
            nearbyManager.destroy();
        }

        if (adapter != null) {
            adapter.destroy();
        }
    }

}
