/*
 * Shows one web page in a WebView. setURL stores the start address before the view exists, and
 * onViewCreated loads it with a pending token added. Links load in the same WebView, and they get
 * the token only when their host matches the start address's host. The address is saved to and
 * restored from instance state under "url".
 */
package com.cymetix.supercode.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.cymetix.supercode.R;
import com.cymetix.supercode.enable.webview.BaseWebViewClient;
import com.cymetix.supercode.utils.URLUtil;

public class WebViewFragment extends BaseFragment
{
    WebView wvComm;
    private String url;

    public void setURL(String url)
    {
        this.url = url;
    }

    private boolean isSameHost(String target)
    {
        if (this.url == null || target == null)
            return false;
        String base = Uri.parse(this.url).getHost();
        String host = Uri.parse(target).getHost();
        return base != null && base.equalsIgnoreCase(host);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.fragment_web_view, null);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        wvComm = (WebView) view.findViewById(R.id.wv_comm);
        wvComm.setWebViewClient(new BaseWebViewClient(getActivity())
        {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                if (isSameHost(url))
                    wvComm.loadUrl(URLUtil.addPendToken(getActivity(), url));
                else
                    wvComm.loadUrl(url);
                // Returning true tells the WebView that this method handled the load, since it has
                // already called loadUrl itself.
                return true;
            }
        });
        // An address set through setURL wins over the saved one; the saved value is read only when
        // none was set.
        if (url == null && savedInstanceState != null)
            url = savedInstanceState.getString("url");
        if (url.startsWith("supercode://"))
            url = URLUtil.getProductURL(url);
        wvComm.loadUrl(URLUtil.addPendToken(getActivity(), url));
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.putString("url", url);
    }
}
