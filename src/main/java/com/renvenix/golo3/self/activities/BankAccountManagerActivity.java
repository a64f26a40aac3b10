/*
 * Lets a user add a withdrawal bank account on a paged screen whose pages depend on
 * AppConfig.roleType and on whether a card already exists. Sellers without a card get tabbed
 * pages, sellers with a card one page for their card type, and masters one master-account page.
 * The title bar's confirm button asks the fragment on the current page to submit with the current
 * accountType. The shared BankAccountLogic reports back through onMessageReceive with message id
 * 2. A successful add disables further submission for that type, rebuilds the pages for it and
 * returns the new card state to the caller.
 */
package com.renvenix.golo3.self.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.im.mine.logic.BankAccountLogic;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.control.PageChangeListener;
import com.renvenix.golo3.control.SlidingAroundableActivity;
import com.renvenix.golo3.self.adapter.BankAccountManagerAdapter;
import com.renvenix.golo3.self.fragment.cash.BankAccountManagerFragment;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.tools.NetworkUtils;
import com.renvenix.golo3.tools.ServiceLocator;

import java.util.List;

@SuppressWarnings("unused")
public class BankAccountManagerActivity extends SlidingAroundableActivity
		implements PageChangeListener, MessageListener {
	private int accountType = 0;// 账户类型：1--主账户，2--企业主账户
	private BankAccountManagerAdapter adapter;
	private int currentPage = 0;// 用于存放当前页
	private boolean masterAvailable = true;// 主账户可用，false--不可用
	private boolean companyAvailable = true;// 企业账户可用，false--不可用
	/**
	 * Both come from the launching intent; bankCardType 1 or 2 selects a single fixed page, and
	 * any other value selects the seller's tabbed layout.
	 */
	private boolean hasBankCard = false;
	private int bankCardType = 0;
	/**
	 * Tab titles currently shown; reassigned when the pager is built and again after a successful
	 * add.
	 */
	private String[] accountNames = null;

	// 服务控制类
	private BankAccountLogic accountLogic;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		hasBankCard = intent.getBooleanExtra("isHaveBankCard", false);
		bankCardType = intent.getIntExtra("bankCardType", 0);

		setupPages();
	}

	@Override
	protected void rightClick(int right_index) {
		super.rightClick(right_index);
		// Rapid repeat taps are ignored.
		if (NetworkUtils.isFastDoubleClick()) {

		} else {
			List<Fragment> fragments = getSupportFragmentManager().getFragments();
			if (fragments != null) {
				// Picks the fragment at the current page's index in the manager's list, so
				// submission reaches the visible page when that list follows the pager order.
				Fragment fragment = fragments.get(currentPage);
				if (fragment instanceof BankAccountManagerFragment) {
					((BankAccountManagerFragment) fragment)
							.submitAccount(accountType);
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
		// Only sellers switch account type by page; masters keep the accountType of 1 set during
		// setup.
		if (AppConfig.roleType.equals(AppConfig.sellerRole)) {
			if (hasBankCard) {
				// With a card the type is fixed by bankCardType whatever the page; types 1 and 2
				// show the confirm icon only while that account can still be added.
				switch (bankCardType) {
				case 1:
					accountType = 1;
					if (masterAvailable) {
						resetTitleRightMenu(R.drawable.titlebar_sure_icon);
					} else {
						resetTitleRightMenu();
					}
					break;
				case 2:
					accountType = 2;
					if (companyAvailable) {
						resetTitleRightMenu(R.drawable.titlebar_sure_icon);
					} else {
						resetTitleRightMenu();
					}
					break;
				default:
					// An unknown card type falls back to the position-based mapping.
					updateMenu(position);
					break;
				}
			} else {
				updateMenu(position);
			}
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onMessageReceive(Object obj, int msgId, Object... args) {
		// Only message 2 from BankAccountLogic is handled, the id registered in setupPages.
		if (obj instanceof BankAccountLogic) {
			switch (msgId) {
			case 2:
				if (AppConfig.roleType.equals(AppConfig.sellerRole)) {
					// args[0] equal to "0" is treated as success; any other value leaves the
					// screen unchanged.
					if (args != null && ((String) args[0]).equals("0")) {
						Toast.makeText(BankAccountManagerActivity.this,
								getResources().getString(R.string.add_successful),
								Toast.LENGTH_LONG).show();
						// Example: a seller adds a company account with accountType 2, so the
						// company titles replace the tabs, companyAvailable becomes false and the
						// confirm icon is removed.
						if (accountType == 1) {
							accountNames = getResources().getStringArray(
									R.array.bank_account_master);
							masterAvailable = false;
							resetTitleRightMenu();
						} else if (accountType == 2) {
							accountNames = getResources()
									.getStringArray(
											R.array.bank_account_company_seller);
							companyAvailable = false;
							resetTitleRightMenu();
						}

						if (adapter != null) {
							adapter.updateAccounts(accountNames, true, accountType);
							// Keeps every remaining page alive, one fewer than the page count.
							getPagerView().setOffscreenPageLimit(
									accountNames.length - 1);
							notifyDataSetChanged(adapter);
							getTabView().setVisibility(View.GONE);

							// The caller receives the new card state, but only when an adapter
							// exists.
							Intent data = new Intent();
							data.putExtra("isHaveBankCard", true);
							data.putExtra("bankCardType", accountType);
							setResult(RESULT_OK, data);
						}
					}
				}
				break;
			default:
				break;
			}
		}
	}

	private void setupPages() {
		// Only the seller and master roles build a pager; for any other role no adapter is
		// created.
		if (AppConfig.roleType.equals(AppConfig.sellerRole)) {
			if (hasBankCard) {
				setupByType(bankCardType);
			} else {
				accountNames = getResources().getStringArray(
						R.array.bank_account_seller);
				adapter = new BankAccountManagerAdapter(
						getSupportFragmentManager(), accountNames,
						hasBankCard, bankCardType);
				initSlidableFragment(R.string.cash_manager, adapter,
						R.drawable.titlebar_sure_icon);
				getPagerView().setOffscreenPageLimit(2);
				// Starts on page 0, which updateMenu maps to the master account, matching
				// accountType 1.
				getPagerView().setCurrentItem(0);
				accountType = 1;
			}
		} else if (AppConfig.roleType.equals(AppConfig.masterRole)) {
			adapter = new BankAccountManagerAdapter(getSupportFragmentManager(),
					getResources().getStringArray(R.array.bank_account_master),
					hasBankCard, bankCardType);
			initSlidableFragment(R.string.cash_manager, adapter,
					R.drawable.titlebar_sure_icon);
			getTabView().setVisibility(View.GONE);
			accountType = 1;
		}

		setOnPageChangeListener(this);

		// Registration for message id 2 here is paired with removeListener in onDestroy.
		accountLogic = ServiceLocator.get(BankAccountLogic.class);
		accountLogic.addListener(this, 2);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The shared logic outlives this screen, so the listener is removed with it.
		accountLogic.removeListener(this);
	}

	/**
	 * Builds the pager for a seller who already has a card. Types 1 and 2 get a single untabbed
	 * page with no confirm icon passed to initSlidableFragment. Any other type falls back to the
	 * tabbed seller layout used when no card exists.
	 */
	private void setupByType(int type) {
		switch (type) {
		case 1:
			accountNames = getResources().getStringArray(
					R.array.bank_account_master);
			adapter = new BankAccountManagerAdapter(getSupportFragmentManager(),
					accountNames, hasBankCard, type);
			initSlidableFragment(R.string.cash_manager, adapter);
			getTabView().setVisibility(View.GONE);
			accountType = 1;
			break;
		case 2:
			accountNames = getResources().getStringArray(
					R.array.bank_account_company_seller);
			adapter = new BankAccountManagerAdapter(getSupportFragmentManager(),
					accountNames, hasBankCard, type);
			initSlidableFragment(R.string.cash_manager, adapter);
			getTabView().setVisibility(View.GONE);
			accountType = 2;
			break;
		default:
			accountNames = getResources().getStringArray(
					R.array.bank_account_seller);
			adapter = new BankAccountManagerAdapter(getSupportFragmentManager(),
					accountNames, hasBankCard, type);
			initSlidableFragment(R.string.cash_manager, adapter,
					R.drawable.titlebar_sure_icon);
			getPagerView().setOffscreenPageLimit(2);
			getPagerView().setCurrentItem(0);
			accountType = 1;
			break;
		}
	}

	/**
	 * Maps the tab position to an account type, 0 to master (1) and 1 to company (2). The confirm
	 * icon is shown only if that account can still be added; other positions change nothing.
	 */
	private void updateMenu(int position) {
		if (position == 0) {
			accountType = 1;
			if (masterAvailable) {
				resetTitleRightMenu(R.drawable.titlebar_sure_icon);
			} else {
				resetTitleRightMenu();
			}
		} else if (position == 1) {
			accountType = 2;
			if (companyAvailable) {
				resetTitleRightMenu(R.drawable.titlebar_sure_icon);
			} else {
				resetTitleRightMenu();
			}
		}
	}

}
