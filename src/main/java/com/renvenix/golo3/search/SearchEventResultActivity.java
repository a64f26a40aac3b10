/*
 * Shows event search results. The intent supplies a type plus a keyword or a JSON label map, one
 * location fix adds coordinates, and ActivityLogic runs the search and answers through a listener
 * registered for code 37. The reply's extra names the outcome, and handleResult turns it into
 * appended rows, a fresh list after a refresh, a toast or a no-data view. refreshRequested is set
 * by each request and read by handleResult, and it decides whether rows are replaced or added.
 * Tapping a row opens a detail screen, and an edited event returned from it updates its row.
 */
package com.renvenix.golo3.search;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.business.event.logic.ActivityLogic;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.event.ActivityDetail;
import com.renvenix.golo3.event.BusinessActivityDetail;
import com.renvenix.golo3.event.CreateActivity;
import com.renvenix.golo3.event.adapter.EventAdapter;
import com.renvenix.golo3.http.JsonResult;
import com.renvenix.golo3.interfaces.event.model.EventInfo;
import com.renvenix.golo3.interfaces.event.model.EventListInfo;
import com.renvenix.golo3.map.logic.mode.LocationResult;
import com.renvenix.golo3.map.manager.LocationEvents;
import com.renvenix.golo3.map.manager.LocationManager;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.view.CommonSearchView;
import com.renvenix.golo3.widget.KJListView;
import com.renvenix.golo3.widget.OnRefreshListener;

