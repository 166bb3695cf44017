/*
 * Serializable wrapper that exposes a payload of type T in the field DeviceList.
 */
package com.cymetix.supercodeprovider.retrofit.response;

import java.io.Serializable;

public class RespondDeviceList<T> implements Serializable{
    public T DeviceList;
}
