/*
 * Holds a refresh mode that is one of a single and a double constant; nothing in the class changes
 * mode after construction, so every instance reports MODE_DOUBLE.
 */
package com.cymetix.supercode.env;

/**
 * 刷新模式，单模式、多模式
 */

public class RefreshMode {

    /**
     * 单刷新
     */
    public static final int MODE_SINGLE = 0x001;

    /**
     * 多模式刷新
     */
    public static final int MODE_DOUBLE = 0x002;

    /**
     * 当前的刷新模式
     */
    private int mode;

    /**
     * 构造方法，默认多模式刷新
     */
    public RefreshMode() {
        super();
        this.mode = MODE_DOUBLE;
    }

    /**
     * 获取当前刷新加载模式
     *
     * @return int 当前刷新加载模式
     */
    public int getMode() {
        return this.mode;
    }

}
