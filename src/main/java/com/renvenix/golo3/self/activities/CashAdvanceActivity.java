/*
 * Hosts the cash-withdrawal pages in a slidable pager chosen by AppConfig.roleType and the
 * bankCardType extra. setupPager reads the cashAdvance text and the card type from the intent and
 * hands both to CashAdvanceAdapter. Sellers get one page for card type 1 or 2, and masters one
 * master-account page. The title bar's confirm button asks the fragment on the current page to
 * validate its input.
 */
package com.renvenix.golo3.self.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.renvenix.golo3.R;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.control.PageChangeListener;
import com.renvenix.golo3.control.SlidingAroundableActivity;
import com.renvenix.golo3.self.adapter.CashAdvanceAdapter;
import com.renvenix.golo3.self.fragment.cash.CashAdvanceFragment;
import com.renvenix.golo3.tools.NetworkUtils;

import java.util.List;

public class CashAdvanceActivity extends SlidingAroundableActivity implements
		PageChangeListener {
	/**
	 * Text from the cashAdvance extra, handed to the adapter; stays empty when the extra is
	 * absent.
	 */
	private String advanceText = "";
	private int accountType = 0;// 账户类型：1--主账户，2--企业主账户
	private CashAdvanceAdapter adapter;
	private int currentPage = 0;// 用于存放当前页
	private int bankCardType = 0;
	private String[] accountNames = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupPager();
	}

	@Override
	protected void rightClick(int right_index) {
		super.rightClick(right_index);
		// Rapid repeat taps are ignored.
		if (NetworkUtils.isFastDoubleClick()) {

		} else {
			List<Fragment> fragments = getSupportFragmentManager().getFragments();
			if (fragments != null) {
				// Picks the fragment at the current page's index in the manager's list.
				Fragment fragment = fragments.get(currentPage);
				if (fragment instanceof CashAdvanceFragment) {
					((CashAdvanceFragment) fragment).validateInput();
				}
			}
		}
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int position) {
		currentPage = position;
		if (AppConfig.roleType.equals(AppConfig.sellerRole)) {
			// For sellers the account type follows the card type, not the page; an unknown card
			// type leaves accountType unchanged.
			switch (bankCardType) {
			case 1:
				accountType = 1;
				break;
			case 2:
				accountType = 2;
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	private void setupPager() {
		Intent intent = getIntent();
		if (intent.hasExtra("cashAdvance")) {
			advanceText = intent.getStringExtra("cashAdvance");
		}
		// Defaults to 0 when absent, which for a seller matches no case in setupByType.
		bankCardType = intent.getIntExtra("bankCardType", 0);
		if (AppConfig.roleType.equals(AppConfig.sellerRole)) {
			setupByType(bankCardType);
		} else if (AppConfig.roleType.equals(AppConfig.masterRole)) {
			adapter = new CashAdvanceAdapter(getSupportFragmentManager(),
					getResources().getStringArray(R.array.bank_account_master),
					advanceText, bankCardType);
			initSlidableFragment(R.string.cash_withdraw_cash, adapter,
					R.drawable.titlebar_sure_icon);
			getTabView().setVisibility(View.GONE);
		}

		setOnPageChangeListener(this);
	}

	/**
	 * Types 1 and 2 each build a single untabbed page with the confirm icon and set the matching
	 * accountType; any other type builds no adapter or pager at all.
	 */
	private void setupByType(int type) {
		switch (type) {
		case 1:
			accountNames = getResources().getStringArray(
					R.array.bank_account_master);
			adapter = new CashAdvanceAdapter(getSupportFragmentManager(),
					accountNames,advanceText, type);
			initSlidableFragment(R.string.cash_withdraw_cash, adapter , R.drawable.titlebar_sure_icon);
			getTabView().setVisibility(View.GONE);
			accountType = 1;
			break;
		case 2:
			accountNames = getResources().getStringArray(
					R.array.bank_account_company_seller);
			adapter = new CashAdvanceAdapter(getSupportFragmentManager(),
					accountNames,advanceText, type);
			initSlidableFragment(R.string.cash_withdraw_cash, adapter , R.drawable.titlebar_sure_icon);
			getTabView().setVisibility(View.GONE);
			accountType = 2;
			break;
		default:
			break;
		}
	}
}
