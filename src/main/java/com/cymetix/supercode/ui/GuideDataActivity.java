package com.cymetix.supercode.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.cymetix.supercode.R;
import com.cymetix.supercode.adapter.TPIAdapter;
import com.cymetix.supercode.fragment.GuideDataFragment;
import com.cymetix.supercode.fragment.GuideIntegralFragment;
import com.cymetix.supercode.fragment.GuideIntegralExchangeFragment;
import com.cymetix.supercode.utils.activity.NavigationUtils;
import com.viewpagerindicator.TabPageIndicator;

import java.util.Arrays;

/** A guide's details (older version): data, integral records and exchanges, from the guide list; extras ID and title. */
public class GuideDataActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab_pages);
        NavigationUtils nav = new NavigationUtils();
        nav.initNavigation(this);
        nav.setTitle(getIntent().getStringExtra("title"));
        nav.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ViewPager pager = (ViewPager) findViewById(R.id.vp_tab_pages);
        pager.setAdapter(new TPIAdapter(getSupportFragmentManager(), Arrays.<Fragment>asList(new GuideDataFragment(), new GuideIntegralFragment(), new GuideIntegralExchangeFragment()),
                new String[]{"导购资料", "积分记录", "兑换记录"}));
        ((TabPageIndicator) findViewById(R.id.tpi_tab_pages)).setViewPager(pager);
    }
}
