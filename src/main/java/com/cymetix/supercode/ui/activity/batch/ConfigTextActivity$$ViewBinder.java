/*
 * Binds the six views in ConfigTextActivity's layout to its fields and routes save-button clicks
 * to onViewClicked. unbind clears the fields again. Each view is looked up with findRequiredView,
 * so if the layout lacks any of these ids, bind fails with a message naming the field.
 */
package com.cymetix.supercode.ui.activity.batch;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cymetix.supercode.R;

public class ConfigTextActivity$$ViewBinder<T extends com.cymetix.supercode.ui.activity.batch.ConfigTextActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.et_text, "field 'etText'");
        target.etText = finder.castView(view, R.id.et_text, "field 'etText'");
        view = finder.findRequiredView(source, R.id.tv_constraint, "field 'tvConstraint'");
        target.tvConstraint = finder.castView(view, R.id.tv_constraint, "field 'tvConstraint'");
        // This lookup serves both the btnSave field and the click handler. The listener is a
        // DebouncingOnClickListener, so rapid repeated taps do not each trigger a save.
        view = finder.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onViewClicked'");
        target.btnSave = finder.castView(view, R.id.btn_save, "field 'btnSave'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        view = finder.findRequiredView(source, R.id.activity_config_text, "field 'activityConfigText'");
        target.activityConfigText = finder.castView(view, R.id.activity_config_text, "field 'activityConfigText'");
        view = finder.findRequiredView(source, R.id.tv_unitvalue, "field 'tvUnitvalue'");
        target.tvUnitvalue = finder.castView(view, R.id.tv_unitvalue, "field 'tvUnitvalue'");
        view = finder.findRequiredView(source, R.id.tv_constraint_do, "field 'tvConstraintDo'");
        target.tvConstraintDo = finder.castView(view, R.id.tv_constraint_do, "field 'tvConstraintDo'");
    }

    /**
     * Sets each field bound above to null so the activity stops holding the views.
     */
    @Override
    public void unbind(T target) {
        target.etText = null;
        target.tvConstraint = null;
        target.btnSave = null;
        target.activityConfigText = null;
        target.tvUnitvalue = null;
        target.tvConstraintDo = null;
    }
}
