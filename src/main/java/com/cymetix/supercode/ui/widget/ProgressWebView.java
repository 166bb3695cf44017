/*
 * Overlays a horizontal ProgressBar on a WebView and drives it from page-load progress. The
 * constructor adds the bar as a child at the top-left and installs a WebChromeClient that feeds
 * it. onScrollChanged moves the bar by the scroll offset so that it stays on screen.
 * setOnPageChangeListener installs a WebViewClient that forwards each page start to a listener.
 * Setting another WebChromeClient or WebViewClient later replaces these.
 */
package com.cymetix.supercode.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

/**
 * WebView with a thin progress bar along its top edge while a page loads.
 */
public class ProgressWebView extends WebView {

    private final ProgressBar progressBar;

    public ProgressWebView(Context context) {
        this(context, null);
    }

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        progressBar.setVisibility(GONE);
        // Three dp in pixels: at density 2.0 that is 6 px, and at 1.5 it is 4.5, rounded to 5.
        int height = Math.round(3 * getResources().getDisplayMetrics().density);
        // AbsoluteLayout params put the bar at x=0, y=0 in content coordinates, which is why
        // onScrollChanged has to move it.
        addView(progressBar, new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, 0, 0));
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // The bar shows only while progress is below 100. At 100 the load counts as done
                // and the bar hides.
                progressBar.setVisibility(newProgress >= 100 ? GONE : VISIBLE);
            }
        });
    }

    /** 页面开始加载时通知（旧版分享页据此读出页面的分享内容） */
    public interface OnPageChangeListener {
        void onPageChange(WebView view, String url, Bitmap favicon);
    }

    public void setOnPageChangeListener(final OnPageChangeListener listener) {
        // Replaces any WebViewClient set earlier. The listener is called on every page start, so
        // it must not be null.
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                listener.onPageChange(view, url, favicon);
            }
        });
    }

    /** Keeps the bar at the top of the visible area while the page scrolls. */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        AbsoluteLayout.LayoutParams params = (AbsoluteLayout.LayoutParams) progressBar.getLayoutParams();
        // l and t are the new scroll offsets, so the bar stays at the visible top-left. After
        // scrolling down 500 px, for example, it sits at y=500 in content coordinates.
        params.x = l;
        params.y = t;
        progressBar.setLayoutParams(params);
        super.onScrollChanged(l, t, oldl, oldt);
    }
}
