package com.renvenix.telecontroller.util;

/** The session of the third-party Wi-Fi link; cleared when the link is undone. */
public class SessionUtils {

	private static String session;

	public static void setSession(String value) {
		session = value;
	}
}
