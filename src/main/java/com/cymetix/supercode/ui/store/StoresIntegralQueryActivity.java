/*
 * Lists store points records page by page in a pull-to-refresh list, with an optional keyword
 * search in the navigation bar. Pulling down reloads page 1 and pulling up requests the next page.
 * Each response's Data.Rows is parsed into StoreIntegralRecordBean items and appended to the data
 * list behind the adapter. setTips compares the list size with the size recorded after the
 * previous load to choose between the empty-state view and a no-more-data toast. The search icon
 * switches the bar into search mode, the confirm button reruns page 1 with the keyword, and cancel
 * restores the title and reloads unfiltered data.
 */
package com.cymetix.supercode.ui.store;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.cymetix.supercode.R;
import com.cymetix.supercode.adapter.StoreIntegralRecordAdapter;
import com.cymetix.supercode.bean.StoreIntegralRecordBean;
import com.cymetix.supercode.constants.HttpPath;
import com.cymetix.supercode.utils.Filter;
import com.cymetix.supercode.utils.JsonUtils;
import com.cymetix.supercode.utils.JsonUtils.JsonCallBack;
import com.cymetix.supercode.utils.StringUtils;
import com.cymetix.supercode.utils.ToastUtils;
import com.cymetix.supercode.utils.activity.NavigationUtils;
import com.cymetix.supercode.widget.Common2BtnDialog;
import com.cymetix.supercode.widget.DeleteEditText;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 积分查询
 */
public class StoresIntegralQueryActivity extends Activity implements View.OnClickListener {
    private NavigationUtils nau;
    private JsonUtils utils;
    private LinearLayout noDataTip;
    /**
     * List size after the last setTips update; a load-more that leaves the size equal to this
     * means nothing new arrived.
     */
    private int items;
    DeleteEditText keyWord;
    public final int PAGE_SIZE = 10;
    /**
     * 1-based page requested from the server; incremented before each load-more and reset to 1 on
     * pull-down, search and cancel.
     */
    public int mCurrentPage = 1;
    /**
     * Keyword sent on every refresh; only the search and cancel clicks change it, not typing in
     * the field.
     */
    String searchKeyWord;
    StoreIntegralRecordAdapter adapter;
    ArrayList<StoreIntegralRecordBean> data;
    public Common2BtnDialog dialog;
    PullToRefreshListView mPullRefresh;
    /**
     * True until the first setTips call that finds the list empty.
     */
    private Boolean isFirst = true;

    private void initNavigation() {
        nau = new NavigationUtils();
        nau.initNavigation(this);
        nau.setTitle("门店积分查询");
        nau.setBackClickListener(this);
        nau.configFunctionSearchButton(this);
        nau.configFunctionImage(R.drawable.tv_search, this);
        nau.setNextClickListener("取消", this);
        nau.hideFunctionButton();
    }

