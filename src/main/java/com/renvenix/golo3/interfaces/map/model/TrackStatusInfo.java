/*
 * Holds one snapshot of vehicle monitoring readings for the map screens: dozens of string values,
 * each paired with a long timestamp that starts at -1, plus two int codes and two display flags.
 * Most members are plain field accessors. A few methods transform data on the way in or out:
 * setMonseatbelt flips an incoming "1"/"0", getFinalMoncarspeed limits speed to 0–260, and the two
 * other getFinal methods round to whole numbers. resetMonitorInfo clears most readings at once,
 * but it leaves the timestamps and several field groups as they are. The object is mutable and has
 * no synchronization, so whoever shares an instance must coordinate its updates.
 */
package com.renvenix.golo3.interfaces.map.model;

import com.renvenix.golo3.tools.StringUtils;

import java.text.DecimalFormat;

/**
 * There is no explicit constructor, so a new instance holds only the declared defaults. Strings
 * are null, except moncarlock and the four door-lock fields, which start at "-1". Every timestamp
 * starts at -1, errorCode and cmdCode are 0, and both flags are false.
 */
public class TrackStatusInfo {
	// 监控数据流
	// 累计里程
	private String monmileageid = null;
	// 水温
	private String monwatertemp = null;
	// 车速
	private String moncarspeed = null;
	// 发动机转速
	private String monenginespeed = null;
	// 汽油剩余量百分比
	private String monoilpercent = null;
	// 油耗(瞬时)
	private String monoilinstantaneous = null;
	/**
	 * Declared beside monoilinstantaneous and has its own timestamp field. resetMonitorInfo nulls
	 * monoilinstantaneous but never touches this field, so the field keeps its last value across a
	 * reset.
	 */
	private String monoilinstantaneoush = null;
	// 汽油剩余量
	private String monremainoil = null;
	// 平均油耗
	private String monoilaverage = null;

	// 续航里程
	private String monremaimileage = null;
	// 本次行程里程
	private String monaddmileage = null;
	// 记程里程
	private String monodometer = null;

	// 左转灯
	private String monturnleftlamp = null;
	// 右转灯
	private String monturnrightlamp = null;
	// 雾灯开
	private String monfoglamp = null;
	// 近光灯
	private String mondippedheadlamp = null;
	// 远光灯
	private String monhighbeamlamp = null;
	// 边灯
	private String monsidelamp = null;

	// 右前车门
	private String monrightfrontdoor = null;
	// 右后车门
	private String monrightbackdoor = null;
	// 左前车门
	private String monleftfrontdoor = null;
	// 左后车门
	private String monleftbackdoor = null;
	// 后盖
	private String monbackdoor = null;

	// 空调开关
	private String monaircondition = null;
	// 风窗刮水器状态
	private String monwindscreenwiper = null;
	// 挡位
	private String mongears = null;
	// 车辆锁定状态，不跟实时监控数据一样，是实时上传，用于车辆锁定状态跟踪等功能
	private String moncarlock = "-1";

	// 车辆是否启动 D8
	private String monparking = null;
	// 制动灯状态
	private String monbrakelamp = null;
	// 危险灯状态
	private String monhazardlamp = null;
	// 驾驶员未系安全带状态
	private String monseatbelt = null;
	// 加速器踏板阀开度
	private String monaccelerator = null;
	// 进气歧管温度
	private String monairinflowtemp = null;
	// 监控电压,刷新状态返回的值
	private String monvoltage = null;
	// 车型绑定，电话回拨功能,接口返回的car_pwr_v字段的值
	private String appmonvoltage = null;

	/** 累计油耗 */
	private String monuseoilsum = null;
	// 是否显示状态条
	private boolean isShowMonitor = false;
	// 是否显示上传操作按钮
	private boolean isShowMonitorBottom = false;
	// 剩余油量百分比是否是手机计算的，0为非手机计算，1为手机计算,2为不显示
	private String monremainOilFlag = null;

	/**
	 * Both of these are cleared by resetMonitorInfo. The pressure value is normally read through
	 * getFinalMonintakemanifoldpressure, which rounds it and turns empty or "-1" into null.
	 */
	private String monoillife = null;
	private String monintakemanifoldpressure = null;

	/**
	 * The five window fields start null and are not listed in resetMonitorInfo. Once set, they
	 * keep their values until a setter overwrites them.
	 */
	private String topwindow = null;// 天窗
	private String leftfrontwindow = null;// 左前窗
	private String leftbackwindow = null;// 左后窗
	private String rightfrontwindow = null;// 右前窗
	private String rightbackwindow = null;// 右后窗
	/**
	 * Like moncarlock, the door-lock fields start at "-1" rather than null. Unlike moncarlock,
	 * resetMonitorInfo does not clear them, so they go from "-1" to whatever a setter stores and
	 * stay there.
	 */
	private String rightfrontdoorlock = "-1";// 右前门锁
	private String rightbackdoorlock = "-1";// 右后门锁
	private String leftfrontdoorlock = "-1";// 左前门锁
	private String leftbackdoorlock = "-1";// 左后门锁

