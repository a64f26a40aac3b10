/*
 * Lists recommended groups around the user's position, ten rows per page, and opens a group chat
 * list when a row is tapped. onAttach builds the adapter over the groups list, the GroupInterface,
 * and a LocationManager whose listener stores a GPS or network fix as doubles and calls
 * requestData. With no rows, both visibility and onResume request the first page when both
 * coordinates are above zero, and start locating otherwise. requestGroups builds the query
 * according to AppConfig.APP_ID and sends it through getRecommendGroups; onNotify parses the
 * reply, merges it into groups and advances offset by pageSize. isLoading keeps pull-refresh and
 * load-more from starting a second request while one is pending. A logged-out user is sent to
 * LoginActivity.
 */
package com.renvenix.golo3.cargroup.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mobstat.StatService;
import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.LoginActivity;
import com.renvenix.golo3.activity.ViewPagerFragment;
import com.renvenix.golo3.afinal.bitmap.BitmapScrollListener;
import com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic;
import com.renvenix.golo3.business.im.message.model.GroupEntity;
import com.renvenix.golo3.business.im.mine.logic.UserLogic;
import com.renvenix.golo3.cargroup.adapter.MyGroupAdapter;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.interfaces.im.group.interfaces.CarGroupRRCallBack;
import com.renvenix.golo3.interfaces.im.group.interfaces.GroupInterface;
import com.renvenix.golo3.interfaces.im.group.model.GroupContainer;
import com.renvenix.golo3.map.manager.LocationManager;
import com.renvenix.golo3.message.view.GroupChatListActivity;
import com.renvenix.golo3.tools.MapUtils;
import com.renvenix.golo3.tools.NetworkUtils;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.widget.KJListView;
import com.renvenix.golo3.widget.OnRefreshListener;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 推荐群 的Fragment
 */
public class CarGroupRecommendFragment extends ViewPagerFragment implements View.OnClickListener, RefreshCallback {
    /**
     * 刷新列表
     */
    KJListView listView;
    /**
     * 群列表
     */
    List<GroupEntity> groups = new ArrayList<GroupEntity>();
    /**
     * 群管理类
     */
    private GroupInterface groupInterface;
    /**
     * 定位管理类
     */
    LocationManager locationManager;
    /**
     * 群列表适配器
     */
    MyGroupAdapter adapter;
    /**
     * 经度
     */
    double longitude;
    /**
     * 纬度
     */
    double latitude;
    /**
     * 当前页
     */
    int offset = 0;
    /**
     * 当前车
     */
    private CarCord currentCar = null;
    /**
     * 每页大小
     */
    private int pageSize = 10;
    /**
     * 判断是否正在加载
     */
    boolean isLoading = false;
    /**
     * 上下文
     */
    FragmentActivity activity;

