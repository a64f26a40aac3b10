package com.renvenix.golo3.business.push;

/**
 * Marks the car groups of mine that have new shared data (posts, tracks, reports) not yet seen.
 */
public class GroupNewDataLogic extends BasePushMsg {

	public boolean haveNewData4GidMyCarGroup(String groupId) {
		return getCount(groupId) > 0;
	}

}
