package com.cymetix.supercode.ui.activity.agriculture;

import android.util.Log;

import cn.trinea.android.common.util.ToastUtils;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

// 图片上传
class SowSeedActivity$5 implements Callback {

	SowSeedActivity$5(final SowSeedActivity activity, final java.lang.String filePath) {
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
					activity.runOnUiThread(new SowSeedActivity$5$1(this));

				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	final SowSeedActivity activity;
	final java.lang.String filePath;
}
