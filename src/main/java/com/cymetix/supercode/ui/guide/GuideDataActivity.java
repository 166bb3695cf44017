/*
 * Shows a paged, searchable list of shopping guides fetched from a JSON service, with pull-down to
 * reload and pull-up to load the next page. getData builds the query, clears the shared data list
 * on page 1, appends parsed rows on success and lets setLoadingTips choose between a no-data view,
 * a "no more data" toast or stopping the loading view. onResume reloads from page 1 each time the
 * screen returns to the foreground. A long press asks for confirmation and DeleteDialog flips the
 * guide's status, then reloads the list; adding and changing status are gated by power codes read
 * at start-up.
 */
package com.cymetix.supercode.ui.guide;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.cymetix.supercode.MainActivity;
import com.cymetix.supercode.R;
import com.cymetix.supercode.adapter.GuideShoppingAdapter;
import com.cymetix.supercode.bean.GuideShoppingBean;
import com.cymetix.supercode.ui.BaseActivity;
import com.cymetix.supercode.utils.DialogUtil;
import com.cymetix.supercode.utils.DisplayUtil;
import com.cymetix.supercode.utils.Filter;
import com.cymetix.supercode.utils.JsonUtils;
import com.cymetix.supercode.utils.StringUtils;
import com.cymetix.supercode.utils.SysProperty;
import com.cymetix.supercode.utils.ToastUtils;
import com.cymetix.supercode.utils.activity.JumpUtils;
import com.cymetix.supercode.utils.activity.NavigationUtils;
import com.cymetix.supercode.widget.Common2BtnDialog;
import com.cymetix.supercode.widget.DeleteEditText;
import com.cymetix.supercode.widget.LoadingTips;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import org.json.JSONException;

/**
 * 导购列表
 */
