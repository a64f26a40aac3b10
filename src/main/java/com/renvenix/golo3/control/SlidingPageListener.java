package com.renvenix.golo3.control;

/**
 * 滑动页卡切换监听，可单独成类注册给 SlidingAroundableActivity
 */
public interface SlidingPageListener extends CustomOnPageChangeListener {
}
