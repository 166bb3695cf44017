/*
 * A ListView that wraps the caller's adapter so each row becomes a MenuLayout: the content view at
 * full width plus a horizontal strip of TextViews, built from SwipeMenuCreator, laid out just past
 * the right edge. dispatchTouchEvent classifies each gesture, once it passes the touch slop, as a
 * swipe or a vertical scroll. A swipe cancels the list's own handling and scrolls the row
 * sideways; on release the row animates open or shut. openedView tracks the single open row, and
 * touching any other spot closes it and swallows the rest of that gesture. Recycled rows are
 * snapped shut in getView.
 */
package com.cymetix.supercode.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Scroller;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import java.util.List;

/**
 * 可左滑出菜单的 ListView：每一条右侧隐藏一个菜单（由 SwipeMenuCreator 创建），
 * 向左滑动超过菜单一半宽度时展开，点击菜单项回调 OnMenuItemClickListener。
 * 回调中的 position 是适配器中的位置（不含 HeaderView）。
 */
public class SwipeMenuListView extends ListView {

    /**
     * Gesture states: undecided, horizontal row swipe, or vertical list scroll; a state is decided
     * once per gesture and reset on each ACTION_DOWN.
     */
    private static final int TOUCH_NONE = 0;
    private static final int TOUCH_SWIPE = 1;
    private static final int TOUCH_SCROLL = 2;
    /**
     * Length in milliseconds of the Scroller animations started by smoothOpen and smoothClose.
     */
    private static final int ANIMATION_DURATION = 200;

    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener onMenuItemClickListener;
    private OnSwipeListener onSwipeListener;

