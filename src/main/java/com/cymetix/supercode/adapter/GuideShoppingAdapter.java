/*
 * Builds the list adapter for GuideShoppingBean rows. getAdapter lazily creates one MBaseAdapter
 * whose callback inflates layout_guide_shopping_item and fills its four text views from the bean
 * at the requested position. Each row view keeps a GuideShoppingViewHolder as its tag, so the id
 * lookups run once per row view, not on every bind.
 */
package com.cymetix.supercode.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cymetix.supercode.R;
import com.cymetix.supercode.bean.GuideShoppingBean;

import java.util.ArrayList;

/**
 * @describe 导购列表适配器
 */
public class GuideShoppingAdapter {

	private MBaseAdapter<GuideShoppingBean> adapter;
	Context context;
	/**
	 * This is the caller's own list reference, and each getView call reads it again, so changes
	 * made to that list are what later binds see.
	 */
	ArrayList<GuideShoppingBean>datas;
	private LayoutInflater inflater;

	public GuideShoppingAdapter(ArrayList<GuideShoppingBean>datas,Context context) {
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
	public MBaseAdapter<GuideShoppingBean> getAdapter() {

		// The adapter is built on the first call only, and every later call returns that same
		// instance over datas.
		if (adapter==null) {
			adapter = new MBaseAdapter<GuideShoppingBean>(datas, new MBaseAdapter.BaseAdapterCallback() {
				@Override
				public View getView(int position,View convertView,ViewGroup parent) {
					GuideShoppingViewHolder viewHolder = null;
					if(convertView==null){
						viewHolder = new GuideShoppingViewHolder(GuideShoppingAdapter.this);
						convertView = View.inflate(context, R.layout.layout_guide_shopping_item, null);
						viewHolder.userName = (TextView)convertView.findViewById(R.id.userName);
						viewHolder.mobile = (TextView)convertView.findViewById(R.id.mobile);
						viewHolder.loginName = (TextView) convertView.findViewById(R.id.loginName);
						viewHolder.orgName = (TextView) convertView.findViewById(R.id.orgName);
						convertView.setTag(viewHolder);
					}else{
						// A recycled row already carries the holder set when it was inflated, so
						// its cached views are rebound directly.
						viewHolder = (GuideShoppingViewHolder)convertView.getTag();
					}
					viewHolder.userName.setText(datas.get(position).getUserName());
					viewHolder.mobile.setText(datas.get(position).getMobile());
					viewHolder.loginName.setText(datas.get(position).getLoginName());
					viewHolder.orgName.setText(datas.get(position).getOrgName());
					return convertView;
				}
			});
		}
		return adapter;
	}

}
