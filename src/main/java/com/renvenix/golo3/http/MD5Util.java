/*
 * Hex MD5 helpers. MD5 hashes a string's UTF-8 bytes into 32 lowercase hex characters.
 * MD5ForPassword hashes twice: it splits the first hash, puts a key between its halves and hashes
 * the result. It then splits that second hash and puts the algorithm text between its halves.
 */
package com.renvenix.golo3.http;

import android.text.TextUtils;

import com.renvenix.golo3.tools.StringUtils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {
    public static String MD5(String value)
    {
        String result = "";
        
        MessageDigest mDigest = null;
        try {
            mDigest = MessageDigest.getInstance("MD5");
            
            if (mDigest != null) {
                try { 
                    if (!StringUtils.isEmpty(value)) {
                        // A null or empty value is not fed in, so the digest covers zero bytes and
                        // still yields a 32-character hash.
                        mDigest.update(value.getBytes("UTF-8"));
                    }
                    
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                byte[] digest = mDigest.digest();
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < digest.length; i++) {
                    // Masking with 0xFF turns a signed byte into 0..255, e.g. -1 becomes 255 and
                    // prints as ff.
                    String s = Integer.toHexString(digest[i] & 0xFF);
                    // Pads single-digit bytes, e.g. 10 prints as a and becomes 0a, so each of the
                    // 16 bytes gives exactly two characters.
                    while (s.length() < 2) {
                        s = "0" + s;
                    }
                    sb.append(s);
                }
                result = sb.toString();
    
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }


        
        // Returns an empty string only when the MD5 algorithm is unavailable.
        return result;
        
        
    }
    
    
    public static String MD5ForPassword(String str,String key,String mAlgorithm)
    {
        String md5_string = MD5(str);
        String head = "";
        String tail = "";
        if (TextUtils.isEmpty(md5_string)) {
            head = "";
            tail = "";
        } else {
            // The first hash h is split into h[0..16] and h[16..32]. If it is empty, both halves
            // stay empty and merge_value is just the key.
            if (md5_string.length() >= 32) {
                head = md5_string.substring(0, 16);
                tail = md5_string.substring(16);
            }
        }

        String merge_value = head + key +  tail;

        String md5Merger = MD5(merge_value);
        String reHead = "";
        String rTail = "";

        if (TextUtils.isEmpty(md5Merger)) {
            reHead = "";
            rTail = "";
        } else {
            if (md5_string.length() >= 32) {
                reHead = md5Merger.substring(0, 16);
                rTail = md5Merger.substring(16);
            }
        }
        // Result length is 32 plus the length of mAlgorithm, e.g. a 4-character mAlgorithm gives
        // 16 hex + 4 + 16 hex = 36 characters.
        String md5ForPassword = reHead + mAlgorithm + rTail;

         return md5ForPassword;
    }
}
