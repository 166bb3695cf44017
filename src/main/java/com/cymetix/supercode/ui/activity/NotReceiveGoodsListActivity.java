/*
 * Shows the 待收货 screen. It sets the layout and title, then adds one DeliverySuccessFragment into
 * fl_goods, set up with an open time range, BatchBill's SUCCEED_FAILUER and TYPE_REVE constants,
 * and the same label.
 */
package com.cymetix.supercode.ui.activity;

import android.os.Bundle;

import com.cymetix.supercode.R;
import com.cymetix.supercode.request.result.model.BatchBill;
import com.cymetix.supercode.ui.base.StateViewActivity;
import com.cymetix.supercode.ui.fragment.DeliverySuccessFragment;

/**
 * 未收货产品列表
 *
 */
public class NotReceiveGoodsListActivity extends StateViewActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_not_receive_goods_list);
		setTitle("待收货");
		// 发往本机构、尚未确认收货的单据，不限时间
		ChooseTimeActivity.Time anyTime = new ChooseTimeActivity.Time();
		anyTime.setStartTime("");
		anyTime.setEndTime("");
		// commit() only schedules the transaction, so the fragment's views exist after onCreate
		// returns, not during it.
		getSupportFragmentManager().beginTransaction().add(R.id.fl_goods,
				DeliverySuccessFragment.newInstance(anyTime, BatchBill.SUCCEED_FAILUER, BatchBill.TYPE_REVE, "待收货")).commit();
	}
}
