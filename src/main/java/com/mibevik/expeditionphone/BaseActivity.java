/*
 * A base activity whose static mContext always points to the most recently created or resumed
 * instance.
 */
package com.mibevik.expeditionphone;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/**
 * 诊断界面的基类：保存上下文，finishActivity 关闭界面
 */
public class BaseActivity extends Activity {
	/** 当前在前台的诊断界面 */
	public static Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Resuming resets the field, so going back to an earlier screen makes that screen current
		// again.
		mContext = this;
	}

	/** 关闭当前界面 */
	public void finishActivity() {
		finish();
	}
}
