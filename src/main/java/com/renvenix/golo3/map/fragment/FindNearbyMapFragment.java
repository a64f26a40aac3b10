/*
 * Shows a map of one category of nearby results, picked by the BUNDLE_INDEX_KEY argument: 0 users,
 * 1 cars, 2 technicians, 3 repair shops, 4 car groups. Once a location with coordinates is known,
 * searchNearby builds a lon/lat/type/sex/dis parameter map and sends it to FindNearbyLogic, or to
 * CarGroupNearbyLogic for groups, while a rotating scan overlay is shown. One shared
 * MessageListener is registered with those logic singletons, and runSearch turns the per-category
 * lists into map markers on a background task. Lifecycle methods add and remove that listener and
 * toggle the paused flag. Tapping a marker opens a chat with that user or group, or the login
 * screen when nobody is logged in.
 */
package com.renvenix.golo3.map.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.LoginActivity;
import com.renvenix.golo3.business.im.discover.cargroup.CarGroupNearbyLogic;
import com.renvenix.golo3.business.im.message.roster.RosterRoleConstants;
import com.renvenix.golo3.business.im.mine.logic.UserLogic;
import com.renvenix.golo3.business.map.logic.FindNearbyLogic;
import com.renvenix.golo3.interfaces.im.group.model.CarGroupNearbyData;
import com.renvenix.golo3.interfaces.map.model.LBSNearByUserInfo;
import com.renvenix.golo3.map.logic.control.GoloMapBaseFragment;
import com.renvenix.golo3.map.logic.mode.LcLatlng;
import com.renvenix.golo3.map.logic.mode.LocationResult;
import com.renvenix.golo3.map.logic.mode.MarkerClickListener;
import com.renvenix.golo3.message.view.MessageActivity;
import com.renvenix.golo3.tools.LogUtils;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.tools.NetworkUtils;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.TaskExecutor;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import message.business.MessageParameters;
import message.model.ChatRoom;

/**
 * 查找附近用户地图
 */
public class FindNearbyMapFragment extends GoloMapBaseFragment implements View.OnClickListener, MarkerClickListener {

    ImageButton posButton;

    private ImageButton bigButton;
    private ImageButton smallButton;

    /**
     * scanning mirrors whether the scan overlay is shown; searchNearby checks it so the overlay is
     * only switched on when it is off.
     */
    RelativeLayout scanBg;
    private boolean scanning = false;
    RotateAnimation scanAnimation;

    /**
     * Must hold a location with coordinates before searchNearby sends any request; otherwise it
     * only shows a failure toast.
     */
    LocationResult location;

    FindNearbyLogic nearbyLogic;
    CarGroupNearbyLogic carGroupLogic;

    Context context;

    /**
     * The default filter 2 is sent unchanged by the user and technician searches, but the car
     * search sends 3 in its place.
     */
    int sexFilter = 2;
    /**
     * Starts at 10, matching distanceOptions[0]; searchNearby overwrites it by parsing the
     * selected option.
     */
    int searchDistance = 10;

    /**
     * Category of this page, from BUNDLE_INDEX_KEY, or 0 without arguments; it picks the list,
     * icon and marker type in onResume and isDataEmpty, and only 4 creates carGroupLogic.
     */
    int pageIndex;

    private ImageView scanImage;

    /**
     * Index into distanceOptions; bindViews sets it back to 0 every time it runs.
     */
    int distanceIndex = 0;
    /**
     * Each entry is both shown in the distance label and parsed with Integer.parseInt, so it must
     * stay a plain decimal integer.
     */
    private String[] distanceOptions = {
            "10",
            "50",
            "100",
            "500"
    };//搜索距离列表（用户选择）

