/*
 * Sets up the order stock-out screen on top of StateViewActivity by inflating its layout, and adds
 * no behaviour of its own.
 */
package com.cymetix.supercode.ui.activity;

import android.os.Bundle;

import com.cymetix.supercode.R;
import com.cymetix.supercode.ui.base.StateViewActivity;

public class OrderStockOutActivity extends StateViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_stock_out);
    }
}
