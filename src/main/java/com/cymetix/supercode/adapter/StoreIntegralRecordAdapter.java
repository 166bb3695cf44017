/*
 * Supplies the list adapter for StoreIntegralRecordBean rows. getAdapter lazily builds one
 * MBaseAdapter whose callback inflates layout_store_integral_record and keeps its eight text views
 * in a StoreIntegralRecordViewHolder set as the view tag. It then copies the bean at each position
 * into them. Only the integral code gets a fixed placeholder when it is empty; the other seven
 * fields are shown exactly as the bean returns them.
 */
package com.cymetix.supercode.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cymetix.supercode.R;
import com.cymetix.supercode.bean.StoreIntegralRecordBean;

import java.util.ArrayList;

/**
 * @describe 门店积分记录适配器
 */

public class StoreIntegralRecordAdapter {

	private MBaseAdapter<StoreIntegralRecordBean> adapter;
	/**
	 * The caller's list reference; getView reads it by position on each bind.
	 */
	ArrayList<StoreIntegralRecordBean>datas;
	Context context;
	private LayoutInflater inflater;
	public StoreIntegralRecordAdapter(ArrayList<StoreIntegralRecordBean>datas, Context context) {
		super();
		this.datas = datas;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Getter method for property <tt>adapter</tt>.
	 *
	 * @return property value of adapter
	 */
	public MBaseAdapter<StoreIntegralRecordBean> getAdapter() {

		// Created on the first call, and the same instance is returned after that.
		if (adapter==null) {
			adapter = new MBaseAdapter<StoreIntegralRecordBean>(datas, new MBaseAdapter.BaseAdapterCallback() {
				@Override
				public View getView(int position, View convertView, ViewGroup parent) {
					StoreIntegralRecordViewHolder viewHolder = null;
					if(convertView==null){
						viewHolder = new StoreIntegralRecordViewHolder(StoreIntegralRecordAdapter.this);
						convertView = View.inflate(context, R.layout.layout_store_integral_record, null);
						viewHolder.integralCode = (TextView)convertView.findViewById(R.id.integralCode);
						viewHolder.guideOrgName = (TextView)convertView.findViewById(R.id.guideOrgName);
						viewHolder.guideName = (TextView)convertView.findViewById(R.id.guideName);
						viewHolder.guideLoginName = (TextView)convertView.findViewById(R.id.guideLoginName);
						viewHolder.sourceName = (TextView)convertView.findViewById(R.id.sourceName);
						viewHolder.createTime = (TextView)convertView.findViewById(R.id.createTime);
						viewHolder.causeName = (TextView)convertView.findViewById(R.id.causeName);
						viewHolder.changValue = (TextView)convertView.findViewById(R.id.changValue);
						convertView.setTag(viewHolder);
					}else{
						// The holder attached at inflation carries all eight cached views, so a
						// recycled row needs no lookups.
						viewHolder = (StoreIntegralRecordViewHolder)convertView.getTag();
					}
					// For example, an empty integral code shows the fixed placeholder text, while
					// "A1" is shown as is.
					viewHolder.integralCode.setText(datas.get(position).getIntegralCode().equals("")?"未知":datas.get(position).getIntegralCode());
					// These seven fields get no empty-string check, so an empty value leaves its
					// text view blank.
					viewHolder.guideOrgName.setText(datas.get(position).getGuideOrgName());
					viewHolder.guideName.setText(datas.get(position).getGuideName());
					viewHolder.guideLoginName.setText(datas.get(position).getGuideLoginName());
					viewHolder.sourceName.setText(datas.get(position).getSourceName());
					viewHolder.createTime.setText(datas.get(position).getCreateTime());
					viewHolder.causeName.setText(datas.get(position).getCauseName());
					viewHolder.changValue.setText(datas.get(position).getChangeValue());
					return convertView;
				}
			});
		}
		return adapter;
	}

}
