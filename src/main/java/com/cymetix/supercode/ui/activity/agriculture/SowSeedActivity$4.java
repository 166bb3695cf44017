package com.cymetix.supercode.ui.activity.agriculture;

import android.view.View;

class SowSeedActivity$4 implements android.view.View.OnClickListener {
    final SowSeedActivity activity;

    SowSeedActivity$4(final SowSeedActivity activity) {
        super();
        this.activity = activity;
    }

    public void onClick(View view) {
        if (activity.actionDialog.isShowing()) {
            activity.actionDialog.dismiss();
        }
    }
}
