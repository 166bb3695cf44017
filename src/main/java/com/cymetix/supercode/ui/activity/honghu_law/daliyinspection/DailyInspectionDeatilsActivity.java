/*
 * Shows one daily inspection record read-only. onCreate inflates the form layout, binds its views,
 * attaches a picture grid adapter to imagePaths and hides the add button. It then has
 * loadInspection request the record by the "id" intent extra. On a successful reply,
 * showInspection disables the editable fields and fills every field. It replaces the grid's paths
 * with the record's comma-separated image list, and it shows the signature and rectification
 * section only when a signature is present. The adapter and the activity share the same imagePaths
 * list, so filling that list in place and notifying the adapter is what updates the grid.
 */
package com.cymetix.supercode.ui.activity.honghu_law.daliyinspection;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cymetix.supercode.R;
import com.cymetix.supercode.net.BaseResponse;
import com.cymetix.supercode.net.HttpClient;
import com.cymetix.supercode.net.MyCallback;
import com.cymetix.supercode.net.response.DailyInspection;
import com.cymetix.supercode.tools.AppTools;
import com.cymetix.supercode.ui.activity.honghu_law.choosepictures.MyGridAdapter;
import com.cymetix.supercode.ui.base.StateViewActivity;
import com.serenegiant.utils.BitmapUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DailyInspectionDeatilsActivity extends StateViewActivity {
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
    @Bind(R.id.et_address)
    TextView etAddress;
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
    @Bind(R.id.scroview)
    ScrollView scrollView;
    @Bind(R.id.ll_bottom)
    LinearLayout llBottom;
    @Bind(R.id.re_choose_time)
    RelativeLayout reChooseTime;
    @Bind(R.id.tv_rectific_time)
    TextView tvRectificTime;
    @Bind(R.id.et_rectific_contents)
    EditText etRectificContents;
    @Bind(R.id.et_question)
    EditText etQuestion;
    @Bind(R.id.iv_add_signature)
    ImageView ivAddSignature;
    /**
     * Built in onCreate over imagePaths; showInspection notifies it after editing that list.
     */
    private MyGridAdapter gridAdapter;
    /**
     * Filled in place and never reassigned, because the adapter was given this exact list object.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so the flag is already in place while the base class runs
        // its own setup.
        stateViewEnabled = false;
        super.onCreate(savedInstanceState);
        setTitle(R.string.viewPollingDetail);
        setContentView(R.layout.activity_add_daily_deatils_inspection);
        // Must follow setContentView, since the views are looked up in the content just set.
        // Swapping the two calls fails on the first required view.
        ButterKnife.bind(this);
        gridAdapter = new MyGridAdapter(this, imagePaths, true);
        gridView.setAdapter(gridAdapter);
        // Hidden because this screen only views a record; no pictures are added here.
        btAdd.setVisibility(View.GONE);
        // The request is asynchronous, so initStateView runs before the reply arrives, and the
        // fields stay empty until then.
        loadInspection();
        initStateView();
    }

    private void initStateView() {
        // These new params fill the parent with a zero bottom margin, replacing whatever the
        // layout gave the scroll view. Being RelativeLayout params, they expect the scroll view to
        // sit in a RelativeLayout.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.bottomMargin = 0;
        scrollView.setLayoutParams(params);
    }

    private void loadInspection() {
        // The caller puts the record id in the intent under the key "id"; the search list stores
        // InspectionID there.
        String id = getIntent().getStringExtra("id");
        String userId = AppTools.getUserId(getContext());
        String userToken = AppTools.getToken(getContext());
        String version = AppTools.VERSION;

        HttpClient.getNetWorkTask()
                .getDailyInspectionById(id, userToken, AppTools.getClientType(getContext()), version).enqueue(new MyCallback<BaseResponse<DailyInspection>>() {
            @Override
            public void onSuccess(Object response) {
                // MyCallback hands over the payload as Object, and it is cast to DailyInspection
                // to match the BaseResponse type parameter.
                DailyInspection inspection = (DailyInspection) response;
                showInspection(inspection);
            }

            @Override
            public void onError(String code, String msg) {
            }

            @Override
            public void onFinish() {
            }
        });
    }

    private void showInspection(DailyInspection inspection) {
        // Seven of the edit fields are disabled before they are filled, so those values cannot be
        // changed on this screen.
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
        etAddress.setText(inspection.BaseAddress);
        etInspectionOrg.setText(inspection.InspectionOrgName);
        etInspectionerName.setText(inspection.InspectionerName);
        etInspectionTime.setText(inspection.InspectionTime);
        // Empty or null text shows "无" ("none") instead of a blank field. The same rule holds for
        // content, incentive measures and remarks, while the other fields show the raw value.
        etInspectionStandard.setText(TextUtils.isEmpty(inspection.InspectionStandard) ? "无" : inspection.InspectionStandard);
        etContent.setText(TextUtils.isEmpty(inspection.Content) ? "无" : inspection.Content);
        // Images is one comma-separated string, so "a.jpg,b.jpg" becomes two grid entries. split
        // drops trailing empty pieces, so "a.jpg," gives one. When Images is empty the grid keeps
        // its current list, which is empty on the first load.
        if (!TextUtils.isEmpty(inspection.Images)) {
            imagePaths.clear();
            List<String> currentImgs = Arrays.asList(inspection.Images.split(","));
            imagePaths.addAll(currentImgs);
            gridAdapter.notifyDataSetChanged();
        }
        tvReult.setText(inspection.ResultText);

        etIncentiveMeasures.setText(TextUtils.isEmpty(inspection.IncentiveMeasures) ? "无" : inspection.IncentiveMeasures);
        etRemarks.setText(TextUtils.isEmpty(inspection.Remarks) ? "无" : inspection.Remarks);

        // With no signature the whole bottom section is hidden, so the rectification time,
        // contents and problem description appear only when a signature exists.
        if (TextUtils.isEmpty(inspection.SignaturePictures)) {
            llBottom.setVisibility(View.GONE);
        } else {
            llBottom.setVisibility(View.VISIBLE);
            // SignaturePictures holds the signature image as Base64 text, which is decoded into a
            // bitmap here.
            ivAddSignature.setImageBitmap(BitmapUtil.fromBase64(inspection.SignaturePictures));
            tvRectificTime.setText(inspection.RectificationTimeLimit);
            etRectificContents.setText(inspection.RectificationContents);
            etQuestion.setText(inspection.ProblemDescription);
        }
    }

}
