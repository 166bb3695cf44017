// Stand-in for Android-PickerView's OptionsPickerView (com.bigkoo.pickerview, not served by the registry): only the members this app calls.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import java.util.List;

/** Picks one item on each of up to three linked wheels (e.g. province, city, district). */
public class OptionsPickerView<T> extends BasePickerView {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    private final OnOptionsSelectListener listener;
    private final NumberPicker[] wheels = new NumberPicker[3];
    private final int[] selected = new int[3];
    private List<T> options1;
    private List<List<T>> options2;
    private List<List<List<T>>> options3;

    private OptionsPickerView(Builder builder) {
        super(builder.context, null);
        listener = builder.listener;
        selected[0] = builder.option1;
        selected[1] = builder.option2;
        selected[2] = builder.option3;
        for (int i = 0; i < 3; i++) {
            final int level = i;
            wheels[i] = addWheel(builder.contentTextSize, null);
            wheels[i].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    selected[level] = newVal;
                    for (int lower = level + 1; lower < 3; lower++) {
                        selected[lower] = 0;
                    }
                    refreshWheels();
                }
            });
        }
    }

    /** The items of the three wheels: the second and third depend on what is chosen above them. */
    public void setPicker(List<T> options1, List<List<T>> options2, List<List<List<T>>> options3) {
        this.options1 = options1;
        this.options2 = options2;
        this.options3 = options3;
        refreshWheels();
    }

    private void refreshWheels() {
        List<T> level1 = options1;
        List<T> level2 = options2 != null && level1 != null ? pick(options2, selected[0]) : null;
        List<T> level3 = null;
        if (options3 != null && level2 != null) {
            List<List<T>> byCity = pick(options3, selected[0]);
            level3 = byCity != null ? pick(byCity, selected[1]) : null;
        }
        showLevel(0, level1);
        showLevel(1, level2);
        showLevel(2, level3);
    }

    private static <E> E pick(List<E> list, int index) {
        return index >= 0 && index < list.size() ? list.get(index) : null;
    }

    private void showLevel(int level, List<T> items) {
        NumberPicker wheel = wheels[level];
        if (items == null) {
            wheel.setVisibility(View.GONE);
            return;
        }
        wheel.setVisibility(View.VISIBLE);
        String[] texts = new String[items.size()];
        for (int i = 0; i < texts.length; i++) {
            // Every item is shown by String.valueOf; the library shows an item that implements
            // IPickerViewData by its getPickerViewText() and falls back to toString() for other
            // items.
            texts[i] = String.valueOf(items.get(i));
        }
        selected[level] = Math.max(0, Math.min(selected[level], texts.length - 1));
        setItems(wheel, 0, texts);
        wheel.setValue(selected[level]);
    }

    @Override
    protected void onConfirm() {
        if (listener != null) {
            // This stub passes null as the view; the library passes the view that was clicked to
            // confirm.
            listener.onOptionsSelect(selected[0], selected[1], selected[2], null);
        }
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private int contentTextSize;
        private int option1;
        private int option2;
        private int option3;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /** Text size of the wheels' items, in sp. */
        public Builder setContentTextSize(int contentTextSize) {
            this.contentTextSize = contentTextSize;
            return this;
        }

        /** The items chosen when the picker opens. */
        public Builder setSelectOptions(int option1, int option2, int option3) {
            this.option1 = option1;
            this.option2 = option2;
            this.option3 = option3;
            return this;
        }

        public <T> OptionsPickerView<T> build() {
            return new OptionsPickerView<T>(this);
        }
    }
}
