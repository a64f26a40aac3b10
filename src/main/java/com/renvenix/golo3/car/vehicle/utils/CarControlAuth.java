package com.renvenix.golo3.car.vehicle.utils;

/**
 * Encrypts the content of a remote car-control command (VehicleControlActivity.getOrderContent).
 * The cipher lives in the native library "CarControlAuth", which the project does not ship. While
 * that library is missing no cipher bytes are written and encrypt answers 0, so the command carries
 * no valid content and the server refuses it.
 */
public class CarControlAuth {

	private static boolean loaded;

	static {
		try {
			System.loadLibrary("CarControlAuth");
			loaded = true;
		} catch (UnsatisfiedLinkError e) {
			loaded = false;
		}
	}

	/**
	 * Encrypts the first length bytes of data into out.
	 *
	 * @return how many bytes of out hold the cipher text
	 */
	public static int encrypt(byte[] data, int length, byte[] out) {
		if (!loaded) {
			return 0;
		}
		return nativeEncrypt(data, length, out);
	}

	private static native int nativeEncrypt(byte[] data, int length, byte[] out);
}
