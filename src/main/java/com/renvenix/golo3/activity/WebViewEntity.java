/*
 * Holds the options for one web page screen: title, url, user agent, flags for share, favorite,
 * delete, zoom, back navigation, game and location, the fields used by diagnosis reports, and the
 * shared-order, remark, post and red-packet values. Every member is a plain getter or setter and
 * there is no logic. Because it is Serializable, an instance can be put into an Intent extra or a
 * Bundle. Defaults matter: canGoBack and readHeadSetTitle start as true, and report_id,
 * examination_time and car_plate_num start as empty strings. The remaining strings start as null,
 * booleans as false and ints as 0.
 */
package com.renvenix.golo3.activity;

import java.io.Serializable;

/**
 * WebView参数对象
 */

public class WebViewEntity implements Serializable {
	/**
	 * Fixed, so serialized forms stay readable when compatible fields are added. Changing the
	 * value makes existing serialized instances fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 2378276907584299280L;
	/**
	 *  网页标题
	 */
	private String title;
	/**
	 *  网页路径
	 */
	private String url;
	private String userAgent;
	private int score;
	/**
	 *  是否分享
	 */
	private boolean isShare;

	/**
	 *  是否显示激活按钮
	 */
	private boolean showActivate;

	/**
	 *  是否收藏 
	 */
	private boolean isFavorite;
	private boolean isGame;
	private String car_id;
	private String serial_no;
	private boolean isZoom;
	
	/**
	 *  是否删除
	 */
	private boolean isDelete;

	/**
	 *  诊断报告用
	 */
	private String report_id = "";

	/**
	 *  诊断报告用
	 */
	private boolean is_current_diag_report;

	/**
	 *  诊断报告用
	 */
	private String examination_time = "";

	/**
	 *  诊断报告用
	 */
	private String car_plate_num = "";

	/**
	 *  诊断报告用
	 */
	private int diag_report_type;

	/**
	 *  晒单分享
	 */
	private boolean beShared = false;
	private String reMark;
	/**
	 * A separate flag from the reMark string; setting one does not change the other.
	 */
	private boolean isRemak = false;
	private String post_id;
	/**
	 *  红包金额
	 */
	private String hongbao_price;

	/**
	 *  是否可返回
	 */
	private boolean canGoBack = true;

	/**
	 *  是否申请技师
	 */
	private boolean isTechApply = false;
	private boolean readHeadSetTitle=true;
	private boolean isLocation=false;
	
	public String getUserAgent() {
		return userAgent;
	}

	public void setUserAgent(String userAgent) {
		this.userAgent = userAgent;
	}
	
	public boolean isZoom() {
		return isZoom;
	}

	/**
	 * The setter is named setIsZoom, while the getter is isZoom.
	 */
	public void setIsZoom(boolean isZoom) {
		this.isZoom = isZoom;
	}

	public String getHongbao_price() {
		return hongbao_price;
	}

	public void setHongbao_price(String hongbao_price) {
		this.hongbao_price = hongbao_price;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public boolean isShare() {
		return isShare;
	}

	public void setShare(boolean isShare) {
		this.isShare = isShare;
	}

	public boolean isShowActivate() {
		return showActivate;
	}

	public void setShowActivate(boolean showActivate) {
		this.showActivate = showActivate;
	}

	public boolean isFavorite() {
		return isFavorite;
	}

	public void setFavorite(boolean isFavorite) {
		this.isFavorite = isFavorite;
	}

	public boolean isDelete() {
		return isDelete;
	}

	public void setDelete(boolean isDelete) {
		this.isDelete = isDelete;
	}

	public String getReport_id() {
		return report_id;
	}

	public void setReport_id(String report_id) {
		this.report_id = report_id;
	}

	/**
	 * The getter name repeats "is" because the field itself is named is_current_diag_report.
	 */
	public boolean isIs_current_diag_report() {
		return is_current_diag_report;
	}

	public void setIs_current_diag_report(boolean is_current_diag_report) {
		this.is_current_diag_report = is_current_diag_report;
	}

	public String getExamination_time() {
		return examination_time;
	}

	public void setExamination_time(String examination_time) {
		this.examination_time = examination_time;
	}

	public String getCar_plate_num() {
		return car_plate_num;
	}

	public void setCar_plate_num(String car_plate_num) {
		this.car_plate_num = car_plate_num;
	}

	public int getDiag_report_type() {
		return diag_report_type;
	}

	public void setDiag_report_type(int diag_report_type) {
		this.diag_report_type = diag_report_type;
	}

	public boolean isBeShared() {
		return beShared;
	}

	public void setBeShared(boolean beShared) {
		this.beShared = beShared;
	}

	public String getReMark() {
		return reMark;
	}

	public void setReMark(String reMark) {
		this.reMark = reMark;
	}

	public boolean isRemak() {
		return isRemak;
	}

	public void setRemak(boolean isRemak) {
		this.isRemak = isRemak;
	}

	public String getPost_id() {
		return post_id;
	}

	public void setPost_id(String post_id) {
		this.post_id = post_id;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public String getCar_id() {
		return car_id;
	}

	public void setCar_id(String car_id) {
		this.car_id = car_id;
	}

	public String getSerial_no() {
		return serial_no;
	}

	public void setSerial_no(String serial_no) {
		this.serial_no = serial_no;
	}

	public boolean isCanGoBack() {
		return canGoBack;
	}

	public void setCanGoBack(boolean canGoBack) {
		this.canGoBack = canGoBack;
	}

	public boolean isTechApply() {
		return isTechApply;
	}

	public void setTechApply(boolean isTechApply) {
		this.isTechApply = isTechApply;
	}

	public boolean isGame() {
		return isGame;
	}

	public void setGame(boolean isGame) {
		this.isGame = isGame;
	}

	public boolean isReadHeadSetTitle() {
		return readHeadSetTitle;
	}

	public void setReadHeadSetTitle(boolean readHeadSetTitle) {
		this.readHeadSetTitle = readHeadSetTitle;
	}

	public boolean isLocation() {
		return isLocation;
	}

	public void setLocation(boolean isLocation) {
		this.isLocation = isLocation;
	}

	/**
	 * Static, so it returns the class constant without needing an instance.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
}
