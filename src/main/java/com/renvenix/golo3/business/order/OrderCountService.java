package com.renvenix.golo3.business.order;

import com.renvenix.golo3.business.push.BasePushMsg;

/**
 * Unread order news of the user's order lists (pushed when an order changes state), one count
 * per kind of news; the order lists clear the kinds they show. Listeners hear 1 on every change.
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
}
