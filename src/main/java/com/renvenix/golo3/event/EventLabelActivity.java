/*
 * Lets the user pick or type an event label of at most 8 characters and returns it to the caller
 * in the "eventLabel" extra. The starting label comes from that same extra; it fills the edit box
 * and becomes the pager adapter's selected label. After that, each edit resets the adapter's grids
 * and makes the typed text the selected label. The title-bar confirm button checks the label and
 * finishes with RESULT_OK.
 */
package com.renvenix.golo3.event;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.event.adapter.ViewPagerAdapter;
import com.renvenix.golo3.tools.AppManager;
import com.renvenix.golo3.tools.NetworkUtils;

/**
 * 活动标签
 */
public class EventLabelActivity extends BaseActivity {

	private ViewPager labelPager;
	private ViewPagerAdapter pagerAdapter;
	private EditText contentEdit;
	private ViewGroup viewGroup;
	/**
	 * Current label: it starts from the incoming extra, is replaced by the text on every edit, and
	 * is what rightClick returns.
	 */
	String label;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		initPager();
		// Added after initPager because its callbacks use pagerAdapter; this also means the
		// setText in initViews does not trigger it.
		contentEdit.addTextChangedListener(new LabelTextWatcher());
	}

	private void initViews() {
		initView(R.string.event_label, R.layout.event_create_label_layout, new int[] { R.drawable.titlebar_sure_icon });
		labelPager = (ViewPager) findViewById(R.id.label_pager);
		contentEdit = (EditText) findViewById(R.id.etxtContent);
		contentEdit.setHint(getString(R.string.event_label_txt, 8));
		// The hint and the LengthFilter both use 8, so typed or pasted text is cut to the length
		// the hint states.
		contentEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(8) });
		viewGroup = (ViewGroup) findViewById(R.id.event_viewGroup);
		label = getIntent().getStringExtra("eventLabel");
		if (!NetworkUtils.isEmpty(label)) {
			contentEdit.setText(label);
		}
	}

	@Override
	protected void rightClick(int id) {
		super.rightClick(id);
		// If the text is empty but label is set, the label is returned unchanged. One-character
		// text is refused: "a" shows the tip, while "ab" becomes the label.
		if (NetworkUtils.isEmpty(label) && NetworkUtils.isEmpty(contentEdit.getText().toString())) {
			Toast.makeText(this, R.string.label_empty_error, 0).show();
			return;
		} else if (!NetworkUtils.isEmpty(contentEdit.getText().toString())) {
			if (contentEdit.getText().toString().length() <= 1) {
				Toast.makeText(this, R.string.create_event_label_tips, 0).show();
				return;
			}
			label = contentEdit.getText().toString();
		}
		// The result goes to the activity that started this one for a result; the class named on
		// this Intent is never started.
		Intent intent = new Intent(context, ActivityDetail.class);
		intent.putExtra("eventLabel", label);
		setResult(Activity.RESULT_OK, intent);
		AppManager.getAppManager().finishActivity();
	}

	private void initPager() {
		pagerAdapter = new ViewPagerAdapter(this, viewGroup, contentEdit);
		pagerAdapter.setSelectedLabel(label);
		labelPager.setAdapter(pagerAdapter);
		labelPager.setOnPageChangeListener(pagerAdapter.new MyPageChange());
		// Keeping as many offscreen pages as the adapter has keeps every page alive while swiping.
		labelPager.setOffscreenPageLimit(pagerAdapter.getPageCount());
		pagerAdapter.setLabelListener(new LabelSelectListener(this));
	}

	class LabelTextWatcher implements TextWatcher {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			pagerAdapter.resetGrids();
			pagerAdapter.notifyDataSetChanged();
		}

		@Override
		public void afterTextChanged(Editable s) {
			label = s.toString();
			pagerAdapter.setSelectedLabel(label);
			pagerAdapter.notifyDataSetChanged();
		}
	}

}
