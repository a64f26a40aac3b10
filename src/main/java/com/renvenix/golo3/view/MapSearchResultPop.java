package com.renvenix.golo3.view;

import android.widget.PopupWindow;

/**
 * 地图搜索的结果
 *
 */
public class MapSearchResultPop extends PopupWindow {

}
