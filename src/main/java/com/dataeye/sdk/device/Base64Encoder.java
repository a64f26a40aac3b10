/*
 * Turns bytes into Base64 text, three input bytes at a time into four alphabet characters, with
 * '=' padding for a trailing one or two bytes.
 */
package com.dataeye.sdk.device;

public class Base64Encoder
{
  private static final char[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

  public static String encode(byte[] data)
  {
    int len = data.length;
    StringBuffer sb = new StringBuffer(data.length * 3 / 2);
    int end = len - 3;
    int i = 0;
    int n = 0;
    while (i <= end)
    {
      // Packs three bytes into one 24-bit value; e.g. bytes 0x4D 0x61 0x6E give 0x4D616E, whose
      // four 6-bit groups 19, 22, 5, 46 map to "TWFu".
      int d = ((data[i] & 0xFF) << 16 | (data[(i + 1)] & 0xFF) << 8 | data[(i + 2)] & 0xFF) & 0xFFFFFFFF;

      sb.append(ALPHABET[(d >> 18 & 0x3F)]);

      sb.append(ALPHABET[(d >> 12 & 0x3F)]);

      sb.append(ALPHABET[(d >> 6 & 0x3F)]);

      sb.append(ALPHABET[(d & 0x3F)]);

      i += 3;

      // a space is inserted after every 15 encoded groups
      if (n++ >= 14)
      {
        n = 0;
        sb.append(" ");
      }

    }

    // Two bytes remain: their 16 bits fill three characters (the last padded with zero bits) and
    // one '=' completes the group of four.
    if (i == len - 2)
    {
      int d = (data[i] & 0xFF) << 16 & 0xFFFFFFFF | (data[(i + 1)] & 0xFF) << 8 & 0xFFFFFFFF;

      sb.append(ALPHABET[(d >> 18 & 0x3F)]);

      sb.append(ALPHABET[(d >> 12 & 0x3F)]);

      sb.append(ALPHABET[(d >> 6 & 0x3F)]);

      sb.append("=");
    }
    else if (i == len - 1)
    {
      // One byte remains: its 8 bits fill two characters (the second padded with zero bits) and
      // "==" completes the group of four.
      int d = (data[i] & 0xFF) << 16 & 0xFFFFFFFF;

      sb.append(ALPHABET[(d >> 18 & 0x3F)]);

      sb.append(ALPHABET[(d >> 12 & 0x3F)]);

      sb.append("==");
    }

    return sb.toString();
  }
}
