// Stand-in for the Baidu Map SDK: receives the answer of a district search.
package com.baidu.mapapi.search.district;

public interface OnGetDistricSearchResultListener {

	void onGetDistrictResult(DistrictResult result);
}
