/*
 * Wires an activity's layout views into its fields and routes three of them to one click handler.
 * bind looks up each required view by id, casts it to the field's type and stores it on the
 * target. The scan view, the delete button and the upload button also get a debouncing listener
 * that calls the target's onViewClicked. unbind later clears every stored reference. bind needs
 * the layout to be inflated first, and unbind releases what bind set.
 */
package com.cymetix.supercode.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cymetix.supercode.R;

/**
 * Typed on the activity, so the fields it assigns must be non-private members of that activity or
 * of a subclass.
 */
public class BoxingAddActivity$$ViewBinder<T extends BoxingAddActivity> implements ButterKnife.ViewBinder<T> {

    /**
     * Looks up every id in source. A missing view makes findRequiredView fail, and the quoted
     * description string names the field and method in that error, so a layout without any one of
     * these ids cannot be bound.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {

        View view;
        // The view is kept in the shared local variable because it is needed twice: once to assign
        // the field and once to attach the click listener.
        view = (View) finder.findRequiredView(source, R.id.tv_saoyisao, "field 'tvSaoyisao' and method 'onViewClicked'");
        target.tvSaoyisao = finder.castView(view, R.id.tv_saoyisao, "field 'tvSaoyisao'");
        // DebouncingOnClickListener drops rapid repeat taps, so a double tap on scan opens one
        // capture screen, not two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views with no click handler are found and cast in a single expression; castView fails
        // with the field description if the view's type does not match the field.
        target.ivParent = finder.castView((View) finder.findRequiredView(source, R.id.iv_parent, "field 'ivParent'"), R.id.iv_parent, "field 'ivParent'");
        target.tvParent = finder.castView((View) finder.findRequiredView(source, R.id.tv_parent, "field 'tvParent'"), R.id.tv_parent, "field 'tvParent'");
        target.tvTotalCount = finder.castView((View) finder.findRequiredView(source, R.id.tv_total_count, "field 'tvTotalCount'"), R.id.tv_total_count, "field 'tvTotalCount'");
        target.tvParentCode = finder.castView((View) finder.findRequiredView(source, R.id.tv_parent_code, "field 'tvParentCode'"), R.id.tv_parent_code, "field 'tvParentCode'");
        target.ivCheck = finder.castView((View) finder.findRequiredView(source, R.id.iv_check, "field 'ivCheck'"), R.id.iv_check, "field 'ivCheck'");
        target.pbLoading = finder.castView((View) finder.findRequiredView(source, R.id.pb_loading, "field 'pbLoading'"), R.id.pb_loading, "field 'pbLoading'");
        target.llParentCode = finder.castView((View) finder.findRequiredView(source, R.id.ll_parent_code, "field 'llParentCode'"), R.id.ll_parent_code, "field 'llParentCode'");
        target.llAppbar = finder.castView((View) finder.findRequiredView(source, R.id.ll_appbar, "field 'llAppbar'"), R.id.ll_appbar, "field 'llAppbar'");
        target.ivChild = finder.castView((View) finder.findRequiredView(source, R.id.iv_child, "field 'ivChild'"), R.id.iv_child, "field 'ivChild'");
        target.tvChild = finder.castView((View) finder.findRequiredView(source, R.id.tv_child, "field 'tvChild'"), R.id.tv_child, "field 'tvChild'");
        target.appbar = finder.castView((View) finder.findRequiredView(source, R.id.appbar, "field 'appbar'"), R.id.appbar, "field 'appbar'");
        target.tvEmptyMessage = finder.castView((View) finder.findRequiredView(source, R.id.tv_empty_message, "field 'tvEmptyMessage'"), R.id.tv_empty_message, "field 'tvEmptyMessage'");
        target.nestNull = finder.castView((View) finder.findRequiredView(source, R.id.nest_null, "field 'nestNull'"), R.id.nest_null, "field 'nestNull'");
        target.rvList = finder.castView((View) finder.findRequiredView(source, R.id.rv_list, "field 'rvList'"), R.id.rv_list, "field 'rvList'");
        target.tvCodes = finder.castView((View) finder.findRequiredView(source, R.id.tv_codes, "field 'tvCodes'"), R.id.tv_codes, "field 'tvCodes'");
        // The same pattern is used again here: the delete button becomes the reverse-scan trigger
        // in the activity's shared onViewClicked switch.
        view = (View) finder.findRequiredView(source, R.id.btn_delete, "field 'btnDelete' and method 'onViewClicked'");
        target.btnDelete = finder.castView(view, R.id.btn_delete, "field 'btnDelete'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The upload button also routes to onViewClicked, which tells the three sources apart by
        // view id.
        view = (View) finder.findRequiredView(source, R.id.btn_un_upload, "field 'btnUnUpload' and method 'onViewClicked'");
        target.btnUnUpload = finder.castView(view, R.id.btn_un_upload, "field 'btnUnUpload'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llNormal = finder.castView((View) finder.findRequiredView(source, R.id.ll_normal, "field 'llNormal'"), R.id.ll_normal, "field 'llNormal'");
        target.mainContent = finder.castView((View) finder.findRequiredView(source, R.id.main_content, "field 'mainContent'"), R.id.main_content, "field 'mainContent'");
        target.stateView = finder.castView((View) finder.findRequiredView(source, R.id.stateView, "field 'stateView'"), R.id.stateView, "field 'stateView'");
    }

    /**
     * Sets the same fields that bind filled back to null, so the activity no longer holds
     * references to the views after unbinding.
     */
    @Override
    public void unbind(T target) {
        target.tvSaoyisao = null;
        target.ivParent = null;
        target.tvParent = null;
        target.tvTotalCount = null;
        target.tvParentCode = null;
        target.ivCheck = null;
        target.pbLoading = null;
        target.llParentCode = null;
        target.llAppbar = null;
        target.ivChild = null;
        target.tvChild = null;
        target.appbar = null;
        target.tvEmptyMessage = null;
        target.nestNull = null;
        target.rvList = null;
        target.tvCodes = null;
        target.btnDelete = null;
        target.btnUnUpload = null;
        target.llNormal = null;
        target.mainContent = null;
        target.stateView = null;
    }
}
