package com.cymetix.supercode.ui.agricultureProduct;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.cymetix.supercode.utils.ToastUtils;
import com.cymetix.supercode.utils.agriculture.JsonHttpResponseHandlerWithDialog;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

class SeedActivity1$2 extends JsonHttpResponseHandlerWithDialog {
                    final SeedActivity1 activity;

                    SeedActivity1$2(SeedActivity1 activity, String User_Agent, Context ctx) {
                        super(User_Agent, ctx);
                        this.activity = activity;
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String responseString, Throwable throwable) {
                        super.onFailure(statusCode, headers, responseString,
                                throwable);
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          JSONObject response) {
                        super.onSuccess(statusCode, headers, response);

                        Log.v("response", "response" + response);
                        int result = response.optInt("Result");
                        if (result != 1) {
                            ToastUtils.simpleToast(activity, response.optString("Error"));
                        } else {
                            JSONObject data = response.optJSONObject("Data");
                            JSONArray thumbHttpList = data.optJSONArray("Rows");
                            String data1 = null;
                            for (int i = 0; i < thumbHttpList.length(); i++) {
                                JSONObject jsonObject = thumbHttpList
                                        .optJSONObject(i);
                                data1 = jsonObject.optString("Url");
                            }
                            Log.i("thumbHttpList.size()", "data" + data1);
                            if (!TextUtils.isEmpty(activity.functionname)) {
                                if (activity.functionname
                                        .equals("addImagesTestByOthers")) {
                                    activity.mWebView.loadUrl("javascript:"
                                            + activity.functionname + "('" + data1
                                            + "," + activity.cardNum + "')");
                                    Log.i("thumbHttpList.size()", "javascript:"
                                            + activity.functionname + "('" + data1 + ","
                                            + activity.cardNum + "')");
                                } else {
                                    activity.mWebView.loadUrl("javascript:"
                                            + activity.functionname + "('" + data1 + "')");
                                }
                            }
                        }
                    }
                }
