/*
 * Holds a list of CameraDevice entities from the litepal.entity package, so the listed devices
 * already have that entity type.
 */
package com.cymetix.supercode.net.response;

import com.cymetix.supercode.litepal.entity.CameraDevice;

import java.io.Serializable;
import java.util.List;

public class GetCameraDeviceResponse implements Serializable {

    private List<CameraDevice> DeviceList;

    public List<CameraDevice> getDeviceList() {
        return DeviceList;
    }

    public void setDeviceList(List<CameraDevice> DeviceList) {
        this.DeviceList = DeviceList;
    }

}
