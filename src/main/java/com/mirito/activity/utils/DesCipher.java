/*
 * Encrypts a string with a fixed DES key in ECB mode with PKCS5 padding and returns single-line
 * Base64.
 */
package com.mirito.activity.utils;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 提交密码等敏感字段前的 DES 加密（DES/ECB/PKCS5Padding，结果 Base64 编码）
 */
public class DesCipher {

    private static final String KEY = "mirito12";
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    public static String encrypt(String plain) {
        try {
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes(UTF_8), "DES"));
            // Padding rounds the UTF-8 bytes up to the next multiple of 8: 5 bytes become 8 and
            // give 12 Base64 characters, while 8 bytes become 16 and give 24.
            return Base64.encodeToString(cipher.doFinal(plain.getBytes(UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            // Every failure, including a null argument, surfaces as an unchecked
            // IllegalStateException.
            throw new IllegalStateException(e);
        }
    }
}
