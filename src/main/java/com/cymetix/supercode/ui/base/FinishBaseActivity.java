/*
 * Activity base that finishes itself when the FINISH_ACTION broadcast from sendFinishBroadcast
 * arrives. The receiver is registered on the first onResume and stays registered until onDestroy,
 * so paused or stopped instances finish too.
 */
package com.cymetix.supercode.ui.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * @Description: 收到关闭广播时关闭当前Activity
 */

public class FinishBaseActivity extends StateViewActivity {

    public static final String FINISH_ACTION = "finishAction";

    private IntentFilter finishFilter = new IntentFilter(FINISH_ACTION);
    private boolean finishReceiverRegistered = false;
    private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (FINISH_ACTION.equals(intent.getAction())) {
                FinishBaseActivity.this.finish();
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // The flag stops repeated resumes from registering the same receiver again.
        if (!finishReceiverRegistered) {
            registerReceiver(finishReceiver,finishFilter);
            finishReceiverRegistered = true;
        }
    }

    @Override
    protected void onDestroy() {
        // The flag guard skips unregistering when onResume never ran. Unregistering happens before
        // super.onDestroy.
        if (finishReceiver != null && finishReceiverRegistered) {
            unregisterReceiver(finishReceiver);
            finishReceiverRegistered = false;
        }
        super.onDestroy();
    }
}
