/*
 * Classifies scanned strings and pulls codes out of them with regular expressions: a digits-only
 * check, link checks whose accepted hosts depend on ApiEnv.getEnvironment, and extraction of the
 * first long run of digits. Null or empty input makes the checks return false and the extractors
 * return an empty string. Each method compiles its pattern anew on every call.
 */
package com.cymetix.supercode.tools;

import com.cymetix.supercode.env.ApiEnv;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串匹配判断和获取
 */

public class StringFormatMatcherUtil {
    /**
     * 判断是否只是纯数字
     *
     * @param scanResultStr
     * @return
     */
    public static boolean isDigits(String scanResultStr) {
        // Blank input is rejected first because the pattern's * would otherwise accept an empty
        // string.
        boolean flag = true;
        if (isBlank(scanResultStr)) {
            flag = false;
        } else {
            String regDigits = "^[0-9]*$";
            Pattern pattern = Pattern.compile(regDigits);
            Matcher matcher = pattern.matcher(scanResultStr);
            if (!matcher.matches()) {
                flag = false;
            }
        }
        return flag;
    }

    /**
     * 判断是否为 s.tb.cn 短链接
     *
     * @param url 扫描到的链接
     * @return
     */
    public static boolean isShortTbLink(String url) {
        if (isBlank(url)) {
            return false;
        }
        // Only the http scheme with exactly this host prefix matches; anything may follow the
        // slash.
        String urlRegex = "^(http://s[.]tb[.]cn/){1}.*$";
        Pattern p = Pattern.compile(urlRegex);
        Matcher m = p.matcher(url);
        return m.matches();
    }

    /**
     * 判断二维码超链接格式是否是官方链接
     *
     * @param url
     * @return
     */
    public static boolean isOfficialLink(String url) {
        if (isBlank(url)) {
            return false;
        }
        String urlRegex;
        if (ApiEnv.getEnvironment() == ApiEnv.ENV_TEST) {
            // The test environment accepts the production hosts plus two extra http-only hosts.
            // Both patterns are anchored, so the host must end at the domain, which is followed
            // only by an optional port and then nothing or one of / ? #.
            urlRegex = "^((https?://)?([-a-zA-Z0-9]+[.])*(scancode[.]example|tracecode[.]example)|http://(203[.]0[.]113[.]10|route[.]helpdesk[.]example))(:\\d+)?([/?#].*)?$";
        } else {
            // The scheme is optional, and any number of letter, digit or hyphen labels may come
            // before scancode.example or tracecode.example. A host that carries more labels after
            // the domain does not match.
            urlRegex = "^(https?://)?([-a-zA-Z0-9]+[.])*(scancode[.]example|tracecode[.]example)(:\\d+)?([/?#].*)?$";
        }
        Pattern p = Pattern.compile(urlRegex);
        Matcher m = p.matcher(url);
        return m.matches();
    }


    /**
     * 判断二维码超链接格式是否是官方操作员链接
     *
     * @param url
     * @return
     */
    public static boolean isOperatorLink(String url) {
        if (isBlank(url)) {
            return false;
        }
        String urlRegex;
        if (ApiEnv.getEnvironment() == ApiEnv.ENV_TEST) {
            // Both operator patterns are prefix tests; the trailing .* accepts any remainder.
            urlRegex = "^(http://203[.]0[.]113[.]10/NewWap/Operator/Common/Index.aspx?){1}.*$";
        } else {
            urlRegex = "^(http://wap[.]scancode[.]example/Operator/Common){1}.*$";
        }
        Pattern p = Pattern.compile(urlRegex);
        Matcher m = p.matcher(url);
        return m.matches();
    }

    //官方域名部分
    public static boolean isOfficialDomain(String url) {
        if (isBlank(url)) {
            return false;
        }
        // Matches when the domain text appears anywhere in the string, including in a path or
        // query.
        String urlRegex = ".*(scancode[.]example){1}.*$";
        Pattern p = Pattern.compile(urlRegex);
        Matcher m = p.matcher(url);
        return m.matches();
    }

    /**
     * 获取16-37位码
     * 例如123454123123451235
     *
     * @param url 扫描到的链接
     * @return
     */
    public static String extractDigits16To37(String url) {
        // There are three outcomes callers must tell apart: "" for blank input, null when no run
        // of 16 or more digits exists, and otherwise the first such run.
        String result = "";
        if (isBlank(url)) {
            result = "";
        } else {
            // find returns the leftmost run, and the greedy quantifier takes up to 37 digits, so a
            // 40-digit run yields its first 37 and a run of only 15 digits yields null.
            String regStr = "(\\d{16,37})";
            Pattern regex = Pattern.compile(regStr);
            Matcher matcher = regex.matcher(url);
            if (matcher.find()) {
                result = matcher.group(1);
            } else {
                result = null;
            }
        }
        return result;
    }

    /**
     * 获取16-36位码
     * 例如123454123123451235
     *
     * @param url 扫描到的链接
     * @return
     */
    public static String extractDigits16To36(String url) {
        String result = "";
        if (isBlank(url)) {
            result = "";
        } else {
            // Works like the 37-digit version with a 36-digit cap; for "id=123456789012345678&x"
            // both return the 18 digits.
            String regStr = "(\\d{16,36})";
            Pattern regex = Pattern.compile(regStr);
            Matcher matcher = regex.matcher(url);
            if (matcher.find()) {
                result = matcher.group(1);
            } else {
                result = null;
            }
        }
        return result;
    }

    private static boolean isBlank(String value) {
        // Whitespace-only text does not count as blank.
        if (value == null || "".equals(value) || value.length() == 0) {
            return true;
        } else {
            return false;
        }
    }
}
