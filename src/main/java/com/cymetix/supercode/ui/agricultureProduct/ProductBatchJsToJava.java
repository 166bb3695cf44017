/*
 * Turns the batch list page's JSON callback into a launch of ProductInfoActivity, with request
 * code 3, for the chosen record.
 */
package com.cymetix.supercode.ui.agricultureProduct;

import android.content.Intent;
import android.util.Log;
import android.webkit.JavascriptInterface;

import org.json.JSONException;
import org.json.JSONObject;

class ProductBatchJsToJava {

    final ProductBatchActivity activity;

    ProductBatchJsToJava(ProductBatchActivity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    //形参在js不用定义类型
    public void jsMethodCallBack(final String result) {
        Log.v("paramFromJS", result);
        JSONObject jsonObject=null;
        try {
            jsonObject = new JSONObject(result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if(jsonObject!=null){
            @SuppressWarnings("unused")
            String type=jsonObject.optString("Type");
            String function=jsonObject.optString("Function");
            String urlString=jsonObject.optString("url");
            String param=jsonObject.optString("Param");
            Intent intent=new Intent(activity,ProductInfoActivity.class);
            intent.putExtra("FarmingRecordID",param);
            intent.putExtra("Function",function);
            intent.putExtra("Url",urlString);
            activity.startActivityForResult(intent, 3);
        }


    }
}
