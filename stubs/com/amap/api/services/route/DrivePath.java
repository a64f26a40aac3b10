// Stand-in for the AMap SDK: DrivePath.
package com.amap.api.services.route;

public class DrivePath {
}
