package com.renvenix.golo3.car.vehicle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.adapter.GoloFragmentPagerAdapter;
import com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic;
import com.renvenix.golo3.business.report.ReportLogic;
import com.renvenix.golo3.business.im.mine.logic.MineLogic;
import com.renvenix.golo3.car.vehicle.fragment.MyReportFragment;
import com.renvenix.golo3.car.vehicle.fragment.VehicleTechnicianListFragment;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.search.SearchFriendsActivity;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.tools.ScreenUtils;
import com.renvenix.golo3.tools.ServiceLocator;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;
import java.util.List;

/**
 * 车辆管理-专家团诊断频道Activity
 */
public class VehicleExportActivity extends BaseActivity implements ViewPager.OnPageChangeListener,MessageListener {
	
	/** 我的专家团 */
	private TextView tabMine;
	/** 推荐专家团 */
	private TextView tabRecommend;
	/** 我的诊断 */
	private TextView tabReport;
	/** 我的诊断新消息数量显示 */
	private TextView reportNewMsgCountText;
	/** 周边专家 */
	private TextView tabNearby;
	/** 列表页面的集合 */
	private List<TextView> tabViews;
	/** 我的专家团fragment */
	private VehicleTechnicianListFragment technicianMineFragment;
	/** 推荐专家团fragment */
	private VehicleTechnicianListFragment technicianRecommendFragment;
	/** 周边专家fragment */
	private VehicleTechnicianListFragment technicianNearbyFragment;
	/** 我的专家诊断Fragment */
	private MyReportFragment reportFragment;
	private List<Fragment> fragments;
	private ViewPager viewPager;
	private ImageView indicator;
	/** 屏幕宽度 */
	private int screenWidth;
	private MineLogic mineLogic;
	private ReportLogic reportLogic;

	/** 完成监听 */
	private OnCompleteListener completeListener;
	
	public interface OnCompleteListener {
		public void onComplete();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initView must run first: it sets the layout that every findViewById below reads.
		initView(R.string.expert_diagnosis, R.layout.activity_vehicle_export, new int[0]);
		if (mineLogic == null) {
            mineLogic = ServiceLocator.get(MineLogic.class);
        }
        // Registered for message 1 only; onDestroy removes it again, so each add here needs a
        // matching remove there.
        mineLogic.addListener(this, 1);
        
        if(reportLogic==null){
			reportLogic=ServiceLocator.get(ReportLogic.class); 
		}
		// reportLogic has to be set before refreshNewMsgCount runs at the end of onCreate, which
		// reads it without a null check.
		reportLogic.addListener(this, 1);
		
		// initViews comes before initFragments because it looks up the viewPager that
		// initFragments gives the adapter to.
		initViews();
		initFragments();
		
		refreshNewMsgCount();
	}

	private void initViews() {
		tabMine = (TextView) findViewById(R.id.vehicle_export_mine);
		tabRecommend = (TextView) findViewById(R.id.vehicle_export_recommend);
		tabReport = (TextView) findViewById(R.id.vehicle_expert_report);
		reportNewMsgCountText = (TextView) findViewById(R.id.vehicle_expert_report_new_msg_count_text);
		tabNearby = (TextView) findViewById(R.id.vehicle_export_nearby);
		// tabViews order must match the page order built in initFragments: onPageSelected and the
		// indicator both use the page position as an index into this list.
		tabViews = new ArrayList<TextView>();
		tabViews.add(tabMine);
		// Simple mode keeps only two tabs, mine and report. Otherwise the nearby tab is hidden
		// whenever a nearby restriction is set, leaving three tabs, or four without one.
		if (!AppConfig.IS_SIMPLE_MODE) {
			tabViews.add(tabRecommend);
			if (!TextUtils.isEmpty(AppConfig.getNearbyRestriction())) {
				tabNearby.setVisibility(View.GONE);
			} else {
				tabViews.add(tabNearby);
			}
		} else {
			tabRecommend.setVisibility(View.GONE);
			tabNearby.setVisibility(View.GONE);
		}
		tabViews.add(tabReport);
		
		indicator = (ImageView) findViewById(R.id.imgIndex);
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		// Called only after tabViews is filled, since the indicator width is divided by its size.
		initIndicator();
		
		tabMine.setOnClickListener(this);
		tabRecommend.setOnClickListener(this);
		tabReport.setOnClickListener(this);
		tabNearby.setOnClickListener(this);
		viewPager.setOnPageChangeListener(this);
	}
	
	private void initFragments() {
		// Pages are added in the same order and under the same conditions as the tabs in
		// initViews.
		fragments = new ArrayList<Fragment>();
		technicianMineFragment = new VehicleTechnicianListFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("BUNDLE_INDEX_KEY", 0);
		technicianMineFragment.setArguments(bundle);
		
		if (!AppConfig.IS_SIMPLE_MODE) {
			technicianRecommendFragment = new VehicleTechnicianListFragment();
			Bundle bundle2 = new Bundle();
			bundle2.putInt("BUNDLE_INDEX_KEY", 1);
			technicianRecommendFragment.setArguments(bundle2);
			
			technicianNearbyFragment = new VehicleTechnicianListFragment();
			Bundle bundle3 = new Bundle();
			bundle3.putInt("BUNDLE_INDEX_KEY", 2);
			technicianNearbyFragment.setArguments(bundle3);
		}
		
		reportFragment = new MyReportFragment();
		Bundle bundle5 = new Bundle();
		// Arguments that MyReportFragment reads from its bundle; the values are passed as they
		// stand.
		bundle5.putString("type", "2");
		bundle5.putString("expert", "expert");
		reportFragment.setArguments(bundle5);
		
		fragments.add(technicianMineFragment);
		if (!AppConfig.IS_SIMPLE_MODE) {
			fragments.add(technicianRecommendFragment);
			if (!TextUtils.isEmpty(AppConfig.getNearbyRestriction())) {
				fragments.remove(technicianNearbyFragment);
			} else {
				fragments.add(technicianNearbyFragment);
			}
		}
		fragments.add(reportFragment);
		viewPager.setAdapter(new GoloFragmentPagerAdapter(getSupportFragmentManager(), fragments));
	}

