/*
 * Hosts SearchCustomizeEmergencyResultFragment in a sliding pager that has exactly one page titled
 * "search". The tab strip is hidden. The fragment reads its search extras from this activity's
 * Intent, so this class only builds the pager.
 */
package com.renvenix.golo3.search;

import android.os.Bundle;
import android.view.View;

import com.renvenix.golo3.R;
import com.renvenix.golo3.adapter.ViewPagerStateFragmentAdapter;
import com.renvenix.golo3.control.SlidingAroundableActivity;

/**
 * <p>
 * 搜索定制功能的紧急求救的回答和询问的结果
 * </p>
 * 
 * @ClassName: SearchCustomizeEmergenyResultActivity
 */
public class SearchCustomizeEmergenyResultActivity extends SlidingAroundableActivity  {


    /** Fragment适配器 */
    private ViewPagerStateFragmentAdapter<SearchCustomizeEmergencyResultFragment> fragmentAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initFragments();
    }

    /**
     * @Title: initFragments
     * @Description: 初始化帧布局
     */
    private void initFragments() {
        // One title gives the adapter exactly one fragment page.
        String[] titles = { getResources().getString(R.string.search)};

        fragmentAdapter = new ViewPagerStateFragmentAdapter<SearchCustomizeEmergencyResultFragment>(
                this.getSupportFragmentManager(),
                SearchCustomizeEmergencyResultFragment.class,
                titles);
        initSlidableFragment(getString(R.string.search), fragmentAdapter);
        // With only one page the tab strip would serve no purpose, so it is hidden.
        getTabView().setVisibility(View.GONE);
    }
}
