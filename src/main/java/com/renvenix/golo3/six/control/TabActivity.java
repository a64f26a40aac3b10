/*
 * Wraps an externally supplied fragment adapter in a tab layout and view pager. initTab must run
 * first: it inflates the pager, places it in the base layout, stores the titles that set the page
 * count and labels, and links tab taps to pager moves. Page selections are then passed to two
 * overridable onPageChange hooks, one by index and one by title.
 */
package com.renvenix.golo3.six.control;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.renvenix.golo3.lib.R;

/**
 * Activity with a tab layout bound to a fragment view pager
 */
public class TabActivity extends BaseActivity {
    protected TabLayout tabLayout;
    ViewPager viewPager;
    BaseFragmentPagerAdapter baseFragmentPagerAdapter;
    String[] titles;

    /**
     * tabs must be non-null, because its length is read before any check; getCurrent also depends
     * on this call having set viewPager.
     */
    public void initTab(int titleId, int backId, String[] tabs, final BaseFragmentPagerAdapter baseFragmentPagerAdapter, int... baseIds) {
        viewPager = (ViewPager) inflater.inflate(R.layout.six_viewpage, null);
        initView(titleId, backId, viewPager, baseIds);
        tabLayout = baseBinding.tabLayout;
        // Tabs are only shown when there is more than one page
        if (tabs.length > 1) {
            tabLayout.setVisibility(View.VISIBLE);
            setTitleBarScrollGone();
        }
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        titles = tabs;
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Must be stored before the pager gets its adapter, because MyPagerAdapter.getItem
        // delegates to this field.
        this.baseFragmentPagerAdapter = baseFragmentPagerAdapter;
        MyPagerAdapter myPagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(myPagerAdapter);
        // Keeps every page's fragment alive; with three titles the limit is three, so no page is
        // ever torn down while swiping.
        viewPager.setOffscreenPageLimit(titles.length);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabsFromPagerAdapter(myPagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                onPageChange(position);
                // The index is always within titles, because getCount returns titles.length.
                onPageChange(titles[position]);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public int getCurrent() {
        return viewPager.getCurrentItem();
    }

    /**
     * Empty hook for subclasses, called before the title variant on each page selection.
     */
    public void onPageChange(int position) {

    }

    /** 切换到标题为 text 的页 */
    public void onPageChange(String text) {

    }

    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Positions come from getCount, so the wrapped adapter must supply a fragment for
            // every title.
            return baseFragmentPagerAdapter.getItem(position);
        }

        @Override
        public int getCount() {
            return titles == null ? 0 : titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Returns null instead of throwing when titles is unset or shorter than the requested
            // position.
            if (null == titles || titles.length <= position) {
                return null;
            }
            return titles[position];
        }

    }
}
