/*
 * Shows the result of a logistics-code query. It reads the "code" and "Result" extras, sets a
 * status text from the result code and builds a two-tab pager with titles from a string array.
 * When a code is present it posts a lookup and shows the product name from the response. The back
 * text in the navigation bar finishes the activity.
 */
package com.cymetix.supercode.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.cymetix.supercode.R;
import com.cymetix.supercode.adapter.TPIAdapter;
import com.cymetix.supercode.bean.LogisticsCodeInfoBean;
import com.cymetix.supercode.constants.HttpPath;
import com.cymetix.supercode.fragment.SVBatchStockRecordFragment;
import com.cymetix.supercode.fragment.SVQueryRecordFragment;
import com.cymetix.supercode.utils.JsonUtils;
import com.cymetix.supercode.utils.StringUtils;
import com.cymetix.supercode.utils.activity.NavigationUtils;
import com.viewpagerindicator.TabPageIndicator;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SVQueryResultActivity extends FragmentActivity implements View.OnClickListener {

    private ViewPager pagers;
    private TPIAdapter tpiAdapter;
    private TabPageIndicator tpi;
    TextView proName;
    private TextView result;
    private String logisticsCode;
    private String resultStatus;
    private JsonUtils utils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView; the platform rejects window features requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_sv_query_result);
        initView();
    }

    private void initView() {
        // One exception anywhere in setup is printed and stops the remaining steps, leaving the
        // screen partly set up.
        try {
            initNav();
            utils = new JsonUtils();
            pagers = (ViewPager) findViewById(R.id.vp_sv_query_result);
            tpi = (TabPageIndicator) findViewById(R.id.tpi_sv_query_result);
            proName = (TextView) findViewById(R.id.tv_sv_query_result_body_pro_code_num);
            result = (TextView) findViewById(R.id.tv_sv_query_result_head_query_result);
            // Must run after the result view is found and before initData, because it fills
            // logisticsCode, which initData checks.
            resetView();
            String titles[] = getResources().getStringArray(R.array.query_result_title);
            ArrayList<Fragment> fragments = new ArrayList<>();
            fragments.add(new SVBatchStockRecordFragment());
            fragments.add(new SVQueryRecordFragment());
            // Pages and titles are paired by index: the first title goes with the batch stock
            // record page, the second with the query record page.
            tpiAdapter = new TPIAdapter(getSupportFragmentManager(), fragments, titles);
            pagers.setAdapter(tpiAdapter);
            tpi.setViewPager(pagers);
            initData();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void initData() {
        // With an empty code no request is sent and the product name keeps its layout text.
        if (!StringUtils.isNull(logisticsCode)) {
            HashMap<String, String> map = HttpPath.getLogisticsCodeInfoParams(this, logisticsCode);
            utils.post("https://interface.example/JsonDataService.ashx", map, new JsonUtils.JsonCallBack() {

                @Override
                public void onPreExecute() {

                }

                @Override
                public void onSuccess(JSONObject response) {
                    try {
                        String data = response.getString("Data");
                        // Only a non-empty Data string is parsed with fastjson; a response with no
                        // Data key makes getString throw, which is caught and leaves the name
                        // unchanged.
                        if (!data.equals("") && data != null) {
                            LogisticsCodeInfoBean bean = JSON.parseObject(data, LogisticsCodeInfoBean.class);
                            proName.setText(bean.getProductName());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(IOException e) {
                    e.printStackTrace();
                }
            });
        }
    }

    private void initNav() {
        NavigationUtils nu = new NavigationUtils();
        nu.initNavigation(this);
        nu.setTitle(getString(R.string.title_activity_sv_query_result));
        nu.setBackClickListener(this);
    }

    private void resetView() {
        // Missing extras become "", so the switch below never receives null, which would throw a
        // NullPointerException.
        logisticsCode = StringUtils.isNull(getIntent().getStringExtra("code")) ? "" : getIntent().getStringExtra("code");
        resultStatus = StringUtils.isNull(getIntent().getStringExtra("Result")) ? "" : getIntent().getStringExtra("Result");
        // "200" sets the success text and "601" the code_no_exit string; "602", "603" and any
        // other value leave the result text as laid out.
        switch (resultStatus) {
            case "200":
                result.setText(getString(R.string.sv_query_result_query_success));
                break;
            case "601":
                result.setText(R.string.sv_query_result_query_code_no_exit);
                break;
            case "602":
                break;
            case "603":
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Only the navigation back view is handled; initNav registers this activity as its click
        // listener.
        switch (v.getId()) {
            case R.id.tv_top_nav_back:
                finish();
                break;
        }
    }
}
