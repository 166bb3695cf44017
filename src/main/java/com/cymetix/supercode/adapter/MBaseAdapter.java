/*
 * Generic adapter that counts and returns items from a list and delegates each row's view to a
 * callback, which, unlike BasicAdapter's, gets no inflater.
 */
package com.cymetix.supercode.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 旧版列表的通用 Adapter：数据为列表，每行的 View 由回调生成
 */
public class MBaseAdapter<T> extends BaseAdapter {

    public interface BaseAdapterCallback {
        View getView(int position, View contentView, ViewGroup parent);
    }

    private final List<T> datas;
    private final BaseAdapterCallback callback;

    public MBaseAdapter(List<T> datas, BaseAdapterCallback callback) {
        this.datas = datas;
        this.callback = callback;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the widget shows no rows.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public T getItem(int position) {
        // Returns the element typed as T, so callers need no cast.
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return callback.getView(position, convertView, parent);
    }
}
