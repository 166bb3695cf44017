/*
 * Shows a paged, searchable list of guide points records fetched from a JSON service, using
 * pull-down to reload and pull-up to append the next page. getData takes its request parameters
 * from HttpPath for the keyword and page and appends the parsed Data.Rows records to the list
 * shared with the adapter. setTips then chooses between the no-data view, a no-more-data toast and
 * hiding the loading view. The first load starts from initView, and the search and cancel buttons
 * reset mCurrentPage and reload from page 1.
 */
package com.cymetix.supercode.ui.guide;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.cymetix.supercode.MainActivity;
import com.cymetix.supercode.R;
import com.cymetix.supercode.adapter.StoreIntegralRecordAdapter;
import com.cymetix.supercode.bean.StoreIntegralRecordBean;
import com.cymetix.supercode.constants.HttpPath;
import com.cymetix.supercode.ui.BaseActivity;
import com.cymetix.supercode.utils.Filter;
import com.cymetix.supercode.utils.JsonUtils;
import com.cymetix.supercode.utils.StringUtils;
import com.cymetix.supercode.utils.ToastUtils;
import com.cymetix.supercode.utils.activity.JumpUtils;
import com.cymetix.supercode.utils.activity.NavigationUtils;
import com.cymetix.supercode.widget.DeleteEditText;
import com.cymetix.supercode.widget.LoadingTips;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;

