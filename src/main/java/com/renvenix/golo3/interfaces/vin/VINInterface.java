/*
 * Wraps two lookup requests that go through the inherited getServer call, each with its own
 * endpoint constant and the caller's parameter map. getServer hands back a JSONArray through an
 * inner callback. That callback turns each array element into a model object, gathers them into a
 * list and forwards the list to the caller's callback with the same status code and message. A
 * status of 0 counts as success; any other status skips parsing and forwards null. Neither method
 * returns a value, so results reach the caller only through the callback.
 */
package com.renvenix.golo3.interfaces.vin;

import android.content.Context;

import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.interfaces.vin.model.VINInfo;
import com.renvenix.golo3.interfaces.vin.model.VINPTInfo;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.interfaces.GoloInterface;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class VINInterface extends GoloInterface {

    /**
     * The context is only passed up to GoloInterface; this class keeps no fields of its own.
     */
    public VINInterface(Context context) {
        super(context);
    }
    
    /**
     * 查询车辆信息
     * @param MapValue 参数
     * @param callBack 回调
     */
    public void queryVIN(Map<String, String> MapValue, final BaseInterface.HttpResponseEntityCallBack<List<VINInfo>> callBack) {
    	// callBack is final so the anonymous class below can capture it; the response is parsed
    	// inside that class, not in queryVIN itself.
    	this.getServer(InterfaceConfig.REPAIR_CASE_GET_INFO_BY_VIN, MapValue, new BaseInterface.HttpResponseEntityCallBack<JSONArray>() {
    		@Override
    		public void onResponse(int statusCode, String error_msg, JSONArray data) {
				// On status 0 the array must be non-null, since data.length() is called without a
				// check; an empty array yields an empty list, not null.
				if(statusCode == 0){
					VINInfo mVinInfo;
		            JSONObject mJsonObject;
		            List<VINInfo> mVinInfos =  new ArrayList<VINInfo>();
		            for (int i = 0; i < data.length(); i++) {
		                // optJSONObject returns null for an element that is not a JSON object, so
		                // every element must be an object for the has() calls below to work.
		                mJsonObject = data.optJSONObject(i);
		                mVinInfo = new VINInfo();
		                // Each key is copied only when present, so a missing key leaves that field
		                // null rather than empty; optString turns a numeric value such as 2015
		                // into the text "2015".
		                if(mJsonObject.has("CJ")){mVinInfo.setCJ(mJsonObject.optString("CJ"));}
		                if(mJsonObject.has("CX")){mVinInfo.setCX(mJsonObject.optString("CX"));}
		                if(mJsonObject.has("XSMC")){mVinInfo.setXSMC(mJsonObject.optString("XSMC"));}
		                if(mJsonObject.has("NK")){mVinInfo.setNK(mJsonObject.optString("NK"));}
		                if(mJsonObject.has("PFBZ")){mVinInfo.setPFBZ(mJsonObject.optString("PFBZ"));}
		                if(mJsonObject.has("JB")){mVinInfo.setJB(mJsonObject.optString("JB"));}
		                if(mJsonObject.has("ZDJG")){mVinInfo.setZDJG(mJsonObject.optString("ZDJG"));}
		                if(mJsonObject.has("SSNF")){mVinInfo.setSSNF(mJsonObject.optString("SSNF"));}
		                if(mJsonObject.has("SSYF")){mVinInfo.setSSYF(mJsonObject.optString("SSYF"));}
		                if(mJsonObject.has("SCNF")){mVinInfo.setSCNF(mJsonObject.optString("SCNF"));}
		                if(mJsonObject.has("TCNF")){mVinInfo.setTCNF(mJsonObject.optString("TCNF"));}
		                if(mJsonObject.has("GB")){mVinInfo.setGB(mJsonObject.optString("GB"));}
		                if(mJsonObject.has("QGRJ")){mVinInfo.setQGRJ(mJsonObject.optString("QGRJ"));}
		                if(mJsonObject.has("PL")){mVinInfo.setPL(mJsonObject.optString("PL"));}
		                if(mJsonObject.has("JQXS")){mVinInfo.setJQXS(mJsonObject.optString("JQXS"));}
		                if(mJsonObject.has("RYLX")){mVinInfo.setRYLX(mJsonObject.optString("RYLX"));}
		                if(mJsonObject.has("RYBH")){mVinInfo.setRYBH(mJsonObject.optString("RYBH"));}
		                if(mJsonObject.has("GL")){mVinInfo.setGL(mJsonObject.optString("GL"));}
		                if(mJsonObject.has("NJ")){mVinInfo.setNJ(mJsonObject.optString("NJ"));}
		                if(mJsonObject.has("NJZS")){mVinInfo.setNJZS(mJsonObject.optString("NJZS"));}
		                if(mJsonObject.has("YSB")){mVinInfo.setYSB(mJsonObject.optString("YSB"));}
		                if(mJsonObject.has("GYFS")){mVinInfo.setGYFS(mJsonObject.optString("GYFS"));}
		                if(mJsonObject.has("ZHGKYH")){mVinInfo.setZHGKYH(mJsonObject.optString("ZHGKYH"));}
		                if(mJsonObject.has("ZGSS")){mVinInfo.setZGSS(mJsonObject.optString("ZGSS"));}
		                if(mJsonObject.has("BSQLX")){mVinInfo.setBSQLX(mJsonObject.optString("BSQLX"));}
		                if(mJsonObject.has("DWS")){mVinInfo.setDWS(mJsonObject.optString("DWS"));}
		                if(mJsonObject.has("ZJ")){mVinInfo.setZJ(mJsonObject.optString("ZJ"));}
		                if(mJsonObject.has("ZBZL")){mVinInfo.setZBZL(mJsonObject.optString("ZBZL"));}
		                if(mJsonObject.has("QYXRJ")){mVinInfo.setQYXRJ(mJsonObject.optString("QYXRJ"));}
		                if(mJsonObject.has("QLTGG")){mVinInfo.setQLTGG(mJsonObject.optString("QLTGG"));}
		                if(mJsonObject.has("HLTGG")){mVinInfo.setHLTGG(mJsonObject.optString("HLTGG"));}
		                if(mJsonObject.has("QLGGG")){mVinInfo.setQLGGG(mJsonObject.optString("QLGGG"));}
		                if(mJsonObject.has("HLGGG")){mVinInfo.setHLGGG(mJsonObject.optString("HLGGG"));}
		                if(mJsonObject.has("BTGG")){mVinInfo.setBTGG(mJsonObject.optString("BTGG"));}
		                mVinInfos.add(mVinInfo);
		            }
		            // The list keeps the array order with one VINInfo per element, so a
		            // three-element array gives a list of size 3.
		            callBack.onResponse(statusCode, error_msg, mVinInfos);
				}else {
					// Failure passes the server's status and message through unchanged with a null
					// list, so callers must check statusCode before using the data.
					callBack.onResponse(statusCode, error_msg, null);
				}
    		}
    	});
    }
    
    /**
     * 查询车辆保养
     * @param MapValue 参数
     * @param callBack 回调
     */
    public void queryMaintenance(Map<String, String> MapValue, final BaseInterface.HttpResponseEntityCallBack<List<VINPTInfo>> callBack) {
    	// Same flow as queryVIN against a different endpoint, reading three lowercase keys into
    	// VINPTInfo objects.
    	this.getServer(InterfaceConfig.REPAIR_CASE_GET_INFO_PTINFO, MapValue, new BaseInterface.HttpResponseEntityCallBack<JSONArray>() {
    		@Override
    		public void onResponse(int statusCode, String error_msg, JSONArray data) {
    			if(statusCode == 0){
    				List<VINPTInfo> vinPTinfolist = new ArrayList<VINPTInfo>();
    				VINPTInfo vinPTInfo;
    				JSONObject mJsonObject;
    				for (int i = 0; i < data.length(); i++) {
    					mJsonObject = data.optJSONObject(i);
    					vinPTInfo = new VINPTInfo();
    					// A missing key means the matching setter is never called.
    					if(mJsonObject.has("byxmdm")){vinPTInfo.setByxmdm(mJsonObject.optString("byxmdm"));}
    					if(mJsonObject.has("bydz")){vinPTInfo.setBydz(mJsonObject.optString("bydz"));}
    					if(mJsonObject.has("remake")){vinPTInfo.setRemake(mJsonObject.optString("remake"));}
    					vinPTinfolist.add(vinPTInfo);
    				}
    				callBack.onResponse(statusCode, error_msg, vinPTinfolist);
    			}else{
    				// A non-zero status forwards null here too, so both methods share one failure
    				// contract.
    				callBack.onResponse(statusCode, error_msg, null);
    			}
    		}
    	});
    }
    
}
