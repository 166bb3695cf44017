/*
 * Lets the user pick an organization from a paged, searchable server list and hands the choice
 * back to the screen that opened it. The intent extra "type" picks which organization types are
 * requested and, for deliveries, a status filter. Pull-down, pull-up and search text all go
 * through getData, which appends the server rows to the shared data list behind the adapter. A
 * request counter makes sure only the newest response is applied. Tapping a row writes its name
 * and ID into static fields of the calling screen chosen by the type, then goes back.
 */
package com.cymetix.supercode.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.cymetix.supercode.R;
import com.cymetix.supercode.adapter.OrgListAdapter;
import com.cymetix.supercode.bean.OrgListBean;
import com.cymetix.supercode.ui.LogisticsSystem.DeliverGoodsActivity;
import com.cymetix.supercode.ui.guide.GuideAddActivity;
import com.cymetix.supercode.ui.guide.GuideManagerActivity;
import com.cymetix.supercode.utils.DisplayUtil;
import com.cymetix.supercode.utils.JsonUtils;
import com.cymetix.supercode.utils.JsonUtils.JsonCallBack;
import com.cymetix.supercode.utils.StringUtils;
import com.cymetix.supercode.utils.SysProperty;
import com.cymetix.supercode.utils.ToastUtils;
import com.cymetix.supercode.utils.activity.JumpUtils;
import com.cymetix.supercode.utils.activity.NavigationUtils;
import com.cymetix.supercode.widget.DeleteEditText;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择机构
 * 
 */
public class OrgListActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, TextWatcher {
	PullToRefreshListView mPullRefresh;
    
	/**
	 * Set to "1" only for the delivergoods type; getData adds it to the request only when it
	 * equals "1".
	 */
	String status;
    public DeleteEditText orgSearch;
    /**页面类型*/
    private String mType;
    
