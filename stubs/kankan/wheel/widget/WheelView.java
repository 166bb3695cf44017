// Stand-in for android-wheel's WheelView (kankan.wheel.widget, not served by the registry): only the members this app calls.
package kankan.wheel.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.adapters.ArrayWheelAdapter;

/**
 * A column of the adapter's items centred on the current one (shown bold); the rows above and below
 * show its neighbours, and a tap on one of them makes it current.
 */
public class WheelView extends LinearLayout {

    private ArrayWheelAdapter<?> adapter;
    private int currentItem;
    private int visibleItems = 5;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        refresh();
    }

    public void setViewAdapter(ArrayWheelAdapter<?> viewAdapter) {
        adapter = viewAdapter;
        currentItem = Math.max(0, Math.min(currentItem, itemsCount() - 1));
        refresh();
    }

    /** How many rows the wheel shows at once. */
    public void setVisibleItems(int count) {
        visibleItems = Math.max(1, count);
        refresh();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Makes the item current; listeners hear of it when it differs from the current one. */
    public void setCurrentItem(int index) {
        if (index < 0 || index >= itemsCount() || index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        refresh();
        for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(changingListeners)) {
            listener.onChanged(this, old, index);
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    private int itemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private void refresh() {
        while (getChildCount() > visibleItems) {
            removeViewAt(getChildCount() - 1);
        }
        while (getChildCount() < visibleItems) {
            final int row = getChildCount();
            TextView text = new TextView(getContext());
            text.setGravity(Gravity.CENTER);
            text.setSingleLine(true);
            text.setPadding(0, 12, 0, 12);
            text.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentItem(currentItem - visibleItems / 2 + row);
                }
            });
            addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        int center = visibleItems / 2;
        for (int row = 0; row < visibleItems; row++) {
            TextView text = (TextView) getChildAt(row);
            int item = currentItem - center + row;
            CharSequence label = adapter == null ? null : adapter.getItemText(item);
            text.setText(label == null ? "" : label);
            text.setTypeface(null, row == center ? Typeface.BOLD : Typeface.NORMAL);
            text.setAlpha(row == center ? 1f : 0.5f);
        }
    }
}
