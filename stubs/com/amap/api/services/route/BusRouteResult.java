// Stand-in for the AMap SDK: BusRouteResult.
package com.amap.api.services.route;

public class BusRouteResult {
}
