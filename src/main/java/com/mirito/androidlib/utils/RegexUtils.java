/*
 * Validates a phone number string against a fixed pattern.
 */
package com.mirito.androidlib.utils;

/**
 * 格式校验
 */
public class RegexUtils {

    /**
     * 11 位、以 1 开头的手机号
     */
    public static boolean isMobile(String phone) {
        // The pattern must cover the whole string, so a 12-digit string or one containing spaces
        // fails; null gives false.
        return phone != null && phone.matches("^1\\d{10}$");
    }
}
