/*
 * Declares the one method a pager adapter implements: the Fragment for a given page position.
 */
package com.renvenix.golo3.six.control;

import android.support.v4.app.Fragment;

public abstract class BaseFragmentPagerAdapter {
	public abstract Fragment getItem(int position);
}
