/*
 * Fills the five view fields of a GuideListSearchActivity from its layout and clears them again.
 * bind looks up each id through the ButterKnife finder on the given source and casts the view to
 * the field's type. A missing view, or one of the wrong type, makes bind fail with the quoted
 * field name in the message. unbind sets the same five fields back to null so the target stops
 * pointing at its views.
 */
package com.cymetix.supercode.ui.activity.guide;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import cn.finalteam.loadingviewfinal.PtrClassicFrameLayout;
import cn.finalteam.loadingviewfinal.RecyclerViewFinal;

import com.cymetix.supercode.R;
import com.cymetix.supercode.ui.base.indicator.StateView;
import com.cymetix.supercode.ui.widget.SearchView;

public class GuideListSearchActivity$$ViewBinder<T extends GuideListSearchActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.sv_search, "field 'svSearch'");
        target.svSearch = (SearchView) finder.castView(view, R.id.sv_search, "field 'svSearch'");
        view = finder.findRequiredView(source, R.id.ll_none_data, "field 'llNoneData'");
        target.llNoneData = (LinearLayout) finder.castView(view, R.id.ll_none_data, "field 'llNoneData'");
        view = finder.findRequiredView(source, R.id.rv_list, "field 'rvList'");
        target.rvList = (RecyclerViewFinal) finder.castView(view, R.id.rv_list, "field 'rvList'");
        view = finder.findRequiredView(source, R.id.ptr_rv_layout, "field 'ptrRvLayout'");
        target.ptrRvLayout = (PtrClassicFrameLayout) finder.castView(view, R.id.ptr_rv_layout, "field 'ptrRvLayout'");
        view = finder.findRequiredView(source, R.id.stateView, "field 'stateView'");
        target.stateView = (StateView) finder.castView(view, R.id.stateView, "field 'stateView'");
    }

    @Override
    public void unbind(T target) {
        // This must null exactly the fields that bind sets, so a field added to bind needs a
        // matching line here.
        target.svSearch = null;
        target.llNoneData = null;
        target.rvList = null;
        target.ptrRvLayout = null;
        target.stateView = null;
    }
}
