package com.cymetix.supercode.ui.activity;

import android.os.Bundle;

import com.cymetix.supercode.R;
import com.cymetix.supercode.ui.base.StateViewActivity;

/**
 * 未收货产品列表
 *
 */
public class NotReceiveGoodsListActivity extends StateViewActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_not_receive_goods_list);

	}
}
