package com.cymetix.supercode.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.cymetix.supercode.R;
import com.cymetix.supercode.adapter.TPIAdapter;
import com.cymetix.supercode.fragment.VipDataFragment;
import com.cymetix.supercode.fragment.VipIntegralRecordFragment;
import com.cymetix.supercode.fragment.VipIntegralExchangeFragment;
import com.cymetix.supercode.utils.activity.NavigationUtils;
import com.viewpagerindicator.TabPageIndicator;

import java.util.Arrays;

/** A member's details (older version): data, integral records and exchanges, from the member list; extras ID and TitleID. */
public class CustomerDataActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab_pages);
        NavigationUtils nav = new NavigationUtils();
        nav.initNavigation(this);
        nav.setTitle(getIntent().getStringExtra("TitleID"));
        nav.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ViewPager pager = (ViewPager) findViewById(R.id.vp_tab_pages);
        pager.setAdapter(new TPIAdapter(getSupportFragmentManager(), Arrays.<Fragment>asList(new VipDataFragment(), new VipIntegralRecordFragment(), new VipIntegralExchangeFragment()),
                new String[]{"会员资料", "积分记录", "兑换记录"}));
        ((TabPageIndicator) findViewById(R.id.tpi_tab_pages)).setViewPager(pager);
    }
}
