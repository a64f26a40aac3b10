// Stand-in for the AMap SDK: WalkRouteResult.
package com.amap.api.services.route;

public class WalkRouteResult {
}
