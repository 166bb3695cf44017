/*
 * Contract for switching a page between content, loading, empty and error states. Implementers
 * must supply getContext, showContent, showEmpty and showLoading. Nearly every other method is a
 * default that calls a partner with the same parameters, and the partner calls it back. An
 * implementation must therefore override at least one method of each pair it will receive; calling
 * a pair where neither side is overridden recurses until the stack overflows. A few defaults break
 * this pattern and lead to other methods instead.
 */
package com.cymetix.supercode.ui.base.indicator;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * 页面状态（内容/加载/空/错误）接口。
 * 界面（StateViewActivity/StateViewFragment）使用 set../showError.. 一组方法，
 * 视图（StateView/StateViewProgressBar）实现 showEmpty../showNetError../showCustom.. 一组方法，
 * 两组互为默认实现。
 */
public interface IStateView {

    Context getContext();

    void showContent();

    void showEmpty();

    void showLoading();

    /**
     * Runs callback right after showContent returns; a null callback is ignored.
     */
    default void showContent(Runnable callback) {
        showContent();
        if (callback != null) {
            callback.run();
        }
    }

    /**
     * With neither showEmpty(String) nor setEmptyText overridden, these two call each other
     * without end; the same holds for every pair below.
     */
    default void showEmpty(String text) {
        setEmptyText(text);
    }

    default void setEmptyText(String emptyText) {
        showEmpty(emptyText);
    }

    default void showEmpty(View.OnClickListener listener) {
        setRetryListener(listener);
    }

    default void setRetryListener(View.OnClickListener retryListener) {
        showEmpty(retryListener);
    }

    default void showEmpty(String text, View.OnClickListener listener) {
        setEmptyAction(text, listener);
    }

    default void setEmptyAction(String actionText, View.OnClickListener actionListener) {
        showEmpty(actionText, actionListener);
    }

    /**
     * With showNetworkError left as is, showNetError() ends in showContent.
     */
    default void showNetError() {
        showNetworkError();
    }

    // callers use it where the page's data has arrived (and after a failure that leaves the old data): show the content
    default void showNetworkError() {
        showContent();
    }

    default void showNetError(View.OnClickListener listener) {
        setErrorAction(listener);
    }

    default void setErrorAction(View.OnClickListener actionListener) {
        showNetError(actionListener);
    }

    default void showNetError(String text) {
        showErrorText(text);
    }

    default void showErrorText(String errorText) {
        showNetError(errorText);
    }

    default void showNetError(String text, View.OnClickListener listener) {
        showErrorWithAction(text, listener);
    }

    default void showErrorWithAction(String actionText, View.OnClickListener actionListener) {
        showNetError(actionText, actionListener);
    }

    /**
     * Resolves the string resource through getContext and hands the text to the showErrorText
     * pair, so a class that overrides either side of that pair handles it.
     */
    default void setErrorTextRes(int errorTextRes) {
        showErrorText(getContext().getString(errorTextRes));
    }

    /**
     * Wraps the runnable in a click listener and passes null as the text to the
     * showErrorWithAction pair. A null runnable only fails when the listener is clicked.
     */
    default void setRetryRunnable(final Runnable retryRunnable) {
        showErrorWithAction(null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retryRunnable.run();
            }
        });
    }

    default void showLoadingMessage(String message) {
        showLoadingText(message);
    }

    default void showLoadingText(String progressText) {
        showLoadingMessage(progressText);
    }

    /**
     * The cast selects the String overload. A bare null would match both the String and the
     * OnClickListener version of showCustom(int, ...) and would not compile.
     */
    default void showCustom(int resId) {
        showCustom(resId, (String) null);
    }

    /**
     * This method and showErrorIcon call each other; showCustom(int) above also ends here.
     */
    default void showCustom(int resId, String text) {
        showErrorIcon(resId, text);
    }

    default void showErrorIcon(int errorImageRes, String actionText) {
        showCustom(errorImageRes, actionText);
    }

    default void showCustomText(int resId, String text) {
        showErrorTextWithIcon(resId, text);
    }

    default void showErrorTextWithIcon(int errorImageRes, String errorText) {
        showCustomText(errorImageRes, errorText);
    }

    default void showCustom(int resId, View.OnClickListener listener) {
        setRetryListenerRes(resId, listener);
    }

    default void setRetryListenerRes(int errorImageRes, View.OnClickListener retryListener) {
        showCustom(errorImageRes, retryListener);
    }

    default void showCustom(int resId, String text, View.OnClickListener listener) {
        showErrorIconWithAction(resId, text, listener);
    }

    default void showErrorIconWithAction(int errorImageRes, String actionText, View.OnClickListener actionListener) {
        showCustom(errorImageRes, actionText, actionListener);
    }

    /**
     * The Drawable overloads pair with the setEmptyIcon family, so an empty state with an image is
     * handled wherever a view overrides either name.
     */
    default void showCustom(Drawable drawable) {
        setEmptyIcon(drawable);
    }

    default void setEmptyIcon(Drawable emptyImg) {
        showCustom(emptyImg);
    }

    default void showCustom(Drawable drawable, View.OnClickListener listener) {
        setEmptyIconAction(drawable, listener);
    }

    default void setEmptyIconAction(Drawable emptyImg, View.OnClickListener actionListener) {
        showCustom(emptyImg, actionListener);
    }

    default void showCustom(Drawable drawable, String text) {
        setEmptyIconText(drawable, text);
    }

    default void setEmptyIconText(Drawable emptyImg, String emptyText) {
        showCustom(emptyImg, emptyText);
    }

    /**
     * The three-argument Drawable form is named showCustomView, not showCustom, and pairs with
     * setEmptyIconTextAction.
     */
    default void showCustomView(Drawable drawable, String text, View.OnClickListener listener) {
        setEmptyIconTextAction(drawable, text, listener);
    }

    default void setEmptyIconTextAction(Drawable emptyImg, String actionText, View.OnClickListener actionListener) {
        showCustomView(emptyImg, actionText, actionListener);
    }
}
