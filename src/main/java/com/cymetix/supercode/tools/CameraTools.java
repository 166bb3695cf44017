/*
 * Reports whether the default camera can be used right now: on API 23 and above it first checks
 * the runtime permission, then test-opens the camera through the legacy Camera API and always
 * releases it.
 */
package com.cymetix.supercode.tools;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Build;
import android.support.v4.content.ContextCompat;

/**
 * 摄像头工具
 */
public class CameraTools {

    private CameraTools() {
    }

    /**
     * 摄像头是否可用：有相机、已授予相机权限，并且相机能打开（没有被其他应用占用）
     */
    public static boolean isCameraAvailable(Context context) {
        if (context == null) {
            return false;
        }
        // Runtime permission checks apply only from API 23; on older versions the camera is
        // test-opened directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        Camera camera = null;
        try {
            camera = Camera.open();
            if (camera == null) {
                //没有后置摄像头
                return false;
            }
            //部分机型未授权时 open 不报错，取参数时才报错
            camera.setParameters(camera.getParameters());
            // Any RuntimeException from open or from the parameter round trip counts as
            // unavailable, covering a camera held by another app.
            return true;
        } catch (RuntimeException e) {
            return false;
        } finally {
            if (camera != null) {
                // Releasing in finally frees the camera on every path, so the caller has to open
                // it again; a camera this app already holds makes the check return false.
                camera.release();
            }
        }
    }
}
