package com.renvenix.golo3.cargroup.fragment;

import com.renvenix.golo3.activity.ViewPagerFragment;

/**
 * The refresh hook of a car-group page, as its ViewPagerFragment host calls it.
 */
interface RefreshCallback extends ViewPagerFragment.RefreshCallback {
}
