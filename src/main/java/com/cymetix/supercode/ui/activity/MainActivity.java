/*
 * Main screen after online login. It builds a bottom FragmentTabHost with three tabs and overrides
 * each tab's click so that switching also sets the toolbar title and color. On creation it starts
 * an asynchronous app-update check whose result goes to UpdateTools, and it unregisters
 * UpdateTools' observer on destroy. Back needs two presses within two seconds, and the second
 * press sends the user to the home screen instead of closing the activity.
 */
package com.cymetix.supercode.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.cymetix.supercode.R;
import com.cymetix.supercode.net.BaseResponse;
import com.cymetix.supercode.net.HttpClient;
import com.cymetix.supercode.net.MyCallback;
import com.cymetix.supercode.net.response.AppVersionResponse;
import com.cymetix.supercode.tools.AppTools;
import com.cymetix.supercode.tools.UpdateTools;
import com.cymetix.supercode.ui.base.FinishBaseActivity;
import com.cymetix.supercode.fragment.MessageFragment;
import com.cymetix.supercode.ui.fragment.MyFragment;
import com.cymetix.supercode.ui.fragment.WorkFragment;

/**
 * 文件名：MainActivity
 * 功能描述：程序主框架
 */
public class MainActivity extends FinishBaseActivity {

    //工作台 消息页面 个人中心页面
    private Class tabFragments[] = {WorkFragment.class, MessageFragment.class, MyFragment.class};
    /**
     * tabIcons, tabPageTitles and tabTitles are indexed by tab position in parallel with
     * tabFragments. The setup loop uses tabFragments.length, so all four arrays must have the same
     * length.
     */
    private int tabIcons[] = {R.drawable.selector_work, R.drawable.selector_message, R.drawable.selector_my};
    /**
     * These titles go on the toolbar when a tab is clicked. tabTitles below supplies the tab
     * labels and tab tags, and the two differ only at index 0.
     */
    private String[] tabPageTitles = {"超级码", "消息", "个人中心"};
    public String[] tabTitles = new String[]{"工作台", "消息", "个人中心"};

    private LayoutInflater inflater;

    public FragmentTabHost tabHost;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This root screen disables the back arrow and swipe-back, and both are set before
        // super.onCreate runs.
        isShowBack = false;
        setSwipeBackEnable(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setNavigationIcon((Drawable) null);
        initToolbar();
        initStateView();
        // The version check runs asynchronously, so the toolbar color below is applied without
        // waiting for it.
        checkAppVersion();
        setToolbarColor(R.color.nav_background);
    }

    //tabhost的初始化
    private void initStateView() {

        // 创建布局管理器
        inflater = LayoutInflater.from(this);
        //找到 TabHost
        tabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        //与 fragment 绑定，第二个参数是 fragment 的id
        tabHost.setup(this, getSupportFragmentManager(), R.id.fl_tabcontent);
        //循环向 tab 添加数据
        int count = tabFragments.length;
        // Each tab uses its label as its tag, a custom indicator view and its fragment class, with
        // no arguments bundle.
        for (int i = 0; i < count; i++) {
            TabHost.TabSpec tabView = tabHost.newTabSpec(tabTitles[i])
                    .setIndicator(createTabView(i));
            tabHost.addTab(tabView, tabFragments[i], null);
        }
        tabHost.getTabWidget().setDividerDrawable(android.R.color.transparent);
        // The first tab is selected at start, but its toolbar title is set only when the tab is
        // clicked.
        tabHost.setCurrentTab(0);
        // Replacing the tab views' click listeners means tab switching is done here by hand, along
        // with the matching toolbar title and color. Tab 1 uses the gray background; tabs 0 and 2
        // use the navigation color.
        tabHost.getTabWidget().getChildTabViewAt(0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTitle(tabPageTitles[0]);
                tabHost.setCurrentTab(0);
                setToolbarColor(R.color.nav_background);
                setToolbarColor(R.color.nav_background);
            }
        });
        tabHost.getTabWidget().getChildTabViewAt(1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTitle(tabPageTitles[1]);
                tabHost.setCurrentTab(1);
                setToolbarColor(R.color.gray_background);
                setToolbarColor(R.color.gray_background);
            }
        });
        tabHost.getTabWidget().getChildTabViewAt(2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTitle(tabPageTitles[2]);
                tabHost.setCurrentTab(2);
                setToolbarColor(R.color.nav_background);
                setToolbarColor(R.color.nav_background);
            }
        });
    }

    //创建底部 tab 的视图
    private View createTabView(final int position) {
        // Each indicator is inflated without a parent, then given the icon selector and label for
        // its position.
        View view = inflater.inflate(R.layout.layout_main_tab, null);
        ImageView tabIcon = (ImageView) view.findViewById(R.id.iv_work_tab);
        tabIcon.setImageResource(tabIcons[position]);
        TextView tabTitle = (TextView) view.findViewById(R.id.tv_work_tab);
        tabTitle.setText(tabTitles[position]);
        return view;
    }

    /**
     * Starts at 0, so the first Back press is always more than 2000 ms later and shows the toast.
     */
    private long lastBackPressTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Example: a press at 10000 ms shows the toast and stores 10000. A press at 11500 is
            // 1500 ms later, within 2000, so it goes home. A press at 12500 instead would be 2500
            // ms later, so the toast shows again and the time resets.
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
            } else {
                //退出到桌面
                Intent launcherIntent = new Intent("android.intent.action.MAIN");
                launcherIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                launcherIntent.addCategory("android.intent.category.HOME");
                startActivity(launcherIntent);

            }
            // Returning true consumes the Back key, so the default finish behaviour never runs for
            // it.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 检测应用版本更新
     */
    private void checkAppVersion() {
        // Sends the stored token, client type and app version. A successful reply is handed to
        // UpdateTools, and errors are ignored without any message.
        HttpClient.getNetWorkTask()
                .getAppVersion(AppTools.getToken(getContext()), AppTools.getClientType(getContext()), AppTools.VERSION)
                .enqueue(new MyCallback<BaseResponse<AppVersionResponse>>() {
                    @Override
                    public void onSuccess(Object response) {
                        AppVersionResponse data = (AppVersionResponse) response;
                        UpdateTools.getInstance()
                                .checkUpdate(data, getSupportFragmentManager(), MainActivity.this, true);
                    }

                    @Override
                    public void onError(String errcode, String errmsg) {

                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the observer held by the UpdateTools singleton, which the update check started
        // in onCreate relies on.
        UpdateTools.getInstance()
                .unregisterObserver();
    }
}
