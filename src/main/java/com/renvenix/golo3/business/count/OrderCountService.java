package com.renvenix.golo3.business.count;

import com.renvenix.golo3.business.push.BasePushMsg;

/**
 * Unread order news of the mall and of the shop's order tabs, plus the read marks of the
 * problem-car lists. Listeners hear 1 on every change.
 * The counts come from the push handlers (put) and are kept per user; listeners hear 1 on every
 * change.
 */
public class OrderCountService extends BasePushMsg {

	public static final String USER_FIRST = "user_1";
	public static final String USER_SECOND = "user_2";
	public static final String SHOP_FIRST = "shop_1";
	public static final String SHOP_SECOND = "shop_2";
	public static final String SHOP_THIRD = "shop_3";

	public boolean hasUnpaidOrders() {
		return count(USER_FIRST) > 0;
	}

	public boolean hasUnconfirmedOrders() {
		return count(SHOP_FIRST) > 0 || count(USER_SECOND) > 0;
	}

	public void clearUserFirstTabCount() {
		clearCount(USER_FIRST);
	}

	public void clearUserSecondTabCount() {
		clearCount(USER_SECOND);
	}

	public void clearShopFirstTabCount() {
		clearCount(SHOP_FIRST);
	}

	public void clearShopSecondTabCount() {
		clearCount(SHOP_SECOND);
	}

	public void clearShopThirdTabCount() {
		clearCount(SHOP_THIRD);
	}

	public long getMyProblemCarSyncTime() {
		return getTime("my_problem_car");
	}

	public void setMyProblemCarSyncTime(long time) {
		putTime("my_problem_car", time);
	}

	public long getReadMark() {
		return getTime("read_mark");
	}

	public void setReadMark(long mark) {
		putTime("read_mark", mark);
	}
}
