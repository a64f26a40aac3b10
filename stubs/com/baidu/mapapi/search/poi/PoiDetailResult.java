// Stand-in for the Baidu Map SDK: the details of one place. The stand-in's PoiSearch never asks
// for details.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {
}