    /**
     * Comma-separated organization types sent as orgType; left null when the type matches none of
     * the branches below.
     */
    private String mOrgType;
	private NavigationUtils nau;
	/**
	 * One-based page number: pull-down and a non-empty search reset it to 1, and pull-up
	 * increments it.
	 */
	int mCurrentPage = 1;
	// 适配器
	OrgListAdapter adapter;
	ArrayList<OrgListBean> data;
	private JsonUtils utils;
	/**
	 * Row count recorded by the last setTips call; a pull-up that leaves the count unchanged means
	 * the server had no more rows.
	 */
	private int items;//上次展示的数据条数
	/**
	 * Each getData call increments this, and its callback keeps its own copy so that responses
	 * from superseded requests can be ignored.
	 */
	private int mRequestSeq;//最近一次请求的序号
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.activity_org_list_v1);
        initView();
    }
    
    private void initView(){
    	try {
    		mType=getIntent().getStringExtra("type");
    		if(mType.equals("guide")){
    			mOrgType="4,10";
    		}else if(mType.equals("stores")){
    			mOrgType="1,2,3";  			
            }else if(mType.equals("guidemanager")){
    			mOrgType="4,10";
    		}else if(mType.equals("storeDataManager")){
    			mOrgType="1,2,3";
            }else if(mType.equals("storeDataManager1")){
    			mOrgType="4";
            }
    		else if(mType.equals("delivergoods")){
    			mOrgType="3,4";
    			status="1";

    		}

    		utils=JsonUtils.getInstance();
    		initNavigation();
    		orgSearch=(DeleteEditText)findViewById(R.id.cet_orgname);
    		orgSearch.addTextChangedListener(this);
    		mPullRefresh = (PullToRefreshListView) findViewById(R.id.shop_scanlist);
    		// BOTH enables pull-down to reload page 1 and pull-up to load the next page.
    		mPullRefresh.setMode(Mode.BOTH);
    		mPullRefresh.setOnRefreshListener(new OnRefreshListener2<ListView>() {

    			@Override
    			public void onPullDownToRefresh(
    					PullToRefreshBase<ListView> refreshView) {
    				mCurrentPage = 1;
                    getData(mCurrentPage, "",status);
    			}

    			@Override
    			public void onPullUpToRefresh(
    					PullToRefreshBase<ListView> refreshView) {
    				mCurrentPage++;
    				// Clearing the search box here does not trigger a second fetch, because
    				// mCurrentPage is already above 1 when afterTextChanged sees the empty text.
    				orgSearch.setText("");
    				getData(mCurrentPage, "",status);
    				setTips();
    			}
    		});
    		mPullRefresh.setOnItemClickListener(this);
    		data = new ArrayList<OrgListBean>();
    		adapter = new OrgListAdapter(data, this);
    		mPullRefresh.setAdapter(adapter.getAdapter());
    		// Starts the first load through the refresh listener, so onCreate needs no separate
    		// fetch.
    		mPullRefresh.autoRefresh();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
    }

   
    

    
    /**
     * Example: 20 rows shown, then a pull-up on page 2 still leaves 20 rows, so the "no more data"
     * toast appears. An empty list returns early without updating items.
     */
    final void setTips() {
        if(data.size()==0){
            return ;
        }else if(data.size()==items && mCurrentPage!=1){
            Toast.makeText(this, "亲,没有更多的数据了!", Toast.LENGTH_SHORT).show();
        }
        items=data.size();
    }
    
	/**
     * 初始化导航栏
     */
    private void initNavigation() {
    	nau=new NavigationUtils();
    	nau.initNavigation(this);
    	nau.setTitle("机构列表");
    	nau.setBackClickListener(this);
	}
    

	

	@Override
	public void afterTextChanged(Editable s) {
		String str = orgSearch.getText().toString().trim();
        
        // A non-empty keyword restarts at page 1 with the filter applied. Empty text reloads the
        // unfiltered list only while on page 1, so emptying the box after paging does not throw
        // away the loaded pages.
        if(str!=null && !str.equals("")){
            if(data!=null){
                data.clear();  
            }
            mCurrentPage=1;
            getData(mCurrentPage, str,status);
        }else{
            if(mCurrentPage==1 && str.equals("")){
                mCurrentPage=1;
                getData(mCurrentPage, str,status);
            }
        }
		
	}

	/**
	 * @param searchString 搜索的关键字
	 */
	public void getData(int pageNum,String searchString,String status) {
		try {
			final int seq = ++mRequestSeq;
	        // Page 1 replaces the list instead of appending to it, and the adapter is refreshed at
	        // once so old rows disappear before the response arrives.
	        if(pageNum==1 &&data!=null){
	            data.clear();
	            adapter.getAdapter().notifyDataSetChanged();
	        }
			HashMap<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("function", "GetOrgList");
			paramsMap.put("token",SysProperty.getInstance().getToken(this));
			paramsMap.put("client",
			        SysProperty.getInstance().getClient(DisplayUtil.getContext()));
			paramsMap.put("pageSize", "20");
			paramsMap.put("pageNum", pageNum + "");
			paramsMap.put("orgType",mOrgType);
			paramsMap.put("orderType", "1");
			paramsMap.put("orderField", "CreateTime");
			paramsMap.put("keyWord", searchString);
			// Any other value, including null or the empty string set in onDestroy, sends no
			// status parameter.
			if("1".equals(status)){
                paramsMap.put("status", status);
            }
			String params = StringUtils.generateGetParams(paramsMap);
			utils.get("http://api.service.example/JsonDataService.ashx" + params,new JsonCallBack() {
						@Override
						public void onSuccess(JSONObject jsonObject) {
							// Example: typing "a" then "ab" sends seq 1 and then seq 2, and if the
							// response for "a" arrives last it is dropped here.
							if (seq != mRequestSeq) {
								return;
							}
							if (jsonObject == null) {
							    ToastUtils.simpleToast(OrgListActivity.this, "网络异常！");
								return;
							}

							// 200 is treated as success; any other code shows the server's Error
							// text instead.
							int result = jsonObject
									.optInt("Result");
							if (result == 200) {
							    try {
	                                JSONObject object=jsonObject.getJSONObject("Data");
	                                String order=object.getString("Rows");
	                                // Rows holds a JSON array that fastjson maps to OrgListBean
	                                // objects, which are appended to the rows of earlier pages.
	                                data.addAll(JSON.parseArray(order, OrgListBean.class));
	                                adapter.getAdapter().notifyDataSetChanged();
	                                mPullRefresh.onRefreshComplete();
	                            } catch (JSONException e) {
	                             
	                                e.printStackTrace();
	                            }
							}else{
						          ToastUtils.simpleToast(OrgListActivity.this, jsonObject.optString("Error").toString());
							}
						}

						@Override
						public void onPreExecute() {

						}

						@Override
						public void onFailure(IOException e) {
							mPullRefresh.onRefreshComplete();
							ToastUtils.simpleToast(OrgListActivity.this, "网络异常！");
						}

					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 输入的字符改变的时候调用
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	/**
	 * 输入字符之前
	 */
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onBackPressed() {
		JumpUtils.simpleBack(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_back:
			onBackPressed();
			break;
			
		default:
			break;
		}
	}
	
	@Override
	protected void onDestroy() {
		status="";
	    super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if(mType.equals("guide")){
			// Rows are looked up with position-1, so the first data row is expected at list
			// position 1. The calling screen reads tvOrgName and mOrgID after this screen closes.
			GuideAddActivity.tvOrgName.setText(data.get(position-1).getOrgName());
			GuideAddActivity.mOrgID=data.get(position-1).getOrgID();
		}else if(mType.equals("stores")){
			StoresAddActivity.door_parentOrg.setText(data.get(position-1).getOrgName());
			StoresAddActivity.fParentOrgID=data.get(position-1).getOrgID();
		}else if(mType.equals("storeDataManager") || mType.equals("storeDataManager1")){ 
			// Both store data manager variants fill the same fields; they differ only in the
			// orgType they request.
			StoreDatamanager.door_parentOrg.setText(data.get(position-1).getOrgName());
			StoreDatamanager.fParentOrgID=data.get(position-1).getOrgID();
		}else if(mType.equals("guidemanager")){
			GuideManagerActivity.tvOrgName.setText(data.get(position-1).getOrgName());
			GuideManagerActivity.mOrgID=data.get(position-1).getOrgID();
		}else if(mType.equals("delivergoods")){
			DeliverGoodsActivity.Receiving_party_Deliver.setText(data.get(position-1).getOrgName());//收货方机构名
			DeliverGoodsActivity.OrgID=data.get(position-1).getOrgID();
		}
		
		// Leaving right after the selection returns the user to the screen whose static fields
		// were just filled.
		onBackPressed();
	}
}
