// Stand-in for the Baidu Map SDK (search internals): a district search request for a whole city.
package com.baidu.platform.core.a;

import com.baidu.platform.base.SearchRequest;

public class c extends SearchRequest {

	public c(String cityName) {
		this.cityName = cityName;
	}
}
