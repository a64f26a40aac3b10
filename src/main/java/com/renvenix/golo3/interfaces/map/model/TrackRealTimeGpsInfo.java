/*
 * Holds one GPS sample from a trip segment: position as text, system and GPS timestamps, engine
 * and speed readings, and per-segment driving-event counters. Typed getters and setters cover the
 * snake_case fields, and String overloads for direction, rpm, temperature and status parse server
 * text into those typed fields. getDirectionText turns the stored heading into one of eight
 * compass words. reverseLatLng converts the position according to gps_model and starts a
 * reverse-geocoding request whose answer reaches the caller's listener.
 */
package com.renvenix.golo3.interfaces.map.model;

import android.content.Context;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.renvenix.golo3.business.R;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.logic.map.utils.MapUtils;
import com.renvenix.golo3.tools.StringUtils;

/**
 * 历史轨迹数据的每段行程中的实时GPS信息
 */
public class TrackRealTimeGpsInfo {

	/**
	 * 行驶状态
	 */
	private int status;
	/**
	 * 纬度
	 */
	private String lat;
	/**
	 * 经度
	 */
	private String lon;
	/**
	 * 系统时间
	 */
	private String sys_time;
	/**
	 * 系统时间 时间戳
	 */
	private long sys_time_stamp;
	/**
	 * GPS 传输时间
	 */
	private String gps_time;
	/**
	 * GPS 传输时间 时间戳
	 */
	private long gps_time_stamp;
	/**
	 * 转速
	 */
	private int rpm;
	/**
	 * 系统时间和GPS时间差
	 */
	private long delay_time;
	/**
	 * 行驶方向
	 */
	private float direction;
	/**
	 * 信号强度
	 */
	private int signal_strength;
	/**
	 * 数据传输率
	 */
	private int data_speed;
	/**
	 * 信号计数
	 */
	private int signal_count;
	/**
	 * 瞬时车速
	 */
	private int gps_speed;
	/**
	 * 急加速次数
	 */
	private int sudden_up_count;
	/**
	 * 急减速次数
	 */
	private int sudden_down_count;
	/**
	 * 急转弯次数
	 */
	private int sudden_turn_count;
	/**
	 * 急刹车次数
	 */
	private int sudden_count;
	/**
	 * 超速次数
	 */
	private int speeding_count;
	/**
	 * 怠速率
	 */
	private String idle_rate;
	/**
	 * 数据时间差
	 */
	private long delay_time_stamp;
	/**
	 * GPS数据是否缺失
	 */
	private int is_missing;
	/**
	 * GPS 坐标类型，用于坐标转换
	 */
	private int gps_model;
	/**
	 * 温度
	 */
	private int temperature;

	/**
	 * Until setTrip_sn is called, getTrip_sn returns -1 rather than 0, so an unassigned trip can
	 * be told apart from a real trip number 0.
	 */
	private int trip_sn = -1;// 一个空默认值

	public int getData_speed() {
		return data_speed;
	}

	public void setData_speed(int data_speed) {
		this.data_speed = data_speed;
	}

	public long getDelay_time() {
		return delay_time;
	}

	public void setDelay_time(long delay_time) {
		this.delay_time = delay_time;
	}

	public long getDelay_time_stamp() {
		return delay_time_stamp;
	}

	public void setDelay_time_stamp(long delay_time_stamp) {
		this.delay_time_stamp = delay_time_stamp;
	}

	public float getDirection() {
		return direction;
	}

	/**
	 * The heading is stored unchecked; getDirectionText only names values in (0, 360], so 0,
	 * negative or larger headings later give null.
	 */
	public void setDirection(float direction) {
		this.direction = direction;
	}

	public int getGps_model() {
		return gps_model;
	}

	/**
	 * The stored type is what reverseLatLng passes to MapUtils.converTLatLng, so it must match the
	 * system the lat and lon text was recorded in.
	 */
	public void setGps_model(int gps_mode) {
		this.gps_model = gps_mode;
	}

	public int getGps_speed() {
		return gps_speed;
	}

	public void setGps_speed(int gps_speed) {
		this.gps_speed = gps_speed;
	}

	public String getGps_time() {
		return gps_time;
	}

	public void setGps_time(String gps_time) {
		this.gps_time = gps_time;
	}

	public long getGps_time_stamp() {
		return gps_time_stamp;
	}

	public void setGps_time_stamp(long gps_time_stamp) {
		this.gps_time_stamp = gps_time_stamp;
	}

	public String getIdle_rate() {
		return idle_rate;
	}

	public void setIdle_rate(String idle_rate) {
		this.idle_rate = idle_rate;
	}

	public int getIs_missing() {
		return is_missing;
	}

