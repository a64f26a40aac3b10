/*
 * Plain serializable value holder for one record: contact and profile strings, a car-info object,
 * label and picture lists, media file fields, coordinates, counters, status flags, appraisal
 * scores and payment texts. Each private field has one getter and one setter that store and return
 * it unchanged, with no validation or copying. Many accessors use underscore names such as
 * getUser_id or getCar_info while the fields are camel case, so anything deriving property names
 * from the accessors sees the underscore forms. The one derived value is getList_time_title, which
 * formats time.
 */
package com.renvenix.golo3.interfaces.map.model;

import com.renvenix.golo3.interfaces.appraise.model.NewSetAppraise;
import com.renvenix.golo3.tools.DateUtils;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of an instance also writes carInfo, configuration, pictures, receiver,
 * reviews and grabUsers, so the objects stored in them must themselves be serializable or writing
 * fails with NotSerializableException.
 */
public class EmergencyMy implements Serializable {

	/**
	 * Leaves every field at its Java default (null, 0, 0.0, false) except the three with
	 * initializers: status -1, grabNum "0" and endStatus 1.
	 */
	public EmergencyMy() {
	}

	/**
	 * Read and written through getSet_face_time and setSet_face_time rather than a getFaceTime
	 * pair.
	 */
	private String faceTime;

	private String money;

	private String moblie;

	private String addr;

	private String nickName;

	private String regZone;

	private String content;

	private String sex;

	private String carLogo;

	private String id;

	private String type;

	private String dis;

	private String currency;

	private EmergencyCarInfo carInfo;

	private List<EmergencyLabel> configuration;

	/**
	 * Each inner list is one group of picture strings; the getter returns this same list object,
	 * so a caller that changes it changes this record.
	 */
	private List<List<String>> pictures;

	private String fileName;

	private String fileUrl;

	private String voice;

	private String voiceLong;

	private String userId;

	private String tag;

	/**
	 * Stored as given; getList_time_title scales it by 1000 before formatting it, while
	 * getCreate_time returns the separate createTime string untouched.
	 */
	private long time;

	private String carId;

	/**
	 * lat and lon are primitives, so a record whose position was never set reports 0.0 and 0.0
	 * rather than null.
	 */
	private double lat;

	private double lon;

	/**
	 * Key names as plain strings; no code in this class reads them, and several differ from the
	 * field they sit near: MOBLIE_ is "mobile", DIS_ is "distance", TIME_ is "created", and
	 * USER_ID_ uses an underscore where the field is userId.
	 */
	public static final String FILE_URL_ = "file_url";

	public static final String CAR_LOGO_ = "car_logo";

	public static final String ADDR_ = "addr";

	public static final String SEX_ = "sex";

	public static final String NICK_NAME_ = "nick_name";

	public static final String CONTENT_ = "content";

	public static final String MOBLIE_ = "mobile";

	public static final String DIS_ = "distance";

	public static final String USER_ID_ = "user_id";

	public static final String ID_ = "id";

	public static final String TIME_ = "created";

	public static final String MONEY_ = "money";

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getMoblie() {
		return moblie;
	}

	public void setMoblie(String moblie) {
		this.moblie = moblie;
	}

	public String getDis() {
		return dis;
	}

	public void setDis(String dis) {
		this.dis = dis;
	}

	public String getUser_id() {
		return userId;
	}

	public void setUser_id(String userId) {
		this.userId = userId;
	}

	public String getNick_name() {
		return nickName;
	}

