// Stand-in for loadingviewfinal (not served by the registry): only the members this app calls.
package cn.finalteam.loadingviewfinal;

import android.view.View;

/** OnRefreshListener whose check lets a pull start a refresh only when the content is scrolled to its top. */
public abstract class OnDefaultRefreshListener implements OnRefreshListener {

    /** True when content cannot scroll further up, so pulling it down should reveal the header. */
    public static boolean checkContentCanBePulledDown(PtrFrameLayout frame, View content, View header) {
        return content == null || !content.canScrollVertically(-1);
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return checkContentCanBePulledDown(frame, content, header);
    }
}
