package com.renvenix.golo3.interfaces.map.model;

import com.renvenix.golo3.map.logic.mode.LcLatlng;

import com.renvenix.golo3.tools.StringUtils;

import java.util.List;

/**
 * Every field starts as null, so any getter except the two getFinal methods can return null.
 */
public class TrackHistoryInfo
{
	private String stime = null;
	private String etime = null;
	private String stime_stamp = null;
	private String etime_stamp = null;
	private String trip_sn = null;
	private String mileage = null;
	private List<LcLatlng> locus = null;
	private String start_oil = null;
	private String last_timestamp = null; //轨迹上回传的最后一个点的时间戳 用于历史轨迹速度分析

	/**
	 * get stime
	 * 
	 * @return the stime
	 */
	public String getStime() {
		return stime;
	}
	/**
	 * set stime
	 * 
	 * @param stime
	 *            the stime to set
	 */
	public void setStime(String stime) {
		this.stime = stime;
	}
	/**
	 * get etime
	 * 
	 * @return the etime
	 */
	public String getEtime() {
		return etime;
	}
	/**
	 * set etime
	 * 
	 * @param etime
	 *            the etime to set
	 */
	public void setEtime(String etime) {
		this.etime = etime;
	}

	/**
	 * get stime_stamp
	 * 
	 * @return the stime_stamp
	 */
	public String getStime_stamp() {
		return stime_stamp;
	}
	/**
	 * set stime_stamp
	 * 
	 * @param stime_stamp
	 *            the stime_stamp to set
	 */
	public void setStime_stamp(String stime_stamp) {
		this.stime_stamp = stime_stamp;
	}

	/**
	 * get etime_stamp
	 * 
	 * @return the etime_stamp
	 */
	public String getEtime_stamp() {
		return etime_stamp;
	}
	/**
	 * set etime_stamp
	 * 
	 * @param etime_stamp
	 *            the etime_stamp to set
	 */
	public void setEtime_stamp(String etime_stamp) {
		this.etime_stamp = etime_stamp;
	}

	/**
	 * get trip_sn
	 * 
	 * @return the trip_sn
	 */
	public String getTrip_sn() {
		return trip_sn;
	}

	/**
	 * @param trip_sn
	 *            the trip_sn to set
	 */
	public void setTrip_sn(String trip_sn) {
		this.trip_sn = trip_sn;
	}

	/**
	 * get mileage
	 * 
	 * @return the mileage
	 */
	public String getMileage() {
		return mileage;
	}
	/**
	 * set mileage
	 * 
	 * @param mileage
	 *            the mileage to set
	 */
	public void setMileage(String mileage) {
		this.mileage = mileage;
	}
	/**
	 * get locus
	 * 
	 * @return the locus
	 */
	public List<LcLatlng> getLocus() {
		return locus;
	}
	/**
	 * set locus
	 * 
	 * @param locus
	 *            the locus to set
	 */
	public void setLocus(List<LcLatlng> locus) {
		this.locus = locus;
	}
	/**
	 * get start_oil
	 * 
	 * @return the start_oil
	 */
	public String getStart_oil() {
		return start_oil;
	}

	/**
	 * @return start_oil, or an empty string when it is empty or "-1"
	 */
	public String getFinalOilvalue(){

		// The null or empty check runs before equals, so a null start_oil never reaches the
		// comparison.
		if (StringUtils.isEmpty(start_oil)||start_oil.equals("-1")){
			return "";
		}
		return start_oil;
	}
	/**
	 * set start_oil
	 * 
	 * @param start_oil
	 *            the start_oil to set
	 */
	public void setStart_oil(String start_oil) {
		this.start_oil = start_oil;
	}

	/**
	 * get last_timestamp 轨迹上回传的最后一个点的时间戳 用于历史轨迹速度分析
	 * 
	 * @return the last_timestamp
	 */
	public String getLast_timestamp() {
		return last_timestamp;
	}
	/**
	 * set last_timestamp 轨迹上回传的最后一个点的时间戳 用于历史轨迹速度分析
	 * 
	 * @param last_timestamp
	 *            the last_timestamp to set
	 */
	public void setLast_timestamp(String last_timestamp) {
		this.last_timestamp = last_timestamp;
	}

	/**
	 * Works like getFinalOilvalue for mileage: null, empty or "-1" becomes "", and any other value
	 * is returned unchanged.
	 */
	public String getFinalMileagevalue(){

		if (StringUtils.isEmpty(mileage)||mileage.equals("-1")){
			return "";
		}
		return mileage;
	}


	public void clear()
	{
		// The list that getLocus handed out is emptied in place, so any caller still holding it
		// sees it empty. A list that is already empty is left as it is and not set to null.
		if ((locus != null) && (locus.size() > 0))
		{
			locus.clear();
			locus = null;
		}
	}

    private String mileagevalue;
    private String tripid;
    private String startOil;
    private String gpsModel;
    private List<LcLatlng> latlng;

    public void setMileagevalue(String mileagevalue) {
        this.mileagevalue = mileagevalue;
    }

    public void setTripid(String tripid) {
        this.tripid = tripid;
    }

    public void setStartOil(String startOil) {
        this.startOil = startOil;
    }

    public void setGpsModel(String gpsModel) {
        this.gpsModel = gpsModel;
    }

    public void setLatlng(List<LcLatlng> latlng) {
        this.latlng = latlng;
    }
}
