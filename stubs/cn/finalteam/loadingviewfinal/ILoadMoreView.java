// Stand-in for loadingviewfinal (not served by the registry): only the members this app calls.
package cn.finalteam.loadingviewfinal;

import android.view.View;

/**
 * The footer of ListViewFinal / RecyclerViewFinal. The list tells it which state to show and adds
 * getFooterView() as its last row; a click on that view asks for the next page.
 */
public interface ILoadMoreView {
    /** More pages exist: e.g. "click to load more". */
    void showNormal();

    /** No more pages. */
    void showNoMore();

    /** The next page is being loaded. */
    void showLoading();

    /** Loading the next page failed: e.g. "click to retry". */
    void showFail();

    /** The view added at the end of the list (usually the implementing view itself). */
    View getFooterView();
}
