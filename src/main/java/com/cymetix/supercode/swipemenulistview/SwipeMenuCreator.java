package com.cymetix.supercode.swipemenulistview;

/**
 * 为列表的每一条创建侧滑菜单
 */
public interface SwipeMenuCreator {

    /**
     * 创建菜单：向 menu 中加入菜单项
     */
    void create(SwipeMenu menu);
}
