/*
 * Holds the user part of the login data, with fields named as in the server JSON, and builds
 * display strings from them. The getShow methods fall back step by step when fields are empty, and
 * each field has a plain setter.
 */
package com.renvenix.golo3.six.logic.login;

import com.renvenix.golo3.tools.StringUtils;

import java.io.Serializable;

public class UserInfo implements Serializable{
	
	public String user_id;
	
	public String user_name;
	
	public String nick_name;
	
	public String mobile;
	
	public String email;
	
	public int sex;
	
	public String signature;
	
	public int roles;
	
	public int reg_zone;
	
	public int reg_source;
	
	public String pub_id;
	
	public String face_url;
	
	public int tech_status;
	
	public String country;
	
	public String province;
	
	public String city;
	
	public String nation_id;
	
	public int is_pwd;
	
	public String is_authentication;

	public String age;

	public String driving_age;

	public String is_bind_mobile;

	public String is_bind_email;

	public boolean is_365;

	public int is_agree_clause;

	public int is_perfect_info;

	/**
	 * Boxed, so unlike the int fields it can be null.
	 */
	public Long set_face_time;
	
	/**
	 * Prefers the nickname, then the user name, then the id; with all three unset, String.valueOf
	 * returns the text "null".
	 */
	public String getShowName(){
		if(!StringUtils.isEmpty(nick_name)){
			return nick_name;
		}
		else if(!StringUtils.isEmpty(user_name)){
			return user_name;
		}
		return String.valueOf(user_id);
	}
	
	/**
	 * Shows only the most specific part that is set: city first, then province, then country, else
	 * the 未设置 placeholder. For example an empty city, province P and country C give P.
	 */
	public String getShowRegion(){
		String result = "未设置";
		if(StringUtils.isEmpty(city)){
			if(StringUtils.isEmpty(province)){
				if(!StringUtils.isEmpty(country)){
					result = country;
				}
			}
			else {
				result = province;
			}
		}
		else {
			result = city;
		}
		return result;
	}

	/**
	 * An empty or null age shows as 0岁; an age of 25 gives 25岁, with no check that the text is a
	 * number.
	 */
	public String getShowAge(){
		if(StringUtils.isEmpty(age)){
			return "0岁";
		}
		else {
			return age + "岁";
		}
	}
	
	/**
	 * Joins country, province and city with no separator, leaving out the country when it is 中国.
	 * For example country 中国, province A and city B give AB, while country C alone gives C; with
	 * nothing set the result is empty.
	 */
	public String getShowArea() {
		StringBuffer result = new StringBuffer();
		if(!StringUtils.isEmpty(country)){
			if(country.equals("中国")){
				result.append("");
			}
			else {
				result.append(country);
			}
		}
		if(!StringUtils.isEmpty(province)){
			result.append(province);
		}
		if(!StringUtils.isEmpty(city)){
			result.append(city);
		}
		return result.toString();
	}
	
	/**
	 * Same rule as getShowAge with 年 as the unit: empty gives 0年, 3 gives 3年.
	 */
	public String getShowDrivingAge(){
		if(StringUtils.isEmpty(driving_age)){
			return "0年";
		}
		else {
			return driving_age + "年";
		}
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public void setNick_name(String nick_name) {
		this.nick_name = nick_name;
	}

	public void setIs_bind_mobile(String is_bind_mobile) {
		this.is_bind_mobile = is_bind_mobile;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setIs_bind_email(String is_bind_email) {
		this.is_bind_email = is_bind_email;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public void setSet_face_time(Long set_face_time) {
		this.set_face_time = set_face_time;
	}

	public void setRoles(int roles) {
		this.roles = roles;
	}

	public void setReg_zone(int reg_zone) {
		this.reg_zone = reg_zone;
	}

	public void setReg_source(int reg_source) {
		this.reg_source = reg_source;
	}

	public void setIs_agree_clause(int is_agree_clause) {
		this.is_agree_clause = is_agree_clause;
	}

	public void setPub_id(String pub_id) {
		this.pub_id = pub_id;
	}

	public void setFace_url(String face_url) {
		this.face_url = face_url;
	}

	public void setIs_365(boolean is_365) {
		this.is_365 = is_365;
	}

	public void setTech_status(int tech_status) {
		this.tech_status = tech_status;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setNation_id(String nation_id) {
		this.nation_id = nation_id;
	}

	public void setIs_perfect_info(int is_perfect_info) {
		this.is_perfect_info = is_perfect_info;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public void setDriving_age(String driving_age) {
		this.driving_age = driving_age;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setIs_pwd(int is_pwd) {
		this.is_pwd = is_pwd;
	}

	public String getIs_authentication() {
		return is_authentication;
	}

	public void setIs_authentication(String is_authentication) {
		this.is_authentication = is_authentication;
	}
}
