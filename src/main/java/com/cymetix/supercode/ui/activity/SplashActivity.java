/*
 * Launch screen that, when it is the root of its task, opens LoginActivity at once and finishes;
 * otherwise it just finishes. It also holds two delayed routes that choose between MainActivity
 * and LoginActivity from the stored token, one of which first sends first-time or upgraded users
 * to GuideActivity.
 */
package com.cymetix.supercode.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import cn.trinea.android.common.util.PreferencesUtils;

import com.cymetix.supercode.R;
import com.cymetix.supercode.tools.AppTools;
import com.cymetix.supercode.tools.SplashTools;
import com.cymetix.supercode.ui.activity.guide.GuideActivity;
import com.cymetix.supercode.ui.base.StateViewActivity;

/**
 * 欢迎页/引导页
 */
public class SplashActivity extends StateViewActivity {

    public static final String APP_TAG = "PDA";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        if (!isTaskRoot()) {//判断该Activity是不是任务空间的源Activity，不是则结束该Activity
            finish();
            return;
        }
        goToLogin();
    }

    /**
     * 跳转到登录界面
     */
    private void goToLogin() {
        startActivity(new Intent(this, LoginActivity.class));
        this.finish();
    }

    /**
     * 延迟1秒后跳转，判断是否登录，若已登录则直接进入主页，否则进入登录页
     */
    private void navigateAfterDelay() {
        // After one second, a missing token (initStateView true) leads to login, otherwise to the
        // main screen; the splash then finishes.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!initStateView())//已登录进入主页
                    startActivity(new Intent(SplashActivity.this, MainActivity.class));
                else//未登录去登录页
                    startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                SplashActivity.this.finish();
            }
        }, 1000);
    }

    /**
     * 初次安装或版本更新引导页
     */
    private void navigateWithGuide() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (SplashTools.isFirstOpen()) {//初次启动
                    startActivity(new Intent(SplashActivity.this, GuideActivity.class));
                } else {
                    // -1 is skipped, so only a stored version that differs from the running one
                    // opens the guide; for example, stored 5 and running 6.
                    int versionCode = SplashTools.getLastVersionCode();
                    if (versionCode != -1 && AppTools.getVersionCode(SplashActivity.this) != versionCode) {//版本更新
                        startActivity(new Intent(SplashActivity.this, GuideActivity.class));
                        return;
                    }
                    if (!initStateView()) {
                        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                        //启动MainActivity
                        startActivity(intent);
                    } else {//未登录
                        startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                    }
                }
                SplashActivity.this.finish();
            }
        }, 3000);
    }

    /**
     * Returns true when no Token string is stored or it is empty, meaning the user is not logged
     * in; both delayed routes send true to login.
     */
    public boolean initStateView() {
        return (TextUtils.isEmpty(PreferencesUtils.getString(this, "Token")));
    }
}
