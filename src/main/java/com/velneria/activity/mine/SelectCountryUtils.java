/*
 * Holds the country, province and city chosen across the picker screens in static fields, so each
 * later screen reads what an earlier one set. The state is shared across the process until
 * onDestory resets all three to null.
 */
package com.velneria.activity.mine;

import com.renvenix.golo3.interfaces.im.mine.model.RegionEntity;

public final class SelectCountryUtils {

	private static RegionEntity countryRegion;
	private static RegionEntity provinceRegion;
	private static RegionEntity cityRegion;

	public static void setSelectCountry(RegionEntity load) {
		SelectCountryUtils.countryRegion = load;
	}

	public static RegionEntity getSelectCountry() {
		return countryRegion;
	}

	public static void setSelectProvince(RegionEntity load) {
		SelectCountryUtils.provinceRegion = load;
	}

	public static RegionEntity getSelectProvince() {
		return provinceRegion;
	}

	public static void setSelectCity(RegionEntity load) {
		SelectCountryUtils.cityRegion = load;
	}

	public static RegionEntity getSelectCity() {
		return cityRegion;
	}

	/**
	 * SelectCountryActivity calls this on a non-OK result and in its onDestroy.
	 */
	public static void onDestory() {
		SelectCountryUtils.countryRegion = null;
		SelectCountryUtils.provinceRegion = null;
		SelectCountryUtils.cityRegion = null;
	}

}
