/*
 * Shows paged search results for consultation posts. The search term, a JSON label of filter
 * fields and a filter caption come from the launching Intent. loadPage turns them into a parameter
 * map and hands it to the shared RepairLogic. RepairLogic answers through onMessageReceive, which
 * moves onto the UI thread to refill or extend ConsultListAdapter and to switch pull-up loading on
 * or off. Pull-to-refresh asks for page 1, while pull-up loading sends no page index.
 */
package com.renvenix.golo3.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.renvenix.golo3.R;
import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.business.car.vehicle.logic.RepairLogic;
import com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic;
import com.renvenix.golo3.business.im.mine.logic.UserLogic;
import com.renvenix.golo3.car.maintenance.adapter.ConsultListAdapter;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.friends.activity.VoicePlayer;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.view.CommonSearchView;
import com.renvenix.golo3.widget.KJListView;
import com.renvenix.golo3.widget.OnRefreshListener;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 咨询详细搜索结果
 *
 */
public class SearchConsultResultActivity extends BaseActivity implements
        MessageListener, OnRefreshListener {

    /**
     * JSON object text from the "search_lable" extra. Each non-empty value becomes a request
     * parameter, except "advanceKey", whose value replaces searchName.
     */
    private String searchLabel;

    /**
     * Free-text term sent as "search_word". When the label holds "advanceKey", loadPage overwrites
     * this with that value.
     */
    private String searchName;

    /**
     * Image loader that follows the activity's resume, pause and destroy, and is also driven by
     * the list's scroll listener.
     */
    private FinalBitmap bitmapLoader;

    KJListView resultListView;

    ConsultListAdapter resultAdapter;

    /**
     * Taken from ServiceLocator or created and registered there, so it can be shared. onDestroy
     * clears it, unsubscribes from it and releases it.
     */
    RepairLogic repairLogic;

    /**
     * search filter label
     */
    private String searchFilter;

    /**
     * Shown only when searchFilter is non-empty. CommonSearchView then fills it with the caption.
     */
    private RelativeLayout filterView;

    /**
     * Read from the "fragment_position" extra, defaulting to 0, and passed unchanged to every
     * loadPosts call.
     */
    private int fragmentPosition;
    /**
     * Handed to the adapter in initData. It is stopped on pause and released on destroy.
     */
    private VoicePlayer friendsHelper;

    /**
     * Set only when a user is logged in and the current app id is "141"; otherwise it stays null.
     */
    private String pubId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.string.result_cargroup_search,
                R.layout.activity_cargroup_seach_result);
        // The list must be found before initData, because initData sets the divider, pull modes
        // and scroll listener on it.
        resultListView = (KJListView) findViewById(R.id.kjlv_car_group_search_result);
        filterView = (RelativeLayout) findViewById(R.id.tv_search_filter);
        initData();
        if (!StringUtils.isEmpty(searchFilter)) {
            filterView.setVisibility(View.VISIBLE);
            CommonSearchView.showFilter(context, filterView, searchFilter);
        } else {
            filterView.setVisibility(View.GONE);
        }
        initListView();
    }

    /**
     * Reads the Intent extras and builds the adapter, image loader and logic subscription. Missing
     * string extras leave their fields null.
     */
    private void initData() {
        searchLabel = getIntent().getStringExtra("search_lable");
        searchName = getIntent().getStringExtra("search_name");
        searchFilter = getIntent().getStringExtra(
                "search_filter");
        fragmentPosition = getIntent().getIntExtra(
                "fragment_position", 0);
        friendsHelper = new VoicePlayer();
        resultAdapter = new ConsultListAdapter(
                context, -1);
        resultAdapter.setVoicePlayer(friendsHelper);
        bitmapLoader = new FinalBitmap(this);
        resultListView.setDividerHeight((int) resources.getDimension(R.dimen.dp_10));
        // Pull-up loading stays off until a first page of results shows that more may exist.
        resultListView.setPullLoadEnable(false);
        resultListView.setPullRefreshEnable(true);
        resultListView.setOnScrollListener(new com.renvenix.golo3.afinal.bitmap.BitmapScrollListener(
                bitmapLoader, false, true));
        // Reuses a RepairLogic that is already registered. Otherwise it creates one and registers
        // it, so later lookups find the same instance.
        repairLogic = ServiceLocator.get(RepairLogic.class);
        if (repairLogic == null) {
            repairLogic = new RepairLogic(context);
            ServiceLocator.register(repairLogic);
        }
        // Subscribes to exactly the codes that onMessageReceive handles: 1, 2, 25 and 33.
        repairLogic.addListener(this, new int[]{1, 2, 25, 33});
        // The loading view stays up until a code 1 or 2 reply, or a label parse error, replaces or
        // hides it.
        setLoadViewVisibleOrGone(true, R.string.string_loading);
        if (ServiceLocator.get(UserLogic.class).isLoggedIn()) {
            if (AppConfig.currentAppId.equals("141")) {
                pubId = ServiceLocator.get(UserLogic.class).getUserInfo().getPub_id();
            }
        }
    }

    /**
     * init ListView
     */
    private void initListView() {
        resultListView.setNormalText(context
                .getString(R.string.pull_normal_title));
        resultListView
                .setReady(context.getString(R.string.pull_ready_title));
        resultListView.setRefreshingText(context
                .getString(R.string.pull_refreshing_title));
        resultListView.setRefreshTime(new Date().toLocaleString());
        resultListView.setAdapter(resultAdapter);
        resultListView.setOnRefreshListener(this);
        // Starts the first load through the same path a pull-to-refresh uses, requesting page 1.
        onRefresh();
    }

    /**
     * With a page argument the request carries "index". onLoadMore calls this with no argument, so
     * "index" is left out. For example, loadPage(1) starts from {index:"1", size:"10"} before any
     * label or app-specific keys are added.
     */
    private void loadPage(int... page) {
        Map<String, String> params = new HashMap<String, String>();
        if (page != null && page.length > 0) {
            params.put("index", String.valueOf(page[0]));
        }
        params.put("size", String.valueOf(10));
        // Becomes true only when the label sets location_far to something other than "0" and the
        // app is not the user-location build.
        boolean location_far = false;// 判断是距离优先还是时间优先
        if (searchLabel != null) {
            try {
                JSONObject jsonObject = NBSJSONObjectInstrumentation.init(searchLabel);
                Iterator<String> iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    // The "advanceKey" value is not sent under its own name. It replaces
                    // searchName and is sent as "search_word", overriding the term from the
                    // Intent.
                    if ("advanceKey".equals(key)) {
                        searchName = jsonObject.getString(key);
                        continue;
                    }
                    // Empty values are skipped, so only filters that are actually set reach the
                    // request.
                    if (!StringUtils.isEmpty(jsonObject.getString(key))) {
                        params.put(key, jsonObject.getString(key));
                    }
                }
                // Example: the label {"location_far":"1"} on the user-location build adds the
                // user's "lon" and "lat". On any other build it sets location_far to true for
                // loadPosts. The value "0" changes neither. In every case the key itself stays in
                // params.
                if (params.containsKey("location_far")) {
                    if (!params.get("location_far")
                            .toString().equals("0")) {
                        if (AppConfig.userLocationAppId.equals(AppConfig.currentAppId)) {
                            UserLogic userLogic = ServiceLocator.get(UserLogic.class);
                            if (userLogic != null && userLogic.getUserInfo() != null) {
                                params.put("lon", userLogic.getUserInfo().getLongitude());
                                params.put("lat", userLogic.getUserInfo().getLatitude());
                            }
                        } else {
                            location_far = true;
                        }
                    }
                }
                // Sits inside the label branch, so "consult_type" is added only when the label
                // parses without error.
                if ("141".equals(AppConfig.currentAppId)
                        || AppConfig.userLocationAppId.equals(
                        AppConfig.currentAppId)) {
                    params.put("consult_type", "0");
                }
            } catch (JSONException e) {
                // After a parse error only the loading view is hidden. The request still goes out
                // with whatever keys were copied before the failure.
                e.printStackTrace();
                setLoadViewVisibleOrGone(false);
            }
        }
        if (!TextUtils.isEmpty(searchName)) {
            params.put("search_word", searchName);
        }
        // "pflag" is "2" for both the pflag build and the user-location build.
        if (AppConfig.currentAppId.equals(AppConfig.pflagAppId)
                || AppConfig.currentAppId.equals(
                AppConfig.userLocationAppId)) {
            params.put("pflag", "2");
        }
        // On app "121" with a logged-in user, the current car's serial number is added when a car
        // is set and its serial is non-empty.
        if ("121".equals(AppConfig.currentAppId) && ServiceLocator.get(UserLogic.class).isLoggedIn()) {
            if (ServiceLocator.get(VehicleLogic.class).getCurrentCar() != null
                    && !StringUtils.isEmpty(ServiceLocator.get(VehicleLogic.class).getCurrentCar().getSerial_no())) {
                params.put("serial_no", ServiceLocator.get(VehicleLogic.class).getCurrentCar().getSerial_no());
            }
        }
        repairLogic.loadPosts(location_far, fragmentPosition, params);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Dispatches on the result code first and the request code second. RESULT_OK with data for
        // request 400 passes code 33 to repairLogic.fireEvent. Result code 151 for request 500
        // passes code 25.
        switch (resultCode) {
            case Activity.RESULT_OK:
                if (data != null) {
                    switch (requestCode) {
                        case 400:
                            repairLogic.fireEvent(33);
                            break;
                        default:
                            break;
                    }
                }
                break;

            case 151:
                if (requestCode == 500) {
                    repairLogic.fireEvent(25);
                }
                break;
        }
    }

    @Override
    public void onMessageReceive(final Object source, final int messageCode,
                                 final Object... args) {
        // The UI is updated inside runOnUiThread, so replies that arrive on another thread can
        // still touch the views.
        runOnUiThread(new Runnable() {
            @SuppressWarnings("unchecked")
            @Override
            public void run() {
                List<JSONObject> datas = null;
                switch (messageCode) {
                    // For code 1, args[1] is the page number, args[2] the rows and args[3] the
                    // page size. A page above 1 appends rows. Otherwise the adapter is cleared
                    // before appending, so a refresh replaces the list.
                    case 1:
                        setLoadViewVisibleOrGone(false);
                        datas = (List<JSONObject>) args[2];
                        if ((Integer) args[1] > 1) {
                            if (datas != null) {
                                resultAdapter.appendToList(datas);
                                resultListView.stopLoadMore();
                            }
                        } else {
                            resultAdapter.clearDatas();
                            if (datas != null) {
                                resultAdapter.appendToList(datas);
                                resultListView.stopRefresh();
                            }
                        }
                        // Example: a page size of 10 that returns 7 rows turns pull-up loading
                        // off. Exactly 10 rows, or a null list, turn it back on unless the list is
                        // still refreshing.
                        if (datas != null && datas.size() < (Integer) args[3]) {
                            resultListView.setPullLoadEnable(false);
                        } else {
                            if (!resultListView.getIsRefresh()) {
                                resultListView.setPullLoadEnable(true);
                            }
                        }
                        break;
                    // Shows the empty-data view, stops both pull animations and turns off pull-up
                    // loading.
                    case 2:
                        setLoadViewVisibleOrGone(true, "empty_data");
                        resultListView.stopRefresh();
                        resultListView.stopLoadMore();
                        resultListView.setPullLoadEnable(false);
                        break;
                    case 25:
                        // Removes the row whose "post_id" equals the id given in args[1].
                        String postId = (String) args[1];
                        resultAdapter.removeItemById("post_id", postId);
                        break;
                    case 33:
                        setLoadViewVisibleOrGone(true, "empty_data");
                        resultListView.stopRefresh();
                        resultListView.stopLoadMore();
                        resultListView.setPullLoadEnable(false);
                        break;
                }

            }
        });
    }

    /**
     * When a filter caption exists, bodyView is shown with wrap-content size and a 48dp top
     * margin. Without a caption it is hidden.
     */
    final void updateFilterLayout() {
        if (!StringUtils.isEmpty(searchFilter)) {
            bodyView.setVisibility(View.VISIBLE);
            FrameLayout.LayoutParams params =
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(
                    0, (int) resources.getDimension(R.dimen.dp_48),
                    0, 0);
            bodyView.setLayoutParams(params);
        } else {
            bodyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        bitmapLoader.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        bitmapLoader.onPause();
        // Stops any voice clip still playing when the screen leaves the foreground.
        if (friendsHelper != null) {
            friendsHelper.stop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The loader is nulled after shutdown, so the null check keeps a second destroy pass from
        // touching it.
        if (bitmapLoader != null) {
            bitmapLoader.onDestroy();
            bitmapLoader.exitTasksEarly(true);
            bitmapLoader = null;
        }
        // Removing the listener ends the callbacks into this activity before the shared logic is
        // cleared and released.
        if (repairLogic != null) {
            repairLogic.clearRepairs();
            repairLogic.removeListener(this);
            repairLogic.release();
        }
        if (resultAdapter != null) {
            resultAdapter.stopVoice();
            resultAdapter.release();
        }
        if (friendsHelper != null) {
            friendsHelper.release();
        }
    }

    @Override
    public void onRefresh() {
        // Page 1 makes the code 1 reply clear the adapter before adding rows.
        loadPage(1);
    }

    @Override
    public void onLoadMore() {
        // No page index is sent, so paging is left to RepairLogic.
        loadPage();
    }
}
