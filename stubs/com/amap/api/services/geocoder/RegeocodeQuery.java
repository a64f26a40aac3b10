// Stand-in for the AMap SDK: RegeocodeQuery.
package com.amap.api.services.geocoder;

public class RegeocodeQuery {
}
