package com.renvenix.golo3.car.vehicle.activity;

import com.renvenix.golo3.interfaces.car.archives.model.CarSeries;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Orders car brands (or series) by their sort letter and splits them into letter groups, for the brand lists with
 * a letter side bar.
 */
public class CarBrandHelper {

	/** The letters of the groups, in order. */
	private final List<String> letters = new ArrayList<String>();
	/** The series of each group, at the same index as its letter. */
	private final List<List<CarSeries>> groups = new ArrayList<List<CarSeries>>();

	public CarBrandHelper() {
	}

	/** Sorts the series by letter (then name) and groups them; returns the sorted list. */
	public List<CarSeries> group(List<CarSeries> series) {
		letters.clear();
		groups.clear();
		List<CarSeries> sorted = new ArrayList<CarSeries>(series);
		Collections.sort(sorted);
		for (CarSeries item : sorted) {
			String letter = item.sortKey == 0 ? "#" : String.valueOf(item.sortKey);
			int index = letters.indexOf(letter);
			if (index < 0) {
				letters.add(letter);
				groups.add(new ArrayList<CarSeries>());
				index = letters.size() - 1;
			}
			groups.get(index).add(item);
		}
		return sorted;
	}

	public List<String> getLetters() {
		return letters;
	}

	public List<List<CarSeries>> getGroups() {
		return groups;
	}

	/** The group of a side-bar letter, or -1 when no brand starts with it. */
	public int groupOf(String letter) {
		return letters.indexOf(letter);
	}
}
