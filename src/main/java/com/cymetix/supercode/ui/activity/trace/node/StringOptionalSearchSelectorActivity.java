/*
 * Local search over a list of strings. It receives the full option list and a title from the
 * intent and keeps options containing the typed text. It returns the tapped string under kEditData
 * with RESULT_OK. The flow matches the device search, with strings as items.
 */
package com.cymetix.supercode.ui.activity.trace.node;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.trinea.android.common.util.ListUtils;
import cn.trinea.android.common.util.StringUtils;

import com.cymetix.EditMode;
import com.cymetix.supercode.R;
import com.cymetix.supercode.tools.NetWorkTools;
import com.cymetix.supercode.ui.activity.batch.base.BaseListSearchActivity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 字符串选项 列表选择搜索
 */
public class StringOptionalSearchSelectorActivity extends BaseListSearchActivity {

    /**
     * Full option list from the intent.
     */
    private List<String> allOptions;
    /**
     * The list the adapter displays. Every loadData call rebuilds it in place.
     */
    private List<String> filteredOptions = new ArrayList<>();
    private String selectedOption;

    public void setSelectedOption(String selectedOption) {
        this.selectedOption = selectedOption;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The intent is read before super.onCreate so the hint can be built from the title extra
        // first.
        Intent intent = getIntent();
        if (intent.getSerializableExtra(EditMode.kEditData) != null) {
            setSelectedOption((String) intent.getSerializableExtra(EditMode.kEditData));
        }
        Serializable serializable = intent.getSerializableExtra(StringOptionalSelectorActivity.optionalDataListKey);
        if (serializable != null) {
            allOptions = (List<String>) serializable;
        }

        //基础设置
        searchEnabled = true;
        // The hint is the please-enter text plus the title extra. A missing title appends the text
        // "null".
        searchHint = getResources().getString(R.string.please_enter) + intent.getStringExtra(EditMode.kTitle);
        super.onCreate(savedInstanceState);
        showKeyboard(searchView);
    }

    @Override
    protected void createAdapter() {
        adapter = new CommonAdapter<String>(this, R.layout.listitem_common, filteredOptions) {
            @Override
            public void convert(ViewHolder holder, String option, int position) {
                holder.setImageResource(R.id.iv_common, R.mipmap.icon_guide_head1);
                holder.setText(R.id.tv_common, option);
            }
        };
    }

    @Override
    protected void onItemClick(int position) {
        // Indexes filteredOptions, which is what the adapter shows.
        String option = filteredOptions.get(position);
        Intent intent = new Intent();
        intent.putExtra(EditMode.kEditData, option);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void loadData(int offset, String searchKey) {
        // Expects allOptions to have been supplied through the intent. An empty key copies every
        // option; otherwise the match is a case-sensitive substring test.
        filteredOptions.clear();
        if (StringUtils.isEmpty(searchKey)) {
            filteredOptions.addAll(allOptions);
        } else {
            for (String option : allOptions) {
                if (option.indexOf(searchKey) >= 0) {
                    filteredOptions.add(option);
                }
            }
        }
        // The no-data view is toggled by the result. The refresh is then completed and the list
        // redrawn.
        if (ListUtils.isEmpty(filteredOptions)) {
            llNoneData.setVisibility(View.VISIBLE);
        } else {
            llNoneData.setVisibility(View.GONE);
        }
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

    private synchronized void addFilteredOptions(List<String> optionList) {
        filteredOptions.addAll(optionList);
    }

    private synchronized void notifyAdapter() {
        adapter.notifyDataSetChanged();
    }
}
