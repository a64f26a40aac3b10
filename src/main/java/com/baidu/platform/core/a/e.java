package com.baidu.platform.core.a;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.district.DistrictResult;

class e
  implements com.baidu.platform.base.e<DistrictResult>
{
  final d a;

  e(d search)
  {
    this.a = search;
  }

  // When nothing is found, searches once more by city name and then copies
  // the city code and center of the first result into the second one.
  @Override
  public void a(DistrictResult result)
  {
    if (((result == null) || (result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND)) && (this.a.b))
    {
      // Cleared before retrying, so a second not-found result goes to the listener instead of
      // looping.
      this.a.b = false;
      String cityName = (result != null) ? result.getCityName() : null;
      if ((cityName != null) && (!cityName.equals("")))
      {
        d.access$4300(this.a, cityName);
        this.a.c = result;
        return;
      }
    }
    // Reached only for the retry's answer; a retry that fails is passed on unchanged.
    if ((!this.a.b) && (this.a.c != null))
    {
      DistrictResult cachedResult = this.a.c;
      if ((result != null) && (result.error == SearchResult.ERRORNO.NO_ERROR))
      {
        result.setCityCode(cachedResult.getCityCode());
        result.setCenterPt(cachedResult.getCenterPt());
      }
    }
    // Reset so the next search may retry once again.
    this.a.b = true;
    this.a.c = null;

    // If the listener was cleared through d.a(), the result is dropped.
    if (this.a.d != null)
      this.a.d.onGetDistrictResult(result);
  }
}
