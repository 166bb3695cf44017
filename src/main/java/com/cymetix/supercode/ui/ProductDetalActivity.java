/*
 * Shows a product detail screen with the shared top bar: it inflates the detail layout, sets the
 * bar title from a string resource and makes the bar's back text act like the system back key.
 */
package com.cymetix.supercode.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cymetix.supercode.R;

/**
 * 描述:产品详情
 */
public class ProductDetalActivity extends Activity {
    private TextView tvTitle;
    private TextView tvBack;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detal);
        // These lookups must follow setContentView, because before the layout is inflated
        // findViewById finds no view.
        tvTitle = (TextView) findViewById(R.id.tv_top_title);
        tvTitle.setText(getString(R.string.title_activity_product_detail));
        tvBack = (TextView) findViewById(R.id.tv_top_nav_back);
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
