package com.cymetix.supercode.ui.agricultureProduct;

import android.app.Activity;
import android.os.Bundle;

import com.cymetix.supercode.R;

/**
 * @Description 其它作业
 */
public class OtherjobsActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only inflates the other-jobs layout; no data or listeners are set up.
        setContentView(R.layout.activity_otherjobs);
    }
}
