package com.cymetix.supercode.ui.agricultureProduct;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.cymetix.supercode.utils.SysProperty;
import com.cymetix.supercode.utils.ToastUtils;
import com.cymetix.supercode.utils.agriculture.JsonHttpResponseHandlerWithDialog;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SeedEditActivity$1JsToJava {
	@JavascriptInterface
    public void jsMethod(String param) {
    	Log.v("aaaaaaaaaaaaa","aaaaaaaaa"+param.toString());
		JSONObject object = null;
        try {
        	object = new JSONObject(param);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String type = object.optString("Type");
		String fors = object.optString("For");
		String url = object.optString("Url");
		String Title = object.optString("Title");
		activity.cardNum = object.optString("cardNum");
		activity.functionname = object.optString("Function");
		activity.plotsId = object.optString("PlotsID");
		activity.productID = object.optString("ProductID");
		activity.corpID = object.optString("CorpID");
		if(type != null){
			if (type.equals("1")) {	//选择地块
				Intent intent=new Intent(activity,LandlistActivity.class);
				intent.putExtra("Title", Title);
				intent.putExtra("cardNum", activity.cardNum);
				if(!TextUtils.isEmpty(activity.plotsId))
					intent.putExtra("PlotsID",activity.plotsId);
				if (!TextUtils.isEmpty(activity.productID))
					intent.putExtra("productID",activity.productID);
				if (!TextUtils.isEmpty(activity.corpID))
					intent.putExtra("corpID",activity.corpID);
				intent.putExtra("url", url + "?token="+ SysProperty.getInstance().getToken(activity)+"&phone=android");
				activity.startActivityForResult(intent, 2);
			}else if (type != null && type.equals("0") && fors.equals("Addpic")) {	//跳转手机，打开相册添加图片
				activity.selectPic(0);
			}
		}
    }
		
	 @android.webkit.JavascriptInterface
	 public void jsMethodupload(String param) {
	    	System.out.println(param);
	    	JSONObject object = null;
	        try {
	        	object = new JSONObject(param);
			} catch (JSONException e) {
				e.printStackTrace();
			}
	        String FarmingRecordID =  null,PlotsID = null, PlotsOrgID = null, IsLast = null, PlotsName = null,OperateType = null,OperateTargetID = null;
	        String ProductID = null,ProductName = null,Amount = null,UnitName = null,Note = null,OperateBy = null,OperateTime = null,imgurl = null;
	        String OperateTargetName=null,CustomFarmingOperateID=null;
			JSONArray array = null;
	        RequestParams rp = new RequestParams();
	        if (activity.Title.equals("三方快检") || activity.Title.equals("企业自检"))  {
				String CheckedCorpID = object.optString("CheckedCorpID");//检测组织
				String OrgID = object.optString("OrgID");
				String ProductID1 = object.optString("ProductID");//ProductID产品 ID
				String ProductBatchID = object.optString("ProductBatchID");//ProductBatchID产品批次 ID
				String Code = object.optString("Code");//Code产品赋码码号
				String TestingRecordID = object.optString("TestingRecordID");
				if(CheckedCorpID.equals("")){
					ToastUtils.simpleToast(activity, "请选择检测企业");
					SeedEditActivity.successBoolean = true;
					return;
				}else if(ProductID1.equals("")){
					ToastUtils.simpleToast(activity, "请选择产品");
					SeedEditActivity.successBoolean = true;
					return;
				}				
				array = object.optJSONArray("Items");
				rp.put("function", "TestingRecordAddOrEdit");
				rp.put("Token", SysProperty.getInstance().getToken(activity));
				rp.put("CheckedCorpID", CheckedCorpID);
				rp.put("OrgID", OrgID);
				rp.put("ProductID", ProductID1);
				rp.put("ProductBatchID", ProductBatchID);
				rp.put("Code", Code);
				rp.put("TestingRecordID", TestingRecordID);
				rp.put("Items", array.toString());
				Log.v("TestingRecordItem","TestingRecordItem");
	        }  else {
	        	if (!activity.IsNull(activity.Title, object)) {
					  SeedEditActivity.successBoolean =true;
					  return;
		        }
	        	PlotsID = object.optString("PlotsID");
	        	PlotsOrgID = object.optString("PlotsOrgID");
	        	IsLast = object.optString("IsLast");
	        	PlotsName = object.optString("PlotsName");
	        	OperateType = object.optString("OperateType");
	        	OperateTargetID = object.optString("OperateTargetID");
	        	ProductID = object.optString("ProductID");
	        	ProductName = object.optString("ProductName");
	        	Amount = object.optString("Amount");
	        	UnitName = object.optString("UnitName");
	        	Note = object.optString("Note");
	        	OperateBy = object.optString("OperateBy");
	        	OperateTime = object.optString("OperateTime");
	        	FarmingRecordID = object.optString("FarmingRecordID");
	        	OperateTargetName = object.optString("OperateTargetName");
	        	CustomFarmingOperateID = object.optString("CustomFarmingOperateID");//业务具体业务ID
	        	array = object.optJSONArray("ImagesPath");
	        	List<String> list = new ArrayList<String>();
				for (int i = 0; i < array.length(); i++) {
					String imageurl = array.optString(i);
					list.add(imageurl);
				}
				for (int i = 0; i < list.size(); i++) {
					if (i == 0) {
						imgurl = list.get(i);
					}else {
						imgurl = imgurl + "," + list.get(i);
					}
				}
				Log.v("imgurl", "imgurl" + imgurl);
				rp.put("function", "FarmingAddOrEdit");
				rp.put("Token", SysProperty.getInstance().getToken(activity));
				rp.put("PlotsID", PlotsID);
				rp.put("FarmingRecordID", FarmingRecordID);
				rp.put("PlotsName", PlotsName);
				rp.put("OperateType", OperateType);
				rp.put("OperateTargetID", OperateTargetID);
				rp.put("Amount", Amount);
				rp.put("UnitName", UnitName);
				if (imgurl == null) {
					rp.put("ImagesPath", "");
				}
				rp.put("ImagesPath", imgurl);
				rp.put("OperateBy", OperateBy);
				rp.put("OperateTime", OperateTime);
				rp.put("ProductID", ProductID);
				rp.put("ProductName", ProductName);
				rp.put("PlotsOrgID", PlotsOrgID);
				if(!TextUtils.isEmpty(OperateTargetName))
					rp.put("OperateTargetName",OperateTargetName);
				rp.put("IsLast", IsLast);
				if (!TextUtils.isEmpty(CustomFarmingOperateID)) {
					rp.put("CustomFarmingOperateID", CustomFarmingOperateID);//业务具体业务ID
				}
	        }
	       
			activity.ahc.post(activity, "http://api.records.example/jsondataservice.ashx", rp,
					new JsonHttpResponseHandlerWithDialog("UTF-8", activity) {
						@Override
						public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
							super.onFailure(statusCode, headers, responseString, throwable);
						}

						@Override
						public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				            super.onSuccess(statusCode, headers, response);
							Log.v("response", "response" + response);
							int rs = response.optInt("Result");
							if (rs == 1) {
								JSONObject o = response.optJSONObject("Data");
								String data = null;
									JSONArray arrayRows = o.optJSONArray("Rows");
									for (int i = 0; i < arrayRows.length(); i++) {
										JSONObject object = arrayRows.optJSONObject(i);
										data = object.optString("Url");
									}
									Log.i("thumbHttpList.size()", "data" + data);
									if (activity.functionname != null && !activity.functionname.equals("null") && !activity.functionname.equals("")) {
										if (activity.functionname.equals("addImagesTestByOthers")) {
											activity.mWebView.loadUrl("javascript:" + activity.functionname + "('" + data +","+activity.cardNum+ "')");
											Log.i("thumbHttpList.size()", "javascript:" + activity.functionname + "('" + data +","+activity.cardNum+ "')");
										} else {
											activity.mWebView.loadUrl("javascript:" + activity.functionname + "('" + data + "')");
										}
									}
									Boolean isupload = false;
							}else {
								ToastUtils.simpleToast(activity, response.optString("Error"));
							}
						}});
	    }
	 
	 @android.webkit.JavascriptInterface
	 public void setSkipUrl(String s) {
		 if (s != null) {
			activity.skipurl = s;
			Log.v("skipurl", "a"+activity.skipurl);
			if(activity.skipurl != null){
				Intent i = new Intent(activity,SeedRecordActivity.class);
				i.putExtra("SkipUrl", activity.skipurl);
				i.putExtra("Title", activity.Title);
				activity.startActivityForResult(i, 3);
			}
		}
	 }

	 final SeedEditActivity activity;
	 
	 SeedEditActivity$1JsToJava(SeedEditActivity paramSeedEditActivity)
	 {
	    this.activity = paramSeedEditActivity;
	 }
		
}
