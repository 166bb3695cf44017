/*
 * Searches the comma-separated options of one config field by keyword and returns the option
 * picked. Each load reads the field's first ConfigOption, splits it on commas and keeps the
 * entries that contain the keyword as literal text. The kept entries then replace the shown list
 * on the UI thread. A tap returns the value under the custom key, which CustomListActivity reads,
 * and under the two config_option keys.
 */
package com.cymetix.supercode.ui.activity.batch;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.trinea.android.common.util.ListUtils;

import com.cymetix.supercode.R;
import com.cymetix.supercode.litepal.dao.ConfigOptionDao;
import com.cymetix.supercode.litepal.entity.node.ConfigOption;
import com.cymetix.supercode.ui.activity.batch.base.BaseListSearchActivity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 搜索自定义列表
 *
 */

public class CustomListSearchActivity extends BaseListSearchActivity {

    private List<String> items = new ArrayList<>();

    private String fieldId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The hint and the field id are set before super.onCreate so they are ready during the
        // base setup.
        searchHint = "请输入自定义名称";

        fieldId = getIntent().getStringExtra("fieldID");
        super.onCreate(savedInstanceState);


    }

    @Override
    protected void createAdapter() {
        super.createAdapter();
        adapter = new CommonAdapter<String>(this, R.layout.listitem_common, items) {
            @Override
            public void convert(ViewHolder holder, String custom, int position) {
                holder.setImageResource(R.id.iv_common, R.mipmap.icon_guide_head1);
                holder.setText(R.id.tv_common, custom);
            }
        };
    }

    @Override
    protected void onItemClick(int position) {
        super.onItemClick(position);
        returnValue(items.get(position));
    }

    @Override
    protected void loadData(final int page, final String key) {
        // The page number has no effect. Every call rebuilds the full filtered list instead of
        // appending to it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<ConfigOption> configOptions = new ConfigOptionDao().findByFieldId(fieldId);
                // When no options exist for the field, the shown list stays as it was.
                if (!ListUtils.isEmpty(configOptions)) {
                    final List<String> items = Arrays.asList(configOptions.get(0).getDataValue().split(","));
                    final List<String> searched = filterItems(key, items);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            CustomListSearchActivity.this.items.clear();
                            CustomListSearchActivity.this.items.addAll(searched);

                            adapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Keeps the items that contain key anywhere, in their original order. Matching is
     * case-sensitive. Quoting makes regex symbols literal: with the key "a.b", "xa.by" matches but
     * "axb" does not. An empty key matches every item.
     */
    public List filterItems(String key, List<String> items) {
        List<String> result = new ArrayList<>();
        // 按字面文本匹配，输入不作为正则解析
        Pattern p = Pattern.compile(Pattern.quote(key));
        for (int i = 0; i < items.size(); i++) {
            Matcher m = p.matcher(items.get(i));
            // find matches a substring anywhere in the item, not the whole string.
            if (m.find()) {
               result.add(items.get(i));
            }
        }
        return result;
    }


    /**
     * The same string goes into all three extras, and then the screen closes.
     */
    private void returnValue(String value) {
        Intent intent = new Intent();
        intent.putExtra("custom", value);
        intent.putExtra("config_option_value", value);
        intent.putExtra("config_option_id", value);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
