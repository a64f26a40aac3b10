/*
 * Serializable data object describing one diagnosis software package: server-side identity,
 * version and pricing fields, purchase, expiry and download flags, and local install state such as
 * localVersionNo and localPath. Every member is a plain field with a getter and setter; nothing
 * derives one value from another or checks flag ranges, so callers must keep related fields such
 * as price, discount and discountPrice consistent themselves.
 */
package com.renvenix.golo3.interfaces.diagnose;

import java.io.Serializable;

public class DiagSoftBaseInfoDTO implements Serializable {

	/**
	 * id is a boxed Long and stays null until set, unlike the int and double fields, which default
	 * to 0; unboxing a null getId() into a long throws NullPointerException.
	 */
	private Long id;
	/** 软件id */
	private String softId;
	/** 软件包id */
	private String softPackageId;
	/** 软件名称 */
	private String softName;
	/** 软件所适用的地区id */
	private String softApplicableAreaId;
	/** 软件图标访问路径 */
	private String iconUrl;
	/** 多语言Id */
	private String lanId;
	/** 版本Id */
	private String versionDetailId;
	/** 版本号 */
	private String versionNo;
	/** 软件适用的车型 */
	private String diagVehicleType;
	/** 软件升级时间 */
	private String softUpdateTime;
	/** 软件大小 */
	private String fileSize;
	/** 最软件适用的超旧版本的比较版本 */
	private String maxOldVersion;
	/** 服务器当前时间 */
	private String serverCurrentTime;
	/** 版本是否过期 0 未过期 1 过期 */
	private int isExpire;
	/** 是否需要续费 */
	private int needRenew;
	/** 价格 */
	private double price;
	/** 货币类型 */
	private int currencyId;
	/** 是否能下载 1能下载 0不能下载 */
	private int isDownloadable;
	/** 本地版本号 */
	private String localVersionNo;
	/** 本地存放的存放路径 */
	private String localPath;
	/** 序列号 */
	private String serialNo;
	/** 免费使用截止时间 */
	private String freeUseEndTime;
	/** 是否购买 */
	private int purchased;
	/** 版本 */
	private String version_list;
	// 是否是收藏的
	private int isCollection;
	/**
	 * discount and discountPrice are stored side by side with price; no code here computes
	 * discountPrice from the other two.
	 */
	private double discount;
	private double discountPrice;
	/**
	 * Both red packet values are stored as given, with no range or sign check.
	 */
	private double use_red_packet_ratio;//使用红包金额
	private double back_red_packet_ratio;// 返还金额
	/**
	 * orderSn is null until setOrderSn is called.
	 */
	private String orderSn;

	
	public String getOrderSn() {
		return orderSn;
	}

	public void setOrderSn(String orderSn) {
		this.orderSn = orderSn;
	}

	public double getUse_red_packet_ratio() {
		return use_red_packet_ratio;
	}

	public void setUse_red_packet_ratio(double use_red_packet_ratio) {
		this.use_red_packet_ratio = use_red_packet_ratio;
	}

	public double getBack_red_packet_ratio() {
		return back_red_packet_ratio;
	}

	public void setBack_red_packet_ratio(double back_red_packet_ratio) {
		this.back_red_packet_ratio = back_red_packet_ratio;
	}

	public double getDiscount() {
		return discount;
	}

	public void setDiscount(double discount) {
		this.discount = discount;
	}

	public double getDiscountPrice() {
		return discountPrice;
	}

	public void setDiscountPrice(double discountPrice) {
		this.discountPrice = discountPrice;
	}

	public int getIsCollection() {
		return isCollection;
	}

