/*
 * Click handler for the success dialog's confirm button: it finishes the given SeedActivity1
 * first, then dismisses the dialog if it is still showing.
 */
package com.cymetix.supercode.ui.agricultureProduct;

import android.view.View;

import com.cymetix.supercode.widget.MyDialog;

class ConfirmClickListener implements View.OnClickListener {
    private final SeedActivity1 activity;
    private final MyDialog dialog;

    ConfirmClickListener(SeedActivity1 activity, MyDialog dialog) {

        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        activity.finish();
        if (dialog.isShowing()) {
            dialog.dismiss();

        }
    }
}
