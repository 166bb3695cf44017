/*
 * Supplies the list adapter for OrgListBean rows. getAdapter lazily builds one MBaseAdapter whose
 * callback inflates layout_org_list_item and caches its name and code TextViews in an
 * OrgListViewHolder set as the view tag. It then writes the bean's org name and org code into them
 * on each bind. Values are passed through as they are, with no placeholder for empty strings.
 */
package com.cymetix.supercode.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cymetix.supercode.R;
import com.cymetix.supercode.bean.OrgListBean;

import java.util.ArrayList;

/**
 * @describe 组织机构列表adapter
 */
public class OrgListAdapter {

	private MBaseAdapter<OrgListBean> adapter;
	/**
	 * The same list the caller supplied; getView indexes it directly by position.
	 */
	ArrayList<OrgListBean>datas;
	Context context;
	private LayoutInflater inflater;

	public OrgListAdapter(ArrayList<OrgListBean>datas,Context context) {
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
	public MBaseAdapter<OrgListBean> getAdapter() {

		// The adapter is created on first use only, so every caller shares one instance.
		if (adapter==null) {
			adapter = new MBaseAdapter<OrgListBean>(datas, new MBaseAdapter.BaseAdapterCallback() {
				@Override
				public View getView(int position, View convertView, ViewGroup parent) {
					OrgListViewHolder viewHolder = null;
					if(convertView==null){
						viewHolder = new OrgListViewHolder(OrgListAdapter.this);
						convertView = View.inflate(context, R.layout.layout_org_list_item, null);
						viewHolder.orgName = (TextView)convertView.findViewById(R.id.orgName);
						viewHolder.orgCode =(TextView)convertView. findViewById(R.id.orgCode);
						convertView.setTag(viewHolder);
					}else{
						// A recycled view returns the holder attached at inflation, so both cached
						// views are reused.
						viewHolder = (OrgListViewHolder)convertView.getTag();
					}
					viewHolder.orgName.setText(datas.get(position).getOrgName());
					viewHolder.orgCode.setText(datas.get(position).getOrgCode());
					return convertView;
				}
			});
		}
		return adapter;
	}

}