	/**
	 * Both are plain ints that default to 0. This class only stores and returns them; no method
	 * reads them and reset does not clear them.
	 */
	private int errorCode;
	private int cmdCode;
	// 每个子项目的时间戳
	private long monmileageidTime = -1;
	/**
	 * All timestamps start at -1, which sets an unset time apart from any real value. Only their
	 * own setters change them. resetMonitorInfo leaves every one intact, so after a reset a
	 * timestamp can still describe a reading that is now null.
	 */
	private long monwatertempTime = -1;
	private long moncarspeedTime = -1;
	private long monenginespeedTime = -1;
	private long monoilpercentTime = -1;
	private long monoilinstantaneousTime = -1;
	private long monoilinstantaneoushTime = -1;
	private long monremainoilTime = -1;
	private long monoilaverageTime = -1;
	private long monremaimileageTime = -1;
	private long monaddmileageTime = -1;
	private long monodometerTime = -1;
	private long monturnleftlampTime = -1;
	private long monturnrightlampTime = -1;
	private long monfoglampTime = -1;
	private long mondippedheadlampTime = -1;
	private long monhighbeamlampTime = -1;
	private long monsidelampTime = -1;
	private long monrightfrontdoorTime = -1;
	private long monrightbackdoorTime = -1;
	private long monleftfrontdoorTime = -1;
	private long monleftbackdoorTime = -1;
	private long monbackdoorTime = -1;
	private long monairconditionTime = -1;
	private long monwindscreenwiperTime = -1;
	private long mongearsTime = -1;
	private long moncarlockTime = -1;
	private long monparkingTime = -1;
	private long monbrakelampTime = -1;
	private long monhazardlampTime = -1;
	private long monseatbeltTime = -1;
	private long monacceleratorTime = -1;
	private long monairinflowtempTime = -1;
	private long monvoltageTime = -1;
	private long appmonvoltageTime = -1;
	private long monuseoilsumTime = -1;
	/**
	 * These timestamps belong to string fields that are declared after this block, from monairflow
	 * down to macceleratorfootboarddepth.
	 */
	private long monairflowTime = -1;
	private long monecmTime = -1;
	private long monabsTime = -1;
	private long monsrsTime = -1;
	/**
	 * These pair with mofflinecurtime and mdelaytime. Those two strings are also skipped by
	 * resetMonitorInfo, so both the value and its time survive a reset.
	 */
	private long mofflinecurtimeTime = -1;
	private long mdelaytimeTime = -1;
	private long macceleratorfootboarddepthTime = -1;
	private long monoillifeTime = -1;
	private long monintakemanifoldpressureTime = -1;
	private long topwindowTime = -1;// 天窗
	private long leftfrontwindowTime = -1;// 左前窗
	private long leftbackwindowTime = -1;// 左后窗
	private long rightfrontwindowTime = -1;// 右前窗
	private long rightbackwindowTime = -1;// 右后窗
	private long leftfrontdoorlockTime = -1;// 左前门锁
	private long leftbackdoorlockTime = -1;// 左后门锁
	private long rightfrontdoorlockTime = -1;// 右前门锁
	private long rightbackdoorlockTime = -1;// 右后门锁

	// 进气量
	private String monairflow = null;
	// ecm此变量为字符串，有具体的数据和是否有数据的标志
	private String monecm = null;
	/**
	 * No special handling here. It is set through setMonabs and cleared to null by
	 * resetMonitorInfo.
	 */
	private String monabs = null;
	// 安全气囊系统状态
	private String monsrs = null;
	// 离线时钟
	private String mofflinecurtime = null;
	// 延时时钟
	private String mdelaytime = null;
	// 脚刹车深度
	private String macceleratorfootboarddepth = null;

	/**
	 * From here down, each getter returns its field unchanged and each setter assigns its argument
	 * as given, with no check of format, range or null. The exceptions are getFinalMoncarspeed,
	 * setMonseatbelt and the two later getFinal methods.
	 */
	public long getMonairflowTime() {
		return monairflowTime;
	}

	public void setMonairflowTime(long monairflowTime) {
		this.monairflowTime = monairflowTime;
	}

	public long getMonecmTime() {
		return monecmTime;
	}

	public void setMonecmTime(long monecmTime) {
		this.monecmTime = monecmTime;
	}

	public long getMonabsTime() {
		return monabsTime;
	}

	public void setMonabsTime(long monabsTime) {
		this.monabsTime = monabsTime;
	}

	public long getMonsrsTime() {
		return monsrsTime;
	}

	public void setMonsrsTime(long monsrsTime) {
		this.monsrsTime = monsrsTime;
	}

	public long getMofflinecurtimeTime() {
		return mofflinecurtimeTime;
	}

	public void setMofflinecurtimeTime(long mofflinecurtimeTime) {
		this.mofflinecurtimeTime = mofflinecurtimeTime;
	}

	public long getMdelaytimeTime() {
		return mdelaytimeTime;
	}

