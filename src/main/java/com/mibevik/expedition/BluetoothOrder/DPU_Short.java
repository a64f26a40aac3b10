/*
 * Wraps a short and converts it to and from a two-byte array, high byte first; main round-trips
 * 123 and prints 123.
 */
package com.mibevik.expedition.BluetoothOrder;

/*
     * Two-byte value, big-endian.
     */
public class DPU_Short {
	public static final int TYPE_LEN = 2;
	short value;

	public DPU_Short(short value) {
		this.value = value;
	}

	public byte[] toBytes() {
		byte[] data = new byte[2];
		short temp = value;
		data[0] = (byte) (temp >> 8);
		data[1] = (byte) temp;
		return data;
	}

	public static short bytesToDPUShort(byte[] bytes) {
		// Masking each byte with 0xff stops sign extension before the OR; {0x00, 0x7B} gives 123,
		// and {0xFF, 0xFF} gives -1.
		short s = (short) ((bytes[0] & 0xff) << 8 | (bytes[1] & 0xff));
		return s;
	}

	public static void main(String[] args) {
		DPU_Short dpuShort = new DPU_Short((short) 123);
		byte[] data = dpuShort.toBytes();

		short sdata = bytesToDPUShort(data);
		System.out.println(sdata);
	}

	public int getLength() {
		return 2;
	}
}
