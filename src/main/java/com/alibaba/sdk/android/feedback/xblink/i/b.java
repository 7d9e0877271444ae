package com.alibaba.sdk.android.feedback.xblink.i;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Turns a string into a file name: the hex MD5 digest of its UTF-8 bytes.
 */
public class b {
    public static String a(String s) {
        try {
            StringBuilder name = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                name.append(String.format("%02x", x));
            }
            return name.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
