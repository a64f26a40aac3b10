/*
 * Routes the pull gestures of one of three wallet pages to that page. Only one fragment field is
 * set, by whichever constructor was used, and both handlers check the fields in the same order.
 * Refresh starts the list over, and load-more raises the page counter and asks for 10 more rows.
 * The page counters are shared with the fragments and the tab listeners, which reset them.
 */
package com.renvenix.golo3.setting.fragment;

import com.renvenix.golo3.widget.KJRefreshListener;

/**
 * Pull gestures of the wallet lists: pull-down starts the current tab over, pull-up loads its
 * next page of 10.
 */
class WalletRefreshListener implements KJRefreshListener {

	private RedEnvelopesFragment redFragment;
	private CashFragmentNew cashFragment;
	private CashRechargeFragment rechargeFragment;

	WalletRefreshListener(RedEnvelopesFragment fragment) {
		this.redFragment = fragment;
	}

	WalletRefreshListener(CashFragmentNew fragment) {
		this.cashFragment = fragment;
	}

	WalletRefreshListener(CashRechargeFragment fragment) {
		this.rechargeFragment = fragment;
	}

	@Override
	public void onRefresh() {
		if (redFragment != null) {
			redFragment.onPageReload();
		} else if (cashFragment != null) {
			cashFragment.onRefresh();
		} else if (rechargeFragment != null) {
			rechargeFragment.refreshing = true;
			rechargeFragment.pageNo = 1;
			rechargeFragment.requestRedList("1", "10", rechargeFragment.channelType);
		}
	}

	@Override
	public void onLoadMore() {
		if (redFragment != null) {
			redFragment.loadingMore = true;
			redFragment.pageIndex++;
			String page = String.valueOf(redFragment.pageIndex);
			// displayType "2" lists expired packets, which are asked for without a role.
			if ("2".equals(redFragment.displayType)) {
				redFragment.loadExpiredList(page, "10");
			} else {
				redFragment.loadRedList(page, "10", redFragment.roleType);
			}
		} else if (cashFragment != null) {
			cashFragment.isLoadingMore = true;
			cashFragment.pageIndex++;
			// The cash list takes a row offset instead of a page number: pageIndex going from 0 to
			// 1 sends offset "10", so rows 10 to 19 come next. Tab type "2" is asked for as type
			// "3".
			String offset = String.valueOf(cashFragment.pageIndex * 10);
			cashFragment.loadCashList(offset, "10", "2".equals(cashFragment.currentType) ? "3" : cashFragment.defaultType);
		} else if (rechargeFragment != null) {
			rechargeFragment.loadingMore = true;
			rechargeFragment.pageNo++;
			rechargeFragment.requestRedList(String.valueOf(rechargeFragment.pageNo), "10", rechargeFragment.channelType);
		}
	}
}
