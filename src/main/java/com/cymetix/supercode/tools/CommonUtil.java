/*
 * Formats and parses dates with a new SimpleDateFormat in the China locale on each call, so no
 * formatter object is shared between calls. isEndBeforeStart builds on parseDate.
 */
package com.cymetix.supercode.tools;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 执法空间各页的日期格式：日期 yyyy-MM-dd，时间 yyyy-MM-dd HH:mm:ss
 */
public class CommonUtil {

    public static String formatDate(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    public static String formatDateTime(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(date);
    }

    /** 范围的显示形式 yyyy.MM.dd */
    public static String formatDisplayDate(Date date) {
        return new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA).format(date);
    }

    /** 日期 yyyy-MM-dd（后面可带时间）的日期；不是日期时为 null */
    public static Date parseDate(String date) {
        try {
            // parse reads only the leading yyyy-MM-dd part, so a value with a time after the date
            // gives midnight of that day. The default lenient parsing rolls month 13 into the next
            // year.
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date);
        } catch (java.text.ParseException e) {
            return null;
        }
    }

    /** 结束日期早于开始日期 */
    public static boolean isEndBeforeStart(String start, String end) {
        Date startDate = parseDate(start);
        Date endDate = parseDate(end);
        // If either string fails to parse, the result is false; equal dates also give false.
        return startDate != null && endDate != null && endDate.before(startDate);
    }
}
