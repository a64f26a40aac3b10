// Stand-in for the Baidu Map SDK (search internals): what one search asks for.
package com.baidu.platform.base;

public abstract class SearchRequest {

	protected String cityName;

	public String getCityName() {
		return cityName;
	}
}
