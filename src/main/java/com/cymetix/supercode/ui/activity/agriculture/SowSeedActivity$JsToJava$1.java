package com.cymetix.supercode.ui.activity.agriculture;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

class SowSeedActivity$JsToJava$1 implements Callback {
	SowSeedActivity$JsToJava$1(final SowSeedActivity.JsToJava jsToJava) {
		super();
		this.jsToJava = jsToJava;
	}

	public void onFailure(Call call, IOException e) {

	}

	public void onResponse(Call call, Response response) throws IOException {
		try {
			JSONObject jsonStr = new JSONObject(response.body().string());
			if (jsonStr.optInt("Result") != 1) {
				jsToJava.outerActivity.runOnUiThread(new SowSeedActivity$JsToJava$1$1(this, jsonStr));
			} else if (jsonStr.optInt("Result") == 1) {
				jsToJava.outerActivity.runOnUiThread(new SowSeedActivity$JsToJava$1$2(this));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	final SowSeedActivity.JsToJava jsToJava;
}
