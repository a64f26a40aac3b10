// Stand-in for a repackaged copy of Apache Commons Codec's DigestUtils (org.apaches.commons.codec):
// no registry serves this package name. Uses java.security.MessageDigest.
package org.apaches.commons.codec.digest;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DigestUtils {
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    private DigestUtils() {
    }

    public static byte[] md5(byte[] data) {
        try {
            return MessageDigest.getInstance("MD5").digest(data);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** The MD5 of the UTF-8 bytes of the text, as 32 lower-case hex digits. */
    public static String md5Hex(String data) {
        return md5Hex(data.getBytes(Charset.forName("UTF-8")));
    }

    public static String md5Hex(byte[] data) {
        byte[] digest = md5(data);
        char[] out = new char[digest.length * 2];
        for (int i = 0; i < digest.length; i++) {
            out[i * 2] = HEX[(digest[i] >> 4) & 0x0f];
            out[i * 2 + 1] = HEX[digest[i] & 0x0f];
        }
        return new String(out);
    }
}