	public void setMdelaytimeTime(long mdelaytimeTime) {
		this.mdelaytimeTime = mdelaytimeTime;
	}

	public long getMacceleratorfootboarddepthTime() {
		return macceleratorfootboarddepthTime;
	}

	public void setMacceleratorfootboarddepthTime(
			long macceleratorfootboarddepthTime) {
		this.macceleratorfootboarddepthTime = macceleratorfootboarddepthTime;
	}

	public long getMonmileageidTime() {
		return monmileageidTime;
	}

	public void setMonmileageidTime(long monmileageidTime) {
		this.monmileageidTime = monmileageidTime;
	}

	public long getMonwatertempTime() {
		return monwatertempTime;
	}

	public void setMonwatertempTime(long monwatertempTime) {
		this.monwatertempTime = monwatertempTime;
	}

	public long getMoncarspeedTime() {
		return moncarspeedTime;
	}

	public void setMoncarspeedTime(long moncarspeedTime) {
		this.moncarspeedTime = moncarspeedTime;
	}

	public long getMonenginespeedTime() {
		return monenginespeedTime;
	}

	public void setMonenginespeedTime(long monenginespeedTime) {
		this.monenginespeedTime = monenginespeedTime;
	}

	public long getMonoilpercentTime() {
		return monoilpercentTime;
	}

	public void setMonoilpercentTime(long monoilpercentTime) {
		this.monoilpercentTime = monoilpercentTime;
	}

	public long getMonoilinstantaneousTime() {
		return monoilinstantaneousTime;
	}

	public void setMonoilinstantaneousTime(long monoilinstantaneousTime) {
		this.monoilinstantaneousTime = monoilinstantaneousTime;
	}

	public long getMonoilinstantaneoushTime() {
		return monoilinstantaneoushTime;
	}

	public void setMonoilinstantaneoushTime(long monoilinstantaneoushTime) {
		this.monoilinstantaneoushTime = monoilinstantaneoushTime;
	}

	public long getMonremainoilTime() {
		return monremainoilTime;
	}

	public void setMonremainoilTime(long monremainoilTime) {
		this.monremainoilTime = monremainoilTime;
	}

	public long getMonoilaverageTime() {
		return monoilaverageTime;
	}

	public void setMonoilaverageTime(long monoilaverageTime) {
		this.monoilaverageTime = monoilaverageTime;
	}

	public long getMonremaimileageTime() {
		return monremaimileageTime;
	}

	public void setMonremaimileageTime(long monremaimileageTime) {
		this.monremaimileageTime = monremaimileageTime;
	}

	public long getMonaddmileageTime() {
		return monaddmileageTime;
	}

	public void setMonaddmileageTime(long monaddmileageTime) {
		this.monaddmileageTime = monaddmileageTime;
	}

	public long getMonodometerTime() {
		return monodometerTime;
	}

	public void setMonodometerTime(long monodometerTime) {
		this.monodometerTime = monodometerTime;
	}

	public long getMonturnleftlampTime() {
		return monturnleftlampTime;
	}

	public void setMonturnleftlampTime(long monturnleftlampTime) {
		this.monturnleftlampTime = monturnleftlampTime;
	}

	public long getMonturnrightlampTime() {
		return monturnrightlampTime;
	}

	public void setMonturnrightlampTime(long monturnrightlampTime) {
		this.monturnrightlampTime = monturnrightlampTime;
	}

	public long getMonfoglampTime() {
		return monfoglampTime;
	}

	public void setMonfoglampTime(long monfoglampTime) {
		this.monfoglampTime = monfoglampTime;
	}

	public long getMondippedheadlampTime() {
		return mondippedheadlampTime;
	}

	public void setMondippedheadlampTime(long mondippedheadlampTime) {
		this.mondippedheadlampTime = mondippedheadlampTime;
	}

	public long getMonhighbeamlampTime() {
		return monhighbeamlampTime;
	}

	public void setMonhighbeamlampTime(long monhighbeamlampTime) {
		this.monhighbeamlampTime = monhighbeamlampTime;
	}

	public long getMonsidelampTime() {
		return monsidelampTime;
	}

	public void setMonsidelampTime(long monsidelampTime) {
		this.monsidelampTime = monsidelampTime;
	}

	public long getMonrightfrontdoorTime() {
		return monrightfrontdoorTime;
	}

	public void setMonrightfrontdoorTime(long monrightfrontdoorTime) {
		this.monrightfrontdoorTime = monrightfrontdoorTime;
	}

	public long getMonrightbackdoorTime() {
		return monrightbackdoorTime;
	}

	public void setMonrightbackdoorTime(long monrightbackdoorTime) {
		this.monrightbackdoorTime = monrightbackdoorTime;
	}

	public long getMonleftfrontdoorTime() {
		return monleftfrontdoorTime;
	}

	public void setMonleftfrontdoorTime(long monleftfrontdoorTime) {
		this.monleftfrontdoorTime = monleftfrontdoorTime;
	}

	public long getMonleftbackdoorTime() {
		return monleftbackdoorTime;
	}

