/*
 * Shows unuploaded code-binding records split across three fragment tabs in a view pager with a
 * linked tab strip. The fragments are created once with the activity and registered with the
 * adapter in a fixed order. That order sets both each page's index and its tab title.
 */
package com.cymetix.supercode.ui.activity.unupLoad;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cymetix.supercode.R;
import com.cymetix.supercode.adapter.TabLayoutAdapter;
import com.cymetix.supercode.ui.base.StateViewActivity;
import com.cymetix.supercode.ui.fragment.UnUploadBatchBindFragment;
import com.cymetix.supercode.ui.fragment.UnUploadNumberBindFragment;
import com.cymetix.supercode.ui.fragment.UnUploadSingleCodeFragment;

public class UnUploadCodeBindActivity extends StateViewActivity {
    @Bind(R.id.tab_layout_customer)
    TabLayout tabLayoutCustomer;
    @Bind(R.id.vp_customer)
    ViewPager vpCustomer;
    private TabLayoutAdapter tabAdapter;
    private UnUploadSingleCodeFragment singleCodeFragment = new UnUploadSingleCodeFragment();
    private UnUploadNumberBindFragment numberBindFragment = new UnUploadNumberBindFragment();
    private UnUploadBatchBindFragment batchBindFragment = new UnUploadBatchBindFragment();
    /**
     * Index into the order of the addFragment calls; 0 opens the first registered tab.
     */
    private int currentTab = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_un_upload_code_bind);
        ButterKnife.bind(this);

        tabAdapter = new TabLayoutAdapter(getSupportFragmentManager());
        tabAdapter.addFragment(singleCodeFragment, "单码");
        tabAdapter.addFragment(numberBindFragment, "号段");
        tabAdapter.addFragment(batchBindFragment, "整批");
        vpCustomer.setAdapter(tabAdapter);
        // setupWithViewPager builds the tabs from the adapter's page titles, so it has to run
        // after setAdapter.
        tabLayoutCustomer.setupWithViewPager(vpCustomer);
        vpCustomer.setCurrentItem(currentTab);
    }
}
