/*
 * Finds each view the fragment needs in the inflated layout, stores it in the matching fragment
 * field, and routes taps on the upload button to the fragment's onViewClicked; unbind clears the
 * same fields so the fragment no longer holds them after teardown.
 */
package com.cymetix.supercode.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.finalteam.loadingviewfinal.RecyclerViewFinal;

import com.cymetix.supercode.R;
import com.cymetix.supercode.ui.base.indicator.StateView;

public class UnUploadNumberBindFragment$$ViewBinder<T extends UnUploadNumberBindFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the layout, and the quoted text only names
    // the field in that failure message.
    view = finder.findRequiredView(source, R.id.rv_list, "field 'mRvList'");
    target.mRvList = finder.castView(view, R.id.rv_list, "field 'mRvList'");
    view = finder.findRequiredView(source, R.id.tv_codes, "field 'mTvCodes'");
    target.mTvCodes = finder.castView(view, R.id.tv_codes, "field 'mTvCodes'");
    view = finder.findRequiredView(source, R.id.btn_delete, "field 'mBtnDelete'");
    target.mBtnDelete = finder.castView(view, R.id.btn_delete, "field 'mBtnDelete'");
    view = finder.findRequiredView(source, R.id.btn_un_upload, "field 'mBtnUnUpload' and method 'onViewClicked'");
    target.mBtnUnUpload = finder.castView(view, R.id.btn_un_upload, "field 'mBtnUnUpload'");
    // The debouncing listener ignores repeated taps in quick succession, so a fast double tap
    // starts onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_normal, "field 'mLlNormal'");
    target.mLlNormal = finder.castView(view, R.id.ll_normal, "field 'mLlNormal'");
    view = finder.findRequiredView(source, R.id.stateView, "field 'stateView'");
    target.stateView = finder.castView(view, R.id.stateView, "field 'stateView'");
  }

  @Override
  public void unbind(T target) {
    // Once these fields are null, the fragment's background loader sees mRvList as null and drops
    // its UI update.
    target.mRvList = null;
    target.mTvCodes = null;
    target.mBtnDelete = null;
    target.mBtnUnUpload = null;
    target.mLlNormal = null;
    target.stateView = null;
  }
}
