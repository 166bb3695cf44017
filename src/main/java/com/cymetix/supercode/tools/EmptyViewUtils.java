/*
 * Switches a shared empty-state area between a loading spinner and a message for network failure
 * or no data. Each method looks up R.id.pb_loading and R.id.tv_empty_message inside the given
 * layout, so the layout must contain both views. A null layout is ignored.
 */
package com.cymetix.supercode.tools;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cymetix.supercode.R;

/**
 * @ProjectName: SuperCode
 * @Package: com.cymetix.supercode.tools
 * @ClassName: EmptyViewUtils
 * @Description: 空白页显示
 */
public class EmptyViewUtils {
    // UI 空数据展示相关 start

    /**
     * 页面初始展示加载中
     *
     * @param layout
     */
    public static void showLoading(ViewGroup layout) {
        if (layout != null) {
            ProgressBar pbLoading = (ProgressBar) layout.findViewById(R.id.pb_loading);
            TextView tvEmptyMessage = (TextView) layout.findViewById(R.id.tv_empty_message);
            pbLoading.setVisibility(View.VISIBLE);
            // Hiding the message keeps text from an earlier error or empty state from showing
            // beside the spinner.
            tvEmptyMessage.setVisibility(View.GONE);
        }
    }

    /**
     * 显示网络异常
     *
     * @param layout
     */
    public static void showNetworkError(ViewGroup layout) {
        if (layout != null) {
            ProgressBar pbLoading = (ProgressBar) layout.findViewById(R.id.pb_loading);
            // The spinner is hidden first so that only the message is shown once loading has
            // ended.
            pbLoading.setVisibility(View.GONE);
            TextView tvEmptyMessage = (TextView) layout.findViewById(R.id.tv_empty_message);
            tvEmptyMessage.setVisibility(View.VISIBLE);
            // The text is fixed here rather than read from string resources, so it stays the same
            // whatever the device language.
            tvEmptyMessage.setText("网络异常~请检查你的网络无误后再重试");
        }
    }

    /**
     * 显示加载结果为空
     *
     * @param layout
     */
    public static void showEmpty(ViewGroup layout) {
        if (layout != null) {
            ProgressBar pbLoading = (ProgressBar) layout.findViewById(R.id.pb_loading);
            pbLoading.setVisibility(View.GONE);
            TextView tvEmptyMessage = (TextView) layout.findViewById(R.id.tv_empty_message);
            tvEmptyMessage.setVisibility(View.VISIBLE);
            tvEmptyMessage.setText("^_^没有任何数据");
        }
    }

    // UI 空数据展示相关 end
}
