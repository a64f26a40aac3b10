/*
 * Shows the insurance product statement with a grid of insurance types, and only lets a logged-in
 * user who ticks the agreement go on to CarOwnersInfoActivity. The types come from the data
 * manager's cached insuranceTypes, or, when that is null or empty, from a request answered by
 * event 1. The adapter's image loading follows the activity lifecycle through resume, pause and
 * destroy.
 */
package com.renvenix.golo3.insurance.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.LoginActivity;
import com.renvenix.golo3.business.insurance.InsuranceDataManager;
import com.renvenix.golo3.business.im.mine.logic.UserLogic;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.afinal.bitmap.BitmapScrollListener;
import com.renvenix.golo3.insurance.adapter.InsuranceStatementAdapter;
import com.renvenix.golo3.interfaces.insurance.model.InsuranceInfo;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.view.MyGridView;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.List;

/**保险产品声明
 */
public class InsuranceStatementActivity extends BaseActivity implements MessageListener{
	
	private CheckBox agreeCheckBox;
	private MyGridView typesGridView;
	private Button nextButton;
	
	private InsuranceDataManager insuranceLogic;
	private InsuranceStatementAdapter insuranceAdapter;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		
		loadData();
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		super.onClick(v);
		
		switch (v.getId()) {
		case R.id.next_btn: // 下一步
			
			// Login is checked first. A logged-out user goes to LoginActivity whatever the
			// checkbox state.
			if (ServiceLocator.get(UserLogic.class).isLogin()) {
				if (agreeCheckBox.isChecked()) {
					
					startActivity(new Intent(context, CarOwnersInfoActivity.class));
				} else {
					
					Toast.makeText(this, R.string.clause_agree,
							Toast.LENGTH_LONG).show();
				}
			} else {
				startActivity(new Intent(context, LoginActivity.class));
			}
			
			
			break;

		default:
			break;
		}
	}

	private void initViews() {
		
		initView(R.string.statement_tip, R.layout.insurance_statement, new int[0]);
		
		agreeCheckBox = (CheckBox) findViewById(R.id.agree_ch);
		nextButton = (Button) findViewById(R.id.next_btn);
		nextButton.setOnClickListener(this);
		
		typesGridView = (MyGridView) findViewById(R.id.insurance_types_gridview);
	}
	
	private void loadData() {
		
		insuranceLogic = ServiceLocator.get(InsuranceDataManager.class);
		
		// 1 - 保险种类
		insuranceLogic.addListener(this, 1);
		
		// Cached types skip the network call and the loading view entirely.
		if (insuranceLogic.insuranceTypes == null || insuranceLogic.insuranceTypes.isEmpty()) {
			
			setLoadViewVisibleOrGone(true, R.string.string_loading);
			
			// 获取保险种类
			insuranceLogic.getInsuranceTypes();
		} else {
			setupAdapter(insuranceLogic.insuranceTypes);
		}
	}
	
	/**
	 * The first call creates the adapter and grid wiring. Later calls only push new data, so the
	 * scroll listener is attached once.
	 */
	private void setupAdapter(List<InsuranceInfo> list) {
		if (insuranceAdapter == null) {
			
			insuranceAdapter = new InsuranceStatementAdapter(context, list);
			
			typesGridView.setAdapter(insuranceAdapter);

			// A colour of 0 is fully transparent, so tapping a cell shows no selector highlight.
			typesGridView.setSelector(new ColorDrawable(0));
	        
	        // Gives the adapter's bitmap loader scroll events so image loading can react while the
	        // grid scrolls.
	        typesGridView.setOnScrollListener(new BitmapScrollListener(insuranceAdapter.getBitmapLoader(), true, true));
		} else {
			
			insuranceAdapter.updateData(list);
		}
	}
	


	// --------------------------------------------------保险接口-----------------------------------------------------------------
	
	@Override
	public void onMessageReceive(Object sender, int eventId, Object... result) {
		if (sender instanceof InsuranceDataManager) {
			switch (eventId) {
			case 1: {
				
				setLoadViewVisibleOrGone(false, R.string.string_loading);
				
				// Reads the manager's field rather than the event payload, so the grid shows
				// whatever the manager stored before firing event 1.
				setupAdapter(insuranceLogic.insuranceTypes);
				
				break;
			}
			default:
				break;
			}
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if (insuranceAdapter != null) {
			// The adapter's image work is resumed and paused with the activity, and destroyed in
			// onDestroy.
			insuranceAdapter.resume();
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		if (insuranceAdapter != null) {
			insuranceAdapter.pause();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		if (insuranceAdapter != null) {
			insuranceAdapter.destroy();
		}
		if (insuranceLogic != null) {
			// The manager's data is cleared before this screen stops listening.
			insuranceLogic.clearData();
			insuranceLogic.removeListener(this);
		}
	}
	
	


}
