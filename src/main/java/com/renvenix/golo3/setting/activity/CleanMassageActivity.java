/*
 * Shows the clear-history screen with a confirm icon and four checkboxes. onCreate opens the
 * private settings SharedPreferences first and then looks up the checkboxes, which initViews
 * passes on to setupListeners.
 */
package com.renvenix.golo3.setting.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.CheckBox;

import com.renvenix.golo3.R;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.control.BaseActivity;

public class CleanMassageActivity extends BaseActivity {

	private SharedPreferences settingPreferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		initView(R.string.clear_talking_history, R.layout.im_clean_massage,
				R.drawable.titlebar_sure_icon);

		initPreferences();
		initViews();

	}

	/*
	 * <p>Title: initPreferences</p>  
	 * <p>Description: 初始化设置存储</p>
	 */
	private void initPreferences() {
		// The preference file name is AppConfig's prefix followed by "setting", opened in private
		// mode.
		settingPreferences = CleanMassageActivity.this.getSharedPreferences(
				AppConfig.getPreferencePrefix() + "setting", Context.MODE_PRIVATE);
	}

	private CheckBox goloHelperCheckBox;

	/*
	 * <p>Title: initViews</p>  
	 * <p>Description: 初始化</p>
	 */
	private void initViews() {
		// These checkbox fields are declared below this method; Java allows that, because field
		// declaration order does not limit use inside methods.
		friendsCheckBox = (CheckBox) findViewById(R.id.get_friends);
		groupsCheckBox = (CheckBox) findViewById(R.id.groupsCheck);
		shopsCheckBox = (CheckBox) findViewById(R.id.shopsCheck);
		goloHelperCheckBox = (CheckBox) findViewById(R.id.golo_helper_cb);
		setupListeners();
	}

	private CheckBox shopsCheckBox;
	private CheckBox groupsCheckBox;
	private CheckBox friendsCheckBox;

	private void setupListeners() {
	}

}
