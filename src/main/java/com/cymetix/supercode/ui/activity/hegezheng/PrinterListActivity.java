/*
 * Shows a list of Bluetooth printers. It turns Bluetooth on and asks for location permission where
 * the platform needs it, then starts a discovery scan and fills one shared list of BluetoothBean
 * entries from scan broadcasts and from the LPAPI printer callback. Both sources change the list
 * on the main thread and then refresh the single adapter built over it. Connect state 1 shows an
 * entry as connected, and any other value shows it as not connected. Tapping an entry returns its
 * name and MAC to the caller as an OK result and closes the screen.
 */
package com.cymetix.supercode.ui.activity.hegezheng;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.finalteam.loadingviewfinal.HeaderAndFooterRecyclerViewAdapter;
import cn.finalteam.loadingviewfinal.RecyclerViewFinal;
import cn.trinea.android.common.util.ToastUtils;

import com.dothantech.lpapi.LPAPI;
import com.dothantech.printer.IDzPrinter;
import com.cymetix.supercode.R;
import com.cymetix.supercode.ui.base.StateViewActivity;
import com.cymetix.supercode.ui.base.indicator.StateView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;

public class PrinterListActivity extends StateViewActivity {
    @Bind(R.id.stateView)
    StateView mStateView;
    @Bind(R.id.tv_search)
    TextView mTvSearch;
    @Bind(R.id.rv_list)
    RecyclerViewFinal mRvList;

    /**
     * Built over bluetoothBeans itself, so list changes appear only after notifyDataSetChanged is
     * called.
     */
    private CommonAdapter<BluetoothBean> adapter;
    /**
     * Single device list shared by the scan receiver, the printer callback and the click handler;
     * entries are only ever appended.
     */
    private ArrayList<BluetoothBean> bluetoothBeans = new ArrayList<>();
    private BluetoothAdapter bluetoothAdapter;

    /**
     * Intent extra keys under which the chosen device's name and MAC are returned to the caller.
     */
    public final static String EXTRA_BLUETOOTH_NAME = "BluetoothName";
    public final static String EXTRA_BLUETOOTH_MAC = "BluetoothMac";
    private static final int PERMISSION_REQUEST_CODE = 1;
    /**
     * Created during construction on the main thread, so runnables posted to it run there, where
     * the list and adapter are updated.
     */
    private final Handler handler = new Handler();
    /**
     * Created in onCreate with printerCallback and queried by initStateView for a printer that is
     * already connected.
     */
    LPAPI printer;

