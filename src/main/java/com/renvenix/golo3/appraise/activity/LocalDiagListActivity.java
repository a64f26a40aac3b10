/*
 * Shows the diagnosis records of one shop or one technician, chosen by an intent extra, in a
 * pull-to-refresh list. onCreate finds the views and hands over to initList, which picks id and
 * type, wires the adapter, image loader and refresh listener, then asks for page 1. Answers arrive
 * in FirstPageCallback or NextPageCallback, and the image loader follows the activity's pause,
 * resume and destroy.
 */
package com.renvenix.golo3.appraise.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.afinal.bitmap.BitmapScrollListener;
import com.renvenix.golo3.appraise.adapter.LocalDiagRecordAdapter;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.interfaces.o2o.shops.interfaces.ShopsInterface;
import com.renvenix.golo3.interfaces.o2o.shops.model.ShopInfo2;
import com.renvenix.golo3.widget.KJListView;

import java.util.ArrayList;
import java.util.Date;

/**
 *@function 本地诊断人员 诊断记录
 *
 */
public class LocalDiagListActivity extends BaseActivity {
	/**
	 * 记录列表
	 */
	KJListView listView;
	/**
	 * 无数据的显示
	 */
	TextView noDataText;
	LocalDiagRecordAdapter adapter;
	ArrayList<ShopInfo2> shopList;
	private FinalBitmap bitmapLoader;
	private ShopsInterface shopsInterface;
	/** 店铺或者技术员ID*/
	private String id;
	/** 1-店铺，2-技术员*/
	private String type = "";
	int page = 1;
	int pageSize = 10;
	private boolean firstLoad = true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView(R.string.local_diagnosis_record, R.layout.appraise_layout, new int[]{});
		listView = (KJListView) findViewById(R.id.kjlv_eva_list);
		noDataText = (TextView) findViewById(R.id.no_data_text);
		noDataText.setVisibility(View.GONE);
		initList();
	}

	private void initList() {
		shopsInterface = new ShopsInterface(this);
		bitmapLoader = new FinalBitmap(this);
		// When both extras are present, the tech_id check below runs second and wins; with
		// neither, id stays null and type stays empty.
		if(getIntent().hasExtra("shop_id"))    //店铺的诊断记录
		{
			id = getIntent().getStringExtra("shop_id");
			type = "1";
		}
		if(getIntent().hasExtra("tech_id"))    //技术员的诊断记录
		{
			id = getIntent().getStringExtra("tech_id");
			type = "2";
		}

		shopList = new ArrayList<ShopInfo2>();
		adapter = new LocalDiagRecordAdapter(this, bitmapLoader);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(new BitmapScrollListener(bitmapLoader,
				false, true));
		// Loading more by pulling up is switched off; only the pull-down refresh is wired here.
		listView.setPullLoadEnable(false);
		listView.setNormalText(getString(R.string.pull_normal_title));
		listView.setReady(getString(R.string.pull_ready_title));
		listView.setRefreshingText(getString(R.string.pull_refreshing_title));
		listView.setRefreshTime(new Date().toLocaleString());
		listView.setOnRefreshListener(new RefreshListener(this));

		loadFirstPage();
	}

	final void loadFirstPage() {
		page = 1;
		// progressbar
		if (firstLoad) {
			setLoadViewVisibleOrGone(true);
			firstLoad = false;
		}
		shopsInterface.getDiagRecords(id, type,page, pageSize, 
				new FirstPageCallback(this));
	}

	/**
	 * Sends page as it stands; this method does not change page, so the right page number must be
	 * set before calling it.
	 */
	final void loadNextPage() {
		shopsInterface.getDiagRecords(id, type,page, pageSize, 
				new NextPageCallback(this));
	}

	@Override
	protected void onPause() {
		super.onPause();
		bitmapLoader.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		bitmapLoader.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels the pending record requests first, then closes the image cache and drops the
		// loader.
		shopsInterface.cancel();
		if (bitmapLoader != null) {
			bitmapLoader.closeCache();
			bitmapLoader.exitTasksEarly(true);
			bitmapLoader = null;
		}
	}
}
