/*
 * Hashes a string's UTF-8 bytes with MD5 and returns the 16-byte digest as 32 hex digits, upper
 * case from md5 and lower case from digest.
 */
package com.zalreren.youwu.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Utils {

    /**
     * MD5，大写十六进制
     */
    public static String md5(String text) {
        try {
            byte[] bytes = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder();
            for (byte b : bytes) {
                // b & 0xff turns a signed byte into 0..255, so -1 prints as FF rather than as a
                // sign-extended value; %02X pads 10 to 0A.
                builder.append(String.format("%02X", b & 0xff));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform is required to provide MD5, so this path is not expected to run.
            throw new IllegalStateException(e);
        }
    }

    /**
     * MD5，小写十六进制
     */
    public static String digest(String text) {
        return md5(text).toLowerCase();
    }
}
