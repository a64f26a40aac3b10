/*
 * Shows a problem car passed in the "car_info" extra. Tapping open-report copies its report into a
 * WebViewEntity for TechnicianReportAndReplyActivity. Without the extra, the screen shows a toast
 * and closes at once.
 */
package com.renvenix.golo3.problemcar;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.WebViewEntity;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.interfaces.problemcar.model.ProblemCarInfo;
import com.renvenix.golo3.interfaces.problemcar.model.ProblemReportItem;
import com.renvenix.golo3.problemcar.adapter.ProblemCarListAdapter;

/**
 * 问题车详情（extra "car_info"）：车主、报告标题、车牌、悬赏和时间；“报告”打开报告与回复页面
 */
public class ProblemCarInfoActivity extends BaseActivity {

	private ProblemCarInfo carInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView(R.string.report, R.layout.problem_car_info);
		carInfo = (ProblemCarInfo) getIntent().getSerializableExtra("car_info");
		if (carInfo == null) {
			showToast(R.string.load_data_null);
			finish();
			// The return stops the view setup below from running on a closing screen, so onClick
			// can rely on carInfo being set.
			return;
		}
		// getRootView gives the window's top view, so showInfo can reach all of its fields, not
		// only those under the title.
		ProblemCarListAdapter.showInfo(findViewById(R.id.problem_car_title).getRootView(), carInfo);
		findViewById(R.id.problem_car_open_report).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The base class gets every click first; only the open-report id goes further.
		super.onClick(v);
		if (v.getId() != R.id.problem_car_open_report) {
			return;
		}
		ProblemReportItem report = carInfo.getReportItem();
		if (report == null) {
			showToast(R.string.load_data_null);
			return;
		}
		WebViewEntity entity = new WebViewEntity();
		entity.setTitle(report.getTitle());
		entity.setUrl(report.getUrl());
		entity.setCar_plate_num(report.getMine_car_plate_num());
		entity.setDiag_report_type(report.getType());
		// The examination time and the remark come from the car record, its creation time and its
		// id, not from the report.
		entity.setExamination_time(carInfo.getCreated());
		entity.setFavorite(true);
		entity.setShare(true);
		entity.setReport_id(report.getId());
		entity.setReMark(carInfo.getId());
		entity.setHongbao_price(report.getMoney());
		Intent intent = new Intent(this, TechnicianReportAndReplyActivity.class);
		intent.putExtra(WebViewEntity.class.getName(), entity);
		// isMy is passed on only when this screen received it as true.
		if (getIntent().getBooleanExtra("isMy", false)) {
			intent.putExtra("isMy", true);
		}
		startActivity(intent);
	}
}
