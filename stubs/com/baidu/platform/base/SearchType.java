// Stand-in for the Baidu Map SDK (search internals): the kinds of search.
package com.baidu.platform.base;

public enum SearchType {
	DISTRICT_SEARCH
}
