package com.cymetix.supercode.ui.activity.agriculture;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.trinea.android.common.util.PreferencesUtils;
import cn.trinea.android.common.util.ToastUtils;

import com.cymetix.supercode.R;
import com.cymetix.supercode.bean.AgriUploadBean;
import com.cymetix.supercode.env.AgricultureUrlHelp;
import com.cymetix.supercode.ui.base.StateViewActivity;
import com.cymetix.supercode.ui.fragment.CommonDialogFragment;
import com.cymetix.supercode.ui.widget.ProgressWebView;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 农事录入（播种、施肥、打药……）：农事网页（AgricultureUrlHelp）加 JS 桥 stub，网页选图时拍照或从相册取图上传，
 * 上传后的图片地址交回网页；网页提交的记录也由这里发给农事服务。类型为工作台功能的名称（function_str）。
 */
public class SowSeedActivity extends StateViewActivity {

	// 农事服务的接口（网页所在站点）：参数 method 指明操作
	static final String SERVICE_URL = AgricultureUrlHelp.baseUrl + "jsondataservice.ashx";

	ProgressWebView pwvWebview;
	Dialog actionDialog;
	String imageDir;
	String capturedImagePath;
	// 网页选图时给的回调函数名和附带参数（cardNum）
	String jsFunctionName;
	String extraParam;
	String imageUrl;
	AgriUploadBean agriUploadBean;
	final OkHttpClient client = new OkHttpClient();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_land_list);
		pwvWebview = (ProgressWebView) findViewById(R.id.pwv_webview);
		String type = getIntent().getStringExtra("function_str");
		setTitle(type);
		imageDir = new File(getCacheDir(), "agriculture").getPath();
		actionDialog = new Dialog(this);
		actionDialog.setContentView(R.layout.dialog_sow_seed_photo);
		actionDialog.findViewById(R.id.tv_take_photo).setOnClickListener(new TakePhotoListener(this));
		actionDialog.findViewById(R.id.tv_pick_photo).setOnClickListener(new PickPhotoListener(this));
		actionDialog.findViewById(R.id.tv_cancel).setOnClickListener(new CancelListener(this));
		WebSettings settings = pwvWebview.getSettings();
		settings.setJavaScriptEnabled(true);
		pwvWebview.addJavascriptInterface(new JsToJava(this), "stub");
		pwvWebview.setWebViewClient(new InPlaceWebViewClient(this));
		pwvWebview.loadUrl(AgricultureUrlHelp.buildUrl(this, type));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK) {
			return;
		}
		if (requestCode == 2 && data != null) {
			// 地块/人员等选择页的结果交回网页
			String function = data.hasExtra("Function") ? data.getStringExtra("Function") : agriUploadBean.getFunction();
			String param = data.hasExtra("Param") ? data.getStringExtra("Param") : data.getStringExtra("id") + "," + data.getStringExtra("name");
			pwvWebview.loadUrl("javascript:" + function + "('" + param + "')");
		} else if (requestCode == 3) {
			uploadImage(capturedImagePath);
		} else if (requestCode == 4 && data != null && data.getData() != null) {
			// 相册的图片复制一份再上传（上传后删除的是这份）
			File file = new File(imageDir, System.currentTimeMillis() + ".jpg");
			file.getParentFile().mkdirs();
			try (InputStream in = getContentResolver().openInputStream(data.getData()); OutputStream out = new FileOutputStream(file)) {
				byte[] buffer = new byte[8192];
				for (int n; (n = in.read(buffer)) > 0; ) {
					out.write(buffer, 0, n);
				}
			} catch (Exception e) {
				return;
			}
			uploadImage(file.getPath());
		}
	}

	void uploadImage(String filePath) {
		File file = new File(filePath);
		RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
				.addFormDataPart("method", "upload")
				.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/jpeg"), file))
				.build();
		client.newCall(new Request.Builder().url(SERVICE_URL).post(body).build()).enqueue(new ImageUploadCallback(this, filePath));
	}

	/** 网页调用的方法（window.stub） */
	static class JsToJava {
		final SowSeedActivity outerActivity;

		JsToJava(SowSeedActivity outerActivity) {
			this.outerActivity = outerActivity;
		}

		/** Type 1：打开选择页（Url）；Type 0 且 For 为 Addpic：选图上传，结果交给 Function */
		@JavascriptInterface
		public void jsMethod(String param) {
			final AgriUploadBean bean = new Gson().fromJson(param, AgriUploadBean.class);
			outerActivity.agriUploadBean = bean;
			if ("1".equals(bean.getType())) {
				Intent intent = new Intent(outerActivity, LandListActivity.class);
				intent.putExtra("bean", bean);
				intent.putExtra("url", bean.getUrl() + "?token=" + PreferencesUtils.getString(outerActivity, "Token") + "&phone=android");
				outerActivity.startActivityForResult(intent, 2);
			} else if ("0".equals(bean.getType()) && "Addpic".equals(bean.getFor())) {
				outerActivity.jsFunctionName = bean.getFunction();
				outerActivity.extraParam = bean.getCardNum();
				outerActivity.runOnUiThread(() -> outerActivity.actionDialog.show());
			}
		}

		/** 提交农事记录（网页填好的字段） */
		@JavascriptInterface
		public void jsMethodupload(String param) {
			FormBody.Builder form = new FormBody.Builder().add("method", "SaveFarmingRecord")
					.add("Token", PreferencesUtils.getString(outerActivity, "Token"));
			try {
				JSONObject json = new JSONObject(param);
				for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
					String key = keys.next();
					form.add(key, json.optString(key));
				}
			} catch (JSONException e) {
				return;
			}
			outerActivity.client.newCall(new Request.Builder().url(SERVICE_URL).post(form.build()).build())
					.enqueue(new SaveRecordCallback(this));
		}
	}

	/** 上传的应答 {"Result":1,"Data":{"Rows":[{"ImageUrl"}]}} */
	static class ResultText {
		String Result;
		Data Data;

		String getResult() {
			return Result;
		}

		Data getData() {
			return Data;
		}

		static class Data {
			List<Row> Rows;

			List<Row> getRows() {
				return Rows;
			}
		}
	}

	static class Row {
		String ImageUrl;

		String getImageUrl() {
			return ImageUrl;
		}
	}

	static class InPlaceWebViewClient extends WebViewClient {

		final SowSeedActivity activity;

		InPlaceWebViewClient(final SowSeedActivity activity) {
			super();
			this.activity = activity;
		}

		public boolean shouldOverrideUrlLoading(WebView webview, String str) {
			// the bridge is for the farming site's pages: another site's page opens in the browser
			if (TextUtils.equals(Uri.parse(str).getHost(), Uri.parse(AgricultureUrlHelp.baseUrl).getHost()))
				webview.loadUrl(str);
			else
				activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(str)));
			return true;
		}
	}

	static class TakePhotoListener implements android.view.View.OnClickListener {
		final SowSeedActivity activity;

		TakePhotoListener(final SowSeedActivity activity) {
			super();
			this.activity = activity;
		}

		public void onClick(View view1) {
			File file = new File(activity.imageDir);
			if (!file.exists()) {
				file.mkdirs();
			}
			String s = (new StringBuilder()).append("").append(System.currentTimeMillis()).toString();
			activity.capturedImagePath = (new StringBuilder()).append(activity.imageDir).append("/").append(s).append(".jpg").toString();
			Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
			intent.putExtra("output", Uri.fromFile(new File(activity.imageDir, (new StringBuilder()).append(s).append(".jpg").toString())));
			activity.startActivityForResult(intent, 3);
			if (activity.actionDialog.isShowing()) {
				activity.actionDialog.dismiss();
			}
		}
	}

	static class PickPhotoListener implements android.view.View.OnClickListener {
		final SowSeedActivity activity;

		PickPhotoListener(final SowSeedActivity activity) {
			super();
			this.activity = activity;
		}

		public void onClick(View view) {
			Intent intent = new Intent("android.intent.action.GET_CONTENT", null);
			intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			activity.startActivityForResult(intent, 4);
			if (activity.actionDialog.isShowing()) {
				activity.actionDialog.dismiss();
			}
		}
	}

	static class CancelListener implements android.view.View.OnClickListener {
		final SowSeedActivity activity;

		CancelListener(final SowSeedActivity activity) {
			super();
			this.activity = activity;
		}

		public void onClick(View view) {
			if (activity.actionDialog.isShowing()) {
				activity.actionDialog.dismiss();
			}
		}
	}

	// 图片上传
	static class ImageUploadCallback implements Callback {

		ImageUploadCallback(final SowSeedActivity activity, final java.lang.String filePath) {
			super();
			this.activity = activity;
			this.filePath = filePath;
		}

		public void onFailure(Call call, IOException e) {
			activity.runOnUiThread(() -> ToastUtils.show(activity.getApplicationContext(), (new StringBuilder()).append("").append("上传失败").toString()));
		}

		public void onResponse(Call call, Response response) throws IOException {
			File file = new File(filePath);
			if (file.exists() && file.isFile()) {
				file.delete();
			}
			try {

				String data = response.body().string();
				if ("".equals(data) || data == null) {
					return;
				} else {
					SowSeedActivity.ResultText result = new Gson().fromJson(data, SowSeedActivity.ResultText.class);
					if ("1".equals(result.getResult())) {
						List<SowSeedActivity.Row> thumbHttpList = result.getData().getRows();
						for (int i = 0; i < thumbHttpList.size(); i++) {
							SowSeedActivity.Row thumbHttp = thumbHttpList.get(i);
							activity.imageUrl = thumbHttp.getImageUrl();
						}
						Log.i("thumbHttpList.size()", "data" + activity.imageUrl);
						activity.runOnUiThread(new ImageUrlToPage(this));

					}
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		final SowSeedActivity activity;
		final java.lang.String filePath;
	}

	static class ImageUrlToPage implements Runnable {
		ImageUrlToPage(final ImageUploadCallback outerCallback) {
			super();
			this.outerCallback = outerCallback;
		}

		public void run() {
			if (!TextUtils.isEmpty(outerCallback.activity.jsFunctionName)) {
				if (outerCallback.activity.jsFunctionName.equals("addImagesTestByOthers")) {
					outerCallback.activity.pwvWebview.loadUrl(
							(new StringBuilder()).append("javascript:").append(outerCallback.activity.jsFunctionName)
									.append("('").append(outerCallback.activity.imageUrl + "," + outerCallback.activity.extraParam)
									.append("')").toString());
					Log.i("thumbHttpList.size()", "javascript:" + outerCallback.activity.jsFunctionName + "('"
							+ outerCallback.activity.imageUrl + "," + outerCallback.activity.extraParam + "')");
				} else {
					outerCallback.activity.pwvWebview.loadUrl(
					(new StringBuilder()).append("javascript:").append(outerCallback.activity.jsFunctionName).append("('")
							.append(outerCallback.activity.imageUrl).append("')").toString());
				}
			}
		}

		final ImageUploadCallback outerCallback;
	}

	static class SaveRecordCallback implements Callback {
		SaveRecordCallback(final SowSeedActivity.JsToJava jsToJava) {
			super();
			this.jsToJava = jsToJava;
		}

		public void onFailure(Call call, IOException e) {

		}

		public void onResponse(Call call, Response response) throws IOException {
			try {
				JSONObject jsonStr = new JSONObject(response.body().string());
				if (jsonStr.optInt("Result") != 1) {
					jsToJava.outerActivity.runOnUiThread(new ShowError(this, jsonStr));
				} else if (jsonStr.optInt("Result") == 1) {
					jsToJava.outerActivity.runOnUiThread(new ShowSavedDialog(this));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		final SowSeedActivity.JsToJava jsToJava;
	}

	static class ShowError implements Runnable {
		ShowError(final SaveRecordCallback outerCallback, final JSONObject json) {
			super();
			this.outerCallback = outerCallback;
			this.json = json;
		}

		public void run() {
			ToastUtils.show(outerCallback.jsToJava.outerActivity, json.optString("Error"));
		}

		final SaveRecordCallback outerCallback;
		final JSONObject json;
	}

	static class ShowSavedDialog implements Runnable {
		ShowSavedDialog(final SaveRecordCallback outerCallback) {
			super();
			this.outerCallback = outerCallback;
		}

		public void run() {
			CommonDialogFragment fragment = CommonDialogFragment.newInstanceWithButtonMode(1);
				fragment.setRightText("确定").setTitle("温馨提示").setDetails("上传成功").setOnButtonClickListener(new DismissListener(this, fragment));
			fragment.show(outerCallback.jsToJava.outerActivity.getSupportFragmentManager(), "");
		}

		final SaveRecordCallback outerCallback;
	}

	static class DismissListener implements CommonDialogFragment.OnButtonClickListener {
		DismissListener(final ShowSavedDialog outerCallback,
				final CommonDialogFragment fragment) {
			super();
			this.outerCallback = outerCallback;
			this.fragment = fragment;
		}

		@Override
		public void onLeftClick(View v) {
			fragment.dismiss();
		}

		@Override
		public void onRightClick(View v) {
			fragment.dismiss();
		}

		final ShowSavedDialog outerCallback;
		final CommonDialogFragment fragment;

	}
}
