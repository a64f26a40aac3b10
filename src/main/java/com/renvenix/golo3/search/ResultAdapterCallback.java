package com.renvenix.golo3.search;

import com.renvenix.golo3.customize.emergency.CustomizeEmergencyAdapter;

/**
 * The custom emergency search results' side of the adapter callback (the adapter asks nothing of
 * it).
 */
class ResultAdapterCallback implements CustomizeEmergencyAdapter.AdapterCallback {

	private final SearchCustomizeEmergencyResultFragment fragment;

	ResultAdapterCallback(SearchCustomizeEmergencyResultFragment fragment) {
		this.fragment = fragment;
	}
}