    @Override
    public void onAttach( Activity activity ) {
        super.onAttach(activity);
        // Cached right after attach; used for the adapter, intents, locating and network checks.
        this.activity = getActivity();
        groupInterface = new GroupInterface(this.activity);
        // The adapter gets the same groups list object that onNotify later clears and fills.
        adapter = new MyGroupAdapter(this.activity, groups);
        locationManager = new LocationManager();
        // Read once here and again in onResume when logged in; with APP_ID "121" it decides
        // whether brand_id is sent.
        currentCar = ServiceLocator.getService(VehicleLogic.class).getCurrentCar();
        locationManager.setLocationListener(new BDLocationListener() {

            @SuppressWarnings( "deprecation" )
            @Override
            public void onReceiveLocation( BDLocation location ) {
                // The locating progress is hidden first, whatever the fix type.
                showProgressView(false);
                // Only GPS or network fixes are used; any other type shows the failure text.
                if (location.getLocType() != BDLocation.TypeGpsLocation
                        && location.getLocType() != BDLocation.TypeNetWorkLocation) {
                    showLoadView(false, getString(R.string.location_failed));
                } else {
                    longitude = location.getLongitude();
                    latitude = location.getLatitude();
                    // requestData now sees the stored coordinates and, when both are above zero,
                    // asks for the first page.
                    requestData();
                }
                // Updates stop after each callback, whether or not the fix was usable.
                locationManager.stopLocation();
            }
        });
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
        View view = loadView(R.layout.friends_kj_listview, container, activity);
        //初始化控件
        listView = (KJListView) view.findViewById(R.id.friends_kj_listview);
        //设置无更多
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(false);
        listView.setDividerHeight(0);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new BitmapScrollListener(adapter.getBitmapLoader(), false, true));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick( AdapterView<?> parent, View view, int position, long id ) {
                // Position 0 is not a data row here: position p maps to groups index p - 1, and
                // taps outside the data are ignored.
                position -= 1;
                if (position < 0 || position >= groups.size()) {
                    return;
                }

                GroupEntity groupEntity = groups.get(position);
                Intent intent = new Intent(activity, GroupChatListActivity.class);
                intent.putExtra(GroupChatListActivity.EXTRA_GROUP_ENTITY, groupEntity);
                // The chat list receives the tapped group entity and a true flag under
                // EXTRA_FROM_NOTCARGROUP.
                intent.putExtra(GroupChatListActivity.EXTRA_FROM_NOTCARGROUP, true);
                startActivity(intent);
            }
        });
        listView.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh() {
                // A pull made while a request is pending is dropped; otherwise offset returns to 0
                // so onNotify replaces the rows.
                if (!isLoading) {
                    offset = 0;
                    requestGroups(offset);
                }
            }

            @Override
            public void onLoadMore() {
                // Continues from offset, which counts rows already loaded: after two non-empty
                // pages it is 20.
                if (!isLoading) {
                    requestGroups(offset);
                }
            }
        });
        // Registers this fragment as the RefreshCallback; its refresh() does nothing.
        setRefreshCallback(this);
        return view;
    }

    /**
     * 判断当前状态来请求数据
     */
    final void requestData() {
        /*------ 有地址则请求群，没地址则重新定位  --------*/
        boolean hasRequestedLocation = !(longitude <= 0.0) && !(latitude <= 0.0);
        // Coordinates count as known only when both are above 0.0. The initial 0.0 values send the
        // page to locating first, and the fix callback then calls back here.
        if (hasRequestedLocation) {
            // The argument only gates the parameter blocks in requestGroups; the offset that is
            // sent comes from the offset field.
            requestGroups(0);
        } else {
            // locationManager is null after onDestroy, so no locating starts then.
            if (locationManager != null) {
                showProgressView(true, getString(R.string.locating));
                locationManager.startLocation(activity);
            }
        }
    }

    @Override
    public void setUserVisibleHint( boolean isVisibleToUser ) {
        super.setUserVisibleHint(isVisibleToUser);
        // 登录状态判断
        if (isVisibleToUser && !ServiceLocator.getService(UserLogic.class).isLogin()) {
            // When the page is visible and the user is logged out, the status view shows the login
            // hint with the login action text, and LoginActivity opens at once.
            showLoadView(false, getString(R.string.login_hint_tv_String),
                    getString(R.string.maintenance_immediately_login));
            startActivity(new Intent(getActivity(), LoginActivity.class));
        } else {
            // Also reached when the page is being hidden; the status view is cleared either way.
            showLoadView(false);
            if (isVisibleToUser) {
                // Same rule as requestData, applied only when the list is empty.
                if (groups == null || groups.size() == 0) {

                    /*------ 有地址则请求群，没地址则重新定位  --------*/
                    boolean hasRequestedLocation = !(longitude <= 0.0) && !(latitude <= 0.0);
                    if (hasRequestedLocation) {
                        requestGroups(0);
                    } else {
                        if (locationManager != null) {
                            showProgressView(true, getString(R.string.locating));
                            locationManager.startLocation(activity);
                        }
                    }
                }
            }
        }
    }

    /**
     * 动作提示
     */
    @Override
    protected void onLoadViewClick( TextView tv ) {
        String tip = tv.getText().toString();
        // Only the login action text reacts to a tap; the base handler is not called, so other
        // status texts do nothing here.
        if (getString(R.string.maintenance_immediately_login).equals(tip)) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        }
    }

    @Override
    public void onClick( View view ) {
        // This method only reports the click to NBSEventTrace.
        NBSEventTrace.onClickEvent(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(getActivity(), CarGroupRecommendFragment.class.getName());

        // Image loading resumes here and pauses in onPause.
        adapter.getBitmapLoader().resume();
        // 加载完后刷新数据
        if (ServiceLocator.getService(UserLogic.class).isLogin()) {
            // The current car is reloaded on every resume while logged in, so later requests use
            // the latest choice.
            currentCar = ServiceLocator.getService(VehicleLogic.class).getCurrentCar();
            showLoadView(false);
            // An empty list on resume leads to a request or a new location fix.
            if (groups == null || groups.size() == 0) {
                requestData();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(getActivity(), CarGroupRecommendFragment.class.getName());

        adapter.getBitmapLoader().pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Updates stop and the manager is dropped, so requestData skips locating afterwards.
        if (locationManager != null) {
            locationManager.stopLocation();
            locationManager = null;
        }
        adapter.destroy();
    }

    /**
     * 请求群
     */
    private void requestGroups( int pageIndex ) {
        // Without a network only a toast shows, and isLoading is left as it was.
        if (NetworkUtils.isNetworkAvailable(activity)) {
            // 组装数据
            Map<String, String> param = new HashMap<String, String>();
            // 该版本用到品牌id
            if ("121".equals(AppConfig.APP_ID)) {
                // 如果选择爱车，则把爱车的品牌id加载了，否则不加
                if (currentCar != null) {
                    // Parameters depend on AppConfig.APP_ID. 121 adds the current car's series id
                    // when a car exists, 141 sends brand_id 0, and the default id sends no brand.
                    // Each branch fills the map for every page.
                    if (pageIndex >= 0) {
                        // lon and lat are the stored doubles turned into text, and offset comes
                        // from the field, not from pageIndex; with offset 20 and pageSize 10 the
                        // map holds offset "20" and length "10".
                        param.put("lon", longitude + "");
                        param.put("lat", latitude + "");
                        param.put("brand_id", currentCar.getCar_series_id());
                        param.put("offset", offset + "");
                        param.put("is_force", "1");
                        param.put("length", pageSize + "");// 每页
                    }
                } else {
                    if (pageIndex >= 0) {
                        param.put("lon", longitude + "");
                        param.put("lat", latitude + "");
                        param.put("offset", offset + "");
                        param.put("is_force", "1");
                        param.put("length", pageSize + "");// 每页
                    }
                }
                // The progress view appears only for a first page when no request is pending.
                if (offset == 0 && !isLoading) {
                    showProgressView(true, getString(R.string.string_loading));
                }
            }
            else if ("141".equals(AppConfig.APP_ID)) {
                if (pageIndex >= 0) {
                    param.put("lon", longitude + "");
                    param.put("lat", latitude + "");
                    param.put("brand_id", "0");
                    param.put("offset", offset + "");
                    param.put("is_force", "1");
                    param.put("length", pageSize + "");// 每页
                }
                if (offset == 0 && !isLoading) {
                    showProgressView(true, getString(R.string.string_loading));
                }
            }
            else if (AppConfig.APP_ID.equals(AppConfig.DEFAULT_APP_ID)) {
                if (pageIndex >= 0) {
                    param.put("lon", longitude + "");
                    param.put("lat", latitude + "");
                    param.put("offset", offset + "");
                    param.put("is_force", "1");
                    param.put("length", pageSize + "");// 每页
                }
                if (offset == 0 && !isLoading) {
                    showProgressView(true, getString(R.string.string_loading));
                }
            }
            // Set before sending and cleared only in onNotify; until then, onRefresh and
            // onLoadMore ignore pulls.
            isLoading = true;
            // 请求群信息
            groupInterface.getRecommendGroups(param, new CarGroupRRCallBack() {

                /**
                 * 群对象列表
                 */
                @Override
                protected String onTransact( List<GroupEntity> groupEntities ) {
                    // This and the other onTransact overrides return null; all result handling
                    // happens in onNotify.
                    return null;
                }

                /**
                 * 群创建的回调操作
                 */
                @Override
                protected String onTransact( GroupEntity newCar ) {
                    return null;
                }

                @Override
                protected void onNotify( boolean isSuccess, Bundle params, String errMsg ) {
                    // The progress view and the isLoading lock are released first, on success and
                    // on failure alike.
                    showProgressView(false);
                    isLoading = false;
                    if (isSuccess) {
                        // The raw reply text sits under result_content in the callback bundle.
                        String returnContent = params.getString("result_content");
                        GroupContainer container = null;
                        // With the default APP_ID the reply is a map whose list entry is wrapped
                        // into a new GroupContainer; other ids parse the reply straight into
                        // GroupContainer.
                        if (AppConfig.APP_ID.equals(AppConfig.DEFAULT_APP_ID)) {
                            Map<String, List<GroupEntity>> map = MapUtils.getMap(returnContent);
                            List<GroupEntity> groupEntities = MapUtils.getList(map,
                                    "list");
                            container = new GroupContainer();
                            container.setGroupList(groupEntities);
                        } else {
                            container = MapUtils.getObject(returnContent,
                                    GroupContainer.class);
                        }
                        if (container != null) {
                            if (container.getGroupList() != null) {
                                // An empty page leaves both the rows and offset unchanged; the
                                // empty message shows only when there are no rows yet.
                                if (container.getGroupList().size() == 0) {
                                    if (groups.size() == 0) {
                                        showLoadView(false,
                                                getString(R.string.group_recommend_empty));
                                    }
                                } else {
                                    showLoadView(false);
                                    // offset 0 means a first load or a refresh, so the old rows
                                    // are replaced and load-more is switched on.
                                    if (offset == 0) {
                                        groups.clear();
                                        listView.setPullLoadEnable(true);
                                    }
                                    groups.addAll(container.getGroupList());
                                    adapter.updateData(groups);
                                    // offset counts rows, not pages: with pageSize 10 it goes 0,
                                    // 10, 20 as non-empty pages arrive, even when a page holds
                                    // fewer than 10 rows.
                                    offset += pageSize;
                                }
                            } else {
                                // A missing list on the first page clears the rows and turns
                                // load-more off; on later pages it is ignored.
                                if (offset == 0) {
                                    groups.clear();
                                    listView.setPullLoadEnable(false);
                                }
                            }
                        }
                    } else {
                        // A failure on the first page shows the error message and the
                        // connection-failed text; a failure on a later page only stops the
                        // indicator below.
                        if (offset == 0) {
                            show(errMsg);
                            showLoadView(false, getString(R.string.connet_to_server_failed));
                        }
                    }
                    // Runs after every reply, so the pull indicator stops each time onNotify is
                    // called.
                    listView.onRefreshComplete();
                }

                /**
                 * 获取车群信息的回调
                 */
                @Override
                protected String onTransact() {
                    return null;
                }
            });
        } else {
            Toast.makeText(activity, R.string.no_network_info, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 无需额外处理
     */
    @Override
    public void refresh() {}
}