import java.net.HttpURLConnection;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchEventResultActivity extends BaseActivity implements AdapterView.OnItemClickListener, OnRefreshListener {

    private EventAdapter adapter;
    KJListView listView;
    private FinalBitmap bitmapLoader;
    ActivityLogic activityLogic;
    private EventInfo selectedEvent;
    LocationManager locationManager;
    double latitude, longitude;
    private Map<String, String> requestParams;
    private String searchLabel;
    private RelativeLayout singleTextLayout;
    private String searchFilter;
    private int selectedPosition = 0;
    private boolean refreshRequested;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before the list is looked up, and readIntentParams must run before
        // initListView, which reads searchFilter. initLogic then puts the adapter on the list. The
        // first request is sent from the location callback and uses the activityLogic set in
        // initLogic.
        super.onCreate(savedInstanceState);
        initView(R.string.result_cargroup_search, R.layout.event_list_layout);
        readIntentParams();
        initListView();
        initLocation();
        initLogic();
    }

    private void initListView() {
        setLoadViewVisibleOrGone(true, R.string.loading);
        listView = (KJListView) findViewById(R.id.event_list);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(false);
        listView.setNormalText(getResources().getString(R.string.pull_normal_title));
        listView.setReady(getResources().getString(R.string.pull_ready_title));
        listView.setRefreshingText(getResources().getString(R.string.pull_refreshing_title));
        listView.setRefreshTime(new Date().toLocaleString());
        listView.setOnRefreshListener(this);
        listView.setOnItemClickListener(this);
        singleTextLayout = (RelativeLayout) findViewById(R.id.singletxt);
        if (!StringUtils.isEmpty(searchFilter)) {
            singleTextLayout.setVisibility(View.VISIBLE);
            CommonSearchView.showFilterLabels(context, singleTextLayout, searchFilter);
        } else
            singleTextLayout.setVisibility(View.GONE);
    }

    /**
     * type is always sent, defaulting to 1. A search_name extra becomes the keyword, and the label
     * and filter extras are then skipped. Otherwise each key of the search_lable JSON is copied in
     * as a string; a label that fails to parse is only logged, and keys copied before the failure
     * stay.
     */
    private void readIntentParams() {
        requestParams = new HashMap<String, String>();
        Intent intent = getIntent();
        int type = intent.getIntExtra("type", 1);
        requestParams.put("type", String.valueOf(type));
        if (intent.hasExtra("search_name")) {
            String keyword = intent.getStringExtra("search_name");
            requestParams.put("keyword", keyword);
        } else {
            if (intent.hasExtra("search_lable")) {
                searchLabel = intent.getStringExtra("search_lable");
                if (searchLabel != null)
                    try {
                        JSONObject json = new JSONObject(searchLabel);
                        Iterator<String> it = json.keys();
                        while (it.hasNext()) {
                            String key = it.next();
                            requestParams.put(key, json.getString(key));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
            }
            if (intent.hasExtra("search_filter")) {
                searchFilter = getIntent().getStringExtra("search_filter");
            }
        }
    }

    private void initLogic() {
        bitmapLoader = new FinalBitmap(this);
        activityLogic = ActivityLogic.getInstance(this);
        activityLogic.init();
        activityLogic.addListener(logicListener, 37);
        // The value 6 given to the adapter here is the same one passed to searchEvents,
        // clearEvents and the detail screen's service_type.
        adapter = new EventAdapter(this, bitmapLoader, 6);
        listView.setAdapter(adapter);
    }

    private void initLocation() {
        locationManager = new LocationManager();
        locationManager.init(this);
        locationManager.requestLocation(locationListener);
    }

    private LocationEvents.LocationListener locationListener = new LocationEvents.LocationListener() {
        @Override
        public void onLocationResult(LocationResult result) {
            locationManager.removeListener(locationListener);
            /*
             * 参数校验
             */
            if (result == null) {
                // Without a fix no search is sent, and the failure view is shown.
                showFailedView(noLoactionResultRefreshform, R.string.fail_to_get_location_inf);
                return;
            }

            hideProgressDialog();

            latitude = result.getLat();
            longitude = result.getLon();

            int type = SearchEventResultActivity.this.getIntent()
                    .getIntExtra("type", 1);
            // The first search is a refresh, so its successful reply starts the list from a new
            // adapter. These arguments become the varargs array [type, "refresh", null].
            requestEvents(type, "refresh", null);
            SearchEventResultActivity.this.locationManager
                    .removeListener(SearchEventResultActivity.this.locationListener);
        }
    };

    private void requestEvents(Object... obj) {
        // refreshRequested is true when any argument equals "refresh". onRefresh and the retry tap
        // pass it, but onLoadMore passes nothing, so load-more rows are added to the existing
        // ones. The coordinates overwrite the previous ones in the shared map, and the whole
        // argument array goes on to searchEvents.
        refreshRequested = Arrays.asList(obj).contains("refresh");
        requestParams.put("lat", latitude + "");
        requestParams.put("lon", longitude + "");
        activityLogic.searchEvents(6, requestParams, obj);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos,
                            long arg3) {

        // The row is taken from the view's own adapter with pos unchanged. Events with cat 1 open
        // ActivityDetail and every other cat opens BusinessActivityDetail. Request code 15 is the
        // one onActivityResult handles, and selectedEvent is kept so that result can be merged
        // into it.
        selectedEvent = (EventInfo) parent.getAdapter().getItem(pos);
        if (selectedEvent == null) {
            return;
        }
        Intent intent;
        if (selectedEvent.getCat() != 1) {
            intent = new Intent(this, BusinessActivityDetail.class);

        } else {
            intent = new Intent(this, ActivityDetail.class);

        }
        intent.putExtra("id", selectedEvent.getId());
        intent.putExtra("dis", selectedEvent.getDis());
        intent.putExtra("service_type", 6);
        selectedPosition = pos;
        startActivityForResult(intent, 15);
    }

    MessageListener logicListener = new MessageListener() {
        @SuppressWarnings("unchecked")
        @Override
        public void onLoaded(int what, Object object, boolean success) {
            if (what == 37) {
                // Only code 37 is handled. A null result shows a network error toast.
                hideProgressDialog();
                JsonResult<EventListInfo> jsonData = (JsonResult<EventListInfo>) object;
                if (jsonData == null) {
                    toast(R.string.net_error);
                    return;
                }
                int status = jsonData.getStatus();
                // The extra holds the outcome name, such as suc, no_more_data or empty, that
                // handleResult branches on.
                String type = (String) jsonData.getExtra();
                switch (status) {
                    case HttpURLConnection.HTTP_OK:
                        // On 200 the event map is turned into a list, and the outcome from the
                        // extra decides what happens to it.
                        EventListInfo result = jsonData.getData();
                        List<Object> list = toObjectList(result);
                        handleResult(type, list);
                        listView.stopRefresh();
                        listView.stopLoadMore();
                        break;
                    case HttpURLConnection.HTTP_NO_CONTENT:
                        // On 204 there is no list. Load-more is turned off after the outcome is
                        // handled, overriding the enable that a suc outcome performs.
                        handleResult(type, null);
                        listView.stopRefresh();
                        listView.stopLoadMore();
                        listView.setPullLoadEnable(false);
                        break;
                    case HttpURLConnection.HTTP_INTERNAL_ERROR:
                        // On 500 the outcome is forced to "500", which matches no named case and
                        // so shows the tap-to-retry view.
                        handleResult("500", null);
                        listView.stopRefresh();
                        listView.stopLoadMore();
                        break;
                    // Any other status is ignored.
                    default:
                        break;
                }
            }
        }
    };

    /**
     * "suc" appends rows, so pages accumulate in the adapter, and after a refresh request it
     * replaces them. "no_more_data" keeps existing rows
     * and only shows a toast. If there are no rows, it clears the cached events for list 6 and
     * shows the no-data view. Any unknown outcome shows a tap-to-retry view.
     */
    private void handleResult(String type, List<Object> list) {
        if (type.equals("suc")) {
            hideNoDataView();
            listView.setVisibility(View.VISIBLE);
            listView.setPullLoadEnable(true);
            // A refresh swaps in a new adapter instead of clearing the old one, so rows from
            // earlier pages are dropped. The flag is reset before the new rows are added.
            if (refreshRequested) {
                refreshRequested = false;
                adapter = new EventAdapter(this, bitmapLoader, 6);
                listView.setAdapter(adapter);
            }
            adapter.addData(list);
        } else if (type.equals("no_more_data")) {
            if (adapter.getCount() > 0) {
                Toast.makeText(this, R.string.no_more_data, Toast.LENGTH_SHORT).show();
            } else {
                listView.setPullLoadEnable(false);
                listView.setVisibility(View.GONE);
                // The view gets no listener here, and its tap label is cleared.
                activityLogic.clearEvents(6);
                showNodataView(null, R.string.maintenance_no_data);
            }

        } else if (type.equals("empty")) {
            // empty shows the same no-data view as an empty no_more_data but leaves the cached
            // events in place.
            listView.setPullLoadEnable(false);
            listView.setVisibility(View.GONE);
            showNodataView(null, R.string.maintenance_no_data);
        } else {
            listView.setPullLoadEnable(false);
            listView.setVisibility(View.GONE);
            showNodataView(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The retry is sent as a refresh, so a successful reply starts a new adapter.
                    requestEvents("refresh");

                }
            }, R.string.maintenance_no_data, R.string.cargroup_infomation_click_refresh);
        }
    }

    @Override
    public void showNodataView(View.OnClickListener lis, int resid,
                               int... optionalLable) {
        if (noDataLayout == null)
            noDataLayout = ((ViewStub) findViewById(R.id.search_viewstub_nodata))
                    .inflate();
        else
            noDataLayout.setVisibility(View.VISIBLE);
        TextView label = (TextView) findViewById(R.id.no_data_tishi_text);
        if (label != null) {
            label.setText(getString(resid));
            if (optionalLable != null && optionalLable.length > 0) {
                label = (TextView) findViewById(R.id.no_data_click);
                label.setText(getString(optionalLable[0]));
                label.setOnClickListener(lis);
            } else {
                label = (TextView) findViewById(R.id.no_data_click);
                label.setText("");
            }
        }
    }

    final void hideNoDataView() {
        if (noDataLayout != null)
            noDataLayout.setVisibility(View.GONE);
    }

    /**
     * The list follows the iteration order of the map returned by getEventInfos. Arrays.asList
     * wraps the array in a fixed-size list.
     */
    private List<Object> toObjectList(EventListInfo result) {
        Object[] array = result.getEventInfos().values().toArray();
        return Arrays.asList(array);
    }

    @Override
    public void onRefresh() {
        requestEvents("refresh");

    }

    @Override
    public void onLoadMore() {
        requestEvents();
    }

    @Override
    public void onDestroy() {
        // The listener is removed from ActivityLogic, and the bitmap loader is released and told
        // to end its tasks early before being dropped.
        super.onDestroy();
        activityLogic.removeListener(logicListener);
        if (bitmapLoader != null) {
            bitmapLoader.release();
            bitmapLoader.setExitTasksEarly(true);
            bitmapLoader = null;
        }
        locationManager.destroy();
        locationManager = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 15 with RESULT_OK and an EXTRA_EVENT_INFO extra updates a row.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 15:

                    if (data != null
                            && data.hasExtra(CreateActivity.EXTRA_EVENT_INFO)) {
                        EventInfo oldInfo = null;
                        String dis = null;
                        int visit = 0;
                        // The returned event keeps the old non-empty distance and gets the old
                        // visit count plus one, so 4 visits become 5. With no selectedEvent, the
                        // count is set to 0.
                        if (selectedEvent != null) {
                            oldInfo = selectedEvent;
                            if (!TextUtils.isEmpty(oldInfo.getDis()))
                                dis = oldInfo.getDis();
                            visit = oldInfo.getVisit() + 1;// 浏览数加1
                        }

                        selectedEvent = (EventInfo) data
                                .getSerializableExtra(CreateActivity.EXTRA_EVENT_INFO);

                        if (!TextUtils.isEmpty(dis))
                            selectedEvent.setDis(dis);
                        selectedEvent.setVisit(visit);
                        // updateEvent is given the merged event so its row shows the new details.
                        adapter.updateEvent(selectedEvent);
                    }

                    break;

                default:
                    break;
            }

        }
    }
}
