/*
 * Shows a plain list of the saved reports for the value stored under CCKey, and opens
 * DiagnoseDetailActivity for the tapped report. Rows and reports are built in the same order, so a
 * tap's position picks the report directly.
 */
package com.mibevik.expeditionphone;

import java.util.ArrayList;
import java.util.List;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.mibevik.db.DBDao;
import com.mibevik.entity.Report;
import com.mibevik.util.MySharedPreferences;

/**
 * 报告管理：列出当前用户保存的诊断报告（文本/图片报告和数据流记录），点击查看
 */
public class ShowFileActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ListView listView = new ListView(this);
		setContentView(listView);
		// An absent key gives an empty string, which is passed to the query as it is.
		String cc = MySharedPreferences.getStringValue(this, "CCKey");
		DBDao dao = DBDao.getInstance(this);
		final List<Report> reports = new ArrayList<Report>();
		reports.addAll(dao.queryReport(cc, "0", MainActivity.database));
		// Reports of kind "0" come first and then kind "1", and the row order follows this.
		reports.addAll(dao.queryReport(cc, "1", MainActivity.database));
		ArrayList<String> names = new ArrayList<String>();
		for (Report report : reports) {
			names.add(report.getReportName() + "\n" + report.getCreationTime() + "  " + report.getSerialNo());
		}
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(ShowFileActivity.this, DiagnoseDetailActivity.class);
				Bundle bundle = new Bundle();
				// The value under "id" is the row position in this combined list, not a stored
				// report key.
				bundle.putInt("id", position);
				bundle.putString("path", reports.get(position).getReportPath());
				intent.putExtra("bundle", bundle);
				startActivity(intent);
			}
		});
	}
}
