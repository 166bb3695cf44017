/*
 * Connects the views of a TraceNodeEditActivity layout to its fields and releases them again. bind
 * looks up each of nine ids in source through the finder and casts the result to the field's type:
 * two LinearLayouts, four NotRollRecyclerViews and three Buttons. unbind sets the same nine fields
 * back to null. bind needs the layout holding these ids to be in place already, and the fields are
 * null before bind and after unbind.
 */
package com.cymetix.supercode.ui.activity.trace.node;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.cymetix.supercode.R;
import com.cymetix.supercode.ui.widget.NotRollRecyclerView;

// The binder ButterKnife generates from TraceNodeEditActivity's @Bind fields (the tree has none for this screen).
public class TraceNodeEditActivity$$ViewBinder<T extends TraceNodeEditActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * The string argument only describes the field in error messages. The cast result goes
     * straight into the target's field, so each field must be declared with a type the found view
     * can be cast to.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView throws an exception naming the field when the id is absent from source.
        // Binding therefore stops at that field instead of leaving it silently null, and fields
        // bound before it keep their values.
        target.llFromBatch = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_from_batch, "field 'llFromBatch'"), R.id.ll_from_batch, "field 'llFromBatch'");
        target.llFromProduct = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_from_product, "field 'llFromProduct'"), R.id.ll_from_product, "field 'llFromProduct'");
        target.rvOption = (NotRollRecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_option, "field 'rvOption'"), R.id.rv_option, "field 'rvOption'");
        target.rvDateTime = (NotRollRecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_date_time, "field 'rvDateTime'"), R.id.rv_date_time, "field 'rvDateTime'");
        target.rvText = (NotRollRecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_text, "field 'rvText'"), R.id.rv_text, "field 'rvText'");
        target.rvImage = (NotRollRecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_image, "field 'rvImage'"), R.id.rv_image, "field 'rvImage'");
        target.btnRecord = (Button) finder.castView((View) finder.findRequiredView(source, R.id.btn_record, "field 'btnRecord'"), R.id.btn_record, "field 'btnRecord'");
        target.btnRelation = (Button) finder.castView((View) finder.findRequiredView(source, R.id.btn_relation, "field 'btnRelation'"), R.id.btn_relation, "field 'btnRelation'");
        target.btnSave = (Button) finder.castView((View) finder.findRequiredView(source, R.id.btn_save, "field 'btnSave'"), R.id.btn_save, "field 'btnSave'");
    }

    @Override
    public void unbind(T target) {
        // Clearing every field drops the activity's hold on the view tree. Code that reads these
        // fields after unbind sees null.
        target.llFromBatch = null;
        target.llFromProduct = null;
        target.rvOption = null;
        target.rvDateTime = null;
        target.rvText = null;
        target.rvImage = null;
        target.btnRecord = null;
        target.btnRelation = null;
        target.btnSave = null;
    }
}
