/*
 * Lets the user pick a time range and returns it to the caller as a Time object under
 * EXTRA_TIME_OBJ with RESULT_OK. Tapping a preset tag returns at once, and the tag's index chooses
 * day or month offsets in buildTimeForOption. Otherwise the user sets a start date and an end date
 * with pickers, and the confirm button checks both labels before returning the custom range. Both
 * paths build their result with buildTimeRange, which pads the dates to whole-day bounds, and hand
 * it to returnResult, which finishes the activity.
 */
package com.cymetix.supercode.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.trinea.android.common.util.ListUtils;
import cn.trinea.android.common.util.ToastUtils;

import com.cymetix.supercode.R;
import com.cymetix.supercode.adapter.TagAdapter;
import com.cymetix.supercode.tools.CalendarTools;
import com.cymetix.supercode.tools.OptionsPickerTools;
import com.cymetix.supercode.ui.base.StateViewActivity;
import com.cymetix.supercode.ui.widget.tag.FlowTagLayout;
import com.cymetix.supercode.ui.widget.tag.OnTagSelectListener;
import com.jzxiang.pickerview.TimePickerDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ChooseTimeActivity extends StateViewActivity {

    /**
     * Tag labels in display order. buildTimeForOption maps indexes 0 to 4 to date offsets, so
     * reordering or adding labels needs a matching change there.
     */
    public static final String[] TIME_OPTIONS = new String[]{
            "昨日",
            "近一周",
            "近1月",
            "近3月",
            "近6月"
    };
    public static final String EXTRA_TIME_OBJ = "time_obj";
    private List<String> timeItems;

    @Bind(R.id.ftl_time)
    FlowTagLayout mFtlTime;
    @Bind(R.id.tv_time_start)
    TextView mTvTimeStart;
    @Bind(R.id.tv_time_end)
    TextView mTvTimeEnd;
    @Bind(R.id.btn_ok)
    Button mBtnOk;
    TimePickerDialog timePicker;

    /**
     * Formatted picker dates for the custom range; they stay null until a picker reports a date.
     */
    private String startTime;
    private String endTime;
    /**
     * Static, so the last tapped preset outlives this activity and is preselected the next time it
     * opens in the same process. A value of -1 means nothing has been picked yet. Confirming a
     * custom range does not reset it.
     */
    public static int selectedPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_time);
        setTitle(R.string.choose_time_title);
        ButterKnife.bind(this);
        timeItems = new ArrayList<String>();
        initStateView();
    }

    private void initStateView() {
        mFtlTime.setTagCheckedMode(1);
        TagAdapter adapter = new TagAdapter(getContext(), R.layout.listitem_tag_time, timeItems);
        if (selectedPosition != -1) {
            adapter.setSelectedPosition(selectedPosition);
        }
        mFtlTime.setAdapter(adapter);
        // The labels are added after setAdapter, so notifyDataSetChanged is needed for the layout
        // to show them.
        timeItems.addAll(Arrays.asList(TIME_OPTIONS));
        adapter.notifyDataSetChanged();
        mFtlTime.setOnTagSelectListener(new OnTagSelectListener() {
            @Override
            public void onTagSelected(FlowTagLayout parent, List<Integer> selectedList) {
                // Only the first selected index is used; an empty selection returns nothing and
                // leaves the screen open.
                if (!ListUtils.isEmpty(selectedList)) {
                    int selectedIndex = selectedList.get(0);
                    selectedPosition = selectedIndex;
                    String selectedOption = (String) parent.getAdapter().getItem(selectedIndex);
                    returnResult(buildTimeForOption(selectedIndex, selectedOption));
                }
            }
        });
    }

    @OnClick({R.id.ll_time_start, R.id.ll_time_end, R.id.btn_ok})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_time_start:
                OptionsPickerTools.getInstance()
                        .showDatePicker(new OptionsPickerTools.OnChangeListener() {
                            @Override
                            public void onDateChanged(TimePickerDialog timePickerView, long millseconds) {
                                // The date is stored in the field that the confirm button uses and
                                // is mirrored into the label that isInputValid checks.
                                startTime = CalendarTools.formatDate(millseconds);
                                mTvTimeStart.setText(startTime);
                            }
                        })
                        .show(getSupportFragmentManager(), "时间选择");

                break;
            case R.id.ll_time_end:
                OptionsPickerTools.getInstance()
                        .showDatePicker(new OptionsPickerTools.OnChangeListener() {
                            @Override
                            public void onDateChanged(TimePickerDialog timePickerView, long millseconds) {
                                endTime = CalendarTools.formatDate(millseconds);
                                mTvTimeEnd.setText(endTime);
                            }
                        })
                        .show(getSupportFragmentManager(), "时间选择");
                break;
            case R.id.btn_ok:
                if (isInputValid()) {
                    // The custom range's label is the two dates joined by " - ", e.g. start S and
                    // end E give the value "S - E".
                    returnResult(buildTimeRange(startTime, endTime, startTime + " - " + endTime));
                }
                break;
        }
    }

    /**
     * The Time travels as a Serializable Intent extra; calling finish right after setResult
     * delivers it to the caller's onActivityResult.
     */
    private void returnResult(Time result) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_TIME_OBJ, result);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Checks the label texts rather than the fields, start first. It shows the start_time or
     * end_time string as a toast for the first empty label and returns false; when both are filled
     * it returns true.
     */
    private boolean isInputValid() {
        boolean isValid = false;
        if (TextUtils.isEmpty(mTvTimeStart.getText().toString())) {
            ToastUtils.show(this, getString(R.string.start_time));
        } else if (TextUtils.isEmpty(mTvTimeEnd.getText().toString())) {
            ToastUtils.show(this, getString(R.string.end_time));
        } else {
            isValid = true;
        }
        return isValid;
    }

    /**
     * Maps a preset index to CalendarTools offsets. Index 0 uses -1 day for both ends, which is a
     * single day. Index 1 uses -6 to 0 days, which is seven days when offset 0 is counted. Indexes
     * 2, 3 and 4 use -1, -3 and -6 months up to offset 0. Any other index leaves the result null,
     * and returnResult still sends it.
     */
    private Time buildTimeForOption(int selectedIndex, String selectedOption) {
        Time result = null;
        switch (selectedIndex) {
            case 0:
                result = buildTimeRange(
                        CalendarTools.getDateAfterDays(-1),
                        CalendarTools.getDateAfterDays(-1),
                        selectedOption);
                break;
            case 1:
                result = buildTimeRange(
                        CalendarTools.getDateAfterDays(-6),
                        CalendarTools.getDateAfterDays(0),
                        selectedOption);
                break;
            case 2:
                result = buildTimeRange(
                        CalendarTools.getDateAfterMonths(-1),
                        CalendarTools.getDateAfterMonths(0),
                        selectedOption);
                break;
            case 3:
                result = buildTimeRange(
                        CalendarTools.getDateAfterMonths(-3),
                        CalendarTools.getDateAfterMonths(0),
                        selectedOption);
                break;
            case 4:
                result = buildTimeRange(
                        CalendarTools.getDateAfterMonths(-6),
                        CalendarTools.getDateAfterMonths(0),
                        selectedOption);
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * Pads the start with 00:00:00 and the end with 23:59:59 so both end days are covered in full,
     * e.g. S and E become "S 00:00:00" and "E 23:59:59".
     */
    private Time buildTimeRange(String start, String end, String value) {
        Time timeObj = new Time();
        timeObj.setStartTime(start + " 00:00:00");
        timeObj.setEndTime(end + " 23:59:59");
        timeObj.setValue(value);
        return timeObj;
    }

    /**
     * Result carrier holding the padded start and end strings plus a display label; it implements
     * Serializable so it can be put in an Intent extra.
     */
    public static class Time implements Serializable {

        /**
         * 开始时间
         */
        private String startTime;

        /**
         * 结束时间
         */
        private String endTime;

        /**
         * 时间范围筛选的value title
         */
        private String value;

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