    private TextView searchTipView;
    private TextView disTextView;
    private String disDescription;
    private int whiteColor;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // context is the hosting activity, used for toasts, intents and the logic singletons;
        // whiteColor is read once here because initViews and searchNearby both need it.
        context = activity;
        whiteColor = context.getResources().getColor(R.color.white);
        setLocationEnabled(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments the page falls back to index 0 and modelEnabled to false.
        pageIndex = bundle != null ? bundle.getInt("BUNDLE_INDEX_KEY") : 0;
        modelEnabled = bundle != null && bundle.getBoolean("model");
        // Only the car-group page registers with CarGroupNearbyLogic, under event code 1; case 4
        // of searchNearby needs carGroupLogic, and onDestroy removes the listener.
        if(pageIndex == 4) {
            carGroupLogic = CarGroupNearbyLogic.getInstance(context);
            carGroupLogic.addListener(nearbyCallback , 1);
        }
    }
    boolean modelEnabled = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Every page registers the shared callback with the FindNearbyLogic singleton for six
        // event codes; onResume repeats this with the same codes after onPause or onHiddenChanged
        // removed it.
        nearbyLogic = FindNearbyLogic.getInstance(context);
        nearbyLogic.addListener(nearbyCallback ,
                new int[] {0, 2, 4, 1, 3, 6});
        nearbyLogic.init();
        setSubContentView(new LayoutInitTask(this), 0, new int[]{R.layout.find_nearby_layout});
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    void initViews(View convertView) {
        posButton = (ImageButton) convertView.findViewById(R.id.pos);
        bigButton = (ImageButton) convertView.findViewById(R.id.big);
        smallButton = (ImageButton) convertView.findViewById(R.id.small);
        scanImage = (ImageView) convertView.findViewById(R.id.scan_image);
        scanBg = (RelativeLayout) convertView.findViewById(R.id.scan_bg);

        searchTipView = (TextView) convertView.findViewById(R.id.search_tip);
        disTextView = (TextView) convertView.findViewById(R.id.dis_text);
        // Formats the search_dis string with the current option, e.g. index 0 gives 10, and passes
        // that same value as the text to highlight.
        disDescription = String.format(getString(R.string.search_dis), distanceOptions[distanceIndex]);
        disTextView.setText(NetworkUtils.buildHighlightText(whiteColor, 24,
                disDescription, new String[]{distanceOptions[distanceIndex]}));

        initMapView();
        // Location starts only on a visible page; a hidden page starts it later from
        // setUserVisibleHint if its list is null or empty.
        if (getUserVisibleHint()) {
            startLocation();
        }

    }

    private void initMapView() {
        // One full turn about the image centre every 2000 ms at linear speed, with repeat count -1
        // so it repeats indefinitely; the overlay still starts hidden.
        scanAnimation = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scanAnimation.setDuration(2000L);
        scanAnimation.setInterpolator(new LinearInterpolator());
        scanAnimation.setRepeatCount(-1);
        scanBg.setVisibility(View.GONE);
        scanImage.startAnimation(scanAnimation);
    }

    /**
     * Switches the scan overlay and its animation on or off and records the state in scanning;
     * either way distanceIndex goes back to 0, so the next label and dis value use 10.
     */
    final void bindViews(boolean scanning) {
        distanceIndex =0;

        if (scanning) {
            this.scanning = true;
            scanImage.setAnimation(scanAnimation);
            scanBg.setVisibility(View.VISIBLE);
        } else {
            this.scanning = false;
            scanImage.clearAnimation();
            scanBg.setVisibility(View.GONE);
        }
    }

    /**
     * Hooks the locate and zoom buttons to onClick, a NearbyLocationCallback to location results,
     * this fragment to marker clicks and a NearbyMapLoadedListener to map refreshes; it needs the
     * views found in initViews and the base class mapManager.
     */
    final void addMapListeners() {
        setLocationEnabled(true);
        posButton.setOnClickListener(this);
        bigButton.setOnClickListener(this);
        smallButton.setOnClickListener(this);
        setLocationCallback(new NearbyLocationCallback(this));
        mapManager.setOnMarkerClickListener(this);
        mapManager.setOnMapRefreshListener(new NearbyMapLoadedListener(this));
    }

