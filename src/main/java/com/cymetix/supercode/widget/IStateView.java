package com.cymetix.supercode.widget;

/**
 * 显示、关闭加载中提示的页面
 */
public interface IStateView {
    void showLoading();

    void showLoading(String tip);

    void dismissLoading();
}
