/*
 * Local search over monitoring devices. It receives the full list and the current selection from
 * the intent and keeps devices whose name contains the typed text. It returns the tapped device to
 * the caller. There is no network access: loadData copies matches from allDevices into
 * filteredDevices, which the adapter displays.
 */
package com.cymetix.supercode.ui.activity.trace.monitordevice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.trinea.android.common.util.ListUtils;
import cn.trinea.android.common.util.StringUtils;

import com.cymetix.EditMode;
import com.cymetix.supercode.R;
import com.cymetix.supercode.tools.CheckValueTools;
import com.cymetix.supercode.tools.NetWorkTools;
import com.cymetix.supercode.ui.activity.batch.base.BaseListSearchActivity;
import com.cymetix.supercode.ui.activity.trace.node.StringOptionalSelectorActivity;
import com.cymetix.trace.DeviceEntity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择检测器具 列表搜索
 */
public class DeviesSearchSelectorActivity extends BaseListSearchActivity {

    /**
     * Full list from the intent. It stays null when no list was passed, and then every search
     * shows the no-data view.
     */
    private List<DeviceEntity> allDevices;
    /**
     * The list the adapter displays. Every loadData call rebuilds it in place.
     */
    private List<DeviceEntity> filteredDevices = new ArrayList<>();
    private DeviceEntity selectedDevice;

    public void setSelectedDevice(DeviceEntity selectedDevice) {
        this.selectedDevice = selectedDevice;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //基础设置
        searchEnabled = true;
        searchHint = getResources().getString(R.string.please_enter_monitor_name); //请输入检测器具名称
        super.onCreate(savedInstanceState);

        // Opens the keyboard on the search field so the user can type at once.
        showKeyboard(searchView);
        Intent intent = getIntent();
        if (intent.getSerializableExtra(EditMode.kEditData) != null) {
            setSelectedDevice((DeviceEntity) intent.getSerializableExtra(EditMode.kEditData));
        }
        // The list arrives under StringOptionalSelectorActivity's key, the same key
        // DevicesSelectorActivity uses when it launches this screen.
        Serializable serializable = intent.getSerializableExtra(StringOptionalSelectorActivity.optionalDataListKey);
        if (serializable != null) {
            allDevices = (List<DeviceEntity>) serializable;
        }
    }

    @Override
    protected void createAdapter() {
        adapter = new CommonAdapter<DeviceEntity>(this, R.layout.listitem_common, filteredDevices) {
            @Override
            public void convert(ViewHolder holder, DeviceEntity deviceEntity, int position) {
                holder.setText(R.id.tv_common, deviceEntity.strName);
                holder.setImageResource(R.id.iv_common, CheckValueTools.getDeviceIconRes(deviceEntity.strID));
            }
        };
    }

    @Override
    protected void onItemClick(int position) {
        // Indexes filteredDevices, not allDevices, because the adapter shows only the filtered
        // rows.
        DeviceEntity deviceEntity = filteredDevices.get(position);
        Intent intent = new Intent();
        intent.putExtra(EditMode.kEditData, deviceEntity);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void loadData(int offset, String searchKey) {
        // The offset is ignored. Each call rebuilds the matches from scratch for the current key.
        filteredDevices.clear();

            // An empty key shows every device. Otherwise the match is a case-sensitive substring
            // test: key "pH" keeps "pH meter" but not "PH meter".
            if (StringUtils.isEmpty(searchKey)) {
                if (allDevices != null && allDevices.size() > 0) {
                    filteredDevices.addAll(allDevices);
                }
            } else if (allDevices != null) {
                for (DeviceEntity deviceEntity : allDevices) {
                    if (deviceEntity.strName.indexOf(searchKey) >= 0) {
                        filteredDevices.add(deviceEntity);
                    }
                }
            }
            // The no-data view is toggled by the result. The refresh is then completed and the
            // list redrawn.
            if (ListUtils.isEmpty(filteredDevices)) {
                llNoneData.setVisibility(View.VISIBLE);
            } else {
                llNoneData.setVisibility(View.GONE);
            }
            refreshLayout.refreshComplete();
            adapter.notifyDataSetChanged();
    }

    private void retryLoad() {
        if (NetWorkTools.isNetworkAvailable(getContext())) {
            if (refreshLayout != null) {
                refreshLayout.autoRefresh();
            }
        }
    }

    private synchronized void addFilteredDevices(List<DeviceEntity> entityList) {
        filteredDevices.addAll(entityList);
    }

    private synchronized void notifyAdapter() {
        adapter.notifyDataSetChanged();
    }
}
