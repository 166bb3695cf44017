// Stand-in for loadingviewfinal (not served by the registry): only the members this app calls.
package cn.finalteam.loadingviewfinal;

import android.view.View;

/** Handler of a PtrFrameLayout: decides whether a pull may start a refresh, and does the refresh. */
public interface OnRefreshListener {
    boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);

    void onRefreshBegin(PtrFrameLayout frame);
}
