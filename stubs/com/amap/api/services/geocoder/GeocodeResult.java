// Stand-in for the AMap SDK: the answer of a geocoding (address to point). The stand-in's
// GeocodeSearch is only asked for reverse geocoding.
package com.amap.api.services.geocoder;

public class GeocodeResult {

	GeocodeResult() {
	}
}
