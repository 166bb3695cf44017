/*
 * Shows one product batch passed in the intent and offers actions on it. onCreate binds the views
 * and fills them from the Batch. initStateView then picks which bottom buttons appear, based on
 * the trace type, login state and the user's permissions. onViewClicked turns a button tap into an
 * intent, carrying this batch, for the edit, node list or node config screen. The batch field is
 * set once in onCreate and read by both later steps.
 */
package com.cymetix.supercode.ui.activity.batch;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.cymetix.UserEntity;
import com.cymetix.supercode.R;
import com.cymetix.supercode.litepal.entity.Batch;
import com.cymetix.supercode.ui.base.StateViewActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProductBatchDetailsActivity extends StateViewActivity {

	@Bind(R.id.iv_product) ImageView ivProduct;
	@Bind(R.id.tv_product_name) TextView tvProductName;
	@Bind(R.id.tv_batch_name) TextView tvBatchName;
	@Bind(R.id.tv_batch_no) TextView tvBatchNo;
	@Bind(R.id.tv_org) TextView tvOrg;
	@Bind(R.id.tv_plot) TextView tvPlot;
	@Bind(R.id.tv_device_url) TextView tvDeviceUrl;
	@Bind(R.id.tv_message) TextView tvMessage;
	@Bind(R.id.tv_node) TextView tvNode;
	@Bind(R.id.tv_h5) TextView tvH5;
	@Bind(R.id.btn_edit) Button btnEdit;
	@Bind(R.id.btn_copy) Button btnCopy;
	@Bind(R.id.btn_select) Button btnSelect;
	@Bind(R.id.btn_do_select) Button btnDoSelect;
	@Bind(R.id.ll_h5) LinearLayout llH5;
	@Bind(R.id.ll_bottom) LinearLayout llBottom;
	
	private Batch batch;
	/**
	 * Launch source read from the "FROM" extra; -1 when absent.
	 */
	private int from=-1; 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_batch_details);
		ButterKnife.bind(this);
		
		from=getIntent().getIntExtra("FROM", -1);
		// A value of 2 hides the whole bottom bar; initStateView may also hide it but never shows
		// it again.
		if(from==2){
			llBottom.setVisibility(View.GONE);   
		}else {
			llBottom.setVisibility(View.VISIBLE);
		}
		
		// The caller must supply a Batch under "ProductBatch"; with none, batch is null and the
		// next line throws.
		batch = (Batch)getIntent().getSerializableExtra("ProductBatch");
		setTitle(batch.getProductBatchCode());
		
		tvProductName.setText(batch.getProductName());
		tvBatchName.setText(batch.getProductBatchCode());
		tvBatchNo.setText(batch.getProductBatchNo());
		tvOrg.setText(batch.getOrgName());
		tvPlot.setText(batch.getPlotsName());
		tvDeviceUrl.setText(batch.getVideoUrl());
		// Trace type 0 selects the first label and shows the H5 template row; any other value
		// selects the second label and hides that row.
		tvMessage.setText(batch.getTraceType() == 0 ? "溯源节点":"微页");
		llH5.setVisibility(batch.getTraceType() == 0 ?View.VISIBLE:View.GONE);
		// H5 mode 0 maps to the first template label; every other value maps to the second.
		tvH5.setText(batch.getH5Mode() == 0 ?"模板一":"模板二");
		tvNode.setText(batch.getNote());
		
		// The thumbnail is loaded only when non-empty; otherwise the image view keeps whatever the
		// layout gives it.
		if (!TextUtils.isEmpty(batch.getThumbnail())) {
			Glide.with(ProductBatchDetailsActivity.this).load(batch.getThumbnail()).into(ivProduct);
        }
		
		initStateView();
	}
	
	private void initStateView(){
		// Both trace buttons start visible only for trace type 0; the login branch below can
		// change that.
		btnSelect.setVisibility(batch.getTraceType() == 0?View.VISIBLE:View.GONE);
		btnDoSelect.setVisibility(batch.getTraceType() == 0?View.VISIBLE:View.GONE);
		
		if(loggedIn){
			if(UserEntity.sharedInstance().powerProductBatch.hasPower(4)){		//编辑权限
				btnEdit.setVisibility(View.VISIBLE);	
			}else {
				btnEdit.setVisibility(View.GONE);	
			}	
			
			if(UserEntity.sharedInstance().powerProductBatch.hasPower(16)){	//复制权限
				btnCopy.setVisibility(View.VISIBLE);	
			}else {
				btnCopy.setVisibility(View.GONE);	
			}
			
			// The do-select button stays visible only if it passed the trace-type check above and
			// the user also has the trace permission.
			if(btnDoSelect.getVisibility()==View.VISIBLE){
				if(!UserEntity.sharedInstance().powerTrace.hasPower(1)){
					btnDoSelect.setVisibility(View.GONE);
				}
			}
			// When logged in, the select button is shown whatever the trace type, overriding the
			// setting above.
			btnSelect.setVisibility(View.VISIBLE);	
		}else {
			btnEdit.setVisibility(View.GONE);	
			btnCopy.setVisibility(View.GONE);	
			btnSelect.setVisibility(View.GONE);
		}
		
		// When the do-select, select and edit buttons are all hidden, the bottom bar is hidden
		// too.
		if(btnDoSelect.getVisibility()==View.GONE&&btnSelect.getVisibility()==View.GONE&&btnEdit.getVisibility()==View.GONE&&btnEdit.getVisibility()==View.GONE){
			llBottom.setVisibility(View.GONE);
		}
	}

	
	@OnClick({ R.id.btn_edit, R.id.btn_copy,R.id.btn_select, R.id.btn_do_select })
	public void onViewClicked(View view) {
		Intent intent = new Intent();
		switch (view.getId()) {
		// Edit and copy open the same editor with the same batch; only the title extra differs.
		case R.id.btn_edit:	
			intent.setClass(getContext(), EditBatchActivity.class);
	    	intent.putExtra("ProductBatch", batch);
	    	intent.putExtra("title", "编辑产品批次");
			break;
		case R.id.btn_copy:
			intent.setClass(getContext(), EditBatchActivity.class);
	    	intent.putExtra("ProductBatch", batch);
	    	intent.putExtra("title", "复制产品批次");
			break;
		case R.id.btn_select:	
			intent.setClass(getContext(), NodeListActivity.class);
			intent.putExtra("product_batch_id",batch.getProductBatchID());
			break;
		case R.id.btn_do_select:
			intent.setClass(getContext(), NodeConfigActivity.class);
			// The node config screen takes a list of batches, so this one batch is wrapped in a
			// single-element ArrayList, which is Serializable, with FROM set to 3.
			List<Batch> tList=new ArrayList<>();
			tList.clear();
			tList.add(batch);
			intent.putExtra("FROM", 3);
			intent.putExtra("product_id", batch.getProductID());			
			intent.putExtra("checked_list", (Serializable)tList);		
			break;
		}
		startActivity(intent);
	}
}
