/*
 * A shared instance whose toPinyin passes text to StringUtils.getPingYin and returns its result
 * unchanged.
 */
package com.renvenix.golo3.tools;

/**
 * 汉字转拼音
 */
public class PinyinHelper {

	private static final PinyinHelper instance = new PinyinHelper();

	public static PinyinHelper getInstance() {
		return instance;
	}

	public String toPinyin(String chs) {
		return StringUtils.getPingYin(chs);
	}
}
