/*
 * Holds fixed Chinese hint texts for input fields; the guide-integral and store-integral search
 * hints carry identical text.
 */
package com.cymetix.supercode.constants;

/**
 * @describe 输入框提示文案
 */
public class Padding {

    public static final String STORE_DEFAULT_TIPS = "未知";
    public static final String STORE_SEARCH = "请输入门店名、门店编号";
    public static final String GUIDE_SEARCH = "请输入导购名、登录名";
    public static final String GUIDE_INTEGRAL_SEARCH = "请输入导购名、导购登入名";
    public static final String STORE_INTEGRAL_SEARCH = "请输入导购名、导购登入名";
}
