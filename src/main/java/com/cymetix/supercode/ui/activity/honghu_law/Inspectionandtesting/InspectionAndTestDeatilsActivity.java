/*
 * Reuses the add-inspection layout as a read-only view. It hides the add button, makes the picker
 * rows unclickable and disables the content field. It then fetches the record by the "id" extra
 * and writes each returned field into the matching view. Images arrive as one comma-separated
 * string, which is split into the grid's list.
 */
package com.cymetix.supercode.ui.activity.honghu_law.Inspectionandtesting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.cymetix.supercode.R;
import com.cymetix.supercode.net.BaseResponse;
import com.cymetix.supercode.net.HttpClient;
import com.cymetix.supercode.net.InspectionAndTest;
import com.cymetix.supercode.net.MyCallback;
import com.cymetix.supercode.tools.AppTools;
import com.cymetix.supercode.ui.activity.honghu_law.choosepictures.MyGridAdapter;
import com.cymetix.supercode.ui.base.StateViewActivity;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 检验检测详情："id" 为检测记录 DetectionID，只读显示（表单与新增页相同）
 */
public class InspectionAndTestDeatilsActivity extends StateViewActivity {

    private final ArrayList<String> images = new ArrayList<>();
    private MyGridAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate runs, so the base activity's setup already sees it turned
        // off.
        stateViewEnabled = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_test_and_inspection);
        setTitle("检验检测详情");
        // The adapter wraps the images field itself, so refilling that list and notifying updates
        // the grid.
        adapter = new MyGridAdapter(this, images, true);
        ((GridView) findViewById(R.id.gridview)).setAdapter(adapter);
        findViewById(R.id.bt_add).setVisibility(View.GONE);
        // Making these rows unclickable leaves them display-only.
        for (int id : new int[]{R.id.re_search, R.id.re_address, R.id.re_time, R.id.re_test_result, R.id.re_product_name, R.id.re_product_bach}) {
            findViewById(id).setClickable(false);
        }
        findViewById(R.id.et_Content).setEnabled(false);
        String id = getIntent().getStringExtra("id");
        HttpClient.getNetWorkTask().getInspectDetectionById(id, AppTools.getToken(this), AppTools.getClientType(this), AppTools.VERSION)
                .enqueue(new MyCallback<BaseResponse<InspectionAndTest>>() {
                    @Override
                    public void onSuccess(Object data) {
                        // The payload is cast to InspectionAndTest before display.
                        showDetails((InspectionAndTest) data);
                    }

                    @Override
                    public void onError(String code, String errorMessage) {
                        // The server's message goes to showErrorText, and the fields stay empty.
                        showErrorText(errorMessage);
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    private void showDetails(InspectionAndTest inspection) {
        text(R.id.et_Inspection_Target, inspection.TargetName);
        text(R.id.et_InspectionOrg, inspection.InspectionOrgName);
        text(R.id.et_InspectionTime, inspection.InspectionTime);
        text(R.id.et_address, inspection.Address);
        text(R.id.tv_product_name, inspection.ProductName);
        text(R.id.tv_product_bach, inspection.ProductBatch);
        text(R.id.tv_test_result, inspection.ResultText);
        text(R.id.et_Content, inspection.Content);
        // An empty or missing image string leaves the grid empty; otherwise each comma-separated
        // part becomes one entry, e.g. "a,b" gives two.
        if (!TextUtils.isEmpty(inspection.Images)) {
            images.clear();
            images.addAll(Arrays.asList(inspection.Images.split(",")));
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Assumes each id belongs to a TextView, which includes EditText.
     */
    private void text(int id, String value) {
        ((TextView) findViewById(id)).setText(value);
    }
}
