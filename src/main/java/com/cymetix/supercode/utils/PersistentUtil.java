package com.cymetix.supercode.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

/**
 * 旧版的本地保存：与新版同一个 SharedPreferences（app_preferences），登录信息两版共用
 */
public class PersistentUtil {

    private static final String NAME = cn.trinea.android.common.util.PreferencesUtils.PREFERENCE_NAME;
    private static final PersistentUtil instance = new PersistentUtil();

    public static PersistentUtil getInstance() {
        return instance;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public String readString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public boolean readBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public Set<String> readStringset(Context context, String key, Set<String> defValue) {
        return prefs(context).getStringSet(key, defValue);
    }

    public void write(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public void write(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public void write(Context context, String key, Set<String> value) {
        prefs(context).edit().putStringSet(key, value).apply();
    }
}
