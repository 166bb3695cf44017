/*
 * Binds the store list screen's widgets by id onto the list activity's fields and wires its two
 * add buttons to addStore and addStoreNull through debounced click listeners. Every lookup is
 * required, so the layout must hold all seven ids before bind runs, and unbind clears the same
 * seven fields.
 */
package com.cymetix.supercode.ui.activity.store;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.finalteam.loadingviewfinal.PtrClassicFrameLayout;
import cn.finalteam.loadingviewfinal.RecyclerViewFinal;

import com.cymetix.supercode.R;
import com.cymetix.supercode.ui.base.indicator.StateView;

public class StoreListActivity$$ViewBinder<T extends com.cymetix.supercode.ui.activity.store.StoreListActivity> implements ButterKnife.ViewBinder<T> {

    /**
     * Each cast follows its lookup: rv_list must be a RecyclerViewFinal, ptr_rv_layout a
     * PtrClassicFrameLayout and stateView a StateView, or the cast throws an exception that names
     * the field.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rv_list, "field 'mRvList'");
        target.mRvList = finder.castView(view, R.id.rv_list, "field 'mRvList'");
        view = finder.findRequiredView(source, R.id.ptr_rv_layout, "field 'mPtrRvLayout'");
        target.mPtrRvLayout = finder.castView(view, R.id.ptr_rv_layout, "field 'mPtrRvLayout'");
        view = finder.findRequiredView(source, R.id.stateView, "field 'mStateView'");
        target.mStateView = finder.castView(view, R.id.stateView, "field 'mStateView'");
        // The add button in the filled list and the one in the empty-state layout get separate
        // handlers, so each can start the add screen in its own way.
        view = finder.findRequiredView(source, R.id.btn_add_store, "field 'mBtnAddStore' and method 'addStore'");
        target.mBtnAddStore = finder.castView(view, R.id.btn_add_store, "field 'mBtnAddStore'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.addStore(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_add_store_null, "field 'mBtnAddStoreNull' and method 'addStoreNull'");
        target.mBtnAddStoreNull = finder.castView(view, R.id.btn_add_store_null, "field 'mBtnAddStoreNull'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.addStoreNull(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_vip_list_all, "field 'mLlVipListAll'");
        target.mLlVipListAll = finder.castView(view, R.id.ll_vip_list_all, "field 'mLlVipListAll'");
        view = finder.findRequiredView(source, R.id.ll_vip_list_null, "field 'mLlVipListNull'");
        target.mLlVipListNull = finder.castView(view, R.id.ll_vip_list_null, "field 'mLlVipListNull'");
    }

    /**
     * Click listeners remain on the buttons after this; only the field references become null.
     */
    @Override public void unbind(T target) {
        target.mRvList = null;
        target.mPtrRvLayout = null;
        target.mStateView = null;
        target.mBtnAddStore = null;
        target.mBtnAddStoreNull = null;
        target.mLlVipListAll = null;
        target.mLlVipListNull = null;
    }
}
