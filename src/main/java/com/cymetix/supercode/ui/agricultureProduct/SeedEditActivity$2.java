package com.cymetix.supercode.ui.agricultureProduct;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class SeedEditActivity$2 extends BroadcastReceiver {
	final SeedEditActivity activity;

	@Override
	public void onReceive(Context paramAnonymousContext, Intent paramAnonymousIntent) {
		String str = paramAnonymousIntent.getExtras().getString("data");
		if (!str.equals(""))
			activity.finish();
	}
          
	SeedEditActivity$2(SeedEditActivity paramSeedEditActivity) {
		this.activity = paramSeedEditActivity;
	}

}
