// Stand-in for Android-PullToRefresh (com.handmark, not served by the registry): only the members this app calls.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * Holds one refreshable view (e.g. a ListView). Pulling it down at its start, or up at its end, starts a refresh
 * where the Mode permits: OnRefreshListener2 is told which end, OnPullEventListener is told of the pull;
 * onRefreshComplete() ends it.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** Which ends of the refreshable view may be pulled. */
    public enum Mode {
        PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean permits(Mode direction) {
            return this == BOTH || this == direction;
        }
    }

    /** State of the refresh reported to OnPullEventListener. */
    public enum State {
        RESET, REFRESHING
    }

    /** Told of a refresh started from the start (pull down) or from the end (pull up). */
    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /** Told each time a pull starts a refresh, with the end that was pulled. */
    public interface OnPullEventListener<V extends View> {
        void onPullEvent(PullToRefreshBase<V> refreshView, State state, Mode direction);
    }

    private final T refreshableView;
    private final int touchSlop;
    private Mode mode = Mode.PULL_FROM_START;
    private State state = State.RESET;
    private Mode pullDirection;
    private float downY;
    private OnRefreshListener2<T> onRefreshListener2;
    private OnPullEventListener<T> onPullEventListener;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Makes the view this layout refreshes. */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Lets the subclass show (direction set) or hide (direction null) its refreshing indicator. */
    protected abstract void onRefreshingChanged(Mode direction);

    protected final T getRefreshableViewInternal() {
        return refreshableView;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener2 = listener;
    }

    public void setOnPullEventListener(OnPullEventListener<T> listener) {
        onPullEventListener = listener;
    }

    /** Starts a refresh as a pull would: from the start unless the mode only permits the end. */
    public void autoRefresh() {
        startRefresh(mode == Mode.PULL_FROM_END ? Mode.PULL_FROM_END : Mode.PULL_FROM_START);
    }

    /** Ends the running refresh. */
    public void onRefreshComplete() {
        if (state == State.REFRESHING) {
            state = State.RESET;
            onRefreshingChanged(null);
        }
    }

    /** Starts a refresh from the given end, unless one is running or the mode does not permit that end. */
    protected void startRefresh(Mode direction) {
        if (state == State.REFRESHING || !mode.permits(direction)) {
            return;
        }
        state = State.REFRESHING;
        onRefreshingChanged(direction);
        if (onPullEventListener != null) {
            onPullEventListener.onPullEvent(this, state, direction);
        }
        if (onRefreshListener2 != null) {
            if (direction == Mode.PULL_FROM_START) {
                onRefreshListener2.onPullDownToRefresh(this);
            } else {
                onRefreshListener2.onPullUpToRefresh(this);
            }
        }
    }

    /** The end a vertical move of dy would pull, or null when the view can still scroll that way. */
    private Mode directionOf(float dy) {
        if (dy > touchSlop && !refreshableView.canScrollVertically(-1)) {
            return Mode.PULL_FROM_START;
        }
        if (dy < -touchSlop && !refreshableView.canScrollVertically(1)) {
            return Mode.PULL_FROM_END;
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            pullDirection = null;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && state != State.REFRESHING) {
            Mode direction = directionOf(ev.getY() - downY);
            if (direction != null && mode.permits(direction)) {
                pullDirection = direction;
            }
        }
        return pullDirection != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (pullDirection == null) {
            return super.onTouchEvent(ev);
        }
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_UP) {
            Mode direction = pullDirection;
            pullDirection = null;
            startRefresh(direction);
        } else if (action == MotionEvent.ACTION_CANCEL) {
            pullDirection = null;
        }
        return true;
    }
}
