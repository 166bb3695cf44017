package com.cymetix.supercode.ui.activity;

import android.os.Bundle;

import com.cymetix.supercode.R;
import com.cymetix.supercode.ui.base.StateViewActivity;

public class ReceiveGoodsListActivity extends StateViewActivity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_receive_goods_list);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ChooseTimeActivity.selectedPosition=0;
	}
}
