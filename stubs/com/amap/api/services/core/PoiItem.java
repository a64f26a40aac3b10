// Stand-in for the AMap SDK: PoiItem.
package com.amap.api.services.core;

public class PoiItem {
}
