package com.renvenix.golo3.helper.service;

/**
 * Mode bytes of a full-vehicle examination for the native engine (CarDiag.setDiagModeJNI).
 * Layout as the other modes: 0x2A, the function byte, the number of systems, then the system ids.
 */
public class DiagMode {

	/** Function byte of the full-vehicle examination (0x03 is the fast one, 0x08/0x09 the clears). */
	public static final byte FUNCTION_ALL = 0x02;

	/**
	 * The system types of each group, as the result's parser (ParserFaultAndDataStreamUtil) files
	 * them: seven engine types, six safety types, and the body group takes every other type (the
	 * six left up to 19; its report with no fault lists seven, six and six systems).
	 */
	private static final byte[] ENGINE = { 1, 2, 3, 4, 5, 7, 15 };
	private static final byte[] SAFETY = { 6, 8, 11, 12, 13, 18 };
	private static final byte[] BODY = { 9, 10, 14, 16, 17, 19 };

	/**
	 * allType is the category chosen in InspectAllChoiceActivity (the codes of the parser's
	 * report with no fault): 1 engine, 2 safety, 3 body, 4 engine and safety, 5 engine and body,
	 * 6 safety and body; 7 or any other value examines all three. For example 2 gives
	 * {2A 02 06 06 08 0B 0C 0D 12}.
	 */
	public static byte[] getModeArray(int allType) {
		byte[][] groups;
		switch (allType) {
		case 1: groups = new byte[][] { ENGINE }; break;
		case 2: groups = new byte[][] { SAFETY }; break;
		case 3: groups = new byte[][] { BODY }; break;
		case 4: groups = new byte[][] { ENGINE, SAFETY }; break;
		case 5: groups = new byte[][] { ENGINE, BODY }; break;
		case 6: groups = new byte[][] { SAFETY, BODY }; break;
		default: groups = new byte[][] { ENGINE, SAFETY, BODY }; break;
		}
		int count = 0;
		for (byte[] group : groups) {
			count += group.length;
		}
		byte[] mode = new byte[3 + count];
		mode[0] = 0x2a;
		mode[1] = FUNCTION_ALL;
		mode[2] = (byte) count;
		int at = 3;
		for (byte[] group : groups) {
			System.arraycopy(group, 0, mode, at, group.length);
			at += group.length;
		}
		return mode;
	}
}
