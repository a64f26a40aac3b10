/*
 * Opens TechnicianReportAndReplyActivity for the tapped problem car, passing a WebViewEntity built
 * from its report under the entity's class name. Rows that are not ProblemCarInfo, such as a list
 * header, do nothing, and so do cars without a report.
 */
package com.renvenix.golo3.problemcar.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.renvenix.golo3.activity.WebViewEntity;
import com.renvenix.golo3.interfaces.problemcar.model.ProblemCarInfo;
import com.renvenix.golo3.interfaces.problemcar.model.ProblemReportItem;
import com.renvenix.golo3.problemcar.TechnicianReportAndReplyActivity;

/**
 * 点击问题车：打开其报告与回复页面（列表头占第0行）
 */
class ProblemCarItemClickListener implements AdapterView.OnItemClickListener {

	private final TechnicianProblemCarFragment fragment;

	ProblemCarItemClickListener(TechnicianProblemCarFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The item is read through the parent rather than the adapter, so the position counts
		// header rows the same way the list does.
		Object item = parent.getItemAtPosition(position);
		if (!(item instanceof ProblemCarInfo) || fragment.activity == null) {
			return;
		}
		ProblemCarInfo info = (ProblemCarInfo) item;
		ProblemReportItem report = info.getReportItem();
		if (report == null) {
			return;
		}
		WebViewEntity entity = new WebViewEntity();
		entity.setTitle(report.getTitle());
		entity.setUrl(report.getUrl());
		entity.setCar_plate_num(report.getMine_car_plate_num());
		entity.setDiag_report_type(report.getType());
		entity.setExamination_time(info.getCreated());
		entity.setFavorite(true);
		entity.setShare(true);
		entity.setReport_id(report.getId());
		// The remark carries the problem-car id while report_id carries the report id, so the next
		// screen has both.
		entity.setReMark(info.getId());
		entity.setHongbao_price(report.getMoney());
		Intent intent = new Intent(fragment.activity, TechnicianReportAndReplyActivity.class);
		intent.putExtra(WebViewEntity.class.getName(), entity);
		fragment.startActivity(intent);
	}
}
