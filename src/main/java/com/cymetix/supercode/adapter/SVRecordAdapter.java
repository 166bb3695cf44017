/*
 * Lists SVQueryRecordBean entries through BasicAdapter, using a callback that builds each row as
 * an SVRecordView in code rather than inflating a layout. Every row gets a fixed height from
 * height_sv_record_list_item. Each query time string is split at its last space into a date part
 * and a time part before it is shown with the address and the querier's name.
 */
package com.cymetix.supercode.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.cymetix.supercode.R;
import com.cymetix.supercode.bean.SVQueryRecordBean;
import com.cymetix.supercode.widget.SVRecordView;

import java.util.ArrayList;

public class SVRecordAdapter extends
		BasicAdapter<SVQueryRecordBean> {

	public SVRecordAdapter(
			final ArrayList<SVQueryRecordBean> list, final Context context) {
		super(list,context,new BaseAdapterCallback() {

			@Override
			public View getView(int position, View convertView, ViewGroup parent,
					LayoutInflater inflater) {
				SVRecordView v;
				if(null == convertView){
					v = new SVRecordView(context);
					// AbsListView.LayoutParams are used because the row is a list child. The fixed
					// pixel height keeps all rows the same size.
					v.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,context.getResources().getDimensionPixelSize(R.dimen.height_sv_record_list_item)));
				}else{
					// This cast relies on every row view this adapter hands out being an
					// SVRecordView.
					v = (SVRecordView) convertView;
				}
				String mQueryDate = list.get(position).getQueryTime();
				// The string must contain a space, otherwise lastIndexOf returns -1 and substring
				// throws. For example, "day 10:15" splits into "day" here and "10:15" on the next
				// line.
				String mSubQueryDate = mQueryDate.substring(0, mQueryDate.lastIndexOf(" "));
				String mQueryTime = mQueryDate.substring(mQueryDate.lastIndexOf(" ")+1,mQueryDate.length());
				v.setText(mSubQueryDate, list.get(position).getAddress(), mQueryTime,list.get(position).getQueryByName());
				return v;
			}
		});
	}
}
