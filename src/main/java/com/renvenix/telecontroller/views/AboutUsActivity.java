/*
 * Fills the about screen's version line from the package manager's record of this app.
 */
package com.renvenix.telecontroller.views;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.renvenix.golo3.R;

/** About the radio remote: its name and the app's version. */
public class AboutUsActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout must be set before super.onCreate, because BaseActivity.onCreate calls
		// initViews, which looks up views in it.
		setContentView(R.layout.tc_about_activity);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initViews() {
		super.initViews();
		setTitle("关于golo咪", null);
		String version = "";
		try {
			PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
			version = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// If the package lookup fails, the version stays empty and only the name shows.
			version = "";
		}
		((TextView) findViewById(R.id.tc_about_version)).setText("golo咪 " + (version == null ? "" : version));
	}
}
