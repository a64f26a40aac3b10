/*
 * Wraps map search services behind a lazily created shared instance, and every search is
 * asynchronous with its result arriving in a listener callback. inputHintSearch asks for input
 * tips for partly typed text and hands the tip list to a GetLocationListListener.
 * inputKeywordSearch runs a paged POI keyword search, optionally limited to a circle round a
 * point, and reports the POIs to the same listener type. When a keyword search finds no POIs but
 * returns suggested cities, it falls back to an input tip search and logs the suggestions.
 * getCityLat looks up a city district and returns its centre point through a
 * GetCenterPointListener.
 */
package com.garsanex.dependencieslib.amap.utils;

import android.content.Context;
import android.util.Log;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;
import com.amap.api.services.district.DistrictItem;
import com.amap.api.services.district.DistrictResult;
import com.amap.api.services.district.DistrictSearch;
import com.amap.api.services.district.DistrictSearchQuery;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.garsanex.dependencieslib.R;
import com.garsanex.dependencieslib.amap.inter.GetCenterPointListener;
import com.garsanex.dependencieslib.amap.inter.GetLocationListListener;
import com.garsanex.utils.ToastUtils;

import java.util.List;

public class PoiSearchUtils {

    private static PoiSearchUtils mpoiSearchUtils;

    /**
     * Creates the instance on the first call and returns that same one afterwards; the class keeps
     * no other state.
     */
    public static PoiSearchUtils getInstance() {
        if (mpoiSearchUtils == null) {
            mpoiSearchUtils = new PoiSearchUtils();
        }
        return mpoiSearchUtils;
    }


    public void inputHintSearch(final Context context, String newText, String cityCode, final GetLocationListListener glll) {


        Inputtips inputTips = new Inputtips(context, new Inputtips.InputtipsListener() {
            @Override
            public void onGetInputtips(List<Tip> tipList, int rCode) {
                // Forwards the tips without checking rCode, so the listener gets the list even
                // when the request failed.
                glll.getLocationList(tipList);
            }
        });
        try {
            inputTips.requestInputtips(newText, cityCode);
        } catch (AMapException e) {
            e.printStackTrace();
        }

    }


    public void inputKeywordSearch(final Context context, final String keyWord, final String cityCode, int currentPage, final GetLocationListListener glll, double latitude, double longitude) {

        // The empty second argument leaves the POI type open, so only the keyword and the city
        // narrow the search.
        final PoiSearch.Query query = new PoiSearch.Query(keyWord, "", cityCode);
        query.setPageSize(10);// 设置每页最多返回多少条poiitem
        query.setPageNum(currentPage);// 设置查询页码
        PoiSearch poiSearch = new PoiSearch(context, query);
        // A coordinate of exactly 0 on either axis counts as no location, so lat 30.5 with lon 0
        // searches without a bound; otherwise results are limited to a radius of 10000 round the
        // point.
        if (latitude != 0 && longitude != 0) {
            poiSearch.setBound(new PoiSearch.SearchBound(
                    new LatLonPoint(latitude, longitude), 10000));
        }

        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int rCode) {


                // Any rCode other than 1000 ends in a toast that shows that code.
                if (rCode == 1000) {
                    if (poiResult != null && poiResult.getQuery() != null) {
                        // Results whose query differs from the one built here are dropped with no
                        // message and no callback.
                        if (poiResult.getQuery().equals(query)) {
                            List<PoiItem> poiItems = poiResult.getPois();

                            List<SuggestionCity> suggestionCities = poiResult.getSearchSuggestionCitys();

                            if (poiItems != null && poiItems.size() > 0) {
                                glll.getKeyWordSearchList(poiItems);
                            } else if (suggestionCities != null && suggestionCities.size() > 0) {
                                // With no POIs but with suggested cities, the keyword is sent
                                // again as an input tip search, so the outcome reaches
                                // getLocationList instead of getKeyWordSearchList.
                                inputHintSearch(context, keyWord, cityCode, glll);
                                showSuggestCity(suggestionCities);
                            } else {
                                ToastUtils.showToast(context, R.string.no_result);
                            }
                        }
                    } else {
                        ToastUtils.showToast(context, R.string.no_result);
                    }
                } else {
                    ToastUtils.showToast(context, "错误码：" + rCode);
                }
            }

            // Single-item lookups are not used here, so this callback does nothing.
            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {

            }
        });

        poiSearch.searchPOIAsyn();
    }


    private void showSuggestCity(List<SuggestionCity> cities) {
        // Builds one text line per suggested city with its name, area code and ad code; the text
        // only goes to the error log and is never shown to the user.
        String infomation = "推荐城市\n";
        for (int i = 0; i < cities.size(); i++) {
            infomation += "城市名称:" + cities.get(i).getCityName() + "城市区号:"
                    + cities.get(i).getCityCode() + "城市编码:"
                    + cities.get(i).getAdCode() + "\n";
        }

        Log.e("---map--", infomation);
    }


    public void getCityLat(final Context context, String city, final GetCenterPointListener gcpl) {

        DistrictSearch districtSearch = new DistrictSearch(context);
        districtSearch.setOnDistrictSearchListener(new DistrictSearch.OnDistrictSearchListener() {
            @Override
            public void onDistrictSearched(DistrictResult districtResult) {

                // With no result pages the listener is never called, so the caller gets no signal
                // for a city that was not found.
                if (districtResult.getPageCount() > 0) {
                    // Only the first district in the result is used.
                    DistrictItem districtItem = districtResult.getDistrict().get(0);
                    LatLonPoint point = districtItem.getCenter();


                    gcpl.onGetPointListener(point);

                    Log.e("hahahah", "dis:" + districtItem.toString() + "," + districtItem.getName() + "," + point.toString() + "," + point.describeContents());
                }
            }
        });

        // Searches the given name at the city level; the result comes back through the listener
        // set above.
        DistrictSearchQuery districtSearchQuery = new DistrictSearchQuery(city, "city", 0, false, 1);
        districtSearch.setQuery(districtSearchQuery);
        districtSearch.searchDistrictAnsy(); // 异步搜索行政区

    }


}
