/*
 * Connects the node details screen to its layout: it finds four lists, two containers and three
 * buttons by id and stores each in the target's fields. Taps on the save, record and relation
 * buttons all go to onViewClickeds, which is given the tapped view so it can tell them apart.
 * unbind sets all nine fields back to null.
 */
package com.cymetix.supercode.ui.activity.batch;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cymetix.supercode.R;

public class NodeConfigDetailsActivity$$ViewBinder<T extends NodeConfigDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, quoting the description, if the layout has no view with this id, so
    // the layout must define all nine views.
    view = finder.findRequiredView(source, R.id.rv_option, "field 'rvOption'");
    target.rvOption = finder.castView(view, R.id.rv_option, "field 'rvOption'");
    view = finder.findRequiredView(source, R.id.rv_date_time, "field 'rvDateTime'");
    target.rvDateTime = finder.castView(view, R.id.rv_date_time, "field 'rvDateTime'");
    view = finder.findRequiredView(source, R.id.rv_text, "field 'rvText'");
    target.rvText = finder.castView(view, R.id.rv_text, "field 'rvText'");
    view = finder.findRequiredView(source, R.id.rv_image, "field 'rvImage'");
    target.rvImage = finder.castView(view, R.id.rv_image, "field 'rvImage'");
    view = finder.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onViewClickeds'");
    target.btnSave = finder.castView(view, R.id.btn_save, "field 'btnSave'");
    // Debounced, so a quick double tap on save calls onViewClickeds only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClickeds(v);
      }
    });
    // Containers have no click handler; they are only bound so the activity can use them.
    view = finder.findRequiredView(source, R.id.ll_from_batch, "field 'llFromBatch'");
    target.llFromBatch = finder.castView(view, R.id.ll_from_batch, "field 'llFromBatch'");
    // The same handler as save. The view passed in is the only way onViewClickeds can tell the
    // buttons apart.
    view = finder.findRequiredView(source, R.id.btn_record, "field 'btnRecord' and method 'onViewClickeds'");
    target.btnRecord = finder.castView(view, R.id.btn_record, "field 'btnRecord'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClickeds(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_relation, "field 'btnRelation' and method 'onViewClickeds'");
    target.btnRelation = finder.castView(view, R.id.btn_relation, "field 'btnRelation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClickeds(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_from_product, "field 'llFromProduct'");
    target.llFromProduct = finder.castView(view, R.id.ll_from_product, "field 'llFromProduct'");
  }

  @Override
  public void unbind(T target) {
    // Set in the same order as bind; after this, the fields must not be used until bind runs
    // again.
    target.rvOption = null;
    target.rvDateTime = null;
    target.rvText = null;
    target.rvImage = null;
    target.btnSave = null;
    target.llFromBatch = null;
    target.btnRecord = null;
    target.btnRelation = null;
    target.llFromProduct = null;
  }
}
