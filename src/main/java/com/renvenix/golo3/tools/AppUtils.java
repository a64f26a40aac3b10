/*
 * Turns region display names into sort models, each carrying the first letter of its pinyin for
 * alphabetical grouping.
 */
package com.renvenix.golo3.tools;

import com.renvenix.golo3.interfaces.im.mine.model.RegionEntity;
import com.renvenix.golo3.interfaces.im.mine.model.SortModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 地区列表的排序数据
 */
public class AppUtils {

	/**
	 * 显示名列表转为带拼音首字母（A-Z，其它为 #）的排序数据，顺序与 regions 对应
	 */
	public static List<SortModel> filledData(ArrayList<String> displays, ArrayList<RegionEntity> regions) {
		List<SortModel> list = new ArrayList<SortModel>();
		// Null displays gives an empty list.
		if (displays == null) {
			return list;
		}
		for (int i = 0; i < displays.size(); i++) {
			String name = displays.get(i);
			SortModel model = new SortModel();
			model.setName(name);
			// A null name is treated as empty text before conversion.
			String pinyin = StringUtils.getPingYin(name == null ? "" : name).toUpperCase();
			String letter = pinyin.length() > 0 ? pinyin.substring(0, 1) : "#";
			// Only a single letter A to Z is kept; a digit or symbol such as "1" becomes "#".
			model.setSortLetters(letter.matches("[A-Z]") ? letter : "#");
			list.add(model);
		}
		return list;
	}
}
