package com.renvenix.golo3.business.order;

import com.renvenix.golo3.business.push.BasePushMsg;

/**
 * Unread order news of the user's order lists (pushed when an order changes state), one count
 * per kind of news; the order lists clear the kinds they show. Also the news of the mall's and
 * the shop's order tabs, the read marks of the problem-car lists and the red dots of the
 * red-packet screen. Listeners hear 1 on every change.
 * The counts come from the push handlers (put) and are kept per user; listeners hear 1 on every
 * change.
 */
public class OrderCountService extends BasePushMsg {

	/** Kinds of order news, as the order push handler puts them. */
	public static final String UNPAID = "unpaid";
	public static final String PAID = "paid";
	public static final String FINISHED = "finished";
	public static final String REJECTED = "rejected";
	public static final String PAID_REPAIR = "paid_repair";
	public static final String EVALUATE_REPAIR = "evaluate_repair";
	public static final String EXECUTING_BUSINESS = "executing_business";
	public static final String EVALUATE_BUSINESS = "evaluate_business";
	public static final String REFUSED_BUSINESS = "refused_business";
	public static final String PAID_CERTIFICATION = "paid_certification";
	public static final String REFUSED_CERTIFICATION = "refused_certification";
	public static final String MALL = "mall";
	public static final String CAR_SERVICE = "car_service";
	/** The order tabs of the mall and of the shop, as the order list push handler puts them. */
	public static final String USER_FIRST = "user_1";
	public static final String USER_SECOND = "user_2";
	public static final String SHOP_FIRST = "shop_1";
	public static final String SHOP_SECOND = "shop_2";
	public static final String SHOP_THIRD = "shop_3";

	public boolean hasNewOrder() {
		return count() > 0;
	}

	public boolean hasNewUnpaidOrder() {
		return count(UNPAID) > 0;
	}

	public boolean hasNewPaidOrder() {
		return count(PAID) > 0;
	}

	public boolean hasNewFinishedOrder() {
		return count(FINISHED) > 0;
	}

	public boolean hasNewRejectedOrder() {
		return count(REJECTED) > 0;
	}

	public boolean hasNewPaidRepairOrder() {
		return count(PAID_REPAIR) > 0;
	}

	public boolean hasNewEvaluateRepairOrder() {
		return count(EVALUATE_REPAIR) > 0;
	}

	public boolean hasNewExecutingBusinessOrder() {
		return count(EXECUTING_BUSINESS) > 0;
	}

	public boolean hasNewEvaluateBusinessOrder() {
		return count(EVALUATE_BUSINESS) > 0;
	}

	public boolean hasNewRefusedBusinessOrder() {
		return count(REFUSED_BUSINESS) > 0;
	}

	public boolean hasNewPaidCertificationOrder() {
		return count(PAID_CERTIFICATION) > 0;
	}

	public boolean hasNewRefusedCertificationOrder() {
		return count(REFUSED_CERTIFICATION) > 0;
	}

	public boolean hasMallFirstTabMessage() {
		return count(UNPAID) > 0;
	}

	public boolean hasMallSecondTabMessage() {
		return count(PAID) > 0 || count(FINISHED) > 0;
	}

	public boolean hasCarServiceFirstTabMessage() {
		return count(PAID_REPAIR) > 0;
	}

	public boolean hasCarServiceSecondTabMessage() {
		return count(EXECUTING_BUSINESS) > 0;
	}

	public boolean hasCarServiceThirdTabMessage() {
		return count(EVALUATE_REPAIR) > 0 || count(EVALUATE_BUSINESS) > 0;
	}

	public boolean hasPendingPayments() {
		return count(UNPAID) > 0;
	}

	public boolean hasPendingOrders() {
		return count(PAID) > 0 || count(EXECUTING_BUSINESS) > 0;
	}

	public boolean hasPendingEvaluations() {
		return count(EVALUATE_REPAIR) > 0 || count(EVALUATE_BUSINESS) > 0;
	}

	/* the order lists clear the news they show */
	public void updateUnpaidBuyCount() {
		clearCount(UNPAID);
	}

	public void updateUnusedBuyCount() {
		clearCount(PAID);
	}

	public void updateAllBuyCount() {
		clearCount(FINISHED);
		clearCount(REJECTED);
	}

	public void updateStatus12BuyCount() {
		clearCount(PAID_CERTIFICATION);
	}

	public void updateStatus12CarCount() {
		clearCount(REFUSED_CERTIFICATION);
	}

	public void updateAllCarCount() {
		clearCount(PAID_REPAIR);
	}

	public void updateUnusedBusinessCount() {
		clearCount(EXECUTING_BUSINESS);
	}

	public void updateAllBusinessCount() {
		clearCount(REFUSED_BUSINESS);
	}

	public void updateUnpaidCommentCount() {
		clearCount(EVALUATE_REPAIR);
	}

	public void updateUnusedCommentCount() {
		clearCount(EVALUATE_BUSINESS);
	}

	public void updateAllCommentCount() {
		clearCount(EVALUATE_REPAIR);
		clearCount(EVALUATE_BUSINESS);
	}

	/* the order tabs of the mall and of the shop */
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

	/* the read marks of the problem-car lists */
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

	/** Re-reads the counts for the user now logged in. */
	public void refreshCount() {
		load();
		fireEvent(MSG_CHANGE);
	}

	/*
	 * the red dots of the red-packet screen: a dot shows while a red packet was got, set or
	 * expired after the time the user last looked at that list
	 */
	private boolean newerThanSeen(String kind) {
		return getTime("latest_" + kind) > getTime("seen_" + kind);
	}

	/** The push handlers note the time of the newest red packet of a kind ("get", "set", "expired"). */
	public void putLatestTime(String kind, long time) {
		if (time > getTime("latest_" + kind))
			putTime("latest_" + kind, time);
	}

	public boolean isShowGetRedDot() {
		return newerThanSeen("get");
	}

	public boolean isShowSetRedDot() {
		return newerThanSeen("set");
	}

	public boolean isShowExpiredRedDot() {
		return newerThanSeen("expired");
	}

	public void setGetRedTime(long time) {
		putTime("seen_get", time);
	}

	public void setSetRedTime(long time) {
		putTime("seen_set", time);
	}

	public void setExpiredRedTime(long time) {
		putTime("seen_expired", time);
	}
}
