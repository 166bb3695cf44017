/*
 * Binds the address-list screen's views to the activity's fields and connects its two add buttons.
 * bind looks up each required view by id in source, casts it to the field's type and stores it on
 * target. For the two add buttons it also sets a click listener that passes the clicked view to
 * addAddress or addAddressNull. unbind clears the same eight fields. bind must run before the
 * activity reads any of these fields.
 */
package com.cymetix.supercode.ui.activity.store.address;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.finalteam.loadingviewfinal.PtrClassicFrameLayout;
import cn.finalteam.loadingviewfinal.RecyclerViewFinal;

import com.cymetix.supercode.R;
import com.cymetix.supercode.ui.base.indicator.StateView;

public class SeeAddressListActivity$$ViewBinder<T extends SeeAddressListActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView treats the view as mandatory and reports the quoted field description when
    // the id is absent. castView then casts the found view to the field's type, so the layout must
    // hold a view of that type for each id.
    target.mRvList = (RecyclerViewFinal) finder.castView((View) finder.findRequiredView(source, R.id.rv_list, "field 'mRvList'"), R.id.rv_list, "field 'mRvList'");
    target.mPtrRvLayout = (PtrClassicFrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.ptr_rv_layout, "field 'mPtrRvLayout'"), R.id.ptr_rv_layout, "field 'mPtrRvLayout'");
    target.mStateView = (StateView) finder.castView((View) finder.findRequiredView(source, R.id.stateView, "field 'mStateView'"), R.id.stateView, "field 'mStateView'");
    // One local is reused for both buttons, so each looked-up view can be stored in its field and
    // also given a listener.
    View view;
    view = (View) finder.findRequiredView(source, R.id.btn_add_store, "field 'mBtnAddStore' and method 'addAddress'");
    target.mBtnAddStore = (Button) finder.castView(view, R.id.btn_add_store, "field 'mBtnAddStore'");
    // DebouncingOnClickListener ignores clicks that come in quick succession, so a double tap
    // opens the add screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addAddress(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.btn_add_store_null, "field 'mBtnAddStoreNull' and method 'addAddressNull'");
    target.mBtnAddStoreNull = (Button) finder.castView(view, R.id.btn_add_store_null, "field 'mBtnAddStoreNull'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addAddressNull(p0);
      }
    });
    target.mLlVipListAll = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_vip_list_all, "field 'mLlVipListAll'"), R.id.ll_vip_list_all, "field 'mLlVipListAll'");
    target.mLlVipListNull = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_vip_list_null, "field 'mLlVipListNull'"), R.id.ll_vip_list_null, "field 'mLlVipListNull'");
    target.tvEmpty = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_empty, "field 'tvEmpty'"), R.id.tv_empty, "field 'tvEmpty'");
  }

  @Override
  public void unbind(T target) {
    // Clears every field set in bind, so after unbind the activity holds no reference to the bound
    // views.
    target.mRvList = null;
    target.mPtrRvLayout = null;
    target.mStateView = null;
    target.mBtnAddStore = null;
    target.mBtnAddStoreNull = null;
    target.mLlVipListAll = null;
    target.mLlVipListNull = null;
    target.tvEmpty = null;
  }
}
