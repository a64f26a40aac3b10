// Stand-in for the AMap SDK: RegeocodeAddress.
package com.amap.api.services.geocoder;

public class RegeocodeAddress {
}
