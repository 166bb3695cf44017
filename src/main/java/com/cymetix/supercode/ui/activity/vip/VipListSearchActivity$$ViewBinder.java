/*
 * Looks up the five views that VipListSearchActivity needs by resource ID and stores them in its
 * package-visible fields, then clears those fields again on unbind. Each lookup goes through
 * findRequiredView, so a layout missing any of these IDs fails during bind rather than leaving a
 * null field, and castView checks each view against the field's type.
 */
package com.cymetix.supercode.ui.activity.vip;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import cn.finalteam.loadingviewfinal.PtrClassicFrameLayout;
import cn.finalteam.loadingviewfinal.RecyclerViewFinal;

import com.cymetix.supercode.R;
import com.cymetix.supercode.ui.base.indicator.StateView;
import com.cymetix.supercode.ui.widget.SearchView;

public class VipListSearchActivity$$ViewBinder<T extends VipListSearchActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.mRvList = finder.<RecyclerViewFinal>castView((View) finder.findRequiredView(source, R.id.rv_list, "field 'mRvList'"), R.id.rv_list, "field 'mRvList'");
        target.mPtrRvLayout = finder.<PtrClassicFrameLayout>castView((View) finder.findRequiredView(source, R.id.ptr_rv_layout, "field 'mPtrRvLayout'"), R.id.ptr_rv_layout, "field 'mPtrRvLayout'");
        target.mStateView = finder.<StateView>castView((View) finder.findRequiredView(source, R.id.stateView, "field 'mStateView'"), R.id.stateView, "field 'mStateView'");
        target.mLlNoneData = finder.<LinearLayout>castView((View) finder.findRequiredView(source, R.id.ll_none_data, "field 'mLlNoneData'"), R.id.ll_none_data, "field 'mLlNoneData'");
        target.svSearch = finder.<SearchView>castView((View) finder.findRequiredView(source, R.id.sv_search, "field 'svSearch'"), R.id.sv_search, "field 'svSearch'");
    }

    /**
     * Nulls every field set in bind, so the activity no longer holds these view objects once it is
     * unbound.
     */
    @Override
    public void unbind(T target) {
        target.mRvList = null;
        target.mPtrRvLayout = null;
        target.mStateView = null;
        target.mLlNoneData = null;
        target.svSearch = null;
    }
}
