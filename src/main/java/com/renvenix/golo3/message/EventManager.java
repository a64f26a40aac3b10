/*
 * Keeps filter-listener pairs in one process-wide instance. postEvent collects the matching
 * listeners under the lock, then delivers outside it: at once when called on the main thread,
 * otherwise through a main-looper Handler. Removal is by listener identity or by filter equality.
 */
package com.renvenix.golo3.message;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Delivers the posted events to the listeners whose filter accepts them, on the main thread.
 */
public class EventManager {

	private static EventManager instance;

	private final List<Entry> entries = new ArrayList<Entry>();
	private final Handler main = new Handler(Looper.getMainLooper());

	private static class Entry {
		final EventFilter filter;
		final EventListener listener;

		Entry(EventFilter filter, EventListener listener) {
			this.filter = filter;
			this.listener = listener;
		}
	}

	public static synchronized EventManager getInstance() {
		if (instance == null) {
			instance = new EventManager();
		}
		return instance;
	}

	public synchronized void addEventListener(EventFilter filter, EventListener listener) {
		if (filter == null || listener == null) {
			return;
		}
		for (Entry e : entries) {
			// An equal pair is ignored; the same listener with another filter gets a second entry.
			if (e.listener == listener && e.filter.equals(filter)) {
				return;
			}
		}
		entries.add(new Entry(filter, listener));
	}

	public synchronized void deleteEventListener(EventListener listener) {
		for (Iterator<Entry> it = entries.iterator(); it.hasNext(); ) {
			if (it.next().listener == listener) {
				it.remove();
			}
		}
	}

	public synchronized void deleteEventListener(EventFilter filter) {
		for (Iterator<Entry> it = entries.iterator(); it.hasNext(); ) {
			if (it.next().filter.equals(filter)) {
				it.remove();
			}
		}
	}

	/** Hands the event to every accepting listener on the main thread. */
	public void postEvent(final Event<?> event) {
		final List<EventListener> targets = new ArrayList<EventListener>();
		synchronized (this) {
			for (Entry e : entries) {
				// A listener matched by several filters is still called once per posted event.
				if (e.filter.accept(event) && !targets.contains(e.listener)) {
					targets.add(e.listener);
				}
			}
		}
		if (targets.isEmpty()) {
			return;
		}
		Runnable deliver = new Runnable() {
			@Override
			public void run() {
				for (EventListener l : targets) {
					l.onEvent(event);
				}
			}
		};
		// Listeners removed after collection still receive this event, because delivery uses the
		// collected copy.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			deliver.run();
		} else {
			main.post(deliver);
		}
	}
}
