/*
 * Binds the address form's five views to the activity's fields by id and type. It also attaches
 * click handlers to the region text and the add button, and both handlers forward to the
 * activity's onClick. unbind clears the five fields.
 */
package com.cymetix.supercode.ui.activity.store.address;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cymetix.supercode.R;

public class SeeAddressAddActivity$$ViewBinder<T extends SeeAddressAddActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.et_receipt_name, "field 'etReceiptName'");
        target.etReceiptName = (EditText) finder.castView(view, R.id.et_receipt_name, "field 'etReceiptName'");
        view = finder.findRequiredView(source, R.id.et_receipt_phone, "field 'etReceiptPhone'");
        target.etReceiptPhone = (EditText) finder.castView(view, R.id.et_receipt_phone, "field 'etReceiptPhone'");
        view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress' and method 'onClick'");
        target.tvAddress = (TextView) finder.castView(view, R.id.tv_address, "field 'tvAddress'");
        // DebouncingOnClickListener ignores further clicks that arrive before the one just handled
        // is done, so a quick double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.et_address, "field 'etAddress'");
        target.etAddress = (EditText) finder.castView(view, R.id.et_address, "field 'etAddress'");
        view = finder.findRequiredView(source, R.id.btn_add, "field 'btnAdd' and method 'onClick'");
        target.btnAdd = (Button) finder.castView(view, R.id.btn_add, "field 'btnAdd'");
        // The button shares the same onClick as the region text, and the activity tells the two
        // apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the field references are cleared here.
        target.etReceiptName = null;
        target.etReceiptPhone = null;
        target.tvAddress = null;
        target.etAddress = null;
        target.btnAdd = null;
    }
}
