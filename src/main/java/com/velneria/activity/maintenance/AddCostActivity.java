/*
 * Opens the add or edit cost screen as pager tabs whose fragments share one CostRecordEntity
 * through a Bundle under "data". A record in the intent means editing; otherwise a new record
 * dated today is made. The current car's mine_car_id is written onto the record in both cases. The
 * pages shown depend on the record's ids and on the "add" extra, and the tab strip is hidden when
 * only one page is shown.
 */
package com.velneria.activity.maintenance;

import android.os.Bundle;
import android.view.View;

import com.renvenix.golo3.R;
import com.renvenix.golo3.control.BaseFragment;
import com.renvenix.golo3.six.control.BaseFragmentPagerAdapter;
import com.renvenix.golo3.six.control.TabActivity;
import com.renvenix.golo3.six.logic.vehicle.CostRecordEntity;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.tools.DateUtil;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.golo3.tools.StringUtils;

public class AddCostActivity extends TabActivity{

    String mineCarId;
    CostRecordEntity carMaintenance;

    Bundle bundle;
    MainPageAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The "data" extra, when present, is the record to edit.
        carMaintenance = (CostRecordEntity) getIntent().getSerializableExtra("data");
        int titleTextID;
        if (carMaintenance == null){
            carMaintenance = new CostRecordEntity();
            // New records get today's date in DateUtil.DATE_FORMAT, formatted with Locale.US so
            // the digits don't depend on the device locale.
            carMaintenance.setDate_time(new java.text.SimpleDateFormat(DateUtil.DATE_FORMAT, java.util.Locale.US).format(System.currentTimeMillis()));
            titleTextID = R.string.maintenance_cost_add;
        }else {
            titleTextID = R.string.maintenance_cost_edit;
        }

        // Requires a current car in VehicleLogic; its result is used without a null check.
        mineCarId = Singlton.getInstance(VehicleLogic.class).getCurrentCarCord().getMine_car_id();

        carMaintenance.setMine_car_id(mineCarId);

        bundle = new Bundle();
        bundle.putSerializable("data", carMaintenance);

        // Default layout: two tabs, the daily page at position 0 and the fuel page at position 1.
        String[] titles = new String[]{"日常", "加油"};
        adapter = new MainPageAdapter(0);
        // An existing record gets a single page: a non-empty id selects the daily page (type 0),
        // otherwise the non-empty oil_id selects the fuel page (type 1). For example, an empty id
        // with oil_id "7" gives titles {"日常"} and MainPageAdapter(1), so position 0 returns
        // AddCostOilFragment.
        if(! StringUtils.isEmpty(carMaintenance.getId()) || ! StringUtils.isEmpty(carMaintenance.getOil_id())) {
            titles = new String[]{"日常"};
            if(! StringUtils.isEmpty(carMaintenance.getId())) {
                adapter = new MainPageAdapter(0);
            } else {
                adapter = new MainPageAdapter(1);
            }
        }
        //加油费
        if (getIntent().hasExtra("add")){
            titles = new String[]{"日常"};
            adapter = new MainPageAdapter(1);
            titleTextID = R.string.maintenance_cost_oil;
        }

        initTab(cn.udesk.R.drawable.six_back, titleTextID,
                titles, adapter);

        if(! StringUtils.isEmpty(carMaintenance.getId()) || ! StringUtils.isEmpty(carMaintenance.getOil_id())) {
            tabLayout.setVisibility(View.GONE);
        }

        // A single title always hides the tab strip; the check above also covers existing records.
        if(titles.length < 2) {
            tabLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void rightClick(int id, View view) {
        super.rightClick(id, view);
    }

    @Override
    public void onPageChange(int currentPage) {
        super.onPageChange(currentPage);
    }

    /**
     * type decides what position 0 shows, 0 for the daily page and any other value for the fuel
     * page, while position 1 is always the fuel page. Both fragments are kept in fields, so
     * repeated getItem calls return the same instance.
     */
    public class MainPageAdapter extends BaseFragmentPagerAdapter {

        /**
         * 0是普通 其他是加油
         */
        public int type = -1;

        public MainPageAdapter(int type){
            this.type = type;
        }

        public BaseFragment normalCostFragment, oilCostFragment;

        @Override
        public BaseFragment getItem(int postion) {
            try {
                switch (postion) {
                    case 0:
                        if (type == 0) {
                            if (normalCostFragment == null) {
                                normalCostFragment = BaseFragment.newInstance(bundle,
                                        AddCostNomalFragment.class);
                            }
                            return normalCostFragment;
                        }
                        else {
                            if (oilCostFragment == null) {
                                oilCostFragment = BaseFragment.newInstance(bundle,
                                        AddCostOilFragment.class);
                            }
                            return oilCostFragment;
                        }
                    case 1:
                        if(oilCostFragment == null) {
                            oilCostFragment = BaseFragment.newInstance(bundle,
                                    AddCostOilFragment.class);
                        }
                        return oilCostFragment;
                    default:
                        break;
                }
            } catch(Exception e) {
                // If creating a fragment throws, the error is printed and getItem returns null.
                e.printStackTrace();
            }

            return null;
        }
    }

}
