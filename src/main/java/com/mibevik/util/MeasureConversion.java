/*
 * Converts metric data stream values to imperial in place. convert looks up the trimmed unit in
 * UNITS by exact, case-sensitive match and parses the value. It then applies the factor and offset
 * and rounds half-up to the given scale. The three list methods differ only in where they read and
 * write the value and unit.
 */
package com.mibevik.util;

import java.math.BigDecimal;
import java.util.ArrayList;

import com.mibevik.entity.SptExDataStreamIdItem;
import com.mibevik.entity.SptVwDataStreamIdItem;
import com.renvenix.golo3.helper.service.DataStreamModel;

/**
 * 数据流数值的公制转英制（km/h→mph、km→mile、℃→℉、kPa→psi、L→gal、m→ft、kg→lb、Nm→lb.ft 等）。
 * 数值不是数字的项保持不变。
 */
public class MeasureConversion {

	/** {公制单位, 英制单位, 倍数, 偏移} */
	private static final Object[][] UNITS = {
			{ "km/h", "mph", 0.621371, 0d },
			{ "kph", "mph", 0.621371, 0d },
			{ "km", "mile", 0.621371, 0d },
			{ "m", "ft", 3.28084, 0d },
			{ "cm", "in", 0.393701, 0d },
			{ "mm", "in", 0.0393701, 0d },
			{ "℃", "℉", 1.8, 32d },
			{ "°C", "°F", 1.8, 32d },
			{ "degC", "degF", 1.8, 32d },
			{ "kPa", "psi", 0.145038, 0d },
			{ "bar", "psi", 14.5038, 0d },
			{ "L", "gal", 0.264172, 0d },
			{ "l", "gal", 0.264172, 0d },
			{ "L/h", "gal/h", 0.264172, 0d },
			{ "kg", "lb", 2.20462, 0d },
			{ "g/s", "lb/min", 0.132277, 0d },
			{ "Nm", "lb.ft", 0.737562, 0d },
			{ "N.m", "lb.ft", 0.737562, 0d },
			{ "L/100km", "mpg", 0d, 0d } };

	/** 换算一个数值；返回 {新数值, 新单位}，不换算时返回 null */
	public static String[] convert(String value, String unit, int scale) {
		if (value == null || unit == null) {
			return null;
		}
		String u = unit.trim();
		for (Object[] row : UNITS) {
			// The first row whose unit equals u wins; "mm" never matches the "m" row.
			if (!row[0].equals(u)) {
				continue;
			}
			double v;
			try {
				v = Double.parseDouble(value.trim());
			} catch (NumberFormatException e) {
				// When the unit matches but the value does not parse, the item is left unchanged.
				return null;
			}
			double result;
			if ("mpg".equals(row[1])) {
				if (v == 0) {
					return null;
				}
				// Fuel use is inverted instead of scaled: 8 L/100km gives 235.215 / 8 = 29.40 mpg
				// at scale 2, and zero has no result.
				result = 235.215 / v;
			} else {
				// Example: 100 km/h × 0.621371 = 62.1371, which is "62.14" mph at scale 2; 20 ℃ ×
				// 1.8 + 32 = 68 ℉.
				result = v * (Double) row[2] + (Double) row[3];
			}
			// new BigDecimal(double) keeps the exact binary value, so rounding works on that value
			// and not on a shorter decimal text.
			String text = new BigDecimal(result).setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString();
			return new String[] { text, (String) row[1] };
		}
		return null;
	}

	public static void convertMetricToImperial(ArrayList<SptExDataStreamIdItem> items, int scale) {
		if (items == null) {
			return;
		}
		for (SptExDataStreamIdItem item : items) {
			// For these items the unit is held in the stream state field.
			String[] r = convert(item.getStreamStr(), item.getStreamState(), scale);
			if (r != null) {
				item.setStreamStr(r[0]);
				item.setStreamState(r[1]);
			}
		}
	}

	public static void convertMetricToImperialVM(ArrayList<SptVwDataStreamIdItem> items, int scale) {
		if (items == null) {
			return;
		}
		for (SptVwDataStreamIdItem item : items) {
			String[] r = convert(item.getStreamStr(), item.getStreamUnitIdContent(), scale);
			if (r != null) {
				item.setStreamStr(r[0]);
				item.setStreamUnitIdContent(r[1]);
			}
		}
	}

	/** 数值形如 "数值 单位"（单位已拼在数值后） */
	public static void convertMetricToImperialDatastream(ArrayList<DataStreamModel> items, int scale) {
		if (items == null) {
			return;
		}
		for (DataStreamModel item : items) {
			String value = item.value == null ? "" : item.value.trim();
			int space = value.lastIndexOf(' ');
			// No space means there is no unit to split off.
			if (space <= 0) {
				continue;
			}
			// Example: "100 km/h" splits at the last space and, at scale 0, becomes "62 mph"; "1
			// 000 km" fails to parse and is kept as it is.
			String[] r = convert(value.substring(0, space), value.substring(space + 1), scale);
			if (r != null) {
				item.value = r[0] + " " + r[1];
			}
		}
	}
}
