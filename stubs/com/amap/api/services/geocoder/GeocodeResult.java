// Stand-in for the AMap SDK: GeocodeResult.
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
