/*
 * Carries one user's profile. The getShow* methods turn raw fields into display text, falling back
 * from one field to the next whenever StringUtils.isEmpty says a value is missing. Two setters
 * take text and parse it into the int fields sex and reg_zone, and they treat bad input
 * differently. getSex turns the int back into text for comparison. The public fields near the top
 * can be written directly. The private fields further down are reached only through their own
 * getters and setters.
 */
package com.renvenix.golo3.interfaces.im.mine.model;

import java.util.List;
import java.util.Map;
import com.renvenix.golo3.tools.StringUtils;

import java.io.Serializable;

public class UserInfo implements Serializable {

	public String user_id;

	public int sex;

	public String user_name;

	public String nick_name;

	public String is_bind_mobile;

	public String email;

	public String is_bind_email;

	public String signature;

	/**
	 * Boxed Long, so unlike the int fields this one can hold null when no value was set.
	 */
	public Long set_face_time;

	public int roles;

	public int reg_zone;

	public int reg_source;

	public int is_agree_clause;

	public String pub_id;

	public String face_url;

	public boolean is_365;

	public int tech_status;
	
	public String country;
	
	public String province;
	
	public String city;
	
	public String nation_id;

	public int is_perfect_info;
	
	public String age;

	public String driving_age;
	
	public String mobile;
	
	public int is_pwd;
	

	/**
	 * 获取显示地区（城市、省份或国家）
	 * @return
	 */
	public String getShowRegion(){
		// Returns the single most specific non-empty place, checking city, then province, then
		// country, and falls back to a fixed placeholder text. For example, city "" and province
		// "广东" give "广东", whatever country holds.
		if (StringUtils.isEmpty(city)) {
			if (StringUtils.isEmpty(province)) {
				if (StringUtils.isEmpty(country)) {
					return "未设置";
				}else{
					return country;
				}
			}else{
				return province;
			}
		}else{
			return city;
		}
	}
	
	/**
	 * 获取显示年龄
	 * @return
	 */
	public String getShowAge(){
		// Appends a fixed unit suffix to the raw text. An empty or null age gives "0" plus the
		// suffix, and age "25" gives "25" plus the suffix. The text is not checked to be a number.
		return StringUtils.isEmpty(age)?"0岁":age+"岁";
	}
	
	/**
	 * Follows the same rule as getShowAge, with its own unit suffix, so null or "" becomes "0"
	 * plus that suffix.
	 */
	public String getShowDrivingAge(){
		return StringUtils.isEmpty(driving_age)?"0年":driving_age+"年";
	}
	
	/**
	 * 获取显示昵称
	 * @return
	 */
	public String getShowName(){
		// Falls back from nick_name to user_name to user_id. If all three are missing,
		// String.valueOf on a null reference gives the four-letter text "null", not an empty
		// string.
		if (StringUtils.isEmpty(nick_name)) {
			if (StringUtils.isEmpty(user_name)) {
				return String.valueOf(user_id);
			}else{
				return user_name;
			}
		}else{
			return nick_name;
		}
	}
	
