package com.cymetix.supercode;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.io.IOException;
import java.util.Collections;
import java.util.HashSet;
import java.util.UUID;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's Bluetooth under Robolectric (a device; set in robolectric.properties): Robolectric's adapter, switched on,
 * with a label printer paired and in range, which a discovery finds as the Bluetooth stack reports it (the started,
 * found and finished broadcasts), each connection on a socket of its own (Device). The printer SDK stand-in
 * (com.dothantech) connects to it.
 */
@Implements(BluetoothAdapter.class)
public class HostBluetooth extends ShadowBluetoothAdapter {

    static final String PRINTER_NAME = "DT20S-0001";
    static final String PRINTER_MAC = "00:15:83:20:00:01";

    /** Switches Bluetooth on and pairs the printer; the user allows the app to use Bluetooth. */
    static void install() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice printer = adapter.getRemoteDevice(PRINTER_MAC);
        shadowOf(printer).setName(PRINTER_NAME);
        shadowOf(printer).setType(BluetoothDevice.DEVICE_TYPE_DUAL);
        shadowOf(printer).setBondState(BluetoothDevice.BOND_BONDED);
        // Discovery below reports exactly the bonded devices, so this set is what a scan finds.
        shadowOf(adapter).setBondedDevices(new HashSet<>(Collections.singleton(printer)));
        // Left on here; a test switches it off to drop the connection.
        shadowOf(adapter).setEnabled(true);
        // Location is granted too, since Android withholds discovery results without it from API
        // 23 on.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH,
                Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @Implementation
    @Override
    protected boolean startDiscovery() {
        // The superclass call keeps the adapter's discovering state.
        super.startDiscovery();
        Context app = RuntimeEnvironment.getApplication();
        // Sent in the order a real stack sends them: started, one found per bonded device, then
        // finished. Receivers get them when the main looper runs.
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_STARTED));
        for (BluetoothDevice device : getBondedDevices()) {
            app.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
        }
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
        return true;
    }

    /** A device hands out a new socket for each connection (Robolectric's shares one, closed with the first). */
    @Implements(BluetoothDevice.class)
    public static class Device extends ShadowBluetoothDevice {
        @Implementation
        @Override
        protected BluetoothSocket createRfcommSocketToServiceRecord(UUID uuid) throws IOException {
            // The uuid is not checked; any service gets a socket.
            return Shadow.newInstanceOf(BluetoothSocket.class);
        }
    }
}
