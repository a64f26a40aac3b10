/*
 * Search entry screen for customized emergency services. SearchBaseActivity is given the hint
 * strings and CustomizeEmergencySearchLogic. Each submitted name or label search then opens
 * SearchCustomizeEmergenyResultActivity, passing along the position received from this screen's
 * own Intent.
 */
package com.renvenix.golo3.search;

import android.content.Intent;
import android.os.Bundle;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.emergency.CustomizeEmergencySearchLogic;
import com.renvenix.golo3.tools.ServiceLocator;

/**
 * 定制服务搜索
 * @ClassName: SearchCustomizeEmergencyActivity
 */
public class SearchCustomizeEmergencyActivity extends SearchBaseActivity {

    /**
     * Defaults to 0. It is forwarded so the result fragment can choose its search type and
     * "stype".
     */
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 获取页面位置
        position = getIntent().getIntExtra("position", 0);
        initSearch(R.string.friends_search_hint, R.string.search_by_nick_name,
                ServiceLocator.get(CustomizeEmergencySearchLogic.class));
    }

    @Override
    protected void startSearchResult(String searchName) {
        // A name search carries only "search_name" and the position.
        Intent intent = new Intent(this, SearchCustomizeEmergenyResultActivity.class);
        intent.putExtra("search_name", searchName);
        intent.putExtra("position", position);
        startActivity(intent);
    }

    @Override
    protected void startSearchResultWithLabel(String filterLabel, String lable) {
        // A label search carries the JSON label and the filter caption, but no "search_name". The
        // result fragment reads the label only when "search_name" is absent.
        Intent intent = new Intent(this, SearchCustomizeEmergenyResultActivity.class);
        intent.putExtra("search_lable", lable);
        intent.putExtra("search_filter", filterLabel);
        intent.putExtra("position", position);
        startActivity(intent);
    }
}