	public void setMonleftbackdoorTime(long monleftbackdoorTime) {
		this.monleftbackdoorTime = monleftbackdoorTime;
	}

	public long getMonbackdoorTime() {
		return monbackdoorTime;
	}

	public void setMonbackdoorTime(long monbackdoorTime) {
		this.monbackdoorTime = monbackdoorTime;
	}

	public long getMonairconditionTime() {
		return monairconditionTime;
	}

	public void setMonairconditionTime(long monairconditionTime) {
		this.monairconditionTime = monairconditionTime;
	}

	public long getMonwindscreenwiperTime() {
		return monwindscreenwiperTime;
	}

	public void setMonwindscreenwiperTime(long monwindscreenwiperTime) {
		this.monwindscreenwiperTime = monwindscreenwiperTime;
	}

	public long getMongearsTime() {
		return mongearsTime;
	}

	public void setMongearsTime(long mongearsTime) {
		this.mongearsTime = mongearsTime;
	}

	public long getMoncarlockTime() {
		return moncarlockTime;
	}

	public void setMoncarlockTime(long moncarlockTime) {
		this.moncarlockTime = moncarlockTime;
	}

	public long getMonparkingTime() {
		return monparkingTime;
	}

	public void setMonparkingTime(long monparkingTime) {
		this.monparkingTime = monparkingTime;
	}

	public long getMonbrakelampTime() {
		return monbrakelampTime;
	}

	public void setMonbrakelampTime(long monbrakelampTime) {
		this.monbrakelampTime = monbrakelampTime;
	}

	public long getMonhazardlampTime() {
		return monhazardlampTime;
	}

	public void setMonhazardlampTime(long monhazardlampTime) {
		this.monhazardlampTime = monhazardlampTime;
	}

	public long getMonseatbeltTime() {
		return monseatbeltTime;
	}

	public void setMonseatbeltTime(long monseatbeltTime) {
		this.monseatbeltTime = monseatbeltTime;
	}

	public long getMonacceleratorTime() {
		return monacceleratorTime;
	}

	public void setMonacceleratorTime(long monacceleratorTime) {
		this.monacceleratorTime = monacceleratorTime;
	}

	public long getMonairinflowtempTime() {
		return monairinflowtempTime;
	}

	public void setMonairinflowtempTime(long monairinflowtempTime) {
		this.monairinflowtempTime = monairinflowtempTime;
	}

	public long getMonvoltageTime() {
		return monvoltageTime;
	}

	public void setMonvoltageTime(long monvoltageTime) {
		this.monvoltageTime = monvoltageTime;
	}

	public long getAppmonvoltageTime() {
		return appmonvoltageTime;
	}

	public void setAppmonvoltageTime(long appmonvoltageTime) {
		this.appmonvoltageTime = appmonvoltageTime;
	}

	public long getMonuseoilsumTime() {
		return monuseoilsumTime;
	}

	public void setMonuseoilsumTime(long monuseoilsumTime) {
		this.monuseoilsumTime = monuseoilsumTime;
	}

	public long getMonoillifeTime() {
		return monoillifeTime;
	}

	public void setMonoillifeTime(long monoillifeTime) {
		this.monoillifeTime = monoillifeTime;
	}

	public long getMonintakemanifoldpressureTime() {
		return monintakemanifoldpressureTime;
	}

	public void setMonintakemanifoldpressureTime(
			long monintakemanifoldpressureTime) {
		this.monintakemanifoldpressureTime = monintakemanifoldpressureTime;
	}

	public long getTopwindowTime() {
		return topwindowTime;
	}

	public void setTopwindowTime(long topwindowTime) {
		this.topwindowTime = topwindowTime;
	}

	public long getLeftfrontwindowTime() {
		return leftfrontwindowTime;
	}

	public void setLeftfrontwindowTime(long leftfrontwindowTime) {
		this.leftfrontwindowTime = leftfrontwindowTime;
	}

	public long getLeftbackwindowTime() {
		return leftbackwindowTime;
	}

	public void setLeftbackwindowTime(long leftbackwindowTime) {
		this.leftbackwindowTime = leftbackwindowTime;
	}

	public long getRightfrontwindowTime() {
		return rightfrontwindowTime;
	}

	public void setRightfrontwindowTime(long rightfrontwindowTime) {
		this.rightfrontwindowTime = rightfrontwindowTime;
	}

	public long getRightbackwindowTime() {
		return rightbackwindowTime;
	}

	public void setRightbackwindowTime(long rightbackwindowTime) {
		this.rightbackwindowTime = rightbackwindowTime;
	}

	public long getLeftfrontdoorlockTime() {
		return leftfrontdoorlockTime;
	}

	public void setLeftfrontdoorlockTime(long leftfrontdoorlockTime) {
		this.leftfrontdoorlockTime = leftfrontdoorlockTime;
	}

	public long getLeftbackdoorlockTime() {
		return leftbackdoorlockTime;
	}

	public void setLeftbackdoorlockTime(long leftbackdoorlockTime) {
		this.leftbackdoorlockTime = leftbackdoorlockTime;
	}

