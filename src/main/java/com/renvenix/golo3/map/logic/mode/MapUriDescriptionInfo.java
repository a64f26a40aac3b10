package com.renvenix.golo3.map.logic.mode;

import java.io.Serializable;

/**
 * 导航/路线描述：起点、终点（坐标和地址）、导航方式、城市、来源、路线类型和车辆序列号。
 */
public class MapUriDescriptionInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 起点 */
	private LcLatlng sPoint;
	/** 终点 */
	private LcLatlng ePoint;
	/** 起点地址 */
	private String sAddress;
	/** 终点地址 */
	private String eAddress;
	/** 导航方式（driving、walking、transit） */
	private String mode;
	/** 当前城市 */
	private String cityName;
	/** 调用来源 */
	private String src;
	/** 路线类型 */
	private String lineType;
	/** 车辆序列号 */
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

}
