// Stand-in for loadingviewfinal (not served by the registry): only the members this app calls.
package cn.finalteam.loadingviewfinal;

/** Called by ListViewFinal / RecyclerViewFinal when the list reaches its end (or the footer is clicked). */
public interface OnLoadMoreListener {
    void loadMore();
}
