/*
 * Screen shown after a record is added. The intent's class type picks the message text and the two
 * screens that can be opened next, and the intent's id is passed on to them. One button opens a
 * fresh add screen and closes this one. The other opens the record's details for a result, and any
 * result that comes back closes this screen with RESULT_OK for its caller. detailsClass and
 * addClass are set only in initStateView, which onCreate calls after the buttons are bound.
 */
package com.cymetix.supercode.ui.activity.honghu_law;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cymetix.supercode.R;
import com.cymetix.supercode.ui.activity.honghu_law.Inspectionandtesting.AddInspectionAndTestActivity;
import com.cymetix.supercode.ui.activity.honghu_law.Inspectionandtesting.InspectionAndTestDeatilsActivity;
import com.cymetix.supercode.ui.activity.honghu_law.daliyinspection.AddDailyInspectionActivity;
import com.cymetix.supercode.ui.activity.honghu_law.daliyinspection.DailyInspectionDeatilsActivity;
import com.cymetix.supercode.ui.activity.honghu_law.lawenforceinspection.AddLawenInspectionActivity;
import com.cymetix.supercode.ui.activity.honghu_law.lawenforceinspection.LawenInspectionDeatilsActivity;
import com.cymetix.supercode.ui.activity.honghu_law.specialinspection.AddSpecialInspectionActivity;
import com.cymetix.supercode.ui.activity.honghu_law.specialinspection.SpecialInspectionDeatilsActivity;
import com.cymetix.supercode.ui.base.StateViewActivity;

/**
 * 添加成功
 */
public class AddSuccessActivity extends StateViewActivity implements View.OnClickListener {

    /**
     * Request code 11, used to recognise the return from the details screen.
     */
    private static final int REQUEST_DETAILS = 0xb;
    public static final String EXTRA_CLASS_TYPE = "ClassType";
    public static final int TYPE_DAILY = 0x1;//日常巡检
    public static final int TYPE_SPECIAL = 0x2;//专项检查
    public static final int TYPE_LAW = 0x3;//执法检查
    public static final int TYPE_INSPECTION_TEST = 0x4;//检验检测

    @Bind(R.id.tv_success_desc)
    TextView tvSuccessDesc;
    @Bind(R.id.bt_deatils)
    Button btDeatils;
    @Bind(R.id.bt_add)
    Button btAdd;
    private String itemId = "";

    /**
     * Defaults to daily inspection, both here and when the intent lacks the extra.
     */
    public int classType = TYPE_DAILY;
    private Class<?> detailsClass;
    private Class<?> addClass;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so the value is already in place while the base class's
        // onCreate runs.
        stateViewEnabled = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_success);
        ButterKnife.bind(this);
        setTitleBar("添加成功", true);
        btAdd.setOnClickListener(this);
        btDeatils.setOnClickListener(this);
        initStateView();
    }

    private void initStateView() {
        Intent intent = getIntent();
        if (null != intent) {
            // getStringExtra returns null when no id was passed, which replaces the empty default.
            // The details button checks for both cases.
            itemId = intent.getStringExtra("id");
            classType = intent.getIntExtra(EXTRA_CLASS_TYPE, TYPE_DAILY);
            // Values other than 1 to 4 match no case, which leaves the layout's text and both
            // target classes unset.
            switch (classType) {
                case TYPE_DAILY:
                    tvSuccessDesc.setText("恭喜你，添加日常巡检成功啦！");
                    detailsClass = DailyInspectionDeatilsActivity.class;
                    addClass = AddDailyInspectionActivity.class;
                    break;
                case TYPE_SPECIAL:
                    tvSuccessDesc.setText("恭喜你，添加专项检查成功啦！");
                    detailsClass = SpecialInspectionDeatilsActivity.class;
                    addClass = AddSpecialInspectionActivity.class;
                    break;
                case TYPE_LAW:
                    tvSuccessDesc.setText("恭喜你，添加执法检查成功啦！");
                    detailsClass = LawenInspectionDeatilsActivity.class;
                    addClass = AddLawenInspectionActivity.class;
                    break;
                case TYPE_INSPECTION_TEST:
                    tvSuccessDesc.setText("恭喜你，添加检验检测成功啦！");
                    detailsClass = InspectionAndTestDeatilsActivity.class;
                    addClass = AddInspectionAndTestActivity.class;
                    break;
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_add:
                Intent intent1 = new Intent(this, addClass);
                // CLEAR_TOP with SINGLE_TOP means that if the add screen is already in the task,
                // the activities above it are removed. That existing instance then gets the intent
                // in onNewIntent instead of a new one being created.
                intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent1.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent1.putExtra("id", itemId);
                startActivity(intent1);
                // Closes this screen so it does not stay in the back stack behind the new add
                // screen.
                finish();
                break;
            case R.id.bt_deatils:
                // Without an id there is no record to show, so the tap does nothing.
                if (!TextUtils.isEmpty(itemId)) {
                    Intent intent = new Intent(this, detailsClass);
                    intent.putExtra("id", itemId);
                    startActivityForResult(intent, REQUEST_DETAILS);
                }
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code and data are ignored. Any return from details, including pressing back,
        // finishes this screen and reports RESULT_OK to whoever started it.
        if (requestCode == REQUEST_DETAILS) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }
}
