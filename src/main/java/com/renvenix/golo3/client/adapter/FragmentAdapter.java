/*
 * Supplies the pages of a tabbed view pager and chooses the fragment at each position from the
 * action string stored under ACTION_FRAGMENT in the Bundle given to the constructor. The number of
 * pages and their titles come from the titles array, so its length must match the positions that
 * the action handles. Fragment instances are held in fields and reused across getItem calls. Under
 * ACTION_ONLY_CLIENT, the client page gets its own Bundle that switches it to ACTION_SHOW_LIST.
 */
package com.renvenix.golo3.client.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.renvenix.golo3.client.fragment.ClientFragment;
import com.renvenix.golo3.client.fragment.FansFragment;
import com.renvenix.golo3.client.fragment.TechFragment;
import com.renvenix.golo3.tools.LogUtils;
import com.renvenix.golo3.widget.PagerSlidingTabStrip;

import java.io.Serializable;

/**
 * 
 * 类名称：FragmentAdapter.java
 */
public class FragmentAdapter extends FragmentStatePagerAdapter implements PagerSlidingTabStrip.TabSelectionListener, Serializable{

	/**
	 * Bundle key for the action string; the other ACTION_ constants are values compared against it
	 * here and in ClientFragment.
	 */
	public static final String ACTION_FRAGMENT = "action";
	public static final String ACTION_MORE_CHECK = "more_check";
	public static final String ACTION_SHOW_LIST = "show_list";
	public static final String ACTION_SINGLE_CLICK = "show_list_single_click";
	public static final String ACTION_SINGLE = "show_list_single";
	public static final String ACTION_ONLY_CLIENT = "show_only_client";
	/**
	 * Its length is the page count and each entry is a tab title; the constructor neither copies
	 * nor checks it, so a null array makes getCount throw.
	 */
	private String[] pageTitles = null;
	private Bundle arguments = null;
	private ClientFragment clientFragment;
	private FansFragment fansFragment;
	/**
	 * These are created lazily in getItem and kept for the adapter's lifetime, so each position
	 * returns the same instance every time.
	 */
	private TechFragment techFragment;
	
	public FragmentAdapter(Bundle arguments, FragmentManager fm, String[] pageTitles) {
		super(fm);
		this.pageTitles = pageTitles;
		this.arguments = arguments;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return pageTitles[position];
	}	

	/**
	 * Each fragment is created once and cached, and the same arguments Bundle is passed to both.
	 * Positions with no case for the current action return null, for example position 1 under
	 * ACTION_ONLY_CLIENT.
	 */
	@Override
	public Fragment getItem(int position) {
		// A null arguments Bundle throws inside this try, and the method then falls through to
		// return null.
		try {
			// ACTION_SHOW_LIST puts fans first and clients second, while ACTION_SINGLE and
			// ACTION_MORE_CHECK both put clients first and technicians second.
			if (FragmentAdapter.ACTION_SHOW_LIST.equals(arguments.getString(FragmentAdapter.ACTION_FRAGMENT))) {
				switch (position) {
				case 0:
					if (fansFragment == null) {
						fansFragment = new FansFragment();
						fansFragment.setArguments(arguments);
					}
					return fansFragment;
				case 1:
					if (clientFragment == null) {
						clientFragment = new ClientFragment();
						clientFragment.setArguments(arguments);
					}
					return clientFragment;
				}
			} else if (FragmentAdapter.ACTION_SINGLE
					.equals(arguments.getString(FragmentAdapter.ACTION_FRAGMENT))) {
				switch (position) {
				case 0:
					if (clientFragment == null) {
						clientFragment = new ClientFragment();
						clientFragment.setArguments(arguments);
					}
					return clientFragment;
				case 1:
					if (techFragment == null) {
						techFragment = new TechFragment();
						techFragment.setArguments(arguments);
					}
					return techFragment;
				}
			} else if (FragmentAdapter.ACTION_MORE_CHECK
					.equals(arguments.getString(FragmentAdapter.ACTION_FRAGMENT))) {
				switch (position) {
				case 0:
					if (clientFragment == null) {
						clientFragment = new ClientFragment();
						clientFragment.setArguments(arguments);
					}
					return clientFragment;
				case 1:
					if (techFragment == null) {
						techFragment = new TechFragment();
						techFragment.setArguments(arguments);
					}
					return techFragment;
				}
			} else if(FragmentAdapter.ACTION_ONLY_CLIENT.equals(arguments.getString(FragmentAdapter.ACTION_FRAGMENT))){
				switch (position) {
				case 0:
					if (clientFragment == null) {
						// A fresh Bundle makes ClientFragment take its show-list path, which
						// displays groups unfiltered; none of the caller's other extras reach this
						// fragment.
						Bundle bundle = new Bundle();
						bundle.putString(FragmentAdapter.ACTION_FRAGMENT,FragmentAdapter.ACTION_SHOW_LIST);
						clientFragment = new ClientFragment();
						clientFragment.setArguments(bundle);
						LogUtils.log("sssss", "ACTION_ONLY_CLIENT");
					}
					return clientFragment;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached when the action or position has no case, or when an exception was caught above.
		return null;
	}

	@Override
	public int getCount() {
		// Must not be larger than the positions handled for the action, or the pager receives null
		// fragments.
		return pageTitles.length;
	}

}
