/*
 * Binds the three view fields of IntegralExchangeDetailsFragment for ButterKnife and releases them
 * again. bind looks up each required view by id in the source and casts it to its field type, and
 * the quoted field name describes the field in the error when a view is missing. unbind sets the
 * same three fields back to null.
 */
package com.cymetix.supercode.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import cn.finalteam.loadingviewfinal.PtrClassicFrameLayout;
import cn.finalteam.loadingviewfinal.RecyclerViewFinal;

import com.cymetix.supercode.R;
import com.cymetix.supercode.ui.base.indicator.StateView;

public class IntegralExchangeDetailsFragment$$ViewBinder<T extends IntegralExchangeDetailsFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder,final T target, Object source) {
        target.mRvList = (RecyclerViewFinal) finder.castView((View) finder.findRequiredView(source, R.id.rv_list, "field 'mRvList'"), R.id.rv_list, "field 'mRvList'");
        target.mPtrRvLayout = (PtrClassicFrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.ptr_rv_layout, "field 'mPtrRvLayout'"), R.id.ptr_rv_layout, "field 'mPtrRvLayout'");
        target.mStateView = (StateView) finder.castView((View) finder.findRequiredView(source, R.id.stateView, "field 'mStateView'"), R.id.stateView, "field 'mStateView'");
    }

    @Override
    public void unbind(T target) {
        target.mRvList = null;
        target.mPtrRvLayout = null;
        target.mStateView = null;
    }
}
