/*
 * Shows one special inspection read-only. onCreate sets the layout, binds the views, attaches a
 * picture grid backed by the images list and hides the add button, then loadDetails fetches the
 * record by the id passed in the intent. When the request succeeds, showDetails disables the
 * editable fields and fills every view. An empty standard, incentive measures or remarks shows
 * "无", and the comma-separated Images string becomes grid entries.
 */
package com.cymetix.supercode.ui.activity.honghu_law.specialinspection;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cymetix.supercode.R;
import com.cymetix.supercode.net.BaseResponse;
import com.cymetix.supercode.net.HttpClient;
import com.cymetix.supercode.net.MyCallback;
import com.cymetix.supercode.net.response.SpecialInspection;
import com.cymetix.supercode.tools.AppTools;
import com.cymetix.supercode.ui.activity.honghu_law.choosepictures.MyGridAdapter;
import com.cymetix.supercode.ui.base.StateViewActivity;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 专项检查详情
 *
 */
public class SpecialInspectionDeatilsActivity extends StateViewActivity {
    @Bind(R.id.gridview)
    GridView gridView;
    @Bind(R.id.bt_add)
    Button btAdd;
    @Bind(R.id.et_Inspection_Name)
    EditText etInspectionName;
    @Bind(R.id.et_Inspection_Target)
    TextView etInspectionTarget;
    @Bind(R.id.et_Principal)
    EditText etPrincipal;
    @Bind(R.id.et_Principal_Telphone)
    EditText etPrincipalPhone;
    @Bind(R.id.et_InspectionOrg)
    TextView etInspectionOrg;
    @Bind(R.id.et_InspectionerName)
    TextView etInspectionerName;
    @Bind(R.id.et_InspectionTime)
    TextView etInspectionTime;
    @Bind(R.id.et_InspectionStandard)
    EditText etInspectionStandard;
    @Bind(R.id.et_Content)
    EditText etContent;
    @Bind(R.id.tv_Result)
    TextView tvReult;
    @Bind(R.id.tv_IncentiveMeasures)
    EditText etIncentiveMeasures;
    @Bind(R.id.et_Remarks)
    EditText etRemarks;
    @Bind(R.id.re_result)
    RelativeLayout reResult;
    @Bind(R.id.re_search_person)
    RelativeLayout reSearchPeson;
    @Bind(R.id.tv_area)
    TextView tvArea;
    @Bind(R.id.tv_Business_address)
    TextView tvBusinessAddress;
    @Bind(R.id.scroview)
    ScrollView scrollView;

    /**
     * Grid adapter built over images; that list must be changed in place, not replaced, for the
     * grid to see new pictures.
     */
    private MyGridAdapter adapter;
    private ArrayList<String> images = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so the flag is already in place while the base class
        // runs its onCreate.
        stateViewEnabled = false;
        super.onCreate(savedInstanceState);
        setTitle(R.string.WATCH_SPECAIL_INSPECTION);
        setContentView(R.layout.activity_add_special_deatils_inspection);
        // Binding must follow setContentView, since every bound view is required and must already
        // exist in the layout.
        ButterKnife.bind(this);
        this.adapter = new MyGridAdapter(this, images, true);
        this.gridView.setAdapter(adapter);
        // Hidden because this screen only shows existing pictures and offers no way to add new
        // ones.
        this.btAdd.setVisibility(View.GONE);
        loadDetails();
        // loadDetails has only queued the request at this point, so this layout change runs
        // without waiting for the reply.
        initStateView();
    }

    private void initStateView() {
        // These new params replace whatever the layout gave the scroll view: it fills its parent
        // with a zero bottom margin.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.bottomMargin = 0;
        this.scrollView.setLayoutParams(layoutParams);
    }

    private void loadDetails() {
        // The list and search screens put this id extra when a row is tapped.
        String id = getIntent().getStringExtra("id");
        String deviceID = AppTools.getClientType(getContext());
        String appVersion = AppTools.VERSION;
        String token = AppTools.getToken(getContext());
        HttpClient.getNetWorkTask().getSpecialInspectionById(id, token, deviceID, appVersion).enqueue(new MyCallback<BaseResponse<SpecialInspection>>() {
            @Override
            public void onSuccess(Object obj) {
                SpecialInspection inspection = (SpecialInspection) obj;
                showDetails(inspection);
            }

            // Failure and finish are both ignored, so on error the fields keep whatever the layout
            // defines.
            @Override
            public void onError(String code, String errMsg) {
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * 显示详情
     *
     * @param inspection
     */
    private void showDetails(SpecialInspection inspection) {
        tvArea.setText(inspection.Region);
        tvBusinessAddress.setText(inspection.Address);
        // Disabling the EditTexts keeps the screen read-only; the TextView fields cannot be edited
        // in the first place.
        etInspectionName.setEnabled(false);
        etPrincipal.setEnabled(false);
        etPrincipalPhone.setEnabled(false);
        etInspectionStandard.setEnabled(false);
        etContent.setEnabled(false);
        etIncentiveMeasures.setEnabled(false);
        etRemarks.setEnabled(false);

        etInspectionName.setText(inspection.InspectionName);
        etInspectionTarget.setText(inspection.TargetName);
        etPrincipal.setText(inspection.Principal);
        etPrincipalPhone.setText(inspection.PrincipalTelphone);
        etInspectionOrg.setText(inspection.InspectionOrgName);
        etInspectionerName.setText(inspection.InspectionerName);
        etInspectionTime.setText(inspection.InspectionTime);
        // A null or empty standard shows "无" instead of a blank; incentive measures and remarks
        // below follow the same rule.
        etInspectionStandard.setText(TextUtils.isEmpty(inspection.InspectionStandard) ? "无" : inspection.InspectionStandard);
        etContent.setText(inspection.Content);
        // Images is split on commas, so "a.jpg,b.jpg" gives two grid entries and split drops
        // trailing empty pieces; a null or empty string leaves the grid untouched.
        if (!TextUtils.isEmpty(inspection.Images)) {
            images.clear();
            images.addAll(Arrays.asList(inspection.Images.split(",")));
            adapter.notifyDataSetChanged();
        }

        tvReult.setText(inspection.ResultText);
        etIncentiveMeasures.setText(TextUtils.isEmpty(inspection.IncentiveMeasures) ? "无" : inspection.IncentiveMeasures);
        etRemarks.setText(TextUtils.isEmpty(inspection.Remarks) ? "无" : inspection.Remarks);

    }
}
