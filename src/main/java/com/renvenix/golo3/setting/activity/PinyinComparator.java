package com.renvenix.golo3.setting.activity;

/**
 * Orders the country list by first letter; the same order as the region lists
 * (self.util.PinyinComparator).
 */
public class PinyinComparator extends com.renvenix.golo3.self.util.PinyinComparator {
}
