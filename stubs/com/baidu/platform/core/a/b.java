// Stand-in for the Baidu Map SDK (search internals): answers district searches. The stand-in
// holds no district data, so every district is not found (RESULT_NOT_FOUND); the answer names the
// city that was asked for, which lets the search retry by city name.
package com.baidu.platform.core.a;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.district.DistrictResult;
import com.baidu.platform.base.SearchParser;
import com.baidu.platform.base.SearchRequest;

public class b extends SearchParser {

	/**
	 * Called before the retry by city name. The answers depend on the request alone, so there is
	 * nothing to reset.
	 */
	public void b() {
	}

	@Override
	protected Object answer(SearchRequest request) {
		DistrictResult result = new DistrictResult();
		result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
		result.setCityName(request.getCityName());
		return result;
	}
}
