// Stand-in for the AMap SDK: another city where a search's keyword may be found.
package com.amap.api.services.core;

public class SuggestionCity {

	private final String cityName;
	private final String cityCode;
	private final String adCode;

	SuggestionCity(String cityName, String cityCode, String adCode) {
		this.cityName = cityName;
		this.cityCode = cityCode;
		this.adCode = adCode;
	}

	public String getCityName() {
		return cityName;
	}

	public String getCityCode() {
		return cityCode;
	}

	public String getAdCode() {
		return adCode;
	}
}
