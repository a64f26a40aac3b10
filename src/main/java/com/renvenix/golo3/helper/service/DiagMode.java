package com.renvenix.golo3.helper.service;

/**
 * Mode bytes of a full-vehicle examination for the native engine (CarDiag.setDiagModeJNI).
 * Layout as the other modes: 0x2A, the function byte, the number of systems, then the system ids.
 */
public class DiagMode {

	/** Function byte of the full-vehicle examination (0x03 is the fast one, 0x08/0x09 the clears). */
	public static final byte FUNCTION_ALL = 0x02;

	/** The systems a full examination may cover, in the order of the one-key clear list. */
	private static final byte[] SYSTEMS = { 0x01, 0x02, 0x03, 0x04, 0x05, 0x08, 0x0b };

	/**
	 * allType is the number of systems to examine, counted from the start of the list; a value
	 * outside 1..7 examines them all. For example 7 gives {2A 02 07 01 02 03 04 05 08 0B}.
	 */
	public static byte[] getModeArray(int allType) {
		int count = (allType <= 0 || allType > SYSTEMS.length) ? SYSTEMS.length : allType;
		byte[] mode = new byte[3 + count];
		mode[0] = 0x2a;
		mode[1] = FUNCTION_ALL;
		mode[2] = (byte) count;
		System.arraycopy(SYSTEMS, 0, mode, 3, count);
		return mode;
	}
}
