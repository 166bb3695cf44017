/*
 * Keeps app-wide cached data behind one lazily created instance. The cached data is a city list
 * parsed from the city.json asset when the instance is built, plus a list of system configuration
 * items stored as JSON in shared preferences. The constructor calls IApplication.getContext(), so
 * getInstance must not run before the application context exists. Each configuration lookup goes
 * through getSysCorpExtList, which reads and parses the stored JSON again on every call. The map
 * and single-value helpers therefore always reflect the last save.
 */
package com.cymetix.supercode.tools;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.trinea.android.common.util.PreferencesUtils;

import com.cymetix.supercode.bean.City;
import com.cymetix.supercode.request.result.model.SysCorpExtListBean;
import com.cymetix.supercode.ui.IApplication;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.List;

public class CacheInfoManager {

    public final static String SYS_CORPEXT_LIST_KEY = "sys_corpext_list";//系统配置存储的key
    private static CacheInfoManager instance = null;
    private Context context = null;
    private List<City> cities = null;
    private static final String TAG = CacheInfoManager.class.getSimpleName();

    private CacheInfoManager() {
        this.context = IApplication.getContext();
        loadCityList();
    }

    /**
     * Double-checked locking: the outer null test skips the lock once the instance exists, and the
     * inner test stops two threads that both saw null from each building one.
     */
    public static CacheInfoManager getInstance() {
        if (null == instance) {
            synchronized (CacheInfoManager.class) {
                if (null == instance) {
                    instance = new CacheInfoManager();
                }
            }
        }
        return instance;
    }

    /**
     * Lines are joined with no separator, which keeps JSON intact but drops line breaks. Any
     * failure to open or read returns null instead of throwing. Closing the input stream also
     * releases the reader wrapped around it.
     */
    private String readAssetFile(String fileName) {
        Log.d(TAG, "readAssertFile: fileName = " + fileName);
        StringBuilder data = new StringBuilder();
        BufferedReader br = null;
        InputStream is = null;
        try {
            is = context.getAssets().open(fileName);
            String lineStr = null;
            br = new BufferedReader(new InputStreamReader(is));
            while ((lineStr = br.readLine()) != null) {
                data.append(lineStr);
            }
            return data.toString();
        } catch (Exception e) {
            Log.w(TAG, "Can't read assert file '" + fileName + "'", e);
            return null;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * An empty or unreadable asset leaves cities unchanged, so it stays null if the first load
     * fails.
     */
    public void loadCityList() {
        String json = readAssetFile("city.json");
        if (!TextUtils.isEmpty(json)) {
            cities = JsonTools.jsonToList(json, City.class);
        }
    }

    public List<City> getCities() {
        return cities;
    }


    /**
     * Replaces whatever list was stored before under SYS_CORPEXT_LIST_KEY.
     */
    public void saveSysCorpExtList(List<SysCorpExtListBean> list) {
        String json = JsonTools.toJson(list);
        PreferencesUtils.putString(this.context, SYS_CORPEXT_LIST_KEY, json);
    }

    public List<SysCorpExtListBean> getSysCorpExtList() {
        String json = PreferencesUtils.getString(this.context, SYS_CORPEXT_LIST_KEY);
        return JsonTools.jsonToList(json, SysCorpExtListBean.class);
    }

    /**
     * Keys are item names; if two items share a name, the later one in the list wins because put
     * replaces the earlier value.
     */
    public HashMap<String, String> getSysCorpExtMap() {
        HashMap<String, String> sysCorpExtMap = new HashMap<>();
        List<SysCorpExtListBean> list = getSysCorpExtList();
        for (SysCorpExtListBean sysCorpExtListBean : list) {
            sysCorpExtMap.put(sysCorpExtListBean.getItemName(), sysCorpExtListBean.getItemValue());
        }
        return sysCorpExtMap;
    }

    /**
     * Each lookup builds a fresh map, paying for a preferences read and a JSON parse; a key that
     * is not present yields null.
     */
    public String getSysCorpExtValue(String key) {
        return getSysCorpExtMap().get(key);
    }
}
