package com.cymetix.supercode.ui.LogisticsSystem;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnTouchListener;
import android.widget.AbsListView.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cymetix.supercode.MainActivity;
import com.cymetix.supercode.R;
import com.cymetix.supercode.adapter.CodeAdapter;
import com.cymetix.supercode.bean.Code;
import com.cymetix.supercode.enable.hardware.camera.CameraUtil;
import com.cymetix.supercode.ui.BaseActivity;
import com.cymetix.supercode.ui.OrgListActivity;
import com.cymetix.supercode.utils.DialogUtil;
import com.cymetix.supercode.utils.DisplayUtil;
import com.cymetix.supercode.utils.Filter;
import com.cymetix.supercode.utils.JsonUtils;
import com.cymetix.supercode.utils.JsonUtils.JsonCallBack;
import com.cymetix.supercode.utils.PersistentUtil;
import com.cymetix.supercode.utils.StringUtils;
import com.cymetix.supercode.utils.SysProperty;
import com.cymetix.supercode.utils.ToastUtils;
import com.cymetix.supercode.utils.activity.JumpUtils;
import com.cymetix.supercode.utils.activity.NavigationUtils;
import com.cymetix.supercode.widget.Common2BtnDialog;
import com.cymetix.supercode.widget.MyDialogIntergral;
import com.cymetix.zxing.MipcaActivityCapture;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发货
 */
