/*
 * Holds one vehicle cost record as strings: parking, crossing, bridge and repair fees, oil price,
 * quantity and total, plus ids and times. The four fee setters strip every "￥" sign before
 * storing, so "￥12.5" is kept as "12.5", while the oil and total setters store values unchanged.
 * formatPrice turns a numeric string into display text and does not touch the fields.
 */
package com.renvenix.golo3.six.logic.vehicle;

import com.renvenix.golo3.tools.StringUtils;

import java.io.Serializable;

public class CostRecordEntity implements Serializable{
	
	private String id;
	private String date_time;
	private String car_stop_fee;
	private String car_cross_fee;
	private String car_bridge_fee;
	private String oil_price;
	private String oil_number;
	private String total_price;
	private String user_id;
	private String mine_car_id;
	public String getCar_repare_fee() {
		return car_repare_fee;
	}
	public void setCar_repare_fee(String car_repare_fee) {
		// The null and length checks let null and "" pass through untouched; replace removes every
		// occurrence, so "￥1￥" becomes "1".
		if(car_repare_fee!=null&&car_repare_fee.length() > 0&&car_repare_fee.contains("￥")){
			car_repare_fee = car_repare_fee.replace("￥", "");
		}
		this.car_repare_fee = car_repare_fee;
	}
	private String car_repare_fee;
	private String oil_id;
	private String oil_time;
	
	public void setOil_id(String oil_id) {
		this.oil_id = oil_id;
	}
	public String getOil_id() {
		return oil_id;
	}
	public void setOil_time(String oil_time) {
		this.oil_time = oil_time;
	}
	public String getOil_time() {
		return oil_time;
	}
	public void setOil_number(String oil_number) {
		this.oil_number = oil_number;
	}
	public void setOil_price(String oil_price) {
		this.oil_price = oil_price;
	}
	public void setTotal_price(String total_price) {
		this.total_price = total_price;
	}
	public String getOil_number() {
		return oil_number;
	}
	public String getOil_price() {
		return oil_price;
	}
	public String getTotal_price() {
		return total_price;
	}
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getDate_time() {
		return date_time;
	}
	public void setDate_time(String date_time) {
		this.date_time = date_time;
	}
	public String getCar_stop_fee() {
		return car_stop_fee;
	}
	public void setCar_stop_fee(String car_stop_fee) {
		if(car_stop_fee!=null&&car_stop_fee.length() > 0&&car_stop_fee.contains("￥")){
			car_stop_fee = car_stop_fee.replace("￥", "");
		}
		this.car_stop_fee = car_stop_fee;
	}
	public String getCar_cross_fee() {
		return car_cross_fee;
	}
	public void setCar_cross_fee(String car_cross_fee) {
		if(car_cross_fee!=null&&car_cross_fee.length() > 0&&car_cross_fee.contains("￥")){
			car_cross_fee = car_cross_fee.replace("￥", "");
		}
		this.car_cross_fee = car_cross_fee;
	}
	public String getCar_bridge_fee() {
		return car_bridge_fee;
	}
	public void setCar_bridge_fee(String car_bridge_fee) {
		if(car_bridge_fee!=null&&car_bridge_fee.length() > 0&&car_bridge_fee.contains("￥")){
			car_bridge_fee = car_bridge_fee.replace("￥", "");
		}
		this.car_bridge_fee = car_bridge_fee;
	}
	public String getUser_id() {
		return user_id;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	public String getMine_car_id() {
		return mine_car_id;
	}
	public void setMine_car_id(String mine_car_id) {
		this.mine_car_id = mine_car_id;
	}
	
	/**
	 * 格式化价格
	 */
	public String formatPrice(String price){
	    // Null, "" and exactly "0" give an empty string; "0.0" or "00" are not caught here and are
	    // parsed and formatted like any other number. A non-numeric string such as "abc" makes
	    // Double.parseDouble throw NumberFormatException, which is not caught.
	    if (StringUtils.isEmpty(price) || price.equals("0")) {
	    	return "";
	    }
		return StringUtils.numFormat5.format(Double.parseDouble(price));
	}
}
