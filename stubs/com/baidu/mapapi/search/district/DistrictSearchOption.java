// Stand-in for the Baidu Map SDK: the city to look up.
package com.baidu.mapapi.search.district;

public class DistrictSearchOption {

	public String mCityName;

	public DistrictSearchOption cityName(String cityName) {
		this.mCityName = cityName;
		return this;
	}
}
