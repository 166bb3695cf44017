/*
 * Shows delivery bills over a chosen time range in two tabs, successful and failed, and both tabs
 * start with yesterday's range. Tapping the time row opens ChooseTimeActivity for a result. A
 * returned range is written to the label and passed to both fragments through applyTime. The
 * static ChooseTimeActivity.selectedPosition is reset to 0 when this screen is created and
 * destroyed, so the chooser starts on its first option, which matches the default range.
 */
package com.cymetix.supercode.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.cymetix.supercode.R;
import com.cymetix.supercode.adapter.TabLayoutAdapter;
import com.cymetix.supercode.tools.CalendarTools;
import com.cymetix.supercode.ui.base.StateViewActivity;
import com.cymetix.supercode.ui.fragment.DeliveryFailureFragment;
import com.cymetix.supercode.ui.fragment.DeliverySuccessFragment;

/**
 * 发货记录：按时间范围查看发货成功、发货失败的单据（默认昨日），点单据进入 DeliverGoodsDetailsActivity
 */
public class DeliverGoodsListActivity extends StateViewActivity {

    /**
     * Request code checked in onActivityResult to recognise the ChooseTimeActivity result.
     */
    private static final int REQUEST_CHOOSE_TIME = 1;
    //单据类型：发货
    private static final String BILL_TYPE_SEND = "send";

    private TextView tvTime;
    private DeliverySuccessFragment successFragment;
    private DeliveryFailureFragment failureFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deliver_goods_list);
        setTitle(R.string.deliver_goods_list_title);

        ChooseTimeActivity.Time time = yesterday();
        // Marks the chooser's first option as selected so it agrees with the yesterday range shown
        // here.
        ChooseTimeActivity.selectedPosition = 0;
        tvTime = (TextView) findViewById(R.id.tv_time);
        tvTime.setText(time.getValue());
        findViewById(R.id.ll_choose_time).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(getContext(), ChooseTimeActivity.class), REQUEST_CHOOSE_TIME);
            }
        });

        // Both fragments get the same starting range and bill type. The second argument is the
        // succeed flag: 1 for the success tab and 0 for the failure tab.
        successFragment = DeliverySuccessFragment.newInstance(time, 1, BILL_TYPE_SEND, getString(R.string.deliver_goods_list_success));
        failureFragment = DeliveryFailureFragment.newInstance(time, 0, BILL_TYPE_SEND, getString(R.string.deliver_goods_list_failure));
        TabLayoutAdapter tabAdapter = new TabLayoutAdapter(getSupportFragmentManager());
        // Tabs follow the order of the addFragment calls: success first, failure second.
        tabAdapter.addFragment(successFragment, getString(R.string.deliver_goods_list_success));
        tabAdapter.addFragment(failureFragment, getString(R.string.deliver_goods_list_failure));
        ViewPager viewPager = (ViewPager) findViewById(R.id.vp_deliver);
        viewPager.setAdapter(tabAdapter);
        ((TabLayout) findViewById(R.id.tab_layout)).setupWithViewPager(viewPager);
    }

    /**
     * 默认时间范围：昨日（与 ChooseTimeActivity 的第一个选项相同）
     */
    static ChooseTimeActivity.Time yesterday() {
        // getDateAfterDays(-1) gives yesterday's date, and the day-start and day-end suffixes turn
        // it into a range covering that whole day.
        String day = CalendarTools.getDateAfterDays(-1);
        ChooseTimeActivity.Time time = new ChooseTimeActivity.Time();
        time.setStartTime(day + CalendarTools.DAY_START_SUFFIX);
        time.setEndTime(day + CalendarTools.DAY_END_SUFFIX);
        // The label is the chooser's first option, which is why selectedPosition is set to 0
        // together with this range.
        time.setValue(ChooseTimeActivity.TIME_OPTIONS[0]);
        return time;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled chooser, another request code or a result without data leaves the current
        // range unchanged.
        if (requestCode == REQUEST_CHOOSE_TIME && resultCode == RESULT_OK && data != null) {
            ChooseTimeActivity.Time time = (ChooseTimeActivity.Time) data.getSerializableExtra(ChooseTimeActivity.EXTRA_TIME_OBJ);
            if (time == null) {
                return;
            }
            tvTime.setText(time.getValue());
            // Both tabs are updated together so the success and failure lists show the same range.
            successFragment.applyTime(time);
            failureFragment.applyTime(time);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared static selection so a later opening of the chooser starts on its first
        // option.
        ChooseTimeActivity.selectedPosition = 0;
    }
}
