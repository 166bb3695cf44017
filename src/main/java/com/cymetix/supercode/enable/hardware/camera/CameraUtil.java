/*
 * Reports whether the device can use a camera. It requires both the package manager's camera
 * feature flag and at least one camera counted by the legacy Camera API, so a device that reports
 * only one of the two is treated as unusable.
 */
package com.cymetix.supercode.enable.hardware.camera;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;

/**
 * 相机的相关API
 */
public class CameraUtil {

	/**
	 * 检查设备相机
	 * 
	 * @param context
	 * @return true 可用，false不可用
	 */
	public static boolean checkCheckCamera(Context context) {
		boolean checked = false;
		int num = Camera.getNumberOfCameras();
		boolean camera = context.getPackageManager().hasSystemFeature(
				PackageManager.FEATURE_CAMERA);
		if (camera && num >= 1) {
			checked = true;
		}
		return checked;
	}

}
