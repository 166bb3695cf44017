/*
 * Looks up each of the search screen's five views by id in the given source, casts it to the type
 * of the matching activity field and stores it there, and unbind clears those same fields. Each
 * description string names the field, so a missing or wrongly typed view can be reported against
 * it.
 */
package com.cymetix.supercode.ui.activity.store;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import cn.finalteam.loadingviewfinal.PtrClassicFrameLayout;
import cn.finalteam.loadingviewfinal.RecyclerViewFinal;

import com.cymetix.supercode.R;
import com.cymetix.supercode.ui.base.indicator.StateView;
import com.cymetix.supercode.ui.widget.SearchView;

public class StoreListSearchActivity$$ViewBinder<T extends StoreListSearchActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView reports an error rather than returning null when the id is absent, so
        // every field set here is non-null once bind returns.
        view = finder.findRequiredView(source, R.id.rv_list, "field 'mRvList'");
        target.mRvList = (RecyclerViewFinal) finder.castView(view, R.id.rv_list, "field 'mRvList'");
        view = finder.findRequiredView(source, R.id.ptr_rv_layout, "field 'mPtrRvLayout'");
        target.mPtrRvLayout = (PtrClassicFrameLayout) finder.castView(view, R.id.ptr_rv_layout, "field 'mPtrRvLayout'");
        view = finder.findRequiredView(source, R.id.stateView, "field 'mStateView'");
        target.mStateView = (StateView) finder.castView(view, R.id.stateView, "field 'mStateView'");
        view = finder.findRequiredView(source, R.id.ll_none_data, "field 'mLlNoneData'");
        target.mLlNoneData = (LinearLayout) finder.castView(view, R.id.ll_none_data, "field 'mLlNoneData'");
        view = finder.findRequiredView(source, R.id.sv_search, "field 'svSearch'");
        target.svSearch = (SearchView) finder.castView(view, R.id.sv_search, "field 'svSearch'");
    }

    @Override
    public void unbind(T target) {
        // After unbinding, no view is held through these activity fields.
        target.mRvList = null;
        target.mPtrRvLayout = null;
        target.mStateView = null;
        target.mLlNoneData = null;
        target.svSearch = null;
    }
}
