/*
 * Shows a pull-to-refresh list of appraisals for one holder, filtered by action_type and is_public
 * from the launching intent. initIntentData reads the extras, finishes the screen when holder_id
 * is empty, sets the title and finds the views. setupListAndLogic then wires the adapter, the
 * refresh listener and AppraiseLogic, and requests the first page through requestPage.
 * AppraiseLogic message 39 stops the list's refresh animation, and the FinalBitmap loader follows
 * the activity's pause, resume and destroy.
 */
package com.renvenix.golo3.appraise.activity;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.appraise.adapter.AppraiseAdapter;
import com.renvenix.golo3.business.appraise.AppraiseLogic;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.interfaces.appraise.interfaces.AppraiseInterfaces;
import com.renvenix.golo3.interfaces.appraise.model.TypeAppraise;
import com.renvenix.golo3.tools.AppManager;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.tools.NetworkUtils;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.widget.KJListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 评价列表
 * 
 */
public class AppraiseAcitvity extends BaseActivity implements
		MessageListener {

	KJListView listView;
	TextView noDataText;
	List<TypeAppraise> appraises;
	AppraiseAdapter adapter;
	private AppraiseLogic appraiseLogic;
	private AppraiseInterfaces appraiseInterfaces;
	/**
	 * Per instance, set from the intent in onCreate. Other codes leave title
	 * null.
	 */
	private int actionType;// 1远程诊断 3紧急救援 4车服务
	/**
	 * Required: an empty value finishes the screen in initIntentData.
	 */
	private String holderId;
	// 提交的页码
	int pageIndex = 0;
	// 提交的记录条数
	int pageSize = 10;
	
	boolean isPro = false;
	private boolean isPublic = false;
	private FinalBitmap finalBitmap;
	/**
	 * Only the first page-0 request shows the full-screen loading view; later refreshes rely on
	 * the list's own indicator.
	 */
	private boolean firstLoad = true;
	private String title;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initIntentData();
		// The return in initIntentData only leaves that method, so the check is repeated here to
		// skip list setup once the screen has been finished.
		if(StringUtils.isEmpty(holderId)){
			return;
		}
		setupListAndLogic();
	}

	/** 初始化Intent或Bundle传递过来的数据 */
	private void initIntentData() {
		// Created before the holder check, so the lifecycle methods find it even when the screen
		// exits early.
		finalBitmap = new FinalBitmap(this);
		actionType = getIntent().getIntExtra("action_type", 0);
		holderId = getIntent().getStringExtra("holder_id");
		isPublic = getIntent().getBooleanExtra("is_public", false);
		// Without a holder id the screen is finished and no views or requests are set up.
		if(StringUtils.isEmpty(holderId)){
			AppManager.getInstance().finishActivity(this);
			return;
		}
		
		switch (actionType) {
		case 1:
			title = getString(R.string.remote_diagnosis_records);
			
			break;
		case 4:
			title = getString(R.string.car_service);
			break;
		case 3:
			title = getString(R.string.emergency_title);
			break;
		default:
			break;
        }
		
		initView(title, R.layout.appraise_layout,new int[] {});
		listView = (KJListView) findViewById(R.id.kjlv_eva_list);
		// Load-more is disabled and only pull-to-refresh is enabled.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		noDataText = (TextView) findViewById(R.id.no_data_text);
	}

	/** 设置列表和业务类 */
	private void setupListAndLogic() {
		appraiseLogic = new AppraiseLogic(this);
		// Registered for message 39, the only code that onMessageReceive acts on.
		appraiseLogic.setListener(39, this);
		appraiseInterfaces = new AppraiseInterfaces(this);
		appraises = new ArrayList<TypeAppraise>();
		adapter = new AppraiseAdapter(
				AppraiseAcitvity.this,finalBitmap);
		listView.setOnRefreshListener(new AppraiseRefreshListener(
				this));
		listView.setAdapter(adapter);
		// 加载第一页评价
		requestPage(pageIndex, pageSize);
	}

	/** 按页码请求评价列表 */
	final void requestPage(int pageIndex, int pageSize) {
		if (NetworkUtils.isNetworkAvailable(AppraiseAcitvity.this)) {
			if (pageIndex == 0 && firstLoad) {
				setLoadViewVisibleOrGone(true);
				firstLoad = false;
			}
			// Values are sent as strings, e.g. actionType 3, page 0 and size 10 give "3", "0" and
			// "10"; the reply goes to AppraiseCallback.
			appraiseInterfaces.getTypeAppraises(
					holderId, (actionType + ""), isPublic, null,
					pageIndex + "", pageSize + "", false,
					new AppraiseCallback(this));
		} else {
			// Without a network only a toast is shown. firstLoad stays true, so the next attempt
			// still shows the loading view.
			Toast.makeText(AppraiseAcitvity.this,
					R.string.no_network_info, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		finalBitmap.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		finalBitmap.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Both guards cover the early exit in onCreate, where setupListAndLogic never ran and
		// these fields stay null.
		if( appraiseLogic != null){
			appraiseLogic.removeListener(this);
			appraiseLogic.cancelRequests();
		}
		
		if (appraiseInterfaces != null) {
			appraiseInterfaces.init();
		}
		if(finalBitmap != null){
			finalBitmap.onDestroy();
			finalBitmap.exitTasksEarly(true);
			// Cleared after shutdown so the loader is not held by this activity.
			finalBitmap = null;
		}
	}

	@Override
	public void onMessageReceive(Object source, int what, Object... args) {
		switch (what) {
		case 39:
			// Only ends the refresh animation; the list data is not touched here.
			listView.stopRefreshData();
			break;
		default:
			break;
		}

	}
}
