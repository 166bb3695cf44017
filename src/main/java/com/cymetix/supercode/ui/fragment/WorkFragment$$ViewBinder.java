/*
 * Connects the work screen's views to the fragment's fields by id and removes those links again.
 * bind finds each required view, casts it to the field's declared type and stores it. Three of
 * these views also get debounced click listeners: ivSaoyisao calls gotoCapture, while llSyn and
 * mLlOffmain both call onViewClicked with the clicked view. unbind sets the same 25 fields to
 * null.
 */
package com.cymetix.supercode.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cymetix.supercode.R;

public class WorkFragment$$ViewBinder<T extends com.cymetix.supercode.ui.fragment.WorkFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws with the description text when an id is absent, so every id listed
   * here must exist in the view the fragment passes as source.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each listener is attached right after its own
    // lookup, while view still holds that element.
    View view;
    view = finder.findRequiredView(source, R.id.gv_work_bottom, "field 'mGvWorkBottom'");
    target.mGvWorkBottom = finder.castView(view, R.id.gv_work_bottom, "field 'mGvWorkBottom'");
    view = finder.findRequiredView(source, R.id.gv_work_logistics, "field 'mGvWorkLogistics'");
    target.mGvWorkLogistics = finder.castView(view, R.id.gv_work_logistics, "field 'mGvWorkLogistics'");
    view = finder.findRequiredView(source, R.id.gv_work_market, "field 'mGvWorkMarket'");
    target.mGvWorkMarket = finder.castView(view, R.id.gv_work_market, "field 'mGvWorkMarket'");
    view = finder.findRequiredView(source, R.id.vp_work_top, "field 'mVpWorkTop'");
    target.mVpWorkTop = finder.castView(view, R.id.vp_work_top, "field 'mVpWorkTop'");
    view = finder.findRequiredView(source, R.id.ll_point, "field 'mLlPoint'");
    target.mLlPoint = finder.castView(view, R.id.ll_point, "field 'mLlPoint'");
    view = finder.findRequiredView(source, R.id.tv_username, "field 'mTvUsername'");
    target.mTvUsername = finder.castView(view, R.id.tv_username, "field 'mTvUsername'");
    view = finder.findRequiredView(source, R.id.tv_role, "field 'mTvRole'");
    target.mTvRole = finder.castView(view, R.id.tv_role, "field 'mTvRole'");
    view = finder.findRequiredView(source, R.id.tv_org, "field 'mTvOrg'");
    target.mTvOrg = finder.castView(view, R.id.tv_org, "field 'mTvOrg'");
    view = finder.findRequiredView(source, R.id.ll_work_top, "field 'mLlWorkTop'");
    target.mLlWorkTop = finder.castView(view, R.id.ll_work_top, "field 'mLlWorkTop'");
    view = finder.findRequiredView(source, R.id.stateView, "field 'stateView'");
    target.stateView = finder.castView(view, R.id.stateView, "field 'stateView'");
    view = finder.findRequiredView(source, R.id.sv_main, "field 'mSvMain'");
    target.mSvMain = finder.castView(view, R.id.sv_main, "field 'mSvMain'");
    view = finder.findRequiredView(source, R.id.iv_saoyisao, "field 'ivSaoyisao' and method 'gotoCapture'");
    target.ivSaoyisao = finder.castView(view, R.id.iv_saoyisao, "field 'ivSaoyisao'");
    // The debounced listener ignores repeat clicks that come before the current one has been
    // handled, and passes the clicked view to the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gotoCapture(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_no_point, "field 'tvNoPoint'");
    target.tvNoPoint = finder.castView(view, R.id.tv_no_point, "field 'tvNoPoint'");
    view = finder.findRequiredView(source, R.id.ll_work_empty, "field 'llWorkEmpty'");
    target.llWorkEmpty = finder.castView(view, R.id.ll_work_empty, "field 'llWorkEmpty'");
    view = finder.findRequiredView(source, R.id.ll_work, "field 'llWork'");
    target.llWork = finder.castView(view, R.id.ll_work, "field 'llWork'");
    view = finder.findRequiredView(source, R.id.iv_syn, "field 'ivSyn'");
    target.ivSyn = finder.castView(view, R.id.iv_syn, "field 'ivSyn'");
    view = finder.findRequiredView(source, R.id.ll_syn, "field 'llSyn' and method 'onViewClicked'");
    target.llSyn = finder.castView(view, R.id.ll_syn, "field 'llSyn'");
    // llSyn and mLlOffmain share onViewClicked, which receives the clicked view and so can tell
    // the two apart by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rv_list, "field 'mRvList'");
    target.mRvList = finder.castView(view, R.id.rv_list, "field 'mRvList'");
    view = finder.findRequiredView(source, R.id.ll_offmain, "field 'mLlOffmain' and method 'onViewClicked'");
    target.mLlOffmain = finder.castView(view, R.id.ll_offmain, "field 'mLlOffmain'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.stateview_textView, "field 'mStateviewTextView'");
    target.mStateviewTextView = finder.castView(view, R.id.stateview_textView, "field 'mStateviewTextView'");
    view = finder.findRequiredView(source, R.id.ll_product_manager, "field 'mLlProductManager'");
    target.mLlProductManager = finder.castView(view, R.id.ll_product_manager, "field 'mLlProductManager'");
    view = finder.findRequiredView(source, R.id.tv_bottom, "field 'tvBottom'");
    target.tvBottom = finder.castView(view, R.id.tv_bottom, "field 'tvBottom'");
    view = finder.findRequiredView(source, R.id.ll_base, "field 'llBase'");
    target.llBase = finder.castView(view, R.id.ll_base, "field 'llBase'");
    view = finder.findRequiredView(source, R.id.ll_logistics, "field 'llLogistics'");
    target.llLogistics = finder.castView(view, R.id.ll_logistics, "field 'llLogistics'");
    view = finder.findRequiredView(source, R.id.ll_market, "field 'llMarket'");
    target.llMarket = finder.castView(view, R.id.ll_market, "field 'llMarket'");
  }

  /**
   * Only the fields are cleared; the click listeners set in bind are not removed here.
   */
  @Override public void unbind(T target) {
    target.mGvWorkBottom = null;
    target.mGvWorkLogistics = null;
    target.mGvWorkMarket = null;
    target.mVpWorkTop = null;
    target.mLlPoint = null;
    target.mTvUsername = null;
    target.mTvRole = null;
    target.mTvOrg = null;
    target.mLlWorkTop = null;
    target.stateView = null;
    target.mSvMain = null;
    target.ivSaoyisao = null;
    target.tvNoPoint = null;
    target.llWorkEmpty = null;
    target.llWork = null;
    target.ivSyn = null;
    target.llSyn = null;
    target.mRvList = null;
    target.mLlOffmain = null;
    target.mStateviewTextView = null;
    target.mLlProductManager = null;
    target.tvBottom = null;
    target.llBase = null;
    target.llLogistics = null;
    target.llMarket = null;
  }
}