	/**
	 * 获取显示地区
	 * @return
	 */
	public String getShowArea(){
		// Unlike getShowRegion, this joins every non-empty part with no separator and returns ""
		// when all three are empty.
		StringBuffer sb = new StringBuffer();
		if(!StringUtils.isEmpty(country)){
			// A country of 中国 (China) is left out, so country "中国", province "广东" and city "深圳"
			// give "广东深圳". Any other country is put in front, as in "JapanTokyo".
			if(country.equals("中国")){
				sb.append("");
			}else{
				sb.append(country);
			}
		}
		if(!StringUtils.isEmpty(province)){
			sb.append(province);
		}
		if(!StringUtils.isEmpty(city)){
			sb.append(city);
		}
		return sb.toString();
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
	
	


    /** The sex as the server text gives it ("0", "1"...); text that is no number leaves it as it is. */
    public void setSex(String sex) {
        // A null value returns before anything else, so the current sex is kept. trim() lets input
        // such as " 1 " parse as 1.
        if (sex == null)
            return;
        try {
            this.sex = Integer.parseInt(sex.trim());
        } catch (NumberFormatException e) {
            // not a number: keep the current value
        }
    }

    /**
     * These fields are private and are reached only through the accessors that follow, not written
     * directly like the public fields above.
     */
    private String face_ver;
    private String role;
    private String apply_state;
    private String pub_name;
    private UserFace userFace;
    private String is_tech;
    private String is_my_tech;
    private String carLogo;
    private String birthdate;
    private String profession;
    private String expiry_date;
    private List<Object> photo_album;
    private String hobby;
    private List<Object> carsLogoUrl;
    private String tag;

    public void setFace_ver(String face_ver) {
        this.face_ver = face_ver;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getApply_state() {
        return apply_state;
    }

    public String getPub_name() {
        return pub_name;
    }

    /**
     * Returns the raw value, which may be null or empty. getShowName is the variant that falls
     * back to another name.
     */
    public String getNick_name() {
        return nick_name;
    }

    public UserFace getUserFace() {
        return userFace;
    }

    public void setUserFace(UserFace userFace) {
        this.userFace = userFace;
    }

    public String getIs_bind_mobile() {
        return is_bind_mobile;
    }

    public String getMobile() {
        return mobile;
    }

    public void setIs_tech(String is_tech) {
        this.is_tech = is_tech;
    }

    public void setIs_my_tech(String is_my_tech) {
        this.is_my_tech = is_my_tech;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setCarLogo(String carLogo) {
        this.carLogo = carLogo;
    }

    public String getUser_name() {
        return user_name;
    }

    /** The sex as text ("0", "1"...), the form the screens compare it in. */
    public String getSex() {
        // Converts the int field. A profile that never had sex set, or only got text that is not a
        // number, gives "0".
        return String.valueOf(sex);
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public String getSignature() {
        return signature;
    }

    public String getAge() {
        return age;
    }

    public String getBirthdate() {
        return birthdate;
    }

    public String getDriving_age() {
        return driving_age;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public String getExpiry_date() {
        return expiry_date;
    }

    public void setExpiry_date(String expiry_date) {
        this.expiry_date = expiry_date;
    }

    public List<Object> getPhoto_album() {
        return photo_album;
    }

    public String getHobby() {
        return hobby;
    }

    public void setHobby(String hobby) {
        this.hobby = hobby;
    }

    public List<Object> getCarsLogoUrl() {
        return carsLogoUrl;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * Registration zone as the server sends it (text); text that is no number leaves 0.
     */
    public void setReg_zone(String reg_zone) {
        try {
            // Null gives 0 and " 3 " gives 3. Unlike setSex(String), bad text does not keep the
            // old value: "abc" resets reg_zone to 0 through the catch below.
            this.reg_zone = reg_zone == null ? 0 : Integer.parseInt(reg_zone.trim());
        } catch (NumberFormatException e) {
            this.reg_zone = 0;
        }
    }

    private String qr_code;
    private String point_level;
    private String point;
    private Map<String, String> drive_tag;
    private String often_apper;
    private String logintime;
    private String register_time;
    private String honor;
    private List<Object> cargroup;
    private List<Object> activitygroup;

    public String getQr_code() {
        return qr_code;
    }

    public String getPoint_level() {
        return point_level;
    }

    public String getPoint() {
        return point;
    }

    public Map<String, String> getDrive_tag() {
        return drive_tag;
    }

    public String getOften_apper() {
        return often_apper;
    }

    public String getLogintime() {
        return logintime;
    }

    public String getRegister_time() {
        return register_time;
    }

    public String getHonor() {
        return honor;
    }

    public List<Object> getCargroup() {
        return cargroup;
    }

    public List<Object> getActivitygroup() {
        return activitygroup;
    }

    public String getPub_id() {
        return pub_id;
    }

    /**
     * Coordinates are kept as text. Only getters are offered here, so nothing in this class parses
     * them.
     */
    private String longitude;
    private String latitude;

    public String getLongitude() {
        return longitude;
    }

    public String getLatitude() {
        return latitude;
    }
}
