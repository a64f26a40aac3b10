package com.renvenix.golo3.six.control;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.renvenix.golo3.control.CustomOnPageChangeListener;
import com.renvenix.golo3.lib.R;
import com.renvenix.golo3.view.ViewPagerFixed;
import com.renvenix.golo3.widget.PagerSlidingTabStrip;

import java.util.ArrayList;

/**
 * Slide navigation view: a tab strip above a view pager, filled with either views or a pager adapter
 */
public class SlidingAroundableActivity extends BaseActivity {
	/** Navigation bar */
	private PagerSlidingTabStrip pageTabs;
	/** Page layout */
	private ViewPagerFixed viewPager;
	/** Current view index */
	private int currentIndex = 0;
	/** Current changes to listen to */
	private CustomOnPageChangeListener listener;
	/** Layout that wraps pageTabs and viewPager */
	protected LinearLayout slidingLayout;

	/**
	 * The tab strip and pager are not created here. They stay null until one of the
	 * initSlidableView or initSlidableFragment methods runs.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Set the specified number of the layout
	 * @param position
	 *            Layout position
	 * @param value
	 *            Count value
	 */
	public void setMessageCount(int position, int value) {
		// Before any initSlidable method has run there is no tab strip, so the count is silently
		// dropped.
		if (null != pageTabs) {
			pageTabs.setMessageCount(position, value);
		}
	}

	/**
	 * Set the specified number of a certain type on the specified layout
	 * @param position
	 *            Layout position
	 * @param value
	 *            Count value
	 * @param type
	 *            Specified type
	 */
	public void setMessageCount(int position, int value, int type) {
		if (null != pageTabs) {
			pageTabs.setMessageCount(position, value, type);
		}
	}

	/**
	 * Set the visibility of specified layer
	 * @param position
	 *            Layout position
	 * @param visible
	 *            What state Visible or not
	 */
	public void setMessageVisible(int position, boolean visible) {
		if (null != pageTabs) {
			pageTabs.setMessageVisible(position, visible);
		}
	}

	/**
	 * Sliding page layout, to automatically generate top title bar
	 * @param titleId
	 *            Tittle id
	 * @param tabsId
	 *            Tag id set
	 * @param viewList
	 *            Paging corresponding sub-layout
	 * @param baseIds
	 *            Specify the ids specified corresponding function, and follow this order: btnLeft, btnRight, tvTitle, tvRight format
	 */
	protected void initSlidableView(int titleId, int tabsId, ArrayList<View> viewList, int... baseIds) {
		if (null == viewList || viewList.size() <= 0) {
			finishActivity();
		}
		// tabsId names a string array whose entries become the tab titles by position, so it needs
		// at least as many entries as viewList.
		String title = getString(titleId);
		String[] tabs = resources.getStringArray(tabsId);
		initSlidableView(title, tabs, viewList, baseIds);
	}

	/**
	 * Sliding page layout, to automatically generate top title bar
	 * @param title
	 *            Tittle
	 * @param tabs
	 *            Tag set
	 * @param viewList
	 *            Paging corresponding sub-layout
	 * @param baseIds
	 *            Specify the ids specified corresponding function, and follow this order: btnLeft, btnRight, tvTitle, tvRight format
	 */
	protected void initSlidableView(String title, String[] tabs, ArrayList<View> viewList, int... baseIds) {
		if (null == viewList || viewList.size() <= 0 || null == tabs || tabs.length <= 0) {
			finishActivity();
		}
		// This builds a fresh tab strip, pager and slidingLayout on every call, replacing any from
		// an earlier call.
		initSlidableMenu();
		int defBack = R.drawable.six_back;
		// The title bar gets six_back as its default back icon, and slidingLayout becomes the page
		// content below it.
		initView(defBack, title, slidingLayout, baseIds);

		// Titles are looked up by page position, so tabs must be at least as long as viewList.
		MyPaperAdapter myAdapter = new MyPaperAdapter(viewList, tabs);
		// This gives the pager a fixed id. Fragment pager adapters find their container by view
		// id, so a pager without one cannot host fragment pages.
		viewPager.setId(1);
		viewPager.setAdapter(myAdapter);
		pageTabs.setViewPager(viewPager);
		// Page changes go through MyOnPageChangeListener, which updates currentIndex before the
		// external listener is told.
		pageTabs.setOnPageChangeListener(new MyOnPageChangeListener());
	}

