/*
 * Looks up the five views of the red-and-yellow statistics screen by id in the given source and
 * stores each in its matching field on the activity, failing with the field name if a view is
 * missing or of the wrong type; unbind puts the same fields back to null.
 */
package com.cymetix.supercode.ui.activity.honghu_law.Inspectionandtesting;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.finalteam.loadingviewfinal.PtrClassicFrameLayout;
import cn.finalteam.loadingviewfinal.RecyclerViewFinal;

import com.cymetix.supercode.R;

public class InspectionRedAndYellowActivity$$ViewBinder<T extends InspectionRedAndYellowActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.tvTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.et_time, "field 'tvTime'"), R.id.et_time, "field 'tvTime'");
        target.mRvList = (RecyclerViewFinal) finder.castView((View) finder.findRequiredView(source, R.id.rv_list, "field 'mRvList'"), R.id.rv_list, "field 'mRvList'");
        target.tvMain = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_mian, "field 'tvMain'"), R.id.tv_mian, "field 'tvMain'");
        target.tvCampany = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_campany, "field 'tvCampany'"), R.id.tv_campany, "field 'tvCampany'");
        target.mPtrRvLayout = (PtrClassicFrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.ptr_rv_layout, "field 'mPtrRvLayout'"), R.id.ptr_rv_layout, "field 'mPtrRvLayout'");
    }

    /**
     * Clears every field that bind set, so the views are no longer reachable through the activity
     * after unbinding.
     */
    @Override
    public void unbind(T target) {
        target.tvTime = null;
        target.mRvList = null;
        target.tvMain = null;
        target.tvCampany = null;
        target.mPtrRvLayout = null;
    }
}
