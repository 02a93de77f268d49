/*
 * Checks AesDecryptor.decrypt against Base64 text that the test encrypts itself with
 * AES/ECB/PKCS5Padding. A round trip must give back the plaintext. An empty, null or different key
 * must make decrypt return null rather than throw.
 */
package com.renmeria.styleme.crypto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;

public class AesDecryptorTest {
    /**
     * Sixteen ASCII characters give 16 UTF-8 bytes, so this is an AES-128 key.
     */
    private static final String KEY = "0123456789abcdef";

    /**
     * Turns the key's UTF-8 bytes straight into the cipher key and Base64-encodes the ciphertext,
     * the input form decrypt expects.
     */
    private static String encrypt(String plain, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        return Base64.getEncoder().encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    public void decryptsWhatTheServerEncrypted() throws Exception {
        // lengths that give Base64 with no, one and two padding characters
        for (String payInfo : new String[]{"partner=\"2088\"&out_trade_no=\"42\"", "订单支付", "a"}) {
            assertEquals(payInfo, AesDecryptor.decrypt(encrypt(payInfo, KEY), KEY));
        }
    }

    @Test
    public void refusesAKeyThatIsNotSixteenCharactersOrAWrongKey() throws Exception {
        String sealed = encrypt("total_fee=\"0.01\"", KEY);
        assertNull(AesDecryptor.decrypt(sealed, ""));
        assertNull(AesDecryptor.decrypt(sealed, null));
        // Right length but wrong key: the test expects null here too, not garbled text.
        assertNull(AesDecryptor.decrypt(sealed, "fedcba9876543210"));
    }
}
