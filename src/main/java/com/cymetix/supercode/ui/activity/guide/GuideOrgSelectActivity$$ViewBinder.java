/*
 * Binds the list, its pull-to-refresh layout and the state view of a GuideOrgSelectActivity by
 * resource id into its m-prefixed fields, and fails on a missing view or one of the wrong type.
 * unbind sets all three fields back to null so the target stops holding its views.
 */
package com.cymetix.supercode.ui.activity.guide;

import android.view.View;

import butterknife.ButterKnife;

import cn.finalteam.loadingviewfinal.PtrClassicFrameLayout;
import cn.finalteam.loadingviewfinal.RecyclerViewFinal;

import com.cymetix.supercode.R;
import com.cymetix.supercode.ui.base.indicator.StateView;

public class GuideOrgSelectActivity$$ViewBinder<T extends GuideOrgSelectActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted field names only appear in failure messages.
        view = finder.findRequiredView(source, R.id.rv_list, "field 'mRvList'");
        target.mRvList = (RecyclerViewFinal) finder.castView(view, R.id.rv_list, "field 'mRvList'");
        view = finder.findRequiredView(source, R.id.ptr_rv_layout, "field 'mPtrRvLayout'");
        target.mPtrRvLayout = (PtrClassicFrameLayout) finder.castView(view, R.id.ptr_rv_layout, "field 'mPtrRvLayout'");
        view = finder.findRequiredView(source, R.id.stateView, "field 'mStateView'");
        target.mStateView = (StateView) finder.castView(view, R.id.stateView, "field 'mStateView'");
    }

    @Override
    public void unbind(T target) {
        target.mRvList = null;
        target.mPtrRvLayout = null;
        target.mStateView = null;
    }
}