public class GuideDataActivity extends BaseActivity
        implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    Common2BtnDialog dialog;
    JsonUtils utils;
    LoadingTips loadingTips;
    NavigationUtils nau;
    PullToRefreshListView mPullRefresh;
    DeleteEditText keyWord;
    ArrayList<GuideShoppingBean> data;
    GuideShoppingAdapter adapter;
    /**
     * Status of the row last long-pressed; DeleteDialog reads it when the confirm button is
     * clicked to decide which status to send.
     */
    String statusCode;
    /**
     * One-based page number of the last page requested.
     */
    int mCurrentPage = 1;
    /**
     * List size after the previous load, used by setLoadingTips to detect a page that added no
     * rows.
     */
    private int items;
    String searchKeyWord;
    /**
     * Power codes loaded in initView; checked before adding a guide or changing a guide's status.
     */
    private HashSet<String> set = new HashSet<>();

    private Boolean isFirst = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_list_v1);
        initView();
    }

    /**
     * 初始化导航
     */
    private void initNavigation() {
        // Sets up the title bar in its normal mode; the text button is hidden until onClick
        // switches to search mode.
        nau = new NavigationUtils();
        nau.initNavigation(this);
        nau.setTitle("导购列表");
        nau.setBackClickListener(this);
        nau.configFunctionImageAdd(R.mipmap.register_icon, this);
        nau.configFunctionSearchButton(this);
        nau.configFunctionImage(R.mipmap.search_icon_top, this);
        nau.setNextClickListener("取消", this);
        nau.hideFunctionButton();
    }

    private void initView() {
        loadingTips = new LoadingTips(this, "玩命加载中");
        utils = JsonUtils.getInstance();
        try {
            // The whole setup sits in one try, so a failure here skips the remaining steps.
            set = SysProperty.getInstance().getPowerCode(this, "PowerCode");
            //初始化nvaigation
            initNavigation();
            //初始化editText
            keyWord = (DeleteEditText) findViewById(R.id.keyWord);
            keyWord.setHint("请输入导购名、登录名");
            // Reads the field as it stands at start-up; the real keyword is read again when the
            // search button is pressed.
            searchKeyWord = keyWord.getText().toString().trim();
            //初始化pullRefreshListView
            mPullRefresh = (PullToRefreshListView) findViewById(R.id.mPullRefreshListView);
            // BOTH enables pull-down, which resets to page 1, and pull-up, which asks for the next
            // page.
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
                    getData(mCurrentPage, searchKeyWord, "after");
                }
            });
            mPullRefresh.setOnItemClickListener(this);
            mPullRefresh.setOnItemLongClickListener(this);
            data = new ArrayList<>();
            adapter = new GuideShoppingAdapter(data, this);
            // The list shows adapter.getAdapter(), and every later notifyDataSetChanged call goes
            // to that same object.
            mPullRefresh.setAdapter(adapter.getAdapter());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks the loading state after a successful load by comparing the new size with items.
     * Example: page 1 gives 20 rows, so items becomes 20; a pull-up to page 2 that returns nothing
     * leaves the size at 20, equal to items with mCurrentPage 2, so the "no more data" toast
     * shows.
     */
    final void setLoadingTips(String tag) {
        // The first empty result shows the no-data view once and returns without updating items.
        if (isFirst && data.size() == 0) {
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
            items = data.size();
        }
    }

    /**
     * 获取数据
     *
     * @param page       页数
     * @param searchWord 搜索关键字
     * @param tag        刷新模式
     */
    public void getData(final int page, String searchWord, final String tag) {
        try {
            // Page 1 starts a fresh list, so the old rows are cleared before the request rather
            // than after it.
            if (page == 1 && data != null) {
                data.clear();
                adapter.getAdapter().notifyDataSetChanged();
            }
            HashMap<String, String> rp = new HashMap<String, String>();
            rp.put("function", "GetGuideList");
            rp.put("token", SysProperty.getInstance().getToken(this));
            // Each request asks for 20 rows sorted on CreateTime; the keyword filters on the
            // server.
            rp.put("pageSize", "20");
            rp.put("pageNum", page + "");
            rp.put("orderType", "0");
            rp.put("orderField", "CreateTime");
            rp.put("keyWord", searchWord);
            rp.put("client", SysProperty.getInstance().getClient(DisplayUtil.getContext()));
            Log.v("rp", "rp" + rp);
            utils.get("http://interface.api-host.example/JsonDataService.ashx" + StringUtils.generateGetParams(rp), new JsonUtils.JsonCallBack() {

                @Override
                public void onPreExecute() {

                }

                @Override
                public void onFailure(IOException e) {
                    // Rolls the page back only when no newer request has changed mCurrentPage, so
                    // the next pull-up asks for the failed page again without undoing a reset to
                    // page 1.
                    if (tag.equals("after") && page > 1 && mCurrentPage == page)
                        mCurrentPage = page - 1;
                    mPullRefresh.onRefreshComplete();
                    loadingTips.loadingNetError();
                }

                @SuppressWarnings("unchecked")
                @Override
                public void onSuccess(org.json.JSONObject response) {
                    if (response == null) {
                        ToastUtils.simpleToast(GuideDataActivity.this, "网络异常！");
                        mPullRefresh.onRefreshComplete();
                        loadingTips.loadingStop();
                    } else {
                        // Any Result other than 200 is an error, and its Error text is shown as a
                        // toast.
                        if (response.optInt("Result") != 200) {
                            ToastUtils.simpleToast(GuideDataActivity.this, response.optString("Error"));
                            mPullRefresh.onRefreshComplete();
                            loadingTips.loadingStop();
                        } else {
                            try {
                                // Rows inside Data is parsed with fastjson into GuideShoppingBean
                                // objects and appended to the existing pages.
                                String json = response.getJSONObject("Data").getString("Rows");
                                data.addAll(JSON.parseArray(json, GuideShoppingBean.class));
                                adapter.getAdapter().notifyDataSetChanged();
                                mPullRefresh.onRefreshComplete();
                                setLoadingTips(tag);
                            } catch (JSONException e) {
                                e.printStackTrace();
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
        // Back navigation goes through JumpUtils.simpleBack with MainActivity as the target
        // instead of the default handling.
        JumpUtils.simpleBack(GuideDataActivity.this, MainActivity.class);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                onBackPressed();
                break;
            // The text button is the "cancel" button set in initNavigation; it restores the normal
            // title bar, clears the keyword and reloads the unfiltered list.
            case R.id.title_next:
                nau.showFunctionImage();
                nau.hideFunctionSearch();
                nau.showFunctionTitle();
                nau.hideFunctionButton();
                nau.showFunctionImageAdd();
                searchKeyWord = "";
                keyWord.setText("");
                mCurrentPage = 1;
                getData(mCurrentPage, "", "");
                break;
            // Switches the title bar into search mode; nothing is loaded until function_btn is
            // pressed.
            case R.id.function_enter:
                //将功能区域隐藏 将搜索区域显示
                nau.hideFunctionImage();
                nau.showFunctionSearch();
                nau.hideFunctionTitle();
                nau.showFunctionButton();
                nau.hideFunctionImageAdd();
                break;
            case R.id.function_btn:
                // Resets the previous size so a first search page is not mistaken for a page that
                // added no rows.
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
                        // The "after" tag makes an empty search result show the no-data view.
                        getData(mCurrentPage, searchKeyWord, "after");
                    }

                }
                break;
            case R.id.add_click:
                // Adding needs the GuideAdd power code; a null set is treated as no permission.
                if (set == null || !set.contains("GuideAdd")) {
                    ToastUtils.simpleToast(this, "您好，您没有添加导购的权限");
                } else {
                    Intent i = new Intent(GuideDataActivity.this, GuideAddActivity.class);
                    i.putExtra("type", "add");
                    JumpUtils.startActivity(GuideDataActivity.this, i, false, false);
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // Opens the class of the same simple name in the parent ui package, in edit mode, for
            // the tapped guide.
            Intent i = new Intent(GuideDataActivity.this, com.cymetix.supercode.ui.GuideDataActivity.class);
            i.putExtra("type", "edit");
            // Subtracts one to map the list position to an index in data; any exception, such as
            // an out-of-range index, is swallowed.
            i.putExtra("ID", data.get(position - 1).getUserID());
            i.putExtra("title", data.get(position - 1).getUserName());
            JumpUtils.startActivity(GuideDataActivity.this, i, false, false);
        } catch (Exception e) {
        }

    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Returns false without the GuideChangeStatus code, so the long press is not consumed; a
        // null set skips this check.
        if (set != null && !set.contains("GuideChangeStatus")) {//没权限
            ToastUtils.simpleToast(this, "您好，你没有导购的禁用和启用权限");
            return false;
        } else {

            try {
                final String id1 = data.get(position - 1).getUserID();
                statusCode = data.get(position - 1).getStatus();
                // Status "1" asks for confirmation to disable, any other value asks to enable;
                // DeleteDialog handles the confirm button.
                dialog = DialogUtil.getCommon2BtnDialog(this, "", statusCode.equals("1") ? "确定要禁用吗?" : "确定要启用吗?", "取消", "确认", null, new DeleteDialog(this, id1));
                dialog.setCancelable(false);
                dialog.show();
                return true;
            } catch (Exception e) {
            }
        }
        return true;
    }

    /**
     * Static nested handler for the confirm button; it keeps a reference to the activity so it can
     * read statusCode and reload the list.
     */
    static class DeleteDialog implements View.OnClickListener {
        final GuideDataActivity activity;
        private String id;

        public DeleteDialog(GuideDataActivity activity, String id) {
            this.activity = activity;
            this.id = id;
        }

        @Override
        public void onClick(View v) {
            try {
                // Hides the dialog before the request is sent.
                activity.dialog.hide();
                HashMap<String, String> rp = new HashMap<String, String>();
                rp.put("function", "GuideChangeStatus");
                rp.put("token", SysProperty.getInstance().getToken(activity));
                rp.put("id", id);
                // Sends the opposite status: "1" becomes "0", and any other value becomes "1".
                if (activity.statusCode.equals("1")) {
                    rp.put("status", "0");
                } else {
                    rp.put("status", "1");
                }
                rp.put("client", SysProperty.getInstance().getClient(DisplayUtil.getContext()));
                activity.utils.get("http://interface.api-host.example/JsonDataService.ashx" + StringUtils.generateGetParams(rp), new JsonUtils.JsonCallBack() {
                    @Override
                    public void onPreExecute() {
                    }

                    @Override
                    public void onFailure(IOException e) {
                    }

                    @SuppressWarnings("unchecked")
                    @Override
                    public void onSuccess(org.json.JSONObject response) {
                        if (response == null) {
                            ToastUtils.simpleToast(activity, "网络异常！");
                        } else if (response.optInt("Result") != 200) {
                            ToastUtils.simpleToast(activity, response.optString("Error"));
                        } else {
                                ToastUtils.simpleToast(activity, "成功");
                                // After a change, reloads page 1 with an empty keyword; the search
                                // text field itself is left unchanged.
                                activity.mCurrentPage = 1;
                                activity.getData(1, "", "after");
                        }

                    }
                });

            } catch (Exception e) {
            }
        }
    }
    @Override
    protected void onResume() {
        // Runs on every return to the foreground, for example after the add or edit screen, so the
        // list and the search state start again from page 1.
        data.clear();
        searchKeyWord="";
        // Setting isFirst again lets an empty first result show the no-data view.
        isFirst=true;
        mCurrentPage = 1;
        loadingTips.loadingStart();
        getData(mCurrentPage, searchKeyWord, "");
        super.onResume();
    }
}
