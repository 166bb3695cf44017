/*
 * Ordered list of SwipeMenuItem entries plus the Context used to build them; MenuLayout reads the
 * list once when a row is created, so items added later never show on that row.
 */
package com.cymetix.supercode.swipemenulistview;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表条目的侧滑菜单：按加入的顺序从左到右排列菜单项
 */
public class SwipeMenu {

    private final Context context;
    private final List<SwipeMenuItem> menuItems = new ArrayList<>();

    public SwipeMenu(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /**
     * 加入菜单项
     */
    public void addMenuItem(SwipeMenuItem item) {
        menuItems.add(item);
    }

    /**
     * Returns the live list itself, not a copy.
     */
    List<SwipeMenuItem> getMenuItems() {
        return menuItems;
    }
}
