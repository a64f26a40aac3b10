/*
 * Hosts the alarm-setting screen: a pager with one AlarmSettingFragment per entry of
 * R.array.alarm_tabs, backed by shared state in the VehicleLogic service. Page selections live in
 * VehicleLogic maps keyed by page index, and this activity listens to that service for events 23
 * and 24. The confirm button reads page 0's checked items, turns them into a comma-separated id
 * list and sends it with setAlarmItems. onDestroy empties the shared maps and removes the
 * listener.
 */
package com.renvenix.golo3.car.vehicle.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;

import com.renvenix.golo3.R;
import com.renvenix.golo3.adapter.ViewPagerStateFragmentAdapter;
import com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic;
import com.renvenix.golo3.control.PageChangeListener;
import com.renvenix.golo3.control.SlidingAroundableActivity;
import com.renvenix.golo3.interfaces.car.archives.model.AlarmResult;
import com.renvenix.golo3.message.EventListener;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.StringUtils2;
import com.renvenix.golo3.view.LoadingDialog;

import java.util.HashMap;

/**
 * 报警设置
 */
public class AlarmSettingActivity extends SlidingAroundableActivity implements PageChangeListener {
    Context context;
    VehicleLogic carService;
    /**
     * Outer key is the page index; inner map goes from item position to checked flag. It is
     * refreshed from VehicleLogic on each confirm.
     */
    HashMap<Integer, HashMap<Integer, Boolean>> checkedItems;
    HashMap<Integer, AlarmResult> alarmResults;
    private PagerAdapter pagerAdapter = null;
    private EventListener listener = new AlarmEventListener(this);
    private HashMap<Integer, String> descriptions;
    String serialNo = "";
    String mineCarId = "";
    /**
     * Starts at 1 and is incremented after each submit.
     */
    int pageIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        carService = ServiceLocator.getInstance(VehicleLogic.class);
        carService.addListener(listener, new int[] {23, 24});
        Intent intent = getIntent();
        if (intent.hasExtra("serialNo")) {
            serialNo = intent.getStringExtra("serialNo");
            mineCarId = intent.getStringExtra("mineCarId");
        }
        initPager();
    }

    private void initPager() {
        pagerAdapter = new ViewPagerStateFragmentAdapter<AlarmSettingFragment>(this.getSupportFragmentManager(),
                AlarmSettingFragment.class, getResources().getStringArray(R.array.alarm_tabs));
        // The confirm icon makes the title bar's right button call rightClick.
        initSlidableFragment(R.string.alarm_set, pagerAdapter, R.drawable.titlebar_sure_icon);
        setOnPageChangeListener(this);
    }

    @Override
    protected void rightClick(int index) {
        // Only page 0 is read, whatever tab is showing. If that page has no checked-state map or
        // it is empty, nothing is sent and no dialog appears.
        super.rightClick(index);
        checkedItems = carService.getCheckedItems();
        alarmResults = carService.getAlarmResults();
        descriptions = carService.getDescriptions();
        String alarmIds = "";
        HashMap<Integer, Boolean> stringBooleanHashMap = checkedItems.get(0);
        AlarmResult alarmResult = alarmResults.get(0);
        if (stringBooleanHashMap != null && stringBooleanHashMap.size() > 0) {
            // Item positions run from 0 to size-1, matching the positions in the AlarmResult type
            // list. Example: items 0 and 2 checked with ids 5 and 9 give "5,9,".
            for (int i = 0; i < stringBooleanHashMap.size(); i++) {
                if (stringBooleanHashMap.get(i)) {
                    alarmResult.getTypes().get(i).getId();
                    alarmIds += alarmResult.getTypes().get(i).getId() + ",";
                }
            }
            if (!StringUtils2.isEmpty(alarmIds)) {
                if (alarmIds.length() > 0) {
                    // Drops the trailing comma, so "5,9," becomes "5,9". An empty string stays
                    // empty and is still sent.
                    alarmIds = alarmIds.substring(0, alarmIds.length() - 1);
                }
            }
            LoadingDialog.show(context, getString(R.string.string_sending));
            carService.setAlarmItems(mineCarId, serialNo, alarmIds, "1");
            pageIndex++;
        }
    }

    /**
     * No per-page work; these three callbacks only satisfy PageChangeListener.
     */
    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The fragments fill maps taken from these same VehicleLogic getters. Clearing them here
        // makes the next visit rebuild its results and check states from scratch.
        carService.getAlarmResults().clear();
        carService.getCheckedItems().clear();
        carService.getDescriptions().clear();
        carService.removeListener(listener);
    }
}
