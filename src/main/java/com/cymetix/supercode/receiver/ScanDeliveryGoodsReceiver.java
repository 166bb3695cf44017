/*
 * Passes each scan-result broadcast to the delivery list activity given at construction. Intents
 * without a serializable "code" extra are dropped. Otherwise the activity first applies the intent
 * and only then refreshes, so the redrawn list already includes the new result.
 */
package com.cymetix.supercode.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cymetix.supercode.ui.activity.CaptureDeliveryListActivity;

/**
 * 发货扫码列表：接收扫码页面（CaptureActivity）发出的物流码验证结果
 * （action 为 CaptureDeliveryListActivity.deliverReceiverAction，extra "code" 为带验证状态的 Code），更新列表
 */
public class ScanDeliveryGoodsReceiver extends BroadcastReceiver {

    private final CaptureDeliveryListActivity activity;

    public ScanDeliveryGoodsReceiver(CaptureDeliveryListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (activity == null || intent.getSerializableExtra("code") == null) {
            return;
        }
        activity.handleScanIntent(intent);
        activity.refreshList();
    }
}
