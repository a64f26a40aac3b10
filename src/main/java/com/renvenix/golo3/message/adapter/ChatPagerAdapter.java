/*
 * Shows a fixed list of prebuilt page views in a ViewPager, adding each view to the pager when its
 * page is created and removing it when the page is dropped.
 */
package com.renvenix.golo3.message.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Pages of the face and option grids under the chat input.
 */
public class ChatPagerAdapter extends PagerAdapter {

	private final ArrayList<View> views;

	public ChatPagerAdapter(ArrayList<View> views) {
		// A null list gives zero pages.
		this.views = views == null ? new ArrayList<View>() : views;
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = views.get(position);
		// A view can have only one parent, so it is detached first; addView would throw otherwise.
		if (view.getParent() != null) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
