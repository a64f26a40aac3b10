/*
 * Static helpers that convert between date strings, Date objects, Calendar fields and epoch
 * timestamps in seconds or milliseconds, and that build relative or locale-dependent display
 * labels. Most methods create a fresh SimpleDateFormat on each call. A few instead use the shared
 * static formatters and the single static Calendar cale. That Calendar gets its time when the
 * class loads and is moved only by getWeekDayString and, briefly, by getShowDate. getDateTime(),
 * getDate(), getTime(), getYear(), getMonth(), getDay() and getTimestamp() read that shared value
 * rather than the clock. Locale-aware output comes from getLanguageStyle, whose four style codes
 * the getInternational*Pattern methods turn into patterns, and from the device 24-hour setting
 * read through ApplicationConfig.context.
 */
package com.renvenix.golo3.tools;

import android.text.TextUtils;

import com.renvenix.golo3.six.config.ApplicationConfig;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtil
{

    /**
     * Single Calendar shared by every method that reads or moves cale. Its time is the moment the
     * class loaded until getWeekDayString or getShowDate changes it.
     */
    private static Calendar cale = Calendar.getInstance();
    public static final String DAY_BEGIN_STRING_HHMMSS = " 00:00:00";
    public static final String DAY_END_STRING_HHMMSS = " 23:59:59";
    public static final String DATE_FORMAT = "yyyy-MM-dd";
    public static final String HOUR_FORMAT = "HH:mm:ss";
    public static final String SHORT_DATE_FORMAT = "MM-dd HH:mm";
    public static final String DATETIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
    public static String LONGTIME_FORMAT = "yyyy/MM/dd HH:mm:ss";
    public static String GMT8 = "GMT+8";
    /**
     * Shared formatters that use the default time zone and locale. They are reused by many methods
     * instead of building a new SimpleDateFormat per call.
     */
    private static SimpleDateFormat sdf_date_format = new SimpleDateFormat(DATE_FORMAT);
    private static SimpleDateFormat sdf_hour_format = new SimpleDateFormat(HOUR_FORMAT);
    private static SimpleDateFormat sdf_datetime_format = new SimpleDateFormat(DATETIME_FORMAT);
    private static SimpleDateFormat sdf_short_datetime_format = new SimpleDateFormat(
            SHORT_DATE_FORMAT);
    /**
     * Unit suffixes appended by getTimeInterval and getTimeStampInterval. For example, 90 minutes
     * becomes "1h30m".
     */
    private static String hourunit = "h";
    private static String minuteunit = "min";
    private static String minuteunit2 = "m";

    private static final int seconds_of_1minute = 60;
    private static final int seconds_of_1hour = 60 * 60;
    private static final int seconds_of_1day = 24 * 60 * 60;
    /**
     * The GMT+8 offset in seconds (28800). It is added to UTC seconds in getTimeRange and
     * getTimeRangeDetail to find the seconds since that zone's midnight.
     */
    private static final int seconds_of_chine_zone = 8 * 60 * 60;

    /**
     * Formats the time held in cale, not a fresh clock reading, as yyyy-MM-dd HH:mm:ss. Any
     * failure gives an empty string.
     */
    public static String getDateTime()
    {
        try
        {
            return sdf_datetime_format.format(cale.getTime());
        }
        catch (Exception e)
        {
            return "";
        }
    }

    public static String getDate()
    {
        try
        {
            return sdf_date_format.format(cale.getTime());
        }
        catch (Exception e)
        {
            return "";
        }
    }

    /**
     * tns is epoch milliseconds, formatted in the default time zone.
     */
    public static String getDate(long tns)
    {
        Date data = new Date(tns);
        return sdf_date_format.format(data);
    }

    public static String getTime()
    {
        try
        {
            // The leading space lets a caller append this to a date string, as in getDate() +
            // getTime().
            return " " + sdf_hour_format.format(cale.getTime());
        }
        catch (Exception e)
        {
            return "";
        }
    }

    public static String getTime(long tns)
    {
        Date data = new Date(tns);
        return sdf_hour_format.format(data);
    }

    public static String getStartDate()
    {
        try
        {
            // Builds the first of January of cale's year. If getYear returned empty, the result
            // would be just "-01-01".
            return getYear() + "-01-01";
        }
        catch (Exception e)
        {
            return "";
        }
    }

    public static String getEndDate()
    {
        try
        {
            return getDate();
        }
        catch (Exception e)
        {
            return "";
        }
    }

    public static String getYear()
    {
        try
        {
            return String.valueOf(cale.get(Calendar.YEAR));
        }
        catch (Exception e)
        {
            return "";
        }
    }

    public static String getMonth()
    {
        try
        {
            DecimalFormat df = new DecimalFormat();
            // The "00" pattern pads to two digits, so March gives "03" and December gives "12".
            // The part after the semicolon is the negative subpattern.
            String style = "00;00";
            df.applyPattern(style);
            // Calendar months are zero-based, so one is added before formatting.
            int month = cale.get(Calendar.MONTH) + 1;
            return df.format(month);
        }
        catch (Exception e)
        {
            return "";
        }
    }

    public static String getDay()
    {
        try
        {
            // Unlike getMonth, the day is not padded, so the fifth gives "5".
            return String.valueOf(cale.get(Calendar.DAY_OF_MONTH));
        }
        catch (Exception e)
        {
            return "";
        }
    }

    public static int getMargin(String date1, String date2)
    {

        // parse with a ParsePosition returns null instead of throwing, and it ignores text after
        // the date. A null date then throws on getTime, and the catch returns 0.
        ParsePosition pos = new ParsePosition(0);
        ParsePosition pos1 = new ParsePosition(0);
        long l = 0;
        try
        {
            java.util.Date d1 = (sdf_date_format.parse(date1, pos));
            java.util.Date d2 = (sdf_date_format.parse(date2, pos1));
            // Integer division truncates toward zero. If date1 is two days before date2 the result
            // is -2.
            l = (d1.getTime() - d2.getTime()) / (1000 * 60 * 60 * 24);
        }
        catch (Exception e)
        {
            return 0;
        }
        return (int) l;

    }
    
    public static double getDoubleMargin(String date1, String date2)
    {

        ParsePosition pos = new ParsePosition(0);
        ParsePosition pos1 = new ParsePosition(0);
        long l = 0;
        try
        {
            // Both strings must match yyyy-MM-dd HH:mm:ss. An unparseable one yields null, the
            // dereference throws, and the catch returns 0.
            java.util.Date d1 = (sdf_datetime_format.parse(date1, pos));
            java.util.Date d2 = (sdf_datetime_format.parse(date2, pos1));
            l = (d1.getTime() - d2.getTime());
        }
        catch (Exception e)
        {
            return 0d;
        }
        // Dividing the millisecond difference as a double keeps fractions. A 36-hour gap gives
        // 1.5.
        return (double) l/(1000 * 60 * 60 * 24);

    }

    /**
     * Reads the year from characters 0-3 and the month from characters 5-6 of each string. Any
     * string too short or not numeric there gives 0.
     */
    public static int getMonthMargin(String date1, String date2)
    {

        try
        {
            int year1 = Integer.parseInt(date1.substring(0, 4));
            int year2 = Integer.parseInt(date2.substring(0, 4));
            int month1 = Integer.parseInt(date1.substring(5, 7).replaceAll(
                    "-0", "-"));
            int month2 = Integer.parseInt(date2.substring(5, 7).replaceAll(
                    "-0", "-"));
            // Result is date2 minus date1 in months. Year 2000 month 11 against year 2001 month 2
            // gives 12 + (2 - 11) = 3.
            return (year2 - year1) * 12 + (month2 - month1);
        }
        catch (Exception e)
        {
            return 0;
        }
    }

    public static String addDay(String date, int integer)
    {
        try
        {
            // Fixed character positions require zero-padded yyyy-MM-dd input. A short or
            // non-numeric string throws and falls to the catch.
            GregorianCalendar ca = new GregorianCalendar(Integer.parseInt(date
                    .substring(0, 4)), Integer.parseInt(date.substring(5, 7)) - 1,
                    Integer.parseInt(date.substring(8, 10)));
            // Calendar.add carries into the month and year, so adding 1 to the last day of
            // December gives the first day of the next year.
            ca.add(Calendar.DAY_OF_MONTH, integer);
            return sdf_date_format.format(ca.getTime());
        }
        catch (Exception e)
        {
            // On failure this returns cale's date rather than an empty string.
            return getDate();
        }
    }

    public static String addMonth(String date, int integer)
    {
        try
        {
            GregorianCalendar ca = new GregorianCalendar(Integer.parseInt(date
                    .substring(0, 4)), Integer.parseInt(date.substring(5, 7)) - 1,
                    Integer.parseInt(date.substring(8, 10)));
            // Calendar.add clamps the day. Adding one month to 31 January gives the last day of
            // February.
            ca.add(Calendar.MONTH, integer);
            return sdf_date_format.format(ca.getTime());
        }
        catch (Exception e)
        {
            return getDate();
        }
    }

    public static String addYear(String date, int integer)
    {
        try
        {
            GregorianCalendar ca = new GregorianCalendar(Integer.parseInt(date
                    .substring(0, 4)), Integer.parseInt(date.substring(5, 7)) - 1,
                    Integer.parseInt(date.substring(8, 10)));
            // Adding one year to 29 February gives 28 February. Unlike addDay and addMonth,
            // failure here returns an empty string.
            ca.add(Calendar.YEAR, integer);
            return sdf_date_format.format(ca.getTime());
        }
        catch (Exception e)
        {
            return "";
        }
    }

    /**
     * month is 1-based; year only matters in the February branch.
     */
    public static int getMaxDay(int year, int month)
    {
        int day;
        switch (month)
        {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                day = 31;
                break;
            case 4:
            case 6:
            case 9:
            case 11:
                day = 30;
                break;
            // Covers February and any value outside 1 and 3-12, such as 0 or 13, which also get
            // the leap-year count.
            default:
                try
                {
                    // && binds tighter than ||, giving the Gregorian rule. 1996 gives 29, 1900
                    // gives 28, 2000 gives 29.
                    if ((year % 4 == 0) && (!(year % 100 == 0)) || (year % 400 == 0))
                    {
                        day = 29;
                    }
                    else
                    {
                        day = 28;
                    }
                }
                catch (Exception e)
                {
                    day = 1;
                }
        }
        return day;

    }


    private static String defaultDatePattern = "yyyy-MM-dd";
    public static String datePattern = "MM-dd";
    /**
     * getDatePattern assigns the field itself before returning it. So TS_FORMAT is yyyy-MM-dd
     * HH:mm:ss.S whatever order the static fields initialize in.
     */
    public static final String TS_FORMAT = getDatePattern() + " HH:mm:ss.S";
	
	/**
	 * Instance method that accepts dash-separated yyyy-M-d or compact yyyyMMdd, then shifts the
	 * given Calendar field by val. Input shorter than 6 characters or any parse error gives an
	 * empty string.
	 */
	public String rollDate(String date, int field, int val) {
		  try {
		  	if (date == null || date.length() < 6) {
		  		return "";
			} else {
			  	String strMonth;
			  	String strDay;
			  	int year = 0;
			  	int month = 0;
				int day = 1;
				// With a dash after the year, the year is everything before it. Without one, the
				// first four characters are the year.
				int index = date.indexOf('-');
				if(index > 0){
					year = Integer.parseInt(date.substring(0, index));
					strMonth = date.substring(index + 1);  
				}else{
					year = Integer.parseInt(date.substring(0, 4));
					strMonth = date.substring(4);
				}
				index = strMonth.indexOf('-');
				if(index > 0){
					month = Integer.parseInt(strMonth.substring(0, index));
					strDay = strMonth.substring(index + 1);
				}else{
					// In compact form the month is the next two characters and the rest is the
					// day.
					month = Integer.parseInt(strMonth.substring(0, 2));
					strDay = strMonth.substring(2);					
				}
		  		// Converted to the zero-based Calendar month. Anything outside 1-12 becomes
		  		// January.
		  		month--;
		  		if(month < Calendar.JANUARY || month > Calendar.DECEMBER){
		  			month = Calendar.JANUARY;  	
		  		} 
		  		// A day outside 1-31 becomes 1. A day past the month's end, such as 31 for April,
		  		// rolls into the next month because Calendar is lenient by default.
		  		day = Integer.parseInt(strDay);
		  		if(day < 1 || day > 31){
		  			day = 1;
		  		} 
		  		Calendar cal = Calendar.getInstance();
		  		// set keeps the current time of day, but only the date part is formatted later.
		  		cal.set(year, month, day);
		  		return rollDate(cal, field, val);	
		  	}
		  } catch(Exception e) {
		  	// do nothing
		  }
			  return "";
	}
	
	public static String rollDate(Calendar cal, int field, int val){
		try{
			// Modifies the caller's Calendar in place before formatting it as yyyy-MM-dd.
			cal.add(field, val);
			return sdf_date_format.format(cal.getTime());
		}catch(Exception e){
			return "";
		}
	}

	/**
	 * 
	 * @return 日期格式 yyyy-MM-dd
	 */
	public static synchronized String getDatePattern() {
		defaultDatePattern = "yyyy-MM-dd";
		return defaultDatePattern;
	}

	/**
	 * A null date gives an empty string instead of throwing.
	 */
	public static final String getDate(Date aDate) {
		SimpleDateFormat df = null;
		String returnValue = "";
		if (aDate != null) {
			df = new SimpleDateFormat(getDatePattern());
			returnValue = df.format(aDate);
		}
		return (returnValue);
	}

	/**
	 * 将日期转成HH:mm
	 * @param d 时间
	 */

	public static String getTimeNow(Date d) {
		// timePattern is declared further down, but static fields are initialized before any call,
		// so it is already "HH:mm" here.
		return getDateTime(timePattern, d);
	}


	/**
	 * 取字符串时间(yyyy-MM-dd HH:mm:ss)的HH:mm
	 * @param dateStr 时间
	 */
	public static String getShortTime(String dateStr){
		try {

			// Needs the full yyyy-MM-dd HH:mm:ss form. On failure the stack trace is printed and
			// null is returned.
			Date curDate = sdf_datetime_format.parse(dateStr);
			return getDateTime(timePattern, curDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 将毫秒转成HH:mm
	 * @param timeStamp 时间戳
	 */

	public static String getShortTime(long timeStamp){

		// timeStamp is epoch milliseconds, formatted in the default zone.
		SimpleDateFormat sdf = new SimpleDateFormat(timePattern);
		return sdf.format(new Date(timeStamp));
	}
	public static String getShortDate(String dateStr){
		try {
			Date curDate = sdf_datetime_format.parse(dateStr);
			// Reduces a full date-time string to MM-dd using datePattern, a public field callers
			// can reassign.
			return getDateTime(datePattern, curDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return null;
	}
	/**
	 * 将毫秒转成MM-dd
	 * @param timeStamp 时间戳
	 */
	public static String getShortDate(long timeStamp){

		SimpleDateFormat sdf = new SimpleDateFormat(datePattern);
		return sdf.format(new Date(timeStamp));
	}

	/**
	 * 获得系统日期(不含时分秒)
	 */
	public Calendar getToday() throws ParseException {
		// Formatting today as yyyy-MM-dd and parsing it back drops the time of day. The result is
		// local midnight of the current clock date, not cale's date.
		Date today = new Date();
		SimpleDateFormat df = new SimpleDateFormat(getDatePattern());
		String todayStr = df.format(today);
		Calendar cal = new GregorianCalendar();
		cal.setTime(convertStringToDate(todayStr));
		return cal;
	}

	public static final String getDateTime(String formatString, Date date) {
		if (date == null) {
			return "";
		} else {
			// A new formatter per call, so any pattern string works. A null date gives an empty
			// string.
			SimpleDateFormat sdf = new SimpleDateFormat(formatString);
			return sdf.format(date);
		}
	}

	public static final String convertDateToString(Date aDate) {
		return getDateTime(getDatePattern(), aDate);
	}

	/**
	 * 根据给定的日期与时间格式取 Date对像
	 */

	public static final Date convertStringToDate(String formatString,
			String strDate) throws ParseException {

		// Parse errors are not caught here; they propagate to the caller.
		SimpleDateFormat sdf = new SimpleDateFormat(formatString);
		java.util.Date stDate;
		stDate = sdf.parse(strDate);
		return stDate;
	}

	/**
	 * 根据给定的日期取 Date对像
	 */
	public static Date convertStringToDate(String aMask) throws ParseException {
		SimpleDateFormat df = null;
		Date date = null;
		df = new SimpleDateFormat(getDatePattern());
		date = (Date) df.parse(aMask);
		return (date);
	}

	public static String getSimpleDateFormat(String matchPattern, long timeStamp){
		SimpleDateFormat sdf = new SimpleDateFormat(matchPattern);
		// format(Object) accepts the boxed long as epoch milliseconds.
		return sdf.format(timeStamp);
	}
	  private static String timePattern = "HH:mm";

	/**
	 * 转换日期(yyyy-MM)为(YYYY)格式
	 * 
	 * @param month
	 *            月份
	 */
	public static String getYearDate(String month) {
		String year = null;
		try {
			// Input must start with yyyy-MM. On failure the trace is printed and null is returned.
			Date curDate = convertStringToDate("yyyy-MM", month);
			SimpleDateFormat df = new SimpleDateFormat("yyyy");
			year = df.format(curDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return year;
	}

    /**
     * Returns a negative, zero or positive value from comparing cale's time against endtime as
     * strings. An empty endtime gives -1.
     */
    public static int compareToCurTime(String endtime) {
        if (TextUtils.isEmpty(endtime)) {
            return -1;
        }

        Date curDate = cale.getTime();
        String curTime = null;
        try {
            curTime = sdf_datetime_format.format(curDate);
        }
        catch (Exception e) {
        }
        if (!TextUtils.isEmpty(curTime)) {
           // Lexicographic order matches time order only because both sides use fixed-width,
           // zero-padded yyyy-MM-dd HH:mm:ss.
           return  curTime.compareTo(endtime);
        }

        return -1;
    }

    /**
     * Changes the given Date in place and returns the same object. Milliseconds are left
     * unchanged. A null argument throws inside the try, and null is returned.
     */
    public static Date addStartTime(Date stringToDate) {
        try {
            stringToDate.setHours(0);
            stringToDate.setMinutes(0);
            stringToDate.setSeconds(0);
        }
        catch (Exception e) {
        }
        return stringToDate;
    }

    public static Date addEndTime(Date stringToDate) {
        try {
            stringToDate.setHours(23);
            stringToDate.setMinutes(59);
            // Seconds are set to 0, so the end time is 23:59:00.
            stringToDate.setSeconds(0);
        }
        catch (Exception e) {
        }
        return stringToDate;
    }

    public static String getMonthLastDay(int month)
    {
      // Row 0 holds common-year lengths and row 1 leap-year lengths. Index 0 is a placeholder so
      // months 1-12 index directly. A month outside 0-12 throws ArrayIndexOutOfBoundsException.
      String[][] dayOfMonth={{"0","31","28","31","30","31","30","31","31","30","31","30","31"},{"0","31","29","31","30","31","30","31","31","30","31","30","31"}};
      Date date=new Date();
      // Date.getYear counts from 1900. This uses the current clock, not cale.
      int year=date.getYear()+1900;
      if(((year%4 == 0) && (year%100 != 0)) || (year%400 == 0))
        return ""+dayOfMonth[1][month];
      else
        return ""+dayOfMonth[0][month];
    }
    public static String getMonthLastDay(int year, int month)
    {
      String[][] dayOfMonth={{"0","31","28","31","30","31","30","31","31","30","31","30","31"},{"0","31","29","31","30","31","30","31","31","30","31","30","31"}};
      if(((year%4 == 0) && (year%100 != 0)) || (year%400 == 0))
        return ""+dayOfMonth[1][month];
      else
        return ""+dayOfMonth[0][month];
    }


    /**
     * 判断是否闰年
     * @param year
     */
    public static boolean isLeapyear(int year)
    {
      return (year%4 == 0 && year%100 != 0) || (year%400 == 0);
    }

    public static String getTimestamp(){
    	
    	  Date curDate = cale.getTime();
    	  // Joins, with no separators or padding, the year, the zero-based month, the day of
    	  // month, the minutes and the seconds, then the epoch milliseconds of cale.
    	  return  curDate.getYear()+1900+""+curDate.getMonth()+""+curDate
    			    .getDate()+""+curDate.getMinutes()+""+curDate.getSeconds()+""+curDate.getTime();
    	
    	
    }
    public static String getTimestamp(Date curDate){
    	
    	
    	// Same concatenation as the no-argument overload, applied to the given Date.
    	return  curDate.getYear()+1900+""+curDate.getMonth()+""+curDate
    			    .getDate()+""+curDate.getMinutes()+""+curDate.getSeconds()+""+curDate.getTime();
    	
    	
    }
    
    /**
     * 将时间戳转换为时间
     */
	public static String getTimeByMillis(long times, String format) {
		
    	// times is epoch milliseconds. Non-positive input and a null or empty format both give
    	// null.
    	if(times <= 0){
			return null;
		}
		
    	if(format == null || "".equals(format)){
    		return null;
    	}
    	
		Date d = new Date(times);
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		return sdf.format(d);
	}
    /**
     * 将秒时间戳转换为时间
     */
    public static String getTimeByMillis(String times, String format) {
    	
    	if(!Utils.isNumeric(times)){
    		return "";
    	}
    	long ltimes = Long.parseLong(times);
    	if(ltimes <= 0){
    		return null;
    	}
    	
    	if(format == null || "".equals(format)){
    		return null;
    	}
    	
    	// Here times is epoch seconds, so it is multiplied by 1000. A non-numeric string gives "",
    	// while zero or a negative value gives null.
    	Date d = new Date(ltimes*1000);
    	SimpleDateFormat sdf = new SimpleDateFormat(format);
    	return sdf.format(d);
    }
    /**
     * 将秒时间戳转换为时间
     */
	public static String getTimeByTimeStampMillis(long millis, String... format) {
		
    	if(millis <= 0){
			return null;
		}
		
    	if(format == null || "".equals(format)){
    		return null;
    	}
    	
		// millis is in seconds despite the name. format[0] is the pattern and an optional
		// format[1] is a time zone ID.
		Date d = new Date(millis*1000);
		SimpleDateFormat sdf = new SimpleDateFormat(format[0]);
		if(format.length > 1){
			sdf.setTimeZone(TimeZone.getTimeZone(format[1]));
		}
		return sdf.format(d);
	}
    /** 将UNIX时间加上本地时区偏移后格式化
     * @param target
     * @param format
     */
    public static String formatGMTUnixTime(long target, String format) {
    if (target <= 0) {
        return null;
    }


    if (format == null || "".equals(format)) {
        return null;
    }
    // 本地时区与GMT的差值
    TimeZone timeZone = TimeZone.getDefault();
    int rawOffset = timeZone.getRawOffset();
    // getRawOffset is in milliseconds and ignores daylight saving. For GMT+8 it adds 28,800,000
    // before formatting in the default zone.
    target += rawOffset;
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
    return simpleDateFormat.format(target);

    }
    /**
     * 将时间转换为时间戳
     * 
     * @param strTime
     * @param format
     * @return
     */
    public static long getSecondByTimeStr(String strTime, String... format) {
		
		if (strTime == null || "".equals(strTime)) {
			return 0;
		}
		
		// At least one format argument is required; format[1], if present, sets the zone used for
		// parsing.
		SimpleDateFormat sdf = new SimpleDateFormat(format[0]);
		
		Date parse = null;
		try {
			if(format.length > 1){
				sdf.setTimeZone(TimeZone.getTimeZone(format[1]));
			}
			parse = sdf.parse(strTime);
		} catch (ParseException e) {
			e.printStackTrace();
			// If the string does not match the pattern, it is read as a number and truncated.
			// "123.9" gives 123, and non-numeric text throws NumberFormatException to the caller.
			return (long)Double.parseDouble(strTime);
		}
		if(parse != null){
			// Result is epoch seconds.
			return parse.getTime() / 1000;
		}
		return 0;
	}
    
    public static String formatTimestring(String time){
    	try {
    		Date curDate = sdf_datetime_format.parse(time);
			// Reformats yyyy-MM-dd HH:mm:ss as MM-dd HH:mm. On failure the trace is printed and
			// null is returned.
			return sdf_short_datetime_format.format(curDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
    	return null;
    }

    /**
     * 获取时间区间 yyyy-MM-dd HH:mm:ss
     */
    public static String getTimeInterval(String startTime, String endTime){
		if(startTime == null || startTime.equals("") || endTime == null || endTime.equals("")){
			return "";
		}
    	Date curDate = null, enddate = null;
    	try {
    		curDate = sdf_datetime_format.parse(startTime);
    		enddate = sdf_datetime_format.parse(endTime);
    		
		} catch (Exception e) {
		}
    	
    	// Whole hours, then leftover minutes, taken as absolute values. A 5,400,000 ms span gives
    	// "1h30m".
    	return Math.abs((enddate.getTime()-curDate.getTime())/(60*60*1000))+hourunit+Math
    			.abs((enddate.getTime()-curDate.getTime())%(60*60*1000)/60000)+minuteunit2;
    }
    
    
    public static String getTimeStampInterval(String startTime, String endTime){
    	if(StringUtils.isEmpty(startTime)){
    		return "";
    	}
    	
    	if(StringUtils.isEmpty(endTime)){
    		return "";
    	}
    	// Same split as getTimeInterval, but the inputs are epoch-second strings. 5400 seconds
    	// apart gives "1h30m".
    	return Math.abs((Long.valueOf(endTime)-Long.valueOf(startTime))/(60*60))+hourunit
    			+ Math .abs((Long.valueOf(endTime)-Long.valueOf(startTime))%(60*60)
    					/60)+minuteunit2;
    }

    /**
     * 当前时间往前推多少天，返回秒
     * @param day 天数
     *            */
    public static long getBefore(int day){
       // The 1000L literal makes the product long. Thirty days is 2,592,000,000 ms, which would
       // overflow an int.
       long beforeTimeMillis= System.currentTimeMillis()-1000L*60*60*24*day;
        return beforeTimeMillis/1000; //转换为秒
    }

    public static String getTimeByTimeStampMillis(long millis){
        if(millis <= 0){
            return null;
        }



        // millis is epoch seconds. The result uses the shared MM-dd HH:mm formatter.
        Date d = new Date(millis*1000);
        return sdf_short_datetime_format.format(d);
    }
	    /**
	     * 将秒时间戳转换为周几
	     */

    public static int getWeekDayString(long millis) {

        if(millis <= 0){
            return 0;
        }
        Date d = new Date(millis*1000);
        // This moves the shared cale, so later calls that read cale report this time.
        cale.setTime(d);
        // DAY_OF_WEEK runs from Sunday=1 to Saturday=7, so the result is 0 for Sunday through 6
        // for Saturday. Non-positive input also returns 0.
        return cale.get(Calendar.DAY_OF_WEEK) - 1;
    }
    
    /**
     * 日期格式为text1的日期字符串转换为日期格式为text2的日期字符串
     * @param datetime
     * @param text1
     * @param text2
     * @return
     */
    public static String contverStringToString(String datetime,String text1,String text2){
    	Date date;
		try {
			date = convertStringToDate(text1, datetime);
		} catch (ParseException e) {
			e.printStackTrace();
			// A string that does not match text1 is replaced by the current time.
			date = new Date();
		}
    	return getDateTime(text2, date);
    }
    
    /**
     * 毫秒时间戳 时间戳前退一天 
     * @param time 毫秒数
     * @return 前退一天毫秒数
     */
    public static long getBeforeTimeMs(long time){
    	Calendar cal = Calendar.getInstance();
    	cal.setTime(new Date(time));
    	// Setting DATE to one less relies on lenient rollover, so the first of a month becomes the
    	// last day of the previous month. The time of day is kept.
    	cal.set(Calendar.DATE, cal.get(Calendar.DATE) - 1 );
    	return cal.getTimeInMillis(); 
    }


    public static String getBeforeDay(String... dateString){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();
        Date date = null;
        try {
            // dateString[0] is a yyyy-MM-dd date. An optional dateString[1] time zone ID is
            // applied to both the parser and the calendar so the day boundary matches.
            if (dateString.length > 1) {

                cal.setTimeZone(TimeZone.getTimeZone(dateString[1]));
                sdf.setTimeZone(TimeZone.getTimeZone(dateString[1]));
            }
            date = sdf.parse(dateString[0]);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        cal.setTime(date);
        cal.set(Calendar.DATE, cal.get(Calendar.DATE) - 1);
        return sdf.format(cal.getTime());
    }

    /**
     * yyyy-MM-dd
     * @return yyyy-MM-dd
     */
    public static String getAfterDay(String... dateString){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();
        Date date = null;
        try {

            if (dateString.length > 1) {

                cal.setTimeZone(TimeZone.getTimeZone(dateString[1]));
                sdf.setTimeZone(TimeZone.getTimeZone(dateString[1]));
            }

            date = sdf.parse(dateString[0]);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        cal.setTime(date);
        // Same lenient rollover as getBeforeDay. The last day of December becomes the first of
        // January.
        cal.set(Calendar.DATE, cal.get(Calendar.DATE) + 1);
        return sdf.format(cal.getTime());
    }

    /**
     * 毫秒时间戳 时间戳前退一天
     * @param time 毫秒数
     * @return 前退一天毫秒数
     */
    public static long getBeforeDayMiles(long time){
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date(time));
        // Same as getBeforeTimeMs: one calendar day back, keeping the time of day.
        cal.set(Calendar.DATE, cal.get(Calendar.DATE) - 1 );
        return cal.getTimeInMillis();
    }

    /**
     * 毫秒时间戳 时间戳后推一天
     * @param time 毫秒数
     * @return 后推一天毫秒数
     */
    public static long getAfterDayMiles(long time){
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date(time));
        cal.set(Calendar.DATE, cal.get(Calendar.DATE) + 1 );
        return cal.getTimeInMillis();
    }

    /**
     * yyyy-MM退一月之后的年月
     * @param dateString 传入时间格式yyyy-MM--------->>yyyy-MM
     * @return
     */
    public static String getBeforeMonth(String dateString){

        Calendar cal = Calendar.getInstance();
        Date date = null;
        try {
            // The parsed date is always the first of the month, so moving the month back never
            // clamps a day.
            date = new SimpleDateFormat("yyyy-MM").parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        cal.setTime(date);
        cal.set(Calendar.MONTH, cal.get(Calendar.MONTH) - 1 );
        return new SimpleDateFormat("yyyy-MM").format(cal.getTime());

    }
    /**
     * yyyy-MM进一月之后的年月
     * @param dateString 传入时间格式yyyy-MM--------->>yyyy-MM
     * @return
     */
    public static String getAfterMonth(String dateString){

        Calendar cal = Calendar.getInstance();
        Date date = null;
        try {
            date = new SimpleDateFormat("yyyy-MM").parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        cal.setTime(date);
        // Starting from the first of the month, the step into the next month never skips one.
        cal.set(Calendar.MONTH, cal.get(Calendar.MONTH) + 1 );
        return new SimpleDateFormat("yyyy-MM").format(cal.getTime());

    }
	/**
	 * 比较时间
	 * @return 1  大于
	 * 		   0  相等
	 * 	       -1 小于
	 */
	public static int comparTime(String source,String target,String formate){
		Calendar cal = Calendar.getInstance();
		Date startTime = null;
		Date endTime = null;
		int result = 0;
		try {
			startTime = new SimpleDateFormat(formate).parse(source);
			endTime = new SimpleDateFormat(formate).parse(target);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Date.compareTo gives -1, 0 or 1 as described in the Javadoc.
		result = startTime.compareTo(endTime);
		return result;
	}

	/**
	 * @param time  yyyy-MM格式的字符串
	 * @return
	 */
	public static int getMonthDay(String time){
		Calendar cal = Calendar.getInstance();
		Date date = null;
		try {
			date = new SimpleDateFormat("yyyy-MM").parse(time);
		} catch (ParseException e) {
			e.printStackTrace();
		}
			cal.setTime(date);
		// getActualMaximum follows leap years, so "2000-02" gives 29 and "1900-02" gives 28.
		return cal.getActualMaximum(cal.DATE);
	}

       /**
        * 时间字符串转long型 
        * @param datetime   时间字符串
        * @return  返回long
        */
	  public static long getTransferStringDateToLong(String datetime){
		  Date startTime = null;
		  long longData = 0;
		  try {
			  startTime = sdf_date_format.parse(datetime);
		  } catch (Exception e) {
		  }
		  if(startTime != null){
			  // Epoch seconds of local midnight for a yyyy-MM-dd string. Any parse failure gives
			  // 0.
			  longData = startTime.getTime() / 1000;
		   }
		  return longData;
	  }
	  public static long getTransferTimeToLong(String datetime){
		  Date startTime = null;
		  long longData = 0;
		  try {
			  startTime = sdf_datetime_format.parse(datetime);
		  } catch (Exception e) {
		  }
		  if(startTime != null){
			  // Same as getTransferStringDateToLong but parses the full yyyy-MM-dd HH:mm:ss form.
			  longData = startTime.getTime() / 1000;
		  }
		  return longData;
	  }

    public static long getSecondsFromString(String time){

        // Both instants use cale's date, so only the time of day counts. "08:30" gives 30600
        // seconds.
        String string = DateUtil.getDate()+" 00:00:00";
        long zeroSeconds = DateUtil.getSecondByTimeStr(string, "yyyy-MM-dd HH:mm:ss");
        String string2 = DateUtil.getDate()+" "+time;
        long secondByTimeStr = DateUtil.getSecondByTimeStr(string2, "yyyy-MM-dd HH:mm");
        return (secondByTimeStr-zeroSeconds);
    }
    /**
     * 转换日期，从longData至dateFormat1格式再至dateFormat2格式的日期字符串
     * @param longData  秒
     * @return
     */
    public static String contverLongToString(long longData,String dateFormat1,String dateFormat2){
    	// longData is epoch seconds; it is formatted with dateFormat1 and then reparsed into
    	// dateFormat2.
    	String date = getTimeByMillis(longData*1000, dateFormat1);
    	return contverStringToString(date, dateFormat1, dateFormat2);
    }
  	
    public static String getTimeByInterval(long interval,String format){
    	String timeString = DateUtil.getDate() + " 00:00:00";
    	Date date = null;
    	try {
			date = convertStringToDate("yyyy-MM-dd HH:mm:ss", timeString);
		} catch (ParseException e) {
			e.printStackTrace();
		}
    	if(date != null){
    		// interval is seconds after midnight of cale's date. With format "HH:mm", 3600 gives
    		// "01:00".
    		return contverLongToString(date.getTime()/1000+interval, "yyyy-MM-dd HH:mm:ss", format);
    	}
    	return null;
    }

    /**
     * 将分钟转换成小时和分钟
     * 
     * @param time
     * @return
     */
	public static String getTotalTime(String time) {
		String timeString = "";
		// Treats time as minutes. "45" gives "45min", "120" gives "2h", "125" gives "2h5min". Null
		// or "null" gives "0min", and non-numeric text gets "min" appended unchanged.
		if (time != null && !time.equals("null")) {
			int minutes = 0;

			try {
				minutes = Integer.parseInt(time);
			} catch (Exception e) {
				timeString = time + "min";
				return timeString;
			}
			int hours = 0;

			if (minutes < 60) {
				timeString = minutes + "min";
				return timeString;
			} else {

				hours = (int) (minutes / 60);
				minutes = (int) (minutes % 60);

				if (minutes == 0) {
					timeString = hours + "h";
					return timeString;
				}

				timeString = hours + "h" + minutes + "min";
				return timeString;
			}
		} else {
			timeString = "0min";
			return timeString;
		}
	}

    /**
     * 将分钟数分割为小时和分钟数
     *
     * @param time
     * @return
     */
    public static int[] getHSTime(String time) {
        // Returns {hours, minutes} for a minute count. "125" gives {2, 5}. Null, "null", "0" or
        // non-numeric input leaves {0, 0}.
        int[] hsTs = new int[2];
        if (time != null && !time.equals("null") && !time.equals("0")) {
            int minutes = 0;

            try {
                minutes = Integer.parseInt(time);
            } catch (Exception e) {
                hsTs[1] = 0;
                return hsTs;
            }
            int hours = 0;

            if (minutes < 60) {

                hsTs[1] = minutes;
                return hsTs;
            } else {

                hours = (int) (minutes / 60);
                minutes = (int) (minutes % 60);

                if (minutes == 0) {

                    hsTs[0] = hours;
                    return hsTs;
                }
                hsTs[0] = hours;
                hsTs[1] = minutes;
                return hsTs;
            }
        } else {
            return hsTs;
        }
    }
	public static String formatTime(long startTime){
		GregorianCalendar now = new GregorianCalendar();  
		// Local midnight of today, built from the year, month and day alone.
		GregorianCalendar todayZero = new GregorianCalendar(now.get(Calendar.YEAR),now.get(Calendar.MONTH), now.get(Calendar.DATE));  
		long duration = startTime - todayZero.getTimeInMillis();
		String time = null;
		// Times after midnight up to 24 hours later count as today and show HH:mm. A time exactly
		// at midnight takes the other branch.
		if(duration > 0 && duration <= 24*60*60*1000){//  今天
			time = new SimpleDateFormat("HH:mm").format(new Date(startTime));
		}else{
			GregorianCalendar cal1 = new GregorianCalendar();
			cal1.setTimeInMillis(startTime);
			if(now.get(Calendar.YEAR) == cal1.get(Calendar.YEAR)){        //同一年
				// Earlier or later days in the current year drop the year. Other years get the
				// full yyyy-MM-dd HH:mm.
				time = new SimpleDateFormat("MM-dd HH:mm").format(new Date(startTime));
			}else{
				time = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(startTime));
			}
		}
		return time ;
	}

	/**
	 * 当前时间节点的上个月
	 */
	public static long getBeforMonth(){
		Calendar cal  = Calendar.getInstance();
		// add clamps the day, so from 31 March it lands on the last day of February. The time of
		// day is kept.
		cal.add(Calendar.MONTH, -1);
		return cal.getTimeInMillis();
	}

	/**
	 * 获取某月的最后一天 或者某月的第一天
	 * @param dateString yyyy-MM格式
	 * @param maxOrMin  -1 最大
	 *                  1 最小
	 */
	public static long getMonthMaxOrMinDayTime(String dateString,int maxOrMin){
		Calendar c= null;
		try {
			c = Calendar.getInstance();
			c.setTime(new SimpleDateFormat("yyyy-MM").parse(dateString));
			// -1 selects the month's last day; any other value selects the first. The time of day
			// stays at the midnight produced by parsing.
			if(maxOrMin==-1)
				c.set(Calendar.DAY_OF_MONTH,c.getActualMaximum(Calendar.DAY_OF_MONTH));
			else
				c.set(Calendar.DAY_OF_MONTH,c.getActualMinimum(Calendar.DAY_OF_MONTH));
			return c.getTimeInMillis();
		} catch (ParseException e) {
			e.printStackTrace();
			try {
				// On a bad string the result is local 1970-01-01 00:00:00, not 0. In GMT+8 that is
				// -28,800,000.
				c.setTime(sdf_datetime_format.parse("1970-01-01 00:00:00"));
			} catch (ParseException e1) {
				e1.printStackTrace();
			}
			return c.getTimeInMillis();
		}
	}
	/**
	 *  修改某天的时分秒
	 * @param dateString yyyy-MM-dd
	 * @param minOrMaxHMS 开始：0
	 * 				    结束：-1  修改时分秒 23:59:59
	 */
	public static long getDayMaxOrMinTime(String dateString,int minOrMaxHMS){
		Calendar c= Calendar.getInstance();
		try {
			c.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(dateString));
			// 0 sets 00:00:00 and -1 sets 23:59:59. Other values keep the parsed midnight.
			if(minOrMaxHMS==0){
				c.set(Calendar.HOUR_OF_DAY,0);
				c.set(Calendar.MINUTE,0);
				c.set(Calendar.SECOND,0);
			}else if (minOrMaxHMS==-1){
				c.set(Calendar.HOUR_OF_DAY,23);
				c.set(Calendar.MINUTE,59);
				c.set(Calendar.SECOND,59);
			}
			return c.getTimeInMillis();
		} catch (ParseException e) {
			e.printStackTrace();
			try {
				c.setTime(sdf_datetime_format.parse("1970-01-01 00:00:00"));
			} catch (ParseException e1) {
				e1.printStackTrace();
			}
			return c.getTimeInMillis();
		}
	}

	/**
	 * 格式化出以年为单位
	 * @return
	 */
	public static String getFormatYear(long startTime){
		GregorianCalendar now = new GregorianCalendar();
		GregorianCalendar cal1 = new GregorianCalendar();
		cal1.setTimeInMillis(startTime);
		String time = null;
		if(now.get(Calendar.YEAR) == cal1.get(Calendar.YEAR)){        //同一年
			time = new SimpleDateFormat("MM-dd").format(new Date(startTime));
		}else{
			time = new SimpleDateFormat("yyyy-MM-dd").format(new Date(startTime));
		}
		return time ;
	}

	/**
	 * 显示短日期的 格式化对象
	 * @return
	 */
	public static String getInternationalShortDatePattern(boolean isMonthDay){
		String datapatten="";
		// Style codes come from getLanguageStyle. isMonthDay drops the year, and Japanese/Korean
		// style then shows month before day.
		switch (getLanguageStyle()) {
			case 0://dd/mm/yyyy
			datapatten=isMonthDay? "dd/MM" : "dd/MM/yyyy";
			break;
			case 1://月/日/年
			datapatten= isMonthDay ? "MM/dd" :"MM/dd/yyyy";
			break;
			case 2://年/月/日
			datapatten= isMonthDay ? "MM/dd" : "yyyy/MM/dd";
			break;
			case 3://中文年月日
			datapatten= isMonthDay ? "MM-dd" : "yyyy-MM-dd";
			break;
		}
		return datapatten;
	}

	/**
	 * 长日期国际化 格式
	 * @param isYearMonth 是否只显示年月
	 * @return
	 */
	public static String getInternationalLongDatePattern(boolean isYearMonth) {
		String datapatten="";
		switch (getLanguageStyle()) {
			case 0://dd/mm/yyyy
				// Styles 0 and 1 share MM/yyyy for year-month and differ only in the full-date
				// order.
				datapatten= isYearMonth ? "MM/yyyy" : "dd/MM/yyyy";
				break;
			case 1://月/日/年
				datapatten= isYearMonth ? "MM/yyyy" : "MM/dd/yyyy";
				break;
			case 2://年/月/日
				datapatten= isYearMonth ? "yyyy/MM" : "yyyy/MM/dd";
				break;
			case 3://中文年月日
				datapatten= isYearMonth ? "yyyy-MM" : "yyyy-MM-dd";
				break;
		}
		return datapatten;
	}

	public static String formatInternailYMD(long startTime,boolean isYearMonth,String ...zoneString) {
		// startTime is epoch milliseconds. An optional zone ID changes the zone used for display.
		SimpleDateFormat sdf = new SimpleDateFormat(getInternationalLongDatePattern(isYearMonth));
		if (zoneString.length>0){
			sdf.setTimeZone(TimeZone.getTimeZone(zoneString[0]));
		}
		return sdf.format(startTime);
	}

	public static String formatInternailYMD(String dateString,boolean isYearMonth,String ...zoneString) {
		if(dateString==null||dateString.equals("")) return "";
		int style = getLanguageStyle();
		long startDate=0;
		if (isYearMonth){
			// A year-month string is shown through its month's last day, and a full date through
			// its 23:59:59 instant. Either one falls back to local 1970-01-01 00:00:00 if
			// unparseable.
			startDate=getMonthMaxOrMinDayTime(dateString, -1);
		}else{
			startDate=getDayMaxOrMinTime(dateString, -1);
		}
		SimpleDateFormat sdf = new SimpleDateFormat(getInternationalLongDatePattern(isYearMonth));
		if (zoneString.length>0){
			sdf.setTimeZone(TimeZone.getTimeZone(zoneString[0]));
		}
		return sdf.format(startDate);
	}

	/**
	 * 格式化出以年为单位  国际化
	 * @return
	 */
	public static String getFormatYearForOverSeaUser(long startTime,String ...zoneString){
		GregorianCalendar now = new GregorianCalendar();
		GregorianCalendar cal1 = new GregorianCalendar();
		cal1.setTimeInMillis(startTime);
		String time = null;
		// Same-year timestamps use the short month-day pattern and others the full date, both
		// chosen by locale style.
		if(now.get(Calendar.YEAR) == cal1.get(Calendar.YEAR)){        //同一年
			SimpleDateFormat sdf = new SimpleDateFormat(getInternationalShortDatePattern(true));
			if (zoneString.length>0){
				sdf.setTimeZone(TimeZone.getTimeZone(zoneString[0]));
			}
			time = sdf.format(new Date(startTime));
		}else{
			SimpleDateFormat sdf = new SimpleDateFormat(getInternationalShortDatePattern(false));
			if (zoneString.length>0){
				sdf.setTimeZone(TimeZone.getTimeZone(zoneString[0]));
			}
			time = sdf.format(new Date(startTime));
		}
		return time ;
	}
	/*
	 * 格式化时间  国际化 24小时以上日期，当年日期只显示月份日期,否则显示完整日期
	 * */
	public static String formatTimeForOverSeaUser(long startTime,String ...zoneString){
		String zone="";
		if (zoneString.length>0){
			// The zone, or an empty string when none is given, is always passed on as one
			// argument. So the helpers always take their zone-setting branch.
			zone=zoneString[0];
		}
		GregorianCalendar now = new GregorianCalendar();
		GregorianCalendar todayZero = new GregorianCalendar(now.get(Calendar.YEAR),now.get(Calendar.MONTH), now.get(Calendar.DATE));
		long duration = startTime - todayZero.getTimeInMillis();
		String time = null;

		// Same today test as formatTime, but the time part follows the device 12- or 24-hour
		// setting.
		if(duration > 0 && duration <= 24*60*60*1000){//  今天
			time = formatInternailHMS(startTime,zone);
		}else{
			GregorianCalendar cal1 = new GregorianCalendar();
			cal1.setTimeInMillis(startTime);
			if(now.get(Calendar.YEAR) == cal1.get(Calendar.YEAR)){        //同一年
				// Same year: locale month-day, a space, then the time.
				time =String.format("%s%s%s",getShortDateForOverSeaUser(startTime,zone)," ",formatInternailHMS(startTime,zone));
			}else{
				time =String.format("%s%s%s",formatInternailYMD(startTime,false, zone)," ",formatInternailHMS(startTime,zone));
			}
		}
		return time ;
	}
	public static String getShortDateForOverSeaUser(String dateTimeString){
		String patten= getInternationalShortDatePattern(true);
		try {
			Date date = sdf_datetime_format.parse(dateTimeString);
			// Needs yyyy-MM-dd HH:mm:ss input. On failure the trace is printed and null is
			// returned.
			return getDateTime(patten, date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String getShortDateForOverSeaUser(long timeMillis,String ...zoneString){
		String patten= getInternationalShortDatePattern(true);
		SimpleDateFormat sdf = new SimpleDateFormat(patten);

		if (zoneString.length > 0){
			sdf.setTimeZone(TimeZone.getTimeZone(zoneString[0]));
		}

		return sdf.format(new Date(timeMillis));
	}


	public static String formatInternailHMS(long time,String ...zoneString) {
		SimpleDateFormat sdf=null;
		// Reads the device 24-hour setting through ApplicationConfig.context, which must already
		// be set.
		if (android.text.format.DateFormat.is24HourFormat(ApplicationConfig.context)) {
			sdf=new SimpleDateFormat("HH:mm");
			if (zoneString.length>0){
				sdf.setTimeZone(TimeZone.getTimeZone(zoneString[0]));
			}
			return sdf.format(new Date(time));
		}else{
			// In 12-hour mode the platform's SHORT time format for the default locale is used
			// instead of a fixed pattern.
			sdf= (SimpleDateFormat)SimpleDateFormat.getTimeInstance( SimpleDateFormat.SHORT);
			if (zoneString.length>0){
				sdf.setTimeZone(TimeZone.getTimeZone(zoneString[0]));
			}
			return sdf.format(time);
		}
	}

	/**
	 * 长日期国际化 格式时间+日期
	 * @param startTime
	 * @return
	 */
	public static String getLongDateTimeForInternail(long startTime,boolean isWithoutSeconds,String ...zoneString){
		String patterString="";
		boolean is24Hour = android.text.format.DateFormat.is24HourFormat(ApplicationConfig.context);

		patterString=getInternationalLongDatePattern(false);
		if (is24Hour){
			// For example, US style in 12-hour mode without seconds gives "MM/dd/yyyy hh:mm a".
			patterString+=isWithoutSeconds ? " HH:mm" :" HH:mm:ss";
		}else{
			patterString+=isWithoutSeconds ? " hh:mm a" : " hh:mm:ss a";
		}
		SimpleDateFormat sdf = new SimpleDateFormat(patterString);
		if (zoneString.length>0){
			sdf.setTimeZone(TimeZone.getTimeZone(zoneString[0]));
		}
		return sdf.format(new Date(startTime));

	}

	/**
	 * 长日期国际化 格式时间+日期
	 * @param dateTime
	 * @return
	 */
	public static String getLongDateTimeForInternail(String dateTime,boolean isWithoutSeconds,String ...zoneString){
		String patterString="";
		Date date = null;
		try {
			date = sdf_datetime_format.parse(dateTime);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// An unparseable input gives an empty string instead of null.
		if(date==null) return "";
		boolean is24Hour = android.text.format.DateFormat.is24HourFormat(ApplicationConfig.context);

		patterString=getInternationalLongDatePattern(false);
		if (is24Hour){
			patterString+=isWithoutSeconds ? " HH:mm" :" HH:mm:ss";
		}else{
			patterString+=isWithoutSeconds ? " hh:mm a" : " hh:mm:ss a";
		}
		SimpleDateFormat sdf = new SimpleDateFormat(patterString);
		if (zoneString.length>0){
			sdf.setTimeZone(TimeZone.getTimeZone(zoneString[0]));
		}
		return sdf.format(date);

	}
	/**
	 *   区域简写模式  1 美国 菲律宾地区   2 日韩   3 中文
	 * @return
	 */
	public static int getLanguageStyle(){

		String language=  Locale.getDefault().getLanguage();
		String area=Locale.getDefault().getCountry().toUpperCase();
		if(language!=null){

			// Checks run in this order: any language containing "zh" gives 3 and wins.
			if(language.contains("zh"))//中文
				return 3;
			// English or Tagalog gives 1 only with country US or PH. English elsewhere falls
			// through to 0, day-first.
			if((language.contains("tl")||language.contains("en"))&&(area.equals("US")||area.equals("PH")))//美国区域 及菲律宾
				return 1;
			if((language.contains("ja"))||(language.contains("ko")))//日韩区域
				return 2;
		}

		// Any other language, including English outside US and PH, gets the day-first style 0.
		return 0;
	}

	/**
	 * 获取不同区域日期简写模式
	 * @param
	 * @return
	 */

	public static  String getInternationalDatePattern(){
		// The default "dd/MM/yyyy" matches style 0 and also covers any code the switch does not
		// list.
		String patterString="dd/MM/yyyy";
		switch (getLanguageStyle()) {
			case 0://dd/mm/yyyy
				patterString="dd/MM/yyyy";
				break;
			case 1://月/日/年
				patterString="MM/dd/yyyy";
				break;
			case 2://年/月/日
				patterString="yyyy/MM/dd";
				break;
			case 3://中文年月日
				patterString="yyyy-MM-dd";
				break;
		}
		return patterString;
	}
	/**
	 * 获取不同区域月份 简写模式
	 * @param
	 * @return
	 */

	public static  String getInternationalShortDatePattern(){
		String patterString="MM/yyyy";
		switch (getLanguageStyle()) {
			case 0://dd/mm/yyyy
			// Styles 0 and 1 both put the month before the year.
			case 1:
				patterString="MM/yyyy";
				break;
			case 2://年/月/日
				patterString="yyyy/MM";
				break;
			case 3://中文年月日
				patterString="yyyy-MM";
				break;
		}

		return patterString;
	}

	public static  String getInternationalDateTimePattern(boolean isWithSeconds){
		String patterString=getInternationalDatePattern();
		boolean is24 = android.text.format.DateFormat.is24HourFormat(ApplicationConfig.context);
		// Combines the locale date pattern with a 24-hour or am/pm time part. For example, style 3
		// in 24-hour mode with seconds gives "yyyy-MM-dd HH:mm:ss".
		if(is24)
		patterString+=isWithSeconds ? " HH:mm:ss" : " HH:mm";
		else
		patterString+=isWithSeconds ? " hh:mm:ss a" : " hh:mm a";
		return patterString;
	}


	public static String getYmdhm(long time) {

		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time));
	}
    /** 将字符串转位日期类型
     * @param sdate
     * @return
     */
    public static Date toDate(String sdate) {
        try {
            // Returns null instead of throwing when the text does not match yyyy-MM-dd HH:mm:ss.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(sdate);
        } catch (ParseException e) {
            return null;
        }
    }

	/**
	 * 将字符串转换为Date类型
	 * @param strDate
	 * @param format  eg.yyyy-MM-dd HH:mm:ss
	 * @return
	 */
	public static Date StrToDate( String strDate ,String format) {
		SimpleDateFormat formatter = new SimpleDateFormat(format);
		Date date = null;
		try {
			// On failure the trace is printed and null is returned.
			date = formatter.parse(strDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}

	public static String Date2TimeStamp(String dateStr,String format){

		try{
			SimpleDateFormat sdf = new SimpleDateFormat(format);
			// Result is epoch milliseconds as text, unlike getSecondByTimeStr which returns
			// seconds. Any failure gives "".
			return String.valueOf(sdf.parse(dateStr).getTime()) ;
		}catch(Exception e){
			e.printStackTrace();
		}
		return "";
	}
	//时间戳转字符串
	public static String TimeStamp2Date(String timestampString,String formats){
		Long timestamp = Long.parseLong(timestampString);
		// timestampString is epoch seconds. A non-numeric string throws NumberFormatException
		// here, since nothing catches it.
		return new java.text.SimpleDateFormat(formats,Locale.CHINA).format(new java.util.Date(timestamp*1000));
	}

	/**
	 * 获取上个月最后一天
	 * @return
	 */
	public static long getLastMonthMaxDate() {
		Calendar calendar = Calendar.getInstance();
		Date now = new Date();
		calendar.setTime(now);
		// Going back a month first clamps the day, then DAY_OF_MONTH is set to that month's
		// maximum. The current time of day is kept.
		calendar.add(Calendar.MONTH, -1);
		calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
		return calendar.getTime().getTime();
	}

	/**
	 * 获取上个月第一天
	 * @return
	 */
	public static long getLastMonthMinDate() {
		Calendar calendar = Calendar.getInstance();
		Date now = new Date();
		calendar.setTime(now);
		calendar.add(Calendar.MONTH, -1);
		// The same month step as getLastMonthMaxDate, then the first day, still at the current
		// time of day.
		calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMinimum(Calendar.DAY_OF_MONTH));
		return calendar.getTime().getTime();
	}

	/**
	 * 获取上个月最后一天
	 * @return
	 */
	public static String getLastMonthDateToString(String formats) {
		SimpleDateFormat format=new SimpleDateFormat(formats);
		Calendar calendar = Calendar.getInstance();
		Date now = new Date();
		calendar.setTime(now);
		calendar.add(Calendar.MONTH, -1);
		// The same last-day-of-last-month instant, rendered with the caller's pattern.
		calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
		return format.format(calendar.getTime());
	}

    /**
     * 将秒数转换为 时:分:秒
     * @param millionTime 秒
     * @return
     */
    public static String getRemainHMS(Long millionTime) {
        String h="";
        String m="";
        String s="";
        StringBuilder builder=new StringBuilder();
        // Input is seconds. 3725 gives hour 1, minute (3725 - 3600) / 60 = 2, second 3725 - 120 -
        // 3600 = 5, so "01:02:05". Zero or negative gives "00:00:00".
        if (millionTime>0){
            int hour=(int)(millionTime/3600);
            // Values under 10 get a leading zero. Hours of 100 or more are printed in full.
            h=hour/10>0? hour+"":"0"+hour;
            builder.append(h);

            int minute=(int) ((millionTime-hour*3600)/60);
            m=minute/10>0? minute+"":"0"+minute;
            builder.append(":");
            builder.append(m);
            int second=(int) (millionTime-minute*60-3600*hour);
            s=second/10>0? second+"":"0"+second;
            builder.append(":");
            builder.append(s);
            return builder.toString();
        }else {
            return m="00:00:00";
        }
    }

	/**
	 * Appends an hour/minute/second text to result by recursion on the remainder. 3725 gives "1h",
	 * then 125 gives "2min", then 5 gives "5s", so "1h2min5s".
	 */
	public static void getHowHMS(Long millionTime,StringBuffer result){
		if (millionTime>0){
			int hour=(int)(millionTime/3600);
			if (hour>0){
				result.append(hour+"h");

				// Recursing on the remainder of an exact hour passes 0, which appends "0s", so
				// 3600 gives "1h0s".
				getHowHMS(millionTime%3600, result);
			}else {

				int minute=(int) (millionTime/60);
				if (minute>0){
					result.append(minute+"min");
					getHowHMS(millionTime%60, result);
				}else {
					long seconds=millionTime;
					if (seconds>0){
						result.append(seconds+"s");
						return;
					}else {
						if (result.length()>0){
							result.append("0s");
						}
					}
				}

			}
		}else {
			// A non-positive input, whether first or recursive, appends "0s".
			result.append("0s");
		}

	}

    public static String getTimeRange(long targetTimeMillis) {
        // 86400, the number of seconds in one day.
        int time31DaysMillis = 24 * 60 * 60;
        // Seconds since GMT+8 midnight: UTC seconds plus the GMT+8 offset, wrapped to one day. At
        // 02:00 UTC this is 7200 + 28800 = 36000.
        int beginToday = (int) ((System.currentTimeMillis() / 1000 + seconds_of_chine_zone) % time31DaysMillis);
        // Seconds from the target to now. A target in the future makes this negative, so it takes
        // the first branch.
        int now_interval = (int) ((System.currentTimeMillis() - targetTimeMillis) / 1000);
        // Targets after the GMT+8 midnight of today get minute or hour counts. Older ones are
        // counted in days.
        if (now_interval < beginToday) {
            if (now_interval < seconds_of_1minute) {
                return "刚刚";
            } else if (now_interval < seconds_of_1hour) {
                return (now_interval / seconds_of_1minute) + "分钟前";
            } else {
                return (now_interval / seconds_of_1hour) + "小时前";
            }
        } else {
            // Days before today's midnight, rounded up. With beginToday 36000, an interval of
            // 200000 gives before 164000, that is 1 day remainder 77600, so 2 days.
            int before = now_interval - beginToday;
            int remainder = before % time31DaysMillis;
            int days = before / time31DaysMillis;
            if (remainder != 0) {
                days = days + 1;
            }
            // A span within one day before today's midnight gives the yesterday label.
            if (days > 1) {
                return days + "天前";
            } else {
                return "昨天";
            }
        }
    }
    public static String getTimeRangeDetail(long targetTimeMillis) {
        int time31DaysMillis = 24 * 60 * 60;
        int beginToday = (int) ((System.currentTimeMillis() / 1000 + seconds_of_chine_zone) % time31DaysMillis);
        int now_interval = (int) ((System.currentTimeMillis() - targetTimeMillis) / 1000);
        if (now_interval < beginToday) {
            if (now_interval < seconds_of_1minute) {
                return "刚刚";
            } else if (now_interval < seconds_of_1hour) {
                return (now_interval / seconds_of_1minute) + "分钟前";
            } else {
                return (now_interval / seconds_of_1hour) + "小时前";
            }
        } else {
            int before = now_interval - beginToday;
            int remainder = before % time31DaysMillis;
            int days = before / time31DaysMillis;
            if (remainder != 0) {
                days = days + 1;
            }
            // Yesterday gets the label plus HH:mm. Older targets in the same year get MM-dd HH:mm,
            // and those in other years get yyyy-MM-dd HH:mm.
            if (days == 1) {
                return "昨天 " + getTimeNow(new Date(targetTimeMillis));
            } else if(new Date(System.currentTimeMillis()).getYear() == new Date(targetTimeMillis).getYear()){
                return sdf_short_datetime_format.format(new Date(targetTimeMillis));
            }
            return getYmdhm(targetTimeMillis);
        }
    }

    //  dateStr 日期：yyyy-MM-dd
    public static String getShowDate(String dateStr){
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date curDate = format.parse(dateStr);
            Calendar cal = Calendar.getInstance();
            cal.setTime(curDate);
            // Moves the shared cale back one day to compare it with the parsed date, then moves it
            // forward again in both branches so cale ends where it started.
            cale.set(Calendar.DATE,cale.get(Calendar.DATE)-1);
            // compareTo compares full instants, including cale's time of day, against the parsed
            // local midnight.
            if(cale.compareTo(cal)==0){
                cale.set(Calendar.DATE,cale.get(Calendar.DATE)+1);
                return "昨天";
            }else{
                cale.set(Calendar.DATE,cale.get(Calendar.DATE)+1);
            }
            // Within the same year, a matching month and day gives the today label. The previous
            // day of the same month gives the yesterday label, and anything else gives MM-dd.
            if(cale.get(Calendar.YEAR)==cal.get(Calendar.YEAR)){
                if(cale.get(Calendar.MONTH)==cal.get(Calendar.MONTH) && cale.get(Calendar.DATE)==cal.get(Calendar.DATE)){
                    return "今天";
                }
                if(cale.get(Calendar.MONTH)==cal.get(Calendar.MONTH) && cale.get(Calendar.DATE)==cal.get(Calendar.DATE)+1){
                    return "昨天";
                }
                return new SimpleDateFormat("MM-dd").format(curDate);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // A date in another year, or an unparseable string, is returned unchanged.
        return dateStr;
    }
}
