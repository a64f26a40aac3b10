// Stand-in for the AMap SDK: the answer of a riding route search; the stand-in's RouteSearch makes
// driving searches only.
package com.amap.api.services.route;

public class RideRouteResult {

	RideRouteResult() {
	}
}
