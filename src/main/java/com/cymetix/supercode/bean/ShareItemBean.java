/*
 * Immutable menu entry pairing an int icon id with its label; both are fixed in the constructor.
 */
package com.cymetix.supercode.bean;

/**
 * 分享页弹出菜单的一项：图标和文字
 */
public class ShareItemBean {
    private final int icon;
    private final String name;

    public ShareItemBean(int icon, String name) {
        this.icon = icon;
        this.name = name;
    }

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }
}
