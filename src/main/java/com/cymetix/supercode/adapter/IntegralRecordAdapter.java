/*
 * Supplies the list adapter for IntegralRecordBean rows. getAdapter lazily builds one MBaseAdapter
 * whose callback inflates layout_my_integral_item and keeps its six text views in an
 * IntegralRecordViewHolder stored as the view tag. It then copies the bean at each position into
 * them. Each field that equals the empty string is replaced by the NO_DATA placeholder, so no text
 * view is left blank for an empty value.
 */
package com.cymetix.supercode.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cymetix.supercode.R;
import com.cymetix.supercode.bean.IntegralRecordBean;

import java.util.ArrayList;

/**
 * @describe 我的积分适配器
 */

public class IntegralRecordAdapter {

	private MBaseAdapter<IntegralRecordBean> adapter;
	/**
	 * The caller's list, held by reference and read by position on every bind.
	 */
	ArrayList<IntegralRecordBean>datas;
	Context context;
	private LayoutInflater inflater;
	/**
	 * This replaces any of the six fields whose bean value is the empty string.
	 */
	private final String NO_DATA="暂无数据";
	public IntegralRecordAdapter(ArrayList<IntegralRecordBean>datas, Context context) {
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
	public MBaseAdapter<IntegralRecordBean> getAdapter() {

		// Only the first call constructs the adapter, and later calls return the same one.
		if (adapter==null) {
			adapter = new MBaseAdapter<IntegralRecordBean>(datas, new MBaseAdapter.BaseAdapterCallback() {
				@Override
				public View getView(int position, View convertView, ViewGroup parent) {
					IntegralRecordViewHolder viewHolder = null;
					if(convertView==null){
						viewHolder = new IntegralRecordViewHolder(IntegralRecordAdapter.this);
						convertView = View.inflate(context, R.layout.layout_my_integral_item, null);
						viewHolder.productName = (TextView)convertView.findViewById(R.id.productName);
						viewHolder.integralCode = (TextView)convertView.findViewById(R.id.integralCode);
						viewHolder.sourceName = (TextView)convertView.findViewById(R.id.sourceName);
						viewHolder.createTime = (TextView)convertView.findViewById(R.id.createTime);
						viewHolder.causeName = (TextView)convertView.findViewById(R.id.causeName);
						viewHolder.changValue = (TextView)convertView.findViewById(R.id.changValue);
						convertView.setTag(viewHolder);
					}else{
						// Reusing the tagged holder avoids six findViewById calls each time a row
						// scrolls back into use.
						viewHolder = (IntegralRecordViewHolder)convertView.getTag();
					}
					viewHolder.productName.setText(datas.get(position).getProductName().equals("")?NO_DATA:datas.get(position).getProductName());
					viewHolder.integralCode.setText(datas.get(position).getIntegralCode().equals("")?NO_DATA:datas.get(position).getIntegralCode());
					viewHolder.sourceName.setText(datas.get(position).getSourceName().equals("")?NO_DATA:datas.get(position).getSourceName());
					viewHolder.createTime.setText(datas.get(position).getCreateTime().equals("")?NO_DATA:datas.get(position).getCreateTime());
					viewHolder.causeName.setText(datas.get(position).getCauseName().equals("")?NO_DATA:datas.get(position).getCauseName());
					// The changValue view shows getChangeValue(). For example, a value of "-5"
					// appears unchanged, while "" becomes NO_DATA, the same rule as the five lines
					// above.
					viewHolder.changValue.setText(datas.get(position).getChangeValue().equals("")?NO_DATA:datas.get(position).getChangeValue());
					return convertView;
				}
			});
		}
		return adapter;
	}

}
