/*
 * Runs a camera barcode-scanning screen: subclasses supply their views through initCaptureViews,
 * and this class opens the camera once a preview surface exists and camera permission is held,
 * then hands decoding to a CaptureActivityHandler built around the CaptureActivity the subclass
 * set. Camera startup comes either from onResume, when the surface survived a pause, or from
 * surfaceCreated; onPause quits the handler before closing the driver. Once the camera is open,
 * the scan frame's on-screen bounds are scaled into camera-resolution coordinates and a starting
 * zoom and exposure are applied. A touch listener on the preview turns pinches into zoom steps and
 * single taps into focus and metering on the tapped spot, sharing the camera and its cached
 * Parameters with the flash toggles.
 */
package com.cymetix.supercode.ui.base;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.trinea.android.common.util.ToastUtils;

import com.cymetix.supercode.R;
import com.cymetix.supercode.ui.activity.CaptureActivity;
import com.cymetix.supercode.zxing.camera.AutoFocusManager;
import com.cymetix.supercode.zxing.camera.CameraManager;
import com.cymetix.supercode.zxing.utils.BeepManager;
import com.cymetix.supercode.zxing.utils.CaptureActivityHandler;
import com.cymetix.supercode.zxing.utils.InactivityTimer;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class CaptureBaseActivity extends StateViewActivity implements SurfaceHolder.Callback, EasyPermissions.PermissionCallbacks {

    // 相机权限的请求码
    private static final int PERMISSION_REQUEST_CODE = 111;

    private static final String TAG = CaptureBaseActivity.class.getSimpleName();

    /**
     * Passed to the CaptureActivityHandler when it is created, so it must be set in
     * initCaptureViews before the camera opens.
     */
    private CaptureActivity captureActivity;
    protected SurfaceView surfaceView; // 预览布局
    protected FrameLayout frameLayout; // 扫描框布局
    protected RelativeLayout relativeLayout; // 扫描布局

    public void setCaptureActivity(CaptureActivity captureActivity) {
        this.captureActivity = captureActivity;
    }

    /**
     * Scan-frame bounds in camera-resolution pixels, filled by calculateFramingRect; stays null
     * until the camera has opened successfully.
     */
    private Rect framingRect = null;

    /**
     * Created only when the camera opens and reset to null in onResume and onPause, so callers
     * such as restartPreviewDelayed must allow for null.
     */
    private CaptureActivityHandler handler;
    /**
     * True while a usable preview surface is known to exist; onResume uses it to choose between
     * opening the camera now and waiting for surfaceCreated.
     */
    private boolean hasSurface = false; // 是否存在预览视图

    private InactivityTimer inactivityTimer;
    private BeepManager beepManager;

    private Camera camera;
    /**
     * One Parameters object is cached and edited in place by zoom, flash and the initial setup,
     * then pushed back with setParameters, so each change keeps the earlier ones.
     */
    private Camera.Parameters cameraParameters; // 相机对象的配置

    protected CameraManager cameraManager;

    protected ImageView imageView;
    private ObjectAnimator scanLineAnimator = null;

    protected TranslateAnimation scanLineAnimation;

    public void setImageView(ImageView imageView) {
        this.imageView = imageView;
    }

    public void setSurfaceView(SurfaceView surfaceView) {
        this.surfaceView = surfaceView;
    }

    public void setFrameLayout(FrameLayout frameLayout) {
        this.frameLayout = frameLayout;
    }

    public void setRelativeLayout(RelativeLayout relativeLayout) {
        this.relativeLayout = relativeLayout;
    }

    /**
     * Set to MODE_ZOOM by a second finger going down and reset to MODE_NONE by the next first
     * touch, so a pinch's release never triggers tap-to-focus.
     */
    private int touchMode = 1; // 手指模式
    private final int MODE_NONE = 1;
    private final int MODE_ZOOM = 2;

    /**
     * Finger spacing at the last applied zoom step; it is only updated after a step is applied, so
     * small movements add up across move events.
     */
    private float previousDistance = 0; // 上一次两指间的距离
    private float currentDistance = 0;
    private int zoomDelta = 0;
    private int targetZoom = 0;

    private Context context;

    public Handler getHandler() {
        return handler;
    }

    public CameraManager getCameraManager() {
        return cameraManager;
    }

    /**
     * OnCreate中初始化一些辅助类，如：InactivityTimer（休眠）、Beep（声音）
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = this;
        // CameraManager must be initialised before onResume calls CameraManager.get().
        CameraManager.init(this);// 初始化 CameraManager
        // Runs before the window flags and helpers below, so subclasses can set their layout and
        // hand over the views this class later reads.
        initCaptureViews();

        // 保持Activity处于唤醒状态
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Passing 0 as the value with FLAG_FULLSCREEN as the mask clears the fullscreen flag, so
        // the status bar stays visible; calculateFramingRect subtracts its height.
        window.setFlags(0, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        inactivityTimer = new InactivityTimer(this);
        beepManager = new BeepManager(this);
    }

    /**
     * 子类在此设置布局，并用 setCaptureActivity/setSurfaceView/setFrameLayout/setRelativeLayout 传入扫码视图
     */
    protected void initCaptureViews() {
    }

    /**
     * OnResume中初始化相机，View中必须实现了SurfaceHolder接口，然后调用其addCallback(this)方法
     */
    @Override
    protected void onResume() {
        super.onResume();

        cameraManager = CameraManager.get();// 获取CameraManager实例

        // Cleared so initCamera2 builds a new handler for this resume.
        handler = null;

        // When the surface survived the pause, surfaceCreated will not fire again, so the camera
        // has to be opened here.
        if (hasSurface) {
            // Activity暂停后再继续扫描
            initCamera2(surfaceView.getHolder());
        } else {
            // 重置callback, 等待surfaceCreated()来初始化camera
            surfaceView.getHolder().addCallback(this);
        }

        // The listener is attached on each resume, replacing any earlier one on the same view.
        surfaceView.setOnTouchListener(new TouchListener());

        inactivityTimer.onResume();
    }

    /**
     * 在onPause中停止计时器、关闭相机，停止扫描
     */
    @Override
    protected void onPause() {
        // The decode handler is stopped before the driver is closed so it cannot use a camera that
        // is being released.
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;

        }

        inactivityTimer.onPause();
        beepManager.close();
        cameraManager.closeDriver();

        // When a surface exists the callback is kept so surfaceDestroyed can still clear
        // hasSurface; otherwise it is removed and added again on the next resume.
        if (!hasSurface) {
            surfaceView.getHolder().removeCallback(this);
        }
        // Stops both scan-line animations while the screen is paused.
        initStateView();
        super.onPause();
    }

    private void initStateView() {
        if (scanLineAnimator != null && scanLineAnimator.isStarted()) {
            scanLineAnimator.cancel();
        }
        if (scanLineAnimation != null) {
            scanLineAnimation.cancel();
        }
    }

    @Override
    protected void onDestroy() {
        inactivityTimer.shutdown();
        super.onDestroy();
    }

    /**
     *  CaptureActivity中收到扫描成功的消息后，调用下面的方法，delay是重新扫描的时间
     */
    public void restartAfterScan() {
        // Registers activity with the inactivity timer, gives sound and vibration feedback, then
        // asks for a fresh preview one second later.
        inactivityTimer.onActivity();
        beepManager.playBeepSoundAndVibrate();// 在扫码后震动和声音提示
        restartPreviewDelayed(1000);
    }

    /**
     * Opens the camera on the given surface, creates the decode handler and applies frame and
     * parameter setup; IO or runtime failures are logged and shown as a dialog that sends the user
     * to the app's settings.
     */
    private void initCamera2(SurfaceHolder surfaceHolder) {
        if (surfaceHolder == null) {
            throw new IllegalStateException("No SurfaceHolder provided");
        }
        // An already open camera means a second surface callback arrived; returning avoids opening
        // the driver twice.
        if (cameraManager.isOpen()) {
            Log.w(TAG, "initCamera() while already open -- late SurfaceView callback?");
            return;
        }
        try {
            cameraManager.openDriver(surfaceHolder);// 打开摄像头（拿到了Camera对象）
            camera = cameraManager.getCamera();
            // The handler is kept if one already exists; the trailing 768 is passed through
            // unchanged.
            if (handler == null) {
                handler = new CaptureActivityHandler(captureActivity, cameraManager, 768);
            }

            // Needs the camera field set just above, since initCameraParameters reads its
            // Parameters.
            setupCamera();
        } catch (IOException ioe) {
            Log.w(TAG, ioe);
            showCameraErrorDialog();
        } catch (RuntimeException e) {
            Log.w(TAG, "Unexpected error initializing camera", e);
            showCameraErrorDialog();
        }

    }

    private void setupCamera() {
        calculateFramingRect();
        // 设置一些相机参数
        initCameraParameters();
    }

    /**
     * Confirming opens this app's system details page so the camera permission can be granted;
     * cancelling the dialog finishes the activity.
     */
    private void showCameraErrorDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.app_name));
        builder.setMessage("相机打开出错，请您进去设置->应用->超级码->权限打开权限后重试");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", getPackageName(), null));
                startActivity(intent);
            }
        });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                finish();
            }
        });
        builder.show();
    }

    /**
     * Posts R.id.restart_preview to the decode handler after delayMS; nothing happens while no
     * handler exists, such as after onPause.
     */
    public void restartPreviewDelayed(long delayMS) {
        if (handler != null) {
            handler.sendEmptyMessageDelayed(R.id.restart_preview, delayMS);
        }
    }

    public Rect getFramingRect() {
        return framingRect;
    }

    /**
     * Scales the scan frame's window position and size from the scan layout's size into
     * camera-resolution pixels, pairing layout width with resolution y and layout height with
     * resolution x. Example: resolution 1920x1080, layout 1080x1920, frame at x 240 and y 600
     * after the status-bar offset, 600 wide: left is 240*1080/1080 = 240, top is 600*1920/1920 =
     * 600, width 600*1080/1080 = 600.
     */
    private void calculateFramingRect() {
        int height = cameraManager.getCameraResolution().y;
        int width = cameraManager.getCameraResolution().x;
        int[] location = new int[2];
        frameLayout.getLocationInWindow(location);// 获取扫描框在窗口中的位置

        int dx = location[0]; // x 坐标
        // getLocationInWindow counts from the window's top, which still includes the visible
        // status bar, so its height is removed.
        int dy = location[1] - getStatusBarHeight(); // y坐标
        int frameWidth = frameLayout.getWidth(); // 扫描框的宽度
        int frameHeight = frameLayout.getHeight(); // 扫描框的高度
        int screenWidth = relativeLayout.getWidth(); // 扫描布局的宽度
        int screenHeight = relativeLayout.getHeight();// 扫描布局的高度

        // Each value is multiplied before dividing so integer division does not round the ratio to
        // zero; a zero layout width or height here throws ArithmeticException, which initCamera2
        // catches as a RuntimeException.
        int calX = (dx * height) / screenWidth;
        int calY = (dy * width) / screenHeight;
        int calWidth = (frameWidth * height) / screenWidth;
        int calHeight = (frameHeight * width) / screenHeight;

        framingRect = new Rect(calX, calY, calX + calWidth, calY + calHeight);// 传入一个矩形的相关边坐标值

    }

    /**
     * Reads the platform's status_bar_height dimension by reflection and converts it to pixels;
     * any failure is printed and leaves the result at 0.
     */
    private int getStatusBarHeight() {
        int statusBarHeight = 0;
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            // The field value is a resource id, read through toString and parsed so it can be
            // passed to getDimensionPixelSize.
            int x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (holder == null) {
            Log.e(TAG, "*** WARNING *** surfaceCreated() gave us a null surface!");
        }
        // Camera startup needs the camera permission; without it the request is made and the
        // camera stays closed for now.
        if (!hasSurface) {
            if (EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
                hasSurface = true;
                initCamera2(holder);
            } else {
                hasSurface = false;
                EasyPermissions.requestPermissions(this, "为了您能够正常使用扫一扫功能，超级码需要获得相机权限", PERMISSION_REQUEST_CODE,
                        new String[]{Manifest.permission.CAMERA});
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Keeps onResume from opening the camera on a surface that no longer exists.
        hasSurface = false;
    }

    /**
     * Builds an endless four-second view animation that moves the line vertically from 49 percent
     * of the parent's height above its laid-out spot to 49 percent below, restarting from the top
     * each cycle; onPause cancels it.
     */
    public void setScanLineAnimation(View mQrLineView) {
        TranslateAnimation mAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, 0f,// X轴方向移动的起点
                TranslateAnimation.RELATIVE_TO_PARENT, 0f, // X轴方向移动的终点
                TranslateAnimation.RELATIVE_TO_PARENT, -0.49f,//Y轴方向移动的起点
                TranslateAnimation.RELATIVE_TO_PARENT, 0.49f);//Y轴方向移动的终点（相对父布局高度的比例）
        scanLineAnimation = mAnimation;
        mAnimation.setDuration(4000);// 设置移动的时间
        mAnimation.setRepeatCount(-1);// 设置重复次数
        mAnimation.setRepeatMode(Animation.RESTART);// 设置重复移动的模式
        mQrLineView.setAnimation(mAnimation);
    }

    /**
     * Pivots at the view's top-left and animates scaleY from 0 to 1 over two seconds, so the view
     * grows downward from its top edge and then starts over, without end until onPause cancels it.
     */
    public void setScanLineAnimator(View view){
        // 通过改变view的Y方向上进行缩放实现扫描效果
        ViewHelper.setPivotX(view, 0);
        ViewHelper.setPivotY(view, 0);
        scanLineAnimator=ObjectAnimator.ofFloat(view,"scaleY",0f,1f);
        scanLineAnimator.setDuration(2000);
        scanLineAnimator.setInterpolator(new DecelerateInterpolator());
        scanLineAnimator.setRepeatCount(-1);
        scanLineAnimator.setRepeatMode(ObjectAnimator.RESTART);
        scanLineAnimator.start();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // EasyPermissions gets the result and calls back onPermissionsGranted or
        // onPermissionsDenied on this activity.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 请求权限的反馈在此接收
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        ToastUtils.show(this, "权限请求成功！");
        // Only records that the camera may be used; the camera is opened on a later onResume or
        // surfaceCreated.
        hasSurface = true;
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // When the user chose never to be asked again, EasyPermissions shows a dialog leading to
        // the app settings with the given labels.
        EasyPermissions.checkDeniedPermissionsNeverAskAgain(this, "为了您的正常使用，超级码需要获得相机权限，请您进去设置->应用->超级码->权限进行设置", R.string.setting, R.string.cancel, perms);
    }

    private void initCameraParameters() {
        cameraParameters = camera.getParameters();
        if (cameraParameters.isZoomSupported()) {
            // Starts zoomed to level 20, or to the maximum when the device allows less.
            cameraParameters.setZoom(Math.min(20, cameraParameters.getMaxZoom()));
        }
        // Exposure compensation 0 is the neutral setting.
        int currentMaxExposure = 0;
        cameraParameters.setExposureCompensation(currentMaxExposure);
        applyCameraParameters();
    }

    /**
     * Focuses and meters on a tapped screen point when the device supports focus areas; otherwise
     * it runs a plain autofocus. The callback receives the result in either case.
     */
    @SuppressWarnings("deprecation")
    protected void focusAtPoint(Point point, Camera.AutoFocusCallback callback) {
        Camera.Parameters parameters = camera.getParameters();
        if (parameters.getMaxNumFocusAreas() > 0) {
            // Any running autofocus is cancelled before the focus areas change.
            camera.cancelAutoFocus();
            List<Camera.Area> focusAreas = new ArrayList<>();
            List<Camera.Area> meteringAreas = new ArrayList<>();
            Camera.Size size = parameters.getPreviewSize();
            Rect focusRect = calculateTapArea(point.x, point.y, 1f, size);
            // The metering area is 1.5 times the focus area, 300 units wide against 200, both
            // centred on the tap.
            Rect meteringRect = calculateTapArea(point.x, point.y, 1.5f, size);
            focusAreas.add(new Camera.Area(focusRect, 1000));
            meteringAreas.add(new Camera.Area(meteringRect, 1000));
            parameters.setMeteringAreas(meteringAreas);
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            parameters.setFocusAreas(focusAreas);
            try {
                // A device that rejects these parameters only prints the error; autofocus still
                // runs below.
                camera.setParameters(parameters);
            } catch (Exception e) {
                e.printStackTrace();
            }
            camera.autoFocus(callback);
        } else {
            camera.autoFocus(callback);
        }
    }

    /**
     * Maps a screen point into the camera's -1000..1000 area grid as a square of 200 times
     * coefficient units. Screen y gives the grid's x and screen x the grid's y, reversed. Example:
     * a 1080x1920 screen tapped at 540,960 gives centre 0,0 and, with coefficient 1, the square
     * -100,-100 to 100,100.
     */
    private Rect calculateTapArea(float x, float y, float coefficient,
                                  Camera.Size size) {
        Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        int screenH = display.getHeight();
        int screenW = display.getWidth();

        float focusAreaSize = 200;
        int areaSize = Float.valueOf(focusAreaSize * coefficient).intValue();
        int centerX = (int) (y / screenH * 2000 - 1000);
        int centerY = (int) (-x / screenW * 2000 + 1000);
        // Only the left and top edges are clamped to -1000..1000; right and bottom are then offset
        // by areaSize from them.
        int left = clamp(centerX - areaSize / 2, -1000, 1000);
        int top = clamp(centerY - areaSize / 2, -1000, 1000);
        RectF rectF = new RectF(left, top, left + areaSize, top + areaSize);
        return new Rect(Math.round(rectF.left), Math.round(rectF.top),
                Math.round(rectF.right), Math.round(rectF.bottom));

    }

    /**
     * Returns x limited to the closed range min..max.
     */
    private static int clamp(int x, int min, int max) {
        if (x > max) {
            return max;
        }
        if (x < min) {
            return min;
        }
        return x;
    }

    /**
     * Synchronized so calls through this method do not push the cached parameters at the same
     * time.
     */
    private synchronized void applyCameraParameters() {
        camera.setParameters(cameraParameters);
    }

    /**
     * Torch mode is written into the cached parameters, so later zoom updates keep the flash
     * state; nothing happens before the camera has opened.
     */
    public void turnOnFlash() {
            if (camera != null) {
                cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                camera.setParameters(cameraParameters);
            }
    }

    public void turnOffFlash() {
            if (camera != null) {
                cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                camera.setParameters(cameraParameters);
            }
    }

    private final class TouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Masking the action keeps only the action type, so a second finger's down or up
            // matches the POINTER cases whatever its index.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    touchMode = MODE_NONE;
                    break;

                // A second finger starts a pinch and records the starting spacing.
                case MotionEvent.ACTION_POINTER_DOWN:
                    touchMode = MODE_ZOOM;
                    previousDistance = getFingerSpacing(event);
                    break;

                case MotionEvent.ACTION_POINTER_UP:
                    break;

                case MotionEvent.ACTION_UP:
                    // A tap focuses only if no second finger went down during this gesture and the
                    // camera is open.
                    if (touchMode != MODE_ZOOM && camera != null) {
                        Point point = new Point((int) event.getX(), (int) event.getY());
                        focusAtPoint(point, new AutoFocusManager(context, camera));
                    }

                    break;

                case MotionEvent.ACTION_MOVE:
                    if (touchMode == MODE_ZOOM && event.getPointerCount() >= 2) {
                        currentDistance = getFingerSpacing(event);
                        // Every 5 pixels of spacing change is one zoom step, truncated toward
                        // zero. Example: spacing growing from 300 to 312 gives +2 steps; from 300
                        // to 296 gives 0, and nothing is applied.
                        zoomDelta = (int) ((currentDistance - previousDistance) / 5);

                        if (zoomDelta >= 1 || zoomDelta <= -1) {
                            // 计算目标缩放值，并限制在 0 到最大缩放值之间
                            targetZoom = cameraParameters.getZoom() + zoomDelta;
                            // The target is capped at the device's maximum zoom and floored at 0.
                            if (targetZoom > cameraParameters.getMaxZoom()) {
                                cameraParameters.setZoom(cameraParameters.getMaxZoom());
                            } else if (targetZoom <= 0) {
                                cameraParameters.setZoom(0);
                            } else {
                                cameraParameters.setZoom(targetZoom);
                            }

                            camera.setParameters(cameraParameters);
                            // The baseline only moves after a step is applied, so leftover
                            // movement below 5 pixels still counts toward the next step.
                            previousDistance = currentDistance;
                        }
                    }
                    break;
            }

            // Returning true keeps this view receiving the rest of the gesture, including the move
            // and pointer events the pinch needs.
            return true;
        }

        /**
         * Returns the straight-line distance between the first two pointers; if reading the second
         * pointer throws, the error is printed and 0 is returned.
         */
        @SuppressWarnings("deprecation")
        private float getFingerSpacing(MotionEvent event) {
            float result = 0;
            try {
                float x = event.getX(1) - event.getX(0);
                float y = event.getY(1) - event.getY(0);
                result = (float) Math.sqrt(x * x + y * y);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }

            return result;
        }
    }

}
