/*
 * Shows a paged list of notification messages fetched as JSON, and lets the user open, mark as
 * read or delete them. onViewCreated wires the XListView to a TextAdapter whose list the fragment
 * fills directly, then calls onRefresh, which waits two seconds and loads page 1 through getData.
 * getData turns each returned row into a MessageBean, appends it to the adapter's list and
 * switches between the list and the empty-state layout. Load-more, refresh and delete all go back
 * through getData, sharing mCurrentPage and mTotalCount, so every view field must be assigned in
 * onViewCreated before any of these callbacks run.
 */
package com.cymetix.supercode.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cymetix.supercode.R;
import com.cymetix.supercode.bean.MessageBean;
import com.cymetix.supercode.ui.OrderDetailActivity;
import com.cymetix.supercode.utils.DialogUtil;
import com.cymetix.supercode.utils.DisplayUtil;
import com.cymetix.supercode.utils.JsonUtils;
import com.cymetix.supercode.utils.StringUtils;
import com.cymetix.supercode.utils.SysProperty;
import com.cymetix.supercode.utils.ToastUtils;
import com.cymetix.supercode.utils.ViewHolder;
import com.cymetix.supercode.utils.activity.JumpUtils;
import com.cymetix.supercode.widget.Common2BtnDialog;
import com.cymetix.supercode.widget.view.XListView;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息通知
 */
public class MessageFragment extends BaseFragment implements AdapterView.OnItemClickListener,AdapterView.OnItemLongClickListener,XListView.IXListViewListener{
	/**
	 * Hosting activity, assigned in onViewCreated and used for token lookup, toasts, dialogs and
	 * launching the detail screen.
	 */
	Context mContext;
	TextAdapter noticeListAdapter;
	private Handler mHandler;
	Common2BtnDialog mDialog;
	private XListView mListView;
	private RelativeLayout layout;
	private TextView tvHintView;
	JsonUtils utils;
	/**
	 * Server-reported "Total" from the last successful page; onLoadMore compares it with the
	 * loaded row count to decide whether another page exists.
	 */
	int mTotalCount = 0;
	/**
	 * Last page number requested; starts at 1, is incremented by onLoadMore, reset to 1 by refresh
	 * and delete, and stepped back by a failed later-page request.
	 */
	int mCurrentPage = 1;
	/**
	 * Handed to the adapter in onViewCreated, so this field and the adapter's noticeList are the
	 * same list until setDataList is called again.
	 */
	private ArrayList<MessageBean> noticeList;
	
	
	/**
	 * Codes are compared with the integer parsed from a message's Params "Status", and getView's
	 * switch maps each one to its label.
	 */
	private final int STATE_DEALCLOSE =-1;//: 交易关闭
	private  final int STATE_ABNORMALSTATUS = 0;//: 异常状态
	private  final int STATE_WATTINGPAY =1;//: 待付款
	private  final int STATE_WATTINGSEND=2;//: 待发货
	private  final int STATE_SENDED=3;//: 已发货
	private  final int STATE_RECVERED=4;//: 已收货
	private  final int STATE_DONE=5;//: 已完成
	private  final int STATE_BACK=6;//: 退货
	private  final int STATE_BACKED=7;//: 退货完成
	private  final int STATE_CHANGE=8;//: 换货
	private  final int STATE_CHANGED=9;//: 换货完成
	
