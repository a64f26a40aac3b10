/*
 * Turns a vehicle-status JSON reply into one TrackStatusInfo object for the map monitor view.
 * decode creates a fresh TrackStatusInfo, sets its defaults, takes the "ds" array and hands it to
 * parseData. parseData walks each entry, matches its "id" against fixed codes and copies the
 * "value" string into the matching field, or "-1" when the entry's is_support is "0". While doing
 * so it raises or lowers the showMonitor flag, raises IsShowMonitorBottom and sets the
 * remaining-oil flag. After the loop a non-null CarMonitorDeal may replace the object, and
 * isShowRemainMileage can force showMonitor on using the avgOil given to the constructor.
 */
package com.renvenix.golo3.interfaces.map.model;

import android.util.Log;

import com.renvenix.golo3.tools.StringUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the result of the latest decode only, because each decode call replaces statusInfo. The
 * three constructor arguments stay fixed for the instance's life and shape every later decode, so
 * callers with a different CarMonitorDeal or average-oil value need a new instance.
 */
public class TrackStatusInfoResp {
	/**
	 * Used only by the "decode start" log. The other log calls in this class pass the same text as
	 * a literal.
	 */
	private static String tag="TrackStatusInfoResp";
	/**
	 * Stays null until decode runs, so getTrackStatusInfo returns null if it is called first.
	 */
	private TrackStatusInfo statusInfo = null;
	/**
	 * Read only by isShowRemainMileage, as a fallback for when the reply gives no usable
	 * average-oil field. A non-empty value here alone is enough to count remaining mileage as
	 * showable once remaining oil is present.
	 */
	private String avgOil="";//油量均值
	/**
	 * Not read by the parsing logic. It is only passed unchanged to updateCurrentCarMonitor and
	 * logged.
	 */
	private boolean isFirstReadData=false;
	
	/**
	 * Stores the three values and nothing else. carMonitorDeal may be null, and then parseData
	 * skips its post-processing step: the result is only what the reply itself contained, and
	 * isShowRemainMileage is never consulted.
	 */
	public TrackStatusInfoResp(boolean isFirstReadData,CarMonitorDeal carMonitorDeal,String avgOil){
		this.avgOil=avgOil;
		this.isFirstReadData=isFirstReadData;
		this.carMonitorDeal=carMonitorDeal;
		// Logging only; it has no effect on state.
		Log.v("TrackStatusInfoResp", "TrackStatusInfoResp000:"+this.isFirstReadData);
	}

	/**
	 * Rebuilds statusInfo from joStatusInfo. Any exception raised while reading "ds" or parsing
	 * its entries is caught and printed below, so decode returns normally and leaves whatever
	 * fields were set before the failure. Example: if the third entry lacks a "value" key, the
	 * fields from the first two entries stay set, later entries are skipped and the CarMonitorDeal
	 * step does not run.
	 */
	public void decode(JSONObject joStatusInfo) throws JSONException {

		Log.v(tag, "decode start");
		// A new object on every call, so no field from an earlier decode carries over into this
		// one.
		statusInfo = new TrackStatusInfo(); // 为返回数据申请内存
		// showMonitor starts false. Only an entry in parseData or the remaining-mileage check
		// after the loop can turn it on.
		statusInfo.setShowMonitor(false);//先设置不显示
		// "-1" is the remaining-oil flag's starting value. parseData changes it to "1" or "0" only
		// when a matching oil entry carries a non-empty value.
		statusInfo.setMonremainOilFlag("-1");
		if (statusInfo != null){
			JSONArray ja=null;
	        try {
	            // org.json's getJSONArray throws JSONException when "ds" is missing or is not an
	            // array; it does not return null. So a reply without a usable "ds" goes straight
	            // to the catch below and parseData is never called.
	            if(joStatusInfo.getJSONArray("ds") != null){
	                ja=joStatusInfo.getJSONArray("ds");
	            }
	            // When ja is null or empty, parseData does nothing at all, including the
	            // CarMonitorDeal step, because that step sits inside its length check.
	            parseData(ja);
	        } catch (Exception e){
	            e.printStackTrace();
	        }
		}else{
			if(carMonitorDeal!=null){
				statusInfo = new TrackStatusInfo();
				statusInfo=carMonitorDeal.updateCurrentCarMonitor(statusInfo,isFirstReadData);
				if(isShowRemainMileage(statusInfo)){//剩余油量
					Log.v("TrackStatusInfoResp", "isShowRemainMileage666");
					statusInfo.setShowMonitor(true);
				}
			}
		}
	}

