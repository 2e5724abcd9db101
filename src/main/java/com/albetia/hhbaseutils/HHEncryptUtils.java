/*
 * Hashes text with MD5 into lowercase hex and encodes text as Base64, both over its UTF-8 bytes.
 */
package com.albetia.hhbaseutils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 加密和编码
 */
public class HHEncryptUtils {
    /**
     * 32位小写的MD5
     */
    public static String encodeMD5_32(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder();
            // b & 0xff makes the byte unsigned and %02x pads it, so -1 gives ff and 10 gives 0a;
            // 16 digest bytes give 32 characters.
            for (byte b : digest) {
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            // Java platforms are required to provide MD5, so this path is not expected to run.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Base64编码（UTF-8，不换行）
     */
    public static String encodeBase64(String text) {
        // NO_WRAP leaves out the line breaks that the default flags would insert.
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
