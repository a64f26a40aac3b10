/*
 * Holds one listed offer: the fac fields for where it is offered (id, icons, name, address,
 * coordinates, level), plus the goods' id, name, prices, sold count, remaining days and distance.
 * These sit in public fields that callers may read directly or through the matching getters and
 * setters. Prices and rebate limits are kept as strings and parsed to float only when a derived
 * amount is asked for, so a bad value shows up later as a fallback result rather than when it is
 * set. Nested constant holders give the byte business-type codes and the key names for search
 * conditions. The class is Serializable, so every instance field is part of its serialized form.
 */
package com.renvenix.golo3.interfaces.o2o.model;

import java.io.Serializable;

public class BusinessBean implements Serializable {

	private static final long serialVersionUID = 45921752344L;

	/**
	 * Type codes are bytes. BUSI_GOLO_PACKAGES has the same value as BUSI_PACKAGES, so
	 * isPackagesType answers true for either name and the two cannot be told apart.
	 */
	public static final class BusinessType {

		public static final byte BUSI_SERVICES = 1;
		public static final byte BUSI_PACKAGES = 2;
		//在线商城
		public static final byte BUSI_GOLO_MALL = 100;
		//直接加入购物车
		public static final byte ADD_GOODS = 101;
		public static final byte BUSI_GOLO_PACKAGES = BUSI_PACKAGES;

		// 判断 是否 是服务 服务 true。
		public static boolean isServicesType(byte busiType) {
			return busiType == BUSI_SERVICES;
		}

		// 判断 是否 是 套餐类型 套餐 true 其他 false
		public static boolean isPackagesType(byte busiType) {
			return busiType == BUSI_PACKAGES;
		}
	}

	/**
	 * 搜索查询条件
	 * 
	 * 
	 */
	public static final class Condition {
		/**
		 * Only key strings live here. Renaming a constant is harmless, but editing a string
		 * changes the key that every user of that constant gets.
		 */
		public static final String PAGE = "p";
		public static final String SIZE = "size";
		public static final String OFFSET = "offset";
		public static final String LENGTH = "length";
		public static final String COMM_PAGE = "comm_page";
		public static final String LAT = "lat";
		public static final String LON = "lon";
		public static final String KEY_WORD = "keywords";
		/**
		 * 服务类型
		 */
		public static final String SER_TYPE = "sub_type";
		/**
		 * 套餐类型
		 */
		public static final String BUSI_TYPE = "busiType";

		/**
		 * 在线商城 服务类型
		 */
		public static final String GOLO_MALL_SER_TYP = "goods_type";

	}

	public String isNeedPay;

	public String appointment;// 预约时间

	/**
	 * Private, unlike most fields here, so it is reached only through isBind and setIsBind, and it
	 * starts false.
	 */
	private boolean isBind = false;// 是否绑定

	public String oil_brand;

	public String oil_capcity;
	public String oil_filter;
	
	private String member_rebate_limit;//对于会员小可以用红包抵扣金额
	private String rebate_limit;//可以用红包抵扣金额

	public String getAppointment() {
		return appointment;
	}

	public void setAppointment(String appointment) {
		this.appointment = appointment;
	}

	public boolean isBind() {
		return isBind;
	}

	public void setIsBind(boolean isBind) {
		this.isBind = isBind;
	}
	
	
	
	

	public String getMember_rebate_limit() {
		return member_rebate_limit;
	}

	public void setMember_rebate_limit(String member_rebate_limit) {
		this.member_rebate_limit = member_rebate_limit;
	}

	public String getRebate_limit() {
		return rebate_limit;
	}

	public void setRebate_limit(String rebate_limit) {
		this.rebate_limit = rebate_limit;
	}
	
