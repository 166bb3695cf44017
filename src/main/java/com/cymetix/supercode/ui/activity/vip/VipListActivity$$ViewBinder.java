/*
 * Connects the activity's annotated view fields and click handlers to its inflated layout. bind
 * looks up six views by id, casts each into the matching field on the target, and gives the two
 * add buttons debouncing click listeners that forward to addVip and addVipNull. unbind nulls the
 * same six fields so the activity stops referencing its views.
 */
package com.cymetix.supercode.ui.activity.vip;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cymetix.supercode.R;

public class VipListActivity$$ViewBinder<T extends VipListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required: if the id is absent from source, the Finder fails with the quoted
    // text naming the field, so the layout and these fields must stay in step.
    view = finder.findRequiredView(source, R.id.rv_list, "field 'mRvList'");
    target.mRvList = finder.castView(view, R.id.rv_list, "field 'mRvList'");
    view = finder.findRequiredView(source, R.id.ptr_rv_layout, "field 'mPtrRvLayout'");
    target.mPtrRvLayout = finder.castView(view, R.id.ptr_rv_layout, "field 'mPtrRvLayout'");
    view = finder.findRequiredView(source, R.id.ll_vip_list_all, "field 'mLlVipListAll'");
    target.mLlVipListAll = finder.castView(view, R.id.ll_vip_list_all, "field 'mLlVipListAll'");
    view = finder.findRequiredView(source, R.id.ll_vip_list_null, "field 'mLlVipListNull'");
    target.mLlVipListNull = finder.castView(view, R.id.ll_vip_list_null, "field 'mLlVipListNull'");
    view = finder.findRequiredView(source, R.id.btn_add_vip, "field 'mBtnAddVip' and method 'addVip'");
    target.mBtnAddVip = finder.castView(view, R.id.btn_add_vip, "field 'mBtnAddVip'");
    // The listener goes on the same view just stored in mBtnAddVip, and the debouncing base class
    // filters out rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addVip(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_add_vip_null, "field 'mBtnAddVipNull' and method 'addVipNull'");
    target.mBtnAddVipNull = finder.castView(view, R.id.btn_add_vip_null, "field 'mBtnAddVipNull'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addVipNull(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mRvList = null;
    target.mPtrRvLayout = null;
    target.mLlVipListAll = null;
    target.mLlVipListNull = null;
    target.mBtnAddVip = null;
    target.mBtnAddVipNull = null;
  }
}
