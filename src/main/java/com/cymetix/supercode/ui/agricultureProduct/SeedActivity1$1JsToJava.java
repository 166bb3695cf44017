package com.cymetix.supercode.ui.agricultureProduct;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.cymetix.supercode.bean.AgriUploadBean;
import com.cymetix.supercode.utils.SysProperty;
import com.cymetix.supercode.utils.ToastUtils;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SeedActivity1$1JsToJava {
    final SeedActivity1 activity;

    SeedActivity1$1JsToJava(SeedActivity1 activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void jsMethod(String paramFromJS) {
        JSONObject dataObject = null;
        try {
            dataObject = new JSONObject(paramFromJS);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (dataObject != null) {

            AgriUploadBean data1Bean = JSON.parseObject(paramFromJS,
                    AgriUploadBean.class);
            String Type = data1Bean.getType();
            String miniRules = data1Bean.getFor();
            String url = data1Bean.getUrl();
            String title = data1Bean.getTitle();
            activity.cardNum = data1Bean.getCardNum();
            activity.functionname = data1Bean.getFunction();
            activity.plotsId = data1Bean.getPlotsID();
            activity.productID = data1Bean.getProductID();
            activity.corpID = data1Bean.getCorpID();

            if (Type != null && Type.equals("1")) {
                Intent intent = new Intent(activity,
                        LandlistActivity.class);
                intent.putExtra("Title", title);
                intent.putExtra("cardNum", activity.cardNum);
                if (!TextUtils.isEmpty(activity.plotsId)) {
                    intent.putExtra("PlotsID", activity.plotsId);
                }
                if (!TextUtils.isEmpty(activity.productID)) {
                    intent.putExtra("productID", activity.productID);
                }
                if (!TextUtils.isEmpty(activity.corpID)) {
                    intent.putExtra("corpID", activity.corpID);
                }
                intent.putExtra(
                        "url",
                        url + "?"
                                + "token=" + SysProperty.getInstance().getToken(activity)
                                + "&phone=android");
                Log.e("seedactivity1", title + activity.cardNum + activity.plotsId + activity.corpID + url);
                activity.startActivityForResult(intent, 2);
            } else if (Type != null && Type.equals("0")
                    && miniRules.equals("Addpic")) {
                activity.selectPic(0);
            }
        }

    }

    @JavascriptInterface
    public void jsMethodupload(String paramFromJS) {
        Log.e("jsMethodupload", paramFromJS);
        JSONObject dataObject = null;
        try {
            dataObject = new JSONObject(paramFromJS);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestParams params = new RequestParams();
        if (activity.Title.equals("三方快检") || activity.Title.equals("企业自检")) {
            if (dataObject == null)
                return;
            String CheckedCorpID = dataObject.optString("CheckedCorpID");
            String OrgID = dataObject.optString("OrgID");
            String ProductID = dataObject.optString("ProductID");
            String ProductBatchID = dataObject.optString("ProductBatchID");
            String Code = dataObject.optString("Code");
            String TestingRecordID = dataObject.optString("TestingRecordID");
            if (CheckedCorpID.equals("")) {
                ToastUtils.simpleToast(activity, "请选择检测企业");
                SeedActivity1.successBoolean = true;
                return;
            }
            if (ProductID.equals("")) {
                ToastUtils.simpleToast(activity, "请选择产品");
                SeedActivity1.successBoolean = true;
                return;
            }
            JSONArray TestingRecordItem = dataObject.optJSONArray("Items");
            params.put("function", "TestingRecordAddOrEdit");
            params.put("Token", SysProperty.getInstance().getToken(activity));
            params.put("CheckedCorpID", CheckedCorpID);
            params.put("OrgID", OrgID);
            params.put("ProductID", ProductID);
            params.put("ProductBatchID", ProductBatchID);
            params.put("Code", Code);
            params.put("TestingRecordID", TestingRecordID);
            params.put("Items", TestingRecordItem == null ? "[]" : TestingRecordItem.toString());
            Log.v("TestingRecordItem", "TestingRecordItem");
        } else {
            if (activity.IsNull(activity.Title, dataObject)) {
                if (dataObject == null)
                    return;
                String plotsId = dataObject.optString("PlotsID");
                String plotsOrgId = dataObject.optString("PlotsOrgID");
                String isLast = dataObject.optString("IsLast");
                String PlotsName = dataObject.optString("PlotsName");
                String OperateType = dataObject.optString("OperateType");
                String OperateTargetID = dataObject
                        .optString("OperateTargetID");
                String ProductID = dataObject.optString("ProductID");
                String ProductName = dataObject.optString("ProductName");
                String Amount = dataObject.optString("Amount");
                String UnitName = dataObject.optString("UnitName");
                dataObject.optString("Note");
                String OperateBy = dataObject.optString("OperateBy");
                String OperateTime = dataObject.optString("OperateTime");
                String FarmingRecordID = dataObject.optString("FarmingRecordID");
                dataObject.optString("OperateTargetName");
                String CustomFarmingOperateID = dataObject.optString("CustomFarmingOperateID");

                JSONArray ImagesPath = dataObject.optJSONArray("ImagesPath");
                List<String> urllist = new ArrayList<String>();
                for (int i = 0; ImagesPath != null && i < ImagesPath.length(); i++) {
                    urllist.add(ImagesPath.optString(i));

                }
                // join the image paths into one comma-separated value
                String imgurl = null;
                for (int i = 0; i < urllist.size(); i++) {

                    if (i == 0) {
                        imgurl = urllist.get(i);
                    } else {
                        imgurl = imgurl + "," + urllist.get(i);
                    }

                }
                Log.v("imgurl", "imgurl" + imgurl);
                params.put("function", "FarmingAddOrEdit");
                params.put("Token", SysProperty.getInstance().getToken(activity));
                params.put("PlotsID", plotsId);
                params.put("FarmingRecordID", FarmingRecordID);
                params.put("PlotsName", PlotsName);
                params.put("OperateType", OperateType);
                params.put("OperateTargetID", OperateTargetID);
                params.put("Amount", Amount);
                params.put("UnitName", UnitName);
                params.put("ImagesPath", imgurl == null ? "" : imgurl);
                params.put("OperateBy", OperateBy);
                params.put("OperateTime", OperateTime);
                params.put("ProductID", ProductID);
                params.put("ProductName", ProductName);
                params.put("PlotsOrgID", plotsOrgId);
                if (!TextUtils.isEmpty(CustomFarmingOperateID)) {
                    params.put("CustomFarmingOperateID", CustomFarmingOperateID);
                }
                params.put("IsLast", isLast);
            } else {
                SeedActivity1.successBoolean = true;
                return;
            }
        }
        activity.ahc.post(activity, "http://api.farmrecords.example/jsondataservice.ashx", params,
                new SeedActivity1$2(activity, "UTF-8", activity));
    }

    @JavascriptInterface
    public void setSkipUrl(String paramFromJS) {
        if (!TextUtils.isEmpty(paramFromJS)) {
            activity.skipurl = paramFromJS;
        } else {
            return;
        }
        if (activity.skipurl != null) {
            Intent intent = new Intent(activity, SeedRecordActivity.class);

            intent.putExtra("SkipUrl", activity.skipurl);
            intent.putExtra("Title", activity.Title);
            activity.startActivityForResult(intent, 3);
        }
    }

}
