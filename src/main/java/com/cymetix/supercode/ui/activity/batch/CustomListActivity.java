/*
 * Lets the user pick one value from a field's comma-separated option list; the field comes from
 * the fieldID extra. The options are read from ConfigOptionDao on a worker thread, split into rows
 * and shown all at once. Releasing a touch opens CustomListSearchActivity for a result. A tapped
 * row and a value returned from the search both go through returnValue, which sets the result and
 * closes the screen.
 */
package com.cymetix.supercode.ui.activity.batch;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.trinea.android.common.util.ListUtils;

import com.cymetix.supercode.R;
import com.cymetix.supercode.litepal.dao.ConfigOptionDao;
import com.cymetix.supercode.litepal.entity.node.ConfigOption;
import com.cymetix.supercode.ui.activity.batch.base.BaseListActivity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 选择自定义列表
 *
 */

public class CustomListActivity extends BaseListActivity {

    /**
     * Backs the adapter. Each load replaces its whole contents.
     */
    private List<String> items = new ArrayList<>();

    private String fieldId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The hint, the search class and the field id are set before super.onCreate so they are
        // ready during the base setup.
        searchHint = "找自定义列表";
        searchActivityClass = CustomListSearchActivity.class;
        fieldId = getIntent().getStringExtra("fieldID");
        super.onCreate(savedInstanceState);

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
                // The search screen opens only on finger release. Returning true consumes every
                // event, so the touched view does none of its own touch handling.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    Intent intent = new Intent(getContext(), searchActivityClass);
                    // Passes the same field id along, so the search screen filters the same option
                    // list.
                    intent.putExtra("fieldID", fieldId);
                    startActivityForResult(intent, searchRequestCode);
                }
                return true;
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

    /**
     * The page and keyword arguments are ignored, and the full option list is loaded every time.
     */
    @Override
    protected void loadData(int page, String keyword) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Only the first ConfigOption is used. Its data value "A,B,C" becomes three rows:
                // "A", "B" and "C". String.split drops trailing empty strings, so "A,B," gives two
                // rows. A leading comma, as in ",A", keeps an empty first row.
                List<ConfigOption> configOptions = new ConfigOptionDao().findByFieldId(fieldId);
                // When nothing is found, the list and the adapter are left untouched.
                if (!ListUtils.isEmpty(configOptions)) {
                    // This local list shadows the field, so the UI runnable reaches the field
                    // through CustomListActivity.this.
                    final List<String> items = Arrays.asList(configOptions.get(0).getDataValue().split(","));
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            CustomListActivity.this.items.clear();
                            CustomListActivity.this.items.addAll(items);

                            adapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        }).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an accepted result from the search screen is handled. If the search is cancelled,
        // this screen stays open.
        if (resultCode == Activity.RESULT_OK && requestCode == searchRequestCode && data != null) {
            //搜索返回
            String custom = data.getStringExtra("custom");
            returnValue(custom);
        }
    }

    /**
     * The same string is used as the value, the id and the custom extra. The custom key is the one
     * this class reads back from the search screen.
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
