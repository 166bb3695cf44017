package com.cymetix.supercode.ui;

import com.cymetix.supercode.bean.City;
import com.cymetix.supercode.tools.CacheInfoManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 旧版页面的基类：与新版共用 ui.base.BaseActivity（网络请求周期、屏幕尺寸、沉浸式状态栏）
 */
public class BaseActivity extends com.cymetix.supercode.ui.base.BaseActivity {

    /** 省市区选择的数据（与新版共用 assets/city.json）：省名、各省的市、各市的区、各区（市名+区名）的区划代码 */
    protected String[] mProvinceDatas;
    protected Map<String, String[]> mCitisDatasMap = new HashMap<>();
    protected Map<String, String[]> mDistrictDatasMap = new HashMap<>();
    protected Map<String, String> mZipcodeDatasMap = new HashMap<>();
    /** 当前选中的省、市、区和区划代码 */
    protected String mCurrentProviceName;
    protected String mCurrentCityName;
    protected String mCurrentDistrictName = "";
    protected String mCurrentZipCode = "";

    protected void initProvinceData() {
        List<City> provinces = CacheInfoManager.getInstance().getCities();
        mProvinceDatas = new String[provinces.size()];
        for (int p = 0; p < provinces.size(); p++) {
            City province = provinces.get(p);
            mProvinceDatas[p] = province.getName();
            String[] cities = new String[province.getSub().size()];
            for (int c = 0; c < cities.length; c++) {
                City city = province.getSub().get(c);
                cities[c] = city.getName();
                String[] districts = new String[city.getSub().size()];
                for (int d = 0; d < districts.length; d++) {
                    districts[d] = city.getSub().get(d).getName();
                    mZipcodeDatasMap.put(cities[c] + districts[d], city.getSub().get(d).getCode());
                }
                mDistrictDatasMap.put(cities[c], districts);
            }
            mCitisDatasMap.put(province.getName(), cities);
        }
        mCurrentProviceName = mProvinceDatas[0];
        mCurrentCityName = mCitisDatasMap.get(mCurrentProviceName)[0];
        String[] districts = mDistrictDatasMap.get(mCurrentCityName);
        mCurrentDistrictName = districts.length > 0 ? districts[0] : "";
        mCurrentZipCode = mZipcodeDatasMap.containsKey(mCurrentCityName + mCurrentDistrictName) ? mZipcodeDatasMap.get(mCurrentCityName + mCurrentDistrictName) : "";
    }
}
