// Stand-in for the AMap SDK: DistrictSearch.
package com.amap.api.services.district;

public class DistrictSearch {
}
