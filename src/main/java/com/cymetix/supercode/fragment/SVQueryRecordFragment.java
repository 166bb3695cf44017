/*
 * Shows paged query records for the logistics code from the host activity's intent in a
 * pull-to-refresh list. Page 1 is loaded when the view is built. Each pull from the list's end
 * raises currentPage by one and loads that page, and its records are appended to the list the
 * adapter shows. When a request fails, the counter is set back so the next pull asks for the same
 * page again. The refresh indicator is closed after every response and every failure.
 */
package com.cymetix.supercode.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.cymetix.supercode.R;
import com.cymetix.supercode.adapter.SVRecordAdapter;
import com.cymetix.supercode.bean.SVQueryRecordBean;
import com.cymetix.supercode.constants.HttpPath;
import com.cymetix.supercode.utils.JsonUtils;
import com.cymetix.supercode.utils.StringUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SVQueryRecordFragment extends BaseFragment {
    PullToRefreshListView mPullRefresh;
    SVRecordAdapter adapter;
    ArrayList<SVQueryRecordBean> data;

    /**
     * The last page requested; it starts at 1 and is the page number sent with each request.
     */
    int currentPage = 1;
    private JsonUtils utils;
    private String logisticsCode;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recordlist_annal, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        // Uses the shared instance returned by JsonUtils.getInstance.
        utils = JsonUtils.getInstance();
        logisticsCode = getActivity().getIntent().getStringExtra("code");
        mPullRefresh = (PullToRefreshListView) view.findViewById(R.id.recordlist_listview);
        data = new ArrayList<>();
        adapter = new SVRecordAdapter(data, getActivity());
        mPullRefresh.setAdapter(adapter);
        mPullRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mPullRefresh.setOnPullEventListener(new PullToRefreshBase.OnPullEventListener<ListView>() {
            @Override
            public void onPullEvent(PullToRefreshBase<ListView> listViewPullToRefreshBase, PullToRefreshBase.State state,
                                    PullToRefreshBase.Mode direction) {
                // Only the REFRESHING state starts a load; other pull states are ignored.
                if (state == PullToRefreshBase.State.REFRESHING) {
                    // Example: after the first load currentPage is 1; the first completed pull
                    // makes it 2 and requests page 2.
                    currentPage++;
                    loadingData(currentPage);
                }
            }
        });
        loadingData(currentPage);
    }

    /**
     * The parameter hides the field and keeps the page this request asked for, which the failure
     * callback uses to roll the field back.
     */
    final void loadingData(final int currentPage) {
        if (!StringUtils.isNull(logisticsCode)) {
            HashMap<String, String> parameters = HttpPath.getSVQueryRecordParams(getActivity(), logisticsCode, currentPage);
            utils.post("http://interface.service.example/JsonDataService.ashx", parameters, new JsonUtils.JsonCallBack() {
                        @Override
                        public void onPreExecute() {
                        }
                        @Override
                        public void onSuccess(JSONObject jsonObject) {
                            try {
                                JSONObject jsonObjectData = jsonObject.getJSONObject("Data");
                                String records = jsonObjectData.getString("Records");
                                if (!(records.equals("")) &&( records != null)) {
                                    // New records are appended after existing rows, so pages stack
                                    // in the order their responses arrive.
                                    data.addAll(JSON.parseArray(records, SVQueryRecordBean.class));
                                    adapter.notifyDataSetChanged();

                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // This runs whether parsing succeeded or threw, so the indicator
                            // closes after every response.
                            mPullRefresh.onRefreshComplete();
                        }
                        @Override
                        public void onFailure(IOException e) {
                            e.printStackTrace();
                            // Example: a failed request for page 3 sets the field to 2, so the
                            // next pull raises it back to 3 and retries that page.
                            SVQueryRecordFragment.this.currentPage = currentPage - 1;
                            mPullRefresh.onRefreshComplete();
                            // Shows a network-error toast.
                            Toast.makeText(mPullRefresh.getContext(), "网络异常！", Toast.LENGTH_SHORT).show();
                        }


                    }
            );
        }

    }
}
