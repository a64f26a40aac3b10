// Stand-in for the AMap SDK: AMapException.
package com.amap.api.services.core;

public class AMapException {
}
