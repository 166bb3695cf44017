package com.cymetix.supercode.widget;

import android.app.Dialog;
import android.content.Context;

import com.cymetix.supercode.R;

/** The result dialog of an upload: a title, a text, "I know" and a button to see the failures. */
public class MyDialogIntergral extends Dialog {

    public MyDialogIntergral(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.dialog_intergral);
    }
}
