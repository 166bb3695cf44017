/*
 * Shows the order list in a WebView filtered by five radio buttons, and sends every link the page
 * follows to a native screen. Checking a button runs onCheckedChanged, which builds the list URL
 * from the stored token and a state filter and loads it; onCreate checks the all button last to
 * trigger the first load. The web client intercepts all navigation and, by the go parameter, opens
 * OrderDoorStoreActivity, OrderDetailSendProActivity or OrderDetailActivity. Each of these gets a
 * tokenised order URL and the order ID. onResume reloads whatever list is showing.
 */
package com.cymetix.supercode.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.cymetix.supercode.R;
import com.cymetix.supercode.enable.webview.BaseWebViewClient;
import com.cymetix.supercode.utils.SysProperty;
import com.cymetix.supercode.utils.URLUtil;
import com.cymetix.supercode.utils.activity.JumpUtils;

import org.json.JSONObject;

public class OrderManagerActivity extends Activity implements CompoundButton.OnCheckedChangeListener
{
	
	private TextView tvTitle,tvBack;
	private LinearLayout layout;
    
	private WebView wbOrder;
	private RadioButton cbAll;
	private RadioButton cbWaitPay;
	private RadioButton cbWaitSend;
	private RadioButton cbSended;
	private RadioButton cbRecved;
	
	@Override
	public void onBackPressed() 
	{
		JumpUtils.simpleBack(this);
	}
	@Override
	protected void onResume()
	{
		super.onResume();
		// Runs on every return to this screen, so the current list is fetched again after coming
		// back from one of the screens opened below.
		wbOrder.reload();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ordermanager);
		cbWaitPay = (RadioButton) findViewById(R.id.rb_waitpay);
		// The listeners are attached before wbOrder is assigned; no load happens until a checked
		// state changes, which the code does only near the end of onCreate.
		cbWaitPay.setOnCheckedChangeListener(this);
		cbWaitSend = (RadioButton) findViewById(R.id.rb_waitsend);
		cbWaitSend.setOnCheckedChangeListener(this);
		cbSended = (RadioButton) findViewById(R.id.rb_sended);
		cbSended.setOnCheckedChangeListener(this);
		cbRecved = (RadioButton) findViewById(R.id.rb_recved);
		cbRecved.setOnCheckedChangeListener(this);
		cbAll = (RadioButton) findViewById(R.id.rb_all);
		cbAll.setOnCheckedChangeListener(this);
		
		wbOrder = (WebView) findViewById(R.id.wb_order);
		wbOrder.getSettings().setJavaScriptEnabled(true);
		
		wbOrder.setWebViewClient(new BaseWebViewClient(this){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
            	Log.v(url, "urlaaaaaaaaa"+url);
            	JSONObject params = URLUtil.getParameter(url);
                
            	String go = params.optString("go");
                Intent intent = new Intent();  
                // The go parameter picks the target screen; any value other than OrderStore or
                // Delivery, including an absent one, opens the order detail screen.
                if("OrderStore".equals(go)){
                    //门店派单
                    intent.setClass(OrderManagerActivity.this, OrderDoorStoreActivity.class);
                    // Each target gets the order URL derived by URLUtil.getOrderURL with the
                    // pending token added, plus the link's ID parameter under "id".
                    intent.putExtra(OrderDoorStoreActivity.KEY_URL, URLUtil.addPendToken(OrderManagerActivity.this, URLUtil.getOrderURL(url)));
                    intent.putExtra("id", params.optString("ID"));
                    JumpUtils.startActivity(OrderManagerActivity.this, intent, false, false);
                    
                }else if("Delivery".equals(go)){
                	//发货
                	intent.setClass(OrderManagerActivity.this, OrderDetailSendProActivity.class);
                	intent.putExtra(OrderDetailSendProActivity.KEY_URL, URLUtil.addPendToken(OrderManagerActivity.this, URLUtil.getOrderURL(url)));
                	intent.putExtra("id", params.optString("ID"));
                	JumpUtils.startActivity(OrderManagerActivity.this, intent, false, false);
                    
                }else{
                	//订单详情
                	intent.setClass(OrderManagerActivity.this, OrderDetailActivity.class);
    	            intent.putExtra("url", URLUtil.addPendToken(OrderManagerActivity.this, URLUtil.getOrderURL(url)));
    	            intent.putExtra("id", params.optString("ID"));
    	            JumpUtils.startActivity(OrderManagerActivity.this, intent, false, false);
                }
                
                // Always true, so the WebView itself never navigates away from the list.
                return true;
            }
        });
		
		// Must stay after wbOrder and its client are set up, because checking the button calls
		// onCheckedChanged, which loads the unfiltered list into wbOrder.
		cbAll.setChecked(true);
		
		layout = (LinearLayout) findViewById(R.id.ll_back);
		layout.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				onBackPressed();
			
			}
		});
		tvBack = (TextView) findViewById(R.id.tv_back);
		tvBack.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				onBackPressed();
				
			}
		});
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText(getString(R.string.order_manage));
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		// Events with isChecked false are ignored, so a button losing its check loads nothing.
		if(isChecked)
		{
			int nId = buttonView.getId();
			
			String sUrl = "http://wap.service.example//orderlist.aspx?token=" + SysProperty.getInstance().getToken(this);
			
			// The all button, and any other ID, falls to default and adds no state, so the
			// unfiltered list loads; rb_sended, for example, appends &state=3 after the token.
			switch(nId)
			{
			case R.id.rb_waitpay:
				sUrl += "&state=1";
				break;
			case R.id.rb_waitsend:
				sUrl += "&state=2";
				break;
			case R.id.rb_sended:
				sUrl += "&state=3";
				break;
			case R.id.rb_recved:
				sUrl += "&state=4";
				break;
			default:
				break;
			}
			wbOrder.loadUrl(sUrl);
			// The replaceAll masks the token value up to the next &, so the log shows token=***
			// instead of the stored token.
			Log.i("url", "url"+sUrl.replaceAll("token=[^&]*", "token=***"));
		}
	}
}
