package com.renvenix.golo3.control;

/**
 * 页卡切换监听，由实现它的界面通过 setOnPageChangeListener(this) 注册
 */
public interface PageChangeListener extends CustomOnPageChangeListener {
}
