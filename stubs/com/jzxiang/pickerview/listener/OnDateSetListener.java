// Stand-in for jzxiang TimePickerDialog's OnDateSetListener (com.jzxiang.pickerview, not served by the registry): only the members this app calls.
package com.jzxiang.pickerview.listener;

import com.jzxiang.pickerview.TimePickerDialog;

public interface OnDateSetListener {
    void onDateSet(TimePickerDialog timePickerView, long millseconds);
}
