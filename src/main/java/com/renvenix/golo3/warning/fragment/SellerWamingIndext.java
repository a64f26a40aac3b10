/*
 * Shows a pull-to-refresh list of warning records for one action type, loading page 1 on first
 * display or after a search returns. onCreateView inflates the layout and applies the ACTION_TYPE
 * argument. initData then either requests page 1 through warningInterface or shows the cached
 * warningServices again. The shared params map carries the page, type and size into each request,
 * and a search result swaps in a new map. releaseResources drops the interface and adapter so that
 * a later initData recreates them.
 */
package com.renvenix.golo3.warning.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.ViewPagerFragment;
import com.renvenix.golo3.interfaces.warning.interfaces.WarningInterface;
import com.renvenix.golo3.interfaces.warning.model.WarningService;
import com.renvenix.golo3.warning.activity.WarningSearchActivity;
import com.renvenix.golo3.warning.adapter.WarningAdapter;
import com.renvenix.golo3.widget.KJListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SellerWamingIndext extends ViewPagerFragment {

    private View rootView;
    KJListView listView;
    boolean isLoaded;
    int pageIndex;
    HashMap<String, String> params = new HashMap<String, String>();
    List<WarningService> warningServices = new ArrayList<WarningService>();
    WarningAdapter adapter;
    private WarningInterface warningInterface;
    boolean isSearchResult;
    TextView timeTitle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = loadView(R.layout.seller_listview, container,
                getActivity());
        // Bundle.getInt returns 0 for a missing key, and setActionType ignores 0, so a fragment
        // created without ACTION_TYPE keeps the default type 1.
        if (getArguments() != null) {
            setActionType(getArguments().getInt("ACTION_TYPE"));
        }
        // The views must be found before initData, which hands the adapter to listView and may
        // call updateTimeTitle on it.
        initViews(rootView);
        initData();
        bindListeners();
        return rootView;
    }

    private void initViews(View root) {
        listView = (KJListView) root.findViewById(R.id.kjlv_report_list);
        timeTitle = (TextView) root.findViewById(R.id.report_time_title);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
    }

    public void initData() {
        if (warningInterface == null) {
            warningInterface = new WarningInterface(this.getActivity());
        }
        if (adapter == null) {
            adapter = new WarningAdapter(getActivity(), false);
            adapter.setActionType(actionType);
        }
        listView.setAdapter(adapter);
        // An empty cache starts a fresh query: search mode is cleared and the map is reset to just
        // p=1 before requestData adds type and size.
        if (warningServices == null || warningServices.isEmpty()) {
            adapter.setActionType(actionType);
            showProgress(true, getActivity().getResources().getString(R.string.string_loading));
            isSearchResult = false;
            params.clear();
            pageIndex = 1;
            params.put("p", "" + pageIndex);
            requestData(params);
        } else {
            // With rows already held, as when the view is recreated, they are shown again without
            // a network call.
            adapter.setData(warningServices);
            listView.setVisibility(View.VISIBLE);
            listView.updateTimeTitle(warningServices, timeTitle,
                    "WarningService", "getList_time_title");
        }

    }

    private void bindListeners() {
        listView.setOnRefreshListener(new SellerWarningRefreshListener(this));
    }

    private int actionType = 1;

    public void setActionType(int actionType) {
        if (actionType != 0)
            this.actionType = actionType;
    }

    public int getActionType() {
        return actionType;
    }

    /**
     * Shown callers pass the fragment's own params field, so type and size land in the same map as
     * the page number; for example, page 1 of action type 3 sends p=1, type=3, size=10.
     */
    public void requestData(HashMap<String, String> params) {
        // the type always goes into the fragment's own parameter map
        this.params.put("type", getActionType() + "");
        params.put("size", "10");
        warningInterface.getWarningList(params,
                new WarningListCallback(this));
    }

    final void loadNextPage() {
        loadData(new NextPageLoader(this));
    }

    @Override
    public void onRefreshData(TextView timeTitle) {
        // The refresh hook goes on paging through NextPageLoader rather than restarting from page
        // 1.
        loadNextPage();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 打开搜索
     */
    public void openSearch() {
        Intent intent = new Intent(getActivity(), WarningSearchActivity.class);
        intent.putExtra("actionType", getActionType());
        startActivityForResult(intent, 10001);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result is handled, whatever the request code. The old map is cleared and replaced
        // by the search screen's params, or by an empty map when none came back, and paging
        // restarts at page 1 in search mode.
        if (getActivity().RESULT_OK == resultCode) {
            params.clear();
            if (data.hasExtra("params")) {
                params = (HashMap<String, String>) data
                        .getSerializableExtra("params");
            }
            if (params == null || params.isEmpty()) {
                params = new HashMap<String, String>();
            }
            pageIndex = 1;
            isSearchResult = true;
            params.put("p", "" + pageIndex);
            showProgress(true, getActivity().getResources().getString(R.string.string_loading));
            requestData(params);
        }
    }

    /**
     * Both references are set to null after release, so a following initData builds fresh
     * instances instead of reusing released ones.
     */
    public void releaseResources() {
        if (warningInterface != null) {
            warningInterface.release();
            warningInterface = null;
        }
        if (adapter != null) {
            adapter.release();
            adapter = null;
        }
    }
}
