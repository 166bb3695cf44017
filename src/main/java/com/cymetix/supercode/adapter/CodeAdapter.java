/*
 * Shows the code string of each Code in the list, one item_deliver_code row per entry, and reuses
 * recycled rows.
 */
package com.cymetix.supercode.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cymetix.supercode.R;
import com.cymetix.supercode.bean.Code;

import java.util.List;

/** The logistics codes added for shipping. */
public class CodeAdapter extends BaseAdapter {

    /**
     * Held by reference, so the caller's later edits show after notifyDataSetChanged.
     */
    private final List<Code> items;
    private final Context context;

    public CodeAdapter(List<Code> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The row is inflated without a parent, or convertView is reused when given; the text is
        // always reset for the new position.
        View v = convertView != null ? convertView : View.inflate(context, R.layout.item_deliver_code, null);
        ((TextView) v.findViewById(R.id.tv_code)).setText(items.get(position).getCode());
        return v;
    }
}
