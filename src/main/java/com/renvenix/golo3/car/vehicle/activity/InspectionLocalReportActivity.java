/*
 * Shows a saved vehicle inspection report passed in the intent as a CarReport. onCreate picks the
 * title from the report type, binds the views and calls fillReport. fillReport parses fault codes
 * and data flow with ReportDataParser, appends vehicle details to the labels' preset text and
 * builds the fault table rows. Data stream rows are built by LoadDataStreamsTask and added one by
 * one as progress updates. Which columns and sections show depends on reportType, versionCode and
 * the hasFaults flag set while fault rows are built; once hasFaults is set, the data stream
 * section is hidden.
 */
package com.renvenix.golo3.car.vehicle.activity;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.car.vehicle.callback.ReportDataParser;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.helper.service.DataStreamModel;
import com.renvenix.golo3.helper.service.FaultBean;
import com.renvenix.golo3.helper.service.FaultModel;
import com.renvenix.golo3.helper.service.FaultSysBean;
import com.renvenix.golo3.interfaces.favorite.model.report.CarReport;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地检测报告界面
 */
public class InspectionLocalReportActivity extends BaseActivity
{
	/**
	 * Each of these labels starts with caption text from the layout, and fillReport appends its
	 * value to that text, so filling a view twice would repeat the value.
	 */
	private TextView diagTimeView;
	private TextView carsView;
	private TextView modelView;
	private TextView yearView;
	private TextView vinView;
	private TextView displacementView;
	private TextView transmissionView;
	private TextView faultsView;
	private TextView datastreamsView;
    
	/**
	 * Fault rows and data stream rows are added as child views of these two containers, each
	 * beginning with a header row from createRow.
	 */
	private LinearLayout faultsContainer;
	private LinearLayout datastreamsContainer;
	
	private CarReport report;
	/**
	 * Replaced by the report's version code in fillReport, which may be null; "0" selects the
	 * faultModels path, "4" with type "7" or "1" selects the V4 parser, and any other non-null
	 * value selects the standard parser.
	 */
	private String versionCode = "0";	
	
	/**
	 * Fault codes grouped by system, parsed from the report; stays null when the version code is
	 * null or "0".
	 */
	private List<FaultSysBean> faultSysBeans;
	
	private ArrayList<FaultModel> faultModels;
	/**
	 * Data flow entries with a non-empty name, filled just before LoadDataStreamsTask starts and
	 * read by it in the background.
	 */
	private ArrayList<DataStreamModel> dataStreamModels;
	
	private TextView faultsTitleView;
	private TextView datastreamsTitleView;

	/**
	 * Set while the fault rows are built; when true the data stream section is hidden and the
	 * fault title switches to its second text.
	 */
	private boolean hasFaults;
	
	// 检测报告类型：为3是一键智能检测，为2时没有数据流
	private String reportType = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The report arrives serialized under "car_report"; its type picks the title: "3" gives
		// one-key clearing, "0" fast inspection, anything else full inspection.
		report = (CarReport) getIntent().getSerializableExtra("car_report");

		reportType = report.getType();
		int title_id = R.string.report_all_inspection;
		if (reportType.equals(String.valueOf("3"))) {
			title_id = R.string.report_a_key_code_clearly;
		}else if (reportType.equals(String.valueOf("0"))) {
			title_id = R.string.report_fast_inspection;
		}
		// Views can only be bound after initView has set the content layout, and showReport needs
		// them bound.
		initView(title_id, R.layout.activity_inspection_local_report);
		
