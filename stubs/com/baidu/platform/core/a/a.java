// Stand-in for the Baidu Map SDK (search internals): a district search request built from the
// caller's option.
package com.baidu.platform.core.a;

import com.baidu.mapapi.search.district.DistrictSearchOption;
import com.baidu.platform.base.SearchRequest;

public class a extends SearchRequest {

	public a(DistrictSearchOption option) {
		if (option != null) {
			this.cityName = option.mCityName;
		}
	}
}