	/**
	 * Parses member_rebate_limit and returns it as a string; other values pass through unchanged,
	 * e.g. "12.5" gives "12.5". Any failure, including a null or non-numeric limit or price,
	 * prints the stack trace and returns "0.0".
	 */
	public String getMember_use_hongbao() {
		float toalPrice = 0f;
		try {
			toalPrice = Float.valueOf(getMember_rebate_limit());
			// Any zero, including a parsed -0.0, is stored as plain 0, so the result reads "0.0".
			if (toalPrice == 0) {
				toalPrice = 0;
			} else if (toalPrice == -1) {
				// A limit of -1 is replaced by the discounted price, e.g. "-1" with a price of
				// "88" gives "88.0"; if that price does not parse, the catch returns "0.0".
				toalPrice = Float.valueOf(getSerDiscountsPrice());
			}
		} catch (Exception e) {
			e.printStackTrace();
			return "0.0";
		}
		return String.valueOf(toalPrice);
	}
 
	/**
	 * Same rules as getMember_use_hongbao but reading rebate_limit, so a change to the 0 or -1
	 * handling belongs in both methods.
	 */
	public String getUse_hongbao() {
		float toalPrice = 0f;
		try {
			toalPrice = Float.valueOf(getRebate_limit());
			if (toalPrice == 0) {
				toalPrice = 0;
			} else if (toalPrice == -1) {
				toalPrice = Float.valueOf(getSerDiscountsPrice());
			}
		} catch (Exception e) {
			e.printStackTrace();
			return "0.0";
		}
		return String.valueOf(toalPrice);
	}

	public String getCurrency() {
		return currency;
	}

	public String getOil_capcity() {
		return oil_capcity;
	}

	public String getOil_brand() {
		return oil_brand;
	}
	
	
	
