package com.renvenix.golo3.interfaces.map.model;

import com.renvenix.golo3.interfaces.im.mine.model.UserFace;

import com.renvenix.golo3.interfaces.im.mine.model.UserInfo;

/**
 * Trip summary for one vehicle. It extends UserInfo so the trip fields travel together with the
 * owner's user fields in one object.
 */
public class TripInfo extends UserInfo {
	/** UID */
	private static final long serialVersionUID = -3493238400780501372L;
	/**
	 * Every field is kept as the raw string it was set with. Nothing here parses or checks the
	 * values, so null or empty values pass straight through to callers.
	 */
	private String trip_time;
	private String trip;
	private String trip_num;
	private String am;
	private String sn;
	/**
	 * car_no and mine_car_plate_num are separate fields and neither setter fills in the other.
	 */
	private String car_no;
	private String mine_car_plate_num;
	private String type;

	/** 
	 * 获取trip_time  
	 * @return trip_time trip_time 
	 */
	public String getTrip_time() {
		return trip_time;
	}

	/** 
	 * 设置trip_time  
	 * @param trip_time trip_time 
	 */
	public void setTrip_time(String trip_time) {
		this.trip_time = trip_time;
	}

	/** 
	 * 获取trip  
	 * @return trip trip 
	 */
	public String getTrip() {
		return trip;
	}

	/** 
	 * 设置trip  
	 * @param trip trip 
	 */
	public void setTrip(String trip) {
		this.trip = trip;
	}

	/** 
	 * 获取trip_num  
	 * @return trip_num trip_num 
	 */
	public String getTrip_num() {
		return trip_num;
	}

	/** 
	 * 设置trip_num  
	 * @param trip_num trip_num 
	 */
	public void setTrip_num(String trip_num) {
		this.trip_num = trip_num;
	}

	/** 
	 * 获取am  
	 * @return am am 
	 */
	public String getAm() {
		return am;
	}

	/** 
	 * 设置am  
	 * @param am am 
	 */
	public void setAm(String am) {
		this.am = am;
	}

	/** 
	 * 获取sn  
	 * @return sn sn 
	 */
	public String getSn() {
		return sn;
	}

	/** 
	 * 设置sn  
	 * @param sn sn 
	 */
	public void setSn(String sn) {
		this.sn = sn;
	}

	/** 
	 * 获取car_no  
	 * @return car_no car_no 
	 */
	public String getCar_no() {
		return car_no;
	}

	/** 
	 * 设置car_no  
	 * @param car_no car_no 
	 */
	public void setCar_no(String car_no) {
		this.car_no = car_no;
	}

	/** 
	 * 获取mine_car_plate_num  
	 * @return mine_car_plate_num mine_car_plate_num 
	 */
	public String getMine_car_plate_num() {
		return mine_car_plate_num;
	}

	/** 
	 * 设置mine_car_plate_num  
	 * @param mine_car_plate_num mine_car_plate_num 
	 */
	public void setMine_car_plate_num(String mine_car_plate_num) {
		this.mine_car_plate_num = mine_car_plate_num;
	}

	/** 
	 * 获取type  
	 * @return type type 
	 */
	public String getType() {
		return type;
	}

	/** 
	 * 设置type  
	 * @param type type 
	 */
	public void setType(String type) {
		this.type = type;
	}

    private String role;
    private String carLogo;
    private UserFace userFace;
    private String nick_name;
    private String sex;

    public void setRole(String role) {
        this.role = role;
    }

    public String getCarLogo() {
        return carLogo;
    }

    public void setCarLogo(String carLogo) {
        this.carLogo = carLogo;
    }

    public UserFace getUserFace() {
        return userFace;
    }

    public void setUserFace(UserFace userFace) {
        this.userFace = userFace;
    }

    public String getNick_name() {
        return nick_name;
    }

}
