/*
 * Searches one vehicle's driving records by remark: the serial number comes from the "sn" extra,
 * and onSearch sends it with the search text to RecordIntefaces. RecordResponseCallback sorts a
 * reply of message type 4 with RecordTimeComparator, shows it and keeps it in records. Tapping a
 * row opens RecordMapActivity with request code 100, and its result either removes that record
 * (100) or updates its remark (300) before the list is redrawn.
 */
package com.renvenix.golo3.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.map.interfaces.RecordIntefaces;
import com.renvenix.golo3.interfaces.map.model.RecordInfo;
import com.renvenix.golo3.map.activity.RecordMapActivity;
import com.renvenix.golo3.map.adapter.RecordListAdapter;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;

import java.util.Collections;
import java.util.List;

/**
 * 行车记录搜索界面
 *
 */
public class SearchRecordActivity extends SearchBaseActivity {

	private RecordListAdapter adapter;
	private RecordIntefaces recordInterface;
	private String serialNo;
	/**
	 * Last list shown; onItemClick and onActivityResult index into it, so it must be set by a
	 * reply first.
	 */
	private List<RecordInfo> records;
	/**
	 * Row picked in onItemClick, used again when RecordMapActivity returns.
	 */
	private int selectedIndex;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initSearch(R.string.search,R.string.search_by_remark);
		serialNo = this.getIntent().getStringExtra("sn");
		recordInterface = new RecordIntefaces(context);
	}

	@Override
	protected void onSearch(String searchRecord) {
		recordInterface.getRecordList(serialNo,searchRecord,new RecordResponseCallback());
	}
	
	public void showRecords(List<RecordInfo> recordInfos){
		resultListView.setVisibility(View.VISIBLE);
		// The adapter is made once; later results replace its data.
		if (adapter == null){
			adapter = new RecordListAdapter(context, recordInfos);
			resultListView.setAdapter(adapter);
			
		}else {
			adapter.setRecords(recordInfos);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int postion,
			long id) {
		int type = 0;
		// With a header the adapter position is one less than the list position, e.g. list row 3
		// is item 2.
		if(resultListView.getHeaderViewsCount() != 0){
			type = adapter.getItemViewType(postion - 1);
		}else {
			type = adapter.getItemViewType(postion);
		}
		// Rows of view type 1 are not opened; a toast is shown instead.
		if(type != 1){
			selectedIndex = postion - resultListView.getHeaderViewsCount();
			RecordInfo entity = records.get(selectedIndex);
			Intent intent = new Intent(context, RecordMapActivity.class);
			intent.putExtra("data", entity);
			intent.putExtra("serialNo", serialNo);
			intent.putExtra("flag", "3");
			startActivityForResult(intent, 100);
		}else {
			Toast.makeText(context, getString(R.string.no_day_car),
					Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result 100 drops the chosen record and 300 stores the returned "remark"; both redraw the
		// list.
		if(requestCode == 100 && resultCode == 100){
			records.remove(selectedIndex);
			showRecords(records);
		}else if(requestCode == 100 && resultCode == 300){
			records.get(selectedIndex).setRemark(data.getStringExtra("remark"));
			showRecords(records);
		}
	}
	
	class RecordResponseCallback implements HttpResponseEntityCallBack{
		@SuppressWarnings("unchecked")
		@Override
		public void onResponse(int msgType, int statusCode, int resultCode, String msg,
				Object data) {
			handleRecords(msgType, statusCode, resultCode, msg, (List<RecordInfo>)data);
		}
		
		public void handleRecords(int msgType,int statusCode,int resultCode,String msg,List<RecordInfo> infos){
			// A null reply shows a toast but still falls through to the type check.
			if(infos == null){
				Toast.makeText(context, getString(R.string.no_search_info),Toast.LENGTH_SHORT).show();
			}
			// Only message type 4 updates the list and records; the sort is skipped once the
			// activity is finishing.
			if(4 == msgType){
				if(infos != null && infos.size() > 0){
					if(!isFinishing()){
						Collections.sort(infos, new RecordTimeComparator(this));
					}
				}
				showRecords(infos);
				records = infos;
			}
		}
	}
}
