/*
 * Connects a ProductBatchEditActivity's fields to the views in its layout and wires up its save
 * button. bind looks up each view by id in the given source, casts it to the field's type and
 * stores it on the target. It then attaches a click listener that forwards to onClickedSave.
 * unbind sets the same nine fields back to null. bind must run after the layout is inflated,
 * because every lookup here is required.
 */
package com.cymetix.supercode.ui.activity.trace.batch;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cymetix.supercode.R;

public class ProductBatchEditActivity$$ViewBinder<T extends ProductBatchEditActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field when the id is absent from the layout,
    // so every id looked up below must exist in this screen's layout.
    view = finder.findRequiredView(source, R.id.edittext_batch_name, "field 'mEditTextBatchName'");
    // castView converts the found view to the field's declared type and reports the field name if
    // the types do not match.
    target.mEditTextBatchName = finder.castView(view, R.id.edittext_batch_name, "field 'mEditTextBatchName'");
    view = finder.findRequiredView(source, R.id.edittext_batch_no, "field 'mEditTextBatchNo'");
    target.mEditTextBatchNo = finder.castView(view, R.id.edittext_batch_no, "field 'mEditTextBatchNo'");
    view = finder.findRequiredView(source, R.id.edittext_product, "field 'mEditTextProduct'");
    target.mEditTextProduct = finder.castView(view, R.id.edittext_product, "field 'mEditTextProduct'");
    view = finder.findRequiredView(source, R.id.edittext_org, "field 'mEditTextOrg'");
    target.mEditTextOrg = finder.castView(view, R.id.edittext_org, "field 'mEditTextOrg'");
    view = finder.findRequiredView(source, R.id.edittext_plot_name, "field 'mEditTextPlotsName'");
    target.mEditTextPlotsName = finder.castView(view, R.id.edittext_plot_name, "field 'mEditTextPlotsName'");
    view = finder.findRequiredView(source, R.id.edittext_video_device_address, "field 'mEditTextVideoMonitorAddress'");
    target.mEditTextVideoMonitorAddress = finder.castView(view, R.id.edittext_video_device_address, "field 'mEditTextVideoMonitorAddress'");
    view = finder.findRequiredView(source, R.id.textview_trace_type, "field 'mTextViewTraceType'");
    target.mTextViewTraceType = finder.castView(view, R.id.textview_trace_type, "field 'mTextViewTraceType'");
    view = finder.findRequiredView(source, R.id.textview_h5_model, "field 'mTextViewH5Model'");
    target.mTextViewH5Model = finder.castView(view, R.id.textview_h5_model, "field 'mTextViewH5Model'");
    view = finder.findRequiredView(source, R.id.textview_notes, "field 'mEditTextNotes'");
    target.mEditTextNotes = finder.castView(view, R.id.textview_notes, "field 'mEditTextNotes'");
    // The save button is found here but not stored in any field; only its click listener refers
    // back to the target.
    view = finder.findRequiredView(source, R.id.btn_save, "method 'onClickedSave'");
    // DebouncingOnClickListener ignores rapid repeated taps, so a quick double tap does not start
    // two saves.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onClickedSave(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the view fields are cleared here; the listener set on the save button in bind stays on
    // that view.
    target.mEditTextBatchName = null;
    target.mEditTextBatchNo = null;
    target.mEditTextProduct = null;
    target.mEditTextOrg = null;
    target.mEditTextPlotsName = null;
    target.mEditTextVideoMonitorAddress = null;
    target.mTextViewTraceType = null;
    target.mTextViewH5Model = null;
    target.mEditTextNotes = null;
  }
}
