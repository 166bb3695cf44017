/*
 * Activity base that watches connectivity and hands each change to subclasses. The receiver is
 * registered in onCreate and removed in onDestroy. On each connectivity broadcast, NetWorkTools
 * decides which of the two abstract callbacks runs. initStateView and hideNoNetwork show a toast
 * and toggle the no-network view, which must first be set through setNoNetworkView or
 * bindNoNetworkView.
 */
package com.cymetix.supercode.ui.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import cn.trinea.android.common.util.ToastUtils;

import com.cymetix.supercode.tools.NetWorkTools;

/**
 * @Description: 网络变化基类
 */

public abstract class NetWorkBaseActivity extends StateViewActivity {

    private FrameLayout noNetworkView;
    protected NetReceiver netReceiver;
    protected IntentFilter intentFilter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //注册网络状态监听
        registerNetReceiver();
    }

    public void setNoNetworkView(FrameLayout noNetworkView) {
        this.noNetworkView = noNetworkView;
    }

    public void bindNoNetworkView(int id) {
        // The id must name a FrameLayout in the layout already set, or the cast fails.
        noNetworkView = (FrameLayout) findViewById(id);
    }

    public void initStateView() {
        ToastUtils.show(getContext(), NO_NETWORK_TEXT);
        noNetworkView.setVisibility(View.VISIBLE);
    }

    public void hideNoNetwork() {
        ToastUtils.show(getContext(), NETWORK_CONNECTED_TEXT);
        noNetworkView.setVisibility(View.GONE);
    }

    /**
     * 网络监听器
     */
    class NetReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // CONNECTIVITY_ACTION is a sticky broadcast, so one callback usually runs right after
            // registration with the current state.
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                if (!NetWorkTools.isNetworkAvailable(context)) {
                    onNetworkDisconnected();
                } else {
                    onNetworkConnected();
                }
            }
        }
    }

    protected abstract void onNetworkDisconnected();

    protected abstract void onNetworkConnected();

    /**
     * 注册网络状态监听
     */
    private void registerNetReceiver() {
        // Reuses a receiver or filter a subclass has already set. The action is added on every
        // call.
        if (netReceiver == null) {
            netReceiver = new NetReceiver();
        }
        if (intentFilter == null) {
            intentFilter = new IntentFilter();
        }
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(netReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        if (netReceiver != null) {
            // netReceiver is normally set in onCreate through registerNetReceiver, so this
            // unregisters it for instances that got past onCreate.
            unregisterReceiver(netReceiver);
        }
        super.onDestroy();
    }
}
