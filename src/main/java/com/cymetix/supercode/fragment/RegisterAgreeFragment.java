/*
 * Loads a web page in a WebView with JavaScript on, using one of two fixed addresses chosen by
 * setIsUserAgree. The WebView is found and loaded once the view exists, and the same address is
 * loaded again each time the fragment is shown. A BaseWebViewClient handles the page only when an
 * activity is attached.
 */
package com.cymetix.supercode.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.cymetix.supercode.R;
import com.cymetix.supercode.enable.webview.BaseWebViewClient;

@SuppressLint("SetJavaScriptEnabled")
public class RegisterAgreeFragment extends BaseFragment {
    /**
     * Found in the inflated layout by initView; null until the view has been created.
     */
    private WebView wbAgree;
    /**
     * Set by setIsUserAgree; it must be set before onViewCreated, because initView loads it at
     * once.
     */
    private String currentURL;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.register_agree, null);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }


    /**
     * View inits
     *
     * @param view
     */
    private void initView(View view) {
        wbAgree = (WebView) view.findViewById(R.id.wb_agree);
        wbAgree.getSettings().setJavaScriptEnabled(true);
        /** Set WebViewClient Object */
        if (getActivity() != null) wbAgree.setWebViewClient(new BaseWebViewClient(getActivity()));
        wbAgree.loadUrl(currentURL);

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloading on each show makes the page follow the latest setIsUserAgree choice.
        if (!hidden) wbAgree.loadUrl(currentURL);
    }


    /**
     * Whether to show the user agreement
     *
     * @param agree
     */
    public void setIsUserAgree(boolean agree) {
        // true selects the user agreement page; false selects the other fixed page.
        if (agree) {
            currentURL = "http://wap.service.example/UserAgree.aspx";
        } else {
            currentURL = "http://wap.service.example/LockUp.html";
        }
    }


}
