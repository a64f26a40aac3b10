/*
 * Keeps seller customer figures as strings, count, car_count, offline_count, tech_count,
 * client_total and today_new, plus two nested entities and a list of image strings, all set and
 * read through plain accessors with no conversion.
 */
package com.renvenix.golo3.interfaces.client.model;

import java.util.ArrayList;

/**
 * @Description:首页在线客户信息数量
 */
public class SellerOnlineClientNumberBean {
    /**
     * Counts are kept as strings exactly as received, so callers must parse them and cope with
     * null or non-numeric values themselves.
     */
    private String count;
    private String car_count;
    private String offline_count;
    private String tech_count;
    /**
     * tech and car stay null until their setters are called.
     */
    private SellerOnlineTechEntity tech;
    private SellerOnlineClientEntity car;
    private ArrayList<String> img;
    
    private String client_total; // 客户总数
	private String today_new; // 今日新增客户数量
	
	public String getClient_total() {
		return client_total;
	}
	public void setClient_total(String client_total) {
		this.client_total = client_total;
	}
	public String getToday_new() {
		return today_new;
	}
	public void setToday_new(String today_new) {
		this.today_new = today_new;
	}
	public String getOffline_count() {
        return offline_count;
    }
    public void setOffline_count(String offline_count) {
        this.offline_count = offline_count;
    }
    public String getTech_count() {
        return tech_count;
    }
    public void setTech_count(String tech_count) {
        this.tech_count = tech_count;
    }
    public SellerOnlineTechEntity getTech() {
        return tech;
    }
    public void setTech(SellerOnlineTechEntity tech) {
        this.tech = tech;
    }
    public String getCar_count() {
        return car_count;
    }
    public void setCar_count(String car_count) {
        this.car_count = car_count;
    }
    public SellerOnlineClientEntity getCar() {
        return car;
    }
    public void setCar(SellerOnlineClientEntity car) {
        this.car = car;
    }
    public void setCount(String count) {
        this.count = count;
    }
    /**
     * Stores the caller's list reference, and getImg returns that same list, so changes made
     * through either side are visible in the bean.
     */
    public void setImg(ArrayList<String> img) {
        this.img = img;
    }
    public String getCount() {
        return count;
    }
    public ArrayList<String> getImg() {
        return img;
    }
    
    
}
