/*
 * Callback pair for two result lists: input tips for typed text, and points of interest found by a
 * keyword search.
 */
package com.garsanex.dependencieslib.amap.inter;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.help.Tip;

import java.util.List;

/**
 * 输入提示与关键字搜索的结果
 */
public interface GetLocationListListener {
    void getLocationList(List<Tip> list);

    void getKeyWordSearchList(List<PoiItem> list);
}
