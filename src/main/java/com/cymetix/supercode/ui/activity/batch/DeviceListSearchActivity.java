/*
 * Searches camera devices by keyword, 20 per page, and returns the picked device as the result. It
 * uses the extras that DeviceListActivity reads from a search. Each page comes from
 * CameraDeviceDao on a worker thread and is merged into the shared devices list on the UI thread.
 * The empty view or the content view is shown depending on whether any rows exist.
 */
package com.cymetix.supercode.ui.activity.batch;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.trinea.android.common.util.ListUtils;

import com.cymetix.supercode.R;
import com.cymetix.supercode.litepal.dao.CameraDeviceDao;
import com.cymetix.supercode.litepal.entity.CameraDevice;
import com.cymetix.supercode.tools.CheckValueTools;
import com.cymetix.supercode.ui.activity.batch.base.BaseListSearchActivity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索设备列表
 *
 */

public class DeviceListSearchActivity extends BaseListSearchActivity {

    /**
     * Backs the adapter. A new search (page 1) clears it, and later pages are appended.
     */
    private List<CameraDevice> devices = new ArrayList<>();
    /**
     * The page just fetched. The worker thread writes it and the UI runnable reads it.
     */
    private List<CameraDevice> searchResults;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The hint is set before super.onCreate so it is ready during the base setup.
        searchHint = "请输入监控设备名称";
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void createAdapter() {
        super.createAdapter();
        adapter = new CommonAdapter<CameraDevice>(this, R.layout.listitem_common, devices) {
            @Override
            public void convert(ViewHolder holder, CameraDevice device, int position) {
                holder.setText(R.id.tv_common, device.getDeviceName());
                holder.setImageResource(R.id.iv_common, CheckValueTools.getDeviceIconRes(device.getDeviceID()));
            }
        };
    }

    @Override
    protected void onItemClick(int position) {
        super.onItemClick(position);
        returnDevice(devices.get(position));
    }

    @Override
    protected void loadData(final int page, final String key) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                CameraDeviceDao cameraDeviceDao = new CameraDeviceDao();

                // Runs off the UI thread. The list itself is only changed in the runnable below.
                searchResults = cameraDeviceDao.searchPage(20, page, key);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null result becomes an empty page, so the checks below can run.
                        if (ListUtils.isEmpty(searchResults)) {
                            searchResults = new ArrayList<>();
                        }

                        //统计当前页数
                        nextPage = page + 1;

                        // For example, 20 results keep load-more on, while 5 results mark the end
                        // and turn it off.
                        boolean largeDevice = searchResults.size() < 20 ? true : false;

                        // Page 1 starts a new search, so earlier results are dropped.
                        if (page == 1) {
                            devices.clear();
                        }
                        addDevices(searchResults);

                        mRvList.setHasLoadMore(largeDevice ? false : true);

                        // Chooses between the empty view and the content view based on every row
                        // loaded so far.
                        if (ListUtils.isEmpty(devices)) {
                            stateView.showEmpty();
                        } else {
                            stateView.showContent();
                        }

                        mRvList.onLoadMoreComplete();

                        refreshAdapter();
                    }
                });
            }
        }).start();
    }

    /**
     * Both helpers are synchronized on the activity and are called from the UI runnable.
     */
    private synchronized void addDevices(List<CameraDevice> pageDevices) {
        devices.addAll(pageDevices);
    }

    private synchronized void refreshAdapter() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Puts the device under the CameraDevice key, with its name and ID as the config option value
     * and id, then closes the screen.
     */
    private void returnDevice(CameraDevice device) {
        Intent intent = new Intent();
        intent.putExtra("CameraDevice", device);
        intent.putExtra("config_option_value", device.getDeviceName());
        intent.putExtra("config_option_id", device.getDeviceID());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
