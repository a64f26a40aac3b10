// Stand-in for the AMap SDK: DistrictItem.
package com.amap.api.services.district;

public class DistrictItem {
}