	public long getRightfrontdoorlockTime() {
		return rightfrontdoorlockTime;
	}

	public void setRightfrontdoorlockTime(long rightfrontdoorlockTime) {
		this.rightfrontdoorlockTime = rightfrontdoorlockTime;
	}

	public long getRightbackdoorlockTime() {
		return rightbackdoorlockTime;
	}

	public void setRightbackdoorlockTime(long rightbackdoorlockTime) {
		this.rightbackdoorlockTime = rightbackdoorlockTime;
	}

	/**
	 * Kept apart from monvoltage, and each has its own timestamp. Both are nulled by
	 * resetMonitorInfo, so a caller that shows either one must expect null after a reset.
	 */
	public String getAppmonvoltage() {
		return appmonvoltage;
	}

	public void setAppmonvoltage(String appmonvoltage) {
		this.appmonvoltage = appmonvoltage;
	}

	public String getMonmileageid() {
		return monmileageid;
	}

	public void setMonmileageid(String monmileageid) {
		this.monmileageid = monmileageid;
	}

	public String getMonwatertemp() {
		return monwatertemp;
	}

	public void setMonwatertemp(String monwatertemp) {
		this.monwatertemp = monwatertemp;
	}

	/**
	 * Returns the stored text untouched, which may be null, "-1", negative or above 260. Screens
	 * that need a value ready to display should use getFinalMoncarspeed.
	 */
	public String getMoncarspeed() {
		return moncarspeed;
	}

	/**
	 * 获取经过处理的车速，进行下限0处理和上限260
	 */
	public String getFinalMoncarspeed() {
		// The empty case and the "-1" marker both return "0" before any parsing, so neither one
		// reaches Float.parseFloat. The isEmpty test comes first, so equals runs only on values it
		// does not report as empty.
		if (StringUtils.isEmpty(moncarspeed) || moncarspeed.equals("-1")) {// 为空或者-1的情况
			return "0";
		}
		// Any other text that is not a number, such as "abc", makes Float.parseFloat throw
		// NumberFormatException. This method does not catch it, so the exception reaches the
		// caller.
		float finalValue = Float.parseFloat(moncarspeed);
		// Zero and negative readings come back as the literal "0". Positive readings go through
		// String.valueOf(float) and keep a decimal part, so "45" returns "45.0" while "-3" returns
		// "0".
		if (finalValue <= 0) {
			return "0";
		} else {
			// Caps the value at 260: "300" parses to 300.0, becomes 260.0, and returns "260.0",
			// and "260" itself also returns "260.0". A parsed NaN fails both the <= 0 and the >
			// 260 tests, so it comes back as "NaN".
			finalValue = finalValue > 260 ? 260 : finalValue;
			return String.valueOf(finalValue);
		}
	}

	public void setMoncarspeed(String moncarspeed) {
		this.moncarspeed = moncarspeed;
	}

	public String getMonenginespeed() {
		return monenginespeed;
	}

	public void setMonenginespeed(String monenginespeed) {
		this.monenginespeed = monenginespeed;
	}

	public String getMonoilpercent() {
		return monoilpercent;
	}

	public void setMonoilpercent(String monoilpercent) {
		this.monoilpercent = monoilpercent;
	}

	public String getMonoilinstantaneous() {
		return monoilinstantaneous;
	}

	public void setMonoilinstantaneous(String monoilinstantaneous) {
		this.monoilinstantaneous = monoilinstantaneous;
	}

	public String getMonoilinstantaneoush() {
		return monoilinstantaneoush;
	}

	public void setMonoilinstantaneoush(String monoilinstantaneoush) {
		this.monoilinstantaneoush = monoilinstantaneoush;
	}

	public String getMonremainoil() {
		return monremainoil;
	}

	public void setMonremainoil(String monremainoil) {
		this.monremainoil = monremainoil;
	}

	public String getMonoilaverage() {
		return monoilaverage;
	}

	public void setMonoilaverage(String monoilaverage) {
		this.monoilaverage = monoilaverage;
	}

	public String getMonremaimileage() {
		return monremaimileage;
	}

	public void setMonremaimileage(String monremaimileage) {
		this.monremaimileage = monremaimileage;
	}

	public String getMonaddmileage() {
		return monaddmileage;
	}

	public void setMonaddmileage(String monaddmileage) {
		this.monaddmileage = monaddmileage;
	}

	public String getMonodometer() {
		return monodometer;
	}

	public void setMonodometer(String monodometer) {
		this.monodometer = monodometer;
	}

	public String getMonturnleftlamp() {
		return monturnleftlamp;
	}

	public void setMonturnleftlamp(String monturnleftlamp) {
		this.monturnleftlamp = monturnleftlamp;
	}

	public String getMonturnrightlamp() {
		return monturnrightlamp;
	}

	public void setMonturnrightlamp(String monturnrightlamp) {
		this.monturnrightlamp = monturnrightlamp;
	}

	public String getMonfoglamp() {
		return monfoglamp;
	}

