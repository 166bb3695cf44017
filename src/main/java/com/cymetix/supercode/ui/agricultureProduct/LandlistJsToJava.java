/*
 * Lets page script in LandlistActivity's web view, through the "stub" object, return a picked item
 * to whoever launched that activity. Each method checks a name string from the page, copies the
 * picked values into Intent extras, sets them as the activity result and finishes the activity.
 * The result code tells the caller what was picked: 2 for plotsLists and for JSON callbacks whose
 * Type is "1", 3 for usersLists and 4 for seedsLists. Any other input only logs or does nothing,
 * and the activity stays open.
 */
package com.cymetix.supercode.ui.agricultureProduct;

import android.content.Intent;
import android.util.Log;
import android.webkit.JavascriptInterface;

import org.json.JSONException;
import org.json.JSONObject;

class LandlistJsToJava {

    final LandlistActivity activity;

    LandlistJsToJava(LandlistActivity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    //形参在js不用定义类型
    public void jsMethod(final String name, final String id, final String titile) {
        if(name!=null&&name.equals("PlotsName")){

        }
        //地块名称的回调
        if(name!=null&&name.equals("plotsLists")){

            Intent intent = new Intent();
            intent.putExtra("id",id);
            intent.putExtra("name",titile);
            // Code 2 marks a plot pick, so the caller can tell it apart from a user pick, which
            // uses code 3.
            activity.setResult(2,intent);
            activity.finish();
        }

        //人员名称的回调
        if(name!=null&&name.equals("usersLists")){

            Intent intent = new Intent();
            intent.putExtra("id",id);
            intent.putExtra("name",titile);
            activity.setResult(3,intent);
            activity.finish();
        }

    }

    @JavascriptInterface
    //形参在js不用定义类型
    public void jsMethodCallBack(final String str) {
        System.out.println("js返回结果11111"+str);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(str);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (jsonObject != null) {

            String str1 = jsonObject.optString("Type");
            String str2 = jsonObject.optString("Function");
            String str3 = jsonObject.optString("Param");
            if(str1!=null&&str1.equals("1")){
                Intent intent = new Intent();
                intent.putExtra("Function",str2);
                intent.putExtra("Param",str3);
                activity.setResult(2,intent);
                activity.finish();
            }

        }
    }

    //返回通用模板 土地种子页面
    @JavascriptInterface
    //形参在js不用定义类型
    public void jsMethodSeed(final String name, final String id, final String titile, final String varietyID, final String varietyName) {
        //种子的回调
        if(name!=null&&name.equals("seedsLists")){
            Intent intent = new Intent();
            intent.putExtra("id",id);
            intent.putExtra("name",titile);
            intent.putExtra("productId",varietyID);
            intent.putExtra("productName",varietyName);
            activity.setResult(4,intent);
            activity.finish();
        }

        // Runs for every name, including after finish() has been requested above.
        Log.e("js返回结果11111", name+titile+id+varietyID+varietyName);
    }

    //返回至土地模板
    @JavascriptInterface
    //形参在js不用定义类型
    public void jsMethodToGetLand(final String str) {
        System.out.println("js返回结果2 "+str);
        if(str!=null&&str.equals("SeedEdit")) {

        }

    }
    //返回至生产模板
    @JavascriptInterface
    //形参在js不用定义类型
    public void jsMethodToLandEdit(final String str,final String b,final String c) {
        Log.e( "js返回结果", str  );
        if(str!=null&&str.equals("LandEdit")) {

        }

    }
}
