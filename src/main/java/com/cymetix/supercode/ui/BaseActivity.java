package com.cymetix.supercode.ui;

/**
 * 旧版页面的基类：与新版共用 ui.base.BaseActivity（网络请求周期、屏幕尺寸、沉浸式状态栏）
 */
public class BaseActivity extends com.cymetix.supercode.ui.base.BaseActivity {
}