	public String getOil_filter() {
		return oil_filter;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public void setOil_capcity(String oil_capcity) {
		this.oil_capcity = oil_capcity;
	}

	public void setOil_brand(String oil_brand) {
		this.oil_brand = oil_brand;
	}

	public void setOil_filter(String oil_filter) {
		this.oil_filter = oil_filter;
	}

	public String currency;

	public String getIsNeedPay() {
		return isNeedPay;
	}

	public void setIsNeedPay(String isNeedPayId) {
		this.isNeedPay = isNeedPayId;
	}

	/**
	 * Read as a percentage by getRedPacPrice, which divides it by 100.
	 */
	public float rebate;

	public float brokerage;

	// 可直接获得的红包金额
	public float getRedPacPrice() {
		// Discounted price times rebate as a percentage: "200" with rebate 5 gives 200 * 0.05 =
		// 10.0. A price that is null or not a number yields 0 instead of throwing.
		float recPac = 0;
		try {
			recPac = Float.valueOf(serDiscountsPrice)
					* (rebate / 100);
		} catch (Exception e) {
			return 0;
		}
		return recPac;
	}

	public float getRebate() {
		return rebate;
	}

	public void setRebate(float rebate) {
		this.rebate = rebate;
	}

	public float getBrokerage() {
		return brokerage;
	}

	public void setBrokerage(float brokerage) {
		this.brokerage = brokerage;
	}

	/**
	 * Leaves each field at its default, except soldCount, whose initializer sets -1.
	 */
	public BusinessBean() {
	}

	/**
	 * Starts at -1 rather than the int default of 0; the full constructor overwrites it with its
	 * argument.
	 */
	public int soldCount = -1;
	
	public int item;

	

	/**
	 * Copies each argument into the field of the same name. businessType, typeName, currency,
	 * rebate, brokerage, isNeedPay, appointment, the oil fields and the rebate limits stay at
	 * their defaults unless set afterwards.
	 */
	public BusinessBean(String facId, String facIcoPath, String facThumbIcoPath, String facName, String facAddress,
                        float longitude, float latitude, String goodsId, String goodsName, String serOriginalPrice,
                        String serDiscountsPrice, int level, int remainDays, int soldCount, String distance, int type, int goodType,
                        int isGoloGoods, int item) {
		this.facId = facId;
		this.facIcoPath = facIcoPath;
		this.facThumbIcoPath = facThumbIcoPath;
		this.facName = facName;
		this.facAddress = facAddress;
		this.longitude = longitude;
		this.latitude = latitude;
		this.goodsName = goodsName;
		this.goodsId = goodsId;
		this.serOriginalPrice = serOriginalPrice;
		this.serDiscountsPrice = serDiscountsPrice;
		this.level = level;
		this.remainDays = remainDays;
		this.soldCount = soldCount;
		this.distance = distance;
		this.type = type;
		this.goodType = goodType;
		this.isGoloGoods = isGoloGoods;
		this.item = item;

	}

	public int getItem() {
		return item;
	}

	public void setItem(int item) {
		this.item = item;
	}

	public String facId;// 工位id
	public String facIcoPath;// 工位icon
	public String facThumbIcoPath;// 缩略图
	public String facName;// 工位名称
	public String facAddress;// 地址
	public float longitude;// 经度
	public float latitude;// 纬度
	public String goodsId; // 商品id
	public String goodsName;// 商品名称
	public String serOriginalPrice;// 商品原价
	public String serDiscountsPrice;// 商品价格
	public int level;// 工位星级
	public int remainDays;// 有效期剩余天数
	public String distance;// 商品距离
	public int type;
	public int goodType;
	/**
	 * Never filled by the constructor. It is an int while the BusinessType codes and checks use
	 * byte, so passing it to isServicesType or isPackagesType needs a cast.
	 */
	public int businessType;// 服务 或者套餐

	public int getIsGoloGoods() {
		return isGoloGoods;
	}

	public void setIsGoloGoods(int isGoloGoods) {
		this.isGoloGoods = isGoloGoods;
	}

	public int isGoloGoods;

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public String getTypeName() {
		return typeName;
	}

	public String typeName;

	public String getFacId() {
		return facId;
	}

	public void setFacId(String facId) {
		this.facId = facId;
	}

	public String getFacIcoPath() {
		return facIcoPath;
	}

	public void setFacIcoPath(String facIcoPath) {
		this.facIcoPath = facIcoPath;
	}

	public String getFacThumbIcoPath() {
		return facThumbIcoPath;
	}

	public void setFacThumbIcoPath(String facThumbIcoPath) {
		this.facThumbIcoPath = facThumbIcoPath;
	}

	public String getFacName() {
		return facName;
	}

	public void setFacName(String facName) {
		this.facName = facName;
	}

	public String getFacAddress() {
		return facAddress;
	}

	public void setFacAddress(String facAddress) {
		this.facAddress = facAddress;
	}

	public float getLongitude() {
		return longitude;
	}

	public void setLongitude(float longitude) {
		this.longitude = longitude;
	}

	public float getLatitude() {
		return latitude;
	}

	public void setLatitude(float latitude) {
		this.latitude = latitude;
	}

	public String getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public String getSerOriginalPrice() {
		return serOriginalPrice;
	}

	public void setSerOriginalPrice(String serOriginalPrice) {
		this.serOriginalPrice = serOriginalPrice;
	}

	public String getSerDiscountsPrice() {
		return serDiscountsPrice;
	}

	public void setSerDiscountsPrice(String serDiscountsPrice) {
		this.serDiscountsPrice = serDiscountsPrice;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getRemainDays() {
		return remainDays;
	}

	public void setRemainDays(int remainDays) {
		this.remainDays = remainDays;
	}

	public int getSoldCount() {
		return soldCount;
	}

	public void setSoldCount(int soldCount) {
		this.soldCount = soldCount;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getGoodType() {
		return goodType;
	}

	public void setGoodType(int goodType) {
		this.goodType = goodType;
	}

	public int getBusinessType() {
		return businessType;
	}

	public void setBusinessType(int businessType) {
		this.businessType = businessType;
	}

}
