package com.renvenix.golo3.favorite.fragment;

import com.renvenix.golo3.activity.ViewPagerFragment;

/**
 * Reload asked by the page (its failure or no-data view): loads the first page again.
 */
class FavAiFragmentCallback implements ViewPagerFragment.OnPageReloadListener {

	private final FavAiFragment fragment;

	FavAiFragmentCallback(FavAiFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPageReload() {
		fragment.onRefresh();
	}

	@Override
	public void onReload() {
		fragment.onRefresh();
	}
}
