/*
 * Base class for the details screens. Subclasses name the extra that holds the title and supply
 * the fragments and tab titles. onCreate builds the navigation bar, then a ViewPager with a
 * TPIAdapter, then a TabPageIndicator bound to that pager.
 */
package com.cymetix.supercode.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.cymetix.supercode.R;
import com.cymetix.supercode.adapter.TPIAdapter;
import com.cymetix.supercode.utils.activity.NavigationUtils;
import com.viewpagerindicator.TabPageIndicator;

import java.util.List;

/** The older version's details screens: a title from an extra and tabs of fragments under the navigation bar. */
public abstract class TabPagesActivity extends FragmentActivity {

    /** The extra that holds the title. */
    protected abstract String titleExtra();

    /**
     * Called once per onCreate; the list order is the tab order.
     */
    protected abstract List<Fragment> pages();

    /**
     * Passed to the adapter together with pages(); each subclass here gives three titles for three
     * fragments.
     */
    protected abstract String[] pageTitles();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab_pages);
        NavigationUtils nav = new NavigationUtils();
        nav.initNavigation(this);
        // getStringExtra returns null when the extra is missing, and that null is what setTitle
        // receives.
        nav.setTitle(getIntent().getStringExtra(titleExtra()));
        nav.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ViewPager pager = (ViewPager) findViewById(R.id.vp_tab_pages);
        // The adapter must be set before setViewPager, because TabPageIndicator reads the pager's
        // adapter to build its tabs.
        pager.setAdapter(new TPIAdapter(getSupportFragmentManager(), pages(), pageTitles()));
        ((TabPageIndicator) findViewById(R.id.tpi_tab_pages)).setViewPager(pager);
    }
}
