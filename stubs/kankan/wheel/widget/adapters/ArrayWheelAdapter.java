// Stand-in for android-wheel's ArrayWheelAdapter (kankan.wheel.widget, not served by the registry): only the members this app calls.
package kankan.wheel.widget.adapters;

import android.content.Context;

/** Items of a wheel taken from an array; each is shown as its text. */
public class ArrayWheelAdapter<T> {

    private final T[] items;

    /** The context is where a wheel would inflate item views; here the items are plain text. */
    public ArrayWheelAdapter(Context context, T[] items) {
        this.items = items;
    }

    public int getItemsCount() {
        return items == null ? 0 : items.length;
    }

    public CharSequence getItemText(int index) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        T item = items[index];
        return item instanceof CharSequence ? (CharSequence) item : String.valueOf(item);
    }
}
