/*
 * Runs a district search through e, which retries once by city name when nothing is found, then
 * hands the final result to the listener held in d; a() clears that listener.
 */
package com.baidu.platform.core.a;

import com.baidu.mapapi.search.district.DistrictResult;
import com.baidu.mapapi.search.district.DistrictSearchOption;
import com.baidu.mapapi.search.district.OnGetDistricSearchResultListener;
import com.baidu.platform.base.SearchType;

public class d extends com.baidu.platform.base.a implements f
{
  /**
   * True while a retry is still allowed; e sets it false before retrying and back to true after
   * delivering a result.
   */
  boolean b = true;
  DistrictResult c = null;

  OnGetDistricSearchResultListener d;

  static boolean access$4300(d search, String cityName)
  {
    return search.a(cityName);
  }

  private boolean a(String cityName)
  {
    ((b)this.a).b();
    return a(new c(cityName));
  }

  @Override
  public void a() {
    this.d = null;
  }

  @Override
  public void a(OnGetDistricSearchResultListener listener) {
    this.d = listener;
  }

  @Override
  public boolean a(DistrictSearchOption option)
  {
    this.a = new b();
    this.a.a(SearchType.DISTRICT_SEARCH);
    this.a.a(new e(this));

    return a(new a(option));
  }
}
