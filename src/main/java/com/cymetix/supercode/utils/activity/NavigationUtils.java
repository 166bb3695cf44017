package com.cymetix.supercode.utils.activity;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 旧版页面顶部的导航栏。栏中的控件按 tag 找到（各页面布局给它们自己的 id）：
 * back 返回，title 标题，next 右边的文字或图标按钮，image、image_add 右边的图标，
 * search 搜索输入框，search_button 搜索按钮
 */
public class NavigationUtils {

    private View back, title, next, image, imageAdd, search, searchButton;

    public void initNavigation(Activity activity) {
        View root = activity.getWindow().getDecorView();
        back = root.findViewWithTag("back");
        title = root.findViewWithTag("title");
        next = root.findViewWithTag("next");
        image = root.findViewWithTag("image");
        imageAdd = root.findViewWithTag("image_add");
        search = root.findViewWithTag("search");
        searchButton = root.findViewWithTag("search_button");
    }

    public void setTitle(String text) {
        if (title instanceof TextView) {
            ((TextView) title).setText(text);
        }
    }

    public void setBackClickListener(View.OnClickListener listener) {
        listen(back, listener);
    }

    public void setBackIcon(int res) {
        icon(back, res);
    }

    public void setNextIcon(int res) {
        icon(next, res);
    }

    public void setNextClickListener(String text, View.OnClickListener listener) {
        if (next instanceof TextView) {
            ((TextView) next).setText(text);
        }
        listen(next, listener);
    }

    public void configFunctionImage(int res, View.OnClickListener listener) {
        icon(image, res);
        listen(image, listener);
    }

    public void configFunctionImageAdd(int res, View.OnClickListener listener) {
        icon(imageAdd, res);
        listen(imageAdd, listener);
    }

    public void configFunctionSearchButton(View.OnClickListener listener) {
        listen(searchButton, listener);
    }

    public void showFunctionButton() {
        show(next, true);
    }

    public void hideFunctionButton() {
        show(next, false);
    }

    public void showFunctionImage() {
        show(image, true);
    }

    public void hideFunctionImage() {
        show(image, false);
    }

    public void showFunctionImageAdd() {
        show(imageAdd, true);
    }

    public void hideFunctionImageAdd() {
        show(imageAdd, false);
    }

    public void showFunctionSearch() {
        show(search, true);
        show(searchButton, true);
    }

    public void hideFunctionSearch() {
        show(search, false);
        show(searchButton, false);
    }

    public void showFunctionTitle() {
        show(title, true);
    }

    public void hideFunctionTitle() {
        show(title, false);
    }

    private static void listen(View view, View.OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    private static void icon(View view, int res) {
        if (view instanceof ImageView) {
            ((ImageView) view).setImageResource(res);
            view.setVisibility(View.VISIBLE);
        } else if (view instanceof TextView) {
            ((TextView) view).setCompoundDrawablesWithIntrinsicBounds(res, 0, 0, 0);
            view.setVisibility(View.VISIBLE);
        }
    }

    private static void show(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
