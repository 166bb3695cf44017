package com.cymetix.supercode.utils;

/**
 * 输入过滤
 */
public class Filter {

    /** 关键字含有特殊字符时为 true */
    public static boolean StringFilter(String str) {
        // matches tests the whole string, so null and empty strings count as free of special
        // characters.
        return str != null && !str.matches("[\\u4e00-\\u9fa5a-zA-Z0-9_\\-.@ ]*");
    }

    /** 物流码：只含数字和字母时原样返回，否则为空 */
    public static String getDeliver(String code) {
        return code != null && code.matches("[a-zA-Z0-9]+") ? code : "";
    }
}
