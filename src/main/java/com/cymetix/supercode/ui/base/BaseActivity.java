/*
 * Base activity that screens can extend to get a status-bar tint, a portrait lock, a shared screen
 * size and a per-instance key for HTTP tasks. onCreate writes the screen size into Global, tints
 * the status bar when tintStatusBar is set, and forces portrait. The key reaches the HTTP layer
 * through MyHttpCycleContext, and the tasks stored under it are removed in onDestroy. Later color
 * changes go through setStatusBarColor, which uses the native status bar on Lollipop and later and
 * the tint library below that. It also wraps intent extras, the finish broadcast and soft-keyboard
 * calls.
 */
package com.cymetix.supercode.ui.base;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import cn.finalteam.okhttpfinal.HttpTaskHandler;
import cn.finalteam.toolsfinal.DeviceUtils;

import com.cymetix.supercode.R;
import com.cymetix.supercode.api.MyHttpCycleContext;
import com.cymetix.supercode.env.Global;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description: 提供网络请求cycle
 */
public class BaseActivity extends AppCompatActivity implements MyHttpCycleContext {

    /**
     * Built from this instance's hashCode. HTTP requests tied to this context are grouped under it
     * and removed together in onDestroy.
     */
    protected final String httpTaskKey = "HttpTaskKey_" + this.hashCode();
    /**
     * Read once in onCreate, so a subclass must change it before onCreate runs, for example in its
     * constructor.
     */
    protected boolean tintStatusBar = true;
    /**
     * Filled from the tint library by initSystemBar or by the pre-Lollipop branch of
     * setStatusBarColor. It stays 0 when neither runs.
     */
    protected int statusBarHeight;
    /**
     * Color resource used by initSystemBar. setStatusBarColorRes does not update this field.
     */
    protected int statusBarColorRes = R.color.nav_background;
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //初始化屏幕宽高
        DisplayMetrics dm = DeviceUtils.getScreenPix(this);
        // Every activity or fragment that starts overwrites these static Global fields, so they
        // hold the size read by the latest one.
        Global.screenWidth = dm.widthPixels;
        Global.screenHeight = dm.heightPixels;
        if (tintStatusBar) {
            initSystemBar();
        }
        // setRequestedOrientation is skipped when portrait is already requested.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            //强制为竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * 初始化沉浸式
     */
    protected void initSystemBar() {
        // FLAG_TRANSLUCENT_STATUS exists from API 19. It lets the window draw under the status
        // bar, so the tint view can fill that strip.
        if (android.os.Build.VERSION.SDK_INT >= 19) {
            setTranslucentStatus(true);
        }
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        // Kept for subclasses that need to offset their views below the translucent bar.
        statusBarHeight = tintManager.getConfig().getStatusBarHeight();
        tintManager.setStatusBarTintEnabled(true);
        //设置默认的背景颜色
        tintManager.setStatusBarTintResource(statusBarColorRes);
    }

    @TargetApi(19)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        // Only this flag bit is set or cleared, using OR and AND-NOT, so the other window flags
        // stay as they were. setAttributes then applies the changed params.
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    protected void setStatusBarWhite() {
        setStatusBarColor(getResources().getColor(R.color.white));
    }

    /**
     * 设置状态栏颜色
     */
    protected void setStatusBarColorRes(int statusBarColorRes) {
        setStatusBarColor(getResources().getColor(statusBarColorRes));
    }

    /**
     * 设置状态栏颜色
     */
    protected void setStatusBarColor(int color) {
        // Lollipop and later color the bar natively. setStatusBarColor only takes effect when
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set, hence the addFlags call first.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
            View decorView = window.getDecorView();
            // Adds the light-status-bar flag to the existing flags, so the bar asks for dark
            // icons, which suits light colors such as the white from setStatusBarWhite.
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {//兼容4.4以上的版本
            // Same steps as initSystemBar, but taking a color value instead of a resource id.
            if (android.os.Build.VERSION.SDK_INT >= 19) {
                setTranslucentStatus(true);
            }
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            statusBarHeight = tintManager.getConfig().getStatusBarHeight();
            tintManager.setStatusBarTintEnabled(true);
            //设置背景颜色
            tintManager.setStatusBarTintColor(color);
        }
    }

    @Override
    public String getHttpTaskKey() {
        return httpTaskKey;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        HttpTaskHandler.getInstance().removeTask(httpTaskKey);
        Log.d("", this + "");
    }

    public void startActivityWithExtras(Class<?> cls, HashMap<String, String> extras) {
        Intent intent = new Intent(getContext(), cls);
        // A null map starts the activity with no extras. Otherwise each entry becomes a String
        // extra under its own key.
        if (extras != null) {
            for (Map.Entry<String, String> entry : extras.entrySet()) {
                intent.putExtra(entry.getKey(), entry.getValue());
            }
        }
        startActivity(intent);
    }
    public void sendFinishBroadcast(){
        // Every FinishBaseActivity whose receiver is registered finishes when this arrives,
        // including instances in the background.
        sendBroadcast(new Intent(FinishBaseActivity.FINISH_ACTION));
    }

    /**
     * Show Keyboard. Useful for showing the keyboard after a Dialog appears.
     */
    public void showKeyboard(View view) {
        InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED keeps the keyboard open until it is hidden explicitly.
        mgr.showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }

    /**
     * Toggle Keyboard.
     */
    public void toggleKeyboard() {
        InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        mgr.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
    }

    public boolean isKeyboardActive() {
        InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // With no view given, this reports whether any view is currently active in the input
        // method.
        return mgr.isActive();
    }

    public boolean isKeyboardActiveFor(View view) {
        InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // True when this view is the input method's active target.
        return mgr.isActive(view);
    }

    public void hideKeyboardFromFocus() {
        InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the focused view's window token, so a view must have focus. dispatchTouchEvent in
        // StateViewActivity checks for one before calling.
        mgr.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.SHOW_FORCED);
    }

    public void hideKeyboard(View view) {
        InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        mgr.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

}
