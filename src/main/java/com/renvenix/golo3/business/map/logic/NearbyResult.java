package com.renvenix.golo3.business.map.logic;

import com.renvenix.golo3.interfaces.map.model.LBSNearByUserInfo;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * Shared handling of the nearby replies: fills the type's map, moves its page and fires the
 * type's event with "suc", "empty" (nothing on the first page), "no_more" or "fal".
 */
final class NearbyResult {
	private NearbyResult() {
	}

	static void deliver(FindNearbyLogic logic, int type, int event, LinkedHashMap<String, LBSNearByUserInfo> target,
			int action, int status, List<LBSNearByUserInfo> result) {
		if (action != 4 || status != 0) {
			logic.fireEvent(event, "fal");
			return;
		}
		boolean firstPage = logic.pageIndexes == null || logic.pageIndexes[type] <= 1;
		if (result == null || result.isEmpty()) {
			logic.fireEvent(event, firstPage && target.isEmpty() ? "empty" : "no_more");
			return;
		}
		logic.putUsers(target, result);
		if (logic.pageIndexes != null)
			logic.pageIndexes[type]++;
		logic.fireEvent(event, "suc");
	}
}
