/*
 * Hosts a two-tab pager for recording a vehicle cost, with a daily-cost tab and a refuelling tab,
 * and one title-bar confirm button that submits both tabs. Both tab fragments are built once and
 * share one MessageListener. Each successful response sets a saved flag for its tab, and the
 * screen closes once every tab is either saved or has no input. The confirm handler reads the same
 * flags to skip a tab that is already saved. The page listener tracks which tab is showing, which
 * decides the prompt when nothing was entered.
 */
package com.renvenix.golo3.car.vehicle.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.car.vehicle.adapter.AddVehicleFragmentAdapter;
import com.renvenix.golo3.car.vehicle.fragment.AddVehicleCostFragment;
import com.renvenix.golo3.car.vehicle.fragment.AddVehicleRefuelRecordFragment;
import com.renvenix.golo3.control.PageChangeListener;
import com.renvenix.golo3.control.SlidingAroundableActivity;
import com.renvenix.golo3.tools.AppManager;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.tools.NetworkUtils;
import com.renvenix.golo3.tools.StringUtils2;

import java.util.ArrayList;

/**
 * 
 *增加车辆消费记录
 * 
 */
public class AddVehicleCostRecordActivity extends SlidingAroundableActivity implements PageChangeListener {

    private ArrayList<Fragment> fragments;

    private AddVehicleFragmentAdapter adapter;

    private AddVehicleCostFragment costFragment;

    private AddVehicleRefuelRecordFragment refuelFragment;
    private boolean isUpdate = false;// 是否为修改

    /** 页签 0 日常 1 加油 */
    private int currentPage = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra only switches the title between update and add, so it must be read before
        // setupPager picks the title.
        if (getIntent().hasExtra("isUpdate")) {
            isUpdate = getIntent().getBooleanExtra("isUpdate", false);
        }
        setupPager();
    }

    private void setupPager() {

        String[] title_name = { "日常", "加油" };

        // Titles are matched by index to the list from buildFragments, so index 0 is the daily tab
        // and 1 the refuelling tab, the same numbering currentPage uses.
        adapter = new AddVehicleFragmentAdapter(getSupportFragmentManager(), buildFragments(), title_name);
        if (isUpdate) {
            initSlidableFragment(R.string.update_cost_record, adapter, new int[] { R.drawable.titlebar_sure_icon });
        } else {
            initSlidableFragment(R.string.add_cost_record, adapter, new int[] { R.drawable.titlebar_sure_icon });
        }

        // Registering here keeps currentPage in step with the visible tab; without it currentPage
        // stays 0 and rightClick would always prompt as if on the daily tab.
        setOnPageChangeListener(this);
    }

    private ArrayList<Fragment> buildFragments() {

        // The list is cleared rather than replaced and existing fragments are reused, so a
        // repeated call yields the same two instances in the same order without duplicates.
        if (fragments == null) {
            fragments = new ArrayList<Fragment>();
        } else {
            fragments.clear();
        }
        if (costFragment == null) {
            costFragment = new AddVehicleCostFragment(listener);
        }
        fragments.add(costFragment);// 费用记录

        if (refuelFragment == null) {
            refuelFragment = new AddVehicleRefuelRecordFragment(listener);
        }
        fragments.add(refuelFragment);// 加油记录

        return fragments;
    }

    /**
     * Saved flags are set only by the listener and never reset while the activity lives.
     */
    boolean costSaved = false;

    boolean refuelSaved = false;

    private MessageListener listener = new MessageListener() {

        @Override
        public void onMessage(int requestCode, int responseCode, int result, int messageCode) {
            // Only responseCode 1 counts; any other response leaves the flags and the page as they
            // are. messageCode 1 marks the cost tab, any other value the refuelling tab.
            if (responseCode == 1) {
                if (messageCode == 1) {
                    costSaved = true;
                } else {
                    refuelSaved = true;
                }

                // 如果加油和保养每项未填写过不作处理,填写过,全部有保存和取消,才关闭该页面
                if ((costSaved && refuelSaved) || (costSaved && !refuelFragment.hasInput())
                        || (!costFragment.hasInput() && refuelSaved) || (!costFragment.hasInput() && !refuelFragment.hasInput())) {
                    // For example, with input only on the cost tab, the cost response alone closes
                    // the page; with input on both tabs, the page waits for the second response.
                    AppManager.getInstance().finishCurrent();
                }
            }

        }
    };

    @Override
    protected void rightClick(int id) {
        super.rightClick(id);
        // Returns without submitting when NetworkUtils.isFastDoubleClick(1000L) reports a repeated
        // tap.
        if (NetworkUtils.isFastDoubleClick(1000L)) {
            return;
        }
        // costHasSave records that the cost tab had input, even if it was already saved, so the
        // prompts below appear only when neither tab had anything to send.
        boolean costHasSave = false;
        if (costFragment != null) {
            if (costFragment.hasInput()) {
                costHasSave = true;
                // Only this tab's own successful response marks it saved; a tab saved by an
                // earlier tap is not sent again.
                if (!costSaved) {
                    costFragment.submit();
                }
            }
        }

        if (refuelFragment != null) {
            if (refuelFragment.hasInput()) {
                if (!refuelSaved) {
                    refuelFragment.submit();
                }
            } else {
                // 如果加油页签没有填写加油请求page=0对应日常页,page=1加油页 后台提示差异化
                if (!costHasSave) {
                    if (currentPage == 0) {
                        Toast.makeText(AddVehicleCostRecordActivity.this, "请添加日常费用", Toast.LENGTH_SHORT).show();
                    } else {
                        // On the refuelling tab a missing total price is reported before a missing
                        // fuel price; if both fields are filled, no prompt is shown.
                        if (StringUtils2.isEmpty(refuelFragment.totalPrice)) {
                            Toast.makeText(AddVehicleCostRecordActivity.this, getString(R.string.pl_input_add_price), Toast.LENGTH_SHORT)
                                    .show();
                        } else if (StringUtils2.isEmpty(refuelFragment.gasolineMoney)) {
                            Toast.makeText(AddVehicleCostRecordActivity.this, getString(R.string.pl_input_oil_price), Toast.LENGTH_SHORT)
                                    .show();

                        }

                    }
                }

            }
        }

    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }
}
