/*
 * Single-choice picker for strings. The caller passes the options under optionalDataListKey, a
 * title under kTitle and an optional current value under kEditData. The tapped string is returned
 * under kEditData with RESULT_OK. Touching the search field opens
 * StringOptionalSearchSelectorActivity with the same extras, and its result is forwarded through
 * finishWithResult.
 */
package com.cymetix.supercode.ui.activity.trace.node;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.cymetix.EditMode;
import com.cymetix.supercode.R;
import com.cymetix.supercode.tools.NetWorkTools;
import com.cymetix.supercode.ui.activity.batch.base.BaseListActivity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 字符串选项 列表选择
 */
public class StringOptionalSelectorActivity extends BaseListActivity {

    /**
     * Extra key for the option list. Both search screens and the device picker use it as well.
     */
    public static String optionalDataListKey = "kOptionalDataList";

    /**
     * Starts as an empty list so the adapter has data without the extra. onCreate replaces it with
     * the intent's list.
     */
    private List<String> options = new ArrayList<>();
    private String selectedOption;

    public void setSelectedOption(String selectedOption) {
        this.selectedOption = selectedOption;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent.getSerializableExtra(EditMode.kEditData) != null) {
            setSelectedOption((String) intent.getSerializableExtra(EditMode.kEditData));
        }
        Serializable serializable = intent.getSerializableExtra(optionalDataListKey);
        if (serializable != null) {
            // Assigned before super.onCreate, ahead of the adapter that binds to options.
            options = (List<String>) serializable;
        }
        String title = intent.getStringExtra(EditMode.kTitle);

        //基础设置
        searchEnabled = true;
        Resources resources = getResources();
        // The title extra feeds both the hint and the window title. A missing title shows as
        // "null".
        searchHint = resources.getString(R.string.find) + title;
        searchActivityClass = StringOptionalSearchSelectorActivity.class;

        super.onCreate(savedInstanceState);
        setTitle(resources.getString(R.string.select) + title);

    }

    @Override
    protected void createAdapter() {
        adapter = new CommonAdapter<String>(this, R.layout.listitem_common, options) {
            @Override
            public void convert(ViewHolder holder, String option, int position) {
                holder.setImageResource(R.id.iv_common, R.mipmap.icon_guide_head1);
                holder.setText(R.id.tv_common, option);
            }
        };
    }

    @Override
    protected void onItemClick(int position) {
        super.onItemClick(position);
        // The position indexes options directly because that list backs the adapter.
        finishWithResult(options.get(position));
    }

    @Override
    protected void loadData(int nextStartIndex, String searchKey) {
        // There is nothing to fetch because the options are fixed. Loading only ends the refresh
        // and redraws.
        refreshLayout.refreshComplete();
        adapter.notifyDataSetChanged();
    }

    private void retryLoad() {
        if (NetWorkTools.isNetworkAvailable(getContext())) {
            if (refreshLayout != null) {
                refreshLayout.autoRefresh();
            }
        }
    }

    /**
     * Single exit path for list taps and search results. It puts the string under kEditData, sets
     * RESULT_OK and closes.
     */
    private void finishWithResult(String str) {
        Intent intent = new Intent();
        intent.putExtra(EditMode.kEditData, str);
        setResult(RESULT_OK, intent);
        finish();
    }

    private synchronized void addOptions(List<String> entityList) {
        options.addAll(entityList);
    }

    private synchronized void notifyAdapter() {
        adapter.notifyDataSetChanged();
    }

    //进入选择
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Acts only on ACTION_UP. Returning true consumes every touch event on the search view.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Intent intent = new Intent(getContext(), searchActivityClass);
            intent.putExtra(EditMode.kEditData, selectedOption);
            intent.putExtra(optionalDataListKey, (Serializable) options);
            // The title is forwarded so the search screen can build its hint from it.
            intent.putExtra(EditMode.kTitle, getIntent().getStringExtra(EditMode.kTitle));
            startActivityForResult(intent, EditMode.nActivityCode_Selector);
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result of this request is forwarded. A cancelled search leaves the
        // picker open.
        if (resultCode == RESULT_OK && requestCode == EditMode.nActivityCode_Selector) {
            if (data != null) {
                String selectOption = (String) data.getSerializableExtra(EditMode.kEditData);
                finishWithResult(selectOption);
            }
        }
    }
}
