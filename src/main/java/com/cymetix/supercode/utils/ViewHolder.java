/*
 * Caches child views by id in a SparseArray kept as the parent view's tag, so repeated lookups for
 * a recycled list row skip findViewById.
 */
package com.cymetix.supercode.utils;

import android.util.SparseArray;
import android.view.View;

/**
 * 通用ViewHolder,缓存view，提升listview性能
 */
public class ViewHolder {
	@SuppressWarnings("unchecked")
	public static <T extends View> T get(View view, int id) {
		// The parent's tag must be unset or already this array; any other tag object makes this
		// cast throw.
		SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
		if (viewHolder == null) {
			viewHolder = new SparseArray<View>();
			view.setTag(viewHolder);
		}
		View childView = viewHolder.get(id);
		if (childView == null) {
			childView = view.findViewById(id);
			viewHolder.put(id, childView);
		}
		return (T) childView;
	}
}
