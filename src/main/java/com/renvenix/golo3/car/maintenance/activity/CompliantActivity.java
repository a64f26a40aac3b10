/*
 * Collects a complaint reason and submits it through RepairInterface.confirmRepairOrder for the
 * inquiry and expert named in the intent, with CompliantSubmitCallback handling the response. Each
 * id is read only when its extra is present and is otherwise left null, and null is then passed
 * on.
 */
package com.renvenix.golo3.car.maintenance.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.interfaces.car.maintenance.interfaces.RepairInterface;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.view.LoadingDialog;

public class CompliantActivity extends BaseActivity {
	private TextView contentView;
	private Button submitButton;
	private String inquiryId;
	private String content;
	private RepairInterface repairInterface;
	private String expertId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView(R.string.compliant_reason, R.layout.compliant_layout);
		if (getIntent().hasExtra("inquiry_id")) {
			inquiryId = getIntent().getStringExtra("inquiry_id");
		}
		if (getIntent().hasExtra("expert_id")) {
			expertId = getIntent().getStringExtra("expert_id");
		}
		// Created once per activity and reused for every submit click.
		repairInterface = new RepairInterface(this);
		bindViews();
	}

	/***
	 * 初始化view
	 */
	private void bindViews() {
		submitButton = (Button) findViewById(R.id.compliant_btn);
		contentView = (TextView) findViewById(R.id.compliant_content);
		// Every click starts a new validation and submit, so repeated clicks can send more than
		// one request.
		submitButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				submitCompliant();
			}
		});
	}

	/***
	 * 提交申述
	 */
	final void submitCompliant() {
		// The dialog appears before validation. Trimmed text that is empty, including whitespace
		// only, closes it again, shows a toast and sends no request.
		LoadingDialog.show(context, context.getString(R.string.please_wait));
		content = contentView.getText().toString().trim();
		if (StringUtils.isEmpty(content)) {
			LoadingDialog.dismiss(context);
			Toast.makeText(CompliantActivity.this, getResources().getString(R.string.write_compliant_reasons), Toast.LENGTH_SHORT).show();
		} else {
			// On this path the loading dialog stays open, because this method dismisses it only in
			// the empty-text branch.
			repairInterface.confirmRepairOrder(inquiryId, expertId, content,
					new CompliantSubmitCallback(CompliantActivity.this));
		}
	}
}
