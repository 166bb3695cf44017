/*
 * Wires BookActivity's view fields to the views in its layout and releases them again. bind finds
 * each required view by ID and casts it to the field's type. unbind sets the same nineteen fields
 * to null, so a field added to one method must also be added to the other, and bind must run
 * before the activity reads any of these fields.
 */
package com.cymetix.supercode.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.finalteam.loadingviewfinal.RecyclerViewFinal;

import com.cymetix.supercode.R;

/**
 * The bound on T lets this binder also fill in subclasses of BookActivity.
 */
public class BookActivity$$ViewBinder<T extends BookActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for every lookup; each value is stored in its field right away.
    View view;
    // A missing view ID makes the lookup fail, and the field description string is used in the
    // error message.
    view = finder.findRequiredView(source, R.id.tv_book_productName, "field 'tvBookProductName'");
    // Casts the found view to the declared field type; a type mismatch fails with the same field
    // description.
    target.tvBookProductName = finder.castView(view, R.id.tv_book_productName, "field 'tvBookProductName'");
    view = finder.findRequiredView(source, R.id.tv_book_productNum, "field 'tvBookProductNum'");
    target.tvBookProductNum = finder.castView(view, R.id.tv_book_productNum, "field 'tvBookProductNum'");
    view = finder.findRequiredView(source, R.id.tv_book_productBatch, "field 'tvBookProductBatch'");
    target.tvBookProductBatch = finder.castView(view, R.id.tv_book_productBatch, "field 'tvBookProductBatch'");
    // Each optional header row has both its container layout and its text view bound, because
    // BookActivity toggles the container and fills the text view.
    view = finder.findRequiredView(source, R.id.ll_batch, "field 'llBatch'");
    target.llBatch = finder.castView(view, R.id.ll_batch, "field 'llBatch'");
    view = finder.findRequiredView(source, R.id.tv_book_productNorm, "field 'tvBookProductNorm'");
    target.tvBookProductNorm = finder.castView(view, R.id.tv_book_productNorm, "field 'tvBookProductNorm'");
    view = finder.findRequiredView(source, R.id.ll_norm, "field 'llNorm'");
    target.llNorm = finder.castView(view, R.id.ll_norm, "field 'llNorm'");
    view = finder.findRequiredView(source, R.id.tv_productCount, "field 'tvProductCount'");
    target.tvProductCount = finder.castView(view, R.id.tv_productCount, "field 'tvProductCount'");
    view = finder.findRequiredView(source, R.id.ll_count, "field 'llCount'");
    target.llCount = finder.castView(view, R.id.ll_count, "field 'llCount'");
    view = finder.findRequiredView(source, R.id.tv_productUnit, "field 'tvProductUnit'");
    target.tvProductUnit = finder.castView(view, R.id.tv_productUnit, "field 'tvProductUnit'");
    view = finder.findRequiredView(source, R.id.ll_unit, "field 'llUnit'");
    target.llUnit = finder.castView(view, R.id.ll_unit, "field 'llUnit'");
    view = finder.findRequiredView(source, R.id.tv_productCellCount, "field 'tvProductCellCount'");
    target.tvProductCellCount = finder.castView(view, R.id.tv_productCellCount, "field 'tvProductCellCount'");
    view = finder.findRequiredView(source, R.id.ll_cellCount, "field 'llCellCount'");
    target.llCellCount = finder.castView(view, R.id.ll_cellCount, "field 'llCellCount'");
    view = finder.findRequiredView(source, R.id.tv_start, "field 'tvStart'");
    target.tvStart = finder.castView(view, R.id.tv_start, "field 'tvStart'");
    view = finder.findRequiredView(source, R.id.tv_end, "field 'tvEnd'");
    target.tvEnd = finder.castView(view, R.id.tv_end, "field 'tvEnd'");
    // llContent is the container that BookActivity makes visible once ledger data arrives.
    view = finder.findRequiredView(source, R.id.ll_content, "field 'llContent'");
    target.llContent = finder.castView(view, R.id.ll_content, "field 'llContent'");
    view = finder.findRequiredView(source, R.id.tv_book_company, "field 'tvBookCompany'");
    target.tvBookCompany = finder.castView(view, R.id.tv_book_company, "field 'tvBookCompany'");
    view = finder.findRequiredView(source, R.id.tv_book_code, "field 'tvBookCode'");
    target.tvBookCode = finder.castView(view, R.id.tv_book_code, "field 'tvBookCode'");
    // The timeline list is bound as RecyclerViewFinal, the type declared for the field.
    view = finder.findRequiredView(source, R.id.rv_book_logistics_detail, "field 'rvBookLogisticsDetail'");
    target.rvBookLogisticsDetail = finder.castView(view, R.id.rv_book_logistics_detail, "field 'rvBookLogisticsDetail'");
    // llBookTitle is bound here, but BookActivity never uses it.
    view = finder.findRequiredView(source, R.id.ll_book_title, "field 'llBookTitle'");
    target.llBookTitle = finder.castView(view, R.id.ll_book_title, "field 'llBookTitle'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every field drops the activity's references to its views. After this runs, those
    // fields are null until bind runs again.
    target.tvBookProductName = null;
    target.tvBookProductNum = null;
    target.tvBookProductBatch = null;
    target.llBatch = null;
    target.tvBookProductNorm = null;
    target.llNorm = null;
    target.tvProductCount = null;
    target.llCount = null;
    target.tvProductUnit = null;
    target.llUnit = null;
    target.tvProductCellCount = null;
    target.llCellCount = null;
    target.tvStart = null;
    target.tvEnd = null;
    target.llContent = null;
    target.tvBookCompany = null;
    target.tvBookCode = null;
    target.rvBookLogisticsDetail = null;
    target.llBookTitle = null;
  }
}
