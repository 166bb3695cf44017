/*
 * Lists received-goods records for a chosen time range, starting with yesterday. onCreate adds a
 * DeliverySuccessFragment set to succeeded status and the receive type, and shows the range label.
 * Tapping the time row opens ChooseTimeActivity with request code 1. The Time object it returns
 * updates the label and is passed to the fragment through applyTime.
 */
package com.cymetix.supercode.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cymetix.supercode.R;
import com.cymetix.supercode.request.result.model.BatchBill;
import com.cymetix.supercode.ui.base.StateViewActivity;
import com.cymetix.supercode.ui.fragment.DeliverySuccessFragment;

public class ReceiveGoodsListActivity extends StateViewActivity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_receive_goods_list);
		setTitle("收货记录");
		// 已收货的单据，按时间范围（默认昨日），与发货记录相同
		ChooseTimeActivity.Time time = DeliverGoodsListActivity.yesterday();
		// selectedPosition is a static field shared with ChooseTimeActivity. It is reset to 0 here
		// and again in onDestroy, so the chooser's selection starts fresh alongside the default
		// range.
		ChooseTimeActivity.selectedPosition = 0;
		tvTime = (TextView) findViewById(R.id.tv_time);
		tvTime.setText(time.getValue());
		// The fragment receives the starting range, succeeded status, the receive bill type and
		// its label.
		fragment = DeliverySuccessFragment.newInstance(time, BatchBill.SUCCEED_SUCCESS, BatchBill.TYPE_REVE, "已收货");
		getSupportFragmentManager().beginTransaction().add(R.id.fl_goods, fragment).commit();
		findViewById(R.id.ll_choose_time).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent(getContext(), ChooseTimeActivity.class), 1);
			}
		});
	}

	private TextView tvTime;
	private DeliverySuccessFragment fragment;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The extra is checked for null before the cast, so a result without a Time leaves the
		// current range unchanged.
		if (resultCode == RESULT_OK && data != null && data.getSerializableExtra(ChooseTimeActivity.EXTRA_TIME_OBJ) != null) {
			ChooseTimeActivity.Time time = (ChooseTimeActivity.Time) data.getSerializableExtra(ChooseTimeActivity.EXTRA_TIME_OBJ);
			tvTime.setText(time.getValue());
			fragment.applyTime(time);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A static field outlives this activity, so it is reset here to stop the next screen from
		// inheriting this screen's choice.
		ChooseTimeActivity.selectedPosition=0;
	}
}
