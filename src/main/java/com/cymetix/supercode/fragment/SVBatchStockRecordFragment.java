/*
 * Fetches the batch stock records for the logistics code passed in the host activity's intent and
 * shows them in a pull-to-refresh list. initView ties an adapter to a shared ArrayList and then
 * calls loadingData, which posts one request. On success, the parsed items are appended to that
 * same list and the adapter is told to redraw. No refresh listener is attached, so the only load
 * is the one started from initView.
 */
package com.cymetix.supercode.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.cymetix.supercode.R;
import com.cymetix.supercode.adapter.BatchStockRecordAdapter;
import com.cymetix.supercode.bean.BatchStockRecordBean;
import com.cymetix.supercode.constants.HttpPath;
import com.cymetix.supercode.utils.JsonUtils;
import com.cymetix.supercode.utils.StringUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SVBatchStockRecordFragment extends BaseFragment {
    PullToRefreshListView mPullRefresh;
    BatchStockRecordAdapter adapter;
    /**
     * The adapter is built on this list, so rows are added in place and appear after
     * notifyDataSetChanged.
     */
    ArrayList<BatchStockRecordBean> data;
    private JsonUtils utils;
    /**
     * Value of the "code" intent extra; a request is sent only when StringUtils.isNull says it is
     * not empty.
     */
    private String logisticsCode;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recordlist_annal, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        utils = new JsonUtils();
        // This is read from the host activity's intent, so the activity must be attached when the
        // view is created.
        logisticsCode = getActivity().getIntent().getStringExtra("code");
        mPullRefresh = (PullToRefreshListView) view.findViewById(R.id.recordlist_listview);
        data = new ArrayList<>();
        adapter = new BatchStockRecordAdapter(data, getActivity());
        mPullRefresh.setAdapter(adapter);
        // Only pulling up from the bottom of the list is enabled.
        mPullRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        loadingData();
    }

    private void loadingData() {
        // With no logistics code, no request is made and the list stays empty.
        if (!StringUtils.isNull(logisticsCode)) {
            HashMap<String, String> parameters = HttpPath.getBatchStockDetailParams(getActivity(),logisticsCode);
            utils.post("http://interface.service.example/JsonDataService.ashx", parameters, new JsonUtils.JsonCallBack() {
                        @Override
                        public void onPreExecute() {
                        }
                        @Override
                        public void onSuccess(JSONObject jsonObject) {
                            try {
                                // getJSONObject and getString throw JSONException when "Data" or
                                // "ItemList" is missing; the exception is caught below and the
                                // list is left as it was.
                                JSONObject jsonObjectData = jsonObject.getJSONObject("Data");
                                String itemList = jsonObjectData.getString("ItemList");
                                // Rows are added only when ItemList is present, not JSON null, and
                                // not an empty string.
                                if (itemList != null && !jsonObjectData.isNull("ItemList") && !(itemList.equals(""))) {
                                    // ItemList holds a JSON array as text, which fastjson turns
                                    // into beans that are appended after any existing rows.
                                    data.addAll(JSON.parseArray(itemList, BatchStockRecordBean.class));
                                    adapter.notifyDataSetChanged();
                                    // Closes the pull-to-refresh indicator once the new rows are
                                    // in place.
                                    mPullRefresh.onRefreshComplete();

                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        @Override
                        public void onFailure(IOException e) {

                        }



                    }
            );
        }

    }
}
