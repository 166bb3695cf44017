/*
 * Serves a list of items to a list widget and hands each row's view to a BaseAdapterCallback
 * supplied by the caller. The constructor makes one LayoutInflater from the context, and each
 * getView call passes that inflater, the position and the recycled view to the callback.
 */
package com.cymetix.supercode.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/** A list adapter over a list whose rows are made by a callback. */
public class BasicAdapter<T> extends BaseAdapter {

    /**
     * The callback receives the inflater created once in the constructor, so it can inflate rows
     * without holding a Context.
     */
    public interface BaseAdapterCallback {
        View getView(int position, View convertView, ViewGroup parent, LayoutInflater inflater);
    }

    private final List<T> list;
    private final LayoutInflater inflater;
    private final BaseAdapterCallback callback;

    public BasicAdapter(List<T> list, Context context, BaseAdapterCallback callback) {
        this.list = list;
        this.inflater = LayoutInflater.from(context);
        this.callback = callback;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so an item's id changes when items are inserted or removed
        // before it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return callback.getView(position, convertView, parent, inflater);
    }
}
