/*
 * Connects the fragment's tab strip and page pager to the inflated layout by id, then clears both
 * references on unbind. A missing or wrongly typed view stops binding with an error that names the
 * field.
 */
package com.cymetix.supercode.ui.fragment;

import butterknife.ButterKnife;

import com.cymetix.supercode.R;

public class IntegralExchangeFragment$$ViewBinder<T extends IntegralExchangeFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.mTabLayoutCustomer = finder.castView(finder.findRequiredView(source, R.id.tab_layout_customer, "field 'mTabLayoutCustomer'"), R.id.tab_layout_customer, "field 'mTabLayoutCustomer'");
        target.mVpCustomer = finder.castView(finder.findRequiredView(source, R.id.vp_customer, "field 'mVpCustomer'"), R.id.vp_customer, "field 'mVpCustomer'");
    }

    @Override
    public void unbind(T target) {
        // Only the references are dropped; the views themselves are left unchanged.
        target.mTabLayoutCustomer = null;
        target.mVpCustomer = null;
    }
}
