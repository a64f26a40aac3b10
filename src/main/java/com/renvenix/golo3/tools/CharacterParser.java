/*
 * Shared single instance whose getSelling passes the conversion on to StringUtils.getPingYin.
 */
package com.renvenix.golo3.tools;

/**
 * 汉字转拼音
 */
public class CharacterParser {

	private static final CharacterParser instance = new CharacterParser();

	public static CharacterParser getInstance() {
		return instance;
	}

	/** 拼音（小写、无空格），非汉字保持原样 */
	public String getSelling(String chs) {
		return StringUtils.getPingYin(chs);
	}
}
