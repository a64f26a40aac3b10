/*
 * Shows a paged problem-car list filtered by is_reply=1, using MineProblemCarAdapter and
 * MineProblemCarListCallback. onAttach keeps the activity. onCreateView shows the loading view,
 * wires the list and requests page 1. Pull refresh, load more and both reload paths reuse
 * requestList, with pageNumber as the shared state that decides which page is fetched.
 */
package com.renvenix.golo3.problemcar.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.ViewPagerFragment;
import com.renvenix.golo3.interfaces.problemcar.ProblemVehicleInterface;
import com.renvenix.golo3.problemcar.adapter.MineProblemCarAdapter;
import com.renvenix.golo3.widget.KJListView;
import com.renvenix.golo3.widget.OnRefreshListener;

import java.util.HashMap;
import java.util.Map;

public class TechnicianProblemCarMineFragment extends ViewPagerFragment implements
        ViewPagerFragment.OnPageReloadListener,
        OnRefreshListener {

    KJListView listView;
    private ProblemVehicleInterface vehicleInterface;
    MineProblemCarAdapter adapter;
    /**
     * 1-based page index shared by every request path.
     */
    private int pageNumber = 1;
    private int pageSize = 10;
    /**
     * Set true only by onPullRefresh and not cleared in this class.
     */
    boolean refreshing = false;
    Activity activity;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View allFragmentView = loadView(R.layout.busi_publish_ser_mine_layout,
                container, activity);
        showLoadingView(true, activity.getString(R.string.string_loading));
        setOnPageReloadListener(this);
        setupListView(allFragmentView);
        requestList(pageNumber, pageSize);
        return allFragmentView;
    }

    private void setupListView(View view) {
        listView = (KJListView) view.findViewById(R.id.publish_ser_list);
        // Created here, so requestList can run only after onCreateView has called this method.
        vehicleInterface = new ProblemVehicleInterface(activity);
        listView.setPullLoadEnable(true);
        listView.setOnRefreshListener(this);
        adapter = new MineProblemCarAdapter(activity);
        listView.setAdapter(adapter);

    }

    private void requestList(int number, int size) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("index", number + "");
        map.put("size", size + "");
        // Besides paging, the only filter sent is is_reply with value 1. No series id is added.
        map.put("is_reply", "1");
        vehicleInterface.getProblemCarList(map, new MineProblemCarListCallback(this));
    }

    @Override
    public void onPullRefresh() {
        pageNumber = 1;
        refreshing = true;
        requestList(pageNumber, pageSize);

    }

    @Override
    public void onLoadMore() {
        // Raised before requesting, so after page 1 the next request asks for page 2.
        pageNumber++;
        requestList(pageNumber, pageSize);
    }

    @Override
    protected void onReloadTextClick(TextView btn) {
        super.onReloadTextClick(btn);
        String text = btn.getText().toString();
        // Only the refresh-prompt text triggers a retry. Any other button text gets nothing beyond
        // the superclass handling.
        if (getString(R.string.cargroup_infomation_click_refresh)
                .equals(text)) {
            showLoadingView(true,
                    activity.getResources().getString(R.string.string_loading));
            // The retry reuses the current pageNumber rather than resetting to 1 as
            // reloadFirstPage does.
            requestList(pageNumber, pageSize);
        }
    }

    @Override
    public void reloadFirstPage() {
        // Restarts at page 1 behind the loading view without touching refreshing.
        showLoadingView(true, activity.getString(R.string.string_loading));
        pageNumber = 1;
        requestList(pageNumber, pageSize);
    }

}
