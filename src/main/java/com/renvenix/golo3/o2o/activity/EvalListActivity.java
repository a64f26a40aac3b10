/*
 * Lists customer evaluations for one goods item. Without a goodsId the screen closes; otherwise
 * CustomerEvalWidget builds the body from the id and type, and reload is called after the view is
 * set so the list is filled.
 */
package com.renvenix.golo3.o2o.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.renvenix.golo3.R;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.tools.AppManager;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.view.CustomerEvalWidget;

/**
 * 评价列表
 */
public class EvalListActivity extends BaseActivity {
	private String goodsId ;
	private int goodsType;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		goodsId = intent.getStringExtra("goodsId");
		// A missing type becomes -1 and is passed on as the string "-1".
		goodsType = intent.getIntExtra("goodsType", -1);
		if(StringUtils.isEmpty(goodsId)){
			AppManager.getInstance().finishActivity(context);
		} else {
			final CustomerEvalWidget customerEvalWidget = new CustomerEvalWidget(context);
			View bodyView = customerEvalWidget.createView(goodsId,String.valueOf(goodsType),null);
			initView(R.string.car_insepction_evaluate_title,bodyView,new int[0]);
			customerEvalWidget.reload();
		}
	}
}
