// Stand-in for android-wheel's OnWheelChangedListener (kankan.wheel.widget, not served by the registry): only the members this app calls.
package kankan.wheel.widget;

public interface OnWheelChangedListener {
    /** Called when the wheel's current item changes. */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
