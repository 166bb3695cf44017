// Stand-in for loadingviewfinal (not served by the registry): only the members this app calls.
package cn.finalteam.loadingviewfinal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/** PtrFrameLayout with a plain text header that tells the state and when the related screen last refreshed. */
public class PtrClassicFrameLayout extends PtrFrameLayout {

    private static final Map<String, Long> LAST_UPDATE_TIMES = new HashMap<String, Long>();

    private String lastUpdateTimeKey;

    public PtrClassicFrameLayout(Context context) {
        this(context, null);
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        ClassicHeader header = new ClassicHeader(context);
        setHeaderView(header);
        addPtrUIHandler(header);
    }

    /** Keys the "last updated" time by the given object's class, so each screen keeps its own. */
    public void setLastUpdateTimeRelateObject(Object object) {
        lastUpdateTimeKey = object == null ? null : object.getClass().getName();
    }

    private class ClassicHeader extends TextView implements PtrUIHandler {

        ClassicHeader(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
            int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
            setPadding(padding, padding, padding, padding);
        }

        @Override
        public void onUIRefreshBegin(PtrFrameLayout frame) {
            Long last = lastUpdateTimeKey == null ? null : LAST_UPDATE_TIMES.get(lastUpdateTimeKey);
            String text = "正在刷新...";
            if (last != null) {
                text += "\n最后更新: " + new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(last));
            }
            setText(text);
        }

        @Override
        public void onUIRefreshComplete(PtrFrameLayout frame) {
            setText("刷新完成");
            if (lastUpdateTimeKey != null) {
                LAST_UPDATE_TIMES.put(lastUpdateTimeKey, System.currentTimeMillis());
            }
        }
    }
}