		bindViews();
		showReport();
	}
	
	private void bindViews(){
		diagTimeView = (TextView)findViewById(R.id.tv_my_report_diag_time);
		carsView = (TextView)findViewById(R.id.tv_my_report_cars);
		modelView = (TextView)findViewById(R.id.tv_my_report_model);
		yearView = (TextView)findViewById(R.id.tv_my_report_year);
		vinView = (TextView)findViewById(R.id.tv_my_report_vin);
		transmissionView = (TextView)findViewById(R.id.tv_my_report_transmission);
		displacementView = (TextView)findViewById(R.id.tv_my_report_displacement);
		faultsView = (TextView)findViewById(R.id.tv_my_report_faults);
		datastreamsView = (TextView)findViewById(R.id.tv_my_report_datastreams);			
		faultsTitleView = (TextView)findViewById(R.id.tv_my_report_faults_title);
		datastreamsTitleView = (TextView)findViewById(R.id.tv_my_report_datastreams_title);
		faultsContainer = (LinearLayout)findViewById(R.id.layout_report_faults_content);
		datastreamsContainer = (LinearLayout)findViewById(R.id.layout_report_datastreams_content);
	}
	
	/**
	 * 描述：显示报告内容 <br>
	 */
	private void showReport(){
		if(report != null){
			fillReport(report);
		}
	}
	/**
	 * Parses faults and data flow, computes the fault count, then writes vehicle details, the
	 * fault table and either the data stream table or nothing into the bound views; the data
	 * stream step reads hasFaults, so the fault rows must be built first.
	 */
	private void fillReport(CarReport report) {
		versionCode = report.getVersionCode();
		// 进行状态解析
		if (versionCode != null && versionCode.equals("4")&& (report.getType().equals("7") || report.getType().equals("1"))) {
			faultSysBeans = ReportDataParser.parseFaultCodesV4(report.getFault_codes()).getFaultSysList();
		} else if(versionCode != null && !versionCode.equals("0")){
			faultSysBeans = ReportDataParser.parseFaultCodes(report.getFault_codes()).getFaultSysList();
		}		

		// Starts empty so that a null data flow, or the literal "waitGet", still leaves an empty
		// list to filter later.
		ArrayList<DataStreamModel> dataStreamModelsOld = new ArrayList<DataStreamModel>();
		if(report.getData_flow()!=null && !report.getData_flow().equals("waitGet")){
			dataStreamModelsOld = ReportDataParser.parseDataFlow(report.getData_flow());
		}
		// Fault count: for version "0" the size of faultModels, otherwise the sum of fault beans
		// over all systems, skipping null systems and null lists; e.g. systems with 3 and 2 faults
		// give 5.
		int faults = 0;
		if ("0".equals(versionCode)) {
			if(faultModels != null && faultModels.size() > 0){
				faults = faultModels.size();
			}
		} else {
			if(faultSysBeans != null){
				for(FaultSysBean faultSysBean : faultSysBeans){
					if(faultSysBean != null && faultSysBean.getFaultBeans() != null){
						faults += faultSysBean.getFaultBeans().size();
					}				
				}
			}
		}
		
		// 加入至界面
		// 诊断时间
		diagTimeView.setText(String.format("%s%s", diagTimeView.getText(), report.getExamination_time().split(" ")[0]));
		// 车辆
		carsView.setText(String.format("%s%s%s", 
				carsView.getText(), 
				getString(R.string.colon), 
				report.getCars()));
		// model
		String modelText = modelView.getText().toString();
		// Each optional detail is appended as label, colon and value only when it is non-null, not
		// the literal string "null" and not blank; otherwise the bare label stays.
		if(report.getModels() != null && (!"null".equals(report.getModels())) && (!"".equals(report.getModels().trim()))){
			modelText = String.format("%s%s%s", 
					modelText, 
					getString(R.string.colon),
					report.getModels());
		}
		modelView.setText(modelText);
		// model year
		String modelYearText = yearView.getText().toString();
		if(report.getModel_year() != null && (!"null".equals(report.getModel_year())) && (!"".equals(report.getModel_year().trim()))){
			modelYearText = String.format("%s%s%s", 
					modelYearText, 
					getString(R.string.colon),
					report.getModel_year());
		}
		yearView.setText(modelYearText);
		
		// VIN
		String vinText = vinView.getText().toString();
		if(report.getVin() != null && (!"null".equals(report.getVin())) && (!"".equals(report.getVin().trim()))){
			vinText = String.format("%s%s%s", 
					vinText, 
					getString(R.string.colon),
					report.getVin());
		}
		vinView.setText(vinText);
		
		// 变速器
		String transmissionText = transmissionView.getText().toString();
		if(report.getTransmission() != null && (!"null".equals(report.getTransmission())) && (!"".equals(report.getTransmission().trim()))){
			// Transmission code "1" shows the automatic text, "0" the manual text, and any other
			// value is shown as it is.
			if(report.getTransmission().equals("1")){
				transmissionText = String.format("%s%s%s", 
						transmissionText, 
						getString(R.string.colon),
						getString(R.string.gear_box_automatic));
			}else if(report.getTransmission().equals("0")){
				transmissionText = String.format("%s%s%s", 
						transmissionText, 
						getString(R.string.colon),
						getString(R.string.gear_box_manual));
			}else{
				transmissionText = String.format("%s%s%s", 
						transmissionText, 
						getString(R.string.colon),
						report.getTransmission());
			}
			
		}
		transmissionView.setText(transmissionText);	
		
		// 排量
		String displacementText = displacementView.getText().toString();
		if(report.getDisplacement() != null && (!"null".equals(report.getDisplacement())) && (!"".equals(report.getDisplacement().trim()))){
			displacementText = String.format("%s%s%s", 
					displacementText, 
					getString(R.string.colon),
					report.getDisplacement());
		}
		displacementView.setText(displacementText);	
		
		// 故障个数
		String faultNumText = faultsView.getText() + "("+faults+")";
		faultsView.setText(Html.fromHtml(faultNumText));
		
		// 故障码内容
		if("0".equals(versionCode)){
			if(faultModels != null && faultModels.size() > 0){					
				faultsContainer.addView(createRow(16, faultModels.get(0).state != null ? faultModels.get(0).state : "-100"));
			}else{
				faultsContainer.addView(createRow(16, "-100"));
			}
			
			if(faultModels != null && faultModels.size() > 0){
				for(int i = 0; i < faultModels.size(); i++){
					FaultModel faultModel = faultModels.get(i);
					faultsContainer.addView(createFaultModelRow(faultModel, i));
				}
			}
			
			// Only the first model's state is checked: any state other than "-100" marks the
			// report as having faults.
			if(faultModels != null && faultModels.size() > 0){
				if(faultModels.get(0).state != null && !faultModels.get(0).state.equals("-100")){
					hasFaults = true;
				}
			}
		}else{
			// Type "3" reports show the state column and count as having faults even when no fault
			// rows follow.
			if(reportType.equals("3")){// 一键智能检测格式
				faultsContainer.addView(createRow(16, "0"));
				hasFaults = true;
			}else{
				faultsContainer.addView(createRow(16, "-100"));
			}
			// i numbers rows across all systems, continuing from one system's faults into the
			// next, and is passed as the row position.
			int i = 0;
			if(faultSysBeans != null){
				for(int j = 0 ; j < faultSysBeans.size() ; j++){
					if(faultSysBeans.get(j).getFaultBeans() != null){
						for(int k = 0; k < faultSysBeans.get(j).getFaultBeans().size(); k++){
							faultsContainer.addView(createFaultBeanRow((FaultBean) faultSysBeans.get(j).getFaultBeans().get(k), faultSysBeans.get(j).getSysName(), i));
							i++;
						}
					}
				}
			}			
		}
		// 数据流
		// 类型为2时没有数据流 
		if (reportType.equals("2")) {
			datastreamsView.setVisibility(View.GONE);
			datastreamsTitleView.setVisibility(View.GONE);
			
		}else if(hasFaults){
			datastreamsTitleView.setVisibility(View.GONE);
			datastreamsContainer.setVisibility(View.GONE);
			datastreamsView.setVisibility(View.GONE);
			faultsTitleView.setText(R.string.my_report_fautls_title2);
		}else{
			// Entries with a null or empty name are dropped before counting, so the shown count
			// matches the rows the task adds.
			dataStreamModels = new ArrayList<DataStreamModel>();
			if(dataStreamModelsOld != null && dataStreamModelsOld.size() > 0){
				for(DataStreamModel model : dataStreamModelsOld){
					if(model.name != null && !"".equals(model.name)){
						dataStreamModels.add(model);
					}
				}				
			}
			datastreamsView.setText(datastreamsView.getText() + "("+dataStreamModels.size()+")");
			// The header row goes in first, and the task's rows are appended after it as they are
			// published.
			datastreamsContainer.addView(createRow(17, "-100"));
			new LoadDataStreamsTask().execute();
		}			
	}
	
	
	/**
	 * Builds a header row from the shared list item layout: type 17 gives data stream captions
	 * with three columns, type 16 gives fault captions where fault_state chooses between the state
	 * and system columns, and other types keep the layout's text. Every column gets size 18 and a
	 * fixed colour to set the header apart from data rows.
	 */
	private View createRow(int type, String fault_state){
		LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(R.layout.diag_my_report_list_item, null);
		
		TextView tv_my_report_list_item_code = (TextView)view.findViewById(R.id.tv_my_report_list_item_code);
		TextView tv_my_report_list_item_content = (TextView)view.findViewById(R.id.tv_my_report_list_item_content);
		TextView tv_my_report_list_item_val = (TextView)view.findViewById(R.id.tv_my_report_list_item_val);		
		TextView tv_my_report_list_item_fault_state = (TextView)view.findViewById(R.id.tv_my_report_list_item_fault_state);
		TextView tv_my_report_list_item_sys_name = (TextView)view.findViewById(R.id.tv_my_report_list_item_sys_name);
	
		if(type == 17){
			tv_my_report_list_item_code.setText(R.string.my_report_datastreams_tab_row1_title);
			tv_my_report_list_item_content.setText(R.string.my_report_datastreams_tab_row2_title);
			tv_my_report_list_item_val.setText(R.string.my_report_datastreams_tab_row3_title);
			tv_my_report_list_item_fault_state.setText(R.string.my_report_datastreams_tab_row3_title);
			tv_my_report_list_item_sys_name.setText(R.string.my_report_datastreams_tab_row3_title);
			tv_my_report_list_item_fault_state.setVisibility(View.GONE);
			tv_my_report_list_item_sys_name.setVisibility(View.GONE);

		}else if(type == 16){			
			tv_my_report_list_item_code.setText(R.string.my_report_fault_tab_row1_title);
			tv_my_report_list_item_content.setText(R.string.my_report_fault_tab_row2_title);
			tv_my_report_list_item_val.setText(R.string.my_report_fault_tab_row3_title);
			tv_my_report_list_item_fault_state.setText(R.string.my_report_fault_tab_row4_title);
			tv_my_report_list_item_sys_name.setText(R.string.my_report_fault_tab_row5_title);
			if(fault_state.equals("-100")){ // 无故障状态时隐藏故障状态列
				tv_my_report_list_item_fault_state.setVisibility(View.GONE);
			}else{ // 有故障状态时隐藏故障系统列
				tv_my_report_list_item_sys_name.setVisibility(View.GONE);
			}
			// 类型为2时没有故障状态和故障系统
			if(reportType.equals("2")){
				tv_my_report_list_item_fault_state.setVisibility(View.GONE);
				tv_my_report_list_item_sys_name.setVisibility(View.GONE);
			}
		}
		
		tv_my_report_list_item_code.setTextSize(18);
		tv_my_report_list_item_content.setTextSize(18);
		tv_my_report_list_item_val.setTextSize(18);
		tv_my_report_list_item_fault_state.setTextSize(18);		
		tv_my_report_list_item_sys_name.setTextSize(18);
		
		tv_my_report_list_item_code.setTextColor(Color.rgb(2,132,121));
		tv_my_report_list_item_content.setTextColor(Color.rgb(2,132,121));
		tv_my_report_list_item_val.setTextColor(Color.rgb(2,132,121));
		tv_my_report_list_item_fault_state.setTextColor(Color.rgb(2,132,121));		
		tv_my_report_list_item_sys_name.setTextColor(Color.rgb(2,132,121));
		
		return view;
	}
	
	/**
	 * Builds one row for a version "0" fault model: system name, cleared state when present, code,
	 * and a name and value split from its content.
	 */
	private View createFaultModelRow(FaultModel model, int position){
		LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(R.layout.diag_my_report_list_item, null);
		
		TextView tv_my_report_list_item_code = (TextView)view.findViewById(R.id.tv_my_report_list_item_code);
		TextView tv_my_report_list_item_content = (TextView)view.findViewById(R.id.tv_my_report_list_item_content);
		TextView tv_my_report_list_item_val = (TextView)view.findViewById(R.id.tv_my_report_list_item_val);
		TextView tv_my_report_list_item_fault_state = (TextView)view.findViewById(R.id.tv_my_report_list_item_fault_state);
		TextView tv_my_report_list_item_sys_name = (TextView)view.findViewById(R.id.tv_my_report_list_item_sys_name);
		
		// 故障系统
		tv_my_report_list_item_sys_name.setText(model.getSysName());
		// 故障状态
		if(model.getState() != null){
			// State "0" shows the cleared text and any other non-null state the not-cleared text;
			// a null state leaves that column's text unset.
			if(model.getState().equals("0")){
				tv_my_report_list_item_fault_state.setText(getString(R.string.fault_state_clear_yes));
			}else{
				tv_my_report_list_item_fault_state.setText(getString(R.string.fault_state_clear_no));
			}
		}		
		// 故障码
		tv_my_report_list_item_code.setText(model.code);
		
		// 故障名称和故障码值
		String faultName = "";
		String faultNum = "";
		// Content is split on spaces: the first token becomes the value and the second the name,
		// so "A B C" shows value "A" and name "B" and drops "C"; a single token fills only the
		// value.
		String temp[] = model.content.split(" ");
		if(temp != null && temp.length == 1){
			faultNum = temp[0];
		}else if(temp != null && temp.length > 1){
			faultNum = temp[0];
			faultName = temp[1];
		}
		tv_my_report_list_item_content.setText(faultName);
		tv_my_report_list_item_val.setText(faultNum);
		
		// 有故障状态时隐藏故障系统，否则隐藏故障状态
		if(model.state != null && !model.state.equals("-100")){
			tv_my_report_list_item_sys_name.setVisibility(View.GONE);
		}else{
			tv_my_report_list_item_fault_state.setVisibility(View.GONE);
		}
		// 类型为2时没有故障状态和故障系统
		if(reportType.equals("2")){
			tv_my_report_list_item_fault_state.setVisibility(View.GONE);
			tv_my_report_list_item_sys_name.setVisibility(View.GONE);
		}
		
		return view;
	}
	
	/**
	 * Builds one row for a parsed fault bean under its system's name; for type "3" reports the
	 * state column replaces the system column, matching the header built with state "0", while
	 * other types show only the system column.
	 */
	private View createFaultBeanRow(FaultBean bean, String sys_name, int position){
		LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(R.layout.diag_my_report_list_item, null);
		
		TextView tv_my_report_list_item_code = (TextView)view.findViewById(R.id.tv_my_report_list_item_code);
		TextView tv_my_report_list_item_content = (TextView)view.findViewById(R.id.tv_my_report_list_item_content);
		TextView tv_my_report_list_item_val = (TextView)view.findViewById(R.id.tv_my_report_list_item_val);	
		TextView tv_my_report_list_item_fault_state = (TextView)view.findViewById(R.id.tv_my_report_list_item_fault_state);
		TextView tv_my_report_list_item_sys_name = (TextView)view.findViewById(R.id.tv_my_report_list_item_sys_name);

		tv_my_report_list_item_sys_name.setText(sys_name);
		if (reportType.equals("3")) {
			tv_my_report_list_item_sys_name.setVisibility(View.GONE);
			// State "0" reads as cleared and any other state as not cleared.
			if(bean.getState().equals("0")){
				tv_my_report_list_item_fault_state.setText(getString(R.string.fault_state_clear_yes));
			}else{
				tv_my_report_list_item_fault_state.setText(getString(R.string.fault_state_clear_no));
			}
		}else{
			tv_my_report_list_item_fault_state.setVisibility(View.GONE);
		}
		// 故障码
		tv_my_report_list_item_code.setText(bean.getCode());
		// 故障内容
		tv_my_report_list_item_content.setText(bean.getContent());
		// 故障码值
		tv_my_report_list_item_val.setText(bean.getValue());
		
		// 类型为2时没有故障状态和故障系统
		if(reportType.equals("2")){
			tv_my_report_list_item_fault_state.setVisibility(View.GONE);
			tv_my_report_list_item_sys_name.setVisibility(View.GONE);
		}
		
		return view;
	}
	
	/**
	 * Builds one data stream row showing a 1-based index, the entry name and its value.
	 */
	private View createDataStreamRow(DataStreamModel model, int position){
		LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(R.layout.diag_my_report_list_item, null);
		
		TextView tv_my_report_list_item_code = (TextView)view.findViewById(R.id.tv_my_report_list_item_code);
		TextView tv_my_report_list_item_content = (TextView)view.findViewById(R.id.tv_my_report_list_item_content);
		TextView tv_my_report_list_item_val = (TextView)view.findViewById(R.id.tv_my_report_list_item_val);
		TextView tv_my_report_list_item_fault_state = (TextView)view.findViewById(R.id.tv_my_report_list_item_fault_state);
		TextView tv_my_report_list_item_sys_name = (TextView)view.findViewById(R.id.tv_my_report_list_item_sys_name);
		tv_my_report_list_item_sys_name.setVisibility(View.GONE);
		tv_my_report_list_item_fault_state.setVisibility(View.GONE);
		
		// 序号
		tv_my_report_list_item_code.setText((position+1)+"");
		
		// 数据流内容
		//如果数据流值中有小数点则最多保留两位小数
		String dataFlowValue = model.getValue();
		// Digits after the first dot are cut, not rounded, to two: "12.3456" becomes "12.34",
		// while "12.3" and values without a dot stay unchanged.
		int point = dataFlowValue.indexOf(".");
		if (point != -1) {
			String temp1 = dataFlowValue.substring(0, point+1);
			String temp2 = dataFlowValue.substring(point+1, dataFlowValue.length());
			if (temp2.length() > 2) {
				dataFlowValue = temp1+ temp2.substring(0, 2);
			}
		}
		tv_my_report_list_item_content.setText(model.name);
		// 数据流值
		tv_my_report_list_item_val.setText(dataFlowValue);
		
		return view;
	}

	/**
	 * Walks dataStreamModels in the background, builds a row view for each and publishes it;
	 * onProgressUpdate then runs on the UI thread and appends the rows in index order.
	 */
	private class LoadDataStreamsTask extends AsyncTask<Object, View, String>{

		@Override
		protected String doInBackground(Object... params) {
			for(int i = 0; i < dataStreamModels.size(); i ++){
				DataStreamModel model = dataStreamModels.get(i);
				publishProgress(createDataStreamRow(model, i));				
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(View... values) {
			addRow(values);			
		}	
		
		protected void addRow(View... row) {
			// Rows published after the task is cancelled are not added.
			if (!isCancelled()) {
				datastreamsContainer.addView(row[0]);
			}
		}		
	}
}
