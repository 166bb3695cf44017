/*
 * Connects a TraceProductBatchsActivity's view fields and add-trace click handler to its layout,
 * then clears those fields. bind looks up each required view by id in source and casts it into the
 * matching target field. It also attaches a click listener to the add-trace button that forwards
 * to onBtnClickedAdd. unbind nulls the four view fields, so the fields are usable only between the
 * two calls.
 */
package com.cymetix.supercode.ui.activity.trace;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.finalteam.loadingviewfinal.PtrClassicFrameLayout;
import cn.finalteam.loadingviewfinal.RecyclerViewFinal;

import com.cymetix.supercode.R;
import com.cymetix.supercode.ui.base.indicator.StateView;

public class TraceProductBatchsActivity$$ViewBinder<T extends TraceProductBatchsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field description when the id is missing from
        // source, instead of leaving the field null.
        view = finder.findRequiredView(source, R.id.stateView, "field 'stateView'");
        target.stateView = finder.castView(view, R.id.stateView, "field 'stateView'");
        view = finder.findRequiredView(source, R.id.ptr_rv_layout, "field 'mPtrClassicFrameLayout'");
        target.mPtrClassicFrameLayout = finder.castView(view, R.id.ptr_rv_layout, "field 'mPtrClassicFrameLayout'");
        view = finder.findRequiredView(source, R.id.rv_list, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.rv_list, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, R.id.textview_selected_num, "field 'mTextViewSelectedNum'");
        target.mTextViewSelectedNum = finder.castView(view, R.id.textview_selected_num, "field 'mTextViewSelectedNum'");
        view = finder.findRequiredView(source, R.id.btn_add_trace, "method 'onBtnClickedAdd'");
        // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap does not run
        // onBtnClickedAdd twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onBtnClickedAdd(clickedView);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the field references are cleared here; the listener set in bind stays on the
        // button.
        target.stateView = null;
        target.mPtrClassicFrameLayout = null;
        target.mRecyclerView = null;
        target.mTextViewSelectedNum = null;
    }
}
