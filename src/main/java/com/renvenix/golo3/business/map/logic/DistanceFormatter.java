package com.renvenix.golo3.business.map.logic;

import com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.interfaces.map.model.RecordInfo;
import com.renvenix.golo3.tools.ServiceLocator;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Number formats and sums of the trip records (mileage, time, fuel, costs, CO2), plus the price
 * helpers of the trip cost screens. Listeners hear 1 with the RecordInfo whose fuel price changed.
 */
public class DistanceFormatter extends RecordLogic {

	private static DecimalFormat make(String pattern) {
		return new DecimalFormat(pattern, new DecimalFormatSymbols(Locale.CHINA));
	}

	/** One decimal, e.g. 12.3. */
	public static final DecimalFormat DECIMAL_FORMAT = make("0.0");
	public static DecimalFormat decimalFormat = make("0.0");
	/** Two decimals for money, e.g. 12.30. */
	public static final DecimalFormat PRICE_FORMAT = make("0.00");
	public static DecimalFormat priceFormat = make("0.00");
	public static DecimalFormat currencyFormat = make(",##0.00");
	public static DecimalFormat averageFormat = make("0.0");
	public static DecimalFormat totalFormat = make(",##0.0");
	public static DecimalFormat co2Format = make("0.00");
	public static DecimalFormat fuelFormat = make("0.0");
	public static DecimalFormat commonFormat = make("0.0");
	/** Whole numbers, e.g. trip counts. */
	public static DecimalFormat countFormat = make("0");

	/** Car price used for the depreciation when the car has none. */
	public static final double DEFAULT_CAR_PRICE = 200000;

	/** One decimal with thousands separators; NaN gives "0". */
	public static String format(double value) {
		if (Double.isNaN(value) || Double.isInfinite(value))
			return "0";
		return numFormat.format(value);
	}

	/** One decimal without separators; NaN gives "0". */
	public static String formatNumber(double value) {
		return parsenDouble(value);
	}

	/** The totals of the records (see RecordLogic.calculate). */
	public static RecordInfo sumRecords(List<RecordInfo> records) {
		if (records == null)
			records = new ArrayList<RecordInfo>();
		return calculate(records);
	}

	/**
	 * The records with a date row (a RecordInfo without trip id) before the trips of each day.
	 */
	public static List<RecordInfo> arrangeRecords(ArrayList<RecordInfo> records) {
		List<RecordInfo> list = new ArrayList<RecordInfo>();
		if (records == null)
			return list;
		String lastDay = null;
		for (RecordInfo r : records) {
			if (r == null)
				continue;
			String day = r.getDate();
			if (day != null && day.length() > 10)
				day = day.substring(0, 10);
			if (day != null && !day.equals(lastDay)) {
				RecordInfo header = new RecordInfo();
				header.setDate(day);
				list.add(header);
				lastDay = day;
			}
			list.add(r);
		}
		return list;
	}

	/** Fuel cost, depreciation and their total for a trip (see RecordLogic.getEveryPrice). */
	public static double[] calculateCosts(double fuelPrice, double oil, double mileage, double carPrice) {
		return getEveryPrice(fuelPrice, oil, carPrice, mileage);
	}

	public static double[] calculatePrice(double fuelPrice, double oil, double mileage, double carPrice) {
		return getEveryPrice(fuelPrice, oil, carPrice, mileage);
	}

	/** The price of the current car (its purchase amount), or the default price. */
	public static double getDefaultCarPrice() {
		try {
			CarCord car = ServiceLocator.get(VehicleLogic.class).getCurrentCarCord();
			if (car != null && car.getBuy_amount() != null && car.getBuy_amount().length() > 0) {
				double price = Double.parseDouble(car.getBuy_amount());
				if (price > 0)
					return price;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return DEFAULT_CAR_PRICE;
	}

	public static double getOilPrice() {
		return getDefaultCarPrice();
	}

	/** Gives the fuel price to the unpriced records from that day on. */
	public static void updateFuelPrice(List<RecordInfo> records, double price, String fromDate) {
		if (records != null && fromDate != null)
			setRecordsFuelPrice(records, price, fromDate);
	}
}