	public void setMonfoglamp(String monfoglamp) {
		this.monfoglamp = monfoglamp;
	}

	public String getMondippedheadlamp() {
		return mondippedheadlamp;
	}

	public void setMondippedheadlamp(String mondippedheadlamp) {
		this.mondippedheadlamp = mondippedheadlamp;
	}

	public String getMonhighbeamlamp() {
		return monhighbeamlamp;
	}

	public void setMonhighbeamlamp(String monhighbeamlamp) {
		this.monhighbeamlamp = monhighbeamlamp;
	}

	public String getMonsidelamp() {
		return monsidelamp;
	}

	public void setMonsidelamp(String monsidelamp) {
		this.monsidelamp = monsidelamp;
	}

	public String getMonrightfrontdoor() {
		return monrightfrontdoor;
	}

	public void setMonrightfrontdoor(String monrightfrontdoor) {
		this.monrightfrontdoor = monrightfrontdoor;
	}

	public String getMonrightbackdoor() {
		return monrightbackdoor;
	}

	public void setMonrightbackdoor(String monrightbackdoor) {
		this.monrightbackdoor = monrightbackdoor;
	}

	public String getMonleftfrontdoor() {
		return monleftfrontdoor;
	}

	public void setMonleftfrontdoor(String monleftfrontdoor) {
		this.monleftfrontdoor = monleftfrontdoor;
	}

	public String getMonleftbackdoor() {
		return monleftbackdoor;
	}

	public void setMonleftbackdoor(String monleftbackdoor) {
		this.monleftbackdoor = monleftbackdoor;
	}

	public String getMonbackdoor() {
		return monbackdoor;
	}

	public void setMonbackdoor(String monbackdoor) {
		this.monbackdoor = monbackdoor;
	}

	public String getMonaircondition() {
		return monaircondition;
	}

	public void setMonaircondition(String monaircondition) {
		this.monaircondition = monaircondition;
	}

	public String getMonwindscreenwiper() {
		return monwindscreenwiper;
	}

	public void setMonwindscreenwiper(String monwindscreenwiper) {
		this.monwindscreenwiper = monwindscreenwiper;
	}

	public String getMongears() {
		return mongears;
	}

	public void setMongears(String mongears) {
		this.mongears = mongears;
	}

	public String getMoncarlock() {
		return moncarlock;
	}

	public void setMoncarlock(String moncarlock) {
		this.moncarlock = moncarlock;
	}

	public String getMonparking() {
		return monparking;
	}

	public void setMonparking(String monparking) {
		this.monparking = monparking;
	}

	public String getMonbrakelamp() {
		return monbrakelamp;
	}

	public void setMonbrakelamp(String monbrakelamp) {
		this.monbrakelamp = monbrakelamp;
	}

	public String getMonhazardlamp() {
		return monhazardlamp;
	}

	public void setMonhazardlamp(String monhazardlamp) {
		this.monhazardlamp = monhazardlamp;
	}

	public String getMonseatbelt() {
		return monseatbelt;
	}

	/**
	 * Unlike the other setters, this one does not store its argument as given. It stores the
	 * opposite flag, and for any input other than "1" or "0" it stores nothing.
	 */
	public void setMonseatbelt(String monseatbelt) {
		// Input that StringUtils.isEmpty reports as empty skips both branches, so the previous
		// stored value stays in place.
		if (!StringUtils.isEmpty(monseatbelt)) {
			// Only the exact strings "1" and "0" are mapped. Anything else, such as "2" or " 1",
			// falls through both branches and keeps the old value. The stored value is always the
			// opposite of the input: "1" in gives "0" out of getMonseatbelt. After
			// resetMonitorInfo the field is null until one of the two exact strings arrives.
			if (monseatbelt.equals("1")) {
				this.monseatbelt = "0";// 如果返回的数据是1，则表示有安全带没系
			} else if (monseatbelt.equals("0")) {
				this.monseatbelt = "1";// 如果返回的数据是0，则表示所有的安全带都系了
			}
		}
	}

	public String getMonaccelerator() {
		return monaccelerator;
	}

	public void setMonaccelerator(String monaccelerator) {
		this.monaccelerator = monaccelerator;
	}

	public String getMonairinflowtemp() {
		return monairinflowtemp;
	}

	public void setMonairinflowtemp(String monairinflowtemp) {
		this.monairinflowtemp = monairinflowtemp;
	}

	public String getMonvoltage() {
		return monvoltage;
	}

	public void setMonvoltage(String monvoltage) {
		this.monvoltage = monvoltage;
	}

	public String getMonairflow() {
		return monairflow;
	}

	public void setMonairflow(String monairflow) {
		this.monairflow = monairflow;
	}

	public String getMonecm() {
		return monecm;
	}

	public void setMonecm(String monecm) {
		this.monecm = monecm;
	}

	public String getMonabs() {
		return monabs;
	}

	public void setMonabs(String monabs) {
		this.monabs = monabs;
	}

	public String getMonsrs() {
		return monsrs;
	}

