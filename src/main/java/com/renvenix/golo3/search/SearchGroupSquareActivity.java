/*
 * Car-group search entry: the base activity supplies the search box and labels from
 * GroupSquareLogic, and a typed name or a chosen label opens SearchGroupSquareResultActivity with
 * "search_name", or with "search_lable" plus "search_filter", which that screen's initData reads.
 */
package com.renvenix.golo3.search;

import android.content.Intent;
import android.os.Bundle;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.search.GroupSquareLogic;
import com.renvenix.golo3.tools.ServiceLocator;

/**   
 * 车群广场搜索界面 
 */
public class SearchGroupSquareActivity extends SearchBaseActivity {
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSearchWithLabels(R.string.search, R.string.search_car_group_name, ServiceLocator.getService(GroupSquareLogic.class));
    }

    @Override
    protected void onSearch(String searchName)
    {
        Intent groupIntent = new Intent(SearchGroupSquareActivity.this,
                SearchGroupSquareResultActivity.class);
        groupIntent.putExtra("search_name", searchName);
        startActivity(groupIntent);
    }

    /**
     * jsonStr becomes the request keys in the result screen; filterJson only drives the filter
     * bar.
     */
    @Override
    protected void onLabelSearch(String filterJson, String jsonStr)
    {
        Intent groupIntent = new Intent(SearchGroupSquareActivity.this, SearchGroupSquareResultActivity.class);
        groupIntent.putExtra("search_lable", jsonStr);
        groupIntent.putExtra("search_filter", filterJson);
        startActivity(groupIntent);
    }
}