    final private LPAPI.Callback printerCallback = new LPAPI.Callback() {
        @Override
        public void onStateChange(final IDzPrinter.PrinterAddress address, IDzPrinter.PrinterState state) {
            // Only connection changes are handled; any other state matches no case and changes
            // nothing.
            switch (state) {
                case Connected:
                case Connected2:
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Marks every entry with the printer's MAC as connected (state 1), and
                            // appends the printer only if none matches. For example, with entries
                            // A and B and address B, only B becomes 1 and nothing is appended.
                            boolean isNoAdd = true;
                            for (BluetoothBean bluetoothBean : bluetoothBeans) {
                                if (address.macAddress.equals(bluetoothBean.getMac())) {
                                    isNoAdd = false;
                                    bluetoothBean.setConnectState(1);
                                }
                            }
                            if (isNoAdd) {
                                addDevice(address.macAddress, address.shownName, 2);
                            }
                            adapter.notifyDataSetChanged();
                        }
                    });
                    break;
                case Disconnected:
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Sets state 2 on matching entries, which the row binder shows as not
                            // connected; an unknown MAC changes nothing.
                            for (BluetoothBean bluetoothBean : bluetoothBeans) {
                                if (address.macAddress.equals(bluetoothBean.getMac())) {
                                    bluetoothBean.setConnectState(2);
                                }
                            }
                            adapter.notifyDataSetChanged();
                        }
                    });
                    break;
            }
        }

        // Progress, discovery and print-progress events are ignored on this screen.
        @Override
        public void onProgressInfo(IDzPrinter.ProgressInfo info, Object data) {
        }

        @Override
        public void onPrinterDiscovery(IDzPrinter.PrinterAddress printerAddress, IDzPrinter.PrinterInfo printerInfo) {

        }

        @Override
        public void onPrintProgress(IDzPrinter.PrinterAddress printerAddress, Object o, IDzPrinter.PrintProgress printProgress, Object o1) {

        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_print_list);
        // Order matters here: views must be bound before initBluetooth touches mTvSearch, and
        // printer and adapter must exist before refreshDevices reaches initStateView.
        ButterKnife.bind(this);
        printer = LPAPI.Factory.createInstance(printerCallback);
        setTitle("打印机列表");
        initHooks();
        initBluetooth();
        initRecyclerView();
        refreshDevices();
    }

    private void initHooks() {
    }

    private void initBluetooth() {
        // Turn Bluetooth on if it is off
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // enable() is asynchronous, so the search label stays hidden until the STATE_ON broadcast
        // shows it and rescans; when Bluetooth is already on, the label is shown now.
        if (!bluetoothAdapter.isEnabled()) {
            bluetoothAdapter.enable();
        } else {
            mTvSearch.setVisibility(View.VISIBLE);
        }
        // Receivers
        IntentFilter filter = new IntentFilter();
        // Register for broadcasts when a device is discovered
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
        filter.addAction(BluetoothDevice.ACTION_FOUND);
        // Register for broadcasts when discovery has finished
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        // Adapter state changes let the screen react once Bluetooth finishes turning on; bond
        // changes are registered but no branch in the receiver handles them.
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        // The receiver stays registered until releaseBluetooth runs in onDestroy.
        registerReceiver(discoveryReceiver, filter);
    }

    /**
     * Adds the printer LPAPI already reports as connected, then scans if permission allows. It
     * runs at start and again each time Bluetooth reaches STATE_ON.
     */
    private void refreshDevices() {
        initStateView();
        requestScanPermission();
    }

    private void requestScanPermission() {
        // 安卓设备在6.0以上要求扫描的权限为：ACCESS_COARSE_LOCATION
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // From API 23 a missing grant defers the scan to onRequestPermissionsResult; older
            // releases grant the permission at install time, so the scan starts at once.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager
                    .PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                        PERMISSION_REQUEST_CODE);
            } else {
                startDiscovery();
            }
        } else {
            startDiscovery();
        }
    }

    private void startDiscovery() {
        // A scan already running is cancelled first, so startDiscovery begins a fresh one.
        if (bluetoothAdapter.isDiscovering()) {
            bluetoothAdapter.cancelDiscovery();
        }
        bluetoothAdapter.startDiscovery();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An empty result array means the request was interrupted and is treated as a
                // denial. The toast asks the user to enable location permission.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startDiscovery();
                } else {
                    ToastUtils.show(getApplicationContext(), "需要定位权限，请先开启!");
                }
                break;
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public int getDeviceType(BluetoothDevice device) {
        // Below API 18 device types are unavailable. 0 equals DEVICE_TYPE_UNKNOWN, so on those
        // releases no found device passes the receiver's dual-mode filter.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return device.getType();
        } else {
            return 0;
        }
    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvList.setLayoutManager(linearLayoutManager);
        adapter = new CommonAdapter<BluetoothBean>(this, R.layout.item_printer, bluetoothBeans) {
            @Override
            protected void convert(ViewHolder holder, BluetoothBean bluetoothBean, int position) {
                holder.setText(R.id.tv_bluetooth_name, bluetoothBean.getName());
                // Exactly one of the two state layouts is visible: the connected one for state 1,
                // the other one for any other value.
                holder.setVisible(R.id.ll_not_connected, bluetoothBean.getConnectState() != 1);
                holder.setVisible(R.id.ll_connected, bluetoothBean.getConnectState() == 1);
            }
        };
        mRvList.setAdapter(adapter);
        mRvList.setOnItemClickListener(new HeaderAndFooterRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder viewHolder, int position) {
                Intent intent = new Intent(getContext(), QualifyCardEditActivity.class);
                // position is used directly as an index into bluetoothBeans.
                intent.putExtra(EXTRA_BLUETOOTH_NAME, bluetoothBeans.get(position).getName());
                intent.putExtra(EXTRA_BLUETOOTH_MAC, bluetoothBeans.get(position).getMac());
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }

    private final BroadcastReceiver discoveryReceiver = new BroadcastReceiver() {
        @Override
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                // Discovery has found a device. Get the BluetoothDevice
                // object and its info from the Intent.
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // The loop marks the device as present when any entry has its MAC, and also when
                // the device reports a null name while the list is non-empty.
                boolean isNoAdd = true;
                for (BluetoothBean bluetoothBean : bluetoothBeans) {
                    if (device.getAddress().equals(bluetoothBean.getMac()) ||
                            (device.getName() == null)) {
                        isNoAdd = false;
                    }
                }
                // Only new dual-mode devices are added, with state 2, so they show as not
                // connected.
                if (isNoAdd && BluetoothDevice.DEVICE_TYPE_DUAL == getDeviceType(device)) {
                    addDevice(device.getAddress(), device.getName(), 2);
                    adapter.notifyDataSetChanged();
                }
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                // Hides the search label once the scan ends.
                mTvSearch.setVisibility(View.GONE);
            } else if (BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(action)) {
                // Nothing to do when discovery starts
            } else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                // Bluetooth adapter state
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                switch (state) {
                    case BluetoothAdapter.STATE_TURNING_ON:
                        mStateView.showLoading();
                        break;
                    case BluetoothAdapter.STATE_ON:
                        mTvSearch.setVisibility(View.VISIBLE);
                        ToastUtils.show(getApplicationContext(), "蓝牙启用成功");
                        // Once the adapter is on, this runs the scan that could not start while
                        // Bluetooth was still off.
                        refreshDevices();
                        break;
                }
            }
        }
    };

    public void initStateView() {
        // Any state other than Disconnected counts as connected. The printer's reported address
        // and name are then appended with state 1.
        if (!printer.getPrinterState().equals(IDzPrinter.PrinterState.Disconnected)) {
            IDzPrinter.PrinterInfo printerInfo = printer.getPrinterInfo();
            addDevice(printerInfo.deviceAddress, printerInfo.deviceName, 1);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Appends without checking for an existing MAC; callers do that check themselves. The type is
     * always recorded as dual-mode, whatever the device reports.
     */
    private void addDevice(String address, String name, int isConnected) {
        BluetoothBean bluetoothBean = new BluetoothBean();
        bluetoothBean.setMac(address);
        bluetoothBean.setName(name);
        bluetoothBean.setConnectState(isConnected);
        bluetoothBean.setType(BluetoothDevice.DEVICE_TYPE_DUAL);
        bluetoothBeans.add(bluetoothBean);
    }


    @Override
    protected void onDestroy() {
        // Releases the receiver and scan before the superclass teardown runs.
        releaseBluetooth(this);
        super.onDestroy();
    }

    /**
     * Unregisters the receiver registered in initBluetooth and stops any running scan. The null
     * check covers an adapter that was never assigned.
     */
    public void releaseBluetooth(Context context) {
        context.unregisterReceiver(discoveryReceiver);
        if (bluetoothAdapter != null)
            bluetoothAdapter.cancelDiscovery();
    }
}
