/*
 * Whole-string regex checks of mobile numbers and email addresses; null fails both.
 */
package com.cymetix.supercode.utils;

/**
 * 格式校验
 */
public class Util {

    /** 手机号：1 开头的 11 位数字 */
    public static boolean isMobile(String mobile) {
        // Exactly eleven digits; a leading "+" or country code fails.
        return mobile != null && mobile.matches("1\\d{10}");
    }

    /** 邮箱地址 */
    public static boolean isNameAdressFormat(String email) {
        return email != null && email.matches("[\\w.\\-]+@[\\w\\-]+(\\.[\\w\\-]+)+");
    }
}