	public void setMonsrs(String monsrs) {
		this.monsrs = monsrs;
	}

	public String getMofflinecurtime() {
		return mofflinecurtime;
	}

	public void setMofflinecurtime(String mofflinecurtime) {
		this.mofflinecurtime = mofflinecurtime;
	}

	public String getMdelaytime() {
		return mdelaytime;
	}

	public void setMdelaytime(String mdelaytime) {
		this.mdelaytime = mdelaytime;
	}

	public String getMacceleratorfootboarddepth() {
		return macceleratorfootboarddepth;
	}

	public void setMacceleratorfootboarddepth(
			String macceleratorfootboarddepth) {
		this.macceleratorfootboarddepth = macceleratorfootboarddepth;
	}

	public String getMonuseoilsum() {
		return monuseoilsum;
	}

	public void setMonuseoilsum(String monuseoilsum) {
		this.monuseoilsum = monuseoilsum;
	}

	/**
	 * resetMonitorInfo sets this flag back to false.
	 */
	public boolean isShowMonitor() {
		return isShowMonitor;
	}

	public void setShowMonitor(boolean isShowMonitor) {
		this.isShowMonitor = isShowMonitor;
	}

	public boolean isShowMonitorBottom() {
		return isShowMonitorBottom;
	}

	/**
	 * The setter name carries an extra "Is" that its partner setShowMonitor lacks. The bottom flag
	 * is not cleared by resetMonitorInfo, so it keeps its last value across resets.
	 */
	public void setIsShowMonitorBottom(boolean isShowMonitorBottom) {
		this.isShowMonitorBottom = isShowMonitorBottom;
	}

	/**
	 * 剩余油量百分比是否是手机计算的，0为非手机计算，1为手机计算,2为不显示
	 */
	public String getMonremainOilFlag() {
		// Returns the raw code with no check that it is one of the three values the comment lists.
		// It is null before the first set and again after resetMonitorInfo.
		return monremainOilFlag;
	}

	public void setMonremainOilFlag(String monremainOilFlag) {
		this.monremainOilFlag = monremainOilFlag;
	}

	/**
	 * Returned as stored. The default is 0 and it is never changed here except by setErrorCode.
	 */
	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	/**
	 * Returned as stored. The default is 0 and only setCmdCode changes it.
	 */
	public int getCmdCode() {
		return cmdCode;
	}

	public void setCmdCode(int cmdCode) {
		this.cmdCode = cmdCode;
	}

	public String getMonoillife() {
		return monoillife;
	}

	public void setMonoillife(String monoillife) {
		this.monoillife = monoillife;
	}

	public String getMonintakemanifoldpressure() {
		return monintakemanifoldpressure;
	}

	public void setMonintakemanifoldpressure(String monintakemanifoldpressure) {
		this.monintakemanifoldpressure = monintakemanifoldpressure;
	}

	/**
	 * The window getters return null until their setters run, because neither the constructor
	 * defaults nor resetMonitorInfo give them any other value.
	 */
	public String getTopwindow() {
		return topwindow;
	}

	public void setTopwindow(String topwindow) {
		this.topwindow = topwindow;
	}

	public String getLeftfrontwindow() {
		return leftfrontwindow;
	}

	public void setLeftfrontwindow(String leftfrontwindow) {
		this.leftfrontwindow = leftfrontwindow;
	}

	public String getRightfrontwindow() {
		return rightfrontwindow;
	}

	public void setRightfrontwindow(String rightfrontwindow) {
		this.rightfrontwindow = rightfrontwindow;
	}

	public String getLeftbackwindow() {
		return leftbackwindow;
	}

	public void setLeftbackwindow(String leftbackwindow) {
		this.leftbackwindow = leftbackwindow;
	}

	public String getRightbackwindow() {
		return rightbackwindow;
	}

	public void setRightbackwindow(String rightbackwindow) {
		this.rightbackwindow = rightbackwindow;
	}

	/**
	 * The door-lock getters return "-1" until first set. They are not affected by
	 * resetMonitorInfo, so once set they never return "-1" again unless a caller stores it.
	 */
	public String getRightfrontdoorlock() {
		return rightfrontdoorlock;
	}

	public void setRightfrontdoorlock(String rightfrontdoorlock) {
		this.rightfrontdoorlock = rightfrontdoorlock;
	}

	public String getRightbackdoorlock() {
		return rightbackdoorlock;
	}

	public void setRightbackdoorlock(String rightbackdoorlock) {
		this.rightbackdoorlock = rightbackdoorlock;
	}

	public String getLeftfrontdoorlock() {
		return leftfrontdoorlock;
	}

	public void setLeftfrontdoorlock(String leftfrontdoorlock) {
		this.leftfrontdoorlock = leftfrontdoorlock;
	}

	public String getLeftbackdoorlock() {
		return leftbackdoorlock;
	}

	public void setLeftbackdoorlock(String leftbackdoorlock) {
		this.leftbackdoorlock = leftbackdoorlock;
	}

