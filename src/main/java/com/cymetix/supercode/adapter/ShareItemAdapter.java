/*
 * Supplies the list adapter for the share options, one ShareItemBean per row. getAdapter lazily
 * builds one MBaseAdapter whose callback inflates layout_share_item and caches its icon ImageView
 * and name TextView in a ShareItemViewHolder set as the view tag. It then binds the bean's icon
 * resource and name at each position.
 */
package com.cymetix.supercode.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cymetix.supercode.R;
import com.cymetix.supercode.bean.ShareItemBean;

import java.util.ArrayList;

/**
 * @describe 扫码页分享功能适配器
 */
public class ShareItemAdapter {

	private MBaseAdapter<ShareItemBean> adapter;
	/**
	 * Held by reference, so the rows reflect whatever the list contains at the moment each one is
	 * bound.
	 */
	ArrayList<ShareItemBean>datas;
	Context context;
	private LayoutInflater inflater;

	public ShareItemAdapter(ArrayList<ShareItemBean>datas,Context context) {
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
	public MBaseAdapter<ShareItemBean> getAdapter() {

		// The adapter is built once, and later calls reuse it.
		if (adapter==null) {
			adapter = new MBaseAdapter<ShareItemBean>(datas, new MBaseAdapter.BaseAdapterCallback() {
				@Override
				public View getView(int position,View convertView,ViewGroup parent) {
					ShareItemViewHolder viewHolder = null;
					if(convertView==null){
						viewHolder = new ShareItemViewHolder(ShareItemAdapter.this);
						convertView = View.inflate(context, R.layout.layout_share_item, null);
						viewHolder.icon = (ImageView) convertView.findViewById(R.id.icon);
						viewHolder.name = (TextView) convertView.findViewById(R.id.name);
						convertView.setTag(viewHolder);
					}else{
						viewHolder = (ShareItemViewHolder)convertView.getTag();
					}
					// getIcon() is passed to setImageResource, so it must be a drawable resource
					// id.
					viewHolder.icon.setImageResource(datas.get(position).getIcon());
					viewHolder.name.setText(datas.get(position).getName());
					return convertView;
				}
			});
		}
		return adapter;
	}

}
