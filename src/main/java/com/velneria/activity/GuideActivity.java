/*
 * Shows a first-run guide as swipeable full-screen images with a row of dot indicators and an
 * enter button on the last page. GuidePresenter is created with this activity as its view; its
 * showView and skipMain callbacks build the pages or open the main screen, and which one runs is
 * up to the presenter. onCreate also asks for external storage permissions. The enter button
 * stores the guide state through the presenter. The page listener moves the dot highlight and
 * shows the enter button only on the final page.
 */
package com.velneria.activity;

import android.Manifest;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renvenix.golo3.R;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.control.BaseThemeActivity;
import com.renvenix.golo3.six.control.PermissionBaseActivity;
import com.renvenix.golo3.utils.GoloIntentManager;
import com.renvenix.golo3.view.ViewPagerFixed;
import com.velneria.presenter.guide.GuideContract;
import com.velneria.presenter.guide.GuidePresenter;

import java.util.ArrayList;

public class GuideActivity extends BaseThemeActivity implements GuideContract.View {
 
	/** 用来存放引导页的几张图片  */
	private ArrayList<View> pageViews;
	/**
	 * One dot per guide page, in the same order as pageViews.
	 */
	private ImageView[] imageViews;
	private View enterView; 
	/** 当前引导页的索引  */
	int index = -1;
	
	GuideContract.Presenter guidePresenter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so anything reading it during base setup already sees it set.
		ApplicationConfig.isOkStartApp = true;
		super.onCreate(savedInstanceState);
		guidePresenter = new GuidePresenter(this);
		guidePresenter.initGuideState();
		// Asks for storage read and write with request code 1000; only allPermissionDialogsNotShow
		// reacts, by showing a rationale, and the other outcomes are ignored.
		isNeedPermission(1000, new PermissionBaseActivity.PermissionCallBack() {
					@Override
					public void cannelSetting() {
					}
					@Override
					public void onAllSuccessful(int requestCode) {
					}
					@Override
					public void allPermissionDialogsNotShow(int requestCode) {
						requestPermissionRationales(getString(R.string.request_read_external_storage_state_permission));
					}
					@Override
					public void otherPermissionNotGet(int requestCode) {
					}
				}
				, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE
		);
	}
	/**初始化导航页对象,并显示导航页  */
	@Override
	public void showView() {
		setTheme(R.style.AppTheme);
		initView2StatusView(R.layout.activity_guid, -1);// 初始化

		ViewPagerFixed viewPager = (ViewPagerFixed) findViewById(R.id.guidePages);
		LinearLayout linearLayout = (LinearLayout) findViewById(R.id.viewGroup); // 小圆点的容器
		enterView = findViewById(R.id.enter); // 进入主页的按钮
		/** 要显示在ViewPager中的引导页，存放在资源文件里  */
		TypedArray imgsTypedArray = resources.obtainTypedArray(R.array.welcome_imags);
		// The page count comes from the image array resource, and both collections are sized to
		// it.
		int count = imgsTypedArray.length();
		pageViews = new ArrayList<View>(count);
		imageViews = new ImageView[count];

		// Each dot is dp_6 square with a dp_10 left margin.
		int len = (int) resources.getDimension(cn.udesk.R.dimen.dp_6),
		inten_len = (int) resources.getDimension(cn.udesk.R.dimen.dp_10);
		for (int i = 0; i < count; i++) {
			// 添加显示在ViewPager中的引导页
			
			ImageView imageView = new ImageView(this);
			imageView.setBackgroundResource(imgsTypedArray.getResourceId(i, 0));
			
			// The enter listener is attached only while building the last page, so an empty image
			// array leaves the button without a listener.
			if (i == count - 1) {
				enterView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						guidePresenter.saveGuideState();
					}
				});
			}
			pageViews.add(imageView);

			// 下方小圆点
			LinearLayout.LayoutParams parm = new LinearLayout.LayoutParams(
					len, len);
			parm.setMargins(inten_len, 0, 0, 0);
			ImageView imageView_ = new ImageView(this);
			imageViews[i] = imageView_;
			// The first dot starts highlighted, matching the page the pager opens on.
			if (i == 0) { // 默认选中第一个小圆点
				imageViews[i].setBackgroundResource(R.drawable.guide_green);
			} else {
				imageViews[i].setBackgroundResource(R.drawable.guid_ash);
			}
			linearLayout.addView(imageViews[i], parm);
		}

		// Resource ids have already been read in the loop, so the TypedArray can be released here.
		imgsTypedArray.recycle();

		// 显示与ViewPager 对应的数据适配器
		GuidePageAdapter guidePageAdapter = new GuidePageAdapter();
		viewPager.setAdapter(guidePageAdapter);
		viewPager.addOnPageChangeListener(new GuidePageChangeListener());
	}


	/**
	 * <b>function:</b> 自定义ViewPager页面切换监听器
	 * 
	 */
	public class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			// Runs only when the reported page changes. With 3 pages the button is visible only at
			// index 2 and hidden at 0 and 1.
			if (index != arg0) {
				index = arg0;

				if (index == imageViews.length - 1) { // 最后一屏时，显示进入按钮
					enterView.setVisibility(View.VISIBLE);
				} else {
					enterView.setVisibility(View.GONE);
				}
			}

		}

		@Override
		public void onPageSelected(int arg0) {
			// Highlights the selected dot and resets all others; with 3 pages, selecting 1 makes
			// dot 1 blue and dots 0 and 2 ash.
			for (int i = 0; i < imageViews.length; i++) {
				imageViews[arg0].setBackgroundResource(R.drawable.guid_blue);

				if (arg0 != i) {
					imageViews[i].setBackgroundResource(R.drawable.guid_ash);
				}
			}
		}
	}

	/**
	 * <b>function:</b> 主要为了让ViewPager滑动 <br>
	 * 此适配器的主要方法是destroyItem()和instantiateItem() 来进行删除和添加指定position位置上的view。
	 */
	public class GuidePageAdapter extends PagerAdapter { // 创建ViewPager数据适配器

		/**
		 * Pages are built once in showView and reused; this adapter only adds and removes the
		 * stored views.
		 */
		@Override
		public int getCount() {
			return pageViews.size();
		}

		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}

		/** 删除position位置的页面 */
		@Override
		public void destroyItem(View arg0, int arg1, Object arg2) {
			((ViewPagerFixed) arg0).removeView(pageViews.get(arg1));
		}

		@Override
		public void finishUpdate(View arg0) {
		}

		/**
		 * The stored page view itself serves as the key object, so isViewFromObject can compare by
		 * identity.
		 */
		@Override
		public Object instantiateItem(View arg0, int arg1) {
			((ViewPagerFixed) arg0).addView(pageViews.get(arg1));
			return pageViews.get(arg1);
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == (arg1);
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {
		}

		/**
		 * No pager state is saved, so restoreState has nothing to restore.
		 */
		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View arg0) {
		}
	}
	/**
	 * Called instead of showing the guide when the presenter decides to go straight to the main
	 * screen.
	 */
	@Override
	public void skipMain() {
		GoloIntentManager.startMain4Car(this, null);
	}
}
