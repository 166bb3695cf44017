/*
 * ButterKnife binder for BoxingAllDataFragment. bind looks up each of five views by ID in the
 * given source and casts it into the matching package-visible field of the target, and unbind
 * nulls the same fields. Both lists must stay in step with the fragment's @Bind fields.
 */
package com.cymetix.supercode.ui.fragment;

import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.finalteam.loadingviewfinal.RecyclerViewFinal;

import com.cymetix.supercode.R;
import com.cymetix.supercode.ui.base.indicator.StateView;

public class BoxingAllDataFragment$$ViewBinder<T extends BoxingAllDataFragment>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the ID is absent from source, and castView fails when the
        // view does not match the field type, so a layout mismatch shows up as an exception at
        // bind time.
        view = (View) finder.findRequiredView(source, R.id.tv_codes, "field 'tvCodes'");
        target.tvCodes = (TextView) finder.castView(view, R.id.tv_codes, "field 'tvCodes'");
        view = (View) finder.findRequiredView(source, R.id.rv_list, "field 'mRvList'");
        target.mRvList = (RecyclerViewFinal) finder.castView(view, R.id.rv_list, "field 'mRvList'");
        view = (View) finder.findRequiredView(source, R.id.stateView, "field 'stateView'");
        target.stateView = (StateView) finder.castView(view, R.id.stateView, "field 'stateView'");
        view = (View) finder.findRequiredView(source, R.id.tv_empty_message, "field 'tvEmptyMessage'");
        target.tvEmptyMessage = (TextView) finder.castView(view, R.id.tv_empty_message, "field 'tvEmptyMessage'");
        view = (View) finder.findRequiredView(source, R.id.nest_null, "field 'nestNull'");
        target.nestNull = (NestedScrollView) finder.castView(view, R.id.nest_null, "field 'nestNull'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields lets the fragment's request callbacks detect a destroyed view by
        // checking for null.
        target.tvCodes = null;
        target.mRvList = null;
        target.stateView = null;
        target.tvEmptyMessage = null;
        target.nestNull = null;
    }
}
