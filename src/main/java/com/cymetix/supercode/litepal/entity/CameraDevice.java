package com.cymetix.supercode.litepal.entity;

/**
 * Monitoring camera: a row of the offline data package (OfflineGetCameraDeviceList), keyed by DeviceID.
 */
public class CameraDevice extends BaseBean {
	private String deviceID;//server id (DeviceID)
	private String deviceName;
	private String status;//"1": enabled

	public String getDeviceID() {
		return deviceID;
	}

	public void setDeviceID(String deviceID) {
		this.deviceID = deviceID;
	}

	public String getDeviceName() {
		return deviceName;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
