/*
 * Receives nearby-search results and routes them by the fragment's current page. Car-group results
 * are taken only on page 4, and FindNearbyLogic results only when the event id matches the page.
 * Each accepted result ends the scan display and is copied into that page's list field on the
 * fragment. The list is then passed to runSearch with the page's marker icon, the sex filter, the
 * distance and a tag.
 */
package com.renvenix.golo3.map.fragment;

import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.im.discover.cargroup.CarGroupNearbyLogic;
import com.renvenix.golo3.business.map.logic.FindNearbyLogic;
import com.renvenix.golo3.interfaces.map.model.LBSNearByUserInfo;
import com.renvenix.golo3.tools.MessageListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Answers of the nearby searches: the page whose search it was (people 0 and technicians 2 by
 * event 0 or 1, cars by 4, shops by 3, car groups by the group logic) keeps the list and puts it
 * on the map; the scan stops.
 */
class FindNearbyCallback implements MessageListener {

	private final FindNearbyMapFragment fragment;

	FindNearbyCallback(FindNearbyMapFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onMessageReceive(Object sender, int msgId, Object... args) {
		// Results are dropped if they arrive after the fragment has left its activity or before
		// the scan view exists.
		if (fragment.getActivity() == null || fragment.scanBg == null) {
			return;
		}
		// The first argument is read as a state text, and "fal" marks a failed location; with no
		// arguments the state is empty.
		String state = args != null && args.length > 0 ? String.valueOf(args[0]) : "";
		int page = fragment.pageIndex;
		if (sender instanceof CarGroupNearbyLogic) {
			if (page != 4) {
				return;
			}
			fragment.bindViews(false);
			fragment.groupList = ((CarGroupNearbyLogic) sender).getNearbyGroupList();
			fragment.runSearch(R.drawable.findnearby_repair, fragment.sexFilter, fragment.searchDistance, "group", fragment.groupList);
			return;
		}
		if (!(sender instanceof FindNearbyLogic)) {
			return;
		}
		FindNearbyLogic logic = (FindNearbyLogic) sender;
		boolean mine;
		switch (msgId) {
		case 0:
		case 1:
			// Events 0 and 1 both serve the people page and the technician page.
			mine = page == 0 || page == 2;
			break;
		case 4:
			mine = page == 1;
			break;
		case 3:
			mine = page == 3;
			break;
		default:
			mine = false;
			break;
		}
		if (!mine) {
			return;
		}
		fragment.bindViews(false);
		// A failed location stops the scan with a toast and leaves the previous list in place.
		if ("fal".equals(state)) {
			Toast.makeText(fragment.context, R.string.find_nearby_location_fail, Toast.LENGTH_SHORT).show();
			return;
		}
		switch (page) {
		case 0:
			// Event 1 takes the others map and event 0 the users map; if that map is empty,
			// friends are used instead.
			fragment.userList = list(msgId == 1 ? logic.nearbyOthers : logic.nearbyUsers, logic.nearbyFriends);
			fragment.runSearch(R.drawable.findnearby_user, fragment.sexFilter, fragment.searchDistance, "user", fragment.userList);
			break;
		case 2:
			fragment.artificerList = list(msgId == 1 ? logic.nearbyOthers : logic.nearbyUsers, logic.nearbyFriends);
			fragment.runSearch(R.drawable.findnearby_artificer, fragment.sexFilter, fragment.searchDistance, "artificers", fragment.artificerList);
			break;
		case 1:
			// Cars come from friends, falling back to others when friends are empty.
			fragment.carList = list(logic.nearbyFriends, logic.nearbyOthers);
			fragment.runSearch(R.drawable.findnearby_car, fragment.sexFilter, fragment.searchDistance, "cars", fragment.carList);
			break;
		case 3:
			fragment.repairList = list(logic.nearbyGroups, null);
			fragment.runSearch(R.drawable.findnearby_repair, fragment.sexFilter, fragment.searchDistance, "repair", fragment.repairList);
			break;
		default:
			break;
		}
	}

	/** The map's people; the special app keeps them in the other map, so that one serves when this is empty. */
	private static List<LBSNearByUserInfo> list(Map<String, LBSNearByUserInfo> map, Map<String, LBSNearByUserInfo> other) {
		// An empty or null first map and a null other gives an empty list, never null; otherwise
		// the result is a new list of the chosen map's values.
		if ((map == null || map.isEmpty()) && other != null) {
			map = other;
		}
		return map == null ? new ArrayList<LBSNearByUserInfo>() : new ArrayList<LBSNearByUserInfo>(map.values());
	}
}
