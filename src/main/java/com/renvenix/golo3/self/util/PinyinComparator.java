package com.renvenix.golo3.self.util;

import com.renvenix.golo3.interfaces.im.mine.model.SortModel;

import java.util.Comparator;

/**
 * Orders SortModels by their sort letters: "@" first, "#" (no letter) last, the rest A to Z.
 */
public class PinyinComparator implements Comparator<SortModel> {

	@Override
	public int compare(SortModel o1, SortModel o2) {
		String l1 = o1.getSortLetters() == null ? "#" : o1.getSortLetters();
		String l2 = o2.getSortLetters() == null ? "#" : o2.getSortLetters();
		if (l1.equals("@") || l2.equals("#")) {
			return l1.equals(l2) ? 0 : -1;
		} else if (l1.equals("#") || l2.equals("@")) {
			return 1;
		} else {
			return l1.compareTo(l2);
		}
	}
}
