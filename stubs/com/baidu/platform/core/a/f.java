// Stand-in for the Baidu Map SDK (search internals): a district search.
package com.baidu.platform.core.a;

import com.baidu.mapapi.search.district.DistrictSearchOption;
import com.baidu.mapapi.search.district.OnGetDistricSearchResultListener;

public interface f {

	/** Drops the listener. */
	void a();

	void a(OnGetDistricSearchResultListener listener);

	boolean a(DistrictSearchOption option);
}
