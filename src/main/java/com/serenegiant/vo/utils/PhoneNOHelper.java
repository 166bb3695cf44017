/*
 * Accepts only eleven-digit strings starting 13, 14, 15, 17 or 18 with an allowed third digit;
 * null or empty fails.
 */
package com.serenegiant.vo.utils;

import android.text.TextUtils;

public class PhoneNOHelper {

    public static boolean isValidPhoneNumber(String phoneNo) {
        if (TextUtils.isEmpty(phoneNo))
            return false;
        return phoneNo.matches("(13[0123456789][0-9]{8}|14[57][0-9]{8}|15[012356789][0-9]{8}|17[5678][0-9]{8}|18[0123456789][0-9]{8})");
    }
}
