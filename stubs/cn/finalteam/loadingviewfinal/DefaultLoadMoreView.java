// Stand-in for loadingviewfinal (not served by the registry): only the members this app calls.
package cn.finalteam.loadingviewfinal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/** Load-more footer that tells its state in one line of text. */
public class DefaultLoadMoreView extends FrameLayout implements ILoadMoreView {

    private final TextView textView;

    public DefaultLoadMoreView(Context context) {
        this(context, null);
    }

    public DefaultLoadMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        showNormal();
    }

    @Override
    public void showNormal() {
        textView.setText("点击加载更多");
    }

    @Override
    public void showNoMore() {
        textView.setText("没有更多了");
    }

    @Override
    public void showLoading() {
        textView.setText("加载中...");
    }

    @Override
    public void showFail() {
        textView.setText("加载失败，点击重试");
    }

    @Override
    public View getFooterView() {
        return this;
    }
}
