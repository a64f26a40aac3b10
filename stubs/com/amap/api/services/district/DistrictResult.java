// Stand-in for the AMap SDK: DistrictResult.
package com.amap.api.services.district;

public class DistrictResult {
}
