/*
 * Turns a Base64 string back into UTF-8 text by decoding it with Base64Decoder and then decrypting
 * the bytes with AES in ECB mode with PKCS5 padding, keyed by the UTF-8 bytes of a 16-character
 * key. Every failure prints a message and returns null instead of throwing.
 */
package com.renmeria.styleme.crypto;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesDecryptor {
    public static String decrypt(String sSrc, String sKey) {
        try {
            // 判断Key是否正确
            if (sKey == null) {
                System.out.print("Key为空null");
                return null;
            }
            // 判断Key是否为16位
            if (sKey.length() != 16) {
                System.out.print("Key长度不是16位");
                return null;
            }
            byte[] raw = sKey.getBytes("utf-8");
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");//"算法/模式/补码方式"
            cipher.init(Cipher.DECRYPT_MODE, skeySpec);
            Base64Decoder base64Decoder = new Base64Decoder();
            byte[] encrypted1 = base64Decoder.decode(sSrc);//先用base64解密
            try {
                // A wrong key, corrupt padding or undecodable Base64 makes doFinal throw, and this
                // catch turns that into null.
                byte[] original = cipher.doFinal(encrypted1);
                String originalString = new String(original, "utf-8");
                return originalString;
            } catch (Exception e) {
                System.out.println(e.toString());
                return null;
            }
        } catch (Exception ex) {
            System.out.println(ex.toString());
            return null;
        }
    }
}