	public void setNick_name(String nickName) {
		this.nickName = nickName;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getCar_logo() {
		return carLogo;
	}

	public void setCar_logo(String carLogo) {
		this.carLogo = carLogo;
	}

	public String getAddr() {
		return addr;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public EmergencyCarInfo getCar_info() {
		return carInfo;
	}

	public void setCar_info(EmergencyCarInfo carInfo) {
		this.carInfo = carInfo;
	}

	public List<EmergencyLabel> getConfiguration() {
		return configuration;
	}

	public void setConfiguration(List<EmergencyLabel> configuration) {
		this.configuration = configuration;
	}

	public List<List<String>> getPictures() {
		return pictures;
	}

	public void setPictures(List<List<String>> pictures) {
		this.pictures = pictures;
	}

	public String getSet_face_time() {
		return faceTime;
	}

	public void setSet_face_time(String faceTime) {
		this.faceTime = faceTime;
	}

	public String getReg_zone() {
		return regZone;
	}

	public void setReg_zone(String regZone) {
		this.regZone = regZone;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public void setFileUrl(String fileUrl) {
		this.fileUrl = fileUrl;
	}

	public String getFileUrl() {
		return fileUrl;
	}

	public void setVoice(String voice) {
		this.voice = voice;
	}

	public String getVoice() {
		return voice;
	}

	public String getVoiceLong() {
		return voiceLong;
	}

	public void setVoiceLong(String voiceLong) {
		this.voiceLong = voiceLong;
	}

	/**
	 * @return the time
	 */
	public long getTime() {
		return time;
	}

	/**
	 * @param time
	 * the time to set
	 */
	public void setTime(long time) {
		this.time = time;
	}

	private ReceiverInfo receiver;

	public ReceiverInfo getReceiver() {
		return receiver;
	}

	public void setReceiver(ReceiverInfo receiver) {
		this.receiver = receiver;
	}

	private NewSetAppraise reviews;

	public NewSetAppraise getReviews() {
		return reviews;
	}

	public void setReviews(NewSetAppraise reviews) {
		this.reviews = reviews;
	}

	/**
	 * @return the confString
	 */
	public String getConfString() {
		return confString;
	}

	/**
	 * @param confString
	 * the confString to set
	 */
	public void setConfString(String confString) {
		this.confString = confString;
	}

	private String confString;

	private int total;

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public double getLon() {
		return lon;
	}

	public void setLon(double lon) {
		this.lon = lon;
	}

	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public String getCar_id() {
		return carId;
	}

	public void setCar_id(String carId) {
		this.carId = carId;
	}

	private String canRob;

	public String getCan_rob() {
		return canRob;
	}

	public void setCan_rob(String canRob) {
		this.canRob = canRob;
	}

	/**
	 * Starts at -1 so a record whose status was never set can be told apart from one set to 0.
	 */
	private int status = -1;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * Held as text and defaulting to the string "0" rather than null, so getGrab_num returns "0"
	 * until a value is set.
	 */
	private String grabNum = "0";

	public String getGrab_num() {
		return grabNum;
	}

	public void setGrab_num(String grabNum) {
		this.grabNum = grabNum;
	}

	private List<EmergencyUserInfo> grabUsers;

	public List<EmergencyUserInfo> getGrabUsers() {
		return grabUsers;
	}

	public void setGrabUsers(List<EmergencyUserInfo> grabUsers) {
		this.grabUsers = grabUsers;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	private String orderId;

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	private String faceUrl;

	public String getFaceUrl() {
		return faceUrl;
	}

	public void setFaceUrl(String faceUrl) {
		this.faceUrl = faceUrl;
	}

	/**
	 * Stored as an int that stays 0 until set and exposed as getIs_grab, unlike isComplaint, which
	 * is a boolean.
	 */
	private int isGrab;

	public int getIs_grab() {
		return isGrab;
	}

	public void setIs_grab(int isGrab) {
		this.isGrab = isGrab;
	}

	/**
	 * Defaults to 1, not 0, until setEnd_status is called.
	 */
	private int endStatus = 1;

	public int getEnd_status() {
		return endStatus;
	}

	public void setEnd_status(int endStatus) {
		this.endStatus = endStatus;
	}

	private String roles;

	public String getRoles() {
		return roles;
	}

	public void setRolse(String roles) {
		this.roles = roles;
	}


	private String emergencyStatus;

	public String getEmergency_status() {
		return emergencyStatus;
	}

	public void setEmergency_status(String emergencyStatus) {
		this.emergencyStatus = emergencyStatus;
	}

	private String price;
	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	private String cancelReason;
	public String getCancel_reason() {
		return cancelReason;
	}

	public void setCancel_reason(String cancelReason) {
		this.cancelReason = cancelReason;
	}

	private String serverPic;
	public String getServer_pic() {
		return serverPic;
	}

	public void setServer_pic(String serverPic) {
		this.serverPic = serverPic;
	}


	private String info;
	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	private String sign;

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	/**
	 * A float score, while totalStar and the three appraise fields below are ints.
	 */
	private float star;
	public float getStar() {
		return star;
	}

	public void setStar(float star) {
		this.star = star;
	}

	private String code2d;

	public String getCode2d() {
		return code2d;
	}

	public void setCode2d(String code2d) {
		this.code2d = code2d;
	}

	private int appraiseServe;
	public int getAppraise_serve() {
		return appraiseServe;
	}

	public void setAppraise_serve(int appraiseServe) {
		this.appraiseServe = appraiseServe;
	}

	private int appraiseAttitude;

	public int getAppraise_attitude() {
		return appraiseAttitude;
	}

	public void setAppraise_attitude(int appraiseAttitude) {
		this.appraiseAttitude = appraiseAttitude;
	}

	private int appraiseSkill;
	public int getAppraise_skill() {
		return appraiseSkill;
	}

	public void setAppraise_skill(int appraiseSkill) {
		this.appraiseSkill = appraiseSkill;
	}

	private int totalStar;
	public int getTotal_star() {
		return totalStar;
	}

	public void setTotal_star(int totalStar) {
		this.totalStar = totalStar;
	}

	private String createTime;
	public String getCreate_time() {
		return createTime;
	}

	public void setCreate_time(String createTime) {
		this.createTime = createTime;
	}

	public String getList_time_title() {
		// Multiplies in long arithmetic, so a large time cannot overflow the way an int product
		// would; for example time 90 is passed as 90000 together with DateUtils.DATE_TIME_FORMAT.
		// While time is still 0 the formatter receives 0.
		return DateUtils.formatDate(time * 1000, DateUtils.DATE_TIME_FORMAT);
	}

	private String serverAmount;
	public String getServer_amount() {
		return serverAmount;
	}

	public void setServer_amount(String serverAmount) {
		this.serverAmount = serverAmount;
	}


	/**
	 * 应付奖励
	 */
	private String reward;
	/**
	 * 总计支付
	 */
	private String totalPayCash;
	/**
	 * 需支付
	 */
	private String needPayTip;
	/**
	 * Has no doc line like its neighbours; it is exposed as getCash_pay_tip and setCash_pay_tip,
	 * and needPayTip's accessors sit at the end of the class.
	 */
	private String cashPayTip;
	/**
	 * 红包抵用
	 */
	private String hongbaoTip;

	public String getReward() {
		return reward;
	}

	public void setReward(String reward) {
		this.reward = reward;
	}

	public String getTotal_pay_cash() {
		return totalPayCash;
	}

	public void setTotal_pay_cash(String totalPayCash) {
		this.totalPayCash = totalPayCash;
	}

	public String getCash_pay_tip() {
		return cashPayTip;
	}

	public void setCash_pay_tip(String cashPayTip) {
		this.cashPayTip = cashPayTip;
	}

	public String getHongbao_tip() {
		return hongbaoTip;
	}

	public void setHongbao_tip(String hongbaoTip) {
		this.hongbaoTip = hongbaoTip;
	}

	private String historyData;

	public String getHistory_data() {
		return historyData;
	}

	public void setHistory_data(String historyData) {
		this.historyData = historyData;
	}

	private String grabGay;

	public String getGrab_gay() {
		return grabGay;
	}

	public void setGrab_gay(String grabGay) {
		this.grabGay = grabGay;
	}

	private String complaintsCause;
	public String getComplaints_cause() {
		return complaintsCause;
	}

	public void setComplaints_cause(String complaintsCause) {
		this.complaintsCause = complaintsCause;
	}

	private boolean isComplaint;
	/**
	 * Named is_complaint rather than getIs_complaint or isIs_complaint; the matching setter is
	 * setIs_complaint.
	 */
	public boolean is_complaint() {
		return isComplaint;
	}

	public void setIs_complaint(boolean isComplaint) {
		this.isComplaint = isComplaint;
	}

	public String getNeed_pay_tip() {
		return needPayTip;
	}

	public void setNeed_pay_tip(String needPayTip) {
		this.needPayTip = needPayTip;
	}


}
