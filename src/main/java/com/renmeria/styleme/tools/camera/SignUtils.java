/*
 * Walks the parameters in name order, appending each name and value and skipping null values and
 * the sign parameter itself. It then digests that text and writes each byte as two upper-case hex
 * digits.
 */
package com.renmeria.styleme.tools.camera;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Signature of a Taobao open-platform request: the parameters sorted by name and joined as
 * name+value, then HMAC-MD5 keyed with the secret ("hmac"), or MD5 of secret+text+secret
 * (otherwise); upper-case hex.
 */
public class SignUtils {

    public static String sign(Map<String, String> params, String secret, String signMethod) {
        StringBuilder text = new StringBuilder();
        // Copying into a TreeMap sorts the names by String order; for example, {b=2, a=1} yields
        // the text "a1b2".
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            if (e.getKey() != null && e.getValue() != null && !"sign".equals(e.getKey())) {
                text.append(e.getKey()).append(e.getValue());
            }
        }
        try {
            byte[] bytes;
            // Any method other than exactly "hmac", including null, takes the MD5 branch, which
            // wraps the text in the secret on both sides.
            if ("hmac".equals(signMethod)) {
                Mac mac = Mac.getInstance("HmacMD5");
                mac.init(new SecretKeySpec(secret.getBytes("UTF-8"), "HmacMD5"));
                bytes = mac.doFinal(text.toString().getBytes("UTF-8"));
            } else {
                bytes = MessageDigest.getInstance("MD5").digest((secret + text + secret).getBytes("UTF-8"));
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : bytes) {
                // Each byte becomes two upper-case hex digits, so both branches' 16-byte results
                // give 32 characters.
                hex.append(String.format("%02X", b & 0xff));
            }
            return hex.toString();
        } catch (GeneralSecurityException | UnsupportedEncodingException e) {
            // HmacMD5, MD5 and UTF-8 are expected to be present, so these checked exceptions are
            // rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }
}
