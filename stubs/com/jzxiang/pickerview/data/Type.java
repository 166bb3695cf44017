// Stand-in for jzxiang TimePickerDialog's Type (com.jzxiang.pickerview, not served by the registry): only the members this app calls.
package com.jzxiang.pickerview.data;

/** Which of the date and time fields the dialog offers a wheel for. */
public enum Type {
    YEAR_MONTH_DAY
}
