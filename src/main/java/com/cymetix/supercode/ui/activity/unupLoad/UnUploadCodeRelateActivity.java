/*
 * Shows unuploaded code-relation records in three fragment tabs inside a view pager with a linked
 * tab strip. It is built the same way as the binding screen, but with the relate fragments and its
 * own layout. The order of the addFragment calls fixes both each page's index and its tab title.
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
import com.cymetix.supercode.ui.fragment.UnUploadBatchRelateFragment;
import com.cymetix.supercode.ui.fragment.UnUploadNumberRelateFragment;
import com.cymetix.supercode.ui.fragment.UnUploadSingleCodeRelateFragment;

public class UnUploadCodeRelateActivity extends StateViewActivity {

    @Bind(R.id.tab_layout_customer)
    TabLayout mTabLayoutCustomer;
    @Bind(R.id.vp_customer)
    ViewPager mVpCustomer;
    private TabLayoutAdapter tabAdapter;
    private UnUploadSingleCodeRelateFragment singleCodeRelateFragment = new UnUploadSingleCodeRelateFragment();
    private UnUploadNumberRelateFragment numberRelateFragment = new UnUploadNumberRelateFragment();
    private UnUploadBatchRelateFragment batchRelateFragment = new UnUploadBatchRelateFragment();
    /**
     * Index of the page opened first; 0 is the first fragment added below.
     */
    private int currentTab = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_un_upload_code_bind_relate);
        ButterKnife.bind(this);

        tabAdapter = new TabLayoutAdapter(getSupportFragmentManager());
        tabAdapter.addFragment(singleCodeRelateFragment, "单码");
        tabAdapter.addFragment(numberRelateFragment, "号段");
        tabAdapter.addFragment(batchRelateFragment, "整批");
        mVpCustomer.setAdapter(tabAdapter);
        // The tabs are created from the adapter's titles, so setAdapter must come before
        // setupWithViewPager.
        mTabLayoutCustomer.setupWithViewPager(mVpCustomer);
        mVpCustomer.setCurrentItem(currentTab);
    }
}
