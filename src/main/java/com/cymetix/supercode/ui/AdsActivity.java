/*
 * Shows a guide screen whose enter button saves the launch flags and then leaves for login.
 */
package com.cymetix.supercode.ui;

import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.cymetix.supercode.LoginActivity;
import com.cymetix.supercode.R;
import com.cymetix.supercode.utils.PersistentUtil;
import com.cymetix.supercode.utils.SysProperty;
import com.cymetix.supercode.utils.activity.JumpUtils;

/**
 * 首次启动和版本升级后的引导页：进入后记下已启动过的版本，去登录
 */
public class AdsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_ads);
        findViewById(R.id.btn_ads_enter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flags are written only from this button, so leaving by Back stores nothing
                // and the guide is not marked as seen.
                PersistentUtil.getInstance().write(AdsActivity.this, "firstlaunch", false);
                PersistentUtil.getInstance().write(AdsActivity.this, "version", SysProperty.getInstance().getAppVersion(AdsActivity.this));
                // Opened only after both writes, so the login screen already sees the updated
                // flags.
                JumpUtils.startActivity(AdsActivity.this, LoginActivity.class, true);
            }
        });
    }
}
