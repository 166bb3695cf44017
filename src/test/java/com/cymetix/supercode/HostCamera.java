package com.cymetix.supercode;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.cymetix.supercode.ui.base.CaptureBaseActivity;
import com.cymetix.supercode.zxing.camera.CameraManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's camera under Robolectric (a device): a back camera the user has allowed the app to use, whose preview
 * frames show what is held in front of it. The scanner's own code (CameraManager, DecodeHandler, CaptureActivityHandler)
 * opens it and decodes the frames.
 */
final class HostCamera {

    private HostCamera() {
    }

    static void install() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Camera id 0 is the back camera.
        ShadowCamera.addCameraInfo(0, info);
        // the device declares its camera, as a phone's package manager does
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        org.robolectric.Robolectric.setupContentProvider(Gallery.class, android.provider.MediaStore.AUTHORITY);
    }

    /** Holds a QR code of the text in front of the scanner on screen: its preview surface is shown, the camera hands it the next frame. */
    static void show(Activity scanner, String text) throws Exception {
        SurfaceView view = surfaceView(scanner.getWindow().getDecorView());
        ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) org.robolectric.shadow.api.Shadow.extract(view)).getFakeSurfaceHolder();
        // Robolectric never creates the preview surface, so surfaceCreated is fired by hand while
        // the camera is closed. The callbacks are copied first, because a callback may change the
        // list while it runs.
        if (CameraManager.get() == null || !CameraManager.get().isOpen()) {
            for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
                callback.surfaceCreated(holder);
            }
        }
        // After surfaceCreated the camera must be open; anything else fails here rather than in a
        // later wait.
        if (CameraManager.get() == null || !CameraManager.get().isOpen()) {
            throw new IllegalStateException("the scanner has not opened the camera");
        }
        // the scanner asks for the next frame a moment after the last one
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Camera camera = CameraManager.get().getCamera();
        Camera.Size size = camera.getParameters().getPreviewSize();
        // Only a CaptureBaseActivity gives a framing rect; otherwise null, and frame() uses the
        // whole screen.
        shadowOf(camera).invokePreviewCallback(frame(text, size.width, size.height, scanner instanceof CaptureBaseActivity ? ((CaptureBaseActivity) scanner).getFramingRect() : null));
    }

    /** The device's camera app asked for a picture (IMAGE_CAPTURE): it writes a photo into the file asked for; the result code. */
    static int takePicture(android.content.Intent intent) throws Exception {
        android.net.Uri output = intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        // Only file: outputs are written; anything else, including a missing one, returns
        // RESULT_CANCELED.
        if (output == null || !"file".equals(output.getScheme())) {
            return Activity.RESULT_CANCELED;
        }
        photo(new java.io.File(output.getPath()));
        return Activity.RESULT_OK;
    }

    /** The device's gallery asked for a picture (GET_CONTENT or PICK of image/*): it hands back its photo (null for other asks). */
    static android.content.Intent pickPicture(android.content.Intent intent) throws Exception {
        // String.valueOf turns a null type into "null", which is not image/, so the data URI
        // decides.
        boolean images = String.valueOf(intent.getType()).startsWith("image/") || android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI.equals(intent.getData());
        // && binds tighter than ||: null unless it is an image ask and the action is GET_CONTENT
        // or PICK.
        if (!images || !android.content.Intent.ACTION_GET_CONTENT.equals(intent.getAction()) && !android.content.Intent.ACTION_PICK.equals(intent.getAction())) {
            return null;
        }
        photo(Gallery.photo());
        // Row 1, the only row Gallery returns.
        return new android.content.Intent().setData(android.content.ContentUris.withAppendedId(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1));
    }

    private static void photo(java.io.File file) throws Exception {
        // A 640 by 480 solid-colour photo, stored as JPEG at quality 90.
        android.graphics.Bitmap photo = android.graphics.Bitmap.createBitmap(640, 480, android.graphics.Bitmap.Config.ARGB_8888);
        photo.eraseColor(android.graphics.Color.rgb(96, 140, 60));
        try (java.io.OutputStream out = new java.io.FileOutputStream(file)) {
            photo.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /** The device's media store holding the gallery's photo (row 1): its file (the _data column) and its content. */
    public static class Gallery extends android.content.ContentProvider {
        static java.io.File photo() {
            java.io.File dir = android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DCIM);
            // DCIM may not exist yet; mkdirs' result is ignored, since it returns false when the
            // directory is already there.
            dir.mkdirs();
            return new java.io.File(dir, "IMG_0001.jpg");
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String order) {
            android.database.MatrixCursor rows = new android.database.MatrixCursor(new String[]{"_id", "_data"});
            // One row whatever the URI, projection, selection or order asked.
            rows.addRow(new Object[]{1, photo().getPath()});
            return rows;
        }

        @Override
        public android.os.ParcelFileDescriptor openFile(android.net.Uri uri, String mode) throws java.io.FileNotFoundException {
            // Opened read-only whatever mode is asked.
            return android.os.ParcelFileDescriptor.open(photo(), android.os.ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public String getType(android.net.Uri uri) {
            return "image/jpeg";
        }

        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            // Writes are not supported: insert returns null, and delete and update touch no rows.
            return null;
        }

        @Override
        public int delete(android.net.Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    // an NV21 preview frame (landscape, as cameras give them) in which the QR code fills the scanner's frame on the
    // portrait screen, the rest white; neutral colour
    private static byte[] frame(String text, int width, int height, Rect box) throws Exception {
        // A missing or empty rect, or one past the portrait screen (height wide, width tall),
        // becomes the whole screen. For example, a 1920 by 1080 preview gives the rect (0, 0,
        // 1080, 1920).
        if (box == null || box.width() <= 0 || box.height() <= 0 || box.right > height || box.bottom > width) {
            box = new Rect(0, 0, height, width);
        }
        // The QR code is square, so it takes the shorter side of the rect.
        int side = Math.min(box.width(), box.height());
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        // NV21 is a full Y plane plus interleaved VU at a quarter resolution. For example, 1920 ×
        // 1080 gives 2073600 + 1036800 = 3110400 bytes.
        byte[] frame = new byte[width * height * 3 / 2];
        // 128 makes the chroma neutral; only the Y plane is written below.
        Arrays.fill(frame, (byte) 128);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // the screen shows this pixel at (height - 1 - y, x)
                int qx = height - 1 - y - box.left;
                // Frame x runs down the portrait screen; for example, frame pixel (5, 0) sits at
                // screen (height − 1, 5).
                int qy = x - box.top;
                boolean dark = qx >= 0 && qx < side && qy >= 0 && qy < side && matrix.get(qx, qy);
                frame[y * width + x] = (byte) (dark ? 0 : 255);
            }
        }
        return frame;
    }

    /**
     * Depth-first; returns the first SurfaceView, or null when there is none, and show then fails.
     */
    static SurfaceView surfaceView(View view) {
        if (view instanceof SurfaceView) {
            return (SurfaceView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                SurfaceView found = surfaceView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
