/*
 * A horizontal row of four equal-width text cells that are filled in one call.
 */
package com.cymetix.supercode.widget;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A row of the SV query records: date, place, time and who queried. */
public class SVRecordView extends LinearLayout {

    private final TextView[] texts = new TextView[4];

    public SVRecordView(Context context) {
        super(context);
        for (int i = 0; i < texts.length; i++) {
            texts[i] = new TextView(context);
            // Width 0 with weight 1 splits the row into four equal columns.
            addView(texts[i], new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    /**
     * Arguments fill the columns left to right in this order; null shows an empty cell.
     */
    public void setText(String date, String address, String time, String name) {
        String[] values = {date, address, time, name};
        for (int i = 0; i < texts.length; i++) {
            texts[i].setText(values[i]);
        }
    }
}
