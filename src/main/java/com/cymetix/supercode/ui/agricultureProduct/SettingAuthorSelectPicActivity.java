/*
 * Lets the user get an image either by taking a photo or by choosing one from the gallery, then
 * hands its local path back to the caller. The type extra read at start is returned in the result
 * under key_url, so the caller can match the image to its request. For the camera the target file
 * is created first and its path kept in fileName, since the code reads the photo from that file
 * and not from the returned data. For the gallery the path is looked up from the returned content
 * URI. compressBmpToFile is a separate static helper that writes a bitmap as JPEG, lowering
 * quality until it is about 100 KB.
 */
package com.cymetix.supercode.ui.agricultureProduct;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.cymetix.supercode.R;
import com.cymetix.supercode.enable.hardware.camera.CameraUtil;
import com.cymetix.supercode.utils.FileUtils;
import com.cymetix.supercode.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpClient;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class SettingAuthorSelectPicActivity extends Activity implements
		View.OnClickListener {
	private final int REQCODE_PIC = 1;// 拍照标识
	private final int REPCODE_SELECT_PIC = 2;// 九宫格调取相册标识
	private Button takePhoto;
	private Button chooseImage;
	private Button btCancel;
	/**
	 * Request tag from the caller, 0 when missing, returned unchanged with either kind of result.
	 */
	private int type;
	/**
	 * Set just before the camera is launched and read when its result arrives.
	 */
	private String fileName;

	/**
	 * Set to true after compressBmpToFile writes a file; being static, it is shared by every
	 * instance and nothing here resets it.
	 */
	private static Boolean isOk = false;
	private AsyncHttpClient ahc = new AsyncHttpClient();
	private static Boolean issucces = false;
	String urlString = null;
	/**
	 * bitmap保存的质量压缩，并且转化成File
	 */
	public static void compressBmpToFile(Bitmap bmp, File file) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		// Quality starts at 80 and drops by 10 per retry, so the tries are 80, 70 and so on down
		// to 0.
		int options = 80;
		bmp.compress(Bitmap.CompressFormat.JPEG, options, baos);
		// Integer division truncates, so output up to 103,423 bytes counts as 100 and passes; at
		// quality 0 the output is kept whatever its size.
		while (baos.toByteArray().length / 1024 > 100 && options > 0) {
			Log.i("length", "" + baos.toByteArray().length / 1024);
			// Clears the buffer so the next attempt does not append to the previous one.
			baos.reset();
			options -= 10;
			Log.i("ok", "ok" + options);
			if (options <= -1) {
				break;
			}
			bmp.compress(Bitmap.CompressFormat.JPEG, options, baos);
		}

		try {
			FileOutputStream fos = new FileOutputStream(file);
			fos.write(baos.toByteArray());
			fos.flush();
			fos.close();
			// Reached only when the write did not throw.
			isOk = true;
			Log.i("ok", "ok");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initView() {
		takePhoto = (Button) findViewById(R.id.btn_setting_head_photo);
		takePhoto.setOnClickListener(this);
		chooseImage = (Button) findViewById(R.id.btn_setting_head_choose_pic);
		chooseImage.setOnClickListener(this);
		btCancel = (Button) findViewById(R.id.btn_setting_head_cancle);
		btCancel.setOnClickListener(this);
		Intent intent = getIntent();
		type = intent.getIntExtra("type", 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// On camera success the photo is already in fileName.
		if (requestCode == REQCODE_PIC && resultCode == Activity.RESULT_OK) {
			Intent intent = new Intent();
			intent.putExtra(getString(R.string.key_url), type);
			intent.putExtra(getString(R.string.key_local_url_pic), fileName);
			setResult(resultCode, intent);
			finish();
		} else if (requestCode == REPCODE_SELECT_PIC && data != null) {
			Uri selectedImage = data.getData();
			// The DATA column holds the file path behind the content URI.
			String[] filePathColumn = { MediaStore.Images.Media.DATA };
			Cursor cursor = getContentResolver().query(selectedImage,
					filePathColumn, null, null, null);
			// With no cursor or no row the screen stays open and no result is set.
			if (cursor == null || !cursor.moveToFirst()) {
				if (cursor != null) {
					cursor.close();
				}
				return;
			}
			int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
			String picturePath = cursor.getString(columnIndex);
			cursor.close();
			Intent intent = new Intent();
			intent.putExtra(getString(R.string.key_local_url_pic), picturePath);
			intent.putExtra(getString(R.string.key_url), type);
			setResult(resultCode, intent);
			finish();
		}
	}

	@Override
	public void onBackPressed() {
		finish();
		// 0 means no entering animation for the screen shown next.
		overridePendingTransition(0, R.anim.activity_bottom_out);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_setting_head_photo:
			// Without a usable camera the screen stays open, so the gallery option can still be
			// used.
			if (!CameraUtil.checkCheckCamera(this)) {
				ToastUtils.simpleToast(this, "无法使用摄像头");
				return;
			}
			Intent it = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			File file = FileUtils.createImageCacheFile();
			// If no cache file can be created the camera is not launched and the screen closes.
			if (file != null) {
				// 拍照
				fileName = file.getAbsolutePath();
				Uri uri = null;
				uri = Uri.fromFile(file);
				// EXTRA_OUTPUT makes the camera write the full photo into that file.
				it.putExtra(MediaStore.EXTRA_OUTPUT, uri);
				startActivityForResult(it, REQCODE_PIC);
			} else {
				ToastUtils.simpleToast(this, "存储路径获取失败，请检查内存卡安装是否正确");
				onBackPressed();
			}
			break;
		case R.id.btn_setting_head_choose_pic:
			Intent ii = new Intent(Intent.ACTION_PICK,
					android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			startActivityForResult(ii, REPCODE_SELECT_PIC);
			break;
		case R.id.btn_setting_head_cancle:
			onBackPressed();
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_setting___authors_select_pic);
		initView();
	}
}
