/*
 * Lists the pending, not-yet-uploaded works supplied by the FunctionTools instance and opens the
 * matching screen when one is tapped. onCreate sets the layout, binds views, loads the works list
 * and only then builds the list view, because initStateView needs both the bound RecyclerViewFinal
 * and the loaded list.
 */
package com.cymetix.supercode.ui.activity.unupLoad;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.finalteam.loadingviewfinal.HeaderAndFooterRecyclerViewAdapter;
import cn.finalteam.loadingviewfinal.RecyclerViewFinal;

import com.cymetix.supercode.R;
import com.cymetix.supercode.bean.Work;
import com.cymetix.supercode.tools.function.FunctionTools;
import com.cymetix.supercode.ui.base.StateViewActivity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class UnUploadActivity extends StateViewActivity {

	private FunctionTools functionTools;
	/**
	 * Same list object given to the adapter and read by the click listener, so a row position
	 * indexes it directly.
	 */
	private List<Work> works;

	private CommonAdapter<Work> adapter;
	@Bind(R.id.rv_unUpload)
	RecyclerViewFinal mRvUnUpload;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_un_upload);
		// Must follow setContentView, since binding looks up rv_unUpload in the inflated layout.
		ButterKnife.bind(this);
		functionTools = FunctionTools.getInstance();
		works = functionTools.getUnUploadWorks();
		initStateView();
	}

	private void initStateView() {

		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		mRvUnUpload.setLayoutManager(layoutManager);
		adapter = new CommonAdapter<Work>(this, R.layout.item_unupload, works) {
			@Override
			protected void convert(ViewHolder viewHolder, Work mData, int position) {
				// Each row shows the work's icon and label.
				viewHolder.setImageResource(R.id.iv_unupload_icon, mData.getFunctionImgId());
				viewHolder.setText(R.id.tv_iv_unupload_str, mData.getFunctionStr());
			}
		};
		mRvUnUpload.setOnItemClickListener(new HeaderAndFooterRecyclerViewAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(RecyclerView.ViewHolder vh, int position) {
				// The tapped position is used as an index into works; the intent carries no
				// extras, only the work's target class.
				Work mData = works.get(position);
				Intent mIntent = new Intent(getApplicationContext(), mData.getGotoClass());
				startActivity(mIntent);
			}
		});

		mRvUnUpload.setAdapter(adapter);
	}


}
