/*
 * Connects the view fields of SingleCodeRelateFragment to a layout and sends its clicks to one
 * handler. bind looks up each required view by resource id in the source and casts it into the
 * matching field of the target. On the scan icon, the delete button and the upload button it
 * installs a debouncing listener that passes the clicked view to target.onViewClicked, which then
 * branches on the view id. unbind only nulls the same fields, so none of them may be read after it
 * runs.
 */
package com.cymetix.supercode.ui.activity.codebindrelate;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.finalteam.loadingviewfinal.RecyclerViewFinal;

import com.cymetix.supercode.R;

public class SingleCodeRelateFragment$$ViewBinder<T extends SingleCodeRelateFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // view is reused for each view that also needs a click listener, so each listener is
        // attached to the view found just before it.
        View view;
        // findRequiredView fails with this description when the id is missing from the layout,
        // naming both the field and the click method that rely on that view.
        view = finder.findRequiredView(source, R.id.iv_scan, "field 'mIvScan' and method 'onViewClicked'");
        target.mIvScan = finder.castView(view, R.id.iv_scan, "field 'mIvScan'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
            target.onViewClicked(v);
            }
        });
        // Views without click handling are looked up and cast in a single expression, since no
        // further reference to them is needed here.
        target.mTvRelateCode = finder.castView(finder.findRequiredView(source, R.id.tv_relate_code, "field 'mTvRelateCode'"), R.id.tv_relate_code, "field 'mTvRelateCode'");
        target.mTvProductName = finder.castView(finder.findRequiredView(source, R.id.tv_product_name, "field 'mTvProductName'"), R.id.tv_product_name, "field 'mTvProductName'");
        target.mLlProductName = finder.castView(finder.findRequiredView(source, R.id.ll_product_name, "field 'mLlProductName'"), R.id.ll_product_name, "field 'mLlProductName'");
        target.mTvBatchName = finder.castView(finder.findRequiredView(source, R.id.tv_batch_name, "field 'mTvBatchName'"), R.id.tv_batch_name, "field 'mTvBatchName'");
        target.mLlBatchName = finder.castView(finder.findRequiredView(source, R.id.ll_batch_name, "field 'mLlBatchName'"), R.id.ll_batch_name, "field 'mLlBatchName'");
        target.mTvBindType = finder.castView(finder.findRequiredView(source, R.id.tv_bind_type, "field 'mTvBindType'"), R.id.tv_bind_type, "field 'mTvBindType'");
        target.mRvList = finder.castView(finder.findRequiredView(source, R.id.rv_list, "field 'mRvList'"), R.id.rv_list, "field 'mRvList'");
        target.mTvCodes = finder.castView(finder.findRequiredView(source, R.id.tv_codes, "field 'mTvCodes'"), R.id.tv_codes, "field 'mTvCodes'");
        view = finder.findRequiredView(source, R.id.btn_delete, "field 'mBtnDelete' and method 'onViewClicked'");
        target.mBtnDelete = finder.castView(view, R.id.btn_delete, "field 'mBtnDelete'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
            target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_un_upload, "field 'mBtnUnUpload' and method 'onViewClicked'");
        target.mBtnUnUpload = finder.castView(view, R.id.btn_un_upload, "field 'mBtnUnUpload'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
            target.onViewClicked(v);
            }
        });
    }

    /**
     * Clears the view references set by bind so the fragment does not keep views once they are
     * gone; the click listeners set in bind are left on the views.
     */
    @Override
    public void unbind(T target) {
        // Every field assigned in bind is cleared here, so a newly bound field needs a matching
        // line in both methods.
        target.mIvScan = null;
        target.mTvRelateCode = null;
        target.mTvProductName = null;
        target.mLlProductName = null;
        target.mTvBatchName = null;
        target.mLlBatchName = null;
        target.mTvBindType = null;
        target.mRvList = null;
        target.mTvCodes = null;
        target.mBtnDelete = null;
        target.mBtnUnUpload = null;
    }
}
