// Stand-in for the Baidu Map SDK: a route found by a route search, from its start to its end
// through its steps.
package com.baidu.mapapi.search.core;

import java.util.ArrayList;
import java.util.List;

public class RouteLine<T extends RouteStep> {

	private final RouteNode starting;
	private final RouteNode terminal;
	private final List<T> steps;

	protected RouteLine(RouteNode starting, RouteNode terminal, List<T> steps) {
		this.starting = starting;
		this.terminal = terminal;
		this.steps = new ArrayList<T>(steps);
	}

	public RouteNode getStarting() {
		return starting;
	}

	public RouteNode getTerminal() {
		return terminal;
	}

	public List<T> getAllStep() {
		return steps;
	}

	/** Metres, the sum of the steps. */
	public int getDistance() {
		int sum = 0;
		for (T step : steps) {
			sum += step.getDistance();
		}
		return sum;
	}

	/** Seconds, the sum of the steps. */
	public int getDuration() {
		int sum = 0;
		for (T step : steps) {
			sum += step.getDuration();
		}
		return sum;
	}
}