	/**
	 * 获取经过处理后的进气温度: #
	 */
	public String getFinalMonairinflowtemp() {
		// Same guard as the speed method, but the empty and "-1" cases return null instead of "0".
		// Callers therefore have to treat null as "no reading", not as zero.
		if (StringUtils.isEmpty(monairinflowtemp) || monairinflowtemp.equals("-1")) {// 为空或者-1的情况
			return null;
		}
		// The pattern "#" prints no fraction digits, and DecimalFormat rounds half-even by
		// default. So "23.5" gives "24", "22.5" gives "22", "-40.4" gives "-40" and "0.2" gives
		// "0". A fresh formatter is built on each call, so no DecimalFormat instance, which is not
		// thread-safe, is shared between calls.
		DecimalFormat df = new DecimalFormat("#");
		// Text that is not numeric throws NumberFormatException from Float.parseFloat, and the
		// exception is not caught here.
		return df.format(Float.parseFloat(monairinflowtemp));
	}
	
	/**
	 * 获取经过处理后的进气歧管压力: #
	 */
	public String getFinalMonintakemanifoldpressure() {
		// Same flow as the intake temperature method. Empty input or "-1" returns null; otherwise
		// the value is parsed as a float and rounded half-even to an integer string, so "101.6"
		// becomes "102" and "98.5" becomes "98".
		if (StringUtils.isEmpty(monintakemanifoldpressure) || monintakemanifoldpressure.equals("-1")) {// 为空或者-1的情况
			return null;
		}
		DecimalFormat df = new DecimalFormat("#");
		return df.format(Float.parseFloat(monintakemanifoldpressure));
	}
	
	/**
	 * Clears most readings to null and isShowMonitor to false, for example before a new snapshot
	 * is filled in. moncarlock becomes null here, not its initial "-1", so lock-state readers must
	 * handle both. Fields this method leaves alone are every timestamp, errorCode, cmdCode,
	 * isShowMonitorBottom, monoilinstantaneoush, mofflinecurtime, mdelaytime, the five window
	 * fields and the four door-lock fields.
	 */
	public void resetMonitorInfo() {
		// 监控数据流
		// 累计里程
		this.monmileageid = null;
		// 水温
		this.monwatertemp = null;
		// 车速
		this.moncarspeed = null;
		// 发动机转速
		this.monenginespeed = null;
		// 汽油剩余量百分比
		this.monoilpercent = null;
		// 油耗(瞬时)
		this.monoilinstantaneous = null;
		// 汽油剩余量
		this.monremainoil = null;
		// 平均油耗
		this.monoilaverage = null;
		// 续航里程
		this.monremaimileage = null;
		// 本次行程里程
		this.monaddmileage = null;
		// 记程里程
		this.monodometer = null;
		// 左转灯
		this.monturnleftlamp = null;
		// 右转灯
		this.monturnrightlamp = null;
		// 雾灯开
		this.monfoglamp = null;
		// 近光灯
		this.mondippedheadlamp = null;
		// 远光灯
		this.monhighbeamlamp = null;
		// 边灯
		this.monsidelamp = null;
		// 右前车门
		this.monrightfrontdoor = null;
		// 右后车门
		this.monrightbackdoor = null;
		// 左前车门
		this.monleftfrontdoor = null;
		// 左后车门
		this.monleftbackdoor = null;
		// 后盖
		this.monbackdoor = null;
		// 空调开关
		this.monaircondition = null;
		// 风窗刮水器状态
		this.monwindscreenwiper = null;
		// 挡位
		this.mongears = null;
		// 车辆锁定状态，不跟实时监控数据一样，是实时上传，用于车辆锁定状态跟踪等功能
		this.moncarlock = null;
		// 车辆是否启动 D8
		this.monparking = null;
		// 制动灯状态
		this.monbrakelamp = null;
		// 危险灯状态
		this.monhazardlamp = null;
		// 驾驶员未系安全带状态
		this.monseatbelt = null;
		// 加速器踏板阀开度
		this.monaccelerator = null;
		// 进气歧管温度
		this.monairinflowtemp = null;
		// 监控电压,刷新状态返回的值
		this.monvoltage = null;
		// 进气量
		this.monairflow = null;
		// ecm此变量为字符串，有具体的数据和是否有数据的标志
		this.monecm = null;
		// monabs, monsrs and macceleratorfootboarddepth are nulled here, but their timestamps keep
		// whatever values they had.
		this.monabs = null;
		// 安全气囊系统状态
		this.monsrs = null;
		// 脚刹车深度
		this.macceleratorfootboarddepth = null;
		// 车型绑定，电话回拨功能,接口返回的car_pwr_v字段的值
		this.appmonvoltage = null;
		// 累计油耗
		this.monuseoilsum = null;
		// 是否显示状态条
		this.isShowMonitor = false;
		// 剩余油量百分比是否是手机计算的
		this.monremainOilFlag = null;
		// These two are the last fields cleared. After the reset,
		// getFinalMonintakemanifoldpressure returns null until a new pressure value is set.
		this.monoillife = null;
		this.monintakemanifoldpressure = null;
	}
}
