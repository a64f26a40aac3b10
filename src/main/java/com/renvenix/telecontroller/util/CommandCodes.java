package com.renvenix.telecontroller.util;

/** Command values of the radio remote. */
public class CommandCodes {

	/** The release command sent when talking stops by itself (5011 talk, 5005 service call). */
	public static int autoStopCode = 5011;

	/** Route preferences of a navigation request. */
	public static final int NAV_RECOMMEND = 0;
	public static final int NAV_FASTEST = 1;
	public static final int NAV_SHORTEST = 2;
	public static final int NAV_LEAST_TOLL = 3;
	public static final int NAV_AVOID_JAM = 4;
}
