/*
 * Shows an amount field and a next button; initViews binds the button to a RechangeClickListener
 * that holds this activity, so it can reach the package-visible amount field and the
 * RedEnvelopesInterfaces built here.
 */
package com.renvenix.golo3.setting.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.renvenix.golo3.R;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.interfaces.im.mine.interfaces.RedEnvelopesInterfaces;

public class CashRechangeActivity extends BaseActivity {

	private Button nextRechangeButton;

	EditText cashEditText;

	RedEnvelopesInterfaces redEnvelopesInterfaces;

	private Context appContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView(R.string.red_cash_cxzf_title, R.layout.im_cash_real_rechange);
		initViews();

	}

	/**
	 * <p>
	 * Title: initViews
	 * </p>
	 * <p>
	 * Description: 初始化布局控件
	 * </p>
	 */
	public void initViews() {

		nextRechangeButton = (Button)findViewById(R.id.next_rechange);
		cashEditText = (EditText)findViewById(R.id.red_cash_edit);

		appContext = getApplicationContext();
		// Built from the application context, not from the activity.
		redEnvelopesInterfaces = new RedEnvelopesInterfaces(appContext);

		nextRechangeButton.setOnClickListener(new RechangeClickListener(this));

	}
}
