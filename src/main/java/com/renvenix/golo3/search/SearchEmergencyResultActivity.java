/*
 * Shows the results of an emergency search. The query comes from the intent as either a keyword or
 * a JSON label map, and a single location fix adds the device coordinates. EmergencyLogic then
 * runs the search and answers through a listener registered for code 34. currentPage, refreshing
 * and the adapter are shared between the pull-to-refresh callbacks and that listener, which fills
 * the list, clears it or rolls back the paging state. Row taps either grab a request through the
 * same logic or play its voice clip with one reused MediaPlayer, which is released in onDestroy.
 */
package com.renvenix.golo3.search;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.LoginActivity;
import com.renvenix.golo3.business.im.mine.logic.UserLogic;
import com.renvenix.golo3.business.map.logic.EmergencyLogic;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.http.JsonResult;
import com.renvenix.golo3.interfaces.map.model.EmergencyMy;
import com.renvenix.golo3.map.activity.adapter.EmergencyAdapter;
import com.renvenix.golo3.map.logic.mode.LocationResult;
import com.renvenix.golo3.map.manager.LocationEvents;
import com.renvenix.golo3.map.manager.LocationManager;
import com.renvenix.golo3.tools.LogUtils;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.view.CommonSearchView;
import com.renvenix.golo3.widget.KJListView;
import com.renvenix.golo3.widget.OnRefreshListener;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchEmergencyResultActivity extends BaseActivity implements
        AdapterView.OnItemClickListener, EmergencyAdapter.OnEmergencyClickListener, OnRefreshListener {
    Context hostContext;
    KJListView listView;
    private String searchLabel;
    private RelativeLayout singleTextLayout;
    private String searchFilter;
    private Map<String, String> requestParams;
    private EmergencyLogic emergencyLogic;
    LocationManager locationManager;
    double latitude, longitude;
    LocationResult locationResult;
    List<EmergencyMy> emergencyList;
    EmergencyAdapter adapter;
    MediaPlayer mediaPlayer;
    private int index = 0;
    /**
     * 1-based page number sent with every search. onLoadMore raises it before the request, and the
     * reply handler lowers it again when that page comes back empty or failed.
     */
    private Integer currentPage = 1;

    /**
     * Rows per page. A reply with at least this many rows turns load-more on.
     */
    private Integer pageSize = 10;
    /**
     * Set by onRefresh and cleared by the reply handler. It tells an empty first page apart from
     * an empty later page.
     */
    boolean refreshing = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // readIntentParams runs first because setupViews reads searchFilter, and hostContext must
        // be set before setupViews builds the adapter with it. No search is sent here: the first
        // one starts from the location callback and calls emergencyLogic, which bindLogic sets.
        super.onCreate(savedInstanceState);
        readIntentParams();
        hostContext = this;
        setupViews();
        initLocation();
        bindLogic();
    }

    /**
     * A search_name extra becomes the keyword, and then the label and filter extras are not read
     * at all, so searchLabel stays null.
     */
    private void readIntentParams() {
        requestParams = new HashMap<String, String>();
        if (getIntent().hasExtra("search_name")) {
            String keyword = getIntent().getStringExtra(
                    "search_name");
            requestParams.put("keyword", keyword);
        } else {
            if (getIntent().hasExtra("search_lable"))
                searchLabel = getIntent().getStringExtra(
                        "search_lable");
            if (getIntent().hasExtra("search_filter"))
                searchFilter = getIntent().getStringExtra(
                        "search_filter");
        }
        // Each key of the label JSON is copied in as a string, so {"a":"1","b":"2"} adds a=1 and
        // b=2. A label that fails to parse is only logged, and keys copied before the failure stay
        // in the map.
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

    private void initLocation() {
        locationManager = new LocationManager();
        locationManager.init(this);
        locationManager.requestLocation(locationListener);
    }

    private LocationEvents.LocationListener locationListener = new LocationEvents.LocationListener() {
        @Override
        public void onLocationResult(LocationResult result) {
            // Removing the listener first means only the first fix triggers a search.
            locationManager.removeListener(locationListener);
            // Without a fix no search is sent, and the failure view is shown instead.
            if (result == null) {
                showFailedView(noLoactionResultRefreshform, R.string.fail_to_get_location_inf);
                return;
            }
            hideProgressDialog();
            locationResult = result;
            latitude = result.getLat();
            longitude = result.getLon();
            // The first search uses currentPage 1 and these coordinates.
            requestSearch();
        }
    };

    /**
     * Writes the current coordinates into the shared requestParams, so keyword or label entries
     * carry over to every page, then asks for page currentPage of pageSize rows. A latitude of
     * 22.5 goes out as "22.5". The reply is handled by logicListener, which listens for code 34.
     */
    final void requestSearch() {

        requestParams.put("lat", "" + latitude);
        requestParams.put("lon", "" + longitude);
        LogUtils.debug("initRequestParams", "initRequestParams0000:" + requestParams.toString() + "curPage:" + currentPage);

        emergencyLogic.search(requestParams, currentPage, pageSize, "search");

    }

    private void setupViews() {
        initView(R.string.result_cargroup_search, R.layout.event_list_layout);
        setLoadViewVisibleOrGone(true, R.string.loading);
        listView = (KJListView) findViewById(R.id.event_list);
        // Pull-to-refresh is on from the start, while load-more stays off until a reply brings a
        // full page.
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(false);
        listView.setNormalText(getResources().getString(R.string.pull_normal_title));
        listView.setReady(getResources().getString(R.string.pull_ready_title));
        listView.setRefreshingText(getResources().getString(R.string.pull_refreshing_title));
        listView.setRefreshTime(new Date().toLocaleString());
        listView.setOnRefreshListener(this);
        listView.setOnItemClickListener(this);
        singleTextLayout = (RelativeLayout) findViewById(R.id.singletxt);
        // The filter label bar is shown only when a non-empty search_filter was passed.
        if (!StringUtils.isEmpty(searchFilter)) {
            singleTextLayout.setVisibility(View.VISIBLE);
            CommonSearchView.showFilterLabels(context, singleTextLayout, searchFilter);
        } else
            singleTextLayout.setVisibility(View.GONE);
        adapter = new EmergencyAdapter(hostContext, this);
        listView.setAdapter(adapter);
        // A player is made up front. playVoice recreates it whenever it is null or in a state that
        // throws.
        mediaPlayer = new MediaPlayer();
    }

    private void bindLogic() {
        emergencyLogic = ServiceLocator.get(EmergencyLogic.class);
        // The same listener is removed again in onDestroy.
        emergencyLogic.addListener(logicListener, new int[]{34});
    }

    @Override
    public void onRefresh() {
        // A refresh always restarts at page 1. refreshing is set after the request is sent and is
        // read when the reply is handled.
        currentPage = 1;
        requestSearch();
        refreshing = true;
    }

    @Override
    public void onLoadMore() {
        // The page number moves forward before the request. An empty or failed reply moves it
        // back, so the next load-more asks for the same page again.
        currentPage++;
        requestSearch();

    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

    }

    private MessageListener logicListener = new MessageListener() {
        @SuppressWarnings("unchecked")
        @Override
        public void onLoaded(int what, Object object, boolean success) {
            // Only replies for code 34 are handled. A null result only shows the network error
            // toast.
            if (what == 34) {
                hideProgressDialog();
                JsonResult<List<EmergencyMy>> data = ((JsonResult<List<EmergencyMy>>) object);
                if (data == null) {
                    toast(R.string.net_error);
                    return;
                }
                switch (data.getStatus()) {
                    case 200:
                        emergencyList = data.getData();
                        // There are four outcomes. Rows are shown. An empty page during a refresh
                        // clears the list and keeps it visible. An empty later page keeps the rows
                        // already shown. Otherwise the no-data view offers
                        // a tap that repeats the same request.
                        if (emergencyList != null && emergencyList.size() > 0) {
                            hideNoDataView();
                            listView.setVisibility(View.VISIBLE);
                            adapter.setData(emergencyList);
                        } else if (emergencyList != null && refreshing) {
                            emergencyList.clear();
                            adapter.setData(emergencyList);
                        } else if (emergencyList != null && currentPage > 1) {
                            // An empty page after onLoadMore undoes its increment: if page 3 comes
                            // back empty, currentPage returns to 2 and the rows already shown
                            // stay.
                            currentPage--;
                        } else {
                            listView.setVisibility(View.GONE);

                            showNodataView(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            requestSearch();
                                        }
                                    },
                                    R.string.maintenance_no_data,
                                    R.string.cargroup_infomation_click_refresh);
                        }
                        listView.stopLoadMore();
                        listView.stopRefresh();
                        // Load-more stays enabled only after a full page: 10 rows with pageSize 10
                        // turns it on, while 7 rows or a null list turns it off.
                        listView.setPullLoadEnable(emergencyList != null
                                && emergencyList.size() >= pageSize);
                        refreshing = false;
                        break;
                    default:
                        toast(R.string.net_error);
                        listView.stopLoadMore();
                        listView.stopRefresh();
                        // A failed refresh keeps page 1. A failed later page steps back, so a
                        // failed request for page 2 leaves currentPage at 1.
                        if (!refreshing && currentPage > 1)
                            currentPage--;
                        refreshing = false;
                        break;
                }
            }
        }
    };

    @Override
    public void onEmergencyClick(final int position, final EmergencyMy entry) {
        // 0 grabs the request, 1 plays its voice message
        switch (position) {
            case 0:
                // A user who is not logged in is sent to LoginActivity, and nothing is grabbed.
                if (!ServiceLocator.get(UserLogic.class).isLogin()) {
                    startActivity(new Intent(SearchEmergencyResultActivity.this, LoginActivity.class));
                    return;
                } else if (entry.getIs_grab() == 1) {
                    // An entry whose is_grab is 1 is not sent again. A duration of 0 is
                    // Toast.LENGTH_SHORT.
                    Toast.makeText(context, R.string.sorry_to_has_grabed, 0).show();
                    return;
                } else {
                    try {
                        // The grab carries the coordinates of the last location fix as a JSON
                        // object with lon and lat. Before any fix, both hold the double default
                        // 0.0.
                        JSONObject json = new JSONObject();
                        json.put("lon", longitude);
                        json.put("lat", latitude);
                        emergencyLogic.grab(entry.getId(), entry.getUser_id(), json.toString());
                    } catch (JSONException e) {
                        LogUtils.error("SearchEmergencyResultActivity", e);
                    }

                }
                break;

            case 1:
                playVoice(entry);
                break;

            default:
                break;
        }

    }

    /**
     * Plays entry.getVoice() through the single shared player, first stopping and releasing it if
     * something is already playing, so only one clip sounds at a time. The adapter's playing flag
     * is set just before start and cleared by the completion listener.
     */
    private void playVoice(EmergencyMy entry) {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        boolean isPlaying;
        try {
            // isPlaying can throw when the player is in a state that rejects the call, so any
            // exception is treated as not playing and a fresh player is made.
            isPlaying = mediaPlayer.isPlaying();
        } catch (Exception e) {
            mediaPlayer = null;
            mediaPlayer = new MediaPlayer();
            isPlaying = false;
        }
        if (isPlaying) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            mediaPlayer = new MediaPlayer();
            if (adapter != null)
                adapter.setPlaying(false);
        }
        try {
            // reset returns the player to its idle state, so setDataSource is accepted even after
            // an earlier clip. prepare is synchronous, so the source is loaded on this thread
            // before start.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(entry.getVoice());
            mediaPlayer.prepare();
            if (adapter != null)
                adapter.setPlaying(true);
            mediaPlayer.start();
            mediaPlayer
                    .setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer arg0) {
                            adapter.setPlaying(false);
                        }
                    });
        } catch (IllegalArgumentException e) {

            // A failure while setting, preparing or starting the source is only logged.
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * The ViewStub is inflated on the first call only, and later calls make the inflated layout
     * visible again. resid fills the message. The first optional id, when given, fills the tap
     * label and gets lis as its click listener; other optional ids are not used, and with none the
     * tap label is cleared.
     */
    @Override
    public void showNodataView(View.OnClickListener lis, int resid,
                               int... optionalLable) {
        if (noDataLayout == null)
            noDataLayout = ((ViewStub) findViewById(R.id.search_viewstub_nodata))
                    .inflate();
        else
            noDataLayout.setVisibility(View.VISIBLE);
        TextView label = (TextView) findViewById(R.id.no_data_tishi_text);
        // If the message view is not in the layout, neither label is touched.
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

    /**
     * Does nothing until showNodataView has inflated the layout.
     */
    final void hideNoDataView() {
        if (noDataLayout != null)
            noDataLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback is paused, not released, when the screen leaves the foreground, and the
        // adapter's playing flag is cleared with it.
        if (mediaPlayer != null) {
            if (adapter != null)
                adapter.setPlaying(false);
            mediaPlayer.pause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from the shared EmergencyLogic so later results no longer reach this
        // activity, then frees the location manager and the player.
        emergencyLogic.removeListener(logicListener);
        locationManager.destroy();
        locationManager = null;
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