	/**
	 * Sliding page layout, you also need to customize the top title bar in the Activity page layout
	 * @param topView
	 *            Tittle layout
	 * @param tabsId
	 *            Id of the typed array holding the tag string ids
	 * @param viewList
	 *            Paging corresponding sub-layout
	 */
	protected void initSlidableView(View topView, int tabsId, ArrayList<View> viewList) {
		// Each entry of this typed array must itself be a string resource id. The entries are
		// resolved in order to build the tab titles.
		TypedArray typedArray = resources.obtainTypedArray(tabsId);
		if (null == typedArray || typedArray.length() < 1 || null == viewList || viewList.isEmpty()) {
			finishActivity();
		}
		int cnt = typedArray.length();
		String[] tabs = new String[cnt];
		for (int i = 0; i < cnt; i++) {
			// An entry that is not a resource reference yields id 0, which getString cannot
			// resolve.
			tabs[i] = getString(typedArray.getResourceId(i, 0));
		}
		typedArray.recycle();
		initSlidableView(topView, tabs, viewList);
	}

	/**
	 * Sliding page layout, you also need to customize the top title bar in the Activity page layout
	 * @param topView
	 *            Tittle layout
	 * @param tabs
	 *            Tag set
	 * @param viewList
	 *            Paging corresponding sub-layout
	 */
	protected void initSlidableView(View topView, String[] tabs, ArrayList<View> viewList) {
		if (null == tabs || tabs.length <= 0 || null == topView) {
			finishActivity();
		}
		initSlidableMenu();
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		// The custom top bar is fixed at dp_48 high, and the sliding layout is stacked under it.
		layout.addView(topView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				(int) resources.getDimension(R.dimen.dp_48)));
		layout.addView(slidingLayout);

		initView(layout);

