/*
 * Builds a paged screen in code. A tab strip, a hidden tips bar and a ViewPagerFixed are stacked
 * in a vertical layout, and the pages come either from a list of page views with titles or from a
 * caller's PagerAdapter. Every initSlidable* variant first calls initSlidableMenu to create these
 * widgets, passes the layout to BaseActivity's initView, then sets the adapter on the pager and
 * links the pager to the tab strip. Page changes go through MyOnPageChangeListener, which records
 * the selected index in currentIndex and forwards each event to an optional
 * CustomOnPageChangeListener. The tab, badge and position helpers return early or do nothing until
 * an init method has run.
 */
package com.renvenix.golo3.control;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.renvenix.golo3.lib.R;
import com.renvenix.golo3.view.ViewPagerFixed;
import com.renvenix.golo3.widget.PagerSlidingTabStrip;

import java.util.ArrayList;

/**
 *
 * 滑动ArrayList<View> 或者 Fragment  Activity
 *
 */
public class SlidingAroundableActivity extends BaseActivity {

    /**
     * Created anew by each call to initSlidableMenu and null until then, which the helper methods
     * check.
     */
    private PagerSlidingTabStrip pageTabs;
    private ViewPagerFixed viewPager;
    /**
     * Protected so subclasses can reach the container that holds the tabs, tips bar and pager.
     */
    protected LinearLayout slidingLayout;

    /**
     * Optional caller hook that is read at event time, so it may be set before or after the pager
     * is built.
     */
    private CustomOnPageChangeListener listener;

