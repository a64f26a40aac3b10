/*
 * Static helpers that total and average trip records and compute driving costs, plus a sort by
 * start time. calculate builds a new total record, while calcuateArray, calcuateRecordInfo and
 * calcuateDayArray write averages into the records they get and return them. All number formats
 * use Locale.CHINA symbols, so their output can be parsed back with Double.parseDouble, as
 * getEveryPrice does.
 */
package com.renvenix.golo3.business.map.logic;

import com.renvenix.golo3.interfaces.map.model.RecordInfo;
import com.renvenix.golo3.six.logic.trip.TripDayRecordInfo;
import com.renvenix.golo3.tools.PropertyObservable;
import com.renvenix.golo3.tools.StringUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class RecordLogic extends PropertyObservable {

	public final static String TYPE = "classtype";
	public final static String TIME = "date";
	public final static String FLAG = "flag";
	public final static String FAV = "1";
	public final static String GROUP = "2";
	public final static String TRIP = "3";
	public final static String AMOUNT = "4";
	public final static String MESSAGE = "5";
	public final static String FOOT = "6";
	public final static int ONE_DAY = 0;
	public final static int FOOT_PRINT = 2;
	public final static int SINGLE = 5;
	public final static int LOWSPEED = 15;
	public final static int HIGHTSPEED = 30;

	// 车辆
	public final static String ZS = "00000300";
	public final static String SW = "00000305";
	public final static String CS = "0000030B";
	public final static String DY = "000001F0";
	public static final String SERIALNO = "serialNo";
	public static final String TRIP_ID = "tripId";

	public final static int CHANGE_RECORD_FUEL_PRICE = 1;
	public final static int CHANGE_RECORD_DEP_PRICE = 2;
	public final static int CHANGE_RECORD_HIDE = 3;
	/**
	 * numFormat groups thousands and keeps one decimal; numFormat1 keeps one decimal without
	 * grouping; the two "0.00" formats keep two decimals.
	 */
	public static DecimalFormat numFormat = new DecimalFormat(",##0.0", new DecimalFormatSymbols(Locale.CHINA));
	public static DecimalFormat numFormat1 = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.CHINA));
	public static DecimalFormat num2Format = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.CHINA));
	public static DecimalFormat num2Format_0 = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.CHINA));

	public static String parsenDouble(double f) {
		Double jd = Double.valueOf(f);
		// NaN is shown as "0"; other values keep one decimal, e.g. 12.34 gives "12.3".
		if (jd.isNaN()) {
			return "0";
		}
		return numFormat1.format(f);
	}

	public static RecordInfo calculate(List<RecordInfo> records) {
		RecordInfo re = new RecordInfo();
		double totalCost = 0;
		double totalTime = 0;
		double totalMile = 0;
		int totalTrip = 0;
		// Oil, time and mileage are summed over all records; a null trip count is skipped and a
		// non-numeric one throws NumberFormatException.
		for (RecordInfo r : records) {
			totalCost += r.getOilResult();
			totalTime += r.getDrivetime();
			totalMile += r.getMileResult();
			if(r.getTripCount() != null){
				totalTrip += Integer.parseInt(r.getTripCount());
			}
		}
		re.setOilResult(totalCost);
		re.setDrivetime(totalTime);
		re.setMileResult(totalMile);
		re.setTripCount(totalTrip+"");
		// Average fuel is oil per 100 units of mileage, e.g. oil 6 and mileage 80 give 7.5; when
		// either total is 0 it is left unset.
		if (totalCost != 0 && totalMile != 0) {
			re.setAvgFuel(totalCost / totalMile * 100);
		}
		return re;
	}
	public static List<RecordInfo> calcuateArray(ArrayList<RecordInfo> recordlist){
		for (RecordInfo r : recordlist) {
			if(r.getOilResult() != 0&&r.getMileResult()!=0){
				
				r.setAvgFuel(r.getOilResult() / r.getMileResult()  * 100);
			}
			if(r.getDrivetime()!=0&&r.getMileResult()!=0){
					// Speed is mileage divided by drive time over 60, e.g. mileage 30 and time 120
					// give 15; zero time or mileage leaves it unset.
					r.setAvgSpeed(r.getMileResult() / (r.getDrivetime()/60));
			}
		}
		
		return recordlist;
		
	}
	public static RecordInfo calcuateRecordInfo(RecordInfo r ){
		if(r.getOilResult() != 0&&r.getMileResult()!=0){
			r.setAvgFuel(r.getOilResult() / r.getMileResult()  * 100);
		}
		if(r.getDrivetime()!=0&&r.getMileResult()!=0){
			r.setAvgSpeed(r.getMileResult() / (r.getDrivetime()/60));
		}
		return r ;
	}
	public static List<TripDayRecordInfo> calcuateDayArray(ArrayList<TripDayRecordInfo> recordlist){
		for (TripDayRecordInfo r : recordlist) {
			if(stringToDu(r.getOil_count())!= 0&&stringToDu(r.getMileage_count())!=0){
				r.setAvgOil(stringToDu(r.getOil_count()) / stringToDu(r.getMileage_count())  * 100);
			}
			// The float divisor 60.0f keeps fractions, e.g. time 90 and mileage "45" give 45 / 1.5
			// = 30.
			if(r.getTime_total()!=0&&stringToDu(r.getMileage_count())!=0){
				r.setAvgSpeed(stringToDu(r.getMileage_count()) / (r.getTime_total()/60.0f));
			}
			
		}
		return recordlist;
		
	}
	public static double stringToDu(String duString) {
		double perOil = 0D;
		// Null or empty gives 0; text that is not a number throws NumberFormatException.
		if (!StringUtils.isEmpty(duString)) {
			perOil = Double.parseDouble(duString);
			Double.valueOf(perOil).isNaN();
		}
		return perOil ;
	}
	 
	public void sort(List<RecordInfo> list){
		Collections.sort(list,
                new Comparator<RecordInfo>() {
                    @Override
                    public int compare(RecordInfo lhs, RecordInfo rhs) {
						Date date1 = new Date(lhs.getStartTime());
						Date date2 = new Date(rhs.getStartTime());
						// The arguments are swapped, so the list ends up newest first.
						return date2.compareTo(date1);
                    }
                });
		
	}
	/**
	 * 获取总费用
	 * @param fuelPrice
	 * @param mileCost
	 * @param maintainCost
	 * @param mileage
	 * @return
	 */
	public static String getTotalPrice(double fuelPrice,double mileCost,double maintainCost,double mileage){
		double mile_03 = 0D;
		if(!Double.valueOf(mileage).isNaN()){
			// Mileage is divided by 500000 before the maintenance cost is applied; a NaN mileage,
			// mileCost or maintainCost counts as 0, but fuelPrice is used as given.
			mile_03 = mileage/500000;
		}
		double mOilPrice = 0D;
		double mMaintainPrice = 0D;
		if(!Double.valueOf(mileCost).isNaN()){
			mOilPrice = mileCost ;
		}
		if(!Double.valueOf(maintainCost).isNaN()){
			mMaintainPrice = maintainCost;
		}
		// E.g. fuelPrice 7, mileCost 10, maintainCost 5000 and mileage 100000 give 70 + 5000 * 0.2
		// = "1070.00".
		return num2Format.format(fuelPrice*mOilPrice+mMaintainPrice*mile_03);
	}
	/**
	 * 获取油费，车辆维护费及合计
	 * @param fuelPrice
	 * @param mileCost
	 * @param maintainCost
	 * @param mileage
	 * @return
	 */
	public static  double[] getEveryPrice(double fuelPrice,double mileCost,double maintainCost,double mileage){
		double[] totalPrice = new double[3];
		double mile_03 = 0D;
		if(!Double.valueOf(mileage).isNaN()){
			mile_03 = mileage/500000;
		}
		double mOilPrice = 0D;
		double mMaintainPrice = 0D;
		if(!Double.valueOf(mileCost).isNaN()){
			mOilPrice = mileCost ;
		}
		if(!Double.valueOf(maintainCost).isNaN()){
			mMaintainPrice = maintainCost;
		}
		// Each part is rounded to one decimal and parsed back, and the total is built from the
		// rounded parts, so it matches what the two parts show.
		totalPrice[0] = Double.parseDouble(numFormat1.format(fuelPrice*mOilPrice));
		totalPrice[1] = Double.parseDouble(numFormat1.format(mMaintainPrice*mile_03));
		totalPrice[2] = Double.parseDouble(numFormat1.format(totalPrice[0]+totalPrice[1]));
		return totalPrice;
	}
	
	public static void setRecordsFuelPrice(List<RecordInfo> records, double mPrice,String carinDate) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		Date fromDate = null;
		try {
			fromDate = simpleDateFormat.parse(carinDate);
			for (RecordInfo record : records) {
				Date recordDate = simpleDateFormat.parse(record.getDate());
				// Only records without a price (0.0) that are dated on or after carinDate get
				// mPrice; both dates are read as yyyy-MM-dd.
				if((record.getFuelPrice()==0.0)&&recordDate.getTime()>=fromDate.getTime()){
					record.setFuelPrice(mPrice);
				}
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}
}