		viewPager.setId(1);
		MyPaperAdapter myAdapter = new MyPaperAdapter(viewList, tabs);
		viewPager.setId(1);
		viewPager.setAdapter(myAdapter);
		pageTabs.setViewPager(viewPager);
		pageTabs.setOnPageChangeListener(new MyOnPageChangeListener());
	}

	/**
	 * Sliding page layout, to automatically generate top title bar
	 * @param titleId
	 *            Tittle id
	 * @param adapter
	 *            Fragment Paging Adapter
	 * @param baseIds
	 *            Specify the ids specified corresponding function, and follow this order: btnLeft, btnRight, tvTitle, tvRight format
	 */
	protected void initSlidableFragment(int titleId, PagerAdapter adapter, int... baseIds) {
		if (adapter == null) {
			finishActivity();
		}
		String title = getString(titleId);
		initSlidableFragment(title, adapter, baseIds);
	}

	/**
	 * Sliding page layout, to automatically generate top title bar
	 * @param title
	 *            Tittle
	 * @param adapter
	 *            Fragment Paging Adapter
	 * @param baseIds
	 *            Specify the ids specified corresponding function, and follow this order: btnLeft, btnRight, tvTitle, tvRight format
	 */
	protected void initSlidableFragment(String title, PagerAdapter adapter, int... baseIds) {
		if (adapter == null) {
			finishActivity();
		}
		initSlidableMenu();
		int defBack = R.drawable.six_back;
		initView(defBack, title, slidingLayout, baseIds);
		viewPager.setId(1);
		viewPager.setAdapter(adapter);
		pageTabs.setViewPager(viewPager);
		pageTabs.setOnPageChangeListener(new MyOnPageChangeListener());
	}

	/**
	 * Sliding page layout, you also need to customize the top title bar in the Activity page layout
	 */
	protected void initSlidableFragment(View topView, PagerAdapter adapter) {
		if (null == topView) {
			finishActivity();
		}
		initSlidableMenu();
		LinearLayout layout = new LinearLayout(context);
		layout.setBackgroundColor(resources.getColor(R.color.gray_bg_helper));
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(topView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				(int) resources.getDimension(R.dimen.dp_48)));
		layout.addView(slidingLayout);

		initView(layout);
		viewPager.setId(1);
		viewPager.setAdapter(adapter);
		pageTabs.setViewPager(viewPager);
		pageTabs.setOnPageChangeListener(new MyOnPageChangeListener());
	}

	/**
	 * Add sliding menu bar Matches the parent, the high and low layout mode
	 */
	private void initSlidableMenu() {
		// The tab strip is dp_40 high. The pager is MATCH_PARENT inside a vertical LinearLayout,
		// so it takes the height left under the strip.
		pageTabs = new PagerSlidingTabStrip(context);
		LinearLayout.LayoutParams topLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				(int) resources.getDimension(R.dimen.dp_40));
		pageTabs.setLayoutParams(topLayoutParam);

		viewPager = new ViewPagerFixed(this);
		LinearLayout.LayoutParams pagerParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);

		slidingLayout = new LinearLayout(this);
		slidingLayout.setOrientation(LinearLayout.VERTICAL);
		// Adding order puts the tabs above the pager.
		slidingLayout.addView(pageTabs, topLayoutParam);
		slidingLayout.addView(viewPager, pagerParam);
	}

	/**
	 * Set the position of the current view
	 * @param currentPoint
	 *            Location shown
	 * @return Shows whether the configuration is successful
	 */
	protected synchronized boolean setCurrentPoint(int currentPoint) {
		// Before init this returns false and leaves currentIndex unchanged. The index is stored
		// without a range check.
		if (null != pageTabs) {
			pageTabs.setCurrentPage(currentPoint);
			this.currentIndex = currentPoint;
			return true;
		}
		return false;
	}

	/**
	 * Get the location index of current light
	 * @return Position currently displayed
	 */
	public synchronized int getCurrentPoint() {
		// This is synchronized with setCurrentPoint, so a reader sees the index from the last
		// completed update.
		return currentIndex;
	}

	/**
	 * Get the location sub-navigation bar layout
	 * @return Navigation Bar operand
	 */
	protected PagerSlidingTabStrip getTabView() {
		return pageTabs;
	}

	/**
	 * Get page tabular view
	 * @return Paging operation view
	 */
	protected ViewPagerFixed getPagerView() {
		return viewPager;
	}

	/**
	 * Refresh the contents of a specific view
	 * @param adapter
	 *            The view pager adapter
	 */
	protected void notifyDataSetChanged(PagerAdapter adapter) {
		if (adapter == null) {
			return;
		}
		if (null != pageTabs) {
			// The adapter is replaced first and the strip rebuilt afterwards, so the tab titles
			// follow the new pages. Before init, nothing happens.
			viewPager.setAdapter(adapter);
			pageTabs.notifyDataSetChanged();
		}
	}

	/**
	 * To set whether pagination layer to switch the page display
	 * @param visibility
	 *            Hide or display
	 */
	protected void setTabVisible(boolean visibility) {
		if (null != pageTabs) {
			// GONE rather than INVISIBLE releases the strip's height to the pager.
			pageTabs.setVisibility(visibility ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * Paging flat adapter
	 */
	private class MyPaperAdapter extends PagerAdapter implements PagerSlidingTabStrip.MessageTagProvider {
		public MyPaperAdapter(ArrayList<View> viewList, String[] tabs) {
			this.list = viewList;
			this.tiltes = tabs;
		}

		private String[] tiltes = null;
		private ArrayList<View> list;

		@Override
		public CharSequence getPageTitle(int position) {
			// position must be below tiltes.length, otherwise the array access throws.
			return tiltes[position];
		}

		@Override
		public int getCount() {
			// A null view list gives an empty pager rather than an exception.
			return list == null ? 0 : list.size();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// A position past the end of the current list is skipped instead of throwing.
			if (position < list.size()) {
				container.removeView(list.get(position));
			}

		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// A view that already has a parent is not added again, because ViewGroup.addView
			// throws for a child that is already attached.
			if (null == list.get(position).getParent()) {
				container.addView(list.get(position), 0);
			}
			// The view itself is the page key, and isViewFromObject matches it by identity.
			return list.get(position);
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}
	}

	/**
	 * Tracks the current page and passes page changes on to the registered listener
	 */
	private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageSelected(int index) {
			// The index is recorded before forwarding, so getCurrentPoint called inside the
			// listener already returns the new page.
			setCurrentPoint(index);
			if (null != listener) {
				listener.onPageSelected(index);
			}
		}

		@Override
		public void onPageScrolled(int index, float offset, int offsetPx) {

			if (null != listener) {
				listener.onPageScrolled(index, offset, offsetPx);
			}
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
			if (null != listener) {
				listener.onPageScrollStateChanged(arg0);
			}

		}

	}

	/**
	 * Set the current change of regist bass listener
	 * @param listener
	 *            Page switch listener
	 */
	protected void setOnPageChangeListener(CustomOnPageChangeListener listener) {
		// Only one listener is held. A later call replaces it, and null stops forwarding.
		this.listener = listener;
	}
}