public class DeliverGoodsActivity extends BaseActivity implements OnClickListener, OnItemClickListener,
		OnItemLongClickListener {

	Button Upload_Delivergoods, Addcode_Delivergoods, Scancode_Delivergoods;
	private Button Reverse_scan_Delivergoods;  
	EditText Logisticscode_Delivergoods;  
	public static TextView Receiving_party_Deliver;
	public static String OrgID;
	private LinearLayout mLinearLayout;
	private int DELIVERCODE = 2 ,SCANNIN_GREQUEST_CODE=1;
	private NavigationUtils nau;
	private JsonUtils utils;
	EditText over ;
	private ListView mListViewCode;
	Common2BtnDialog dialog;
	ArrayList<Code> items ; 
	CodeAdapter mAdapter;
	Dialog dia;
	public static List<String> errorcodelist;
	public static List<String> errorMsglist;
	private String iscontinue;

	/**
	 * Scans from the end for the last run of 16 or more digits, e.g. "ab1234567890123456cd12"
	 * gives "1234567890123456" because the trailing "12" is too short and is dropped. The leftmost
	 * run is returned whatever its length, since no non-digit follows it to test it, e.g. "12x"
	 * gives "12". Input with no digits gives "".
	 */
	public static String GetNumberString(String str) { // 这里传入的参数是一个拼接的数字字符串
		String number = "";
		char[] c = str.toCharArray();
		for (int i = c.length - 1; i >= 0; i--) {  //从后往前遍历，遇到非数字时若已累积16位及以上则返回
			if (c[i] >= '0' && c[i] <= '9') {      //数字字符的ASCII范围是48-57
				number = c[i] + number;            //从后往前读，所以拼接到前面以保持原顺序
                Log.i("i","i"+c[i]);
			} else {
                Log.i("number","  "+number);
                if(number.length()>=16){
					return number;
				}
				number="";//不足16位则重新累积
			}

		}

		return  number;

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_deliver_goods_v1);
		initView();
	}

	private void initView() {
		utils = JsonUtils.getInstance();
		nau = new NavigationUtils();
		nau.initNavigation(this);
		nau.setTitle("发货");
		nau.setBackClickListener(this);
		Logisticscode_Delivergoods = (EditText) findViewById(R.id.Logisticscode_Delivergoods);
		Receiving_party_Deliver = (TextView) findViewById(R.id.Receiving_party_Deliver);
		over = (EditText) findViewById(R.id.over);
		Addcode_Delivergoods = (Button) findViewById(R.id.Addcode_Delivergoods);
		Scancode_Delivergoods = (Button) findViewById(R.id.Scancode_Delivergoods);
		Upload_Delivergoods = (Button) findViewById(R.id.Upload_Delivergoods);
		Reverse_scan_Delivergoods=(Button)findViewById(R.id.Reverse_scan_Delivergoods);
		Receiving_party_Deliver.setOnClickListener(this);
		Addcode_Delivergoods.setOnClickListener(this);
		Scancode_Delivergoods.setOnClickListener(this);
		Upload_Delivergoods.setOnClickListener(this);
		Reverse_scan_Delivergoods.setOnClickListener(this);
		mListViewCode = (ListView) findViewById(R.id.lv_getgoods);
		mLinearLayout = (LinearLayout) findViewById(R.id.rl_delivery_goods);
		// Tapping the background moves focus to the "over" field. This takes focus from the code
		// input, so its focus listener switches back to the scan button. Returning false lets the
		// touch go on to the rest of the view.
		mLinearLayout.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				over.requestFocus();
				return false;
			}
		});
		items = new ArrayList<Code>();
		mAdapter = new CodeAdapter(items, this);
		over.requestFocus();
		// The footer is one row past the last code, at position items.size(). The click handlers
		// use this to tell it apart from code rows.
		TextView footerView = new TextView(this);
		footerView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 400));
		footerView.setBackgroundResource(R.drawable.item_text_darkBlue);
		mListViewCode.addFooterView(footerView);
		mListViewCode.setAdapter(mAdapter);
		mListViewCode.setOnItemClickListener(this);
		mListViewCode.setOnItemLongClickListener(this);
		// Only one of scan and add is visible at a time: add while the code input has focus, scan
		// otherwise.
		Logisticscode_Delivergoods.setOnFocusChangeListener(new OnFocusChangeListener() {
			
			@Override 
			public void onFocusChange(View v, boolean hasFocus) {
				if (Logisticscode_Delivergoods.hasFocus()) {
					Scancode_Delivergoods.setVisibility(View.GONE);
					Addcode_Delivergoods.setVisibility(View.VISIBLE);
				}else{
					Scancode_Delivergoods.setVisibility(View.VISIBLE);
					Addcode_Delivergoods.setVisibility(View.GONE);
				}
			}
		}); 
	}
	  
	/**
	 * Swaps which of add and scan is visible. It is reached by tapping the footer row.
	 */
	private void setHide(){						//设置扫码，手动输入切换显示
		if(Addcode_Delivergoods.getVisibility() == View.VISIBLE){
			Addcode_Delivergoods.setVisibility(View.GONE);
			Scancode_Delivergoods.setVisibility(View.VISIBLE);
		}else{
			Scancode_Delivergoods.setVisibility(View.GONE);
			Addcode_Delivergoods.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * Request codes: 1 is the scanner, 2 is the receiving-party picker, 3 is the reverse scan.
	 * Codes 2 and 3 are handled whenever data is non-null, whatever the result code.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		//二维码识别结果
		  if ((requestCode == SCANNIN_GREQUEST_CODE ) &&
		            (resultCode == Activity.RESULT_OK) && (data != null)) {
		            ArrayList<String> codeList = data.getStringArrayListExtra("result");  
		        	for (int i = 0; i < codeList.size(); i++) {
		        		onAddCodeList(codeList.get(i));
					}
		        }   
		  //收货方识别结果
		  if(requestCode == DELIVERCODE &&data!=null){
			  // Kept static and sent later as orgID in the upload.
			  OrgID = data.getStringExtra("id");
			  Receiving_party_Deliver.setText(data.getStringExtra("name")); 
		  }
		  //反向扫码识别结果
		  if(requestCode == 3 &&data!=null){
                ArrayList<String> codeList = data.getStringArrayListExtra("result");
                for (int i = 0; i < codeList.size(); i++) {
                    deleteCodeList((codeList.get(i)));
                    Log.e("deleteCodeList",codeList.get(i));
                }
		  }
		  
	}
	
	/**
	 * Duplicates are matched by exact string equality and are not added. The size check runs
	 * before the add, so with 100 codes one more is still accepted and the list stops at 101.
	 */
	void onAddCodeList(String code) {
		boolean flag = true;
		for (Code codeBean : items) {
				if (codeBean.getCode().equals(code)) {
				flag = false;
				break;
			}
		}
	    if(flag){
			if (items.size()<=100) {
				Code codeBean = new Code();
				codeBean.setCode(code);
				items.add(codeBean);
				// This shares the same list object rather than a copy. onResume restores from it
				// and onDestroy clears it, which also empties items.
				PersistentUtil.mCodeList = items;
				mAdapter.notifyDataSetChanged();
			}else {
				ToastUtils.simpleToast(this, "已达到本次积分个数上限");
			}	    
	    	}else
			ToastUtils.simpleToast(this, code+"物流码已存在!");
			
	}
	/**
	 * Removes only the first matching entry. A code that is not in the list only shows a toast.
	 */
	private void deleteCodeList(String code) {
        if(items.size() == 0){
            ToastUtils.simpleToast(this, "没有物流码"+code+"可以反扫");
        }else{
            boolean found = false;
            for (int i = 0; i < items.size(); i++) {
                if (code.equals(items.get(i).getCode())) {
                    items.remove(i);
                    found = true;
                    break;
                }
            }
            if (!found) {
                ToastUtils.simpleToast(this, "没有物流码"+code+"可以反扫");
            }
        }
        mAdapter.notifyDataSetChanged();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.Receiving_party_Deliver:// 收货方
			Intent intent = new Intent(DeliverGoodsActivity.this, OrgListActivity.class);
			intent.putExtra("type", "delivergoods");
			JumpUtils.startActivity(DeliverGoodsActivity.this, intent,false,false);
			break;
		case R.id.Scancode_Delivergoods: // 扫码
				if(TextUtils.isEmpty(Receiving_party_Deliver.getText().toString().trim())){
					ToastUtils.simpleToast(this, "请先选择收货方");
				}else {
					if (CameraUtil.checkCheckCamera(DeliverGoodsActivity.this)) {
                        iscontinue="continue";
						JumpUtils.startActivityForResult(DeliverGoodsActivity.this, MipcaActivityCapture.class, SCANNIN_GREQUEST_CODE,"continue");
					}else {
						ToastUtils.simpleToast(this, "无法使用摄像头");
					}
				}
			        
			
			break;
		case R.id.Addcode_Delivergoods:		// 手动添加物流码  
			  String code =Logisticscode_Delivergoods.getText().toString().trim();
				if(TextUtils.isEmpty(Receiving_party_Deliver.getText().toString().trim())){
					ToastUtils.simpleToast(this, "请先选择收货方");
				}else {
					if (TextUtils.isEmpty(Filter.getDeliver(code))) {
						ToastUtils.simpleToast(this, "请输入正确物流码!");
						return;
						
					}
				    onAddCodeList(code);
					Logisticscode_Delivergoods.setText("");
					Logisticscode_Delivergoods.requestFocus();
				     Addcode_Delivergoods.setVisibility(View.GONE);
				     Scancode_Delivergoods.setVisibility(View.VISIBLE);
					
				}

			break;

		case R.id.Upload_Delivergoods://上传
			// The button stays disabled until StartUpload finishes. Every path re-enables it: the
			// validation toasts, onSuccess and onFailure.
			Upload_Delivergoods.setEnabled(false);
			Upload_Delivergoods.setBackgroundResource(R.drawable.green_button_bg_unable);
			StartUpload();
			break;

        case R.id.Reverse_scan_Delivergoods:
            Intent intent1 =new Intent(DeliverGoodsActivity.this,MipcaActivityCapture.class);
            // This is null until the scan button has been used once in this activity.
            intent1.putExtra("iscontinue",iscontinue);
            intent1.putExtra("scan","none");
            startActivityForResult(intent1, 3);
            break;

		case R.id.rl_back:      //回退键
			onBackPressed();
			break;



		default:
			break;
		}
	}

	/**
	 * Needs a receiving party and at least one code. Each code is sent with empty batch, product
	 * and spec IDs, all in one request using the static OrgID.
	 */
	private  void StartUpload(){

			if (TextUtils.isEmpty(Receiving_party_Deliver.getText().toString().trim())) {
				ToastUtils.simpleToast(this, "请先选择收货方");
				Upload_Delivergoods.setEnabled(true);
				Upload_Delivergoods.setBackgroundResource(R.drawable.green_button_bg_selector);
			} else {
				if (items.size() == 0) {
					Upload_Delivergoods.setEnabled(true);
					Upload_Delivergoods.setBackgroundResource(R.drawable.green_button_bg_selector);
					ToastUtils.simpleToast(this, "没有物流码可以上传");

				} else {
					JSONArray codeList = new JSONArray();
					for (int i = 0; i < items.size(); i++) {
						JSONObject jsonObject = new JSONObject();
						try {
							jsonObject.put("ProductBatchID", "");
							jsonObject.put("ProductID", "");
							jsonObject.put("SpecID", "");
							jsonObject.put("Code", items.get(i).getCode());
						} catch (JSONException e) {
							e.printStackTrace();
						}
						codeList.put(jsonObject);
					}
					HashMap<String, String> params = new HashMap<String, String>();
					params.put("token", SysProperty.getInstance().getToken(this));
					params.put("orgID", OrgID);// 机构ID
					params.put("codeList", codeList.toString());
					params.put("client", SysProperty.getInstance().getClient(DisplayUtil.getContext()));
					params.put("function", "BatchStockOut");			
					dia = DialogUtil.getLoadDialog(this, "数据正在提交...");								
					dia.show();
					utils.get("http://api.example/JsonDataService.ashx" + StringUtils.generateGetParams(params), new JsonCallBack() {
						@Override
						public void onPreExecute() {
						}
						
						@Override
						public void onSuccess(JSONObject response) {
							Upload_Delivergoods.setEnabled(true);
							Upload_Delivergoods.setBackgroundResource(R.drawable.green_button_bg_selector);
							
							Log.i("data", response + " ");
							dia.dismiss();
							if (response == null) {
                                ToastUtils.simpleToast(DeliverGoodsActivity.this,"网络异常！");
							} else {
								// A missing Result reads as 0, so it is treated as an error and
								// shows the Error text.
								int result = response.optInt("Result");
								if (result != 200) {
                                    ToastUtils.simpleToast(DeliverGoodsActivity.this,response.optString("Error"));
								} else if (result == 500) {
                                    ToastUtils.simpleToast(DeliverGoodsActivity.this,"上传未成功");
								}
								if (result == 200) {
									// These static lists hold the failed codes and their messages.
									// DeliverGoodsResultActivity reads them, and they are replaced
									// on every successful upload.
									JSONArray errorCodeList = response.optJSONObject("Data").optJSONArray("ErrorCodeList");
									errorcodelist =new ArrayList<String>();
									errorMsglist =new ArrayList<String>();
									for (int i = 0; i < errorCodeList.length(); i++) {
										errorcodelist.add(errorCodeList.optJSONObject(i).optString("Code"));
										errorMsglist.add(errorCodeList.optJSONObject(i).optString("Msg"));
										
										
									}
                                    // The counts assume one error entry per uploaded code. For
                                    // example, 10 codes with 3 errors shows 7 succeeded and 3
                                    // failed.
                                    int totalCode =items.size();
                                    int wrongCode =errorCodeList.length();
                                    int rightCode = totalCode-wrongCode;
                                    // This starts as every code and ends as the codes that
                                    // succeeded. Those are then taken out of items, so the failed
                                    // ones stay for a retry.
                                    List<String> erroredlist = new ArrayList<String>();
									for (int i = 0; i < items.size(); i++) {
										erroredlist.add(items.get(i).getCode());
									}
									erroredlist.removeAll(errorcodelist);

                                        for (int i = 0; i < items.size(); i++) {
                                            for (int j = 0; j < erroredlist.size(); j++) {
                                                if (items.get(i).getCode().equals(erroredlist.get(j))) {
                                                    Log.v("codeList.liii", "codeList.liii" + erroredlist.get(j) + items.get(i).getCode());
                                                    items.remove(i);
                                                }
                                                Log.v("codeList.l", "codeList.l" + items.size());

                                            }

									}

									final MyDialogIntergral intergral= DialogUtil.createintergraldialog(DeliverGoodsActivity.this,R.style.intergral_dialog);
                                    intergral.show();
                                    TextView title=(TextView)intergral.findViewById(R.id.tv_title_percent);
                                    TextView textView=(TextView)intergral.findViewById(R.id.tv_content_percent);
                                    TextView iknow=(TextView)intergral.findViewById(R.id.tv_iknow);
                                    TextView btnLook = (TextView)intergral.findViewById(R.id.btn_look);
                                    // The button for viewing failures is shown only when at least
                                    // one code failed.
                                    if (wrongCode==0){
                                        btnLook.setVisibility(View.GONE);
									}else {
                                        btnLook.setVisibility(View.VISIBLE);
									}
                                    title.setText("物流码上传结果");
                                    textView.setText("共需上传物流码"+totalCode+"条\n\n"+"已成功上传"+rightCode+"条\n\n"+"上传失败"+wrongCode+"条");
                                    iknow.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View v) {
											intergral.dismiss();
										}
									});
                                    btnLook.setText("查看失败物流码");
                                    btnLook.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View v) {
											JumpUtils.startActivity(DeliverGoodsActivity.this,DeliverGoodsResultActivity.class,false);
                                            intergral.dismiss();
										}
									});
									mAdapter.notifyDataSetChanged();
									dia.dismiss();

								}
							}
						}
						
						@Override
						public void onFailure(IOException e) {
							e.printStackTrace();
							dia.dismiss();
							Upload_Delivergoods.setEnabled(true);
							Upload_Delivergoods.setBackgroundResource(R.drawable.green_button_bg_selector);
							ToastUtils.simpleToast(DeliverGoodsActivity.this,"网络异常！");
						}
					});
				}
			}
		}



	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Only the footer row reacts to a plain click.
		if (items.size() == position) {
			setHide();	//增加物流码切换手动输入和扫码
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// The footer row cannot be removed. The returned false lets the click handler also see the
		// event.
		if (position != items.size()) {
			dialog = DialogUtil.getCommon2BtnDialog(this, "", "确定要移除么", "否", "是",
					null, new delete(position));
			dialog.setCancelable(false);
			dialog.show();
		}
		return false;
	}

	 /**
	  * Holds the row index from when the long press happened, and removes that index when the user
	  * confirms.
	  */
	 class delete implements OnClickListener{
		 private int position;
		 public  delete(int postion) {
			position = postion;
		}
		@Override
		public void onClick(View v) {
			dialog.hide();
			items.remove(position);
			mAdapter.notifyDataSetChanged();
		}
		 
	 }
	 @Override
		protected void onResume() {
			// When the shared list is non-empty it becomes items, so codes added before leaving
			// the screen show again.
			if (PersistentUtil.mCodeList.size() > 0) {
				Log.i("PersistentUtil", "" + PersistentUtil.mCodeList.size());
				items = PersistentUtil.mCodeList;
			}
			mAdapter.notifyDataSetChanged();
			over.requestFocus();
			super.onResume();
		}
	 
	@Override
	protected void onDestroy() {
		// Clears the shared list so the next delivery starts empty.
		PersistentUtil.mCodeList.clear();
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// Goes to MainActivity instead of the default back behaviour.
		JumpUtils.simpleBack(DeliverGoodsActivity.this, MainActivity.class);
	}
}
