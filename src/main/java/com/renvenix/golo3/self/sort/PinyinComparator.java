package com.renvenix.golo3.self.sort;

/**
 * Orders SortModels by their sort letters: "@" first, "#" (no letter) last, the rest A to Z.
 * The same as com.renvenix.golo3.self.util.PinyinComparator.
 */
public class PinyinComparator extends com.renvenix.golo3.self.util.PinyinComparator {
}