    void searchNearby(int searchType) {
        if(location == null || location.getLclatlng() == null) {
            Toast.makeText(context, R.string.find_nearby_location_fail, Toast.LENGTH_SHORT).show();
            return;
        }
        // Because bindViews runs only when the overlay is off, distanceIndex is reset to 0 only on
        // the first search of a scan.
        if (!scanning) {
            bindViews(true);
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("lon", "" + location.getLclatlng().getLongitude());
        params.put("lat", "" + location.getLclatlng().getLatitude());
        // getString needs an attached fragment; when detached, the previous disDescription is
        // reused for the label.
        if(getActivity() != null) {
            disDescription = String.format(getString(R.string.search_dis), distanceOptions[distanceIndex]);
        }
        disTextView.setText(NetworkUtils.buildHighlightText(whiteColor, 24,
                disDescription, new String[]{distanceOptions[distanceIndex]}));
        // E.g. distanceIndex 0 gives searchDistance 10, which cases 0 to 3 send as dis.
        searchDistance = Integer.parseInt(distanceOptions[distanceIndex]);
        // Cases 0 and 2 both use requestPage and differ only in type, 0 for ordinary users and 1
        // for technicians; case 1 sends no type and uses requestOffset; case 3 sends no sex and
        // uses requestNearby.
        switch (searchType) {
        case 0:
            params.put("type", "0");
            params.put("sex", "" + sexFilter);
            params.put("dis", "" + searchDistance);
            searchTipView.setText(R.string.search_nearby_golo_users);
            nearbyLogic.requestPage(params , false);
            break;
        case 1:
            params.put("sex", "" + sexFilter);
            params.put("dis", "" + searchDistance);
            // Overwrites the sex value just put, so filter 2 goes out as 3 for the car search.
            if (sexFilter == 2) {
                params.put("sex", "3");
            }
            searchTipView.setText(R.string.search_nearby_golo_cars);
            nearbyLogic.requestOffset(params);
            break;
        case 2:
            searchTipView.setText(R.string.search_nearby_golo_tichs);
            params.put("sex", "" + sexFilter);
            params.put("dis", "" + searchDistance);
            params.put("type", "1");//用户类型：1 技师
            nearbyLogic.requestPage(params , false);
            break;
        case 3:
            params.put("type", "2");//用户类型：2 维修美容用户
            params.put("dis", ""+ searchDistance);
            nearbyLogic.requestNearby(params);
            searchTipView.setText(R.string.search_nearby_golo_shops);
            break;
        case 4:
            // The group search always uses the second option, 50, whatever distanceIndex holds,
            // and leaves searchTipView unchanged.
            params.put("dis", "" + distanceOptions[1]);
            carGroupLogic.requestGroups(params, false);
            break;
        default:
            break;
        }
    }

    /**
     * Does nothing when the list is null or mapManager is not ready; otherwise clears all markers
     * and runs NearbyPageMarkersTask on the executor named after this class with the type, list
     * and icon, while sex and distance are not passed on.
     */
    void runSearch(final int searchIcon, final int sex, final int distance, final String type, final Object data) {
        if(data != null && mapManager != null) {
            if(mapManager != null) {
                mapManager.clearMarkers();
            }
            paused = false;
            TaskExecutor.getInstance(FindNearbyMapFragment.class.getName()).execute(new NearbyPageMarkersTask(this , type, data , searchIcon));
        }
    }

    /**
     * Marks the page paused, then resolves the tapped marker by type and position in the matching
     * list, so position must be a valid index into it; group markers open a group chat, the five
     * user types open a single chat, and a logged-out user gets the login screen.
     */
    @Override
    public void onMarkerClick(int position, final String type, LcLatlng latlng) {
        List<LBSNearByUserInfo> datas = null;
        paused = true;
        UserLogic userLogic = ServiceLocator.getService(UserLogic.class);
        if(userLogic.isLoggedIn()) {
            LBSNearByUserInfo user = null;
            Intent intent = new Intent(context, MessageActivity.class);
            if ("user".equals(type)) {
                datas = userList;
                user = datas.get(position);
            }else
            if ("friends".equals(type)) {
                datas = friendsList;
                user = datas.get(position);
            }else
            if ("cars".equals(type)) {
                datas = carList;
                user = datas.get(position);
            }else
            if ("artificers".equals(type)) {
                datas = artificerList;
                user = datas.get(position);
            }else
            if ("repair".equals(type)) {
                datas = repairList;
                user = datas.get(position);
            }else
            if ("group".equals(type)) {
                // A car group opens its group chat, keyed by the group id.
                CarGroupNearbyData group = groupList.get(position);
                intent.putExtra("Roles", RosterRoleConstants.GROUP_ROLE);
                intent.putExtra("ChatRoom", new ChatRoom(group.getGroup_id(), group.getName(), MessageParameters.Type.group));
                context.startActivity(intent);
                return;
            }
            // Reached only for the five user-list types; the chat room is keyed by the user's id
            // and shows the nick name, and the user's roles go along.
            intent.putExtra("Roles", user.getRoles());
            intent.putExtra("ChatRoom", new ChatRoom(user.getUser_id(), user.getNick_name(), MessageParameters.Type.single));
            context.startActivity(intent);
        } else {
            context.startActivity(new Intent(context, LoginActivity.class));
        }
    }

    @Override
    public void onClick(View v) {
        // Reports the click to the NBSEventTrace agent before dispatching on the view id.
        NBSEventTrace.onClickEvent(v);
        switch (v.getId()) {
            case R.id.pos:
                startLocation();
                break;
            case R.id.big:
                zoomIn();
                break;
            case R.id.small:
                zoomOut();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(getActivity(), FindNearbyMapFragment.class.getName());
        LogUtils.log("FindNearbyMapFragment", "FindNearbyMapFragment onResume");
        // Restores the registration that onPause or onHiddenChanged removed, with the same six
        // event codes as onCreateView.
        if (nearbyLogic != null && nearbyCallback != null) {
            nearbyLogic.removeListener(nearbyCallback);
            nearbyLogic.addListener(nearbyCallback ,
                    new int[] {0, 2, 4, 1, 3, 6});
        }
        paused = false;
        // Redraws whatever this page's list already holds, so returning shows cached markers
        // without a new search; the group page reuses the repair icon.
        switch(pageIndex) {
            case 0:
                runSearch(R.drawable.findnearby_user, sexFilter, searchDistance, "user", userList);
                break;
            case 1:
                runSearch(R.drawable.findnearby_car, sexFilter, searchDistance, "cars", carList);
                break;
            case 2:
                runSearch(R.drawable.findnearby_artificer , sexFilter, searchDistance, "artificers", artificerList);
                break;
            case 3:
                runSearch(R.drawable.findnearby_repair , sexFilter , searchDistance , "repair" , repairList);
                break;
            case 4:
                runSearch(R.drawable.findnearby_repair , sexFilter , searchDistance , "group" , groupList);
                break;
        }
    }

    boolean paused = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtils.log("FindNearbyMapFragment", "setUserVisibleHint 1111");
        if(isVisibleToUser) {
            // Both branches set paused; a page that becomes visible starts a location request only
            // when its list is null or empty, so cached results are kept.
            paused = true;
            if(isDataEmpty()) {
                startLocation();
            }
        } else {
            paused = true;
        }
    }

    /**
     * Returns true when this page's list is null or empty; an index outside 0 to 4 returns false.
     */
    private boolean isDataEmpty() {
        boolean empty = false;
        switch (pageIndex) {
            case 0:
                empty = userList == null || userList.size() == 0;
                break;
            case 1:
                empty = carList == null || carList.size() == 0;
                break;
            case 2:
                empty = artificerList == null || artificerList.size() == 0;
                break;
            case 3:
                empty = repairList == null || repairList.size() == 0;
                break;
            case 4:
                empty = groupList == null || groupList.size() == 0;
                break;
        }
        return empty;

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(hidden) {
            LogUtils.log("FindNearbyMapFragment", "onHiddenChanged 1111");
            paused = true;
            // In this class the callback is added to nearbyLogic in onCreateView and onResume, so
            // after removal it stays off until the view is created again or the fragment resumes.
            if (nearbyLogic != null && nearbyCallback != null) {
                nearbyLogic.removeListener(nearbyCallback);
            }
        } else {
            LogUtils.log("FindNearbyMapFragment", "onHiddenChanged 2222");
            paused = false;
        }
    }

    @Override
    public void onPause() {
        // paused is set before super.onPause, and removing the listener here stops delivery from
        // nearbyLogic until onResume adds it again.
        paused = true;
        LogUtils.log("FindNearbyMapFragment", "FindNearbyMapFragment onPause");
        super.onPause();
        StatService.onPageEnd(getActivity(), FindNearbyMapFragment.class.getName());
        if (nearbyLogic != null && nearbyCallback != null) {
            nearbyLogic.removeListener(nearbyCallback);
        }
    }

    @Override
    public void onDestroy() {
        LogUtils.log("FindNearbyMapFragment", "onDestroy");
        // Undoes the registration that onCreate makes only on page 4; the nearbyLogic registration
        // is removed in onPause instead.
        if (carGroupLogic != null && nearbyCallback != null) {
            carGroupLogic.removeListener(nearbyCallback);
        }
        super.onDestroy();
    }

    /**
     * Cached results per category; a marker's position indexes the list for its type, and
     * friendsList has no page of its own, being read only for friends markers.
     */
    List<LBSNearByUserInfo> userList;
    List<LBSNearByUserInfo> friendsList;
    List<LBSNearByUserInfo> carList;
    List<LBSNearByUserInfo> artificerList;
    List<LBSNearByUserInfo> repairList;
    List<CarGroupNearbyData> groupList;

    /**
     * One listener instance is shared by both logic singletons, so the same object is added and
     * removed at every lifecycle step.
     */
    private MessageListener nearbyCallback = new FindNearbyCallback(this);
}
