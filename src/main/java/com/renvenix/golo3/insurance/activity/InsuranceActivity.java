/*
 * Hosts the insurance list pages in a sliding fragment container, one page per entry of the
 * insurance_type string array, with the tab strip hidden and this activity registered as the
 * page-change listener.
 */
package com.renvenix.golo3.insurance.activity;

import android.os.Bundle;
import android.view.View;

import com.renvenix.golo3.R;
import com.renvenix.golo3.control.PageChangeListener;
import com.renvenix.golo3.control.SlidingAroundableActivity;
import com.renvenix.golo3.insurance.adapter.InsuranceFragmentAdapter;

/**
 * 保险列表界面
 * */
public class InsuranceActivity extends SlidingAroundableActivity implements
		PageChangeListener{

	/** 显示Pager的Adapter */
	private InsuranceFragmentAdapter fragmentAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initPages();
	}

	/**
	 * 初始化对应的Pager
	 * */
	private void initPages(){
		fragmentAdapter = new InsuranceFragmentAdapter(getSupportFragmentManager(), 
				getResources().getStringArray(R.array.insurance_type));
		initSlidableFragment(R.string.insurance, fragmentAdapter);
		getTabView().setVisibility(View.GONE);
		// All three page callbacks below are empty, so registering changes nothing about paging.
		setOnPageChangeListener(this);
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
	
}
