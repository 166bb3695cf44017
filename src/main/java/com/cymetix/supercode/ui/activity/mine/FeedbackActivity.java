/*
 * Shows the feedback layout on the base state-view activity and adds no bound views or behavior of
 * its own.
 */
package com.cymetix.supercode.ui.activity.mine;

import android.os.Bundle;

import com.cymetix.supercode.R;
import com.cymetix.supercode.ui.base.StateViewActivity;

public class FeedbackActivity extends StateViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
    }
}
