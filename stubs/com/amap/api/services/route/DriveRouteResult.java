// Stand-in for the AMap SDK: DriveRouteResult.
package com.amap.api.services.route;

public class DriveRouteResult {
}
