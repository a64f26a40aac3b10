package com.renvenix.golo3.self.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.renvenix.golo3.activity.ViewPagerFragment;
import com.renvenix.golo3.self.fragment.cash.BankAccountManagerFragment;

/**
 * Pages of the bank account screen: one BankAccountManagerFragment per title. A screen for one
 * card type (1 personal, 2 company) gives its page that type; the tabbed screen gives each tab its
 * own (1 for the first, 2 for the second). updateAccounts rebuilds the pages after a card was
 * added.
 */
public class BankAccountManagerAdapter extends FragmentStatePagerAdapter {

	private String[] titles;
	private boolean hasBankCard;
	private int bankCardType;

	public BankAccountManagerAdapter(FragmentManager fm, String[] titles, boolean hasBankCard, int bankCardType) {
		super(fm);
		this.titles = titles != null ? titles : new String[0];
		this.hasBankCard = hasBankCard;
		this.bankCardType = bankCardType;
	}

	/** New titles and card type (after a card of that type was added); the pages are built again. */
	public void updateAccounts(String[] titles, boolean hasBankCard, int bankCardType) {
		this.titles = titles != null ? titles : new String[0];
		this.hasBankCard = hasBankCard;
		this.bankCardType = bankCardType;
		notifyDataSetChanged();
	}

	@Override
	public Fragment getItem(int position) {
		Bundle bundle = new Bundle();
		bundle.putInt(ViewPagerFragment.BUNDLE_INDEX_KEY, position);
		bundle.putBoolean("isHaveBankCard", hasBankCard);
		bundle.putInt("bankCardType", bankCardType == 1 || bankCardType == 2 ? bankCardType : position + 1);
		BankAccountManagerFragment fragment = new BankAccountManagerFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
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