public class GuideIntegralQueryActivity extends BaseActivity implements View.OnClickListener {
    LoadingTips loadingTips;
    NavigationUtils nau;
    PullToRefreshListView mPullRefresh;
    /**
     * 1-based page; pull-up adds one, while pull-down, cancel and search set it back to 1.
     */
    int mCurrentPage = 1;
    String searchKeyWord;
    DeleteEditText keyWord;
    ArrayList<StoreIntegralRecordBean> data;
    StoreIntegralRecordAdapter adapter;
    private JsonUtils utils;
    /**
     * List size after the previous setTips call; a search zeroes it.
     */
    private int items;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_guide_integral_inquiry);
        initView();

    }

    /**
     * Allows the no-data view on an empty first load regardless of tag; only that case clears it.
     */
    private Boolean isFirst = true;

    //初始化导航
    private void initNavigation() {
        nau = new NavigationUtils();
        nau.initNavigation(this);
        nau.setTitle("导购积分记录");
        nau.setBackClickListener(this);
        nau.configFunctionSearchButton(this);
        nau.configFunctionImage(R.mipmap.search_icon_top, this);
        nau.setNextClickListener("取消", this);
        // The search button starts hidden until function_enter shows it.
        nau.hideFunctionButton();
    }

    private void initView() {

        loadingTips = new LoadingTips(this,"玩命加载中");
        // Taps on the loading view's retry control are passed to onClick.
        loadingTips.setRetryClickListener(this);
        utils = JsonUtils.getInstance();
        try {
            //初始化nvaigation
            initNavigation();
            //初始化editText
            keyWord = (DeleteEditText) findViewById(R.id.keyWord);
            keyWord.setHint("请输入导购名、导购登入名");
            // Taken from the field as it stands at setup and passed to the first load below.
            searchKeyWord = keyWord.getText().toString().trim();
            //初始化pullRefreshListView
            mPullRefresh = (PullToRefreshListView) findViewById(R.id.mPullRefreshListView);
			// BOTH enables the pull-down reload and the pull-up paging.
			mPullRefresh.setMode(PullToRefreshBase.Mode.BOTH);
			mPullRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
				@Override
				public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
					mCurrentPage = 1;
					getData(mCurrentPage, searchKeyWord, "");
				}

				@Override
				public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
					mCurrentPage += 1;
					// "after" lets setTips detect a page that added no rows.
					getData(mCurrentPage, searchKeyWord, "after");
				}
			});
            data = new ArrayList<>();
            // The adapter shares this list object, so data is cleared and appended in place rather
            // than replaced.
            adapter = new StoreIntegralRecordAdapter(data,this);
            mPullRefresh.setAdapter(adapter.getAdapter());
            loadingTips.loadingStart();
            // First load, run once at creation with page 1.
            getData(mCurrentPage, searchKeyWord, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Example: after 20 records items is 20; a pull-up to page 2 that adds none leaves the size at
     * 20 with mCurrentPage 2, so the no-more-data toast appears. An empty list under tag "after"
     * shows the no-data view, and other cases just stop the loading view.
     */
    final void setTips(String tag) {
        if (isFirst&&data.size() == 0) {
            loadingTips.loadingNoData();
            isFirst = false;
        } else {
            if (tag.equals("after") && data.size() == 0) {
                loadingTips.loadingNoData();
            } else if (tag.equals("after") && data.size() == items && mCurrentPage != 1) {
				Toast.makeText(this, "亲,没有更多的数据了!", Toast.LENGTH_SHORT).show();
            } else {
                loadingTips.loadingStop();
            }
            // Saved for the next comparison; the first-load branch does not update it.
            items = data.size();
        }
    }
    public void getData(int page, String searchWord,final String tag) {
        try {
            // Page 1 replaces the list, so old rows are dropped before the request; later pages
            // append.
            if (page == 1 && data != null) {
                data.clear();
                adapter.getAdapter().notifyDataSetChanged();
            }
            // Parameters for the keyword and page come from HttpPath and are turned into the query
            // string below.
            HashMap<String, String> rp = HttpPath.getGuideIntegralQueryParams(this, searchWord,page);
            utils.get("http://interface.api-host.example/JsonDataService.ashx" + StringUtils.generateGetParams(rp), new JsonUtils.JsonCallBack() {

                @Override
                public void onPreExecute() {

                }

                @Override
                public void onFailure(IOException e) {
                    // Ends the pull animation, then shows the network-error view.
                    mPullRefresh.onRefreshComplete();
                    loadingTips.loadingNetError();
                }

                @SuppressWarnings("unchecked")
                @Override
                public void onSuccess(org.json.JSONObject response) {
                    if (response == null) {
                        ToastUtils.simpleToast(GuideIntegralQueryActivity.this, "网络异常！");
                        loadingTips.loadingStop();
                    } else {
                        // Any Result other than 200 shows the service's Error text.
                        if (response.optInt("Result") != 200) {
                            ToastUtils.simpleToast(GuideIntegralQueryActivity.this, response.optString("Error"));
                            loadingTips.loadingStop();
                        } else {
                            try {
                                // Records arrive as a JSON array string under Data.Rows and are
                                // parsed with fastjson, then appended.
                                String json = response.getJSONObject("Data").getString("Rows");
                                data.addAll(JSON.parseArray(json, StoreIntegralRecordBean.class));
                                adapter.getAdapter().notifyDataSetChanged();
                                mPullRefresh.onRefreshComplete();
                                setTips(tag);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // A response without Data.Rows only stops the loading view, and
                                // the rows stay as they were.
                                loadingTips.loadingStop();
                            }
                        }
                    }
                }
            });
        } catch (Exception e) {
            loadingTips.loadingStop();
            e.printStackTrace();
        }

    }

    @Override
    public void onBackPressed() {
        // Back goes to MainActivity through JumpUtils instead of the default handling.
        JumpUtils.simpleBack(GuideIntegralQueryActivity.this, MainActivity.class);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                onBackPressed();
                break;
            // Cancel leaves search mode and reloads page 1 with no keyword.
            case R.id.title_next:
                nau.showFunctionImage();
                nau.hideFunctionSearch();
                nau.showFunctionTitle();
                nau.hideFunctionButton();
                mCurrentPage = 1;
                searchKeyWord = "";
                keyWord.setText("");
                getData(mCurrentPage,"","");
                break;
            case R.id.function_enter:
                //将功能区域隐藏 将搜索区域显示
                nau.hideFunctionImage();
                nau.showFunctionSearch();
                nau.hideFunctionTitle();
                nau.showFunctionButton();
                break;
            // items is zeroed so the new search is not compared with the previous list's count. An
            // empty keyword is refused, and a valid one clears the list and loads page 1 with tag
            // "after", so a search with no results shows the no-data view.
            case R.id.function_btn:
                items = 0;
                searchKeyWord = keyWord.getText().toString().trim();
                //判断是否存在非法字符
                if (Filter.StringFilter(searchKeyWord)) {
                    ToastUtils.simpleToast(this, "请输入正确关键字");
                } else {
                    if (data == null || searchKeyWord.equals("")) {
                        if (searchKeyWord.equals("")) {
                            Toast.makeText(this, "抱歉，关键词不能为空", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        data.clear();
                        mCurrentPage = 1;
                        getData(mCurrentPage,searchKeyWord,"after");
                    }
                }
        }

    }
}