	public void setIs_missing(int is_missing) {
		this.is_missing = is_missing;
	}

	public String getLat() {
		return lat;
	}

	/**
	 * The text is kept as given; reverseLatLng parses it later with Double.parseDouble, which
	 * throws on text that is not a number.
	 */
	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getLon() {
		return lon;
	}

	public void setLon(String lon) {
		this.lon = lon;
	}

	public int getRpm() {
		return rpm;
	}

	public void setRpm(int rpm) {
		this.rpm = rpm;
	}

	public int getSignal_count() {
		return signal_count;
	}

	public void setSignal_count(int signal_count) {
		this.signal_count = signal_count;
	}

	public int getSignal_strength() {
		return signal_strength;
	}

	public void setSignal_strength(int signal_strength) {
		this.signal_strength = signal_strength;
	}

	public int getSpeeding_count() {
		return speeding_count;
	}

	public void setSpeeding_count(int speeding_count) {
		this.speeding_count = speeding_count;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getSudden_count() {
		return sudden_count;
	}

	public void setSudden_count(int sudden_count) {
		this.sudden_count = sudden_count;
	}

	public int getSudden_down_count() {
		return sudden_down_count;
	}

	public void setSudden_down_count(int sudden_down_count) {
		this.sudden_down_count = sudden_down_count;
	}

	public int getSudden_turn_count() {
		return sudden_turn_count;
	}

	public void setSudden_turn_count(int sudden_turn_count) {
		this.sudden_turn_count = sudden_turn_count;
	}

	public int getSudden_up_count() {
		return sudden_up_count;
	}

	public void setSudden_up_count(int sudden_up_count) {
		this.sudden_up_count = sudden_up_count;
	}

	public String getSys_time() {
		return sys_time;
	}

	public void setSys_time(String sys_time) {
		this.sys_time = sys_time;
	}

	public long getSys_time_stamp() {
		return sys_time_stamp;
	}

	public void setSys_time_stamp(long sys_time_stamp) {
		this.sys_time_stamp = sys_time_stamp;
	}

	public int getTemperature() {
		return temperature;
	}

	public void setTemperature(int temperature) {
		this.temperature = temperature;
	}

	public int getTrip_sn() {
		return trip_sn;
	}

	public void setTrip_sn(int trip_sn) {
		this.trip_sn = trip_sn;
	}


	/**
	 * 行驶方向对应的方位文字
	 * 
	 * @return 方位文字，方向不在范围内时为null
	 */
	public String getDirectionText() {
		// Every matching branch calls getString on this static context, so it must be set before
		// this is called.
		Context context = ApplicationConfig.context;
		// The circle is cut into sixteenths of 22.5 degrees and each compass word takes two of
		// them, a 45-degree sector centred on a multiple of 45. North wraps around, covering (0,
		// 22.5] and (337.5, 360]. Lower bounds are exclusive and upper bounds inclusive, so 22.5
		// is still north and 22.6 falls in the next sector. For example, 100 lies in (67.5, 112.5]
		// and takes the third branch.
		if ((direction > 0 && direction <= 360.0 / 16) || (direction > 360.0 / 16 * 15 && direction <= 360)) {// 正北
			return context.getString(R.string.traffic_orientation_1);
		} else if (direction > 360.0 / 16 && direction <= 360.0 / 16 * 3) {// 东北
			return context.getString(R.string.traffic_orientation_5);
		} else if (direction > 360.0 / 16 * 3 && direction <= 360.0 / 16 * 5) { // 正东
			return context.getString(R.string.traffic_orientation_2);
		} else if (direction > 360.0 / 16 * 5 && direction <= 360.0 / 16 * 7) {// 东南
			return context.getString(R.string.traffic_orientation_6);
		} else if (direction > 360.0 / 16 * 7 && direction <= 360.0 / 16 * 9) { // 正南
			return context.getString(R.string.traffic_orientation_3);
		} else if (direction > 360.0 / 16 * 9 && direction <= 360.0 / 16 * 11) { // 西南
			return context.getString(R.string.traffic_orientation_7);
		} else if (direction > 360.0 / 16 * 11 && direction <= 360.0 / 16 * 13) { // 正西
			return context.getString(R.string.traffic_orientation_4);
		} else if (direction > 360.0 / 16 * 13 && direction <= 360.0 / 16 * 15) { // 西北
			return context.getString(R.string.traffic_orientation_8);
		}
		// Reached for exactly 0, negative values, values above 360 and NaN, since every comparison
		// with NaN is false.
		return null;
	}

	/**
	 * 需要联网反向GEO
	 * 
	 * @param listener
	 * @return
	 */
	public boolean reverseLatLng(final OnGetGeoCoderResultListener listener) {
		// No GeoCoder is created when StringUtils.isEmpty reports either coordinate as empty;
		// false then means the request was never started.
		if (StringUtils.isEmpty(lat) || StringUtils.isEmpty(lon)) {
			return false;
		}
		// The raw pair is not sent as-is. It is passed with gps_model to MapUtils.converTLatLng,
		// and that result is geocoded. A NumberFormatException from non-numeric lat or lon text is
		// not caught here, unlike in parseNumber.
		LatLng qLatLng = MapUtils.converTLatLng(
				new LatLng(Double.parseDouble(lat), Double.parseDouble(lon)),
				gps_model);
		ReverseGeoCodeOption reverseGeoCodeOption = new ReverseGeoCodeOption()
				.location(qLatLng);
		// A new GeoCoder is made on each call. The returned boolean is only what reverseGeoCode
		// reports for issuing the request. The address arrives later through the listener.
		GeoCoder geoCoder = GeoCoder.newInstance();
		geoCoder.setOnGetGeoCodeResultListener(listener);
		return geoCoder.reverseGeoCode(reverseGeoCodeOption);
	}

    /**
     * Text values filled by the camelCase setters below are kept separate from the typed fields
     * above. For example, setGpslat writes gpslat, not lat, so getLat and reverseLatLng do not see
     * it.
     */
    private String gpslat;
    private String gpslon;
    private String gpstime;
    private String delaytime;
    private String gpsspeed;
    private String tripsn;
    private String dataspeed;
    private String systime;
    private String idlerate;
    private String speedCount;
    private String suddenCount;
    private String gpsModel;
    private String suddenUpCount;
    private String suddenDownCount;
    private String signalCount;
    private String signalStrength;
    private String isMissing;
    private String score;

    public void setGpslat(String gpslat) {
        this.gpslat = gpslat;
    }

    public void setGpslon(String gpslon) {
        this.gpslon = gpslon;
    }

    public void setGpstime(String gpstime) {
        this.gpstime = gpstime;
    }

    public void setDelaytime(String delaytime) {
        this.delaytime = delaytime;
    }

    public void setGpsspeed(String gpsspeed) {
        this.gpsspeed = gpsspeed;
    }

    public void setTripsn(String tripsn) {
        this.tripsn = tripsn;
    }

    public void setDataspeed(String dataspeed) {
        this.dataspeed = dataspeed;
    }

    public void setSystime(String systime) {
        this.systime = systime;
    }

    public void setIdlerate(String idlerate) {
        this.idlerate = idlerate;
    }

    public void setSpeedCount(String speedCount) {
        this.speedCount = speedCount;
    }

    public void setSuddenCount(String suddenCount) {
        this.suddenCount = suddenCount;
    }

    public void setGpsModel(String gpsModel) {
        this.gpsModel = gpsModel;
    }

    public void setSuddenUpCount(String suddenUpCount) {
        this.suddenUpCount = suddenUpCount;
    }

    public void setSuddenDownCount(String suddenDownCount) {
        this.suddenDownCount = suddenDownCount;
    }

    public void setSignalCount(String signalCount) {
        this.signalCount = signalCount;
    }

    public void setSignalStrength(String signalStrength) {
        this.signalStrength = signalStrength;
    }

    public void setIsMissing(String isMissing) {
        this.isMissing = isMissing;
    }

    public void setScore(String score) {
        this.score = score;
    }

	/**
	 * Direction as the server sends it (text); text that is no number leaves 0.
	 */
	public void setDirection(String direction) {
		this.direction = (float) parseNumber(direction);
	}

	/**
	 * The parsed value is truncated toward zero, so "3200.7" stores 3200, and null or non-numeric
	 * text stores 0.
	 */
	public void setRpm(String rpm) {
		this.rpm = (int) parseNumber(rpm);
	}

	/**
	 * Same parsing as setRpm: " 36 " stores 36 after trimming, and "36.9" stores 36.
	 */
	public void setTemperature(String temperature) {
		this.temperature = (int) parseNumber(temperature);
	}

	/**
	 * Text such as "2" stores 2. Unparsable text stores 0, which cannot be told apart from a real
	 * status 0.
	 */
	public void setStatus(String status) {
		this.status = (int) parseNumber(status);
	}

	/**
	 * Gives 0 for null, and also for empty or non-numeric text via the caught
	 * NumberFormatException. Surrounding whitespace is trimmed first. Double.parseDouble also
	 * accepts "NaN" and "Infinity"; cast to int, these become 0 and Integer.MAX_VALUE.
	 */
	private static double parseNumber(String value) {
		try {
			return value == null ? 0 : Double.parseDouble(value.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
