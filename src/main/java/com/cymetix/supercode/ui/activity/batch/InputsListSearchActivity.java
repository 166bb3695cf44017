package com.cymetix.supercode.ui.activity.batch;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.trinea.android.common.util.ListUtils;

import com.cymetix.supercode.R;
import com.cymetix.supercode.litepal.dao.InputsDao;
import com.cymetix.supercode.litepal.entity.Inputs;
import com.cymetix.supercode.ui.activity.batch.base.BaseListSearchActivity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索投入品（按名称或编码），选中后把结果交回 InputsListActivity
 */

public class InputsListSearchActivity extends BaseListSearchActivity {

    private List<Inputs> inputsList = new ArrayList<>();
    private List<Inputs> searchResults;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        searchHint = "请输入投入品名称或编码";
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void createAdapter() {
        super.createAdapter();
        adapter = new CommonAdapter<Inputs>(this, R.layout.listitem_common, inputsList) {
            @Override
            public void convert(ViewHolder holder, Inputs inputs, int position) {
                holder.setImageResource(R.id.iv_common, R.mipmap.icon_default);
                holder.setText(R.id.tv_common, InputsListActivity.getInputsText(inputs));
            }
        };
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
                searchResults = new InputsDao().searchPage(20, page, key);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (ListUtils.isEmpty(searchResults)) {
                            searchResults = new ArrayList<>();
                        }
                        nextPage = page + 1;
                        if (page == 1) {
                            inputsList.clear();
                        }
                        addInputs(searchResults);
                        mRvList.setHasLoadMore(searchResults.size() >= 20);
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
        intent.putExtra("inputs", inputs);
        intent.putExtra("config_option_value", inputs.getInputsName());
        intent.putExtra("config_option_id", inputs.getInputsID());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