	/**
	 * Runs right after getData is issued from the delayed runnables, not from the response
	 * callback, so the spinners stop independently of the request's outcome.
	 */
	final void onLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mListView.setRefreshTime("刚刚");
	}
	
	//请求数据为空时，设置图片
	final void setNoDataImg()
	{
		// List and empty-state layout are kept mutually exclusive; the list's visibility is
		// derived from the layout's on the line below.
		if(noticeListAdapter.noticeList.size() == 0){
			layout.setVisibility(View.VISIBLE);
		}else{
			layout.setVisibility(View.GONE);
		}
		mListView.setVisibility(layout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
	}
	void getData(final int pageNum) {
		try{
			// Page 1 means a fresh load, so existing rows are dropped first; higher pages append
			// to what is already shown.
			if(pageNum == 1){
				if(noticeListAdapter!=null){
					if(noticeListAdapter.noticeList!=null){
						noticeListAdapter.noticeList.clear();
					}
				}
			}
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("function", "GetMessageList");
			params.put("token", SysProperty.getInstance().getToken(mContext));
			// With a page size of 20 and Total 45, load-more fetches page 2 (20 < 45) and page 3
			// (40 < 45), then stops once 45 rows are loaded.
			params.put("pageSize", "20");
			params.put("pageNum", pageNum + "");
			params.put("client", SysProperty.getInstance().getClient(DisplayUtil.getContext()));
			String url = "http://api.service.example/JsonDataService.ashx" + StringUtils.generateGetParams(params);
	
			utils.get(url, new  JsonUtils.JsonCallBack() {
			
					@Override
					public void onSuccess(JSONObject object) {
						if (object == null) {
							ToastUtils.simpleToast(mContext, "网络异常！");
						} else {
							int code = object.optInt("Result");
	
							// Only Result 200 touches the list; any other code leaves the rows and
							// the empty view as they were, without a redraw.
							if (code == 200) {
								JSONObject dataObject = object.optJSONObject("Data");
								mTotalCount = dataObject.optInt("Total");
	
								JSONArray jr = dataObject.optJSONArray("Rows");
								for (int i = 0; i < jr.length(); i++) {
	
									MessageBean noticeBean = new MessageBean();
	
									JSONObject jo = jr.optJSONObject(i);
	
									noticeBean.setID(jo.optString("MessageID"));
									noticeBean.setOrderID(jo.optString("OrderID"));
									noticeBean.setNoticeType(jo.optString("Type"));
									String conent =jo.optString("Content");
									// Text longer than 12 characters is cut to its first 12 plus
									// "..."; text of exactly 12 characters is kept whole.
									if(conent.length()>12){
										conent = conent.substring(0, 12)+"...";
									}
									noticeBean.setContent(conent);
									String dateTime = jo.optString("CreateTime");
									// The current time is formatted and re-parsed with the same
									// pattern, so both sides of the day comparison are read
									// through identical Date fields.
									SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss",Locale.CHINA);
									String currentday = sdf.format(new Date());
									try {

										// Year, month and day are compared as strings built from
										// the Date getters. A message from today shows
										// hour:minute, for example 14:00 when minute 0 is padded
										// to "00". Any other day shows month and day, for example
										// 3月7日.
										String dateYear = ""+sdf.parse(dateTime).getYear();
										String dateMonth = ""+(sdf.parse(dateTime).getMonth()+1);
										String dateDay = ""+sdf.parse(dateTime).getDate();
										
										// 当天的消息只显示时间，否则显示月日
										if(dateYear.equals(""+sdf.parse(currentday).getYear())&&
												dateMonth.equals(""+(sdf.parse(currentday).getMonth()+1))&&
												dateDay.equals(""+sdf.parse(currentday).getDate())){
											String dateHour = ""+sdf.parse(dateTime).getHours();
											String dateminute = ""+sdf.parse(dateTime).getMinutes();
											if(dateminute.equals("0")){
												dateminute="00";
											}
											dateTime = dateHour+":"+dateminute;
										}else{
											 dateMonth = ""+(sdf.parse(dateTime).getMonth()+1);
											 dateDay = ""+sdf.parse(dateTime).getDate(); 
											dateTime = dateMonth+"月"+dateDay+"日";
										}
									
									} catch (ParseException e) {
										e.printStackTrace();
									}
								
									noticeBean.setNoticeTime(dateTime);
									noticeBean.setStatus(jo.optString("Status"));
								// Params holds a nested JSON string. Its OrderID replaces the
								// top-level one set above, and its Status becomes the content
								// status used for the label. If Params is missing or not valid
								// JSON, the exception is caught, the top-level OrderID stays, and
								// the content status is left unset.
								try {
									String para = jo.optString("Params");
									JSONObject paramsObject = new JSONObject(para);
								
									noticeBean.setOrderID(paramsObject.getString("OrderID"));
									noticeBean.setContentStatus(paramsObject.getString("Status"));
								} catch (JSONException e) {
									e.printStackTrace();
								}

									// Duplicates are skipped according to MessageBean's equals, so
									// reloading a page whose rows are already present adds
									// nothing.
									if (!noticeListAdapter.noticeList
											.contains(noticeBean)) {
										noticeListAdapter.noticeList
												.add(noticeBean);
									}
								}
								// A single redraw after the whole page is parsed, followed by the
								// empty-view check.
								noticeListAdapter.notifyDataSetChanged();
								setNoDataImg();
							}
						}
					}
					@Override
					public void onFailure(IOException e) {
						// When a later page fails and is still the current one, the counter steps
						// back, so the next load-more asks for the same page again; page 1 is
						// never rolled back.
						if (pageNum > 1 && mCurrentPage == pageNum)
							mCurrentPage = pageNum - 1;
					}
					@Override
					public void onPreExecute() {
					}
				});
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.ac_extensionmessage, null);
		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try{
			
			// The tapped row's text turns gray at once, whether or not the read request succeeds.
			MessageBean noticeBean = noticeListAdapter.noticeList.get(position);
			if(noticeBean!=null){
				
				TextView messageTextView = (TextView) view.findViewById(R.id.message_content);
				messageTextView.setTextColor(Color.GRAY);
				// A readMessage request is sent only when Status is "1", using the order ID as its
				// id. The response matters only for a toast when it is null.
				if(noticeBean.getStatus().equals("1")){
					HashMap<String, String> params = new HashMap<String, String>();
					params.put("function", "readMessage");
					params.put("token", SysProperty.getInstance().getToken(mContext));
					params.put("id", noticeBean.getOrderID());
					params.put("client", SysProperty.getInstance().getClient(DisplayUtil.getContext()));
					String url = "http://api.service.example/JsonDataService.ashx" + StringUtils.generateGetParams(params);
			
					utils.get(url, new  JsonUtils.JsonCallBack() {
					
							@Override
							public void onSuccess(JSONObject object) {
								if (object == null) {
									ToastUtils.simpleToast(mContext, "网络异常！");
								}
							}
							@Override
							public void onFailure(IOException e) {
							}
							@Override
							public void onPreExecute() {
							}
						});
				}
				
				//类型为订单
				if(noticeBean.getNoticeType().equals("1")){
					
					// Type "1" messages open OrderDetailActivity with a page address built from
					// the token and order ID; the order ID is also passed separately as "id".
					String url = "http://wap.service.example/OrderDetail.aspx?token="+SysProperty.getInstance().getToken(mContext);
					url = url+"&ID="+noticeBean.getOrderID();
					
					Intent intent = new Intent();
					intent.setClass(mContext, OrderDetailActivity.class);
					intent.putExtra("url", url);
					intent.putExtra("id", noticeBean.getOrderID());
					JumpUtils.startActivity(getActivity(), intent, false, false);
				}
			}
		}catch(Exception e){
            e.printStackTrace();
            Log.i("Fragment_information", e.getMessage());
		}
	}
	
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int index,
			long id) {
		try{
			MessageBean noticeBean = noticeListAdapter.noticeList.get(index);
			if(noticeBean!=null){
				
				// The confirm button gets a deleteDialog bound to this message's ID, and the
				// cancel listener is null.
				mDialog = DialogUtil.getCommon2BtnDialog(
						mContext,
						"",
						"确定要删除本条通知?",
						"取消",
						"确认",
						null, new deleteDialog(noticeBean.getID()));
				mDialog.setCancelable(false);
				mDialog.show();
			}
		}catch(Exception e){
            e.printStackTrace();
            Log.i("Fragment_information", e.getMessage());
		}
		// Returning true consumes the long press, so the list does not also deliver an item click
		// for it.
		return true;
	}
	
	/**
	 * Binds each MessageBean to an item row; its public noticeList is read and modified directly
	 * by the fragment.
	 */
	class TextAdapter extends BaseAdapter {

		private Context ctx;
		public ArrayList<MessageBean> noticeList = new ArrayList<MessageBean>();

		public TextAdapter(Context ctx) {
			this.ctx = ctx;
		}

		@Override
		public int getCount() {
			return (noticeList == null) ? 0 : noticeList.size();
		}

		@Override
		public Object getItem(int position) {
			return noticeList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row position is used as the id, so ids change whenever rows are inserted or
			// removed.
			return position;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// A row layout is inflated only when there is no recycled view to reuse.
			if (convertView == null) {
				convertView = LayoutInflater.from(ctx).inflate(
						R.layout.item_extensionmessage, null);
			}
			TextView message_content = ViewHolder.get(convertView,
					R.id.message_content);
			TextView message_time = ViewHolder.get(convertView,
					R.id.message_time);
			TextView message_type = ViewHolder.get(convertView,
					R.id.message_type);
			MessageBean noticeBean = noticeList.get(position);

			message_content.setText(noticeBean.getContent());
			message_time.setText(noticeBean.getNoticeTime());
			// A missing content status counts as 0 and shows the STATE_ABNORMALSTATUS label. A
			// value with no matching case leaves whatever text the reused row already had.
			int status = noticeBean.getContentStatus()==null?0:Integer.parseInt(noticeBean.getContentStatus());
			switch (status) {
	
			case STATE_CHANGE:
				message_type.setText("换货");
				break;
			case STATE_CHANGED:
				message_type.setText("换货完成");
				break;
	
			case STATE_DONE:
				message_type.setText("已完成");
				break;
	
			case STATE_DEALCLOSE:
				message_type.setText("交易关闭");
				break;
			case STATE_BACK:
				message_type.setText("退货");
				break;
			case STATE_BACKED:
				message_type.setText("退货完成");
				break;
	
			case STATE_ABNORMALSTATUS:
				message_type.setText("异常状态");
				break;
	
			case STATE_RECVERED:
				message_type.setText("已收货");
				break;
	
			case STATE_SENDED:
				message_type.setText("已发货");
				break;
	
			case STATE_WATTINGSEND:
				message_type.setText("待发货");
				break;
	
			case STATE_WATTINGPAY:
				message_type.setText("待付款");
				break;
	
			}
	
			// Only Status "2" sets the gray colour here; no branch sets any other colour.
			if(noticeBean.getStatus().equals("2")){
				message_content.setTextColor(Color.GRAY);
			}
	
			return convertView;
		}
	
		/**
		 * Swaps the list reference, so getData afterwards writes into whichever list the adapter
		 * holds.
		 */
		public void setDataList(ArrayList<MessageBean> list) {
			this.noticeList = list;
			this.notifyDataSetChanged();
		}
	}

	/**
	 * Click handler for the delete confirmation, holding one message ID. It hides the dialog and
	 * sends deleteMessage, then toasts the outcome on each success callback and reloads page 1
	 * regardless of the result.
	 */
	class deleteDialog implements View.OnClickListener{

		private String id;
		public deleteDialog(String id) {
			this.id = id;
		}
		
		@Override
		public void onClick(View v) {
			mDialog.hide();
	
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("function", "deleteMessage");
			params.put("token", SysProperty.getInstance().getToken(mContext));
			params.put("id", id);
			params.put("client", SysProperty.getInstance().getClient(DisplayUtil.getContext()));
			String url = "http://api.service.example/JsonDataService.ashx" + StringUtils.generateGetParams(params);
	
			utils.get(url, new  JsonUtils.JsonCallBack() {
			
					@Override
					public void onSuccess(JSONObject object) {
						if (object == null) {
							ToastUtils.simpleToast(mContext, "网络异常！");
						} else if (object.optInt("Result") != 200) {
							ToastUtils.simpleToast(mContext, object.optString("Error"));
						} else {
							ToastUtils.simpleToast(mContext, "删除成功");
						}
						// Reloading from page 1 makes getData clear the list, so the deleted row
						// disappears from the display.
						mCurrentPage = 1;
						getData(mCurrentPage);
					}
					@Override
					public void onFailure(IOException e) {
					}
					@Override
					public void onPreExecute() {
					}
				});
		}
	}
	

	@Override
	public void onLoadMore() {
		// The handler posts to the thread that created it in onViewCreated. The page counter is
		// incremented before the check, so it also advances when no request is made.
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				mCurrentPage++;
				if (mTotalCount > noticeListAdapter.noticeList.size()) {
					getData(mCurrentPage);
				} else if(mTotalCount ==0){
					Toast.makeText(mContext, "亲,暂时还没有数据", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(mContext, "亲,已经到最后一条记录", Toast.LENGTH_SHORT).show();
				}
				onLoad();
			}
		}, 2 * 1000);
	}

	@Override
	public void onRefresh() {
		// The runnable clears the rows and reloads page 1 after two seconds, while setNoDataImg
		// below runs immediately against the current rows.
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() { // 停止加载
				if (noticeListAdapter.noticeList != null) {
					noticeListAdapter.noticeList.clear();
				}
				mCurrentPage = 1;
				getData(mCurrentPage);
				onLoad();
			}
		}, 2 * 1000);
		setNoDataImg();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Marks the fragment user-visible and stores a fixed string entry, so the saved state
		// always holds at least one key.
		setUserVisibleHint(true);
		outState.putString("DO NOT CRASH", "OK");
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Every field that onRefresh's runnable and the list callbacks read is assigned here,
		// before onRefresh is called at the end.
		utils = JsonUtils.getInstance();
		
		mContext = getActivity();
		layout = (RelativeLayout) view.findViewById(R.id.lay_message_nodata);
		mListView = (XListView) view.findViewById(R.id.lv_message);
		mListView.setOnItemClickListener(this);
		mListView.setOnItemLongClickListener(this);
		mListView.setPullLoadEnable(true);
		noticeListAdapter = new TextAdapter(mContext);
		noticeList = new ArrayList<MessageBean>();
		// The fragment's list and the adapter's list become the same object here.
		noticeListAdapter.setDataList(noticeList);
		mListView.setAdapter(noticeListAdapter);
		mListView.setXListViewListener(this);
		mHandler = new Handler();
		//没有更多数据提示
		LinearLayout view_footer = (LinearLayout) LayoutInflater.from(
				mContext).inflate(R.layout.pulldown_header, null);
		tvHintView = (TextView) view_footer
				.findViewById(R.id.pulldown_listview_last_update_time);
		// Tapping the hint text requests the current page again, without changing mCurrentPage.
		tvHintView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getData(mCurrentPage);
				
			}
		});
		// The list stays hidden until data arrives, and setNoDataImg in onRefresh shows the empty
		// layout meanwhile because no rows exist yet.
		mListView.setVisibility(View.GONE);
		onRefresh();
		
	}

}
