/*
 * Shows the monitoring devices fetched from the server and returns the tapped one to the caller
 * under EditMode.kEditData with RESULT_OK. Touching the search field opens
 * DeviesSearchSelectorActivity and passes it the loaded list and the preselected device. When that
 * screen returns a device, this one forwards it through the same finishWithResult path. The
 * devices list is shared by the adapter, the network callback and the search launch, so it is
 * cleared and refilled in place rather than replaced.
 */
package com.cymetix.supercode.ui.activity.trace.monitordevice;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import cn.trinea.android.common.util.ListUtils;

import com.cymetix.EditMode;
import com.cymetix.supercode.R;
import com.cymetix.supercode.tools.CheckValueTools;
import com.cymetix.supercode.tools.NetWorkTools;
import com.cymetix.supercode.ui.activity.batch.base.BaseListActivity;
import com.cymetix.supercode.ui.activity.trace.node.StringOptionalSelectorActivity;
import com.cymetix.supercodeprovider.JgwCallback;
import com.cymetix.supercodeprovider.retrofit.NetDataTask;
import com.cymetix.trace.DeviceEntity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择检测器具 列表选择
 */
public class DevicesSelectorActivity extends BaseListActivity {

    /**
     * Backing list handed to the adapter. It is only mutated in place, so the adapter keeps seeing
     * the same instance.
     */
    private List<DeviceEntity> devices = new ArrayList<>();
    /**
     * Current choice passed in by the caller. It is only forwarded to the search screen, never
     * shown here.
     */
    private DeviceEntity selectedDevice;

    public void setSelectedDevice(DeviceEntity selectedDevice) {
        this.selectedDevice = selectedDevice;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //基础设置
        searchEnabled = true;
        Resources resources = getResources();
        // The hint is two string resources concatenated, the find text followed by the monitor
        // text.
        searchHint = resources.getString(R.string.find) + resources.getString(R.string.monitor);
        searchActivityClass = DeviesSearchSelectorActivity.class;
        Intent intent = getIntent();
        // The extra is only applied when present, so a caller that passes nothing leaves
        // selectedDevice null.
        if (intent.getSerializableExtra(EditMode.kEditData) != null) {
            setSelectedDevice((DeviceEntity) intent.getSerializableExtra(EditMode.kEditData));
        }
        super.onCreate(savedInstanceState);
        setTitle(resources.getString(R.string.select) + resources.getString(R.string.monitor));
    }

    @Override
    protected void createAdapter() {
        // Each row shows the device name and an icon that CheckValueTools picks from the device's
        // strID.
        adapter = new CommonAdapter<DeviceEntity>(this, R.layout.listitem_common, devices) {
            @Override
            public void convert(ViewHolder holder, DeviceEntity deviceEntity, int position) {
                holder.setText(R.id.tv_common, deviceEntity.strName);
                holder.setImageResource(R.id.iv_common, CheckValueTools.getDeviceIconRes(deviceEntity.strID));
            }
        };
    }

    @Override
    protected void onItemClick(int position) {
        super.onItemClick(position);
        // The position indexes devices directly because that same list backs the adapter.
        finishWithResult(devices.get(position));
    }

    @Override
    protected void loadData(int nextStartIndex, String searchKey) {
        // The loading view appears only when nothing is listed yet. A refresh with data already
        // shown keeps the current list visible.
        if (ListUtils.isEmpty(devices)) {
            showLoading();
        }
        // Neither argument is used: every call fetches the full device list.
        NetDataTask.getDevices(new JgwCallback<List<DeviceEntity>>() {
            @Override
            public void onStart() {
                // Ends the pull-to-refresh animation and redraws as soon as the request starts,
                // before any data arrives.
                refreshLayout.refreshComplete();
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onSuccess(List<DeviceEntity> value) {
                // The contents are replaced in place. The whole list comes in one response, so
                // load-more is switched off.
                devices.clear();
                devices.addAll(value);

                mRvList.setHasLoadMore(false);

                // An empty response shows the no-data message; otherwise the content view is
                // shown.
                if (ListUtils.isEmpty(devices)) {
                    showEmpty(getResources().getString(R.string.you_have_no_relate_data));
                } else {
                    showContent();

                }
            }

            @Override
            public void onError(String errorMsg, int errorCode, Throwable e) {
                // Failures show an error view whose button calls retryLoad.
                showErrorWithAction("服务器异常", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        retryLoad();
                    }
                });
            }
        });
    }

    /**
     * Retries only when a network is available and the refresh layout exists. It asks the refresh
     * layout to start a refresh.
     */
    private void retryLoad() {
        if (NetWorkTools.isNetworkAvailable(getContext())) {
            if (refreshLayout != null) {
                refreshLayout.autoRefresh();
            }
        }
    }

    /**
     * Single exit path for both list taps and results from the search screen. It puts the device
     * under kEditData, sets RESULT_OK and closes.
     */
    private void finishWithResult(DeviceEntity deviceEntity) {
        Intent intent = new Intent();
        intent.putExtra(EditMode.kEditData, deviceEntity);
        setResult(RESULT_OK, intent);
        finish();
    }

    private synchronized void addDevices(List<DeviceEntity> entityList) {
        devices.addAll(entityList);
    }

    private synchronized void notifyAdapter() {
        adapter.notifyDataSetChanged();
    }

    //进入选择
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Acts only on ACTION_UP. Returning true consumes every touch event on the search view.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Intent intent = new Intent(getContext(), searchActivityClass);
            intent.putExtra(EditMode.kEditData, selectedDevice);
            // The loaded list goes along so the search screen can filter it locally without
            // fetching again.
            intent.putExtra(StringOptionalSelectorActivity.optionalDataListKey, (Serializable) devices);
            startActivityForResult(intent, EditMode.nActivityCode_Selector);
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result of this request is forwarded. A cancelled search leaves this
        // screen open.
        if (resultCode == RESULT_OK && requestCode == EditMode.nActivityCode_Selector) {
            if (data != null) {
                DeviceEntity deviceEntity = (DeviceEntity) data.getSerializableExtra(EditMode.kEditData);
                finishWithResult(deviceEntity);
            }
        }
    }
}
