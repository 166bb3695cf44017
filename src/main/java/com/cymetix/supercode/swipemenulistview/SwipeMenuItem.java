/*
 * Display settings for one swipe menu button, read by MenuLayout once, when the row's TextView is
 * built; later setter calls do not change rows that already exist.
 */
package com.cymetix.supercode.swipemenulistview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

/**
 * 侧滑菜单项：文字、文字大小与颜色、背景、宽度
 */
public class SwipeMenuItem {

    private final Context context;
    private String title;
    //文字大小（sp）
    private int titleSize = 15;
    /**
     * Defaults to white text when setTitleColor is never called.
     */
    private int titleColor = Color.WHITE;
    /**
     * Stays null unless setBackground is called, and a null background leaves the TextView with no
     * background set.
     */
    private Drawable background;
    //宽度（px）
    private int width;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    /**
     * 背景
     *
     * @param resId 颜色或图片资源
     */
    public void setBackground(int resId) {
        // Resolves the drawable at once through the item's Context, so the resource is looked up
        // here and not when the row is built.
        this.background = ContextCompat.getDrawable(context, resId);
    }

    /**
     * 宽度
     *
     * @param width 像素
     */
    public void setWidth(int width) {
        // Defaults to 0; a zero-width item collapses, and a menu whose items are all zero width
        // has zero measured width, which makes findMenuLayout treat the row as unswipeable.
        this.width = width;
    }

    /**
     * 文字
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * 文字大小
     *
     * @param size sp
     */
    public void setTitleSize(int size) {
        // Applied with COMPLEX_UNIT_SP, so the value scales with the user's font size setting.
        this.titleSize = size;
    }

    /**
     * 文字颜色
     */
    public void setTitleColor(int color) {
        this.titleColor = color;
    }

    String getTitle() {
        return title;
    }

    int getTitleSize() {
        return titleSize;
    }

    int getTitleColor() {
        return titleColor;
    }

    Drawable getBackground() {
        return background;
    }

    int getWidth() {
        return width;
    }
}
