/*
 * Sorts records by start time, largest value first.
 */
package com.renvenix.golo3.search;

import com.renvenix.golo3.interfaces.map.model.RecordInfo;

import java.util.Comparator;

/**
 * Order of the found driving records: newest start time first.
 */
class RecordTimeComparator implements Comparator<RecordInfo> {

	private final SearchRecordActivity.RecordResponseCallback callback;

	RecordTimeComparator(SearchRecordActivity.RecordResponseCallback callback) {
		this.callback = callback;
	}

	@Override
	public int compare(RecordInfo a, RecordInfo b) {
		long ta = a.getStartTime();
		long tb = b.getStartTime();
		// Compares instead of subtracting, so far-apart long times cannot overflow the int result:
		// 200 against 100 gives -1, which puts 200 first.
		return ta == tb ? 0 : (ta > tb ? -1 : 1);
	}
}
