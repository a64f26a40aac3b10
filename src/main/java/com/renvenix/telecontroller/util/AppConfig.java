package com.renvenix.telecontroller.util;

/**
 * State of the radio remote shared by its screens and the link service: the radio's address, the
 * login settings it reports (action 5021), the channel mode and the navigation preference.
 */
public class AppConfig {

	/** The radio's address (the "golomi" preference "ip" replaces it when saved). */
	public static String radioHost = "";
	/** Address typed in the settings; the link reconnects to it. */
	public static String serverIp = "";
	/** Where the talk audio is streamed (the radio's address). */
	public static String streamTarget = "";

	public static int bufferSize = 0;
	public static String talkName = null;
	public static int uid = 0;
	public static boolean mediaPlayer = false;
	/** true: car group channel mode; false: people nearby. */
	public static boolean model = false;
	public static boolean isConnectKf = false;

	public static boolean isCarGroupMode = false;
	public static boolean isServiceConnected = false;
	public static boolean isTalkingSelf = false;
	public static boolean isMediaPlaying = false;

	/** Route preference sent with a navigation (CommandCodes.NAV_*). */
	public static int navMode = CommandCodes.NAV_RECOMMEND;
}
