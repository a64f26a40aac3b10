/*
 * Runs the same request as FaultDetailCallback, with the same parameters and status checks, but
 * hands the listener one ReportCountFaultCode read from the whole body.
 */
package com.renvenix.golo3.interfaces.car.statistication.interfaces;

import com.alibaba.fastjson.JSON;
import com.renvenix.golo3.interfaces.car.statistication.model.ReportCountFaultCode;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import org.json.JSONObject;

/**
 * Request of StaticInterface.getFaultDetailInfo: as FaultDetailCallback, the reply read as one
 * ReportCountFaultCode.
 */
class FaultDetailInfoCallback extends FaultDetailCallback<ReportCountFaultCode> {

	FaultDetailInfoCallback(StaticInterface outer, String mine_car_pk_id, String examination_time, String serial_no, String item_sort, String sub_item_sort, String reportType, HttpResponseEntityCallBack<ReportCountFaultCode> listener) {
		super(outer, mine_car_pk_id, examination_time, serial_no, item_sort, sub_item_sort, reportType, listener);
	}

	/**
	 * Replaces the list lookup: the entire body is mapped onto ReportCountFaultCode, so the keys
	 * list and data are not searched. It runs only after the parent's success check.
	 */
	@Override
	ReportCountFaultCode parse(JSONObject data) {
		return JSON.parseObject(data.toString(), ReportCountFaultCode.class);
	}
}