	public void setIsCollection(int isCollection) {
		this.isCollection = isCollection;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getSoftId() {
		return softId;
	}

	public void setSoftId(String softId) {
		this.softId = softId;
	}

	public String getSoftPackageId() {
		return softPackageId;
	}

	public void setSoftPackageId(String softPackageId) {
		this.softPackageId = softPackageId;
	}

	public String getSoftName() {
		return softName;
	}

	public void setSoftName(String softName) {
		this.softName = softName;
	}

	public String getSoftApplicableAreaId() {
		return softApplicableAreaId;
	}

	public void setSoftApplicableAreaId(String softApplicableAreaId) {
		this.softApplicableAreaId = softApplicableAreaId;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public String getLanId() {
		return lanId;
	}

	public void setLanId(String lanId) {
		this.lanId = lanId;
	}

	public String getVersionDetailId() {
		return versionDetailId;
	}

	public void setVersionDetailId(String versionDetailId) {
		this.versionDetailId = versionDetailId;
	}

	/**
	 * versionNo and localVersionNo are both strings; String.compareTo is lexicographic, so "10.0"
	 * sorts before "9.0", and a caller must parse the parts to tell which is newer.
	 */
	public String getVersionNo() {
		return versionNo;
	}

	public void setVersionNo(String versionNo) {
		this.versionNo = versionNo;
	}

	public String getDiagVehicleType() {
		return diagVehicleType;
	}

	public void setDiagVehicleType(String diagVehicleType) {
		this.diagVehicleType = diagVehicleType;
	}

	public String getSoftUpdateTime() {
		return softUpdateTime;
	}

	public void setSoftUpdateTime(String softUpdateTime) {
		this.softUpdateTime = softUpdateTime;
	}

	public String getFileSize() {
		return fileSize;
	}

	public void setFileSize(String fileSize) {
		this.fileSize = fileSize;
	}

	public String getMaxOldVersion() {
		return maxOldVersion;
	}

	public void setMaxOldVersion(String maxOldVersion) {
		this.maxOldVersion = maxOldVersion;
	}

	public String getServerCurrentTime() {
		return serverCurrentTime;
	}

	public void setServerCurrentTime(String serverCurrentTime) {
		this.serverCurrentTime = serverCurrentTime;
	}

	/**
	 * Returns the stored int as is; the setter accepts any value, so reading code should not
	 * assume only 0 or 1 occur.
	 */
	public int getIsExpire() {
		return isExpire;
	}

	public void setIsExpire(int isExpire) {
		this.isExpire = isExpire;
	}

	public int getNeedRenew() {
		return needRenew;
	}

	public void setNeedRenew(int needRenew) {
		this.needRenew = needRenew;
	}

	/**
	 * price is a double, so sums of prices carry binary rounding, e.g. 0.1 + 0.2 yields
	 * 0.30000000000000004; round before display or comparison.
	 */
	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public int getCurrencyId() {
		return currencyId;
	}

	public void setCurrencyId(int currencyId) {
		this.currencyId = currencyId;
	}

	/**
	 * isDownloadable, like needRenew, purchased and isCollection, is an int flag with no check on
	 * its value; it defaults to 0 when never set, which the field comment reads as not
	 * downloadable.
	 */
	public int getIsDownloadable() {
		return isDownloadable;
	}

	public void setIsDownloadable(int isDownloadable) {
		this.isDownloadable = isDownloadable;
	}

	public String getLocalVersionNo() {
		return localVersionNo;
	}

	public void setLocalVersionNo(String localVersionNo) {
		this.localVersionNo = localVersionNo;
	}

	public String getLocalPath() {
		return localPath;
	}

	public void setLocalPath(String localPath) {
		this.localPath = localPath;
	}

	public String getSerialNo() {
		return serialNo;
	}

	public void setSerialNo(String serialNo) {
		this.serialNo = serialNo;
	}

	public String getFreeUseEndTime() {
		return freeUseEndTime;
	}

	public void setFreeUseEndTime(String freeUseEndTime) {
		this.freeUseEndTime = freeUseEndTime;
	}

	public int getPurchased() {
		return purchased;
	}

	public void setPurchased(int purchased) {
		this.purchased = purchased;
	}

	/**
	 * version_list is kept as a single string; any list structure inside it is left to the caller
	 * to parse.
	 */
	public String getVersion_list() {
		return version_list;
	}

	public void setVersion_list(String version_list) {
		this.version_list = version_list;
	}

}
