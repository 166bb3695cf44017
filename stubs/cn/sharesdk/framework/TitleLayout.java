// Stand-in for ShareSDK's TitleLayout (cn.sharesdk, a share and sign-in service, not served by the registry and not
// rebuilt): a plain title bar holding one title TextView, enough for the app's code to compile and run.
package cn.sharesdk.framework;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TitleLayout extends LinearLayout {
    private final TextView tvTitle;

    public TitleLayout(Context context) {
        super(context);
        tvTitle = new TextView(context);
        addView(tvTitle, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    public TextView getTvTitle() {
        return tvTitle;
    }
}
