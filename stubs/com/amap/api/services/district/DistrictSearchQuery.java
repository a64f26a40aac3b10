// Stand-in for the AMap SDK: DistrictSearchQuery.
package com.amap.api.services.district;

public class DistrictSearchQuery {
}
