/*
 * Fills LoginActivity's @Bind fields from the inflated layout and clears them again. bind looks up
 * each view id in source through the Finder and assigns the cast view to the matching field.
 * unbind sets the same eight fields back to null.
 */
package com.telravan.haier.gradewine.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.telravan.haier.gradewine.R;

/**
 * Generic over T so the binder also serves subclasses of LoginActivity. The fields must not be
 * private, because they are assigned directly here.
 */
public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with the quoted field description when the id is missing from the
        // layout in source. castView then casts the view to the field's declared type, so an id
        // bound to a view of another class fails here as well.
        target.mTvVerCodeHeaderLine = finder.castView((View) finder.findRequiredView(source, R.id.tv_ver_code_header_line, "field 'mTvVerCodeHeaderLine'"), R.id.tv_ver_code_header_line, "field 'mTvVerCodeHeaderLine'");
        target.mRegisterCode = finder.castView((View) finder.findRequiredView(source, R.id.register_code, "field 'mRegisterCode'"), R.id.register_code, "field 'mRegisterCode'");
        target.mLoginEditVerCode = finder.castView((View) finder.findRequiredView(source, R.id.login_edit_ver_code, "field 'mLoginEditVerCode'"), R.id.login_edit_ver_code, "field 'mLoginEditVerCode'");
        target.mLoginIvVerCode = finder.castView((View) finder.findRequiredView(source, R.id.login_iv_ver_code, "field 'mLoginIvVerCode'"), R.id.login_iv_ver_code, "field 'mLoginIvVerCode'");
        target.mRlVerCodeLayout = finder.castView((View) finder.findRequiredView(source, R.id.rl_ver_code_layout, "field 'mRlVerCodeLayout'"), R.id.rl_ver_code_layout, "field 'mRlVerCodeLayout'");
        target.mSpaceHideWhenShowVerCode = finder.castView((View) finder.findRequiredView(source, R.id.space_hide_when_show_ver_code, "field 'mSpaceHideWhenShowVerCode'"), R.id.space_hide_when_show_ver_code, "field 'mSpaceHideWhenShowVerCode'");
        target.mIvBtnLoginToHaier = finder.castView((View) finder.findRequiredView(source, R.id.iv_btn_login_to_haier, "field 'mIvBtnLoginToHaier'"), R.id.iv_btn_login_to_haier, "field 'mIvBtnLoginToHaier'");
        target.mIvBtnLoginToCasarte = finder.castView((View) finder.findRequiredView(source, R.id.iv_btn_login_to_casarte, "field 'mIvBtnLoginToCasarte'"), R.id.iv_btn_login_to_casarte, "field 'mIvBtnLoginToCasarte'");
    }

    @Override
    public void unbind(T target) {
        // After unbind, each field is null, so any code that still touches these views has to run
        // before this call.
        target.mTvVerCodeHeaderLine = null;
        target.mRegisterCode = null;
        target.mLoginEditVerCode = null;
        target.mLoginIvVerCode = null;
        target.mRlVerCodeLayout = null;
        target.mSpaceHideWhenShowVerCode = null;
        target.mIvBtnLoginToHaier = null;
        target.mIvBtnLoginToCasarte = null;
    }
}
