/*
 * Static helpers that start activities from an Activity, optionally finishing the caller, clearing
 * the task, or returning to an activity already on the stack. Some overloads build an Intent from
 * a class and others take one ready-made. The HashMap overloads copy string pairs into extras
 * through putExtras, and the list overload goes through the Intent-taking startActivity.
 */
package com.cymetix.supercode.utils.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 旧版的页面跳转
 */
public class JumpUtils {

    /** 打开页面（没有页面的功能不跳转），isFinish 时关闭当前页 */
    public static void startActivity(Activity activity, Class<?> cls, boolean isFinish) {
        // A null class starts nothing, but isFinish still closes the current page.
        if (cls != null) {
            activity.startActivity(new Intent(activity, cls));
        }
        if (isFinish) {
            activity.finish();
        }
    }

    /** 打开页面；isClear 时清空页面栈（如退出登录回到登录页） */
    public static void startActivity(Activity activity, Intent intent, boolean isFinish, boolean isClear) {
        if (intent != null) {
            if (isClear) {
                // NEW_TASK with CLEAR_TASK clears the whole task before the new activity starts,
                // so it becomes the only one there.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            }
            activity.startActivity(intent);
        }
        if (isFinish) {
            activity.finish();
        }
    }

    /** 打开页面，参数放入 Intent */
    public static void startActivity(Activity activity, Class<?> cls, HashMap<String, String> params) {
        activity.startActivity(putExtras(new Intent(activity, cls), params));
    }

    /**
     * Behaves exactly like the HashMap startActivity.
     */
    public static void startActivityWithData(Activity activity, Class<?> cls, HashMap<String, String> params) {
        startActivity(activity, cls, params);
    }

    public static void startActivity(Activity activity, Class<?> cls, String key, ArrayList<? extends Parcelable> list,
                                     boolean isFinish) {
        Intent intent = new Intent(activity, cls);
        // The target reads this list with getParcelableArrayListExtra and the same key.
        intent.putParcelableArrayListExtra(key, list);
        startActivity(activity, intent, isFinish, false);
    }

    public static void startActivity(Activity activity, Class<?> cls, String key, Bundle bundle) {
        // The bundle goes in as a single extra under key and is not merged; the target reads it
        // with getBundleExtra(key).
        activity.startActivity(new Intent(activity, cls).putExtra(key, bundle));
    }

    /** 打开页面等结果，type 告诉页面用途（如扫码后的去向） */
    public static void startActivityForResult(Activity activity, Class<?> cls, int requestCode, String type) {
        // The result comes back in the caller's onActivityResult with requestCode.
        activity.startActivityForResult(new Intent(activity, cls).putExtra("type", type), requestCode);
    }

    /** 返回上一页 */
    public static void simpleBack(Activity activity) {
        activity.finish();
    }

    /** 返回到栈中的某页 */
    public static void simpleBack(Activity activity, Class<?> cls) {
        back2Activity(activity, cls, true);
    }

    public static void back2Activity(Activity activity, Class<?> cls, boolean isFinish) {
        Intent intent = new Intent(activity, cls);
        // CLEAR_TOP finishes the activities above an existing instance of cls. SINGLE_TOP hands
        // that instance the intent through onNewIntent rather than recreating it. If no instance
        // exists, a new one starts.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
        if (isFinish) {
            activity.finish();
        }
    }

    private static Intent putExtras(Intent intent, HashMap<String, String> params) {
        // Null params add no extras.
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                intent.putExtra(e.getKey(), e.getValue());
            }
        }
        return intent;
    }
}
