/*
 * Lets the user pick an input item from the local database, with paging and keyword search, and
 * returns it to the caller. loadData fetches a page of 20 on a worker thread and merges it into
 * inputsList on the UI thread, clearing the list first when page is 1. The tapped item is returned
 * both as the whole Inputs object and as its name and ID under the generic node option keys. This
 * lets a caller that only reads node option values use the result.
 */
package com.cymetix.supercode.ui.activity.batch;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.trinea.android.common.util.ListUtils;

import com.cymetix.supercode.R;
import com.cymetix.supercode.litepal.dao.InputsDao;
import com.cymetix.supercode.litepal.entity.Inputs;
import com.cymetix.supercode.ui.activity.batch.base.BaseListActivity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择投入品（离线，数据来自本地数据库同步的投入品）
 * 返回 "inputs"（Inputs）以及节点选项通用的 "config_option_value"（名称）、"config_option_id"（InputsID）
 */

public class InputsListActivity extends BaseListActivity {

    /**
     * Backing list of the adapter; it is changed only in the runnable that loadData posts to the
     * UI thread.
     */
    private List<Inputs> inputsList = new ArrayList<>();
    /**
     * Carries the page read on the worker thread over to the UI runnable.
     */
    private List<Inputs> pageInputs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        title = "选择投入品";
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void createAdapter() {
        super.createAdapter();
        adapter = new CommonAdapter<Inputs>(this, R.layout.listitem_common, inputsList) {
            @Override
            public void convert(ViewHolder holder, Inputs inputs, int position) {
                holder.setImageResource(R.id.iv_common, R.mipmap.icon_default);
                holder.setText(R.id.tv_common, getInputsText(inputs));
            }
        };
    }

    /**
     * 列表显示：名称（编码）
     */
    static String getInputsText(Inputs inputs) {
        // For example, name "Urea" with code "U01" gives "Urea(编码：U01)", while a null or empty
        // code gives just the name. The method is static and package-private, so other classes in
        // this package can call it.
        if (TextUtils.isEmpty(inputs.getInputsCode())) {
            return inputs.getInputsName();
        }
        return inputs.getInputsName() + "(编码：" + inputs.getInputsCode() + ")";
    }

    @Override
    protected void onItemClick(int position) {
        super.onItemClick(position);
        returnInputs(inputsList.get(position));
    }

    @Override
    protected void loadData(final int page, final String key) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The page size is the literal 20 here and again in the has-more check below, so
                // both must change together.
                pageInputs = new InputsDao().searchPage(20, page, key);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (ListUtils.isEmpty(pageInputs)) {
                            pageInputs = new ArrayList<>();
                        }
                        //下一次加载的页码
                        nextPage = page + 1;
                        if (page == 1) {
                            inputsList.clear();
                        }
                        addInputs(pageInputs);
                        // Fewer than 20 rows marks the last page; exactly 20 allows one more load.
                        mRvList.setHasLoadMore(pageInputs.size() >= 20);
                        // The state view is always switched to content, so an empty result is
                        // shown through the no-data layout instead.
                        llNoneData.setVisibility(ListUtils.isEmpty(inputsList) ? View.VISIBLE : View.GONE);
                        stateView.showContent();
                        refreshLayout.refreshComplete();
                        mRvList.onLoadMoreComplete();
                        refreshAdapter();
                    }
                });
            }
        }).start();
    }

    private synchronized void addInputs(List<Inputs> list) {
        inputsList.addAll(list);
    }

    private synchronized void refreshAdapter() {
        adapter.notifyDataSetChanged();
    }

    private void returnInputs(Inputs inputs) {
        Intent intent = new Intent();
        // "inputs" carries the full object, and the next two keys are the generic node option pair
        // of display name and ID.
        intent.putExtra("inputs", inputs);
        intent.putExtra("config_option_value", inputs.getInputsName());
        intent.putExtra("config_option_id", inputs.getInputsID());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
