// Stand-in for Android-PickerView's TimePickerView (com.bigkoo.pickerview, not served by the registry): only the members this app calls.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;

/** Picks a date and time on up to six wheels: year, month, day, hour, minute, second. */
public class TimePickerView extends BasePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private final OnTimeSelectListener listener;
    private final Calendar start;
    private final Calendar end;
    private final Calendar selected;
    private final String[] suffixes = new String[6];
    private final NumberPicker[] wheels = new NumberPicker[6];

    private TimePickerView(Builder builder) {
        super(builder.context, builder.decorView);
        listener = builder.listener;
        start = builder.startDate;
        end = builder.endDate;
        selected = (Calendar) (builder.date != null ? builder.date : Calendar.getInstance()).clone();
        setOverlayColor(builder.backgroundColor);
        if (builder.dividerColor != null) {
            setDividerColor(builder.dividerColor);
        }
        clamp();

        NumberPicker.OnValueChangeListener onChange = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                readWheels();
                clamp();
                refreshWheels();
            }
        };
        for (int i = 0; i < 6; i++) {
            String label = builder.labels != null && builder.labels[i] != null ? builder.labels[i] : "";
            // A centre label stands beside its wheel once; otherwise every item carries it.
            suffixes[i] = builder.centerLabel ? "" : label;
            wheels[i] = addWheel(builder.contentSize, builder.centerLabel && label.length() > 0 ? label : null);
            wheels[i].setOnValueChangedListener(onChange);
            if (!builder.type[i]) {
                wheels[i].setVisibility(View.GONE);
            }
        }
        refreshWheels();
    }

    private void clamp() {
        if (start != null && selected.before(start)) {
            selected.setTimeInMillis(start.getTimeInMillis());
        }
        if (end != null && selected.after(end)) {
            selected.setTimeInMillis(end.getTimeInMillis());
        }
    }

    private void readWheels() {
        int year = wheels[0].getValue();
        int month = wheels[1].getValue() - 1;
        Calendar probe = Calendar.getInstance();
        probe.clear();
        probe.set(year, month, 1);
        int day = Math.min(wheels[2].getValue(), probe.getActualMaximum(Calendar.DAY_OF_MONTH));
        selected.set(year, month, day, wheels[3].getValue(), wheels[4].getValue(), wheels[5].getValue());
    }

    private void refreshWheels() {
        // Without a range, this stub offers 100 years either side of the selected year; the
        // library's wheels default to the years 1900 through 2100.
        int firstYear = start != null ? start.get(Calendar.YEAR) : selected.get(Calendar.YEAR) - 100;
        int lastYear = end != null ? end.get(Calendar.YEAR) : selected.get(Calendar.YEAR) + 100;
        setRange(wheels[0], firstYear, lastYear, suffixes[0]);
        // This stub always offers all twelve months and every day of the month, and clamp() then
        // pulls a date outside the range back to the range's edge; the library instead narrows the
        // month and day wheels in the first and last years of the range.
        setRange(wheels[1], 1, 12, suffixes[1]);
        setRange(wheels[2], 1, selected.getActualMaximum(Calendar.DAY_OF_MONTH), suffixes[2]);
        setRange(wheels[3], 0, 23, suffixes[3]);
        setRange(wheels[4], 0, 59, suffixes[4]);
        setRange(wheels[5], 0, 59, suffixes[5]);
        for (int i = 0; i < 6; i++) {
            int value = selected.get(FIELDS[i]) + (FIELDS[i] == Calendar.MONTH ? 1 : 0);
            wheels[i].setValue(value);
        }
    }

    @Override
    protected void onConfirm() {
        readWheels();
        clamp();
        if (listener != null) {
            // Fields without a wheel keep the value they had in the starting date.
            Calendar chosen = (Calendar) selected.clone();
            chosen.set(Calendar.MILLISECOND, 0);
            // This stub passes null as the view; the library passes the view that was clicked to
            // confirm.
            listener.onTimeSelect(chosen.getTime(), null);
        }
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private boolean[] type = {true, true, true, true, true, true};
        private String[] labels;
        private boolean centerLabel = true;
        private Integer dividerColor;
        private int contentSize;
        private Calendar date;
        private Calendar startDate;
        private Calendar endDate;
        private int backgroundColor = 0x60000000;
        private ViewGroup decorView;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /** Which of year, month, day, hour, minute, second get a wheel. */
        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            labels = new String[]{year, month, day, hours, mins, seconds};
            return this;
        }

        /** True: each label stands once beside its wheel; false: every item shows its label. */
        public Builder isCenterLabel(boolean centerLabel) {
            this.centerLabel = centerLabel;
            return this;
        }

        public Builder setDividerColor(int dividerColor) {
            this.dividerColor = dividerColor;
            return this;
        }

        /** Text size of the wheels' items, in sp. */
        public Builder setContentSize(int contentSize) {
            this.contentSize = contentSize;
            return this;
        }

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        /** Color of the layer that covers the screen around the picker. */
        public Builder setBackgroundId(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        /** The view the picker is laid over; null means the activity's content view. */
        public Builder setDecorView(ViewGroup decorView) {
            this.decorView = decorView;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
