/*
 * Shows an order's detail as a sliding pager of one or two tabs, built by OrderDetMaintAdapter
 * from the titles chosen here. orderType from the intent decides the tab set first; intentType
 * decides only when orderType is none of 1 to 4. The tab bar is hidden for a single page, and the
 * "isEvaluate" extra picks the opening page. The page-change callbacks are registered but do
 * nothing.
 */
package com.renvenix.golo3.o2o.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.renvenix.golo3.R;
import com.renvenix.golo3.control.PageChangeListener;
import com.renvenix.golo3.control.SlidingAroundableActivity;
import com.renvenix.golo3.o2o.adapter.OrderDetMaintAdapter;

public class OrderDetMaintActivity extends SlidingAroundableActivity implements PageChangeListener {

	private OrderDetMaintAdapter adapter = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String[] titles = null;
		Intent intent = getIntent();
		int intentType = intent.getIntExtra("intentType", 0);
		int orderType = intent.getIntExtra("orderType", -1);
		String isEvaluate = intent.getStringExtra("isEvaluate");
		// Example: orderType 3 gives two tabs. A missing orderType (-1) with intentType 7 gives
		// one tab, and with intentType 0 it gives two.
		switch (orderType) {
		case 3:
		case 4:
			titles = new String[] { getString(R.string.order_detail_str), getString(R.string.goods_eval_str) };
			break;
		case 1:
		case 2:
			titles = new String[] { getString(R.string.order_detail_str) };
			break;
		default:
			switch (intentType) {
			case 1:
			case 7:
				titles = new String[] { getString(R.string.order_detail_str) };
				break;
			case 0:
			default:
				titles = new String[] { getString(R.string.order_detail_str), getString(R.string.goods_eval_str) };
			}
		}
		
		adapter = new OrderDetMaintAdapter(getSupportFragmentManager(), titles);
		setOnPageChangeListener(this);
		initSlidableFragment(R.string.i_want_to_care, adapter, new int[0]);
		if(adapter.getCount()<=1){//只有一屏的时候就隐藏分页的控件
			setTabVisible(false);
		}
		
		// Page 1 is the evaluation tab, which exists only when two titles were built.
		if(isEvaluate!=null&&isEvaluate.contains("yes")){
			title_right_layout.setVisibility(View.GONE);//没有分享按钮
			setCurrentPoint(1);
		}else{
			setCurrentPoint(0);
		}
		title_right_layout.setVisibility(View.GONE);
		
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {

	}

}
