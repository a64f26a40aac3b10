/*
 * Sets up the shared search screen for events with EventSearchLogic. It uses event_type from the
 * intent, or 1 when absent, as the category for both the filter conditions and the result screen.
 * Keyword and filter searches each open SearchEventResultActivity with that type.
 */
package com.renvenix.golo3.search;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.search.EventSearchLogic;
import com.renvenix.golo3.tools.ServiceLocator;

import java.util.HashMap;
import java.util.Map;

/**
 * 搜索车主活动活页面
 */
@SuppressLint("ResourceAsColor")
public class SearchEventActivity extends SearchBaseActivity {

    private int eventType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.initSearch(R.string.search_events, R.string.search_event_name,
                ServiceLocator.get(EventSearchLogic.class));
    }

    @Override
    protected void initSearchParams() {
        eventType = getIntent().getIntExtra("event_type", 1);
        searchLogic.setCategory(String.valueOf(eventType));
        // The condition request sends the logic's version, a fixed language of zh and the
        // category.
        Map map = new HashMap<>();
        map.put("version", searchLogic.getVersion() + "");
        map.put("lan", "zh");
        map.put("cat", String.valueOf(eventType));
        searchLogic.loadConditions(map);
    }

    @Override
    protected void searchByKeyword(String key) {
        Intent intent = new Intent(this, SearchEventResultActivity.class);
        intent.putExtra("search_name", key);
        intent.putExtra("type", eventType);
        startActivity(intent);
    }

    @Override
    protected void searchByFilter(String filter, String label) {
        Intent intent = new Intent(this, SearchEventResultActivity.class);
        // The key is spelled search_lable because the result screen reads that exact key.
        intent.putExtra("search_lable", label);
        intent.putExtra("search_filter", filter);
        intent.putExtra("type", eventType);
        startActivity(intent);
    }
}
