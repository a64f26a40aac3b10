/*
 * Search screen for vehicle consultations, built on SearchBaseActivity, with
 * VehicleConsulatationSearchConditionLogic supplying the conditions. An advanced search opens
 * VehicleConsultationSearchResultActivity and passes the title, filter and link as extras. A
 * "brand_id" link opens CarBrandActivity for a result. The chosen series, or its parent when one
 * is returned, then becomes the link's search condition.
 */
package com.velneria.activity.car;

import android.content.Intent;
import android.os.Bundle;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.search.VehicleConsulatationSearchConditionLogic;
import com.renvenix.golo3.interfaces.car.archives.model.CarSeries;
import com.renvenix.golo3.interfaces.search.model.SearchCondition;
import com.renvenix.golo3.search.SearchBaseActivity;
import com.renvenix.golo3.six.utils.L;
import com.renvenix.golo3.tools.StringUtils;

public class VehicleConsultationSearchActivity extends SearchBaseActivity {
    /**
     * Request code used to match the brand picker's result in onActivityResult.
     */
    private static final int SELECT_CAR_BRAND = 0x11;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSearchView(0, R.string.vehicleConsultation_search_input, new VehicleConsulatationSearchConditionLogic());
    }

    @Override
    protected void loadSearchData() {
        super.loadSearchData();
    }

    @Override
    protected void advancedSearchAction(String title, String filter,String link) {
        super.advancedSearchAction(title, filter,link);
        L.d("VehicleConsultationSearchActivity","advancedSearchAction",filter+"         "+link);
        // The result screen receives the link as "search_lable", the filter as "search_filter" and
        // the title as "search_name".
        Intent intent = new Intent(this, VehicleConsultationSearchResultActivity.class);
        intent.putExtra("search_lable", link);
        intent.putExtra("search_filter", filter);
        intent.putExtra("search_name", title);
        startActivity(intent);
    }

    @Override
    protected void commonSearchViewOnLink(String name, int position, int parentPosition) {
        super.commonSearchViewOnLink(name, position, parentPosition);
        // Only the "brand_id" link opens the brand picker; empty or other names do nothing here.
        if (!StringUtils.isEmpty(name) && name.equals("brand_id")) {
            Intent intent = new Intent(this, CarBrandActivity.class);
            startActivityForResult(intent, SELECT_CAR_BRAND);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks are ignored, so data is only read when the picker returned RESULT_OK.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case SELECT_CAR_BRAND:
                    CarSeries carSeries = (CarSeries) data.getSerializableExtra("data");
                    CarSeries carSeriesParent = (CarSeries) data.getSerializableExtra("data_parent");
                    SearchCondition searchCondition = new SearchCondition();
                    // When data_parent is present, its id and name are used; otherwise the
                    // selected series itself supplies them.
                    if(carSeriesParent == null){
                        searchCondition.id = carSeries.detailId;
                        searchCondition.name = carSeries.carSeriesName;
                    }else{
                        searchCondition.id = carSeriesParent.detailId;
                        searchCondition.name = carSeriesParent.carSeriesName;
                    }
                    setOtherLinkSearchCondition(searchCondition);
                    break;
            }
        }
    }

}
