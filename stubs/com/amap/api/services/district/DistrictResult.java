// Stand-in for the AMap SDK: the districts found by a district search.
package com.amap.api.services.district;

import java.util.ArrayList;

public class DistrictResult {

	private final ArrayList<DistrictItem> districts = new ArrayList<DistrictItem>();

	public ArrayList<DistrictItem> getDistrict() {
		return districts;
	}

	/** Number of pages of districts; 0 when none was found. */
	public int getPageCount() {
		return districts.isEmpty() ? 0 : 1;
	}
}