	/**
	 * Relies on statusInfo already having been created by decode; called on its own before decode,
	 * the first setter call would hit a null statusInfo. Entries are applied in array order, and a
	 * later entry for the same id overwrites the earlier one. Fields no entry names keep whatever
	 * TrackStatusInfo starts with.
	 */
	public void parseData(JSONArray ja) throws JSONException {
		// The post-loop CarMonitorDeal step is also inside this check, so an empty "ds" array
		// skips it as well.
		if(ja!=null&&ja.length()>0){
            for(int i=0; i<ja.length();i++){
                // optJSONObject returns null for an element that is not an object. jo.toString
                // then throws, decode's catch receives it, and every remaining entry is skipped.
                JSONObject jo=ja.optJSONObject(i);
                Log.v("TrackStatusInfoResp", "parseData:"+jo.toString());
                // Entries with a missing or empty id, or whose id reads as the text "null", are
                // skipped and change nothing. getString is called once per check here, and again
                // below to keep the id.
                if(jo.has("id")&&!jo.getString("id").equals("null")&&!jo.getString("id").equals("")){
                    // Ids are compared exactly and case-sensitively by the chain below. An id that
                    // matches no branch is ignored without any log beyond the entry dump above.
                    final String specialWord = jo.getString("id");
                    // Every branch follows one rule. If is_support is "0", the field gets the
                    // marker "-1". Otherwise, or when there is no is_support key, the raw value
                    // string is stored unchanged, even an empty one. This branch also stores
                    // GPSTimeInDefaultTimeZone before checking support, so an entry lacking that
                    // key throws even when it is unsupported.
                    if (specialWord.equals("0000051B")) {
						statusInfo.setMofflinecurtime(jo.getString("GPSTimeInDefaultTimeZone"));
						if(jo.has("is_support")){
	                    	// is_support is compared as text. Any other value, such as "1", counts
	                    	// as supported, and then a missing "value" key throws.
	                    	if(jo.getString("is_support").equals("0")){
	                    		statusInfo.setMonmileageid("-1");
	                    	}else{
								statusInfo.setMonmileageid(jo.getString("value"));
	                    	}
						}else{
							statusInfo.setMonmileageid(jo.getString("value"));
						}
					} else if (specialWord.equals("00000305")) {
						// Branches like this one only store the field. They never touch
						// showMonitor or IsShowMonitorBottom, so these readings cannot change what
						// the monitor shows.
						if(jo.has("is_support")){
	                    	if(jo.getString("is_support").equals("0")){
	                    		statusInfo.setMonwatertemp("-1");
	                    	}else{
	                    		statusInfo.setMonwatertemp(jo.getString("value"));
	                    	}
						}else{
							statusInfo.setMonwatertemp(jo.getString("value"));
						}
					} else if (specialWord.equals("0000040D")) {
						if(jo.has("is_support")){
	                    	if(jo.getString("is_support").equals("0")){
	                    		statusInfo.setMonoilpercent("-1");
	                    	}else{
								statusInfo.setMonoilpercent(jo.getString("value"));
								// An empty value is still stored as "" but leaves the flag
								// unchanged, so the flag stays "-1" unless another oil entry sets
								// it.
								if(!StringUtils.isEmpty(jo.getString("value"))){
									statusInfo.setMonremainOilFlag("1");
								}
	                    	}
	                    }else{
							// Same outcome as the supported path above. Only the order of the flag
							// write and the store differs, which has no effect.
							if(!StringUtils.isEmpty(jo.getString("value"))){
								statusInfo.setMonremainOilFlag("1");
							}
							statusInfo.setMonoilpercent(jo.getString("value"));
	                    }
					} else if (specialWord.equals("0000030B")) {
						if(jo.has("is_support")){
	                    	if(jo.getString("is_support").equals("0")){
	                    		statusInfo.setMoncarspeed("-1");
	                    	}else{
								statusInfo.setMoncarspeed(jo.getString("value"));
	                    	}
	                    }else{
							statusInfo.setMoncarspeed(jo.getString("value"));
	                    }
					} else if (specialWord.equals("00000300")) {
						if(jo.has("is_support")){
	                    	if(jo.getString("is_support").equals("0")){
	                    		statusInfo.setMonenginespeed("-1");
	                    	}else{
	                    		statusInfo.setMonenginespeed(jo.getString("value"));
	                    	}
	                    }else{
							statusInfo.setMonenginespeed(jo.getString("value"));
	                    }
					} else if (specialWord.equals("0000040C")) {
						if(jo.has("is_support")){
	                    	if(jo.getString("is_support").equals("0")){
	                    		statusInfo.setMonremainoil("-1");
	                    	}else{
								// isShowRemainMileage later treats this field as present unless it
								// is null, "null" or "-1", so the "-1" stored for an unsupported
								// entry makes that check fall through.
								statusInfo.setMonremainoil(jo.getString("value"));
								if(!StringUtils.isEmpty(jo.getString("value"))){
									statusInfo.setMonremainOilFlag("0");
								}
	                    	}
	                    }else{
							if(!StringUtils.isEmpty(jo.getString("value"))){
								statusInfo.setMonremainOilFlag("0");
							}
							statusInfo.setMonremainoil(jo.getString("value"));
	                    }
					} else if (specialWord.equals("0000040F")) {
						if(jo.has("is_support")){
	                    	if(jo.getString("is_support").equals("0")){
	                    		statusInfo.setMonoilaverage("-1");
	                    	}else{
	                    		statusInfo.setMonoilaverage(jo.getString("value"));
	                    	}
	                    }else{
							statusInfo.setMonoilaverage(jo.getString("value"));
	                    }
					} else if (specialWord.equals("0000051A")) {
						if(jo.has("is_support")){
	                    	if(jo.getString("is_support").equals("0")){
	                    		statusInfo.setMonaddmileage("-1");
	                    	}else{
	                    		statusInfo.setMonaddmileage(jo.getString("value"));
	                    	}
	                    }else{
							statusInfo.setMonaddmileage(jo.getString("value"));
	                    }
					} else if (specialWord.equals("00000511")) {
						if(jo.has("is_support")){
	                    	if(jo.getString("is_support").equals("0")){
	                    		statusInfo.setMonremaimileage("-1");
	                    		statusInfo.setShowMonitor(false);
	                    	}else{
								statusInfo.setMonremaimileage(jo.getString("value"));
								if(!StringUtils.isEmpty(jo.getString("value"))){
									// This branch and the odometer branch raise only showMonitor,
									// not IsShowMonitorBottom.
									statusInfo.setShowMonitor(true);
								}
	                    	}
	                    }else{
							statusInfo.setMonremaimileage(jo.getString("value"));
							if(!StringUtils.isEmpty(jo.getString("value"))){
								statusInfo.setShowMonitor(true);
							}
	                    }
					} else if (specialWord.equals("00000290")) {
						if(jo.has("is_support")){
	                    	if(jo.getString("is_support").equals("0")){
	                    		statusInfo.setMonodometer("-1");
	                    		statusInfo.setShowMonitor(false);
	                    	}else{
	                    		statusInfo.setMonodometer(jo.getString("value"));
	                    		if(!StringUtils.isEmpty(jo.getString("value"))){
									statusInfo.setShowMonitor(true);
								}
	                    	}
	                    }else{
	                    	statusInfo.setMonodometer(jo.getString("value"));
	                    	if(!StringUtils.isEmpty(jo.getString("value"))){
								statusInfo.setShowMonitor(true);
							}
	                    }
					} else if (specialWord.equals("00000509")) {
						if(jo.has("is_support")){
	                    	if(jo.getString("is_support").equals("0")){
	                    		statusInfo.setMonturnleftlamp("-1");
	                    		// Lowers showMonitor but not IsShowMonitorBottom, so the two flags
	                    		// can disagree. Example: a left-lamp entry with value "1" followed
	                    		// by an unsupported right-lamp entry ends with showMonitor false
	                    		// and IsShowMonitorBottom true.
	                    		statusInfo.setShowMonitor(false);
	                    	}else{
	                    		statusInfo.setMonturnleftlamp(jo.getString("value"));
	                    		if(!StringUtils.isEmpty(jo.getString("value"))){
									statusInfo.setShowMonitor(true);
									statusInfo.setIsShowMonitorBottom(true);
								}
	                    	}
	                    }else{
	                    	statusInfo.setMonturnleftlamp(jo.getString("value"));
	                    	if(!StringUtils.isEmpty(jo.getString("value"))){
								statusInfo.setShowMonitor(true);
								statusInfo.setIsShowMonitorBottom(true);
							}
	                    }
					} else if (specialWord.equals("0000050A")) {
						if(jo.has("is_support")){
	                    	if(jo.getString("is_support").equals("0")){
	                    		statusInfo.setMonturnrightlamp("-1");
	                    		statusInfo.setShowMonitor(false);
	                    	}else{
	                    		statusInfo.setMonturnrightlamp(jo.getString("value"));
	                    		if(!StringUtils.isEmpty(jo.getString("value"))){
									statusInfo.setShowMonitor(true);
									statusInfo.setIsShowMonitorBottom(true);
								}
	                    	}
	                    }else{
	                    	statusInfo.setMonturnrightlamp(jo.getString("value"));
	                    	if(!StringUtils.isEmpty(jo.getString("value"))){
								statusInfo.setShowMonitor(true);
								statusInfo.setIsShowMonitorBottom(true);
							}
	                    }
					} else if (specialWord.equals("000002A5")) {
						if(jo.has("is_support")){
	                    	if(jo.getString("is_support").equals("0")){
	                    		statusInfo.setMonfoglamp("-1");
	                    		statusInfo.setShowMonitor(false);
	                    	}else{
	                    		statusInfo.setMonfoglamp(jo.getString("value"));
	                    		if(!StringUtils.isEmpty(jo.getString("value"))){
									statusInfo.setShowMonitor(true);
									statusInfo.setIsShowMonitorBottom(true);
								}
	                    	}
	                    }else{
	                    	statusInfo.setMonfoglamp(jo.getString("value"));
	                    	if(!StringUtils.isEmpty(jo.getString("value"))){
								statusInfo.setShowMonitor(true);
								statusInfo.setIsShowMonitorBottom(true);
							}
	                    }
					} else if (specialWord.equals("00000002")) {
						if(jo.has("is_support")){
	                    	if(jo.getString("is_support").equals("0")){
	                    		statusInfo.setMondippedheadlamp("-1");
	                    		statusInfo.setShowMonitor(false);
	                    	}else{
	                    		statusInfo.setMondippedheadlamp(jo.getString("value"));
	                    		if(!StringUtils.isEmpty(jo.getString("value"))){
									statusInfo.setShowMonitor(true);
									statusInfo.setIsShowMonitorBottom(true);
								}
	                    	}
	                    }else{
	                    	statusInfo.setMondippedheadlamp(jo.getString("value"));
	                    	if(!StringUtils.isEmpty(jo.getString("value"))){
								statusInfo.setShowMonitor(true);
								statusInfo.setIsShowMonitorBottom(true);
							}
	                    }
					} else if (specialWord.equals("00000001")) {
						if(jo.has("is_support")){
	                    	if(jo.getString("is_support").equals("0")){
	                    		statusInfo.setMonhighbeamlamp("-1");
	                    		statusInfo.setShowMonitor(false);
	                    	}else{
	                    		statusInfo.setMonhighbeamlamp(jo.getString("value"));
	                    		if(!StringUtils.isEmpty(jo.getString("value"))){
									statusInfo.setShowMonitor(true);
									statusInfo.setIsShowMonitorBottom(true);
								}
	                    	}
	                    }else{
	                    	statusInfo.setMonhighbeamlamp(jo.getString("value"));
	                    	if(!StringUtils.isEmpty(jo.getString("value"))){
								statusInfo.setShowMonitor(true);
								statusInfo.setIsShowMonitorBottom(true);
							}
	                    }
					} else if (specialWord.equals("00000008")) {
						if(jo.has("is_support")){
	                    	if(jo.getString("is_support").equals("0")){
	                    		statusInfo.setMonsidelamp("-1");
	                    		statusInfo.setShowMonitor(false);
	                    	}else{
	                    		statusInfo.setMonsidelamp(jo.getString("value"));
	                    		if(!StringUtils.isEmpty(jo.getString("value"))){
									statusInfo.setShowMonitor(true);
									statusInfo.setIsShowMonitorBottom(true);
								}
	                    	}
	                    }else{
	                    	statusInfo.setMonsidelamp(jo.getString("value"));
	                    	if(!StringUtils.isEmpty(jo.getString("value"))){
								statusInfo.setShowMonitor(true);						
								statusInfo.setIsShowMonitorBottom(true);
							}
	                    }
					} else if (specialWord.equals("00000188")) {
						if(jo.has("is_support")){
	                    	if(jo.getString("is_support").equals("0")){
	                    		statusInfo.setMonrightfrontdoor("-1");
	                    		statusInfo.setShowMonitor(false);
	                    	}else{
	                    		statusInfo.setMonrightfrontdoor(jo.getString("value"));
	                    		if(!StringUtils.isEmpty(jo.getString("value"))){
									statusInfo.setShowMonitor(true);
									statusInfo.setIsShowMonitorBottom(true);
								}
	                    	}
	                    }else{
	                    	statusInfo.setMonrightfrontdoor(jo.getString("value"));
	                    	if(!StringUtils.isEmpty(jo.getString("value"))){
								statusInfo.setShowMonitor(true);
								statusInfo.setIsShowMonitorBottom(true);
							}
	                    }
					} else if (specialWord.equals("00000198")) {
						if(jo.has("is_support")){
	                    	if(jo.getString("is_support").equals("0")){
	                    		statusInfo.setMonrightbackdoor("-1");
	                    		statusInfo.setShowMonitor(false);
	                    	}else{
	                    		statusInfo.setMonrightbackdoor(jo.getString("value"));
	                    		if(!StringUtils.isEmpty(jo.getString("value"))){
									statusInfo.setShowMonitor(true);
									statusInfo.setIsShowMonitorBottom(true);
								}
	                    	}
	                    }else{
	                    	statusInfo.setMonrightbackdoor(jo.getString("value"));
	                    	if(!StringUtils.isEmpty(jo.getString("value"))){
								statusInfo.setShowMonitor(true);
								statusInfo.setIsShowMonitorBottom(true);
							}
	                    }
					} else if (specialWord.equals("00000180")) {
						if(jo.has("is_support")){
	                    	if(jo.getString("is_support").equals("0")){
	                    		statusInfo.setMonleftfrontdoor("-1");
	                    		statusInfo.setShowMonitor(false);
	                    	}else{
	                    		statusInfo.setMonleftfrontdoor(jo.getString("value"));
	                    		if(!StringUtils.isEmpty(jo.getString("value"))){
									statusInfo.setShowMonitor(true);
									statusInfo.setIsShowMonitorBottom(true);
								}
	                    	}
	                    }else{
	                    	statusInfo.setMonleftfrontdoor(jo.getString("value"));
	                    	if(!StringUtils.isEmpty(jo.getString("value"))){
								statusInfo.setShowMonitor(true);
								statusInfo.setIsShowMonitorBottom(true);
							}
	                    }
					} else if (specialWord.equals("00000190")) {
						if(jo.has("is_support")){
	                    	if(jo.getString("is_support").equals("0")){
	                    		statusInfo.setMonleftbackdoor("-1");
	                    		statusInfo.setShowMonitor(false);
	                    	}else{
	                    		statusInfo.setMonleftbackdoor(jo.getString("value"));
	                    		if(!StringUtils.isEmpty(jo.getString("value"))){
									statusInfo.setShowMonitor(true);
									statusInfo.setIsShowMonitorBottom(true);
								}
	                    	}
	                    }else{
	                    	statusInfo.setMonleftbackdoor(jo.getString("value"));
	                    	if(!StringUtils.isEmpty(jo.getString("value"))){
								statusInfo.setShowMonitor(true);
								statusInfo.setIsShowMonitorBottom(true);
							}
	                    }
					} else if (specialWord.equals("000001E0")) {
						if(jo.has("is_support")){
	                    	if(jo.getString("is_support").equals("0")){
	                    		statusInfo.setMonbackdoor("-1");
	                    		statusInfo.setShowMonitor(false);
	                    	}else{
	                    		statusInfo.setMonbackdoor(jo.getString("value"));
	                    		if(!StringUtils.isEmpty(jo.getString("value"))){
									statusInfo.setShowMonitor(true);
									statusInfo.setIsShowMonitorBottom(true);
								}
	                    	}
	                    }else{
	                    	statusInfo.setMonbackdoor(jo.getString("value"));
	                    	if(!StringUtils.isEmpty(jo.getString("value"))){
								statusInfo.setShowMonitor(true);
								statusInfo.setIsShowMonitorBottom(true);
							}
	                    }
					} else if (specialWord.equals("00000510")) {
						if(jo.has("is_support")){
	                    	if(jo.getString("is_support").equals("0")){
	                    		statusInfo.setMonwindscreenwiper("-1");
	                    		statusInfo.setShowMonitor(false);
	                    	}else{
	                    		statusInfo.setMonwindscreenwiper(jo.getString("value"));
	                    		if(!StringUtils.isEmpty(jo.getString("value"))){
									statusInfo.setShowMonitor(true);
									statusInfo.setIsShowMonitorBottom(true);
								}
	                    	}
	                    }else{
	                    	statusInfo.setMonwindscreenwiper(jo.getString("value")); 
	                    	if(!StringUtils.isEmpty(jo.getString("value"))){
								statusInfo.setShowMonitor(true);
								statusInfo.setIsShowMonitorBottom(true);
							}
	                    }
					} else if (specialWord.equals("00000370")) {
						if(jo.has("is_support")){
	                    	if(jo.getString("is_support").equals("0")){
	                    		statusInfo.setMonaircondition("-1");
	                    		statusInfo.setShowMonitor(false);
	                    	}else{
	                    		statusInfo.setMonaircondition(jo.getString("value"));
	                    		if(!StringUtils.isEmpty(jo.getString("value"))){
									statusInfo.setShowMonitor(true);
									statusInfo.setIsShowMonitorBottom(true);
								}
	                    	}
	                    }else{
	                    	statusInfo.setMonaircondition(jo.getString("value")); 
	                    	if(!StringUtils.isEmpty(jo.getString("value"))){
								statusInfo.setShowMonitor(true);
								statusInfo.setIsShowMonitorBottom(true);
							}
	                    }
					} else if (specialWord.equals("00000281")) {
						if(jo.has("is_support")){
	                    	if(jo.getString("is_support").equals("0")){
	                    		statusInfo.setMongears("-1");
	                    		statusInfo.setShowMonitor(false);
	                    	}else{
	                    		statusInfo.setMongears(jo.getString("value"));
	                    		if(!StringUtils.isEmpty(jo.getString("value"))){
									statusInfo.setShowMonitor(true);
									statusInfo.setIsShowMonitorBottom(true);
								}
	                    	}
	                    }else{
	                    	statusInfo.setMongears(jo.getString("value")); 
	                    	if(!StringUtils.isEmpty(jo.getString("value"))){
								statusInfo.setShowMonitor(true);
								statusInfo.setIsShowMonitorBottom(true);
							}
	                    }
					} else if (specialWord.equals("0000050C")) {
						if(jo.has("is_support")){
	                    	if(jo.getString("is_support").equals("0")){
	                    		statusInfo.setMoncarlock("-1");
	                    		statusInfo.setShowMonitor(false);
	                    	}else{
	                    		statusInfo.setMoncarlock(jo.getString("value"));
	                    		if(!StringUtils.isEmpty(jo.getString("value"))){
									statusInfo.setShowMonitor(true);
									statusInfo.setIsShowMonitorBottom(true);
								}
	                    	}
	                    }else{
	                    	statusInfo.setMoncarlock(jo.getString("value")); 
	                    	if(!StringUtils.isEmpty(jo.getString("value"))){
								statusInfo.setShowMonitor(true);
								statusInfo.setIsShowMonitorBottom(true);
							}
	                    }
					} else if (specialWord.equals("00000360")) {
						if(jo.has("is_support")){
	                    	if(jo.getString("is_support").equals("0")){
	                    		statusInfo.setMonparking("-1");
	                    		statusInfo.setShowMonitor(false);
	                    	}else{
	                    		statusInfo.setMonparking(jo.getString("value"));
	                    		if(!StringUtils.isEmpty(jo.getString("value"))){
									statusInfo.setShowMonitor(true);
									statusInfo.setIsShowMonitorBottom(true);
								}
	                    	}
	                    }else{
	                    	statusInfo.setMonparking(jo.getString("value")); 
	                    	if(!StringUtils.isEmpty(jo.getString("value"))){
								statusInfo.setShowMonitor(true);
								statusInfo.setIsShowMonitorBottom(true);
							}
	                    }
					} else if (specialWord.equals("0000050B")) {
						if(jo.has("is_support")){
	                    	if(jo.getString("is_support").equals("0")){
	                    		statusInfo.setMonhazardlamp("-1");
	                    		statusInfo.setShowMonitor(false);
	                    	}else{
	                    		statusInfo.setMonhazardlamp(jo.getString("value"));
	                    		if(!StringUtils.isEmpty(jo.getString("value"))){
									statusInfo.setShowMonitor(true);
									statusInfo.setIsShowMonitorBottom(true);
								}
	                    	}
	                    }else{
	                    	statusInfo.setMonhazardlamp(jo.getString("value")); 
	                    	if(!StringUtils.isEmpty(jo.getString("value"))){
								statusInfo.setShowMonitor(true);
								statusInfo.setIsShowMonitorBottom(true);
							}
	                    }
					} else if (specialWord.equals("00000015")) {
						if(jo.has("is_support")){
	                    	if(jo.getString("is_support").equals("0")){
	                    		statusInfo.setMonbrakelamp("-1");
	                    		statusInfo.setShowMonitor(false);
	                    	}else{
	                    		statusInfo.setMonbrakelamp(jo.getString("value"));
	                    		if(!StringUtils.isEmpty(jo.getString("value"))){
									statusInfo.setShowMonitor(true);
									statusInfo.setIsShowMonitorBottom(true);
								}
	                    	}
	                    }else{
	                    	statusInfo.setMonbrakelamp(jo.getString("value")); 
	                    	if(!StringUtils.isEmpty(jo.getString("value"))){
								statusInfo.setShowMonitor(true);
								statusInfo.setIsShowMonitorBottom(true);
							}
	                    }
					} else if (specialWord.equals("000002C0")) {
						if(jo.has("is_support")){
	                    	if(jo.getString("is_support").equals("0")){
	                    		statusInfo.setMonseatbelt("-1");
	                    		statusInfo.setShowMonitor(false);
	                    	}else{
	                    		statusInfo.setMonseatbelt(jo.getString("value"));
	                    		if(!StringUtils.isEmpty(jo.getString("value"))){
									statusInfo.setShowMonitor(true);
									statusInfo.setIsShowMonitorBottom(true);
								}
	                    	}
	                    }else{
	                    	statusInfo.setMonseatbelt(jo.getString("value")); 
	                    	if(!StringUtils.isEmpty(jo.getString("value"))){
								statusInfo.setShowMonitor(true);
								statusInfo.setIsShowMonitorBottom(true);
							}
	                    }
					} else if (specialWord.equals("00000516")) {
						if(jo.has("is_support")){
	                    	if(jo.getString("is_support").equals("0")){
	                    		statusInfo.setMonaccelerator("-1");
	                    		statusInfo.setShowMonitor(false);
	                    	}else{
	                    		statusInfo.setMonaccelerator(jo.getString("value"));
	                    		if(!StringUtils.isEmpty(jo.getString("value"))){
									statusInfo.setShowMonitor(true);
									statusInfo.setIsShowMonitorBottom(true);
								}
	                    	}
	                    }else{
	                    	statusInfo.setMonaccelerator(jo.getString("value")); 
	                    	if(!StringUtils.isEmpty(jo.getString("value"))){
								statusInfo.setShowMonitor(true);
								statusInfo.setIsShowMonitorBottom(true);
							}
	                    }
					} else if (specialWord.equals("00000513")) {
						if(jo.has("is_support")){
	                    	if(jo.getString("is_support").equals("0")){
	                    		statusInfo.setMonoilinstantaneoush("-1");
	                    	}else{
	                    		statusInfo.setMonoilinstantaneoush(jo.getString("value"));
	                    	}
	                    }else{
	                    	statusInfo.setMonoilinstantaneoush(jo.getString("value")); 
	                    }
					} else if (specialWord.equals("00000514")) {
						if(jo.has("is_support")){
	                    	if(jo.getString("is_support").equals("0")){
	                    		statusInfo.setMonoilinstantaneous("-1");
	                    	}else{
	                    		statusInfo.setMonoilinstantaneous(jo.getString("value"));
	                    	}
	                    }else{
							statusInfo.setMonoilinstantaneous(jo.getString("value"));
	                    }
					} else if (specialWord.equals("00000303")) {
						if(jo.has("is_support")){
	                    	if(jo.getString("is_support").equals("0")){
	                    		statusInfo.setMonairinflowtemp("-1");
	                    	}else{
	                    		statusInfo.setMonairinflowtemp(jo.getString("value"));
	                    	}
	                    }else{
	                    	statusInfo.setMonairinflowtemp(jo.getString("value")); 
	                    }
					}else if (specialWord.equals("000001F0")) {
						if(jo.has("is_support")){
	                    	if(jo.getString("is_support").equals("0")){
	                    		statusInfo.setMonvoltage("-1");
	                    	}else{
								statusInfo.setMonvoltage(jo.getString("value"));
	                    	}
	                    }else{
							statusInfo.setMonvoltage(jo.getString("value"));
	                    }
					}else if (specialWord.equals("00000AF0")) {
						if(jo.has("is_support")){
	                    	if(jo.getString("is_support").equals("0")){
	                    		statusInfo.setAppmonvoltage("-1");
	                    	}else{
								statusInfo.setAppmonvoltage(jo.getString("value"));
	                    	}
	                    }else{
							statusInfo.setAppmonvoltage(jo.getString("value"));
	                    }
					}else if (specialWord.equals("0000041E")) {
						if(jo.has("is_support")){
	                    	if(jo.getString("is_support").equals("0")){
	                    		statusInfo.setMonairflow("-1");
	                    	}else{
	                    		statusInfo.setMonairflow(jo.getString("value"));
	                    	}
	                    }else{
							statusInfo.setMonairflow(jo.getString("value"));
	                    }
					}else if (specialWord.equals("000002A1")) {//发动机控制模块
						if(jo.has("is_support")){
	                    	if(jo.getString("is_support").equals("0")){
	                    		statusInfo.setMonecm("-1");
	                    		statusInfo.setShowMonitor(true);
	                    	}else{
	                    		statusInfo.setMonecm(jo.getString("value"));
	                    		if(!StringUtils.isEmpty(jo.getString("value"))){
									statusInfo.setShowMonitor(true);
									statusInfo.setIsShowMonitorBottom(true);
								}
	                    	}
	                    }else{
	                    	statusInfo.setMonecm(jo.getString("value"));
	                    	if(!StringUtils.isEmpty(jo.getString("value"))){
								statusInfo.setShowMonitor(true);
								statusInfo.setIsShowMonitorBottom(true);
							}
	                    }
					}else if (specialWord.equals("00000295")) {//防抱死系统
						if(jo.has("is_support")){
	                    	if(jo.getString("is_support").equals("0")){
	                    		statusInfo.setMonabs("-1");    
	                    		statusInfo.setShowMonitor(true);
	                    	}else{
	                    		statusInfo.setMonabs(jo.getString("value"));
	                    		if(!StringUtils.isEmpty(jo.getString("value"))){
									statusInfo.setShowMonitor(true);
									statusInfo.setIsShowMonitorBottom(true);
								}
	                    	}
	                    }else{
	                    	statusInfo.setMonabs(jo.getString("value"));
	                    	if(!StringUtils.isEmpty(jo.getString("value"))){
								statusInfo.setShowMonitor(true);
								statusInfo.setIsShowMonitorBottom(true);
							}
	                    }
					}else if (specialWord.equals("0000029D")) {//安全气囊 
						if(jo.has("is_support")){
	                    	if(jo.getString("is_support").equals("0")){
	                    		statusInfo.setMonsrs("-1");  
	                    		statusInfo.setShowMonitor(true);
	                    	}else{
	                    		statusInfo.setMonsrs(jo.getString("value"));
	                    		if(!StringUtils.isEmpty(jo.getString("value"))){
									statusInfo.setShowMonitor(true);
									statusInfo.setIsShowMonitorBottom(true);
								}
	                    	}
	                    }else{
	                    	statusInfo.setMonsrs(jo.getString("value"));
	                    	if(!StringUtils.isEmpty(jo.getString("value"))){
								statusInfo.setShowMonitor(true);
								statusInfo.setIsShowMonitorBottom(true);
							}
	                    }
					}else if (specialWord.equals("00000515")) {//油门踏板深度
						if(jo.has("is_support")){
	                    	if(jo.getString("is_support").equals("0")){
	                    		// As in the three branches above, an unsupported entry still turns
	                    		// showMonitor on.
	                    		statusInfo.setMacceleratorfootboarddepth("-1");  
	                    		statusInfo.setShowMonitor(true);
	                    	}else{
	                    		statusInfo.setMacceleratorfootboarddepth(jo.getString("value")); 
	                    		if(!StringUtils.isEmpty(jo.getString("value"))){
									statusInfo.setShowMonitor(true);
									statusInfo.setIsShowMonitorBottom(true);
								}
	                    	}
	                    }else{
	                    	statusInfo.setMacceleratorfootboarddepth(jo.getString("value")); 
	                    	if(!StringUtils.isEmpty(jo.getString("value"))){
								statusInfo.setShowMonitor(true);
								statusInfo.setIsShowMonitorBottom(true);
							}
	                    }
					}else if (specialWord.equals("00000512")) {//总用油
						if(jo.has("is_support")){
	                    	if(jo.getString("is_support").equals("0")){
	                    		statusInfo.setMonuseoilsum("-1");  
	                    	}else{
								statusInfo.setMonuseoilsum(jo.getString("value"));
	                    	}
	                    }else{
							statusInfo.setMonuseoilsum(jo.getString("value"));
	                    }
					}else if (specialWord.equals("00000404")) {//油液寿命
						if(jo.has("is_support")){
	                    	if(jo.getString("is_support").equals("0")){
	                    		statusInfo.setMonoillife("-1");  
	                    	}else{
								statusInfo.setMonoillife(jo.getString("value"));
	                    	}
	                    }else{
							statusInfo.setMonoillife(jo.getString("value"));
	                    }
					}else if (specialWord.equals("0000041F")) {//进气歧管压
						if(jo.has("is_support")){
	                    	if(jo.getString("is_support").equals("0")){
	                    		statusInfo.setMonintakemanifoldpressure("-1");  
	                    	}else{
								statusInfo.setMonintakemanifoldpressure(jo.getString("value"));
	                    	}
	                    }else{
							statusInfo.setMonintakemanifoldpressure(jo.getString("value"));
	                    }
					}//天窗、车窗和门锁锁止状态
					else if (specialWord.equals("000001D8")) {//天窗
						if(jo.has("is_support")){
	                    	if(jo.getString("is_support").equals("0")){
	                    		statusInfo.setTopwindow("-1");
	                    		statusInfo.setShowMonitor(false);
	                    	}else{
	                    		statusInfo.setTopwindow(jo.getString("value"));
	                    		if(!StringUtils.isEmpty(jo.getString("value"))){
									statusInfo.setShowMonitor(true);
								}
	                    	}
	                    }else{
							statusInfo.setTopwindow(jo.getString("value"));
	                    	if(!StringUtils.isEmpty(jo.getString("value"))){
								statusInfo.setShowMonitor(true);
							}
	                    }
					}else if (specialWord.equals("000001B0")) {//左前车窗
						if(jo.has("is_support")){
	                    	if(jo.getString("is_support").equals("0")){
	                    		statusInfo.setLeftfrontwindow("-1");
	                    		statusInfo.setShowMonitor(false);
	                    	}else{
	                    		statusInfo.setLeftfrontwindow(jo.getString("value"));
	                    		if(!StringUtils.isEmpty(jo.getString("value"))){
									statusInfo.setShowMonitor(true);
								}
	                    	}
	                    }else{
							statusInfo.setLeftfrontwindow(jo.getString("value"));
	                    	if(!StringUtils.isEmpty(jo.getString("value"))){
								statusInfo.setShowMonitor(true);
							}
	                    }
					}else if (specialWord.equals("000001C0")) {//左后车窗
						if(jo.has("is_support")){
	                    	if(jo.getString("is_support").equals("0")){
	                    		statusInfo.setLeftbackwindow("-1");
	                    		statusInfo.setShowMonitor(false);
	                    	}else{
	                    		statusInfo.setLeftbackwindow(jo.getString("value"));
	                    		if(!StringUtils.isEmpty(jo.getString("value"))){
									statusInfo.setShowMonitor(true);
								}
	                    	}
	                    }else{
							statusInfo.setLeftbackwindow(jo.getString("value"));
	                    	if(!StringUtils.isEmpty(jo.getString("value"))){
								statusInfo.setShowMonitor(true);
							}
	                    }
					}else if (specialWord.equals("000001B8")) {//右前车窗
						if(jo.has("is_support")){
	                    	if(jo.getString("is_support").equals("0")){
	                    		statusInfo.setRightfrontwindow("-1");
	                    		statusInfo.setShowMonitor(false);
	                    	}else{
	                    		statusInfo.setRightfrontwindow(jo.getString("value"));
	                    		if(!StringUtils.isEmpty(jo.getString("value"))){
									statusInfo.setShowMonitor(true);
								}
	                    	}
	                    }else{
							statusInfo.setRightfrontwindow(jo.getString("value"));
	                    	if(!StringUtils.isEmpty(jo.getString("value"))){
								statusInfo.setShowMonitor(true);
							}
	                    }
					}else if (specialWord.equals("000001C8")) {//右后车窗
						if(jo.has("is_support")){
	                    	if(jo.getString("is_support").equals("0")){
	                    		statusInfo.setRightbackwindow("-1");
	                    		statusInfo.setShowMonitor(false);
	                    	}else{
	                    		statusInfo.setRightbackwindow(jo.getString("value"));
	                    		if(!StringUtils.isEmpty(jo.getString("value"))){
									statusInfo.setShowMonitor(true);
								}
	                    	}
	                    }else{
							statusInfo.setRightbackwindow(jo.getString("value"));
	                    	if(!StringUtils.isEmpty(jo.getString("value"))){
								statusInfo.setShowMonitor(true);
							}
	                    }
					}else if (specialWord.equals("00000181")) {//左前门锁
						if(jo.has("is_support")){
	                    	if(jo.getString("is_support").equals("0")){
	                    		statusInfo.setLeftfrontdoorlock("-1");
	                    		statusInfo.setShowMonitor(false);
	                    	}else{
	                    		statusInfo.setLeftfrontdoorlock(jo.getString("value"));
	                    		if(!StringUtils.isEmpty(jo.getString("value"))){
									statusInfo.setShowMonitor(true);
								}
	                    	}
	                    }else{
							statusInfo.setLeftfrontdoorlock(jo.getString("value"));
	                    	if(!StringUtils.isEmpty(jo.getString("value"))){
								statusInfo.setShowMonitor(true);
							}
	                    }
					}else if (specialWord.equals("00000191")) {//左后门锁
						if(jo.has("is_support")){
	                    	if(jo.getString("is_support").equals("0")){
	                    		statusInfo.setLeftbackdoorlock("-1");
	                    		statusInfo.setShowMonitor(false);
	                    	}else{
	                    		statusInfo.setLeftbackdoorlock(jo.getString("value"));
	                    		if(!StringUtils.isEmpty(jo.getString("value"))){
									statusInfo.setShowMonitor(true);
								}
	                    	}
	                    }else{
							statusInfo.setLeftbackdoorlock(jo.getString("value"));
	                    	if(!StringUtils.isEmpty(jo.getString("value"))){
								statusInfo.setShowMonitor(true);
							}
	                    }
					}else if (specialWord.equals("00000189")) {//右前门锁
						if(jo.has("is_support")){
	                    	if(jo.getString("is_support").equals("0")){
	                    		statusInfo.setRightfrontdoorlock("-1");	
	                    		statusInfo.setShowMonitor(false);
	                    	}else{
	                    		statusInfo.setRightfrontdoorlock(jo.getString("value"));
	                    		if(!StringUtils.isEmpty(jo.getString("value"))){
									statusInfo.setShowMonitor(true);
								}
	                    	}
	                    }else{
							statusInfo.setRightfrontdoorlock(jo.getString("value"));
	                    	if(!StringUtils.isEmpty(jo.getString("value"))){
								statusInfo.setShowMonitor(true);
							}
	                    }
					}else if (specialWord.equals("00000199")) {//右后门锁
						if(jo.has("is_support")){
	                    	if(jo.getString("is_support").equals("0")){
	                    		statusInfo.setRightbackdoorlock("-1");	
	                    		statusInfo.setShowMonitor(false);
	                    	}else{
	                    		statusInfo.setRightbackdoorlock(jo.getString("value"));
	                    		if(!StringUtils.isEmpty(jo.getString("value"))){
									statusInfo.setShowMonitor(true);
								}
	                    	}
	                    }else{
							statusInfo.setRightbackdoorlock(jo.getString("value"));
	                    	if(!StringUtils.isEmpty(jo.getString("value"))){
								statusInfo.setShowMonitor(true);
							}
	                    }
					}
                }
    		}
    		// Runs only when at least one entry was present. Whatever updateCurrentCarMonitor
    		// returns replaces statusInfo, so getTrackStatusInfo hands out that returned object
    		// and not the one just filled.
    		if(carMonitorDeal!=null){
				statusInfo=carMonitorDeal.updateCurrentCarMonitor(statusInfo,isFirstReadData);
				// Checked on the returned object. It can only force showMonitor on, never off, so
				// a true left by the loop survives unless the returned object already differs.
				if(isShowRemainMileage(statusInfo)){//剩余油量
					Log.v("TrackStatusInfoResp", "isShowRemainMileage666");
					statusInfo.setShowMonitor(true);
				}
			}
		}
	}
	/**
	 * 是否显示剩余里程
	 */
	private  boolean isShowRemainMileage(TrackStatusInfo currentMonitor){
		// Returns true in one of three cases: the remaining mileage is usable; or remaining oil is
		// usable together with a usable average-oil field; or remaining oil is usable together
		// with a non-empty avgOil; or remaining oil is usable together with both added mileage and
		// use-oil sum. Example: remaining mileage "-1", remaining oil "30", average "-1", empty
		// avgOil, added mileage "1200" and use-oil sum "85" gives true.
		boolean flag=false;
		// The remaining-mileage field counts as present unless it is null, empty, the text "null"
		// or "-1". An empty string therefore falls through to the remaining-oil checks.
		if(currentMonitor.getMonremaimileage()!=null&&!StringUtils.isEmpty(currentMonitor.getMonremaimileage())&&!currentMonitor.getMonremaimileage().equals("null")&&!currentMonitor.getMonremaimileage().equals("-1")){
			Log.v("TrackStatusInfoResp", "isShowRemainMileage555");
			flag=true;
		}else if(currentMonitor.getMonremainoil()!=null&&!currentMonitor.getMonremainoil().equals("null")&&!currentMonitor.getMonremainoil().equals("-1")){
			// Same test as for remaining oil. An empty average string also passes and yields true.
			if(currentMonitor.getMonoilaverage()!=null&&!currentMonitor.getMonoilaverage().equals("null")&&!currentMonitor.getMonoilaverage().equals("-1")){
				flag=true;
				Log.v("TrackStatusInfoResp", "isShowRemainMileage000");
			}else{
				 // Uses the average-oil value given to the constructor when the reply's own
				 // average is missing, "null" or "-1".
				 if(!StringUtils.isEmpty(avgOil)){
					flag=true;
					Log.v("TrackStatusInfoResp", "isShowRemainMileage111");
				 }else{
					// Both fields must be non-empty and not "-1". Example: "1200" and "85" passes;
					// "1200" and "-1" fails and leads to false.
					if(!StringUtils.isEmpty(currentMonitor.getMonaddmileage())&&!currentMonitor.getMonaddmileage().equals("-1")&&!StringUtils.isEmpty(currentMonitor.getMonuseoilsum())&&!currentMonitor.getMonuseoilsum().equals("-1")){
						flag=true;
						Log.v("TrackStatusInfoResp", "isShowRemainMileage222");
					}else{
						// Repeats the initial value. The log line records which path was taken.
						flag=false;
						Log.v("TrackStatusInfoResp", "isShowRemainMileage333");
					}
				 }
			}
		}else{
			// Reached when neither remaining mileage nor remaining oil is usable. The flag stays
			// false and the caller leaves showMonitor as it was.
			Log.v("TrackStatusInfoResp", "isShowRemainMileage444");
		}
		return flag;
	}
	/**
	 * Set only by the constructor. When it is null, the post-loop update and the remaining-mileage
	 * check are skipped.
	 */
	private CarMonitorDeal carMonitorDeal;
	
	/**
	 * Returns the field itself, with no copy made. The value is null before any decode and
	 * reflects the latest decode afterwards, including an object swapped in by CarMonitorDeal.
	 */
	public TrackStatusInfo getTrackStatusInfo() {
		return statusInfo;
	}
}
