// Stand-in for hongyang's base-adapter (com.zhy.base.adapter, not served by the registry): only the members this app calls.
package com.zhy.base.adapter.recyclerview;

import android.view.View;
import android.view.ViewGroup;

/** Told of a click or long click on an item of a CommonAdapter, with the item and its position. */
public interface OnItemClickListener<T> {
    void onItemClick(ViewGroup parent, View view, T t, int position);

    boolean onItemLongClick(ViewGroup parent, View view, T t, int position);
}
