/*
 * Shows a paged list of member points-change records fetched as JSON from a remote service, with
 * an optional keyword search from the navigation bar. initView builds the views and adapter and
 * requests page 1. The registered OnPageLoadListener methods canLoadData and onPageChanging drive
 * further pages, while the search button restarts at page 1 with the typed keyword. Each
 * response's rows become CustomerBean objects appended to the adapter's shared customersList,
 * which the adapter renders row by row. The ProggressBarVisible flag, set in the request
 * callbacks, stops a new search from starting while a request is still running.
 */
package com.cymetix.supercode.ui.customerSystem;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cymetix.supercode.R;
import com.cymetix.supercode.bean.CustomerBean;
import com.cymetix.supercode.ui.BaseActivity;
import com.cymetix.supercode.utils.DisplayUtil;
import com.cymetix.supercode.utils.JsonUtils;
import com.cymetix.supercode.utils.StringUtils;
import com.cymetix.supercode.utils.SysProperty;
import com.cymetix.supercode.utils.ToastUtils;
import com.cymetix.supercode.utils.ViewHolder;
import com.cymetix.supercode.utils.activity.JumpUtils;
import com.cymetix.supercode.utils.activity.NavigationUtils;
import com.cymetix.supercode.widget.Common2BtnDialog;
import com.cymetix.supercode.widget.DeleteEditText;
import com.cymetix.supercode.widget.ListPageView;
import com.cymetix.supercode.widget.ListPageView.OnPageLoadListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class CustomerIntegralQueryActivity extends BaseActivity implements View.OnClickListener, OnPageLoadListener {
    ImageButton btnCustomerSearch;
    Common2BtnDialog dialog;
    DeleteEditText detcustomerAccount;
    TextAdapter CustomerListAdapter;
    NavigationUtils nau;
    static ListPageView lpvCustomer;
    /**
     * Keyword currently applied to the query, taken trimmed from the search box; an empty string
     * is sent as an empty keyWord parameter.
     */
    String CustomerName;
    /**
     * Total record count reported by the server in Data.Total; it stays 0 until the first
     * successful response, so canLoadData returns false before then.
     */
    int mDataCount;
    final int PAGE_SIZE = 20;
    /**
     * 1-based index of the last page requested; onPageChanging raises it before each request and a
     * new search resets it to 1.
     */
    int mCurrentPage = 1;
    LinearLayout layout;
    /**
     * True from onPreExecute until onSuccess or onFailure, so it marks a request in flight; the
     * search button checks it to avoid starting a second query.
     */
    boolean ProggressBarVisible = false;
    private JsonUtils utils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.customer_integral_query);
        initView();
    }

    /**
     * Navigation starts in title mode, with the search image shown and the cancel button hidden,
     * and onClick swaps these when search is opened or cancelled. This activity is the listener
     * for back, search and cancel.
     */
    private void initNav() {
        nau = new NavigationUtils();
        nau.initNavigation(this);
        nau.setTitle("会员积分记录");
        nau.setBackClickListener(this);
        nau.configFunctionSearchButton(this);
        nau.configFunctionImage(R.drawable.searchicon, this);
        nau.setNextClickListener("取消", this);
        nau.hideFunctionButton();
    }

    private void initView() {
        try {
            // utils and the adapter must exist before getData runs, because getData sends through
            // utils and its callbacks fill the adapter's list.
            utils = JsonUtils.getInstance();
            initNav();
            layout = (LinearLayout) findViewById(R.id.emptyLayout);
            lpvCustomer = (ListPageView) findViewById(R.id.lpv_customer);
            detcustomerAccount = (DeleteEditText) findViewById(R.id.det_customer_account);
            CustomerName = detcustomerAccount.getText().toString().trim();
            CustomerListAdapter = new TextAdapter(this);
            // The first load always sends an empty keyword, whatever the box holds.
            getData(PAGE_SIZE, mCurrentPage, "");
            lpvCustomer.setOnPageLoadListener(this);
            lpvCustomer.setLoadMessage("加载中...");
            lpvCustomer.setAdapter(CustomerListAdapter);
        } catch (Exception ex) {
            Log.v("StoresManagerActivity", ex.getMessage());
        }

    }

    @Override
    public boolean canLoadData() {
        // More pages exist while the total exceeds the rows covered so far; e.g. Total 45: at page
        // 2, 40 rows are covered, so loading goes on; at page 3, 60 are covered, so it stops.
        return mDataCount > mCurrentPage * PAGE_SIZE ? true : false;
    }

    /**
     * Requests one page and appends its rows to the adapter's list. Page 1 clears the list first,
     * both here and again in onPreExecute, so a new query shows no stale rows. The result arrives
     * in the callbacks rather than as a return value, and an exception while building the request
     * is only printed.
     */
    public void getData(final int PageSize, final int PageIndex, final String CustomerName) {
        try {
            if (PageIndex == 1 && CustomerListAdapter != null && CustomerListAdapter.customersList != null) {
                CustomerListAdapter.customersList.clear();
            }
            HashMap<String, String> params = new HashMap<>();
            params.put("function", "getCustomerIntegralList");
            params.put("token", SysProperty.getInstance().getToken(this));
            params.put("pageSize", PageSize + "");
            params.put("pageNum", PageIndex + "");
            params.put("orderType", "0");
            params.put("orderField", "CreateTime");
            params.put("keyWord", CustomerName);
            params.put("client", SysProperty.getInstance().getClient(DisplayUtil.getContext()));
            // The parameters are encoded into a GET query string on the service URL; rows are
            // sorted by CreateTime with orderType 0.
            utils.get("http://interface.example/JsonDataService.ashx" + StringUtils.generateGetParams(params), new JsonUtils.JsonCallBack() {
                @Override
                public void onSuccess(JSONObject jsonObject) {
                    // The request has finished, so a new search may start
                    lpvCustomer.setProgressBarVisible(false);
                    ProggressBarVisible = false;
                    Log.v("data", "data" + jsonObject);
                    // A null object is treated as a network error: a toast is shown and the list
                    // is left as it was.
                    if (jsonObject == null) {
                        ToastUtils.simpleToast(CustomerIntegralQueryActivity.this, "网络异常！");
                        return;
                    }
                    // Any Result other than 200 shows the server's Error text and adds no rows.
                    if (jsonObject.optInt("Result") != 200) {
                        ToastUtils.simpleToast(CustomerIntegralQueryActivity.this, jsonObject.optString("Error"));
                        return;
                    }
                    JSONObject dataContent = jsonObject.optJSONObject("Data");
                    // Total drives canLoadData and the last-page toast in onPageChanging.
                    mDataCount = dataContent.optInt("Total");
                    JSONArray listsData = dataContent.optJSONArray("Rows");
                    for (int i = 0; i < listsData.length(); i++) {
                        CustomerBean customer = new CustomerBean();
                        JSONObject itemData = listsData.optJSONObject(i);
                        customer.setIntergralcode(itemData.optString("IntegralCode"));
                        customer.setSourceName(itemData.optString("SourceName"));
                        customer.setPhone(itemData.optString("CustomerPhone"));
                        customer.setCustomerName(itemData.optString("CustomerName"));
                        customer.setCreateTime(itemData.optString("CreateTime"));
                        customer.setIntergralValue(itemData.optString("ChangeValue"));
                        customer.setOrgName(itemData.optString("CustomerOrgName"));
                        customer.setCauseName(itemData.optString("CauseName"));
                        // A row already in the list, as judged by CustomerBean's equals, is not
                        // added again, so a repeated page does not duplicate entries.
                        if (!CustomerListAdapter.customersList.contains(customer)) {
                            CustomerListAdapter.customersList.add(customer);
                        }
                    }
                    CustomerListAdapter.notifyDataSetChanged();
                    // The empty-state layout is shown only when no rows remain after this page,
                    // e.g. a search that matches nothing.
                    if (CustomerListAdapter.customersList.size() == 0) {
                        layout.setVisibility(View.VISIBLE);
                    } else {
                        layout.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onPreExecute() {

                    lpvCustomer.setProgressBarVisible(true);
                    if (PageIndex == 1 && CustomerListAdapter != null && CustomerListAdapter.customersList != null) {
                        CustomerListAdapter.customersList.clear();
                    }
                    ProggressBarVisible = true;
                }

                @Override
                public void onFailure(IOException e) {
                    // On a transport failure the flag is cleared so searching works again, but no
                    // message is shown and the list keeps what it had.
                    lpvCustomer.setProgressBarVisible(false);
                    ProggressBarVisible = false;
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        JumpUtils.simpleBack(this);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.iv_back) {
            onBackPressed();

        } else if (i == R.id.iv_search) {
            // Opening search hides the title and search image and shows the search field and
            // cancel button; bn_cancel reverses each of these four changes.
            nau.hideFunctionImage();
            nau.showFunctionSearch();
            nau.hideFunctionTitle();
            nau.showFunctionButton();

        } else if (i == R.id.bn_cancel) {
            nau.showFunctionImage();
            nau.hideFunctionSearch();
            nau.showFunctionTitle();
            nau.hideFunctionButton();

        } else if (i == R.id.ibtn_customer_search) {
            CustomerName = detcustomerAccount.getText().toString().trim();
            // The list is cleared at once, even when a request is still running; in that case the
            // click starts no new request.
            if (CustomerListAdapter != null && CustomerListAdapter.customersList != null) {
                CustomerListAdapter.customersList.clear();
                CustomerListAdapter.notifyDataSetChanged();
            }
            if (ProggressBarVisible) {
                Log.v("ProggressBarVisible", "ProggressBarVisible" + ProggressBarVisible);
            } else {
                // A new search always restarts at page 1, so both branches below send page 1 with
                // the current keyword.
                mCurrentPage = 1;
                if (CustomerName.equals("")) {
                    getData(PAGE_SIZE, 1, CustomerName);
                } else {
                    getData(PAGE_SIZE, mCurrentPage, CustomerName);
                }
            }

        }
    }

    @Override
    public void onPageChanging(int visibleItemCount, int totalItemCount) {
        // The counter is raised before the request, so after the initial load the pages sent are
        // 2, 3 and so on.
        mCurrentPage++;
        if (CustomerName.equals("")) {
            getData(PAGE_SIZE, mCurrentPage, "");
        } else {
            getData(PAGE_SIZE, mCurrentPage, CustomerName);
        }
        // mDataCount / PAGE_SIZE is integer division before ceil; e.g. Total 45 gives 2 + 1 = 3,
        // so the toast appears once the counter passes 3. The request above is still sent in that
        // case.
        if (mCurrentPage > Math.ceil(mDataCount / PAGE_SIZE) + 1) {

            ToastUtils.simpleToast(CustomerIntegralQueryActivity.this, "已经到了最后一页");
        }
        Log.v("mDataCount", "mDataCount" + mDataCount);
    }

    /**
     * Adapter over the public customersList, which getData and onClick change directly before
     * calling notifyDataSetChanged.
     */
    public class TextAdapter extends BaseAdapter {
        public ArrayList<CustomerBean> customersList = new ArrayList<CustomerBean>();
        private Context ctx;

        public TextAdapter(Context ctx) {
            this.ctx = ctx;
        }

        @Override
        public int getCount() {
            // A null list counts as empty, which setDataList could cause by being passed null.
            return customersList == null ? 0 : customersList.size();
        }

        @Override
        public Object getItem(int position) {
            return customersList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Positions serve as item IDs, so an ID follows the row slot, not the record.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row view is reused and a new one is inflated only when none is offered;
            // every field is rewritten below, so no text from an earlier row remains.
            if (convertView == null) {
                convertView = LayoutInflater.from(ctx).inflate(R.layout.integral_query_item, null);
            }
            TextView customerName = ViewHolder.get(convertView, R.id.tv_customer_name);
            TextView phone = ViewHolder.get(convertView, R.id.tv_customer_phoneaccount);
            TextView orgName = ViewHolder.get(convertView, R.id.tv_customer_orname);
            TextView integralcode = ViewHolder.get(convertView, R.id.tv_integral_code);
            TextView IntegralValue = ViewHolder.get(convertView, R.id.tv_integral_value);
            TextView sourceName = ViewHolder.get(convertView, R.id.tv_source_name);
            TextView causeName = ViewHolder.get(convertView, R.id.tv_cause_name);
            TextView CreateTime = ViewHolder.get(convertView, R.id.tv_CreateTime);

            CustomerBean customerBean = customersList.get(position);
            customerName.setText(customerBean.getCustomerName());
            phone.setText(customerBean.getPhone());
            orgName.setText(customerBean.getOrgName());
            integralcode.setText(customerBean.getIntergralcode());
            IntegralValue.setText(customerBean.getIntergralValue());
            sourceName.setText(customerBean.getSourceName());
            causeName.setText(customerBean.getCauseName());
            CreateTime.setText(customerBean.getCreateTime());
            return convertView;
        }

        /**
         * Stores the caller's list reference rather than a copy, so later changes to either list
         * are shared.
         */
        public void setDataList(ArrayList<CustomerBean> Customerlist) {
            this.customersList = Customerlist;
            notifyDataSetChanged();
        }

    }

}
