// Stand-in for loadingviewfinal (not served by the registry): only the members this app calls.
package cn.finalteam.loadingviewfinal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Pull-to-refresh container: holds one content child and an optional header view. A pull down on content that
 * is scrolled to its top, or autoRefresh(), starts a refresh (the listener's onRefreshBegin); refreshComplete() ends it.
 */
public class PtrFrameLayout extends FrameLayout {

    private final List<PtrUIHandler> uiHandlers = new ArrayList<PtrUIHandler>();
    private final int touchSlop;
    private OnRefreshListener refreshListener;
    private View headerView;
    private boolean refreshing;
    private boolean keepHeaderWhenRefresh;
    private boolean pulling;
    private float downY;
    // Timings of the header animations; this stand-in shows and hides the header at once.
    private int loadingMinTime;
    private int durationToClose;
    private int durationToCloseHeader;

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    /** Replaces the header shown above the content while a refresh runs. */
    public void setHeaderView(View header) {
        if (headerView != null) {
            removeView(headerView);
            if (headerView instanceof PtrUIHandler) {
                uiHandlers.remove(headerView);
            }
        }
        headerView = header;
        if (header == null) {
            return;
        }
        header.setVisibility(GONE);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    /** The content child: the first child that is not the header. */
    private View getContentView() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != headerView) {
                return getChildAt(i);
            }
        }
        return null;
    }

    public void addPtrUIHandler(PtrUIHandler handler) {
        if (handler != null && !uiHandlers.contains(handler)) {
            uiHandlers.add(handler);
        }
    }

    public void setKeepHeaderWhenRefresh(boolean keep) {
        keepHeaderWhenRefresh = keep;
    }

    public void setLoadingMinTime(int millis) {
        loadingMinTime = millis;
    }

    public void setDurationToClose(int millis) {
        durationToClose = millis;
    }

    public void setDurationToCloseHeader(int millis) {
        durationToCloseHeader = millis;
    }

    /** Starts a refresh as soon as this layout is on screen, as if the user had pulled it. */
    public void autoRefresh() {
        post(new Runnable() {
            @Override
            public void run() {
                startRefresh();
            }
        });
    }

    /** Ends the running refresh and hides the header. */
    public void refreshComplete() {
        if (!refreshing) {
            return;
        }
        refreshing = false;
        if (headerView != null) {
            headerView.setVisibility(GONE);
        }
        for (PtrUIHandler handler : new ArrayList<PtrUIHandler>(uiHandlers)) {
            handler.onUIRefreshComplete(this);
        }
    }

    private void startRefresh() {
        if (refreshing) {
            return;
        }
        refreshing = true;
        if (headerView != null) {
            headerView.setVisibility(keepHeaderWhenRefresh ? VISIBLE : GONE);
            headerView.bringToFront();
        }
        for (PtrUIHandler handler : new ArrayList<PtrUIHandler>(uiHandlers)) {
            handler.onUIRefreshBegin(this);
        }
        if (refreshListener != null) {
            refreshListener.onRefreshBegin(this);
        }
    }

    private boolean canStartPull() {
        return !refreshing && refreshListener != null
                && refreshListener.checkCanDoRefresh(this, getContentView(), headerView);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (ev.getY() - downY > touchSlop && canStartPull()) {
                    pulling = true;
                }
                break;
            default:
                break;
        }
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!pulling && ev.getY() - downY > touchSlop && canStartPull()) {
                    pulling = true;
                }
                if (pulling && headerView != null) {
                    headerView.setVisibility(VISIBLE);
                }
                return true;
            case MotionEvent.ACTION_UP:
                boolean pulledFarEnough = pulling && ev.getY() - downY > refreshDistance();
                pulling = false;
                if (pulledFarEnough) {
                    startRefresh();
                } else if (!refreshing && headerView != null) {
                    headerView.setVisibility(GONE);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                pulling = false;
                if (!refreshing && headerView != null) {
                    headerView.setVisibility(GONE);
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    /** How far the content must be pulled to start a refresh: the header's height, at least 48dp. */
    private float refreshDistance() {
        float min = 48 * getResources().getDisplayMetrics().density;
        return headerView == null ? min : Math.max(min, headerView.getHeight());
    }
}
