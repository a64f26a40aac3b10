/*
 * Shows evaluations for the "goodsId" extra through CustomerEvalWidget with type "7", or toasts
 * and closes when that id is empty.
 */
package com.renvenix.golo3.o2o.activity;

import android.os.Bundle;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.tools.AppManager;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.view.CustomerEvalWidget;

/**
 *评价
 */
public class BusiMaintEvalActivity extends BaseActivity {
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String orderId = getIntent().getStringExtra("goodsId");
		if(StringUtils.isEmpty(orderId)){
			Toast.makeText(context, "无效套餐", Toast.LENGTH_SHORT).show();
			AppManager.getInstance().finishActivity(context);
		}else{
			// The widget's view is handed to initView before reload, so loading starts after the
			// view is in place.
			CustomerEvalWidget widget = new CustomerEvalWidget(context);
			initView(R.string.car_insepction_evaluate_title,
					widget.createView(orderId, String.valueOf(7),null),new int[]{});
			widget.reload();
		}
	}
}
