/*
 * Supplies the pages of a shop's home pager; FragmentStatePagerAdapter asks getItem for a new
 * fragment whenever a page is needed. The page count follows the titles array, but getItem chooses
 * the fragment by position alone: 0 is the chat, 1 is the shop information, and every later
 * position is the services page. Each page's arguments hold the same chat room and roles plus its
 * own index.
 */
package com.renvenix.golo3.shop.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.renvenix.golo3.activity.ViewPagerFragment;
import com.renvenix.golo3.control.BaseFragment;
import com.renvenix.golo3.message.view.MessageChatFragment;
import com.renvenix.golo3.shop.fragment.CommercialAffairsFragment;
import com.renvenix.golo3.shop.fragment.LaunchShopInformationFragment;
import com.renvenix.golo3.shop.fragment.ShopInformationFragment;

import message.business.MessageParameters;
import message.model.ChatRoom;

/**
 * Pages of a shop's home (one per title): chat with the shop, the shop itself (the merchant
 * rooms get their own shop page), and its services. Every page gets the chat room, the roles and
 * its index.
 */
public class ShopDetailFragmentAdapter extends FragmentStatePagerAdapter {

	private final String[] titles;
	private final ChatRoom chatRoom;
	private final String roles;

	public ShopDetailFragmentAdapter(FragmentManager fm, String[] titles, ChatRoom chatRoom, String roles) {
		super(fm);
		// A null titles array gives a pager with no pages.
		this.titles = titles != null ? titles : new String[0];
		this.chatRoom = chatRoom;
		this.roles = roles;
	}

	@Override
	public Fragment getItem(int position) {
		Bundle bundle = new Bundle();
		bundle.putParcelable("ChatRoom", chatRoom);
		bundle.putString("Roles", roles);
		bundle.putInt(ViewPagerFragment.BUNDLE_INDEX_KEY, position);
		try {
			switch (position) {
			case 0:
				return BaseFragment.newInstance(bundle, MessageChatFragment.class);
			// A room whose id equals MERCHANT_ID or MERCHANT_AGENT_ID gets
			// LaunchShopInformationFragment at position 1. Any other room, or a null room, gets
			// ShopInformationFragment.
			case 1:
				if (chatRoom != null && (MessageParameters.MERCHANT_ID.equals(chatRoom.getId())
						|| MessageParameters.MERCHANT_AGENT_ID.equals(chatRoom.getId()))) {
					return BaseFragment.newInstance(bundle, LaunchShopInformationFragment.class);
				}
				return BaseFragment.newInstance(bundle, ShopInformationFragment.class);
			// With four titles, positions 2 and 3 both get a CommercialAffairsFragment.
			default:
				return BaseFragment.newInstance(bundle, CommercialAffairsFragment.class);
			}
		} catch (Exception e) {
			// If the fragment cannot be created, the stack trace is printed and null is returned
			// to the pager.
			e.printStackTrace();
			return null;
		}
	}

	@Override
	public int getCount() {
		return titles.length;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles[position];
	}
}
