package com.cymetix.supercode;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.RadioGroup;

import com.alibaba.fastjson.JSON;
import com.cymetix.supercode.enable.MallInfo;
import com.cymetix.supercode.fragment.WebViewFragment;
import com.cymetix.supercode.utils.JsonUtils;
import com.cymetix.supercode.utils.StringUtils;
import com.cymetix.supercode.utils.SysProperty;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 旧版主页：底部标签切换工作台、消息、商城、我的
 */
public class MainActivity extends com.cymetix.supercode.ui.BaseActivity implements RadioGroup.OnCheckedChangeListener {

    private final Fragment[] tabs = new Fragment[4];
    private RadioGroup rgTabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main_home);
        rgTabs = (RadioGroup) findViewById(R.id.rg_main_tabs);
        rgTabs.setOnCheckedChangeListener(this);
        rgTabs.check(R.id.rb_main_workspace);
        loadMall();
    }

    // 商城标签：有商城时显示，打开商城网址
    private void loadMall() {
        HashMap<String, String> maps = new HashMap<>();
        maps.put("function", "getMallInfo");
        maps.put("Token", SysProperty.getInstance().getToken(this));
        JsonUtils.getInstance().get("http://interface.example/JsonDataService.ashx" + StringUtils.generateGetParams(maps),
                new JsonUtils.JsonCallBack() {
                    @Override
                    public void onPreExecute() {
                    }

                    @Override
                    public void onSuccess(JSONObject t) {
                        JSONObject data = t == null ? null : t.optJSONObject("Data");
                        MallInfo mall = data == null ? null : JSON.parseObject(data.toString(), MallInfo.class);
                        if (mall != null && !TextUtils.isEmpty(mall.getShopURL())) {
                            WebViewFragment web = new WebViewFragment();
                            web.setURL(mall.getShopURL());
                            tabs[2] = web;
                            findViewById(R.id.rb_main_mall).setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onFailure(IOException e) {
                    }
                });
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        int index = checkedId == R.id.rb_main_message ? 1 : checkedId == R.id.rb_main_mall ? 2
                : checkedId == R.id.rb_main_mine ? 3 : 0;
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < tabs.length; i++) {
            Fragment f = tabs[i];
            if (f == null) {
                continue;
            }
            if (i == index) {
                if (f.isAdded()) {
                    ft.show(f);
                } else {
                    ft.add(R.id.fl_main_content, f);
                }
            } else if (f.isAdded()) {
                ft.hide(f);
            }
        }
        ft.commitNow();
    }
}
