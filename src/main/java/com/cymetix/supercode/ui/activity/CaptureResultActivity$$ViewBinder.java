/*
 * Attaches the views of CaptureResultActivity's layout to its fields and releases them again. bind
 * finds each required id in source, casts it to the field's declared type and stores it on the
 * target. ll_select_show_item_lable is the only view that also gets a click listener, which
 * forwards to showItemClick. unbind nulls the same seventeen fields, so afterwards the activity
 * holds no reference to these views.
 */
package com.cymetix.supercode.ui.activity;

import android.view.View;

import com.cymetix.supercode.R;

public class CaptureResultActivity$$ViewBinder<T extends com.cymetix.supercode.ui.activity.CaptureResultActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Lookups throw through ButterKnife when an id is missing from source, and the quoted text names
   * the field so the error points at it. The local view is reassigned for each id, so the listener
   * below attaches to the view found just before it.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Field names differ from ids (rv_list goes into mRvList), so the id alone decides which view
    // lands in each field.
    view = finder.findRequiredView(source, R.id.rv_list, "field 'mRvList'");
    target.mRvList = finder.castView(view, R.id.rv_list, "field 'mRvList'");
    view = finder.findRequiredView(source, R.id.ll_node, "field 'mLlNode'");
    target.mLlNode = finder.castView(view, R.id.ll_node, "field 'mLlNode'");
    view = finder.findRequiredView(source, R.id.tv_vipcode, "field 'tvVipcode'");
    target.tvVipcode = finder.castView(view, R.id.tv_vipcode, "field 'tvVipcode'");
    view = finder.findRequiredView(source, R.id.ll_top, "field 'llTop'");
    target.llTop = finder.castView(view, R.id.ll_top, "field 'llTop'");
    view = finder.findRequiredView(source, R.id.tv_codecompany, "field 'tvCodecompany'");
    target.tvCodecompany = finder.castView(view, R.id.tv_codecompany, "field 'tvCodecompany'");
    view = finder.findRequiredView(source, R.id.ll_company, "field 'llCompany'");
    target.llCompany = finder.castView(view, R.id.ll_company, "field 'llCompany'");
    view = finder.findRequiredView(source, R.id.tv_product, "field 'tvProduct'");
    target.tvProduct = finder.castView(view, R.id.tv_product, "field 'tvProduct'");
    view = finder.findRequiredView(source, R.id.ll_product, "field 'llProduct'");
    target.llProduct = finder.castView(view, R.id.ll_product, "field 'llProduct'");
    view = finder.findRequiredView(source, R.id.tv_production_lots, "field 'tvProductionLots'");
    target.tvProductionLots = finder.castView(view, R.id.tv_production_lots, "field 'tvProductionLots'");
    view = finder.findRequiredView(source, R.id.ll_production_lots, "field 'llProductionLots'");
    target.llProductionLots = finder.castView(view, R.id.ll_production_lots, "field 'llProductionLots'");
    view = finder.findRequiredView(source, R.id.ll_select_show_item, "field 'llSelectShowItem'");
    target.llSelectShowItem = finder.castView(view, R.id.ll_select_show_item, "field 'llSelectShowItem'");
    view = finder.findRequiredView(source, R.id.tv_select_show_item_lable, "field 'tvSelectShowItemLable'");
    target.tvSelectShowItemLable = finder.castView(view, R.id.tv_select_show_item_lable, "field 'tvSelectShowItemLable'");
    view = finder.findRequiredView(source, R.id.iv_select_show_item_lable, "field 'ivSelectShowItemLable'");
    target.ivSelectShowItemLable = finder.castView(view, R.id.iv_select_show_item_lable, "field 'ivSelectShowItemLable'");
    view = finder.findRequiredView(source, R.id.ll_select_show_item_lable, "field 'llSelectShowItemLable' and method 'showItemClick'");
    target.llSelectShowItemLable = finder.castView(view, R.id.ll_select_show_item_lable, "field 'llSelectShowItemLable'");
    // The debouncing listener ignores a repeat tap that arrives before clicks are re-enabled, so
    // showItemClick runs once for a quick double tap.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.showItemClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_menu, "field 'llMenu'");
    target.llMenu = finder.castView(view, R.id.ll_menu, "field 'llMenu'");
    view = finder.findRequiredView(source, R.id.tv_submitcode, "field 'mTvSubmitcode'");
    target.mTvSubmitcode = finder.castView(view, R.id.tv_submitcode, "field 'mTvSubmitcode'");
    view = finder.findRequiredView(source, R.id.ll_submitcode, "field 'mLlSubmitcode'");
    target.mLlSubmitcode = finder.castView(view, R.id.ll_submitcode, "field 'mLlSubmitcode'");
  }

  /**
   * Clears every field set in bind; the click listener on ll_select_show_item_lable is not removed
   * here.
   */
  @Override public void unbind(T target) {
    target.mRvList = null;
    target.mLlNode = null;
    target.tvVipcode = null;
    target.llTop = null;
    target.tvCodecompany = null;
    target.llCompany = null;
    target.tvProduct = null;
    target.llProduct = null;
    target.tvProductionLots = null;
    target.llProductionLots = null;
    target.llSelectShowItem = null;
    target.tvSelectShowItemLable = null;
    target.ivSelectShowItemLable = null;
    target.llSelectShowItemLable = null;
    target.llMenu = null;
    target.mTvSubmitcode = null;
    target.mLlSubmitcode = null;
  }
}
