package com.renvenix.golo3.map.fragment;

/**
 * The route layer of the waiting screen: the requester and the responder who took the request,
 * joined by a driving route (see {@link RepairRouteFragment}).
 */
public class TechRouteFragment extends RepairRouteFragment {
}
