// Stand-in for the Baidu Map SDK: receives the answers of a RoutePlanSearch.
package com.baidu.mapapi.search.route;

public interface OnGetRoutePlanResultListener {

	void onGetWalkingRouteResult(WalkingRouteResult result);

	void onGetTransitRouteResult(TransitRouteResult result);

	void onGetDrivingRouteResult(DrivingRouteResult result);

	/** The stand-in makes no cross-city transit search. */
	default void onGetMassTransitRouteResult(MassTransitRouteResult result) {
	}

	/** The stand-in makes no indoor search. */
	default void onGetIndoorRouteResult(IndoorRouteResult result) {
	}

	/** The stand-in makes no riding search. */
	default void onGetBikingRouteResult(BikingRouteResult result) {
	}
}
