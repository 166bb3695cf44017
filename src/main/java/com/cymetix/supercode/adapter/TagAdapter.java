/*
 * Shows a list of strings as tags, writing each one into tv_tag through CommonAdapter's convert,
 * and keeps one selected index for the initial-selection check.
 */
package com.cymetix.supercode.adapter;

import android.content.Context;

import com.cymetix.supercode.R;
import com.cymetix.supercode.ui.widget.tag.OnInitSelectedPosition;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.abslistview.CommonAdapter;

import java.util.List;

public class TagAdapter extends CommonAdapter<String> implements OnInitSelectedPosition{

    /**
     * Defaults to 0, so isSelectedPosition(0) returns true until setSelectedPosition is called.
     */
    private int selectedPosition;

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public TagAdapter(Context context, int layoutId, List<String> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(ViewHolder holder, String s) {
        holder.setText(R.id.tv_tag, s);
    }

    @Override
    public boolean isSelectedPosition(int position) {
        return position==selectedPosition;
    }

}
