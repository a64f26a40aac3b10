package com.renvenix.golo3.activity;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.tools.PreferenceUtils;

/**
 * The user guide that the floating guide button opens: the guide text, and "don't show the guide
 * again", which hides the floating button of the car home page for good (the video_visible
 * preference it reads).
 */
public class UserGuideActivity extends BaseActivity {

	static final String PREF_FILE = "video_visible_pref";
	static final String PREF_KEY = "video_visible";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout body = new LinearLayout(this);
		body.setOrientation(LinearLayout.VERTICAL);
		int pad = (int) (16 * getResources().getDisplayMetrics().density);
		body.setPadding(pad, pad, pad, pad);
		TextView text = new TextView(this);
		text.setText(R.string.user_guide_text);
		body.addView(text);
		CheckBox hide = new CheckBox(this);
		hide.setText(R.string.user_guide_hide);
		hide.setChecked(PreferenceUtils.getBoolean(this, PREF_FILE, PREF_KEY));
		hide.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				PreferenceUtils.putBoolean(UserGuideActivity.this, PREF_FILE, PREF_KEY, isChecked);
			}
		});
		body.addView(hide);
		initView(R.string.user_guide_title, body);
	}
}
