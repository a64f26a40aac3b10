package com.renvenix.telecontroller.views;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.renvenix.golo3.R;

/**
 * Edits one field of a new channel ("item_name": verification code or remark): "done" hands the
 * text back as "content", with the caller's "resultCode" as the result.
 */
public class CarGroupCreateItemEditActivity extends BaseActivity {

	private EditText contentEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.tc_item_edit_activity);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initViews() {
		super.initViews();
		initTitle(getIntent().getStringExtra("item_name"), "完成");
		contentEdit = (EditText) findViewById(R.id.tc_item_edit);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.btn_right) {
			Intent data = new Intent();
			data.putExtra("content", contentEdit.getText().toString().trim());
			setResult(getIntent().getIntExtra("resultCode", RESULT_OK), data);
			finish();
		}
	}
}
