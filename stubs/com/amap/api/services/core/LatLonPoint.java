// Stand-in for the AMap SDK: LatLonPoint.
package com.amap.api.services.core;

public class LatLonPoint {
}
