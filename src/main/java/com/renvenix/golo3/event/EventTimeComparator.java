package com.renvenix.golo3.event;

import com.renvenix.golo3.interfaces.event.model.EventInfo;

import java.util.Comparator;

/**
 * Order of the car club's events (list type 5, gathered from the club's groups): the newest
 * published event first; items that are not events keep their place after them.
 */
class EventTimeComparator implements Comparator<Object> {

	private final ActivityFragment fragment;

	EventTimeComparator(ActivityFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		boolean leftEvent = lhs instanceof EventInfo;
		boolean rightEvent = rhs instanceof EventInfo;
		if (!leftEvent || !rightEvent) {
			return leftEvent == rightEvent ? 0 : (leftEvent ? -1 : 1);
		}
		long left = ((EventInfo) lhs).getCreated();
		long right = ((EventInfo) rhs).getCreated();
		return left == right ? 0 : (left > right ? -1 : 1);
	}
}
