/*
 * Shows a service order's detail as swipeable tabs. onCreate reads intentType and orderType from
 * the intent, chooses one or two tab titles, and hands them to OrderDetEmerPagerAdapter, which
 * builds the pages. Evaluation can be opened directly through an isEvaluate extra, and a single
 * tab hides the tab bar.
 */
package com.renvenix.golo3.o2o.activity;

import android.content.Intent;
import android.os.Bundle;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.map.logic.EmergencyLogic;
import com.renvenix.golo3.control.PageChangeListener;
import com.renvenix.golo3.control.SlidingAroundableActivity;
import com.renvenix.golo3.o2o.adapter.OrderDetEmerPagerAdapter;
import com.renvenix.golo3.tools.ServiceLocator;

/**
 * 服务店订单详情  页签
 * 
 */
public class EmerOrderDetActivity extends SlidingAroundableActivity implements PageChangeListener{
	private OrderDetEmerPagerAdapter pagerAdapter;
	/**
	 * Both fields are overwritten from the intent, defaulting to 0 and -1.
	 */
	private int intentType,orderType = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		intentType = intent.getIntExtra("intentType", 0);
		orderType = intent.getIntExtra("orderType", -1);
		String[] titleStrs = null;
		String isEvaluate = null;
		// orderType 1, 2 and 6 give a single detail tab and 3 and 4 add an evaluation tab; any
		// other orderType falls back on intentType, where 1 also fires event 32 on EmergencyLogic,
		// 12 shows one technician steps tab, and unknown values give two tabs and read isEvaluate.
		switch (orderType) {
			case 1:
			case 2:
			case 6:
				titleStrs = new String[] {getString(R.string.order_detail_str)};
				break;
			case 3:
			case 4:
				// 有订单详情和评价
				titleStrs = new String[] { getString(R.string.order_detail_str), getString(R.string.goods_eval_str)};
				break;
			default:
				switch (intentType) {
					case 1:
						titleStrs = new String[] {getString(R.string.order_detail_str)};
						ServiceLocator.get(EmergencyLogic.class).fireEvent(32);
						break;
					case 7:
					case 9:
					case 11:
						titleStrs = new String[] {getString(R.string.order_detail_str)};
						break;
					case 10:
						titleStrs = new String[] {getString(R.string.order_detail_str), getString(R.string.goods_eval_str)};
						break;
					case 12:
						titleStrs = new String[] {getString(R.string.proc_setp_tech)};
						break;
					default:
						titleStrs = new String[] {getString(R.string.order_detail_str), getString(R.string.goods_eval_str)};
						isEvaluate = intent.getStringExtra("isEvaluate");
						break;
				}
				break;
		}

		pagerAdapter = new OrderDetEmerPagerAdapter(getSupportFragmentManager(),titleStrs);
		initSlidableFragment(getString(R.string.one_key_emergency_title),pagerAdapter, new int[0]);
		// Only the fallback branch reads isEvaluate; a value containing "yes" opens the evaluation
		// tab at index 1.
		if(null != isEvaluate && isEvaluate.contains("yes") && pagerAdapter.getCount() > 0){
			this.setCurrentPoint(1);
		}
		setOnPageChangeListener(this);
		// One tab needs no tab bar.
		if( pagerAdapter.getCount() <= 1){
			this.setTabVisible(false);
		}
	}
	
	@Override
	public void onPageScrolled(int i, float v, int i1) {

	}

	@Override
	public void onPageScrollStateChanged(int i) {

	}

	@Override
	public void onPageSelected(int i) {

	}
}
