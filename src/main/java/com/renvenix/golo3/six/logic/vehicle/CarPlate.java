/*
 * Plate region entry that sorts by sortKey, then by area name when the keys are equal.
 */
package com.renvenix.golo3.six.logic.vehicle;

import java.util.List;

/**
 * 车牌归属地：省份（area）、简称（singleArea）及其车牌前缀，按拼音首字母（sortKey）排序
 */
public class CarPlate implements Comparable<CarPlate> {
	public String area;
	public String singleArea;
	public char sortKey;
	public List<String> plates;

	@Override
	public int compareTo(CarPlate another) {
		if (another == null) {
			// A null other entry compares as larger, so nulls sort after every entry.
			return -1;
		}
		if (sortKey != another.sortKey) {
			return sortKey < another.sortKey ? -1 : 1;
		}
		// A null area compares as empty text, so it sorts before named areas with the same key.
		String a = area == null ? "" : area;
		String b = another.area == null ? "" : another.area;
		return a.compareTo(b);
	}
}
