/*
 * Hex MD5 digest of a string's UTF-8 bytes.
 */
package com.synetec.android.common.utils;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 描述：MD5 摘要
 */
public class MyMD5Utils {

    /**
     * 32 位小写 MD5
     */
    public static String md5Encode(String str) throws NoSuchAlgorithmException {
        byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(StandardCharsets.UTF_8));
        // Signum 1 keeps the number positive and %032x pads leading zeros, so the result is always
        // 32 hex digits.
        return String.format("%032x", new BigInteger(1, digest));
    }
}
