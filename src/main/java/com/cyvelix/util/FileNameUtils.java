/*
 * Turns text into its MD5 digest as 32 lowercase hex characters, so the same address always maps
 * to the same local file name.
 */
package com.cyvelix.util;

import java.security.MessageDigest;

/**
 * Local file names for remote files: the md5 of the address, so one address keeps one name.
 */
public class FileNameUtils {

    public static String md5(String text) {
        try {
            // A null text goes through String.valueOf and is hashed as the four letters null.
            byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(text).getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff reads the byte as unsigned, so -1 prints as ff and 10 as 0a,
                // always two characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static String getFileName(String url) {
        return md5(url);
    }
}
