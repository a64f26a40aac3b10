// Stand-in for the AMap SDK: GeocodeSearch.
package com.amap.api.services.geocoder;

public class GeocodeSearch {
}
