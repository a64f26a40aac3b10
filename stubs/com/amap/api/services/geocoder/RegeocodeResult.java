// Stand-in for the AMap SDK: RegeocodeResult.
package com.amap.api.services.geocoder;

public class RegeocodeResult {
}
