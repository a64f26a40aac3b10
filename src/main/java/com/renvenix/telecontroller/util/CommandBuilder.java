package com.renvenix.telecontroller.util;

import com.renvenix.telecontroller.ByteConverter;

/** Bodies of the radio's commands. */
public class CommandBuilder {

	/** A 4-byte big-endian number (a channel id, a page). */
	public static byte[] intToBytes(int value) {
		return ByteConverter.intToBytes(value);
	}

	/** The volume, 0 to 100, as one byte. */
	public static byte[] buildVolumeData(int volume) {
		return new byte[] { (byte) Math.max(0, Math.min(100, volume)) };
	}

	/** An FM frequency in hundredths of MHz (10170 is 101.7), as 4 bytes. */
	public static byte[] buildFm(int frequency) {
		return ByteConverter.intToBytes(frequency);
	}
}
