/*
 * Car brand picker that hands the choice back to the caller through setResult and then finishes.
 * onCreate builds the expandable list and the letter side bar, registers for QUERY_BRAND on the
 * shared VehicleLogic and then requests the brand list. onMessageReceive fills or refreshes the
 * adapter, or shows a retry view on error. Picking a child returns it as "data" with its group as
 * "data_parent", and tapping a group with no children returns that group as "data".
 */
package com.velneria.activity.car;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import cn.udesk.R;

import com.renvenix.golo3.databinding.SixCarBrandLayoutBinding;
import com.renvenix.golo3.interfaces.car.archives.model.CarSeries;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.golo3.tools.Utils;
import com.renvenix.golo3.view.NodataView;
import com.renvenix.golo3.view.SideBar;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * ClassName: CarBrandActivity <br/>
 * Function: 车品牌选择列表<br/>
 *
 */
public class CarBrandActivity extends BaseActivity {

    private SixCarBrandLayoutBinding brandMainBinding;
    private VehicleLogic vehicleLogic;
    /**
     * Stays null until the first successful load, so the letter listener checks it before use.
     */
    private VehicleCarBrandAdapter exAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        loadCarBrand();
    }

    private void initViews() {
        brandMainBinding = DataBindingUtil.inflate(inflater,
                com.renvenix.golo3.R.layout.six_car_brand_layout, null, false);
        initView(R.drawable.six_back, com.renvenix.golo3.R.string.select_brand, brandMainBinding.getRoot(), new int[0]);
        // The side bar shows the touched letter in the binding's dialog text view.
        brandMainBinding.sidrbar.setTextView(brandMainBinding.dialog);
        // 设置右侧触摸监听
        brandMainBinding.sidrbar
                .setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

                    @Override
                    public void onTouchingLetterChanged(String s) {
                        if (exAdapter == null) {
                            return;
                        }
                        // 该字母首次出现的位置
                        int position = exAdapter.getPositionForSection(s
                                .charAt(0));
                        // A position of -1 means no brand starts with that letter, so the list is
                        // left where it is.
                        if (position != -1) {
                            brandMainBinding.expandlistview.setSelection(position);
                        }
                    }
                });
        brandMainBinding.expandlistview.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                        int childPosition, long id) {
                selectChildBrand(groupPosition, childPosition);
                // Returning false keeps the list's default click handling, though the activity is
                // already finishing.
                return false;
            }
        });
        brandMainBinding.expandlistview.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Groups with children keep their default expand or collapse behaviour; a
                // childless group is itself a final choice.
                if (exAdapter.getChildrenCount(groupPosition) == 0) {
                    CarSeries carSeries = (CarSeries) exAdapter.getGroup(groupPosition);
                    Intent intent = new Intent();
                    intent.putExtra("data", carSeries);
                    setResult(Activity.RESULT_OK, intent);
                    finishActivity();
                }
                return false;
            }
        });
        vehicleLogic = Singlton.getInstance(VehicleLogic.class);
        // initViews runs before loadCarBrand in onCreate, so this listener is registered before
        // the request is sent.
        vehicleLogic.addListener(this, VehicleLogic.QUERY_BRAND);
    }

    private void selectChildBrand(int groupPosition, int childPosition) {
        CarSeries childBrand = (CarSeries) exAdapter.getChild(groupPosition, childPosition);
        Intent intent = new Intent();
        intent.putExtra("data", childBrand);
        // The parent group is sent as well, so the caller receives both the child brand and the
        // brand it belongs to.
        intent.putExtra("data_parent", (CarSeries) exAdapter.getGroup(groupPosition));
        setResult(Activity.RESULT_OK, intent);
        finishActivity();
    }

    private void loadCarBrand() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("lan_id_or_name", Utils.getRequestLanguage());
        // Each request sends the request language and is_abroad "0".
        params.put("is_abroad", "0");
        vehicleLogic.getCarBrandList(params);
        // The loading view stays until onMessageReceive dismisses it or replaces it with the
        // failure view.
        showLoadView(R.string.loading);
    }

    @Override
    public void onMessageReceive(Object sender, int what, Object... datas) {
        super.onMessageReceive(sender, what, datas);
        if (sender instanceof VehicleLogic) {
            // datas[0] must be a String holding a numeric error code; any other type or text
            // throws here.
            int errorCode = Integer.parseInt((String) datas[0]);
            switch (what) {
                case VehicleLogic.QUERY_BRAND:
                    if (errorCode == 0) {
                        dismissLoadView();
                        refreshAdapter((List<CarSeries>) datas[1]);
                    } else {
                        loadFail(new NodataView.Builder(this).errorMsg(
                                Utils.getMsg(errorCode)).errorBtnMsg(R.string.again_try_click).onCLick(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The retry button simply reissues the same request, and the
                                // answer arrives again through QUERY_BRAND.
                                loadCarBrand();
                            }
                        }).build());
                    }
                    break;
            }
        }
    }

    private void refreshAdapter(List<CarSeries> result) {
        // The first successful load creates and attaches the adapter; later loads, such as
        // retries, update the existing one.
        if (exAdapter == null) {
            exAdapter = new VehicleCarBrandAdapter(context, result);
            brandMainBinding.expandlistview.setAdapter(exAdapter);
        } else {
            exAdapter.update(result);
        }
    }

}
