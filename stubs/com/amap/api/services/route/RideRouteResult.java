// Stand-in for the AMap SDK: RideRouteResult.
package com.amap.api.services.route;

public class RideRouteResult {
}
