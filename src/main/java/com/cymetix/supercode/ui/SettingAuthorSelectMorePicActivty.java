/*
 * Shows three buttons that let the user take a photo with the camera or pick images through
 * ImgFileListActivity, then passes the outcome back to the calling activity and closes. onCreate
 * reads "type" and "isThumb" from the launching intent. onClick starts either the camera, with its
 * output path stored in fileName, or the picker, both for a result. onActivityResult then returns
 * "type" plus either "filename" with way "0" or "files" with way "1", under the result code the
 * sub-activity gave.
 */
package com.cymetix.supercode.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.cymetix.supercode.R;
import com.cymetix.supercode.enable.hardware.camera.CameraUtil;
import com.cymetix.supercode.utils.FileUtils;
import com.cymetix.supercode.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * 选择图片 相机
 */
public class SettingAuthorSelectMorePicActivty extends Activity implements View.OnClickListener {

	/**
	 * Request codes that tell camera capture (1) apart from gallery selection (2) when
	 * onActivityResult runs.
	 */
	private final int REPCODE_PIC = 1;
	private final int REPCODE_SELECT_PIC = 2;

	private Button btPic;
	private Button btSelectPic;
	private Button btCancel;
	private String fileName;
	private int type;
	private boolean isThumb;// 是否获取略缩图

	@Override
	protected void onActivityResult(int resquestCode, int repCode, Intent data) {
		// The camera branch does not look at data because the image is written to the EXTRA_OUTPUT
		// path. The caller gets the stored fileName even when the capture was cancelled, so it
		// must check the forwarded result code.
		if (REPCODE_PIC == resquestCode) {
			Intent intent = new Intent();
			intent.putExtra("type", type);
			intent.putExtra("filename", fileName);
			intent.putExtra("way", "0");
			Log.v("有没有图片", "有没有图片" + fileName);
			setResult(repCode, intent);
			finish();
		} else if (resquestCode == REPCODE_SELECT_PIC && data != null) {
			ArrayList<String> files = data.getStringArrayListExtra("files");
			Intent intent = new Intent();
			intent.putExtra("files", files);
			intent.putExtra("type", type);
			intent.putExtra("way", "1");
			setResult(repCode, intent);
			finish();
		}
	}

	@Override
	public void onBackPressed() {
		finish();
		// Swaps the default exit animation for R.anim.up once the activity has finished.
		overridePendingTransition(0, R.anim.up);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_setting_author_pic:
			if (!CameraUtil.checkCheckCamera(this)) {
				ToastUtils.simpleToast(this, "无法使用摄像头");
				return;
			}
			Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");
			// fileName is set before launch so that onActivityResult can report where the camera
			// was told to write the image.
			fileName = FileUtils.getInstance().getImgAbsolutePath();
			getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(fileName)));
			startActivityForResult(getImageByCamera, REPCODE_PIC);
			break;
		case R.id.bt_setting_author_select_pic:
			Intent intent = new Intent(this,ImgFileListActivity.class);
			intent.putExtra("isThumb", isThumb);
			startActivityForResult(intent, REPCODE_SELECT_PIC);
			break;
		case R.id.bt_setting_author_cancel:
			onBackPressed();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pop_take_photo);
		btPic = (Button) findViewById(R.id.bt_setting_author_pic);
		btPic.setOnClickListener(this);
		btSelectPic = (Button) findViewById(R.id.bt_setting_author_select_pic);
		btSelectPic.setOnClickListener(this);
		btCancel = (Button) findViewById(R.id.bt_setting_author_cancel);
		btCancel.setOnClickListener(this);
		type = getIntent().getIntExtra("type", 0);
		// isThumb defaults to true when the caller omits it, and it is only forwarded to the
		// picker.
		isThumb = getIntent().getBooleanExtra("isThumb", true);
	}

}
