// Stand-in for the AMap SDK: what a district search asks for.
package com.amap.api.services.district;

public class DistrictSearchQuery {

	final String keywords;
	final String keywordsLevel;
	final int pageNum;
	final boolean showChild;
	final int pageSize;

	public DistrictSearchQuery(String keywords, String keywordsLevel, int pageNum, boolean showChild, int pageSize) {
		this.keywords = keywords;
		this.keywordsLevel = keywordsLevel;
		this.pageNum = pageNum;
		this.showChild = showChild;
		this.pageSize = pageSize;
	}
}
