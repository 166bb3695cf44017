/*
 * Supplies the list adapter for IntegralExchangeBean rows. getAdapter lazily builds one
 * MBaseAdapter whose callback inflates layout_integral_exchange_item, caches its four text views
 * in an IntegralExchangeViewHolder kept as the view tag, and binds the bean at each position. Any
 * bound field equal to the empty string is shown as the NO_DATA placeholder instead.
 */
package com.cymetix.supercode.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cymetix.supercode.R;
import com.cymetix.supercode.bean.IntegralExchangeBean;

import java.util.ArrayList;

/**
 * @describe 积分兑换适配器
 */
public class IntegralExchangeAdapter {

	private MBaseAdapter<IntegralExchangeBean> adapter;
	ArrayList<IntegralExchangeBean>data;
	Context context;
	private LayoutInflater inflater;
	/**
	 * This is the text put in a row's field whenever the bean's value for it is the empty string.
	 */
	private final String NO_DATA="暂无数据";
	public IntegralExchangeAdapter(ArrayList<IntegralExchangeBean>data,Context context) {
		super();
		this.data = data;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Getter method for property <tt>adapter</tt>.
	 *
	 * @return property value of adapter
	 */
	public MBaseAdapter<IntegralExchangeBean> getAdapter() {

		// The adapter is created once, and repeat calls hand back the same adapter bound to the
		// same data list.
		if (adapter==null) {
			adapter = new MBaseAdapter<IntegralExchangeBean>(data, new MBaseAdapter.BaseAdapterCallback() {
				@Override
				public View getView(int position, View convertView, ViewGroup parent) {
					IntegralExchangeViewHolder viewHolder = null;
					if(convertView==null){
						viewHolder = new IntegralExchangeViewHolder(IntegralExchangeAdapter.this);
						convertView = View.inflate(context, R.layout.layout_integral_exchange_item, null);
						viewHolder.UseIntegral = (TextView)convertView.findViewById(R.id.UseIntegral);
						viewHolder.SourceName =(TextView)convertView.findViewById(R.id.SourceName);
						viewHolder.OrderDate =(TextView)convertView.findViewById(R.id.OrderDate);
						viewHolder. StatusName =(TextView)convertView.findViewById(R.id.StatusName);
						convertView.setTag(viewHolder);
					}else{
						// The tag set at inflation holds this row's cached views, so the cast
						// reuses them without another lookup.
						viewHolder = (IntegralExchangeViewHolder)convertView.getTag();
					}
					// For example, a bean whose getUseIntegral() returns "" shows NO_DATA, while
					// "20" is shown as is. The getter is read twice when the value is not empty.
					viewHolder.UseIntegral.setText(data.get(position).getUseIntegral().equals("")?NO_DATA:data.get(position).getUseIntegral());
					viewHolder.SourceName.setText(data.get(position).getSourceName().equals("")?NO_DATA:data.get(position).getSourceName());
					viewHolder.StatusName.setText(data.get(position).getStatusName().equals("")?NO_DATA:data.get(position).getStatusName());
					viewHolder.OrderDate.setText(data.get(position). getOrderDate().equals("")?NO_DATA:data.get(position). getOrderDate());
					return convertView;
				}
			});
		}
		return adapter;
	}

}
