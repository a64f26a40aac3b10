/*
 * Shows a VIN and its maintenance items, grouped into eight labelled sections. The launching
 * intent passes them as "vin" and "vinptInfos". onCreate reads the extras and initUI binds the
 * views. setData then adds prefixes to items coded 015 to 018, sorts the items into sections by
 * code, and fills each non-empty section with a numbered list. The sections share the same item
 * objects, which are changed in place, so the prefixing has to run before the grouping.
 */
package com.renvenix.golo3.vin;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.interfaces.vin.model.VINPTInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 车辆信息查询（技师端）--VIN查询--保养项目
 * @ClassName: TechnicianVINMaintenanceActivity 
 */
public class TechnicianVINMaintenanceActivity extends BaseActivity implements View.OnClickListener{
	TextView  tvVin,tvDL,tvZD,tvQD,tvKT,tvZX,tvCS,tvDQ,tvXJ;
	View dl_layout,zd_layout,qd_layout,kt_layout,zx_layout,cs_layout,dq_layout,xj_layout;
	String vin;
	List<VINPTInfo> vinInfos;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView(R.string.tech_vin_maintenance_title, R.layout.activity_technician_vin_maintenance);
		vin = getIntent().getStringExtra("vin");
		// Unchecked cast of the serialized list. When the extra is absent the list is null, and
		// setData shows only the VIN.
		vinInfos = (List<VINPTInfo>) getIntent().getSerializableExtra("vinptInfos");
		initUI();
		setData();
	}

	void initUI(){
		tvVin = (TextView) findViewById(R.id.tvVin);
		tvDL = (TextView) findViewById(R.id.tvDL);
		tvZD = (TextView) findViewById(R.id.tvZD);
		tvQD = (TextView) findViewById(R.id.tvQD);
		tvKT = (TextView) findViewById(R.id.tvKT);
		tvZX = (TextView) findViewById(R.id.tvZX);
		tvCS = (TextView) findViewById(R.id.tvCS);
		tvDQ = (TextView) findViewById(R.id.tvDQ);
		tvXJ = (TextView) findViewById(R.id.tvXJ);
		dl_layout = findViewById(R.id.dl_layout);
		zd_layout = findViewById(R.id.zd_layout);
		qd_layout = findViewById(R.id.qd_layout);
		kt_layout = findViewById(R.id.kt_layout);
		zx_layout = findViewById(R.id.zx_layout);
		cs_layout = findViewById(R.id.cs_layout);
		dq_layout = findViewById(R.id.dq_layout);
		xj_layout = findViewById(R.id.xj_layout);
		
		
	}

	/**
	 * Section layouts are only ever made visible here, never hidden. A section whose codes match
	 * no item keeps whatever visibility the layout file gives it.
	 */
	void setData(){
		tvVin.setText(vin);
		List<VINPTInfo> mVINptInfoArrayList = vinInfos;
		if(null != mVINptInfoArrayList){
			// Must come before the filtering so the prefixed remarks for codes 015 to 018 reach
			// the ZD section.
			addPrefix(mVINptInfoArrayList);
			
			// Every block below works the same way: filter by a comma-separated code list, and
			// only when at least one item matches, show the section and write its text.
			List<VINPTInfo> infoDL = filterVinInfosByKey(mVINptInfoArrayList, "001,002,003,004,005,010,014");
			if(infoDL.size()>0){
				dl_layout.setVisibility(View.VISIBLE);
				appendVinptInfo(infoDL,tvDL);
			}
			
			List<VINPTInfo>  infoZD = filterVinInfosByKey(mVINptInfoArrayList, "007,015,016,017,018");
			if(infoZD.size()>0){
				zd_layout.setVisibility(View.VISIBLE);
				appendVinptInfo(infoZD,tvZD);
			}
			
			List<VINPTInfo>  infoQD = filterVinInfosByKey(mVINptInfoArrayList, "008,009");
			if(infoQD.size()>0){
				qd_layout.setVisibility(View.VISIBLE);
				appendVinptInfo(infoQD,tvQD);
			}
			List<VINPTInfo>  infoKT = filterVinInfosByKey(mVINptInfoArrayList, "011,012,013");
			if(infoKT.size()>0){
				kt_layout.setVisibility(View.VISIBLE);
				appendVinptInfo(infoKT,tvKT);
			}
			
			List<VINPTInfo>  infoZX = filterVinInfosByKey(mVINptInfoArrayList, "006");
			if(infoZX.size()>0){
				zx_layout.setVisibility(View.VISIBLE);
				appendVinptInfo(infoZX,tvZX);
			}
			
			List<VINPTInfo>  infoCS = filterVinInfosByKey(mVINptInfoArrayList, "019");
			if(infoCS.size()>0){
				cs_layout.setVisibility(View.VISIBLE);
				appendVinptInfo(infoCS,tvCS);
			}
			
			List<VINPTInfo>  infoDQ = filterVinInfosByKey(mVINptInfoArrayList, "020");
			if(infoDQ.size()>0){
				dq_layout.setVisibility(View.VISIBLE);
				appendVinptInfo(infoDQ,tvDQ);
			}
			
			List<VINPTInfo>  infoXJ = filterVinInfosByKey(mVINptInfoArrayList, "021");
			if(infoXJ.size()>0){
				xj_layout.setVisibility(View.VISIBLE);
				appendVinptInfo(infoXJ,tvXJ);
			}
		}
		
	}
	
	/**
	 * Returns a new list, in input order, of the items whose code occurs in key. The test is a
	 * substring check on the whole comma string, not a split, so "015" matches in
	 * "007,015,016,017,018". Items with a null code are skipped, and a null key yields an empty
	 * list.
	 */
	List<VINPTInfo> filterVinInfosByKey(List<VINPTInfo> mVINptInfoArrayList,String key){
		List<VINPTInfo>  info3 = new ArrayList<VINPTInfo>();
		for(VINPTInfo info : mVINptInfoArrayList){
			if(info.getByxmdm()!=null&&key!=null&&key.contains(info.getByxmdm())){
				info3.add(info);
			}
		}
		return info3;
	}

	/**
	 * Numbers the remarks from 1 with the "、" separator and puts a newline between entries but not
	 * after the last one. Remarks A and B give "1、A\n2、B", and an empty list sets empty text.
	 */
	void appendVinptInfo(List<VINPTInfo> info3,TextView textView){
		StringBuilder strBuilder = new StringBuilder();
		for(int i=0 ;i<info3.size();i++){
			VINPTInfo info = info3.get(i);
			strBuilder.append(String.format("%s、%s",String.valueOf((i+1)),info.getRemake()));
			if((i+1)!=info3.size()){
				strBuilder.append("\n");
			}
		}
		textView.setText(strBuilder.toString());
	}

	/**
	 * Prepends a localized label to the remark of items coded 015, 016, 017 or 018 and leaves
	 * other codes unchanged. It writes into the item objects themselves, so each further call
	 * would prepend the label again.
	 */
	void addPrefix(List<VINPTInfo> mVINptInfoArrayList) {

		for (int i = 0; i < mVINptInfoArrayList.size(); i++) {
			VINPTInfo vINPTInfo = mVINptInfoArrayList.get(i);
			// A switch on a null String throws a NullPointerException, so items without a code are
			// skipped first.
			if (vINPTInfo.getByxmdm() == null) {
				continue;
			}
			switch (vINPTInfo.getByxmdm()) {
    		case "015":
    			vINPTInfo.setRemake(getString(R.string.tech_vin_maintenance_qsc1)+vINPTInfo.getRemake());
    			break;
    		case "016":
    			vINPTInfo.setRemake(getString(R.string.tech_vin_maintenance_qsc2)+vINPTInfo.getRemake());
    			break;
    		case "017":
    			vINPTInfo.setRemake(getString(R.string.tech_vin_maintenance_hsc1)+vINPTInfo.getRemake());
    			break;
    		case "018":
    			vINPTInfo.setRemake(getString(R.string.tech_vin_maintenance_hsc2)+vINPTInfo.getRemake());
    			break;
    		}
		}
	}
}
