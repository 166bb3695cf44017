/*
 * Plain holder for one printer row in the Bluetooth list: name, MAC address, connection state and
 * device type, set by whoever builds the list.
 */
package com.cymetix.supercode.ui.activity.hegezheng;

/**
 * 蓝牙打印机列表的一项
 */
public class BluetoothBean {
    private String name;
    private String mac;
    /**
     * The default 0 is neither of the two listed states, so a row reads as unknown until it is
     * set.
     */
    private int connectState;//1 已连接，2 未连接
    private int type;//BluetoothDevice.DEVICE_TYPE_*

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public int getConnectState() {
        return connectState;
    }

    public void setConnectState(int connectState) {
        this.connectState = connectState;
    }

    public void setType(int type) {
        this.type = type;
    }
}
