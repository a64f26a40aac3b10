// Stand-in for the AMap SDK: RouteSearch.
package com.amap.api.services.route;

public class RouteSearch {
}
