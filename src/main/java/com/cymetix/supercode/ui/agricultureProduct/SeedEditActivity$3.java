package com.cymetix.supercode.ui.agricultureProduct;

import android.content.Context;
import android.util.Log;

import com.cymetix.supercode.utils.ToastUtils;
import com.cymetix.supercode.utils.agriculture.JsonHttpResponseHandlerWithDialog;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 网络请求将图片上传
 */
class SeedEditActivity$3 extends JsonHttpResponseHandlerWithDialog {
	 SeedEditActivity$3(SeedEditActivity paramSeedEditActivity, String paramString, Context paramContext) {
	    super(paramString, paramContext);
	    activity = paramSeedEditActivity;
	 }

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		super.onFailure(statusCode, headers, responseString, throwable);
	}

	@Override
	public  void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers,response);
		

		Log.v("response", "response" + response);
		int rs = response.optInt("Result");
		if (rs == 1) {
			JSONObject o = response.optJSONObject("Data");
			  String data = null;
			    JSONArray arrayRows = o.optJSONArray("Rows");
			    for (int j = 0; j < arrayRows.length(); j++) {
			        JSONObject object = arrayRows.optJSONObject(j);
			        data = object.optString("Url");
			      }
			    Log.i("thumbHttpList.size()", "data" + data);
			    
			    if ((!this.activity.functionname.equals("null")) && (!this.activity.functionname.equals(""))) {
			      if (activity.functionname.equals("addImagesTestByOthers")) {
			        this.activity.mWebView.loadUrl("javascript:" + this.activity.functionname + "('" + data +","+this.activity.cardNum+ "')");
			        Log.i("thumbHttpList.size()", "javascript:" + this.activity.functionname + "('" + data +","+this.activity.cardNum+ "')");
			      } else {
			        this.activity.mWebView.loadUrl("javascript:" + this.activity.functionname + "('" + data + "')");
			      }
			    }
			    Boolean isupload = false;
		}else {
			ToastUtils.simpleToast(activity, response.optString("Error"));
		}
       
    }

	final SeedEditActivity activity;
}
