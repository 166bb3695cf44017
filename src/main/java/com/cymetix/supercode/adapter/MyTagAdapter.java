/*
 * Fills a tag layout with role names from a list of corporate role rows, inflating one fresh item
 * view per position, and answers the OnInitSelectedPosition check so that no position is
 * pre-selected.
 */
package com.cymetix.supercode.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cymetix.supercode.R;
import com.cymetix.supercode.request.result.GetCorpRoleListRespons;
import com.cymetix.supercode.ui.widget.tag.OnInitSelectedPosition;

import java.util.List;

public class MyTagAdapter<T extends GetCorpRoleListRespons.Row> extends BaseAdapter implements OnInitSelectedPosition {
    private final Context context;
    private int layoutId;
    /**
     * Shared with the caller rather than copied, so getCount and getView always read its current
     * contents.
     */
    private final List<GetCorpRoleListRespons.Row> roles;

    public MyTagAdapter(Context context, int layoutId, List<GetCorpRoleListRespons.Row> lists) {
        this.context = context;
        roles = lists;
        this.layoutId = layoutId;
    }

    @Override
    public int getCount() {
        return roles.size();
    }

    @Override
    public Object getItem(int position) {
        return roles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a new view on every call and ignores convertView, so the given layout must
        // contain a TextView with id tv_tag.
        View view = LayoutInflater.from(context).inflate(layoutId, null);
        TextView tvTag = (TextView) view.findViewById(R.id.tv_tag);
        tvTag.setText(roles.get(position).getRoleName());
        return view;
    }

    @Override
    public boolean isSelectedPosition(int position) {
        // Returns false for every position, unlike TagAdapter, which matches one stored index.
        return false;
    }
}