	private void initIndicator() {
		// The width is split evenly: a 1080 px screen with 4 tabs gives a 270 px indicator, 5 px
		// high.
		screenWidth = ScreenUtils.getScreenSize()[0];
		// 取屏幕宽度，求出游标宽度
		indicator.setLayoutParams(new LinearLayout.LayoutParams(screenWidth / tabViews.size(), 5));
	}

	/**
	 * Moves the indicator by its left margin. The integer division runs before the float multiply:
	 * 1080 / 4 = 270, then position 1 with offset 0.5 gives 270 * 1.5 = 405 px.
	 */
	private void updateIndicator(int position, float positionOffset) {
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) indicator.getLayoutParams();
		layoutParams.setMargins((int) (screenWidth / tabViews.size() * (position + positionOffset)), 0, 0, 0);
		indicator.requestLayout();
	}
	
	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
		case R.id.vehicle_export_mine:
			viewPager.setCurrentItem(0);
			updateIndicator(0, 0);
			break;
		case R.id.vehicle_export_recommend:
			viewPager.setCurrentItem(1);
			updateIndicator(1, 0);
			break;
		case R.id.vehicle_export_nearby:
			viewPager.setCurrentItem(2);
			updateIndicator(2, 0);
			break;
		case R.id.vehicle_expert_report:
			viewPager.setCurrentItem(3);
			updateIndicator(3, 0);
			break;
		default:
			super.onClick(v);
			break;
		}
	}

	@Override
	protected void rightClick(int index) {
		// The search button opens the technician search on every page except position 3.
		if (viewPager.getCurrentItem() != 3) {
			// 跳转到搜索界面
			Intent intent = new Intent(this, SearchFriendsActivity.class);
			intent.putExtra("SEARCH_TO_SEARCH_KEY", "SEARCH_TECH_KEY");
			showActivity(this, intent);
		}
	}
	
	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int arg2) {
		// This runs on every scroll frame, not just when a page settles, so the title menu follows
		// the page being scrolled.
		updateTitleMenu(position);
		updateIndicator(position, positionOffset);
	}

	@Override
	public void onPageSelected(int position) {
		// Only the tab at the selected position turns green; all others are reset to gray.
		int count = tabViews.size();
		for (int i = 0; i < count; i++) {
			TextView current = tabViews.get(i);
			if (i == position) {
				current.setTextColor(getResources().getColor(R.color.green_text_color));
			} else {
				current.setTextColor(getResources().getColor(R.color.gray_text_color));
			}
		}
	}
	
	private void updateTitleMenu(int curItem) {
		// 设置toolbar功能条数据
		if (curItem != 3) {
			if (AppConfig.IS_SIMPLE_MODE) {
				title_right_layout.setVisibility(View.GONE);
			} else {
				if (!TextUtils.isEmpty(AppConfig.getNearbyRestriction())) {
					if (curItem != 2) {
						title_right_layout.setVisibility(View.VISIBLE);
						resetTitleRightMenu(new int[] { R.drawable.search_image });
					} else {
						title_right_layout.setVisibility(View.GONE);
					}
				} else {
					title_right_layout.setVisibility(View.VISIBLE);
					resetTitleRightMenu(new int[] { R.drawable.search_image });
				}
			}
		} else {
			title_right_layout.setVisibility(View.GONE);
		}
		layout_car.setVisibility(View.GONE);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mineLogic != null) {
            mineLogic.removeListener(this);
        }
        
        if (reportLogic != null) {
        	reportLogic.removeListener(this);
        }
	}

	/**
	 * The badge only shows whether any report is waiting for a reply for the current car's serial
	 * number, not how many. With no current car or an empty serial it is left as it was.
	 */
	private void refreshNewMsgCount() {
		VehicleLogic vehicleLogic = ServiceLocator.get(VehicleLogic.class);
		CarCord curCar = vehicleLogic.getCurrentCar();
		if (curCar != null) {
			String serialNo = curCar.getSerial_no();
			if (!TextUtils.isEmpty(serialNo)) {
				boolean hasWaitReplyReportForSerial = reportLogic.getWaitReplyCount(serialNo) > 0;
				if (hasWaitReplyReportForSerial) {
					reportNewMsgCountText.setVisibility(View.VISIBLE);
				} else {
					reportNewMsgCountText.setVisibility(View.GONE);
				}
			}
		}
	}
	
	/** 消息返回 */
	@Override
	public void onMessageReceive(Object arg0, int arg1, Object... arg2) {
		if (arg0 instanceof MineLogic) {
			switch (arg1) {
			case 1:
				// The first extra argument is parsed as an integer; only a value of 0 triggers the
				// completion callback.
				if (Integer.valueOf(arg2[0].toString()) == 0) {
					if (completeListener != null) {
						completeListener.onComplete();
					}
				}
				break;

			default:
				break;
			}
		}
		else if (arg0 instanceof ReportLogic) {
			switch (arg1) {
			case 1:
				// 刷新消息数量显示
				refreshNewMsgCount();
				break;
				
			default:
				break;
			}
		}
	}
}
