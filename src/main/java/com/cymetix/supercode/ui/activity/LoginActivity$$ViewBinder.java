/*
 * Connects LoginActivity to its layout: bind looks up each required view by id, stores five of
 * them in the activity's fields, and sends clicks from four views (login, clear, eye and offline
 * login) to the single target.onClick method. unbind later sets those five fields back to null.
 */
package com.cymetix.supercode.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cymetix.supercode.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with the quoted description if the id is absent from the layout,
        // and castView converts the view to the field's declared type.
        target.mEtLoginName = finder.castView((View) finder.findRequiredView(source, R.id.et_login_name, "field 'mEtLoginName'"), R.id.et_login_name, "field 'mEtLoginName'");
        target.mEtLoginPwd = finder.castView((View) finder.findRequiredView(source, R.id.et_login_pwd, "field 'mEtLoginPwd'"), R.id.et_login_pwd, "field 'mEtLoginPwd'");
        // One local is reused for each clickable view, so every listener is attached right after
        // that view is looked up.
        View view;
        view = (View) finder.findRequiredView(source, R.id.btn_login, "field 'mBtnLogin' and method 'onClick'");
        target.mBtnLogin = finder.castView(view, R.id.btn_login, "field 'mBtnLogin'");
        // DebouncingOnClickListener suppresses rapid repeat taps. All four listeners call the same
        // target.onClick, which picks its action from the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.iv_clear, "field 'ivClear' and method 'onClick'");
        target.ivClear = finder.castView(view, R.id.iv_clear, "field 'ivClear'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.iv_look, "field 'ivLook' and method 'onClick'");
        target.ivLook = finder.castView(view, R.id.iv_look, "field 'ivLook'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The offline login button gets only a click listener and no field, which is why unbind
        // has nothing to clear for it.
        view = (View) finder.findRequiredView(source, R.id.btn_login_off, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the field references are cleared here; the click listeners set in bind stay on the
        // views.
        target.mEtLoginName = null;
        target.mEtLoginPwd = null;
        target.mBtnLogin = null;
        target.ivClear = null;
        target.ivLook = null;
    }
}