    /**
     * Scaled touch slop from ViewConfiguration; movement below it in both axes leaves the gesture
     * undecided.
     */
    private final int touchSlop;
    private float downX;
    private float downY;
    private int touchState = TOUCH_NONE;
    //本次触摸的条目
    private MenuLayout touchView;
    //已展开菜单的条目
    private MenuLayout openedView;
    //本次触摸只用来收起已展开的菜单
    private boolean closingGesture;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        this.onMenuItemClickListener = onMenuItemClickListener;
    }

    public void setOnSwipeListener(OnSwipeListener onSwipeListener) {
        this.onSwipeListener = onSwipeListener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Every adapter is wrapped in MenuAdapter so rows come back as MenuLayout; null passes
        // through unwrapped so the adapter can still be cleared.
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // getActionMasked drops the pointer index bits, so secondary pointer events fall to
        // default and pass through unchanged.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                touchState = TOUCH_NONE;
                // Null when the touch lands outside any row or on a child that is not a MenuLayout
                // with a non-zero menu width, such as a header view.
                touchView = findMenuLayout(ev.getX(), ev.getY());
                // Also fires when touchView is null, so tapping empty space or a header closes the
                // open row; returning true without calling super hides this whole gesture from the
                // list.
                if (openedView != null && openedView != touchView) {
                    //点到别处：只收起已展开的菜单
                    openedView.smoothClose();
                    openedView = null;
                    closingGesture = true;
                    return true;
                }
                closingGesture = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (closingGesture) {
                    return true;
                }
                // Offsets from the down point; a negative dx means the finger moved left, which
                // opens the menu.
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                if (touchState == TOUCH_NONE && touchView != null) {
                    // Horizontal motion must pass the slop and outweigh vertical motion: with slop
                    // 8, dx -20 and dy 5 make a swipe, while dx 5 and dy 20 make a scroll; once
                    // set, the state holds until the next down.
                    if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                        touchState = TOUCH_SWIPE;
                        // Sends ACTION_CANCEL to the list so the row's pressed state, click and
                        // long-press are dropped before the row starts moving.
                        cancelSuper(ev);
                        if (onSwipeListener != null) {
                            onSwipeListener.onSwipeStart(touchView.position);
                        }
                    } else if (Math.abs(dy) > touchSlop) {
                        touchState = TOUCH_SCROLL;
                    }
                }
                if (touchState == TOUCH_SWIPE) {
                    // Dragging starts from the open position if this row is already open: with a
                    // 300px menu, an open row dragged right by 100 goes to 200, and a closed row
                    // dragged left by 100 goes to 100.
                    int start = touchView == openedView ? touchView.getMenuWidth() : 0;
                    touchView.swipeTo(start - (int) dx);
                    // Not calling super here keeps the list from scrolling vertically while a row
                    // is being swiped.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The release of a closing gesture is swallowed too, and the flag is cleared so
                // the next gesture starts clean.
                if (closingGesture) {
                    closingGesture = false;
                    return true;
                }
                if (touchState == TOUCH_SWIPE) {
                    touchState = TOUCH_NONE;
                    // Integer half of the menu width, with a strict greater-than: for a 300px
                    // menu, scrollX 151 opens and 150 closes.
                    if (touchView.getScrollX() > touchView.getMenuWidth() / 2) {
                        touchView.smoothOpen();
                        // ACTION_DOWN already closed any other open row, so openedView is either
                        // null or this same row here, and at most one row stays open.
                        openedView = touchView;
                    } else {
                        touchView.smoothClose();
                        if (openedView == touchView) {
                            openedView = null;
                        }
                    }
                    if (onSwipeListener != null) {
                        onSwipeListener.onSwipeEnd(touchView.position);
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        // Taps and vertical scrolls reach ListView unchanged, which is how menu button clicks and
        // item clicks still work.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 开始侧滑时取消列表和条目已收到的按下事件（不再触发点击、长按）
     */
    private void cancelSuper(MotionEvent ev) {
        // Copies the event so the caller's MotionEvent is left intact, then returns the copy to
        // the pool; calling super skips this class's own state handling.
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.dispatchTouchEvent(cancel);
        cancel.recycle();
    }

    private MenuLayout findMenuLayout(float x, float y) {
        // pointToPosition counts header views, so subtracting the first visible position turns it
        // into an index among the attached children.
        int position = pointToPosition((int) x, (int) y);
        if (position == INVALID_POSITION) {
            return null;
        }
        View child = getChildAt(position - getFirstVisiblePosition());
        if (child instanceof MenuLayout && ((MenuLayout) child).getMenuWidth() > 0) {
            return (MenuLayout) child;
        }
        return null;
    }

    /**
     * 菜单项点击
     */
    public interface OnMenuItemClickListener {
        /**
         * @param position 条目在适配器中的位置
         * @param menu     条目的菜单
         * @param index    菜单项的序号
         */
        void onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    /**
     * 侧滑
     */
    public interface OnSwipeListener {
        /**
         * 开始侧滑
         */
        void onSwipeStart(int position);

        /**
         * 侧滑结束
         */
        void onSwipeEnd(int position);
    }

    /**
     * 条目：内容占满宽度，菜单排在内容右侧，展开时整体左移菜单的宽度
     */
    private class MenuLayout extends ViewGroup {
        /**
         * Replaced in place by setContentView when the wrapped adapter returns a different view
         * for a recycled row.
         */
        private View contentView;
        private final LinearLayout menuView;
        private final SwipeMenu menu;
        private final Scroller scroller;
        /**
         * Adapter position, rewritten by getView on every bind and read at click and swipe time,
         * so a recycled row always reports its current position.
         */
        int position;

        /**
         * Builds the menu strip once for the life of this layout; a recycled layout keeps its
         * original menu, and only its content view changes.
         */
        MenuLayout(Context context, View contentView, final SwipeMenu menu) {
            super(context);
            this.menu = menu;
            scroller = new Scroller(context);
            menuView = new LinearLayout(context);
            menuView.setOrientation(LinearLayout.HORIZONTAL);
            List<SwipeMenuItem> items = menu.getMenuItems();
            for (int i = 0; i < items.size(); i++) {
                SwipeMenuItem item = items.get(i);
                TextView itemView = new TextView(context);
                itemView.setGravity(Gravity.CENTER);
                itemView.setText(item.getTitle());
                itemView.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
                itemView.setTextColor(item.getTitleColor());
                if (item.getBackground() != null) {
                    itemView.setBackgroundDrawable(item.getBackground());
                }
                // Copied into a final local so each button's listener reports its own index in the
                // menu.
                final int index = i;
                itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Calls the callback first, then animates the row shut and clears
                        // openedView if this row was the open one.
                        if (onMenuItemClickListener != null) {
                            onMenuItemClickListener.onMenuItemClick(position, menu, index);
                        }
                        smoothClose();
                        if (openedView == MenuLayout.this) {
                            openedView = null;
                        }
                    }
                });
                // Each button gets its own configured width and fills the row height, which
                // onMeasure fixes to the content height.
                menuView.addView(itemView, new LinearLayout.LayoutParams(item.getWidth(), ViewGroup.LayoutParams.MATCH_PARENT));
            }
            // The content is added before the menu so it stays at child index 0.
            setContentView(contentView);
            addView(menuView);
        }

        View getContentView() {
            return contentView;
        }

        void setContentView(View view) {
            // Nothing changes when the wrapped adapter reuses the convertView it was given;
            // otherwise the old content is removed and the new one is inserted at index 0, ahead
            // of the menu.
            if (view == contentView) {
                return;
            }
            if (contentView != null) {
                removeView(contentView);
            }
            contentView = view;
            addView(view, 0);
        }

        int getMenuWidth() {
            // The measured width is 0 before the first measure pass and also for an empty menu,
            // and findMenuLayout treats either case as unswipeable.
            return menuView.getMeasuredWidth();
        }

        void swipeTo(int x) {
            scroller.forceFinished(true);
            // Stops any running animation so the finger takes over, then clamps the offset into
            // 0..menuWidth: -50 becomes 0, and 400 with a 300px menu becomes 300.
            scrollTo(Math.max(0, Math.min(x, getMenuWidth())), 0);
        }

        void smoothOpen() {
            // Animates from the current offset by the remaining distance to full width;
            // computeScroll applies the frames.
            scroller.startScroll(getScrollX(), 0, getMenuWidth() - getScrollX(), 0, ANIMATION_DURATION);
            postInvalidate();
        }

        void smoothClose() {
            // Animates the offset back to 0 from wherever the row currently is.
            scroller.startScroll(getScrollX(), 0, -getScrollX(), 0, ANIMATION_DURATION);
            postInvalidate();
        }

        /**
         * Snaps shut with no animation, so a recycled row never shows a half-open menu under new
         * data.
         */
        void closeNow() {
            scroller.forceFinished(true);
            scrollTo(0, 0);
        }

        @Override
        public void computeScroll() {
            // While the Scroller is still running, each frame applies the new offset and asks for
            // another frame; once it finishes, the row rests at its final offset.
            if (scroller.computeScrollOffset()) {
                scrollTo(scroller.getCurrX(), 0);
                postInvalidate();
            }
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // The content is forced to the list's exact width, and its measured height becomes the
            // row height that the menu buttons must match.
            contentView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
            int height = contentView.getMeasuredHeight();
            // The menu's width is unconstrained so it sums its buttons' widths, which getMenuWidth
            // then reports.
            menuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            setMeasuredDimension(width, height);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int width = getMeasuredWidth();
            int height = getMeasuredHeight();
            contentView.layout(0, 0, width, height);
            // The menu sits off screen to the right, so a scrollX equal to the menu width slides
            // it fully into view.
            menuView.layout(width, 0, width + menuView.getMeasuredWidth(), height);
        }
    }

    /**
     * 把每一条包成带菜单的条目
     */
    private class MenuAdapter implements WrapperListAdapter {
        private final ListAdapter adapter;

        MenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MenuLayout layout;
            // A recycled row is shut at once and forgotten as the open row, and its old content is
            // handed to the wrapped adapter as convertView.
            if (convertView instanceof MenuLayout) {
                layout = (MenuLayout) convertView;
                layout.closeNow();
                if (openedView == layout) {
                    openedView = null;
                }
                layout.setContentView(adapter.getView(position, layout.getContentView(), parent));
            } else {
                // Only brand-new rows call menuCreator, and without a creator the menu is empty,
                // so the row cannot be swiped.
                SwipeMenu menu = new SwipeMenu(getContext());
                if (menuCreator != null) {
                    menuCreator.create(menu);
                }
                layout = new MenuLayout(getContext(), adapter.getView(position, null, parent), menu);
            }
            layout.position = position;
            return layout;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return adapter;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return adapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return adapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            // View types pass through unchanged, so a recycled MenuLayout always holds content of
            // the matching type.
            return adapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return adapter.isEmpty();
        }
    }
}
