package com.cymetix.supercode.ui.agricultureProduct;

import android.content.Intent;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.cymetix.supercode.utils.activity.JumpUtils;

import org.json.JSONException;
import org.json.JSONObject;

class SeedRecordActivity$JsToJava {
	@JavascriptInterface
	public void jsMethodCallBack(String param) {
		Log.v("paramFromJS",param);
		JSONObject object = null;
		try {
			object = new JSONObject(param);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		String type = object.optString("Type");
		String function = object.optString("Function");
		String farmingRecordID = object.optString("Param");
			Intent intent=new Intent(activity,SeedEditActivity.class);
			intent.putExtra("FarmingRecordID",farmingRecordID);
			intent.putExtra("Function",function);
			intent.putExtra("S_Url", activity.url.substring(0,activity.url.length()-5-7)+activity.url.substring(activity.url.length()-5, activity.url.length()));
			Log.i("S_Url", activity.url.substring(0,activity.url.length()-5-7)+activity.url.substring(activity.url.length()-5, activity.url.length()));
			intent.putExtra("Title",activity.title);
			JumpUtils.startActivity(activity,intent,true,false);	
	}

	@JavascriptInterface
	public void jsMethodsearch(String param){
		Log.v("paramFromJS",param);
		activity.functionname = param;
	}

	final SeedRecordActivity activity;

	SeedRecordActivity$JsToJava(SeedRecordActivity paramSeedRecordActivity)
	{
		this.activity = paramSeedRecordActivity;
	}
}
