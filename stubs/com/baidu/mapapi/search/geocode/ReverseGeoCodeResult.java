// Stand-in for the Baidu Map SDK: the answer of a reverse geocoding (point to address).
package com.baidu.mapapi.search.geocode;

import java.util.ArrayList;
import java.util.List;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult {

	/** The parts of an address; those that are not known are null. */
	public static class AddressComponent {
		public String province;
		public String city;
		public String district;
		public String street;
		public String streetNumber;
	}

	LatLng location;
	String address;
	AddressComponent addressDetail = new AddressComponent();
	List<PoiInfo> poiList = new ArrayList<PoiInfo>();

	public LatLng getLocation() {
		return location;
	}

	public String getAddress() {
		return address;
	}

	public AddressComponent getAddressDetail() {
		return addressDetail;
	}

	/** The places near the point. */
	public List<PoiInfo> getPoiList() {
		return poiList;
	}
}
