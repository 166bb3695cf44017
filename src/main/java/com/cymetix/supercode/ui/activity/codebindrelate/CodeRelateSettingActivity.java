/*
 * Gets the code to relate to, either from the "intent_data" extra or, when that is absent, by
 * launching the scanner and waiting for its result. Both entry paths, onCreate and
 * onActivityResult, end in showTabs. showTabs builds one pager with the single, range and batch
 * tabs, all given the same Data object. Back presses are intercepted only while the single-code
 * tab still holds codes, so the user is asked before leaving.
 */
package com.cymetix.supercode.ui.activity.codebindrelate;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.trinea.android.common.util.ToastUtils;

import com.cymetix.supercode.R;
import com.cymetix.supercode.adapter.TabLayoutAdapter;
import com.cymetix.supercode.request.result.CodeAuthenticateRespons;
import com.cymetix.supercode.ui.activity.CaptureActivity;
import com.cymetix.supercode.ui.base.StateViewActivity;
import com.cymetix.supercode.ui.fragment.CommonDialogFragment;

/**
 * 码关联：把扫到的码（extra "intent_data"，CodeAuthenticateRespons.Data；从工作台进入时先扫一个码）作为关联码，
 * 按单码、号段、整批三种方式关联物流码（联网时上传，离线时保存到未上传数据）
 */
public class CodeRelateSettingActivity extends StateViewActivity {

    /**
     * Key under which callers pass a CodeAuthenticateRespons.Data; when it is missing the screen
     * scans for the code itself.
     */
    public static final String EXTRA_INTENT_DATA = "intent_data";
    //关联方式，与未上传数据（UnUploadCodeRelateActivity）中的分类一致
    public static final String[] RELATE_TYPES = {"单码", "号段", "整批"};

    /**
     * Request code for the scan started in onCreate; onActivityResult ignores every other request
     * code.
     */
    private static final int REQUEST_RELATED_CODE = 1;

    /**
     * Kept so onBackPressed can ask the single-code tab whether it still holds codes; it stays
     * null until showTabs runs, and onBackPressed then falls through to the default handling.
     */
    private SingleCodeRelateFragment singleCodeRelateFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_code_relate_setting);
        setTitle(R.string.code_relate_setting_title);

        CodeAuthenticateRespons.Data data = (CodeAuthenticateRespons.Data) getIntent().getSerializableExtra(EXTRA_INTENT_DATA);
        // No data means the screen was opened without a code, so the scanner is launched. onCreate
        // returns with the pager still empty, and onActivityResult fills it later.
        if (data == null) {
            //从工作台进入：先扫关联码
            Intent intent = new Intent(this, CaptureActivity.class);
            intent.putExtra(CaptureActivity.EXTRA_SCAN_TYPE, CaptureActivity.SCAN_TYPES[10]);
            startActivityForResult(intent, REQUEST_RELATED_CODE);
            return;
        }
        showTabs(data);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode != REQUEST_RELATED_CODE) {
            return;
        }
        // A cancelled scan or an empty result leaves nothing to relate, so the screen shows a
        // toast and closes.
        if (resultCode != RESULT_OK || intent == null) {
            ToastUtils.show(getContext(), getString(R.string.code_relate_setting_no_code));
            finish();
            return;
        }
        // Only the logistics code is filled from the scan; every other Data field keeps its
        // default, so the tabs get less than when a full Data arrives through the extra.
        CodeAuthenticateRespons.Data data = new CodeAuthenticateRespons.Data();
        data.setLogisticsCode(intent.getStringExtra(CaptureActivity.RESULT_SCAN_CODE));
        showTabs(data);
    }

    private void showTabs(CodeAuthenticateRespons.Data data) {
        singleCodeRelateFragment = SingleCodeRelateFragment.newInstance(data, RELATE_TYPES[0]);
        TabLayoutAdapter tabAdapter = new TabLayoutAdapter(getSupportFragmentManager());
        tabAdapter.addFragment(singleCodeRelateFragment, RELATE_TYPES[0]);
        tabAdapter.addFragment(NumberRelateFragment.newInstance(data, RELATE_TYPES[1]), RELATE_TYPES[1]);
        tabAdapter.addFragment(GenerationBatchRelateFragment.newInstance(data, RELATE_TYPES[2]), RELATE_TYPES[2]);
        ViewPager viewPager = (ViewPager) findViewById(R.id.vp_relate);
        // With three tabs the limit is 3 - 1 = 2, so every tab stays created while the user
        // switches, and input typed in one tab is not dropped when another is shown.
        viewPager.setOffscreenPageLimit(RELATE_TYPES.length - 1);
        viewPager.setAdapter(tabAdapter);
        ((TabLayout) findViewById(R.id.tab_layout)).setupWithViewPager(viewPager);
    }

    @Override
    public void onBackPressed() {
        // Only the single-code tab is checked; if it has codes, a confirm dialog replaces the
        // normal back action.
        if (singleCodeRelateFragment != null && singleCodeRelateFragment.hasCodes()) {
            //单码关联还有未上传或保存的码
            final CommonDialogFragment dialog = CommonDialogFragment.newInstance();
            dialog.setTitle(getString(R.string.code_relate_setting_exit_title))
                    .setDetails(getString(R.string.code_relate_setting_exit_message))
                    .setLeftText(getString(R.string.code_relate_setting_cancel))
                    .setRightText(getString(R.string.code_relate_setting_exit))
                    .setOnButtonClickListener(new CommonDialogFragment.OnButtonClickListener() {
                        // Left button: the screen stays open.
                        @Override
                        public void onLeftClick(View view) {
                        }

                        @Override
                        public void onRightClick(View view) {
                            // Right button closes the screen directly, skipping
                            // super.onBackPressed.
                            finish();
                        }
                    });
            dialog.show(getSupportFragmentManager(), "exit");
            return;
        }
        super.onBackPressed();
    }
}
