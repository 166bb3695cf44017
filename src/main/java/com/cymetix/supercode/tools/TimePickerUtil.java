/*
 * Shows bigkoo TimePickerView pickers from a lazily created singleton. One picker has
 * year-to-second wheels spanning ten years back to ten years ahead; the other has year-to-day
 * wheels spanning ten years back to today. Each picker starts at the current time, formats the
 * chosen Date through CommonUtil and hands the string to the listener passed to that call. The
 * newly built picker is stored in the static pickerView, replacing the previous one.
 */
package com.cymetix.supercode.tools;

import android.content.Context;
import android.view.View;

import com.bigkoo.pickerview.TimePickerView;

import java.util.Calendar;
import java.util.Date;

/**
 * 时间选择器
 */

public class TimePickerUtil {

    private static TimePickerUtil instance = null;
    public static TimePickerView pickerView;
    /**
     * Set only by setListener; the show methods use their listener parameter instead of this
     * field.
     */
    private TimePickerListenr listener;

    private TimePickerUtil() {
    }

    public static synchronized TimePickerUtil getInstance() {
        if (instance == null) {
            instance = new TimePickerUtil();
        }
        return instance;
    }

    /**
     * 时间选择器+年月日+时分秒
     */

    public void showDateTimePicker(Context context, final TimePickerListenr listener) {
        //控制时间范围
        Calendar calendar = Calendar.getInstance();
        // The bounds keep the current month and day and shift only the year; Calendar is lenient,
        // so a 29th of February carried into a non-leap year rolls into March. The time of day
        // stays the current one, because set changes only year, month and day.
        Calendar currentTime = Calendar.getInstance();
        int year = currentTime.get(Calendar.YEAR);
        int month = currentTime.get(Calendar.MONTH);
        int day = currentTime.get(Calendar.DAY_OF_MONTH);
        Calendar startDate = Calendar.getInstance();
        startDate.set(year - 10, month, day);
        Calendar endDate = Calendar.getInstance();
        // If today falls in year Y, the end bound is the same month and day in year Y+10.
        endDate.set(currentTime.get(Calendar.YEAR) + 10, currentTime.get(Calendar.MONTH), day);
        pickerView = new TimePickerView.Builder(context, new TimePickerView
                .OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                if (listener != null) {
                    listener.onTimeSelected(CommonUtil.formatDateTime(date));
                }
            }
        })
                .setType(new boolean[]{true, true, true, true, true, true})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false)
                .setDividerColor(0xFF444444)
                .setContentSize(21)
                .setDate(calendar)
                .setRangDate(startDate, endDate)
                .setBackgroundId(0xFFFFFF)
                .setDecorView(null)
                .build();
        pickerView.show();
    }


    /**
     * 时间选择器+年月日
     */
    public void showDatePicker(Context context, final TimePickerListenr listener) {
        //控制时间范围
        Calendar calendar = Calendar.getInstance();
        Calendar currentTime = Calendar.getInstance();
        int year = currentTime.get(Calendar.YEAR);
        int month = currentTime.get(Calendar.MONTH);
        int day = currentTime.get(Calendar.DAY_OF_MONTH);
        Calendar startDate = Calendar.getInstance();
        startDate.set(year - 10, month, day);
        Calendar endDate = Calendar.getInstance();
        // The end bound is today, so dates after the current day cannot be picked.
        endDate.set(currentTime.get(Calendar.YEAR), currentTime.get(Calendar.MONTH), day);
        pickerView = new TimePickerView.Builder(context, new TimePickerView
                .OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                if (listener != null) {
                    listener.onTimeSelected(CommonUtil.formatDate(date));
                }
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", null, null, null)
                .isCenterLabel(false)
                .setDividerColor(0xFF444444)
                .setContentSize(21)
                .setDate(calendar)
                .setRangDate(startDate, endDate)
                .setBackgroundId(0xFFFFFF)
                .setDecorView(null)
                .build();
        pickerView.show();
    }


    public void setListener(TimePickerListenr listener) {
        this.listener = listener;
    }

    public interface TimePickerListenr {
        void onTimeSelected(String time);
    }


}
