/*
 * Encodes the text as UTF-8 bytes, digests it with the named algorithm, and renders the digest as
 * unwrapped Base64 or as lower-case hex. Null text is hashed as the empty string.
 */
package com.renmeria.styleme.tools;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Digests of UTF-8 text: SHA-1 in Base64 (passwords sent to the server) and MD5 in lower-case hex.
 */
public class HashUtils {

    public static String sha1Base64(String text) {
        return Base64.encodeToString(digest("SHA-1", text), Base64.NO_WRAP);
    }

    public static String md5(String text) {
        StringBuilder hex = new StringBuilder();
        for (byte b : digest("MD5", text)) {
            // Masking with 0xff keeps a negative byte from sign-extending, so each byte gives
            // exactly two characters; for example, -1 becomes "ff".
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    private static byte[] digest(String algorithm, String text) {
        try {
            return MessageDigest.getInstance(algorithm).digest((text == null ? "" : text).getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            // Java platforms must support SHA-1, MD5 and UTF-8, so these checked exceptions are
            // rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }
}