    // 当前指示到的页码位置
    private int currentIndex = 0;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);

    }

    //设置 针对所有 传入的滑动的 第几个位置位置的标签显示 小红点显示
    public void setMessageCount(int position, int count) {
        // Does nothing when no init method has run yet.
        if (pageTabs != null) {
            pageTabs.setMessageCount(position, count);
        }
    }

    //设置 针对所有 传入的滑动的 第几个位置位置的标签显示 小红点显示
    public void setMessageCount(int position, int count, int maxPointNumber) {
        if (pageTabs != null) {
            pageTabs.setMessageCount(position, count, maxPointNumber);
        }
    }

    /**
     * Shows or hides the badge on the tab at position, and does nothing before the tab strip
     * exists.
     */
    public void setMessageVisible(int position, boolean visible) {
        if (pageTabs != null) {
            pageTabs.setMessageVisible(position, visible);
        }
    }

    /**
     * 初始化一个Activity滑动界面
     *
     * @param title       标题
     * @param titles      tab标签文本值    注 :titles 必现和  views 一一对应
     * @param views       传进的页卡view  注：必须给定
     * @param menuResIds 右侧菜单
     */
    protected void initSlidableView(int title, int titles, ArrayList<View> views, int... menuResIds) {
        if (views == null || views.size() <= 0) finishActivity();
        // Resolves the title string and the string-array resource, then delegates to the String
        // overload, which does the layout work.
        initSlidableView(getString(title), resources.getStringArray(titles), views, menuResIds);
    }

    /**
     * 初始化一个Activity滑动界面
     *
     * @param title       标题
     * @param titles      tab标签文本值    注 :titles 必现和  views 一一对应
     * @param views       传进的页卡view  注：必须给定
     * @param menuResIds 右侧菜单
     */
    protected void initSlidableView(String title, String[] titles, ArrayList<View> views, int... menuResIds) {
        if (views == null || views.size() <= 0 || titles == null || titles.length <= 0)
            finishActivity();
        // Must come first because it creates pageTabs, viewPager and slidingLayout, which the
        // following lines use.
        initSlidableMenu();
        initView(title, slidingLayout, menuResIds);

        // Titles are looked up by page index, so titles needs at least as many entries as views.
        MyPaperAdapter paperAdapter = new MyPaperAdapter(views, titles);
        viewPager.setId(1);
        viewPager.setAdapter(paperAdapter);
        pageTabs.setViewPager(viewPager);
        // The listener is set on the tab strip, so page events reach MyOnPageChangeListener
        // through it.
        pageTabs.setOnPageChangeListener(new MyOnPageChangeListener());
    }

    /**
     * 初始化一个Activity滑动界面
     *
     * @param view   自定义 带有滑动TabBar的view  注：必须给定
     * @param titles tab标签文本值    注 :titles 必现和  views 一一对应
     * @param views  传进的页卡view  注：必须给定
     */
    protected void initSlidableView(View view, int titles, ArrayList<View> views) {
        // Each entry of the array is read as a string resource reference, so an array of two
        // string items gives two titles.
        TypedArray menu = resources.obtainTypedArray(titles);
        if (menu == null || menu.length() < 1 || views == null || views.isEmpty())
            finishActivity();

        int s = menu.length();
        String[] items = new String[s];
        // getResourceId returns 0 when an entry is not a reference.
        for (int i = 0; i < s; i++) items[i] = getString(menu.getResourceId(i, 0));
        // Recycled here because the titles have already been copied into items.
        menu.recycle();

        initSlidableView(view, items, views);
    }

    /**
     * 初始化一个Activity滑动界面
     *
     * @param view   自定义 带有滑动TabBar的view  注：必须给定
     * @param titles tab标签文本值    注 :titles 必现和  views 一一对应
     * @param views  传进的页卡view  注：必须给定
     */
    protected void initSlidableView(View view, String[] titles, ArrayList<View> views) {
        if (titles == null || titles.length <= 0 || view == null) finishActivity();
        initSlidableMenu();

        // Places the caller's view at dp_48 height above the sliding layout, where the title
        // overloads use a title instead.
        LinearLayout slidableLayout = new LinearLayout(context);
        slidableLayout.setOrientation(LinearLayout.VERTICAL);
        slidableLayout.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) resources.getDimension(R.dimen.dp_48)));
        slidableLayout.addView(slidingLayout);
        // Passes the combined layout to the single-argument initView as the whole screen content.
        this.initView(slidableLayout);


        viewPager.setId(1);
        MyPaperAdapter paperAdapter = new MyPaperAdapter(views, titles);
        viewPager.setId(1);
        viewPager.setAdapter(paperAdapter);
        pageTabs.setViewPager(viewPager);
        pageTabs.setOnPageChangeListener(new MyOnPageChangeListener());
    }

    /**
     * 初始化一个Activity滑动界面 （使用Fragment或Activity 加载）
     *
     * @param title       标题
     * @param menuResIds 右侧菜单
     * @param adapter     Fragment的适配
     */
    protected void initSlidableFragment(int title, PagerAdapter adapter, int... menuResIds) {
        // The adapter supplies the pages and, through the tab strip, the tab labels.
        if (adapter == null) finishActivity();
        initSlidableFragment(getString(title), adapter, menuResIds);
    }

    /**
     * 初始化一个Activity滑动界面 （使用Fragment或Activity 加载）
     *
     * @param title       标题
     * @param menuResIds 右侧菜单
     * @param adapter     Fragment的适配
     */
    protected void initSlidableFragment(String title, PagerAdapter adapter, int... menuResIds) {
        if (adapter == null)
            finishActivity();

        initSlidableMenu();
        initView(title, slidingLayout, menuResIds);

        viewPager.setId(1);
        // The caller's adapter is used as it is, with no titles array involved.
        viewPager.setAdapter(adapter);
        pageTabs.setViewPager(viewPager);

        pageTabs.setOnPageChangeListener(new MyOnPageChangeListener());
    }

    /**
     * 初始化一个Activity滑动界面 （使用Fragment或Activity 加载）
     *
     * @param view    自定义 带有滑动TabBar的view  注：必须给定
     * @param adapter Fragment的适配
     */
    protected void initSlidableFragment(View view, PagerAdapter adapter) {
        if (view == null) finishActivity();
        initSlidableMenu();

        LinearLayout slidableLayout = new LinearLayout(context);
        // Unlike the view-list variant, this wrapper gets a gray background.
        slidableLayout.setBackgroundColor(resources.getColor(R.color.gray_bg_helper));
        slidableLayout.setOrientation(LinearLayout.VERTICAL);
        slidableLayout.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) resources.getDimension(R.dimen.dp_48)));
        slidableLayout.addView(slidingLayout);
        this.initView(slidableLayout);

        viewPager.setId(1);
        viewPager.setAdapter(adapter);
        pageTabs.setViewPager(viewPager);

        pageTabs.setOnPageChangeListener(new MyOnPageChangeListener());
    }

    /**
     * 生成 SlidableMenu
     */
    private void initSlidableMenu() {
        //初始化tab
        pageTabs = new PagerSlidingTabStrip(context);
        // Tab height comes from dp_40, and the same params object is used again when the strip is
        // added below.
        LinearLayout.LayoutParams pageTabsParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) resources.getDimension(R.dimen.dp_40));
        pageTabs.setLayoutParams(pageTabsParams);

        // The pager fills the remaining height (MATCH_PARENT) under the tabs and the tips bar.
        viewPager = new ViewPagerFixed(this);
        LinearLayout.LayoutParams viewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        // Children are added in the order tabs, tips bar, pager, and each call replaces the
        // widgets from the previous one.
        slidingLayout = new LinearLayout(this);
        slidingLayout.setOrientation(LinearLayout.VERTICAL);
        slidingLayout.addView(pageTabs, pageTabsParams);
        // The tips bar under the tabs; hidden until a screen shows it (getTipsView).
        tipsView = new TextView(this);
        tipsView.setVisibility(View.GONE);
        slidingLayout.addView(tipsView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        slidingLayout.addView(viewPager, viewParams);
    }

    private TextView tipsView;

    /** The tips bar under the tabs (hidden at first); null before an initSlidable* method ran. */
    public TextView getTipsView() {
        return tipsView;
    }

    /** Selects the page at once, without the scroll animation. */
    protected synchronized boolean setCurrentPointWithoutAnimation(int position) {
        if (null == viewPager) {
            return false;
        }
        // Also records the index here, so getCurrentPoint is correct right after this call
        // returns.
        viewPager.setCurrentItem(position, false);
        this.currentIndex = position;
        return true;
    }


    /**
     * 设置tab的当前位置
     */
    protected synchronized boolean setCurrentPoint(int position) {
        if (null == pageTabs) {
            return false;
        }
        // Moves the page through the tab strip rather than the pager. It is also called from
        // onPageSelected, so currentIndex follows both swipes and moves made in code.
        pageTabs.setCurrentPage(position);
        this.currentIndex = position;
        return true;
    }

    /**
     * Synchronized like the setters, so a reader sees the index last stored under the same lock.
     */
    public synchronized int getCurrentPoint() {
        return this.currentIndex;
    }

    /**
     * 获得tab控件
     */
    protected PagerSlidingTabStrip getTabView() {
        return pageTabs;
    }

    /**
     * 获得pager
     */
    protected ViewPagerFixed getPagerView() {
        return viewPager;
    }

    // 加载滑动页
    private class MyPaperAdapter extends PagerAdapter implements PagerSlidingTabStrip.MessageTagProvider {
        /**
         * Page views owned by the caller, each added to the pager container only while it is
         * instantiated.
         */
        private ArrayList<View> list;
        private String[] tiltes = null;

        public MyPaperAdapter(ArrayList<View> list, String[] tiltes) {
            this.list = list;
            this.tiltes = tiltes;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // There is no bounds check here, so a titles array shorter than the view list fails
            // for the extra pages.
            return tiltes[position];
        }

        @Override
        public int getCount() {
            // The page count comes from the view list alone.
            return list == null ? 0 : list.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Skips the removal when position is beyond the current list size.
            if (position < list.size()) container.removeView(list.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A view that already has a parent is not added again, which avoids the exception
            // ViewGroup throws for a child that already has a parent. The view is still returned
            // as the page key.
            if (list.get(position).getParent() == null) {
                container.addView(list.get(position), 0);
            }
            // The view itself is the page key, which isViewFromObject matches by identity.
            return list.get(position);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }

    protected void notifyDataSetChanged(PagerAdapter adapter) {
        if (null == adapter) return;
        if (pageTabs != null) {
            // viewPager is non-null whenever pageTabs is, because initSlidableMenu sets both. The
            // adapter is swapped, and then the tabs are rebuilt from it.
            viewPager.setAdapter(adapter);
            pageTabs.notifyDataSetChanged();
        }
    }

    /**
     * 是否显示 TabWidge
     */
    protected void setTabVisible(boolean visible) {
        if (pageTabs != null) {
            // Uses GONE rather than hiding in place, so the tips bar and pager move up into the
            // freed space.
            pageTabs.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    protected void setOnPageChangeListener(CustomOnPageChangeListener listener) {
        this.listener = listener;
    }

    // 页卡切换监听
    private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageSelected(int position) {
            // Updates currentIndex before the caller's hook runs, so the hook sees the new
            // position through getCurrentPoint.
            setCurrentPoint(position);
            if (listener != null)
                listener.onPageSelected(position);
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
            // Scroll events are only forwarded and change no state here.
            if (listener != null)
                listener.onPageScrolled(arg0, arg1, arg2);
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
            if (listener != null)
                listener.onPageScrollStateChanged(arg0);
        }
    }
}
