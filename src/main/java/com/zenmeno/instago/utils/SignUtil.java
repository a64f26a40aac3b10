package com.zenmeno.instago.utils;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * 签名工具：请求数据的签名，以及二维码内容的 Base64 和 HMAC-SHA1。
 */
public class SignUtil {

    /** The sign sent with a request's data: the MD5 of the data text, upper-case hex. */
    public static String dataDealWith(String data) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest((data == null ? "" : data).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02X", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The Base64 text decoded to UTF-8 text. */
    public static String getDecoder(String data) throws UnsupportedEncodingException {
        return new String(Base64.decode(data, Base64.DEFAULT), "UTF-8");
    }

    /** The bytes as Base64 text (no line breaks). */
    public static String getEncoder(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    /** HMAC-SHA1 of the text with the key. */
    public static byte[] HmacSHA1Encrypt(String encryptText, String encryptKey) throws Exception {
        SecretKeySpec key = new SecretKeySpec(encryptKey.getBytes("UTF-8"), "HmacSHA1");
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(key);
        return mac.doFinal(encryptText.getBytes("UTF-8"));
    }
}