    private void initView() {
        utils = JsonUtils.getInstance();
        try {
            initNavigation();
            keyWord = (DeleteEditText) findViewById(R.id.det_input);
            keyWord.setHint("请输入门店名、门店编号");
            // Read once while the field is still new, so the first refresh uses whatever the field
            // holds at that point.
            searchKeyWord = keyWord.getText().toString().trim();
            noDataTip = (LinearLayout) findViewById(R.id.isnullData);
            mPullRefresh = (PullToRefreshListView) findViewById(R.id.lv_info);
            mPullRefresh.setMode(Mode.BOTH);
            //Select pull refresh mode BOTH, both start and end support
            // Pull Down Event Listener
            mPullRefresh.setOnRefreshListener(new OnRefreshListener2<ListView>() {
                @Override
                public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                    mCurrentPage = 1;
                    getData(mCurrentPage, searchKeyWord, "");
                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                    mCurrentPage++;
                    getData(mCurrentPage, searchKeyWord, "after");
                }
            });
            data = new ArrayList<StoreIntegralRecordBean>();
            adapter = new StoreIntegralRecordAdapter(data, this);
            mPullRefresh.setAdapter(adapter.getAdapter());
            mPullRefresh.autoRefresh();// auto refresh
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Chooses what to show after a load. For example, with 10 rows shown, items is 10; a pull-up
     * that returns no rows leaves the size at 10, so with tag after the toast appears. When
     * isFirst is set and the list is empty, only the empty view is shown and items is left
     * unchanged.
     */
    final void setTips(String tag) {
        if (isFirst && data.size() == 0) {
            noDataTip.setVisibility(View.VISIBLE);
            isFirst = false;
        } else {
            if (tag.equals("after") && data.size() == 0) {
                noDataTip.setVisibility(View.VISIBLE);
            } else if (tag.equals("after") && data.size() == items && mCurrentPage != 0) {
                noDataTip.setVisibility(View.GONE);
                Toast.makeText(this, "亲,没有更多的数据了!", Toast.LENGTH_SHORT).show();
            }
            items = data.size();
        }
    }

    public void getData(int AccessPoint, String keyWord, final String tag) {
        try {
            // Page 1 means a fresh list, so old rows are cleared and the adapter is notified
            // before the request goes out; later pages append.
            if (AccessPoint == 1 && data != null) {
                data.clear();
                adapter.getAdapter().notifyDataSetChanged();
            }
            HashMap<String, String> map = HttpPath.getOrgIntegralQueryParams(this, keyWord, AccessPoint);
            utils.get("http://interface.example/JsonDataService.ashx" + StringUtils.generateGetParams(map), new JsonCallBack() {
                @Override
                public void onPreExecute() {
                }

                @Override
                public void onFailure(IOException e) {
                    // On a transport error the spinner stops and setTips runs with after, so an
                    // empty list shows the empty view.
                    mPullRefresh.onRefreshComplete();
                    setTips("after");
                }

                @Override
                public void onSuccess(JSONObject object) {
                    if (object == null) {
                        ToastUtils.simpleToast(StoresIntegralQueryActivity.this, "网络异常！");
                        mPullRefresh.onRefreshComplete();
                        return;
                    }
                    if (object.optInt("Result") == 200) {
                        try {
                            String tops = object.getJSONObject("Data").getString("Rows");
                            // fastjson maps each row object onto the bean, and rows are appended
                            // to the list, which is why page 1 clears it first.
                            data.addAll(JSON.parseArray(tops, StoreIntegralRecordBean.class));
                            adapter.getAdapter().notifyDataSetChanged();
                            mPullRefresh.onRefreshComplete();
                            setTips(tag);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        ToastUtils.simpleToast(StoresIntegralQueryActivity.this, object.optString("Error"));
                        mPullRefresh.onRefreshComplete();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_left: // click return
                onBackPressed();
                break;
            case R.id.tv_search: // click search icon
                nau.hideFunctionImage();
                nau.showFunctionSearch();
                nau.hideFunctionTitle();
                nau.showFunctionButton();
                break;
            case R.id.tv_search_bt: // click OK
                // Resets the size baseline so the first search result is not taken as no new data.
                items = 0;
                noDataTip.setVisibility(View.GONE);
                searchKeyWord = keyWord.getText().toString().trim();
                // Rows are cleared before the keyword filter runs, so a rejected keyword leaves
                // the list empty.
                if (data != null && !searchKeyWord.equals("")) {
                    data.clear();
                    adapter.getAdapter().notifyDataSetChanged();
                    // A true result from Filter.StringFilter rejects the keyword.
                    if (Filter.StringFilter(searchKeyWord)) {
                        ToastUtils.simpleToast(this, "请输入正确关键字");
                        return;
                    }
                    if (data != null && !searchKeyWord.equals("")) {
                        data.clear();
                        mCurrentPage = 1;
                        getData(mCurrentPage, searchKeyWord, "after");
                    } else if (searchKeyWord.equals("")) {
                        Toast.makeText(this, "抱歉，关键词不能为空", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                // empty keyword: falls through and resets like cancel
            case R.id.tv_fun: // click cancel
                // Returns the bar to title mode and reloads page 1 with no keyword.
                nau.showFunctionImage();
                nau.hideFunctionSearch();
                nau.showFunctionTitle();
                nau.hideFunctionButton();
                mCurrentPage = 1;
                searchKeyWord = "";
                keyWord.setText("");
                noDataTip.setVisibility(View.GONE);
                getData(mCurrentPage, "", "");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.integral_query);
        initView();
    }
}
