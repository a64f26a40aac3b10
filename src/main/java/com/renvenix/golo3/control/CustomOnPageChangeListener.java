package com.renvenix.golo3.control;

import android.support.v4.view.ViewPager;

/**
 * 滑动页面切换监听，SlidingAroundableActivity.setOnPageChangeListener 使用
 */
public interface CustomOnPageChangeListener extends ViewPager.OnPageChangeListener {
}
