/*
 * Receives each count GoodsCountWatcher parses. Empty or "0" input is not sent, and text that
 * fails to parse arrives as 0.
 */
package com.renvenix.golo3.view;

/**
 * 商品数量输入变化的通知，参数为输入的数量（不是数字时为 0）
 */
public interface OnTextChangedNotify {
    void onTextChange(int count);
}
