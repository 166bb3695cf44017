/*
 * Runs a camera preview on a SurfaceView and feeds its frames, one at a time, through the
 * activity's own Handler to the decoder. The camera opens in onResume if the surface already
 * exists, otherwise in surfaceCreated, and closes in onPause. The first frame with a code is saved
 * as a grayscale JPEG in the cache directory and passed, with the chosen type, to
 * SVCaptureResultActivity.
 */
package com.serenegiant.ui;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import cn.trinea.android.common.util.ToastUtils;

import com.cymetix.supercode.R;
import com.cymetix.supercode.ui.base.StateViewActivity;
import com.cymetix.supercode.zxing.camera.CameraManager;
import com.cymetix.supercode.zxing.utils.DecodeHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * SV 拍照：相机对准码，预览中识别到码时拍下这一帧，交给 SVCaptureResultActivity 提交验证。
 * 单码（svtype 0）只验证 SV 码；多码（svtype 1）先后拍 SV 码和防伪码，第二次（fromwaykey 为 MoreCode）带上第一次的结果。
 */
public class SVCaptureActivity extends StateViewActivity implements SurfaceHolder.Callback, Handler.Callback {

    private static final String MORE_CODE = "MoreCode";

    private SurfaceView svPreview;
    private TextView tvOneCode;
    private TextView tvMoreCode;
    /**
     * Receives the preview frames as R.id.decode messages; handleMessage is its callback.
     */
    private final Handler handler = new Handler(this);
    /**
     * True between surfaceCreated and surfaceDestroyed. onResume uses it to choose between opening
     * the camera at once and waiting for the callback.
     */
    private boolean hasSurface;
    /**
     * 0 for a single code, 1 for multiple codes; set by selectType and sent as svtype.
     */
    private int svType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sv_capture);
        setTitle("SV验证");
        svPreview = (SurfaceView) findViewById(R.id.sv_preview);
        tvOneCode = (TextView) findViewById(R.id.tv_one_code);
        tvMoreCode = (TextView) findViewById(R.id.tv_more_code);
        tvOneCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectType(0);
            }
        });
        tvMoreCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectType(1);
            }
        });
        // svType is forced before the selectType call below, so the highlight matches the only
        // type allowed.
        if (isSecondOfMoreCode()) {
            svType = 1;
            findViewById(R.id.ll_select_type).setVisibility(View.GONE);
            ((TextView) findViewById(R.id.tv_hint)).setText("请拍摄另一个码");
        }
        selectType(svType);
        CameraManager.init(this);
    }

    private boolean isSecondOfMoreCode() {
        return MORE_CODE.equals(getIntent().getStringExtra("fromwaykey"));
    }

    void selectType(int type) {
        svType = type;
        tvOneCode.setSelected(type == 0);
        tvMoreCode.setSelected(type == 1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (hasSurface) {
            openCamera(svPreview.getHolder());
        } else {
            svPreview.getHolder().addCallback(this);
        }
    }

    @Override
    protected void onPause() {
        // Queued frames are dropped before the driver closes, so none is decoded against a closed
        // camera.
        handler.removeMessages(R.id.decode);
        CameraManager.get().closeDriver();
        // A callback added in onResume is still pending only when no surface came. Removing it
        // stops a late surfaceCreated from opening the camera after the pause.
        if (!hasSurface) {
            svPreview.getHolder().removeCallback(this);
        }
        super.onPause();
    }

    private void openCamera(SurfaceHolder holder) {
        // Without the permission it asks for it (request code 111) and opens nothing. The camera
        // opens on a later call, such as the next onResume.
        if (!EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
            EasyPermissions.requestPermissions(this, "为了您能够正常使用SV验证，超级码需要获得相机权限", 111, Manifest.permission.CAMERA);
            return;
        }
        try {
            CameraManager.get().openDriver(holder);
            CameraManager.get().startPreview();
            // Each request yields one frame, and handleMessage asks for another only after a miss,
            // so frames are taken one after another and stop once a code is found.
            CameraManager.get().requestPreviewFrame(handler, R.id.decode);
        } catch (IOException | RuntimeException e) {
            ToastUtils.show(this, "相机打开出错，请您进去设置->应用->超级码->权限打开权限后重试");
        }
    }

    /** 一帧预览（NV21，横屏）：识别出码时存为照片并提交，否则取下一帧 */
    @Override
    public boolean handleMessage(Message msg) {
        byte[] data = (byte[]) msg.obj;
        int width = msg.arg1;
        int height = msg.arg2;
        // A null result means no code in this frame, so the next frame is requested and nothing is
        // saved.
        if (DecodeHandler.decodeFrame(data, width, height, null, null) == null) {
            CameraManager.get().requestPreviewFrame(handler, R.id.decode);
            return true;
        }
        File file = new File(getCacheDir(), "sv_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // 照片取帧的亮度（灰度）
            int[] pixels = new int[width * height];
            // The first width*height bytes of an NV21 frame are the luma plane. Multiplying a byte
            // by 0x010101 copies it into red, green and blue, so 0x80 becomes 0xFF808080, a mid
            // grey.
            for (int i = 0; i < pixels.length; i++) {
                pixels[i] = 0xff000000 | (data[i] & 0xff) * 0x010101;
            }
            Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            ToastUtils.show(this, "照片保存失败");
            return true;
        }
        Intent intent = new Intent(this, SVCaptureResultActivity.class);
        intent.putExtra("filepath", file.getPath());
        intent.putExtra("svtype", svType);
        // On the second shot, the first shot's extras are passed on unchanged, along with a marker
        // under the result screen's key.
        if (isSecondOfMoreCode()) {
            intent.putExtra(SVCaptureResultActivity.EXTRA_FROM_WAY_MORE_CODE_SECOND, MORE_CODE);
            intent.putExtra(SVCaptureResultActivity.EXTRA_FROM_WAY_KEY_DATA, getIntent().getSerializableExtra("fromwaykeydata"));
            intent.putExtra("fromwaykeycodeauthenticate", getIntent().getSerializableExtra("fromwaykeycodeauthenticate"));
        }
        startActivity(intent);
        return true;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (!hasSurface) {
            hasSurface = true;
            openCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }
}
