/*
 * Finds each of the nine views this activity needs in its layout by resource id and stores each
 * one in the matching field of the target activity. It clears the same fields again when the views
 * are released. bind and unbind touch the same nine fields, so a field added to one must also be
 * added to the other.
 */
package com.cymetix.supercode.ui.activity.integral;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cymetix.supercode.R;

public class IntegralDetailsActivity$$ViewBinder<T extends IntegralDetailsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local variable is reused for every lookup, since each view is cast and stored right
        // after it is found.
        View view;
        // findRequiredView fails with an error when the id is not in the layout. The quoted field
        // description only serves to name the field in that error, as it does for castView when
        // the view is of the wrong type.
        view = finder.findRequiredView(source, R.id.tab_layout_customer, "field 'mTabLayoutCustomer'");
        target.mTabLayoutCustomer = finder.castView(view, R.id.tab_layout_customer, "field 'mTabLayoutCustomer'");
        view = finder.findRequiredView(source, R.id.vp_customer, "field 'mVpCustomer'");
        target.mVpCustomer = finder.castView(view, R.id.vp_customer, "field 'mVpCustomer'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.appbar, "field 'appBarLayout'");
        target.appBarLayout = finder.castView(view, R.id.appbar, "field 'appBarLayout'");
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.tv_remain_integral, "field 'tvRemainIntegral'");
        target.tvRemainIntegral = finder.castView(view, R.id.tv_remain_integral, "field 'tvRemainIntegral'");
        view = finder.findRequiredView(source, R.id.tv_total_integral, "field 'tvTotalIntegral'");
        target.tvTotalIntegral = finder.castView(view, R.id.tv_total_integral, "field 'tvTotalIntegral'");
        view = finder.findRequiredView(source, R.id.main_content, "field 'mainContent'");
        target.mainContent = finder.castView(view, R.id.main_content, "field 'mainContent'");
        view = finder.findRequiredView(source, R.id.ll_toolbar, "field 'llToolbar'");
        target.llToolbar = finder.castView(view, R.id.ll_toolbar, "field 'llToolbar'");
    }

    @Override
    public void unbind(T target) {
        target.mTabLayoutCustomer = null;
        target.mVpCustomer = null;
        target.tvTitle = null;
        target.appBarLayout = null;
        target.toolbar = null;
        target.tvRemainIntegral = null;
        target.tvTotalIntegral = null;
        target.mainContent = null;
        target.llToolbar = null;
    }
}
