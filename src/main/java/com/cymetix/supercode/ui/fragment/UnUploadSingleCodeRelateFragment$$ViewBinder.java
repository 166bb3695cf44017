/*
 * Wires the fragment's layout views into its fields by resource id and clears them again. bind
 * looks up each required view, casts it to the field's type and assigns it, and gives the upload
 * button a debounced click listener that forwards to the fragment's onClick. unbind nulls the same
 * five fields so the fragment holds no views once its view is gone.
 */
package com.cymetix.supercode.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cymetix.supercode.R;

public class UnUploadSingleCodeRelateFragment$$ViewBinder<T extends com.cymetix.supercode.ui.fragment.UnUploadSingleCodeRelateFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_list, "field 'mRvList'");
    target.mRvList = finder.castView(view, R.id.rv_list, "field 'mRvList'");
    view = finder.findRequiredView(source, R.id.tv_codes, "field 'tvCodes'");
    target.tvCodes = finder.castView(view, R.id.tv_codes, "field 'tvCodes'");
    view = finder.findRequiredView(source, R.id.btn_delete, "field 'btnDelete'");
    target.btnDelete = finder.castView(view, R.id.btn_delete, "field 'btnDelete'");
    // The description names both the field and the click method, so if the view is missing, the
    // thrown error reports both.
    view = finder.findRequiredView(source, R.id.btn_un_upload, "field 'btnUnUpload' and method 'onClick'");
    target.btnUnUpload = finder.castView(view, R.id.btn_un_upload, "field 'btnUnUpload'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.stateView, "field 'stateView'");
    target.stateView = finder.castView(view, R.id.stateView, "field 'stateView'");
  }

  @Override public void unbind(T target) {
    target.mRvList = null;
    target.tvCodes = null;
    target.btnDelete = null;
    target.btnUnUpload = null;
    target.stateView = null;
  }
}
