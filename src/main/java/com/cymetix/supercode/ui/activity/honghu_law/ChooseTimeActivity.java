/*
 * Lets the user pick a start date and an end date and hands them back to the screen that opened
 * it. The integer type extra chooses both the title and the screen class named in the returned
 * intent. submit checks that both dates are present and in order, puts them in the result intent
 * and finishes, rather than starting that screen. Each date has two views. An edit field holds the
 * picker's raw string, which is what gets submitted, and a label shows it reformatted.
 */
package com.cymetix.supercode.ui.activity.honghu_law;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.trinea.android.common.util.ToastUtils;

import com.cymetix.supercode.R;
import com.cymetix.supercode.tools.CommonUtil;
import com.cymetix.supercode.tools.TimePickerUtil;
import com.cymetix.supercode.ui.activity.honghu_law.Inspectionandtesting.InspectionAndTestRankActivity;
import com.cymetix.supercode.ui.activity.honghu_law.Inspectionandtesting.InspectionRedAndYellowActivity;
import com.cymetix.supercode.ui.activity.honghu_law.Inspectionandtesting.InspectionTrackActivity;
import com.cymetix.supercode.ui.activity.honghu_law.daliyinspection.DailyInspectionTrackActivity;
import com.cymetix.supercode.ui.activity.honghu_law.daliyinspection.InspectionRankActivity;
import com.cymetix.supercode.ui.activity.honghu_law.lawenforceinspection.lawenInspectionStatisticsActivity;
import com.cymetix.supercode.ui.activity.honghu_law.specialinspection.SpecialInspectionStatisticsActivity;
import com.cymetix.supercode.ui.base.StateViewActivity;

import java.util.Calendar;
import java.util.Date;

public class ChooseTimeActivity extends StateViewActivity implements View.OnClickListener {

    @Bind(R.id.et_start_time)
    TextView etStartTime;
    @Bind(R.id.et_end_time)
    TextView etEndTime;
    @Bind(R.id.tv_satrt_time)
    TextView tvStartTime;
    @Bind(R.id.tv_end_time)
    TextView tvEndTime;
    @Bind(R.id.iv_clear)
    ImageView ivClear;
    @Bind(R.id.tv_finsh)
    TextView tvFinsh;
    /**
     * Taken from the type extra, 0 when absent. Values 1 to 7 each select a title and a target
     * class.
     */
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        stateViewEnabled = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_popwindow);
        ButterKnife.bind(this);
        applyIntent();
        initStateView();
    }

    private void initStateView() {
        tvFinsh.setOnClickListener(this);
        ivClear.setOnClickListener(this);
        etEndTime.setOnClickListener(this);
        etStartTime.setOnClickListener(this);
        Calendar calendar = Calendar.getInstance();
        // The labels start as the range from one year ago to today. The edit fields stay empty, so
        // submit still requires both dates to be picked.
        calendar.add(Calendar.YEAR, -1);
        Date time = calendar.getTime();
        tvStartTime.setText(CommonUtil.formatDate(time) + "-");
        tvEndTime.setText(CommonUtil.formatDate(new Date()));
    }

    private void applyIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            String title = intent.getStringExtra("title");
            // The title extra is applied first. For types 1 to 7 a fixed title then replaces it,
            // so the extra's title shows only when type is 0 or another value.
            if (!TextUtils.isEmpty(title)) {
                setTitleBar(title, true);
            }
            type = intent.getIntExtra("type", 0);
            if (type == 1) {
                setTitleBar("检查轨迹", true);
            } else if (type == 2) {
                setTitleBar("日常巡检轨迹", true);
            } else if (type == 3) {
                setTitleBar("专项检查统计", true);
            } else if (type == 4) {
                setTitleBar("执法检查统计", true);
            } else if (type == 5) {
                setTitleBar("日常巡检排行榜", true);
            } else if (type == 6) {
                setTitleBar("检测红黄灯统计", true);
            } else if (type == 7) {
                setTitleBar("检验检测排行榜", true);
            }
        }
    }

    private void submit() {
        Class<?> gotoClass = null;
        String startTime = etStartTime.getText().toString().trim();
        String endTime = etEndTime.getText().toString().trim();
        // The checks run in order: missing start, missing end, then end before start. The first
        // failure shows a toast and returns without setting a result.
        if (TextUtils.isEmpty(startTime)) {
            ToastUtils.show(this, "请选择开始时间");
            return;
        }
        if (TextUtils.isEmpty(endTime)) {
            ToastUtils.show(this, "请选择结束时间");
            return;
        }
        // isEndBeforeStart receives the raw strings from the edit fields. The labels play no part
        // in validation.
        boolean b = CommonUtil.isEndBeforeStart(startTime, endTime);
        if (b) {
            ToastUtils.show(this, "结束时间不能小于开始时间");
            return;
        }
        if (type == 1) {//检查轨迹
            gotoClass = InspectionTrackActivity.class;
        } else if (type == 2) {//日常巡检轨迹

            gotoClass = DailyInspectionTrackActivity.class;
        } else if (type == 3) {//专项检查

            gotoClass = SpecialInspectionStatisticsActivity.class;

        } else if (type == 4) {//执法检查
            gotoClass = lawenInspectionStatisticsActivity.class;
        } else if (type == 5) {//日常巡检排行榜
            gotoClass = InspectionRankActivity.class;
        } else if (type == 6) {//检测红黄灯
            gotoClass = InspectionRedAndYellowActivity.class;
        } else if (type == 7) {//检验检测排行榜
            gotoClass = InspectionAndTestRankActivity.class;
        }
        // This intent is not started here. It goes back to the caller as the result, with its
        // component set to the chosen class and the two dates in the startTime and endTime extras.
        Intent intent = new Intent(this, gotoClass);
        intent.putExtra("startTime",startTime);
        intent.putExtra("endTime",endTime);
        setResult(Activity.RESULT_OK,intent);
        finish();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.et_end_time:
                TimePickerUtil.getInstance().showDatePicker(this, new TimePickerUtil.TimePickerListenr() {
                    @Override
                    public void onTimeSelected(String time) {
                        // The raw picked string goes into the field that submit reads, and a
                        // parsed, reformatted copy goes into the label.
                        etEndTime.setText(time);
                        Date date = CommonUtil.parseDate(time);
                        tvEndTime.setText(CommonUtil.formatDate(date));
                    }
                });
                break;
            case R.id.et_start_time:
                TimePickerUtil.getInstance().showDatePicker(this, new TimePickerUtil.TimePickerListenr() {
                    @Override
                    public void onTimeSelected(String time) {
                        etStartTime.setText(time);
                        Date date = CommonUtil.parseDate(time);
                        // The trailing hyphen on the start label makes the two labels read as a
                        // range.
                        tvStartTime.setText(CommonUtil.formatDate(date) + "-");
                    }
                });
                break;
            case R.id.iv_clear:
                // Empties both fields and both labels, so submit will refuse until new dates are
                // picked.
                etStartTime.setText("");
                etEndTime.setText("");
                tvStartTime.setText("");
                tvEndTime.setText("");
                break;
            case R.id.tv_finsh:
                submit();
                break;
        }

    }
}
