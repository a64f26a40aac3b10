/*
 * Shows the terms and privacy policy screen by passing a title string resource and a layout to the
 * base activity's initView.
 */
package com.renvenix.golo3.activity;

import android.os.Bundle;

import com.renvenix.golo3.R;
import com.renvenix.golo3.control.BaseActivity;

/**
 * 条款与隐私政策
 */
public class TermsAndPolicies extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView(R.string.warnString, R.layout.im_terms_policies, new int[0]);
	}
}
