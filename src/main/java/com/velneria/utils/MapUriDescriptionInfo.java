/*
 * Serializable holder for one navigation request that MapUri reads and, during the Google route,
 * updates: start and end points, start and end address names, travel mode and the source app name
 * sent to Amap, plus city, zoom, line type and serial number.
 */
package com.velneria.utils;

import com.renvenix.golo3.map.logic.mode.LcLatlng;

import java.io.Serializable;

public class MapUriDescriptionInfo implements Serializable { 

	/**
	 * MapUri's conversion callback replaces these points, so the same object changes after a
	 * Google jump; serializing requires LcLatlng to be Serializable, since these fields are not
	 * transient.
	 */
	private LcLatlng sPoint;
	private LcLatlng ePoint;
	private String sAddress;//开始点
	private String eAddress;//结束点
	private String mode;    //模式(具体数值与选择的地图APP相关)
	private String cityName;//当前城市
	private String zoom;
	/**
	 * Appended by MapUri as the Amap sourceApplication parameter.
	 */
	private String src;
	private String lineType;
	private String serialNo;

	public LcLatlng getsPoint() {
		return sPoint;
	}

	public void setsPoint(LcLatlng sPoint) {
		this.sPoint = sPoint;
	}

	public LcLatlng getePoint() {
		return ePoint;
	}

	public void setePoint(LcLatlng ePoint) {
		this.ePoint = ePoint;
	}

	public String getsAddress() {
		return sAddress;
	}

	public void setsAddress(String sAddress) {
		this.sAddress = sAddress;
	}

	public String geteAddress() {
		return eAddress;
	}

	public void seteAddress(String eAddress) {
		this.eAddress = eAddress;
	}

	public String getMode() {
		return mode;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getZoom() {
		return zoom;
	}

	public void setZoom(String zoom) {
		this.zoom = zoom;
	}

	public String getSrc() {
		return src;
	}

	public void setSrc(String src) {
		this.src = src;
	}

	public String getLineType() {
		return lineType;
	}

	public void setLineType(String lineType) {
		this.lineType = lineType;
	}

	public String getSerialNo() {
		return serialNo;
	}

	public void setSerialNo(String serialNo) {
		this.serialNo = serialNo;
	}

	/**
	 * Leaves out sAddress and eAddress, so logged output carries no address names.
	 */
	@Override
	public String toString() {
		return "MapUriDescriptionInfo{" +
				"sPoint=" + sPoint +
				", ePoint=" + ePoint +
				", mode='" + mode + '\'' +
				", cityName='" + cityName + '\'' +
				", zoom='" + zoom + '\'' +
				", src='" + src + '\'' +
				", lineType='" + lineType + '\'' +
				", serialNo='" + serialNo + '\'' +
				'}';
	}
}
