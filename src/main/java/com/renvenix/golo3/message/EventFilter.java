/*
 * Matches an event when both its type string and command code equal the filter's; a null type
 * becomes empty, as in Event, so a null-typed filter matches null-typed events. equals and
 * hashCode use the same two fields, so EventManager finds and removes filters by value.
 */
package com.renvenix.golo3.message;

/**
 * Which events a listener gets: those of this type string and command code.
 */
public class EventFilter {

	private final String type;
	private final int cmdCode;

	public EventFilter(String type, int cmdCode) {
		this.type = type == null ? "" : type;
		this.cmdCode = cmdCode;
	}

	public String getType() {
		return type;
	}

	public int getCmdCode() {
		return cmdCode;
	}

	public boolean accept(Event<?> event) {
		return event != null && type.equals(event.getType()) && cmdCode == event.getCmdCode();
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof EventFilter)) {
			return false;
		}
		EventFilter f = (EventFilter) o;
		return type.equals(f.type) && cmdCode == f.cmdCode;
	}

	@Override
	public int hashCode() {
		return type.hashCode() * 31 + cmdCode;
	}
}
