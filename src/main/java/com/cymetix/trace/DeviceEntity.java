/*
 * Serializable holder for a device's ID, name, IP address and port, filled field by field through
 * its setters or the public fields.
 */
package com.cymetix.trace;

import java.io.Serializable;

public class DeviceEntity implements Serializable {
	public String strID;
	public String strName;
    public String strIP;
    public int nPort;

	public void setDeviceID(String v) {
		strID = v;
	}
	public void setDeviceName(String v) {
        strName = v;
    }
    public void setIP(String v) {
        strIP = v;
    }
    public void setPort(int v) {
        nPort = v;
    }
}
