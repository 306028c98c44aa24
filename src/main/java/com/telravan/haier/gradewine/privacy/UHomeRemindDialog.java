/*
 * Shows a two-button reminder dialog with the privacy dialog style, built the same way as
 * BasePrivacyDialog but standing alone: onCreate inflates a fixed layout, finds the buttons, then
 * wires them. The got-it button calls agreeClick and the other calls disagreeClick on the one
 * listener set through setOnUserAgreeClickListener. Its interface is separate from
 * BasePrivacyDialog's, so listeners cannot be shared between them.
 */
package com.telravan.haier.gradewine.privacy;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import com.telravan.haier.gradewine.R;
import com.telravan.haier.gradewine.privacy.view.DialogBtn;

/**
 * Explain：提醒弹窗
 */

public class UHomeRemindDialog extends Dialog {

    protected Context mContext;
    private DialogBtn mDbGotit;
    private DialogBtn mDbGotoSB;
    private OnUserAgreeClickListener mOnUserAgreeClickListener;


    public UHomeRemindDialog(@NonNull Context context) {
        super(context, R.style.PrivacyDialog);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Views are looked up after setContentView, and listeners are wired after the lookup,
        // since both rely on the inflated layout.
        initView();
        initListener();
        initData();
    }

    private void initListener() {
        mDbGotit.setOnDialogBtnClickListener(new DialogBtn.OnDialogBtnClickListener() {
            @Override
            public void onClick(View view) {
                // A null listener leaves the button without effect; setting one after show still
                // works because the field is read on each click.
                if (mOnUserAgreeClickListener != null) {
                    mOnUserAgreeClickListener.agreeClick(view);
                }
            }
        });

        mDbGotoSB.setOnDialogBtnClickListener(new DialogBtn.OnDialogBtnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnUserAgreeClickListener != null) {
                    mOnUserAgreeClickListener.disagreeClick(view);
                }
            }
        });
    }

    private void initView() {
        mDbGotit = findViewById(R.id.db_gotit);
        mDbGotoSB = findViewById(R.id.db_gotosb);
    }

    private void initData() {
    }

    private int getLayoutId() {
        return R.layout.sbuhome_reminde_dialog;
    }

    public void setOnUserAgreeClickListener(OnUserAgreeClickListener onUserAgreeClickListener) {
        mOnUserAgreeClickListener = onUserAgreeClickListener;
    }

    public interface OnUserAgreeClickListener {
        void agreeClick(View view);

        void disagreeClick(View view);
    }
}
