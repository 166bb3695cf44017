/*
 * Loading indicator contract: show, with or without a tip, and dismiss.
 */
package com.cymetix.supercode.widget;

/**
 * 加载提示：显示（可带提示文字）和关闭。
 */
public interface IStateView {

    void showLoading();

    void showLoading(String tip);

    void dismissLoading();
}
