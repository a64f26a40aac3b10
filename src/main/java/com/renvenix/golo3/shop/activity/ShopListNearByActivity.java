/*
 * Shows nearby shops as sliding tabs with a search button in the title. initPages picks the tabs
 * from AppConfig.getRecommendArea. With no area there are recommend and nearby tabs and the tab
 * bar is shown; with an area there is only the recommend tab and the bar is hidden. The activity
 * registers itself as the page change listener, but its page callbacks do nothing.
 */
package com.renvenix.golo3.shop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.renvenix.golo3.R;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.control.PageChangeListener;
import com.renvenix.golo3.control.SlidingAroundableActivity;
import com.renvenix.golo3.search.SearchShopActivity;
import com.renvenix.golo3.shop.adapter.ShopListNearFragmentAdapter;

public class ShopListNearByActivity extends SlidingAroundableActivity
        implements PageChangeListener {
    private ShopListNearFragmentAdapter adapter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPages();
    }


    /**
     * The tab titles decide the page count, because the same array is handed to
     * ShopListNearFragmentAdapter and then checked for length.
     */
    private void initPages() {
        String[] pageTitles;
        if (TextUtils.isEmpty(AppConfig.getRecommendArea())) {
            pageTitles = new String[]{getString(R.string.recommend),
                    getString(R.string.find_nearby_text)};
        } else {
            pageTitles = new String[]{getString(R.string.recommend)};//有推荐区域时去掉周边车商模块
        }

        adapter = new ShopListNearFragmentAdapter(getSupportFragmentManager(),
                pageTitles);
        initSlidableFragment(R.string.nearby_shops, adapter,
                new int[]{R.drawable.titlebar_search_iocn});
        setOnPageChangeListener(this);
        getPagerView().setOffscreenPageLimit(0);
        if (pageTitles.length > 1) {
            setTabVisible(true);
        } else {
            setTabVisible(false);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int arg0) {


    }


    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    /**
     * The tag is not checked, so every title button opens the search screen after the base
     * handling.
     */
    @Override
    protected void rightClick(int tag) {
        super.rightClick(tag);
        startActivity(new Intent(this, SearchShopActivity.class));
    }
}
