/*
 * Formats the current time, a shifted date or a timestamp into fixed display strings. Each method
 * builds its own SimpleDateFormat, so results use the device's default time zone and locale, and
 * no formatter is shared between threads.
 */
package com.cymetix.supercode.tools;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * @ProjectName: SuperCode
 * @Package: com.cymetix.supercode.tools
 * @ClassName: CalendarTools
 */
public class CalendarTools {
    public static final String DATE_FORMAT = "yyyy-MM-dd";//格式化UI展示时间
    public static final String DATE_FORMAT_CN = "yyyy年MM月dd日";//格式化UI展示时间
    /**
     * Appending one of these suffixes to a DATE_FORMAT string gives a yyyy-MM-dd HH:mm:ss value at
     * the first or last second of that day.
     */
    public static final String DAY_START_SUFFIX = " 00:00:00";
    public static final String DAY_END_SUFFIX = " 23:59:59";
    public static final String DATE_MINUTE_FORMAT = "yyyy-MM-dd HH:mm";//格式化分钟

    /**
     * 获取指定天数之后的日期
     * @param day
     * @return
     */
    public static String getDateAfterDays(int day) {
        Calendar calendar = Calendar.getInstance();
        // Negative counts move backwards, so getDateAfterDays(-1) gives yesterday; Calendar
        // carries the change across month and year boundaries.
        calendar.add(Calendar.DATE,day);//向后添加天数
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);
        return sdf.format(calendar.getTime());
    }



    /**
     * 获取当前日期 yyyy年MM月dd日
     * @return
     */
    public static String getTodayChinese() {
        Calendar calendar = Calendar.getInstance();
        // Adding zero days leaves the calendar at the current moment.
        calendar.add(Calendar.DATE, 0);//向后添加天数
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT_CN);
        return sdf.format(calendar.getTime());
    }

    /**
     * 获取当前日期 yyyy-MM-dd
     * @return
     */
    public static String getToday() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, 0);//向后添加天数
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);
        return sdf.format(calendar.getTime());
    }

    /**
     * 获取当前时间 yyyy-MM-dd HH:mm
     * @return
     */
    public static String getNowMinute() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, 0);//向后添加天数
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_MINUTE_FORMAT);
        return sdf.format(calendar.getTime());
    }


    /**
     * 获取指定月数之后的日期
     * @param month
     * @return
     */
    public static String getDateAfterMonths(int month) {
        Calendar calendar = Calendar.getInstance();
        // When the target month is shorter, Calendar clamps the day: day 31 plus one month into a
        // 30-day month yields day 30.
        calendar.add(Calendar.MONTH,month);//向后添加时间
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);
        return sdf.format(calendar.getTime());
    }

    /**
     * Format timestamp to date string.
     *
     * @param timestamp
     * @return
     */
    public static String formatDate(long timestamp) {
        // The timestamp is in milliseconds since the epoch, as Date expects. Only the local
        // calendar day is kept and the time of day is dropped.
        Date date = new Date(timestamp);
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);
        return sdf.format(date);
    }
}
