/*
 * Binds the views of a MainOffActivity by id into its fields and routes clicks on the scan icon
 * and the switch row to its onViewClicked. Each bind step finds the view by id, casts it to the
 * field's type and stores it on the target. unbind clears all fourteen fields so the activity no
 * longer holds its views. bind must run after the layout is set, since every lookup expects the id
 * to exist.
 */
package com.cymetix.supercode.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.finalteam.loadingviewfinal.RecyclerViewFinal;

import com.cymetix.supercode.R;
import com.cymetix.supercode.ui.widget.LineGridView;

public class MainOffActivity$$ViewBinder<T extends MainOffActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing, and the quoted description names the field in
    // that error. So a layout without any one of these ids breaks binding as a whole.
    view = finder.findRequiredView(source, R.id.tv_username, "field 'tvUsername'");
    target.tvUsername = finder.castView(view, R.id.tv_username, "field 'tvUsername'");
    view = finder.findRequiredView(source, R.id.tv_role, "field 'tvRole'");
    target.tvRole = finder.castView(view, R.id.tv_role, "field 'tvRole'");
    view = finder.findRequiredView(source, R.id.tv_org, "field 'tvOrg'");
    target.tvOrg = finder.castView(view, R.id.tv_org, "field 'tvOrg'");
    view = finder.findRequiredView(source, R.id.stateview_textView, "field 'stateviewTextView'");
    target.stateviewTextView = finder.castView(view, R.id.stateview_textView, "field 'stateviewTextView'");
    view = finder.findRequiredView(source, R.id.ll_work_empty, "field 'llWorkEmpty'");
    target.llWorkEmpty = finder.castView(view, R.id.ll_work_empty, "field 'llWorkEmpty'");
    view = finder.findRequiredView(source, R.id.gv_work_bottom, "field 'mGvWorkBottom'");
    target.mGvWorkBottom = finder.castView(view, R.id.gv_work_bottom, "field 'mGvWorkBottom'");
    view = finder.findRequiredView(source, R.id.rv_list, "field 'mRvList'");
    target.mRvList = finder.castView(view, R.id.rv_list, "field 'mRvList'");
    // The same view is stored in the field and also given a click listener, so both the
    // description and the handler name appear here.
    view = finder.findRequiredView(source, R.id.iv_saoyisao, "field 'mIvSaoyisao' and method 'onViewClicked'");
    target.mIvSaoyisao = finder.castView(view, R.id.iv_saoyisao, "field 'mIvSaoyisao'");
    // The debouncing listener passes the clicked view to onViewClicked, which picks the action by
    // the view's id. Repeated quick clicks are filtered.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_product_manager, "field 'mLlProductManager'");
    target.mLlProductManager = finder.castView(view, R.id.ll_product_manager, "field 'mLlProductManager'");
    view = finder.findRequiredView(source, R.id.ll_normal, "field 'mLlNormal'");
    target.mLlNormal = finder.castView(view, R.id.ll_normal, "field 'mLlNormal'");
    view = finder.findRequiredView(source, R.id.sv_main, "field 'mSvMain'");
    target.mSvMain = finder.castView(view, R.id.sv_main, "field 'mSvMain'");
    view = finder.findRequiredView(source, R.id.activity_main_off, "field 'mActivityMainOff'");
    target.mActivityMainOff = finder.castView(view, R.id.activity_main_off, "field 'mActivityMainOff'");
    view = finder.findRequiredView(source, R.id.ll_switch, "field 'llSwitch' and method 'onViewClicked'");
    target.llSwitch = finder.castView(view, R.id.ll_switch, "field 'llSwitch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_bottom, "field 'tvBottom'");
    target.tvBottom = finder.castView(view, R.id.tv_bottom, "field 'tvBottom'");
  }

  /**
   * Sets every bound field to null, in the same set as bind, so that views are not kept after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.tvUsername = null;
    target.tvRole = null;
    target.tvOrg = null;
    target.stateviewTextView = null;
    target.llWorkEmpty = null;
    target.mGvWorkBottom = null;
    target.mRvList = null;
    target.mIvSaoyisao = null;
    target.mLlProductManager = null;
    target.mLlNormal = null;
    target.mSvMain = null;
    target.mActivityMainOff = null;
    target.llSwitch = null;
    target.tvBottom = null;
  }
}
