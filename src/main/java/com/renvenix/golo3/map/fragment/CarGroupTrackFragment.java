package com.renvenix.golo3.map.fragment;

/**
 * The car-group track page's state that the chat reads: while the page is on screen
 * (setHiddenHint) the voice messages of its group (groupId) play at once. The tree holds no such
 * page any more (the car-group track map is CarGroupShareTrackActivity, which the chat checks
 * itself), so nothing sets them and the chat's check stays off.
 */
public class CarGroupTrackFragment {

	/** The page is on screen. */
	public static boolean setHiddenHint;
	/** The group whose tracks the page shows. */
	public static String groupId;
}
