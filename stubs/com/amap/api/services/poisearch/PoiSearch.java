// Stand-in for the AMap SDK: PoiSearch.
package com.amap.api.services.poisearch;

public class PoiSearch {
}
