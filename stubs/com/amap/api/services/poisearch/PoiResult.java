// Stand-in for the AMap SDK: PoiResult.
package com.amap.api.services.poisearch;

public class PoiResult {
}
