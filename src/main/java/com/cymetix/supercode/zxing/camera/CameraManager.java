/*
 * Process-wide holder of one camera. init creates the singleton, and openDriver opens the first
 * back-facing camera (or camera 0), binds it to the preview surface and configures size, focus and
 * portrait display. startPreview then starts frames and a focus loop, and requestPreviewFrame
 * hands the next single frame to a handler through the shared PreviewCallback. stopPreview and
 * closeDriver undo these steps. The methods that open, close, start, stop or request frames are
 * synchronized on the instance.
 */
package com.cymetix.supercode.zxing.camera;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.List;

/**
 * 相机管理（zxing 示例的 CameraManager）：打开/关闭后置摄像头，配置预览尺寸和对焦，
 * 开始/停止预览，并把下一帧预览数据交给解码线程。
 * 没有摄像头（或打不开）时 openDriver 抛出 IOException/RuntimeException，由 CaptureBaseActivity 弹框提示。
 */
public final class CameraManager {

    private static final String TAG = CameraManager.class.getSimpleName();

    // 预览尺寸的上限（像素数），过大的帧解码太慢
    private static final int MAX_PREVIEW_PIXELS = 1920 * 1080;

    /**
     * Null until init is called; get returns it as it is.
     */
    private static CameraManager cameraManager;

    private final Context context;
    private final PreviewCallback previewCallback;
    private Camera camera;
    private AutoFocusManager autoFocusManager;
    private Point cameraResolution;
    private boolean previewing;

    /**
     * 在 Activity 的 onCreate 中初始化
     */
    public static void init(Context context) {
        if (cameraManager == null) {
            // Keeps the application context, so the singleton does not hold on to an activity.
            cameraManager = new CameraManager(context.getApplicationContext());
        }
    }

    public static CameraManager get() {
        return cameraManager;
    }

    private CameraManager(Context context) {
        this.context = context;
        this.previewCallback = new PreviewCallback();
    }

    public synchronized boolean isOpen() {
        return camera != null;
    }

    /**
     * 打开摄像头并配置参数
     *
     * @param holder 预览用的 SurfaceHolder
     * @throws IOException 没有摄像头或无法打开时
     */
    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        Camera theCamera = camera;
        // An already open camera is reused and is only bound again and reconfigured.
        if (theCamera == null) {
            int count = Camera.getNumberOfCameras();
            if (count <= 0) {
                throw new IOException("No camera on this device");
            }
            // Stays 0 when no camera faces back, so the first camera is used.
            int cameraId = 0;
            Camera.CameraInfo info = new Camera.CameraInfo();
            for (int i = 0; i < count; i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    cameraId = i;
                    break;
                }
            }
            theCamera = Camera.open(cameraId);
            if (theCamera == null) {
                throw new IOException("Camera.open() failed");
            }
            camera = theCamera;
        }
        try {
            theCamera.setPreviewDisplay(holder);
            configure(theCamera);
        } catch (IOException e) {
            // On failure the camera is released and cleared, so the next call starts unopened.
            closeDriver();
            throw e;
        } catch (RuntimeException e) {
            closeDriver();
            throw e;
        }
    }

    /**
     * 选择预览尺寸、对焦模式，竖屏显示
     */
    private void configure(Camera theCamera) {
        Camera.Parameters parameters = theCamera.getParameters();
        Camera.Size best = findBestPreviewSize(parameters);
        if (best != null) {
            parameters.setPreviewSize(best.width, best.height);
        }
        List<String> focusModes = parameters.getSupportedFocusModes();
        if (focusModes != null) {
            if (focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            } else if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            }
        }
        theCamera.setParameters(parameters);
        // Rotates only the display; frames stay landscape, which is why DecodeHandler rotates each
        // frame.
        theCamera.setDisplayOrientation(90);

        // Reads back the size the driver accepted rather than the one that was requested.
        Camera.Size size = theCamera.getParameters().getPreviewSize();
        cameraResolution = new Point(size.width, size.height);
        Log.i(TAG, "Camera resolution: " + cameraResolution);
    }

    /**
     * Picks the largest supported size not above MAX_PREVIEW_PIXELS. Example: from 2560x1440,
     * 1920x1080 and 1280x720, the first is over the limit, and 1920x1080, exactly at the limit,
     * wins. Returns null when none fit, and configure then keeps the driver's default.
     */
    private Camera.Size findBestPreviewSize(Camera.Parameters parameters) {
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }
        Camera.Size best = null;
        for (Camera.Size size : sizes) {
            int pixels = size.width * size.height;
            if (pixels > MAX_PREVIEW_PIXELS) {
                continue;
            }
            if (best == null || pixels > best.width * best.height) {
                best = size;
            }
        }
        return best;
    }

    public synchronized void closeDriver() {
        if (camera != null) {
            // The preview and focus loop are stopped before the camera is released.
            stopPreview();
            camera.release();
            camera = null;
        }
    }

    public synchronized void startPreview() {
        Camera theCamera = camera;
        if (theCamera != null && !previewing) {
            theCamera.startPreview();
            previewing = true;
            // A new focus manager is made on each start, bound to the current camera; stopPreview
            // stops and drops it.
            autoFocusManager = new AutoFocusManager(context, theCamera);
            autoFocusManager.start();
        }
    }

    public synchronized void stopPreview() {
        if (autoFocusManager != null) {
            autoFocusManager.stop();
            autoFocusManager = null;
        }
        if (camera != null && previewing) {
            // Clears any pending one-shot callback and its handler, so a late frame is not
            // delivered to the decoder.
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewCallback.setHandler(null, 0);
            previewing = false;
        }
    }

    /**
     * 请求一帧预览数据，数据以 message（arg1=宽，arg2=高，obj=数据）发给 handler
     */
    public synchronized void requestPreviewFrame(Handler handler, int message) {
        Camera theCamera = camera;
        // Does nothing when closed or not previewing. The callback is one-shot, so each frame must
        // be requested again.
        if (theCamera != null && previewing) {
            previewCallback.setHandler(handler, message);
            theCamera.setOneShotPreviewCallback(previewCallback);
        }
    }

    public Camera getCamera() {
        return camera;
    }

    /**
     * 预览尺寸（横屏方向：x 为宽，y 为高）
     */
    public Point getCameraResolution() {
        // Null until openDriver has configured a camera.
        return cameraResolution;
    }
}
